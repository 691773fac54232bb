/*
 * Walks a list of cover URLs when a blurred cover fails to load, asking the chat adapter to try
 * the next URL after a short delay.
 */
package com.example.other.chat

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ImageLoadListener
import com.example.config.ThreadUtils

class ChatCoverRetryListener(
    private var coverTimestamp: Long,
    url: String,
    private var coverList: ArrayList<String>,
    private var adapter: ChatAdapter,
    private var holder: ChatViewHolder
) : ImageLoadListener(coverTimestamp, url, null){
    /**
     * Position in coverList of the URL to try next; it starts at 0 and is only ever incremented.
     */
    private var retryIndex = 0
    private fun retryCoverLoad(
        adapter: ChatAdapter,
        coverList: ArrayList<String>,
        listener: ChatCoverRetryListener,
        coverTimestamp: Long,
        holder: ChatViewHolder
    ) {
        adapter.loadBlurredCover(coverList[listener.retryIndex], coverList, coverTimestamp, holder)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Move on to the next cover URL, if any is left
        retryIndex++
        if(coverList.size <= retryIndex) return false
        // The retry runs 100 ms later, not inside this failure callback. With two URLs, the first
        // failure here moves retryIndex to 1 and loads coverList[1]; a second failure here makes
        // it 2, equal to the size, so it returns false and stops.
        ThreadUtils.postDelayed({
            retryCoverLoad(adapter, coverList, this, coverTimestamp, holder)
        }, 100)
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
