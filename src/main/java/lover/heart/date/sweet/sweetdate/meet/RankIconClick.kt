/*
 * Stateless handler for a tap on the rank icon. It reports click_cgTopRankIcon with the user id,
 * then posts SHOW_ALONE_RANK on RxBus.
 */
package lover.heart.date.sweet.sweetdate.meet

import analytics.EventReporter
import analytics.LogKeys
import analytics.UserSession
import android.widget.ImageView
import com.example.config.log.umeng.log.SensorsLogSender
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

/**
 * 排行榜 ICON 被点击
 */
internal object RankIconClick : (ImageView) -> Unit {
    override fun invoke(item: ImageView) {
        val json = JSONObject()
        try {
            json.put(LogKeys.userIdKey(), UserSession.userId())
            EventReporter.getManager().reportEvent(SensorsLogSender.Events.click_cgTopRankIcon, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted outside the try block, so the rank view is still requested when event reporting
        // fails.
        RxBus.get().post("SHOW_ALONE_RANK", "")
    }
}
