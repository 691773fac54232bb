/*
 * Handles the login response as a function object. When code is 0 and udid is non-null, it stores
 * the account and udid. It then shows a ReStartDialog if the udid differs from the current device
 * id, or toasts the description and finishes the fragment's activity. Any other code only toasts
 * the description.
 */
package lover.heart.date.sweet.sweetdate.login

import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.model.LoginModel

class LoginResultHandler(private val account: String, private val fragment: LoginInFragment) : (LoginModel) -> Unit {


    override fun invoke(model: LoginModel) {
        if (model.code == 0) {
            model.udid?.let { udid ->
                PreferenceStore.instance.putString(PrefKeys.Keys.account, account)
                PrefKeys.setValue(PrefKeys.EnvFlag.deviceIdKey(), udid)
                // On a mismatch the saved language is cleared before the restart dialog is shown.
                if (udid != DeviceIdentity.deviceId) {
                    PreferenceStore.instance.putString(PrefKeys.Keys.default_language, "")
                    ActivityViewManager.currentAppCompatActivity?.let {
                        val reStartDialog = ReStartDialog()
                        reStartDialog.show(it.supportFragmentManager)
                    }
                } else {
                    ToastUtils.show(model.desc.toString())
                    fragment.activity?.let {
                        it.finish()
                    }
                }
            }

        } else {
            ToastUtils.show(model.desc.toString())
        }
    }
}
