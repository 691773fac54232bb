package analytics

object LogContext {
    fun getRoomId() = "room_id"
}
