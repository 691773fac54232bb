/*
 * Chat fragment that releases timers, listeners, keyboard tracking and uploads on destroy, stops
 * live playback on pause, and turns a pending greeting into a chat message. sendLike builds a
 * ChatItem of type "like", serialises its model to JSON and passes it to the presenter; it does
 * nothing when hello is empty.
 */
package com.example.other.chat.detail

import android.annotation.SuppressLint
import app.constants.GreetingKeys
import app.screencapture.UploadManager
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.Logger
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import keyboard.KeyboardHeightListener

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroy() {
        assistCountDownTimer?.cancel()
        assistCountDownTimer = null

        hideSMSAnim()
        if(AdManager.isAdBlocked) AdManager.removeOnAdListener(onBannerAdListener)
        super.onDestroy()
        keyboardHeightProvider?.stop()
        // The pending gift-hint runnable is cancelled through ThreadUtils and the reference
        // dropped.
        showGiftHintRb?.let {
            ThreadUtils.cancel(it)
            showGiftHintRb = null
        }
        UploadManager.getInstance().cancelAll()
    }

    override fun onPause() {
        liveController?.release()
        super.onPause()
        Logger.e(TAG, "onPause")
        // Only the listener is detached on pause; the provider itself is stopped in onDestroy.
        keyboardHeightProvider?.setListener(null)
    }

    override fun sendLike() {

        if (hello.isNotEmpty()) {
            presenter?.sendLike()
            val item = ChatItem()
            item.fromId = "-1"

            val chatContentModel = ChatContentModel()
            chatContentModel.type = "like"

            // Any other non-empty hello leaves msgType, text and name unset, yet the item is still
            // sent.
            if (hello == "like") {
                item.msgType = "icon"
                chatContentModel.text = "Hi" + "," + authorNickName + "! I liked you! Could u be my girl?"
                chatContentModel.name = GreetingKeys.LIKE
            } else if (hello == "hello") {
                item.msgType = ("icon")
                chatContentModel.text = "Hi" + "," + authorNickName + "! Nice to meet u!"
                chatContentModel.name = GreetingKeys.HELLO
            }
            // If gson is null, content stays null while contentModel still holds the model.
            val chatContent = CommonConfig.getInstance().gson?.toJson(chatContentModel)

            item.contentModel = chatContentModel
            item.content = chatContent
            presenter?.sendChatItem(item)
            presenter?.closeChat()
        }
    }
}
