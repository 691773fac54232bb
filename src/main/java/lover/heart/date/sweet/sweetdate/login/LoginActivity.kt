/*
 * Hosts the login screen: it sets the content layout, makes the status bar transparent using the
 * back button view, and finishes itself when that button is tapped.
 */
package lover.heart.date.sweet.sweetdate.login

import android.os.Bundle
import android.widget.ImageView
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import com.video.omeet.live.meet.R as MeetR

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MeetR.layout.n4)
        // Runs after setContentView so the back view can be found.
        StatusBarHelper.setTransparent(this, findViewById<ImageView?>(R.id.login_back))
        initView()
    }

    private fun initView() {
        findViewById<ImageView?>(R.id.login_back)?.let { backView ->
            ViewClickUtils.singleClick(backView, action = { finish() })
        }
    }
}
