/*
 * Reusable zero-argument callback whose invoke does nothing when called.
 */
package com.example.config

object NoOpAction : () -> Unit {

    override fun invoke() {

    }

}
