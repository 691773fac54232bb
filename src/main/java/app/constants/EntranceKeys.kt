package app.constants

object EntranceKeys {
    fun getEntrance() = "entrance"

    // The names other callers use.
    val instance get() = this
}
