/*
 * When the buy-coins popup closes, either exits the activity or restarts loading.
 */
package com.brasabex.video.live.live

import com.example.config.CommonConfig
import com.example.config.ViewUtils

class BuyCoinsDismissListener(
    private val isContinueMatching: Boolean,
    private val activity: LiveActivityMatchX
) : ViewUtils.PopDismissListener {
    override fun onDismiss() {
        // Exits only if pageSize is below countMap2() and matching is not continuing. For example,
        // 3 < 5 with false exits.
        if (CommonConfig.instance.pageSize < CommonConfig.instance.countMap2() && !isContinueMatching) {
            activity.exitNow()
        } else {
            activity.initLoading()
        }
    }
}
