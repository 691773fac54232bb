/*
 * Serializable record of one picked picture or video: its type, URLs, and local size, which
 * defaults to 0.
 */
package com.example.config.model.square

import app.constants.MediaTypeKeys
import java.io.Serializable

class MediaResource : Serializable {
    // 资源类型，MediaTypeKeys 中的一个
    var type = MediaTypeKeys.picture

    var playUrl: String? = null
    var cover: String? = null

    // 本地选择图片或视频时的宽高
    var localWidth = 0
    var localHeight = 0
}
