/*
 * Shows a confirmation dialog for a lucky-gift payment of a given coin amount and reports the
 * user's choice to a listener. newInstance puts the amount into the fragment arguments, onCreate
 * reads it back into coins, and initView formats it into the title. Each button reads the skip
 * checkbox at click time, passes its state to the listener and then dismisses. The listener lives
 * in a constructor property rather than the arguments bundle, so an instance built through the
 * default constructor has no listener.
 */
package com.example.config.luckygift.dialog

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseDialogFragment
import me.jessyan.autosize.utils.AutoSizeUtils

class LuckyGiftPayDialog(
    var listener: PayDialogListener? = null,
) : BaseDialogFragment() {
    /**
     * Cost shown in the title; onCreate overwrites it from the arguments, and a missing argument
     * bundle leaves 0.
     */
    private var coins = 0

    override fun getDialogAlpha(): Float {
        return 0.78f
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 212f)
    }

    override fun getDialogWidth(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 315f)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_lucky_gift_confirm_pay
    }

    override fun initView() {
        // A tap outside the dialog does not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)

        view!!.findViewById<TextView?>(R.id.title_tv)?.text =
            context?.getString(R.string.lucky_gift_pay_title, coins.toString())
        // The checkbox is read when the button is tapped, not when the dialog opens; if the view
        // has no such checkbox, false is reported.
        view!!.findViewById<TextView?>(R.id.no_btn)?.clickWithTrigger(block = {
            listener?.onCancel(view!!.findViewById<CheckBox?>(R.id.btn_is_skip)?.isChecked ?: false)
            dismiss()
        })
        view!!.findViewById<TextView?>(R.id.yes_btn)?.clickWithTrigger(block = {
            listener?.onConfirm(view!!.findViewById<CheckBox?>(R.id.btn_is_skip)?.isChecked ?: false)
            dismiss()
        })
        // Forwarding the row tap through performClick toggles the checkbox as if it had been
        // tapped itself, so the whole row is a hit target.
        view!!.findViewById<LinearLayout?>(R.id.skip_layout)?.setOnClickListener {
            view!!.findViewById<CheckBox?>(R.id.btn_is_skip)?.performClick()
        }
    }

    override fun getIntentData(bundle: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // coins must be set before initView formats the title.
        coins = arguments?.getInt(PARAMS_COINS) ?: 0
    }

    interface PayDialogListener {
        fun onConfirm(isSkip: Boolean)
        fun onCancel(isSkip: Boolean)
    }

    companion object {
        const val PARAMS_COINS = "PARAMS_COINS"

        @JvmStatic
        fun newInstance(coins: Int, listener: PayDialogListener?): LuckyGiftPayDialog {
            val dialog = LuckyGiftPayDialog(
                listener = listener
            )
            val bundle = Bundle()
            bundle.putInt(PARAMS_COINS, coins)
            dialog.arguments = bundle
            return dialog
        }
    }
}
