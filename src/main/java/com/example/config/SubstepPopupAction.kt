/*
 * Function object that shows the substep popup for a SubstepDetail over the current activity's
 * decor view, reporting an analytics event just before the popup appears.
 */
package com.example.config

import analytics.EventReporter
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.SubstepDetail
import org.json.JSONObject

object SubstepPopupAction : (SubstepDetail) -> Unit {
    override fun invoke(subTask: SubstepDetail) {
        showSubstepPopup(subTask)
    }

    private fun showSubstepPopup(subTask: SubstepDetail) {
        // When there is no current activity, nothing is shown or logged.
        val activity = ActivityViewManager.currentAppCompatActivity
        if (activity != null) {
            val popup = PopuWindowsHint.createSubstepPopup(activity, subTask)
            val rootView = activity.window.decorView
            if (rootView != null) {
                val property = JSONObject()
                try {
                    // The event carries an empty property object; a reporting failure is only
                    // printed, and the popup is still shown.
                    EventReporter.getInstance().reportEvent(SensorsLogSender.Events.claim_partition_coins_pop, property)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                popup.showAt(rootView)
            }
        }
    }
}
