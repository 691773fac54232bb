/*
 * Shared no-argument callback that does nothing when invoked, used as a popup's cancel handler.
 */
package com.example.other.liveroom

object NoOpPopupCancelAction : () -> Unit { override fun invoke() {} }
