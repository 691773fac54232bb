/*
 * Caches the tip text view of a chat tip row, which stays null if the layout lacks msg_tip.
 */
package com.example.other.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatTipViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var msg: TextView? = view.findViewById(R.id.msg_tip)

}
