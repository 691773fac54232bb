package com.example.PopuWindows

import svga.SvgaCallback as b_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class PopupCallbackAdapter(private val dialog: Ref.ObjectRef<PopupDialog>) :
    b_2 {
    override fun onRepeat() {}

    override fun onPause() {}

    override fun onStep(frame: Int, percentage: Double) {}

    /**
     * Only onFinished acts, by dismissing the dialog if set.
     */
    override fun onFinished() {
        dialog.element?.dismiss()
    }
}
