package app.constants

/**
 * The same values as CoupleKeys.girl and CoupleKeys.boy.
 */
object GenderPreferenceKeys {
    val girl = "girl"
    val boy = "boy"

    // The names other callers use.
    val instance get() = this
}
