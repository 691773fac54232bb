/*
 * Holds the views of one vertical play row, found once when the holder is built; its fields match
 * PlayVerticalAdViewHolder, so both row layouts need the same IDs.
 */
package com.example.other.newplay.play.vertical

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.DoubleUrlVideoFull
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.willy.ratingbar.ScaleRatingBar

class PlayVerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each holder owns its builder; as a var it can be replaced with a new one rather than
     * reconfigured.
     */
    var gsyVideoOptionBuilder = GSYVideoOptionBuilder()
    /**
     * A null from findViewById here throws while the holder is constructed, since every property
     * is non-null.
     */
    val gsyVideoPlayer: DoubleUrlVideoFull = itemView.findViewById(R.id.item_player)
    val cover: ImageView = itemView.findViewById(R.id.item_cover)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val author: AppCompatTextView = itemView.findViewById(R.id.author)
    val age: AppCompatTextView = itemView.findViewById(R.id.age)
    val desc: AppCompatTextView = itemView.findViewById(R.id.desc)
    val price: AppCompatTextView = itemView.findViewById(R.id.price)
    val to_video: LinearLayout = itemView.findViewById(R.id.to_video)
    val to_chat: ImageView = itemView.findViewById(R.id.to_chat)
    val location: TextView = itemView.findViewById(R.id.location)
    val to_call: ImageView = itemView.findViewById(R.id.to_call)
    val send_gift: ImageView = itemView.findViewById(R.id.send_gift)
    val rating: ScaleRatingBar = itemView.findViewById(R.id.rating)
    val likeNum: TextView = itemView.findViewById(R.id.like_num)
    val report: ImageView = itemView.findViewById(R.id.report)
}
