package com.example.other.author

/**
 * Callback for the hint popup that does nothing when invoked.
 */
object EmptyActionTwo: () -> Unit {
    override fun invoke() {
    }
}
