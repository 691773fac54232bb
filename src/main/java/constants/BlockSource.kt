package constants

object BlockSource {
    fun value() = "value"
}
