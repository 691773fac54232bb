/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.example.other.play

internal object EmptyLambdaAction : () -> Unit {
    override fun invoke() {}
}
