/*
 * Receives the publisher snapshot and, when a bitmap exists, uploads it with a PictureScanCallback
 * that continues with the resulting URL.
 */
package com.brasabex.video.live.live

import android.graphics.Bitmap
import app.screencapture.ScreenCaptureUtils
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback

class PictureSnapshotCallback(private val activity: LiveActivityMatchX) :
    IZegoPublisherTakeSnapshotCallback {
    override fun onPublisherTakeSnapshotResult(errorCode: Int, bitmap: Bitmap?) {
        // Only a null bitmap stops the upload, whatever errorCode holds.
        if (bitmap != null) {
            ScreenCaptureUtils.upload(bitmap, activity, PictureScanCallback(activity))
        }
    }
}
