/*
 * Two-button dialog, 320 by 400 dp. Cancel finishes the host activity. Submit posts the
 * "NAVIGATE_TO_LOGIN_INFO" tag on RxBus with an empty payload and dismisses the dialog, so
 * whatever subscribes to that tag decides what happens next.
 */
package lover.heart.date.sweet.sweetdate.login

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.DensityUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseDialogFragment
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.R

class LoginSkipDialog : BaseDialogFragment() {


    /**
     * newInstance and create both return a fresh dialog with no arguments, which is why
     * getIntentData has nothing to read.
     */
    companion object{
        @JvmStatic
        fun newInstance() = create()

        fun create() : LoginSkipDialog {
            return LoginSkipDialog()
        }
    }


    override fun getLayoutResId(): Int {
        return com.video.omeet.live.meet.R.layout.ek
    }

    override fun initView() {

        requireView().findViewById<AppCompatTextView>(R.id.tv_cancel)?.let { textView ->
            ViewClickUtils.setThrottledClick(textView) {
               // Cancel closes the whole host activity, not just the dialog.
               activity?.finish()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_submit)?.let { textView ->
            ViewClickUtils.setThrottledClick(textView) {
                // The event is posted before dismiss, while the dialog is still attached.
                RxBus.get().post("NAVIGATE_TO_LOGIN_INFO", "")
                dismiss()
            }
        }
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.dp2px(400f)
    }

    override fun getDialogWidth(): Int {
        return DensityUtils.dp2px(320f)
    }

    override fun getIntentData(bundle: Bundle) {

    }

    override fun setOnKeyEnable(): Boolean {
        return false
    }
}
