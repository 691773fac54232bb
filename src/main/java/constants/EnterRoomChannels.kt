package constants

object EnterRoomChannels {
    const val lastRoom = "last_room"
}
