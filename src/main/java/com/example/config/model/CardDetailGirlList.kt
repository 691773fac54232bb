package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the girls recommended with a card: code 0 is success. */
class CardDetailGirlList : CommonResponse() {
    var recommendGirlList: ArrayList<Girl>? = null
    /** Shown when no girl is recommended: girls the user may like, with the texts above both lists. */
    var guessLikeGirlList: ArrayList<Girl>? = null
    var recommendEmptyDesc: String? = null
    var guessLikeDesc: String? = null
}
