package com.example.config.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.R

/** The link under a comment's last shown reply: "load more" until tapped, then "loading". */
class LinkViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    fun showLoadMore() {
        setText(R.string.load_more_text)
        isEnabled = true
    }

    /** While loading the link can't be tapped again. */
    fun showLoading() {
        setText(R.string.brvah_loading)
        isEnabled = false
    }

    fun setClickListener(listener: (LinkViewNew) -> Unit) {
        setOnClickListener { listener(this) }
    }
}
