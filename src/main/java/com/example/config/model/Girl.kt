/*
 * Holds one profile record as a mutable Serializable set of fields, most defaulting to null,
 * false, 0 or empty. Identity rests on authorId, which falls back to udid when empty. equals and
 * hashCode both read that getter, so records with the same id collapse in hash sets and maps. The
 * secondary constructors fill only a few fields after all property initializers have run, and
 * transformGirl builds a record from a live-room UserInfo.
 */
package com.example.config.model

import app.constants.LevelCodes
import com.example.config.model.gift.GiftInfo
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.liveroom.UserInfo
import java.io.Serializable

class Girl : Serializable {
    /**
     * When the stored value is empty the getter returns udid instead, so equals, hashCode and
     * every caller see udid; for example, field "" with udid "u7" reads as "u7". The default "0"
     * is not empty, so the fallback applies only after an empty string is assigned.
     */
    var authorId: String = "0"
        get() {
            return if (field.isEmpty()) {
                udid
            } else {
                field
            }
        }

    var udid: String = ""

    var external_id: String = ""

    var avatar: String? = null

    /**
     * The fallback list belongs to this instance and is returned itself, not a copy. Mutating what
     * avatarList returns while it was empty therefore changes this fallback for later reads.
     */
    var emptyList: ArrayList<AvatarBean> = arrayListOf(AvatarBean("", 0, 0))

    var type: String = ""

    var gender: String = "female"

    var isBanner: Boolean = false

    var activePeriod: String? = null

    var bannerList: ArrayList<BannerModel>? = null

    var momentList: ArrayList<MomentsModelList>? = null
    var recommendAdapterType: Int = LevelCodes.instance.zeroLevel  //用于区分是推荐页 list 是什么样式

    var cgLibrary: String? = ""

    var showAvatarFirst: Boolean? = true
    var showSmsNotifyCgIcon: Boolean = false
    var recNewCg: Boolean? = true

    var sayHello:Boolean? = false

    var showTagList: List<TagList>? = null

    var label: String? = null//标签，用于标记cg状态

    var isAssisted: Boolean = false //cg是否经过助力
    var assistExpireTime: Long? = null //cg助力过期时间
    var activeTime: Long = 0//cg最后活跃时间
    var freeDesc: String? = null
    var replyRate: Int = 0

    var video = false //是否是视频

    var videoCallUrl: String? = null

    var nickname: String? = null

    // Both null and empty lists read as emptyList. As long as emptyList is not replaced, callers
    // always get at least one entry, a placeholder with an empty url and 0x0 size.
    var avatarList: ArrayList<AvatarBean>? = null
        /**
         * JvmName renames the property accessors to avatarListValue so they don't clash on the JVM
         * with the explicit getAvatarList and setAvatarList below.
         */
        @JvmName("avatarListValue") get() = if (field?.isEmpty() ?: true) emptyList else field
        @JvmName("avatarListValue") set
    /**
     * The Java-style accessors go through the property, so getAvatarList also applies the
     * empty-list fallback.
     */
    fun getAvatarList(): ArrayList<AvatarBean>? = avatarList
    fun setAvatarList(avatarList: ArrayList<AvatarBean>?) {
        this.avatarList = avatarList
    }

    var age: Int = 0

    var locale: String? = null

    var paidLive : Boolean? = null

    var description: String? = null

    var distance: Int = 0

    var callWindowRes: Video? = null


    var resource: Video? = null

    var resourceList: List<Video>? = null


    var loveInfo: LoveInfo? = null

    var coinsPerMin: Int? = null

    var oriCoinsPerMin: Int? = null

    var emojiRes: Int = 0

    var locked: Boolean = false

    var liked: Boolean = false

    var likeCount: Int = 0
    var followCount: Int = 0

    var charmValue: Int = 0

    var level: Int = 0

    var status: String? = null

    var liveStatus: String? = null

    var living: Boolean = false

    var blocked = false //在黑名单中

    var rechargeLink: String? = null

    var showFree = false

    var mediaIndex: Int? = null

    var unLockWhatsappNum: Boolean = false//是否解锁whatsapp

    var whatsAppNum: String? = null

    var taskResult: String? = null

    var vipCallDiscountInfo: VipCallDiscountInfo? = null
    var girlOnlineStatus : String? = null

    var giftInfo: GiftInfo.GiftInfoBean? = null //兑换礼物信息
    var callLimitInfos: CallLimitInfo? = null //电话限制窗
    var canUnlockMoments: Boolean = false


    var voice: Voice? = null
    var latestMsgWithUser: ChatItem? = null //获取跟用户最近的聊天记录
    var showSelfRank: Boolean? = null
    var rankUserType: String? = null
    var rankUserAvatarList: List<String>? = null

    var roomInfo: ChatGirlRoomInfo? = null

    /**
     * Voice and AvatarBean are Serializable so that a Girl holding them can go through Java
     * serialization.
     */
    class Voice(var voiceUrl: String, var duration: Long) : Serializable

    class AvatarBean(var url: String, var height: Int, var width: Int) : Serializable

    var isAdItem: Boolean = false

    var feedBtnType: String? = null

    var coverReady = false

    companion object {
        fun transformGirl(userInfo: UserInfo): Girl {
            // Builds the record with the three-argument constructor, so authorId becomes the udid
            // and avatarList gets one AvatarBean with the avatar url and 0x0 size. A null udid,
            // avatar or nickname becomes "", gender falls back to "female", and country is copied
            // into locale.
            return Girl(userInfo.udid ?: "", userInfo.avatar ?: "", userInfo.nickname ?: "").apply {
                udid = userInfo.udid ?: ""
                avatar = userInfo.avatar ?: ""
                age = userInfo.age
                gender = userInfo.gender ?: "female"
                locale = userInfo.country
                type = "chatGirl"
            }
        }
    }

    /**
     * Every property initializer runs before each secondary constructor body. Fields not set below
     * therefore keep their defaults, such as gender "female".
     */
    constructor(
        authorIdParam: String,
        url: String,
        authorNickName: String,
        age: Int,
        authorlocale: String,
        authorDesc: String
    ) {
        authorId = authorIdParam
        description = authorDesc
        avatarList = arrayListOf(AvatarBean(url, 0, 0))
        nickname = authorNickName
        this.age = age
        locale = authorlocale
    }


    constructor(
        authorIdParam: String, url: String, authorNickName: String
    ) {
        authorId = authorIdParam
        avatarList = arrayListOf(AvatarBean(url, 0, 0))
        nickname = authorNickName
    }

    constructor(
        authorIdParam: String, authorNickName: String
    ) {
        authorId = authorIdParam
        nickname = authorNickName
    }

    /**
     * Leaves every other field at its default, so authorId reads "0". Two ad items therefore
     * compare equal and share a hash.
     */
    constructor(isAdItem: Boolean) {
        this.isAdItem = isAdItem
    }

    /**
     * Equality is by authorId alone, read through the fallback getter. Two records with an empty
     * stored authorId and the same udid are equal even if every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is Girl) {
            return other.authorId != null && authorId != null && other.authorId == authorId
        }
        return false
    }

    /**
     * A blank authorId hashes by udid, or 0 when udid is blank too. For example, stored authorId
     * "" with udid "" gives 0. Otherwise the cast throws, and the catch returns
     * authorId.hashCode().
     */
    override fun hashCode(): Int {
        return if (authorId.isBlank()) {
            if (udid.isBlank()) 0 else udid.hashCode()
        } else {
            try {
                // A String never casts to Int, so this always falls back to authorId.hashCode()
                authorId as Int
                authorId.toInt()
            } catch (e: Exception) {
                authorId.hashCode()
            }

        }
    }

    data class VipCallDiscountInfo(val vipLevel: String, val vipCallPrice: Int) : Serializable

    /**
     * Only the six val parameters are required. The three trailing vars default to null and can be
     * set later.
     */
    data class LoveInfo(
        val loveLevel: Int, val loveTitle: String, val loveValue: Int, val maxLoveValue: Int,
        val minLoveValue: Int, val priviledgeDetailUrl: String,
        var guardExpireDays: String? = null, var lovePrivilegeStatus: String? = null,
        var lovePrivilegeExpireDesc: String? = null
    ) : Serializable

}
