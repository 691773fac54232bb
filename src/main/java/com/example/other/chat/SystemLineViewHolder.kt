/*
 * Holds a system-line chat row's text view and container, both nullable, so a layout lacking
 * either id leaves that field null.
 */
package com.example.other.chat

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class SystemLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var name: AppCompatTextView?

    var ll_content: LinearLayout?

    init {
        name = view.findViewById(R.id.msg_tv)
        ll_content = view.findViewById(R.id.ll_content)
    }


}
