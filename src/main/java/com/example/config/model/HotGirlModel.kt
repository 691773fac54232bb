package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the hot girls: code 0 is success. */
class HotGirlModel : CommonResponse() {
    /** Where to go with the invited girls (a message route with userId or authorId). */
    var uri: String? = null
}
