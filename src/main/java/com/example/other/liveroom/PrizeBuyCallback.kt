/*
 * Ends the gift-send loading state; only an explicit true result also refreshes the game
 * controller.
 */
package com.example.other.liveroom

// 奖品礼物送出结果: 成功后通知游戏控制器
internal class PrizeBuyCallback(private val activity: LiveRoomActivity) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        activity.hideLoading()
        if (success == true) {
            activity.gameController?.refresh()
        }
    }
}
