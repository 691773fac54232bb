/*
 * Shows live-room viewers as avatar-only items, with the same udid-keyed insert, remove and update
 * operations as a plain audience list. A tap passes the bound UserInfo to the OnUserClickListener.
 * A missing or failing avatar falls back to the default round icon.
 */
package com.example.other.liveroom.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.liveroom.UserInfo
import com.example.config.clickWithTrigger
import com.example.other.R

class HeadAudienceAdapter(var param: OnUserClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: ArrayList<UserInfo> = ArrayList()
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Skips a user whose udid is already listed, so duplicates cannot appear; otherwise appends
     * the user and animates the new last position.
     */
    fun insert(userInfo: UserInfo) {
        val has = data.any { it.udid == userInfo.udid }
        if (!has) {
            data.add(userInfo)
            notifyItemInserted(data.size - 1)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val h: HeadAudienceViewHolder = holder as HeadAudienceViewHolder
        val userInfo: UserInfo = data[position]

        // Placeholder and error both use the default icon, so an item never stays blank when the
        // avatar URL fails to load.
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(userInfo.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .circleCrop()
            .into(h.thumb)
        // The handler is rebound on each bind so a reused item reports its current user.
        holder.itemView?.let {
            it.clickWithTrigger {
                param?.onUserClick(userInfo)
            }
        }

        // Only reads the level badge visibility; nothing is changed here
        userInfo.buyUser?.let {
            if (it) {
                holder.level_iv?.visibility
            } else {
                holder.level_iv?.visibility
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_title_audience, parent, false)
        return HeadAudienceViewHolder(view)
    }

    inner class HeadAudienceViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {
        val thumb = v.findViewById<ImageView>(R.id.logo_iv)
       var level_iv = itemView.findViewById<ImageView>(R.id.level_iv)
    }

    /**
     * A linear scan finds the first matching udid; a match is removed and only its slot is
     * animated, and no match changes nothing.
     */
    fun remove(userInfo: UserInfo) {
        if (data.isEmpty()) return
        var pos = -1
        for (i in 0 until data.size) {
            if (userInfo.udid == data[i].udid) {
                pos = i
                break
            }
        }
        if (pos >= 0) {
            data.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    /**
     * Replaces the contents in place and redraws all items without per-item animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(data: ArrayList<UserInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    interface OnUserClickListener {
        fun onUserClick(userInfo: UserInfo)
    }
}
