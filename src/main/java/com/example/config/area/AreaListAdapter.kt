/*
 * Binds each TagList row's showName into R.id.item_area and styles that row as selected or normal,
 * depending on whether its adapter position equals mCurrentLocation.
 */
package com.example.config.area

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.TagList

class AreaListAdapter(layoutResId: Int, data: MutableList<TagList>?) : BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, data) {

    /**
     * Position of the highlighted row; 0 highlights the first row until setLocation changes it.
     */
    var mCurrentLocation = 0

    fun setLocation(location:Int?){
        location?.let {
            mCurrentLocation = it
        }
    }

    /**
     * Both branches set background and colour, so a recycled holder never keeps the previous row's
     * style.
     */
    override fun convert(holder: BaseViewHolder, item: TagList) {
        val language = holder.getView<TextView>(R.id.item_area)
        if (holder.adapterPosition == mCurrentLocation) {
            language.setBackgroundResource(R.drawable.item_area_list_select_bg)
            language.setTextColor(Color.parseColor("#FF4444"))
        } else {
            language.setBackgroundResource(R.drawable.item_area_list_normal_bg)
            language.setTextColor(Color.parseColor("#B5B5B5"))
        }

       language.text = item.showName
    }
}
