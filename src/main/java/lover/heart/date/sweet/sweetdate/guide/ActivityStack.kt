package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity

object ActivityStack {

    /**
     * Nulled by finishAll. From then on addActivity and finishAll are no-ops for the rest of the
     * process.
     */
    private var activities: MutableList<Activity>? = ArrayList()

    fun addActivity(activity: Activity) {
        activities?.add(activity)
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
