package com.brasabex.video.live.live

import analytics.EventReporter
import analytics.LogKeys
import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.AppUserStore
import com.example.PopuWindows.PopuWindowsHint as CallDialogHelper
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.singleClick
import com.example.config.view.CenteredImageSpan
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import com.example.config.DensityUtils
import event.FollowEvent
import keyboard.KeyboardHeightListener
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject
import popup.PopupDialog as PopupBuilder
import popup.PopupDialog

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener
{
    private var followStatus: String = ""
    var currentExit = 0

    private var isShowedGiftGuide = false

    @JvmField
    var currentData: VideoCallBean? = null

    var age: TextView? = null
    private var country: TextView? = null
    private var nikeName: TextView? = null
    private var tip: TextView? = null
    private var price: TextView? = null

    var confirmConsumePopup: PopupWindow? = null
    private var confirmPopupView: View? = null
    private var confirmPopupIcon : ImageView? = null

    @SuppressLint("SetTextI18n", "WrongConstant")
    fun showConfirmConsumePopupNew()
    {
        // The popup and its child views are built once and reused, so later calls only refresh the
        // icon, texts and tracking before showing it again.
        if (confirmConsumePopup == null) {
            confirmPopupView = LayoutInflater.from(this).inflate(R.layout.match_play_confirm_pop, null)
            confirmPopupView?.let {
                // Consumes the back-key ACTION_DOWN so that press is swallowed here instead of
                // being passed on; every other key returns false and is handled as usual.
                it.setOnKeyListener { _, keyCode, event ->
                    if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }

                val cancel = it.findViewById<TextView>(R.id.cancel)
                val ok = it.findViewById<TextView>(R.id.ok)
                val close = it.findViewById<View>(R.id.close)
                tip = it.findViewById(R.id.tip)
                nikeName = it.findViewById(R.id.nick_name)
                age = it.findViewById(R.id.age)
                country = it.findViewById(R.id.country)
                price = it.findViewById(R.id.price)
                confirmPopupIcon = it.findViewById(R.id.free_popup_icon)

                cancel?.let {
                    it.singleClick {
                        this@LiveActivityMatchX.close()
                    }
                }
                close?.let {
                    it.singleClick {
                        this@LiveActivityMatchX.close()
                    }
                }
                ok?.let {
                    it.singleClick {
                        // Set before dismiss(), so the flag is already true when the dismiss runs.
                        hasClickOkExit = true
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "got_it")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            EventReporter.getInstance().trackEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        confirmConsumePopup?.dismiss()
                    }
                }

                // The fourth argument makes the popup focusable, so it takes key and touch focus
                // while it covers the whole window.
                confirmConsumePopup =
                    PopupWindow(it, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
                        .also { p ->
                        p.setOnDismissListener {
                            if (!hasShowingConfirmPopup) {
                                hasShowingConfirmPopup = true
                            }
                        }
                    }
                confirmConsumePopup?.setBackgroundDrawable(null)
            }
        }
        // Reloaded on every call because the icon view is reused between shows.
        confirmPopupIcon?.let { loadIcon(it) }

        // Only the "mock" play type caches the video at this point.
        if (currentPlayType == "mock") {
            cacheVideo()
        }

        val params = JSONObject()
        try {
            params.put("page_url", "connecting")
            params.put("source_channel", AppUserStore.getSourceChannel())
            params.put("roomid", currentData?.roomInfo?.roomId ?: "")
            params.put("author_id_str", currentData?.girlId)
            EventReporter.getInstance().trackTask(SensorsLogConst.Tasks.ITS_A_MATCH_POP, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val drawable = resources.getDrawable(com.example.config.R.drawable.coins, null)
        drawable.setBounds(0, 0, AutoSizeUtils.sp2px(AppContextHolder.getAppContext(), 15.0f), AutoSizeUtils.sp2px(AppContextHolder.getAppContext(), 15.0f))
        CenteredImageSpan(drawable, 1)
        tip?.text = currentData?.desc
        nikeName?.text = currentData?.nickname
        if ("female" == currentData?.gender) {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_female, 0, 0, 0)
        } else {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_male, 0, 0, 0)
        }
        // If currentData is null, the safe call yields null and toString() shows the text "null".
        age?.text = currentData?.age.toString()
        country?.text = currentData?.locale
        // For example, coinsPerMin 60 shows "60" followed by the coins-per-minute label.
        price?.text = coinsPerMin.toString() + resources.getString(R.string.coins_min_label)

        confirmPopupView?.isFocusable = false
        confirmPopupView?.isFocusableInTouchMode = false
        confirmConsumePopup?.showAtLocation(
            findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0, 0
        )
        hasShowingConfirmPopup = true
    }

    private var hasShowingConfirmPopup = false
    fun showConsumeAnimation() {
        val con = findViewById<ViewStub>(R.id.consume_animate_layout_vs)
        // A ViewStub has a parent only until it is inflated, because inflation replaces it in the
        // hierarchy, so the layout is inflated at most once and later calls reuse
        // consume_animate_layout.
        if (con?.parent != null) {
            findViewById<ViewStub>(R.id.consume_animate_layout_vs)?.inflate()
        }
        // For example, coinsPerMin 60 shows " -60 ".
        findViewById<TextView>(R.id.consume_price)?.text = " -" + coinsPerMin + " "
        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.visibility = View.VISIBLE
        // Fades the layout to full alpha over 2000 ms; the end callback hides it again.
        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.animate()?.alpha(1f)
            ?.setDuration(2000)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator) {
                    // Posted to the view's queue, so hiding the layout and dropping alpha back to
                    // 0.01 happen after this callback returns; the next run then fades in from
                    // near-transparent again.
                    findViewById<RelativeLayout>(R.id.consume_animate_layout)?.post {
                        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.visibility =
                            View.GONE
                        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.alpha =
                            0.01f
                    }
                    Logger.log(TAG, "onAnimationEnd: ")
                }

                override fun onAnimationCancel(p0: Animator) {
                    Logger.log(TAG, "onAnimationCancel: ")
                }

                override fun onAnimationStart(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator, p1: Boolean) {
                    Logger.log(TAG, "onAnimationEnd2: ")
                    super.onAnimationEnd(p0, p1)
                }

                override fun onAnimationStart(p0: Animator, isReverse: Boolean) {
                    super.onAnimationStart(p0, isReverse)
                }
            })?.start()
    }

    var exitPopup: PopupDialog? = null
    private var hasUser = false
    @SuppressLint("WrongConstant", "ClickableViewAccessibility")
    fun showExitPopu(currentExit : Int){
        // Returns without updating currentExit or showing anything while hasUser is true.
        if (hasUser) return
        // Stored on the activity, not captured, because the popup and its click handlers are built
        // only once; the exit button reads this field so it acts on the latest argument, not the
        // one from the first call.
        this.currentExit = currentExit
        if (exitPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_exit_live, null)
            view.apply {
                val exit = findViewById<TextView>(R.id.exit)
                val ok = findViewById<TextView>(R.id.ok)
                exit?.let {
                    it.singleClick {
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "cancel")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            params.put("task_name", "stop_connecting_pop")
                            EventReporter.getInstance().trackEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The call is stopped, the stream paused and the room left before either
                        // branch below runs, so the user has left the room whether the page closes
                        // or matching restarts.
                        stopVideoCall()
                        pauseStream()
                        logOutRoom(currentData?.roomInfo?.roomId)
                        // 1: leave the page, 2: go back to matching
                        when (this@LiveActivityMatchX.currentExit) {
                            1 -> {
                                realExit()
                                finish()
                            }
                            2 -> {
                                initLoading()
                            }
                        }
                        exitPopup?.c()
                    }
                }
                ok?.let {
                    it.singleClick {
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "ok")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            params.put("task_name", "stop_connecting_pop")
                            EventReporter.getInstance().trackEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        exitPopup?.c()
                    }
                }
            }

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog is sized to its content in
            // both directions.
            exitPopup = PopupBuilder.createWithSize(this@LiveActivityMatchX, -2, -2)
                .direction(2)
                .view(view)
                .dimBehind(true).dimAmount(0.6f)
                .F(false)
                .E(3)
                .onDismiss {
                }

            view.findViewById<View>(R.id.close)?.let { v ->
                v.singleClick {
                    exitPopup?.c()
                }
            }
        }

        // Showing a window for an activity that is finishing or destroyed throws a
        // BadTokenException, so neither the tracking nor the popup runs then.
        if (!isFinishing && !isDestroyed) {
            val params = JSONObject()
            try {
                params.put("page_url", "connecting")
                params.put("source_channel", AppUserStore.getSourceChannel())
                params.put("roomid", currentData?.roomInfo?.roomId?:"")
                params.put("author_id_str", currentData?.girlId)
                EventReporter.getInstance().trackTask(SensorsLogConst.Tasks.STOP_CONNECTING_POP, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Shown relative to the gift box view; if the activity has no such view, the anchor is
            // null.
            exitPopup?.show(findViewById<ImageView>(R.id.live_gift_box))
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        // A followed state shows the unlike icon and any other state shows the like icon.
        val isFollowed = followModel.isFollowed
        if (isFollowed){
            showUnLike()
        }else if (!isFollowed){
            showLike()
        }
    }

    var showFreeHintPopupWindows : PopupWindow ?= null

    @SuppressLint("WrongConstant")
    fun showFreeHintPopup() {
        // Without call data there is nothing to bind to the price config, so no dialog is shown.
        if (currentData == null) return
        val config = CallPriceConfig()
        currentData?.let { config.bind(it) }
        showFreeHintPopupWindows = CallDialogHelper.showDialog(this@LiveActivityMatchX, config, object : CallDialogListener {
            override fun onDismissed() {
                // Cleared on both the dismiss and close paths, so the field never holds a popup
                // that is already gone.
                showFreeHintPopupWindows = null
            }

            override fun onClosed() {
                showFreeHintPopupWindows = null
            }
        })
        showFreeHintPopupWindows?.showAtLocation(findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0, 0)
    }

    private var mGiftPopup: PopupDialog? = null
    // 展示礼物提示
    fun showGiftAnimation() {
        val ok = TextView(this)
        ok?.text = resources.getString(R.string.activity_live_tv18)

        //展示文案替换：展示用户的 user id。如果 user id 未获取到或者为空，则展示原文案
        val userId = CommonConfig.getInstance().userId
        // True whenever a non-blank user id exists, in which case it replaces the default text.
        val isTest = (!userId.isNullOrBlank())
        if (isTest) {
            ok?.text = userId
        }

        ok.setTextColor(Color.parseColor("#201E1E"))
        ok.setPadding(DensityUtils.dp2px(this, 20), 0, DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 5))
        ok.gravity = Gravity.CENTER
        ok.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 68))

        ok.setBackgroundResource(R.drawable.icon_gift_animation_bg)

        mGiftPopup = PopupBuilder.createWithWidth(this, WindowManager.LayoutParams.WRAP_CONTENT)
            .direction(0).view(ok)
            .offsetX(DensityUtils.dp2px(this, 20))
            .offsetY(DensityUtils.dp2px(this, 5))
            .S(true)
        mGiftPopup = mGiftPopup?.F(true)
        mGiftPopup = mGiftPopup?.E(3)

        if (!isFinishing && !isDestroyed) {
            val nextGiftPopup = mGiftPopup
            nextGiftPopup?.show(findViewById<ImageView>(R.id.live_gift_box))
            // Set only when the popup was actually shown, not when the activity was finishing.
            isShowedGiftGuide = true
        }
    }

    fun showLike(){
        // followStatus keeps the label of the action the icon now offers.
        followStatus = "Follow"
        findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.icon_like)
    }

    companion object {

        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }




}
