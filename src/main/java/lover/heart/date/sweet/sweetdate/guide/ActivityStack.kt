/*
 * Keeps a process-wide list of activities so they can all be finished together. addActivity
 * appends an activity and, the first time, registers lifecycle callbacks on its application so
 * destroyed activities drop out of the list. finishAll finishes each tracked activity and then
 * nulls the list, after which addActivity and the destroy callback do nothing.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityStack {

    private var activities: MutableList<Activity>? = ArrayList()

    private var callbacksRegistered = false

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Matches by identity, so an activity added several times loses every entry at once.
            activities?.removeAll { it === activity }
        }
    }

    fun addActivity(activity: Activity) {
        activities?.add(activity)
        if (activities != null && !callbacksRegistered) {
            callbacksRegistered = true
            activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    // Finishes every tracked activity and stops tracking afterwards.
    fun finishAll() {
        activities?.let {
            for (activity in it) {
                activity.finish()
            }
            activities?.clear()
            activities = null
        }
    }
}
