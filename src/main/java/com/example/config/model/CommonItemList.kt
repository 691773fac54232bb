package com.example.config.model

/** The server's reply with a list: code 0 is success, itemList the items. */
class CommonItemList<T> : CommonResponse() {
    var itemList: ArrayList<T>? = null
}
