package com.example.PopuWindows

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.widget.TextView
import app.spannable.SpannableUtils
import com.example.config.ThreadUtils
import com.example.config.view.CenteredImageSpan

internal class SpanDrawableCallback(
    private val Spanantbox: SpannableStringBuilder,
    private val itemSpan: CenteredImageSpan,
    private val tv: TextView
) : (Drawable) -> Unit {

    override fun invoke(d: Drawable) {
        // Replacement is deferred through ThreadUtils.post; the drawable replaces itemSpan in the
        // builder at 30f by 30f.
        ThreadUtils.post {
            SpannableUtils.replaceImageSpan(
                d,
                Spanantbox,
                itemSpan,
                30f,
                30f,
                textView = tv
            )
        }
    }

}
