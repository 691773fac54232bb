/*
 * Reports image transcoding to the user. The start toast appears only when showIfEnabled allows
 * it, and an error is logged and toasted with its message; success does nothing.
 */
package com.example.other.chat.detail

import com.example.config.Logger
import com.example.config.ToastUtils
import compress.ChatEventDispatcher
import java.io.File

internal class TranscodeCallback : ChatEventDispatcher {
    override fun onSuccess(file: File?) {

    }

    override fun onError(e: Throwable?) {
        Logger.d("transcod2:", e?.localizedMessage.toString())
        ToastUtils.show("transcode img failed:${e?.localizedMessage}")
    }

    override fun onStart() {
        ToastUtils.showIfEnabled("start transcode")
    }

}
