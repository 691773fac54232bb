/*
 * A LinearLayout click action that posts CLOSE_GIRL_RANK_JUMP on RxBus with an empty payload. It
 * then reports click_msg_love_girl with empty properties, and any exception from the analytics
 * call is printed and swallowed.
 */
package com.example.other.chat.list

import android.widget.LinearLayout
import analytics.EventReporter.AnalyticsManagerHolder
import com.example.config.log.umeng.log.SensorsLogSender
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

internal object CloseGirlRankAction : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        RxBus.get().post("CLOSE_GIRL_RANK_JUMP", "")
        val properties = JSONObject()
        try {
            AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.click_msg_love_girl, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
