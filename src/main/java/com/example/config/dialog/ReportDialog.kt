/*
 * Shows a full-screen form for reporting an author. The author id, scene and user type arrive as
 * fragment arguments, and a radio group picks the reason. The report button checks both the id and
 * the reason before acting. For user types other than "real" it calls ApiManager.reportAuthor,
 * posts REPORT_AUTHOR on RxBus and finishes the host activity; for "real" it only shows a success
 * toast, and in both cases the dialog then closes.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.ViewGroup
import api.ApiManager
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.RxBus
import kotlinx.android.synthetic.main.popu_report.*

class ReportDialog : BaseDialogFragment() {

    // "-1" means no author, and the report button refuses to act while the field holds it.
    var udid = "-1"
    // Stays empty until a radio button is checked, so no report goes out without a chosen reason.
    var reason = ""
    var scene = "profile"
    var userType = "chatGirl"

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(ActivityViewManager.getAppContext())
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getIntentData(bundle: Bundle) {
        // Each key falls back to the same default as its field, so a missing argument leaves that
        // field as it was.
        bundle?.let {
            udid = bundle.getString(UDID, "-1")
            scene = bundle.getString(SCENE, "profile")
            userType = bundle.getString(USERTYPE, "chatGirl")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.popu_report
    }

    override fun initView() {
        // Tapping the outer layout closes the dialog without reporting.
        all_cl?.clickWithTrigger {
            dismiss()
        }

        report?.clickWithTrigger {
            if (udid == "-1") {
                ToastUtils.show("Wrong author information")
                return@clickWithTrigger
            }
            if (reason.isEmpty()) {
                ToastUtils.show("Please select a reason")
                return@clickWithTrigger
            }

            // Only non-"real" user types reach the network; msg is null if the text field is not
            // in the layout.
            if (userType != "real"){
                val msg = edit_msg?.text?.toString()
                ApiManager.reportAuthor(udid, reason, msg, scene)

                // Listeners on REPORT_AUTHOR receive the udid as soon as reportAuthor returns,
                // before any server reply is known here.
                RxBus.get().post("REPORT_AUTHOR", udid)
                activity?.finish()
            }else{
                ToastUtils.show("Report successful")

            }
            dismiss()
        }

        group?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                // Each known radio id maps to a fixed reason key; any other id, including -1 when
                // the check is cleared, becomes "other".
                R.id.sexy -> reason = "sexy"
                R.id.religion -> reason = "religion"
                R.id.violence -> reason = "violence"
                R.id.fake -> reason = "fake"
                R.id.language -> reason = "language"
                R.id.content_rb -> reason = "content"
                else -> reason = "other"
            }
        }
    }

    companion object {

        const val UDID = "UDID"
        const val SCENE = "SCENE"
        const val USERTYPE = "USERTYPE"


        /**
         * Java-facing entry point that must pass userType explicitly; Kotlin callers of
         * newInstance2 can omit it and get "chatGirl".
         */
        @JvmStatic
        fun newInstance(udid: String, scene: String?, userType: String): ReportDialog {
            return newInstance2(udid, scene, userType)
        }

        /**
         * A null scene is stored as null, and getString with a default returns "profile" for it,
         * so the dialog still reports with scene "profile".
         */
        fun newInstance2(udid: String, scene: String?, userType: String = "chatGirl"): ReportDialog {
            val fragment = ReportDialog()
            val bundle = Bundle()
            bundle.putString(UDID, udid)
            bundle.putString(SCENE, scene)
            bundle.putString(USERTYPE, userType)
            fragment.arguments = bundle
            return fragment
        }

    }
}
