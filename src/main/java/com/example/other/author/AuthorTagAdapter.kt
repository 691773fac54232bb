/*
 * Displays each TagList's showName in the item_tag text view of the given layout, with
 * BaseQuickAdapter managing the list and the holders.
 */
package com.example.other.author

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.TagList
import com.example.other.R

/**
 * The layoutResId passed in must contain an R.id.item_tag TextView.
 */
class AuthorTagAdapter(layoutResId: Int, data: MutableList<TagList>?) :
    BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, data) {
    var showNum:Boolean =false;
    override fun convert(holder: BaseViewHolder, item: TagList) {
        holder.getView<TextView>(R.id.item_tag)?.text =item.showName
    }

}
