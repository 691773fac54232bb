/*
 * Binds rank rows from plain strings: each row's image and the background of its number label
 * cycle through three rank styles by row position, and the string itself becomes the label text.
 */
package com.example.other.author

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.other.R

class UserInfoRankAdapter(layoutResId: Int, list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list)  {


    override fun convert(holder: BaseViewHolder, item: String) {
        // e.g. positions 0, 3 and 6 use the first style and position 5 uses the third; the item
        // never affects the style, only the text.
        when (holder.layoutPosition % 3) {
            0 -> {
                holder.getView<ImageView>(R.id.rank_img).setImageResource(R.drawable.icon_user_rank1)
                holder.getView<TextView>(R.id.rank_num).also {
                    it.setBackgroundResource(R.drawable.user_corner_rank1)
                    it.text = item
                }
            }

            1 -> {
                holder.getView<ImageView>(R.id.rank_img).setImageResource(R.drawable.icon_user_rank2)
                holder.getView<TextView>(R.id.rank_num).also {
                    it.setBackgroundResource(R.drawable.user_corner_rank2)
                    it.text = item
                }
            }

            2 -> {
                holder.getView<ImageView>(R.id.rank_img).setImageResource(R.drawable.icon_user_rank3)
                holder.getView<TextView>(R.id.rank_num).also {
                    it.setBackgroundResource(R.drawable.user_corner_rank3)
                    it.text = item
                }
            }
        }
    }
}
