/*
 * Builds and posts one fixed notification with custom collapsed and expanded layouts whose tap
 * opens the app. showNotification picks the target activity, sets up a channel on newer Android
 * versions, fills both RemoteViews with the same click intent, texts and icons, and posts under
 * NOTIFICATION_ID, so a new call replaces the previous notification instead of adding another.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.channel.NotificationChannelHelper
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.landing.LandingActivity

object NotificationHelper {
    /**
     * Used both as the notify id and as the suffix of the channel id, e.g. the prefix followed by
     * 2224.
     */
    private var NOTIFICATION_ID = 2224

    fun showNotification(context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val mNotificationBuilder: NotificationCompat.Builder
        // With no current activity reported by ActivityViewManager the tap opens LandingActivity;
        // otherwise it opens HomePageActivity.
        val intent: Intent = if (ActivityViewManager.getCurrentActivity() == null) {
            Intent(App.getInstance(), LandingActivity::class.java)
        } else {
            Intent(App.getInstance(), HomePageActivity::class.java)
        }
        val channelId = PrefKeys.getChannelIdPrefix() + NOTIFICATION_ID
        // Android O and later need a registered notification channel
        if (Build.VERSION.SDK_INT >= 26) {
            val channelId2 = NotificationChannelHelper.createNotificationChannel2(context, channelId)
            // The !! throws if the channel helper returns null.
            mNotificationBuilder = NotificationCompat.Builder(App.getInstance().getApplicationContext(), channelId2!!)
        } else {
            mNotificationBuilder = NotificationCompat.Builder(context, channelId)
        }
        // Request code 0 with FLAG_IMMUTABLE; this one PendingIntent serves as the click target on
        // both layouts and as the content intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val remoteViews = RemoteViews(App.getInstance().packageName, R.layout.ds)
        val remoteViews2 = RemoteViews(App.getInstance().packageName, R.layout.dt)
        remoteViews.setOnClickPendingIntent(R.id.adt, pendingIntent)
        remoteViews.setTextViewText(androidx.media.R.id.title, context.resources.getString(R.string.a62))
        remoteViews.setTextViewText(R.id.ry, context.resources.getString(R.string.a61))
        remoteViews2.setOnClickPendingIntent(R.id.adt, pendingIntent)
        remoteViews2.setTextViewText(androidx.media.R.id.title, context.resources.getString(R.string.a62))
        remoteViews2.setTextViewText(R.id.ry, context.resources.getString(R.string.a61))
        val icon = ViewUtils.getAppIconResId()
        remoteViews.setImageViewResource(androidx.media.R.id.icon, icon)
        remoteViews.setImageViewResource(R.id.bdm, R.drawable.adg)
        remoteViews2.setImageViewResource(androidx.media.R.id.icon, icon)
        remoteViews2.setImageViewResource(R.id.bdm, R.drawable.adg)
        // The app name plus timestamp is set only on remoteViews, the expanded layout; the
        // collapsed remoteViews2 gets no dh text.
        val str = context.resources.getString(R.string.app_name) + TimeFormatter.formatTime(System.currentTimeMillis())
        remoteViews.setTextViewText(R.id.dh, str)
        // The standard title, text and small icon are set as well as the custom views;
        // setAutoCancel dismisses the notification when tapped.
        mNotificationBuilder
            .setCustomContentView(remoteViews2)
            .setCustomBigContentView(remoteViews)
            .setContentTitle(context.resources.getString(R.string.a62))
            .setAutoCancel(true)
            .setOngoing(false)
            .setContentText(context.resources.getString(R.string.a61))
            .setSmallIcon(icon)
            .setContentIntent(pendingIntent)
        val notification = mNotificationBuilder.build()
        notificationManagerCompat.notify(NOTIFICATION_ID, notification)
    }
}
