package com.example.PopuWindows

import svga.SvgaCallback as b_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class PopupCallbackAdapter(private val dialog: Ref.ObjectRef<PopupDialog>) :
    b_2 {
    override fun c() {}

    override fun onPause() {}

    override fun b(progress: Int, fraction: Double) {}

    /**
     * Only a() acts, by calling c() on the dialog if set.
     */
    override fun a() {
        dialog.element?.dismiss()
    }
}
