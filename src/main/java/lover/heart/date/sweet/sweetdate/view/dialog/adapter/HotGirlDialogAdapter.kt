/*
 * Binds each recommended girl row in a quick adapter: a cover image loads through AvatarCache, and
 * an optional muted autoplay video plays over it. The first resource's first play URL drives a
 * RoundVideoView, and a mask image hides the video until it is prepared. Completion or error hides
 * both views, so only the cover shows. Both action icons report child clicks to the adapter with
 * the row's position. onDestroy must be called to pause and release the players of rows still on
 * screen.
 */
package lover.heart.date.sweet.sweetdate.view.dialog.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarCache
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.RoundVideoView
import com.video.omeet.live.meet.R
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import video.VideoPlayerManager

/**
 * 推荐列表
 */
class HotGirlDialogAdapter(
    layoutResId: Int,
    data: MutableList<Girl>?
) : BaseQuickAdapter<Girl, BaseViewHolder>(layoutResId, data) {

    companion object {
        const val TAG = "HotGirlDialogAdapter"
    }

    /**
     * 释放全部视频
     */
    fun onDestroy() {
        // With no data there are no players to release, so the method stops before touching
        // recyclerView.
        if (data.isEmpty()) {
            return
        }
        // Only children currently attached to the layout manager are visited, so players in
        // recycled views are not reached here.
        val lm = recyclerView.layoutManager
        val size = lm?.childCount!!
        for (index in 0..size) {
            val child = lm.getChildAt(index)
            val vh =
                child?.let { recyclerView.getChildViewHolder(it) } as? BaseViewHolder
            // Each player is paused, released and has its callback cleared, so no later callback
            // changes this row's views.
            vh?.getView<RoundVideoView>(R.id.player)?.let {
                it.onVideoPause()
                it.release()
                it.setVideoAllCallBack(null)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Girl) {
        val avatarView: ImageView = holder.getView(R.id.aai)
        val primaryActionView: ImageView = holder.getView(R.id.aah)
        val secondaryActionView: ImageView = holder.getView(R.id.aal)
        val videoMaskView: ImageView = holder.getView(R.id.a_9)

        // The blurred placeholder shows until the cover arrives, and the cover then cross-fades
        // in, center-cropped.
        var requestOptions = RequestOptions()
        requestOptions = requestOptions
            .placeholder(R.drawable.show_blur)
            .centerCrop()
        val drawableTransitionOptions = DrawableTransitionOptions
            .withCrossFade()

        //加载封面
        val coverUrl = item.avatarList?.firstOrNull()?.url
        AvatarCache.getInstance()
            .loadAvatarList(coverUrl, item.authorId, item.avatarList, avatarView, requestOptions, drawableTransitionOptions)

        val player = holder.getView<RoundVideoView>(R.id.player)
        //视频
        if (!item.resourceList.isNullOrEmpty()) {
            // The mask covers the player from setup until onPrepared hides it.
            player.visibility = View.VISIBLE
            videoMaskView.visibility = View.VISIBLE
            val video = item.resourceList?.get(0)

            // 是否开始播放
            player.playTag = TAG
            // adapterPosition is read at bind time; it can be NO_POSITION if the row is being
            // removed.
            player.playPosition = holder.adapterPosition
            // A player already playing this video is not set up again, so rebinding the row does
            // not restart it.
            if (player.currentPlayer?.isInPlayingState != true || player.setUpUrl != video?.playUrlList?.firstOrNull()) {
                //播放
                player.setUpLazy(
                    video?.playUrlList?.firstOrNull(),
                    true, null, null, ""
                )
            }
            //增加封面
            player.setVideoAllCallBack(object : GSYSampleCallBack() {

                // On completion or error the whole video area is hidden, leaving the cover image
                // visible.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    player.visibility = View.GONE
                    videoMaskView.visibility = View.GONE
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    player.visibility = View.GONE
                    videoMaskView.visibility = View.GONE
                }

                // Mute is applied again after preparation, to the player registered under this
                // view's key in VideoPlayerManager.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    videoMaskView.visibility = View.GONE
                    VideoPlayerManager.getPlayers()[player.key]?.isMute = true
                }

            })
            // This mute only affects a player already present in the manager's map before
            // startPlayLogic runs.
            VideoPlayerManager.getPlayers()[player.key]?.isMute = true
            player.startPlayLogic()
        } else {
            // Rows are recycled, so a row without resources must hide views that a previous video
            // row may have made visible.
            player.visibility = View.GONE
            videoMaskView.visibility = View.GONE
        }

        // 添加点击事件
        primaryActionView.clickWithTrigger {
            // The position is read when the click happens, not at bind time, so it follows any
            // later moves of the row.
            setOnItemChildClick(it, holder.adapterPosition)
        }

        secondaryActionView.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }

        // The nickname is set on every bind, whether or not the row has a video.
        holder.setText(R.id.biy, item.nickname)
    }
}
