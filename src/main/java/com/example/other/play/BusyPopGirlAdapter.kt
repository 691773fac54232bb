/*
 * Binds a list of Girl records into popup rows, picking one of three row layouts from the type
 * string and filling each row with name, age, locale, a circle-cropped avatar and a background
 * image. When isPlay is set, a row whose first resource has a non-empty first play URL shows a
 * RoundVideoView that is set up lazily and started at bind time. A callback hides the player and
 * connect icon when playback ends. The adapter keeps the attached RecyclerView so onDestroy can
 * pause the laid-out players before VideoPlayerManager releases them. Call and message taps go to
 * the OnGirlItemClickListener with the bound position.
 */
package com.example.other.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.config.view.RoundVideoView
import com.example.other.R
import app.constants.BusyStatusKeys
import video.VideoPlayerManager

/**
 * type is read only in onCreateViewHolder, so changing it after rows exist affects only holders
 * inflated afterwards.
 */
class BusyPopGirlAdapter(
    var girlList: MutableList<Girl>,
    var itemClickLister: OnGirlItemClickListener,
    var isPlay: Boolean = false,
    var type: String = BusyStatusKeys.instance.busy,
) : RecyclerView.Adapter<BusyPopGirlAdapter.BusyGirlViewHolder>() {
    companion object {
        /**
         * Passed to setPlayTag for each player this adapter binds.
         */
        const val TAG = "BusyPopGirlAdapter"
    }

    /**
     * Set on attach and cleared on detach; onDestroy reads it to reach the rows' holders, so it is
     * null whenever the adapter is detached.
     */
    private var mRecyclerView: RecyclerView? = null
    override fun getItemCount(): Int {
        return girlList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Each visible row's player is paused and its callback dropped before all players are
     * released, so no callback reaches a released row. An empty list skips the rows and only
     * releases the players.
     */
    fun onDestroy() {
        if (girlList.isNullOrEmpty()) {
            VideoPlayerManager.release()
            return
        }
        // Children come from the layout manager, so only rows currently laid out are visited, not
        // every list position.
        val lm: RecyclerView.LayoutManager? = mRecyclerView?.layoutManager
        for (i in 0..lm?.childCount!!) {
            val childView = lm.getChildAt(i)
            val viewHolder =
                if (childView != null) mRecyclerView?.getChildViewHolder(childView) else null
            if (viewHolder is BusyGirlViewHolder) {
                viewHolder.player?.let { videoPlayer ->
                    videoPlayer.onVideoPause()
                    videoPlayer.setVideoAllCallBack(null)
                }
            }
        }
        VideoPlayerManager.release()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.mRecyclerView = null
    }

    /**
     * A null list leaves the current data as it is; otherwise the given list replaces girlList by
     * reference and every row is rebound.
     */
    fun refreshData(list: MutableList<Girl>?) {
        list?.let {
            girlList = list
            notifyDataSetChanged()
        }
    }

    /**
     * Views are looked up once per holder; binding treats player as nullable, so a layout without
     * R.id.player skips playback.
     */
    inner class BusyGirlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val girl_name = itemView.findViewById<TextView>(R.id.girl_name)
        val girl_icon = itemView.findViewById<ImageView>(R.id.girl_icon)
        val girl_country = itemView.findViewById<TextView>(R.id.girl_location)
        val girl_age = itemView.findViewById<TextView>(R.id.girl_age)
        val girl_background = itemView.findViewById<ImageView>(R.id.girl_background)
        val call_btn = itemView.findViewById<ImageView>(R.id.call_btn)
        val player = itemView.findViewById<RoundVideoView>(R.id.player)
        val connect = itemView.findViewById<ImageView>(R.id.iv_connect)
        val message_btn = itemView.findViewById<ImageView>(R.id.message_btn)
    }

    override fun onBindViewHolder(holder: BusyGirlViewHolder, position: Int) {
        val girl = girlList[position]
        holder.girl_name.text = girl.nickname
        holder.girl_age.text = girl.age.toString()
        holder.girl_country.text = girl.locale
        // Both image loads pass the url of the first avatarList entry, or null when the list is
        // null or empty, together with authorId and the whole list; the icon gets a circle crop
        // and the round blur placeholder.
        AvatarCache.getInstance().loadAvatarList(
            if (!girl.avatarList.isNullOrEmpty())
                girl.avatarList?.get(0)?.url
            else
                null,
            girl.authorId, girl.avatarList,
            holder.girl_icon,
            RequestOptions().transform(CircleCropTransformation(ActivityViewManager.instance.appContext)).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        // The background uses the same source without the crop and with its own placeholder.
        AvatarCache.getInstance().loadAvatarList(
            if (!girl.avatarList.isNullOrEmpty())
                girl.avatarList?.get(0)?.url
            else
                null,
            girl.authorId, girl.avatarList,
            holder.girl_background,
            RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).placeholder(R.drawable.guide_3_1),
            DrawableTransitionOptions.withCrossFade()
        )

        // With isPlay false the player and connect views keep whatever visibility the layout or an
        // earlier bind left them with.
        if (isPlay) {
            holder.player?.let { videoPlayer ->
                if (girl.resourceList.isNullOrEmpty()) {
                    videoPlayer.visibility = View.GONE
                    holder.connect.visibility = View.GONE
                } else {
                    videoPlayer.visibility = View.VISIBLE
                    holder.connect.visibility = View.VISIBLE

                    // Only the first resource and its first play url are used; for example, a
                    // resource whose playUrlList holds one empty string hides the player and the
                    // connect icon, just like a girl with no resources.
                    val video = girl.resourceList?.get(0)
                    val url = video?.playUrlList?.get(0)
                    if (url.isNullOrEmpty()) {
                        videoPlayer.visibility = View.GONE
                        holder.connect.visibility = View.GONE
                        return@let
                    }

                    // The tag and the holder's adapterPosition, rather than the position argument,
                    // identify this player to the video library.
                    videoPlayer.setPlayTag(TAG)
                    videoPlayer.setPlayPosition(holder.adapterPosition)
                    // Setup is skipped while the player is already playing this url, so rebinding
                    // the same row does not restart its stream.
                    if (videoPlayer.currentPlayer?.isInPlayingState != true || videoPlayer.setUpUrl != url) {
                        videoPlayer.setUpLazy(video?.playUrlList?.get(0), true, null, null, "")
                    }
                    // Each bind sets a new callback for this player. onPrepared hides the connect
                    // icon and marks the manager entry for videoPlayer.key as prepared, and
                    // onAutoComplete hides both views once playback ends.
                    videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)
                            videoPlayer.visibility = View.GONE
                            holder.connect.visibility = View.GONE
                        }

                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)
                            holder.connect.visibility = View.GONE
                            VideoPlayerManager.getPlayers()[videoPlayer.key]?.prepared =
                                true
                        }

                        override fun onPlayError(url: String?, vararg objects: Any?) {
                            super.onPlayError(url, *objects)
                        }
                    })

                    //当进入这页面时，自动播放
                    VideoPlayerManager.getPlayers()[videoPlayer.key]?.prepared = true
                    // Playback starts right after the manager entry for this key is marked
                    // prepared, ahead of onPrepared; if the manager has no entry for the key, the
                    // safe call skips it.
                    videoPlayer.startPlayLogic()
                }
            }
        }
        // The listeners capture the position and girl of this bind and are set again each time the
        // row is bound.
        holder.call_btn.clickWithTrigger {
            itemClickLister.onCallClick(position, girl)
        }
        holder.message_btn.clickWithTrigger {
            itemClickLister.onMessageClick(position, girl)
        }
    }

    interface OnGirlItemClickListener {
        fun onMessageClick(position: Int, girl: Girl)
        fun onCallClick(position: Int, girl: Girl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusyGirlViewHolder {
        // rate and busyNew each pick their own layout; any other value, including the default
        // busy, falls to pop_item_girl_info. viewType is not used, so all rows of one adapter
        // share a layout.
        return when (type) {
            BusyStatusKeys.instance.rate -> {
                BusyGirlViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pop_item_recommend_after_rate_girl, parent, false
                    )
                )
            }
            BusyStatusKeys.instance.busyNew -> {
                BusyGirlViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pop_item_girl_info_without_msg, parent, false
                    )
                )
            }
            else -> {
                BusyGirlViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pop_item_girl_info, parent, false
                    )
                )
            }
        }
    }
}
