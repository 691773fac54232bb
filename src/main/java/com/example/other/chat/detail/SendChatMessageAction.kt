/*
 * Sends a chat item through the presenter, reports a chat task event, resets the input and send
 * button, scrolls the list, logs one analytics event chosen by the shared flag and config, then
 * clears the reply target.
 */
package com.example.other.chat.detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import analytics.ChatEventNames
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatItem
import com.example.other.R
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SendChatMessageAction(
    private val fragment: ChatFragment,
    private val item: ChatItem,
    private val ref: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        fragment.presenter?.sendMessage(item)

        // Report failures are only printed, so the send still finishes.
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put("author_id_str", fragment.authorId)
            mJsonObject.put("page_url", fragment.PAGE_URL)
            mJsonObject.put(LogKeys.localeKey,fragment.girl?.locale)
            EventReporter.AnalyticsManagerHolder.instance.reportEvent(
                SensorsLogConst.Tasks.CHAT,
                mJsonObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (fragment.view!!.findViewById<View>(R.id.edit_msg) as AppCompatEditText).setText("")
        fragment.view!!.findViewById<TextView>(R.id.send)?.setBackgroundResource(R.drawable.chat_send_no_bg)
        fragment.scrollList()

        // A true flag logs chatEvent; otherwise being within expiry logs limitEvent; otherwise
        // only VIP users log giftEvent with the free gift list, and others log nothing.
        if (ref.element) {
            FirebaseAnalyticsTracker.logEvent(
                ChatEventNames.chatEvent
            )
        } else {
            if (CommonConfig.instance.isWithinExpiry) {
                FirebaseAnalyticsTracker.logEvent(
                    ChatEventNames.limitEvent
                )
            } else {
                if (fragment.presenter?.isVip == true) {
                    FirebaseAnalyticsTracker.logEvent(
                        ChatEventNames.giftEvent,
                        CommonConfig.instance.freeGiftList.toString()
                    )
                }
            }
        }

        // Reply fields are cleared last, after the message has been sent.
        fragment.replyMsgId = ""
        fragment.replyMsgStr = ""
    }
}
