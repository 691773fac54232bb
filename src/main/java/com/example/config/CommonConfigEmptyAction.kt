/*
 * No-argument function object; invoking it calls perform, which has no effect.
 */
package com.example.config

object CommonConfigEmptyAction : (() -> Unit) {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        // Do nothing
    }
}
