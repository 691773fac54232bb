/*
 * Binds coin log entries to rows that show the type, the signed coin change and the formatted
 * time, and passes row clicks to the given listener. replace swaps the whole list and addData
 * appends to it, and both redraw every row.
 */
package com.example.config.coin.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.CoinItem

class WalletAdapter(
    var listener: OnItemClickListener
) : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {

    var data: ArrayList<CoinItem> = ArrayList()

    fun replace(newData: List<CoinItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun addData(newData: List<CoinItem>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_coin_log, parent, false)
        return WalletViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        data?.get(position)?.run {
            holder.content.text = coinType
            // Only rows whose type is exactly "VIP" show the question icon, and these are the rows
            // the fragment answers with a hint popup on click.
            if (coinType == "VIP") {
                holder.log_question.visibility = View.VISIBLE
            } else {
                holder.log_question.visibility = View.GONE
            }
            // Positive changes get an explicit plus sign, so 5 shows "+5", while negative values
            // already carry their minus, so -3 shows "-3".
            if (changeCoins > 0) {
                holder.num.text = "+$changeCoins"
            } else
                holder.num.text = "$changeCoins"

            holder.time.text = TimeFormatter.formatTime(createTime)

            // A zero change hides both the amount and the coin icon, and the else branch restores
            // them because holders are reused across rows.
            if (changeCoins == 0) {
                holder.num.visibility = View.GONE
                holder.coin.visibility = View.GONE
            } else {
                holder.num.visibility = View.VISIBLE
                holder.coin.visibility = View.VISIBLE
            }

            // The click handler is set again on every bind so that a reused holder reports the
            // item bound now, not the one it showed before.
            ViewClickUtils.singleClick(holder.itemView) {
                listener?.onItemClick(this, it)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) 0 else data.size
    }

    class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var content: TextView = view.findViewById(R.id.content)
        var time: TextView = view.findViewById(R.id.time)
        var num: TextView = view.findViewById(R.id.num)
        var coin: ImageView = view.findViewById(R.id.coin)
        var log_question: ImageView = view.findViewById(R.id.log_question)
    }

    /**
     * Item Click Listener.
     */
    interface OnItemClickListener {
        /**
         * On Item Click.
         *
         * @param coinItem The clicked item.
         * @param view The clicked view.
         */
        fun onItemClick(coinItem: CoinItem, view: View)
    }
}
