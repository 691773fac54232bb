/*
 * Sets the chosen lucky gift's count and runs the availability check that sends it; does nothing
 * when no gift is chosen.
 */
package com.example.other.liveroom

// 按幸运礼物数量检查并送出所选的幸运礼物
internal class ApplyLuckyGiftAction(private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        activity.chooseLuckyGift?.let {
            it.giftNum = activity.luckyGiftNum
            activity.checkAvailableNumSendGift(it, true)
        }
    }
}
