package app.constants

/**
 * "videoCall" matches LiveFeatureKeys.videoCallKey.
 */
object ChatTypeKeys {
    val text = "text"
    val videoCall = "videoCall"
    val stranger = "stranger"
    val gameCenter = "gameCenter"

    // The names other callers use.
    val instance get() = this
}
