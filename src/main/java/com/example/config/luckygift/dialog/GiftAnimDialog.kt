/*
 * Plays a full-screen gift animation from an MP4 file in a cache directory, then tells a listener
 * and closes itself. onCreate builds the file name and makes the file available, either by copying
 * a bundled asset or by downloading the gift that matches the type. onViewCreated marks the view
 * as ready. Whichever of these two finishes last calls init, which sets up the AnimView and its
 * listener and starts playback on a worker thread. The complete and failed callbacks both post
 * through ThreadUtils to notify the listener and dismiss the dialog while the activity is still
 * alive.
 */
package com.example.config.luckygift.dialog

import android.os.Bundle
import android.view.View
import app.constants.LuckyGiftNames
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.FileCacheDirs
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.gift.GiftModel
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

class GiftAnimDialog : BaseDialogFragment() {

    companion object {
        /**
         * Arguments key under which newInstance stores the animation type, which onCreate reads
         * back.
         */
        const val ANIM_TYPE = "ANIM_TYPE"

        @JvmStatic
        fun newInstance(animType: String): GiftAnimDialog {
            val dialog = GiftAnimDialog()
            val bundle = Bundle().apply {
                putString(ANIM_TYPE, animType)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    // Mp4 文件根目录
    private val dir by lazy { FileCacheDirs.getDirPath("GIFMP4") }
    /**
     * Name of the MP4 inside dir, set in onCreate; init plays it and onFailed deletes it.
     */
    private var fileName = ""
    /**
     * Set true by the copy or download callback once the file is in place; together with
     * isViewCreated and isInit it decides when init may run.
     */
    private var isCopy = false
    private var isViewCreated = false
    /**
     * Guards init so it runs only once, even though both onViewCreated and the load callback can
     * reach it.
     */
    private var isInit = false
    private var listener: AnimCompleteListener? = null

    override fun getLayoutResId(): Int = R.layout.layout_gift_anim

    override fun getIntentData(bundle: Bundle) {
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animType = arguments?.getString(ANIM_TYPE) ?: ""

        // The name joins the type with the user key, so type X and key 7 give "X7"; the three
        // special types put "In" between them, giving "XIn7".
        fileName = "$animType${CommonConfig.getInstance().userKey}"
        // 特殊礼物
        if (animType == LuckyGiftNames.typeA || animType == LuckyGiftNames.typeB || animType == LuckyGiftNames.typeC) {
            fileName = "${animType}In${CommonConfig.getInstance().userKey}"
        }
        // Loading starts before the view exists, so the file may be ready first; in that case init
        // waits for onViewCreated.
        loadAnimFile(fileName)
    }

    /**
     * Stays null until onCreate reads it, and becomes an empty string when the argument is absent.
     */
    private var animType: String? = null
    /**
     * Runs only when the view exists and the file is ready; it configures the player once and then
     * starts playback.
     */
    private fun init() {
        // The three special types get a fixed 360 by 380 dp player instead of the size from the
        // layout.
        if (animType == LuckyGiftNames.typeA || animType == LuckyGiftNames.typeB || animType == LuckyGiftNames.typeC) {
            val animView = requireView().findViewById<AnimView>(R.id.anim_view)
            val layoutParams = animView?.layoutParams
            layoutParams?.width = DensityUtils.dp2px(360f)
            layoutParams?.height = DensityUtils.dp2px(380f)
            requireView().findViewById<AnimView>(R.id.anim_view)?.layoutParams = layoutParams
        }


        requireView().findViewById<AnimView>(R.id.anim_view)?.setMute(true)
        requireView().findViewById<AnimView>(R.id.anim_view)?.setScaleType(ScaleType.FIT_XY)

        requireView().findViewById<AnimView>(R.id.anim_view)?.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {

            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

            }

            // Posts through ThreadUtils before touching the listener and the dialog, and dismisses
            // only while the activity is neither finishing nor destroyed.
            override fun onVideoComplete() {
                ThreadUtils.post {
                    listener?.onComplete()

                    if (activity?.isDestroyed == false
                        && activity?.isFinishing == false
                    ) {
                        dismissAllowingStateLoss()
                    }
                }
            }

            override fun onVideoDestroy() {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                Logger.d("GiftAnimDialog", errorMsg)
                // 动效播放失败，删除动效文件
                MediaFileManager.deleteFile("$dir/$fileName")
                ThreadUtils.post {
                    listener?.onComplete()

                    if (activity?.isDestroyed == false
                        && activity?.isFinishing == false
                    ) {
                        dismissAllowingStateLoss()
                    }
                }
            }

        })
        // Set before play, so a later load callback or onViewCreated does not run setup again.
        isInit = true
        play(fileName)
    }

    /**
     * 加载动效播放文件，下载或从本地拷贝
     */
    private fun loadAnimFile(fileName: String?) {
        // An empty name or a fragment without a context stops here, which leaves isCopy false so
        // init never runs.
        if (fileName.isNullOrEmpty()) return
        val context = context ?: return
        // A bundled asset with this exact name is copied into dir; otherwise the gift matching
        // animType is downloaded to dir/fileName.
        if (MediaFileManager.assetExists(context, fileName)) {
            MediaFileManager.copyAssetFiles(context, dir, arrayOf(fileName)) {
                isCopy = true
                ThreadUtils.post {
                    if (isViewCreated && !isInit && isCopy) {
                        init()
                    }
                }
            }
        } else {
            val url = animType
            var gift: GiftModel? = null
            if (url != null) {
                gift = GiftImageLoader.findGiftByName(url)
            }
            // When no gift matches, nothing is loaded, init never runs and the dialog stays open
            // with no animation.
            if (gift != null) {
                gift.MP4Locacl = "$dir/$fileName"
                MediaFileManager.downloadGiftAnimations(context, arrayListOf(gift)) {
                    isCopy = true
                    ThreadUtils.post {
                        if (isViewCreated && !isInit && isCopy) {
                            init()
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放动效（在子线程中执行）
     */
    private fun play(fileName: String) {
        // Reads from the same dir/fileName path that the load step wrote to.
        Thread {
            val file = File("$dir/$fileName")
            requireView().findViewById<AnimView>(R.id.anim_view)?.startPlay(file)
        }.start()
    }

    /**
     * Width -1 is the value Android uses for MATCH_PARENT; the height is the full screen height.
     */
    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int =
        DensityUtils.getScreenHeight(ActivityViewManager.getAppContext())

    override fun getDialogAlpha(): Float {
        return 0f
    }


    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment pauses; nothing here restarts it on resume.
        requireView().findViewById<AnimView>(R.id.anim_view)?.stopPlay()
    }

    override fun onDestroyView() {
        // Cleared so that a load callback arriving after the view is gone does not call init.
        isViewCreated = false
        super.onDestroyView()
    }

    // The view is already gone here (onDestroyView came first), so it is looked up only if still there.
    override fun onDestroy() {
        view?.findViewById<AnimView>(R.id.anim_view)?.stopPlay()
        view?.findViewById<AnimView>(R.id.anim_view)?.setAnimListener(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        if (!isInit && isCopy) {
            init()
        }

    }

    /**
     * A null argument is ignored, so an existing listener is kept rather than cleared.
     */
    fun setListener(listener: AnimCompleteListener?) {
        listener?.let {
            this.listener = listener
        }
    }

    interface AnimCompleteListener {
        fun onComplete()
    }
}
