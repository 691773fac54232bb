package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a post's comments: code 0 is success; how many there are and one page of them. */
class CommentModels : CommonResponse() {
    var count: Int = 0
    var itemList: ArrayList<CommentModelData> = ArrayList()
}
