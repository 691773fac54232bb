/*
 * Hosts a FreeOrDiscountFragment in the R.layout.a3 container, passing it the type, id and
 * previous-page name taken from the launching intent, then makes the status bar transparent.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import android.os.Bundle

import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity
import com.video.omeet.live.meet.R

class FreeOrDiscountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a3)
        // If an extra is missing, the two strings fall back to empty and the id to -1, so the
        // fragment always gets non-null arguments.
        val type: String = intent.getStringExtra("PARAMS_TYPE") ?: ""
        val id: Int = intent.getIntExtra("PARAMS_ID", -1)
        val pName: String = intent.getStringExtra("PREVIOUS_PAGE") ?: ""
        // commitNow attaches the fragment synchronously, so it is already in place before
        // StatusBarHelper.setTransparent(this) runs below.
        supportFragmentManager.beginTransaction()
            .replace(R.id.f3, FreeOrDiscountFragment.newInstance(type, id, pName))
            .commitNow()
        StatusBarHelper.setTransparent(this)
    }
}
