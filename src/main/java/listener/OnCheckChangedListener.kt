package listener

import android.view.View

/** Told when a checkable view is tapped and changes its checked state. */
interface OnCheckChangedListener {
    fun onCheckChanged(view: View?)
}
