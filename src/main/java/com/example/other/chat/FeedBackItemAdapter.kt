/*
 * Shows FeedbackNode titles one row per node, and hides the divider under the last row so the list
 * ends without a trailing line.
 */
package com.example.other.chat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.FeedbackNode
import com.example.other.R

class FeedBackItemAdapter(layoutResId: Int, data: MutableList<FeedbackNode>?)
    : BaseQuickAdapter<FeedbackNode, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FeedbackNode) {
        holder.setText(R.id.feedback_item_title,item.nodeShowTitle)
        // Both branches set visibility because recycled rows keep their old state; with 3 items,
        // position 2 hides the line and positions 0 and 1 show it.
        if (data.size-1 == holder.adapterPosition) {
            holder.getView<View>(R.id.line).visibility = View.GONE
        }else{
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }
}
