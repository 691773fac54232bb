/*
 * Shows a grid or list of feature entries keyed by string constants, each picking its own icon,
 * title and unread badge. Two counters, set from outside, drive the badges. Each setter stores its
 * value and rebinds every row, so convert reads the latest counts. Row clicks go to the base
 * adapter's item-click handling.
 */
package com.example.other.liveroom.adapter

import android.view.View
import android.widget.TextView
import app.constants.MessageTabKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.clickWithTrigger
import com.example.other.R

class MoreFeaturesAdapter(layoutResId: Int, mList: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, mList) {

    var list = mList
    /**
     * Unread message count shown on the message entry; zero or below hides its badge.
     */
    var num: Int = 0
    /**
     * Task count; any positive value shows the task badge, but the number itself is never
     * displayed.
     */
    var taskNums: Int = 0

    /**
     * Rebinds all rows rather than one, since only convert decides which row shows the count.
     */
    fun setMassageNum(num: Int) {
        this.num = num
        notifyDataSetChanged()
    }

    fun setTaskNum(taskNums: Int) {
        this.taskNums = taskNums
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        when (item) {
            MessageTabKeys.clearScreen -> {
                holder.setImageResource(R.id.item_image, R.drawable.live_clear_screen)
                holder.setText(R.id.item_title, ActivityViewManager.appContext.resources.getString(R.string.clear_screen))
                holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
            }
            MessageTabKeys.message -> {
                holder.setImageResource(R.id.item_image, R.drawable.icon_private_msg)
                holder.setText(R.id.item_title, ActivityViewManager.appContext.resources.getString(R.string.fragment_author_tv7))
                // For example, setMassageNum(3) shows "3" on the message badge, and
                // setMassageNum(0) hides it.
                if (num <= 0) {
                    holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.message_unread).visibility = View.VISIBLE
                    holder.setText(R.id.message_unread, num.toString())
                }
            }
            MessageTabKeys.lianMai -> {
                holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
                holder.setImageResource(R.id.item_image, R.drawable.icon_apply_connect_mike)
                holder.setText(R.id.item_title, ActivityViewManager.appContext.resources.getString(R.string.connect))
            }
            MessageTabKeys.task -> {
                holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
                holder.setImageResource(R.id.item_image, R.drawable.live_more_features_task)
                holder.setText(R.id.item_title, ActivityViewManager.appContext.resources.getString(R.string.task))
                if (taskNums <= 0) {
                    holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.message_unread).visibility = View.VISIBLE

                    // Empty text turns the badge into a plain marker, so 1 task and 5 tasks look
                    // the same.
                    holder.setText(R.id.message_unread, "")
                }
            }
        }

        // A listener is attached on every bind; it reads adapterPosition when clicked, so it
        // reports the row's current position even after the list shifts.
        holder.itemView?.clickWithTrigger {
            setOnItemClick(it, holder.adapterPosition)
        }

    }


}
