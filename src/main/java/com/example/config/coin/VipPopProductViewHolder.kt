/*
 * Holds the child views of one row in the compact product list, looked up once when the row is
 * created, so VipProductAdapter can fill each row whenever its type is not 1.
 */
package com.example.config.coin

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class VipPopProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: AppCompatTextView = view.findViewById(R.id.name)
    val buy:AppCompatTextView =view.findViewById(R.id.buy)
    /**
     * Filled by the adapter's bindOffer; it is shown only when the product has no discount but is
     * marked most hot or best offer.
     */
    val tip:AppCompatTextView = view.findViewById(R.id.best_offer)
    val off:AppCompatTextView = view.findViewById(R.id.off_tv)
    val offLayout: LinearLayout =view.findViewById(R.id.off_layout)
    val item_layout: ConstraintLayout =view.findViewById(R.id.item_layout)
}
