/*
 * Runs when a gift cancel is confirmed: passes the chat item and the gift held in ref to the
 * adapter listener's canSendGift, and shows the cancel-failure toast when that returns false.
 */
package com.example.other.chat

import com.example.config.ToastUtils
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.example.other.R
import kotlin.jvm.internal.Ref

internal class ChatGiftCancelAction(
    private var adapter: ChatAdapter,
    private var item: ChatItem,
    private var ref: Ref.ObjectRef<GiftModel?>
) : Function0<Unit> {
    override fun invoke() {
        if (!adapter.listener.canSendGift(
                item,
                ref.element
            )
        ) {
            ToastUtils.showResource(R.string.cancel_gift_fail_toast)
        }
    }
}
