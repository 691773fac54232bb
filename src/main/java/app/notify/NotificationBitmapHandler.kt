/*
 * Adapts an RxJava Consumer to MyFirebaseMessagingService.onImageLoaded, holding the notification
 * state captured at construction and forwarding it together with each emitted value.
 */
package app.notify

import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import lover.heart.date.sweet.sweetdate.hack.MyFirebaseMessagingService

class NotificationBitmapHandler(
    val remoteView: RemoteViews?,
    val imageRef: Ref.ObjectRef<*>,
    val expandedView: RemoteViews?,
    val extras: Map<*, *>,
    val counter: Ref.IntRef,
    val iconRef: Ref.ObjectRef<*>,
    val notificationManager: NotificationManagerCompat,
    val progressCounter: Ref.IntRef
) : Consumer<Any> {
    /**
     * The emitted value must be a Bitmap or the cast throws ClassCastException; the ObjectRef
     * casts are unchecked and pass on whatever the refs hold.
     */
    override fun accept(t: Any) {
        MyFirebaseMessagingService.onImageLoaded(
            remoteView,
            imageRef as Ref.ObjectRef<Bitmap?>,
            expandedView,
            extras,
            counter,
            iconRef as Ref.ObjectRef<Bitmap?>,
            notificationManager,
            progressCounter,
            t as Bitmap
        )
    }
}
