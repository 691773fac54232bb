/*
 * Shows a camera preview through ZegoEngineManager and records captured audio and video to a file
 * while a countdown runs, then returns the file's Uri as the activity result. The control button
 * toggles between startRecord and stopRecord. stopRecord also runs when the countdown ends, and it
 * then shows the ok and cancel buttons. The preview stops in onPause and restarts in onResume, and
 * onDestroy stops any recording still in progress.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.clickWithTrigger
import com.example.config.base.BaseActivity
import com.example.config.FileCacheDirs
import com.example.config.Logger
import com.example.config.ZegoEngineManager
import im.zego.zegoexpress.constants.ZegoDataRecordType
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoDataRecordConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import java.io.File
import lover.heart.date.sweet.sweetdate.R

class VideoRecordActivity : BaseActivity() {
    var filePath: String? = null


    companion object {
        private val TAG: String = "VideoRecordActivity"
    }

    var isStartRecord: Boolean = false
    var localCamera: ZegoCanvas? = null

    /**
     * Replaced in onCreate by the caller's limit, which defaults to 10 when the extra is absent.
     */
    var duration: Int = 12
    /**
     * Counts timer ticks since the last start, so the display shows duration minus elapsed
     * seconds.
     */
    var useCount = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.video.omeet.live.meet.R.layout.b9)

        // EXTRA_DURATION_LIMIT is in seconds, and startTimer multiplies it by 1000.
        duration = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        openCamera()
        findViewById<ImageView>(R.id.control_iv).clickWithTrigger {
            if (isStartRecord) {
                stopRecord()
            } else {
                startRecord()
            }
        }

        findViewById<ImageView>(R.id.ok_iv).clickWithTrigger {
            val intent = Intent()
            // ok_iv only becomes visible in stopRecord, which runs after startRecord has set
            // filePath.
            intent.data = Uri.parse(filePath)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Cancel only restores the buttons. The next recording writes a new timestamped file and
        // overwrites filePath.
        findViewById<ImageView>(R.id.cancel_iv).clickWithTrigger {
            findViewById<ImageView>(R.id.ok_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.cancel_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.control_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tip_tv).visibility = View.VISIBLE
        }
    }

    fun openCamera() {
        if (findViewById<SurfaceView>(R.id.chat_camera) == null) {
            return
        }
        findViewById<SurfaceView>(R.id.chat_camera).visibility = View.VISIBLE
        // The canvas is built once and reused each time onResume restarts the preview.
        if (localCamera == null) {
            localCamera = ZegoCanvas(findViewById<SurfaceView>(R.id.chat_camera)).also{
                it.viewMode = ZegoViewMode.ASPECT_FILL
            }
        }
        ZegoEngineManager.startPreview(localCamera)
    }

    fun startRecord() {
        isStartRecord = true
        findViewById<ImageView>(R.id.control_iv).setImageResource(com.video.omeet.live.meet.R.drawable.arv)
        findViewById<LinearLayout>(R.id.duration_ll).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tip_tv).visibility = View.GONE
        findViewById<TextView>(R.id.duration_tv).text = "${duration}"
        val config = ZegoDataRecordConfig().also {
            var fileName: String = System.currentTimeMillis().toString() + "_transcode.mp4"
            val fileDir: File = this.getExternalFilesDir(null) ?: this.getCacheDir()
            // The millisecond timestamp gives each recording a distinct file name in the VIDEO
            // directory.
            filePath = FileCacheDirs.getDirPath("VIDEO") + fileName
            it.filePath = filePath
            Logger.e(TAG, "filePath:${it.filePath}")
            it.recordType = ZegoDataRecordType.AUDIO_AND_VIDEO
        }
        val config1 = ZegoPublisherConfig().also {
            it.roomID = CommonConfig.getInstance().streamTitle
        }
        // Publishing starts before capture recording on the same MAIN channel. stopRecord and
        // onDestroy stop them in reverse order.
        ZegoEngineManager.getOrInitEngine()
            ?.startPublishingStream("", config1, ZegoPublishChannel.MAIN)
        ZegoEngineManager.getOrInitEngine()
            ?.startRecordingCapturedData(config, ZegoPublishChannel.MAIN)
        startTimer()
    }

    fun stopRecord() {
        isStartRecord = false
        findViewById<ImageView>(R.id.control_iv).setImageResource(com.video.omeet.live.meet.R.drawable.aru)
        findViewById<LinearLayout>(R.id.duration_ll).visibility = View.GONE
        stopTimer()
        findViewById<ImageView>(R.id.ok_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.cancel_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.control_iv).visibility = View.GONE
        ZegoEngineManager.getOrInitEngine()?.stopRecordingCapturedData(ZegoPublishChannel.MAIN)
        ZegoEngineManager.getOrInitEngine()?.stopPublishingStream()
    }

    var timeCountTimer: CountDownTimer? = null

    fun startTimer() {
        // The timer is created once, using the duration at the first start. Later starts reuse it.
        if (timeCountTimer == null) {
            // Example: with duration 10, the timer runs 10000 ms with a tick each second. The
            // first tick shows 00:10, the display then counts down, and onFinish stops the
            // recording automatically.
            timeCountTimer = object : CountDownTimer(duration.toLong() * 1000, 1000) {
                override fun onFinish() {
                    stopRecord()
                }

                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.duration_tv).text = String.format(
                        "00:%02d",
                        (duration - useCount)
                    )
                    useCount++
                }
            }
        }
        // Reset before each start so a second recording counts down from the full duration again.
        useCount = 0
        timeCountTimer?.start()
    }

    fun stopTimer() {
        timeCountTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        // Stops the engine without touching the UI, and only when a recording is still running.
        if (isStartRecord) {
            isStartRecord = false
            ZegoEngineManager.getOrInitEngine()?.stopRecordingCapturedData(ZegoPublishChannel.MAIN)
            ZegoEngineManager.getOrInitEngine()?.stopPublishingStream()
        }
    }

    fun stopCamera() {
        if (findViewById<SurfaceView>(R.id.chat_camera) == null) {
            return
        }
        findViewById<SurfaceView>(R.id.chat_camera).visibility = View.GONE
        // Hides the surface first so no stale frame stays visible while the preview stops.
        ZegoEngineManager.stopPreviewWithDelay(false)
    }


    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }
}
