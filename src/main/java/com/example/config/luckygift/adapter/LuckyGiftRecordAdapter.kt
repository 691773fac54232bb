/*
 * Renders lucky-gift notices. Each row shows a highlighted, HTML-formatted line naming the user
 * and, below it, one inflated detail view per gift with its icon and "x" count. Rows are recycled,
 * so every bind clears the gift container before adding the current notice's gifts.
 */
package com.example.config.luckygift.adapter

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.model.LuckyGiftList

class LuckyGiftRecordAdapter(
    var data: ArrayList<LuckyGiftList.LuckyNotice>,
): RecyclerView.Adapter<LuckyGiftRecordAdapter.ViewHolder>() {

    interface RecordItemClickListener { }

    var onItemClickListener: RecordItemClickListener? = null

    override fun getItemCount() = data.size

    fun setItemClickListener(onItemClickListener: RecordItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = data[position] ?: return
        var nickName = record.nickName
        if (nickName.isNullOrEmpty()) {
            nickName = "User"
        }
        // Names of 11 or more characters keep their first 10 and gain "...". A 12-character name
        // is shown as 13 characters, while a 10-character name is left whole.
        if (nickName.length >= 11) {
            nickName = nickName.substring(0, 10) + "..."
        }
        val context = holder.itemView?.context ?: return

        // The name is HTML-escaped before it is wrapped in the font tag, so characters such as <
        // or & in a nickname show as text instead of being read as markup by Html.fromHtml.
        val highlightText = "<font color='#F145FF'>${TextUtils.htmlEncode(nickName)}</font>"
        val label = context.getString(R.string.lucky_gift_record_label_all, highlightText)

        holder.topTv?.text = Html.fromHtml(label)
        // Without clearing, a recycled holder would keep the previous notice's gift views and the
        // new ones would be appended after them.
        holder.giftContainer?.removeAllViews()

        val gifts = record.gifts
        if (!gifts.isNullOrEmpty()) {
            for (giftIndex in 0 until gifts.size) {
                val gift = gifts[giftIndex]
                val itemView = View.inflate(context, R.layout.item_lucky_gift_record_detail, null)
                val countTv = itemView.findViewById<TextView>(R.id.count_tv)
                val iconIv = itemView.findViewById<ImageView>(R.id.icon_iv)

                countTv.text = "x${gift.num}"

                // 加载礼物图标
                GiftImageLoader.loadGiftImage(gift, iconIv)

                holder.giftContainer?.addView(itemView)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_lucky_gift_record,
                parent,
                false
            )
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var topTv: TextView? = view.findViewById<View>(R.id.record_top_tv) as TextView
        var giftContainer: LinearLayout? = view.findViewById<View>(R.id.gift_container) as LinearLayout
    }

}
