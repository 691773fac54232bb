package app.constants

object CallRecordLabels {
    /**
     * Values hold spaces and capitals, unlike the camelCase keys elsewhere.
     */
    val rejectedCall: String = "Rejected call"
    val randomMatch: String = "Random match"
    val freeRandomMatch: String = "Free Random match"
    val videoCall: String = "Video Call"
    val freeVideo: String = "Free Video"
    val missedCall: String = "Missed call"
}
