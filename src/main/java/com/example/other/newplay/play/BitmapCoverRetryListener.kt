/*
 * Glide listener for the blurred cover. When a cover URL fails, it moves its index to the next
 * entry in the cover list and, 100 ms later, has the adapter's loadBlurredCover request that URL.
 * Once the index reaches the list size, no retry is scheduled.
 */
package com.example.other.newplay.play

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ThreadUtils
import com.example.config.ImageLoadListener

internal class BitmapCoverRetryListener(
    private val videoId: Long,
    coverUrlKey: String?,
    private val coverList: java.util.ArrayList<String>,
    private val adapter: PlayNewAdapter,
    private val holder: PlayNewHolder
) : ImageLoadListener(videoId, coverUrlKey ?: "", null) {

    /**
     * Starts at 0 because loadBlurredCover first loads coverList[0].
     */
    private var coverUrlIndex: Int = 0

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Example: with three URLs, the first failure moves the index to 1 and schedules
        // coverList[1]. With one URL, the index becomes 1, which equals the size, so false is
        // returned and nothing is retried.
        coverUrlIndex += 1
        if (coverList.size <= coverUrlIndex) return false
        // The listener itself is passed in, so the delayed call reads the index as it stands when
        // it runs.
        ThreadUtils.postDelayed({ retryLoadCover(coverList, this, adapter, videoId, holder) }, 100L)
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

    private fun retryLoadCover(
        coverList: ArrayList<String>,
        listener: BitmapCoverRetryListener,
        adapter: PlayNewAdapter,
        videoId: Long,
        holder: PlayNewHolder
    ) {
        // The bounds are checked again when the delayed action runs, before indexing.
        if (coverList.size > listener.coverUrlIndex) {
            adapter.loadBlurredCover(
                coverList[listener.coverUrlIndex],
                coverList,
                videoId,
                holder
            )
        }
    }
}
