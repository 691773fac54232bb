/*
 * Drives the match entry page: a gender filter, coin and free-match counters, a looping tap
 * animation, and a free-end overlay that replaces the match container while the cached end time is
 * still ahead and getPageSize() is below getCoinLimit(). The isResume and isVisibleFlag flags gate
 * the work. openLive runs when both are true, and stopCamera runs on pause or when the page is
 * hidden while resumed; openLive then chooses between the overlay and the normal container.
 * Methods subscribed to RxBus tags refresh the counters, latch a one-time free-end reset and
 * reopen the page after an engine-destroyed post. Tapping the container reports an event and
 * checks permissions, then either starts LiveActivityMatchX with the chosen filter or shows a
 * permission popup. The coin area and the overlay's button both open a purchase popup.
 */
package com.brasabex.video.live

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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.view.BuyEasyCoinsPopupNew
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import com.brasabex.video.live.live.LiveActivityMatchX
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.functions.Consumer
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import popup.Popup
import popup.PopupDialog
import org.json.JSONException
import org.json.JSONObject

/**
 * Built through create() or newInstance(), which attach an empty arguments bundle.
 */
class MatchXFragment : BaseViewPagerFragment() {
    /**
     * Selected filter, one of "both", "female" or "male". changeGender maps it to an icon and
     * label, and any other value leaves both as they were. The init block starts it at "female".
     */
    private var currentGender: String
    private val TAG = "MatchFragmentNew"
    val TAG2 = "homeLive"
    /**
     * Latch used by updateCoin: it is set the first time getPageSize() rises above getCoinLimit(),
     * so the reset runs once. It is cleared when the value falls back to or below the limit.
     */
    private var isUpDateFreeUI: Boolean
    /**
     * Sent to LiveActivityMatchX as the "data" extra. The option handlers set it to "male",
     * "female" or "unlimited", the last one pairing with currentGender "both".
     */
    var lastCurrentChose = "unlimited"
    /**
     * Owned by this fragment. freeEndTimerStart cancels any previous timer before replacing it,
     * FreeEndTimer sets it to null in onFinish, and onDestroy cancels it.
     */
    var freeEndTimer: CountDownTimer? = null
    /**
     * Root inflated from the vs_end stub. While null, the stub has not been inflated for the
     * current view, so showFreeEnd inflates it and looks up the overlay fields below.
     */
    private var vsEndView: View? = null
    private var cl_free_end_root: ConstraintLayout? = null
    private var tv_free_reset: TextView? = null
    private var iv_image: ImageView? = null
    private var tv_desc: TextView? = null
    /**
     * Public because FreeEndTimer writes the formatted remaining time into it on every tick.
     */
    var tv_free_count_down: TextView? = null
    private var tv_buy_vip: TextView? = null

    init {
        currentGender = "female"
        isUpDateFreeUI = false
    }

    /**
     * Redraws the filter chip: it hides the "more" arrow, shows the gender icon and the coin-limit
     * count, then picks the icon and label from currentGender. Every lookup goes through
     * requireView(), which throws IllegalStateException when no view exists, so callers run it
     * only while the view is alive.
     */
    private fun changeGender(isRefreshUI: Boolean) {
        if (isRefreshUI) {
            val moreIv = requireView().findViewById<ImageView>(R.id.choose_gender_more_iv)
            moreIv?.setVisibility(View.GONE)
            val moreIv2 = requireView().findViewById<ImageView?>(R.id.choose_gender_iv)
            moreIv2?.setVisibility(View.VISIBLE)
            val moreIv3 = requireView().findViewById<TextView?>(R.id.choose_coin_count)
            moreIv3?.setVisibility(View.VISIBLE)
        } else {
            val moreIv = requireView().findViewById<ImageView?>(R.id.choose_gender_more_iv)
            moreIv?.setVisibility(View.GONE)
            val moreIv2 = requireView().findViewById<ImageView?>(R.id.choose_gender_iv)
            moreIv2?.setVisibility(View.VISIBLE)
            val moreIv3 = requireView().findViewById<TextView?>(R.id.choose_coin_count)
            moreIv3?.setVisibility(View.VISIBLE)
        }
        // The coin-limit number from CommonConfig is shown beside the chip whichever gender is
        // selected.
        requireView().findViewById<TextView?>(R.id.choose_coin_count)
            ?.setText(CommonConfig.getInstance().getCoinLimit().toString())
        // A value matching none of the three branches changes nothing, so the previous icon and
        // label stay.
        when (this.currentGender) {
            "both" -> {
                requireView().findViewById<ImageView?>(R.id.choose_gender_icon)
                    ?.setImageResource(R.drawable.icon_match_gender_both)
                requireView().findViewById<TextView?>(R.id.choose_gender_tv)
                    ?.setText(getResources().getString(R.string.popu_live_filter_tv2))
            }

            "female" -> {
                requireView().findViewById<ImageView?>(R.id.choose_gender_icon)
                    ?.setImageResource(R.drawable.icon_match_female)
                requireView().findViewById<TextView?>(R.id.choose_gender_tv)
                    ?.setText(getResources().getString(R.string.popu_live_filter_tv5))
            }

            "male" -> {
                requireView().findViewById<ImageView?>(R.id.choose_gender_icon)
                    ?.setImageResource(R.drawable.icon_match_male)
                requireView().findViewById<TextView?>(R.id.choose_gender_tv)
                    ?.setText(getResources().getString(R.string.popu_live_filter_tv4))
            }
        }
    }

    /**
     * The free-match banner is shown only when room status exists, both freeMatchDays and
     * freeMatchTimes are above zero, and getPageSize() is below getCoinLimit(); in every other
     * case it is hidden. Example: days 2, times 3, getPageSize() 10 and getCoinLimit() 20 show it.
     * Raising getPageSize() to 20 hides it, because the test is >=.
     */
    private fun controlFreeLayoutUI() {
        // The ?: 0 fallbacks make a missing day or time count act as zero, which sends control to
        // the hiding branch.
        if (CommonConfig.getInstance().getRoomStatus() != null && (CommonConfig.getInstance()
                .getRoomStatus()?.freeMatchDays ?: 0) > 0 && (CommonConfig.getInstance()
                .getRoomStatus()?.freeMatchTimes ?: 0) > 0
        ) {
            if (CommonConfig.getInstance().getPageSize() >= CommonConfig.getInstance()
                    .getCoinLimit()
            ) {
                // Visibility is read first, so setVisibility is called only when the state
                // actually changes.
                if (requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                        ?.getVisibility() != View.GONE
                ) requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                    ?.setVisibility(View.GONE)
                return
            }


            // The count texts are written only when the banner goes from hidden to visible. While
            // it stays visible, new counts arrive only through updateFreeMatchLeftToday, and that
            // method updates just free_match_count_tv.
            if (requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                    ?.getVisibility() != View.VISIBLE
            ) {
                requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                    ?.setVisibility(View.VISIBLE)
                (requireView().findViewById<TextView?>(R.id.free_match_count_tv))?.setText(
                    getResources().getString(
                        R.string.free_match_count,
                        CommonConfig.getInstance()
                            .getRoomStatus()?.freeMatchTimes ?: 0
                    )
                )
                (requireView().findViewById<TextView?>(R.id.free_match_count_left_tv))?.setText(
                    getResources().getString(
                        R.string.free_match_count_left,
                        CommonConfig.getInstance()
                            .getRoomStatus()?.freeMatchDays ?: 0
                    )
                )
            }
        } else {
            if (requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                    ?.getVisibility() != View.GONE
            ) requireView().findViewById<ConstraintLayout?>(R.id.free_match_layout)
                ?.setVisibility(View.GONE)
        }
    }

    /**
     * Cancelling first keeps a single timer writing the label. Without it, two timers would tick
     * into the same TextView, and the older one's onFinish would set the newer reference to null.
     */
    private fun freeEndTimerStart(value: Long) {
        if (freeEndTimer != null) {
            freeEndTimer!!.cancel()
        }
        freeEndTimer = FreeEndTimer(value, this)
        freeEndTimer!!.start()
    }

    /**
     * Acts only while the fragment is resumed and visible. Otherwise the overlay stays until
     * openLive runs again on the next resume or visibility change.
     */
    private fun hideFreeEnd() {
        if (isResume && isVisibleFlag) {
            cl_free_end_root?.setVisibility(View.GONE)
            requireView().findViewById<ConstraintLayout?>(R.id.container)?.setVisibility(
                View.VISIBLE
            )
            // openLive repeats the end-time and count check, hides the overlay, restarts the
            // animation and refreshes hasPermission.
            openLive()
        }
    }

    /**
     * Fills the counters from CommonConfig and wires the filter controls. It is called from
     * onViewCreated, so the listeners belong to the current view.
     */
    private fun initView() {
        changeGender(false)
        requireView().findViewById<TextView?>(R.id.coins_tv)?.setText(
            CommonConfig.getInstance().getPageSize().toString()
        )
        controlFreeLayoutUI()
        requireView().findViewById<TextView?>(R.id.male_coin_count)
            ?.setText(CommonConfig.getInstance().getCoinLimit().toString())
        requireView().findViewById<TextView?>(R.id.female_coin_count)
            ?.setText(CommonConfig.getInstance().getCoinLimit().toString())
        requireView().findViewById<TextView?>(R.id.both_coin_count)
            ?.setText(CommonConfig.getInstance().getCoinLimit().toString())

        // Resets the value sent to the live screen, so a recreated view begins with no explicit
        // choice.
        lastCurrentChose = "unlimited"

        val genderChooseLayout = requireView().findViewById<ConstraintLayout?>(R.id.gender_choose_layout)
        if (genderChooseLayout != null) {
            // The option panel and the mask are toggled together, so tapping the mask can close
            // the panel again.
            ViewClickUtils.throttleClick(genderChooseLayout) {
                if (requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                        ?.getVisibility() == View.VISIBLE
                ) {
                    requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                        ?.setVisibility(View.GONE)
                    requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.GONE)
                } else {
                    requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                        ?.setVisibility(View.VISIBLE)
                    requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.VISIBLE)
                }
            }
        }
        // Tapping outside the panel closes it and the mask without changing the selection.
        val chooseMask = requireView().findViewById<View?>(R.id.choose_mask)
        if (chooseMask != null) {
            ViewClickUtils.throttleClick(chooseMask) {
                requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                    ?.setVisibility(View.GONE)
                requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.GONE)
            }
        }
        // Each option sets both the value sent to the live screen and the value that drives the
        // chip, then redraws the chip and closes the panel.
        val maleLayout = requireView().findViewById<ConstraintLayout?>(R.id.male_layout)
        if (maleLayout != null) {
            ViewClickUtils.throttleClick(maleLayout) {
                lastCurrentChose = "male"
                currentGender = "male"
                changeGender(true)
                requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                    ?.setVisibility(View.GONE)
                requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.GONE)
            }
        }

        val femaleLayout = requireView().findViewById<ConstraintLayout?>(R.id.female_layout)
        if (femaleLayout != null) {
            ViewClickUtils.throttleClick(femaleLayout) {
                lastCurrentChose = "female"
                currentGender = "female"
                changeGender(true)
                requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                    ?.setVisibility(View.GONE)
                requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.GONE)
            }
        }

        // The "both" option is sent to the live screen as "unlimited".
        val bothLayout = requireView().findViewById<ConstraintLayout?>(R.id.both_layout)
        if (bothLayout != null) {
            ViewClickUtils.throttleClick(bothLayout) {
                lastCurrentChose = "unlimited"
                currentGender = "both"
                changeGender(true)
                requireView().findViewById<ConstraintLayout?>(R.id.gender_option_layout)
                    ?.setVisibility(View.GONE)
                requireView().findViewById<View?>(R.id.choose_mask)?.setVisibility(View.GONE)
            }
        }

        // The coins area opens the same purchase popup as the free-end overlay's button.
        val coinsLayout = requireView().findViewById<ConstraintLayout?>(R.id.coins_layout)
        if (coinsLayout != null) {
            ViewClickUtils.throttleClick(coinsLayout) {
                showBuyPop()
            }
        }
    }

    /**
     * Decodes match_x.svga from assets through SVGAParser. On success it binds the result to
     * tap_svga and starts playback; on error it leaves animInited false. The null-safe view lookup
     * skips the binding if the view no longer exists when the callback runs.
     */
    private fun initAnim() {
        val svgaLoader = SVGAParser(
            context
        )
        svgaLoader.decodeFromAssets("match_x.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
                animInited = false
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                view?.findViewById<SVGAImageView?>(R.id.tap_svga)?.setVideoItem(
                    videoItem
                )
                animInited = true
                showAnim()
            }
        })
    }

    private fun pauseAnim() {
        view?.findViewById<SVGAImageView?>(R.id.tap_svga)?.pauseAnimation()
    }

    /**
     * stepToFrame(0, true) jumps to the first frame and plays, so each call restarts the animation
     * from the beginning.
     */
    private fun showAnim() {
        view?.findViewById<SVGAImageView?>(R.id.tap_svga)?.stepToFrame(0, true)
    }

    /**
     * Builds a new purchase popup on each call and keeps it in buyVipAndCoinPopup. Before building
     * it, the current function and page URL from UserSession are stored as SensorsLogReporter
     * fallbacks. The popup is then shown at the bottom of the activity's decor view.
     */
    private fun showBuyPop() {
        val activity = getActivity()
        if (activity == null) return
        SensorsLogReporter.setFallbackFunction(UserSession.getCurrentFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getPageUrl())
        buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(
            activity,
            UserSession.getPageUrl(),
            1,
            0,
            "",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(id: Int) {
                }
            },
            MatchXBuyPopDismissListener(),
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(skuType: Int) {
                }

                override fun buyFailed(reason: String) {
                }
            },
            "", "", "",
            UserSession.getPageUrl(), "", "", "", "", 0
        )
        // Any Throwable raised while showing the popup is printed, and the page carries on.
        try {
            val currentActivity = getActivity()
            if (currentActivity != null) {
                if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                    //如果 Activity 在不可用的情况下弹popupwindow，在主线程中会报错
                    return
                }
                buyVipAndCoinPopup?.showAtLocation(currentActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates the overlay on first use for this view and fills the reset text and countdown when
     * the cached end time is still ahead. It then shows the buy button and hides the match
     * container.
     */
    private fun showFreeEnd() {
        // A ViewStub can be inflated only once, because it removes itself from its parent. The
        // null check on vsEndView stops a second inflate within the same view.
        if (vsEndView == null) {
            vsEndView = requireView().findViewById<ViewStub?>(R.id.vs_end)?.inflate()
            cl_free_end_root =
                vsEndView?.findViewById<ConstraintLayout?>(com.example.match.R.id.cl_free_end_root)
            tv_free_reset = vsEndView?.findViewById<TextView?>(com.example.match.R.id.tv_free_reset)
            iv_image = vsEndView?.findViewById<ImageView?>(com.example.match.R.id.iv_image)
            tv_desc = vsEndView?.findViewById<TextView?>(com.example.match.R.id.tv_desc)
            tv_free_count_down =
                vsEndView?.findViewById<TextView?>(com.example.match.R.id.tv_free_count_down)
            tv_buy_vip = vsEndView?.findViewById<TextView?>(com.example.match.R.id.tv_buy_vip)
        }

        // The value is compared with System.currentTimeMillis(), so it is read as an
        // epoch-millisecond end time.
        val endTime: Long = CommonConfig.getInstance().getCachedTimestamp()
        if (endTime > System.currentTimeMillis()) {
            tv_free_reset?.setVisibility(View.VISIBLE)
            tv_free_count_down?.setVisibility(View.VISIBLE)

            // The formatted end time is wrapped in a font tag and passed as the format argument,
            // so Html.fromHtml renders it in its own colour inside the sentence.
            val resetDesc = getResources()
                .getString(
                    com.example.match.R.string.fragment_video_chat_free_end_reset_desc,
                    "<font color='#FF4444'>" + TimeFormatter.formatTime(endTime) + "</font>"
                )
            tv_free_reset?.setText(Html.fromHtml(resetDesc))
            iv_image?.setImageResource(R.drawable.video_chat_free_end_image)
            tv_desc?.setText(getResources().getString(com.example.match.R.string.fragment_video_chat_free_end_matchx_desc))

            // The difference is taken again after the UI work. If it has reached zero or below,
            // the countdown is hidden instead of starting a timer with no time left. Example: an
            // end time 5000 ms ahead starts FreeEndTimer with 5000, which ticks about five times
            // at one-second intervals.
            val diff: Long = endTime - System.currentTimeMillis()
            if (diff > 0) {
                tv_free_count_down?.setVisibility(View.VISIBLE)
                freeEndTimerStart(diff)
            } else {
                tv_free_count_down?.setVisibility(View.INVISIBLE)
            }
        } else {
            tv_free_reset?.setVisibility(View.INVISIBLE)
            tv_free_count_down?.setVisibility(View.INVISIBLE)
        }

        cl_free_end_root?.setVisibility(View.VISIBLE)

        // 显示购买按钮
        tv_buy_vip?.setVisibility(View.VISIBLE)
        tv_buy_vip?.setText(getResources().getString(R.string.matchx_end_recharge_text))

        // Copied to a local value so Kotlin can smart-cast it; a mutable property cannot be
        // smart-cast.
        val buyVipView = tv_buy_vip
        if (buyVipView != null) {
            ViewClickUtils.throttleClick(
                buyVipView
            ) { showBuyPop() }
        }

        // Hiding the container removes the tap target that would otherwise start matching while
        // the overlay is up.
        requireView().findViewById<ConstraintLayout?>(R.id.container)?.setVisibility(View.GONE)
    }

    /**
     * Runs on the main thread for "UPDATE_TASK" posts, and the string payload is not read. It
     * refreshes coins_tv and the banner. The first time getPageSize() exceeds getCoinLimit(), it
     * calls setLastRequestTime(0L) and tries to drop the overlay. Example with a limit of 20:
     * values 25 then 30 trigger this once, 15 clears the latch, and a later 25 triggers it again.
     * An equal value of 20 counts as not above.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        requireView().findViewById<TextView?>(R.id.coins_tv)?.setText(
            "" + CommonConfig.getInstance().getPageSize()
        )
        controlFreeLayoutUI()
        if (CommonConfig.getInstance().getPageSize() > CommonConfig.getInstance().getCoinLimit()) {
            if (!isUpDateFreeUI) {
                // Done before hideFreeEnd, and only once per crossing thanks to the latch.
                CommonConfig.getInstance().setLastRequestTime(0L)
                hideFreeEnd()
                isUpDateFreeUI = true
            }
        } else {
            isUpDateFreeUI = false
        }
    }

    /**
     * A null payload skips the text update but still re-evaluates the banner. A non-null count
     * goes straight into free_match_count_tv whether the banner is visible or not.
     */
    @Subscribe(tags = [Tag("UPDATE_MATCH_LEFT_COUNT")], thread = EventThread.MAIN_THREAD)
    fun updateFreeMatchLeftToday(info: Int?) {
        if (info != null) {
            requireView().findViewById<TextView?>(R.id.free_match_count_tv)?.setText(
                getResources().getString(
                    R.string.free_match_count,
                    info
                )
            )
        }
        controlFreeLayoutUI()
    }


    /**
     * Waits 500 ms after a "DESTROY_ENGINE" post, then reopens the page only if the fragment is
     * still visible, resumed and attached to a context. The action string is not read.
     */
    @Subscribe(tags = [Tag("DESTROY_ENGINE")], thread = EventThread.MAIN_THREAD)
    fun engineDestroyed(action: String) {
        ThreadUtils.postDelayed({
            if (isVisibleFlag && isResume && context != null) {
                openLive()
            }
        }, 500L)
    }

    /**
     * Receives "UPDATE_VIP" posts and takes no action.
     */
    @Subscribe(tags = [Tag("UPDATE_VIP")], thread = EventThread.MAIN_THREAD)
    fun updateVip(a: String?) {
    }

    override fun showError() {
    }

    /**
     * Written by the decode callbacks in initAnim.
     */
    private var animInited: Boolean = false
    /**
     * Holds the most recent purchase popup; showBuyPop replaces it on every call.
     */
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    var engine: ZegoExpressEngine? = null

    /**
     * Refreshed by openLive and by container taps through checkOrRequestPermission. The tap path
     * uses it to choose between toLive and the permission popup.
     */
    var hasPermission: Boolean = false

    var localCamera: ZegoCanvas? = null
    /**
     * isResume and isVisibleFlag together gate the preview: openLive runs when both hold, and
     * stopCamera runs on pause or when the page is hidden while resumed.
     */
    private var isResume = false
    private var isVisibleFlag = false
    /**
     * Built once in showRequestPermission and then reused. dismiss does not set it back to null,
     * so later calls only show the existing popup again.
     */
    var requestPermissionPopu: PopupDialog? = null

    /**
     * Passes the activity and the call_history_iv view to StatusBarHelper.setTransparent once the
     * activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getActivity()?.let {
            StatusBarHelper.setTransparent(it, requireView().findViewById<ImageView>(R.id.call_history_iv))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_match_x, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The free-end views were inflated into this view alone, so the next view inflates its own.
        vsEndView = null
    }

    /**
     * The timer is cancelled before super runs, so no tick writes to the countdown after
     * destruction. CountDownTimer.cancel stops ticks without calling onFinish.
     */
    override fun onDestroy() {
        freeEndTimer?.cancel()
        super.onDestroy()
        // the fragment view is usually gone by now
        view?.findViewById<SVGAImageView?>(R.id.tap_svga)?.pauseAnimation()
        view?.findViewById<SVGAImageView?>(R.id.tap_svga)?.stopAnimation()
    }

    /**
     * Visibility is recorded even while paused, so onResume can act on it later. While resumed,
     * becoming visible runs openLive and becoming hidden runs stopCamera.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        isVisibleFlag = isVisible
        if (this.isResume) {
            if (isVisibleFlag) {
                openLive()
            } else {
                stopCamera()
            }
        }
    }

    /**
     * stopCamera runs while the view still exists, and isResume is cleared afterwards so later
     * visibility changes do nothing until the next resume.
     */
    override fun onPause() {
        super.onPause()
        stopCamera()
        this.isResume = false
    }

    /**
     * The openLive call here covers returning to a page that is already visible. Switching pages
     * while resumed goes through onFragmentVisibleChange instead.
     */
    override fun onResume() {
        this.isResume = true
        if (isVisibleFlag) {
            openLive()
        }
        super.onResume()
    }

    /**
     * For subscribed users missing the required permissions, it shows a hint popup whose action
     * requests them through RxPermissions, and a denial calls countLaunchAndPrompt. It then wires
     * the container tap and runs initView and initAnim.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (CommonConfig.getInstance().isSubscribed() && context != null && !SystemUtil.hasPermissions(
                requireContext()
            )
        ) {
            activity?.let { act ->
                PopuWindowsHint.showPopup(act) {
                    val permissions = SystemUtil.getRequiredPermissions()
                    RxPermissions(this).request(*permissions)
                        .subscribe(Consumer<Boolean> { granted ->
                            if (!granted) {
                                context?.let { SystemUtil.countLaunchAndPrompt(it) }
                            }
                        })
                }
            }
        }

        // A container tap reports a "call" button event, checks permissions again, and then either
        // starts the live screen or shows the permission popup.
        val container = requireView().findViewById<ConstraintLayout?>(R.id.container)
        if (container != null) {
            ViewClickUtils.throttleClick(
                container
            ) {
                try {
                    val jsonObj = JSONObject()
                    jsonObj.put(LogKeys.getActionKey(), "call")
                    jsonObj.put(LogKeys.getElementTypeKey(), "BUTTON")
                    jsonObj.put(LogKeys.getResultKey(), "REDIRECT")
                    jsonObj.put("page_url", "call")
                    EventReporter.getInstance().reportEvent(jsonObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Checked at tap time because the user can revoke runtime permissions outside the
                // app between taps.
                hasPermission = checkOrRequestPermission()
                if (hasPermission) {
                    toLive()
                } else {
                    // The popup is posted to the view's message queue, so it is shown after the
                    // current click callback returns.
                    view.post(Runnable { this.showRequestPermission() })
                }
            }
        }

        // initView runs first because the chip and counters it fills are independent of the
        // animation, which initAnim loads asynchronously and starts on completion.
        initView()
        initAnim()

    }

    /**
     * Only checks and never requests. Below API 23 it returns true, since runtime permissions do
     * not exist there. Otherwise it returns false when there is no context and
     * SystemUtil.hasPermissions' result when there is one.
     */
    private fun checkOrRequestPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context?.let { SystemUtil.hasPermissions(it) } == true
        }
        return true
    }

    /**
     * Shows the free-end overlay instead of the preview when the cached end time is still ahead
     * and getPageSize() is below getCoinLimit(). Example: an end time one hour away with values 5
     * and 20 shows the overlay, while values 20 and 20 fall through to the normal container. In
     * the fall-through case it hides the overlay, shows the container, restarts the animation and
     * refreshes hasPermission.
     */
    fun openLive() {
        if (CommonConfig.getInstance().getCachedTimestamp() > System.currentTimeMillis()) {
            if (CommonConfig.getInstance()
                    .getPageSize() < CommonConfig.getInstance().getCoinLimit()
            ) {
                showFreeEnd()
                return
            }
        }
        // cl_free_end_root stays null until showFreeEnd first inflates the stub, so before then
        // this call does nothing.
        cl_free_end_root?.setVisibility(View.GONE)
        requireView().findViewById<ConstraintLayout?>(R.id.container)?.setVisibility(
            View.VISIBLE
        )
        showAnim()
        Logger.d(TAG2, "openLive: ")
        this.hasPermission = checkOrRequestPermission()
    }

    /**
     * On the first call it builds the permission popup, wiring tip3 to request the permissions and
     * tip4 to close the popup. On every call it then shows the popup centred on the container,
     * provided the activity is neither finishing nor destroyed.
     */
    fun showRequestPermission() {
        if (this.requestPermissionPopu == null && this.context != null) {
            this.requestPermissionPopu =
                Popup.create().setContentView(activity, R.layout.request_permission_layout, -1, -1)
                    .setFocusAndOutsideEnable(false).apply()
            if (requestPermissionPopu != null) {
                val tv_allow_permission: View? = requestPermissionPopu!!.findViewById(R.id.tip3)
                if (tv_allow_permission != null) {
                    ViewClickUtils.throttleClick(tv_allow_permission) {
                        val activity = getActivity()
                        if (activity == null) return@throttleClick
                        try {
                            val jsonObj = JSONObject()
                            jsonObj.put(
                                LogKeys.getActionKey(),
                                "allow_permission"
                            )
                            jsonObj.put(
                                LogKeys.getElementTypeKey(),
                                "BUTTON"
                            )
                            jsonObj.put(LogKeys.getResultKey(), "CLOSE")
                            jsonObj.put(
                                "page_url",
                                "permission"
                            )
                            EventReporter.getInstance().reportEvent(jsonObj)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The result is logged as task_result under the permission-request task. A
                        // grant dismisses the popup, and a denial calls countLaunchAndPrompt while
                        // leaving the popup up.
                        val permissions = SystemUtil.getRequiredPermissions()
                        RxPermissions(activity).request(*permissions)
                            .subscribe(Consumer<Boolean> { granted: Boolean ->
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("task_result", granted)
                                    EventReporter.getInstance().reportEvent(
                                        SensorsLogConst.Tasks.REQUEST_PERMISSION,
                                        jsonObject
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                if (granted) {
                                    this.requestPermissionPopu?.dismiss()
                                } else {
                                    context?.let { SystemUtil.countLaunchAndPrompt(it) }
                                }
                            })
                    }
                }
                val tv_no_now: View? = requestPermissionPopu!!.findViewById(R.id.tip4)
                if (tv_no_now != null) {
                    ViewClickUtils.throttleClick(tv_no_now) {
                        try {
                            val jsonObj = JSONObject()
                            jsonObj.put(LogKeys.getActionKey(), "not_now")
                            jsonObj.put(
                                LogKeys.getElementTypeKey(),
                                "BUTTON"
                            )
                            jsonObj.put(LogKeys.getResultKey(), "CLOSE")
                            jsonObj.put(
                                "page_url",
                                "permission"
                            )
                            EventReporter.getInstance().reportEvent(jsonObj)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        this.requestPermissionPopu?.dismiss()
                    }
                }
            }
        }

        // This activity check runs on every call, including when an existing popup is simply shown
        // again.
        val activity = getActivity()
        if (activity == null) return

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Any Throwable raised while showing is caught and not reported.
        try {
            val container = requireView().findViewById<ConstraintLayout?>(R.id.container)
            if (container != null) {
                requestPermissionPopu?.showAtLocation(
                    container, Gravity.CENTER, 0, 0
                )
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Pauses the tap animation first. If the layout has no chat_camera TextureView, it returns
     * before asking ZegoEngineManager to stop the preview.
     */
    fun stopCamera() {
        pauseAnim()
        requireView().findViewById<TextureView?>(R.id.chat_camera) ?: return
        ZegoEngineManager.stopPreviewWithDelay(true)
    }

    /**
     * Posts "CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE" on RxBus before anything else. It then copies
     * UserSession's trigger, previous and current pages into the SensorsLogReporter defaults and
     * starts LiveActivityMatchX with lastCurrentChose as the "data" extra.
     */
    fun toLive() {
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "");
        val intent: Intent = Intent(getContext(), LiveActivityMatchX::class.java)
        intent.putExtra("data", lastCurrentChose)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getTriggerPage())
        SensorsLogReporter.setFallbackFunction(UserSession.getPreviousPage())
        SensorsLogReporter.setDefaultTriggerPage(UserSession.getTriggerPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getPreviousPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getCurrentFunction())
        startActivity(intent)
    }

    companion object {
        fun create(): MatchXFragment {
            val fragment = MatchXFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun newInstance(): MatchXFragment {
            return create()
        }
    }
}
