/*
 * A dialog fragment that shows how many assists are left and a percentage tip. Its later button
 * only closes the dialog, and its assist button notifies the registered listener before closing.
 * Values travel from newInstance through the arguments bundle to getIntentData, which fills the
 * fields that initView reads. Those fields keep their defaults of 0.0 and 0 unless getIntentData
 * runs first.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.example.config.R
import com.example.config.clickWithTrigger

class AssistGirlDialog : BaseDialogFragment() {

    companion object {

        val PARAM_RATIO = "PARAM_RATIO"

        val PARAM_LEFT_COUNT = "PARAM_LEFT_COUNT"

        @JvmStatic
        fun newInstance(ratio: Double, leftCount: Int): AssistGirlDialog {
            val dialog = AssistGirlDialog()
            val bundle = Bundle()
            bundle.putDouble(PARAM_RATIO, ratio)
            bundle.putInt(PARAM_LEFT_COUNT, leftCount)
            dialog.arguments = bundle
            return dialog
        }

    }

    interface OnAssistListener {
        fun onAssist()
    }

    private var ratio: Double = 0.0
    private var leftCount: Int = 0
    /**
     * The listener is not stored in the bundle, so after the fragment is re-created it stays null
     * until setListener is called again, and the assist button then only dismisses.
     */
    private var listener: OnAssistListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_assist_girl
    }

    override fun getIntentData(bundle: Bundle) {
        if (null != bundle) {
            ratio = bundle.getDouble(PARAM_RATIO)
            leftCount = bundle.getInt(PARAM_LEFT_COUNT)
        }
    }

    override fun initView() {

        val leftTextView: TextView? = view?.findViewById(R.id.left_tv)
        leftTextView?.text = getString(R.string.assist_left_times, leftCount)

        // ratio is a fraction, for example 0.375 times 100 gives 37.5, which toInt truncates so
        // the text shows "37%".
        val ratioDisplay = "${(ratio * 100).toInt()}" + "%"
        val tip: TextView? = view?.findViewById(R.id.tip)
        tip?.text = getString(R.string.assist_girl_tip, ratioDisplay)

        val laterButton: TextView? = view?.findViewById(R.id.later_btn)
        laterButton?.clickWithTrigger {
            this.dismissAllowingStateLoss()
        }

        val assistButton: TextView? = view?.findViewById(R.id.assist_btn)
        assistButton?.clickWithTrigger {
            // The listener runs before the dismissal, while the dialog is still attached.
            listener?.onAssist()
            this.dismissAllowingStateLoss()
        }

    }

    fun setListener(listener: OnAssistListener) {
        this.listener = listener
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogWidth(): Int {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

}
