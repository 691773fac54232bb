/*
 * Builds a constraint block that centres an element vertically within an anchor's top and bottom
 * bounds; its start and end are left unlinked, so horizontal position comes from elsewhere.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainVerticallyToReference(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top)
        bottom.linkTo(anchor.bottom)
    }
}
