package app.constants

/**
 * busyNew uses an underscore ("busy_new"), unlike the other two values.
 */
object BusyStatusKeys {
    val busy = "busy"
    val rate = "rate"
    val busyNew = "busy_new"

    // The names other callers use.
    val instance get() = this
}
