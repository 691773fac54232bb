/*
 * Shows a sign-in result dialog whose body depends on the shared sign model. initView sets the
 * title, uses one fixed message by default, and switches to a second message followed by the next
 * sign-in time when the model has nextSignTime; the ok button dismisses the dialog.
 */
package com.example.config.signin

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import com.example.config.clickWithTrigger
import java.text.SimpleDateFormat
import java.util.Date

class SignInTipDialog : BaseDialogFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.paypal_popu_success
    }

    override fun getIntentData(bundle: Bundle) {
    }

    /**
     * Turns epoch milliseconds into yyyy-MM-dd HH:mm:ss text in the device's default time zone;
     * initView calls it only after checking the value is non-null.
     */
    fun getNextCheckInTime(l: Long?): String{
        var simpleFormatter =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleFormatter.format(l?.let { Date(it) });
    }

    override fun initView() {
        val title = requireView().findViewById<AppCompatTextView>(R.id.title)
        title?.text = resources.getString(R.string.paypal_popu_success_tv4)
        var buyNumberTips = resources.getString(R.string.paypal_popu_success_tv5)
        if (CommonConfig.getInstance().getSignModel()?.nextSignTime != null) {
            val nextCheckInTime = getNextCheckInTime(CommonConfig.getInstance().getSignModel()?.nextSignTime)
            buyNumberTips = resources.getString(R.string.paypal_popu_success_tv6) + " " + nextCheckInTime + "."
        }
        val buyNumberEt = requireView().findViewById<AppCompatTextView>(R.id.buy_number_et)
        buyNumberEt?.text = buyNumberTips
        val ok = requireView().findViewById<Button>(R.id.ok)
        ok?.clickWithTrigger { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SignInTipDialog = SignInTipDialog()
    }
}
