/*
 * Caches the views of a chat voice message row, found once by id when the holder is built: the
 * Lottie animation, avatar frame, duration label, video player and phone icon layout.
 */
package com.example.other.chat

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.SampleCoverVideo
import com.example.config.view.AvatarFrameView
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class ChatVoiceHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null until assigned from outside, because nothing in this holder creates it.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    var voice_animation: LottieAnimationView = view.findViewById(R.id.msg_voice_animation)
    var icon: AvatarFrameView = view.findViewById(R.id.icon)
    var duration: TextView = view.findViewById(R.id.duration)
    var player: SampleCoverVideo = view.findViewById(R.id.player)
    var phone_icon_layout: ConstraintLayout = view.findViewById(R.id.phone_icon_layout)
}
