/*
 * Binds achievement rows: the icon cycles through three rank images by row position, whatever the
 * item, and the texts show the item's name and its value prefixed with "x ".
 */
package com.example.other.author

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.HistoryRankItem
import com.example.other.R

class UserInfoAchievementAdapter(layoutResId: Int, list: MutableList<HistoryRankItem>?) : BaseQuickAdapter<HistoryRankItem, BaseViewHolder>(layoutResId, list)  {
    override fun convert(holder: BaseViewHolder, item: HistoryRankItem) {
        // layoutPosition % 3 picks the image, e.g. the fifth row (position 4) gets the second rank
        // icon.
        when(holder.layoutPosition % 3){
            0 -> holder.getView<ImageView>(R.id.achievement_iv).setImageResource(R.drawable.icon_user_rank1)
            1 -> holder.getView<ImageView>(R.id.achievement_iv).setImageResource(R.drawable.icon_user_rank2)
            2 -> holder.getView<ImageView>(R.id.achievement_iv).setImageResource(R.drawable.icon_user_rank3)
        }

        holder.getView<TextView>(R.id.achievement_name_tv).setText(item.name)
        holder.getView<TextView>(R.id.achievement_num_tv).setText("x " + item.value)
    }
}
