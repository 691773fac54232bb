package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose content is clipped to rounded corners (12dp), e.g. round a player's video. */
class CornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        outlineProvider = RoundOutlineProvider(12 * resources.displayMetrics.density)
        clipToOutline = true
    }
}
