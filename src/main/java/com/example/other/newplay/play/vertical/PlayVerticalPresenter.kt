package com.example.other.newplay.play.vertical

import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel

interface PlayVerticalPresenter {
    /** Items already loaded: the offset the next load starts from. */
    var page: Int
    /**
     * Repeated calls while a request is pending, or after paging ends, do nothing.
     */
    fun loadGirls()
    fun sendGift(authorId: String, authorType: String, gift: GiftModel, chatId: Int, girl: Girl)
}
