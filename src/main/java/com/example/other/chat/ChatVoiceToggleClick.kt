/*
 * Toggles playback of a voice message on tap, using whether its animation is running as the play
 * state.
 */
package com.example.other.chat

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ChatVoiceToggleClick(private var holder: RecyclerView.ViewHolder) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        // A running animation means the clip is playing, so the tap pauses both the player and the
        // animation. Otherwise the tap resumes the player and starts the animation, set to repeat
        // from its start.
        if ((holder as ChatVoiceHolder).voice_animation.isAnimating) {
            (holder as ChatVoiceHolder).player.onVideoPause()
            (holder as ChatVoiceHolder).voice_animation.pauseAnimation()
        } else {
            (holder as ChatVoiceHolder).player.onVideoResume()
            (holder as ChatVoiceHolder).voice_animation.playAnimation()
            (holder as ChatVoiceHolder).voice_animation.repeatCount = 100
            (holder as ChatVoiceHolder).voice_animation.repeatMode =
                ValueAnimator.RESTART
        }

    }
}
