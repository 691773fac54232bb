/*
 * Caches the views of a recharge chat row once at construction, so binding code can set them
 * without repeated lookups.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatRechargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var icon_layout: ConstraintLayout? = view.findViewById(R.id.icon_layout)
    var item_msg: AppCompatTextView? = view.findViewById(R.id.item_msg)
    var item_name: TextView? = view.findViewById(R.id.item_name)
    /**
     * Unlike the nullable fields above, icon and iconImage are cast to non-null ImageView, so
     * building this holder throws if the layout lacks R.id.icon or R.id.icon_img.
     */
    var icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
    var iconImage: ImageView = view.findViewById<View>(R.id.icon_img) as ImageView

}
