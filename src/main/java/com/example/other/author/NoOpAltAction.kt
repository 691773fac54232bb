/*
 * Stateless no-argument action with an empty invoke body.
 */
package com.example.other.author

object NoOpAltAction : () -> Unit {
    override fun invoke() {}
}
