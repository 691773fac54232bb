/*
 * Lists live girls in a RecyclerView, where each Girl is either an ad item shown as a "more" link
 * or a normal entry with an avatar and a running frame animation. setLiveData replaces the whole
 * list and redraws every row. Binding sets visibility, animation state and click handlers for each
 * row, and the attach and detach callbacks start or stop the animation so that only on-screen
 * normal rows animate. Clicks go to OnLiveGirlActionListener.
 */
package com.example.other.chat

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.RoundImageView

class LiveGirlAdapter(var mListener: OnLiveGirlActionListener) : RecyclerView.Adapter<LiveGirlAdapter.LiveGirlViewHolder>() {
    /**
     * Rows are bound straight from this list, so edits made elsewhere appear only after a notify
     * call.
     */
    var data: MutableList<Girl> = mutableListOf()

    fun setLiveData(liveData: List<Girl>) {
        data.clear()
        data.addAll(liveData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LiveGirlViewHolder, position: Int) {
        val girl = data[position]
        // Ad rows hide the avatar and animation and drop the row click, because a recycled holder
        // may still carry a normal row's state and listener.
        if (girl.isAdItem) {
            holder.header.visibility = View.GONE
            holder.living_animation.visibility = View.GONE
            holder.more_tv.visibility = View.VISIBLE
            (holder.living_animation.drawable as? AnimationDrawable)?.stop()
            holder.itemView.setOnClickListener(null)
            holder.more_tv.clickWithTrigger {
                mListener.onMoreClicked()
            }
        } else {
            holder.header.visibility = View.VISIBLE
            holder.living_animation.visibility = View.VISIBLE
            holder.more_tv.visibility = View.GONE
            (holder.living_animation.drawable as? AnimationDrawable)?.start()
            // Loads an image when either source is non-empty, and shows the hunt1 drawable while
            // loading and on error.
            if (!girl.avatar.isNullOrEmpty() || !girl.avatarList.isNullOrEmpty()) {
                // Fall back to the first avatar of the list when no single avatar is set
                Glide.with(ActivityViewManager.instance.appContext)
                        .load(ImageUrl(girl.avatar.takeUnless { it.isNullOrEmpty() } ?: girl.avatarList!![0].url))
                        .placeholder(com.example.other.R.drawable.hunt1)
                        .error(com.example.other.R.drawable.hunt1)
                        .into(holder.header)
            } else {
                // Clearing the Glide request first stops an earlier load on a recycled view from
                // replacing the placeholder.
                Glide.with(ActivityViewManager.instance.appContext).clear(holder.header)
                holder.header.setImageResource(com.example.other.R.drawable.hunt1)
            }
            holder.itemView.clickWithTrigger {
                mListener.onItemClicked(girl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGirlViewHolder {
        return LiveGirlViewHolder(LayoutInflater.from(parent.context).inflate(com.example.other.R.layout.adapter_live_girl, parent, false))
    }

    override fun onViewAttachedToWindow(holder: LiveGirlViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Reads the item when the position is valid; otherwise it falls back to whether more_tv is
        // visible, which binding makes true only for ad rows. For example, NO_POSITION (-1) gives
        // null from getOrNull.
        val girl = data.getOrNull(holder.adapterPosition)?.isAdItem ?: (holder.more_tv.visibility == View.VISIBLE)
        if (girl) {
            (holder.living_animation.drawable as? AnimationDrawable)?.stop()
        } else {
            (holder.living_animation.drawable as? AnimationDrawable)?.start()
        }
    }

    /**
     * Stopping on detach keeps off-screen rows from animating, and attach restarts the animation
     * for non-ad rows.
     */
    override fun onViewDetachedFromWindow(holder: LiveGirlViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.living_animation.drawable as? AnimationDrawable)?.stop()
    }

    /**
     * Receives row clicks: the more link of ad rows, or the whole row of a normal entry together
     * with its Girl.
     */
    interface OnLiveGirlActionListener {
        fun onMoreClicked()
        fun onItemClicked(girl: Girl)
    }

    inner class LiveGirlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var header: RoundImageView = view.findViewById(com.example.other.R.id.header)
        var living_animation: ImageView = view.findViewById(com.example.other.R.id.living_animation)
        var more_tv: TextView = view.findViewById(com.example.other.R.id.more_tv)
    }
}
