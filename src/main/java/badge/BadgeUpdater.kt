package badge

import android.app.Notification
import android.content.Context
import android.content.Intent

/**
 * Puts the unread count on the app's launcher icon. Android 8+ launchers count the posted
 * [Notification] themselves (its number is set here); older launchers take the count through the
 * BADGE_COUNT_UPDATE broadcast, addressed to the app's launcher activity.
 */
object BadgeUpdater {

    @JvmStatic
    fun update(context: Context, count: Int, notification: Notification?) {
        notification?.number = count
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
