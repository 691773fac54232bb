/*
 * Binds a list of Girl profiles to R.layout.bp rows: name, age, description, avatar, locale, a
 * per-minute price area chosen by the type given to the constructor, and an online-status badge.
 * The adapter owns the datas list and hands that same list object to every view holder. Each
 * holder's message icon and row background look up the tapped Girl in that list when clicked. They
 * then forward it to the listener that was set before the holder was created.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import app.constants.PaywallKeys

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.video.omeet.live.meet.R

/**
 *============================================================
 *
 * 功能描述: Free or Discount页面adapter
 *
 *============================================================
 **/
class FreeOrDiscountAdapter(
    var type: String
) : RecyclerView.Adapter<FreeOrDiscountAdapter.FreeOrDiscountViewHolder>() {
    /**
     * View holders keep a reference to this exact list, so contents are replaced in place
     * (setData, upData) rather than by assigning a new list.
     */
    var datas: ArrayList<Girl> = ArrayList()
    var onItemClickListener: OnItemClickListener? = null

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(mData: java.util.ArrayList<Girl>) {
        datas.clear()
        datas.addAll(mData)
        notifyDataSetChanged()
    }

    fun setOnFreeOrDiscountItemClickListener(onItemClickListener: OnItemClickListener) {
        this@FreeOrDiscountAdapter.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, recommendPageListBean: Girl)
    }

    /**
     * Appends to the current list as is, so the same Girl passed twice shows twice.
     */
    fun upData(mData: ArrayList<Girl>) {
        datas.addAll(mData)
        notifyDataSetChanged()
    }

    /**
     * Each bind sets visibility again for the views that type and status control, because a
     * recycled row may still carry the state of its previous item.
     */
    override fun onBindViewHolder(holder: FreeOrDiscountViewHolder, position: Int) {
        val freeAnd = datas[position]
        holder.girl_name?.text = freeAnd.nickname
        holder.girl_age?.text = freeAnd.age.toString()
        holder.sign_tv?.text = freeAnd.description
        holder.girl_img?.let {
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(freeAnd.avatar))
                .placeholder(R.drawable.icon_recommend_lodaing)
                .error(R.drawable.icon_recommend_lodaing).into(it)
        }
        holder.item_country?.text = freeAnd.locale
        // Only the two PaywallKeys cases show prices; any other type hides the price, original
        // price and the view R.id.at5.
        when (type) {
            // The price shows the fixed text R.string.fg0, and the per-minute coins fill oriPrice
            // when coinsPerMin is not null.
            PaywallKeys.freeCalls -> {
                holder.price?.text = ActivityViewManager.appContext.getString(R.string.fg0)
                freeAnd.coinsPerMin?.let {
                    val coins = it
                    holder.oriPrice?.text = ActivityViewManager.appContext.getString(R.string.ie, coins.toString())
                }
            }
            PaywallKeys.discountCalls -> {
                // The original price is shown only when both values exist and the original is
                // higher: for example, ori 60 and current 40 take this branch, while 40 and 40
                // take the else branch.
                if (freeAnd.oriCoinsPerMin != null && freeAnd.coinsPerMin != null && freeAnd.oriCoinsPerMin!! > freeAnd.coinsPerMin!!) {
                    holder.oriPrice?.visibility = View.VISIBLE
                    holder.oriPrice_vi?.visibility = View.VISIBLE
                    holder.price?.text =
                        ActivityViewManager.appContext.getString(R.string.ie, freeAnd.coinsPerMin.toString())
                    holder.oriPrice?.text =
                        ActivityViewManager.appContext.getString(R.string.ie, freeAnd.oriCoinsPerMin.toString())
                } else {
                    holder.price?.text =
                        ActivityViewManager.appContext.getString(R.string.ie, freeAnd.coinsPerMin.toString())
                    // INVISIBLE, not GONE, keeps the space of the original price in the row
                    // layout.
                    holder.oriPrice?.visibility = View.INVISIBLE
                    holder.oriPrice_vi?.visibility = View.INVISIBLE
                }
            }
            else -> {
                holder.oriPrice?.visibility = View.GONE
                holder.price?.visibility = View.GONE
                holder.oriPrice_vi?.visibility = View.GONE
            }
        }
        // "Living" and "Online" each get their own icon and show the status text itself; any other
        // value, null included, hides the status row.
        val girlStr = freeAnd.girlOnlineStatus
        if (girlStr == "Living") {
            holder.rem_play_ll?.visibility = View.VISIBLE
            holder.iv_status?.setImageResource(R.drawable.a6c)
            holder.rem_play_txt?.text = freeAnd.girlOnlineStatus
        } else if (girlStr == "Online") {
            holder.rem_play_ll?.visibility = View.VISIBLE
            holder.iv_status?.setImageResource(R.drawable.ae0)
            holder.rem_play_txt?.text = freeAnd.girlOnlineStatus
        } else {
            holder.rem_play_ll?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Here the holder receives the listener that is current at this moment, so
     * setOnFreeOrDiscountItemClickListener must be called before rows are created to reach them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeOrDiscountViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.bp, parent, false)
        return FreeOrDiscountViewHolder(view, onItemClickListener, datas)
    }

    override fun onViewAttachedToWindow(holder: FreeOrDiscountViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: FreeOrDiscountViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     *============================================================
     *
     * 功能描述:Free or Discount页面ViewHolder
     *
     *============================================================
     **/
    class FreeOrDiscountViewHolder(
        itemView: View,
        onItemClickListener: OnItemClickListener?,
        data: java.util.ArrayList<Girl>
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable fields, but the init block fills every one of them.
         */
        var girl_img: ImageView? = null
        var girl_name: TextView? = null
        var girl_age: TextView? = null
        var sign_tv: TextView? = null
        var price: TextView? = null
        var oriPrice: TextView? = null
        var oriPrice_vi: View? = null
        var item_country: TextView? = null
        var rem_play_txt: TextView? = null
        var to_message: ImageView? = null
        var iv_status: ImageView? = null
        var rem_play_ll: LinearLayout? = null
        var item_cl: ConstraintLayout? = null

        /**
         * The plain as casts throw if one of these ids is missing from R.layout.bp.
         */
        init {
            girl_img = itemView.findViewById<View>(R.id.a21) as ImageView
            girl_name = itemView.findViewById<View>(R.id.a2_) as TextView
            girl_age = itemView.findViewById<View>(R.id.a1p) as TextView
            sign_tv = itemView.findViewById<View>(R.id.b7t) as TextView
            price = itemView.findViewById<View>(R.id.ay5) as TextView
            oriPrice = itemView.findViewById<View>(R.id.at0) as TextView
            oriPrice_vi = itemView.findViewById<View>(R.id.at5) as View
            item_country = itemView.findViewById<View>(R.id.a8a) as TextView
            rem_play_txt = itemView.findViewById<View>(R.id.b2x) as TextView
            to_message = itemView.findViewById<View>(R.id.bfi) as ImageView
            iv_status = itemView.findViewById<View>(R.id.ac3) as ImageView
            rem_play_ll = itemView.findViewById<View>(R.id.b2w) as LinearLayout
            item_cl = itemView.findViewById<View>(R.id.a82) as ConstraintLayout
            to_message?.let {
                it.clickWithTrigger { view ->
                    data.getOrNull(adapterPosition)?.let { girl -> onItemClickListener?.onItemClick(view, girl) }
                    Unit
                }
            }
            item_cl?.let {
                it.clickWithTrigger { view ->
                    data.getOrNull(adapterPosition)?.let { girl -> onItemClickListener?.onItemClick(view, girl) }
                    Unit
                }
            }
        }
    }
}
