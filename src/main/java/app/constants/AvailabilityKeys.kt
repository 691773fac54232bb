package app.constants

object AvailabilityKeys {
    /**
     * The value is spelled "avaliable", so compare through this property, not a literal.
     */
    val avaliable: String = "avaliable"
    val unavailable: String = "unavailable"
    val bad: String = "bad"

    // The names other callers use.
    val instance get() = this
}
