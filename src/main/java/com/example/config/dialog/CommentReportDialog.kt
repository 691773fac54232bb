/*
 * Lets the user report a comment. A radio group sets the reason, and the report button sends the
 * comment id, that reason, the optional typed message and the fixed kind "comment" through
 * ApiManager on an IO thread. newInstance packs the comment and a dialog type into the arguments
 * under the companion keys, and getIntentData reads them back by the same keys. The dialog type
 * only decides which RxBus event follows a successful report.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.ViewGroup
import api.ApiManager
import app.constants.CommentKeys
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.CommentModelData
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.popu_report.*

class CommentReportDialog : BaseDialogFragment() {
    // Null until getIntentData fills it; the report click refuses to send anything while it is
    // still null.
    var commentModelData: CommentModelData? = null
    override fun getLayoutResId(): Int {
        return R.layout.popu_report
    }

    // Compared against CommentKeys.commentOne and commentTwo after a successful report; stays
    // empty when the bundle has no DIALOGTYPE entry.
    var type: String = ""
    override fun getIntentData(savedInstanceState: Bundle) {
        savedInstanceState?.let {
            commentModelData = it.getSerializable(COMMENTMODELDATA) as CommentModelData
            type = it.getString(DIALOGTYPE, "")
        }
    }

    override fun initView() {
        report?.clickWithTrigger {
            if (commentModelData == null) {
                ToastUtils.instance.show("Wrong author information")
                return@clickWithTrigger
            }

            ApiManager.getApi()
                .commentReport(commentModelData!!.id, reason, edit_msg?.text?.toString(), "comment")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (type == CommentKeys.commentOne) {
                        // Only the two CommentKeys types post an event. Any other type still sends
                        // the report, but nobody is notified. Errors are shown to the user.
                        RxBus.get().post("REPORT_COMMENT_ONE", commentModelData)
                    } else if (type == CommentKeys.commentTwo) {
                        RxBus.get().post("REPORT_COMMENT_TWO", commentModelData)
                    }
                }, { error ->
                    error.printStackTrace()
                    ToastUtils.instance.show("Report failed")
                })

            // Runs right after subscribing, so the dialog closes before the response arrives; the
            // success event and the failure toast still come from the subscription afterwards.
            dismiss()
        }
        group?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.sexy -> {
                    reason = "sexy"
                }
                R.id.violence -> {
                    reason = "violence"
                }
                R.id.religion -> {
                    reason = "religion"
                }
                R.id.fake -> {
                    reason = "fake"
                }
                R.id.language -> {
                    reason = "language"
                }
                R.id.content_rb -> {
                    reason = "content"
                }
                else -> {
                    // Any checked id outside the six listed buttons is reported as "other".
                    reason = "other"
                }
            }
        }
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(ActivityViewManager.instance.appContext)
    }

    // Read only when the report button is clicked, so the latest radio selection wins; if the
    // selection never changes, the report is sent with this default.
    var reason = "sexy"
    companion object {
        const val COMMENTMODELDATA = "COMMENTMODELDATA"
        const val DIALOGTYPE = "DIALOGTYPE"

        @JvmStatic
        fun newInstance(data: CommentModelData, dialogType: String): CommentReportDialog {
            val dialog = CommentReportDialog()
            val bundle = Bundle()
            bundle.putSerializable(COMMENTMODELDATA, data)
            bundle.putString(DIALOGTYPE, dialogType)
            dialog.arguments = bundle
            return dialog
        }
    }
}
