/*
 * Creates a high-importance notification channel and shows short toasts for the app. Toast
 * requests go through toast, which drops empty text and hands display to MainThreadRunner.
 * debugToast adds a check of PrefKeys.isDebugMode() in front of that.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import app.constants.PrefKeys
import lover.heart.date.sweet.sweetdate.App

object NotificationHelper {


    private fun showToast(msg: String) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    // Creates the channel on Android O and later; returns null on older versions.
    fun createNotificationChannel2(context: Context, id: String): String? {
        // Shadowing the parameter with a nullable var lets the pre-O branch return null.
        var id: String? = id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "channel_name2_dateu"
            val description = "this is channel2_dateu"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.description = description
            mChannel.enableVibration(true)
            // Secret visibility keeps this channel's notifications off a secure lock screen.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        } else {
            id = null
        }
        return id
    }

    fun debugToast(msg: String) {
        if (PrefKeys.isDebugMode()) {
            toast(msg)
        }
    }

    fun toast(msg: String) {
        // An empty string is skipped, so no blank toast is posted.
        if (!TextUtils.isEmpty(msg)) {
            MainThreadRunner.post(Runnable { showToast(msg) })
        }
    }
}
