/*
 * Holds one feed row's views: the double-URL video player, the thumbnail, the mask and the action
 * icon. It also keeps a player option builder, created once per holder and reused on every bind.
 */
package com.example.other.newplay.play

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.DoubleUrlVideo
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

 class PlayNewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = GSYVideoOptionBuilder()
    val player: DoubleUrlVideo = view.findViewById(R.id.player_new)

    val thumb: ImageView = view.findViewById(R.id.thumb_new)
    val mask: View = view.findViewById(R.id.mask)
    val action: ImageView = view.findViewById(R.id.action)
}
