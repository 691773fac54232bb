/*
 * Holds one row of AuthorImagesAdapter, whose inflated row view must itself be an ImageView
 * because it is cast directly to thumb.
 */
package com.example.other.call

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class AuthorImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumb: ImageView = view as ImageView
}
