/*
 * Caches the views of a video-call record row in a chat list: the phone-icon container, its
 * message text and the avatar frame.
 */
package com.example.other.chat

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.AvatarFrameView
import com.example.other.R

class ChatVideoCallViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var phone_icon_layout: ConstraintLayout? = view.findViewById(R.id.phone_icon_layout)
    var video_msg: AppCompatTextView? = view.findViewById(R.id.video_msg)
    /**
     * The avatar is cast to non-null AvatarFrameView, so building this holder throws without
     * R.id.icon, while the other two lookups just yield null.
     */
    var icon: AvatarFrameView = view.findViewById<View>(R.id.icon) as AvatarFrameView

}
