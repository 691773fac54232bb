/*
 * Shows a popup built from a SubstepDetail over the fragment's root view, and reports
 * claim_partition_coins_pop before showing it. Nothing happens when the fragment has no context.
 */
package lover.heart.date.sweet.sweetdate.meet

import analytics.EventReporter
import analytics.LogKeys
import analytics.UserSession
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.SubstepDetail
import org.json.JSONObject

internal class SubstepDetailClick(
    private val fragment: RecommendTabFragment
) : (SubstepDetail) -> Unit {
    override fun invoke(detail: SubstepDetail) {
        fragment.context?.let {
            val popuWindow = PopuWindowsHint.createSubstepPopup(it, detail)
            // The popup is already built before this check, but when there is no root view it is
            // neither shown nor reported.
            fragment.rootView?.let { root ->
                val json = JSONObject()
                try {
                    json.put(LogKeys.userIdKey(), UserSession.userId())
                    EventReporter.getManager().reportEvent(SensorsLogSender.Events.claim_partition_coins_pop, json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                popuWindow.showAt(root)
            }
        }
    }
}
