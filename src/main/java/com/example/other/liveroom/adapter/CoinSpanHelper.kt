/*
 * Appends an inline coin icon to styled text by writing a placeholder string into the builder and
 * covering exactly those characters with an image span.
 */
package com.example.other.liveroom.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.R

object CoinSpanHelper {
    /**
     * 添加金币图标
     */
    fun appendCoinSpan(builder: SpannableStringBuilder) {
        // The length before appending marks where the placeholder begins, so the span covers only
        // the new characters and not earlier text.
        val start = builder.length
        builder.append("[coins]")
        val d =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.coins)
        val firstImgHeight = DensityUtils.dp2px(16f)
        val firstImgWidth = DensityUtils.dp2px(16f)
        // The image span draws the drawable at its bounds, so without a size here the icon would
        // not appear.
        d.setBounds(0, 0, firstImgWidth, firstImgHeight)

        val span = ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM)

        // 7 is the length of the "[coins]" placeholder
        builder.setSpan(span, start, start + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("")
    }

}
