/*
 * Names the room tab ids that tell which room is current.
 */
package app.constants

/**
 * 房间tab标识,用于区别当前房间
 */
object RoomTabKeys {
    val videoChat = "videoChat"
    val party = "party"
    val rank = "rank"
}
