package app.constants

/**
 * Single value; the underscore and digit are part of the exact text.
 */
object OpenKeys {
    val open1 = "open_1"
}
