package app.constants

object VideoCallKeys {
    /**
     * Values equal their property names, and equality checks are case-sensitive.
     */
    val userLiveConnect: String = "userLiveConnect"
    val videoCallShot: String = "videoCallShot"

    // The names other callers use.
    val instance get() = this
}
