package com.example.config.model

/** The server's reply with the profile tags a user can pick. */
class TagItemListData : CommonResponse() {
    var itemList: ArrayList<TagList>? = null
}
