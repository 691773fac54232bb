package app.constants

/**
 * Single value; the underscore and digit are part of the exact text.
 */
object OpenKeys {
    @JvmField val open1 = "open_1"

    // The names other callers use.
    @JvmField val open = "open"

    // The getter form other callers use.
    fun getOpen1() = open1
}
