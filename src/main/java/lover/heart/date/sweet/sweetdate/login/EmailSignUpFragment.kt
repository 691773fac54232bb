/*
 * Runs an email sign-up screen. Three text watchers turn the email, password and code fields into
 * flags, and buttonStatus enables Next only once all three hold. The send-code button asks the
 * server for a code, then counts down before another request is allowed, while a per-day quota
 * kept in PreferenceStore caps how many codes can be sent. Next verifies the code, and only on
 * success initRegister creates the account, records the returned udid, stores the login type,
 * posts LOG_IN_SUCCESS on RxBus and finishes the activity.
 */
package lover.heart.date.sweet.sweetdate.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsManager
import api.ApiManager
import app.constants.AuthActions
import app.constants.LoginIds
import app.constants.PrefKeys
import com.example.config.ToastUtils
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.PreferenceStore
import com.example.config.TextHelper
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseLoginFragment
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.LoginModel
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import lover.heart.date.sweet.sweetdate.R
import com.video.omeet.live.meet.R as MeetR

class EmailSignUpFragment : BaseLoginFragment() {
    /**
     * Validation flags written by the text watchers; each watcher calls buttonStatus only when the
     * other two flags are already true.
     */
    var isAccount = false
    var isPassword = false
    var isCode = false
    /**
     * Set only by buttonStatus; the Next click handler does nothing while it is false.
     */
    var isLogUpBtn = false
    /**
     * Replaced on each successful send and cancelled in onDestroy, so ticks stop updating the view
     * once the fragment is gone.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Holds the latest send-code subscription so onDestroyView can dispose it.
     */
    private var sendCodeDisposable: Disposable? = null
    /**
     * Full countdown length in seconds; the countdown is reset to this value when a countdown ends
     * with quota left.
     */
    var sendCodeTime = 60
    /**
     * Seconds shown on the button, decremented once per tick.
     */
    var sendCodeCountDownTime = 60
    /**
     * Daily quota of code requests; it is also the default when no count is stored, so with
     * nothing saved 5 requests are allowed.
     */
    var CODE_NUMBER: Int = 5

    override fun initView() {
        // On the day of the last request an exhausted quota keeps the send button disabled; a new day resets the quota
        if (TimeFormatter.isSameDay(
                PreferenceStore.getDefault().getLong(PrefKeys.sendCodeTimeKey(), 0),
                System.currentTimeMillis(),
                TimeZone.getDefault()
            )
        ) {
            // CODE_NUMBER is the default here, so a missing count reads as a full quota rather
            // than an exhausted one.
            if (PreferenceStore.getDefault().getInt(PrefKeys.sendCodeCountKey(), CODE_NUMBER) <= 0) {
                requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6l)
                requireView().findViewById<Button?>(R.id.send_code)?.setClickable(false)
            }
        } else {
            // On a different day, or with no stored time (read as 0), the count is refilled; the
            // timestamp itself is only rewritten on the next successful send.
            PreferenceStore.getDefault().putInt(PrefKeys.sendCodeCountKey(), CODE_NUMBER)
        }
        requireView().findViewById<EditText?>(R.id.account_email_up)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(" ")) {
                    val params = s?.toString()?.split(" ")
                    val buffer = StringBuffer()
                    for (i in params!!.indices) {
                        buffer.append(params[i])
                    }
                    requireView().findViewById<EditText?>(R.id.account_email_up)?.setText(buffer.toString())
                    // Puts the cursor at the start offset of the edit that added the space.
                    requireView().findViewById<EditText?>(R.id.account_email_up)?.setSelection(start)
                } else {
                    isAccount = TextHelper.isValidEmail(s.toString())
                    if (isAccount) {
                        requireView().findViewById<TextView?>(R.id.account_email_hint)?.setVisibility(View.INVISIBLE)
                    } else {
                        requireView().findViewById<TextView?>(R.id.account_email_hint)?.setVisibility(View.VISIBLE)
                    }
                    // If either other flag is false, Next is already disabled, since buttonStatus
                    // only enables it with all three true.
                    if (isPassword && isCode) {
                        buttonStatus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        requireView().findViewById<EditText?>(R.id.password_email_up)
            ?.setTransformationMethod(PasswordTransformationMethod.getInstance())
        // isHint true means the password is masked; each tap swaps the transformation, flips
        // isHint and the icon, and puts the cursor back at the end of the text.
        requireView().findViewById<ImageView?>(R.id.password_hint)?.let { hintView ->
            ViewClickUtils.singleClick(hintView, action = {
                if (isHint) {
                    requireView().findViewById<EditText?>(R.id.password_email_up)
                        ?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    isHint = false
                    requireView().findViewById<EditText?>(R.id.password_email_up)?.setSelection(
                        requireView().findViewById<EditText?>(R.id.password_email_up)?.getText().toString().length
                    )
                    requireView().findViewById<ImageView>(R.id.password_hint).setImageResource(MeetR.drawable.rr)
                } else {
                    requireView().findViewById<EditText?>(R.id.password_email_up)
                        ?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    isHint = true
                    requireView().findViewById<EditText?>(R.id.password_email_up)?.setSelection(
                        requireView().findViewById<EditText?>(R.id.password_email_up)?.getText().toString().length
                    )
                    requireView().findViewById<ImageView>(R.id.password_hint).setImageResource(MeetR.drawable.rs)
                }
            })
        }
        requireView().findViewById<EditText?>(R.id.password_email_up)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Parses as (s?.length ?: 0) >= 6, so null counts as length 0; 'abcde' fails and
                // 'abcdef' passes.
                isPassword = s?.length ?: 0 >= 6
                if (isPassword) {
                    requireView().findViewById<TextView?>(R.id.password_email_hint)?.setVisibility(View.INVISIBLE)
                } else {
                    requireView().findViewById<TextView?>(R.id.password_email_hint)?.setVisibility(View.VISIBLE)
                }
                if (isAccount && isCode) {
                    buttonStatus()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        requireView().findViewById<EditText?>(R.id.et_code)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty code counts; its length and characters are not checked here.
                isCode = !(s == null || s.length == 0)
                if (isAccount && isPassword) {
                    buttonStatus()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        requireView().findViewById<Button?>(R.id.send_code)?.let { sendButton ->
            ViewClickUtils.singleClick(sendButton, action = f@{
                // Setting the click listener makes the button clickable again, so an exhausted
                // daily quota is checked here too.
                if (PreferenceStore.getDefault().getInt(PrefKeys.sendCodeCountKey(), CODE_NUMBER) <= 0) return@f
                // The email must be valid before a request, and the button is disabled before the
                // call so repeated taps cannot send again while one is in flight.
                if (!isAccount) {
                    ToastUtils.show("Please enter a valid email")
                    return@f
                }
                requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6l)
                requireView().findViewById<Button?>(R.id.send_code)?.setClickable(false)
                ApiManager.getApi().getRequestCode(
                    requireView().findViewById<EditText?>(R.id.account_email_up)?.getText().toString(),
                    AuthActions.signup
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { commonResponse: CommonResponse? ->
                            if (commonResponse != null && commonResponse.code == 0) {
                                // The quota is decremented only on a server code of 0, e.g. 5
                                // stored becomes 4, and the send time is saved so initView can
                                // tell whether the stored count belongs to today.
                                var number: Int = PreferenceStore.getDefault().getInt(
                                    PrefKeys.sendCodeCountKey(), CODE_NUMBER
                                )
                                number -= 1
                                PreferenceStore.getDefault().putLong(
                                    PrefKeys.sendCodeTimeKey(), System.currentTimeMillis()
                                )
                                PreferenceStore.getDefault().putInt(PrefKeys.sendCodeCountKey(), number)
                                requireView().findViewById<Button?>(R.id.send_code)?.setText("${sendCodeTime}s")
                                // Any earlier timer is cancelled so two countdowns do not
                                // decrement sendCodeCountDownTime together.
                                countDownTimer?.cancel()
                                // 60 s with 1 s ticks; each tick decrements the shared counter
                                // rather than deriving seconds from millisUntilFinished, so the
                                // label is 60 minus the ticks seen so far.
                                countDownTimer = object : CountDownTimer(sendCodeTime * 1000L, 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        sendCodeCountDownTime--
                                        requireView().findViewById<Button?>(R.id.send_code)
                                            ?.setText("${sendCodeCountDownTime}s")
                                    }

                                    override fun onFinish() {
                                        // number is the quota left after this send: at 0 the
                                        // button stays unclickable until a later day's initView
                                        // refills the count; otherwise it is re-enabled and the
                                        // countdown reset.
                                        if (number <= 0) {
                                            requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6l)
                                            requireView().findViewById<Button?>(R.id.send_code)?.setText("Send Code")
                                            requireView().findViewById<Button?>(R.id.send_code)?.setClickable(false)
                                        } else {
                                            requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6k)
                                            requireView().findViewById<Button?>(R.id.send_code)?.setText("Send Code")
                                            sendCodeCountDownTime = sendCodeTime
                                            requireView().findViewById<Button?>(R.id.send_code)?.setClickable(true)
                                        }
                                    }
                                }
                                countDownTimer?.start()
                            } else {
                                // On a non-zero code the server message is shown and the button
                                // re-enabled, with the quota left unchanged.
                                ToastUtils.show(commonResponse!!.msg.toString())
                                requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6k)
                                requireView().findViewById<Button?>(R.id.send_code)?.setClickable(true)
                            }
                        },
                        Consumer { throwable: Throwable? ->
                            requireView().findViewById<Button?>(R.id.send_code)?.setBackgroundResource(MeetR.drawable.a6k)
                            // Errors re-enable the button as a server refusal does, but with no
                            // toast and no quota change.
                            requireView().findViewById<Button?>(R.id.send_code)?.setClickable(true)
                        }
                    ).also { sendCodeDisposable = it }
            })
        }
        requireView().findViewById<TextView?>(R.id.next)?.let { nextView ->
            ViewClickUtils.singleClick(nextView, action = next@{
                // Next is a no-op until buttonStatus has seen all three fields valid.
                if (!isLogUpBtn) {
                    return@next
                }
                // The code is checked with the server first; the account is created only if
                // verification returns code 0.
                ApiManager.getApi().getVerifyCode(
                    requireView().findViewById<EditText?>(R.id.account_email_up)?.getText().toString(),
                    requireView().findViewById<EditText>(R.id.et_code).getText().toString(),
                    AuthActions.signup
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()
                    )
                    .subscribe(
                        Consumer { commonResponse: CommonResponse? ->
                            if (commonResponse != null && commonResponse.code == 0) {
                                initRegister()
                            } else {
                                ToastUtils.show(commonResponse!!.msg.toString())
                            }
                        },
                        Consumer { throwable: Throwable? -> ToastUtils.show("Network error, please try again") }
                    )
            })
        }
    }

    /**
     * Recomputes Next from all three flags, changing its background and isLogUpBtn together so the
     * look and the click gate stay in step.
     */
    private fun buttonStatus() {
        if (isPassword && isAccount && isCode) {
            requireView().findViewById<TextView?>(R.id.next)?.setBackgroundResource(MeetR.drawable.ae_)
            isLogUpBtn = true
        } else {
            requireView().findViewById<TextView?>(R.id.next)?.setBackgroundResource(MeetR.drawable.a6u)
            isLogUpBtn = false
        }
    }

    /**
     * Starts true to match the masked transformation applied in initView.
     */
    var isHint = true //是否隐藏密码

    /**
     * Registers with the email and password text as it is when verification succeeds, reading both
     * fields at this point.
     */
    private fun initRegister() {
        ApiManager.getApi().setRegister(
            requireView().findViewById<EditText?>(R.id.account_email_up)?.getText().toString(),
            requireView().findViewById<EditText?>(R.id.password_email_up)?.getText().toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { commonResponseT: CommonResponseT<LoginModel>? ->
                    if (commonResponseT!!.code == 0) {
                        FirebaseAnalyticsTracker.logSignUp(LoginIds.emailType())
                        FirebaseAnalyticsTracker.logLogin(LoginIds.emailType())
                        ToastUtils.show("Login success")
                        CommonConfig.getInstance().setLiveReady(true)
                        // Adopts the server-assigned udid as the device id when it differs.
                        setUdid(commonResponseT.data?.udid)
                        AnalyticsManager.getInstance().onLogin()
                        CommonConfig.getInstance().setUserName(LoginIds.emailType())
                        PreferenceStore.getDefault().putString(
                            PrefKeys.Account.loginTypeKey(),
                            LoginIds.emailType()
                        )
                        // Other subscribers learn of the login through this tag before the host
                        // activity closes.
                        RxBus.get().post("LOG_IN_SUCCESS", "")
                        activity?.finish()
                    } else {
                        ToastUtils.show(commonResponseT.msg.toString())
                    }
                },
                Consumer { throwable: Throwable? -> ToastUtils.show("Network error, please try again") }
            )
    }

    override fun onDestroy() {
        // Cancelled here so the timer's view updates stop when the fragment is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Only the send-code request is disposed; the verify and register subscriptions are not
        // kept.
        sendCodeDisposable?.dispose()
        super.onDestroyView()
    }

    fun setUdid(udid: String?) {
        // No-op for null or when the udid already equals the current device id, so updateDeviceId
        // runs only on a change.
        if (udid == null || udid == DeviceIdentity.getDeviceId()) {
            return
        }
        DeviceIdentity.updateDeviceId(udid)
    }

    override fun getLayoutResId(): Int {
        return MeetR.layout.hc
    }
}
