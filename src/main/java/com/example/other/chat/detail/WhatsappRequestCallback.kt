/*
 * On the dialog's first option, calls presenter.getWhatsapp with the current girl's author id, and
 * skips the call when the girl or the presenter is null.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils

internal class WhatsappRequestCallback(
    private val fragment: ChatFragment
) : ViewUtils.ClickCallBack {
    override fun enoughClick(which: Int) {
        when (which) {
            0 -> {
                if (fragment.girl != null) {
                    fragment.presenter?.getWhatsapp(fragment.girl!!.authorId)
                }
            }
        }
    }
}
