package com.example.PopuWindows

import android.view.View
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import kotlin.jvm.internal.Ref

/**
 * Runs the optional callback and opens the link, but only when CommonConfig has extra pay info.
 */
internal class LinkClickAction(
    private val callback: (() -> Unit)?,
    private val linkUrl: Ref.ObjectRef<String?>
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val extraPayInfo = CommonConfig.getInstance().getExtraPayInfo()
        if (extraPayInfo != null) {
            val outer = linkUrl
            callback?.invoke()
            // The URL is read from the reference at click time, so a later assignment is used.
            LinkClickUtils.handleLink(extraPayInfo.title, outer.element)
        }
    }
}
