package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.constants.HomeAloneKeys
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment

/** The rank tabs on a screen of their own; their back button closes it. */
class AloneRankActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState) { HomeRankTabFragment.createWithEntranceType(HomeAloneKeys.alone) }
    }
}
