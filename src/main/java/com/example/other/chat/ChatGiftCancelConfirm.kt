/*
 * Turns a tap on a gift's image into a cancel confirmation popup anchored at that image.
 * Confirming runs ChatGiftCancelAction, and cancelling does nothing.
 */
package com.example.other.chat

import android.widget.ImageView
import app.constants.IntOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.example.other.R
import kotlin.jvm.internal.Ref

internal class ChatGiftCancelConfirm(
    private var item: ChatItem,
    private val adapter: ChatAdapter,
    private val ref: Ref.ObjectRef<GiftModel?>
) : Function1<ImageView, Unit> {

    fun showCancelConfirm(it: ImageView) {
        // When the item's sendStatus equals IntOptions.threeCode, no popup appears and the tap is
        // ignored.
        if (item.sendStatus != IntOptions.threeCode) {
            val giftCountRemindPopup = PopuWindowsHint.showConfirmPopup(
                it.context,
                it.resources.getString(R.string.cancel_gift_confirm_pop),
                ChatGiftCancelNoOp,
                ChatGiftCancelAction(adapter, item, ref),
                true,
                title = it.resources.getString(R.string.cancel_gift_pop_title),
                cancelText = it.resources.getString(R.string.cancel_gift_pop_cancel_button)
            )
            giftCountRemindPopup.showAt(it)
        }
    }

    /**
     * This lets an instance be passed wherever an (ImageView) -> Unit click handler is expected.
     */
    override fun invoke(view: ImageView) {
        showCancelConfirm(view)
    }
}
