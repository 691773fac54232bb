/*
 * Behaves exactly like ProgressClickHandler: it stops the progress bar if present, calls the
 * completion callback, then shows the switch-pay popup, if set.
 */
package com.example.PopuWindows

import android.widget.TextView
import com.example.config.view.CircleTextProgressbar
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

class ProgressDismissClickHandler(
    private val progressbar: CircleTextProgressbar?,
    private val onDone: () -> Unit,
    private val switchPopup: Ref.ObjectRef<SwitchPayPopup>
) : (TextView) -> Unit {
    fun onViewClick(view: TextView) {
        progressbar?.stop()
        onDone()
        // Showing comes last, after the callback has already run.
        switchPopup.element?.show()
    }

    override fun invoke(view: TextView) {
        onViewClick(view)
    }
}
