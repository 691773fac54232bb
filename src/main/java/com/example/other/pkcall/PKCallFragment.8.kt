package com.example.other.pkcall

import analytics.CallEndReasonCode
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.BackReasonKeys
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CannotInputEditText
import com.example.config.view.CustomEditText
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import kotlin.math.abs

class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {
    val TAG = "PkCallFragment"
    private var tCallId: String? = null
    private var roomId: String? = null
    private var userUdid: String? = null
    private var streamId: String? = null
    var followModule: FollowModule? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var xHeight = 0
    var isKeyboardShow = false
    private var isRelease = false
    var engine: ZegoExpressEngine? = null // 声明Zego引擎对象
    var eventHandler: IZegoEventHandler? = null
    var giftPanDialog: GiftPanDialog2? = null
    var hasPermission = false
    private var consumeTimeNode = 1
    private var avatar1: String? = null
    private var avatar2: String? = null

    var currentToGiftUserInfo : UserInfo? = null

    var consumeTime = 0 // 消费币时间
    var consumeCount = 0 // 消费币次数
    var pageUrl: String = "view_play"
    var zegoVideoStreamType: ZegoVideoStreamType = ZegoVideoStreamType.MAIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with clearFlags in onDestroyView, so the screen stays on only while this view
        // exists.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keyboardHeightProvider = KeyboardHeightProvider(activity)
        tCallId = arguments?.getString(ARG_TCALLID)
        roomId = arguments?.getString(ARG_ROOMID)
        userUdid = arguments?.getString(ARG_USERUDID)
        streamId = arguments?.getString(ARG_STREAMID)
        avatar1 = arguments?.getString(ARG_AVATAR1)
        avatar2 = arguments?.getString(ARG_AVATAR2)
        // Bundle.getInt returns 0 when the key is absent, so the fallback of 1 applies only when
        // there are no arguments at all.
        consumeTimeNode = arguments?.getInt(ARG_1V1_REMAIN_TIME) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pk_call, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        followModule?.dispose() // 销毁包时取消订阅
        cancelGiftTipTimer()
        keyboardHeightProvider?.close()
        CommonConfig.getInstance().setEventHandler(eventHandler)
        closeUserCamera()
        consumeCoinStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe1()
        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            isKeyboardShow = true
            requireView().findViewById<CannotInputEditText>(R.id.et_fake)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).visibility =
                View.VISIBLE
            // A duration of 0 moves the chat bar at once, so it stays level with the keyboard
            // instead of sliding after it.
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY((-(xHeight + height)).toFloat()).setDuration(0).start()
            requireView().findViewById<RecyclerView>(R.id.chat_list).animate()
                .translationY((-(height + xHeight)).toFloat()).setDuration(0).start()

            requireView().findViewById<CustomEditText>(R.id.input_msg)?.requestFocus()
        } else {
            isKeyboardShow = false
            requireView().findViewById<CannotInputEditText>(R.id.et_fake)?.visibility = View.VISIBLE
            // A non-positive height is kept as an extra offset for later keyboard shows. For
            // example, -40 stores 40, and a later 600 px keyboard moves the chat up by 640.
            xHeight = abs(height)
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(0f).start()
            requireView().findViewById<RecyclerView>(R.id.chat_list).animate().translationY(0f)
                .start()
        }
    }

    override fun onPause() {
        // The listener is detached while paused and re-attached in onResume, because its callback
        // calls requireView().
        keyboardHeightProvider?.setKeyboardHeightListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.tv_coin_num)
            ?.setText("" + CommonConfig.getInstance().pageSize)
        keyboardHeightProvider?.setKeyboardHeightListener(this)
    }


    /**
     * The order matters: the engine is set up before the room login, camera preview and
     * publishing, which all go through engine. Publishing is skipped when no stream id was passed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionCheck()
        initSDK()
        initData()
        initView()
        loginRoom()
        previewUserCamera()
        streamId?.let {
            pushStream(it)
        }
    }


    /**
     * Fragments get no window-focus callback, so the host activity must forward it. The keyboard
     * provider starts only once the window has focus.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    fun pullStream(streamId: String, roomId: String, roleType: String) {
        Logger.e(TAG, "pull StreamId:" + streamId)
        val canvas: ZegoCanvas
        // Only "g1" selects the first texture; any other role, including an unknown one, renders
        // into the second.
        if (roleType == "g1") {
            canvas = ZegoCanvas(requireView().findViewById<TextureView>(R.id.texture_girl1))
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility =
                View.VISIBLE

        } else {
            canvas = ZegoCanvas(requireView().findViewById<TextureView>(R.id.texture_girl2))
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility =
                View.VISIBLE
        }
        canvas.viewMode = ZegoViewMode.ASPECT_FILL

        val config = ZegoPlayerConfig()
        config.roomID = roomId

        // 使用ZegoCanvas和ZegoPlayerConfig（可选）来开始拉流。
        engine?.startPlayingStream(streamId, canvas, config)

        // 设置拉流分辨率 需要触发
        engine?.setPlayStreamVideoType(streamId, zegoVideoStreamType)

        // Every pulled stream turns speaker and microphone back on, overriding any earlier mute.
        engine?.muteSpeaker(false)
        engine?.muteMicrophone(false)
    }

    fun pushStream(streamId: String) {
        // An empty id is rejected here; a null id never reaches this method.
        if (streamId.isEmpty()) {
            ToastUtils.showIfEnabled("push StreamId is empty")
            return
        }
        val config = ZegoPublisherConfig()
        // The publish room comes from CommonConfig, not from the roomId argument.
        config.roomID = CommonConfig.getInstance().getStreamTitle()
        // 开始推流到 Zego 云
        engine?.startPublishingStream(streamId, config, ZegoPublishChannel.MAIN)
        ToastUtils.showIfEnabled("push StreamId:" + streamId)
        Logger.e(TAG, "push StreamId:" + streamId)
    }

    fun showBuyPop(myBuyType : String ,amount : Int,  isGift : Boolean , isVipPopShow :Boolean,
                   author_id : String, girlIconUrl : String) {
        var btnStr = ""
        var notEnoughStr = ""
        var notEnoughBtStr = ""
        // Any type other than "coinsBuyGift" is treated as a video unlock, and notEnoughBtStr then
        // stays empty.
        if (myBuyType == "coinsBuyGift") {
            btnStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv21)
            notEnoughStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv23)
            notEnoughBtStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            btnStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv22)
            notEnoughStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv24)
        }

        var buyReason = ""
        if (myBuyType == "coinsBuyGift") {
            buyReason = "buy_live_gift"
        } else {
            buyReason = "unlock_live_video"
        }

        var buyLabelStr = ""
        if (myBuyType == "coinsBuyGift") {
            buyLabelStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            buyLabelStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv28)
        }

        showBuyVipAndCoins(amount ,0, btnStr, notEnoughStr, notEnoughBtStr ,
            buyReason, author_id, girlIconUrl, "" , buyLabelStr , myBuyType , object :
                ViewUtils.ClickCallBack() {
        override fun enoughClick(i: Int) {
            // Results 0 and 2 close the whole activity; any other value leaves the call open.
            if (i == 0 || i == 2) {
                activity?.finish()
            }
        }
        }, object : BillingRepository.BuyCallBack() {
        })
    }

    fun showBuyVipAndCoins(amount : Int , subAmount : Int ,btnStr : String , notEnoughStr : String , notEnoughBtStr : String ,
                           buyReason : String , author_id : String,
                           girlIconUrl : String ,  checkBoxStr : String  ,
                           buyLabelStr : String ,  buyType : String , param : ViewUtils.ClickCallBack ,
                           param1  : BillingRepository.BuyCallBack
                           ) {
        // The popup is shown only while the activity is neither finishing nor destroyed.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {

            var becpn =
                ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
                    activity!!, "view_play", amount, subAmount, buyType
                    ,  param , object :
                        ViewUtils.PopDismissListener() {
                    override fun onDismiss() {
                        resetWindow()
                        // If the call was released while the popup was open, closing the popup
                        // ends the screen.
                        if (isRelease) {
                            finish(BackReasonKeys.manually, CallEndReasonCode.code)
                        }
                    }
                } , param1 , btnStr, notEnoughStr, notEnoughBtStr,
                 buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, -1, extraStr = "")


            if (becpn != null) {
                try {
                    // A failure to show the popup is discarded, and the call screen stays as it
                    // was.
                    becpn.showAtLocation(requireView().findViewById<ImageView>(R.id.iv_top_bg), Gravity.BOTTOM, 0, 0)
                } catch (e: Throwable) {
                }
            }
        }

    }


    fun stopPushStream() {
        // 停止推流
        engine?.stopPublishingStream()
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag(value = "NOTIFY_APP_BACKGROUND"))])
    fun AppBackground(arg: String) {
        // The broadcast alone is not trusted; the foreground state is checked again before going
        // to background.
        if (!ActivityViewManager.isAppInForeground()) {
            toAppBackground()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag(value = "UPDATE_TASK"))])
    /**
     * The payload is ignored; the coin label is always re-read from CommonConfig, as in onResume.
     */
    fun updateCoin(i: String) {
        requireView().findViewById<TextView>(R.id.tv_coin_num)
            ?.setText("" + CommonConfig.getInstance().pageSize)
    }

    fun finish(quitReason: String, failreason: Int) {
        // Release runs before the activity finishes, then the four pending runnables are removed.
        // onDestroyView removes them too, for when the view goes without finish being called.
        release(quitReason, failreason)
        activity?.finish()
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe1()
        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    override fun showError() {}

    companion object {
        val ARG_TCALLID = "tCallId"
        val ARG_USERUDID = "userUdid"
        val ARG_ROOMID = "roomId"
        val ARG_STREAMID = "streamId"
        val ARG_AVATAR1 = "avatar1"
        val ARG_AVATAR2 = "avatar2"
        val ARG_1V1_REMAIN_TIME = "1v1RemainTime"


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided arguments bundle.
         *
         * @return A new instance of fragment PKCallFragment.
         */

        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            PKCallFragment().apply {
                // The bundle is stored as given. With null, every id field stays null and
                // consumeTimeNode is 1.
                arguments = bundle
            }
    }
}
