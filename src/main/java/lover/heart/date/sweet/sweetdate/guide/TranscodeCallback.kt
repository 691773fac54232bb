/*
 * Takes the result of compressing a video's cover image and continues the upload through
 * GirlEnterActivity.uploadToAliYunWithImg. On success the compressed file is uploaded, and on
 * error the uncompressed thumbPath is uploaded instead, so a failed compression still lets the
 * upload go on. Neither path uploads when the video's selectedGiftIds entry is true.
 */
package lover.heart.date.sweet.sweetdate.guide

import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import compress.ChatEventDispatcher
import java.io.File

class TranscodeCallback(
    private var path: String,
    private var activity: GirlEnterActivity,
    private var contentPath: String,
    private var width: String,
    private var height: String,
    private var duration: Long,
    private var source: Int,
    private var thumbPath: String
) : ChatEventDispatcher {

    override fun onStart() {
        ToastUtils.instance?.showIfEnabled("start transcode")
    }

    override fun onSuccess(destination: File?) {
        Logger.i(GirlEnterActivity.TAG,"${destination?.absolutePath}")
        // A missing entry counts as not cancelled.
        val it = CommonConfig.instance?.selectedGiftIds?.get(path)
        if (it != true) activity.uploadToAliYunWithImg(
            path,
            destination!!.path,
            contentPath,
            width.toInt(),
            height.toInt(),
            duration,
            source
        )
    }

    override fun onError(e: Throwable?) {
        Logger.i("transcod2:", "${e?.localizedMessage}")
        ToastUtils.instance?.show("transcode img failed:${e?.localizedMessage}")
        val it = CommonConfig.instance?.selectedGiftIds?.get(path)
        if (it != true) activity.uploadToAliYunWithImg(
            path,
            thumbPath,
            contentPath,
            width.toInt(),
            height.toInt(),
            duration,
            source
        )
    }

}
