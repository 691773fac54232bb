/*
 * Same retry scheme as the blurred listener, but for the plain cover. Each failed load advances an
 * index into the cover list and, 100 ms later, calls the adapter's loadCover with the URL at that
 * index. Retries stop once the index reaches the list size.
 */
package com.example.other.newplay.play

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ThreadUtils
import com.example.config.ImageLoadListener

internal class CoverRetryListener(
    private val videoId: Long,
    coverUrlKey: String?,
    private val coverList: ArrayList<String>,
    private val adapter: PlayNewAdapter,
    private val holder: PlayNewHolder
) : ImageLoadListener(videoId, coverUrlKey ?: "", null) {

    /**
     * Index of the URL being tried, beginning at the first entry.
     */
    private var coverUrlIndex = 0

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        coverUrlIndex += 1
        // This is the only size check on the retry path, since retryLoadCover indexes the list
        // directly.
        if (coverList.size <= coverUrlIndex) return false

        ThreadUtils.postDelayed(
            { retryLoadCover(adapter, coverList, this, videoId, holder) },
            100L
        )
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

    private fun retryLoadCover(
        adapter: PlayNewAdapter,
        coverList: ArrayList<String>,
        listener: CoverRetryListener,
        videoId: Long,
        holder: PlayNewHolder
    ) {
        adapter.loadCover(
            coverList[listener.coverUrlIndex],
            coverList,
            videoId,
            holder
        )
    }
}
