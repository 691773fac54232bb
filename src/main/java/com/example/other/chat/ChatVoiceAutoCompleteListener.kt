/*
 * When the voice clip finishes playing, pauses the row's voice animation; the holder passed in
 * must be a ChatVoiceHolder.
 */
package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class ChatVoiceAutoCompleteListener(private var holder: RecyclerView.ViewHolder) :
    GSYSampleCallBack() {
    override fun onAutoComplete(videoURL: String?, vararg params: Any?) {
        (holder as ChatVoiceHolder).voice_animation.pauseAnimation()
    }
}
