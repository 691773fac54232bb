/*
 * On a TextView click, looks up the gift whose id is content.askGiftId and passes the item and
 * that gift to the adapter's listener through onSendGift; an unknown id, or a null listener, makes
 * the click do nothing.
 */
package com.example.other.chat

import android.widget.TextView
import com.example.config.GiftImageLoader
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem

class GiftClickHandler(
    private val content: ChatContentModel,
    private val adapter: ChatAdapter,
    private val item: ChatItem,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val giftId = content.askGiftId
        val gift = GiftImageLoader.findGiftById(giftId)
        if (gift != null) {
            adapter.listener?.onSendGift(item, gift)
        }
    }
}
