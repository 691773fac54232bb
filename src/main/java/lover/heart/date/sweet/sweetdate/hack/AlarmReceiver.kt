/*
 * Receives the broadcast that AlarmService's alarm delivers. It posts a notification through
 * NotificationHelper only when the action equals the app's package name; any other action is just
 * logged.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notify.NotificationHelper
import com.example.config.Logger

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.d(TAG, "onReceive: ${intent.action}")
        if (intent.action == context.packageName) {
            NotificationHelper.showNotification(context)
        }
    }

    companion object{
        private const val TAG = "lover.heart.date.sweet.sweetdate.hack.AlarmReceiver"
    }

}
