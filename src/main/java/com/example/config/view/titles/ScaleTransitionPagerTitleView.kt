package com.example.config.view.titles

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * A pager title that grows from [minScale] to full size as its page comes in and shrinks back as it
 * leaves; the selected title takes [selectedTextSize] (sp) and typeface, the others
 * [deselectedTextSize] and the normal typeface (a size of 0 keeps the current one).
 */
class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    var minScale = 0.75f
    var selectedTextSize = 0f
    var deselectedTextSize = 0f
    private var normalTypeface: Typeface? = null
    private var selectedTypeface: Typeface? = null

    fun setNormalTypeface(typeface: Typeface?) {
        normalTypeface = typeface
    }

    fun setSelectedTypeface(typeface: Typeface?) {
        selectedTypeface = typeface
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        if (selectedTextSize > 0f) textSize = selectedTextSize
        selectedTypeface?.let { typeface = it }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        if (deselectedTextSize > 0f) textSize = deselectedTextSize
        normalTypeface?.let { typeface = it }
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        val scale = minScale + (1.0f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        val scale = 1.0f + (minScale - 1.0f) * leavePercent
        scaleX = scale
        scaleY = scale
    }
}
