/*
 * A stateless object implementing () -> Unit with an empty invoke.
 */
package com.example.other.play

internal object DoNothingAction : () -> Unit {
    override fun invoke() {
    }
}
