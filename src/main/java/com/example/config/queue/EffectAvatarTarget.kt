package com.example.config.queue

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.example.config.BitmapConverter
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * SIZE_ORIGINAL loads the avatar bitmap at its full size.
 */
class EffectAvatarTarget(private val dynamicItem: SVGADynamicEntity, private val videoItem: SVGAVideoEntity): CustomTarget<Bitmap>(
    Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Log.e(EffectQueue.tag, resource.byteCount.toString())
        // The key names the image slot inside the SVGA asset.
        dynamicItem.setDynamicImage(BitmapConverter.convert(resource), "avatar")

        val drawable = SVGADrawable(videoItem, dynamicItem)
        // The view is weakly held. If it has been collected, nothing plays, busy is cleared and
        // the next effect is taken.
        val view = EffectQueue.targetView?.get()
        if (view == null) {
            EffectQueue.setBusy(false)
            EffectQueue.runNext()
            return
        }
        view.setImageDrawable(drawable)
        // 开始执行动画之前将标志置为true，执行结束置为false
        EffectQueue.setBusy(true)
        // One loop, so playback ends and the callback can release the queue.
        view.loops = 1
        view.startAnimation()
        view.setCallback(EffectPlaybackCallback())
    }

    // runNext sets busy before the avatar loads, so a failed load must clear it and take the next
    // effect.
    override fun onLoadFailed(errorDrawable: Drawable?) {
        EffectQueue.setBusy(false)
        EffectQueue.runNext()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // 这里不用实现
    }
}
