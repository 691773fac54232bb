/*
 * Binds the privilege table rows. Each row shows its level and then either a plain value, a "0",
 * or a nested list of privileges drawn by WealthLevelRulesTwoItemAdapter.
 */
package com.example.other.wealthlevel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.DensityUtils
import com.example.config.model.RulesItem
import com.example.config.view.DividerItemDecoration
import com.example.other.R

class WealthLevelRulesTwoAdapter(layoutResId: Int, data: MutableList<RulesItem>)
    : BaseQuickAdapter<RulesItem, BaseViewHolder>(layoutResId, data)
{
    override fun convert(helper: BaseViewHolder, item: RulesItem) {
        helper.setText(R.id.rules_title, item.level)
        // Every bind resets to the text-only layout first, because a recycled holder may still
        // show the nested list from an earlier row.
        helper.getView<TextView>(R.id.rules_desc).visibility = View.VISIBLE
        helper.getView<RecyclerView>(R.id.rules_desc_rv).visibility = View.GONE
        // There are three outcomes: a non-empty value is shown as text, an empty value with no
        // privileges shows "0", and an empty value with privileges switches to the nested list.
        if (item.value.isNullOrEmpty()) {
            val privilegeList = item.privilegeList
            if (privilegeList.isNullOrEmpty()) {
                helper.setText(R.id.rules_desc,"0")
            }else{
                helper.getView<TextView>(R.id.rules_desc).visibility = View.GONE
                helper.getView<RecyclerView>(R.id.rules_desc_rv).visibility = View.VISIBLE
                helper.getView<RecyclerView>(R.id.rules_desc_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                helper.getView<RecyclerView>(R.id.rules_desc_rv).isNestedScrollingEnabled = false
                // A null levelIndex is passed as 0, which decides the icons the nested adapter
                // asks LevelResourceHelper for.
                helper.getView<RecyclerView>(R.id.rules_desc_rv).adapter = WealthLevelRulesTwoItemAdapter(R.layout.adapter_wealth_level_rules_two_item, item.privilegeList, item.levelIndex?:0)
                // The nested RecyclerView survives recycling, so without this check each rebind
                // would stack another divider; three binds would give three offsets per gap.
                if (helper.getView<RecyclerView>(R.id.rules_desc_rv).itemDecorationCount == 0) {
                    helper.getView<RecyclerView>(R.id.rules_desc_rv).addItemDecoration(
                        DividerItemDecoration(
                            context,
                            0,
                            DensityUtils.dp2px(2f),
                            Color.parseColor("#FF2B1C2C")
                        )
                    )
                }
            }
        }else{
            helper.setText(R.id.rules_desc, item.value)
        }
    }
}
