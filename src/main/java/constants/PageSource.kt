package constants

object PageSource {
    const val message_detail = "message_detail"
    const val other = "other"
}
