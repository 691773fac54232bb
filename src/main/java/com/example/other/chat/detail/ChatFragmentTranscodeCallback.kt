package com.example.other.chat.detail

import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.model.ChatItem
import java.io.File
import compress.ChatEventDispatcher

internal class ChatFragmentTranscodeCallback(
    private val fragment: ChatFragment,
    private val cover: String,
    private val key: String,
    private val item: ChatItem
) : ChatEventDispatcher {
    /**
     * Falls back to the cover path when transcoding returns no file.
     */
    override fun onSuccess(coverVideoPath: File?) {

        fragment.uploadVideoCover(coverVideoPath?.path?:cover, key, "", item)

    }

    override fun onError(throwable: Throwable?) {
        Logger.d("transcod2:", throwable?.localizedMessage.toString())
        ToastUtils.show("transcode img failed:"+ throwable?.localizedMessage)

        // The cover is still uploaded from its own path, so sending continues after a failed
        // transcode.
        fragment.uploadVideoCover(cover, key, "", item)
    }

    override fun onStart() {
        ToastUtils.showIfEnabled("start transcode")
    }
}
