/*
 * A Glide listener for a one-shot GIF that folds the given row to zero height once the GIF is done
 * or has failed. On success, API 23 and later collapse the row from an animation-end callback.
 * Older versions collapse it after a fixed two-second delay instead.
 */
package com.example.other.pkcall.adapter

import android.os.Build
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ThreadUtils

class GifLoadListener(
    private val itemView: View,
) : RequestListener<GifDrawable> {

    private fun collapseItem(view: View) {
        val layoutParams = view.layoutParams
        layoutParams.height = 0
        view.layoutParams = layoutParams
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Playing the GIF only once is what lets the animation-end callback fire.
        resource.setLoopCount(1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            resource.registerAnimationCallback(GifAnimationEndCallback(itemView))
        } else{
            ThreadUtils.postDelayed({ collapseItem(itemView) }, 2000L)
        }

        // Returning false in both callbacks still lets Glide put the image or error drawable into
        // the target.
        return false // 交给 Glide 正常显示
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // 加载失败直接收起
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
        return false
    }
}
