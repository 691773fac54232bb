/*
 * One holder serves many chat message layouts (text, image, voice, gift, payment, greeting, lucky
 * gift and more), and it looks up every view any of them might need once at construction. A given
 * layout holds only some of these ids, so findViewById returns null for the rest; that is why
 * every field is nullable and binding code must check each before use. Fields are grouped by
 * message kind, while general ones such as icon, content and progress serve several kinds. This
 * class sets no content or visibility itself.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.AvatarFrameView
import com.example.config.view.RoundImageView
import com.example.other.R

class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var icon: AvatarFrameView? = view.findViewById(R.id.icon)
    /**
     * The name field is looked up by R.id.msg, so it refers to whatever view a layout gives that
     * id.
     */
    var name: AppCompatTextView? = view.findViewById(R.id.msg)
    var lockedTip: AppCompatTextView? = view.findViewById(R.id.locked_tip)
    var unlock_price_tip: AppCompatTextView? = view.findViewById(R.id.unlock_price_tip)
    var translate_switch: AppCompatTextView? = view.findViewById(R.id.translate_switch)


    /**
     * A text-only layout may contain none of these media views, so each can be null independently
     * of the others.
     */
    var img: ImageView? = view.findViewById(R.id.img)
    var play: ImageView? = view.findViewById(R.id.play)
    var lock: ImageView? = view.findViewById(R.id.lock)
    var mask: View? = view.findViewById(R.id.mask)
    var msg_layout: View? = view.findViewById(R.id.msg_layout)
    var translate_layout: View? = view.findViewById(R.id.translate_layout)
    var translate_icon: View? = view.findViewById(R.id.translate_icon)
    var translate_progress: ProgressBar? = view.findViewById(R.id.translate_progress)

    //视频通话记录
    var phone_icon_layout: ConstraintLayout? = view.findViewById(R.id.phone_icon_layout)
    var video_msg: AppCompatTextView? = view.findViewById(R.id.video_msg)


    // 文本 语音 礼物
    var icon_left: RoundImageView? = view.findViewById(R.id.icon_left)
    var content_left: ConstraintLayout? = view.findViewById(R.id.content_left)
    var img_left: ImageView? = view.findViewById(R.id.img_left)
    var tv_left_gift_content: TextView? = view.findViewById(R.id.tv_left_gift_content)


    //文本 图片 语音
    var content: ConstraintLayout? = view.findViewById(R.id.content)
    var progress: ProgressBar? = view.findViewById(R.id.progress)
    var cancel: TextView? = view.findViewById(R.id.cancel)

    //礼物
    var hasSendGift: TextView? = view.findViewById(R.id.tv_chat_has_send_gift)
    var sendAlert: ImageView? = view.findViewById(R.id.iv_chat_alert)
    var cancelGift: ImageView? = view.findViewById(R.id.cancel_gift_iv)
    var cancelGiftTipTv: TextView? = view.findViewById(R.id.cancel_gift_tip_tv)
    var reply_hint: TextView? = view.findViewById(R.id.reply_hint)
    var tv_feedback_wait_tips: TextView? = view.findViewById(R.id.tv_feedback_wait_tips)


    //---------------支付相关-----------------------------------
    var msg_layout_pay: ConstraintLayout? = view.findViewById(R.id.msg_layout_pay)
    var msg_pay: AppCompatTextView? = view.findViewById(R.id.msg_pay)
    var min_recharger_money: TextView? = view.findViewById(R.id.min_recharger_money)
    var extra_coins_tv: TextView? = view.findViewById(R.id.extra_coins_tv)

    //欢迎性消息
    var cl_hello: ConstraintLayout? = view.findViewById(R.id.cl_hello)
    var iv_hello: ImageView? = view.findViewById(R.id.iv_hello)
    var tv_hello: TextView? = view.findViewById(R.id.tv_hello)

    //问候礼物
    var cl_ask_gift: ConstraintLayout? = view.findViewById(R.id.cl_ask_gift)
    var tv_gift: TextView? = view.findViewById(R.id.tv_gift)
    var iv_gift: ImageView? = view.findViewById(R.id.iv_gift)
    var tv_gift_send: TextView? = view.findViewById(R.id.tv_gift_send)

    //女主播置灰聊天室提示
    var tv_live_room_desc: TextView? = view.findViewById(R.id.tv_live_room_desc)

    //男用户幸运礼物
    var new_lucky_gift_layout: ConstraintLayout? = view.findViewById(R.id.new_lucky_layout)
    var new_lucky_gift_count: TextView? = view.findViewById(R.id.gift_count)
    var new_lucky_gift_x: ImageView? = view.findViewById(R.id.gift_count_x)
    var new_lucky_gift_img: ImageView? = view.findViewById(R.id.new_lucky_gift_img)
}
