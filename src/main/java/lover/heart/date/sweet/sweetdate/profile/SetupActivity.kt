/*
 * Offers account options: links to the blocked list, account switching, content limits and account
 * deletion, plus two toggles. The SMS toggle's state lives in smsStatus. onCreate first shows the
 * value cached in PreferenceStore (true if absent), then getConfigInfo replaces it with the
 * server's smsNotify. Each change is written back to the same preference key. The
 * sound-and-vibration toggle only flips CommonConfig.instance.isChatEnabled locally.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiManager
import app.constants.OpenCloseStates
import app.constants.PrefKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.deleteaccount.DeleteAccountActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity

/**
 * 设置界面
 */
class SetupActivity : BasePayActivity() {

    val TAG = SetupActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        setContentView(com.video.omeet.live.meet.R.layout.si)

        findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            onBackPressed()
        }

        // Top padding equals the status bar height because the next line makes the status bar
        // transparent. The bar's content therefore starts below it, with 10 dp added at the
        // bottom.
        findViewById<ConstraintLayout>(R.id.bar)?.setPadding(
            0, StatusBarHelper.getStatusBarHeight(this), 0, DensityUtils.dp2px(10f)
        )
        StatusBarHelper.setTransparent(this)
        findViewById<LinearLayout>(R.id.blocked_list_ll)?.clickWithTrigger {
            startActivity(Intent(this@SetupActivity, BlockedListActivity::class.java))
        }
        findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            onBackPressed()
        }
        // The switch-account row shows only while CommonConfig reports isRecording. Its click
        // handler is attached either way.
        if(CommonConfig.instance.isRecording){
            findViewById<LinearLayout>(R.id.switch_account_ll)?.visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.switch_account_ll)?.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.switch_account_ll)?.clickWithTrigger {
            val intent = Intent(this@SetupActivity, SelectLoginActivity::class.java)
            startActivity(intent)
        }
        /**
         * Sms状态开关
         */
        smsStatus = PreferenceStore.instances.getBoolean(PrefKeys.PreferenceKeyNames.smsStatusKey(), true)
        // Shows the cached value at once, before getConfigInfo's reply can overwrite it.
        updateSmsStatus()
        getConfigInfo()
        findViewById<ImageView>(R.id.sms_status_iv)?.clickWithTrigger { v ->
            if (smsStatus) {
                PopuWindowsHint.showHint(
                    this@SetupActivity,
                    this@SetupActivity.resources.getString(com.video.omeet.live.meet.R.string.a8h),
                    {}, {
                        ApiManager.getApi().setSms(OpenCloseStates.close)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                smsStatus = false
                                updateSmsStatus()
                                PreferenceStore.instances.putBoolean2(
                                    PrefKeys.PreferenceKeyNames.smsStatusKey(),
                                    smsStatus
                                )
                            }, {})
                    },
                    confirmText = resources.getString(com.video.omeet.live.meet.R.string.jz)
                )
                    .showAt(v)
            } else {
                // Turning SMS on needs no confirmation. As above, the state changes only after the
                // request succeeds.
                ApiManager.getApi().setSms(OpenCloseStates.open)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        smsStatus = true
                        updateSmsStatus()
                        PreferenceStore.instances.putBoolean2(PrefKeys.PreferenceKeyNames.smsStatusKey(), smsStatus)
                    }, {})
            }
        }

        /**
         * 消息提示音和振动开关
         */
        updateMessagePlaySoundVibrateStatus()
        findViewById<ImageView>(R.id.sound_vibrate_iv)?.clickWithTrigger {
            // This makes no request: it inverts the shared CommonConfig flag and redraws the icon
            // from it.
            CommonConfig.instance.isChatEnabled = !CommonConfig.instance.isChatEnabled
            updateMessagePlaySoundVibrateStatus()
        }

        // Only an explicit true shows the entry. A null configData or a false or null flag hides
        // it.
        if (CommonConfig.instance.configData?.showContentPolicyEnter == true) {
            findViewById<LinearLayout>(R.id.ll_sensitive_content)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_sensitive_content)?.visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_sensitive_content)?.clickWithTrigger {
            startActivity(Intent(this@SetupActivity, LimitSettingActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.delete_account_ll)?.clickWithTrigger {
            startActivity(Intent(this@SetupActivity, DeleteAccountActivity::class.java))
        }

    }

    /**
     * Takes the server's smsNotify as the SMS state, refreshing the icon and the cache. A null
     * response is skipped and errors are swallowed, leaving the cached value on screen.
     */
    private fun getConfigInfo() {
        ApiManager.getApi().getConfigInfo()
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    smsStatus = it.smsNotify
                    updateSmsStatus()
                    PreferenceStore.instances.putBoolean2(PrefKeys.PreferenceKeyNames.smsStatusKey(), smsStatus)
                }
            }, {})
    }

    /**
     * Starts true, but onCreate replaces it from the preference before any view reads it.
     */
    var smsStatus = true

    private fun updateMessagePlaySoundVibrateStatus() {
        if (CommonConfig.instance.isChatEnabled) {
            findViewById<ImageView>(R.id.sound_vibrate_iv)?.setImageResource(com.video.omeet.live.meet.R.drawable.zz)
        } else {
            findViewById<ImageView>(R.id.sound_vibrate_iv)?.setImageResource(com.video.omeet.live.meet.R.drawable.zv)
        }
    }

    /**
     * Uses the same two drawables as the sound toggle: true picks the first, false the second.
     */
    fun updateSmsStatus() {
        if (smsStatus) {
            findViewById<ImageView>(R.id.sms_status_iv)?.setImageResource(com.video.omeet.live.meet.R.drawable.zz)
        } else {
            findViewById<ImageView>(R.id.sms_status_iv)?.setImageResource(com.video.omeet.live.meet.R.drawable.zv)
        }
    }

    override fun isDarkStatusBarModel(): Boolean {
        return true
    }
}
