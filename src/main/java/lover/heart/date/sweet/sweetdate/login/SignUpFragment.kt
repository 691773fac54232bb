/*
 * Registers an account from a phone number and password, and steers how the phone field is typed
 * and prefilled. The next button validates the three fields and checks the number against the
 * country from CommonConfig. It then calls ApiManager.loginOrRegister, and on code 0 stores the
 * phone and shows LoginSkipDialog. The phone field takes digits only, suggests entries from the
 * area list, keeps a leading "+" through its TextWatcher, and starts out holding the current
 * country's dial code. Moving to the next screen waits for an RxBus event tagged
 * NAVIGATE_TO_LOGIN_INFO.
 */
package lover.heart.date.sweet.sweetdate.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import api.ApiManager
import api.CallbackObserver
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.KeyboardUtils
import com.example.config.PhoneNumberValidator
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.base.fragment.BaseLoginFragment
import com.example.config.model.LoginModel
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.PrefKeys.ConfigKeyHolder
import lover.heart.date.sweet.sweetdate.R
import java.util.ArrayList
import java.util.TreeSet

class SignUpFragment : BaseLoginFragment() {

	override fun getLayoutResId(): Int = com.video.omeet.live.meet.R.layout.hb

	override fun initView() {



		// Checks run in a fixed order: all fields non-empty, then both passwords at least 6
		// characters, then equal, then phone format. The first failure shows its own toast and
		// stops, so "12345"/"12345" fails on length before the match is checked.
		view?.findViewById<TextView>(R.id.next)?.clickWithTrigger { nextView ->
			val phone =  view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.text.toString().trim()
			val password = view?.findViewById<EditText>(R.id.et_password)?.text.toString().trim()
			val confirmPassword = view?.findViewById<EditText>(R.id.et_confirm_password)?.text.toString().trim()

			if (phone.isNotEmpty() &&password.isNotEmpty() &&confirmPassword.isNotEmpty()) {
				if (password.length >= 6 && confirmPassword.length >= 6) {
					if (password != confirmPassword) {
						ToastUtils.show("The two passwords entered are inconsistent")
						return@clickWithTrigger
					}

					// The country passed here is the same getOfficialUdid value that is uppercased
					// below to pick the prefilled dial code.
					if (PhoneNumberValidator.isValidPhoneNumber(phone, CommonConfig.instance.getOfficialUdid())) {
						val email = phone
						val pwd = password
						// The phone number goes in as the email argument, and this value is read
						// under getPhoneKey, falling back to "" when nothing is stored.
						val fcm = PreferenceStore.instances.getString(ConfigKeyHolder.Keys.getPhoneKey(), "").toString()
						val thirdParty = false
						ApiManager.loginOrRegister(email, pwd, fcm, thirdParty, CallbackObserver<LoginModel>().apply {
							// Only a success callback is set; a non-zero code shows the server's
							// desc text instead of continuing.
							onSuccess { model ->
								if (model.code == 0) {
									PreferenceStore.instances.putString(ConfigKeyHolder.Keys.getAccountKey(), phone)
									Navigation.findNavController(nextView)
									ActivityViewManager.getCurrentAppCompatActivity()?.let {
										LoginSkipDialog.newInstance().show(it.supportFragmentManager)
									}
								} else {
									ToastUtils.show(model.desc.toString())
								}
							}
						})

					} else {
						ToastUtils.show("The phone number format is incorrect, please check and enter")
					}
				} else {
					ToastUtils.show("Password needs at least six digits")
				}
			} else {
				ToastUtils.show("Please fill in the phone and password")

			}
		}

		val country = CommonConfig.instance.getOfficialUdid().uppercase()

		// Typed input is limited to the digits 0-9; the "+" comes from the watcher and prefill,
		// not from the keyboard.
		view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.keyListener = DigitsKeyListener.getInstance("1234567890")

		// The TreeSet sorts the area list and drops duplicate entries before the adapter receives
		// them.
		val autoTextViewAdapter = ArrayAdapter(
			ActivityViewManager.getAppContext(),
			com.video.omeet.live.meet.R.layout.lz, ArrayList(TreeSet<String?>(CommonConfig.instance.getAreaList()))
		)
		view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setAdapter(autoTextViewAdapter)


		// Show the phone number tips only for short input and keep a leading "+"
		view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.addTextChangedListener(object :
			TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			// Tips show while the text is at most 4 characters: "+86" (3) shows them, "+8613" (5)
			// hides them.
			override fun afterTextChanged(s: Editable?) {
				if (s != null) {
					if (s.length > 4) view?.findViewById<TextView>(R.id.phone_number_tips)?.visibility = View.GONE
					else view?.findViewById<TextView>(R.id.phone_number_tips)?.visibility = View.VISIBLE
				}

				// Blank text becomes "+" with the cursor after it. setText re-enters this watcher,
				// but the new text contains "+", so the recursion stops there.
				if (s.toString().isBlank()) {
					view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+")
					view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
				}else{
					// The check looks for "+" anywhere in the text. For example, "86" becomes
					// "+86" with the cursor at index 1, just after the plus, not at the end.
					if (!s?.contains("+")!!){
						view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+"+s)
						view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
					}
				}

			}
		})

		// 当前国家
		if (CommonConfig.instance.getDialCodeMap().containsKey(country)) {
			// Map keys are uppercased country values. Setting the text fires the watcher, which
			// prepends "+" if the stored dial code lacks one; the cursor then moves to the end.
			view?.findViewById<AutoCompleteTextView>(R.id.et_account)
				?.setText(CommonConfig.instance.getDialCodeMap().get(country))
			view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.text?.length!!)
		}else{
			view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setText("+")
			view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setSelection(1)
		}



		// Action ids 4 and 6 are EditorInfo's SEND and DONE; an Enter key-down also hides the
		// keyboard. Returning false leaves the default editor handling in place.
		view?.findViewById<AutoCompleteTextView>(R.id.et_account)?.setOnEditorActionListener { _, actionId, event ->
			if (actionId == 4 || actionId == 6 ||
				event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) KeyboardUtils.hideKeyboard(requireView().findViewById<AutoCompleteTextView>(R.id.et_account))
			false
		}


	}


	override fun onDestroy() {
		super.onDestroy()
		ApiManager.dispose()
	}



	/**
	 * Runs on the main thread and ignores msg. It navigates only while the next button's view
	 * still exists.
	 */
	@Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("NAVIGATE_TO_LOGIN_INFO")])
	fun navigationToLogininfo(msg:String){
		view?.findViewById<TextView>(R.id.next)?.let {
			Navigation.findNavController(it).navigate(com.video.omeet.live.meet.R.id.bs)
		}
	}


}
