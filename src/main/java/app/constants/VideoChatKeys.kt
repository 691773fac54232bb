package app.constants

object VideoChatKeys {
    /**
     * Same string as VideoSourceKeys.videoChat and RoomTabKeys.videoChat, so they compare equal.
     */
    @JvmField val videoChat = "videoChat"

    // The getter form other callers use.
    fun getVideoChat() = videoChat
}
