/*
 * On a special-offer click, builds the hint popup for the given detail, reports a claim event with
 * empty parameters, and anchors the popup to the special-offer image.
 */
package com.example.other.liveroom

import android.widget.ImageView
import analytics.AnalyticsManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.SubstepDetail
import com.example.other.R
import org.json.JSONObject
import popup.PopupDialog

internal class SpecialOfferClickAction(
    private val activity: LiveRoomActivity
) : (SubstepDetail) -> Unit {
    override fun invoke(substepDetailIt: SubstepDetail) {
        val popup: PopupDialog = PopuWindowsHint.show(activity, substepDetailIt)
        // The popup is always built, but the event is reported and the popup shown only when the
        // special_offer view exists; an analytics error is printed and doesn't stop the popup.
        activity.findViewById<ImageView>(R.id.special_offer)?.let { view ->
            val params = JSONObject()
            try {
                // 点击领取特贴弹窗
                AnalyticsManager.getAnalyticsManager()
                    .reportEvent(SensorsLogSender.Events.claim_partition_coins_pop, params)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
            popup.showAt(view)
        }
    }

}
