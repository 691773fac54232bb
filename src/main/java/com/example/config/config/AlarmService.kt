/*
 * A service that, on each start command, posts a message that shows a toast and sets a one-shot
 * alarm for AlarmReceiver 3 seconds later. The receiver starts this service again, so the two
 * classes repeat in a loop. On Android O and above, onCreate moves the service into the foreground
 * with a low-importance notification, which matches the startForegroundService call in
 * AlarmReceiver.
 */
package com.example.config.config

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import com.example.config.ToastUtils

class AlarmService:Service() {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, which is
     * the main thread, so the toast runs there even though the message is sent from a worker
     * thread.
     */
    private val handler: MessageHandler = MessageHandler()

    companion object {
        private const val TAG = "com.example.config.config.AlarmService"
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            val channel = NotificationChannel("id", "name", NotificationManager.IMPORTANCE_LOW)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            val notification = Notification.Builder(this, "id")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .build()
            // The system treats a missing startForeground call after startForegroundService as an
            // error; 1 is the id of this notification.
            startForeground(1, notification)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Code 1 is the only message that MessageHandler acts on.
        Thread{ handler.sendEmptyMessage(1) }.start()

        // Re-arm the alarm so the receiver restarts this service in 3 seconds
        val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i =  Intent()
        i.setClass(this, AlarmReceiver::class.java)
        // Request code 0 with the same explicit intent yields an equal PendingIntent each time, so
        // set replaces the previous alarm instead of stacking a new one.
        val pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE)
        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
        manager.set(AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis()+3000L, pi)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
    }

    private class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                ToastUtils.showIfEnabled("Hello Alarm")
            }
        }
    }

}
