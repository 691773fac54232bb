/*
 * Shows a list of AddCoinModel rows in a RecyclerView, where each model's own type field decides
 * how the row looks and behaves. Type 1 rows are section headers that show only a title. The other
 * types share one holder with an icon, a name and a button. Their layout is picked by the
 * adapter-wide type. Taps hand the model to ItemClickListener and, for some types, send an
 * analytics event tagged with pageUrl. removeRateUs and removeTreasure change the caller's own
 * ArrayList in place and then redraw the whole list.
 */
package com.example.config.coin

import analytics.EventReporter
import analytics.LogKeys
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.model.AddCoinModel
import app.constants.NumericCodes
import org.json.JSONObject

/**
 * type is only compared with 1, when choosing between item_coin and item_coin_small. pageUrl is
 * sent as page_url with the events of types 2, threeCode, 4 and fiveCode.
 */
class CoinAdapter(var type: Int, var list: ArrayList<AddCoinModel>, var callback: ItemClickListener, var pageUrl: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the tapped row's model. In every row click it runs before any analytics report.
     */
    interface ItemClickListener {
        fun onItemClick(model: AddCoinModel?)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view type is the model's own type, so RecyclerView reuses holders only between rows with
     * equal type values.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Six types take the icon-and-button path. Any other type except 1 is not bound here, so
        // its holder keeps its inflated or last-bound content.
        if (getItemViewType(position) == 2 || getItemViewType(position) == NumericCodes.threeCode || getItemViewType(position) == 4 || getItemViewType(position) == NumericCodes.fiveCode || getItemViewType(position) == NumericCodes.sixCode || getItemViewType(position) == NumericCodes.sevenCode) {
            val mHolder = holder as CoinAddViewHolder
            mHolder.name.text = list[position].title
            mHolder.buy.text = list[position].btn
            // One JSONObject is made per bind and shared by every tap on this row. Repeated put
            // calls replace the same keys, so each report holds the latest values.
            val json = JSONObject()
            if (getItemViewType(position) == 2) {
                mHolder.icon.setImageResource(R.drawable.goldcoin_big)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                    try {
                        json.put(LogKeys.elementType, "BUTTON")
                        json.put(LogKeys.elementName, list[position].title)
                        // Types 2, threeCode and 4 report ADD, while fiveCode reports CHECK_IN.
                        json.put(LogKeys.actionType, "ADD")
                        json.put("page_url",pageUrl)
                        // The callback has already run, so an exception caught below only skips
                        // the report. It is printed and then dropped.
                        EventReporter.getInstance().reportEvent(json)
                    }catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            } else if (getItemViewType(position) == NumericCodes.threeCode) {
                mHolder.icon.setImageResource(R.drawable.coin_icon_zan)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                    try {
                        json.put(LogKeys.elementType, "BUTTON")
                        json.put(LogKeys.elementName, list[position].title)
                        json.put(LogKeys.actionType, "ADD")
                        json.put("page_url",pageUrl)
                        EventReporter.getInstance().reportEvent(json)
                    }catch (e: Exception)
                    {
                        e.printStackTrace()
                    }

                }
            } else if (getItemViewType(position) == 4) {
                mHolder.icon.setImageResource(R.drawable.coin_icon_video)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                    try {
                        json.put(LogKeys.elementType, "BUTTON")
                        json.put(LogKeys.elementName, list[position].title)
                        json.put(LogKeys.actionType, "ADD")
                        json.put("page_url",pageUrl)
                        EventReporter.getInstance().reportEvent(json)
                    }catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            } else if (getItemViewType(position) == NumericCodes.fiveCode) {
                mHolder.icon.setImageResource(R.drawable.icon_profile_sign_in)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                    try {
                        json.put(LogKeys.elementType, "BUTTON")
                        json.put(LogKeys.elementName, list[position].title)
                        json.put(LogKeys.actionType, "CHECK_IN")
                        json.put("page_url",pageUrl)
                        EventReporter.getInstance().reportEvent(json)
                    }catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            } else if (getItemViewType(position) == NumericCodes.sixCode) {
                // sixCode and sevenCode rows only call the callback and report no event.
                mHolder.icon.setImageResource(R.drawable.icon_treasure)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                }
            } else if (getItemViewType(position) == NumericCodes.sevenCode) {
                mHolder.icon.setImageResource(R.drawable.feed_banner_lottery_game)
                (holder).itemView.setOnClickListener {
                    if (callback != null) {
                        callback!!.onItemClick(list[position])
                    }
                }
            }
        } else if (getItemViewType(position) == 1) {
            // Header rows get only their title.
            val mHolder = holder as CoinAddSelectioinViewHolder
            mHolder.name.text = list[position].title
        }
    }

    /**
     * viewType 1 gets the header holder. Every other value, sevenCode or unknown ones included,
     * gets CoinAddViewHolder, and both remaining branches inflate the same way.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            CoinAddSelectioinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coin_selection, parent, false))
        } else if (viewType == 2 || viewType == NumericCodes.threeCode || viewType == 4 || viewType == NumericCodes.fiveCode || viewType == NumericCodes.sixCode) {
            CoinAddViewHolder(LayoutInflater.from(parent.context).inflate(if (type == 1) R.layout.item_coin else R.layout.item_coin_small, parent, false))
        } else {
            CoinAddViewHolder(LayoutInflater.from(parent.context).inflate(if (type == 1) R.layout.item_coin else R.layout.item_coin_small, parent, false))
        }
    }


    /**
     * Removes only the first threeCode row, then drops a type 1 row if one is now last. For
     * example, [1, 2, threeCode, 1] becomes [1, 2, 1] and then [1, 2].
     */
    fun removeRateUs() {
        // An empty list is left alone and sends no redraw.
        if (list.size > 0) {
            kotlin.run loop@ {
                (0..list.size - 1).forEach {
                    if (list[it].type == NumericCodes.threeCode) {
                        list.removeAt(it)
                        // Leaving the forEach right after the one removal means it never reads an
                        // index past the shortened list.
                        return@loop
                    }
                }
            }
            // Only one trailing header is removed, even if several now end the list.
            if (list.size > 0 && list[list.size - 1].type == 1) {
                list.removeAt(list.size - 1)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes every sixCode row. For example, [sixCode, sixCode, 2] loses index 1 and then index
     * 0, which leaves [2].
     */
    fun removeTreasure() {
        if (list.size > 0) {
            // walk backwards so a removal never shifts an index still to be visited
            (list.size - 1 downTo 0).forEach {
                if (list[it].type == NumericCodes.sixCode) {
                    list.removeAt(it)
                }
            }
            // Redraws all rows instead of sending notifications for each removed item.
            notifyDataSetChanged()
        }
    }
}
