/*
 * Click action that copies the device ID to the clipboard using the application context and then
 * shows a confirmation toast. The clicked LinearLayout itself is never read.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.widget.LinearLayout
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.SystemUtil
import com.example.config.ToastUtils

internal object CopyUdidAction : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        SystemUtil.copyToClipboard(
            DeviceIdentity.getDeviceId(),
            ActivityViewManager.getAppContext()
        )
        ToastUtils.show("Udid has been copied to the clipboard！")
    }
}
