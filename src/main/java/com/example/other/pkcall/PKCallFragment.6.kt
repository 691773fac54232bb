package com.example.other.pkcall

import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.BackReasonKeys
import app.constants.LiveStatusKeys
import app.constants.MessageType
import app.constants.ShowStateKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import analytics.AppConfigHolder
import analytics.CallEndReasonCode
import callback.IFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.GiftImageLoader
import com.example.config.KeyboardUtils
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaLoader
import svga.SvgaVideoItem
import api.ApiManager
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.e

class PKCallFragment : BaseViewPagerFragment(), IFragment {

    private var tCallId: String? = null

    private var currentToGiftUserInfo: UserInfo? = null
    private var showGiftTipAnimStatus: String? = null

    // 3人通訊-start
    var threesomeJoinedResult: ThreesomeJoinedResult? = null

    private var roomInfoTimer: CountDownTimer? = null

    private var threesomeRejectedTimeoutRunnable1: Runnable? = null

    private var engine: ZegoExpressEngine? = null


    private fun showGiftAnimation(liveMessage: LiveMessage) {
        if (liveMessage.messageType == MessageType.gift) { //礼物消息
            val giftM = liveMessage.giftMessage
            if (giftM != null) {
                val showGiftModel = giftM.giftName?.let { GiftImageLoader.copyGiftByName(it) }
                showGiftModel?.realLuckyGiftIds = giftM.realLuckyGiftIds
                // Without a count in the message, one gift is shown. An unknown or null gift name
                // shows no animation.
                showGiftModel?.giftNum = liveMessage.giftMessage?.giftNum ?: 1
                showGiftModel?.let { showBigGiftMp4Animation(it) }
            }
        }
    }

    private var giftPanDialog: GiftPanDialog2? = null
    private fun showGiftPanDialog(toGiftUserInfo: UserInfo? = null) {
        // A null target means the panel uses the generic send text below, not the named one.
        currentToGiftUserInfo = toGiftUserInfo
        activity?.let { KeyboardUtils.hideKeyboard(it) }

        val source = LiveStatusKeys.pk
        giftPanDialog = GiftPanDialog2.newInstance(source).apply {
            cgName = currentToGiftUserInfo?.nickname
            cgAvatar = currentToGiftUserInfo?.avatar
        }
        giftPanDialog?.giftClickListener = object : GiftLiveAdapter.OnGiftClickListener {
            override fun onGiftClick(giftModel: GiftModel) {
                checkAvailableNumSendGift(giftModel, AppConfigHolder.sendGiftSource)
                getGiftPanDialog()?.dismissAllowingStateLoss()
            }
        }

        // 根据当前页面状态动态修改 dialog 第一栏的信息
        if (currentToGiftUserInfo != null) {
            giftPanDialog?.sendToGirlText = String.format(
                resources.getString(R.string.popu_gift_pan_tv3),
                currentToGiftUserInfo?.nickname
            )
        } else {
            giftPanDialog?.sendToGirlText = resources.getString(R.string.popu_gift_pan_tv1)
        }
        giftPanDialog?.updateCoins("")

        // 使用 childFragmentManager
        giftPanDialog?.show(childFragmentManager)
    }

    private fun showGiftTipAnim() {
        // The first call moves none to showBegin. If a girl's info is still missing, the method
        // returns in that state, so a later call can still show the animation once.
        if (showGiftTipAnimStatus == ShowStateKeys.none) {
            showGiftTipAnimStatus = ShowStateKeys.showBegin
        }
        // 检查g1Info和g2Info
        if ((threesomeJoinedResult?.g1Info == null) || (threesomeJoinedResult?.g2Info == null)) {
            return
        }
        // The animation plays once per fragment. showEnd is set below as soon as the animators are
        // scheduled, not when they finish.
        if (showGiftTipAnimStatus == ShowStateKeys.showEnd) return

        requireView().findViewById<ConstraintLayout>(R.id.gift_anim_layout)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.gift_anim_layout)?.bringToFront()

        requireView().findViewById<ImageView>(R.id.anim_pick_1).alpha = 0f
        requireView().findViewById<TextView>(R.id.anim_tip).alpha = 0f
        requireView().findViewById<ImageView>(R.id.anim_pick_2).alpha = 0f

        // 3. 启动手的动画 - 双手同时开始移动
        requireView().findViewById<ImageView>(R.id.anim_pick_1).animate()
            .alpha(1f)
            .setDuration(1000)

        requireView().findViewById<TextView>(R.id.anim_tip).animate()
            .alpha(1f)
            .setDuration(1000)

        // After a 1000 ms fade-in, both hands bob together. One Animation object is shared by both
        // views, so they stay in step and its end listener is attached only once.
        requireView().findViewById<ImageView>(R.id.anim_pick_2).animate().alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    super.onAnimationEnd(animation)
                    // 定义动画
                    val animation: Animation =
                        TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.2f).apply {
                            // repeatCount 7 with REVERSE gives 8 passes of 500 ms, which is 4000
                            // ms. Each pass moves down by 20% of the view's own height or back up.
                            repeatCount = 7 // 执行 7 次
                            repeatMode = Animation.REVERSE // 每次执行完成后往回执行
                            duration = 500 // 动画持续时间
                            fillAfter = true // ensure animation stays
                            setAnimationListener(GiftAnimEndListener(this@PKCallFragment, this))
                        }

                    requireView().findViewById<ImageView>(R.id.anim_pick_1)!!.startAnimation(animation)
                    requireView().findViewById<ImageView>(R.id.anim_pick_2)!!.startAnimation(animation)
                }
            }).duration = 1000
        showGiftTipAnimStatus = ShowStateKeys.showEnd
    }

    private fun showVipBuyPop(
        videoToastText: String?,
        fillUserNamePrefix: String? = "",
        fillUserIdPrefix: String? = "",
        fillUserNameSuffix: String? = "") {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)

            val popup = ViewUtils.createBuyEasyVipPopup(
                VideoTypeKeys.other,
                it,
                PAGE,
                PopupWindow.OnDismissListener {
                },
                object : CrossBuyPopCallback {},
                fillUserNamePrefix,
                fillUserIdPrefix,
                0,
                VideoSourceKeys.other,
                "",
                fillUserNameSuffix,
                videoToastText,
            )

            // The popup is centred over the whole activity window, not over this fragment.
            popup?.showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 开始3人通信房间信息
     */
    private fun startThreesomeRoomInfo() {
        // Only one poller may exist. stopThreesomeRoomInfo cancels the timer but leaves this field
        // set, so once it has been stopped, this method returns here and polling does not start
        // again.
        if (roomInfoTimer != null) {
            return
        }
        // Polls the three-person room every 10 seconds. CountDownTimer runs its first tick as soon
        // as it starts, so the room is checked right away and not only after 10 seconds.
        roomInfoTimer = object : CountDownTimer(Long.MAX_VALUE, 10000) {
            override fun onTick(millisUntilFinished: Long) {
                // A missing call id is sent as an empty string, not skipped.
                ApiManager.mApi.roomInfoThreesome(tCallId ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { threesomeRoomStatusData ->
                        threesomeRoomStatusData?.let {
                            // A callId of "-1" ends the call. A response for any other call id
                            // than tCallId matches neither branch and is dropped.
                            if (it.callId == "-1") {
                                // 表示这里房间已经结束
                                finish(BackReasonKeys.manually, CallEndReasonCode.remoteEnded)
                            } else if (it.callId == tCallId) {
                                // 这里正常值
                                if (threesomeJoinedResult?.g1Info?.udid != it.g1Info?.udid) {
                                    if (it.g1Info == null) {
                                        Logger.e(TAG, "roomInfo g1Info==null")
                                        removeGirlUpdate("g1")
                                    } else {
                                        // The old stream must be stopped before g1Info is
                                        // replaced. stopPullStream hides the status label only
                                        // when the id matches the current g1Info, and after the
                                        // assignment it would no longer match.
                                        threesomeJoinedResult?.g1Info?.streamerId?.let { streamerId ->
                                            stopPullStream(streamerId)
                                        }
                                        threesomeJoinedResult?.g1Info = it.g1Info
                                        Logger.e(TAG, "roomInfoThreesome updateGirlData g1")
                                        updateGirlData(it.g1Info, "g1")
                                    }
                                }
                                if (threesomeJoinedResult?.g2Info?.udid != it.g2Info?.udid) {
                                    if (it.g2Info == null) {
                                        Logger.e(TAG, "roomInfo g2Info==null")
                                        removeGirlUpdate("g2")
                                    } else {
                                        // Same order as g1: stop the old g2 stream, then replace
                                        // g2Info.
                                        threesomeJoinedResult?.g2Info?.streamerId?.let { streamerId ->
                                            stopPullStream(streamerId)
                                        }
                                        threesomeJoinedResult?.g2Info = it.g2Info
                                        Logger.e(TAG, "roomInfoThreesome updateGirlData g2")
                                        updateGirlData(it.g2Info, "g2")
                                    }
                                }
                            }
                        }
                    },
                    { _ ->
                        // 忽视
                    })
            }

            override fun onFinish() {
            }
        }
        (roomInfoTimer as CountDownTimer).start()
    }

    private fun stopPullStream(streamerId: String) {
        engine?.stopPlayingStream(streamerId)
        // Each status label is hidden only for the slot whose current streamerId matches. An id
        // from neither slot only stops playback.
        if (streamerId == threesomeJoinedResult?.g1Info?.streamerId) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility = View.GONE
        }
        if (streamerId == threesomeJoinedResult?.g2Info?.streamerId) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility = View.GONE
        }
    }

    /**
     * 终止3人通信房间信息
     */
    private fun stopThreesomeRoomInfo() {
        roomInfoTimer?.cancel()
    }

    fun threesomeCallingShow1(currentDialingChat: Girl) {
        // Pending runnables are cleared before a new 15 s timeout is posted, so a repeated call
        // cannot fire an earlier timeout.
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedTimeoutRunnableRemvoe1()

        // 15秒自动处理
        threesomeRejectedTimeoutRunnable1 = Runnable {
            threesomeRejectedShow1()
            // The runnable clears its own reference after it runs, so later removals do not target
            // a task that has already run.
            threesomeRejectedTimeoutRunnable1 = null
        }
        threesomeRejectedTimeoutRunnable1?.let {
            ThreadUtils.postDelayed(it, 1000 * 15L)
        }

        // When avatarList is non-null it must hold at least one entry, because get(0) is not
        // guarded.
        AvatarCache.getInstance().loadAvatarList(
            currentDialingChat.avatarList?.get(0)?.url, currentDialingChat.authorId, currentDialingChat.avatarList, requireView().findViewById<ImageView>(R.id.iv_threesome_invite_head1), RequestOptions().transform(
                CircleCropTransformation(ActivityViewManager.appContext)
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), DrawableTransitionOptions.withCrossFade()
        )
        requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_threesome_status1)?.e(R.string.threesome_status_calling)

        val loader2 = SvgaLoader(context)
        loader2.load("sound_wave.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onVideoLoaded(videoItem: SvgaVideoItem) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.setVideoItem(videoItem)
                // In the SVGA player, 0 loops means it repeats until stopped.
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.loops = 0
                if (requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.w(0, true)
                }
            }

            override fun onFailure() {
                // Load failed
            }
        })
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.visibility = View.GONE
    }


    companion object {
        /**
         * The bundle may be null; it is passed on as the fragment's arguments unchanged.
         */
        fun newInstance8(bundle: Bundle?) = PKCallFragment().apply {
            arguments = bundle
        }

    }
}
