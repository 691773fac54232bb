/*
 * Serializable chat text with optional reply fields, whose translation and fly flags start false
 * and are set after construction rather than through the constructor.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class TextMessage(var id: Int, var text: String, var replyNickname: String? = null, var replyContent: String? = null) : Serializable {
    var isTranslate = false
    var translate: String? = null
    var flyMessage = false
    var liveTitle: String? = null

}
