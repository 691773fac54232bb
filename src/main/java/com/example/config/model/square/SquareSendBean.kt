/*
 * Serializable draft of a post: its type, an initially empty media list and empty text.
 */
package com.example.config.model.square

import app.constants.MediaTypeKeys
import java.io.Serializable

class SquareSendBean : Serializable {
    // 动态类型，MediaTypeKeys 中的一个
    var momentType = MediaTypeKeys.picker
    var resourceList: ArrayList<MediaResource?>? = ArrayList()
    var content: String? = ""
}
