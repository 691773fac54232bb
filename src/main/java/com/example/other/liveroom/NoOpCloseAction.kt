/*
 * Shared no-argument callback that does nothing when invoked, for slots requiring a function.
 */
package com.example.other.liveroom

object NoOpCloseAction : () -> Unit { override fun invoke() {} }
