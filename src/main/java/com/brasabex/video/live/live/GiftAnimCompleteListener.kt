/*
 * After a gift animation ends, shows a dialog of the lucky gifts actually received, then animates
 * the one worth the most coins.
 */
package com.brasabex.video.live.live

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

class GiftAnimCompleteListener(
    private val giftModel: GiftModel,
    private val activity: LiveActivityMatchX
) : GiftAnimDialog.AnimCompleteListener {

    override fun onComplete() {
        val list = GiftModel.getRealLuckyGiftList(giftModel.realLuckyGiftIds)
        val f = LuckyGiftReceiveDialog.newInstance(list?.let { ArrayList(it) }, activity.currentData?.nickname)
        // No dialog is shown on a finishing or destroyed activity; failures while showing are
        // reported, not thrown.
        if (!activity.isFinishing && !activity.isDestroyed()) {
            try {
                val fm = activity.getSupportFragmentManager()
                f.show(fm)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        // Pick the most expensive gift to animate
        var maxCoin = 0
        var maxCoinGift: GiftModel? = null
        for (giftModel in list.orEmpty()) {
            // Strict greater-than keeps the first of equal gifts and skips 0-coin gifts; for 10,
            // 50, 50 the first 50 wins.
            if (giftModel.getCoins() > maxCoin) {
                maxCoin = giftModel.getCoins()
                maxCoinGift = giftModel
            }
        }
        if (maxCoinGift != null) {
            // The small animation runs only if the MP4 one returns false.
            if (!activity.showBigGiftMp4Animation(maxCoinGift)) {
                activity.showSmallGiftAnimation(maxCoinGift)
            }
        }
    }
}
