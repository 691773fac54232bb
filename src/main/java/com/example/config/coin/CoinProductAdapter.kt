/*
 * Binds a RecyclerView of purchasable SkuModel items (coin packs and VIP plans) in one of three
 * layouts chosen by the constructor's type. It also runs per-row countdown timers for time-limited
 * offers and attached bonus cards. For each item, onBindViewHolder decides which bonus card,
 * badge, price line and name style to show, and whether the row is visible at all.
 * onViewAttachedToWindow restarts the countdowns that onViewDetachedFromWindow cancels. Timers are
 * kept both in countDownMap, keyed by adapter position, and in the countdown view's tag, and every
 * data or selection change goes through notifyDataSetChanged, which rebinds all rows and their
 * click listeners.
 */
package com.example.config.coin

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.LevelTiers
import app.constants.PrefKeys
import app.constants.ProductKeys
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.PayUtils
import com.example.config.PreferenceStore
import com.example.config.R
import com.example.config.model.SkuModel

/**
 * The type value fixes both the row layout and the bind branch for the adapter's lifetime: 3 uses
 * the compact pop item, 1 uses the full coin row, and any other value uses the pop row, whose bind
 * branch handles 99 and 2. coinList is held by reference, so edits made to it from outside show on
 * screen only after a notify call.
 */
class CoinProductAdapter(
    var type: Int,
    var coinList: ArrayList<SkuModel>,
    var pageUrl: String,
    var choose: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TAG = "CoinProductAdapter"

    /**
     * Index of the highlighted row. The type 3 and 99/2 bind branches compare against it, and
     * getChoose falls back to index 0 when it runs past the list. It is not reset when the list is
     * replaced or shrinks.
     */
    var choosedPosition = 0
    /**
     * Receives row taps with the item and the position captured at bind time; while it is null,
     * taps do nothing.
     */
    var itemClick: ItemClickListener? = null

    /**
     * Active countdowns keyed by adapter position. startCountDown cancels and replaces any timer
     * already under a key, and releaseCountDown empties the map.
     */
    private val countDownMap = mutableMapOf<Int, CountDownTimer>()


    interface ItemClickListener {
        fun onItemClick(sku: SkuModel, position: Int)
    }

    /**
     * Replaces any previous listener. Each row's click lambda reads itemClick only when tapped, so
     * already bound rows use the new listener without a rebind.
     */
    fun setOnItemClick(onItemClick: ItemClickListener) {
        itemClick = onItemClick
    }

    override fun getItemCount(): Int = coinList.size


    /**
     * The layout choice mirrors the bind branches: type 3 and type 1 each get their own holder,
     * and every other value falls to the pop row holder. onBindViewHolder, onViewAttachedToWindow
     * and onViewDetachedFromWindow cast the holder by this same rule, so a new type has to be
     * handled in all four places.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (type == 3) {
            // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop_item, parent, false)
            CoinPopProductViewHolderNew(itemView)
        } else if (type != 1) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop, parent, false)
            CoinPopProductViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_coin, parent, false)
            CoinProductViewHolder(itemView)
        }
    }

    /**
     * Chooses the branch by type and rewrites every view it touches on each call, because holders
     * are recycled and a view left unset keeps the previous row's state. The click listener
     * captures the bound position; this stays correct because every list or selection change in
     * this adapter triggers notifyDataSetChanged and so a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            3 -> {
                val vh = holder as CoinPopProductViewHolderNew
                // In this layout, selection only swaps the border drawable. No countdown is
                // started during bind here; onViewAttachedToWindow starts it.
                if (position == choosedPosition) {
                    vh.item_layout.background = holder.itemView.context.resources.getDrawable(R.drawable.red_line_bg)
                } else {
                    vh.item_layout.background = holder.itemView.context.resources.getDrawable(R.drawable.grey_cor_bg_ececec)
                }
                val sku = coinList[position]
                vh.name.text = coinList[position].title.toString()
                vh.buy.text = PayUtils.getDisplayPriceText(coinList[position])
                if (PayUtils.hasPriceToShow(coinList[position])) {
                    vh.oriPrice.text = PayUtils.getDisplayPriceText(coinList[position])
                    vh.oriPrice.visibility = View.VISIBLE
                    vh.line.visibility = View.VISIBLE
                    vh.ori_price_layout.visibility = View.VISIBLE
                } else {
                    vh.oriPrice.visibility = View.GONE
                    vh.line.visibility = View.GONE
                    vh.ori_price_layout.visibility = View.GONE
                }
                // Badge text precedence comes from the order of the checks, each one overwriting
                // the last: mostHot, then bestOffer, then a positive discount. For example,
                // mostHot true with discount 20 ends as "20%OFF", and bestOffer with discount 0
                // ends as the bestOffer string. Any non-negative discount keeps the badge visible.
                if (coinList[position].mostHot || coinList[position].bestOffer || coinList[position].discount >= 0) {
                    vh.tip.visibility = View.VISIBLE
                    if (coinList[position].mostHot) {
                        vh.tip.text =
                            ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv4)
                    }
                    if (coinList[position].bestOffer) {
                        vh.tip.text =
                            ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv3)
                    }
                    if (coinList[position].discount > 0) {
                        vh.tip.visibility = View.VISIBLE
                        vh.tip.text = "${coinList[position].discount}%OFF"
                    }
                } else {
                    vh.tip.visibility = View.INVISIBLE
                }
                holder.itemView.setOnClickListener {
                    itemClick?.onItemClick(coinList[position], position)
                }
            }
            99, 2 -> {
                val vh = holder as CoinPopProductViewHolder
                val skuModel = coinList[position]
                // vip_item_bottom starts hidden on every bind, and only the VIP branches below
                // turn it back on. showItemBottom and showVipBottom record which bottom section
                // this row ended with, and both are passed to setVisible at the end.
                vh.vip_item_bottom.visibility = View.GONE
                var showItemBottom = true
                var showVipBottom = false

                // Selected and unselected rows run the same decision tree and differ only in
                // background drawables: the selected variants here, the plain variants in the else
                // block. A change to one tree usually has to be made in the other one and in the
                // type 1 branch too.
                if (position == choosedPosition) {
                    // Rows with a bonus card get the shared top background and a bottom strip
                    // showing one card's reward and icon. They also get a countdown to that card's
                    // expiry when it is still in the future.
                    if (skuModel.extraCoinsCard != null && skuModel.extraVipCard != null) {
                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        vh.item_bottom.visibility = View.VISIBLE
                        vh.special_one_off.visibility = View.GONE

                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_selected_bg)
                        // Picks the more recently created card: the coins card's age is greater
                        // exactly when the VIP card's createTime is later. Example: coins card
                        // created at 1000, VIP card at 5000, now 10000 gives 9000 > 5000, so the
                        // VIP days are shown. Equal createTimes show the coins card.
                        if (System.currentTimeMillis() - skuModel.extraCoinsCard!!.createTime >
                                System.currentTimeMillis() - skuModel.extraVipCard!!.createTime) {
                            vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                            vh.icon1.setImageResource(R.drawable.goldvip_big)
                            if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                // The remaining milliseconds are computed at bind time, so each
                                // bind or attach restarts the timer from a fresh value. For
                                // example, an expiredTime 600000 ms after now starts a ten-minute
                                // countdown.
                                startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                            }
                        } else {
                            if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                            }
                            vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                            vh.icon1.setImageResource(R.drawable.goldcoin_big)
                        }
                    } else if (skuModel.extraCoinsCard != null) {
                        vh.special_one_off.visibility = View.GONE
                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        vh.item_bottom.visibility = View.VISIBLE

                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_selected_bg)
                        vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                        vh.icon1.setImageResource(R.drawable.goldcoin_big)
                        if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                        }
                    } else if (skuModel.extraVipCard != null) {
                        vh.special_one_off.visibility = View.GONE
                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        vh.item_bottom.visibility = View.VISIBLE

                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_selected_bg)
                        vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                        vh.icon1.setImageResource(R.drawable.goldvip_big)
                        if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                        }
                    } else {
                        // Both halves require expireTime in the future, so the test reduces to
                        // "ifSpecial or panelExtraConfig present, and not yet expired". Such rows
                        // show the one-off strip instead of a card reward.
                        if ((skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) || ((skuModel.panelExtraConfig != null) && (skuModel.expireTime > System.currentTimeMillis()))) {
                            vh.item_bottom.visibility = View.VISIBLE
                            vh.special_one_off.visibility = View.VISIBLE
                            vh.coins1.visibility = View.GONE
                            vh.icon1.visibility = View.GONE

                            // countdownText is applied only when present; without it, the strip
                            // keeps its existing text.
                            skuModel.panelExtraConfig?.countdownText?.let {
                                vh.special_one_off?.text = it
                            }

                            vh.item_layout.setBackgroundResource(R.drawable.item_vip_selected_bg)
                            vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                            if (skuModel.expireTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                startCountDown(vh.countdown, position, skuModel.expireTime - System.currentTimeMillis())
                            }
                        } else if (skuModel.type != ProductKeys.vip) {
                            vh.countdown.visibility = View.GONE
                            stopCountDown(vh.countdown, position)
                            // A fully transparent color clears any top drawable a recycled card
                            // row may have left behind.
                            vh.item_top.setBackgroundColor(Color.parseColor("#00000000"))
                            vh.item_bottom.visibility = View.GONE
                            vh.item_layout.background =
                                holder.itemView.context.resources.getDrawable(R.drawable.red_line_bg)
                            showItemBottom = false
                        } else {
                            vh.item_bottom.visibility = View.GONE
                            vh.special_one_off.visibility = View.GONE
                            vh.coins1.visibility = View.GONE
                            vh.icon1.visibility = View.GONE
                            vh.vip_item_bottom.visibility = View.VISIBLE
                            vh.item_layout.setBackgroundResource(R.drawable.item_vip_selected_bg)
                            vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                            // The tier hint appears only when the status map is non-empty and has
                            // an entry for this vipType. That entry's value is appended, after a
                            // space, to the tier name passed to setTextDesc.
                            if (!CommonConfig.getInstance().getStatusMap()
                                    .isNullOrEmpty() && CommonConfig.getInstance().getStatusMap()!![skuModel.vipType] != null
                            ) {
                                if (skuModel.vipType == LevelTiers.bronze) {
                                    setTextDesc(vh.vip_tip1, "Bronze", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                } else if (skuModel.vipType == LevelTiers.silver) {
                                    setTextDesc(vh.vip_tip1, "Silver", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                } else if (skuModel.vipType == LevelTiers.golden) {
                                    setTextDesc(vh.vip_tip1, "Gold", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                }
                                vh.vip_tip1?.visibility = View.VISIBLE
                            } else {
                                vh.vip_tip1?.visibility = View.GONE
                            }
                            showItemBottom = false
                            showVipBottom = true
                        }
                    }
                } else {
                    // Unselected variant of the tree above. It uses the same branch conditions and
                    // card choice, with the unselected backgrounds item_coin_bg, item_vip_bg and
                    // grey_cor_bg_ececec.
                    if (skuModel.extraCoinsCard != null && skuModel.extraVipCard != null) {
                        vh.item_bottom.visibility = View.VISIBLE
                        vh.special_one_off.visibility = View.GONE

                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)

                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_bg)
                        if (System.currentTimeMillis() - skuModel.extraCoinsCard!!.createTime >
                                System.currentTimeMillis() - skuModel.extraVipCard!!.createTime) {
                            vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                            vh.icon1.setImageResource(R.drawable.goldvip_big)
                            if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                            }
                        } else {
                            if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                            }
                            vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                            vh.icon1.setImageResource(R.drawable.goldcoin_big)
                        }
                    } else if (skuModel.extraCoinsCard != null) {
                        vh.item_bottom.visibility = View.VISIBLE
                        vh.special_one_off.visibility = View.GONE
                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)

                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_bg)
                        vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                        vh.icon1.setImageResource(R.drawable.goldcoin_big)
                        if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                        }
                    } else if (skuModel.extraVipCard != null) {
                        vh.item_bottom.visibility = View.VISIBLE
                        vh.special_one_off.visibility = View.GONE
                        vh.coins1.visibility = View.VISIBLE
                        vh.icon1.visibility = View.VISIBLE

                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        vh.item_layout.setBackgroundResource(R.drawable.item_coin_bg)
                        vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                        vh.icon1.setImageResource(R.drawable.goldvip_big)
                        if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                        }
                    } else {
                        if ((skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) || ((skuModel.panelExtraConfig != null) && (skuModel.expireTime > System.currentTimeMillis()))) {
                            vh.item_bottom.visibility = View.VISIBLE
                            vh.special_one_off.visibility = View.VISIBLE
                            vh.coins1.visibility = View.GONE
                            vh.icon1.visibility = View.GONE

                            skuModel.panelExtraConfig?.countdownText?.let {
                                vh.special_one_off?.text = it
                            }

                            vh.item_layout.setBackgroundResource(R.drawable.item_vip_bg)
                            vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                            if (skuModel.expireTime > System.currentTimeMillis()) {
                                vh.countdown.visibility = View.VISIBLE
                                startCountDown(vh.countdown, position, skuModel.expireTime - System.currentTimeMillis())
                            }
                        } else if (skuModel.type != ProductKeys.vip) {
                            vh.countdown.visibility = View.GONE
                            stopCountDown(vh.countdown, position)
                            vh.item_top.setBackgroundColor(Color.parseColor("#00000000"))
                            vh.item_bottom.visibility = View.GONE
                            vh.item_layout.setBackgroundResource(R.drawable.grey_cor_bg_ececec)
                            showItemBottom = false
                        } else {
                            vh.item_bottom.visibility = View.GONE
                            vh.special_one_off.visibility = View.GONE
                            vh.coins1.visibility = View.GONE
                            vh.icon1.visibility = View.GONE
                            vh.vip_item_bottom.visibility = View.VISIBLE
                            vh.item_layout.setBackgroundResource(R.drawable.item_vip_bg)
                            vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                            if (!CommonConfig.getInstance().getStatusMap()
                                    .isNullOrEmpty() && CommonConfig.getInstance().getStatusMap()!![skuModel.vipType] != null
                            ) {
                                if (skuModel.vipType == LevelTiers.bronze) {
                                    setTextDesc(vh.vip_tip1, "Bronze", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                } else if (skuModel.vipType == LevelTiers.silver) {
                                    setTextDesc(vh.vip_tip1, "Silver", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                } else if (skuModel.vipType == LevelTiers.golden) {
                                    setTextDesc(vh.vip_tip1, "Gold", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                                }
                                vh.vip_tip1?.visibility = View.VISIBLE
                            } else {
                                vh.vip_tip1?.visibility = View.GONE
                            }
                            showItemBottom = false
                            showVipBottom = true
                        }
                    }
                }

                // Bonus coins label. For VIP plans, subVipType picks the period suffix; every
                // other product gets a plain count. Example: extraCoins 500 on a VIP plan with
                // subVipType levelIdTwo reads "+500 coins/month", while a null or unrecognized
                // subVipType reads "+500 Coins".
                if (skuModel.extraCoins > 0) {
                    vh.extra_coins?.visibility = View.VISIBLE
                    val extra_coins = skuModel.extraCoins
                    if (skuModel.type == ProductKeys.vip) {
                        val subVip = skuModel.subVipType
                        if (subVip != null && subVip == LevelTiers.levelIdOne) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/week"
                        } else if (subVip != null && subVip == LevelTiers.levelIdTwo) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/month"
                        } else if (subVip != null && subVip == LevelTiers.levelIdThree) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/quarter"
                        } else {
                            vh.extra_coins.text = "+" + extra_coins + " Coins"
                        }
                    } else {
                        vh.extra_coins.text = "+" + extra_coins + " Coins"
                    }
                } else {
                    vh.extra_coins?.visibility = View.GONE
                }

                // true when neither extra coins nor an original price is shown
                var noExtraPrice = false
                // extraShowCoins takes priority over the struck-through original price. When it is
                // positive, the row shows "+N coins" and hides the whole original-price block;
                // only otherwise does PayUtils decide whether the discounted price text and strike
                // line appear.
                val extra_coins_new = skuModel.extraShowCoins
                if (extra_coins_new > 0) {
                    vh.extra_coins_new.visibility = View.VISIBLE
                    vh.extra_coins_new.text = "+" + extra_coins_new + " coins"
                    vh.oriPrice.visibility = View.GONE
                    vh.line.visibility = View.GONE
                    vh.ori_price_layout.visibility = View.GONE
                } else {
                    val hasPrice = PayUtils.hasPriceToShow(coinList[position])
                    if (hasPrice) {
                        vh.extra_coins_new.visibility = View.GONE
                        vh.oriPrice.text = PayUtils.getDiscountedPriceText(coinList[position])
                        vh.oriPrice.visibility = View.VISIBLE
                        vh.line.visibility = View.VISIBLE
                        vh.ori_price_layout.visibility = View.VISIBLE
                    } else {
                        vh.oriPrice.visibility = View.GONE
                        vh.line.visibility = View.GONE
                        vh.extra_coins_new.visibility = View.GONE
                        vh.ori_price_layout.visibility = View.GONE
                        noExtraPrice = true
                    }
                }
                // The buy button always shows PayUtils' display price, whichever price branch ran
                // above.
                vh.buy.text = PayUtils.getDisplayPriceText(coinList[position])

                // The name color is reset to dark grey before the style branches, so every branch
                // starts from the same base on a recycled view.
                vh.name.setTextColor(Color.parseColor("#FF222222"))
                // Style precedence: an unexpired special offer first, then VIP plans, then any
                // bonus card, then the default. Six-digit color strings are opaque RGB and
                // eight-digit ones are ARGB, so #FF2222 is a bright red and #FF222222 a near-black
                // grey.
                if (skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) {
                    vh.buy.setBackgroundResource(R.drawable.special_buy_bg)
                    vh.icon.setImageResource(R.drawable.coins_special_icon)
                    vh.name.text = coinList[position].title.toString()
                    vh.name.setTextColor(Color.parseColor("#FF2222"))
                } else if (skuModel.type == ProductKeys.vip) {
                    vh.buy.setBackgroundResource(R.drawable.special_buy_bg)
                    vh.icon.setImageResource(R.drawable.goldvip_big)
                    // VIP rows replace the product title with a string resource chosen by tier.
                    if (skuModel.vipType == LevelTiers.bronze) {
                        vh.name.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title)
                    } else if (skuModel.vipType == LevelTiers.silver) {
                        vh.name.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title1)

                    } else if (skuModel.vipType == LevelTiers.golden) {
                        vh.name.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title2)
                    }
                    vh.name.setTextColor(Color.parseColor("#FFFF4444"))
                } else if (skuModel.extraCoinsCard != null || skuModel.extraVipCard != null) {
                    vh.buy.setBackgroundResource(R.drawable.coin_card_buy_bg)
                    vh.icon.setImageResource(R.drawable.goldcoin_big)
                    vh.name.text = coinList[position].title.toString()
                    vh.name.setTextColor(Color.parseColor("#FF222222"))
                } else {
                    vh.buy.setBackgroundResource(R.drawable.gradient_orange)
                    vh.icon.setImageResource(R.drawable.goldcoin_big)
                    vh.name.text = coinList[position].title.toString()
                    vh.name.setTextColor(Color.parseColor("#FF2222"))
                }

                // Corner badge precedence: a non-empty panelExtraConfig.text first, then an
                // unexpired special offer (add_special), then a positive extraShowCoinsRatio, then
                // a positive discount, then the mostHot/bestOffer tag, and otherwise no badge.
                // Example: extraShowCoinsRatio 15 shows "Add 15%" even when the item also has a
                // discount.
                if (skuModel.panelExtraConfig != null && !skuModel.panelExtraConfig!!.text.isNullOrEmpty()) {
                    vh.add_special.visibility = View.GONE
                    vh.add_percentage.visibility = View.GONE
                    vh.tip.visibility = View.VISIBLE
                    vh.offLayout.visibility = View.INVISIBLE
                    vh.tip.text = skuModel.panelExtraConfig!!.text
                } else if (skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) {
                    vh.add_percentage.visibility = View.GONE
                    vh.offLayout.visibility = View.GONE
                    vh.tip.visibility = View.GONE
                    vh.add_special.visibility = View.VISIBLE
                } else {
                    if (skuModel.extraShowCoinsRatio > 0) {
                        vh.add_special.visibility = View.GONE
                        vh.tip.visibility = View.GONE
                        vh.add_percentage.visibility = View.VISIBLE
                        vh.offLayout.visibility = View.INVISIBLE
                        vh.add_percentage.text = "Add " + skuModel.extraShowCoinsRatio + "%"
                    } else if (coinList[position].discount > 0) {
                        vh.add_special.visibility = View.GONE
                        vh.tip.visibility = View.INVISIBLE
                        vh.offLayout.visibility = View.VISIBLE
                        // For a discount of 30, type 99 rows print "30%OFF" and type 2 rows print
                        // "30%".
                        if (type == 99) {
                            vh.off.text = "${coinList[position].discount}%OFF"
                        } else {
                            vh.off.text = "${coinList[position].discount}%"
                        }
                    } else if (coinList[position].mostHot || coinList[position].bestOffer) {
                        vh.add_special.visibility = View.GONE
                        vh.add_percentage.visibility = View.GONE
                        vh.tip.visibility = View.VISIBLE
                        vh.offLayout.visibility = View.INVISIBLE
                        // bestOffer is checked last, so it wins when both flags are set.
                        if (coinList[position].mostHot) {
                            vh.tip.text =
                                ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv4)
                        }
                        if (coinList[position].bestOffer) {
                            vh.tip.text =
                                ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv3)
                        }
                    } else {
                        vh.add_special.visibility = View.GONE
                        vh.add_percentage.visibility = View.GONE
                        vh.tip.visibility = View.INVISIBLE
                        vh.offLayout.visibility = View.INVISIBLE
                    }
                }

                holder.itemView.setOnClickListener {
                    itemClick?.onItemClick(coinList[position], position)
                }

                // Row visibility rule: non-special items are always shown. A special item is shown
                // while its expireTime is in the future, unless the special-hidden preference is
                // set. It is hidden once a non-zero expireTime has passed. With expireTime 0, it
                // is shown unless the preference is set. Example: special, expireTime 0,
                // preference false falls through to the last else and stays visible.
                if (coinList[position].expireTime > System.currentTimeMillis()
                    && ((coinList[position].ifSpecial && !PreferenceStore.getInstances().getBoolean(
                        PrefKeys.ConfigKeyHolder.getSpecialHiddenKey()
                    )) || !coinList[position].ifSpecial)
                ) {
                    vh.itemView.visibility = View.VISIBLE
                    // The bottom-section and price flags computed above are passed to the holder's
                    // setVisible together with the visibility.
                    vh.setVisible(true, topOrBottom = showItemBottom, visible2 = noExtraPrice, visFirst = showVipBottom)
                } else {
                    if (coinList[position].expireTime != 0L && coinList[position].expireTime < System.currentTimeMillis() && coinList[position].ifSpecial) {
                        vh.itemView.visibility = View.GONE
                        vh.setVisible(false, topOrBottom = showItemBottom, visible2 = noExtraPrice, visFirst = showVipBottom)
                    } else {
                        if (coinList[position].ifSpecial && PreferenceStore.getInstances().getBoolean(
                                PrefKeys.ConfigKeyHolder.getSpecialHiddenKey()
                            )
                        ) {
                            vh.itemView.visibility = View.GONE
                            vh.setVisible(false, topOrBottom = showItemBottom, visible2 = noExtraPrice, visFirst = showVipBottom)
                        } else {
                            vh.itemView.visibility = View.VISIBLE
                            vh.setVisible(true, topOrBottom = showItemBottom, visible2 = noExtraPrice, visFirst = showVipBottom)
                        }
                    }

                }
            }
            // Full coin row. Unlike the pop branches, it ignores choosedPosition and applies
            // backgrounds to the item_coin_cl container. It passes setVisible only the visibility
            // flag.
            1 -> {
                val vh = holder as CoinProductViewHolder
                val skuModel = coinList[position]
                // Top padding is reset to 7.5dp above and below on every bind. The extra-coins and
                // price blocks below drop the top padding to 0 only for rows without a bonus card,
                // so a recycled view never keeps the reduced padding.
                vh.item_top.setPadding(0, DensityUtils.dp2px(7.5f), 0, DensityUtils.dp2px(7.5f))
                if (skuModel.extraCoinsCard != null && skuModel.extraVipCard != null) {
                    vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                    vh.item_bottom.visibility = View.VISIBLE
                    vh.special_one_off.visibility = View.GONE

                    vh.coins1.visibility = View.VISIBLE
                    vh.icon1.visibility = View.VISIBLE
                    vh.vip_item_bottom.visibility = View.GONE
                    vh.item_coin_cl.setBackgroundResource(R.drawable.item_coin_bg)
                    if (System.currentTimeMillis() - skuModel.extraCoinsCard!!.createTime >
                            System.currentTimeMillis() - skuModel.extraVipCard!!.createTime) {
                        vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                        vh.icon1.setImageResource(R.drawable.goldvip_big)
                        if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                        }
                    } else {
                        vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                        vh.icon1.setImageResource(R.drawable.goldcoin_big)
                        if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                        }
                    }
                } else if (skuModel.extraCoinsCard != null) {
                    vh.item_bottom.visibility = View.VISIBLE
                    vh.special_one_off.visibility = View.GONE
                    vh.coins1.visibility = View.VISIBLE
                    vh.icon1.visibility = View.VISIBLE
                    vh.vip_item_bottom.visibility = View.GONE
                    vh.item_coin_cl.setBackgroundResource(R.drawable.item_coin_bg)
                    vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                    vh.coins1.text = "+ ${skuModel.extraCoinsCard!!.configDetail.extraCoins} extra coins"
                    vh.icon1.setImageResource(R.drawable.goldcoin_big)
                    if (skuModel.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                        vh.countdown.visibility = View.VISIBLE
                        startCountDown(vh.countdown, position, skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
                    }
                } else if (skuModel.extraVipCard != null) {
                    vh.item_bottom.visibility = View.VISIBLE
                    vh.special_one_off.visibility = View.GONE
                    vh.coins1.visibility = View.VISIBLE
                    vh.icon1.visibility = View.VISIBLE
                    vh.vip_item_bottom.visibility = View.GONE
                    vh.item_coin_cl.setBackgroundResource(R.drawable.item_coin_bg)
                    vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                    vh.coins1.text = "+ ${skuModel.extraVipCard!!.configDetail.extraDays} days VIP"
                    vh.icon1.setImageResource(R.drawable.goldvip_big)
                    if (skuModel.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                        vh.countdown.visibility = View.VISIBLE
                        startCountDown(vh.countdown, position, skuModel.extraVipCard!!.expiredTime - System.currentTimeMillis())
                    }
                } else {
                    // Same reduced condition as in the pop branch: an unexpired row that is
                    // special or carries panelExtraConfig shows the one-off strip and its
                    // countdown.
                    if ((skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) || ((skuModel.panelExtraConfig != null) && (skuModel.expireTime > System.currentTimeMillis()))) {
                        vh.item_bottom.visibility = View.VISIBLE
                        vh.special_one_off.visibility = View.VISIBLE
                        vh.coins1.visibility = View.GONE
                        vh.icon1.visibility = View.GONE
                        vh.vip_item_bottom.visibility = View.GONE
                        skuModel.panelExtraConfig?.countdownText?.let {
                            vh.special_one_off?.text = it
                        }

                        vh.item_coin_cl.setBackgroundResource(R.drawable.item_vip_bg)
                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        if (skuModel.expireTime > System.currentTimeMillis()) {
                            vh.countdown.visibility = View.VISIBLE
                            startCountDown(vh.countdown, position, skuModel.expireTime - System.currentTimeMillis())
                        }
                    } else if (skuModel.type != ProductKeys.vip) {
                        vh.vip_item_bottom.visibility = View.GONE
                        vh.item_top.setBackgroundColor(Color.parseColor("#00000000"))
                        vh.countdown.visibility = View.GONE
                        stopCountDown(vh.countdown, position)
                        vh.item_bottom.visibility = View.GONE
                        vh.item_coin_cl.setBackgroundColor(Color.parseColor("#00000000"))
                    } else {
                        vh.item_bottom.visibility = View.GONE
                        vh.special_one_off.visibility = View.GONE
                        vh.coins1.visibility = View.GONE
                        vh.icon1.visibility = View.GONE
                        vh.vip_item_bottom.visibility = View.VISIBLE
                        vh.item_coin_cl.setBackgroundResource(R.drawable.item_vip_bg)
                        vh.item_top.setBackgroundResource(R.drawable.item_coin_top_bg)
                        if (!CommonConfig.getInstance().getStatusMap()
                                .isNullOrEmpty() && CommonConfig.getInstance().getStatusMap()!![skuModel.vipType] != null
                        ) {
                            if (skuModel.vipType == LevelTiers.bronze) {
                                setTextDesc(vh.vip_tip1, "Bronze", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                            } else if (skuModel.vipType == LevelTiers.silver) {
                                setTextDesc(vh.vip_tip1, "Silver", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                            } else if (skuModel.vipType == LevelTiers.golden) {
                                setTextDesc(vh.vip_tip1, "Gold", " " + CommonConfig.getInstance().getStatusMap()!![skuModel.vipType])
                            }
                            vh.vip_tip1?.visibility = View.VISIBLE
                        } else {
                            vh.vip_tip1?.visibility = View.GONE
                        }
                    }
                }
                if (skuModel.extraCoins > 0) {
                    vh.extra_coins.visibility = View.VISIBLE
                    val extra_coins = skuModel.extraCoins
                    if (skuModel.type == ProductKeys.vip) {
                        val subVipType = skuModel.subVipType
                        if (subVipType != null && subVipType == LevelTiers.levelIdOne) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/week"
                        } else if (subVipType != null && subVipType == LevelTiers.levelIdTwo) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/month"
                        } else if (subVipType != null && subVipType == LevelTiers.levelIdThree) {
                            vh.extra_coins.text = "+" + extra_coins + " coins/quarter"
                        } else {
                            vh.extra_coins.text = "+" + extra_coins + " Coins"
                        }
                    } else {
                        vh.extra_coins.text = "+" + extra_coins + " Coins"
                    }
                } else {
                    vh.extra_coins.visibility = View.GONE
                }

                val extra_coins_new = skuModel.extraShowCoins
                // Bonus coins replace the original-price block here too. The top padding shrinks
                // only when no card strip sits above.
                if (extra_coins_new > 0) {
                    if (skuModel.extraCoinsCard == null && skuModel.extraVipCard == null) {
                        vh.item_top.setPadding(0, 0, 0, DensityUtils.dp2px(7.5f))
                    }
                    vh.extra_coins_new.visibility = View.VISIBLE
                    vh.extra_coins_new.text = "+" + extra_coins_new + " coins"
                    vh.oriPrice.visibility = View.GONE
                    vh.line.visibility = View.GONE
                    vh.ori_price_layout.visibility = View.GONE
                } else {
                    val hasPrice = PayUtils.hasPriceToShow(coinList[position])
                    if (hasPrice) {
                        if (skuModel.extraCoinsCard == null && skuModel.extraVipCard == null) {
                            vh.item_top.setPadding(0, 0, 0, DensityUtils.dp2px(7.5f))
                        }
                        vh.extra_coins_new.visibility = View.GONE
                        vh.oriPrice.text = PayUtils.getDiscountedPriceText(coinList[position])
                        vh.oriPrice.visibility = View.VISIBLE
                        vh.line.visibility = View.VISIBLE
                        vh.ori_price_layout.visibility = View.VISIBLE
                    } else {
                        vh.oriPrice.visibility = View.GONE
                        vh.line.visibility = View.GONE
                        vh.extra_coins_new.visibility = View.GONE
                        vh.ori_price_layout.visibility = View.GONE
                    }
                }
                vh.price.text = PayUtils.getDisplayPriceText(coinList[position])

                // In this layout, special rows keep the dark grey name rather than the red name
                // used in the pop layout.
                if (skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis()) {
                    vh.price.setBackgroundResource(R.drawable.special_buy_bg)
                    vh.icon.setImageResource(R.drawable.coins_special_icon)
                    vh.coins.text = coinList[position].title.toString()
                    vh.coins.setTextColor(Color.parseColor("#FF222222"))
                } else if (skuModel.type == ProductKeys.vip) {
                    vh.price.setBackgroundResource(R.drawable.special_buy_bg)
                    vh.icon.setImageResource(R.drawable.goldvip_big)
                    if (skuModel.vipType == LevelTiers.bronze) {
                        vh.coins.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title)
                    } else if (skuModel.vipType == LevelTiers.silver) {
                        vh.coins.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title1)

                    } else if (skuModel.vipType == LevelTiers.golden) {
                        vh.coins.text =
                            ActivityViewManager.getAppContext().resources.getString(R.string.vip_tab_title2)
                    }
                    vh.coins.setTextColor(Color.parseColor("#FFFF4444"))
                } else if (skuModel.extraCoinsCard != null || skuModel.extraVipCard != null){
                    vh.price.setBackgroundResource(R.drawable.coin_card_buy_bg)
                    vh.icon.setImageResource(R.drawable.goldcoin_big)
                    vh.coins.text = coinList[position].title.toString()
                    vh.coins.setTextColor(Color.parseColor("#FF222222"))
                } else {
                    vh.price.setBackgroundResource(R.drawable.gradient_orange)
                    vh.icon.setImageResource(R.drawable.goldcoin_big)
                    vh.coins.text = coinList[position].title.toString()
                    vh.coins.setTextColor(Color.parseColor("#FF222222"))
                }

                if (skuModel.panelExtraConfig != null && !skuModel.panelExtraConfig!!.text.isNullOrEmpty()) {
                    vh.add_special.visibility = View.GONE
                    vh.add_percentage.visibility = View.GONE
                    vh.tip.visibility = View.VISIBLE
                    vh.offLayout.visibility = View.INVISIBLE
                    vh.tip.text = skuModel.panelExtraConfig!!.text
                } else if (skuModel.ifSpecial && skuModel.expireTime > System.currentTimeMillis() && (skuModel.type != ProductKeys.vip)) {
                    vh.add_percentage.visibility = View.GONE
                    vh.offLayout.visibility = View.GONE
                    vh.tip.visibility = View.GONE
                    vh.add_special.visibility = View.VISIBLE
                } else {
                    if (skuModel.extraShowCoinsRatio > 0) {
                        vh.add_special.visibility = View.GONE
                        vh.tip.visibility = View.GONE
                        vh.add_percentage.visibility = View.VISIBLE
                        vh.offLayout.visibility = View.INVISIBLE
                        vh.add_percentage.text = "Add " + skuModel.extraShowCoinsRatio + "%"
                    } else if (coinList[position].discount > 0) {
                        vh.add_special.visibility = View.GONE
                        vh.add_percentage.visibility = View.GONE
                        vh.offLayout.visibility = View.VISIBLE
                        // The full row always shows the bare percentage, for example "30%" for a
                        // discount of 30.
                        vh.off.text = "${coinList[position].discount}%"
                        vh.tip.visibility = View.GONE
                    } else if (coinList[position].mostHot || coinList[position].bestOffer) {
                        vh.add_special.visibility = View.GONE
                        vh.add_percentage.visibility = View.GONE
                        vh.offLayout.visibility = View.INVISIBLE
                        vh.tip.visibility = View.VISIBLE
                        if (coinList[position].mostHot) {
                            vh.tip.text =
                                ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv4)
                        }
                        if (coinList[position].bestOffer) {
                            vh.tip.text =
                                ActivityViewManager.getAppContext().getString(R.string.fragment_pop_vip_tv3)
                        }
                    } else {
                        vh.add_special.visibility = View.GONE
                        vh.add_percentage.visibility = View.GONE
                        vh.offLayout.visibility = View.INVISIBLE
                        vh.tip.visibility = View.INVISIBLE
                    }
                }

                holder.itemView.setOnClickListener {
                    itemClick?.onItemClick(coinList[position], position)
                }

                // Same visibility rule as in the pop branch.
                if (coinList[position].expireTime > System.currentTimeMillis()
                    && ((coinList[position].ifSpecial && !PreferenceStore.getInstances().getBoolean(
                        PrefKeys.ConfigKeyHolder.getSpecialHiddenKey()
                    )) || !coinList[position].ifSpecial)
                ) {
                    vh.itemView.visibility = View.VISIBLE
                    vh.setVisible(true)
                } else {
                    if (coinList[position].expireTime != 0L && coinList[position].expireTime < System.currentTimeMillis() && coinList[position].ifSpecial) {
                        vh.itemView.visibility = View.GONE
                        vh.setVisible(false)
                    } else {
                        if (coinList[position].ifSpecial && PreferenceStore.getInstances().getBoolean(
                                PrefKeys.ConfigKeyHolder.getSpecialHiddenKey()
                            )
                        ) {
                            vh.itemView.visibility = View.GONE
                            vh.setVisible(false)
                        } else {
                            vh.itemView.visibility = View.VISIBLE
                            vh.setVisible(true)
                        }
                    }

                }

            }
        }

    }

    /**
     * Restarts the countdown dropped in onViewDetachedFromWindow when a row scrolls back in.
     * adapterPosition is -1 for a holder whose position is unknown, hence the range check. When
     * bind has already started a timer for this position, startCountDown cancels it first, so it
     * is replaced rather than doubled.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        if (pos >= 0 && pos < itemCount) {
            val model = coinList[pos]
            // The type 1 and pop-row branches share the bind's card-first selection: the newer of
            // two cards, else whichever single card exists, else the item's own expireTime for
            // special items. A countdown starts only for a future expiry.
            if (type == 1) {
                val vh = holder as CoinProductViewHolder
                if (model.extraCoinsCard != null && model.extraVipCard != null) {
                    if (System.currentTimeMillis() - model.extraCoinsCard!!.createTime > System.currentTimeMillis() - model.extraVipCard!!.createTime) {
                        if (model.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                            startCountDown(
                                vh.countdown,
                                pos,
                                model.extraVipCard!!.expiredTime - System.currentTimeMillis()
                            )
                        }
                    } else {
                        if (model.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                            startCountDown(
                                vh.countdown,
                                pos,
                                model.extraCoinsCard!!.expiredTime - System.currentTimeMillis()
                            )
                        }
                    }
                } else if (model.extraCoinsCard != null) {
                    model.extraCoinsCard!!.expiredTime
                    if (model.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.extraCoinsCard!!.expiredTime - System.currentTimeMillis()
                        )
                    }
                } else if (model.extraVipCard != null) {
                    model.extraVipCard!!.expiredTime
                    if (model.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.extraVipCard!!.expiredTime - System.currentTimeMillis()
                        )
                    }
                } else if (model.ifSpecial) {
                    model.expireTime
                    if (model.expireTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.expireTime - System.currentTimeMillis()
                        )
                    }
                }
            } else if (type == 3) {
                // Type 3 rows start their only countdown here. They use the same future-expiry and
                // special-hidden test that the other branches apply to row visibility.
                val vh = holder as CoinPopProductViewHolderNew
                if (coinList[pos].expireTime > System.currentTimeMillis()
                    && ((coinList[pos].ifSpecial && !PreferenceStore.getInstances().getBoolean(
                        PrefKeys.ConfigKeyHolder.getSpecialHiddenKey()
                    )) || !coinList[pos].ifSpecial)
                ) {
                    startCountDown(
                        vh.countdown,
                        pos,
                        coinList[pos].expireTime - System.currentTimeMillis()
                    )
                }
            } else {
                // All remaining types share the pop row holder and the same card-first countdown
                // selection as the type 1 branch.
                val vh = holder as CoinPopProductViewHolder
                if (model.extraCoinsCard != null && model.extraVipCard != null) {
                    if (System.currentTimeMillis() - model.extraCoinsCard!!.createTime > System.currentTimeMillis() - model.extraVipCard!!.createTime) {
                        if (model.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                            startCountDown(
                                vh.countdown,
                                pos,
                                model.extraVipCard!!.expiredTime - System.currentTimeMillis()
                            )
                        }
                    } else {
                        if (model.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                            startCountDown(
                                vh.countdown,
                                pos,
                                model.extraCoinsCard!!.expiredTime - System.currentTimeMillis()
                            )
                        }
                    }
                } else if (model.extraCoinsCard != null) {
                    model.extraCoinsCard!!.expiredTime
                    if (model.extraCoinsCard!!.expiredTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.extraCoinsCard!!.expiredTime - System.currentTimeMillis()
                        )
                    }
                } else if (model.extraVipCard != null) {
                    model.extraVipCard!!.expiredTime
                    if (model.extraVipCard!!.expiredTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.extraVipCard!!.expiredTime - System.currentTimeMillis()
                        )
                    }
                } else if (model.ifSpecial) {
                    model.expireTime
                    if (model.expireTime > System.currentTimeMillis()) {
                        startCountDown(
                            vh.countdown,
                            pos,
                            model.expireTime - System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancels the row's timer as it leaves the screen. stopCountDown cancels the timer in the
     * view's tag first, so the view stops ticking even when adapterPosition is -1 and the map
     * lookup misses.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val pos = holder.adapterPosition
        if (type == 1) {
            val vh = holder as CoinProductViewHolder
            stopCountDown(vh.countdown, pos)
        } else if (type == 3) {
            val vh = holder as CoinPopProductViewHolderNew
            stopCountDown(vh.countdown, pos)
        } else {
            val vh = holder as CoinPopProductViewHolder
            stopCountDown(vh.countdown, pos)
        }
    }

    /**
     * Builds the VIP tier hint: the vip_tip_desc1 string formatted with the tier name, followed by
     * the value text, a 12dp recommend_coins icon and the vip_privilege_tv17 string. Example: str1
     * "Gold" and str2 " 3" give the formatted Gold text, then " 3", then the icon, then the
     * trailing string.
     */
    private fun setTextDesc(view: TextView?, str1: String, str2: String) {
        val builder = SpannableStringBuilder()
        val builderStr = SpannableString(ActivityViewManager.getAppContext().resources.getString(R.string.vip_tip_desc1, str1) + str2)
        builder.append(builderStr)

        // The placeholder characters between icStart and icEnd are drawn as the image span, so the
        // placeholder text itself never shows; its length only sets the span's range.
        val icStart = builder.length
        builder.append(SpannableString("[GIFT]"))
        val icEnd = builder.length
        val txtDrawable = ActivityViewManager.getAppContext().resources.getDrawable(R.drawable.recommend_coins)
        txtDrawable.setBounds(0, 0, DensityUtils.dp2px(12F), DensityUtils.dp2px(12F))
        val span = ImageSpan(txtDrawable, ImageSpan.ALIGN_BASELINE)
        builder.setSpan(span, icStart, icEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(SpannableString(ActivityViewManager.getAppContext().resources.getString(R.string.vip_privilege_tv17)))
        view?.text = builder
    }

    /**
     * Cancels any timer already stored for pos, then starts a CountdownTextTimer that writes to
     * the view every 3 seconds. The timer is recorded both in the map and in the view's tag. The
     * tag lets stopCountDown cancel the timer tied to a recycled view even when that timer was
     * stored under another position.
     */
    private fun startCountDown(view: TextView?, pos: Int, time: Long) {
        countDownMap[pos]?.cancel()
        val countDownTimer = CountdownTextTimer(time, view, this)
        countDownMap[pos] = countDownTimer
        countDownTimer.start()
        view?.tag = countDownTimer
    }

    private fun stopCountDown(view: TextView, pos: Int) {
        (view.tag as? CountDownTimer)?.cancel()
        removeCountMap(pos)
    }

    /**
     * Cancels before removing, so a timer dropped from the map cannot keep updating its view;
     * positions with no entry are ignored.
     */
    private fun removeCountMap(pos: Int) {
        if (countDownMap.containsKey(pos)) {
            countDownMap[pos]?.cancel()
            countDownMap.remove(pos)
        }
    }

    /**
     * Cancels and forgets every tracked timer; rows get new timers only on their next bind or
     * attach.
     */
    fun releaseCountDown() {
        countDownMap.forEach {
            it.value?.cancel()
        }
        countDownMap.clear()
    }

    /**
     * Two-digit padding for the countdown text: 0 to 9 gain a leading zero (7 becomes "07"), while
     * 10 and above, and negative values, print unchanged (12 stays "12").
     */
    fun getTime(time: Long): String {
        return if (0 <= time && time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }

    /**
     * Returns the selected product, or null for an empty list. When choosedPosition is past the
     * end it returns the first product, for instance after the list shrank from 5 to 2 items while
     * position 4 was selected.
     */
    fun getChoose(): SkuModel? {
        if (coinList.isEmpty()) return null
        return if (choosedPosition >= coinList.size) {
            coinList[0]
        } else {
            coinList[choosedPosition]
        }
    }

    /**
     * Replaces the list reference without copying it or resetting choosedPosition, then rebinds
     * every row.
     */
    fun updateProducts(dataList: ArrayList<SkuModel>) {
        coinList = dataList
        notifyDataSetChanged()
    }

    /**
     * Positions at or past the end are ignored and the previous selection stays. A valid position
     * triggers a full rebind, so both the old and the new row redraw their borders.
     */
    fun setPosition(position: Int) {
        if (position >= coinList.size) return
        this.choosedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Removes only the first item that is special and has a positive expireTime, drops any timer
     * stored under its index and rebinds everything. A list without such an item is left
     * untouched.
     */
    fun removeSpecial() {
        val index = coinList.indexOfFirst { skuModel ->
            skuModel.expireTime > 0 && skuModel.ifSpecial
        }
        if (index >= 0) {
            coinList.removeAt(index)
            removeCountMap(index)
            notifyDataSetChanged()
        }

    }
}
