package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lover.heart.date.sweet.sweetdate.profile.ui.rank.CloseRankPageFragment

/** The close-girl rank; the extras (CloseRankPageFragment.ARG_DEVICE_ID) go to the page. */
class CloseGirlActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState) { CloseRankPageFragment.newInstance(intent.extras) }
    }
}
