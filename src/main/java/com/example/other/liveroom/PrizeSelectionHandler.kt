/*
 * Acts only on an accepted game prize. A zero or negative count goes through account verification;
 * otherwise the prize gift is sent after a balance check. Both requests show loading and finish in
 * their own callback, which refreshes the game controller on success.
 */
package com.example.other.liveroom

import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.model.GameOptionEntity

// 奖品选择: 只处理 resultType 为 accept 的结果
internal class PrizeSelectionHandler(private val activity: LiveRoomActivity) : (GameOptionEntity, String) -> Unit {
    override fun invoke(prize: GameOptionEntity, resultType: String) {
        if (resultType == "accept") {
            // model is null when the gift id is unknown; in that case the send branch does
            // nothing.
            val model = GiftImageLoader.instance.findGiftById(prize.giftId.toLong())
            if (prize.num <= 0) {
                activity.showLoading()
                // Verification gets the prize id, the gift id as a string and the title, with an
                // empty string when the title is null.
                activity.presenter.verifyAccount(prize.id.toLong(), "", PrizeRetryCallback(activity), prize.giftId.toString(), prize.title ?: "")
            } else {
                try {
                    val num = prize.num
                    if (num > 0 && model != null) {
                        // The cost is the count times the gift's coins, for example 3 × 50 = 150.
                        // If the configured pageSize is below that, the buy popup opens instead of
                        // sending.
                        val accGift = num * model.coins
                        if (CommonConfig.instance.get().pageSize < accGift) {
                            activity.showBuyPop("coinsBuyGift", 1, true, false, activity.enterLive?.streamerInfo?.udid, activity.enterLive?.streamerInfo?.country ?: "")
                        } else {
                            // 余额充足, 送出礼物
                            activity.showLoading()
                            activity.presenter.sendGift(activity.girl?.authorId!!, activity.authorType, model, num, prize.id.toLong(), true, "", PrizeBuyCallback(activity), prize.title)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
