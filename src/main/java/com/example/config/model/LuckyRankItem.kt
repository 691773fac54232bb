package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the lucky-gift rank: code 0 is success; the user's own rank and score, and the ranked users. */
class LuckyRankItem : CommonResponse() {
    var rank: String? = null
    var score: String? = null
    var itemList: MutableList<RankUserItem>? = null
}
