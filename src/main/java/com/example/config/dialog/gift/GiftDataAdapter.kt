/*
 * Shows a grid of gift cells, each with a thumbnail, a name, badges for the gift's category and a
 * price label. The cell's look and its click rule depend on both the adapter's own giftType (the
 * tab) and the gift's own giftType. Clicks on a cell go to the GiftSelectListener passed in. A
 * caller that has used one unit of a stocked gift calls decreaseStoreItem, which updates or
 * removes the matching cell in giftData and notifies the RecyclerView.
 */
package com.example.config.dialog.gift

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.FreeGiftTypes
import app.constants.GiftCategoryKeys
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftModel
import org.jetbrains.anko.backgroundResource

/**
 * @Description: 直播间礼物适配器
 */
class GiftDataAdapter(
    var giftData: ArrayList<GiftModel>,
    var param: GiftSelectListener,
    var giftType: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Finds the first gift with the same id and uses up one unit of its stock. If the stock
     * reaches zero the gift is removed; otherwise only its cell is redrawn. A gift with no
     * matching id leaves the list and the view unchanged.
     */
    fun decreaseStoreItem(gift: GiftModel) {
        for (i in giftData.indices) {
            if (giftData[i].id == gift.id) {
                if (giftData[i].storeNum > 0) {
                    giftData[i].storeNum--
                }
                // A stock already at zero or below is not decremented but still counts as empty,
                // so that gift is removed.
                if (giftData[i].storeNum <= 0) {
                    giftData.removeAt(i)
                    //移出商品
                    notifyItemRemoved(i)
                    // Rows after the removed one have moved up one position and are rebound.
                    // Example: 5 gifts, remove index 1, leaving 4, so count = 4 - 1 = 3 and
                    // positions 1 to 3 are rebound.
                    var count = giftData.count() - i
                    if (count > 0) {
                        notifyItemRangeChanged(i, count)
                    }
                } else {
                    notifyItemChanged(i)
                }
                // Only the first gift with a matching id is changed, even if the list holds
                // duplicates.
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return giftData.size
    }

    /**
     * The badge views are read with ?. when bound, so a layout without one of them simply skips
     * that badge.
     */
    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)

        //团礼提示角标
        val iv_hint = itemView.findViewById<ImageView>(R.id.iv_hint)
        val iv_vip_flag = itemView.findViewById<ImageView>(R.id.iv_vip_flag)
        val iv_global = itemView.findViewById<ImageView>(R.id.iv_global)
        val iv_sticker = itemView.findViewById<ImageView>(R.id.iv_sticker)
        val iv_lucky = itemView.findViewById<ImageView>(R.id.iv_lucky)
        val iv_fire = itemView.findViewById<ImageView>(R.id.iv_fire)
    }

    public interface GiftSelectListener {
        fun onGiftSelected(gift: GiftModel)
    }

    /**
     * Every badge and price style is set in both branches, because a recycled holder still shows
     * whatever the previous gift set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChatGiftViewHolder
        val gift: GiftModel = giftData[position]
        GiftImageLoader.loadGiftImage(gift, viewHolder.thumb)
        viewHolder.name.text = gift.name
        //团礼提示
        if (gift.giftTypePack == GiftCategoryKeys.lucky) {
            //团礼
            viewHolder.iv_hint?.visibility = View.VISIBLE
            // Tapping the team-gift hint opens the lucky rule sheet instead of selecting the gift.
            viewHolder.iv_hint?.clickWithTrigger(block = LuckyRuleClickAction)
        } else {
            viewHolder.iv_hint?.visibility = View.GONE
        }
        if (gift.giftType == GiftCategoryKeys.vip) {
            viewHolder.iv_vip_flag?.visibility = View.VISIBLE
        } else {
            viewHolder.iv_vip_flag?.visibility = View.GONE
        }
        if (gift.giftType == GiftCategoryKeys.global) {
            viewHolder.iv_global?.visibility = View.VISIBLE
        } else {
            viewHolder.iv_global?.visibility = View.GONE
        }
        if (gift.giftType == GiftCategoryKeys.sticker) {
            //显示表情推荐角标
            viewHolder.iv_sticker?.visibility = View.VISIBLE
        } else {
            viewHolder.iv_sticker?.visibility = View.GONE
        }
        if (gift.giftType == GiftCategoryKeys.newLucky) {
            viewHolder.iv_lucky?.visibility = View.VISIBLE
        } else {
            viewHolder.iv_lucky?.visibility = View.GONE
        }

        if (!gift.showFire) {
            viewHolder.iv_fire?.visibility = View.GONE
        } else {
            viewHolder.iv_fire?.visibility = View.VISIBLE
        }
        // Paid tabs and newLucky gifts show the coin price in orange with no background.
        // Everything else shows the remaining stock as "Free(n)" on the pill background.
        if (giftType == FreeGiftTypes.coins || giftType == FreeGiftTypes.global || giftType == FreeGiftTypes.sticker || gift.giftType == GiftCategoryKeys.newLucky) {
            // The price text is the coin count followed by " coins", e.g. 50 becomes "50 coins".
            viewHolder.price.text = gift.coins.toString() + " coins"
            viewHolder.price.setTextColor(Color.parseColor("#FFA044"))
            viewHolder.price.textSize = 10f
            // A value of 0 clears the free-price pill that a recycled row may still carry.
            viewHolder.price.backgroundResource = 0
        } else {
            // For example, a storeNum of 3 gives "Free(3)".
            viewHolder.price.text = "Free(" + gift.storeNum + ")"
            viewHolder.price.setTextColor(Color.parseColor("#ffffffff"))
            viewHolder.price.textSize = 11f
            viewHolder.price.backgroundResource = R.drawable.gift_pan_free_price_bg
        }

        viewHolder.itemView?.apply {
            // The lambda captures this gift, so a tap always reports the gift that was bound to
            // the row.
            clickWithTrigger {
                // The paid tab types, including lucky, select without a stock check. Other
                // tabs need storeNum above 0, otherwise a no-stock toast is shown.
                if (giftType == FreeGiftTypes.coins || giftType == FreeGiftTypes.global || giftType == FreeGiftTypes.sticker || giftType == FreeGiftTypes.lucky) {
                    // The click check differs from the price check: a newLucky gift on a free tab
                    // shows a coin price, but it still needs stock to be selected.
                    param?.onGiftSelected(gift)
                } else {
                    if (gift.storeNum > 0) {
                        param?.onGiftSelected(gift)
                    } else {
                        ToastUtils.showResource(R.string.no_stock)
                    }
                }
            }
        }
    }


    /**
     * Only one view type exists, so the cast in onBindViewHolder always gets a ChatGiftViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_chat_live2, parent, false)
        return ChatGiftViewHolder(view)
    }


}
