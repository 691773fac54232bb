package com.example.PopuWindows

import android.view.View
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog

/**
 * Close-button handler that reports a click event tagged with action "close", type "CLOSE" and the
 * card's id and type, and then dismisses the popup from the shared holder.
 */
internal class CloseLogClick(
    private val card: AllCardList,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : Function1<View, Unit> {
    override fun invoke(it: View): Unit {
        val json = JSONObject()
        try {
            json.put(LogKeys.instance.actionKey, "close")
            json.put(LogKeys.instance.typeKey, "CLOSE")
            json.put(LogKeys.instance.cardIdKey, card.id)
            json.put(LogKeys.instance.cardTypeKey, card.cardType)
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_extra_coins_for_recharge, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dismiss sits outside the try block, so an exception while building the JSON or
        // reporting is printed and the popup still closes.
        popup.element?.dismiss()
        return Unit
    }
}
