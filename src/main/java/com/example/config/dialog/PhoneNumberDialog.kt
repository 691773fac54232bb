/*
 * Asks the user for a phone number in a dialog, prefilled from the passed phone or the dial code
 * of the configured country, and submits it through ApiManager.addPhone. initView wires cancel and
 * submit, shows an optional message, and sets up the input as a digits-only field with area-code
 * suggestions. A text watcher keeps a leading "+" in the field. Submit requires more than 9
 * characters and a passing PhoneNumberValidator check before the number is sent and the dialog
 * closes; dismissing always hides the keyboard.
 */
package com.example.config.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import api.ApiManager
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.KeyboardUtils
import com.example.config.PhoneNumberValidator
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import java.util.Locale
import java.util.TreeSet

class PhoneNumberDialog : BaseDialogFragment() {

    companion object {
        const val PARAM_MESSAGE = "PARAM_MESSAGE"
        const val PARAM_PHONE = "PARAM_PHONE"

        @JvmStatic
        fun newInstance(message: String?,phone: String?): PhoneNumberDialog {
            return PhoneNumberDialog().apply {
                arguments = Bundle().apply {
                    putString(PARAM_MESSAGE, message)
                    putString(PARAM_PHONE, phone)
                }
            }
        }
    }

    /**
     * Both fields are filled by getIntentData from the PARAM_MESSAGE and PARAM_PHONE arguments,
     * and initView reads them.
     */
    var message: String? = null
    var whatsApp: String? = null
    override fun getLayoutResId(): Int {
        return R.layout.whatsapp_input_pop_layout
    }

    override fun getIntentData(arguments: Bundle) {
        arguments?.let {
            message = it.getString(PARAM_MESSAGE)
            whatsApp = it.getString(PARAM_PHONE)
        }
    }

    override fun initView() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_cancel)?.clickWithTrigger(){
            dismiss()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_submit)?.clickWithTrigger(){
            // The trimmed text includes the "+" the watcher keeps in front, so the length test
            // counts it.
            val et_whatsapp_account =
                requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.text.toString()
                    .trim()
            // More than 9 characters is required; for example, "+123456789" (10 characters) goes
            // on to validation, while "+12345678" (9) only shows the inline error and keeps the
            // dialog open.
            if (et_whatsapp_account.length >9){
                // The number is checked against the configured country code; on failure a toast is
                // shown and the dialog stays open, leaving the inline error as it was.
                if (!PhoneNumberValidator.isValidPhoneNumber(et_whatsapp_account, CommonConfig.getInstance().getOfficialUdid())) {
                    ToastUtils.show("The phone number format is incorrect, please check and enter")
                    return@clickWithTrigger
                }
                requireView().findViewById<TextView>(R.id.phone_error)?.visibility = View.GONE
                ApiManager.addPhone(et_whatsapp_account)
                dismiss()
            }else{
                requireView().findViewById<TextView>(R.id.phone_error)?.visibility = View.VISIBLE
            }
            
        }

        // A null or blank message leaves the layout's own text in place.
        if (!message.isNullOrBlank()){
            requireView().findViewById<TextView>(R.id.tv_content)?.text = message
        }

        // Upper-cased so the lookup in getDialCodeMap below matches the map's keys.
        val country = CommonConfig.getInstance().getOfficialUdid().uppercase(Locale.getDefault())
        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.keyListener = DigitsKeyListener.getInstance("1234567890")
        // The TreeSet removes duplicate area entries and sorts them in natural order before they
        // become the suggestion list.
        val adapter = ArrayAdapter(
            ActivityViewManager.appContext, R.layout.item_whatsapp_country_code,
            ArrayList(TreeSet(CommonConfig.getInstance().getAreaList()))
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setAdapter(
            adapter
        )


        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)
            ?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Replacing the text here fires this watcher again, but the new text contains "+",
                // so the second pass changes nothing. For example, clearing the field gives "+"
                // with the cursor after it, and pasting "447700" gives "+447700" with the cursor
                // at index 1. A "+" anywhere in the text, not just first, counts as present.
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isBlank()) {
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setText("+")
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setSelection(1)
                    } else if (!s?.contains("+")!!) {
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setText("+$s")
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setSelection(1)
                    }
                }

            })
        // This runs after the watcher is attached, so a prefilled value without "+" is prefixed
        // too. A non-empty passed phone takes priority over the country's dial code, and the
        // cursor is moved to the end.
        if (CommonConfig.getInstance().getDialCodeMap().containsKey(country)) {
            if (whatsApp?.isNotEmpty() == true) {
                requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setText(whatsApp)
            }else{
                requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setText(
                    CommonConfig.getInstance().getDialCodeMap()[country]
                )
            }
            requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setSelection(requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account).text.length)
        } else {
            // An unknown country starts the field at a bare "+" with the cursor after it.
            requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setText("+")
            requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)?.setSelection(1)
        }

        // Send, Done or an Enter key-down hides the keyboard; returning false leaves the event
        // unconsumed, so the default editor handling still runs.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account)
            .setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action
                ) {
                    KeyboardUtils.hideKeyboard(requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account))
                }
                false
            }
    }


    override fun getDialogAlpha(): Float {
        return 0.8f
    }

    /**
     * The keyboard is hidden after the base dismissal, whether the dialog closed by cancel, submit
     * or outside the buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KeyboardUtils.hideKeyboard(requireView().findViewById<AutoCompleteTextView>(R.id.et_whatsapp_account))
    }
}
