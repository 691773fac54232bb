/*
 * Shows a list of SkuModel products in one of two row layouts, picked by the constructor's type: 1
 * gives the full row with prices, extra coins and an expiry countdown, and any other value gives
 * the compact row with a selected background. Binding fills the text, the offer badge and a click
 * handler that passes the product and its position to itemClick. Countdowns start when a full row
 * is attached and stop when it is detached, and countDownMap tracks them by adapter position.
 * Callers pick a row with setPosition and read it back with getChoose, and releaseCountDown
 * cancels every timer that is still running.
 */
package com.example.config.coin

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.constants.PrefKeys.ConfigKeyHolder
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.SkuModel

class VipProductAdapter(
    var type: Int,
    var vipList: ArrayList<SkuModel>,
    var pageUrl: String,
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Index into vipList of the selected product; it starts at 0 and only setPosition changes it.
     */
    var choosedPosition: Int = 0
    var itemClick: OnItemClickListener? = null
    /**
     * At most one timer per adapter position, because startCountDown cancels any timer already
     * stored under that position before storing a new one.
     */
    private val countDownMap = LinkedHashMap<Int, CountDownTimer?>()
    /**
     * There is no bounds check, so an empty list, or a position past the end after upDataList,
     * throws IndexOutOfBoundsException.
     */
    fun getChoose(): SkuModel {
        return vipList[choosedPosition]
    }

    /**
     * Ticks once per second with the remaining time, so a countTime of 90000 gives roughly 90 text
     * updates before onFinish.
     */
    private fun startCountDown(view: TextView?, position: Int, countTime: Long) {
        countDownMap[position]?.cancel()
        countDownMap[position] = object : CountDownTimer(countTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                view!!.text = TimeFormatter.formatCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                // Rebinding every row after expiry puts an expired special product in the hidden
                // branch and shows an expired ordinary product without its countdown.
                notifyDataSetChanged()
            }
        }
        countDownMap[position]?.start()
        // The timer is also stored on the view, so stopCountDown can cancel it through the view
        // even if its map key no longer matches.
        view?.tag = countDownMap[position]

    }

    /**
     * Cancels through both the view tag and the map, because a recycled view can carry a timer
     * that was started for a different position.
     */
    private fun stopCountDown(view: TextView, position: Int) {
        val countDownTimer = view.tag
        if (countDownTimer is CountDownTimer) {
            countDownTimer.cancel()
        }
        removeCountMap(position)
    }

    /**
     * Does nothing when no timer is stored for the position.
     */
    private fun removeCountMap(position: Int) {
        if (countDownMap.containsKey(position)) {
            countDownMap[position]?.cancel()
            countDownMap.remove(position)
        }
    }

    override fun getItemCount(): Int {
        return vipList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (type == 1) {
            val holder = holder as VipProductViewHolder
            holder.icon.setImageResource(R.drawable.vip_icon)
            val choose = vipList[position]
            holder.name.text = vipList[position].title
            // For example, extraCoins 50 shows "+50 Coins"; a value of 0 or less hides the label.
            if (choose != null && choose.extraCoins > 0) {
                holder.extra_coins.visibility = View.VISIBLE
                var extraCoins = choose.extraCoins
                holder.extra_coins.text = "+$extraCoins Coins"

            } else {
                holder.extra_coins.visibility = View.GONE

            }
            holder.price.text = PayUtils.getDisplayPriceText(vipList[position])
            // The original price text, its line and its layout are shown or hidden together.
            if (PayUtils.hasPriceToShow(vipList[position])) {
                holder.oriPrice.text = PayUtils.getDiscountedPriceText(vipList[position])
                holder.oriPrice.visibility = View.VISIBLE
                holder.line.visibility = View.VISIBLE
                holder.ori_price_layout.visibility = View.VISIBLE
            } else {
                holder.oriPrice.visibility = View.GONE
                holder.line.visibility = View.GONE
                holder.ori_price_layout.visibility = View.GONE
            }
            bindOffer(position, holder.offLayout, holder.off, holder.tip)
            // The position is captured at bind time, and the click does nothing while itemClick is
            // null.
            ViewClickUtils.setOnClick(holder.itemView) {
                itemClick?.onItemClick(vipList[position], position)

            }
            val expireTime = vipList[position].expireTime
            // Shown with a countdown when expireTime is still in the future and the product is
            // either not special or special with the stored specialOfferKey flag false. For
            // example, an expireTime of now plus 60 s with ifSpecial true and the flag false shows
            // a countdown. onViewAttachedToWindow tests the same condition before it starts the
            // timer.
            if ((vipList[position].expireTime > System.currentTimeMillis() && ((vipList[position].ifSpecial && !PreferenceStore.getInstances().getBoolean(ConfigKeyHolder.specialOfferKey)) || !vipList[position].ifSpecial))) {
                holder.itemView.visibility = View.VISIBLE
                // setVisible also sets the row's layout size, so a hidden row gets zero width and
                // height.
                holder.setVisible(true)
                holder.countdown.visibility = View.VISIBLE
            } else if (vipList[position].expireTime != 0L && vipList[position].expireTime < System.currentTimeMillis() && vipList[position].ifSpecial) {

                holder.itemView.visibility =  View.GONE
                holder.setVisible(false)
            }
            else if (vipList[position].ifSpecial && PreferenceStore.getInstances().getBoolean(ConfigKeyHolder.specialOfferKey) ){

                holder.itemView.visibility = View.GONE
                holder.setVisible(false)
            }
            else{
                holder.itemView.visibility =  View.VISIBLE
                holder.setVisible(true)
                holder.countdown.visibility = View.GONE
            }
        } else {
            val holder = holder as VipPopProductViewHolder
            // The pop layout takes its height from the adapter: a row of one line is 47 dp high, as
            // CoinPopProductViewHolder makes it.
            holder.itemView.layoutParams.height = DensityUtils.dp2px(47f)
            // Only the row at choosedPosition gets the selected background; setPosition rebinds
            // all rows so the old selection loses it.
            holder.item_layout.setBackgroundResource(if (position == choosedPosition) R.drawable.item_vip_selected_bg else R.drawable.item_vip_bg)
            holder.name.text = vipList[position].title
            holder.buy.text = PayUtils.getDisplayPriceText(vipList[position])
            bindOffer(position, holder.offLayout, holder.off, holder.tip)
            ViewClickUtils.setOnClick(holder.itemView) {
                itemClick?.onItemClick(vipList[position], position)
            }
        }

    }

    /**
     * Both row layouts show the offer the same way: a discount badge takes precedence over the
     * tips; when both flags are set, the best-offer text wins since it is assigned last.
     */
    private fun bindOffer(position: Int, offLayout: View, off: TextView, tip: TextView) {
        // For example, a discount of 30 shows "30%" and hides the tip.
        if (vipList[position].discount>0){
            offLayout.visibility=View.VISIBLE
            off.text = vipList[position].discount.toString()+"%"
            tip.visibility = View.INVISIBLE
        }
        else if (!vipList[position].mostHot && !vipList[position].bestOffer){
            // INVISIBLE rather than GONE keeps the badge and tip space reserved in the row.
            offLayout.visibility = View.INVISIBLE
            tip.visibility = View.INVISIBLE

        }
        else{
            offLayout.visibility = View.INVISIBLE
            tip.visibility = View.VISIBLE
            if (vipList[position].mostHot){
                tip.text = ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv4)
            }
            if (vipList[position].bestOffer){
                tip.text = ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv3)
            }
        }
    }

    /**
     * viewType is ignored and type alone picks the layout, so type must not change once rows
     * exist, because bind casts each holder to the class created here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (type == 1) {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_coin, parent, false)
            return VipProductViewHolder(inflate)

        } else {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop, parent, false)
            return VipPopProductViewHolder(inflate)

        }


    }

    interface OnItemClickListener {
        fun onItemClick(skuModel: SkuModel, position: Int)
    }

    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        itemClick = onItemClickListener
    }

    /**
     * No range check is made; the full rebind refreshes every selection background.
     */
    fun setPosition(position: Int) {
        choosedPosition = position
        notifyDataSetChanged()
    }

    /**
     * The adapter is not notified here, so rows keep showing the old data until a notify call.
     */
    fun upDataList(data: ArrayList<SkuModel>) {
        vipList = data
    }
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        // adapterPosition is -1 when the holder has no position, for example after its item was
        // removed.
        if (pos < 0 || pos >= itemCount) return // 位置无效时跳过

        if (type == 1) {
            val viewHolder = holder as VipProductViewHolder
            // 检查是否需要启动倒计时
            val vipItem = vipList[pos]
            val expireTime = vipItem.expireTime

            if ((vipList[pos].expireTime > System.currentTimeMillis() && ((vipList[pos].ifSpecial && !PreferenceStore.getInstances().getBoolean(ConfigKeyHolder.specialOfferKey)) || !vipList[pos].ifSpecial))) {

                // 重新启动倒计时（先取消再启动，确保唯一）
                startCountDown(viewHolder.countdown, pos, expireTime - System.currentTimeMillis())
            }
        }
    }

    /**
     * Stops the row's timer by its view tag and removes the map entry for the holder's current
     * position.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (type == 1) {
            val holder = holder as VipProductViewHolder
            val position_item = holder.adapterPosition
            stopCountDown(holder.countdown, position_item)
        }

    }

    /**
     * Cancels every stored timer and empties the map.
     */
    fun releaseCountDown() {
        for ((k, v) in countDownMap.entries) {
            v?.cancel()

        }
        countDownMap.clear()
    }

    /**
     * Removes only the first special product that has a positive expireTime, together with any
     * timer stored under its index, then rebinds the list.
     */
    fun removeSpecial() {
        val index = vipList.indexOfFirst {
            it.expireTime > 0 && it.ifSpecial
        }

        if (index >= 0) {
            vipList.removeAt(index)

            removeCountMap(index)
            notifyDataSetChanged()

        }
    }

}
