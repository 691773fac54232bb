/*
 * Serializable menu entry where resId and markResId use -1 as the unset default.
 */
package com.example.config.model.game

import java.io.Serializable

class LiveMoreItemModel : Serializable {
    var id: Long? = null
    var resId: Int = -1
    var markResId: Int = -1
    var text: String = ""
    var type: String = ""
}
