/*
 * Stateless singleton constraint block that links nothing, usable wherever a
 * Function1<ConstrainScope, Unit> value is required but no positioning is wanted.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope

internal object EmptyConstraintBlock: Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    // Do nothing
    @Suppress("RedundantUnitReturnType")
    private fun applyConstraints(constrainScope: ConstrainScope): Unit = with(constrainScope) {
        // no-op
    }
}
