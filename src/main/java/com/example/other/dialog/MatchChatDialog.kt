/*
 * Shows a full-screen match result with the user's own avatar and the matched Girl's avatar, and
 * lets the user open a chat with her or move on. newInstance stores the Girl as a Serializable
 * argument and getIntentData reads it back into girl. initView then uses girl for the second
 * avatar, the description text and the chat button, so girl must be restored before initView runs.
 * Every dismissal, whichever button caused it, posts MATCH_SWITCH_NEXT on RxBus.
 */
package com.example.other.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.RecordActivities
import analytics.UserSession
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.RoundImageView
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus

class MatchChatDialog(
) : BaseDialogFragment() {

    companion object {
        const val PARAMS_ARG = "PARAMS_ARG"

        @JvmStatic
        fun newInstance(girl: Girl): MatchChatDialog {
            val dialog = MatchChatDialog()
            val args = Bundle()
            args.putSerializable(PARAMS_ARG,girl)
            dialog.arguments = args
            return dialog
        }


    }


    /**
     * Null until getIntentData reads the argument. While it is null, the message button only
     * dismisses and the avatar load gets the text "null" as its URL.
     */
    var girl:Girl?= null
    public var TAG = "MatchChatDialog"

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            girl = it.getSerializable(PARAMS_ARG) as Girl?
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.match_chat_layout
    }

    override fun initView() {
        Glide.with(this).load(ImageUrl(CommonConfig.getInstance().deviceId)).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(requireView().findViewById<RoundImageView>(R.id.own_header))

        // If the Girl has no avatars, the safe-call chain ends in null, and toString() turns that
        // into the string "null" before it reaches ImageUrl.
        Glide.with(this).load(ImageUrl(girl?.avatarList?.getOrNull(0)?.url.toString())).placeholder(R.drawable.blur1).error(R.drawable.blur1).into(requireView().findViewById<RoundImageView>(R.id.girl_header))

        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            dismiss()
        }
        // toChat runs before dismiss, so the chat screen is started first and the
        // MATCH_SWITCH_NEXT post from onDismiss follows it.
        requireView().findViewById<LinearLayout>(R.id.message_layout)?.clickWithTrigger {
            girl?.let {
                toChat(it)
            }
            dismiss()
            Logger.e(TAG,"message_layout?.singleClick dismiss")
        }
        requireView().findViewById<TextView>(R.id.continue_layout)?.clickWithTrigger {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.desc)?.text = String.format(resources.getString(R.string.mach_chat_layout_tv5),girl?.nickname)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Because this runs in onDismiss, back, continue, message and any other dismissal all post
        // the same event, with an empty string as payload.
        RxBus.get().post("MATCH_SWITCH_NEXT","")
    }

    private fun toChat(girl: Girl){
        Logger.e(TAG,"toChat girl.udid ${girl.udid}  girl.authorId:${girl.authorId}")
        // Before the chat opens, the current UserSession page, campaign and comefrom values are
        // handed to RecordActivities as fallback and default values.
        RecordActivities.setFallbackFunction((UserSession.previous_page))
        RecordActivities.setFallbackSourceChannel((UserSession.campaign))
        RecordActivities.setSpecialPreviousPage((UserSession.comefrom))
        RecordActivities.setDefaultPreviousPage(UserSession.previous_page)
        RecordActivities.setDefaultSourceChannel(UserSession.campaign)
        val intent = Intent(ActivityViewManager.currentActivity(), ChatDetailActivity::class.java).apply {
            val bundle = Bundle()
            // udid wins when it is non-empty. For example, udid "" with authorId "a1" puts "a1"
            // under param1Key, while udid "u9" puts "u9".
            if (girl.udid.isNullOrEmpty()){
                bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
            }else {
                bundle.putString(ChatDetailActivity.param1Key, girl.udid)
            }
            bundle.putString(ChatDetailActivity.param2Key,girl.nickname)
            bundle.putString(ChatDetailActivity.param3Key,girl.avatarList?.getOrNull(0)?.url)
            bundle.putSerializable(ChatDetailActivity.param5Key,girl)
            bundle.putString(ChatDetailActivity.param11Key, girl.type)
            bundle.putString(ChatDetailActivity.param12Key, "female")
            putExtras(bundle)
        }
        // If no activity is current, the safe call skips startActivity and no chat is opened.
        ActivityViewManager.currentActivity()?.startActivity(intent)
    }
}
