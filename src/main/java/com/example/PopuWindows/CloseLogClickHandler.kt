/*
 * Close-button handler that reports a click analytics event carrying a close action and label,
 * then dismisses the popup.
 */
package com.example.PopuWindows

import android.widget.ImageView
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogSender
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog

class CloseLogClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>
) : (ImageView) -> Unit {
    fun onCloseClick(imageView: ImageView) {
        val properties = JSONObject()
        // Building the JSON and reporting share one try block, so any exception is only printed
        // and cannot stop the dismissal below.
        try {
            properties.put(
                LogKeys.actionKey,
                "close"
            )
            properties.put(
                LogKeys.labelKey,
                "CLOSE"
            )
            AnalyticsManagerHolder.get()
                .reportEvent(
                    SensorsLogSender.Events.click_claim_partition_coins,
                    properties
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether or not reporting succeeded, and does nothing while the dialog reference is
        // null.
        dialog.element?.dismiss()
    }

    override fun invoke(imageView: ImageView) {
        onCloseClick(imageView)
    }
}
