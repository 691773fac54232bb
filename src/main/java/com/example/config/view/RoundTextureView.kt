package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** A TextureView (camera preview) whose corners are clipped to [setRadius] px by [applyRadius]. */
class RoundTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {
    private var radius = 0

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun applyRadius() {
        outlineProvider = RoundOutlineProvider(radius.toFloat())
        clipToOutline = true
        invalidateOutline()
    }
}
