package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.config.model.Girl
import lover.heart.date.sweet.sweetdate.profile.ui.rank.GirlRankTabFragment

/** The ranks of the girl passed under GirlRankTabFragment.GIRL. */
class ChargeRankActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState) {
            GirlRankTabFragment.newInstance(intent.getSerializableExtra(GirlRankTabFragment.GIRL) as Girl?)
        }
    }
}
