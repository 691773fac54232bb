/*
 * Hosts the email login screen. onCreate sets the activity_email_login layout, makes the status
 * bar transparent around the back button, and goes full screen. initView then makes a single tap
 * on the back button finish the activity.
 */
package lover.heart.date.sweet.sweetdate.login

import android.os.Bundle
import android.widget.ImageView
import com.example.config.ViewClickUtils
import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

class EmailLoginActivity : BaseActivity() {
    private fun initView() {
        val backView = findViewById<ImageView>(R.id.email_login_back)
        backView?.let {
            ViewClickUtils.onSingleClick(it) {
                finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.video.omeet.live.meet.R.layout.activity_email_login)
        StatusBarHelper.setTransparent(this, findViewById(R.id.email_login_back))
        StatusBarHelper.setFullScreen(this)
        initView()
    }
}
