/*
 * Hosts a square post's details screen by reading the post id, author id and country, an optional
 * serialized comment model and a source channel from the launching intent. It then builds a
 * SquareDetailsFragment and installs it synchronously in fragmentContainer. The fragment reference
 * is kept so window focus changes can be passed on to it.
 */
package lover.heart.date.sweet.sweetdate.square.details

import app.constants.AppUserStore

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.example.config.base.BaseActivity
import com.example.config.model.CommentModelData
import com.video.omeet.live.meet.R

@StabilityInferred(parameters = 0)
class SquareDetailsActivity : BaseActivity() {
    var squareDetailsFragment: SquareDetailsFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_square_details)

        // Missing string extras become empty strings, so the fragment always receives non-null
        // ids.
        val squareId = intent.getStringExtra("SQUARE_ID") ?: ""
        val authorUdid = intent.getStringExtra("AUTHOR_UDID") ?: ""
        val authorCountry = intent.getStringExtra("AUTHOR_COUNTRY") ?: ""
        val data = intent?.getSerializableExtra("COMMENT_MODEL_DATA")
        // Without a channel extra under the key from getSourceChannel, the stored moment tab type
        // is used.
        val channelType =
            intent?.getStringExtra(SquareDetailsFragment.getSourceChannel()) ?: AppUserStore.instance.momentTabType()
        if (data != null) {
            // The cast is unchecked at runtime; a serializable of another type throws
            // ClassCastException here.
            squareDetailsFragment = SquareDetailsFragment.newInstance(
                squareId,
                authorUdid,
                authorCountry,
                data as CommentModelData, channelType
            )
            squareDetailsFragment?.let {
                // commitNow adds the fragment before onCreate returns instead of on a later
                // main-loop pass.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, it)
                    .commitNow()
            }
        } else {
            // Without a comment model the fragment receives null for it.
            squareDetailsFragment =
                SquareDetailsFragment.newInstance(squareId, authorUdid, authorCountry,null, channelType)
            squareDetailsFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, it)
                    .commitNow()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Does nothing when no fragment was created.
        if (squareDetailsFragment != null) {
            squareDetailsFragment?.onWindowFocusChanged(hasFocus)
        }
    }
}
