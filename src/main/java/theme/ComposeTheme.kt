package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The theme the app's Compose screens are drawn in. */
object ComposeTheme {
    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        MaterialTheme(content = content)
    }
}
