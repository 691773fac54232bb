package com.example.other.pkcall.adapter

import app.constants.MessageType
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatItemTypeDelegateTest {
    private fun msg(type: String?) = LiveMessage().apply { messageType = type }

    @Test
    fun picksTheLayoutByMessageTypeAndFallsBackToTheChatRow() {
        val delegate = ChatItemTypeDelegate()
        val list = listOf(msg(MessageType.followTip), msg(MessageType.giftInviteAlt), msg("notice"), msg(null))
        assertEquals(R.layout.item_follow_tip_view, delegate.getItemType(list, 0))
        assertEquals(R.layout.item_gift_invite_view, delegate.getItemType(list, 1))
        assertEquals(R.layout.liveroom_chat_item, delegate.getItemType(list, 2))
        assertEquals(R.layout.liveroom_chat_item, delegate.getItemType(list, 3))
        assertEquals(R.layout.liveroom_chat_item, delegate.getItemType(list, 9))
    }
}
