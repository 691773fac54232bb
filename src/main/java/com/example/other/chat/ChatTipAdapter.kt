/*
 * Shows each string of a list in the R.id.msg_tip text view of a row layout chosen by the caller.
 */
package com.example.other.chat

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.other.R

class ChatTipAdapter(@LayoutRes private val layoutResId: Int, data: List<String>? = null) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    /**
     * BaseQuickAdapter calls this once for each row it binds; the layout given must contain
     * msg_tip.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.msg_tip, item)
    }

}
