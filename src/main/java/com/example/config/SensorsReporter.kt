package com.example.config

import analytics.AnalyticsManager
import org.json.JSONObject

/** Reports events with their properties given as a map (see AnalyticsManager). */
object SensorsReporter {
    /** A click: its name, action, element and page. */
    @JvmStatic
    fun track(params: Map<String, Any?>) = AnalyticsManager.instance.reportClick(JSONObject(params))

    @JvmStatic
    fun reportTask(task: Any, params: Map<String, Any?>) = AnalyticsManager.instance.reportTask(task, JSONObject(params))
}
