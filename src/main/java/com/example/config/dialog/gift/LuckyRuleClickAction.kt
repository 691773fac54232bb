/*
 * Opens the lucky rule bottom sheet when the team-gift hint badge is tapped, on top of the current
 * activity.
 */
package com.example.config.dialog.gift

import android.view.View
import android.widget.ImageView
import app.constants.LuckyPageNames
import com.example.config.ActivityViewManager
import com.example.config.luckygift.LuckyGirlRankBottomSheetDialog

//团礼规则
internal val LuckyRuleClickAction :(view: ImageView)->Unit = { view ->
    showLuckyRuleDialog(view)
}
private fun showLuckyRuleDialog(view: View?) {
    LuckyGirlRankBottomSheetDialog.newInstance(LuckyPageNames.LuckyRule, null).apply {
        ActivityViewManager.currentAppCompatActivity?.apply {
            // The sheet is not shown when there is no current activity or it is finishing or
            // destroyed. The tapped view is not used.
            if (!(isFinishing || isDestroyed)) {
                show(supportFragmentManager, "LuckyRuleDialog")
            }
        }
    }
}
