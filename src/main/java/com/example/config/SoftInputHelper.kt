package com.example.config

/**
 * Keeps whether the soft keyboard is up, as the input method last reported it.
 */
object SoftInputHelper {
    @Volatile
    var isSoftInputShown = false
        private set

    fun onSoftInputHidden() {
        isSoftInputShown = false
    }
}
