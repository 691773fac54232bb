/*
 * Greeting draws two labels placed inside a constraint layout, then a centered hello message; both
 * label placements come from the constraint helper objects in this package.
 */
package lover.heart.date.sweet.sweetdate.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun Greeting(name: String) {
    ConstraintLayout() {
        // createRefs destructures into as many references as requested; here two, one per label.
        val (hh, hh2) = createRefs()
        Text(text = "hh", modifier = Modifier.constrainAs(hh) {
            TopConstraint.constrain(this)
        })
        Text(text = "hh2", modifier = Modifier.constrainAs(hh2) {
            FillParentConstraint.constrain(this)
        })
    }
    // This Box is a sibling of the ConstraintLayout, so the caller's layout decides how the two
    // are arranged.
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = "Hello $name!",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 100.dp), textAlign = TextAlign.Center
        )
    }
}
