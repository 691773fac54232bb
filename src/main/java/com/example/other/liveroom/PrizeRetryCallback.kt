/*
 * Ends the verify-account loading state; false or null only hides loading, while true also
 * refreshes the game controller.
 */
package com.example.other.liveroom

// 奖品领取结果: 成功后通知游戏控制器
internal class PrizeRetryCallback(private val activity: LiveRoomActivity) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        activity.hideLoading()
        if (success == true) {
            activity.gameController?.refresh()
        }
    }
}
