/*
 * Binds RulesItem rows for the level table, where each row shows its name plus either a text value
 * or an icon.
 */
package com.example.other.wealthlevel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.RulesItem
import com.example.other.R

class WealthLevelRulesOneAdapter(layoutResId: Int, data: MutableList<RulesItem>)
    : BaseQuickAdapter<RulesItem, BaseViewHolder>(layoutResId, data)
{
    override fun convert(helper: BaseViewHolder, item: RulesItem) {
        val descTv = helper.getView<TextView>(R.id.rules_desc)
        val imageView = helper.getView<ImageView>(R.id.rules_image)

        // An empty or null value makes an icon row, and a null icon falls back to
        // avatar_frame_level1. Both branches set both views' visibility because recycled holders
        // keep the previous row's state.
        if (item.value.isNullOrEmpty()) {
            helper.setText(R.id.rules_title, item.name)
            descTv.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(item.icon?:R.drawable.avatar_frame_level1)
        }else{
            helper.setText(R.id.rules_title, item.name)
            descTv.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            descTv.text = item.value
        }
    }
}
