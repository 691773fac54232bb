/*
 * Calls ApiManager.block for the author with the given reason and the cancel key, then passes
 * false to the optional callback.
 */
package com.example.PopuWindows

import api.ApiManager
import app.constants.CancelKeys

class ReportAndDismissAction(
    private val authorId: String,
    private val reason: String,
    private val callback: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        ApiManager.block(authorId, reason, CancelKeys.cancel)
        callback?.invoke(false)
    }
}
