/*
 * Sends a click_recommend_recharge event with logView's text and action REDIRECT, then invokes the
 * callback and dismisses the popup held in the shared reference.
 */
package com.example.PopuWindows

import android.widget.TextView
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogSender
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog

internal class RechargeLogTextClickAlt(
    private val logView: TextView,
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        val sendData = JSONObject()
        // Errors from building or reporting the JSON are only printed, so they never block the
        // callback or the dismissal below.
        try {
            // logView supplies the text, whatever view was actually clicked.
            sendData.put(LogKeys.textKey(), logView.text.toString())
            sendData.put(LogKeys.actionKey(), "REDIRECT")
            EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_recommend_recharge, sendData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback()
        popup.element?.dismiss()
    }
}
