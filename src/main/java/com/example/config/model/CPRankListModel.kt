package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the CP rank list: code 0 is success. */
class CPRankListModel : CommonResponse() {
    var count: Int? = null
    var itemList: MutableList<CPRankItem>? = null
    var ruleList: MutableList<String>? = null
}
