/*
 * Shows a full-screen report popup centered on a given view, where a radio choice sets a reason
 * string and an optional message can be typed. The chosen reason lives in a local variable that
 * the radio listener writes and the report click reads. The report click checks the first author
 * id and the reason, then either sends a report to the server (type "0") or stores the current
 * time in preferences, posts every author id on the bus, dismisses and notifies the caller.
 */
package com.example.config.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import api.ApiManager
import app.constants.PrefKeys
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.RxBus
import popup.PopupDialog

object ReportPopup {

	interface ReportCallback {

		fun onReported()

	}

	/**
	 * authorId must hold at least one entry; only the first is checked against "-1" and sent to
	 * the server.
	 */
	fun show(context: Context, authorId: MutableList<String>, type: String, it1: View, scene: String,
		onClickReportDialog:ReportCallback) {

		val build = PopupDialog.create()
			.setContentView(
				context,
				R.layout.popu_report,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			).setOutsideTouchable(false)
			.apply()
		// Stays empty until a radio button is checked, and the report click rejects it while
		// empty.
		var reason = ""

		(build?.findViewById(R.id.group) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->
			when (checkedId) {
				R.id.sexy          -> reason = "sexy"
				R.id.religion      -> reason = "religion"
				R.id.violence      -> reason = "violence"
				R.id.fake          -> reason = "fake"
				R.id.language      -> reason = "language"
				R.id.content_rb    -> reason = "content"
				else               -> reason = "other"
			}
		}
		val editMsg = build?.findViewById(R.id.edit_msg) as EditText?
		build?.findViewById<View>(R.id.close)?.clickWithTrigger(block = {
			build?.dismiss()
		})
		build?.findViewById<View>(R.id.report)?.clickWithTrigger(block = {
			if (authorId[0] == "-1"){
				ToastUtils.show("Wrong author information")
				return@clickWithTrigger
			}else if (reason.isNullOrEmpty()) {
				ToastUtils.show("Please select a reason")
				return@clickWithTrigger
			}else if (type == "0") {
				ApiManager.reportAuthor(
					authorId[0],
					reason,
					editMsg?.text?.toString(),
					scene
				)
			} else {
				PreferenceStore.getInstances().putLong(
					PrefKeys.getReportTimeKey(),
					System.currentTimeMillis()
				)
			}

			for(i in authorId.indices){
				RxBus.get().post("REPORT_AUTHOR", authorId[i])
			}

			build?.dismiss()
			onClickReportDialog.onReported()
		})
		build?.showAtLocation(it1, Gravity.CENTER, 0, 0)
	}

}
