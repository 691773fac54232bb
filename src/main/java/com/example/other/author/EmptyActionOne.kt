package com.example.other.author

/**
 * Callback for the hint popup that does nothing when invoked.
 */
object EmptyActionOne: () -> Unit {
    override fun invoke() {
    }
}
