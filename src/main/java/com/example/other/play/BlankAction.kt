/*
 * A singleton () -> Unit whose invoke does nothing.
 */
package com.example.other.play

internal object BlankAction : () -> Unit {
    override fun invoke() {
    }
}
