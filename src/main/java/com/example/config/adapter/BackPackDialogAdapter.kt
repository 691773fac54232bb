/*
 * Binds a list of Girl entries into cards for a backpack dialog, showing name, age, avatar and a
 * price area chosen by the type string. A nonzero width sizes each card to a third of the row, but
 * the avatar size comes from the screen width, so the two can differ. A tap on a card's message
 * icon goes to the listener with the card's adapter position. That listener is handed to each
 * holder when onCreateViewHolder builds it, so it must be set before the list first lays out.
 * Strings and image loading use ActivityViewManager's current activity, which must be non-null
 * during binding or the `!!` throws.
 */
package com.example.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.RoundImageView
import app.constants.PaywallKeys

//背包弹框
class BackPackDialogAdapter(
    var data: ArrayList<Girl>,
    var type: String,
    var width: Int
) : RecyclerView.Adapter<BackPackDialogAdapter.BackPackDialogViewHolder>() {
    /**
     * Read only in onCreateViewHolder, so holders that already exist keep whatever listener was
     * set when they were built.
     */
    var onItemClickListener: OnBackPackItemClickListener? = null

    fun setOnBackPackDialogItemClickListener(onItemClickListener: OnBackPackItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Receives the tapped message icon view and the row's adapter position at tap time.
     */
    interface OnBackPackItemClickListener {
        fun onItemClick(itemView: View?, position: Int)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class BackPackDialogViewHolder(view: View, listener: OnBackPackItemClickListener?) :
        RecyclerView.ViewHolder(view) {
        /**
         * These non-null casts throw if an id is missing from adapter_dialog_backpack, so each
         * field starts non-null even though it is declared nullable.
         */
        var girl_img: RoundImageView? = view.findViewById<View>(R.id.girl_img) as RoundImageView
        var girl_name: TextView? = view.findViewById<View>(R.id.girl_name) as TextView
        var girl_age: TextView? = view.findViewById<View>(R.id.girl_age) as TextView
        var price: TextView? = view.findViewById<View>(R.id.price) as TextView
        var oriPrice: TextView? = view.findViewById<View>(R.id.oriPrice) as TextView
        var to_message: ImageView? = view.findViewById<View>(R.id.to_message) as ImageView
        var oriPrice_vi: View? = view.findViewById<View>(R.id.oriPrice_vi) as View

        init {
            to_message?.clickWithTrigger {
                // adapterPosition is read at click time, so it reflects the current position. A
                // row being removed (NO_POSITION) reports no click.
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onItemClick(it, adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: BackPackDialogViewHolder, position: Int) {
        // A width of 0 keeps the item width from the layout. Otherwise three cells share the width
        // minus dp2px(69f). For example, a width of 1080 and a dp2px(69f) of 207 give 873 / 3 = 291 per
        // cell.
        if (width != 0) {
            // The cast holds because onCreateViewHolder inflates with the RecyclerView as parent,
            // which gives the root RecyclerView layout params.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.width = (width - DensityUtils.dp2px(69f)) / 3
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = params
        }
        val freeCallBean = data[position]
        holder.girl_name?.text = freeCallBean.nickname
        holder.girl_age?.text = freeCallBean.age.toString()
        // Type picks the price layout. freeCalls shows a fixed label with the per-minute rate in
        // oriPrice. discountCalls shows the rate and, for a real discount, the original rate as
        // well. Any other type hides all price views.
        when (type) {
            PaywallKeys.instance.freeCalls -> {
                holder.price?.text =
                    ActivityViewManager.instance.currentActivity()!!
                        .getString(R.string.backpack_dialog_tv7)
                // When coinsPerMin is null, oriPrice text is cleared.
                holder.oriPrice?.text = freeCallBean.coinsPerMin?.let {
                        ActivityViewManager.instance.currentActivity()!!
                            .getString(R.string.backpack_dialog_tv6, it.toString())
                } ?: ""
            }

            PaywallKeys.instance.discountCalls -> {
                // A discount needs both rates present and the original higher. For example, 60 and
                // 40 shows both prices, while 40 and 40, or a missing original, shows 40 alone.
                if (freeCallBean.oriCoinsPerMin == null || freeCallBean.coinsPerMin == null
                    || freeCallBean.oriCoinsPerMin!! <= freeCallBean.coinsPerMin!!
                ) {
                    holder.price?.text = freeCallBean.coinsPerMin?.let {
                        ActivityViewManager.instance.currentActivity()!!
                            .getString(
                                R.string.backpack_dialog_tv6,
                                it.toString()
                            )
                    } ?: ""
                    // INVISIBLE, unlike the GONE used for other types, keeps the space of the
                    // hidden views in the layout.
                    holder.oriPrice?.visibility = View.INVISIBLE
                    holder.oriPrice_vi?.visibility = View.INVISIBLE
                } else {
                    holder.oriPrice?.visibility = View.VISIBLE
                    holder.oriPrice_vi?.visibility = View.VISIBLE
                    // Both rates are non-null here because of the check above, so toString gives
                    // the number rather than "null".
                    holder.price?.text =
                        ActivityViewManager.instance.currentActivity()!!
                            .getString(
                                R.string.backpack_dialog_tv6,
                                freeCallBean.coinsPerMin.toString()
                            )
                    holder.oriPrice?.text =
                        ActivityViewManager.instance.currentActivity()!!
                            .getString(
                                R.string.backpack_dialog_tv6,
                                freeCallBean.oriCoinsPerMin.toString()
                            )
                }
            }

            else -> {
                // GONE removes price, oriPrice and oriPrice_vi from the layout, leaving only name,
                // age, avatar and icon.
                holder.oriPrice?.visibility = View.GONE
                holder.price?.visibility = View.GONE
                holder.oriPrice_vi?.visibility = View.GONE
            }
        }
        // The avatar is a third of the screen width minus dp2px(30f), with height 1.16 times that.
        // A 1080 px screen and a dp2px(30f) of 90 give 330 by 382, since 382.8 is truncated by
        // toInt.
        val imageWidth =
            (DensityUtils.getScreenWidth(ActivityViewManager.instance.currentActivity()!!) - DensityUtils.dp2px(30f)) / 3
        // The same drawable serves as the placeholder while loading and as the fallback when
        // loading fails.
        holder.girl_img?.let { imageView ->
            ImageLoader.with(ActivityViewManager.instance.currentActivity()!!)
                .load(ImageUrl(freeCallBean.avatar))
                .placeholder(R.drawable.icon_recommend_lodaing)
                .override(imageWidth, (imageWidth * 1.16).toInt())
                .error(R.drawable.icon_recommend_lodaing)
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackPackDialogViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToRoot false applies the layout's own size params, and
        // RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.adapter_dialog_backpack, parent, false)
        return BackPackDialogViewHolder(view, onItemClickListener)
    }
}
