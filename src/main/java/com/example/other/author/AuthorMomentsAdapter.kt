/*
 * Shows a list of moment thumbnails, each loading the cover of the moment's first resource through
 * ImageLoader with a blurred placeholder. Taps on items that have resources are forwarded to an
 * OnMomentClickListener. The `type` string given at construction picks one layout for every row,
 * and all rows share a single view holder that holds one ImageView.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.constants.LiveTypeKeys
import com.example.config.ImageLoader
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.ViewClickUtils
import com.example.config.model.MomentsModelList
import com.example.other.R

/**
 * momentsData is read directly by getItemCount and onBindViewHolder, and nothing here notifies on
 * change, so callers that modify it must notify the adapter themselves.
 */
class AuthorMomentsAdapter(
    var momentsData: ArrayList<MomentsModelList>, var param: OnMomentClickListener,
    var type: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return momentsData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ChatGiftViewHolder.
        val viewHolder = holder as ChatGiftViewHolder
        val moments = momentsData[position]

        val resourceList = moments.resourceList



                // A moment with no resources shows the placeholder and has no click listener.
                if (resourceList.isNullOrEmpty()) {
                    ImageLoader.with(ActivityViewManager.instance.getAppContext())
                        .load(ImageUrl(""))
                        .placeholder(R.drawable.blur1)
                        .error(R.drawable.blur1)
                        .into(viewHolder.thumb)
                    // Holders are recycled, so the listener must be cleared here; otherwise a
                    // holder last bound to a moment with resources would still report that old
                    // moment when tapped.
                    holder.itemView.setOnClickListener(null)
                    return
                } else {
                    // Only the first resource's cover is shown; a null first entry or a null cover
                    // falls back to an empty string, the same URL the no-resource branch loads.
                    val url = resourceList[0]?.cover?:""
                    ImageLoader.with(ActivityViewManager.instance.getAppContext())
                        .load(ImageUrl(url))
                        .placeholder(R.drawable.blur1)
                        .error(R.drawable.blur1)
                        .into(viewHolder.thumb)
                    holder.itemView?.let {
                        // The lambda captures this position's `moments`, and each rebind installs
                        // a new listener for the new item.
                        ViewClickUtils.setClickListener(it) {
                                    if(param != null) {
                                        param.onMomentClick(moments)
                                    }
                        }
                    }
                }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // A type equal to LiveTypeKeys.live selects the live-room profile layout; any other value,
        // including the default empty string, uses item_moments_layout. Both layouts need an
        // R.id.moments_image view for the holder.
        val layout = if (type == LiveTypeKeys.live){
            R.layout.live_room_profile_moments_layout
        }  else {
            R.layout.item_moments_layout
        }
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return ChatGiftViewHolder(view)
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigning the platform-typed lookup to a non-null ImageView throws when the inflated
         * layout lacks moments_image.
         */
        val thumb: ImageView = itemView.findViewById(R.id.moments_image)
    }

    /**
     * Receives the whole MomentsModelList bound to the tapped row.
     */
    interface  OnMomentClickListener{
        fun onMomentClick(moment: MomentsModelList)
    }

}
