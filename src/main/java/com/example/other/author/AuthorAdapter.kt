/*
 * Feeds an author's list of Video items into a RecyclerView, choosing one of three item layouts
 * from type and binding each row either as a locked, blurred teaser or as a tappable item. Rows at
 * or past CommonConfig.instance.pollCount of a locked Girl show the mask and lock views, route
 * taps to onUserClick and load a blurred cover; other rows route taps by item type and load a
 * plain cover. Both cover loaders give Glide a retry listener that, on failure, calls back into
 * this adapter with another entry of the same coverList. Replacing girlData through refreshUnlock
 * or unlockVideo rebinds every row so lock state is re-evaluated.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.constants.ContentTypeKeys

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.Video
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.other.R

/**
 * insertVideos appends to data in place, so the list passed in here is the same object that grows;
 * girlData decides locking and type picks the layout.
 */
class AuthorAdapter(
    val data: ArrayList<Video>,
    var girlData: Girl,
    val callback: AuthorCallback,
    var type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AuthorCallback {
        fun onPictureClick(video: Video, position: Int)
        fun onVideoClick(video: Video, position: Int)
        fun onUserClick(userId: String)
    }

    fun insertVideos(videos: ArrayList<Video>) {
        // start is read before addAll so it is the old size: 10 existing rows plus 4 new notifies
        // positions 10 to 13.
        val start = data.size
        data.addAll(videos)
        notifyItemRangeInserted(start, videos.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout depends only on type, never on viewType, so every row of one adapter shares a
        // layout; any type other than author or live gets the moments layout, and all three use
        // AuthorVideoViewHolder.
        if (type == ContentTypeKeys.author) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video, parent, false)
            return AuthorVideoViewHolder(view)
        } else if (type == ContentTypeKeys.live) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_video, parent, false)
            return AuthorVideoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_moments_chat_layout, parent, false)
            return AuthorVideoViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Reads the holder's current adapter position instead of the position argument; the click
        // lambdas below capture this index.
        val index = holder.adapterPosition
        val item = data[index]
        val viewHolder = holder as AuthorVideoViewHolder

        // With pollCount 3 and a locked author list of 8, getItemCount shows 5, rows 0 to 2 bind
        // normally and rows 3 and 4 are masked.
        if (girlData.locked && index >= CommonConfig.instance.pollCount) {
            viewHolder.mask?.visibility = View.VISIBLE
            viewHolder.lock?.visibility = View.VISIBLE

            // On a locked row both the icon and the thumbnail open the author, preferring udid
            // when it is non-blank and falling back to authorId.
            viewHolder.icon?.clickWithTrigger {
                if (!girlData.udid.isNullOrBlank()) {
                    callback?.onUserClick(girlData.udid)
                } else
                    callback?.onUserClick(girlData.authorId)
            }

            viewHolder.thumb?.clickWithTrigger {
                if (!girlData.udid.isNullOrBlank()) {
                    callback?.onUserClick(girlData.udid)
                } else
                    callback?.onUserClick(girlData.authorId)
            }

            // Starts the blurred chain at cover index 0 so CoverRetryListener can step through the
            // later covers.
            loadCover(item.coverList?.firstOrNull(), item.coverList, item.id?.toLong(), viewHolder, 0)
        } else {
            // Holders are recycled, so mask and lock must be hidden explicitly in case this holder
            // last showed a locked row.
            viewHolder.mask?.visibility = View.GONE
            viewHolder.lock?.visibility = View.GONE

            // Only video rows show the type icon; picture rows hide it and only their thumbnail
            // responds to taps.
            when (item.type) {
                "video" -> {
                    viewHolder.icon?.setImageResource(R.drawable.profile_list_icon_video)
                    viewHolder.icon?.clickWithTrigger {
                        callback?.onVideoClick(
                            item, index
                        )
                    }
                    viewHolder.thumb?.clickWithTrigger {
                        callback?.onVideoClick(
                            item, index
                        )
                    }
                    viewHolder.icon?.visibility = View.VISIBLE
                }

                "picture" -> {
                    viewHolder.icon?.visibility = View.GONE
                    viewHolder.thumb?.clickWithTrigger {
                        callback?.onPictureClick(
                            item, index
                        )
                    }
                }
            }
            loadUnblurredCover(item.coverList?.firstOrNull(), item.coverList, item.id?.toLong(), viewHolder)
        }
    }

    // Loads a blurred cover; on failure the listener retries with the next cover.
    internal fun loadCover(
        cover: String?,
        coverList: ArrayList<String>?,
        id: Long?,
        viewHolder: AuthorVideoViewHolder,
        index: Int
    ) {
        // An empty cover shows the blur1 drawable without a request; a null or empty coverList
        // skips loading, since the retry listener needs the list.
        if (cover.isNullOrEmpty()) {
            viewHolder.thumb?.setImageResource(R.drawable.blur1)
            return
        }
        if (coverList.isNullOrEmpty()) return
        // Uses the application context, so the request follows the app lifecycle rather than an
        // activity; id, or 0 when null, is passed as the listener's timestamp.
        ImageLoader.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(cover))
            .placeholder(R.drawable.blur1)
            .transform(
                CenterCrop(),
                BlurTransformation(25, 5)
            )
            .listener(
                CoverRetryListener(
                    cover, index, coverList, this@AuthorAdapter, id,
                    viewHolder, id ?: 0L
                )
            )
            .into(viewHolder.thumb!!)
    }

    /**
     * Same early returns as loadCover, but without CenterCrop or blur, and with
     * CoverRetryCountListener choosing which cover to try after a failure.
     */
    internal fun loadUnblurredCover(
        cover: String?,
        coverList: ArrayList<String>?,
        id: Long?,
        viewHolder: AuthorVideoViewHolder,
    ) {
        if (cover.isNullOrEmpty()) {
            viewHolder.thumb?.setImageResource(R.drawable.blur1)
            return
        }
        if (coverList.isNullOrEmpty()) return
        ImageLoader.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(cover))
            .placeholder(R.drawable.blur1)
            .listener(
                CoverRetryCountListener(
                    cover, coverList, this@AuthorAdapter, id,
                    viewHolder, id ?: 0L
                )
            )
            .into(viewHolder.thumb!!)
    }

    // A locked author shows at most five items, except for live content.
    override fun getItemCount(): Int {
        // A locked author list of 8 reports 5 and one of 3 reports 3; live lists always report
        // data.size.
        return if (girlData.locked && type != ContentTypeKeys.live) {
            if (data.size > 5)
                5
            else
                data.size
        } else data.size
    }

    /**
     * Lock state affects both the masking of rows and the item count, so every row is rebound.
     */
    fun refreshUnlock(argData: Girl) {
        this.girlData = argData
        notifyDataSetChanged()
    }

    /**
     * Does the same as refreshUnlock: replaces girlData and rebinds every row.
     */
    fun unlockVideo(girl: Girl) {
        this.girlData = girl
        notifyDataSetChanged()
    }


}
