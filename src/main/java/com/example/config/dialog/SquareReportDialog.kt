/*
 * Shows the same report layout for a square moment. The moment arrives serialized in the
 * arguments, and the radio group sets the reason. The report button sends squareReport with the
 * moment id, the reason, the optional message and the scene "square". On success the whole moment
 * is posted on RxBus as REPORT_SQUARE, and listeners can use it to drop that moment.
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
import com.example.config.model.MomentsModelList
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.popu_report.*

class SquareReportDialog : BaseDialogFragment() {

    // Null until getIntentData reads the arguments, and the report button checks it before
    // sending.
    var momentsModelList: MomentsModelList? = null
    // Starts as "sexy", so a report can be sent without the user touching the radio group.
    var reason = "sexy"

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(ActivityViewManager.getAppContext())
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            momentsModelList = bundle.getSerializable(MOMENTSMODELLIST) as MomentsModelList
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.popu_report
    }

    override fun initView() {
        // This dialog sets no outer tap-to-close handler, so it closes only after a report
        // attempt.
        report?.clickWithTrigger {
            if (momentsModelList == null) {
                ToastUtils.show("Wrong author information")
                return@clickWithTrigger
            }

            // The message is optional; an empty field sends an empty string and a missing field
            // sends null.
            val msg = edit_msg?.text?.toString()

            // The request runs on the io scheduler and the result is delivered on the main thread.
            // REPORT_SQUARE is posted only on success, and the error handler shows a toast.
            ApiManager.getApi().squareReport(momentsModelList!!.id ,reason, msg, "square")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        RxBus.get().post("REPORT_SQUARE", momentsModelList)
                    },
                    {
                        ToastUtils.show("Report failed")
                    }
                )

            // Runs right after subscribing, so the dialog has closed before the success post or
            // failure toast arrives.
            dismiss()
        }

        group?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                // Uses the same id-to-reason mapping as the author report, and unknown ids become
                // "other".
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

        const val MOMENTSMODELLIST = "MOMENTSMODELLIST"

        /**
         * Static entry point for Java callers that delegates unchanged to newInstance3.
         */
        @JvmStatic
        fun newInstance(momentsModelList: MomentsModelList): SquareReportDialog {
            return newInstance3(momentsModelList)
        }

        /**
         * The moment goes in with putSerializable under MOMENTSMODELLIST, the key getIntentData
         * reads back.
         */
        fun newInstance3(momentsModelList: MomentsModelList): SquareReportDialog {
            val fragment = SquareReportDialog()
            val bundle = Bundle()
            bundle.putSerializable(MOMENTSMODELLIST, momentsModelList)
            fragment.arguments = bundle
            return fragment
        }

    }
}
