/*
 * Binds one privilege line, showing its description and an icon looked up from its privilegeType
 * and the adapter's level.
 */
package com.example.other.wealthlevel

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.LevelResourceHelper
import com.example.config.model.PrivilegeList
import com.example.other.R

class WealthLevelRulesTwoItemAdapter(layoutResId: Int,data: MutableList<PrivilegeList>?,
                                     level: Int
): BaseQuickAdapter<PrivilegeList, BaseViewHolder>(layoutResId, data)
{

    /**
     * It is a mutable var that convert reads at bind time, so a new value affects only rows bound
     * afterwards.
     */
    var level = level

    override fun convert(helper: BaseViewHolder, item: PrivilegeList) {
        helper.setText(R.id.rules_desc, item.description)
        // A null privilegeType is passed as an empty string.
        helper.getView<ImageView>(R.id.rules_image).setImageResource(
            LevelResourceHelper.getWealthPrivilegeIcon(item.privilegeType?:"", level)
        )
    }
}
