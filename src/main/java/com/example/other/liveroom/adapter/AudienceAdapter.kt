/*
 * Shows a live room's audience as rows, each with a circular avatar, a nickname and a country, and
 * hands a tapped row's UserInfo to the OnUserClickListener given at construction. The data list is
 * kept in step with the RecyclerView: insert and remove match users by udid and post per-item
 * notifications, while update replaces the whole list at once.
 */
package com.example.other.liveroom.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.liveroom.UserInfo
import com.example.config.clickWithTrigger
import com.example.other.R

class AudienceAdapter(var param: OnUserClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: ArrayList<UserInfo> = ArrayList()
    override fun getItemCount() = data.size

    /**
     * Appends only users whose udid is not already listed, so a repeated join adds no second row;
     * a new row always lands at index data.size - 1.
     */
    fun insert(userInfo: UserInfo) {
        val has = data.any { it.udid == userInfo.udid }
        if (!has) {
            data.add(userInfo)
            notifyItemInserted(data.size - 1)
        }
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as AudienceViewHolder
        val userInfo = data[position]
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(userInfo.avatar))
            .placeholder(R.drawable.default_icon_round)
            .circleCrop()
            .into(h.thumb)
        h.name.text = userInfo.nickname
        h.area.text = userInfo.country

        // The click handler is set again on every bind, so a recycled row reports the user now
        // bound to it rather than the one it showed before.
        holder.itemView?.let {
            it.clickWithTrigger {
                param?.onUserClick(userInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audience, parent, false)
        return AudienceViewHolder(view)
    }

    inner class AudienceViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val thumb = v.findViewById<ImageView>(R.id.logo_iv)
        val name = v.findViewById<AppCompatTextView>(R.id.name_tv)
        val area = v.findViewById<AppCompatTextView>(R.id.area_tv)
    }

    /**
     * Scans for the first row with the same udid and animates only that slot; an unknown udid
     * leaves both the list and the view unchanged.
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
     * Copies the given users into the existing list instead of keeping the caller's list, then
     * redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(data: ArrayList<UserInfo>){
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    interface OnUserClickListener {
        fun onUserClick(userInfo: UserInfo)
    }
}
