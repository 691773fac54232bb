package com.example.PopuWindows

import android.widget.LinearLayout
import kotlin.jvm.internal.Lambda

/** Routes a click on the layout to the callback. */
internal class PopuWindowsHintLayoutClick(
    private val callback: () -> Unit
) : Lambda<Unit>(1), (LinearLayout) -> Unit {

    /**
     * The clicked layout is ignored; every click reaches the same callback.
     */
    override fun invoke(it: LinearLayout) {
        callback.invoke()
    }
}
