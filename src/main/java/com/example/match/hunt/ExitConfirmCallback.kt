/*
 * When the report popup confirms, the match is ended first and then the hosting activity, if any,
 * is closed.
 */
package com.example.match.hunt

import com.example.config.dialog.ReportPopup

class ExitConfirmCallback(private val fragment: MatchFragmentNew) : ReportPopup.ReportCallback {
	override fun onReported() {
		fragment.finishMatch()
		this.fragment.activity?.finish()
	}
}
