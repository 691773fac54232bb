/*
 * Fills each tips row with three description texts and an icon. item.icon is passed straight to
 * setImageResource, so it must hold a drawable resource id.
 */
package com.example.config.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.TigerRulesTipsBean

class TigerRulesTipsAdapter(layoutResId: Int, list: MutableList<TigerRulesTipsBean>?) :
    BaseQuickAdapter<TigerRulesTipsBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: TigerRulesTipsBean) {
        holder.setText(R.id.tiger_s_tips0, item.desc)
        holder.setText(R.id.tiger_s_tips2, item.desc1)
        holder.setText(R.id.tiger_s_tips4, item.desc2)
        holder.setImageResource(R.id.tiger_image, item.icon)
    }
}
