/*
 * Turns link strings and game types into in-app navigation. HTTP links open either a web screen or
 * an external page handler. Other links are parsed as URIs and dispatched by path to profile
 * screens, purchase popups, RxBus events, contact helpers or games. Slot and lottery games are
 * shown by posting RxBus events, or through the caller's callback. Any other game type loads an H5
 * URL into a transparent web dialog, then fetchGameData requests init data and stores the response
 * body in gameDataCache under the game type. Branches that need a screen read the foreground
 * activity from ActivityViewManager at call time and skip their work when it is null.
 */
package com.example.config

import analytics.AnalyticsManager
import analytics.AppConfigHolder
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import api.ApiManager
import app.constants.EventTags
import app.constants.FragmentKeys
import app.constants.GameKeys
import app.constants.GameType
import app.constants.LiveRoomKeys
import app.constants.NotifyKeys
import app.constants.PaywallKeys
import app.constants.PreferenceKeyNames
import app.constants.RouteKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.coin.AddActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.dialog.TransparentWebDialog
import com.example.config.giftwall.GiftWallActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.luckygift.LuckyGiftBottomPop
import com.example.config.model.ConsumeLogModel
import com.example.config.model.GameInfo
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.RoomInfo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.web.WebActivity
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import provider.ProviderHolder

object LinkClickUtils {
    /**
     * Maps a game type to the raw body of its init-data response. cacheResponse fills it after
     * each successful fetch, and a later fetch for the same type overwrites the earlier entry. The
     * setter is private, so only this object can replace the map.
     */
    var gameDataCache: HashMap<String, String>? = HashMap()
        private set
    
    /**
     * The popup last built for a VIP purchase (vipPopup) or a coin purchase (coinsPopup).
     * showBuyVipAndCoins sets each one, and that popup's own dismiss listener resets it to null.
     */
    var vipPopup: BuyEasyCoinsPopupNew? = null
    var coinsPopup: BuyEasyCoinsPopupNew? = null


    /**
    Activity 销毁
    @param activity 当前activity，在首页的时候不消销毁
     */
    fun finishActivity(activity: android.app.Activity?) {
        // Leaves the activity open while isHomePageOnly reports true, so a route never closes the
        // only home screen; a null activity is ignored as well.
        if (ActivityViewManager.isHomePageOnly().not()) {
            activity?.finish()
        }
    }

    /**
     * 打开游戏
     * @param gameType 游戏类型
     * @param needSendGift 是否需要自动更新礼物
     * @param source_channel 若为拉霸 值为拉霸源sourceChannel
     */
    fun openGame(
        gameType: String,
        needSendGift: String?,
        previous_page: String,
        source_channel: String,
        pageUrl: String,
        // 是否已经显示回调过了， 回调出去的话说明已经调用show方法了，在这边就不调用不需要调用了
        isShowCallback: Boolean = false,
        gameShow: (String) -> Unit = {}
    ) {
        // Slot and lottery are native overlays. They go to the caller's gameShow when
        // isShowCallback is true, otherwise to the home screen through RxBus. Every other type
        // goes to showGameDialog, with the type used as trigger page, page URL and game type;
        // needSendGift falls back to "false", and showCarRace is true only for GameType.carRace.
        when (gameType) {
            GameType.slot -> {
                // 拉霸 小游戏特殊处理 有可能走回调显示，如果走回调就不要在这边显示了
                if (isShowCallback) {
                    gameShow(gameType)
                } else {
                    // The payload carries previous_page and source_channel for the slot show log;
                    // pageUrl and needSendGift are not used on this path.
                    RxBus.get().post(
                        "HOME_SHOW_TIGER",
                        SlotShowLogNeed(previous_page, source_channel)
                    )
                }
            }

            GameType.lottery -> {
                // 幸运转盘 特殊处理 有可能走回调显示，如果走回调就不要在这边显示了
                if (isShowCallback) {
                    gameShow(gameType)
                } else {
                    // The lottery event carries an empty string, so no page information reaches
                    // the home screen from here.
                    RxBus.get().post(
                        "HOME_SHOW_LOTTERY_GAME",
                        ""
                    )

                }
            }

            else -> {
                // 调用小游戏
                showGameDialog(
                    previous_page,
                    gameType,
                    gameType,
                    GameEntryHelper.getGameUrl(gameType),
                    needSendGift = needSendGift ?: "false",
                    gameType,
                    GameType.carRace == gameType
                )
            }
        }
    }

    /**
     * 打开h5游戏
     */
    fun openGameUrl(
        url: String?,
        needSendGift: String,
        previous_page: String,
        source_channel: String,
        pageUrl: String,
        // 是否已经显示回调过了， 回调出去的话说明已经调用show方法了，在这边就不调用不需要调用了
        isShowCallback: Boolean,
        gameShow: (String) -> Unit,
    ) {
        // A null url shows nothing, and gameShow is never called.
        if (url == null) {
            return
        }
        // Any URL beginning with "http", https ones included, opens in WebActivity with an empty
        // title. The suffix that UrlParamBuilder.buildQuery builds from an empty map is appended
        // to it.
        if (url.startsWith("http") || url.startsWith("https")) {
            /* 打开网页 H5 */
            ActivityViewManager.currentActivity?.let {
                val intent = Intent(it, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url + UrlParamBuilder.buildQuery(mutableMapOf()))
                bundle.putString("TITLE", "")
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        } else {
            /* 打开原生 游戏 */
            val uri = Uri.parse(url)
            // Only the "type" query parameter is read from a non-HTTP link; when it is absent the
            // game defaults to GameType.slot. For example, "...?type=lottery" leads to
            // openGame("lottery", ...).
            val gameType = uri.getQueryParameter("type") ?: GameType.slot
            // The trailing lambda hands gameShow the type parsed here, and openGame only invokes
            // it for slot or lottery when isShowCallback is true.
            openGame(gameType, needSendGift, previous_page, source_channel, pageUrl, isShowCallback) {
                gameShow(gameType)
            }
        }
    }

    /**
     * 打开小游戏，并带上消费日志的来源页面
     * @param needSendGiftButton 是否需要自动更新礼物按钮 true: 需要 false: 不需要
     * @param consumeLogModel
     *
     */
    fun reportConsumeLog(
        needSendGiftButton: String,
        consumeLogModel: ConsumeLogModel,
    ) {
        // Opens the H5 dialog for GameType.other. The previous and trigger pages come from the
        // model, empty when null, and the page URL comes from UserSession.triggerPage. Other
        // fields of the model, such as function, are not forwarded, because showGameDialog builds
        // its own model. The last argument is always false.
        showGameDialog(
            consumeLogModel.previous_page ?: "",
            consumeLogModel.trigger_page ?: "",
            UserSession.triggerPage,
            GameEntryHelper.getGameUrl(GameType.other), needSendGift = needSendGiftButton, GameType.other,
            false
        )
    }

    /**
     * 显示小游戏H5
     */
    fun showGameDialog(
        previous_page: String,
        trigger_page: String,
        pageUrl: String,
        url: String?,
        needSendGift: String,
        gameType: String,
        showCarRace: Boolean
    ) {
        // A fresh consume-log model goes to the dialog, and its function is always
        // VideoSourceKeys.other.
        val consumeLogModel = ConsumeLogModel().apply {
            function = VideoSourceKeys.other
            this.trigger_page = trigger_page
            this.previous_page = previous_page
        }
        // linkedMapOf keeps insertion order, so the three parameters appear in the query in the
        // order they are added below.
        val params = linkedMapOf<String, String>()
        params[UrlParamBuilder.getNeedSendGiftButtonKey()] = needSendGift
        // The audio status is a per-game preference stored under gameType plus
        // PreferenceKeyNames.suffix; it is an empty string when unset.
        params[UrlParamBuilder.getAudioStatusKey()] =
            PreferenceStore.getInstance().getString(gameType + PreferenceKeyNames.suffix, "") ?: ""
        // The console flag is the room status's isShowGameVconsole as text. It becomes "-1" when
        // either the room status or that field is null.
        params[UrlParamBuilder.getShowVconsoleKey()] = (CommonConfig.getInstance().roomStatus?.isShowGameVconsole?:-1).toString()

        // A null url shows no dialog and skips the fetch. withQuestionMark is false when the url
        // already contains "?", so a url such as ".../game?id=1" is extended rather than given a
        // second query start.
        url?.let { realUrl ->
            val finalUrl = realUrl + UrlParamBuilder.buildQuery(
                params,
                withQuestionMark = !realUrl.contains("?")
            )

            // 只在Activity环境下使用
            ActivityViewManager.currentAppCompatActivity?.let { appCompatActivity ->
                val dialogFragment = TransparentWebDialog.newInstance(
                    url = finalUrl,
                    pageUrl = pageUrl,
                    consumeLogModel = consumeLogModel,
                    hideSecurity = true
                )

                dialogFragment.show(appCompatActivity.supportFragmentManager)
                // The fetch starts only after show() and runs asynchronously, so the dialog can
                // begin loading before gameDataCache holds this type's data.
                fetchGameData(gameType)
            }
        }
    }

    /**
     * Game types with no init URI return early. The request is a GET on the base URL plus that
     * relative path with an empty parameter map. It is subscribed on the io scheduler, and results
     * are delivered on the main thread.
     */
    private fun fetchGameData(gameType: String) {
        // 请求接口拿数据
        val url = GameEntryHelper.getGameInitUri(gameType)
        if (url == null) {
            return
        }
        ApiManager.getApi()
            .webGameGet(ApiManager.getBaseUrl() + url, HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                cacheResponse(gameType, responseBody)
            }, { throwable ->
                ignoreError(throwable)
            }, {
                onFetchComplete()
            }) { disposable ->
                onFetchSubscribe(disposable)
            }
    }

    /**
     * Errors are swallowed, so a failed fetch leaves any earlier cached entry for this type in
     * place and never disturbs the dialog.
     */
    private fun ignoreError(throwable: Throwable) {
        // 这里只是通知H5小游戏接口，主流程可以忽略这里的错误
    }

    private fun onFetchComplete() {

    }

    private fun onFetchSubscribe(disposable: Disposable) {

    }

    /**
     * Reads the whole body as text and stores it under the game type, replacing any earlier value.
     */
    private fun cacheResponse(type: String, responseBody: ResponseBody) {
        val data = responseBody.string()
        if (data != null && type != null) {
            gameDataCache?.put(type, data)
        }
    }

    /**
     * 购买VIP及金币
     * @param buyType 购买类型 VIP 0，金币 1
     */
    fun showBuyVipAndCoins(activity: android.app.Activity?, buyType: Int, price: Double) {
        // A null activity does nothing. A finishing or destroyed activity returns before any popup
        // is built.
        activity?.let {
            if (it.isFinishing || it.isDestroyed) return
            
            // When the activity is not a FragmentActivity, the popup for the chosen type becomes
            // null, so nothing new is built for it.
            val fa: FragmentActivity? = activity as? FragmentActivity

            
            // Only buyType 0 builds the VIP popup. Any other value builds the coin popup and is
            // passed through; for example, handleLink sends 1 for tab=coin.
            if (buyType == 0) {
                vipPopup = if (fa != null) {
                    ViewUtils.createBuyEasyVipPopup(
                        VideoTypeKeys.other,
                        fa, "", object : ViewUtils.PopDismissListener {
                            // Dismissal clears the stored popup and dismisses any loading dialog
                            // on the same activity.
                            override fun onDismiss() {
                                vipPopup = null
                                LoadingDialogFactory.dismiss(it)
                            }

                        }, object : BillingRepository.BuyCallBack {
                            override fun buySuccess(code: Int) {
                                // Only result code 0 posts CHARGE_VIP. Both the VIP and the coin
                                // popup post this same event.
                                if (code == 0) {
                                    RxBus.get().post("CHARGE_VIP", "")
                                }
                            }

                            override fun buyFailed(reason: String) {

                            }

                        }, "", "0", -1, VideoSourceKeys.other, "", "", VipFeatureKeys.empty,
                    )
                } else {
                    null
                }
            } else {
                coinsPopup = if (fa!= null) {
                    // The caller's price is forwarded as a named argument, with activityType fixed
                    // at -1.
                    ViewUtils.createBuyVipAndCoinsPopup(fa, "", buyType, 0, "",
                        object : ViewUtils.ClickCallBack {
                            override fun enoughClick(isWallet: Int) {
                            }

                        }, object : ViewUtils.PopDismissListener {
                            override fun onDismiss() {
                                coinsPopup = null
                                LoadingDialogFactory.dismiss(it)
                            }

                        }, object : BillingRepository.BuyCallBack {
                            override fun buySuccess(code: Int) {
                                if (code == 0) {
                                    RxBus.get().post("CHARGE_VIP", "")
                                }
                            }

                            override fun buyFailed(reason: String) {
                            }

                        }, "", "", "", "", "0", "", "", "", price = price, activityType = -1
                    )
                } else {
                    null
                }
            }

            // Both popups are anchored at the bottom of the decor view. Anything thrown while
            // showing is caught and printed, so it does not reach the caller.
            try {
                if (it.isFinishing || it.isDestroyed) return
                if (it.isFinishing || it.isDestroyed) return

                // The loading dialog is dismissed before the popups are shown.
                LoadingDialogFactory.dismiss(it)
                coinsPopup?.showAtLocation(it.window.decorView, Gravity.BOTTOM, 0, 0)
                vipPopup?.showAtLocation(it.window.decorView, Gravity.BOTTOM, 0, 0)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * 如果是原生的，就原生处理
     */
    fun handleLink(title: String?, url: String?, openWeb: Boolean = false, price: Double = 0.0) {
        // The activity is read once here, and most branches use this value. The lucky-gift,
        // lucky-lamp and game-dialog paths read currentAppCompatActivity again when they run.
        val activity = ActivityViewManager.currentActivity
        if (url == null) {
            return
        }
        // For HTTP links, openWeb true opens WebActivity with the given title, and openWeb false
        // hands the link to ProviderHolder.openWebPage. Both cases return without route parsing.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (openWeb) {
                activity?.let {
                    val intent = Intent(it, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("URL", url + UrlParamBuilder.buildQuery(mutableMapOf()))
                    bundle.putString("TITLE", title)
                    intent.putExtras(bundle)
                    it.startActivity(intent)
                }
            } else {
                ProviderHolder.openWebPage(title, url)
            }
            return
        }
        val uri = Uri.parse(url)
        // "-1" marks a missing parameter, so a literal "-1" counts as absent. On the message
        // route, userId wins over authorId. For example, "?userId=42&authorId=7" opens profile 42.
        val user = uri.getQueryParameter("userId") ?: "-1"
        val author = uri.getQueryParameter("authorId") ?: "-1"
        val path = uri.path
        // The game type defaults to GameKeys.slot when the link has no "type" parameter.
        val type = uri.getQueryParameter("type") ?: GameKeys.slot
        // A blocked path returns before logging or dispatch. The path is checked through
        // toString(), so a null path is checked as "null".
        if (ProviderHolder.isPathBlocked(path.toString())) return
        Logger.d("LinkClickUtils", path.toString())
        // Paths are matched exactly, and a null or unmatched path does nothing.
        when (path) {
            RouteKeys.messageRoute -> {
                when {
                    (user != "-1") -> {
                        ProviderHolder.openGirlProfile(user)
                    }

                    (author != "-1") -> {
                        ProviderHolder.openGirlProfile(author)
                    }

                    else -> {
                        ToastUtils.show("Wrong girl id")
                    }
                }
            }

            RouteKeys.buyPopWindowRoute -> {
                val tab = uri.getQueryParameter("tab") ?: "coin"
                // Any tab other than "coin", including a missing tab, gives buyType 1 only for
                // "coin" and 0 otherwise.
                val buyType = if (tab == "coin") { 1 } else { 0 }
                showBuyVipAndCoins(activity, buyType, price)
            }

            RouteKeys.goodRelationRoute -> {
                ProviderHolder.openGoodRelation()
            }

            RouteKeys.matchRoute -> {
                // The message-list routes post SHOW_MSG_LIST with a tab tag, then close the
                // current screen unless it is the only home page.
                RxBus.get().post("SHOW_MSG_LIST", EventTags.matchList)
                finishActivity(activity)
            }

            RouteKeys.messageChatListRoute -> {
                RxBus.get().post("SHOW_MSG_LIST", EventTags.chatList)
                finishActivity(activity)
            }

            RouteKeys.messageLikeMeListRoute -> {
                RxBus.get().post("SHOW_MSG_LIST", EventTags.likeMeList)
                finishActivity(activity)
            }

            RouteKeys.coinRoute -> {
                // The current function and source channel are copied into SensorsLogReporter's
                // fallback fields before AddActivity starts, so they are already set when that
                // screen opens.
                SensorsLogReporter.fallbackFunction = UserSession.function
                SensorsLogReporter.fallbackSourceChannel = UserSession.sourceChannel
                if (activity != null) {
                    activity.startActivity(Intent(activity, AddActivity::class.java))
                }
                finishActivity(activity)
            }

            RouteKeys.accountRoute -> {
                RxBus.get().post(
                    "PUSH_NOTIFICATION_PROFILE",
                    "account"
                )
                finishActivity(activity)
            }

            RouteKeys.indexTabRoute -> {
                val keyName = uri.getQueryParameter("tab") ?: ""
                // A blank tab posts nothing, but the activity is still finished.
                if (keyName.isNotBlank()) {
                    RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", keyName)
                }
                finishActivity(activity)
            }

            RouteKeys.partyRoute -> {
                RxBus.get().post("OPEN_PARTY_ACTIVITY", "")
            }

            RouteKeys.partyDetailRoute -> {
                val roomIdStr = uri.getQueryParameter("roomId")
                // A missing or non-numeric roomId gives 0. For example, "abc" throws
                // NumberFormatException, which is caught, while "12" gives 12. The room is opened
                // as a multi-room with the notification source.
                var roomId = 0
                try {
                    roomId = (roomIdStr?.toInt()) ?: 0
                } catch (_: Exception) {
                }
                val item = LiveRecommendItem()
                item.roomInfo = RoomInfo("", "", "", roomId, LiveRoomKeys.multiRoom)
                val bean = OpenLiveRoomBean(item, FragmentKeys.notification)
                RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", bean)
            }

            RouteKeys.whatsappRoute -> {
                // These contact routes take their target from the "no" parameter. Nothing happens
                // when that parameter or the activity is null.
                val no = uri.getQueryParameter("no")
                no?.let {
                    if (activity != null) {
                        SystemUtil.openWhatsApp(activity, it)
                    }
                }
            }

            RouteKeys.instagramRoute -> {
                val no = uri.getQueryParameter("no")
                no?.let {
                    if (activity != null) {
                        SystemUtil.openInstagram(activity, it)
                    }
                }
            }

            RouteKeys.emailRoute -> {
                val no = uri.getQueryParameter("no")
                no?.let {
                    if (activity != null) {
                        SystemUtil.sendEmail(activity, it)
                    }
                }
            }

            RouteKeys.webRoute -> {
                val no = uri.getQueryParameter("no")
                no?.let {
                    if (activity != null) {
                        SystemUtil.tryOpenUrl(activity, it)
                    }
                }
            }

            RouteKeys.backpackRoute -> {
                RxBus.get().post("OPEN_BACK_PACK", PaywallKeys.all)
            }

            RouteKeys.rankRoute -> {
                RxBus.get().post("SHOW_ALONE_RANK", "")
            }

            RouteKeys.rewardRoute -> {
                RxBus.get().post("SHOW_DAYS_REWARD", "")
            }

            // 打开送礼小游戏
            RouteKeys.luckyGiftWindowRoute -> {
                val act = ActivityViewManager.currentAppCompatActivity
                act?.let { actSp ->
                    val pageNow = UserSession.currentPage
                    // With openWeb true, the session's previous page is reported; otherwise the
                    // current page is reported as the previous page.
                    val previousPage = if (openWeb) UserSession.previousPage else pageNow
                    LuckyGiftBottomPop.create(
                        actSp, previousPage = previousPage
                    ).showAtLocation(actSp.window.decorView, Gravity.BOTTOM, 0, 0)
                }

            }

            // 打开礼物墙
            RouteKeys.giftWallRoute -> {
                // Marks the banner as the entry point; a null activity starts nothing.
                activity?.startActivity(Intent(activity, GiftWallActivity::class.java).apply {
                    putExtra("FROM_PAGE", NotifyKeys.banner)
                })
            }

            RouteKeys.slotGameWindowRoute -> {
                // This route uses AppConfigHolder.tigerSource as the slot source, while the slot
                // case of the game route uses slotSource.
                RxBus.get().post(
                    "HOME_SHOW_TIGER", SlotShowLogNeed(
                        UserSession.previousPage,
                        AppConfigHolder.tigerSource
                    )
                )
            }

            RouteKeys.gameRoute -> {
                when (type) {
                    GameKeys.carRace -> {
                        // The car-race case fills the model from the session and calls
                        // reportConsumeLog, which opens the URL for GameType.other with
                        // needSendGift "false".
                        val consumeLogModel = ConsumeLogModel()
                        consumeLogModel.function = VideoSourceKeys.other
                        consumeLogModel.trigger_page = UserSession.triggerPage
                        consumeLogModel.previous_page = UserSession.previousPage
                        reportConsumeLog("false", consumeLogModel)
                    }

                    GameKeys.slot -> {
                        RxBus.get().post(
                            "HOME_SHOW_TIGER", SlotShowLogNeed(
                                UserSession.previousPage,
                                AppConfigHolder.slotSource
                            )
                        )
                    }
                    GameKeys.luckyLamp -> {
                        val act = ActivityViewManager.currentAppCompatActivity
                        act?.let { actSp ->
                            val pageNow = UserSession.currentPage
                            val previousPage = if (openWeb) UserSession.previousPage else pageNow
                            LuckyGiftBottomPop.create(
                                actSp, previousPage = previousPage
                            ).showAtLocation(actSp.window.decorView, Gravity.BOTTOM, 0, 0)
                        }

                    }

                    else -> {
                        // For other types, a null or empty URL ends handleLink without showing
                        // anything. Otherwise the type serves as trigger page, page URL and game
                        // type.
                        val url = GameEntryHelper.getGameUrl(type)
                        val showCarRace = (GameType.carRace == type)
                        if (url.isNullOrEmpty()) {
                            return
                        } else {
                            // h5小游戏
                            showGameDialog(
                                UserSession.previousPage,
                                type,
                                type,
                                url,
                                needSendGift = "false",
                                type,
                                showCarRace
                            )
                        }
                    }
                }
            }

            RouteKeys.gamePanelRoute -> {
                activity?.let {
                    val fragmentActivity = it as FragmentActivity
                    val bottomSheetDialog = GameCenterBottomSheetDialog.newInstance()
                    bottomSheetDialog.onClickGameCenter =
                        object : GameCenterBottomSheetDialog.GameClickListener {
                            // A game picked in the sheet goes through openGame with isShowCallback
                            // left false. Slot and lottery therefore post their RxBus events, and
                            // other types open the H5 dialog.
                            override fun onGameClick(gameInfo: GameInfo) {
                                openGame(
                                    gameInfo.type ?: "", "false", UserSession.defaultPage,
                                    "gamePanel",
                                    "gamePanel"
                                )
                            }
                        }
                    bottomSheetDialog.show(fragmentActivity.supportFragmentManager, "GameCenterBottomSheetDialog")
                }
            }

            RouteKeys.userLevelPriviledgeRoute -> {
                // A click event with the current pop action and source "server" is reported first.
                // Errors from building or sending it are printed, and SHOW_LEVEL_HOME is posted
                // either way.
                val json = JSONObject()
                try {
                    json.put(LogKeys.popActionKey, PopAction.currentAction)
                    json.put(LogKeys.sourceKey, "server")
                    AnalyticsManager.getInstance().reportEvent(
                        SensorsLogSender.Events.CLICK,
                        json
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                RxBus.get().post("SHOW_LEVEL_HOME", UserSession.previousPage)
            }
        }
    }

}
