/*
 * Click callback for the task-complete tip dialog: it reports a click event, then opens
 * SevenDaysTaskActivity from the activity given at construction.
 */
package com.example.config

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import analytics.PopAction
import analytics.SensorsLogReporter
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.config.view.TipTaskCompleteDialog

class SevenDaysTaskIconListener(private val activity: AppCompatActivity) : TipTaskCompleteDialog.ClickCallback {
    override fun onClick() {
        // The event is logged before navigation, with null as the second argument and the current
        // page read from PopAction at click time.
        SensorsLogReporter.reportClickEvent(
            "task_rewards_pop",
            null,
            PopAction.getCurrentPage(),
            SensorsLogConst.ClickElement.ICON.name,
            SensorsLogConst.ClickAction.REDIRECT.name,
            SensorsLogSender.Events.click_7days_task
        )
        val intent = Intent(activity, SevenDaysTaskActivity::class.java)
        activity.startActivity(intent)
    }
}
