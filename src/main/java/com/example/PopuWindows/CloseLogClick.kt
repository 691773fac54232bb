package com.example.PopuWindows

import android.view.View
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog
import kotlin.Unit as p_2

internal class CloseLogClick(
    private val card: AllCardList,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : l_2<View, p_2> {
    override fun invoke(it: View): p_2 {
        // The close event is logged before c(). A logging failure is printed, and the popup is
        // still handled.
        val json = JSONObject()
        try {
            json.put(LogKeys.instance.actionKey, "close")
            json.put(LogKeys.instance.typeKey, "CLOSE")
            json.put(LogKeys.instance.cardIdKey, card.id)
            json.put(LogKeys.instance.cardTypeKey, card.cardType)
            EventReporter.instance.logEvent(SensorsLogSender.Events.click_extra_coins_for_recharge, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        popup.element?.dismiss()
        return p_2
    }
}
