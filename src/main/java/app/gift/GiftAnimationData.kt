package app.gift

/** The gift a banner shows: its id, name, picture (URL or local resource), count and kind. */
class GiftAnimationData(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val giftNum: Int,
    val isLucky: Boolean
) {
    /** The local picture, 0 when the gift has none. */
    var resId: Int = 0

    val iconUrl: String? get() = imageUrl
    val iconRes: Int get() = resId
}
