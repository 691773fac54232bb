/*
 * One tag with nullable id, display name, type and num, each defaulting to null.
 */
package com.example.config.model

import java.io.Serializable

data class TagList(
     var tagId: Int?=null,
   var showName: String?=null,
     var tagType: String? = null,
    var num: Int?=null
):Serializable
