package analytics

/** Why a video call ended, as reported in the call-end event. */
class CallEndReasonCode {
    companion object {
    fun autoComplete() = 1
    const val NO_PERMISSION = 2
    fun appBackground() = 3
    const val code = 4
    fun coinConsume() = 5
    fun getEndReason() = 6
    fun getManually() = 7
    fun hangUpCode() = 8
    const val reason = 9
    const val reasonCode = 10
    const val remoteEnded = 11
    fun remoteLeftCode() = 12
}
}
