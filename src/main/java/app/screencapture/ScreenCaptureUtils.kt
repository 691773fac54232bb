/*
 * Saves a bitmap to a file on a background thread and uploads it, reporting the resulting URL or
 * null through a callback. The uploading flag and lastUploadTime are shared between upload and the
 * listener: upload sets the flag, the save failures and both listener outcomes clear it, and only
 * a successful upload with a URL restarts the cooldown.
 */
package app.screencapture

import android.content.Context
import android.graphics.Bitmap
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils

object ScreenCaptureUtils {
    val TAG = "ScreenCaptureUtils"
    var lastUploadTime: Long = 0
    var uploading = false

    fun upload(bitmap: Bitmap, context: Context, callBack: (String?) -> Unit) {
        // At most one upload every 5 seconds, and never two at once
        if (System.currentTimeMillis() - lastUploadTime < 5000L) {
            return
        }
        if (uploading) {
            return
        }

        uploading = true
        ThreadUtils.execute {
            saveAndUpload(bitmap, context, callBack)
        }
    }

    private fun saveAndUpload(bitmap: Bitmap, context: Context, callBack: (String?) -> Unit) {
        Logger.d(TAG, "saveImageToSD begin")
        var filePath: String?
        try {
            filePath = DirectoryUtil.saveBitmap(
                bitmap,
                DirectoryUtil.getDirectory(context, true),
                70
            )
        } catch (e: Exception) {
            callBack(null)
            uploading = false
            e.printStackTrace()
            filePath = null
            return
        }
        Logger.d(TAG, "saveImageToSD end")
        // A null or empty path counts as failure, so no upload is attempted.
        if (filePath == null || filePath.isEmpty()) {
            callBack(null)
            uploading = false
            return
        }

        UploadManager.getInstance().uploadFile("", filePath, object : UploadManager.UploadListener {
            override fun onStart(path: String?) {
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
            }

            override fun onSuccess(url: String?) {
                if (url != null) {
                    callBack(url)
                    uploading = false
                    // Only this branch restarts the cooldown; failures and null URLs let the next
                    // call through at once.
                    lastUploadTime = System.currentTimeMillis()
                } else {
                    callBack(null)
                    uploading = false
                }
                Logger.d(TAG, "onUploadVideoSucceed$url")
            }

            override fun onFailure(error: String?) {
                ToastUtils.show("set icon failed $error")
                Logger.d(TAG, "set icon failed $error")
                callBack(null)
                uploading = false
            }
        })
    }
}
