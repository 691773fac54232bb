package app.constants

object VideoSourceKeys {
    val empty = ""
    val videoCall = "videoCall"        // 视频通话
    @JvmField val videoMatch = "videoMatch"      // 快速匹配
    val videoChat = "videoChat"        // 视频聊天
    @JvmField val matchX = "matchX"              // 视频匹配
    /**
     * Values from here on use snake_case, unlike the camelCase ones above; keep each as written.
     */
    val swipeCard = "swipe_card"       // 卡片滑动
    val swipeNew = "swipe_new"         // 新滑动
    val liveBroadcast = "live_boardcast" // 直播间
    val other = "other"                // 其他
    val unlockNewGirl = "unlock_newGirl" // 解锁新人

    // The names other callers use.
    fun popupSource() = "popup_source"
    @JvmField val M_X = "m_x"
    val instance get() = this
    @JvmField val vipPopupSource = "vip_popup_source"
    @JvmField val profile = "profile"
    @JvmField val privacySetting = "privacy_setting"

    // The getter form other callers use.
    fun getMatchX() = matchX
    fun getVideoMatch() = videoMatch
}
