/*
 * Holds three button-content lambdas, each showing one string resource as 13sp text in the
 * R.font.o font family. Each lambda is a RowScope extension, so it fits the content slot of a
 * Material Button. Because they are properties of an object, each lambda is created once and
 * reused.
 */
package lover.heart.date.sweet.sweetdate.deleteaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.video.omeet.live.meet.R

object DeleteAccountButtonLabels {
    val olButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ol),
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.o))
        )
    }

    val okButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.o))
        )
    }

    /**
     * This label reads R.string.ac2 rather than a resource named after the property.
     */
    val acButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ac2),
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.o))
        )
    }
}
