/*
 * Shows the lucky gift bottom popup at the bottom of the current activity's decor view, passing
 * the session's current page as the previous page. The ImageView argument is ignored, and nothing
 * shows when there is no current activity.
 */
package com.example.other.chat.detail

import android.view.Gravity
import android.widget.ImageView
import analytics.UserSession
import com.example.config.ActivityViewManager
import com.example.config.luckygift.LuckyGiftBottomPop

internal object ChatFragmentLuckyGiftAction : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        val topAct = ActivityViewManager.getCurrentAppCompatActivity()

        topAct?.let {
            val pop = LuckyGiftBottomPop.create(
                it,
                previousPage = UserSession.currentPage()
            )
            pop.showAtLocation(it.window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }
}
