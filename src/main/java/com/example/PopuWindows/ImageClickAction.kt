package com.example.PopuWindows

import android.widget.ImageView
import kotlin.Function0 as a_2
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import kotlin.Unit as p_2

internal class ImageClickAction(
    private val action: a_2<p_2>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : l_2<ImageView, p_2> {
    override fun invoke(it: ImageView): p_2 {
        // The action runs before c(), and it still runs when no popup is set.
        action()
        popup.element?.dismiss()
        return p_2
    }
}
