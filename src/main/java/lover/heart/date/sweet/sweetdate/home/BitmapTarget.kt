/*
 * Glide target that displays a loaded bitmap in the image view held by a shared reference cell.
 */
package lover.heart.date.sweet.sweetdate.home

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

 class BitmapTarget(private val imageRef: Ref.ObjectRef<ImageView>): SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The cell is read when the bitmap arrives, not when the target is built.
        imageRef.element.setImageBitmap(resource)
    }
}
