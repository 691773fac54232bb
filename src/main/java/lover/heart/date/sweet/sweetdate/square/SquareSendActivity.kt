/*
 * Hosts a SquareSendFragment for publishing a square post, passing the launching intent's extras
 * to it as its arguments.
 */
package lover.heart.date.sweet.sweetdate.square

import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.video.omeet.live.meet.R

/**
 * @desc 发布广场动态
 */
class SquareSendActivity : BasePayActivity() {
    var squareSendFragment: SquareSendFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d7)
        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // squareSendFragment stays null.
        if (savedInstanceState == null) {
            squareSendFragment = SquareSendFragment.newInstance(intent.extras)
            if (squareSendFragment != null)
                supportFragmentManager.beginTransaction()
                    .replace(androidx.navigation.ui.R.id.container, squareSendFragment!!)
                    .commitNow()
        }
    }
}
