package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Lambda

/** Routes a click on the view to the callback. */
internal class PopuWindowsHintViewClick(
    private val callback: () -> Unit
) : Lambda<Unit>(1), (View) -> Unit {

    /**
     * The clicked view is ignored; every click reaches the same callback.
     */
    override fun invoke(view: View) {
        callback.invoke()
    }
}
