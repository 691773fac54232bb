/*
 * Loops the game-center GIF with a pause between plays. Each time a play ends, the drawable is
 * stopped and then restarted 1.5 s later.
 */
package com.example.other.liveroom

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.example.other.R

// 游戏入口图标: 控制 GIF 动画播放与暂停
internal class GameCenterAnimationCallback(private val resource: GifDrawable?, private val activity: LiveRoomActivity) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        resource?.stop()
        // The restart is posted on the icon view; if that view is absent, the GIF stays stopped.
        activity.findViewById<ImageView>(R.id.game_center_iv)?.postDelayed({
            resource?.start()
        }, 1500)
    }

    override fun onAnimationStart(drawable: Drawable?) {
        super.onAnimationStart(drawable)
    }
}
