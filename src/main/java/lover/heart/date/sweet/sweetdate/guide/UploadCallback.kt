/*
 * Waits until both the video and its cover have uploaded, then submits their URLs through
 * GirlEnterActivity.uploadToServer. Each success callback records its URL and sets its flag, and
 * whichever arrives second triggers the submission, so arrival order does not matter. When the
 * video path's selectedGiftIds entry is true, onProgress cancels both uploads and onFailure stays
 * silent.
 */
package lover.heart.date.sweet.sweetdate.guide

import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils

class UploadCallback(
    private var videoPath: String,
    private var imagePath: String,
    private var context: GirlEnterActivity,
    private var vWidth: Int,
    private var vHeight: Int,
    private var duration: Long,
    private var source: Int
) : app.screencapture.UploadManager.UploadListener {

    /**
     * For example, if the cover finishes first, imageUploaded is true and videoUploaded false, so
     * onCoverSuccess waits and onSuccess later submits with the stored imgUrl.
     */
    private var videoUploaded = false
    private var imageUploaded = false
    private var imgUrl = ""
    private var videoUrl = ""
    /**
     * Hides loading and shows a toast unless the upload was cancelled through selectedGiftIds, and
     * any error here is swallowed.
     */
    override fun onFailure(path: String?) {

        try {
            val it = CommonConfig.instance?.selectedGiftIds?.get(videoPath)
            if (it != true) {
                context.hideLoading()
                ToastUtils.instance?.show("Upload failed")
            }

        } catch (e: Throwable) {

        }
    }

    override fun onCoverSuccess(accessPath: String?) {
        Logger.i("upload", "onUploadVideoSucceed$accessPath")
        imageUploaded = true
        imgUrl = accessPath!!
        if (videoUploaded) {
            // The type is fixed at 2, and source == 2 becomes the requirePreview flag.
            context.uploadToServer(
                2,
                videoUrl,
                accessPath,
                vWidth,
                vHeight,
                duration,
                source == 2
            )
        }
    }

    override fun onSuccess(accessPath: String?) {
        Logger.i("upload", "onUploadVideoSucceed$accessPath")
        videoUploaded = true
        videoUrl = accessPath ?: ""
        if (imageUploaded) {
            context.uploadToServer(
                2,
                accessPath!!,
                imgUrl,
                vWidth,
                vHeight,
                duration,
                source == 2
            )
        }
    }

    override fun onProgress(uploadedSize: Long, totalSize: Long) {
        // Integer division logs 0 until the upload completes, e.g. 500/1000 is 0. An empty file
        // (totalSize 0) logs nothing.
        if (totalSize > 0) Logger.i("upload", "progress${uploadedSize / totalSize}")
        val it = CommonConfig.instance?.selectedGiftIds?.get(videoPath)
        if (it == true) {
            app.screencapture.UploadManager.instance?.cancelUpload(videoPath)
            app.screencapture.UploadManager.instance?.cancelUpload(imagePath)
        }
    }

}
