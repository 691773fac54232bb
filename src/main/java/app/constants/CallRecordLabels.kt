/*
 * Fixed English labels for call record kinds, such as rejected, missed and free video calls.
 */
package app.constants

object CallRecordLabels {
    val rejectedCall: String = "Rejected call"
    @JvmField val randomMatch: String = "Random match"
    @JvmField val freeRandomMatch: String = "Free Random match"
    val videoCall: String = "Video Call"
    val freeVideo: String = "Free Video"
    val missedCall: String = "Missed call"

    // The getter form other callers use.
    fun getFreeRandomMatch() = freeRandomMatch
    fun getRandomMatch() = randomMatch
}
