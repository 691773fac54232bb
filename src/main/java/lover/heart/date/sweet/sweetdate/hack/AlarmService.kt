/*
 * Each time this service is started, a background thread posts message 1 to a handler, and the
 * handler shows a toast. The service also sets a one-shot wake-up alarm three seconds ahead that
 * broadcasts to AlarmReceiver. On Android O and newer, onCreate first moves the service into the
 * foreground with a low-importance channel notification before any start command runs.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import app.push.NotificationHelper
import com.example.config.Logger

class AlarmService: Service() {
    /**
     * The handler is built when the service is constructed, on the main thread. Messages sent from
     * the worker thread in onStartCommand are therefore handled, and their toast shown, on the
     * main thread.
     */
    private val handler = AlarmServiceHandler()

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. It acts on
     * message code 1 only.
     */
    class AlarmServiceHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                NotificationHelper.toast("Hello Alarm")
            }
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel("id", "name", NotificationManager.IMPORTANCE_LOW)
            val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.createNotificationChannel(chan)
            val builder = Notification.Builder(this, chan.id)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
            // Foreground notification id 1 uses the channel created just above; below O no channel
            // or foreground state is set up.
            startForeground(1, builder.build())
        }

        Logger.d(TAG, "onCreate: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy: ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(TAG, "onStartCommand: ")

        // The worker thread only enqueues the message; the toast itself runs on the handler's
        // thread.
        Thread { sendHandlerMessage(this@AlarmService) }.start()

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent1: Intent = Intent()
        intent1.setClass(this, AlarmReceiver::class.java)
        // AlarmReceiver posts the notification only for this action.
        intent1.action = packageName
        // The request code is always 0 with the same target and action, so every start yields a
        // matching PendingIntent. AlarmManager cancels an earlier alarm for an equal
        // PendingIntent, so repeated starts keep just one pending alarm.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(this,0, intent1, PendingIntent.FLAG_IMMUTABLE)
        NotificationHelper.toast("start alarm111111")
        // The delay is measured against wall-clock time. A start at 10:00:00.000 asks for a
        // broadcast near 10:00:03.000, which wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3000, pendingIntent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.d(TAG, "onTaskRemoved: ")
    }


    companion object{
        private const val TAG = "lover.heart.date.sweet.sweetdate.hack.AlarmService"
        /**
         * Kept in the companion so the thread lambda can reach the private handler of the given
         * instance.
         */
        private fun sendHandlerMessage(alarmService: AlarmService) {
            alarmService.handler.sendEmptyMessage(1)
        }
    }

}
