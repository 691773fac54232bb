/*
 * An empty () -> Unit singleton; invoking it changes nothing.
 */
package com.example.other.play

internal object SkipAction : () -> Unit {
    override fun invoke() {
    }
}
