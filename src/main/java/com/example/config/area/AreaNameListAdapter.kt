/*
 * Gives plain String rows the same selection styling as AreaListAdapter: the string itself is
 * shown, and the row at mCurrentLocation gets the selected background and colour.
 */
package com.example.config.area

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R

class AreaNameListAdapter(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    var mCurrentLocation = 0

    /**
     * A null location leaves the highlight unchanged, and rows only restyle once they are rebound.
     */
    fun setLocation(location:Int?){
        location?.let {
            mCurrentLocation = it
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val language = holder.getView<TextView>(R.id.item_area)
        // adapterPosition is read at bind time, so with location 2 only the third row is selected.
        if (holder.adapterPosition == mCurrentLocation) {
            language.setBackgroundResource(R.drawable.item_area_list_select_bg)
            language.setTextColor(Color.parseColor("#FF4444"))
        } else {
            language.setBackgroundResource(R.drawable.item_area_list_normal_bg)
            language.setTextColor(Color.parseColor("#B5B5B5"))
        }

       language.text = item
    }
}
