/*
 * Picks the row layout for each chat message, and the layout id also serves as the item type.
 * Text, gift, follow and any other type use the plain chat row. Follow tips get their own layout,
 * and both gift-invite types share another.
 */
package com.example.other.pkcall.adapter

import app.constants.MessageType
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

class ChatItemTypeDelegate : BaseMultiTypeDelegate<LiveMessage>() {
    override fun getItemType(data: List<LiveMessage>, position: Int): Int {
        // An out-of-range position falls back to the plain chat row instead of throwing.
        if (position >= data.size) {
            return R.layout.liveroom_chat_item
        }
        val messageType = data[position].messageType
        return if (messageType == MessageType.text ||
            messageType == MessageType.gift ||
            messageType == MessageType.follow
        ) {
            R.layout.liveroom_chat_item
        } else if (messageType == MessageType.followTip) {
            R.layout.item_follow_tip_view
        } else if (messageType == MessageType.giftInvite || messageType == MessageType.giftInviteAlt) {
            R.layout.item_gift_invite_view
        } else {
            R.layout.liveroom_chat_item
        }
    }
}
