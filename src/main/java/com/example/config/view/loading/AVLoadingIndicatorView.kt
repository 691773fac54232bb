package com.example.config.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** The loading spinner. show() shows it, hide() hides it; the indicator's name picks its look. */
class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {
    var indicatorName: String = "BallPulseIndicator"
        private set

    init {
        isIndeterminate = true
    }

    fun setIndicator(name: String) {
        indicatorName = name
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
