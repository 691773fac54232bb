/*
 * Fixed 350 by 300 dp dialog. Its only button calls ActivityViewManager.exitApp, so the user has
 * no way out of it from within its layout except leaving the app.
 */
package lover.heart.date.sweet.sweetdate.login

import android.os.Bundle
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseDialogFragment
import lover.heart.date.sweet.sweetdate.R

class ReStartDialog : BaseDialogFragment() {


    override fun getLayoutResId(): Int {
        return com.video.omeet.live.meet.R.layout.er
    }

    override fun initView() {
        // The confirm handler is throttled, so repeated taps do not call exitApp more than once in
        // quick succession.
        requireView().findViewById<TextView>(R.id.btn_confirm)?.let { textView ->
            ViewClickUtils.setThrottledClick(textView) {
                ActivityViewManager.exitApp()
            }
        }
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.dp2px(300f)
    }

    override fun getDialogWidth(): Int {
        return DensityUtils.dp2px(350f)
    }

    /**
     * The dialog takes no arguments.
     */
    override fun getIntentData(bundle: Bundle) {

    }

    override fun setOnKeyEnable(): Boolean {
        return false
    }
}
