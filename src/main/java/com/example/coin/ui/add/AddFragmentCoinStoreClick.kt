/*
 * Handles a LinearLayout click in two steps: it reports a click analytics event with the current
 * user id and target "coins_store", then posts SHOW_LEVEL_HOME with the default pop action.
 */
package com.example.coin.ui.add

import android.widget.LinearLayout
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.UserSession
import com.example.config.log.umeng.log.SensorsLogSender
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

internal val AddFragmentCoinStoreClick: (LinearLayout) -> Unit = {
    val jsonObject = JSONObject()
    try {
        jsonObject.put(LogKeys.userIdKey(), UserSession.userId())
        jsonObject.put(LogKeys.clickTargetKey(), "coins_store")
        EventReporter.instance().reportEvent(SensorsLogSender.Events.CLICK, jsonObject)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    RxBus.get().post("SHOW_LEVEL_HOME", PopAction.defaultAction())
}
