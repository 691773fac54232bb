/*
 * Constraint helper that links only a composable's top edge to its parent's top with a 16 dp
 * margin, leaving horizontal placement unset.
 */
package lover.heart.date.sweet.sweetdate.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopConstraint {
    fun constrain(it: ConstrainScope) = it.apply {
            top.linkTo(parent.top, margin = 16.dp)
        }
}
