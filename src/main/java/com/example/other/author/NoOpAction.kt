/*
 * Stateless no-argument action that performs nothing when called.
 */
package com.example.other.author

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
