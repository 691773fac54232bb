package com.example.other.liveroom

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.LiveEndKeys
import app.constants.LiveRoomKeys
import app.constants.PkStateKeys
import app.effect.queue.FlyMessageAnimator
import app.effect.queue.HighLevelEffectQueue
import app.gift.GiftAnimator
import app.gift.GiftInviteControl
import app.notify.control.InviteGameNotifyController
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ViewAnimator
import com.example.config.base.BasePayActivity
import com.example.config.follow.FollowModule
import com.example.config.lottery.LotteryGameFragment
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.tiger.TigerFragment
import com.example.config.view.BlurTransformationView
import com.example.config.view.CannotInputEditText
import com.example.config.view.CircleCropTransformation
import com.example.config.view.LiveClockView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.bugly.crashreport.CrashReport
import svga.SvgaLoader
import svga.SvgaVideoItem
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private var chat_list: RecyclerView? = null

    private var createFollowItemRunnable: Runnable? = null

    private var enterLive: EnterLive? = null

    private var followModule: FollowModule? = null

    private var footView: View? = null

    private var giftInviteControl: GiftInviteControl? = null

    private var inviteGameNotifyController: InviteGameNotifyController? = null

    private var inviteTime: CountDownTimer? = null

    private var isKeyboardShow = false

    private var isResume = false

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private var liveRecommendItem: LiveRecommendItem? = null

    private var lotteryGameFragment: LotteryGameFragment? = null

    private var screenshotTimer: CountDownTimer? = null

    private var tigerFragment: TigerFragment? = null

    private var timer: CountDownTimer? = null

    private var videoHeigh = 0

    private var videoWidth = 0

    private var xHeight = 0

    private var inputChannel: String? = null

    private var giftAnimator: GiftAnimator? = null

    private var multRoomLiveId = 0

    private var liveStatus: String? = null

    private var createSystemInviteGiftItemRunnable: Runnable? = null

    private var authorType: String? = null

    companion object {
        fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL

        fun getLiveRecommendItem(): String = LIVE_RECOMMEND_ITEM

        fun getUnlockType2(): Int = UNLOCK_TYPE_2

        fun getUnlockType3(): Int = UNLOCK_TYPE_3
    }

    /**
     * Tears down everything tied to the current room before switching, so the order matters: the
     * leave calls below still read the previous room's roomType and enterLive, which must not be
     * overwritten first.
     */
    fun nextLiveRoomInitData(item: LiveRecommendItem, context: Context, inputChannel: String, isSwipe: Boolean, source: String?) {
        inviteGameNotifyController?.reset()
        screenshotTimer?.cancel()
        screenshotTimer = null
        stopConnectLog()
        // Cancels pending runnables so a follow or invite-gift item queued for the old room cannot
        // appear in the next one.
        LivePkManager.instance.release()
        createFollowItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createFollowItemRunnable = null
        }
        createSystemInviteGiftItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createSystemInviteGiftItemRunnable = null
        }
        // 清理上个直播间的信息
        closeBigGiftMp4Animation()
        clearCombo()
        giftAnimator?.clear()
        leaveLiveRoom()
        // roomType still holds the previous room's value here; it is only reassigned from the new
        // item further down.
        if (roomType == LiveRoomKeys.multiRoom) {
            leaveMultRoom()
        } else {
            enterLive?.roomInfo?.roomId?.let {
                leaveRoom(it)
            }
        }
        // 初始化下个直播间信息
        this.liveRecommendItem = item
        liveRecommendItem?.let { item ->
            footView?.visibility = View.INVISIBLE
            // 这里也需要重新初始化数据 (roomType)
            roomType = item.roomInfo?.roomType ?: LiveRoomKeys.liveRoom
            if (roomType == LiveRoomKeys.multiRoom) {
                // A missing liveId becomes 0, and multi rooms are entered without a streamer udid.
                multRoomLiveId = item.roomInfo?.liveId ?: 0
                enterLiveRoom("")
            } else {
                // When the streamer has no udid, no room is entered, though the loading views
                // below are still shown.
                item.streamerInfo?.udid?.let { udid ->
                    enterLiveRoom(udid, isSwipe, source)
                }
            }
            // 滑动过程loading
            kotlin.run {
                findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0f
                findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
                val context = AppContextHolder.appContext
                val cacheHeat = R.drawable.show_blur
                // The blurred avatar is loaded with the memory cache skipped, and the placeholder
                // and error image are both the stock blur drawable.
                ImageLoader2.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .placeholder(cacheHeat)
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CenterCrop(), BlurTransformationView(25, 5))
                    .into(findViewById<ImageView>(R.id.iv_away_bg))
                // 进场loading
                findViewById<ImageView>(R.id.loading_iv)?.visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .placeholder(cacheHeat)
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CenterCrop(), BlurTransformationView(25, 5))
                    .into(findViewById<ImageView>(R.id.loading_iv))
                findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.VISIBLE
                // This avatar has no placeholder, only the error image, and is cropped to a circle
                // with a white border.
                ImageLoader2.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CircleCropTransformation(this@LiveRoomActivity, 4, Color.parseColor("#ffffff")))
                    .into(findViewById<ImageView>(R.id.iv_loading_circle))
            }
        }
        // The spinner view is made visible only once the animation has loaded; on error nothing is
        // shown and the failure is only logged.
        SvgaLoader(this).load("room_loading.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onError() {
                Logger.error(TAG, "room_loading:onError")
            }

            override fun onComplete(videoItem: SvgaVideoItem) {
                Logger.error(TAG, "room_loading:onComplete")
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.setVideoItem(videoItem)
                // 100 loops keep the spinner running through a long load; stepToFrame(0, true)
                // restarts playback from the first frame.
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.loops = 100
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.stepToFrame(0, true)
            }
        })
        this.inputChannel = inputChannel
    }

    /**
     * Each open layer consumes Back in turn: tiger game, lottery, private message detail, private
     * message list. Only when none is open does the room itself react.
     */
    override fun onBackPressed() {
        if (tigerFragment?.onBackPressed() == true) {
            updateTigerLapNum()
            return
        }
        if (lotteryGameFragment?.onBackPressed() == true) {
            return
        }
        if (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.VISIBLE) {
            hidePrivateMsgDetailList()
            return
        }

        if (findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility == View.VISIBLE) {
            hidePrivateMsgList()
            return
        }

        // Picture-in-picture needs API 26 or newer and a room that is still live. Otherwise Back
        // shows the exit popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && liveStatus == LiveEndKeys.living) {
            // A hidden loading cover means the stream is already on screen, so there is something
            // to show in the small window.
            if (findViewById<ImageView>(R.id.loading_iv) != null && findViewById<ImageView>(R.id.loading_iv).visibility == View.GONE) {
                val configData = CommonConfig.instance.getConfigData()
                if (configData?.showLiveSmallWindow == true && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    // If entering picture-in-picture throws, the user still gets the exit popup,
                    // and the exception is reported to the crash service.
                    try {
                        AppContextHolder.clearViews(this)
                        // Portrait or square video uses 9:16 and landscape uses 9:8. For example,
                        // 720x1280 gives 9:16 and 1280x720 gives 9:8.
                        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(9, if (videoWidth <= videoHeigh) 16 else 8)).build())
                    } catch (e: Exception) {
                        showExitPopu()
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    }
                } else {
                    showExitPopu()
                }
            } else {
                showExitPopu()
            }
        } else {
            showExitPopu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Config is made ready before the layout and initData, which read values from it.
        CommonConfig.instance.ensureLoaded()
        CommonConfig.instance.loadIfNeeded()
        setContentView(R.layout.activity_live_room)
        CommonConfig.instance.setSearchKeyword(PkStateKeys.living)
        // Keeps the display awake while the stream plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        initData()
        initView()
        initSdk()
    }

    /**
     * Stops timers, animations and queued runnables, so none of them fires against a destroyed
     * activity.
     */
    override fun onDestroy() {
        giftAnimator?.release()
        Logger.error(TAG, "onDestroy")
        inviteTime?.cancel()
        timer?.cancel()
        ViewAnimator.cancelAnimation()
        findViewById<LiveClockView>(R.id.paid_clock_view)?.release()
        findViewById<SVGAImageView>(R.id.coins_scatter_svga)?.x()
        super.onDestroy()
        followModule?.dispose()
        giftInviteControl?.release()
        FlyMessageAnimator.clear()
        HighLevelEffectQueue.reset()
        screenshotTimer?.cancel()
        screenshotTimer = null
        createFollowItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createFollowItemRunnable = null
        }
        createSystemInviteGiftItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createSystemInviteGiftItemRunnable = null
        }
        cancelLoadLiveEndRecGirlListRunnable()
        closeBigGiftMp4Animation()
        clearCombo()
    }

    /**
     * Keyboard changes are ignored while the private message detail is open.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.VISIBLE) {
            return
        }
        Logger.error(TAG, "onKeyboardHeightChanged")
        // A positive height means the keyboard is up. The chat input, tip bar and chat list are
        // all lifted by the keyboard height plus xHeight.
        if (height > 0) {//弹起
            isKeyboardShow = true
            findViewById<CannotInputEditText>(R.id.edit_fake)?.visibility = View.GONE
            val luckyNotice = CommonConfig.instance.getLuckyNotice()
            if (luckyNotice == null || luckyNotice.isEmpty()){
                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            }else{
                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
            }
            val labelList = CommonConfig.instance.getLabelList()
            if (labelList != null) {
                if (labelList.contains(authorType ?: "")) {
                    // The real chat input is shown only when authorType is in the configured label
                    // list.
                    findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.GONE
            }
            // A duration of 0 moves the views at once instead of animating.
            findViewById<ConstraintLayout>(R.id.chat_layout).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<LinearLayout>(R.id.msg_tip).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            chat_list?.animate()?.translationY(-(height + xHeight).toFloat())?.setDuration(0)?.start()
            findViewById<EditText>(R.id.input_msg)?.requestFocus()
        } else {//收回
            isKeyboardShow = false
            // A zero or negative height means the keyboard is closed, and its absolute value is
            // kept as xHeight for the next lift. For example, -48 stores 48, so a later 800 px
            // keyboard raises the views by 848.
            xHeight = Math.abs(height)
            val labelList = CommonConfig.instance.getLabelList()
            if (labelList != null) {
                if (!labelList.contains(authorType ?: "")) {
                    findViewById<CannotInputEditText>(R.id.edit_fake).visibility = View.GONE
                }
            } else {
                findViewById<CannotInputEditText>(R.id.edit_fake).visibility = View.GONE
            }
            findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE//luckyNotice
            findViewById<ConstraintLayout>(R.id.chat_layout).animate().translationY(0f).start()
            findViewById<LinearLayout>(R.id.msg_tip).animate().translationY(0f).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate().translationY(0f).start()
            chat_list?.animate()?.translationY(0f)?.start()
        }
    }

    override fun onPause() {
        isResume = false
        Logger.error(TAG, "onPause")
        // Detaching the listener stops keyboard callbacks while the activity is not in the
        // foreground.
        keyboardHeightProvider?.setKeyboardHeightListener(null)
        super.onPause()
        disconnectMikeClick(false)
    }
}
