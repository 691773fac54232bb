/*
 * Receives a loaded drawable and swaps it into the given image span of the builder, sizing it
 * through SpannableUtils and targeting the pop's record text view.
 */
package com.example.config.luckygift

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import app.spannable.SpannableUtils
import com.example.config.ThreadUtils

class DrawableLoadedCallback(
    private val builder: SpannableStringBuilder,
    private val span: ImageSpan,
    private val pop: LuckyGiftBottomPop
) : (Drawable) -> Unit {

    override fun invoke(drawable: Drawable) {
        // Work is posted to the UI thread so the span and text view are touched there, whatever
        // thread delivers the drawable.
        ThreadUtils.runOnUiThread {
            applyDrawableSpan(drawable, builder, span, pop)
        }
    }

    private fun applyDrawableSpan(
        drawable: Drawable,
        spannableString: SpannableStringBuilder,
        imageSpan: ImageSpan,
        owner: LuckyGiftBottomPop
    ) {
        SpannableUtils.replaceImageSpan(
            drawable,
            spannableString,
            imageSpan,
            30f,
            30f,
            textView = owner.getRecordText()
        )
    }
}
