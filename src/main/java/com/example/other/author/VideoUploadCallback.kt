/*
 * Gathers the two results of one UploadManager.setPictures call, the cover upload and the video
 * upload. Once both have succeeded, in either order, it registers the video through uploadToServer
 * with type 2. Each success stores its cloud URL and done flag and then checks the other flag.
 * Width, height and duration come from the source video's metadata.
 */
package com.example.other.author

import app.screencapture.UploadManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils

class VideoUploadCallback constructor(private val fragment: UserFragment, private val width: Int, private val height: Int, private val duration: Long, private val videoPath: String) : UploadManager.UploadListener {

    private var videoUrl = ""
    private var coverUrl = ""
    /**
     * The flags make the order irrelevant. For example, if the video finishes first it is only
     * stored; when the cover finishes, videoDone is true and uploadToServer runs.
     */
    private var coverDone = false
    private var videoDone = false

    override fun onSuccess(cloudPath: String?) {
        Logger.d("upload", "onUploadVideoSucceed$cloudPath")
        videoDone = true
        videoUrl = cloudPath ?: ""
        if (coverDone) {
            fragment.uploadToServer(2, coverUrl, videoUrl, width, height, duration)
        }
    }

    override fun onFailure(error: String?) {
        // A true switches entry for this video suppresses the dismissal and the failure toast.
        if (CommonConfig.getInstance().switches[videoPath] ?: false) {
            return
        }
        fragment.hideLoading()
        ToastUtils.show("Save failed")
        Logger.d("upload", "onUploadFailed:$error")
    }


    override fun onCoverSuccess(cloudPath: String?) {
        Logger.d("upload", "onUploadVideoSucceed$cloudPath")
        coverDone = true
        coverUrl = cloudPath ?: ""
        if (videoDone) {
            fragment.uploadToServer(2, cloudPath!!, videoUrl, width, height, duration)
        }
    }

    override fun onProgress(progress: Long, total: Long) {
        // Logs the fraction done, for example 512 of 1024 gives 0.5.
        Logger.d("upload", "progress" + progress.toDouble() / total)
    }
}
