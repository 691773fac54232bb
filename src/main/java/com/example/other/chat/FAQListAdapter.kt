/*
 * Adapts a list of FeedbackNode items for BaseQuickAdapter, showing only each node's nodeShowTitle
 * in the faq_list_tv view of the given row layout.
 */
package com.example.other.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.FeedbackNode
import com.example.other.R

class FAQListAdapter(layoutResId: Int, data: MutableList<FeedbackNode>?)
    : BaseQuickAdapter<FeedbackNode, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FeedbackNode) {
        holder.setText(R.id.faq_list_tv,item.nodeShowTitle)
    }
}
