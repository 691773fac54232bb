package com.example.other.pkcall

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import analytics.CallEndReasonCode
import analytics.RoleTypes
import analytics.SensorsLogReporter
import api.ApiManager
import app.constants.BackReasonKeys
import app.constants.MessageTypes
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.GiftManager
import com.example.config.AsyncRunner
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.config.view.CustomEditText
import com.example.config.view.RoundTextureView
import com.example.other.R
import com.example.other.pkcall.adapter.PKCallChatAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import org.json.JSONObject

/**
 * 三人通话Fragment
 */
class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {

    private val TAG: String

    // Zego 引擎
    private var engine: ZegoExpressEngine? = null
    private var roomId: String? = null

    private var hasPermission: Boolean = false

    // 当前送礼对象
    private var currentToGiftUserInfo: UserInfo? = null

    companion object {
        val argOneToOneRemainTime: String
            get() = ARG_1V1_REMAIN_TIME

        val argAvatar1: String
            get() = ARG_AVATAR1

        val argAvatar2: String
            get() = ARG_AVATAR2

        val argRoomId: String
            get() = ARG_ROOMID

        val argStreamId: String
            get() = ARG_STREAMID

        val argTCallId: String
            get() = ARG_TCALLID

        val argUserUdid: String
            get() = ARG_USERUDID

        fun newInstance(bundle: Bundle?): PKCallFragment {
            val fragment = PKCallFragment()
            // A null bundle leaves the fragment with null arguments.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 点击聊天列表中的礼物消息，向发送者送同样的礼物
     */
    private fun onChatItemClick(pkCallChatAdapter: PKCallChatAdapter, position: Int) {
        val message = pkCallChatAdapter.data[position] as LiveMessage
        if (message.messageType == MessageTypes.gift) {
            // A missing gift id is looked up as 0. If no gift model is found, the click does
            // nothing.
            val model = GiftManager.findGiftById(message.giftMessage?.giftId ?: 0)
            if (model != null) {
                // The gift target is set before the balance check so that the gift goes to the
                // sender of the clicked message.
                currentToGiftUserInfo = message.senderInfo
                checkAvailableNumSendGift(model, RoleTypes.chatUser)
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    private fun hideThreesomeLoading() {
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.y(true)
        requireView().findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.GONE
    }

    private fun insertMsg(message: LiveMessage, forceScroll: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.chat_list)?.apply {
            this.adapter?.let {
                it as PKCallChatAdapter
                it.insertMsg(message, forceScroll)
                // The scroll is not forced, so a user reading older messages is not pulled to the
                // bottom.
                msgListScrollToBottom()
            }
        }
    }

    /**
     * 踢出三人通话中的成员
     */
    private fun kickThreesome(info: UserInfo, roleType: String) {
        Logger.e(TAG, "kickThreesome")
        // A kick request is sent only when both the call id and the member's udid are known. The
        // member is removed from the view only when the response code is 0.
        tCallId?.let { callId ->
            info.udid?.let { udid ->
                ApiManager.getApi().kickThreesome(callId, udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == 0) {
                            removeGirlUpdate(roleType)
                        } else {
                            it.msg?.let { err -> ToastUtils.show2(err) }
                        }
                    }, {
                    })
            }
        }
    }

    /**
     * 聊天列表滚动到最底部
     */
    private fun msgListScrollToBottom(isForceSrcoll: Boolean = false) {
        Logger.e(TAG, "isForceSrcoll:$isForceSrcoll")
        // The scroll is posted so that it runs after the RecyclerView has laid out any newly
        // inserted item; otherwise itemCount and the last visible position could disagree.
        requireView().findViewById<RecyclerView>(R.id.chat_list).post {
            requireView().findViewById<RecyclerView>(R.id.chat_list)?.apply {
                val adapter = this.adapter as PKCallChatAdapter
                if (isForceSrcoll) {
                    this.scrollToPosition(adapter.itemCount - 1)
                } else {
                    val linearLayoutManager = this.layoutManager as LinearLayoutManager
                    // Without forcing, the list only follows new messages when the user is already
                    // within three items of the end. With 20 items, a last visible position of 17
                    // scrolls to 19, but 16 leaves the list where the user is reading.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                        this.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * 登录房间
     */
    private fun loginRoom() {
        val config = ZegoRoomConfig()
        config.isUserStatusNotify = true
        roomId?.let {
            ZegoEngineManager.loginRoom(it, config)
        }
    }

    /**
     * 退出房间
     */
    private fun logoutRoom() {
        roomId?.let {
            //roomId 为主房间号时不能退出
            if (CommonConfig.instance.mainRoomId == it) {
                Logger.w(TAG, "主房间号连麦结束不能退出 roomId:$it")
                return
            }
            engine?.logoutRoom(it)
        }
    }

    /**
     * 权限检查
     */
    private fun permissionCheck() {
        if (!checkOrRequestPermission()) {
            AsyncRunner.postDelayed({ onStartPermissionRequest() }, 500L)
        } else {
            // hasPermission stays false until permissions are granted, and previewUserCamera does
            // nothing while it is false.
            hasPermission = true
        }
    }

    /**
     * 权限弹出框，再次请求权限
     */
    private fun onStartPermissionRequest() {
        activity?.let {
            PopuWindowsHint.showPermissionHint(it,
                {
                    RxPermissions(this).request(*SystemUtil.requiredPermissions)
                        .subscribe { OnPermissionResult(it) }
                },
                {
                    // Declining the hint ends the call with the NO_PERMISSION reason, the same as
                    // a denied request.
                    setHasPermission(false)
                    finish(BackReasonKeys.getManually(), CallEndReasonCode.NO_PERMISSION)
                })
        }
    }

    /**
     * 再次请求权限结果返回
     */
    private fun OnPermissionResult(hasGranted: Boolean) {
        JSONObject().apply {
            try {
                this.put("task_result", hasGranted)
                AnalyticsManager.instance.trackTask(Tasks.REQUEST_PERMISSION, this)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!hasGranted) {
            context?.let {
                SystemUtil.countLaunchAndPrompt(it)
            }
            setHasPermission(false)
            finish(BackReasonKeys.getManually(), CallEndReasonCode.NO_PERMISSION)
        } else {
            setHasPermission(true)
        }
    }

    private fun onInputFocusTouch(v: View?, event: MotionEvent?): Boolean {
        requireView().findViewById<CustomEditText>(R.id.input_msg)?.apply {
            this.setFocusable(true)
            this.setFocusableInTouchMode(true)
            this.requestFocus()
        }
        // Returning false leaves the touch unconsumed, so the edit text still handles it normally
        // after taking focus.
        return false
    }

    /**
     * 预览本地摄像头
     */
    private fun previewUserCamera() {
        if (hasPermission) {
            val canvas = ZegoCanvas(requireView().findViewById<RoundTextureView>(R.id.texture_user))
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        }
    }

    private var tCallId: String? = null
    private var startTime: Long? = null

    private var threesomeJoinedResult: ThreesomeJoinedResult? = null

    /**
     * 退出三人连麦界面
     */
    private fun quitThreesome(reason: String, type: Int) {
        // When startTime was never set, neither the quit request nor the call-end analytics event
        // is sent.
        if (startTime == null) return
        val currTime = System.currentTimeMillis()
        val time = startTime ?: currTime
        // Integer division truncates to whole seconds, so 65,400 ms is reported as 65.
        val duration = (currTime - time) / 1000   //計算连管时长
        tCallId?.apply {
            ApiManager.getApi().quitThreesome(
                this,
                DeviceIdentity.getDeviceId(), duration, reason
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code != 0) {
                        it.msg?.let { err -> ToastUtils.show2(err) }
                    }
                }, {
                })
        }

        //埋点
        val femaleAnchorUdid = threesomeJoinedResult?.g1Info?.udid ?: ""
        val femaleAnchorCountry = threesomeJoinedResult?.g1Info?.country ?: ""
        val maleFriendUdid = threesomeJoinedResult?.g2Info?.udid ?: ""
        val maleFriendCountry = threesomeJoinedResult?.g2Info?.country ?: ""
        SensorsLogReporter.reportThreesomeCallEnd(
            femaleAnchorUdid,
            femaleAnchorCountry,
            maleFriendUdid,
            maleFriendCountry,
            duration,
            type
        )
    }

    private var isRelease = false

    /**
     * 释放通话资源并退出
     */
    private fun release(quitReason: String, type: Int) {
        Logger.e(TAG, "release quitReason:$quitReason")
        // Once release completes, isRelease makes later calls return at once, so streams, the room
        // and the quit report are not torn down or sent a second time.
        if (isRelease){
            return
        }
        consumeCoinStop()
        closeUserCamera()
        stopPushStream()
        // Each pull stream is stopped only when the join result carries its streamerId.
        threesomeJoinedResult?.g1Info?.streamerId?.let { stopPullStream(it) }
        threesomeJoinedResult?.g2Info?.streamerId?.let { stopPullStream(it) }
        // Room logout comes after the camera and all streams are stopped.
        logoutRoom()
        quitThreesome(quitReason,type)
        stopThreesomeRoomInfo()
        isRelease = true
    }

}
