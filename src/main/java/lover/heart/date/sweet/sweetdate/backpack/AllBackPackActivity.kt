/*
 * Hosts a single AllBackPackFragment, passing it the two string extras from the launching intent;
 * a missing extra becomes an empty string.
 */
package lover.heart.date.sweet.sweetdate.backpack

import android.os.Bundle
import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity
import com.video.omeet.live.meet.R

class AllBackPackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_back_pack)
        val type = intent.getStringExtra(AllBackPackFragment.ACTIVITYTYPE) ?: ""
        val frType = intent.getStringExtra(AllBackPackFragment.FRAGMENTTYPE) ?: ""
        val transaction = supportFragmentManager.beginTransaction()
        // commitNow runs the replace right away, so the fragment is attached before the status bar
        // is made transparent.
        transaction.replace(
            R.id.all_back_pack_container
            , AllBackPackFragment.newInstance(type, frType)
        ).commitNow()
        StatusBarHelper.setTransparent(this)
    }
}
