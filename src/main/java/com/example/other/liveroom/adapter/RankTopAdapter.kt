/*
 * Shows a row of ranking avatars from a list of image URLs, each loaded as a circular thumbnail.
 * All item clicks go to the single listener passed in the constructor. Callers replace the whole
 * list through update, which rebinds every item.
 */
package com.example.other.liveroom.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class RankTopAdapter(var param: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TAG = "RankTopAdapter"
    /**
     * The same list instance is kept for the adapter's life; update refills it in place.
     */
    var data = ArrayList<String>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates RankTopViewHolder, as there
        // is one view type.
        holder as RankTopViewHolder

        val url = data[position]
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(url))
            .error(R.drawable.default_icon_round)
            .transform(CircleCropTransformation(holder.itemView.context))
            .into(holder.thumb)
        holder.itemView?.clickWithTrigger {
            // The listener receives the clicked item view, not its position, so every item
            // triggers the same action.
            param?.onClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflaterView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rank_top, parent, false)
        return RankTopViewHolder(inflaterView)
    }

    fun update(dataPar: ArrayList<String>) {
        // Logged before the clear, so it reports the old size, not the new one.
        Logger.e(TAG, "update ${this.data.size}")
        // Clearing before adding replaces the contents; an empty argument leaves the row empty.
        this.data.clear()
        this.data.addAll(dataPar)
        notifyDataSetChanged()
    }

    inner class RankTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.iv_rank_top_one)
    }
}
