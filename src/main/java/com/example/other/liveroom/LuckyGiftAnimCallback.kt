/*
 * After the gift animation dialog finishes, lists the real lucky gifts won in a dialog, then
 * animates the highest-coin gift among them.
 */
package com.example.other.liveroom

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.tencent.bugly.crashreport.CrashReport

class LuckyGiftAnimCallback(
    private val giftModel: GiftModel,
    private val activity: LiveRoomActivity,
    private val message: LiveMessage
) : GiftAnimDialog.AnimCompleteListener {

    override fun onComplete() {
        // 显示真实的幸运礼物中奖弹窗
        val realLuckyGiftList = GiftModel.getRealLuckyGiftList(giftModel.realLuckyGiftIds)
        val dialog = LuckyGiftReceiveDialog.newInstance(
            realLuckyGiftList?.let { ArrayList(it) },
            activity.enterLive?.streamerInfo?.nickname
        )
        // Showing a fragment on a finishing or destroyed activity fails, so the dialog is skipped
        // then; other show errors are logged and reported, not thrown.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                val fm = activity.supportFragmentManager
                dialog.show(fm)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }

        var bigGift: GiftModel? = null
        var max = 0
        // Keeps the first gift with the strictly highest coins: with 5, 9, 9 the first 9 wins; a
        // null or empty list, or all coins at 0 or below, plays nothing.
        for (item in realLuckyGiftList.orEmpty()) {
            if (item.coins > max) {
                max = item.coins
                bigGift = item
            }
        }
        bigGift?.let {
            // Falls back to the small animation when the big MP4 one isn't shown.
            if (!activity.showBigGiftMp4Animation(it)) {
                activity.showSmallGiftAnimation(message, it)
            }
        }
    }
}
