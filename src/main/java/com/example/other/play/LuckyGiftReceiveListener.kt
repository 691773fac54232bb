/*
 * Runs when the gift animation dialog completes. It resolves the lucky gifts actually received
 * from the model's ids and shows them in a receive dialog along with the current nickname. Then it
 * animates the highest-coin gift, trying the MP4 animation first.
 */
package com.example.other.play

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

class LuckyGiftReceiveListener(
    private val model: GiftModel,
    private val activity: PlayVideoNewActivity
) : GiftAnimDialog.AnimCompleteListener {
    override fun onComplete() {
        val giftList = GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)
        
        val fragment = LuckyGiftReceiveDialog.newInstance(
            giftList?.let { ArrayList(it) },
            activity.currentBean?.nickname
        )

        // Showing is skipped when the activity is going away. A show that still throws is printed
        // and reported to Bugly instead of crashing.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                fragment.show(activity.getSupportFragmentManager())
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        
        // Keeps the first gift with the most coins, so ties keep the earlier one. For example,
        // coins [5, 9, 9] picks the first 9. Gifts with 0 or fewer coins never qualify.
        var maxCoinsGift: GiftModel? = null
        var maxCoins = 0
        
        for (gift in giftList) {
            if (gift.coins > maxCoins) {
                maxCoins = gift.coins
                maxCoinsGift = gift
            }
        }
        
        // If no gift has more than 0 coins, no animation plays.
        if (maxCoinsGift != null) {
            // 优先播放mp4动画，如果没有mp4动画则播放小礼物动画
            if (!activity.showBigGiftMp4Animation(maxCoinsGift)) {
                activity.showSmallGiftAnimation(maxCoinsGift)
            }
        }
    }
}
