package viewutils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates an item layout into its parent's context without attaching it. */
object ViewInflater {
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
