/*
 * Glide failure listener for blurred covers that walks coverList by index, asking
 * AuthorAdapter.loadCover for the next entry 100 ms after each failure.
 */
package com.example.other.author

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ImageLoadListener
import com.example.config.ThreadUtils

// On failure, retries after a short delay with the next cover of the list.
class CoverRetryListener(
    string: String,
    private val index: Int,
    private val coverList: ArrayList<String>,
    private val adapter: AuthorAdapter,
    private val id: Long?,
    private val viewHolder: AuthorVideoViewHolder,
    timestamp: Long
) : ImageLoadListener(timestamp, string, null) {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // With 3 covers a failure at index 0 loads index 1, while a failure at index 2 gives
        // nextIndex 3, which returns false and ends the chain.
        val nextIndex = index + 1
        if (coverList.size <= nextIndex) return false
        ThreadUtils.postDelayed({
            // Each retry starts a new request whose listener carries nextIndex, so the walk
            // advances one cover per failure.
            adapter.loadCover(
                coverList[nextIndex],
                coverList, id, viewHolder, nextIndex
            )
        }, 100)
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
