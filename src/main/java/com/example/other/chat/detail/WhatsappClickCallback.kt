/*
 * On the dialog's first option, asks the presenter to update this message for the current girl's
 * author id. Nothing happens if the girl or the presenter is null.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils
import com.example.config.model.ChatItem

internal class WhatsappClickCallback(
    private val fragment: ChatFragment,
    private val msg: ChatItem
) : ViewUtils.ClickCallBack {
    override fun enoughClick(which: Int) {
        when (which) {
            0 -> {
                if (fragment.girl != null) {
                    val item = msg
                    val presenter = fragment.presenter
                    if (presenter != null) {
                        presenter.updateMessage(fragment.girl!!.authorId, item)
                    }
                }
            }
        }
    }
}
