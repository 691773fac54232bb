/*
 * Handles a balance-check result: it clears ratingPop, then either opens coin buying or cancels
 * the blur timer, marks the call hung out and restarts loading.
 */
package com.brasabex.video.live.live

import com.example.config.CommonConfig

class CoinCheckCallback(private val activity: LiveActivityMatchX) : (Boolean) -> Unit {
    override fun invoke(outOfBalance: Boolean) {
        activity.ratingPop = null
        // Buying is chosen only when outOfBalance is true and getPageSize is below getCoinsPerMin,
        // so 10 against 30 buys, while 30 against 30 reloads.
        if (CommonConfig.instance.getPageSize() < activity.getCoinsPerMin() && outOfBalance) {
            activity.buyCoins(true)
        } else {
            activity.blurTimer?.cancel()
            activity.hasHungOut = true
            activity.initLoading()
        }
    }
}
