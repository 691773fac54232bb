/*
 * Unblock action: sends a buy message with the cancel key through the presenter, if there is one,
 * then marks the fragment unblocked.
 */
package com.example.other.chat.detail

import app.constants.CancelKeys

internal class ChatFragmentUnblockAction(
    private val fragment: ChatFragment,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        val presenter = fragment.presenter
        presenter?.sendBuyMessage(text,fragment.authorType, CancelKeys.cancel)
        fragment.setBlocked(false)
    }
}
