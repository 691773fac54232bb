/*
 * Wraps one shared ZegoExpressEngine behind static calls for room login, camera preview,
 * publishing, playback, CDN relay and beauty effects. Every call goes through getOrInitEngine,
 * which adopts the SDK's engine when none is stored. If no engine is available, each call quietly
 * does nothing. The companion keeps app-wide state: per-stream player states, camera facing, the
 * video-mute flag and any pending delayed preview stop. startPreviewWithConfig cancels that
 * pending stop so that a new preview is not ended by an earlier stopPreviewWithDelay.
 */
package com.example.config

import android.util.ArrayMap

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoBeautifyFeature
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.entity.ZegoBeautifyOption
import im.zego.zegoexpress.entity.ZegoCDNConfig
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.entity.ZegoVideoConfig

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class ZegoEngineManager {
    companion object {
        /**
         * Stays null until mutePublishVideo or setPublishVideoMuted is first called, so callers
         * can tell "never set" apart from false.
         */
        private var publishVideoMuted: Boolean? = null
        val TAG = "ZegoEngine"
        /**
         * Holds the timer of a scheduled delayed preview stop. It is non-null only while that stop
         * is pending.
         */
        private var previewCountdown: Disposable? = null
        val helper = EngineHelper()
        /**
         * Holds only streams whose state is not NO_PLAY, because setPlayerState removes entries
         * instead of storing NO_PLAY.
         */
        val playerStates = ArrayMap<String, ZegoPlayerState>()
        /**
         * Taken only by startPreviewWithConfig, around its engine calls.
         */
        val engineLock = ReentrantLock()
        private var engine: ZegoExpressEngine? = null
        fun setEngine(engine: ZegoExpressEngine?) {
            ZegoEngineManager.engine = engine
        }
        fun getCurrentEngine(): ZegoExpressEngine? {
            return engine
        }

        /**
         * A stream that is absent from the map reports NO_PLAY, which matches the removal done in
         * setPlayerState.
         */
        fun getPlayerState(streamId: String): ZegoPlayerState? {
            return if (playerStates.containsKey(streamId)) {
                playerStates[streamId]
            } else ZegoPlayerState.NO_PLAY
        }

        fun setPlayerState(streamId: String, state: ZegoPlayerState) {
            if (state == ZegoPlayerState.NO_PLAY) {
                playerStates.remove(streamId)
            } else {
                playerStates[streamId] = state
            }
        }

        private var frontCamera = true
        fun isFrontCamera(): Boolean {
            return frontCamera
        }
        fun setFrontCamera(frontCamera: Boolean) {
            ZegoEngineManager.frontCamera = frontCamera
        }
        val isPublishVideoMuted: Boolean? get() = publishVideoMuted
        fun setPublishVideoMuted(muted: Boolean?) {
            publishVideoMuted = muted
        }

        // Falls back to the SDK's current engine instance when none has been set.
        fun getOrInitEngine(): ZegoExpressEngine? {
            // Adopts whatever ZegoExpressEngine.getEngine() returns, which may still be null. The
            // error is logged whenever no engine was stored, even if the adoption succeeds.
            if (getCurrentEngine() == null) {
                setEngine(ZegoExpressEngine.getEngine())
                Logger.e(TAG, " engine is null")
            }
            return getCurrentEngine()
        }

        fun loginRoom(roomID: String, roomConfig: ZegoRoomConfig?) {
            // The device id serves as both the user id and the user name.
            getOrInitEngine()?.loginRoom(roomID, ZegoUser(DeviceIdentity.deviceId, DeviceIdentity.deviceId), roomConfig)
        }

        fun startPreviewWithConfig(stream: ZegoCanvas?, channel: ZegoPublishChannel?, config: ZegoVideoConfigPreset?) {
            Logger.e(TAG, "开启预览")
            // Cancels any scheduled delayed stop first. Otherwise a stop left pending by
            // stopPreviewWithDelay(false) would end this new preview up to two seconds later.
            if (previewCountdown != null) {
                previewCountdown?.dispose()
                previewCountdown = null
            }
            try {
                engineLock.lock()
                // The preset is applied with setVideoConfig before the preview is started.
                val videoConfig = ZegoVideoConfig(config)
                getOrInitEngine()?.setVideoConfig(videoConfig)
                getOrInitEngine()?.startPreview(stream, channel)
                getOrInitEngine()?.let { engine ->
                    setFrontCamera(true)
                    engine.useFrontCamera(isFrontCamera())
                }
            } finally {
                engineLock.unlock()
            }
        }

        fun startPreviewOnChannel(stream: ZegoCanvas?, channel: ZegoPublishChannel?) {
            // Uses the 270p preset as the default video quality.
            startPreviewWithConfig(stream, channel, ZegoVideoConfigPreset.PRESET_270P)
        }

        fun startPreview(stream: ZegoCanvas?) {
            // Uses the main publish channel by default.
            startPreviewOnChannel(stream, ZegoPublishChannel.MAIN)
        }

        fun startPublishing(streamId: String) {
            val publisherConfig = ZegoPublisherConfig()
            // The publishing room id comes from CommonConfig's streamTitle, not from a parameter.
            publisherConfig.roomID = CommonConfig.getInstance().streamTitle
            getOrInitEngine()?.startPublishingStream(streamId, publisherConfig, ZegoPublishChannel.MAIN)
        }

        fun stopPublishing() {
            getOrInitEngine()?.stopPublishingStream()
        }

        // Stops the preview right away, or schedules the stop two seconds later.
        fun stopPreviewWithDelay(immediatelyStop: Boolean) {
            if (immediatelyStop) {
                Logger.e(TAG, "立即停止预览倒计时")
                previewCountdown?.dispose()
                previewCountdown = null
                getOrInitEngine()?.stopPreview()
            } else if (previewCountdown == null) {
                Logger.e(TAG, "停止预览倒计时开始")
                previewCountdown = Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t: Long ->
                        Logger.e(TAG, "执行停止预览")
                        getOrInitEngine()?.stopPreview()
                        // Clearing the field lets a later delayed request schedule a new timer.
                        previewCountdown = null
                    }) { throwable: Throwable? -> }
            } else {
                Logger.e(TAG, "已经开始停止预览倒计时")
            }
        }

        fun startPlaying(streamId: String, canvas: ZegoCanvas, roomId: String) {
            Logger.e(TAG, "pullStream streamId:$streamId")
            val playerConfig = ZegoPlayerConfig()
            playerConfig.roomID = roomId
            getOrInitEngine()?.startPlayingStream(streamId, canvas, playerConfig)
        }

        fun startPlayingWithCdn(streamId: String, canvas: ZegoCanvas, streamUrl: String, roomId: String) {
            Logger.e(TAG, "pullStream streamId:$streamId  streamUrl:$streamUrl")
            val cnConfig = ZegoCDNConfig()
            cnConfig.url = streamUrl
            val playerConfig = ZegoPlayerConfig()
            // The given URL is carried in the CDN config attached to the player config, alongside
            // the room id.
            playerConfig.cdnConfig = cnConfig
            playerConfig.roomID = roomId
            getOrInitEngine()?.startPlayingStream(streamId, canvas, playerConfig)
        }

        fun stopPlaying(streamId: String) {
            Logger.e(TAG, "stopPullStream streamId:$streamId")
            getOrInitEngine()?.stopPlayingStream(streamId)
        }

        fun enableBeauty() {
            // Both features are enabled by OR-ing their flag values into one mask. Polish strength
            // 0.8 and whitening 0.7 are then set as options.
            getOrInitEngine()?.enableBeautify(ZegoBeautifyFeature.POLISH.value()
                or ZegoBeautifyFeature.SKIN_WHITEN.value())
            val beautyOption = ZegoBeautifyOption()
            beautyOption.polishStep = 0.8
            beautyOption.whitenFactor = 0.7
            getOrInitEngine()?.setBeautifyOption(beautyOption)
        }

        fun muteSpeaker(mute: Boolean) {
            getOrInitEngine()?.muteSpeaker(mute)
        }

        fun muteMicrophone(mute: Boolean) {
            getOrInitEngine()?.muteMicrophone(mute)
        }

        fun mutePublishVideo(video: Boolean) {
            // The flag is recorded before the engine call, whether or not an engine is available.
            setPublishVideoMuted(video)
            getOrInitEngine()?.mutePublishStreamVideo(video)
        }

        /** Whether the room's streams may keep running while the app is in the background. */
        var backgroundPlay = false
            /**
             * Written only through setBackgroundEnabled; no code in this class reads it.
             */
            private set

        fun setBackgroundEnabled(enabled: Boolean) {
            backgroundPlay = enabled
        }

        /** Turns the camera capture on or off; off, the published stream shows no picture. */
        fun enableCamera(enable: Boolean) {
            getOrInitEngine()?.enableCamera(enable)
        }

        fun toggleFrontCamera() {
            val oldFrontCamera = isFrontCamera()
            // The stored flag flips only after the engine switches cameras, so it stays unchanged
            // when there is no engine.
            getOrInitEngine()?.let { engine ->
                engine.useFrontCamera(!oldFrontCamera)
                setFrontCamera(!oldFrontCamera)
            }
        }

        fun takePublishSnapshot(callback: IZegoPublisherTakeSnapshotCallback) {
            getOrInitEngine()?.takePublishStreamSnapshot(callback)
        }

        fun addPublishCdnUrl(streamId: String, steamUrl: String) {
            Logger.e(TAG, "addPublishCDNURL streamId:$streamId")
            Logger.e(TAG, "addPublishCdnUrl targetURL:$steamUrl")
            // The completion callback only logs the result code.
            getOrInitEngine()?.addPublishCdnUrl(streamId, steamUrl) { errorCode: Int ->
                Logger.e(
                    TAG,
                    "addPublishCdnUrl code:$errorCode"
                )
            }
        }

        fun removePublishCdnUrl(streamId: String, steamUrl: String) {
            Logger.e(TAG, "removePublishCdnUrl streamId:$streamId")
            Logger.e(TAG, "removePublishCdnUrl targetURL:$steamUrl")
            // Like addPublishCdnUrl, the result is only logged and not returned to the caller.
            getOrInitEngine()?.removePublishCdnUrl(streamId, steamUrl) { errorCode: Int ->
                Logger.e(
                    TAG,
                    "removePublishCdnUrl code:$errorCode"
                )
            }
        }
    }
}
