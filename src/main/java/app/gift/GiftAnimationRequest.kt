package app.gift

/** One gift sent, to be shown in a gift banner: the gift and its sender. */
class GiftAnimationRequest {
    var data: GiftAnimationData? = null
    var sender: GiftSenderInfo? = null

    var animationData: GiftAnimationData?
        get() = data
        set(value) { data = value }
    var senderInfo: GiftSenderInfo?
        get() = sender
        set(value) { sender = value }
    val gift: GiftAnimationData? get() = data
    val user: GiftSenderInfo? get() = sender

    /** Sends of the same gift by the same sender to the same receiver add up in one banner. */
    fun sameComboAs(other: GiftAnimationRequest): Boolean =
        data?.id == other.data?.id && sender?.fromUdid == other.sender?.fromUdid && sender?.toUdid == other.sender?.toUdid
}
