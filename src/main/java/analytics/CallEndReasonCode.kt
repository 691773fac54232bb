package analytics

/** Why a video call ended, as reported in the call-end event. */
class CallEndReasonCode {
    companion object {
    fun autoComplete() = "auto_complete"
    const val NO_PERMISSION = "no_permission"
    fun appBackground() = "app_background"
    const val code = "code"
    fun coinConsume() = "coin_consume"
    fun getEndReason() = "end_reason"
    fun getManually() = "manually"
    fun hangUpCode() = "hang_up_code"
    const val reason = "reason"
    const val reasonCode = "reason_code"
    const val remoteEnded = "remote_ended"
    fun remoteLeftCode() = "remote_left_code"
}
}
