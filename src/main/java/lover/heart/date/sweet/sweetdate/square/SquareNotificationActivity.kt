/*
 * Hosts a SquareNotificationFragment built from the launching intent's extras. It adds the
 * fragment only on a fresh start, because after recreation the fragment manager restores the
 * existing one.
 */
package lover.heart.date.sweet.sweetdate.square

import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.video.omeet.live.meet.R

class SquareNotificationActivity : BasePayActivity() {
    var squareNotificationFragment: SquareNotificationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d7)
        // Skipping this on restore avoids stacking a second fragment, but
        // squareNotificationFragment then stays null in the recreated activity.
        if (savedInstanceState == null) {
            squareNotificationFragment = SquareNotificationFragment.newInstance(intent.extras)
            squareNotificationFragment?.apply {
                supportFragmentManager.beginTransaction()
                    .replace(androidx.navigation.ui.R.id.container, this).commitNow()
            }
        }
    }
}
