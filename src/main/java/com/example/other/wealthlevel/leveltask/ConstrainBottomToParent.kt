/*
 * Stateless singleton constraint block that pins only an element's bottom to the parent's bottom;
 * as an object, one instance is shared by every caller.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParent : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        bottom.linkTo(parent.bottom)
    }
}
