/*
 * Shows a live chat start page that either offers a camera preview or, while a cached future
 * timestamp is set, a free-end lockout with a countdown. Entry to the page goes through openLive,
 * reached from onResume, visibility changes, RxBus events and the countdown's end via hideFreeEnd.
 * Two flags gate it: isResume is true only between onResume and onPause, and isVisibleChangeStop
 * records the last visibility the pager reported. openLive picks between showFreeEnd, which
 * inflates the lockout stub and starts FreeEndCountDownTimer, and the preview path, which opens
 * the camera only when permissions are already held. Tapping the container logs an event and
 * either starts LiveActivityMatchX or opens a popup that requests permissions.
 */
package com.brasabex.video.live

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.ZegoEngineManager
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.Logger
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.live.LiveActivityMatchX
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import popup.PopupDialog
import org.json.JSONException
import org.json.JSONObject

class LiveChatStartFragment : BaseViewPagerFragment() {

    private val TAG = "LiveChatStartFragment"
    /**
     * Starts true, so nothing opens the preview or leaves the lockout until
     * onFragmentVisibleChange reports the page visible; hideFreeEnd, onResume and engineDestroyed
     * all read it.
     */
    private var isVisibleChangeStop = true

    /**
     * These lockout views stay null until showFreeEnd inflates vs_end, so every use goes through a
     * safe call.
     */
    private var tv_free_reset: TextView? = null
    private var iv_image: ImageView? = null
    private var tv_desc: TextView? = null
    /**
     * Internal so FreeEndCountDownTimer can write each tick into it.
     */
    internal var tv_free_count_down: TextView? = null
    private var tv_buy_vip: TextView? = null
    private var cl_free_end_root: ConstraintLayout? = null
    private var vsEndView: View? = null
    /**
     * At most one countdown runs, because freeEndTimerStart cancels the previous one.
     * FreeEndCountDownTimer sets this back to null when it finishes.
     */
    internal var freeEndTimer: CountDownTimer? = null

    /**
     * On an UPDATE_VIP bus event, resets the last request time to 0 and tries to leave the
     * lockout. If the cached timestamp is still in the future, openLive inside hideFreeEnd shows
     * the lockout again.
     */
    @Subscribe(tags = [Tag("UPDATE_VIP")], thread = EventThread.MAIN_THREAD)
    fun updateVip(msg: String) {
        CommonConfig.getInstance().setLastRequestTime(0)
        hideFreeEnd()
    }

    /**
     * Only checks and never requests: it returns true below API 23, asks SystemUtil on newer
     * versions, and returns false when the fragment has no context.
     */
    private fun checkOrRequestPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return  context?.let { SystemUtil.hasPermissions(it) } ?: false
        } else {
            return true
        }
    }

    /**
     * The duration becomes the CountDownTimer's total time, with ticks every 1000 ms. Cancelling
     * first keeps an older timer from finishing later and calling hideFreeEnd.
     */
    private fun freeEndTimerStart(duration: Long) {
        freeEndTimer?.cancel()
        freeEndTimer = FreeEndCountDownTimer(duration, this)
        freeEndTimer?.start()
    }

    /**
     * Acts only while resumed and last reported visible. It swaps the lockout for the container,
     * then openLive decides again from the cached timestamp.
     */
    internal fun hideFreeEnd() {

        if (isResume) {
            if (isVisibleChangeStop) {
                return
            }
            cl_free_end_root?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.container)?.visibility =
                View.VISIBLE
            openLive()
        }
    }

    /**
     * The stub replaces itself in the layout when inflated, so vs_end is inflated once per view
     * and later calls reuse the views cached from vsEndView.
     */
    private fun showFreeEnd() {
        if (vsEndView == null) {
            val vsEndView = requireView().findViewById<ViewStub>(R.id.vs_end)
            this.vsEndView = vsEndView?.inflate()

            cl_free_end_root = this.vsEndView?.findViewById(com.example.match.R.id.cl_free_end_root)
            tv_free_reset = this.vsEndView?.findViewById(com.example.match.R.id.tv_free_reset)
            iv_image = this.vsEndView?.findViewById(com.example.match.R.id.iv_image)
            tv_desc = this.vsEndView?.findViewById(com.example.match.R.id.tv_desc)
            tv_free_count_down = this.vsEndView?.findViewById(com.example.match.R.id.tv_free_count_down)
            tv_buy_vip = this.vsEndView?.findViewById(com.example.match.R.id.tv_buy_vip)
        }
        val timestamp = CommonConfig.getInstance().getCachedTimestamp()
        // Example: a timestamp 90000 ms ahead shows the reset text, image and description and
        // starts a 90000 ms countdown. A past timestamp hides the reset text, the countdown and
        // the buy button.
        if (timestamp > System.currentTimeMillis()) {
            tv_free_reset?.visibility = View.VISIBLE
            tv_free_count_down?.visibility = View.VISIBLE
            tv_buy_vip?.visibility = View.VISIBLE

            tv_free_reset?.text = Html.fromHtml(
                resources.getString(
                    com.example.match.R.string.fragment_video_chat_free_end_reset_desc,
                    "<font color='#FF4444'>" + TimeFormatter.formatTime(timestamp) + "</font>"
                )
            )
            iv_image?.setImageResource(R.drawable.video_chat_free_end_image)
            tv_desc?.text = resources.getString(com.example.match.R.string.fragment_video_chat_free_end_desc)

            // The clock is read again after the check above, so it may have passed the timestamp
            // in between. A non-positive duration hides the countdown instead of starting a timer.
            val duration = timestamp - System.currentTimeMillis()
            if (duration > 0) {
                tv_free_count_down?.visibility = View.VISIBLE
                freeEndTimerStart(duration)
            } else {
                tv_free_count_down?.visibility = View.INVISIBLE
            }
        } else {
            tv_free_reset?.visibility = View.INVISIBLE
            tv_free_count_down?.visibility = View.INVISIBLE
            tv_buy_vip?.visibility = View.INVISIBLE
        }
        // Overrides the buy-button visibility set above whatever the timestamp: the button is
        // hidden while isWithinExpiry is true and shown otherwise.
        if (CommonConfig.getInstance().isWithinExpiry()) {
            tv_buy_vip?.visibility = View.INVISIBLE
        } else {
            tv_buy_vip?.visibility = View.VISIBLE
        }
        cl_free_end_root?.visibility = View.VISIBLE
        // The listener is attached on every call. Missing activity strings fall back to empty
        // text.
        tv_buy_vip?.let {
            ViewClickUtils.setClickListener(it) {
                activity?.let {
                    ViewUtils.showBuyVipPopup(
                        it, PAGE,
                        activity?.getString(R.string.video_chat_become_vip) ?: "",
                        activity?.getString(R.string.fragment_swipe_card_become_vip) ?: ""
                    )
                }
            }
        }
        // The lockout and the live container are shown one at a time. hideFreeEnd and openLive
        // reverse this.
        requireView().findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    /**
     * Visibility changes while paused are ignored and leave the flag unchanged. onResume then uses
     * the last recorded value to decide whether to reopen.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isResume) {
            if (isVisible) {
                openLive()
                isVisibleChangeStop = false
            } else {
                stopCamera()
                isVisibleChangeStop = true
            }
        }
    }

    /**
     * newInstance passes an empty Bundle, so both stay null unless other arguments are supplied.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_chat_start, container, false)
    }

    /**
     * Cancels the countdown so it cannot tick into views or call hideFreeEnd after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        freeEndTimer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views cached from this layout belong to it alone, so they are rebuilt for the next view.
        vsEndView = null
        localCamera = null
    }

    /**
     * Returns early when the layout has no chat_camera. The aspect-fill canvas wraps that
     * TextureView and is built once per view, then reused by ZegoEngineManager.startPreview.
     */
    fun openCamera() {

        if (this.requireView().findViewById<TextureView>(R.id.chat_camera) == null) {
            return
        }
        this.requireView().findViewById<TextureView>(R.id.chat_camera)?.visibility = View.VISIBLE
        if (localCamera == null) {
            localCamera = ZegoCanvas(this.requireView().findViewById<TextureView>(R.id.chat_camera)).apply {
                viewMode  = (ZegoViewMode.ASPECT_FILL)
            }
        }
        ZegoEngineManager.startPreview(localCamera)

        this.requireView().findViewById<AppCompatTextView>(R.id.chat_tip1)?.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * A cached timestamp in the future routes to showFreeEnd. Otherwise the lockout hides, the
     * container shows, the connecting animation loops, and the camera opens only if permissions
     * are already held. This path never asks for permissions.
     */
    fun openLive() {
        if (CommonConfig.getInstance().getCachedTimestamp() > System.currentTimeMillis()) {
            showFreeEnd()
        } else {
            cl_free_end_root?.visibility = View.GONE
            val container = requireView().findViewById<ConstraintLayout>(R.id.container)
            container?.visibility = View.VISIBLE

            requireView().findViewById<LottieAnimationView>(R.id.connecting)?.playAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.connecting)?.repeatCount =
                LottieDrawable.INFINITE
            Logger.d(TAG2, "openLive: ")
            hasPermission = checkOrRequestPermission()
            if (hasPermission) {
                openCamera()
            }
        }
    }

    /**
     * Built once and reused, so later calls only show the same popup again.
     */
    var requestPermissionPopu: PopupDialog? = null

    /**
     * Builds a full-screen popup on first use with outside touches disabled. tip3 requests
     * permissions and tip4 dismisses it. Each call shows the popup centered over the container.
     */
    fun showRequestPermission() {
        if (requestPermissionPopu == null && context != null) {
            requestPermissionPopu = PopupDialog.create().setContentView(
                activity,
                R.layout.request_permission_layout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).setFocusAndOutsideEnable(false).apply()
            requestPermissionPopu?.findViewById<View>(R.id.tip3)?.let {
                ViewClickUtils.setClickListener(it) {
                    activity?.let {
                        val ob = JSONObject()
                        try {
                            ob.put(LogKeys.actionKey(), "allow_permission")
                            ob.put(LogKeys.typeKey(), "BUTTON")
                            ob.put(LogKeys.resultKey(), "CLOSE")
                            ob.put("page_url", "permission")
                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(ob)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val permissions = SystemUtil.getRequiredPermissions()
                        // RxPermissions emits true only when every requested permission is
                        // granted. On grant, the preview opens and the popup closes. On refusal,
                        // the popup stays and countLaunchAndPrompt receives the context.
                        RxPermissions(it).request(*permissions).subscribe { isGranted ->
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("task_result", isGranted)
                                EventReporter.AnalyticsManagerHolder.getInstance()
                                    .reportEvent(
                                        SensorsLogConst.Tasks.REQUEST_PERMISSION,
                                        jsonObject
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (isGranted) {
                                openCamera()
                                requestPermissionPopu?.dismiss()
                            } else {
                                context?.let { SystemUtil.countLaunchAndPrompt(it) }
                            }
                        }
                    }
                }
            }

            // Logs a not_now event and closes the popup without requesting anything.
            requestPermissionPopu?.findViewById<View>(R.id.tip4)?.let {
                ViewClickUtils.setClickListener(it) {
                    val ob = JSONObject()
                    try {
                        ob.put(LogKeys.actionKey(), "not_now")
                        ob.put(LogKeys.typeKey(), "BUTTON")
                        ob.put(LogKeys.resultKey(), "CLOSE")
                        ob.put("page_url", "permission")
                        EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(ob)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    requestPermissionPopu?.dismiss()
                }
            }
        }
        // Showing is skipped for a finishing or destroyed activity. Any error thrown while showing
        // is swallowed.
        activity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    requireView().findViewById<ConstraintLayout>(R.id.container)?.let { parent ->
                        requestPermissionPopu?.showAtLocation(
                            parent,
                            Gravity.CENTER,
                            0,
                            0
                        )
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * The preview stops before the flag clears. From then on, visibility events and hideFreeEnd
     * are ignored until onResume.
     */
    override fun onPause() {
        super.onPause()
        stopCamera()
        isResume = false
    }

    /**
     * Bound to the current view's TextureView. onDestroyView clears it so openCamera builds a new
     * one.
     */
    var localCamera: ZegoCanvas? = null

    /**
     * Stops the connecting animation and turns the camera off. localCamera is kept for the next
     * openCamera.
     */
    fun stopCamera() {
        requireView().findViewById<LottieAnimationView>(R.id.connecting)?.cancelAnimation()
        if (requireView().findViewById<TextureView>(R.id.chat_camera) == null) {
            return
        }
        ZegoEngineManager.enableCamera(false)
    }

    /**
     * The flag is set first so visibility events and hideFreeEnd act from here on. The page
     * reopens only if it was last reported visible.
     */
    override fun onResume() {
        isResume = true
        if (!isVisibleChangeStop) {
            openLive()
        }
        super.onResume()
    }

    var engine: ZegoExpressEngine? = null

    /**
     * Holds the latest checkOrRequestPermission result, refreshed by openLive and by each
     * container tap.
     */
    var hasPermission = false

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (CommonConfig.getInstance().isSubscribed()) {
            val permissions = SystemUtil.getRequiredPermissions()
            RxPermissions(this).request(*permissions).subscribe { isGranted ->
                if (!isGranted) {
                    context?.let { SystemUtil.countLaunchAndPrompt(it) }
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.container)?.let {
            ViewClickUtils.setClickListener(it) {
                val ob = JSONObject()
                try {
                    ob.put(LogKeys.actionKey(), "call")
                    ob.put(LogKeys.typeKey(), "BUTTON")
                    ob.put(LogKeys.resultKey(), "REDIRECT")
                    ob.put("page_url", "call")
                    EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(ob)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // With permissions, a tap goes straight to LiveActivityMatchX. Without them, the
                // permission popup opens on the next frame via view.post.
                hasPermission = checkOrRequestPermission()
                if (hasPermission) {
                    toLive()
                } else {

                    view.post {
                        showRequestPermission()
                    }
                }
            }
        }
    }

    override fun showError() {

    }

    /**
     * Used as the Logger tag in openLive.
     */
    val TAG2 = "homeLive"
    var lastCurrentChose = "unlimited"

    /**
     * Half a second after a DESTROY_ENGINE event, reopens the live page if the fragment was last
     * visible and still has a context.
     */
    @Subscribe(tags = [Tag("DESTROY_ENGINE")], thread = EventThread.MAIN_THREAD)
    fun engineDestroyed(msg: String) {
        ThreadUtils.postDelayed({
            if(!isVisibleChangeStop){
                if (context != null){
                    openLive()
                }
            }
        }, 500)
    }

    /**
     * Posts CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE on the bus and copies the user id, function name
     * and previous page from UserSession into SensorsLogReporter before starting
     * LiveActivityMatchX.
     */
    fun toLive() {
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getUserId())
        SensorsLogReporter.setFallbackFunction(UserSession.getFunctionName())
        SensorsLogReporter.setFallbackLibrary(UserSession.getUserId())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getFunctionName())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getPreviousPage())
        val data = Intent(context, LiveActivityMatchX::class.java)
        // lastCurrentChose is passed to LiveActivityMatchX under the "data" key. It is never changed
        // here, so "unlimited" is sent.
        data.putExtra("data", lastCurrentChose)
        startActivity(data)
    }

    companion object {
        @JvmStatic
        fun newInstance(): LiveChatStartFragment {
            val fragment = LiveChatStartFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * True only between onResume and onPause. hideFreeEnd and onFragmentVisibleChange act only
     * while it is set.
     */
    private var isResume = false
}
