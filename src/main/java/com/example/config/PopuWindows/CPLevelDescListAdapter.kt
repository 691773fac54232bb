/*
 * Binds each description string to a row, with its one-based position next to the text.
 */
package com.example.config.PopuWindows

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R

class CPLevelDescListAdapter (layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // layoutPosition is zero-based, so the first row shows "1" and the third shows "3".
        holder.setText(R.id.position_tv, (holder.layoutPosition + 1).toString())
        holder.setText(R.id.desc_tv,item)
    }
}
