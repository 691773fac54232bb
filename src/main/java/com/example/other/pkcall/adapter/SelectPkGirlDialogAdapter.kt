/*
 * Binds Girl items into cells with a cover image, name and locale, plus a muted preview video when
 * the girl has a resource. At most six cells are shown. convert sets up each cell's RoundVideoView
 * with its callbacks and starts playback unless the player is already playing. onDestroy later
 * walks the attached child views to pause, release and unhook those players. Taps go through the
 * base adapter's item-click handling with the holder's current position.
 */
package com.example.other.pkcall.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarCache
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.view.RoundVideoView
import com.example.other.R
import video.VideoPlayerManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class SelectPkGirlDialogAdapter(layoutResId: Int, data: MutableList<Girl>?) :
    BaseQuickAdapter<Girl, BaseViewHolder>(layoutResId, data) {

    override fun getItemCount(): Int {
        // Caps the count at six: 10 girls show 6 cells, while 4 girls fall through to the base
        // adapter's own count.
        return if ((data?.size ?: 0) > 6) 6 else super.getItemCount()
    }

    fun onDestroy() {
        // With no data, returns before touching recyclerView or its layout manager.
        if (data.isEmpty()) {
            return
        }
        val layoutManager = recyclerView.layoutManager
        // Only the children the layout manager currently holds are visited, so only their players
        // are released here.
        val count = layoutManager?.childCount!!
        for (i in 0..count) {
            val itemView = layoutManager.getChildAt(i)
            val viewHolder = if (itemView != null) recyclerView.getChildViewHolder(itemView) else null
            if (viewHolder is BaseViewHolder) {
                // The callback is cleared after release, so a later completion or error event
                // cannot change this cell's views.
                viewHolder.getView<RoundVideoView>(R.id.player)?.let {
                    it.onVideoPause()
                    it.release()
                    it.setVideoAllCallBack(null)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Girl) {
        val iconView = holder.getView<ImageView>(R.id.iv_girl_cover)
        val connectImageView = holder.getView<ImageView>(R.id.iv_connect)
        // The cover is loaded from the first avatar's URL with a blurred placeholder, center crop
        // and a cross-fade.
        iconView.let {
            val options = RequestOptions()
            options.placeholder(R.drawable.show_blur).centerCrop()
            val drawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
            AvatarCache.getInstance().loadAvatarList(
                item.avatarList?.get(0)?.url, item.authorId, item.avatarList,
                it, options, drawableTransitionOptions
            )
        }
        val playerView = holder.getView<RoundVideoView>(R.id.player)
        if (!item.resourceList.isNullOrEmpty()) {
            playerView.setVisibility(View.VISIBLE)
            connectImageView.setVisibility(View.VISIBLE)

            val video = item.resourceList?.get(0)

            // The tag and the holder's adapter position are written to the player on every bind,
            // because a recycled player may belong to a different position now.
            playerView.setPlayTag(TAG)
            playerView.setPlayPosition(holder.adapterPosition)
            // Skips the lazy setup when this player is already playing this video, so a rebind
            // does not restart a running video.
            if (playerView.getCurrentPlayer()?.isInPlayingState != true || playerView.setUpUrl != video?.playUrlList?.get(0)) {
                playerView.setUpLazy(video?.playUrlList?.get(0), true, null, null, "")
            }
            // On completion or a play error, both the player and the connect image are hidden. On
            // prepare, only the connect image is hidden and the player is muted again, so the
            // connect image stays up until the video is ready.
            playerView.setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    playerView.visibility = View.GONE
                    connectImageView.visibility = View.GONE
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    playerView.visibility = View.GONE
                    connectImageView.visibility = View.GONE
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    connectImageView.visibility = View.GONE
                    // The player is looked up in VideoPlayerManager by this view's key. If no
                    // entry exists, nothing is muted.
                    VideoPlayerManager.getPlayers()[playerView.key]?.isMute = true
                }
            })
            VideoPlayerManager.getPlayers()[playerView.key]?.isMute = true  //打开默认静音

            // Matches the setup check above: a player that is already playing is left running
            // rather than restarted on rebind.
            if (playerView.getCurrentPlayer()?.isInPlayingState != true) {
                playerView.startPlayLogic()
            }

        } else {
            // Without a resource, the cell shows only the cover, name and locale.
            playerView.visibility = View.GONE
            connectImageView.visibility = View.GONE
        }

        holder.setText(R.id.tv_girl_name, item.nickname)
        holder.setText(R.id.tv_girl_country, item.locale)

        ViewClickUtils.click(holder.itemView) {
            // adapterPosition is read at tap time, so moves made after binding are reflected.
            setOnItemClick(it, holder.adapterPosition)
        }
    }

    companion object {
        const val TAG: String = "SelectPkGirlDialogAdapter"
    }
}
