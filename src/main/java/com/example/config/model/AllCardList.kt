/*
 * Mutable, Java-serializable card record with three Long timestamps, type and status strings, a
 * ConfigDetail and recommended Girl entries.
 */
package com.example.config.model

import java.io.Serializable

data class AllCardList(
    var id:Int,
    var cardName: String,
    var createTime:Long,
    var expiredTime:Long,
    var currentTime:Long,
    var cardType:String,
    var cardStatus:String,
    var configDetail: ConfigDetail,
    var questionDesc:String,
    var desc:String,
    var recommendGirlList: ArrayList<Girl>
): Serializable
