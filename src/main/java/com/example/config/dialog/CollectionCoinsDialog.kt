/*
 * Shows a dialog where the user enters a phone number and a verification code to claim the coin
 * reward described by a CommandModel passed in the fragment arguments. Tapping the get-code button
 * validates the number and calls ApiManager.requestCode; on a zero response code it starts a
 * 60-second countdown that keeps the button disabled. Tapping receive validates both fields and
 * calls ApiManager.getFreeCoins, where response codes 0 and -1 open CollectionResultDialog and
 * close this dialog, and any other code only shows the server message. The phone field is kept
 * prefixed with "+" and prefilled with a dial code from CommonConfig, and the receive button is
 * enabled only while the code field has text.
 */
package com.example.config.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import api.ApiManager
import api.CallbackObserver
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.KeyboardUtils
import com.example.config.PhoneNumberValidator
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.model.CommandModel
import com.example.config.model.CommonResponse
import com.example.config.clickWithTrigger
import kotlinx.android.synthetic.main.collection_coins_layout.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor
import java.util.TreeSet

@StabilityInferred(parameters = 0)
class CollectionCoinsDialog : BaseDialogFragment() {

    /**
     * Filled from the arguments in getIntentData; its data supplies the shown title, description
     * and coin amount, and the coin count passed on to the result dialog.
     */
    var model: CommandModel? = null

    //定义倒计时
    var msgTimer: CountDownTimer? = null

    companion object {
        const val ARG_PARAMS = "ARG_PARAMS"

        //1分钟
        const val MSG_TIME = 60000L

        //1秒
        const val MSG_TIME_INTERVAL = 1000L

        /**
         * Stores the model as a Serializable under ARG_PARAMS, the same key getIntentData reads it
         * back from.
         */
        @JvmStatic
        fun newInstance(model: CommandModel): CollectionCoinsDialog {
            val collectionDialog = CollectionCoinsDialog()
            val bundle = Bundle()
            bundle.putSerializable(ARG_PARAMS, model)
            collectionDialog.arguments = bundle
            return collectionDialog
        }
    }

    override fun setOnKeyEnable(): Boolean {
        return false
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.dialogHeight(ActivityViewManager.appContext)
    }

    override fun getDialogWidth(): Int {
        return DensityUtils.dialogWidth(ActivityViewManager.appContext)
    }

    override fun getIntentData(bundle: Bundle) {
        // The safe cast with as? leaves model null instead of throwing when the argument is
        // missing or of another type.
        model = bundle?.getSerializable(ARG_PARAMS) as? CommandModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.collection_coins_layout
    }

    override fun initView() {
        iv_close?.let {
            it.clickWithTrigger {
                dismiss()
            }
        }
        tv_get_code?.let {
            it.clickWithTrigger {
                // The trimmed text includes the "+" the watcher below keeps in the field, so it
                // counts toward the six-character minimum checked before any network call.
                val phone = et_phone?.text.toString().trim()
                if (phone.length < 6) {
                    ToastUtils.show("Password needs at least six digits")
                    return@clickWithTrigger
                }
                // The number is validated against the configured officialUdid value, the same
                // value used below to pick the prefilled dial code.
                if (PhoneNumberValidator.isValidPhoneNumber(
                        phone, CommonConfig.getInstance().officialUdid
                    )
                ) {
                    ApiManager.requestCode(phone,
                        CallbackObserver<CommonResponse>(compositeDisposable).apply {
                            setCallback {
                                // Only a zero code counts as sent, so the countdown starts only
                                // then and a failed request leaves the button usable.
                                if (it.code == 0) {
                                    ToastUtils
                                        .show("The verification code is sent successfully, please pay attention to check it")
                                    //发送成功 开始倒计时
                                    startCountDown()
                                } else {
                                    ToastUtils.show("${it.msg}")
                                }
                            }
                        })
                } else {
                    ToastUtils
                        .show("The phone number format is incorrect, please check and enter")
                }
            }
        }

        tv_receive?.let {
            it.clickWithTrigger {
                val phone = et_phone?.text.toString().trim()
                val code = et_code?.text.toString().trim()
                if (phone.length < 6) {
                    ToastUtils.show("Password needs at least six digits")
                    return@clickWithTrigger
                }
                if (code.isBlank()) {
                    ToastUtils.show("Verification code must be filled")
                    return@clickWithTrigger
                }
                if (PhoneNumberValidator.isValidPhoneNumber(
                        phone, CommonConfig.getInstance().officialUdid
                    )
                ) {
                    ApiManager.getFreeCoins(
                        phone, code,
                        CallbackObserver<CommonResponse>(compositeDisposable).apply {
                            setCallback {
                                // The result is handled only while a current activity exists,
                                // because its fragment manager hosts the result dialog.
                                ActivityViewManager.currentAppCompatActivity?.let { com ->
                                    when (it.code) {
                                        // Both 0 and -1 end the flow: isSuccess is true only for
                                        // 0, so a -1 opens the result dialog in its failure form
                                        // with the model's coin count, and this dialog is then
                                        // dismissed.
                                        0, -1 -> {
                                            //结果弹窗
                                            CollectionResultDialog.newInstance(
                                                it.code == 0, model?.data?.coins!!
                                            ).show(com.supportFragmentManager)
                                            dismiss()
                                        }

                                        else -> {
                                            ToastUtils.show("${it.msg}")
                                        }
                                    }
                                }
                            }
                        })

                } else {
                    ToastUtils
                        .show("The phone number format is incorrect, please check and enter")
                }
            }
        }

        // Uppercased so it matches the keys of dialCodeMap checked below.
        val countryCode = CommonConfig.getInstance().officialUdid.uppercase()
        //设置输入值
        et_phone?.keyListener = DigitsKeyListener.getInstance("1234567890")
        // Passing areaList through a TreeSet sorts it and drops duplicates before it feeds the
        // phone field's dropdown.
        val adapter = ArrayAdapter<String>(
            ActivityViewManager.appContext,
            R.layout.item_whatsapp_country_code,
            ArrayList(TreeSet(CommonConfig.getInstance().areaList))
        )
        //绑定适配器
        et_phone?.setAdapter(adapter)
        //监听文本变化
        et_phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Keeps a "+" in the field: an emptied field is reset to "+" with the cursor after it,
            // and text without "+" gets one prepended, so "86" becomes "+86". The setText call
            // re-enters this watcher, but the new text already contains "+", so it stops after one
            // pass.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    et_phone?.setText("+")
                    et_phone?.setSelection(1)
                } else {
                    if (!s!!.contains("+")) {
                        et_phone?.setText("+${s}")
                        et_phone?.setSelection(1)
                    }
                }
            }

        })
        // Runs after the watcher is attached, so the prefilled text also passes through it; when
        // the key is absent the field falls back to a bare "+". A found code leaves the cursor at
        // the end of the text.
        if (CommonConfig.getInstance().dialCodeMap.containsKey(countryCode)) {
            et_phone?.setText(CommonConfig.getInstance().dialCodeMap[countryCode])
            et_phone?.setSelection(et_phone.text.length)
        } else {
            et_phone?.setText("+")
            et_phone?.setSelection(1)
        }
        // Hides the keyboard on send, done or an Enter key-down; returning false leaves the event
        // to the default handling.
        et_phone.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action
            ) {
                KeyboardUtils.hideKeyboard(et_phone)
            }
            false
        }

        et_code?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The condition is true when the field is empty: the receive button is then greyed
                // and disabled, and any character re-enables it with white text.
                if (s!!.isNotEmpty().not()) {
                    tv_receive?.let {
                        it.backgroundResource = R.drawable.black_grey_30
                        it.textColor = Color.parseColor("#999999")
                        it.isEnabled = false
                    }
                } else {
                    tv_receive?.let {
                        it.backgroundResource = R.drawable.area_confirm_background
                        it.textColor = Color.WHITE
                        it.isEnabled = true
                    }
                }
            }

        })
        // Prefixes the coin amount with "+", for example 50 is shown as "+50".
        tv_coins?.text = "+${model?.data?.coins}"

        tv_title.text = "${model?.data?.title}"

        tv_content.text = "${model?.data?.desc}"
    }

    /**
     * Cancels the countdown so its callbacks stop updating the views after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        msgTimer?.cancel()
    }

    /**
     * Disables and restyles the get-code button, then starts a fresh CountDownTimer that runs for
     * MSG_TIME in steps of MSG_TIME_INTERVAL.
     */
    fun startCountDown() {
        tv_get_code?.isEnabled = false
        tv_get_code?.backgroundResource = R.drawable.item_collection_unselect_bg
        tv_get_code?.let { it.textColor = ContextCompat.getColor(it.context, R.color.collection_get_code_unselect_color) }
        msgTimer = object : CountDownTimer(MSG_TIME, MSG_TIME_INTERVAL) {
            // Re-enables the button and restores its selected style; its text stays at the last
            // tick value, because onFinish does not reset it.
            override fun onFinish() {
                tv_get_code?.isEnabled = true
                tv_get_code?.backgroundResource = R.drawable.item_collection_select_bg
                tv_get_code?.let { it.textColor = ContextCompat.getColor(it.context, R.color.collection_get_code_select_color) }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division shows whole seconds, so 59400 ms left is shown as "59s".
                tv_get_code?.text = "${millisUntilFinished / 1000}s"
            }

        }
        msgTimer?.start()
    }
}
