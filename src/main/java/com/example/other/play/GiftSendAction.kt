/*
 * Reads the referenced gift at call time and sends it through the activity's check; a null gift
 * does nothing.
 */
package com.example.other.play

import com.example.config.model.gift.GiftModel
import kotlin.jvm.internal.Ref

internal class GiftSendAction(
    private val gift: Ref.ObjectRef<GiftModel?>,
    private val activity: PlayVideoNewActivity
) : () -> Unit {

    override fun invoke() {
        gift.element?.let { activity.checkAvailableNumSendGift(it) }
    }
}
