/*
 * Lets the user type a custom count, previews its cost as the count times the per-unit coin value
 * passed to newInstance, and reports a valid count to a listener. A TextWatcher on the input
 * updates the preview after each edit. The OK button checks the same text again and accepts only
 * whole numbers from 1 to 100. Two other views send the user to recharge. The close, OK and
 * recharge handlers all go through the dismiss override, which hides the keyboard first.
 */
package com.example.config.luckygift.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.KeyboardUtils
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseDialogFragment
import me.jessyan.autosize.utils.AutoSizeUtils

class LuckyGiftCustomDialog : BaseDialogFragment() {

    companion object {
        /**
         * Key for the per-unit coin value, which onCreate reads into perCoins.
         */
        const val PARAMS_COINS_PER = "PARAMS_COINS_PER"

        @JvmStatic
        fun newInstance(all: Int): LuckyGiftCustomDialog {
            val dialog = LuckyGiftCustomDialog()
            val bundle = Bundle().apply {
                putInt(PARAMS_COINS_PER, all)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    private var listener: CustomCoinsListener? = null
    /**
     * Per-unit cost from the arguments; it is 0 when the argument is absent, so the preview then
     * shows 0.
     */
    private var perCoins = 0

    override fun getLayoutResId(): Int {
        return R.layout.dialog_lucky_gift_custom
    }

    override fun getIntentData(bundle: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            perCoins = it.getInt(PARAMS_COINS_PER)
        }
    }

    /**
     * The dialog is 315 by 240 dp, converted with AutoSizeUtils against the application context.
     */
    override fun getDialogWidth(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 315f)
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 240f)
    }

    override fun getDialogAlpha(): Float {
        return 0.78f
    }

    fun setListener(listener: CustomCoinsListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)

        //支付币余额
        requireView().findViewById<TextView>(R.id.my_coins_tv)?.text = "${CommonConfig.getInstance().pageSize}"

        requireView().findViewById<EditText>(R.id.custom_edit)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable?) {
                    val str = requireView().findViewById<EditText>(R.id.custom_edit)?.text?.toString()
                    if (str.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.coins_num_layout)
                            ?.setVisibility(View.GONE)
                    } else {
                        // Text that is not a whole number within Int range throws here; the error
                        // is only logged, so the preview keeps whatever state it had.
                        try {
                            val num = requireView().findViewById<EditText>(R.id.custom_edit)?.text?.toString()?.toInt()
                            if (num != null && num > 0) {
                                requireView().findViewById<LinearLayout>(R.id.coins_num_layout)
                                    ?.setVisibility(View.VISIBLE)
                                requireView().findViewById<TextView>(R.id.coins_num_tv)?.text = "${num * perCoins}"
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.coins_num_layout)
                                    ?.setVisibility(View.GONE)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })

        requireView().findViewById<LinearLayout>(R.id.ok_btn)?.let {
            // Empty text, values below 1 or above 100, and unparsable text all show the same hint
            // toast and keep the dialog open; "150" is refused, while "3" goes to onCoinsSelected.
            ViewClickUtils.click(it) {
                val str = requireView().findViewById<EditText>(R.id.custom_edit)?.text?.toString()
                if (str.isNullOrEmpty()) {
                    getContext()?.getString(R.string.lucky_gift_play_custom_hint)?.let {
                        ToastUtils.show(it)
                    }
                } else {
                    try {
                        val num = str.toInt()
                        if (num <= 0) {
                            getContext()?.getString(R.string.lucky_gift_play_custom_hint)?.let {
                                ToastUtils.show(it)
                            }
                        } else if (num > 100) {
                            getContext()?.getString(R.string.lucky_gift_play_custom_hint)?.let {
                                ToastUtils.show(it)
                            }
                        } else {
                            // The listener is told before dismiss; with no listener the count is
                            // dropped and the dialog still closes.
                            listener?.onCoinsSelected(num)
                            dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        getContext()?.getString(R.string.lucky_gift_play_custom_hint)?.let {
                            ToastUtils.show(it)
                        }
                    }
                }
            }
        }

        // The recharge text and the coins area behave the same way: each asks the listener to
        // recharge and then closes the dialog.
        requireView().findViewById<TextView>(R.id.recharge_tv)?.let {
            ViewClickUtils.click(it) {
                listener?.onRecharge()
                dismiss()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.coins_layout)?.let {
            ViewClickUtils.click(it) {
                listener?.onRecharge()
                dismiss()
            }
        }

        requireView().findViewById<ImageView>(R.id.close_iv)?.let {
            ViewClickUtils.click(it) {
                dismiss()
            }
        }

        // 显示输入法
        requireView().findViewById<EditText>(R.id.custom_edit)?.requestFocus()
        // Focus moves to the input just before this call, so the keyboard opens on it.
        KeyboardUtils.showKeyboard()

    }

    /**
     * Hides the keyboard from the input before closing; requireView throws when the view no longer
     * exists, so this must run while the view is attached.
     */
    override fun dismiss() {
        var customEdit = requireView().findViewById<EditText>(R.id.custom_edit)
        customEdit?.let {
            KeyboardUtils.hideKeyboard(it)
        }

        super.dismiss()
    }

    /**
     * onCoinsSelected receives a count already checked to be from 1 to 100; onRecharge carries no
     * data.
     */
    interface CustomCoinsListener {
        fun onCoinsSelected(num: Int)
        fun onRecharge()
    }
}
