package analytics

object LogParamKeys {
    object view {
        const val roomId = "room_id"
        const val source = "source"
    }
    fun currentFunction() = "current_function"
    fun currentSourceChannel() = "current_source_channel"
    fun userId() = "user_id"
}
