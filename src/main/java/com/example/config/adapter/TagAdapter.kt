/*
 * Shows tags the user can toggle, keeping at most three selected at once. Selection is tracked in
 * selectedPositionList by adapter position rather than by tag, and convert paints each row's
 * background from it. Picking a fourth tag drops the earliest selection and rebinds its row.
 */
package com.example.config.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.TagList
import com.example.config.clickWithTrigger

class TagAdapter(layoutResId: Int, list: MutableList<TagList>?) :
    BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, list) {

    /**
     * Ordered oldest first, so index 0 is the entry dropped when the limit is passed.
     */
    var selectedPositionList=ArrayList<Int>()

    override fun convert(holder: BaseViewHolder, item: TagList) {
        val itemTag = holder.getView<TextView>(R.id.item_tag)
        itemTag.text= item.showName
        if (selectedPositionList.contains(holder.adapterPosition)){
            itemTag.setBackgroundResource(R.drawable.item_user_tag_selected_bg)
        }else{
            itemTag.setBackgroundResource(R.drawable.item_user_tag_bg)
        }
        itemTag.clickWithTrigger {
            if (selectedPositionList.contains(holder.adapterPosition)){
                // With an Int argument on ArrayList<Int>, remove deletes by value, meaning the
                // position itself, whereas removeAt(0) below deletes by index.
                selectedPositionList.remove(holder.adapterPosition)
                itemTag.setBackgroundResource(R.drawable.item_user_tag_bg)
            }else{
                selectedPositionList.add(holder.adapterPosition)
                itemTag.setBackgroundResource(R.drawable.item_user_tag_selected_bg)
                // Example: with [1, 4, 7] selected, tapping 9 gives [1, 4, 7, 9]. Then 1 is
                // removed and row 1 is rebound with the plain background.
                if (selectedPositionList.size>3){
                    val index = selectedPositionList[0]
                    selectedPositionList.removeAt(0)
                    notifyItemChanged(index)
                }
            }
        }
    }
}
