/*
 * A Glide request listener that reports failed image loads and notifies an optional callback, and
 * lets successful loads pass through untouched.
 */
package com.example.config

import android.graphics.drawable.Drawable
import api.ApiManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

open class ImageLoadListener(
    private val uploadTimestamp: Long,
    private val imageUrl: String?,
    private val failureCallback: FailureCallback? = null
) : RequestListener<Drawable> {

    interface FailureCallback {
        fun onFailed()
    }

    /**
     * Returning false lets Glide deliver the resource to the target as usual.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // A timestamp of zero or less skips the report; a null imageUrl is sent as the text
        // "null".
        if (uploadTimestamp > 0) {
            ApiManager.reportErrorWithNum("resource", uploadTimestamp, DeviceIdentity.deviceId, "$imageUrl", "")
        }
        failureCallback?.onFailed()
        // Returning false leaves failure handling, such as an error placeholder, to Glide.
        return false
    }
}
