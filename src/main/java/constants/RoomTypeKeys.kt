package constants

object RoomTypeKeys {
    const val multiRoom = "multi_room"
}
