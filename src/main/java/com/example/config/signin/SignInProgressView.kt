/*
 * Renders a run of sign-in day markers from a list of SignItem values. setData replaces the held
 * list and rebuilds the children through populateItems, which inflates one item layout per entry,
 * titles it from the item's index, hides the connector on the final entry and picks the check icon
 * and connector colour from the item's status.
 */
package com.example.config.signin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.R
import com.example.config.config.IEnum
import com.example.config.model.SignItem

class SignInProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    LinearLayout(context, attrs, defStyleAttr) {

    var progressList = mutableListOf<SignItem>()

    /**
     * Children are removed before the list is refilled, so repeated calls replace the markers
     * instead of appending; entries are copied into progressList, so later changes to the caller's
     * list do not show.
     */
    fun setData(data: List<SignItem>) {
        removeAllViews()
        progressList.clear()
        progressList.addAll(data)
        populateItems()
    }


    // Inflates one item per sign-in day and colours it by its status
    fun populateItems() {
        // Does not clear existing children itself, so calling it without setData's removeAllViews
        // adds a second set.
        progressList.forEachIndexed {index, item ->
            val itemView = context?.let {
                (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_sign_in_progress_layout, null)
            }?.apply {
                    val checkIcon = findViewById<ImageView>(R.id.iv_sign_in_progress_check)
                    val title = findViewById<TextView>(R.id.tv_sign_in_progress_day)
                    val line = findViewById<View>(R.id.view_sign_in_progress_line)
                    // The index is joined directly to the text, so index 3 reads 3Day.
                    title?.text = "${item.index}${"Day"}"
                    line?.visibility = if (index == progressList.size -1) View.GONE else View.VISIBLE
                    when (item.status) {
                        IEnum.SignStatus.CHECKED.status -> {
                            checkIcon?.setImageResource(R.drawable.sign_in_progress_checked)
                            line?.setBackgroundColor(Color.parseColor("#FD6B42"))
                        }
                        IEnum.SignStatus.CHECKING.status -> {
                            line?.setBackgroundColor(Color.parseColor("#FFEBEB"))
                            checkIcon?.setImageResource(R.drawable.sign_in_progress_checking)
                        }
                        IEnum.SignStatus.UNCHECK.status -> {
                            line?.setBackgroundColor(Color.parseColor("#FFEBEB"))
                            checkIcon?.setImageResource(R.drawable.sign_in_progress_uncheck)
                        }
                    }
                }
            addView(itemView)
        }

    }

}
