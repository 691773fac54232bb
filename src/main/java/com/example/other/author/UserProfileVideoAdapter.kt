/*
 * Feeds a RecyclerView with a user's videos, giving each item one of three row kinds: an "add"
 * tile, a live-style video row, or a standard video row that may offer deletion. getItemViewType
 * picks a numeric kind from the item and the adapter's type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills that holder and routes clicks to the
 * VideoActionListener. Deletion calls the server off the main thread and, on success, removes the
 * video from the shared data list, notifies the adapter and posts an RxBus event.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.LiveTypeKeys
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.Video
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The data list is mutated in place by deleteData, type set to LiveTypeKeys.live switches video
 * rows to the live layout, and userUdid decides whether delete buttons appear.
 */
class UserProfileVideoAdapter(
    var data: ArrayList<Video>,
    var listener: VideoActionListener?,
    var type: String = "",
    var userUdid: String = ""
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * open is fired only by the "add" tile; onVideoClick is fired by rows of both video kinds.
     */
    interface VideoActionListener {
        fun open()
        fun onVideoClick(video: Video)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The checks run in order, so an "add" item is kind 11 even in live mode; otherwise live mode
     * gives 204 and anything else 203, e.g. a "video" item with type "" gives 203.
     */
    override fun getItemViewType(position: Int): Int {
        val video: Video = data[position]
        if (video.type == "add") {
            return 11
        }
        if (type == LiveTypeKeys.live) {
            return 204
        }


        return 203
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video: Video = data[position]
        // Re-deriving the kind here keeps the casts below in step with the holder class that
        // onCreateViewHolder built for that kind.
        when (getItemViewType(position)) {
            11 -> {
                val add = holder as ProfileAddViewHolder
                add.thumb_two?.visibility=View.VISIBLE
                add.thumb_two?.setOnClickListener {
                    listener?.open()
                }
            }
            204 -> {
                val profileVideoVideoHolder = holder as ProfileVideoVideoHolder

                // Both branches set visibility because recycled holders keep whatever the previous
                // item left.
                if(video.type.equals("video")){
                    profileVideoVideoHolder.icon?.visibility=View.VISIBLE
                }else{
                    profileVideoVideoHolder.icon?.visibility=View.GONE
                }
                profileVideoVideoHolder.thumb_two?.visibility = View.VISIBLE
                profileVideoVideoHolder.thumb_two?.let {
                    // Live rows load through ImageLoader with a default drawable for loading and
                    // failure, while standard rows load through Glide with neither.
                    ImageLoader.with(ActivityViewManager.appContext)
                        .load(ImageUrl(video.cover))
                        .placeholder(R.drawable.default_icon)
                        .error(R.drawable.default_icon)
                        .into(it)
                }

                holder.itemView.setOnClickListener {
                    listener?.onVideoClick(video)
                }
            }
            203 -> {
                val profileVideoVideoHolder = holder as ProfileVideoVideoHolder

                if(video.type.equals("video")){
                    profileVideoVideoHolder.icon?.visibility=View.VISIBLE
                }else{
                    profileVideoVideoHolder.icon?.visibility=View.GONE
                }
                // The click hands over the video itself, and deleteData looks its index up again
                // when the reply arrives, so earlier removals that shifted positions do not
                // misplace the removal.
                profileVideoVideoHolder.delete_two?.let {
                    it.clickWithTrigger {
                        deleteData(video, position)
                    }
                }
                profileVideoVideoHolder.thumb_two?.visibility = View.VISIBLE
                profileVideoVideoHolder.thumb_two?.let {
                    Glide.with(ActivityViewManager.appContext)
                        .load(ImageUrl(video.cover))
                        .skipMemoryCache(false)
                        .into(it)
                }

                // The delete button shows only when the profile's udid equals this device's id, so
                // users can delete only their own videos.
                if (DeviceIdentity.deviceId == userUdid) {
                    profileVideoVideoHolder.delete_two?.visibility = View.VISIBLE
                } else {
                    profileVideoVideoHolder.delete_two?.visibility = View.GONE
                }

                holder.itemView.setOnClickListener {
                    listener?.onVideoClick(video)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            11 -> {
                val inflate =
                    LayoutInflater.from(parent.context).inflate(R.layout.user_profile_add, parent, false)
                return ProfileAddViewHolder(inflate)
            }
            204 -> {
                val inflate =
                    LayoutInflater.from(parent.context).inflate(R.layout.live_profile_item_video, parent, false)
                return ProfileVideoVideoHolder(inflate)
            }
            203 -> {
                val inflate =
                    LayoutInflater.from(parent.context).inflate(R.layout.user_profile_item_video, parent, false)
                return ProfileVideoVideoHolder(inflate)
            }
            else -> {
                val inflate =
                    LayoutInflater.from(parent.context).inflate(R.layout.user_profile_item_video, parent, false)
                return ProfileVideoVideoHolder(inflate)
            }
        }
    }

    class ProfileAddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb_two: ImageView? = view.findViewById(R.id.thumb_two)

    }


    /**
     * Shared by kinds 204 and 203; findViewById gives null for an id missing from the inflated
     * layout, which is why every use goes through a safe call.
     */
    class ProfileVideoVideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb_two: ImageView? = view.findViewById(R.id.thumb_two)
        val icon: ImageView? = view.findViewById(R.id.play_icon)
        val delete_two: ImageView? = view.findViewById(R.id.delete_two)

    }

    private fun deleteData(video: Video, position: Int) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // changing the list and notifying the adapter must happen.
        ApiManager.getApi().setOfflineResource("${video.id}")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Only code 0 removes the item; other codes and errors, whose handler is empty,
                // leave the list unchanged.
                if (it.code == 0) {
                    val indexOf =
                        data.indexOf(video)
                    // A result of -1 means the video is already gone, e.g. after a second delete
                    // tap, so nothing is removed twice.
                    if (indexOf != -1) {
                        data.remove(video)
                        notifyItemRangeRemoved(indexOf, 1)
                        // Posts "s" under the tag "UPDATE_EDIT_PROFILE" so that any RxBus
                        // subscriber to that tag can refresh after a deletion.
                        RxBus.get().post("UPDATE_EDIT_PROFILE", "s")

                    }

                }

            }) {
            }

    }
}
