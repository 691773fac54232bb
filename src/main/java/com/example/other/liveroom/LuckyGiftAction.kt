/*
 * Click action that opens the lucky-gift pop-up for the current room at the bottom of the
 * foreground activity's window.
 */
package com.example.other.liveroom

import android.view.Gravity
import android.widget.ImageView
import analytics.LogParamKeys
import com.example.config.ActivityViewManager
import com.example.config.luckygift.LuckyGiftBottomPop

object LuckyGiftAction : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        showLuckyGiftPop(view)
    }

    private fun showLuckyGiftPop(view: ImageView) {
        val topActivity = ActivityViewManager.instance.currentAppCompatActivity
        // With no current activity the click does nothing; otherwise the pop is shown over that
        // activity's decor view with no offset.
        topActivity?.let {
            LuckyGiftBottomPop.create(
                it,
                "",
                LogParamKeys.view.roomId
            ).showAtLocation(it.window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }
}
