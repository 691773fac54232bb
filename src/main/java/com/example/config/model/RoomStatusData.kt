package com.example.config.model

import com.example.config.model.game.LiveMoreItemModel
import java.io.Serializable

/**
 * Implements java.io.Serializable without a serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping any property changes that id, and bytes written before
 * the change then fail to read back with InvalidClassException. Every nested type (CouponModel,
 * ExtraPayInfo, GameInfo and the others), and the actual instances held in the List and Map
 * fields, must also be serializable, or writing throws NotSerializableException at runtime. Only
 * callingStatus, callId and deviceId lack defaults, so every construction must pass them;
 * callingStatus may still be null. Most other fields are nullable even where they have a non-null
 * default such as 0, false or -1, so readers must still handle null. The data class's equals,
 * hashCode and copy cover every constructor property. copy is shallow: lists and maps stay shared
 * with the source object, and because most fields are var, changing a field on one object never
 * changes the other.
 */
data class RoomStatusData(
    val callingStatus: String?,//通话状态，和callId成对使用
    val callId: String,//房间通话id
    var payList: List<String>? = null, //充值popup页展示的美元价格列表
    var payTypeMap: Map<String, String>? = null,
    var meetTabList: List<String>? = null,
    var liveStatusDesc: String? = null,//播放视频流情况，异常展示
    var couponList: List<CouponModel>? = null, //用于判断是否领取首充奖励coupon
    var syncCoupon: Boolean? = null, //是否领取新的coupon
    var countryCode: String? = null,
    var sideBtnType: String? = null,//聊天页右侧大按钮类型
    var coins: Int? = 0, //当前余额值
    var vipExpireTime: Long? = null, //用户到期时间
    var paidUser: Boolean? = false, //是否标记为付费用户
    var showDuobao: Boolean? = null,
    var coinsPerMin: Int? = null, //主播每分钟多少 可提现金币
    val deviceId: Int,//设备id
    val showFeedbackIcon: Boolean? = null,//是否展示submit feedback
    val extraPayInfo: ExtraPayInfo? = null,//额外的支付信息
    var bindPhoneCoins: Int? = 0, //绑定电话号码奖励金币值，为0代表没有奖励
    var showShareLink: Boolean? = false, //是否展示复制分享链接
    val refreshProduct: Boolean? = null,
    val cancelGiftMinCoins: Int = 0, //弹窗最小金币门槛
    val referrer: String? = null,
    val shareDesc: String? = null, //分享语
    val cancelGiftIntSeconds: Int? = null, // This parameter is the interval in seconds during which the user's dismissal across different sessions is cumulatively calculated to determine if a pop-up should be displayed. 用户不同会话中关闭的时间间隔
    val notifyUdid: String? = null,// the host random udid for msn dot
    val rechargeCount: Int? = null,// total recharge time of the user
    val rechargeMoney: Double? = null,// total recharge money of the user
    val clickPayType: String? = null,//用户点击的支付类型
    val invisibleBean: InvisibleBean? = null, //隐身接口
    val userInfoBean: RoomStatusUserInfo? = null,
    val showPostStatusBtn: Boolean? = null,//控制发布瞬间入口
    var gameList: ArrayList<LiveMoreItemModel>? = null,//接口下发游戏列表
    var newCgShowCount: Int? = null,
    var showBackpackEntrance: Boolean? = null, //背包控制入口
    var showNewcomerTaskDot: Boolean? = null,//新用户任务小红点显示
    var installmentMap: ShowRechargeInstallment? = null, //分期充值展示
    //匹配卡相关
    var canGetFreeCard: Boolean? = false,//是否可以领取免费匹配卡
    var getFreeCardNextTime: Long? = null,//可以领取免费匹配卡时间,时间戳
    var smsRemindMaxCount: Int? = null,// 设置开播提醒总次数
    var smsRemindAvailableCount: Int? = null,// 剩余设置开播提醒次数
    var campaignId: String? = null, //记录被分配到哪个实验组，用于数据埋点
    var firstOpenAdsType: String? = null,// 首次打开广告类型
    var officialAdminNotifyUdid: String? = null, //清除钻石消息红点使用
    var adminNotifyMsgIndex: Long? = null, //记录读取的钻石退款信息，作为向后请求钻石消息的游标
    var addAdminCoinsForUser: Int? = null, //管理员代退充到用户后的明细数
    var luckyNoticeBean: LuckyGiftList.LuckyNotice? = null, //幸运礼物公告
    var showLuckyGiftEnter: Boolean? = null, //幸运礼物入口开关
    var unlockNewCgTab: Boolean? = null,
    var subVipType: Int? = null,
    var subVipLevelType: String? = null,
    var vipDiscountCoinMap: Map<String, Int>? = null,
    var vipStatusDesc: String? = null,
    var freeMatchTimes: Int? = 0, //vip每周免费次数
    var freeMatchDays: Int? = 0, //免费匹配天数
    var giftWallNotice: GiftWall? = null, //新版本礼物收集
    var showFeedRankIcon: Boolean? = null, //是否展示feed榜单
    var showContinuePayWindow: Boolean? = null, //是否展示 继续支付窗口入口
    var showMsgConfigEnter: Boolean? = null,//消息配置入口开关
    var backpackCardCount: Int? = null,//用户背包内剩余的匹配卡数
    var showCallPriceInFeed: Boolean? = null,//是否展示feed出的label展示金币消耗
    var showPickCgEntrance: Boolean? = null,// 选题cg会话，是否展示入口
    var feedShowSlotGame: Boolean? = false,//feed是否展示老虎机
    var slotGamePoolSize: Int? = null, //老虎机奖池大小
    var feedShowSlotGameMinCoins: Int? = null, //feed展示老虎机的最低金币数
    var topRightCornerIcon: String? = null, //顶部图标
    var suggestVipLevelType: String? = null, // 推荐的vip等级类型
    var assistMsgText: String? = null, //辅助系统消息提示
    var showUserLevelRewards: Boolean? = null, //用户等级权益开关
    var slotGameDefaultBetCoins: Int? = null,// 老虎机默认投注金币数
    var slotGameBetCoinList: ArrayList<Int>? = null, //老虎机可选投注金币列表
    var level: Int? = null, //用户level等级
    var orderExtraRatio: Double? = null, //订单额外比例
    var threeSomeTopics: List<String>? = null, //三人匹配话题
    var showThreeSomeEntrance: Boolean? = null, //三人匹配入口展示
    var threesomeCallPrice: Int? = null,//三人通话每分钟价格
    var threesomeCallMinCoins: Int? = null, //三人匹配最低金币门槛
    var autoJumpLiveTab: Boolean? = null, //进入聊天tab时是否自动跳转至live tab页
    var showLuckyWheel: Boolean? = null, //是否展示 转盘图标
    var hasUnclaimedTaskReward: Boolean? = null, //是否有可领取的任务红包
    var feedEntranceIconList: List<String>? = null,
    var appCallModeType: String? = null,
    var slotGlobalNotice: SlotGlobalNotice? = null, //老虎机全局通知
    var gameBeanList: ArrayList<GameInfo>? = null, //接口下发游戏列表
    var newLuckyGiftBetNumList: List<Int>? = null, //幸运礼物投注份数列表
    var newLuckyGiftBigPot: Boolean? = null, //是否使用大奖池
    var newLuckyGiftDefaultBetNum: Int? = null, //幸运礼物默认投注份数
    var gameBigAwardNoticeBean: BigAwardNoticeBean? = null, //游戏大奖通知
    var isShowGameVconsole: Int? = -1, //是否展示gameVconsole, 默认-1
    var liveCgConnInfo: LiveCgConnInfo? = null, //连接配置信息
    var pkRuleDesc: String? = null,
) : Serializable
