/*
 * After device boot, passes the context to AlarmScheduler.scheduleDailyAlarm. Any other action, or
 * a null context, returns without scheduling.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notify.AlarmScheduler

class BootBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED || context == null) return
        AlarmScheduler.scheduleDailyAlarm(context)
    }
}
