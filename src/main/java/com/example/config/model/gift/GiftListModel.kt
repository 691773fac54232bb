package com.example.config.model.gift

import com.example.config.model.CommonResponse

/** The server's reply with the gift list: code 0 is success. */
class GiftListModel : CommonResponse() {
    var count: Int? = null
    var itemList: ArrayList<GiftModel>? = null
}
