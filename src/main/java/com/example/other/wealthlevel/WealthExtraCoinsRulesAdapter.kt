/*
 * Binds each WealthExtraCoinsRules item to one row of the layout it is given, for the list in
 * WealthExtraCoinsRulesFragment.
 */
package com.example.other.wealthlevel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.WealthExtraCoinsRules
import com.example.other.R
import java.text.DecimalFormat

class WealthExtraCoinsRulesAdapter(layoutResId: Int, data: MutableList<WealthExtraCoinsRules>) : BaseQuickAdapter<WealthExtraCoinsRules, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: WealthExtraCoinsRules) {
        holder.setText(R.id.desc_level, item.levelInterval)
        // The ratio is shown with at most one decimal place plus a percent sign: 12.34 becomes
        // 12.3%, 5.0 becomes 5%, and a null ratio becomes 0%.
        holder.setText(R.id.desc_extra, "${ DecimalFormat("#.#").format(item.extraCoinsRatio ?: 0) }%")
        holder.setText(R.id.initial_coins, item.iniCoins)
        holder.setText(R.id.extra_coins_num, item.extraCoinsNum)
    }
}
