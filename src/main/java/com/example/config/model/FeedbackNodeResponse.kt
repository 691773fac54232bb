/*
 * Serializable wrapper pairing a count with a non-null node list; their sizes are not
 * cross-checked.
 */
package com.example.config.model

import java.io.Serializable
import java.util.ArrayList

data class FeedbackNodeResponse(
    val count: Int,
    val itemList: ArrayList<FeedbackNode>
) : Serializable
