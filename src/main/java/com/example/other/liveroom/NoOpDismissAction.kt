/*
 * Shared no-argument callback that does nothing when invoked, used where a dismiss handler is
 * required.
 */
package com.example.other.liveroom

object NoOpDismissAction : () -> Unit { override fun invoke() {} }
