/*
 * Caches the views of a live chat voice message row, found once by id: a Lottie animation, sender
 * name, duration label and video player.
 */
package com.example.other.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.SampleCoverVideo
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class LiveChatVoiceHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null until assigned from outside, because nothing in this holder creates it.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    var voice_animation: LottieAnimationView = view.findViewById(R.id.msg_voice_animation)
    var name: TextView = view.findViewById(R.id.name)
    var duration: TextView = view.findViewById(R.id.duration)
    var player: SampleCoverVideo = view.findViewById(R.id.player)
}
