package analytics

object ChannelNames {
    fun chatListChannel() = "chat_list_channel"
    fun liveRoomChannel() = "live_room_channel"
    fun profileChannel() = "profile_channel"
    fun recommendChannel() = "recommend_channel"
    fun recommendLikeChannel() = "recommend_like_channel"
    fun recommendLiveChannel() = "recommend_live_channel"
}
