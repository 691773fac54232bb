/*
 * Hosts a RecommendMultLiveFragment built with newInstance(true), placing it in the container
 * straight after the layout is set. A click on the back image closes the screen.
 */
package lover.heart.date.sweet.sweetdate.party

import android.os.Bundle
import android.widget.ImageView
import com.example.config.ViewClickUtils
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

class PartyActivity: BaseActivity() {

    var recommendMultLiveFragment: RecommendMultLiveFragment? = null

    override fun isDarkStatusBarModel(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.video.omeet.live.meet.R.layout.aw)


        // commitNow runs the replace before onCreate returns, so the fragment is attached at once.
        // Using replace means a recreated activity still ends up with one fragment in the
        // container.
        recommendMultLiveFragment = RecommendMultLiveFragment.newInstance(true);
        recommendMultLiveFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it)
                .commitNow()
        }

        val back = findViewById<ImageView>(R.id.back)
        back?.let {
            ViewClickUtils.click(it) {
                finish()
            }
        }
    }
}
