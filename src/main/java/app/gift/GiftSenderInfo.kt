package app.gift

/** Who sent a gift to whom, as a gift banner shows it. */
class GiftSenderInfo(
    val fromUdid: String?,
    val toUdid: String?,
    val fromName: String?,
    val toName: String?,
    val fromAvatar: String?,
    val avatarFrame: String?,
    val vipLevel: Int,
    val level: Int?
) {
    val userName: String? get() = fromName
    val receiverName: String? get() = toName
    val avatarUrl: String? get() = fromAvatar
}
