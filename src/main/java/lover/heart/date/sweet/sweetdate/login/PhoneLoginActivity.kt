/*
 * Shows the phone login layout. The activity itself only sets up the status bar and the back
 * button, and closes on a back tap.
 */
package lover.heart.date.sweet.sweetdate.login

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

class PhoneLoginActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.video.omeet.live.meet.R.layout.`as`)

        val phoneLoginBack = findViewById<ImageView>(R.id.phone_login_back)

        // The back icon view is passed to setTransparent. A white status bar colour and the light
        // status bar style are then applied.
        StatusBarHelper.setTransparent(this, phoneLoginBack)
        StatusBarHelper.setStatusBarColor(
            this, Color.WHITE,
            0)
        StatusBarHelper.setLightStatusBar(this)


        // Called after setContentView, because initView looks up views in that layout.
        initView()

    }

    private fun initView() {
        findViewById<ImageView>(R.id.phone_login_back)?.let { imageView ->
            ViewClickUtils.setThrottledClick(imageView) {
                finish()
            }
        }
    }
}
