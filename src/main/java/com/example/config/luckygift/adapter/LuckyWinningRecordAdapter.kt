/*
 * Binds winning-history entries. Each row shows a lamp icon chosen by giftId, the awarded coins,
 * the gift name and the formatted order time. Below these is a nested six-column grid of won
 * gifts, rendered by LuckyWinningRecordItemAdapter.
 */
package com.example.config.luckygift.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.constants.RequestCodes
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.model.LuckyGiftHistory

class LuckyWinningRecordAdapter(layoutResId: Int, list: MutableList<LuckyGiftHistory>?) :
    BaseQuickAdapter<LuckyGiftHistory, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: LuckyGiftHistory) {
        // The nested adapter is cleared first, so a recycled row whose new item has no gifts shows
        // an empty grid instead of the previous item's gifts.
        holder.getView<RecyclerView>(R.id.item_rv).adapter = null
        item.giftList?.let { giftList ->
            if (giftList.isNotEmpty()) {
                val recyclerView = holder.getView<RecyclerView>(R.id.item_rv)
                // A new GridLayoutManager and a new nested adapter are created on every bind of a
                // non-empty list.
                recyclerView.layoutManager = GridLayoutManager(context, 6)
                recyclerView.adapter = LuckyWinningRecordItemAdapter(
                    R.layout.adapter_lucky_winning_record_item, giftList
                )
            }
        }
        // Only the three request codes set an icon; any other giftId leaves the image view as it
        // is.
        when (item.giftId) {
            RequestCodes.secondRequestCode -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.icon_gold_lamp)
            }

            RequestCodes.thirdRequestCode -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.icon_silver_lamp)
            }

            RequestCodes.firstRequestCode -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.icon_coper_lamp)
            }
        }
        // A null awardCoins leaves the text untouched, while a value of 50 shows as "+50".
        item.awardCoins?.let {
            holder.getView<TextView>(R.id.item_coins_tv).text = "+${it}"
        }
        item.giftName?.let {
            holder.getView<TextView>(R.id.item_title).text = it
        }

        item.orderTime?.let {
            holder.getView<TextView>(R.id.item_time).text =
                (TimeFormatter.formatTime(it.toLong()))
        }
    }

}
