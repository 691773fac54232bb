/*
 * Names the VIP benefit keys as strings. Each of the nineteen camelCase benefit keys is a static
 * Java field through @JvmField and also has a getter function returning that same string, so both
 * forms compare equal. A second group uses underscored values and is reached through fields or
 * plain functions with no getter twin.
 */
package app.constants

object VipFeatureKeys {
    // VIP权益相关key
    val empty = ""
    
    @JvmField val unlimitedMsg = "unlimitedMsg"              // 无限次发消息
    @JvmField val unlimitedMatch = "unlimitedMatch"          // 无限次匹配
    @JvmField val unlockProfileSecret = "unlockProfileSecret" // 解锁资料秘密
    @JvmField val flipCamera = "flipCamera"                  // 翻转摄像头
    @JvmField val whoLikeMe = "whoLikeMe"                    // 查看喜欢你的人
    
    @JvmField val vipLogo = "vipLogo"                        // VIP标识
    @JvmField val vipCustomerService = "vipCustomerService"  // VIP专线客服
    @JvmField val smsReminder = "smsReminder"                // 短信提醒
    @JvmField val invisibleStatus = "invisibleStatus"        // 隐身状态
    @JvmField val vipGift = "vipGift"                        // VIP专属礼物
    @JvmField val sendPhotoInMsg = "sendPhotoInMsg"          // 聊天发送图片
    @JvmField val dailyCheckInReward = "dailyCheckInReward"  // 每日签到奖励
    @JvmField val batchTranslate = "batchTranslate"          // 批量翻译
    /**
     * The value is HDQuality with capital letters, so it does not equal the property name
     * hdQuality.
     */
    @JvmField val hdQuality = "HDQuality"                    // 高清画质
    @JvmField val freeCallCardEachDay = "freeCallCardEachDay" // 每天免费通话卡
    @JvmField val callDiscount = "callDiscount"               // 打电话打折
    @JvmField val liveConnect = "liveConnect"                 // 连接直播
    @JvmField val savePhotos = "savePhotos"                   // 保存图片
    @JvmField val privateCall = "privateCall"                 // 私密通话

    // The names other callers use.
    val instance get() = this
    /**
     * giftVip returns gift_vip, a different string from vipGift and VIPGIFT, so the two are not
     * interchangeable.
     */
    fun giftVip() = "gift_vip"
    /**
     * VIPGIFT points at vipGift, so both hold the same string.
     */
    @JvmField val VIPGIFT = vipGift
    @JvmField val downloadMedia = "download_media"
    fun popupFeature() = "popup_feature"
    fun videoCall() = "video_call"
    /**
     * getMoment returns a literal with no backing field, unlike the getters below, which each
     * return a field.
     */
    fun getMoment() = "moment"
    @JvmField val unlockVideo = "unlock_video"
    @JvmField val viewPhoto = "view_photo"

    // The getter form other callers use.
    fun getBatchTranslate() = batchTranslate
    fun getCallDiscount() = callDiscount
    fun getDailyCheckInReward() = dailyCheckInReward
    fun getFlipCamera() = flipCamera
    fun getFreeCallCardEachDay() = freeCallCardEachDay
    fun getHdQuality() = hdQuality
    fun getInvisibleStatus() = invisibleStatus
    fun getLiveConnect() = liveConnect
    fun getPrivateCall() = privateCall
    fun getSavePhotos() = savePhotos
    fun getSendPhotoInMsg() = sendPhotoInMsg
    fun getSmsReminder() = smsReminder
    fun getUnlimitedMatch() = unlimitedMatch
    fun getUnlimitedMsg() = unlimitedMsg
    fun getUnlockProfileSecret() = unlockProfileSecret
    fun getVipCustomerService() = vipCustomerService
    fun getVipGift() = vipGift
    fun getVipLogo() = vipLogo
    fun getWhoLikeMe() = whoLikeMe
}
