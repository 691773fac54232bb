/*
 * Shows a muted, time-limited preview of a live room's stream inside a rounded container with a
 * blurred placeholder and a call button. `bind` must run first: it registers on RxBus, keeps the
 * views and room info, and builds the runnable that ends the preview. `checkAndPullStream` starts
 * playback. The first-frame event then hides the overlays and schedules that runnable for
 * `playSec` seconds later. A NO_PLAY state update or `stopPending` cancels the schedule and
 * restores the idle views. `release` stops a stream this controller started and unregisters from
 * the bus.
 */
package com.example.other.author

import android.app.Activity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ZegoEngineManager
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.zego.ZegoPlayerStateUpdate
import com.example.config.clickWithTrigger
import com.example.config.view.RoundOutlineProvider
import com.example.other.CallNotifyManager
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

class AuthorLiveController {

    private val tag = "AuthorLiveController"

    private var textureView: TextureView? = null
    private var container: ViewGroup? = null
    private var blurView: ImageView? = null
    private var connectView: ImageView? = null
    private var callView: ImageView? = null
    private var callTextView: AppCompatTextView? = null

    private var activity: Activity? = null
    private var roomInfo: ChatGirlRoomInfo? = null

    // Stops the preview stream once the room's playSec has elapsed
    private var pendingStop: Runnable? = null
    /**
     * Set by startStream and cleared when the stop runnable runs or release stops playback;
     * release calls stopPlaying only while this is true.
     */
    private var streaming = false

    fun bind(
        textureView: TextureView?,
        container: ViewGroup?,
        activity: Activity?,
        roomInfo: ChatGirlRoomInfo?,
        blurUrl: String?,
        callAction: () -> Unit
    ) {
        // Needed so the two @Subscribe handlers below receive player events; release undoes it.
        RxBus.get().register(this)

        this.container = container
        this.textureView = textureView
        this.activity = activity
        this.roomInfo = roomInfo

        // One 10dp radius is shared by the video and the blur placeholder so both show the same
        // rounded corners.
        val radius = DensityUtils.dp2px(10f).toFloat()
        textureView?.outlineProvider = RoundOutlineProvider(radius)
        textureView?.clipToOutline = true

        blurView = container?.findViewById(R.id.blur_iv)
        blurView?.let {
            // If blurUrl cannot be loaded, the show_blur drawable is used instead.
            ImageLoader.with(it).load(ImageUrl(blurUrl)).centerCrop().error(R.drawable.show_blur)
                .into(it)
        }
        blurView?.outlineProvider = RoundOutlineProvider(radius)
        blurView?.clipToOutline = true
        blurView?.invalidate()

        connectView = container?.findViewById(R.id.connect)
        callView = container?.findViewById(R.id.call_iv)
        callTextView = container?.findViewById(R.id.call_tv)
        callView?.clickWithTrigger {
            Logger.d(tag, "call_iv?.singleClick")
            callAction()
        }
        // Created up front so stopPending and release have a callback to remove even before the
        // first frame arrives.
        pendingStop = createPendingStop()
    }

    /**
     * Ends the preview: stops the room's stream, returns to the idle overlay look and drops itself
     * so the next first frame schedules a fresh one.
     */
    private fun createPendingStop() = Runnable {
        roomInfo?.let { ZegoEngineManager.stopPlaying(it.streamId) }
        streaming = false
        resetViews()
        pendingStop = null
    }

    /**
     * Does nothing without room info or with playSec of zero or less. If the engine already
     * reports PLAYING for this stream, it only rebinds to this texture when the room is not in
     * picture-in-picture, and otherwise hides the container. If not, it starts playing, shows blur
     * and connect overlays until the first frame, and asks any picture-in-picture room to close.
     */
    fun checkAndPullStream() {
        Logger.d(tag, "pullStream")
        val live = roomInfo ?: return
        if (live.playSec > 0) {
            if (ZegoEngineManager.getPlayerState(live.streamId) == ZegoPlayerState.PLAYING) {
                if (CallNotifyManager.isLiveRoomInPip()) {
                    container?.visibility = View.GONE
                } else {
                    startStream(live.streamId)
                    container?.visibility = View.VISIBLE
                }
                blurView?.visibility = View.GONE
                connectView?.visibility = View.GONE
            } else {
                startStream(live.streamId)
                container?.visibility = View.VISIBLE
                blurView?.visibility = View.VISIBLE
                connectView?.visibility = View.VISIBLE
                RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
            }
        }
    }

    /**
     * The canvas fills the texture with aspect fill; speaker and microphone are muted, so the
     * preview is silent.
     */
    private fun startStream(streamId: String) {
        streaming = true
        val zegoCanvas = ZegoCanvas(textureView)
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        ZegoEngineManager.startPlaying(
            streamId,
            zegoCanvas,
            CommonConfig.getInstance().streamTitle
        )
        ZegoEngineManager.muteSpeaker(true)
        ZegoEngineManager.muteMicrophone(true)
    }

    fun release() {
        if (streaming) {
            roomInfo?.let { ZegoEngineManager.stopPlaying(it.streamId) }
            streaming = false
        }
        stopPending()
        // Any exception thrown by unregister is ignored.
        try {
            RxBus.get().unregister(this)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only cancels the scheduled stop and resets overlays; it does not stop the player.
     */
    fun stopPending() {
        pendingStop?.let {
            ThreadUtils.removeCallbacks(it)
            pendingStop = null
        }
        resetViews()
    }

    /**
     * Idle look: placeholder and call controls shown, connect indicator hidden.
     */
    private fun resetViews() {
        blurView?.visibility = View.VISIBLE
        connectView?.visibility = View.GONE
        callView?.visibility = View.VISIBLE
        callTextView?.visibility = View.VISIBLE
    }

    @Subscribe(tags = [Tag("PlayerRenderVideoFirstFrame")],
        thread = EventThread.MAIN_THREAD)
    /**
     * Acts only for this room's stream with a positive playSec. For example, playSec 15 posts the
     * stop 15000 ms after the first frame is drawn.
     */
    fun onPlayerRenderVideoFirstFrame(streamID: String) {
        Logger.d(tag, "onPlayerRenderVideoFirstFrame: streamID:$streamID")
        val live = roomInfo ?: return
        if (streamID == live.streamId && live.playSec > 0) {
            blurView?.visibility = View.GONE
            connectView?.visibility = View.GONE
            val stop = pendingStop ?: createPendingStop().also { pendingStop = it }
            ThreadUtils.postDelayed(stop, live.playSec * 1000L)
        }
    }

    @Subscribe(tags = [Tag("PlayerStateUpdate")], thread = EventThread.MAIN_THREAD)
    fun onPlayerStateUpdate(zegoPlayerStateUpdate: ZegoPlayerStateUpdate) {
        Logger.d(
            tag,
            "onPlayerStateUpdate: streamID = " + zegoPlayerStateUpdate.streamID
                    + ", state = " + zegoPlayerStateUpdate.state
                    + ", errCode = " + zegoPlayerStateUpdate.errorCode
                    + ",errorMsg:" + CommonConfig.getInstance().indexToName[zegoPlayerStateUpdate.errorCode])
        val live = roomInfo ?: return
        // A NO_PLAY state for this stream cancels the timed stop and restores the idle overlays.
        if (zegoPlayerStateUpdate.streamID == live.streamId
            && zegoPlayerStateUpdate.state == ZegoPlayerState.NO_PLAY
        ) {
            stopPending()
        }
    }
}
