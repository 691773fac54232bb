/*
 * Receives the outcome of one ffmpeg transcode run and, on success, uploads the transcoded video
 * with the compressed cover image. ImageTranscodeListener picks this class when cover compression
 * succeeds. onFinish builds the output path from outputDir plus outputName and skips the upload
 * when the switches entry for videoPath is true. onError dismisses the loading dialog before it
 * logs and shows a toast.
 */
package com.example.other.author

import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File

class FfmpegUploadSubscriberAlt(
    private val outputDir: String,
    private val outputName: String,
    private val videoPath: String,
    private val fragment: UserFragment,
    private val file: File?,
    private val contentUri: String,
    private val width: String,
    private val height: String,
    private val duration: Long
) : RxFFmpegSubscriber() {

    override fun onFinish() {
        val output = outputDir + outputName
        if (CommonConfig.getInstance().switches[videoPath] ?: false) {
            return
        }
        fragment.uploadToAliYunWithImg(
            output,
            file?.path!!,
            contentUri,
            width.toInt(),
            height.toInt(),
            duration
        )
    }

    override fun onProgress(progress: Int, progressTime: Long) {
        Logger.d("TAG_FFMPEG", "progress$progress")
    }

    override fun onCancel() {
        Logger.d("TAG_FFMPEG", "onCancel")
    }

    override fun onError(message: String?) {
        fragment.hideLoading()
        Logger.d("TAG_FFMPEG", "onError$message")
        ToastUtils.show(message ?: "error")

    }

}
