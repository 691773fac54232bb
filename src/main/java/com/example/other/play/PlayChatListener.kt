/*
 * Turns chat row actions into activity work. Most actions delegate straight to activity or
 * presenter methods. Translation writes its result back through ChatMessageTextSetter. Recharge
 * links set the pay event name, send a pageshow report and then open through LinkClickUtils.
 */
package com.example.other.play

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventReporter
import analytics.LogKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.ChatMessageHelper
import com.example.config.LinkClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import org.json.JSONObject

class PlayChatListener(
    private val activity: PlayVideoNewActivity,
    private val girl: Girl?
) : PlayChatAdapter.ChatActionListener {

    override fun onTranslateClick(msgView: TextView, msg: ChatItem?) {
        // Blank text views and null messages are skipped before any translation request.
        if (msgView.text.isNullOrEmpty()) return
        ChatMessageHelper.translateMessage(msg ?: return, ChatMessageTextSetter(msgView))
    }

    override fun onMessageClick(msg: ChatItem) {
        // Only image messages open the detail view; other types ignore the click.
        if (msg.msgType.equals("image")) {
            activity.showImageDetail(msg)
        }
    }

    override fun onGiftClick() {
        activity.initGiftPan(1)
    }

    override fun onAssistClick(msg: ChatItem) {
        activity.askAssit(msg)
    }

    override fun onLoveUpgradeClick(msg: ChatItem) {
        // Same path as the guard popup: a null girl or a missing level_ll means nothing shows.
        val popupWindow = girl?.let {
            PopuWindowsHint.createGirlPopup(
                activity,
                ChatPopupEmptyAction,
                ChatPopupEmptyAction,
                girl = it
            )
        }

        val anchor = activity.findViewById<ConstraintLayout>(R.id.level_ll)
        if (anchor != null && popupWindow != null) {
            popupWindow.showAt(anchor)
        }
    }

    override fun cancelGift(item: ChatItem, giftModel: GiftModel): Boolean {
        // A missing presenter answers false.
        return activity.presenter?.isGiftAllowed(item, giftModel) ?: false
    }

    override fun openRechargeUrl(url: String) {
        val urlCopy = url
        val config = CommonConfig.getInstance()
        config.setPayEventName("cg_recharge_link")
        // Only non-empty URLs containing new-pay get sourceChannel, joined with & so the URL is
        // expected to carry a query already. For example, ...new-pay?a=1 becomes
        // ...new-pay?a=1&sourceChannel=cg_recharge_link.
        val finalUrl = if (!urlCopy.isNullOrEmpty() && urlCopy.contains("new-pay")) {
            "$urlCopy&sourceChannel=cg_recharge_link"
        } else {
            urlCopy ?: ""
        }

        // Reporting errors are only printed, so the link still opens.
        try {
            val json2 = JSONObject()
            json2.put(LogKeys.localeKey, girl?.locale ?: "")
            json2.put(LogKeys.authorIdKey, girl?.authorId)
            json2.put(LogKeys.payProductIdKey, config.getPayProductId())
            EventReporter.getInstance().reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, json2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val title = ""
        // authorId is always appended, and it is empty when girl is null.
        val type = "${finalUrl}&authorId=${girl?.authorId ?: ""}"
        LinkClickUtils.handleLink(
            title,
            type
        )
    }
}
