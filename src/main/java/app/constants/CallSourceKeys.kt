package app.constants

object CallSourceKeys {
    val call: String = "call"
    /**
     * other and manually are private, so only call is visible outside.
     */
    private val other: String = "other"
    private val manually: String = "manually"

    // The names other callers use.
    val instance get() = this
}
