package com.example.config.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A post's text: long text shows folded to its first [FOLDED_LINES] lines and a tap unfolds it
 * (another tap folds it again). [setIsShow] shows or hides the text, e.g. while a translation
 * stands in its place.
 */
class ShowUnfoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var unfolded = false

    init {
        fold(false)
        setOnClickListener { fold(!unfolded) }
    }

    fun setTextContent(content: String?) {
        text = content ?: ""
        fold(false)
    }

    fun setIsShow(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun fold(unfold: Boolean) {
        unfolded = unfold
        maxLines = if (unfold) Int.MAX_VALUE else FOLDED_LINES
        ellipsize = if (unfold) null else TextUtils.TruncateAt.END
    }

    companion object {
        private const val FOLDED_LINES = 4
    }
}
