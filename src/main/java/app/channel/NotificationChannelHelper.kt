package app.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** Registers the app's notification channel (Android O and later) and returns its id. */
object NotificationChannelHelper {
    fun createNotificationChannel2(context: Context, channelId: String): String? {
        if (Build.VERSION.SDK_INT < 26) return channelId
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return null
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        return channelId
    }
}
