/*
 * Shared no-argument callback that does nothing when invoked, for slots requiring a function.
 */
package com.example.other.liveroom

object NoOpFinishAction : () -> Unit { override fun invoke() {} }
