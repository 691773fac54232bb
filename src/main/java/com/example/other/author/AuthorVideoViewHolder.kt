/*
 * Holds the views of one video cell, looked up once when the holder is created so binding code can
 * reuse them; each field is null when the inflated layout has no view with that id.
 */
package com.example.other.author

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class AuthorVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var thumb: ImageView?
    var mask: View?
    var icon: ImageView?
    var layout: ConstraintLayout?
    var lock: ImageView?

    init {
        thumb = view.findViewById(R.id.thumb)
        mask = view.findViewById(R.id.mask)
        icon = view.findViewById(R.id.action)
        layout = view.findViewById(R.id.layout)
        lock = view.findViewById(R.id.lock)
    }
}
