/*
 * Stateless singleton click handler for a constraint layout whose invocation has no effect, so one
 * instance serves every caller.
 */
package com.example.PopuWindows

import androidx.constraintlayout.widget.ConstraintLayout

object EmptyLayoutHandler : (ConstraintLayout) -> Unit {
    fun onLayoutClick(layout: ConstraintLayout) {
        // Empty click handler - no action needed
    }

    override fun invoke(layout: ConstraintLayout) {
        onLayoutClick(layout)
    }
}
