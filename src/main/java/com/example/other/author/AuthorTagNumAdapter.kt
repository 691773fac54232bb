/*
 * Binds tag rows for a list adapter: each row shows the tag's display name and, only when showNum
 * is on and the row layout has a count view, a count label such as "x3", which is hidden for a
 * zero, negative or missing count.
 */
package com.example.other.author

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.TagList
import com.example.other.R

class AuthorTagNumAdapter(layoutResId: Int, data: MutableList<TagList>?) :
    BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, data) {
    /**
     * Read at bind time, so changing it affects rows only when they are next bound.
     */
    var showNum = false

    override fun convert(holder: BaseViewHolder, item: TagList) {

        holder.getView<TextView>(R.id.item_tag).text = item.showName

        // 获取数量显示的 TextView
        val tvNum = holder.getViewOrNull<TextView>(R.id.tv_num)

        // 只有当 showNum 为 true 且 View 存在时才处理逻辑
        if (tvNum != null && showNum) {
            val num = item.num ?: 0 // 处理 null 值

            if (num > 0) {
                // 数量大于 0，显示 View 并设置文本
                tvNum.text = "x${item.num}"
                tvNum.visibility = View.VISIBLE
            } else {
                // 数量不大于 0 (0 或 null)，隐藏 View
                tvNum.visibility = View.GONE
            }
        }

    }
}
