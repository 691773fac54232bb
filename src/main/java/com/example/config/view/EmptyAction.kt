/*
 * A shared no-op function object for any place that needs a () -> Unit.
 */
package com.example.config.view

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
