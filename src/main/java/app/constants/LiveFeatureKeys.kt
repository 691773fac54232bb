/*
 * Collects live feature key strings, mostly snake_case, then exposes some again as @JvmField
 * static fields or functions for Java callers; each alias holds the same value as its source key.
 */
package app.constants

object LiveFeatureKeys {
    val liveChatGirl = "live_chat_girl"
    val liveConnection = "live_connection"
    val partyConnection = "party_connection"
    val videoCallKey = "videoCall"
    val messageKey = "message"
    val giftKey = "gift"
    val whatsAppKey = "whatsApp"
    val turnOnLampKey = "turn_on_lamp"
    val videoChatMatchCoins = "video_chat_match_coins"
    val guardGirlKey = "guard_girl"
    val unlockMsgPhoto = "unlock_msg_photo"
    val unlockMsgVideo = "unlock_msg_video"
    val historyKey = "history"
    val unLockKey = "unLock"
    val spinKey = "spin"
    val threesomeCallCoins = "threesome_call_coins"
    val threesomeCallGift = "threesome_call_gift"
    val newLuckyGiftKey = "new_lucky_gift"

    // The names other callers use.
    @JvmField val gift = giftKey
    @JvmField val newLuckyGift = newLuckyGiftKey
    val instance get() = this
    /**
     * Its value is camelCase "videoCall", unlike the snake_case keys above.
     */
    @JvmField val videoCall = videoCallKey
    fun matchKey() = "match_key"
    fun getChat() = "chat"
    fun getGift() = giftKey
    @JvmField val chatMsg = "chat_msg"
    @JvmField val threesomeChannel = "threesome_channel"
    @JvmField val turnOnLamp = turnOnLampKey
    @JvmField val block = "block"
}
