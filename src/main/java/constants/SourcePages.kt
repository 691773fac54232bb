package constants

object SourcePages {
    fun notification() = "notification"
}
