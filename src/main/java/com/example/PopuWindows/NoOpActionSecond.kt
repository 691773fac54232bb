package com.example.PopuWindows

/**
 * Second do-nothing callback, passed to showPopuWindows next to NoOpActionFirst.
 */
internal object NoOpActionSecond : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
