/*
 * Runs the email login form. Two TextWatchers check the account and password as the user types,
 * set isAccount and isPassword, and show or hide the matching hint. Each watcher calls
 * buttonStatus only when the other field is already valid, and buttonStatus sets isLoginBtn and
 * the button background. The eye icon switches the password between masked and plain text, and the
 * sign-up link navigates to registration. Login does nothing until isLoginBtn is true. Then it
 * sends both fields through ApiManager, and on code 0 it stores the login state, announces success
 * on RxBus and finishes the host activity.
 */
package lover.heart.date.sweet.sweetdate.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import analytics.EventReporter
import api.ApiManager
import app.constants.LoginIds
import app.constants.PrefKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.PreferenceStore
import com.example.config.TextHelper
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseLoginFragment
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R

class EmailLoginFragment : BaseLoginFragment() {

    //邮箱是否正确
    var isAccount = false

    //密码是否正确
    var isPassword = false

    //登录按钮是否可点击
    var isLoginBtn = false

    //密码是否隐藏
    var isHint = true

    /**
     * Every view is found through requireView(), which throws if the fragment has no view yet. The
     * lookups use safe calls, so a view missing from the layout is skipped.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.email_sign_up)?.let {
            ViewClickUtils.onSingleClick(it) {
                Navigation.findNavController(it)
                    .navigate(com.video.omeet.live.meet.R.id.email_go_reg)
            }
        }
        requireView().findViewById<EditText>(R.id.et_account_email)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A space is removed by splitting on " " and joining the pieces. For example,
                // typing a space at index 1 of "a" gives "a " with start 1; the field is rewritten
                // to "a" and the cursor goes back to index 1. setText fires this watcher again on
                // the text without spaces, and that second pass does the validation, so the early
                // return skips checking the spaced text.
                if (s.toString().contains(" ")) { //输入账号时，不能有空格

                    val strings = s?.toString()?.split(" ")
                    val buffer = StringBuffer()
                    for (i in 0 until (strings?.size ?: 0)) {
                        buffer.append(strings?.get(i))
                    }
                    requireView().findViewById<EditText>(R.id.et_account_email)
                        ?.setText(buffer.toString())
                    requireView().findViewById<EditText>(R.id.et_account_email)
                        ?.setSelection(start)
                    return

                }

                // Validity comes from TextHelper.isValidEmail. When the email turns invalid while
                // the password is valid, buttonStatus still runs, so the button is switched back
                // to disabled.
                isAccount = TextHelper.isValidEmail(s.toString())
                if (isAccount) { //账号正确
                    requireView().findViewById<TextView>(R.id.account_email_hint)
                        ?.setVisibility(View.INVISIBLE)
                } else { //账号不正确
                    requireView().findViewById<TextView>(R.id.account_email_hint)
                        ?.setVisibility(View.VISIBLE)
                }
                if (isPassword) { //之前密码已经正确了，那直接触发是否能登录的判断
                    buttonStatus()
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        requireView().findViewById<EditText>(R.id.et_password_email)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "12345" leaves isPassword false and shows the hint, and "123456"
                // sets it true and hides the hint. Checking only when the account is valid keeps
                // isLoginBtn in step with both flags.
                if (s.isNullOrEmpty()) { //密码为空
                    isPassword = false
                } else if (s.length >= 6) { //密码不为空，且长度不小于6
                    isPassword = true
                } else {
                    isPassword = false
                }
                if (isPassword) { //密码正确
                    requireView().findViewById<TextView>(R.id.password_email_hint)
                        ?.setVisibility(View.INVISIBLE)
                } else { //密码错误，提示密码规格
                    requireView().findViewById<TextView>(R.id.password_email_hint)
                        ?.setVisibility(View.VISIBLE)
                }

                if (isAccount) { //之前账号已经正确，那直接触发是否能登录的判断
                    buttonStatus()
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The field starts masked, which matches the initial isHint = true.
        requireView().findViewById<EditText>(R.id.et_password_email)?.transformationMethod =
            PasswordTransformationMethod.getInstance()  //设置密码明文隐藏

        requireView().findViewById<ImageView>(R.id.password_hints)?.let {
            ViewClickUtils.onSingleClick(it) {

                // isHint true means the password is masked now, so this tap reveals it and shows
                // the visible icon. The else branch masks it again. Changing the transformation
                // method moves the cursor, which is why it is set back to the end afterwards.
                if (isHint) {
                    requireView().findViewById<EditText>(R.id.et_password_email)
                        ?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()     //设置密码明文可见
                    isHint = false
                    requireView().findViewById<EditText>(R.id.et_password_email)
                        ?.setSelection(requireView().findViewById<EditText>(R.id.et_password_email).getText().toString().length) //强制把光标放倒最后位置
                    requireView().findViewById<ImageView>(R.id.password_hints)
                        .setImageResource(com.video.omeet.live.meet.R.drawable.ic_password_visible)

                } else {
                    requireView().findViewById<EditText>(R.id.et_password_email)
                        ?.transformationMethod =
                        PasswordTransformationMethod.getInstance()     //设置密码明文隐藏
                    isHint = true
                    requireView().findViewById<EditText>(R.id.et_password_email)
                        ?.setSelection(requireView().findViewById<EditText>(R.id.et_password_email).getText().toString().length) //强制把光标放倒最后位置
                    requireView().findViewById<ImageView>(R.id.password_hints)
                        .setImageResource(com.video.omeet.live.meet.R.drawable.ic_password_hidden)
                }
            }
        }


        requireView().findViewById<TextView>(R.id.login_email)?.let {
            ViewClickUtils.onSingleClick(it) {
                // A tap while the form is invalid is ignored and sends no request.
                if (!isLoginBtn) {
                    return@onSingleClick
                }
                // The request runs on the io scheduler and the result is handled on the main
                // thread, because it shows toasts and finishes the activity. A failed request shows
                // a toast.
                ApiManager.getApi().setLogin(
                    requireView().findViewById<EditText>(R.id.et_account_email)?.getText()
                        .toString(),
                    requireView().findViewById<EditText>(R.id.et_password_email)?.getText()
                        .toString()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response?.code == 0) {
                            // The success steps run in this order. liveReady is set, the device id
                            // is updated through setUdid, and the login is reported to analytics.
                            // The login id is then saved to preferences and to
                            // CommonConfig.userName, "LOG_IN_SUCCESS" is posted on RxBus, and the
                            // host activity is finished.
                            ToastUtils.show("Login success")
                            CommonConfig.getInstance().liveReady = true
                            setUdid(response.data?.udid)
                            FirebaseAnalyticsTracker.logLogin(LoginIds.getLoginId())
                            EventReporter.getInstance().onLogin()
                            PreferenceStore.getInstance().putString(
                                PrefKeys.ConfigKeyHolder.loginIdKey,
                                LoginIds.getLoginId()
                            )
                            CommonConfig.getInstance().userName = LoginIds.getLoginId()
                            RxBus.get().post("LOG_IN_SUCCESS", "")
                            activity?.finish()
                        } else {
                            // Any code other than 0 shows the server's msg text as a toast.
                            ToastUtils.show(response.msg.toString())
                        }
                    }, { ToastUtils.show("Login failed") })
            }
        }
    }

    /**
     * The device id is replaced only when the server sends a non-null udid that differs from the
     * current DeviceIdentity.deviceId. A repeat login with the same id leaves it untouched.
     */
    fun setUdid(udid: String?) {
        if (udid != null && udid != DeviceIdentity.deviceId) {
            DeviceIdentity.updateDeviceId(udid)
        }
    }

    override fun getLayoutResId(): Int = com.video.omeet.live.meet.R.layout.fragment_email_login

    //是否可登录的判断
    private fun buttonStatus() {
        // Both flags true gives the enabled background and isLoginBtn = true. Any other
        // combination gives the disabled background and false. The login click handler reads
        // isLoginBtn to decide whether to send the request.
        isLoginBtn = if (isPassword && isAccount) { //密码正确，账号正确，登录按钮状态为可点击
            requireView().findViewById<TextView>(R.id.login_email)
                ?.setBackgroundResource(com.video.omeet.live.meet.R.drawable.bg_login_button_enabled)
            true
        } else { //登录按钮状态为不可点击
            requireView().findViewById<TextView>(R.id.login_email)
                ?.setBackgroundResource(com.video.omeet.live.meet.R.drawable.bg_login_button_disabled)
            false
        }

    }
}
