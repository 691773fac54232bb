/*
 * Serializable assist card summary; serializing succeeds only if each Girl is Serializable.
 */
package com.example.config.model

import java.io.Serializable

data class AssistGirlList(val assistLeftCount:Int,val assistExtraRatio:Double,val assistCardExpireTime: Long,val itemList:List<Girl>): Serializable
