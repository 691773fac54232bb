/*
 * Glide target that puts the loaded used-stamp bitmap into the holder's item_used view; the holder
 * must be a BackPackItemViewHolder, or the cast throws.
 */
package com.example.config.backpack

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class UsedImageTarget(private val holder: RecyclerView.ViewHolder) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewHolder = holder as BackPackItemAdapter.BackPackItemViewHolder
        viewHolder.item_used?.setImageBitmap(resource)
    }
}
