/*
 * Shows level labels as a single-highlight list: the row whose position equals currentPosition
 * gets an orange background and red text, and every other row is grey.
 */
package com.example.config.PopuWindows

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R

class CPLevelListAdapter (layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {
    /**
     * Zero-based index of the highlighted row. Changing it only affects rows bound afterwards, so
     * the affected rows must be re-bound.
     */
    var currentPosition : Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.position_tv,(item))
        // Both branches set background and colour because recycled views would otherwise keep a
        // previous row's highlight.
        if(currentPosition == holder.layoutPosition){
            holder.setBackgroundResource(R.id.position_tv, R.drawable.cp_orange_bg)
            holder.setTextColor(R.id.position_tv, Color.parseColor("#ff4444"))
        }else {
            holder.setBackgroundResource(R.id.position_tv, R.drawable.cp_gray_bg)
            holder.setTextColor(R.id.position_tv,Color.parseColor("#B5B5B5"))
        }
    }
}
