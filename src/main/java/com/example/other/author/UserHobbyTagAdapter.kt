/*
 * Shows a user's interest tags in a list where an "add" placeholder entry gets its own view type,
 * an add layout and a click hook, and every other entry shows its tag name. getItemViewType picks
 * the type from the entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it, all reading the shared data list by position.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.TagList
import com.example.config.clickWithTrigger
import com.example.other.R

/**
 * 用户兴趣标签适配器
 */
class UserHobbyTagAdapter(var data: MutableList<TagList>, var mListener: OnAddClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Invoked with no arguments each time the add entry is tapped.
     */
    interface OnAddClickListener {
        fun onAddClick()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserHobbyTagViewHolder

        if (viewHolder.itemViewType == 111) {
            val addTag = viewHolder.addTag
            addTag?.let {
                it.clickWithTrigger { mListener.onAddClick() }
            }
        } else {
            val tagName = viewHolder.tagName
            tagName?.text = data[position].showName
        }
    }

    override fun getItemViewType(position: Int): Int {

        // Only an entry with tagId -1 and tagType "add" is the add entry (111); everything else,
        // including an entry with a null tagId, is a normal tag (222).
        return if (data[position].tagId != null && data[position].tagId == -1 && data[position].tagType == "add") {
            111
        } else 222
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: UserHobbyTagViewHolder
        if (viewType == 111) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_add_hobby, parent, false)
            holder = UserHobbyTagViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_user_tag_num, parent, false)
            holder = UserHobbyTagViewHolder(itemView)
        }
        return holder
    }



    /**
     * Both layouts share this holder; a field stays null when the inflated layout has no view with
     * that id.
     */
    inner class UserHobbyTagViewHolder : RecyclerView.ViewHolder {
        var tagName: TextView? = null
        var addTag: ConstraintLayout? = null

        constructor(view: View) : super(view) {
            tagName = view.findViewById(R.id.item_tag)
            addTag = view.findViewById(R.id.add_cl)

        }
    }
}
