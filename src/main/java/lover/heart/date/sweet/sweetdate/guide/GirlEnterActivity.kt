/*
 * Runs a guide step in which the user records a selfie video, which is then uploaded and sent for
 * audit. Tapping the video image or the continue button leads through permissions to
 * VideoRecordActivity. onActivityResult checks the clip length and hands it to uploadVideo, which
 * reads a frame and metadata and compresses a cover through TranscodeCallback. The chain then runs
 * uploadToAliYunWithImg, UploadCallback and uploadToServer. A successful audit sets
 * videoUploadSuccessed, which showGirlEndPopu needs before the guide can end, and all three
 * classes read the video path's selectedGiftIds entry.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.DensityUtils
import com.example.config.FilePathUtil
import com.example.config.ImageUrl
import com.example.config.ImageLoader
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.CoverExtractor
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.BaseActivity
import com.brasabex.video.live.live.LanguageAdapter

import activityresult.ActivityResultHelper

import api.ApiManager

import app.constants.PrefKeys
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R


import compress.ChatEventHandler

import pickerbuilder.OptionsPickerBuilder

import pickerview.OptionsPicker

import popup.PopupDialog

@StabilityInferred(parameters = 0)
class GirlEnterActivity : BaseActivity() {

    /**
     * Set only after an audit request succeeds, and checked by showGirlEndPopu so the guide cannot
     * be completed before a video has gone through.
     */
    var videoUploadSuccessed: Boolean = false
    /**
     * Built on the first showLanguagePopu call and reused afterwards.
     */
    var languagePopup: PopupDialog? = null
    /**
     * Holds the audit request so onDestroy can dispose it before its callbacks touch views of a
     * destroyed activity.
     */
    private var auditDisposable: Disposable? = null

    /**
     * Opens the system camera with a 10 second limit, the quality extra set to 1 and camera-facing
     * extras, adding two more facing keys on API 22 and above. It starts only when some activity
     * resolves the intent, and any thrown error becomes a toast.
     */
    private fun dispatchTakeVideoIntent() {
        try {
            var intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            if (android.os.Build.VERSION.SDK_INT >= 22) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            }

            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE)
            }
        } catch (e: Throwable) {
            ToastUtils.instance?.show("Open camera failed")
        }

    }

    /**
     * RxPermissions emits true only when every requested permission is granted, and only then does
     * VideoRecordActivity open under REQUEST_VIDEO_CAPTURE, so its result arrives in
     * onActivityResult. A denial counts the launch and shows a toast, and a stream error is only
     * printed.
     */
    private fun fetchVideo() {

        val rxPermission = RxPermissions(this)
        var requiredPermissions: Array<String> = SystemUtil.getRequiredPermissions()
        rxPermission.request(*requiredPermissions).subscribe({ granted: Boolean? ->
            if (granted == true) {
                var intent = Intent(this, VideoRecordActivity::class.java)
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE)
            } else {
                SystemUtil.countLaunchAndPrompt(this)
                ToastUtils.instance?.show("We need Camera&Audio permission")
            }
        }, { e: Throwable ->
            e.printStackTrace()

        })


    }

    /**
     * Both video views start recording, the second panel's back arrow returns to the first panel,
     * and the country row and its label both open the country picker. Safe calls mean a view
     * absent from the layout simply gets no handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(com.video.omeet.live.meet.R.layout.aa)

        findViewById<ImageView>(R.id.video_enter_iv)?.let {
            ViewClickUtils.setDebounceClick(it) {
                fetchVideo()
            }
        }
        findViewById<TextView>(R.id.continue_enter1_tv)?.let {
            ViewClickUtils.setDebounceClick(it) {
                fetchVideo()

            }
        }
        findViewById<ImageView>(R.id.enter1_back)?.let {
            ViewClickUtils.setDebounceClick(it) {
                finish()
            }
        }
        findViewById<ImageView>(R.id.enter2_back)?.let {
            ViewClickUtils.setDebounceClick(it) {
                findViewById<ConstraintLayout>(R.id.enter_cl1)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.enter_cl2)?.visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.ok_enter2_tv)?.let {
            ViewClickUtils.setDebounceClick(it) {
                showGirlEndPopu()

            }
        }
        findViewById<LinearLayout>(R.id.country_enter2_ll)?.let {
            ViewClickUtils.setDebounceClick(it) {
                showCountryChoose()
            }
        }
        findViewById<TextView>(R.id.country_enter2_tv)?.let {
            ViewClickUtils.setDebounceClick(it) {
                showCountryChoose()
            }
        }
    }

    /**
     * Both are created on first use and reused, so loadingDialog keeps the message it was first
     * built with.
     */
    var optionsPopu: OptionsPicker<String>? = null
    var loadingDialog: Dialog? = null

    /**
     * The picker is built once, and its callback maps the first-column index into names, e.g.
     * index 3 writes USA into the country label.
     */
    private fun showCountryChoose() {

        if (optionsPopu == null) {
            val names = listOf(
                "India",
                "Saudi Arabia",
                "Malaysia",
                "USA",
                "Ghana",
                "UAE",
                "Indonesia",
                "Others"
            )
            val options = OptionsPickerBuilder(
                this
            ) { options1: Int, option2: Int, options3: Int, v: View? ->
                val name = names[options1]
                findViewById<TextView>(R.id.country_enter2_tv)?.text = name
            }.build<String>()
            optionsPopu = options

            optionsPopu?.setPicker(names)
        }

        optionsPopu?.show()

    }

    /**
     * Shows a language list anchored to the country label, and picking an entry writes it into
     * that same label and dismisses the popup. The popup, adapter and list are created once.
     */
    private fun showLanguagePopu() {
        if (languagePopup == null) {
            val rootView = LayoutInflater.from(this)
                .inflate(com.video.omeet.live.meet.R.layout.rj, null)

            val recyclerView = rootView.findViewById<RecyclerView>(com.video.omeet.live.meet.R.id.adl)
            recyclerView?.layoutManager = LinearLayoutManager(this)

            val adapter = LanguageAdapter(object : LanguageAdapter.LanguageSelectListener {
                override fun onLanguageSelected(language: String) {
                    findViewById<TextView>(R.id.country_enter2_tv).text =  language

                    languagePopup?.dismiss()
                }
            })

            recyclerView?.adapter = adapter

            languagePopup = PopupDialog.create(this, -1, -1)
                .setAnimationStyle(0)
                .setContentView(rootView)
                .setOutsideTouchable(true)
                .setDimAmount(0.6f)
                .setClippingEnabled(false)
                .setGravity(4)
                .setOnDismissListener {

                }

            // This view in the popup layout works as a close button.
            rootView.findViewById<View>(com.video.omeet.live.meet.R.id.n2)?.let {
                ViewClickUtils.setDebounceClick(it) {
                    languagePopup?.dismiss()
                }
            }
        }
        languagePopup?.showAt(findViewById<TextView>(R.id.country_enter2_tv))
    }

    /**
     * Refuses with a toast until an audit upload has succeeded, and does nothing while the
     * activity is finishing or destroyed, because a dialog cannot be shown then. Both dialog
     * actions finish and store the guide-done flag, so either choice marks the guide complete.
     */
    fun showGirlEndPopu() {

        if (!videoUploadSuccessed) {
            ToastUtils.instance?.show("Please record a video first")
            return
        }
        if (isFinishing || isDestroyed) {
            return
        }

        PopuWindowsHint.showEndDialog(this, {
            finish()
            PreferenceStore.instance?.putBoolean2(PrefKeys.PreferenceKeyNames.getGirlGuideDoneKey(), true)
        }, {
            finish()
            PreferenceStore.instance?.putBoolean2(PrefKeys.PreferenceKeyNames.getGirlGuideDoneKey(), true)
        })?.showAt(window.decorView)

    }

    /**
     * Disposes the pending audit request and releases the UploadManager instance that
     * uploadToAliYunWithImg uses.
     */
    override fun onDestroy() {
        super.onDestroy()
        auditDisposable?.dispose()

        UploadManager.instance?.release()
    }

    /**
     * Any exception from dismiss is swallowed, so every failure path in the upload chain can call
     * this without checks.
     */
    internal fun hideLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * Uploads the video and its cover together, and UploadCallback gathers both resulting URLs
     * before calling uploadToServer.
     */
    internal fun uploadToAliYunWithImg(
        videoPath: String,
        imagePath: String,
        contentPath: String,
        width: Int,
        height: Int,
        duration: Long,
        source: Int
    ) {
        UploadManager.instance?.setPictures(
            videoPath,
            imagePath,
            UploadCallback(
                videoPath,
                imagePath,
                this,
                width,
                height,
                duration,
                source
            )
        )
    }

    /**
     * The dialog is created only on the first call, so msg takes effect only then, and later calls
     * show the same dialog again.
     */
    fun showLoading(msg: String) {

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this, msg, false)
        }
        loadingDialog!!.show()


    }

    /**
     * When the second panel is visible, back returns to the first panel instead of leaving, in the
     * same way as the enter2_back button.
     */
    override fun onBackPressed() {
        if (findViewById<ConstraintLayout>(R.id.enter_cl2)?.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.enter_cl1)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.enter_cl2)?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sends the two stored URLs to the audit endpoint on an IO thread and handles the reply on the
     * main thread.
     */
    internal fun uploadToServer(
        type: Int,
        videoUrl: String,
        imgUrl: String,
        vWidth: Int,
        vHeight: Int,
        duration: Long,
        requirePreview: Boolean
    ) {
        Logger.d(TAG, "videoUrl:$videoUrl  imgUrl:$imgUrl")

        auditDisposable = ApiManager.getApi().uploadAuditInfo(imgUrl, videoUrl)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Logger.d(TAG, "uploadAuditInfo successed")
                // Set on any successful response, even when the body's code is not 0.
                videoUploadSuccessed = true
                hideLoading()
                val requestOptions = RequestOptions()
                    .placeholder(com.video.omeet.live.meet.R.drawable.ar_) // 设置占位符

                // Replaces the record image with the uploaded cover, center-cropped with 10 dp
                // rounded corners.
                ImageLoader.with(App.instance)
                    .load(ImageUrl(imgUrl))
                    .transform(
                        CenterCrop(),
                        RoundedCorners(DensityUtils.dp2px(10.0f))
                    )
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.video_enter_iv))

                // Code 0 goes straight to the end dialog, and other codes show the server message
                // when there is one.
                if (it.code == 0) {
                    showGirlEndPopu()
                } else {
                    it.msg?.let { msg ->

                        var popu = PopuWindowsHint.showHintPopup(this,
                            msg,
                            action = object : () -> Unit {
                                override fun invoke() {
                                }
                            },
                            action2 = {
                                if (it.code == 10001) {
                                    // Code 10001 closes the activity when the user takes the
                                    // second action of the hint.
                                    finish()
                                }
                            },
                            true,
                            false,
                            resources.getString(com.video.omeet.live.meet.R.string.s5)
                        )
                        window.decorView?.let { it1 -> popu.showAt(it1) }
                    }

                    // Code 10001 also sets the region to male and stores forever_male as the
                    // gender value, whether or not a message was shown.
                    if (it.code == 10001) {
                        CommonConfig.instance?.setRegion("male")
                        PreferenceStore.instance?.putString2(
                            PrefKeys.ConfigKeyHolder.PrefKeyHolder.getGenderKey(),
                            "forever_male"
                        )

                    }

                }

            }, {

                // A failed request leaves videoUploadSuccessed unchanged, so the user can record
                // and upload again.
                Logger.e(TAG, "uploadAuditInfo failed", it)
                ToastUtils.instance?.show("upload failed")
                hideLoading()
            })

    }

    /**
     * Runs on ThreadUtils. It reads the first frame, width, height and duration of the local file,
     * saves the frame as a cover, compresses the cover and passes everything to TranscodeCallback.
     * link is the file path and contentPath is the intent's data string, carried through
     * unchanged.
     */
    private fun uploadVideo(link: String, contentPath: String, source: Int) {

        val file = File(link)
        if (!file.exists()) {
            hideLoading()
            ToastUtils.instance?.show("File doesn't exit")
            return
        }

        // Marks this video path as not cancelled; TranscodeCallback and UploadCallback read this
        // entry and stop uploading when it is true.
        CommonConfig.instance?.selectedGiftIds?.put(link, false)
        ThreadUtils.execute {

            // Keeps only non-empty paths with no .gif anywhere, ignoring case, e.g. cover.GIF is
            // filtered out.
            fun isNotGif(src: String?): Boolean {
                return !src.isNullOrEmpty() && !src.lowercase(Locale.getDefault()).contains(".gif")
            }

            var width = ""
            var height = ""
            var duration = 0L
            var retriever = MediaMetadataRetriever()
            var bitmap: Bitmap? = null
            var thumbPath = ""
            try {
                retriever.setDataSource(link)
                Logger.i(TAG, "path:$link")
                bitmap = retriever.getFrameAtTime()
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                // Metadata duration is in milliseconds and integer division gives whole seconds,
                // e.g. 12345 becomes 12, while a missing value gives 0.
                duration = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L)/1000
                Logger.i(TAG, "$width,$height,$duration")
            } catch (e: Throwable) {

            } finally {
                // The release runs whatever happened above, and its own errors are ignored.
                try {
                    retriever.release()
                } catch (e: Throwable) {
                }
            }

            // With no frame there is no cover, so the upload stops here and the loading dialog is
            // removed.
            if (bitmap != null) {
                // saveCover passes the saved thumbnail path to the first lambda, or an error to
                // the second.
                CoverExtractor.saveCover(
                    bitmap,
                    { thumb, time ->
                        thumbPath = thumb
                        // The compressed cover goes into DirectoryUtil's directory, and the
                        // original thumb path is kept in thumbPath so TranscodeCallback can fall
                        // back to it.
                        val path = DirectoryUtil.getDirectory(
                            ActivityViewManager.instance?.getAppContext(),
                            true
                        ) + File.separator

                        val appCtx =
                            ActivityViewManager.instance?.getAppContext()
                        DirectoryUtil.getDirectory(appCtx, true)
                        ChatEventHandler.get(this)
                            .load(thumb)
                            .setQuality(100)
                            .setTargetDir(path)
                            .filter {
                                isNotGif(it)
                            }
                            .setListener(
                                TranscodeCallback(
                                    link,
                                    this,
                                    contentPath,
                                    width,
                                    height,
                                    duration,
                                    source,
                                    thumbPath
                                )
                            ).launch()
                    },
                    {
                        ToastUtils.instance?.show("get cover failed:$it")
                        hideLoading()
                    })
                bitmap.recycle()
            } else {
                ToastUtils.instance?.show("get cover failed")
                hideLoading()
            }
        }
    }

    /**
     * Request code shared by both capture launchers and checked in onActivityResult.
     */
    val REQUEST_VIDEO_CAPTURE = 122
    /**
     * Only RESULT_OK results that carry an Intent are handled, so a cancelled recording leaves the
     * screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d(TAG, "requestCode:$requestCode")
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                ActivityResultHelper.handle(it)
                if (requestCode == REQUEST_VIDEO_CAPTURE) {

                    try {
                        var path =
                            if ("${it.data}".startsWith("content://")) FilePathUtil.getPathFromUri(
                                this,
                                it.data
                            ) else "${it.data}"

                        // Recordings shorter than 5 seconds are rejected; unreadable metadata is ignored
                        var retriever = MediaMetadataRetriever().apply {
                            try {
                                setDataSource(path)
                                // For example, 4500 ms gives 4 and is rejected, while 5000 ms
                                // gives 5 and is accepted. Because apply is inline, the return
                                // leaves onActivityResult, and the finally block still releases
                                // the retriever.
                                val duration = this.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
                                if (duration <5){
                                    ToastUtils.instance?.showLong("Please record again and turn on the front camera and record at least 5 seconds Selfie Video")
                                    return
                                }
                            } catch (e: Throwable) {
                            } finally {
                                try {
                                    release()
                                } catch (e: Throwable) {
                                }
                            }
                        }

                        // Loading stays on screen through the whole background chain until a
                        // failure path or the audit reply calls hideLoading.
                        showLoading("")
                        // Source 2 marks a recording from this screen, and UploadCallback turns
                        // source == 2 into the preview flag.
                        it.dataString?.let { it1 -> uploadVideo(path ?: "", it1, 2) }
                        Logger.i("record:", "data:${it.dataString}")

                    } catch (e: Throwable) {
                        // Any error while preparing the clip dismisses loading and asks the user
                        // for another file.
                        hideLoading()
                        ToastUtils.instance?.show("Wrong data, please try another media")
                        e.printStackTrace()
                    }

                }

            }
        }

    }

    companion object {
        /**
         * Log tag that TranscodeCallback also uses.
         */
        val TAG = "GirlEnterActivity"
    }
}
