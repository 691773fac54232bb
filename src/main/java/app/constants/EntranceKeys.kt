package app.constants

object EntranceKeys {
    fun getEntrance() = "entrance"
}
