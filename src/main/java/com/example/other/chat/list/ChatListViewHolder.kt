/*
 * Caches the child views of one chat-list row for a RecyclerView adapter. These are the avatar,
 * status, name, last message and time, a play area with an image and text, two badge icons, a top
 * marker, and a payment area with a coins label. All of them are looked up once per holder. The
 * first five use explicit casts, and the rest take their type from the field. Because every field
 * is non-null, a missing id fails when the holder is created.
 */
package com.example.other.chat.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
    val status: AppCompatTextView = view.findViewById<View>(R.id.status) as AppCompatTextView
    val name: AppCompatTextView = view.findViewById<View>(R.id.name) as AppCompatTextView
    val msg: AppCompatTextView = view.findViewById<View>(R.id.msg) as AppCompatTextView
    val time: AppCompatTextView = view.findViewById<View>(R.id.time) as AppCompatTextView
    var play_ll: LinearLayout = view.findViewById(R.id.chat_play_ll)
    var play_img: AppCompatImageView = view.findViewById(R.id.chat_play_img)
    var play_txt: AppCompatTextView = view.findViewById(R.id.chat_play_txt)
    var vAccount: ImageView = view.findViewById(R.id.iv_chat_vaccount)
    var vHeaderAccount: ImageView = view.findViewById(R.id.iv_header_vaccount)
    var item_top: ImageView = view.findViewById(R.id.item_top)
    var pay_pal_cl: ConstraintLayout = view.findViewById(R.id.pay_pal_cl)
    var coins_tv: TextView = view.findViewById(R.id.coins_tv)
}
