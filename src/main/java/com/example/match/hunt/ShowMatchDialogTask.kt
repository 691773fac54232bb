/*
 * Runs after the loading delay. If the fragment still flags its popup as showing, it dismisses the
 * popup. It then opens a chat or call dialog for the girl on the current activity, picking either
 * with equal odds.
 */
package com.example.match.hunt

import com.example.config.ActivityViewManager
import com.example.config.model.Girl
import com.example.other.dialog.MatchCallDialog
import com.example.other.dialog.MatchChatDialog

import kotlin.random.Random

internal class ShowMatchDialogTask(private val fragment: MatchFragmentNew, private val girl: Girl) : Runnable {
	override fun run() {
		if (fragment.isLoadingPopu) {
			try {
				fragment.loadingPopu?.dismiss()
			} catch (ignored: Exception) {
			}
			// The dialog goes to whichever activity is current when the task runs, which need not
			// be the fragment's own.
			val currentAppCompatActivity = ActivityViewManager.getCurrentAppCompatActivity()
			if (currentAppCompatActivity != null) {
				val supportFragmentManager = currentAppCompatActivity.supportFragmentManager
				// Once the activity's state is saved, no dialog is shown, although the popup has
				// already been dismissed.
				if (!supportFragmentManager.isStateSaved) {
					// Randomly show either the chat or the call dialog
					when (IntRange(0, 1).random(Random.Default)) {
						0 -> {
							MatchChatDialog.newInstance(girl).show(currentAppCompatActivity.supportFragmentManager)
						}

						1 -> {
							MatchCallDialog.newInstance(girl).show(currentAppCompatActivity.supportFragmentManager)
						}
					}
				}
			}
		}
	}
}
