package com.example.other.liveroom

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import analytics.LiveRecommendPresenter
import analytics.SensorsLogReporter
import app.constants.LiveRoomKeys
import app.constants.PkStateKeys
import app.notify.control.NoticeBanner
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.follow.FollowModule
import com.example.config.model.CallLimitInfo
import com.example.config.model.GirlList
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GameBean
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.clearscreen.ClearScreenLayout
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import api.ApiManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import game.GameController
import popup.PopupDialog

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private val TAG = "LiveRoomActivity"

    var enterLive: EnterLive? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var roomType: String? = null
    var fromId: Int = 0
    var from = "live"

    var chatFragment: ChatFragment? = null
    var chatListFragment: ChatListFragment? = null
    var chat_list: RecyclerView? = null
    lateinit var adapter: ChatTipAdapter

    var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null

    var pullStreamId: String? = null
    var connectPushStreamId: String? = null
    var connectScreenShotIntSec: Int? = null
    var connectMikeStatus: String = ""

    var timer: CountDownTimer? = null
    var consumeTimer: CountDownTimer? = null

    var consumeTimeNode = 0
    var exitDecreasePopup: PopupDialog? = null
    var currentUserInfo: UserInfo? = null
    var currentToGiftUserInfo: UserInfo? = null
    var currentBean: VideoCallBean? = null
    var callLimitInfo: CallLimitInfo? = null

    var isResume = false
    var gameController: GameController? = null
    var gameList: SnapshotStateList<GameBean> = mutableStateListOf<GameBean>()

    var videoWidth = 0
    var videoHeigh = 0

    var chatId = 0

    var enterRoomCode = 0
    var enterStartTime: Long? = null

    var isCarRace = false
    var isFreeWithChatGirlVideoCall = false

    var chooseLuckyGift: GiftModel? = null

    var createFollowItemRunnable: Runnable? = null
    var createSystemInviteGiftItemRunnable: Runnable? = null
    var checkRoomStatusCallingUdidRunnable: Runnable = Runnable { checkRoomStatusCallingUdid() }

    companion object {
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3
        val LIVE_RECOMMEND_ITEM = "live_recommend_item"
        val LIVE_RECOMMEND_INPUT_CHANNEL = "live_recommend_list"
    }

    var coinsPerConnMin: Int = 0
    var freeTime: Int = 0

    var authorType: String = ""

    var consumeTime: Int = 0

    var externalGiftData: ArrayList<GiftModel> = ArrayList()
    var externalGiftAdapter: ExternalGiftAdapter? = null

    var apiEndReason: String? = null

    var enterEffectRunnable: Runnable = Runnable { }

    var isFollowed: Boolean = false
    var followModule: FollowModule? = null

    var isloadingRecGirl = false

    var footView: View? = null

    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null

    var exitDecreasePopupRootView: View ?= null

    /**
     * Entering picture-in-picture hides the room overlays and PK views; leaving restores them.
     * bottom_bg stays hidden in both directions.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        Logger.e(TAG, "onPictureInPictureModeChanged newConfig.screenWidthDp:" + newConfig.screenWidthDp + " isInPictureInPictureMode:" + isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            autoSizeApply(true)
            findViewById<ConstraintLayout?>(R.id.play_layout)?.visibility = View.GONE
            findViewById<View?>(R.id.top_bg)?.visibility = View.GONE
            findViewById<View?>(R.id.bottom_bg)?.visibility = View.GONE
            val clearScreenLayout = findViewById<ClearScreenLayout?>(R.id.clear_screen)
            if (clearScreenLayout?.isCleared() == true) {
                findViewById<TextView?>(R.id.tv_display_screen)?.visibility = View.GONE
            }
            LivePkManager.getInstance().hideAllPkViews()
            // Only landscape video (width greater than height) is moved. It goes into
            // cl_texture_root at index 0, so it sits beneath the other children and fills the
            // small window.
            if (videoWidth > videoHeigh) {
                val texture = findViewById<TextureView?>(R.id.live_stream_camera)
                val parent: ViewParent? = texture?.getParent()
                val viewGroup: ViewGroup? = parent as? ViewGroup
                // The texture must be detached from its current parent first, because addView
                // fails on a view that already has a parent.
                viewGroup?.removeView(findViewById<TextureView?>(R.id.live_stream_camera))
                val params = ConstraintLayout.LayoutParams(-1, -1)
                val clTextureRootContainer = findViewById<ConstraintLayout?>(R.id.cl_texture_root)
                val live_stream_camera = findViewById<TextureView?>(R.id.live_stream_camera)
                clTextureRootContainer?.addView(live_stream_camera, 0, params)
            }
        } else {
            findViewById<ConstraintLayout?>(R.id.play_layout)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.top_bg)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.bottom_bg)?.visibility = View.GONE
            val clearScreenLayout2 = findViewById<ClearScreenLayout?>(R.id.clear_screen)
            if (clearScreenLayout2?.isCleared() == true) {
                findViewById<TextView?>(R.id.tv_display_screen)?.visibility = View.VISIBLE
            }
            // PK views are restored on every exit except when pendingText equals the living state.
            if (CommonConfig.getInstance().pendingText != PkStateKeys.instance.living) {
                LivePkManager.getInstance().restorePkViews()
            }
            Logger.e(TAG, "lifecycle.currentState:" + lifecycle.currentState)
            // A CREATED state here means the activity is no longer started when picture-in-picture
            // ends. In that case the room is torn down: the stream stops, the room is logged out,
            // LEAVE_LIVE_ROOM is posted and the activity finishes.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                stopPullStream()
                logOutRoom("exit")
                RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
                finish()
            }
            AsyncRunner.postDelayed({ getCleaLiveRoomMode2Runnable().invoke() }, 500L)
            // This moves the landscape texture back into cl_pk_texture_root at index 0, undoing
            // the move made on entry.
            if (videoWidth > videoHeigh) {
                val texture2 = findViewById<TextureView?>(R.id.live_stream_camera)
                val parent2: ViewParent? = texture2?.getParent()
                val viewGroup2: ViewGroup? = parent2 as? ViewGroup
                viewGroup2?.removeView(findViewById<TextureView?>(R.id.live_stream_camera))
                val clvideoTextureRootContainer = findViewById<ConstraintLayout?>(R.id.cl_pk_texture_root)
                val live_stream_camera2 = findViewById<TextureView?>(R.id.live_stream_camera)
                clvideoTextureRootContainer?.addView(live_stream_camera2, 0, ConstraintLayout.LayoutParams(-1, -1))
            }
        }
    }

    override fun onResume() {
        // This is set before super.onResume(), so anything run during the base call already sees
        // the activity as resumed.
        isResume = true
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightListener(this)
        msgListScrollToBottom(true)

        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackLibrary())
        SensorsLogReporter.setFallbackSourceChannel(LiveRecommendPresenter.sourceChannel)
        // The current default previous page is saved as the special previous page before it is
        // overwritten with the default trigger page. Swapping these two calls would lose the old
        // value.
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setSourceChannel(LiveRecommendPresenter.sourceChannel)
    }

    override fun onStart() {
        super.onStart()

        // Stream setup runs only for multi rooms. With no roomId, the stream is pulled directly by
        // streamId, and the room title falls back to streamTitle when roomId is null. Otherwise
        // login() handles it.
        if (roomType == LiveRoomKeys.instance.getMultiRoom()) {
            eventHandler?.let {
                CommonConfig.getInstance().zegoEventHandler = it
            }
            if (enterLive?.roomInfo?.roomId.isNullOrEmpty()) {
                enterLive?.roomInfo?.streamId?.let {
                    pullStreamId = it
                    pullStream(it, enterLive?.roomInfo?.streamUrl ?: "", true, enterLive?.roomInfo?.roomId ?: CommonConfig.getInstance().streamTitle)
                }
            } else {
                login()
            }
            if (enterLive?.roomInfo?.streamId.isNullOrEmpty()){
                Logger.e(TAG, "no pull Steam id")
            }
        }
        // The room status is checked immediately and once more after 3000 ms.
        checkRoomStatusCallingUdid()
        AsyncRunner.postDelayed(checkRoomStatusCallingUdidRunnable, 3000L)
    }

    override fun onStop() {
        Logger.e(TAG, "onStop")
        super.onStop()
        // The pull stream stops whenever the activity is stopped and is pulled again in onStart
        // for multi rooms.
        stopPullStream()

        // The same runnable instance is stored in a field, so this call cancels the check
        // scheduled in onStart.
        AsyncRunner.removeCallbacks(checkRoomStatusCallingUdidRunnable)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    //接收 COIN_OUT_POP
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("COIN_OUT_POP")])
    fun openCoinFinishPop(action: String) {
        // The action value is ignored. The popup opens only while the activity is in front.
        if (isFront) {
            openCoinFinishPop()
        }
    }

    /**
     * For example, "5" becomes "free: 5".
     */
    fun partyFreeText(value: String): String = "free: $value"


    fun privateCall() {
        // This flag blocks overlapping requests. It is cleared in onNext and onError.
        if (isloadingRecGirl) return
        isloadingRecGirl = true
        enterLive?.streamerInfo?.udid?.let { udid ->
            ApiManager.getApi()
                    .videoCallRecList(udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GirlList> {
                        override fun onSubscribe(d: Disposable) {
                            // Adding the subscription to compositeDisposable ties it to the
                            // activity's disposables.
                            compositeDisposable?.add(d)
                        }

                        override fun onNext(value: GirlList) {
                            isloadingRecGirl = false
                            // An empty or null list shows the same toast as a failed request.
                            if (value.itemList.isNullOrEmpty()) {
                                ToastUtils.instance.show2("Ops! No girl is calling now.")
                            } else {
                                showRecommendGirl(value.itemList, value.desc)
                            }
                        }

                        override fun onError(e: Throwable) {
                            isloadingRecGirl = false
                            ToastUtils.instance.show2("Ops! No girl is calling now.")
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }

    override fun setCustomDensity(activity: Activity, application: Application) {
        val displayMetrics = application.resources.displayMetrics
        // These metrics are read and stored before super.setCustomDensity runs, so they hold the
        // values as they stood before that call.
        CommonConfig.getInstance().discountRate = displayMetrics?.scaledDensity
        CommonConfig.getInstance().scoreFactor = displayMetrics?.density
        CommonConfig.getInstance().rankValue = displayMetrics?.densityDpi

        super.setCustomDensity(activity, application)
    }

    var addDetailChatFragmentRunnable: Runnable? = null

    fun setCountDown(time: Long) {
        // Any running countdown is cancelled first, so only one SpecialOfferCountdownTimer runs at
        // a time.
        timer?.cancel()
        timer = SpecialOfferCountdownTimer(time, this)
        timer?.start()
    }

    var allStationNotifyController: NoticeBanner? = null
    var allStationNotifyController2: NoticeBanner? = null

}
