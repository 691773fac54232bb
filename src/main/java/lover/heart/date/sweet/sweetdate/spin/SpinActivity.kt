/*
 * Hosts the spin screen by inflating its layout and placing a new SpinFragmentNew into the
 * container.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.video.omeet.live.meet.R

class SpinActivity : BaseActivity() {

    public var spinFragment: SpinFragmentNew? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b7)
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, so spinFragment stays null.
        if (savedInstanceState == null) {
            spinFragment = SpinFragmentNew.newInstance()
            spinFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .commitNow()
            }
        }
    }
}
