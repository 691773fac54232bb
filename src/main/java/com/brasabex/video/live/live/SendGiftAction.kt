/*
 * Defers a gift send by reading the shared reference only at invoke time, so the latest gift
 * stored there is used.
 */
package com.brasabex.video.live.live

import com.example.config.model.gift.GiftModel
import kotlin.jvm.internal.Ref

internal class SendGiftAction(
    private val giftRef: Ref.ObjectRef<GiftModel?>,
    private val activity: LiveActivityMatchX
) : () -> Unit {
    override fun invoke() {
        // A null element skips the check and the send.
        giftRef.element?.let { activity.checkAvailableNumSendGift(it) }
    }
}
