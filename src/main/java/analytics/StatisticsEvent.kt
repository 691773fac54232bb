package analytics

object StatisticsEvent {
    fun roomStateConnected() = "room_state_connected"
    fun roomStateError() = "room_state_error"
    const val sendCancel = "send_cancel"
    const val sendFail = "send_fail"
    const val sendSuccess = "send_success"
}
