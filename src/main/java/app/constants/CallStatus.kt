package app.constants

object CallStatus {
    const val connectTimeout = "connect_timeout"
    const val leaveRoom = "leave_room"
}
