/*
 * Serializable feedback tree node whose children appear as ids, as a string, and as nested nodes.
 */
package com.example.config.model

import java.io.Serializable
import java.util.ArrayList

data class FeedbackNode(
    val id: Int,
    val ifRootNode: Boolean?,
    val ifSendServer:Boolean?,
    val nodeHeadDescription : String?,
    val nodeShowTitle : String?,
    val subNodeList: List<Int>?,
    var subNodeItemList: ArrayList<FeedbackNode>?,
    val subNodeListStr: String?,
) : Serializable
