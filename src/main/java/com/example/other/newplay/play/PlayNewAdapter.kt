/*
 * RecyclerView adapter for a feed of Video items, each shown as a cover image or as an inline
 * looping player. onBindViewHolder chooses per row: while locked, rows past the free count get a
 * blurred cover, a mask and a lock action. Otherwise the video's type picks an image or a
 * configured player. loadCover and loadBlurredCover attach retry listeners that call back into
 * those same methods with later URLs. addData and unlockVideo change state and rebind every row.
 */
package com.example.other.newplay.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageUrl
import com.example.config.ImageLoader
import com.example.config.model.Video
import com.example.config.clickWithTrigger
import com.example.config.view.ContextBlurTransformation
import com.example.other.R
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

/**
 * locked decides whether rows past the free count are masked. listener, which may be null,
 * receives thumbnail and locked-row clicks.
 */
class PlayNewAdapter(var locked: Boolean, var listener: OnItemActionListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
     * loadCover 和 loadBlurredCover的区别是loadBlurredCover多了一个毛玻璃的改造（模糊变换和淡入过渡）
     */
    internal fun loadCover(coverUrl: String?, coverList: ArrayList<String>?, videoId: Long, holder: PlayNewHolder) {
        // A null or empty URL or list skips the request, so the thumbnail is left as it was.
        if (coverUrl.isNullOrEmpty() || coverList.isNullOrEmpty()) return
        // Each request gets a new retry listener holding the whole list, this adapter and the
        // holder, so a failure reloads into the same thumb.
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(coverUrl))
            .skipMemoryCache(false)
            .listener(CoverRetryListener(videoId, coverUrl, coverList, this, holder))
            .into(holder.thumb)
    }

    internal fun loadBlurredCover(coverUrl: String?, coverList: ArrayList<String>?, videoId: Long, holder: PlayNewHolder) {
        // Same guard as loadCover. The blur is applied as a bitmap transform, and the result
        // cross-fades into the thumb.
        if (coverUrl.isNullOrEmpty() || coverList.isNullOrEmpty()) return
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(coverUrl))
            .skipMemoryCache(false)
            .apply(RequestOptions.bitmapTransform(ContextBlurTransformation(ActivityViewManager.appContext)))
            .listener(BitmapCoverRetryListener(videoId, coverUrl, coverList, this, holder))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.thumb)
    }

    /**
     * Replaces the whole list instead of appending to it. A null argument is ignored and keeps the
     * current data.
     */
    fun addData(data: List<Video>?) {
        data?.let {
            this.data = it
            notifyDataSetChanged()
        }
    }

    var data: List<Video>? = null
    override fun getItemCount(): Int {
        if (data.isNullOrEmpty()) return 0
        return data!!.size
    }

    /**
     * Only the default view type is used, so every row comes from the single layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = data
        if (list != null) {
            val video = list[position]
            // The cast relies on onCreateViewHolder returning a PlayNewHolder for every row.
            val playHolder = holder as PlayNewHolder

            // 超出可免费观看数量的条目在锁定状态下显示遮罩
            if (locked && position > CommonConfig.instance().pollCount - 1) {
                playHolder.mask.visibility = View.VISIBLE
                playHolder.action.visibility = View.VISIBLE
                playHolder.player.visibility = View.GONE
                playHolder.thumb.visibility = View.VISIBLE
                // When coverList is null the empty URL makes loadBlurredCover return without loading.
                loadBlurredCover(
                    video.coverList?.firstOrNull() ?: "",
                    video.coverList,
                    video.id?.toLong() ?: 0L,
                    playHolder
                )
                // Both the mask and the action report the locked click with the row's video and
                // position.
                playHolder.mask.clickWithTrigger {
                    listener?.onLockedClick(video, position)
                }
                playHolder.action.clickWithTrigger {
                    listener?.onLockedClick(video, position)
                }
            } else {
                playHolder.mask.visibility = View.GONE
                playHolder.action.visibility = View.GONE
                // Each branch sets player and thumb visibility itself, because a recycled holder
                // may keep another branch's state.
                when (video.type) {
                    "picture" -> {
                        playHolder.player.visibility = View.GONE
                        playHolder.thumb.visibility = View.VISIBLE
                        loadCover(video.coverList?.firstOrNull() ?: "", video.coverList, video.id?.toLong() ?: 0L, playHolder)
                    }
                    "video" -> {
                        playHolder.player.visibility = View.VISIBLE
                        playHolder.thumb.visibility = View.GONE

                        GSYVideoType.setShowType(4)
                        // The builder is created with the holder, so it is non-null here. It
                        // configures the player with the first play URL, looping and this
                        // position.
                        playHolder.gsyVideoOptionBuilder!!
                            .setIsTouchWiget(false)
                            .setUrl(video.playUrlList?.firstOrNull())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(false)
                            .setLockLand(false)
                            .setPlayTag("IlkeAdapter")
                            .setShowFullAnimation(false)
                            .setNeedShowWifiTip(false)
                            .setNeedLockFull(false)
                            .setLooping(true)
                            .setThumbPlay(true)
                            .setPlayPosition(position)
                            .build(playHolder.player)

                        playHolder.player.titleTextView.visibility = View.GONE
                        playHolder.player.backButton.visibility = View.GONE
                        playHolder.player.fullscreenButton.visibility = View.GONE

                        // The player keeps the link and both URL lists. A missing id defaults to
                        // 0, as on the image path.
                        playHolder.player.link = video.link
                        playHolder.player.coverUrlList = video.coverList
                        playHolder.player.playUrlList = video.playUrlList
                        playHolder.player.videoId = video.id?.toLong() ?: 0L
                        playHolder.player.loadCover(
                            video.coverList?.firstOrNull() ?: "",
                            R.drawable.black_corner,
                            R.drawable.black_corner
                        )
                    }
                    else -> {
                        // Unknown types load no image, so the thumb keeps whatever drawable it
                        // already holds.
                        playHolder.thumb.visibility = View.VISIBLE
                        playHolder.player.visibility = View.GONE
                    }
                }
                // Set only on unlocked rows, and it reports the video without its position.
                playHolder.thumb.clickWithTrigger {
                    listener?.onThumbClick(video)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlayNewHolder(
            LayoutInflater.from(ActivityViewManager.appContext).inflate(R.layout.item_play_new, parent, false)
        )
    }

    /**
     * Despite the name, passing true locks the rows again. Every row is rebound so masks appear or
     * disappear.
     */
    fun unlockVideo(locked: Boolean) {
        this.locked = locked
        notifyDataSetChanged()
    }

    interface OnItemActionListener {
        fun onThumbClick(video: Video)

        fun onLockedClick(video: Video?, position: Int)
    }
}
