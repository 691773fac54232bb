package com.example.PopuWindows

import android.widget.TextView
import analytics.EventReporter
import analytics.LogKeys
import com.example.coin.ui.add.CoinPurchaseManager
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import com.example.config.model.SkuModel
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog

/**
 * Continue-button handler for a recharge offer that either closes the popup or starts a purchase,
 * then logs the click. Its state sits in shared holders: the chosen SKU, a purchased flag that
 * BillingListener sets, a started flag and the purchase manager. With nothing purchased yet a
 * click starts buying; once a purchase is recorded, the next click only dismisses.
 */
internal class PurchaseClick(
    private val sku: Ref.ObjectRef<SkuModel?>,
    private val purchased: Ref.BooleanRef,
    private val popup: Ref.ObjectRef<PopupDialog?>,
    private val beforePurchase: Function0<Unit>,
    private val purchaseStarted: Ref.BooleanRef,
    private val manager: Ref.ObjectRef<CoinPurchaseManager?>,
    private val card: AllCardList
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView): Unit {
        // With no SKU loaded the click does nothing at all, not even the log event.
        if (sku.element == null) return Unit
        if (purchased.element) {
            popup.element?.dismiss()
        } else {
            beforePurchase()
            purchaseStarted.element = true
            // The listener is set before startPurchase, so a recorded purchase can flip purchased
            // for the next click.
            manager.element?.listener = BillingListener(purchased)
            manager.element?.startPurchase(sku.element!!)
        }
        // Logging runs after either branch with action "continue" and type "REDIRECT"; any
        // exception is printed and swallowed.
        val json = JSONObject()
        try {
            json.put(LogKeys.instance.actionKey, "continue")
            json.put(LogKeys.instance.typeKey, "REDIRECT")
            json.put(LogKeys.instance.cardIdKey, card.id)
            json.put(LogKeys.instance.cardTypeKey, card.cardType)
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_extra_coins_for_recharge, json)
        } catch (e: Exception) { e.printStackTrace() }
        return Unit
    }
}
