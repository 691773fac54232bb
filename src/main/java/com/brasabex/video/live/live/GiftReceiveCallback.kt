/*
 * Once the gift animation completes, shows a dialog listing the real lucky gifts with
 * currentData's nickname. It then plays an animation for the highest-coin gift, which runs even if
 * the dialog fails to show.
 */
package com.brasabex.video.live.live

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

class GiftReceiveCallback(
    private val giftModel: GiftModel,
    private val activity: LiveActivityMatchX
) : GiftAnimDialog.AnimCompleteListener {
    override fun onComplete() {
        val gifts = GiftModel.getRealLuckyGiftList(giftModel.realLuckyGiftIds)
        val receiveDialog =
            LuckyGiftReceiveDialog.newInstance(ArrayList(gifts), activity.currentData?.nickname)
        // Showing a fragment dialog on a finishing or destroyed activity can throw, so it is
        // skipped then.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                receiveDialog.show(activity.supportFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        // Pick the first gift with the highest positive coin value
        var maxCoins = 0
        var maxGift: GiftModel? = null
        for (gift in gifts) {
            // Strict > keeps the earlier gift on ties. Coins 10, 50, 50 pick the first 50, and
            // coins that are all zero or negative leave maxGift null.
            if (gift.coins > maxCoins) {
                maxCoins = gift.coins
                maxGift = gift
            }
        }
        if (maxGift != null) {
            // Falls back to the small animation when the big MP4 one returns false.
            if (!activity.showBigGiftMp4Animation(maxGift)) {
                activity.showSmallGiftAnimation(maxGift)
            }
        }
    }
}
