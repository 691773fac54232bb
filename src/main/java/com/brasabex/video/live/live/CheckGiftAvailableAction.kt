/*
 * Deferred action that reads the gift from the shared Ref when invoked, not when built, and checks
 * whether it can be sent; a null gift skips the check.
 */
package com.brasabex.video.live.live

import com.example.config.model.gift.GiftModel
import kotlin.jvm.internal.Ref

class CheckGiftAvailableAction(
    private val giftRef: Ref.ObjectRef<GiftModel>,
    private val liveActivity: LiveActivityMatchX
) : () -> Unit {
    override fun invoke() {
        val selectedGift = giftRef.element
        selectedGift?.let { gift -> liveActivity.checkAvailableNumSendGift(gift) }
    }
}
