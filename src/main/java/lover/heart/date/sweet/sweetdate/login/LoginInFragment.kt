/*
 * Builds a phone-and-password login screen. initView wires a sign-up link that navigates away, and
 * a login button that checks the entered phone and password before calling
 * ApiManager.loginOrRegister with a LoginResultHandler as its success callback. The phone field
 * accepts typed digits only, suggests a sorted area-code list, and is kept starting with "+" by a
 * TextWatcher. Its initial text is the dial code mapped from the uppercased officialUdid, or "+"
 * alone. onDestroy disposes ApiManager.
 */
package lover.heart.date.sweet.sweetdate.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import api.ApiManager
import api.CallbackObserver
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.CommonConfig
import com.example.config.KeyboardUtils
import com.example.config.PhoneNumberValidator
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseLoginFragment
import com.example.config.model.LoginModel
import lover.heart.date.sweet.sweetdate.R
import java.util.ArrayList
import java.util.Locale
import java.util.TreeSet

class LoginInFragment : BaseLoginFragment() {
    override fun initView() {
        // The keyboard is hidden from the et_account field before navigating, so it does not stay
        // open over the next screen.
        requireView().findViewById<TextView>(R.id.sign_up)?.apply {
            clickWithTrigger {
                val controller = Navigation.findNavController(it)
                KeyboardUtils.hideKeyboard(requireView().findViewById(R.id.et_account))
                controller.navigate(com.video.omeet.live.meet.R.id.bl)
            }

        }
        requireView().findViewById<TextView>(R.id.login)?.apply {
            clickWithTrigger {
                // Both values are trimmed. The phone text includes the leading "+" kept by the
                // watcher below, so that sign counts toward the nine-character minimum:
                // "+12345678" passes the length check.
                val phone = requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.text.toString().trim()
                val pwd = requireView().findViewById<EditText>(R.id.et_password)?.text.toString().trim()
                // Checks run in order: both fields filled, phone length, password length, then
                // format. The first check that fails shows its toast and returns without calling
                // the API.
                when {

                    phone.isNotEmpty() && pwd.isNotEmpty() -> {
                        when {

                            phone.length < 9 -> {
                                ToastUtils.show("Phone number needs at least nine digits")
                                return@clickWithTrigger
                            }

                            pwd.length < 6 -> {
                                ToastUtils.show( "Password needs at least six digits")
                                return@clickWithTrigger
                            }

                            !PhoneNumberValidator.isValidPhoneNumber(phone, CommonConfig.instance.officialUdid) -> {
                                ToastUtils.show("The phone number format is incorrect, please check and enter")
                                return@clickWithTrigger
                            }

                            else -> {
                                // Falls back to an empty string when no absHashCode has been
                                // stored.
                                val absHashCode =
                                    (PreferenceStore.instance.getString(
                                        PrefKeys.Keys.absHashCode,
                                        ""
                                    )).toString()
                                ApiManager.loginOrRegister(
                                    phone, pwd, absHashCode, true, CallbackObserver<LoginModel>().apply {
                                        // Only the success path gets a handler here, and it
                                        // receives the phone exactly as entered, including the
                                        // "+".
                                        onSuccess(LoginResultHandler(phone, this@LoginInFragment))
                                    })
                            }
                        }
                    }

                    else -> {
                        ToastUtils.show( "Please fill in the phone and password")
                        return@clickWithTrigger
                    }
                }

            }

        }


        //select country code
        val tempUdid = CommonConfig.instance.officialUdid.uppercase(Locale.getDefault())

        requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.apply {
            keyListener = DigitsKeyListener.getInstance("1234567890")
        }
        // Passing the list through a TreeSet sorts it and drops duplicates before it feeds the
        // adapter.
        val arrayAdapter = ArrayAdapter(
            ActivityViewManager.appContext,
            com.video.omeet.live.meet.R.layout.lz,
            ArrayList(TreeSet(CommonConfig.instance.areaList))
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setAdapter(arrayAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The tip stays visible while the text has four characters or fewer: "+86" shows it,
            // "+8612" hides it.
            override fun afterTextChanged(s: Editable?) {

                s?.let {
                    if (s.length > 4) {
                        requireView().findViewById<TextView>(R.id.phone_number_tips)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.phone_number_tips)?.visibility = View.VISIBLE
                    }
                }
                // Calling setText runs this watcher again. On that second pass the text already
                // starts with "+", so neither branch fires and the watcher does not loop.
                if (s.toString().isBlank()) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
                } else if (!s?.startsWith("+")!!) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+$s")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
                }
            }

        })
        // Prefills the dial code for the uppercased officialUdid and puts the caret at the end, so
        // the user types straight after it.
        if (CommonConfig.instance.dialCodeMap.containsKey(tempUdid)) {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_account)
                ?.setText(CommonConfig.instance.dialCodeMap[tempUdid])
            requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(
                requireView().findViewById<AutoCompleteTextView>(R.id.et_account).text.length
            )
        } else {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+")
            requireView().findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
        }
        // Done, send, or an Enter key-down hides the keyboard.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_account)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    // Hide Keyboard
                    KeyboardUtils.hideKeyboard(requireView().findViewById(R.id.et_account))

                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                false
            }
    }

    override fun getLayoutResId() = com.video.omeet.live.meet.R.layout.gk


    /**
     * ApiManager.dispose is called after the superclass teardown when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ApiManager.dispose()
    }
}
