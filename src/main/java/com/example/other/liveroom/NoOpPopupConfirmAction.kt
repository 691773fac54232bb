/*
 * Shared no-argument callback that does nothing when invoked, used as a popup's confirm handler.
 */
package com.example.other.liveroom

object NoOpPopupConfirmAction : () -> Unit { override fun invoke() {} }
