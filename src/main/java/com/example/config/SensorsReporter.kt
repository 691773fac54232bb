package com.example.config

import analytics.AnalyticsManager
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import org.json.JSONObject

/** Sends click and task events with their properties to the analytics manager. */
object SensorsReporter {
    /** A click event; the properties name what was clicked. */
    @JvmStatic
    fun track(properties: Map<String, String>) =
        AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.CLICK, JSONObject(properties))

    @JvmStatic
    fun reportTask(task: SensorsLogConst.Tasks, properties: Map<String, Any>) =
        AnalyticsManager.instance.reportEvent(task, JSONObject(properties))
}
