package app.constants

object VideoChatKeys {
    /**
     * Same string as VideoSourceKeys.videoChat and RoomTabKeys.videoChat, so they compare equal.
     */
    val videoChat = "videoChat"
}
