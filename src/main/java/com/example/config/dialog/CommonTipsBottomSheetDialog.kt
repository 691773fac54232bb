/*
 * Shows a bottom sheet with a title and a description taken from its arguments, with the peek
 * height set to 390 dp converted to pixels by DensityUtils. newInstance stores both strings under
 * private keys, and other code can read those keys through getTitleKey and getDescKey.
 */
package com.example.config.dialog

import android.os.Bundle
import com.example.config.DensityUtils
import com.example.config.R
import kotlinx.android.synthetic.main.dialog_common_tips_layout.*

class CommonTipsBottomSheetDialog : BaseBottomSheetDialog() {
    //标题
    var title: String = ""
    //描述
    var desc: String = ""

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_DESC = "ARG_DESC"
        fun getDescKey(): String {
            return ARG_DESC
        }

        fun getTitleKey(): String {
            return ARG_TITLE
        }

        @JvmStatic
        fun newInstance(title: String?, desc:String): CommonTipsBottomSheetDialog {
            val dialog = CommonTipsBottomSheetDialog()
            val args = Bundle()
            args.putString(getTitleKey(), title)
            args.putString(getDescKey(), desc)
            dialog.arguments = args
            return dialog
        }
    }

    override fun setPeekHeight(): Int {
        return DensityUtils.dp2px(390f)
    }

    // A null title passed to newInstance comes back as "", because Bundle.getString returns the
    // default when the stored value is null.
    override fun getIntentData(savedInstanceState: Bundle?) {
        title = savedInstanceState?.getString(ARG_TITLE, "") ?: ""
        desc = savedInstanceState?.getString(ARG_DESC, "") ?: ""
    }


    override fun getResLayoutId(): Int {
        return R.layout.dialog_common_tips_layout
    }

    // If this runs before getIntentData, both views get the initial empty strings.
    override fun initView() {
        rules_title?.let { it.text = title }
        rules_desc?.let { it.text = desc }
    }
}
