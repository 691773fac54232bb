/*
 * Constraint helper that pins all four edges of a composable to its parent, which centers it when
 * it is smaller.
 */
package lover.heart.date.sweet.sweetdate.home

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraint {
    fun constrain(it: ConstrainScope) = it.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
}
