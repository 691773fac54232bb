/*
 * Adapts an RxJava Consumer to MyFirebaseMessagingService.onImageLoadError, the failure
 * counterpart of NotificationBitmapHandler, forwarding its captured views, refs and counters with
 * the error.
 */
package app.notify

import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import lover.heart.date.sweet.sweetdate.hack.MyFirebaseMessagingService

class NotificationErrorHandler(
    val collapsedView: RemoteViews?,
    val expandedView: RemoteViews?,
    val service: MyFirebaseMessagingService,
    val resultRef: Ref.ObjectRef<*>,
    val pendingExtras: Map<*, *>,
    val retryCounter: Ref.IntRef,
    val titleRef: Ref.ObjectRef<*>,
    val notificationManager: NotificationManagerCompat,
    val attemptCounter: Ref.IntRef,
    val maxAttempts: Ref.IntRef
) : Consumer<Any> {
    /**
     * Expects the emitted value to be a Throwable, as an RxJava error callback delivers; anything
     * else fails the cast with ClassCastException.
     */
    override fun accept(t: Any) {
        MyFirebaseMessagingService.onImageLoadError(collapsedView, expandedView, service, resultRef as Ref.ObjectRef<Bitmap?>, pendingExtras, retryCounter, titleRef as Ref.ObjectRef<String?>, notificationManager, attemptCounter, maxAttempts, t as Throwable)
    }
}
