/*
 * Holds one snapshot of the app's remote settings as a single record: ad switches, coin costs,
 * gift lists, video-call and chat timings, tab lists, display texts and account and login flags.
 * It contains no logic. As a data class it supplies equals, hashCode, toString and copy over every
 * constructor parameter. Being Serializable lets an instance go through Java serialization. Most
 * fields are read-only vals, but the var fields can be reassigned after construction, so every
 * holder of the same instance sees such a change.
 */
package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/**
 * Defaults such as videoCallPullInterval 3, showPayZegoWindowCoins 600, giftStartShowSec 30,
 * femaleShowVerifySec 3600, autoCallStayInProfileSec 15 and minLiveShowUserCount 10 apply only
 * when a Kotlin caller omits that argument. Fields typed Int?, Boolean? or String? may hold null,
 * so readers must supply their own fallback. For serialization to succeed, every nested object and
 * list element must itself be serializable, or writing throws NotSerializableException. copy() is
 * shallow, so copied lists are shared. Mutable vars feed equals and hashCode, so a reassigned
 * instance can get lost as a key in a hash map or set.
 */
data class ConfigData(
    val adMobSwitch: List<AdMobSwitch>,
    val availableNum: Int,
    val newPullMsgIntervalSec: Int,
    val specialProductLimitSeconds: Long,
    val rateButtonBundleId: String,
    val terms: String,
    val autoNextSeconds: Int,
    val coinsWhenLogin: Int,
    val fetchIntervals: Int,
    val rateUsAfterNHours: Long,
    val rateUsAfterSlideNum: Int,
    val showStopConnectSeconds: Int,
    val chatGiftList: ArrayList<GiftModel>,
    val chatLiveGiftList: ArrayList<GiftModel>,
    val requiteGiftList: ArrayList<GiftModel>,
    val liveSceneGiftIdList: ArrayList<Int>,
    val commonSceneGiftIdList: ArrayList<Int>,
    val coinsList: String,
    val needUpdate: Boolean,
    val redirection: RedirectModel,
    val coinsGetIntervalHours: Int,
    val girlOpenMomentsNum: Int,
    val girlsChangeCost: Int,
    val rateButtonShow: Boolean,
    val clickToProfileInShow: Boolean,
    val getPermissionWhenInit: Boolean,
    val maxLikeTimesPerDay: Int,
    val pullMsgInterval: String,
    val vipExpireTime: Long,
    var subVipType: Int? = null,
    val countForAd: Int,
    val pullMsgDetailInterval: Int,
    val lockVideoMsgFreeSeconds: Int,
    val costConfig: com.example.config.model.CostConfig,
    val videoCallChangeCost: Int,
    val videoCallWindowSeconds: Int,
    val appMessageShowSeconds: Int,
    val videoCallFreeSeconds: Int, // (s) 视频通话初期免费时长
    val roomIdIntervalSec: Int,
    val limitVideoPlaySeconds: Int,
    val zegoRoomId: String,
    val chatGirlCallFreeSeconds: Int,
    val coinsPerVideoCall: Int,
    val chatProducts: com.example.config.model.ChatProducts,
    val countForSpecial: Int,
    val videoCallLimitSeconds: Int,
    val videoCallPullInterval: Int = 3,
    val indexTabList: List<String>, // 首页tab列表
    val switchOn: Boolean,
    val showAppMsgWhenMatch: Boolean, // 是否展示app推送消息
    val showBuyButtonDesc: Boolean, // 是否显示购买按钮下文案
    val payAlertWindowList: List<String>, // 显示充值弹窗的场景
    val girlAreaList: List<String>,
    val matchTabList: List<String>, // 女性推荐tab列表
    val chatListWhenVideoCall: List<String>, // 视频通话中推荐人列表
    val closeCountForSpecial: Int,
    val videoChatFreeTimes: Int, // （次）免费视频通话次数
    val pullMatchInterval: Int, // （s）匹配接口拉取频率
    val messageLoadMinutes: Int,
    val pullCoinsUserMatchInterval: Int,
    val showAppMsgSeconds: Int, //	App消息在某页面停留多少秒后展示
    val payButtonShowRedSwitch: Boolean,
    val ifSendFailed: Boolean,
    val showTabList: ArrayList<String>,
    val activeChatMsgList: List<String>,
    val showPayZegoWindow: Boolean,
    val showPayZegoWindowCoins: Int = 600,
    val delayVideoCallCoinsSeconds: Int = 3,
    val giftStartShowSec: Int = 30, //	悬浮礼物入口显示时长，默认30s
    val giftStartShowDesc: String, //	悬浮礼物入口文案
    val officialAccount: Girl, // 官方号
    var chatRankListShowSwitch: Boolean? = null, // 私聊页排行榜是否显示
    var callFailedDesc: String? = null, //	videochat连接失败文案
    val femaleShowVerifySec: Int = 3600,
    val needVipOfVcHistory: Boolean = false, //	视频记录是否需要vip权限
    val showSignWindow: Boolean = false, //	是否显示签到弹窗
    val showSignEntrance: Boolean = false, //	是否显示签到入口
    var rankTabTypeList: List<String>? = null,
    var shenceHost: String? = null,
    var allPrintShence: Boolean? = false,
    var tk: String? = null,
    val showLoginBtn: Boolean? = null,
    val lovePriviledgeList: Map<String, ArrayList<String>>? = null,
    var rankTypeList: ArrayList<String>? = null,
    var hurryRechargeTips: String? = null, //	要求充值文案提示
    var sensitiveWordList: ArrayList<String>? = null, //	主聊天页输入框发送时校验
    var liveSensitiveWordList: ArrayList<String>? = null,
    var managerDownloadUrl: String? = null,
    var statusFeedPhotoDesc: String? = null,
    var lastLoginType: String? = null,
    var hasLogin: Boolean? = null,
    var showLoginStartPage: Boolean? = null, //	是否显示prelogin页
    var maxPriceShowLen: Int? = null,
    var adTimingSwitch: List<AdTimingSwitch>,
    var backpackRedTips: Boolean? = null, //	背包的红色提醒
    var recentBackpackCardList: ArrayList<AllCardList>? = null,
    var rfmUserShowDailySign: Boolean? = null,
    var guideProductPopIntervalSecs: Long,
    var feedbackDefaultMsg: String? = null,
    var sendFreeNeedGooglePayLimitCount: Int?,
    var termList: ArrayList<String>?, //	terms and policies列表
    var vipTermList: ArrayList<String>?, //	vip terms and policies列表
    var showNewcomerTask: Boolean, //	是否显示newcomer task
    var ifRfmSignEntrance: Boolean? = null,
    var printGirlCardShow: Boolean? = null,
    var vipPrivilegeList: List<VipPrivilegeBean>? = null,
    var phoneModel: String,
    var cgGuardLoveValueRatio: Double? = null,
    var duringAppeal: Boolean? = null, //	是否处于申诉期
    var hobbyList: Map<String, List<TagList>>? = null, //	所有标签
    var autoCallStayInProfileSec: Int? = 15, // 自动视频时在profile界面停留时长，默认15s
    var needForceLogin: Boolean? = null,
    var userHobbyTagMaxSize: Int? = null, //	账号标签最大数量限制
    var guardPrivilegeList: List<GuardPrivilegeBean>? = null,
    val lockVideoMsgFreeMillSeconds: Long? = null,
    var minLiveShowUserCount: Int? = 10, // live列表里最小在看人数
    var showLiveSmallWindow: Boolean? = true, // 直播间小窗口展示开关
    var gpSubscribeDetailUrl: String? = null, // 订阅详情跳转url
    var isNormalNewUser: Boolean? = false, // 是否是一般新用户
    var showContentPolicyEnter: Boolean? = false, // 内容策略入口是否显示
    var momentTabTypeList: List<String>? = null,
    var isDeletedAccountPeriod: Boolean = false,
    var accountDataDeleteFinished: Boolean = false,
    var testFunction: Boolean? = false,
    var chatGameDataList: List<com.example.config.model.GameInfo>? = null, // 聊天游戏列表
    var newLuckyGiftRules: String? = null,
) : Serializable
