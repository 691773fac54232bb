/*
 * Deferred action that, when invoked, calls ApiManager.block with the two stored strings and the
 * cancel key.
 */
package com.example.PopuWindows

import api.ApiManager
import app.constants.CancelKeys

internal class ReportCallback(
    private val first: String,
    private val second: String
) : () -> Unit {
    override fun invoke() {
        ApiManager.block(
            first,
            second,
            CancelKeys.cancel
        )
    }
}
