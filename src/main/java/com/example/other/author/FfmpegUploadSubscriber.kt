/*
 * Receives the outcome of one ffmpeg transcode run and, on success, uploads the transcoded video
 * with its cover. The constructor stores everything uploadToAliYunWithImg needs. onFinish joins
 * outputDir and outputName into the output path. ImageTranscodeListener picks this class when
 * cover compression fails.
 */
package com.example.other.author

import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File

class FfmpegUploadSubscriber(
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
        // A true switches entry for the source video path skips the upload; a missing entry counts
        // as false.
        if (CommonConfig.getInstance().switches[videoPath] ?: false) {
            return
        }
        fragment.uploadToAliYunWithImg(
            output,
            file?.path!!,
            contentUri, width.toInt(),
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
        Logger.d("TAG_FFMPEG", "onError$message")
        ToastUtils.show(message ?: "error")
        // Errors end the flow, so the loading dialog opened by the picker is dismissed.
        fragment.hideLoading()
    }
}
