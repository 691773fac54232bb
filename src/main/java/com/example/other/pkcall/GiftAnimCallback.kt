/*
 * Runs once the gift animation dialog completes. It turns the model's real lucky gift IDs into
 * gift models, shows them in a receive dialog named after the message receiver, then has the
 * fragment play the big MP4 animation of the costliest gift.
 */
package com.example.other.pkcall

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.tencent.bugly.crashreport.CrashReport

/**
 * Shows the received lucky gifts and plays the animation of the most expensive one.
 */
class GiftAnimCallback(val model: GiftModel, val imMessage:LiveMessage?, val fragment: PKCallFragment) : GiftAnimDialog.AnimCompleteListener {
    override fun onComplete() {
        val receivedGifts = GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)
        val dialog = LuckyGiftReceiveDialog.newInstance(receivedGifts, imMessage?.receiverInfo?.nickname)
        // A null activity also skips the dialog, because null == false is false.
        if (fragment.activity?.isFinishing == false && fragment.activity?.isDestroyed == false) {
            try {
                // A failed show is only logged and reported, so the animation below still runs.
                dialog.show(fragment.childFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        var maxCoinsGift:GiftModel? = null
        var maxCoins = 0
        // The strict > keeps the first gift on ties and never picks gifts worth zero coins. For
        // example, coins 5, 9, 9 picks the first 9, and a null list plays nothing.
        for (g in receivedGifts.orEmpty()) {
            if (g.coins > maxCoins) {
                maxCoins = g.coins
                maxCoinsGift = g
            }
        }
        if (maxCoinsGift != null) {
            // 礼物动画
            fragment.showBigGiftMp4Animation(maxCoinsGift)
        }
    }
}
