/*
 * Takes a publisher snapshot result from the Zego SDK and, when the bitmap is not null, hands it
 * to ScreenCaptureUtils.upload together with a PictureScanAction for the activity.
 */
package com.example.other.play

import android.graphics.Bitmap
import app.screencapture.ScreenCaptureUtils
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback

class SnapshotCallback(
    private val activity: PlayVideoNewActivity
) : IZegoPublisherTakeSnapshotCallback {

    override fun onPublisherTakeSnapshotResult(errorCode: Int, image: Bitmap?) {
        image?.let { ScreenCaptureUtils.upload(it, activity, PictureScanAction(activity)) }
    }
}
