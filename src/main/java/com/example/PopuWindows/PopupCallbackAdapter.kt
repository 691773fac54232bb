/*
 * SVGA playback listener that closes the popup held in the shared reference once the animation
 * finishes playing.
 */
package com.example.PopuWindows

import com.opensource.svgaplayer.SVGACallback
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class PopupCallbackAdapter(private val dialog: Ref.ObjectRef<PopupDialog>) :
    SVGACallback {
    override fun onRepeat() {}

    override fun onPause() {}

    /**
     * Called with the current frame and progress fraction; left empty, so playback progress never
     * touches the dialog.
     */
    override fun onStep(frame: Int, percentage: Double) {}

    /**
     * Only onFinished acts, by dismissing the dialog if set.
     */
    override fun onFinished() {
        dialog.element?.dismiss()
    }
}
