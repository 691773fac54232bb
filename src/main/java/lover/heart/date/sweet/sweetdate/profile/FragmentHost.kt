package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Fills the activity with one fragment. On a recreated activity the fragment manager brings the
 * old fragment back, so none is made then.
 */
internal fun FragmentActivity.hostFragment(savedInstanceState: Bundle?, fragment: () -> Fragment) {
    setContentView(FrameLayout(this).apply { id = R.id.container })
    if (savedInstanceState == null) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment()).commit()
    }
}
