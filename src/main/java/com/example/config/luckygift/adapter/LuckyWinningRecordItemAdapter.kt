/*
 * Renders one cell of the nested winnings grid: the gift's icon, loaded through GiftImageLoader,
 * and its count, so a gift with num 2 shows "x2".
 */
package com.example.config.luckygift.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.model.gift.GiftModel

class LuckyWinningRecordItemAdapter(layoutResId: Int, data: MutableList<GiftModel>) :
    BaseQuickAdapter<GiftModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GiftModel) {
        // Views are fetched by id from the BaseViewHolder on each convert call.
        GiftImageLoader.loadGiftImage(item, holder.getView<ImageView>(R.id.award_icon))
        item.num.let {
            holder.getView<TextView>(R.id.award_number).text = "x${it}"
        }

    }

}
