package analytics

object GiftEntranceType {
    const val alternateEntrance = "alternate_entrance"
    const val autoSend = "auto_send"
    const val defaultEntrance = "default_entrance"
    fun defaultEntrance() = "default_entrance"
    fun getChatEntrance() = "chat_entrance"
    fun getDefaultEntrance() = "default_entrance"
    fun getNormalEntrance() = "normal_entrance"
    fun giftMenu() = "gift_menu"
    const val giftSendEntranceType = "gift_send_entrance_type"
    const val menuEntrance = "menu_entrance"
    const val normal = "normal"
    const val skill = "skill"
    const val store = "store"
}
