/*
 * Waits for the cover image compression started in uploadVideo, then starts the ffmpeg transcode
 * of the video whatever the outcome. Both outcomes call transcodeVideoAndNext with the same output
 * path, outputDir plus outputName. They differ only in the subscriber and the file that later
 * becomes the cover path.
 */
package com.example.other.author

import com.example.config.Logger
import com.example.config.ToastUtils
import java.io.File
import compress.ChatEventDispatcher

class ImageTranscodeListener(
    private val fragment: UserFragment,
    private val videoPath: String,
    private val outputDir: String,
    private val outputName: String,
    private val contentUri: String,
    private val width: String,
    private val height: String,
    private val duration: Long,
    private val sourceFile: File
) : ChatEventDispatcher {

    /**
     * Success hands the compressed cover file to FfmpegUploadSubscriberAlt.
     */
    override fun onSuccess(file: File?) {
        Logger.d("transcode2:", "${file?.absolutePath}")
        fragment.transcodeVideoAndNext(
            videoPath = videoPath,
            transcodeVideoPath = outputDir + outputName,
            FfmpegUploadSubscriberAlt(outputDir, outputName, videoPath, fragment, file, contentUri, width, height, duration))
    }
    /**
     * Failure only shows a toast and still transcodes, passing sourceFile to
     * FfmpegUploadSubscriber as the cover file.
     */
    override fun onError(e: Throwable?) {
        e?.localizedMessage?.let { Logger.d("transcod2:", it) }
        ToastUtils.show("transcode img failed:${e?.localizedMessage}")
        fragment.transcodeVideoAndNext(
            videoPath = videoPath,
            transcodeVideoPath = outputDir + outputName,
            FfmpegUploadSubscriber(outputDir, outputName, videoPath, fragment, sourceFile, contentUri, width, height, duration))
    }

    override fun onStart() {
        ToastUtils.showIfEnabled("start transcode")
    }
}
