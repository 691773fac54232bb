package app.constants

/**
 * Each value matches its property name, except hdQuality, whose value begins with an uppercase HD.
 * Keep to this pattern when adding keys.
 */
object VipFeatureKeys {
    // VIP权益相关key
    val empty = ""
    
    val unlimitedMsg = "unlimitedMsg"              // 无限次发消息
    val unlimitedMatch = "unlimitedMatch"          // 无限次匹配
    val unlockProfileSecret = "unlockProfileSecret" // 解锁资料秘密
    val flipCamera = "flipCamera"                  // 翻转摄像头
    val whoLikeMe = "whoLikeMe"                    // 查看喜欢你的人
    
    val vipLogo = "vipLogo"                        // VIP标识
    val vipCustomerService = "vipCustomerService"  // VIP专线客服
    val smsReminder = "smsReminder"                // 短信提醒
    val invisibleStatus = "invisibleStatus"        // 隐身状态
    val vipGift = "vipGift"                        // VIP专属礼物
    val sendPhotoInMsg = "sendPhotoInMsg"          // 聊天发送图片
    val dailyCheckInReward = "dailyCheckInReward"  // 每日签到奖励
    val batchTranslate = "batchTranslate"          // 批量翻译
    /**
     * String comparison is case-sensitive, so "hdQuality" would not equal this key.
     */
    val hdQuality = "HDQuality"                    // 高清画质
    val freeCallCardEachDay = "freeCallCardEachDay" // 每天免费通话卡
    val callDiscount = "callDiscount"               // 打电话打折
    val liveConnect = "liveConnect"                 // 连接直播
    val savePhotos = "savePhotos"                   // 保存图片
    val privateCall = "privateCall"                 // 私密通话

    // The names other callers use.
    val instance get() = this
    fun giftVip() = "gift_vip"
    @JvmField val VIPGIFT = vipGift
    @JvmField val downloadMedia = "download_media"
    fun popupFeature() = "popup_feature"
    fun videoCall() = "video_call"
    fun getMoment() = "moment"
    @JvmField val unlockVideo = "unlock_video"
    @JvmField val viewPhoto = "view_photo"
}
