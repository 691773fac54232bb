package com.brasabex.video.live.live

import android.view.View
import com.example.cache.VideoExtendCallBack
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import java.util.ArrayList
import keyboard.KeyboardHeightListener

/**
 * @Description: 匹配聊天X
 */
class LiveActivityMatchX :
    BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {
    var matchConnecting: MatchConnectingView? = null

    private var currentData: VideoCallBean? = null

    var hasConnected = false

    private var isVideoFirstFrame = false

    var videoCallType: String = ""

    private var isConnecting = false

    companion object {
        val TAG: String = "LiveActivityMatchX"
    }

    private fun initMockPlayer(video: VideoCallBean.VideoBean?) {
        // Reset first, so this becomes true only once a first frame arrives while the activity is
        // still usable and loading is hidden.
        hasConnected = false
        Logger.log(
            TAG,
            "initMockPlayer video?.playUrl:${video?.playUrlList?.get(0)}"
        )
        // A null video shows only the blurred placeholder with the connecting state set, and
        // returns before any player is built or started.
        if (video == null) {
            isConnecting = true
            liveLayout?.visibility = View.VISIBLE
            liveloading2?.visibility = View.GONE
            matchConnecting?.cancelCountdown()
            mockStreamCamera?.visibility = View.VISIBLE
            liveStreamCamera?.visibility = View.INVISIBLE
            //没有视频流显示默认模糊图片和等待时间
            showBlur()
            return
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        // the current data's video is used from here on, not the parameter
        val currentVideo = currentData?.video
        if (currentVideo?.playUrlList?.isEmpty()!!) return
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(currentVideo?.playUrlList?.get(0))
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag("test") // 设置播放器标签
            .setShowFullAnimation(false)
            .setNeedShowWifiTip(false) // 不在Wi-Fi环境下显示提示
            .setNeedLockFull(false) // 不需要强制锁定全屏
            .setLooping(false)
            .setThumbPlay(false)
            .build(mockStreamCamera)
        liveFreeTime?.visibility = View.VISIBLE
        val matchVideoListener = MatchVideoListener(this@LiveActivityMatchX)
        mockStreamCamera.setVideoAllCallBack(matchVideoListener)
        mockStreamCamera?.setVideoExtendCallBack(object : VideoExtendCallBack {
            override fun onPlayerRenderVideoFirstFrame() {
                Logger.print(TAG, "onPlayerRenderVideoFirstFrame")
                // Later first-frame callbacks return here, so coins are consumed and timers
                // started at most once while this flag stays true.
                if (isVideoFirstFrame) return
                isVideoFirstFrame = true
                matchConsumeCoin()
                liveStartTime = System.currentTimeMillis()
                startCountTime()
                ThreadUtils.post {
                    startHuntOutTimer()
                }
                requestPlayStart()
                hideBlur()
                when (videoCallType) {
                    "payVideo" -> {

                    }

                    "blurVideo" -> {
                        // Seconds become milliseconds, e.g. matchPlaySec 30 gives 30000; a missing
                        // value gives 0. Widening to Long before multiplying avoids Int overflow.
                        startTimer(
                            (currentData?.matchPlaySec ?: 0).toLong() * 1000L,
                            ShowBuyCoinsAction(this@LiveActivityMatchX)
                        )
                        isFree?.visibility = View.INVISIBLE
                    }

                    "freeVideo" -> {
                        setBlueTip("freeTip")
                        startTimer(
                            (currentData?.matchPlaySec ?: 0).toLong() * 1000L,
                            BlurAndStopAction(
                                this@LiveActivityMatchX,
                                matchVideoListener,
                                currentVideo
                            )
                        )
                    }

                    else -> {
                        isFree?.visibility = View.INVISIBLE
                    }
                }
                previewUserCamera()
                // Coins, timers and the play-start request have already run by this point; this
                // branch only pauses the stream and leaves hasConnected false.
                if (isFinishing || isDestroyed || liveLoading.visibility == View.VISIBLE) {
                    hideSoftInput()
                    pauseStream()
                    return
                }
                currentData?.let {
                    CommonConfig.getInstance().sessionName = it.girlId
                }
                hasConnected = true
                logVideoCallStart(SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_START)
                liveloading2?.visibility = View.GONE
                matchConnecting?.cancelCountdown()
                liveStreamCamera?.visibility = View.INVISIBLE
            }
        })
        currentData?.video?.playUrlList?.let {
            // The lists are copied into new ArrayLists rather than shared with currentData.
            mockStreamCamera!!.playUrlList = ArrayList(it)
        }
        currentData?.video?.coverList?.let {
            mockStreamCamera!!.coverUrlList = ArrayList(it)
        }
        // A missing id is stored as 0.
        mockStreamCamera!!.videoId = currentData?.video?.id ?: 0
        mockStreamCamera?.loadCover(
            "", R.drawable.show_blur,R.drawable.show_blur
        )
        // Callbacks, URL lists and cover are all set before this call, so the first-frame callback
        // sees the final setup.
        mockStreamCamera?.startPlayLogic()
    }

}
