/*
 * Stateless singleton constraint block that pins an element to the parent's top-end corner by
 * linking only its end and top edges.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopEndToParent : Function1<ConstrainScope , Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
