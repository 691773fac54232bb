/*
 * Handles Firebase Cloud Messaging callbacks. Incoming data messages become a notification with a
 * custom layout, and a changed registration token is sent to the server and stored once the server
 * accepts it. onMessageReceived passes the data on only while the user is not logged in.
 * showNotification then derives a notification id and channel from the payload, reports receipt,
 * and builds an activity PendingIntent whose extras carry the uri's path and authorId. It fills
 * four RemoteViews with the title, description and app icon. If the payload names an image, the
 * image is downloaded on an io thread and the notification is posted from the main thread;
 * otherwise placeholder layouts are posted at once. Every posted notification also updates the
 * launcher badge.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import badge.BadgeUpdater
import constants.Constant
import app.push.NotificationHelper
import app.push.PushReceipt
import com.example.config.ViewUtils
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.model.CommonResponse
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.video.omeet.live.meet.R
import api.ApiManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.home.HomeFragment
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Serves as both the notification id and the PendingIntent request code whenever the payload
     * gives no usable id.
     */
    private var defaultNotifyId = 2223
    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Logger.d(TAG, "onDeletedMessages: ")
    }

    private fun showNotification(data: Map<String, String>) {
        var pushUrl = data["uri"]
        // A payload without "uri" produces no notification and no receipt report.
        if (pushUrl == null) {
            return
        }
        var badgeCount = 1
        val notifyIdUri = Uri.parse(data["uri"])
        var notifyIdFcmString = data[Constant.fcmNotifyIdKey()]
        // badgeCount becomes 2 whenever the id key is present and non-empty, even if parsing
        // fails. For example, "abc" keeps notifyIdInt at 2223 but still sets badgeCount to 2.
        var notifyIdInt = defaultNotifyId
        if (!notifyIdFcmString.isNullOrEmpty()) {
            try {
                notifyIdInt = notifyIdFcmString.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            badgeCount = 2
        }
        // Each distinct id gets its own channel. With no id key, the channel is the prefix
        // followed by "2223".
        val notifyChannelId = Constant.notifyChannelPrefix() + notifyIdInt
        Logger.e(TAG, "notifyChannelId:$notifyChannelId")
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        var mainPendingIntent: PendingIntent? = null
        // Receipt is reported before any view is built, so it is sent even if the image download
        // later fails.
        PushReceipt.reportReceived(notifyIdUri)
        Intent(Intent.ACTION_VIEW, notifyIdUri)

        val app = App.instance
        var intentMain: Intent
        // Both branches open LandingActivity when no activity is current, and HomePageActivity
        // otherwise. The logged-out branch adds only the BACKSTART extra.
        if (app.isLoggedIn()) {
            var receiverClass = if (ActivityViewManager.getCurrentActivity() == null) {
                //主动打开home 页
                LandingActivity::class.java
            } else {
                HomePageActivity::class.java
            }
            intentMain = Intent(app, receiverClass)
            var bundle = Bundle().apply {
                val authorId = notifyIdUri.getQueryParameter("authorId") ?: "-1"
                putString(HomeFragment.TERMINATE, notifyIdUri.path)
                putString(HomeFragment.AUTHOR_ID, authorId)
                putString(HomeFragment.NOTIFICATION, "1")
                putString("uri_data", notifyIdUri.toString())
                putString(HomeFragment.NOTIFY_CHANNEL_ID, notifyChannelId)
            }
            intentMain.putExtras(bundle)
        } else {
            var receiverClass = if (ActivityViewManager.getCurrentActivity() == null) {
                //主动打开home 页
                LandingActivity::class.java
            } else {
                HomePageActivity::class.java
            }
            intentMain = Intent(app, receiverClass)
            var bundle = Bundle().apply {
                val authorId = notifyIdUri.getQueryParameter("authorId") ?: "-1"
                putString(HomeFragment.TERMINATE, notifyIdUri.path)
                putString(HomeFragment.AUTHOR_ID, authorId)
                putString(HomeFragment.BACKSTART, "1")
                putString(HomeFragment.NOTIFICATION, "1")
                putString("uri_data", notifyIdUri.toString())
                putString(HomeFragment.NOTIFY_CHANNEL_ID, notifyChannelId)
            }
            intentMain.putExtras(bundle)
        }
        // The request code is the notification id, and FLAG_UPDATE_CURRENT is set. A later push
        // with the same id therefore rewrites the extras of the existing PendingIntent, so tapping
        // an older notification with that id opens with the newest extras. Different ids keep
        // separate intents.
        mainPendingIntent = PendingIntent.getActivity(
            this,
            notifyIdInt,
            intentMain,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        var notificationCompatBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If createNotificationChannel2 returns null, the !! throws. showNotification then
            // stops before anything is posted.
            val channelId = NotificationHelper.createNotificationChannel2(this, notifyChannelId)
            notificationCompatBuilder = NotificationCompat.Builder(
                app.applicationContext,
                channelId!!
            )
        } else {
            // Below O the platform ignores the channel id passed here.
            notificationCompatBuilder = NotificationCompat.Builder(this, notifyChannelId)
        }
        // The layouts du (collapsed) and dr (expanded) are used only after a successful image
        // download. The layouts dt (collapsed) and ds (expanded) are used on the download-error
        // path and the no-image path.
        val notificationCustomView = RemoteViews(
            app.packageName,
            R.layout.du
        )
        val notificationCustomViewForHideContent = RemoteViews(
            app.packageName,
            R.layout.dr
        )
        val notificationCustomViewForHideContentOreo = RemoteViews(
            app.packageName,
            R.layout.ds
        )
        val notificationCustomViewOreo = RemoteViews(
            app.packageName,
            R.layout.dt
        )
        // All four layouts route a tap on R.id.adt to the same PendingIntent as the notification
        // body.
        notificationCustomView.setOnClickPendingIntent(R.id.adt, mainPendingIntent)
        notificationCustomViewForHideContent.setOnClickPendingIntent(
            R.id.adt,
            mainPendingIntent
        )
        notificationCustomViewForHideContentOreo.setOnClickPendingIntent(
            R.id.adt,
            mainPendingIntent
        )
        notificationCustomViewOreo.setOnClickPendingIntent(R.id.adt, mainPendingIntent)
        notificationCustomView.setTextViewText(
            androidx.media.R.id.title,
            data["title"]
        )
        notificationCustomViewForHideContent.setTextViewText(
            androidx.media.R.id.title,
            data["title"]
        )
        notificationCustomViewForHideContentOreo.setTextViewText(
            androidx.media.R.id.title,
            data["title"]
        )
        notificationCustomViewOreo.setTextViewText(
            androidx.media.R.id.title,
            data["title"]
        )
        notificationCustomView.setTextViewText(R.id.ry, data["desc"])
        notificationCustomViewForHideContent.setTextViewText(R.id.ry, data["desc"])
        notificationCustomViewForHideContentOreo.setTextViewText(R.id.ry, data["desc"])
        notificationCustomViewOreo.setTextViewText(R.id.ry, data["desc"])
        // This one resource id is shown in each layout's icon view and is later set as the small
        // icon.
        val id = ViewUtils.getAppIconResId()
        notificationCustomView.setImageViewResource(
            androidx.media.R.id.icon,
            id
        )
        notificationCustomViewForHideContent.setImageViewResource(
            androidx.media.R.id.icon,
            id
        )
        notificationCustomViewForHideContentOreo.setImageViewResource(
            androidx.media.R.id.icon,
            id
        )
        notificationCustomViewOreo.setImageViewResource(
            androidx.media.R.id.icon,
            id
        )

        val imageUrl = data["image"]
        if (imageUrl != null) {
            // The emitter delivers at most one bitmap and never completes. If decodeStream returns
            // null for an undecodable body, RxJava 2's create emitter turns it into an error, so
            // that case also falls to the placeholder branch.
            val myObservable = Observable.create<Bitmap> { emitter ->
                val client = OkHttpClient()
                val request: Request = Request.Builder().url(imageUrl)
                    .build()
                try {
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            val inputStream = response.body!!.byteStream()
                            val bitmap = BitmapFactory.decodeStream(inputStream)
                            emitter.onNext(bitmap)
                        } else {
                            // Any non-success status goes to the error branch; a 404, for example,
                            // becomes IOException("HTTP 404").
                            emitter.onError(IOException("HTTP " + response.code))
                        }
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            // subscribeOn makes the blocking download run on an io thread. observeOn delivers the
            // result to the main thread, where the views are updated and the notification is
            // posted.
            myObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { bitmap ->
                        notificationCustomViewForHideContent.setImageViewBitmap(R.id.bdm, bitmap)
                        notificationCompatBuilder.setContent(notificationCustomView)
                            .setCustomBigContentView(notificationCustomViewForHideContent)
                            .setContentTitle(data["title"])
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setContentText(data["desc"])
                            .setSmallIcon(id)
                            .setContentIntent(mainPendingIntent)
                        val notification = notificationCompatBuilder.build()
                        // Posting under notifyIdInt replaces any notification already shown with
                        // the same id.
                        notificationManagerCompat.notify(notifyIdInt, notification)
                        BadgeUpdater.update(applicationContext, badgeCount, notification)
                    },
                    { e ->
                        notificationCustomViewForHideContentOreo.setImageViewResource(
                            R.id.bdm,
                            R.drawable.adg
                        )
                        notificationCustomViewOreo.setImageViewResource(R.id.bdm, R.drawable.adg)
                        notificationCustomViewForHideContentOreo.setTextViewText(
                            R.id.dh,
                            resources.getString(R.string.app_name) + " " +
                                TimeFormatter.formatTime(System.currentTimeMillis())
                        )
                        notificationCompatBuilder.setCustomContentView(notificationCustomViewOreo)
                            .setCustomBigContentView(notificationCustomViewForHideContentOreo)
                            .setContentTitle(data["title"])
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setContentText(data["desc"])
                            .setSmallIcon(id)
                            .setContentIntent(mainPendingIntent)
                        val notification = notificationCompatBuilder.build()
                        notificationManagerCompat.notify(notifyIdInt, notification)
                        BadgeUpdater.update(applicationContext, badgeCount, notification)
                    }
                )

        } else {
            notificationCustomViewForHideContentOreo.setImageViewResource(
                R.id.bdm,
                R.drawable.adg
            )
            notificationCustomViewOreo.setImageViewResource(R.id.bdm, R.drawable.adg)
            // Unlike the error branch, this header joins the app name and formatDateTime of the
            // current moment with no space.
            notificationCustomViewForHideContentOreo.setTextViewText(
                R.id.dh,
                resources.getString(R.string.app_name) + TimeFormatter.formatDateTime(System.currentTimeMillis())
            )
            notificationCompatBuilder.setCustomContentView(notificationCustomViewOreo)
                .setCustomBigContentView(notificationCustomViewForHideContentOreo)
                .setContentTitle(data["title"])
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentText(data["desc"])
                .setSmallIcon(id)
                .setContentIntent(mainPendingIntent)
            val notification = notificationCompatBuilder.build()
            notificationManagerCompat.notify(notifyIdInt, notification)
            BadgeUpdater.update(applicationContext, badgeCount, notification)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.d(TAG, "onMessageReceived: " + message.data)
        NotificationHelper.debugToast("fcm " + message.data)

        // Every message triggers the debug toast, but a notification is built only while the user
        // is logged out.
        if (message.data != null && !App.instance.isLoggedIn()) {
            showNotification(message.data)
        }
    }

    override fun onMessageSent(s: String) {
        super.onMessageSent(s)
        Logger.d(TAG, "onMessageSent: $s")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        if (!token.isNullOrBlank()) {
            val oldToken = PreferenceStore.getInstances().getString(Constant.PreferenceKeyNames.fcmToken())
            Logger.d(TAG, "oldToken:$oldToken \n newToken：$token")
            // A request goes out only when the token differs from the stored one, so a repeated
            // identical token causes no network call.
            if (oldToken != token) {
                ApiManager.getApi().refreshToken(
                    token,
                    DeviceIdentity.getDeviceId()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response: CommonResponse ->
                        Logger.d("token", "" + response.msg)
                        // The token is stored only when the server returns code 0. After a failure
                        // or a swallowed error the old value stays, so the same token is sent
                        // again on the next onNewToken.
                        if (response.code == 0) {
                            PreferenceStore.getInstances()
                                .putString(Constant.PreferenceKeyNames.fcmToken(), token)
                        }
                    }) { e: Throwable ->

                    }
            }
        }
        Logger.d(TAG, "onNewToken: $token")
    }

    override fun onSendError(s: String, e: Exception) {
        super.onSendError(s, e)
        Logger.d(TAG, "onSendError: ")
    }

    companion object {
        private const val TAG = "MyFirebaseMessagingServ";
    }

}
