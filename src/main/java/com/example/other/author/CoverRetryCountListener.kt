/*
 * Glide failure listener for unblurred covers that, after each failed load, asks
 * AuthorAdapter.loadUnblurredCover to load the coverList entry at its failure count, 100 ms later.
 */
package com.example.other.author

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ImageLoadListener
import com.example.config.ThreadUtils

// Counts failures and retries after a short delay with the cover at that count.
class CoverRetryCountListener(
    string: String,
    private val coverList: ArrayList<String>,
    private val adapter: AuthorAdapter,
    private val id: Long?,
    private val viewHolder: AuthorVideoViewHolder,
    timestamp: Long
) : ImageLoadListener(timestamp, string, null) {

    /**
     * Failure count for this listener instance, also used as the index of the cover to try next.
     */
    private var count = 0

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // With 3 covers the first failure sets count to 1 and reloads coverList[1]; once count
        // reaches the list size it returns false without retrying.
        count++
        if (coverList.size <= count) return false
        ThreadUtils.postDelayed({
            // The size is checked again when the delayed block runs.
            if (coverList.size > count)
                adapter.loadUnblurredCover(coverList[count], coverList, id, viewHolder)
        }, 100)
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
