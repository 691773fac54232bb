/*
 * Activity whose only content is a Compose tree: the app theme wraps a full-screen surface in the
 * theme's background color, which shows Greeting for the name Android.
 */
package lover.heart.date.sweet.sweetdate.home

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import theme.ComposeTheme

class ComposeMainActivity: ComponentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because setContent supplies the whole UI, no XML layout is inflated.
        setContent {
            ComposeTheme.AppTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    Greeting("Android")
                }
            }
        }
    }


}
