/*
 * Shows an update prompt with a title and description taken from a CommandModel argument, plus two
 * buttons. The store button opens the Play Store details page for the model's bundle id, or for
 * this app's package when that id is null or empty, and the skip button just closes the dialog.
 */
package com.example.config.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.CommandModel

class UpdateDialog : BaseDialogFragment() {

    var model: CommandModel? = null

    companion object {
        const val PARAMS_ARG = "PARAMS_ARG"

        @JvmStatic
        fun newInstance(model: CommandModel): UpdateDialog {
            val updateDialog = UpdateDialog()
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_ARG, model)
            updateDialog.arguments = bundle
            return updateDialog
        }
    }

    override fun setOnKeyEnable(): Boolean {
        return false
    }

    override fun getIntentData(bundle: Bundle) {
        // A missing or non-CommandModel argument leaves model null, and the text views then show
        // empty strings.
        model = bundle?.getSerializable(PARAMS_ARG) as? CommandModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_update_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title)?.text = model?.getData()?.getTitle()?.toString().orEmpty()
        requireView().findViewById<TextView>(R.id.tv_content)?.text = model?.getData()?.getDesc()?.toString().orEmpty()
        requireView().findViewById<TextView>(R.id.btn_to_app_store)?.clickWithTrigger {
            // The finally block dismisses the dialog whether or not an app could handle the
            // intent; a failed startActivity is only printed.
            try {
                val bundleId = model?.getData()?.getBundleId()
                val uri = if (bundleId.isNullOrEmpty()) Uri.parse("http://play.google.com/store/apps/details?id=${ActivityViewManager.getAppContext().packageName}")
                else Uri.parse("http://play.google.com/store/apps/details?id=${model?.getData()?.getBundleId()}")
                // FLAG_ACTIVITY_NEW_TASK starts the store page as its own task.
                val intent = Intent(Intent.ACTION_VIEW, uri).apply{ setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismiss()
            }
        }

        requireView().findViewById<TextView>(R.id.btn_skip)?.clickWithTrigger {
            dismiss()
        }

    }

    override fun getDialogWidth(): Int {
        return DensityUtils.getScreenWidth(ActivityViewManager.getAppContext()) - DensityUtils.dp2px(80f)
    }

    override fun getDialogHeight(): Int {
        // Height is 1.2 times the width; e.g. a 1080 px wide screen with dp2px(80f) giving 240
        // yields width 840 and height 1008.
        return (getDialogWidth() * 1.2).toInt()
    }
}
