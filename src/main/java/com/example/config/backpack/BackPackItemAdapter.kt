/*
 * Backs a RecyclerView of backpack cards: setData fills datas, getItemViewType picks a layout per
 * cardType, onBindViewHolder fills text and icons, and the click listeners in each holder pass the
 * card currently at that row to an OnBackPackItemClickListener. Expiry text is set when a row is
 * attached, not when it is bound: cards expiring within a day get a CardCountDownTimer, which is
 * kept both in countDownMap under the adapter position and in the content view's tag. Detach,
 * deleteData and releaseCountDown cancel or re-key those timers, so the map has to follow
 * positions as rows move. When the type string given at construction equals the invalid-props key,
 * every row switches to a used/expired display.
 */
package com.example.config.backpack

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.constants.CouponStatusKeys
import app.constants.PaywallKeys
import app.constants.PropKeys
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.backpack.diffcallback.BackpackItemDiffCallBack
import com.example.config.model.AllCardList

class BackPackItemAdapter(var type: String):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var datas= ArrayList<AllCardList>()
    private var listener: OnBackPackItemClickListener? = null
    /**
     * View-type codes returned by getItemViewType; 0 stands for an unmatched cardType or position
     * and is inflated with the free-calls layout.
     */
    private val ITEM_FREE_CALLS = 1
    private val ITEM_DISCOUNT_CALLS = 2
    private val ITEM_COUPON = 3
    private val ITEM_EXTRACOINS = 4
    private val ITEM_VIP= 5
    /**
     * Running timers keyed by adapter position rather than card id, so any change to row positions
     * must re-key them (see deleteData).
     */
    private val countDownMap = ArrayMap<Int, CountDownTimer>()
    /**
     * Clock reading taken whenever datas is replaced; onViewAttachedToWindow subtracts the time
     * passed since then from each card's stored remaining time.
     */
    private var dataLoadedAt = SystemClock.elapsedRealtime()
    /**
     * Incremented by every setData call, so a background diff result that arrives after a newer
     * setData is discarded.
     */
    private var dataVersion = 0

    /**
     * Cancels and forgets the timer at a position; a position without a timer is left untouched.
     */
    private fun removeCountMap(position: Int) {
        if (countDownMap.containsKey(position)) {
            val countDownTimer = countDownMap[position]
            countDownTimer?.cancel()
            countDownMap.remove(position)
        }
    }
    /**
     * Replaces any timer already running for the position, then tags the view with the new timer
     * so stopCountDown can find it from the view alone. A null view still gets a running timer in
     * the map.
     */
    private fun startCountDown(view: TextView?, position: Int, time: Long) {
        val countDownTimer = countDownMap[position]
        countDownTimer?.cancel()

        val timer = CardCountDownTimer(time, view, this, position)
        countDownMap[position] = timer
        timer.start()

        view?.tag = timer
    }
    /**
     * Cancels the timer on the view tag. The one mapped to the position is dropped only when it is
     * that same timer, since a row rebound at the position may own it.
     */
    private fun stopCountDown(view: TextView, position: Int) {
        val obj = view.tag
        val timer = obj as? CountDownTimer
        timer?.cancel()

        // The position may already hold the timer of the row bound there since; only this view's
        // own timer leaves the map.
        if (countDownMap[position] === timer) {
            countDownMap.remove(position)
        }
    }
    /**
     * Removes the first card with the given id, cancels its timer and moves the timers of later
     * rows down one position so keys keep matching rows; nothing happens if no card matches.
     */
    fun deleteData(id: Int) {
        if (datas.isNotEmpty()) {
            val size: Int = datas.size
            for (i in 0 until size) {
                if (datas[i].id == id) {
                    datas.removeAt(i)

                    removeCountMap(i)
                    // Example: with timers at keys 1, 3 and 4 and i = 2, key 1 stays while 3 and 4
                    // become 2 and 3. The shifted keys are all removed before reinsertion so no
                    // entry is overwritten before it has moved.
                    val shifted = countDownMap.filterKeys { it > i }
                    shifted.keys.forEach { countDownMap.remove(it) }
                    shifted.forEach { (key, timer) -> countDownMap[key - 1] = timer }
                    notifyItemRemoved(i)

                    // Rebinds the rows that moved up; skipped when the removed card was the last
                    // row.
                    if (datas.size - i > 0) {
                        notifyItemRangeChanged(i, datas.size - i)
                    }
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Maps the card type to a view-type code; an out-of-range position or an unrecognised type
     * yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        if ((datas.isNotEmpty()) && (datas.size > position)) {
            if (datas[position].cardType == PaywallKeys.freeCalls) {
                return ITEM_FREE_CALLS
            } else if (datas[position].cardType == PaywallKeys.discountCalls) {
                return ITEM_DISCOUNT_CALLS
            } else if (datas[position].cardType == PaywallKeys.coupon) {
                return ITEM_COUPON
            } else if (datas[position].cardType == PaywallKeys.extraCoins) {
                return ITEM_EXTRACOINS
            }else if (datas[position].cardType == PaywallKeys.extraVip) {
                return ITEM_VIP
            }
        }
        return 0
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BackPackItemViewHolder
        val item = datas[position]

        // In the invalid-props list every row shows the overlay and hides the action button; the
        // overlay bitmap loads asynchronously into the holder, and a card whose status is neither
        // used nor expired loads no overlay image.
        if (type.isNotEmpty() && type == PropKeys.invalidPropsMessage) {
            run { viewHolder.item_used?.visibility = View.VISIBLE }
             viewHolder.item_btn?.visibility = View.INVISIBLE

            if (item.cardStatus == CouponStatusKeys.used) {
                ImageLoader.with(ActivityViewManager.appContext)
                        .asBitmap()
                        .load(R.drawable.back_pack_used)
                        .into(UsedImageTarget(holder))
            } else if (item.cardStatus == CouponStatusKeys.expired) {
                ImageLoader.with(ActivityViewManager.appContext)
                        .asBitmap()
                        .load(R.drawable.back_pack_expired)
                        .into(ExpiredImageTarget(holder))
            }
        } else {
            run { viewHolder.item_used?.visibility = View.GONE }
            viewHolder.item_btn?.visibility = View.VISIBLE
        }

        viewHolder.item_title?.text = item.cardName
        // Default count icon; only discount cards replace it below, so a recycled holder does not
        // keep an unlimited icon from its previous card.
        viewHolder.item_num?.setImageResource(R.drawable.backpack_onetime)

        if (item.cardType == PaywallKeys.discountCalls) {
            // Only a discount from 1 to 99 is shown, for example 30 is formatted into the
            // description text; 0, 100 or anything outside that range hides the description.
            if (item.configDetail.discount in 1..99) {
                viewHolder.item_describe?.visibility = View.VISIBLE
                viewHolder.item_describe?.text = ActivityViewManager.appContext.resources.
                        getString(R.string.backpack_dialog_tv5,item.configDetail.discount.toString())
            }else{
                viewHolder.item_describe?.visibility = View.GONE
            }

            // A discountLimitNum of -1 selects the unlimited icon; every other value shows the
            // one-time icon.
            if (item.configDetail.discountLimitNum == -1) {
                viewHolder.item_num?.setImageResource(R.drawable.backpack_unlimited)
            } else {
                viewHolder.item_num?.setImageResource(R.drawable.backpack_onetime)
            }
            viewHolder.item_coins?.text =ActivityViewManager.appContext.resources.
                    getString(R.string.backpack_dialog_tv9,item.configDetail.discountedCoinsPerMin.toString())
        }

        if (item.cardType == PaywallKeys.extraCoins) {
            viewHolder.item_coins?.text = ActivityViewManager.appContext.resources.
                    getString(R.string.backpack_dialog_tv10)
        }

        if (item.cardType ==PaywallKeys.extraVip) {
            viewHolder.item_coins?.text = ActivityViewManager.appContext.resources.
                    getString(R.string.backpack_dialog_tv11)
        }
    }

    /**
     * Inflates one layout per view type; the type handed to the holder decides which optional
     * views it looks up. Type 0 falls back to the free-calls layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_FREE_CALLS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_free, parent, false)
            BackPackItemViewHolder(view, ITEM_FREE_CALLS, listener, datas)
        } else if (viewType == ITEM_DISCOUNT_CALLS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_discount, parent, false)
            BackPackItemViewHolder(view, ITEM_DISCOUNT_CALLS, listener, datas)
        } else if (viewType == ITEM_COUPON) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_coupon, parent, false)
            BackPackItemViewHolder(view, ITEM_COUPON, listener, datas)
        } else if (viewType == ITEM_EXTRACOINS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_extracoins, parent, false)
            BackPackItemViewHolder(view, ITEM_EXTRACOINS, listener, datas)
        }else if (viewType == ITEM_VIP) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_vip, parent, false)
            BackPackItemViewHolder(view, ITEM_VIP, listener, datas)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_backpack_item_free, parent, false)
            BackPackItemViewHolder(view, ITEM_FREE_CALLS, listener, datas)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val viewHolder = holder as BackPackItemViewHolder
        // adapterPosition is -1 (NO_POSITION) while an update is pending, and the range check then
        // skips timer setup entirely.
        val position = viewHolder.adapterPosition
        if (position >= 0 && position < itemCount) {
            // Cards expiring within one day show a live countdown instead of the expiry date
            val remaining = datas[position].expiredTime - datas[position].currentTime - (SystemClock.elapsedRealtime() - dataLoadedAt)
            // For example, a stored difference of 3,600,000 ms with 600,000 ms passed since
            // setData leaves 3,000,000 ms, which starts a 50-minute countdown.
            if (remaining in 0L until 86400000L) {
                // The remaining time is the card's stored difference less the time elapsed since
                // the data was set, so each attach continues the countdown from the current moment.
                viewHolder.item_content?.let { startCountDown(it, position, remaining) }
            } else {
                // A negative remaining time (already expired) or one of a day or more shows the
                // formatted expiry date instead.
                viewHolder.item_content?.text = ActivityViewManager.appContext.resources.
                        getString(R.string.backpack_dialog_tv3,TimeFormatter.formatDate(datas[position].expiredTime))
            }
        }
    }

    /**
     * Stops the countdown when the row leaves the window; the next attach starts a new one from a
     * freshly computed remaining time.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val viewHolder = holder as BackPackItemViewHolder
        val position = viewHolder.adapterPosition
        if (position >= 0 && position < itemCount) {
            viewHolder.item_content?.let { stopCountDown(it, position) }
        }
    }

    /**
     * Cancels every timer in the map and empties it; a CountDownTimer keeps ticking until it is
     * cancelled or finishes.
     */
    fun releaseCountDown() {
        for ((key, value) in countDownMap) {
            value?.cancel()
        }
        countDownMap.clear()
    }

    /**
     * Looks up only the views its layout type has; the others stay null, which is why binding uses
     * safe calls throughout.
     */
    inner class BackPackItemViewHolder(view: View, itemType: Int, listener: OnBackPackItemClickListener?, datas: ArrayList<AllCardList>) : RecyclerView.ViewHolder(view) {
        var item_title: TextView? = null
        var item_content: TextView? = null
        var item_question: ImageView? = null
        var item_used: ImageView? = null
        var item_btn: TextView? = null
        var item_num: ImageView? = null
        var item_describe: TextView? = null
        var item_unit: TextView? = null
        var item_coins: TextView? = null

        init {
            item_title = view.findViewById(R.id.item_title)
            item_content = view.findViewById(R.id.item_content)
            item_question = view.findViewById(R.id.item_question)
            item_used = view.findViewById(R.id.item_used)
            item_btn = view.findViewById(R.id.item_btn)
            item_num = view.findViewById(R.id.item_num)

            if (itemType == ITEM_COUPON) {
                item_describe = view.findViewById(R.id.item_describe)
                item_unit = view.findViewById(R.id.item_unit)
            } else if (itemType == ITEM_DISCOUNT_CALLS) {
                item_describe = view.findViewById(R.id.item_describe)
                item_coins = view.findViewById(R.id.item_coins)
            } else if (itemType == ITEM_EXTRACOINS) {
                item_coins = view.findViewById(R.id.item_coins)
            }else if (itemType == ITEM_VIP) {
                item_coins = view.findViewById(R.id.item_coins)
            }

            // The position is read at click time, so a click reports the card shown now; datas is
            // the adapter's own list, which setData updates in place. The listener is the one that
            // was set when this holder was created.
            item_question?.let { ViewClickUtils.setClickListener(it) { val pos = adapterPosition; if (pos != RecyclerView.NO_POSITION) listener?.onItemClick(it, datas[pos]) } }
            item_btn?.let { ViewClickUtils.setClickListener(it) { val pos = adapterPosition; if (pos != RecyclerView.NO_POSITION) listener?.onItemClick(it, datas[pos]) } }
        }
    }
    interface OnBackPackItemClickListener {
        fun onItemClick(view: View, key: AllCardList)
    }
    /**
     * Equal-sized non-empty lists are diffed on a background thread and applied later on the main
     * thread; any other combination replaces the list at once with a full refresh.
     */
    fun setData(items: ArrayList<AllCardList>) {
        val version = ++dataVersion
        if (datas.isNotEmpty() && items.isNotEmpty() && datas.size == items.size) {
            val oldList = ArrayList(datas)
            ThreadUtils.execute {
                // oldList is a copy of the old list taken on the main thread. datas is swapped
                // there just before dispatching, so the counts match.
                val diffUtilResult = DiffUtil.calculateDiff(BackpackItemDiffCallBack(oldList, items))
                ThreadUtils.runOnUiThread {
                    // A newer setData has bumped dataVersion in the meantime, so this stale result
                    // is dropped.
                    if (version == dataVersion) {
                        // datas can change before this runs, for example through deleteData; the
                        // diff then no longer describes the displayed list, so a full refresh is
                        // used instead.
                        val unchanged = datas == oldList
                        datas.clear()
                        datas.addAll(items)
                        dataLoadedAt = SystemClock.elapsedRealtime()
                        if (unchanged) diffUtilResult.dispatchUpdatesTo(this@BackPackItemAdapter) else notifyDataSetChanged()
                    }
                }
            }
        } else {
            datas.clear()
            datas.addAll(items)
            dataLoadedAt = SystemClock.elapsedRealtime()
            notifyDataSetChanged()
        }
    }
    /**
     * Only holders created after this call receive the listener, since each holder captures it in
     * its constructor.
     */
    fun setOnBackPackItemClickListener(listener: OnBackPackItemClickListener) {
        this.listener = listener
    }
}
