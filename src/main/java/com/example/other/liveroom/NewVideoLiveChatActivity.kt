package com.example.other.liveroom

import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.TextView
import com.example.config.DeviceIdentity
import com.example.config.ZegoEngineManager
import com.example.config.base.BaseActivity
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.RoomInfo
import com.example.other.R
import im.zego.zegoexpress.entity.ZegoCanvas

/**
 * The video chat a viewer opens from a live room: the streamer's stream fills the screen, the
 * viewer's own camera shows in the corner and is published to the room, and closing ends the chat.
 */
class NewVideoLiveChatActivity : BaseActivity() {
    companion object {
        const val PUSH_IS_VIDEO_CHAT = "push_is_video_chat"
        const val VIDEO_CHAT_LIVE_ENTER_LIVE = "video_chat_live_enter_live"
        const val VIDEO_CHAT_LIVE_ROOM_INFO = "video_chat_live_room_info"
        const val PUSH_IS_SINGLE_IN = "push_is_single_in"
        const val VIDEO_CHAT_SOURCE_FROM = "video_chat_source_from"
        const val STREAM_TYPE = "stream_type"
    }

    private var roomInfo: RoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_video_live_chat)
        val enterLive = intent.getSerializableExtra(VIDEO_CHAT_LIVE_ENTER_LIVE) as? EnterLive
        roomInfo = intent.getSerializableExtra(VIDEO_CHAT_LIVE_ROOM_INFO) as? RoomInfo
        findViewById<TextView>(R.id.video_chat_name)?.text = enterLive?.streamerInfo?.nickname
        findViewById<View>(R.id.video_chat_close)?.setOnClickListener { finish() }
        roomInfo?.let { room ->
            ZegoEngineManager.loginRoom(room.roomId, null)
            ZegoEngineManager.startPreview(ZegoCanvas(findViewById<TextureView>(R.id.video_chat_self)))
            ZegoEngineManager.startPublishing(DeviceIdentity.deviceId)
            ZegoEngineManager.startPlaying(room.streamId, ZegoCanvas(findViewById<TextureView>(R.id.video_chat_her)), room.roomId)
        }
    }

    override fun onDestroy() {
        roomInfo?.let {
            ZegoEngineManager.stopPlaying(it.streamId)
            ZegoEngineManager.stopPublishing()
            ZegoEngineManager.stopPreviewWithDelay(true)
        }
        super.onDestroy()
    }
}
