/*
 * Replaces any existing daily broadcast alarm for AlarmReceiver with a fresh inexact repeating
 * one. Both PendingIntents use request code 0 and an equal intent whose action is the package
 * name, so the first lookup finds the earlier alarm and the second creates its replacement.
 */
package app.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import lover.heart.date.sweet.sweetdate.hack.AlarmReceiver

object AlarmScheduler {
    fun scheduleDailyAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        var pendingIntent: PendingIntent?

        // Look up an already scheduled alarm (without creating one) and cancel it
        val receiverIntent =
            Intent(context, AlarmReceiver::class.java).apply { action = context.packageName }
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancel runs only
        // when an earlier alarm was registered.
        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            receiverIntent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent)
        }
        val receiverIntent2 =
            Intent(context, AlarmReceiver::class.java).apply {
                action = context.packageName
            }
        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            receiverIntent2,
            PendingIntent.FLAG_IMMUTABLE
        )
        // RTC uses wall-clock time and does not wake the device; the first delivery is one day
        // from now, then roughly daily.
        alarmManager?.setInexactRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
