package com.example.other.chat

import androidx.appcompat.widget.AppCompatTextView
import app.constants.IntOptions
import com.example.config.model.ChatItem

class SendClickHandler(
    private val item: ChatItem,
    private val adapter: ChatAdapter,
) : (AppCompatTextView) -> Unit {
    override fun invoke(it: AppCompatTextView) {
        // Only items whose sendStatus equals IntOptions.twoCode (send failed) are resent; every
        // other click is ignored.
        if (item.sendStatus == IntOptions.twoCode) {
            adapter.listener.onResend(item)
        }
    }
}
