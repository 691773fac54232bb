/*
 * Serves as the home screen. It places a HomeFragment in nav_host and acts as a hub of RxBus
 * subscribers that open other screens, dialogs and overlays when tagged events arrive. onCreate
 * sets the window up and installs the fragment. It schedules delayed work: a payment-page preload
 * after 5 s and chat games after 6 s. It then calls initData, which routes the launch intent
 * through handleAction and keeps a billing connection open for 20 s. onNewIntent sends later
 * intents through the same handleAction. The hidden WebView preload, the tiger and lottery
 * overlays and the pending shortcut runnable are shared state, and onDestroy tears them and
 * several app-wide engines down.
 */
package lover.heart.date.sweet.sweetdate.home

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import analytics.SensorsLogReporter
import analytics.PopAction
import analytics.UserSession
import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.AdManager
import com.example.config.base.BasePayActivity
import com.example.config.base.SoundEffectManager
import com.example.config.base.SlotSoundManager
import com.example.config.coin.AddActivity
import com.example.config.coin.PayActivity
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.GuestChecker
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.lottery.LotteryGameFragment
import com.example.config.PreferenceStore
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.MomentsModelList
import com.example.config.model.MsgList
import com.example.config.model.PurchaseDataModel
import com.example.config.model.RateAfterRecommend
import com.example.config.model.SkuModel
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.ToLiveData
import com.example.config.UrlParamBuilder
import com.example.config.ZegoEngineManager
import com.example.config.clickWithTrigger
import com.example.config.ActivityViewManager
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.config.tiger.TigerFragment
import com.example.config.ToastUtils
import com.example.config.Logger
import com.example.config.web.GameWebManager
import com.example.config.web.WebCacheHelper
import com.example.config.NetworkMonitor
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.wealthlevel.WealthLevelActivity
import com.example.other.CallNotifyManager
import com.google.android.material.navigation.NavigationView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import com.ushareit.easysdk.entry.SPEasySDK
import api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_home_page.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.constants.PrefKeys
import app.constants.AppUserStore
import app.constants.AvailabilityKeys
import app.constants.BannerAdKeys
import constants.TaskTag
import constants.PendingAction
import app.constants.TabNames
import app.push.PushReceipt
import app.push.MainThreadRunner
import app.push.NotificationHelper
import helper.GirlActionHelper
import startup.AppStartupSync
import com.example.PopuWindows.PopuWindowsHint
import popup.PopupDialog
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.profile.ChargeRankActivity
import lover.heart.date.sweet.sweetdate.profile.CloseGirlActivity
import lover.heart.date.sweet.sweetdate.profile.EditProfileActivity
import lover.heart.date.sweet.sweetdate.profile.dialog.PersonalInfoBottomSheetDialog
import lover.heart.date.sweet.sweetdate.profile.ui.rank.CloseRankPageFragment
import lover.heart.date.sweet.sweetdate.profile.ui.rank.GirlRankTabFragment
import lover.heart.date.sweet.sweetdate.spin.SpinActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment
import com.example.config.config.ShortCutReceiver
import lover.heart.date.sweet.sweetdate.view.RateDialogUtils
import lover.heart.date.sweet.sweetdate.view.dialog.HotGirlsDialog
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import com.video.omeet.live.meet.R

class HomePageActivity : BasePayActivity() {
    /**
     * Runnable queued by checkAddIcon; it stays non-null while a shortcut request is waiting,
     * which keeps repeated onResume calls from queuing a second one, and onDestroy removes it from
     * the queue.
     */
    var addShortCutIconRun: Runnable? = null
    /**
     * Created in initData with listeners that only log; its connection is opened there and closed
     * after 20 s or in onDestroy, whichever comes first.
     */
    var buyRepository: BillingRepository? = null
    internal var doubleBackToExitPressedOnce = false
    /**
     * Latest exit-confirmation dialog built by showConirmExitPopu; the cancel and confirm handlers
     * dismiss it through this field.
     */
    var exitPopup: PopupDialog? = null
    private var navView: NavigationView? = null
    private val TAG = HomePageActivity::class.java.simpleName

    private val fragmentArray = SparseArray<Fragment>()

    val FRAGMENT_HOME = 0x1
    val FRAGMENT_WALLET = 0x2
    val FRAGMENT_LIKE = 0x3
    val FRAGMENT_FOLLOW = 0x4
    /**
     * Minimum gap of 5000 ms between two special-product popups, compared in openBuyCountDown
     * against specialPorductsPopLastShowTime.
     */
    val minIntervalShowSpecialPorducts = 5*1000

    /**
     * Set by showTiger / showLotteryGame and cleared by the matching close events; while set,
     * onBackPressed offers the back press to the overlay first.
     */
    var tigerFragment: TigerFragment? = null
    var lotteryGameFragment: LotteryGameFragment? = null
    /**
     * Keeps at most one hot-girls dialog alive: a new SHOW_HOT_GIRL event dismisses the old one,
     * and the dismiss listener clears this field.
     */
    var hotGirlsDialog: HotGirlsDialog? = null
    /**
     * Epoch milliseconds of the last special-product popup; starting at 0 means the first event
     * always passes the interval check.
     */
    var specialPorductsPopLastShowTime = 0L
    /**
     * Update popup built lazily by initUpdatePopu; updatePackageName is read only when the confirm
     * button is clicked, so the button opens the store page for the package from the most recent
     * call.
     */
    var updatePopu: PopupWindow? = null
    private var updatePackageName: String = ""

    /**
     * Back is consumed by the tiger overlay first, then by the lottery overlay. Only if neither
     * takes it is the exit confirmation shown; super is never called, so back never finishes the
     * activity directly.
     */
    override fun onBackPressed() {
        if (tigerFragment != null && tigerFragment!!.onBackPressed()) {
            return
        }
        if (lotteryGameFragment != null && lotteryGameFragment!!.onBackPressed()) {
            return
        }
        showConirmExitPopu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On restore, the saved fragment state is removed before super.onCreate so the
        // FragmentManager does not rebuild old fragments; a fresh HomeFragment is installed below.
        // Config and the Zego engine are set up again here.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
            CommonConfig.instance.ensureLoaded()
            CommonConfig.instance.initZegoEngine()
        }
        super.onCreate(savedInstanceState)
        // Paired with unregisterNetworkCallback in onDestroy.
        NetworkMonitor.registerNetworkCallback(ActivityViewManager.appContext)
        // From API 28, lets the window draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setContentView(R.layout.activity_home_page)

        supportActionBar?.hide()
        // HomeFragment gets the launch extras as its arguments. commitNowAllowingStateLoss applies
        // the replace synchronously, so the fragment exists before initData runs.
        val homeFragment = HomeFragment()
        homeFragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction().replace(R.id.nav_host, homeFragment)
            .commitNowAllowingStateLoss()

        // After 5 s, if the config carries extraPayInfo with a URL, query parameters are appended
        // and the page is preloaded through loadWebURl. A URL with no '?' gets withQuestionMark =
        // true; a URL that already has one gets false, so the new parameters join its existing
        // query.
        MainThreadRunner.postDelayed({
            var payMaxExtra = CommonConfig.instance.extraPayInfo
            if (payMaxExtra != null) {
                var url = payMaxExtra.url
                if (url != null) {
                    val firstFlag = !url.contains("?")
                    url += UrlParamBuilder.buildQuery(LinkedHashMap(), withQuestionMark = firstFlag)
                    loadWebURl(url)
                }

            }
        }, 5 * 1000)
        // A restored activity releases the game web manager. A fresh start shows the configured
        // chat games over container after 6 s, but only when the list is non-empty at creation
        // time.
        if (savedInstanceState != null) {
            GameWebManager.instance.release()
        } else {
            val chatGameDataList = CommonConfig.instance.configData?.chatGameDataList
            if (!chatGameDataList.isNullOrEmpty()) {
                MainThreadRunner.postDelayed({
                    GameWebManager.instance.showGames(
                        CommonConfig.instance.configData?.chatGameDataList!!,
                        container
                    )
                }, 6 * 1000)
            }
        }
        // Runs handleAction with refreshOnLaunch = true, so tab events from a launch intent are
        // posted 1 s later instead of at once.
        initData()
        // The banner is loaded only when AdManager.isAdBlocked() returns true; onDestroy checks
        // the same condition before destroyAll.
        if (AdManager.isAdBlocked()) {
            AdManager.loadBanner(BannerAdKeys.allBannerAd)
        }
        CommonConfig.instance.initFcm()
    }

    /**
     * Called on every onResume. Once KEY_LANCHER_SHORTCUT is true it does nothing. Otherwise it
     * queues a single runnable 5 s later, and the pref is set only when addShortcut returns true,
     * so a false result lets the next resume try again.
     */
    private fun checkAddIcon() {
        if (!PreferenceStore.instances.getBoolean(PrefKeys.KEY_LANCHER_SHORTCUT, false)) {
            val activity = this
            if (addShortCutIconRun == null) {
                addShortCutIconRun = Runnable {
                    if (addShortcut(activity)) {
                        PreferenceStore.instances.put(PrefKeys.KEY_LANCHER_SHORTCUT, true)
                    }
                    // Cleared inside the runnable so a later onResume may schedule a new attempt.
                    addShortCutIconRun = null
                }
                addShortCutIconRun?.let { MainThreadRunner.postDelayed(it, 5 * 1000) }
            }
        }
    }

    /**
     * Below API 26, broadcasts the legacy install-shortcut intent and returns true without any
     * confirmation. From API 26, when the launcher supports pinning, it returns
     * requestPinShortcut's result, or false on IllegalStateException. When pinning is unsupported
     * it falls through to true, which marks the shortcut as done.
     */
    private fun addShortcut(context: Activity): Boolean {
        val resId = ViewUtils.getAppIconResId() //设置快捷方式的图标
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val shortcut = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Ukaku") //快捷方式的标题
            shortcut.putExtra("duplicate", false) //不允许重复创建
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, resId)) //快捷方式的图标
            // The legacy shortcut launches this activity with the launcher category, while the
            // pinned shortcut below targets LandingActivity with ACTION_VIEW.
            val lanucher = Intent(context, HomePageActivity::class.java)
            lanucher.addCategory(Intent.CATEGORY_LAUNCHER)
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, lanucher) //快捷方式的动作
            context.sendBroadcast(shortcut)
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            val intent = Intent(context, LandingActivity::class.java)
            intent.action = Intent.ACTION_VIEW

            // The same string serves as the shortcut id and as its short label.
            val shortCut = ShortcutInfoCompat.Builder(context, "Ukaku")
                .setIcon(IconCompat.createWithResource(context, resId))
                .setShortLabel("Ukaku").setIntent(intent).build()
            val shortcutCallbackIntent = Intent(context, ShortCutReceiver::class.java)
            // Broadcast to ShortCutReceiver when the pin request succeeds; request code 220
            // identifies this PendingIntent, and FLAG_IMMUTABLE satisfies the mutability flag
            // required from API 31.
            val successCallback: PendingIntent = PendingIntent.getBroadcast(
                context,
                220,
                shortcutCallbackIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            try {
                return ShortcutManagerCompat.requestPinShortcut(
                    this,
                    shortCut,
                    successCallback.intentSender
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    /**
     * Handles the launch intent (refreshOnLaunch = true) and later intents (false). With extras,
     * it first makes sure config is loaded: a full load plus engine init when configData is null,
     * or else loadIfNeeded plus loginRoom when isPlaying2 is false. It then reports uri_data,
     * deletes a notification channel and branches on the TERMINATE path. Last, a data URI with
     * path /home and a udid opens that author's profile.
     */
    private fun handleAction(intent: Intent?, refreshOnLaunch: Boolean) {
        if (intent == null) return
        var terminatePath: String? = null
        var authorId: String? = null
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            if (CommonConfig.instance.configData == null) {
                CommonConfig.instance.ensureLoaded()
                CommonConfig.instance.initZegoEngine()
            } else {
                CommonConfig.instance.loadIfNeeded()
                if (!CommonConfig.instance.isPlaying2) {
                    CommonConfig.instance.loginRoom()
                }
            }
            // Defaults to an empty string, so when the extra is absent none of the PendingAction
            // branches match.
            terminatePath = bundle.getString(HomeFragment.TERMINATE, "")
            val uriData = bundle.getString("uri_data")
            if (uriData != null) {
                PushReceipt.reportOnline(Uri.parse(uriData))
            }
            val notifyChannelId = bundle.getString(HomeFragment.NOTIFY_CHANNEL_ID)
            val NOTIFICATION = bundle.getString(HomeFragment.NOTIFICATION, "")
            // A non-blank NOTIFICATION extra deletes the channel named by NOTIFY_CHANNEL_ID; if
            // that extra is missing, the string template yields the text "null" as the channel id.
            if (NOTIFICATION != null && !NOTIFICATION.isBlank()) {
                val notificationManager = NotificationManagerCompat.from(App.instance)
                notificationManager.deleteNotificationChannel("${notifyChannelId}")
            }
            if (PendingAction.CHAT_DETAIL == terminatePath) {
                // "-1" marks a missing author id; in that case only a debug toast is shown and no
                // chat opens.
                authorId = bundle.getString(HomeFragment.AUTHOR_ID, "-1")
                if (authorId != "-1") { //id不为-1 进入聊天详情
                    // The analytics source is set to home/chat before ChatDetailActivity starts,
                    // so that screen reports where it was opened from.
                    SensorsLogReporter.setFallbackFunction(UserSession.HOME)
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.CHAT)
                    SensorsLogReporter.setSpecialPreviousPage(UserSession.HOME)
                    SensorsLogReporter.setDefaultPreviousPage(UserSession.HOME)
                    SensorsLogReporter.setSpecialSourceChannel(UserSession.CHAT)
                    val intent = Intent(this, ChatDetailActivity::class.java)
                    val bu = Bundle()
                    bu.putString(ChatDetailActivity.param1Key, authorId)
                    intent.putExtras(bu)
                    startActivity(intent)
                } else {
                    NotificationHelper.debugToast("Wrong girl id")
                }
            } else if (PendingAction.MSG_LIST == terminatePath) {
                // On launch the post waits 1 s; on a new intent it is immediate. showTab in this
                // class acts only on the TAG_PERIOD_COINT payload of SHOW_MSG_LIST.
                if (refreshOnLaunch) {
                    MainThreadRunner.postDelayed(
                        { RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_USELESS) },
                        1000
                    )
                } else {
                    RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_USELESS)
                }
            } else if (PendingAction.SEVEN_DAYS_TASK == terminatePath) {
                if (refreshOnLaunch) {
                    MainThreadRunner.postDelayed(
                        { RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_EVERY_7_DAYS_TASK) },
                        1000
                    )
                } else {
                    RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_EVERY_7_DAYS_TASK)
                }
            } else if (PendingAction.PERIOD_COINS == terminatePath) {
                if (refreshOnLaunch) {
                    MainThreadRunner.postDelayed(
                        { RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_PERIOD_COINT) },
                        1000
                    )
                } else {
                    RxBus.get().post("SHOW_MSG_LIST", TaskTag.TAG_PERIOD_COINT)
                }
            } else if (PendingAction.ADD_COIN == terminatePath) {
                // Add-coin always waits 1 s, whatever refreshOnLaunch says, before opening
                // AddActivity with coin as the fallback source.
                MainThreadRunner.postDelayed({
                    val intent = Intent(this@HomePageActivity, AddActivity::class.java)
                    SensorsLogReporter.setFallbackFunction(UserSession.HOME)
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.COIN)
                    this@HomePageActivity.startActivity(intent)
                }, 1000)
            } else if (PendingAction.INDEX_TAB == terminatePath) {
                if (refreshOnLaunch) {
                    MainThreadRunner.postDelayed(
                        { RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNames.NOTIFICATION_TAB) },
                        1000
                    )
                } else {
                    RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNames.NOTIFICATION_TAB)
                }
            }
        }
        // Deep link example: path "/home" with udid=abc builds a Girl whose udid is abc and type
        // is chatGirl, and toAuthor opens AuthorDetailActivity for it.
        val uri = intent.data
        if (uri != null) {
            val path = uri.path
            val udid = uri.getQueryParameter("udid")
            if ("/home" == path && !udid.isNullOrEmpty()) {
                val girl = Girl(udid, "")
                girl.udid = udid
                girl.type = "chatGirl"
                toAuthor(girl)
            }
        }
    }

    private fun initData() {
        handleAction(intent, true)
        // Listeners only log; with setCallbackEnabled(false) below, purchases found during this
        // session produce no UI here.
        buyRepository = BillingRepository(object : BillingRepository.BuyListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, type: Int) {
                Logger.e(TAG, "buySuccessNew")
            }

            override fun onPurchaseFailed(msg: String, type: Int) {
                Logger.e(TAG, "buyFailed")
            }

            override fun onPurchaseRecorded(
                skuModel: SkuModel,
                isAddCoinSuccess: Boolean,
                originModel: PurchaseDataModel
            ) {
                Logger.e(TAG, "showSuccessPop")
            }
        }, "")
        buyRepository?.setCallbackEnabled(false)
        buyRepository?.startDataSourceConnections()
        // The billing connection is closed 20 s after opening; onDestroy also closes it if the
        // activity goes away sooner.
        MainThreadRunner.postDelayed({ buyRepository?.endDataSourceConnections() }, 20 * 1000)
    }

    fun initUpdatePopu(packageName: String) {
        updatePackageName = packageName
        // Built once and reused; later calls update the package name and show it again. The
        // message text is set only at creation, so later changes to lastMessage3 are not shown.
        if (updatePopu == null) {
            val inflate = LayoutInflater.from(this).inflate(R.layout.popup_update_package, null)
            // -1, -1 is MATCH_PARENT in both directions and true makes it focusable, so the popup
            // covers the screen and takes input.
            updatePopu = PopupWindow(inflate, -1, -1, true)
            inflate.findViewById<View>(R.id.tv_confirm).clickWithTrigger {
                try {
                    // 跳转到 Google Play 市场
                    val uri = "market://details?id=" + updatePackageName
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val textView = inflate.findViewById<TextView>(R.id.tv_message)
            textView.text = CommonConfig.instance.lastMessage3

            updatePopu!!.isOutsideTouchable = false
            // darkWindow() dims the screen before showing, and resetWindow() undoes it whenever
            // the popup is dismissed.
            updatePopu!!.setOnDismissListener { resetWindow() }
            // ColorDrawable(0) is a fully transparent background.
            updatePopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        darkWindow()
        updatePopu!!.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Builds a new update dialog for each UPDATE_APP event; confirm opens the store page of this
     * app's own package and then dismisses the dialog.
     */
    @Subscribe(tags = [Tag("UPDATE_APP")], thread = EventThread.MAIN_THREAD)
    fun checkUpdate(s: String) {
        val popup: PopupDialog? = PopupDialog.create().setContentView(this, R.layout.popup_update_app)
            .setFocusAndOutsideEnable(true).apply()
        popup?.findViewById<View>(R.id.tv_confirm)?.clickWithTrigger {
            try {
                val uri = Uri.parse("market://details?id=" + App.instance.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popup!!.dismiss()
        }
        popup?.showAtAnchorView(window.decorView, 0, 0)
    }

    @Subscribe(tags = [Tag("NOTIFY_APP_FOREGROUNDED_RESUME")], thread = EventThread.MAIN_THREAD)
    fun appForegroundedResume(arg: String) {
        // Runs only while needRefreshOnForeground is true. The flag is cleared before refreshing,
        // so repeated foreground events refresh once; the name check passes for this class and for
        // any class whose simple name contains "HomePage".
        if (CommonConfig.instance.needRefreshOnForeground) {
            val simpleName = this.javaClass.simpleName
            if (simpleName.contains("HomePage")) {
                CommonConfig.instance.needRefreshOnForeground = false
                CommonConfig.instance.refreshOnForeground()
            }
        }
    }

    /**
     * Closes the overlay and drops the reference so onBackPressed stops routing to it.
     */
    @Subscribe(tags = [Tag("HOME_CLOSE_LOTTERY_GAME")], thread = EventThread.MAIN_THREAD)
    fun closeLotteryGame(event: String?) {
        lotteryGameFragment?.close()
        lotteryGameFragment = null
    }

    @Subscribe(tags = [Tag("HOME_CLOSE_TIGER")], thread = EventThread.MAIN_THREAD)
    fun closeTiger(event: String?) {
        tigerFragment?.close()
        tigerFragment = null
    }

    /**
     * Tells the server to leave the live match on the IO scheduler; success shows a toast, and
     * failures are logged under URL11.
     */
    @Subscribe(tags = [Tag("LEAVE_ROOMsss")], thread = EventThread.MAIN_THREAD)
    fun leaveRoom(success: String) { //退出当前直播间
        ApiManager.getApi().matchLive("leave")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.show("leave room")
            },
                { error ->
                    CommonConfig.instance.logRequestFailure(
                        CommonConfig.LogUrl.URL11,
                        error
                    )
                })
    }

    /**
     * Hidden 1x1 WebView added at index 0 of container for preloading. onPageFinished hands it to
     * WebCacheHelper and sets this to null, so the next preload builds a fresh one.
     */
    var webView_preload: WebView? = null

    /**
     * Runs only while isCameraOn is false and then sets it true, so later PRE_LOAD_PAYERMAX_URL
     * events do nothing until that flag is cleared; it inits SPEasySDK and preloads the wallet pay
     * URL.
     */
    @Subscribe(tags = [Tag("PRE_LOAD_PAYERMAX_URL")], thread = EventThread.MAIN_THREAD)
    fun loadBuyURl(url: String?) {
        Logger.e(TAG, "loadBuyURl")
        if (!CommonConfig.instance.isCameraOn) {
            SPEasySDK.init(App.instance, PrefKeys.KEY_SHAREIT)
            initPreWebView(PayActivity.WALLET_PAY_URL)
            CommonConfig.instance.isCameraOn = true
        }
    }

    /**
     * A URL already in webViewCacheList is skipped, and the URL is added to that list only after
     * loading starts, so each URL is preloaded once while the list holds it. If a preload is still
     * pending, the same WebView is reused and the new loadUrl replaces its page. If creation
     * fails, the method returns before adding the URL, so a later call can retry.
     */
    private fun initPreWebView(url: String) {
        val webViewCacheList = CommonConfig.instance.webViewCacheList
        if (webViewCacheList.contains(url)) return
        if (webView_preload == null) {
            try {
                webView_preload = WebView(this)
                container?.addView(
                    webView_preload,
                    0,
                    ViewGroup.LayoutParams(1, 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        if (webView_preload == null) return

        // Visible but only 1x1 pixel, so the page loads and renders without showing on screen.
        webView_preload?.visibility = View.VISIBLE

        val settings: WebSettings? = webView_preload?.getSettings()
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        settings?.setJavaScriptEnabled(true) // 设置是否支持JavaScript

        settings?.setSupportZoom(false) // 是否支持缩放操作
        settings?.setBuiltInZoomControls(false) // 是否显示缩放按钮
        settings?.setUseWideViewPort(false)
        settings?.setLoadWithOverviewMode(true)
        settings?.setDomStorageEnabled(true)
        settings?.setLoadsImagesAutomatically(true) // 设置是否自动加载图片
        settings?.setMediaPlaybackRequiresUserGesture(false);//设置视频自动播放
        val absolutePath: String = this.applicationContext.cacheDir.absolutePath
        try {
            webView_preload?.loadUrl(url)
        } catch (e: java.lang.Exception) {
            CrashReport.postCatchedException(e)
        }
        val myWebChromeClient = PreloadChromeClient()

        val myWebViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.e(TAG, "webView onPageFinished")
                // The finished WebView, still attached to container, is handed to WebCacheHelper,
                // and this activity's reference is dropped.
                if (webView_preload != null) {
                    WebCacheHelper.cacheWebView(webView_preload!!)
                }
                webView_preload = null
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.e("PayActivity", "webView onPageStarted")
            }
        }

        webView_preload?.setWebViewClient(myWebViewClient)
        webView_preload?.setWebChromeClient(myWebChromeClient)
        // Recorded here, after loadUrl, so that a failed WebView creation above never marks the
        // URL as preloaded.
        CommonConfig.instance.webViewCacheList.add(url)
        Logger.e(TAG, "CommonConfig.instance.webViewCacheList.size :" + CommonConfig.instance.webViewCacheList.size)
    }

    /**
     * Chrome client with no overrides, used only by the preload WebView.
     */
    class PreloadChromeClient : WebChromeClient()

    /**
     * Posts to container's message queue so the preload runs after the current frame; a null URL
     * or a null container means nothing is loaded.
     */
    @Subscribe(tags = [Tag("PRE_LOAD_WEB_URL")], thread = EventThread.MAIN_THREAD)
    fun loadWebURl(url: String?) {
        Logger.e(TAG, "loadWebURl :$url")
        container?.post {
            if (url != null) {
                initPreWebView(url)
            }
        }
    }

    /**
     * Only the unavailable value is forwarded to CommonConfig; every other event string is
     * ignored.
     */
    @Subscribe(tags = [Tag("NETWORK_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun networkChange(event: String) {
        val availability: String = AvailabilityKeys.unavailable
        if (event == availability) {
            CommonConfig.instance.setNetworkState(availability)
        }
    }

    /**
     * Tears down in order: logs out of the Zego room, destroys ads, resets config state, detaches
     * and closes billing, clears the launch flags, unregisters the network callback, removes the
     * pending shortcut runnable, releases the sound and game managers, then calls super.
     */
    override fun onDestroy() {
        Logger.e(TAG, "onDestroy")
        val zegoExpressEngine = ZegoEngineManager.getCurrentEngine()
        zegoExpressEngine?.logoutRoom(CommonConfig.instance.streamTitle)
        Logger.e(TAG, "onDestroy2")
        if (AdManager.isAdBlocked()) {
            AdManager.destroyAll()
        }
        CommonConfig.instance.resetState()
        buyRepository?.setBuyCallBack(null)
        buyRepository?.endDataSourceConnections()
        CommonConfig.instance.setDirty(false)
        CommonConfig.instance.isFirstLaunch2 = false
        NetworkMonitor.unregisterNetworkCallback(ActivityViewManager.appContext)
        if (addShortCutIconRun != null) {
            MainThreadRunner.removeCallbacks(addShortCutIconRun!!)
        }
        SoundEffectManager.instance.release()
        SlotSoundManager.getInstance().release()
        GameWebManager.instance.release()
        super.onDestroy()
    }

    private fun showPeriodCoins() {
    }

    /**
     * New intents reuse handleAction with refreshOnLaunch = false, so tab events post immediately
     * because HomeFragment already exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAction(intent, false)
    }

    override fun onResume() {
        super.onResume()
        // Each resume may queue the shortcut request and starts AppStartupSync on an IO coroutine.
        checkAddIcon()
        CoroutineScope(Dispatchers.IO).launch {
            AppStartupSync.start(this@HomePageActivity)
        }
        val commonConfig = CommonConfig.instance
        // Restores saved display metrics: getScale maps to scaledDensity, getScore to density and
        // getCount to densityDpi. Nothing is done if any value is missing or if all three already
        // match the current metrics.
        if (commonConfig.getScale() == null ||
            commonConfig.getScore() == null ||
            commonConfig.getCount() == null
        ) return
        // 恢复保存的显示密度
        val displayMetrics = ActivityViewManager.appContext.resources.displayMetrics
        if (displayMetrics.scaledDensity == commonConfig.getScale() &&
            displayMetrics.density == commonConfig.getScore() &&
            displayMetrics.densityDpi == commonConfig.getCount()
        ) return
        displayMetrics.scaledDensity = commonConfig.getScale()!!
        displayMetrics.density = commonConfig.getScore()!!
        displayMetrics.densityDpi = commonConfig.getCount()!!
        // Both the application resources and this activity's resources are updated, so views
        // inflated from either use the restored density.
        ActivityViewManager.appContext.resources.updateConfiguration(
            getApplication().resources.configuration,
            displayMetrics
        )
        resources.updateConfiguration(resources.configuration, displayMetrics);
    }

    private var next_ = false

    override fun onStart() {
        super.onStart()
        // Marked true on each start; the exit confirmation sets it back to false.
        CommonConfig.instance.setFollowed(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment)
            .navigateUp()
    }

    @Subscribe(tags = [Tag("SPECIAL_SHOW_POP")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(lastMessage3: String) {
        // Throttles the special-product popup to the no-argument overload: shown at time T, an
        // event at T+3000 is ignored because 3000 is not > 5000, while one at T+5001 shows and
        // resets the timestamp. An event exactly at T+5000 is also ignored.
        if (System.currentTimeMillis() - specialPorductsPopLastShowTime > minIntervalShowSpecialPorducts){
            openBuyCountDown()
            specialPorductsPopLastShowTime = System.currentTimeMillis()
        }
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(lastMessage3: String) {
        // The coin-finished popup is shown only while isFront is true.
        if (isFront){
            openCoinFinishPop()
        }
    }

    /**
     * Builds a new exit dialog on each call. Confirm finishes the activity, dismisses the dialog,
     * clears the launch and followed flags and posts CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE; cancel
     * only dismisses.
     */
    fun showConirmExitPopu() {
        val popup: PopupDialog? = PopupDialog.create().setContentView(this, R.layout.popup_exit_confirm)
            .setFocusAndOutsideEnable(true).apply()
        exitPopup = popup
        popup?.findViewById<View>(R.id.tv_confirm)?.clickWithTrigger {
            finish()
            exitPopup?.dismiss()
            CommonConfig.instance.setDirty(false)
            CommonConfig.instance.isFirstLaunch2 = false
            CommonConfig.instance.setFollowed(false)
            RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        }
        exitPopup?.findViewById<View>(R.id.tv_cancel)?.clickWithTrigger {
            exitPopup?.dismiss()
        }
        exitPopup?.showAtAnchorView(window.decorView, 0, 0)
    }

    @Subscribe(tags = [Tag("SHOW_ADMIN_CHAT_DETILA")], thread = EventThread.MAIN_THREAD)
    fun showAdminChatDetail(event: String?) {
        GirlActionHelper.openAdminChat(this)
    }

    @Subscribe(tags = [Tag("PUSH_NOTIFICATION")], thread = EventThread.MAIN_THREAD)
    fun showNotification(event: CommandModel?) {
        // A null event is ignored; message and uri may themselves be null and are passed through
        // as is.
        if (event != null) {
            CallNotifyManager.showPopupNotification(
                event.data?.message,
                event.data?.uri
            )
        }
    }

    @Subscribe(tags = [Tag("PUSH_PHONE_NUMBER")], thread = EventThread.MAIN_THREAD)
    fun showPhoneNumber(event: CommandModel?) {
        if (event != null) {
            // The dialog goes on whichever activity is in front, not necessarily this one; a
            // failed show, for example after state is saved, is caught and printed.
            val activity = ActivityViewManager.currentActivity
            if (activity is AppCompatActivity) {  // AppCompatActivity 是 FragmentActivity 的子类
                try {
                    PhoneNumberDialog.newInstance(event.data?.message,event.data?.phone)
                        .show(activity.supportFragmentManager, "PhoneNumberDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    @Subscribe(tags = [Tag("SHOW_HOT_GIRL")], thread = EventThread.MAIN_THREAD)
    fun showHotGirls(bean: GirlList) {
        // Shows only when the list is non-empty and at least getSessionStart() ms have passed
        // since KEY_LAST_SHOW_TIME. With no stored time, lastTime is 0, so diff is the current
        // epoch time and the check passes. This method never writes that pref.
        val lastTime = PreferenceStore.instances.getLong(PrefKeys.KEY_LAST_SHOW_TIME, 0L)
        val diff = System.currentTimeMillis() - lastTime
        if (!bean.itemList.isNullOrEmpty() && diff >= CommonConfig.instance.getSessionStart()) {
            val activity = ActivityViewManager.currentActivity
            if (activity is FragmentActivity) {
                try {
                    hotGirlsDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                hotGirlsDialog = HotGirlsDialog.newInstance(bean.itemList)
                hotGirlsDialog?.dissmListener = object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        hotGirlsDialog = null
                    }
                }
                try {
                    // Skips showing when the host's state is saved or the host is finishing or
                    // destroyed; any remaining exception goes to CrashReport.
                    if (activity.supportFragmentManager != null && !activity.supportFragmentManager.isStateSaved) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            hotGirlsDialog?.show(activity.supportFragmentManager, "HotGirlsDialog")
                        }
                    }
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }

            }

        }
    }

    @Subscribe(tags = [Tag("HOME_SHOW_LOTTERY_GAME")], thread = EventThread.MAIN_THREAD)
    fun showLotteryGame(event: String?) {
        // Each event builds a new lottery fragment over container and replaces the stored
        // reference.
        lotteryGameFragment = LotteryGameFragment.newInstance()
        if (lotteryGameFragment != null) {
            lotteryGameFragment?.show(
                this,
                container
            )
        }
    }

    @Subscribe(tags = [Tag("HOME_SHOW_TIGER")], thread = EventThread.MAIN_THREAD)
    fun showTiger(slotShowLog: SlotShowLogNeed?) {
        // A null log payload is ignored; previous_page and source_channel are passed on to the
        // tiger overlay.
        if (slotShowLog == null) return
        tigerFragment = TigerFragment.newInstance("")
        if (tigerFragment != null) {
            tigerFragment?.show(this, container, slotShowLog.previous_page, slotShowLog.source_channel)
        }
    }

    @Subscribe(tags = [Tag("UPDATE_PERIOD_COINS")], thread = EventThread.MAIN_THREAD)
    fun updateChatModuleLatest(chatItem: MsgList.ItemList) {
    }

    @Subscribe(tags = [Tag("UPDATE_PERIOD_COINS")], thread = EventThread.MAIN_THREAD)
    fun checkLoginPeriodCoins(flag: String) {
    }

    @Subscribe(tags = [Tag("CONSUME_LIVE_COIN")], thread = EventThread.MAIN_THREAD)
    fun consumeLiveCoin(status: Int) {
    }

    /**
     * Asks the server for girls recommended after rating info.uid with the rating converted by
     * toInt(). An empty result does nothing; otherwise, after 1 s, the recommend dialog opens with
     * call and chat callbacks, and a pop event is reported under info.function. Errors are
     * ignored, and the subscription is added to compositeDisposable as soon as it starts.
     */
    @Subscribe(tags = [Tag("SHOW_RECOMMEND_AFTER_RATE")], thread = EventThread.MAIN_THREAD)
    fun showRecommendAfterRating(info: RateAfterRecommend) {
        val o2name = info.uid
        val rating = info.rating
        val innerFunction = info.function
        val activity = this
        ApiManager.getApi().getRecommendGirlAfterRating(o2name, rating.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result?.itemList.isNullOrEmpty()) return@subscribe
                MainThreadRunner.postDelayed({
                    PopuWindowsHint.showRecommendDialog(o2name, rating, result?.itemList,activity.compositeDisposable,{
                        // Resolved at click time, so the call starts from whichever activity is in
                        // front then, with rate-recommend set as the analytics source.
                        val current: Activity? = ActivityViewManager.currentActivity
                        if (current != null) {
                            SensorsLogReporter.setFallbackFunction(UserSession.HOME)
                            SensorsLogReporter.setFallbackSourceChannel(UserSession.RATE_RECOMMEND)
                            SensorsLogReporter.setSpecialPreviousPage(UserSession.HOME)
                            SensorsLogReporter.setDefaultPreviousPage(UserSession.HOME)
                            SensorsLogReporter.setSpecialSourceChannel(UserSession.RATE_RECOMMEND)
                            GirlActionHelper.openCall(current, it, UserSession.RATE_RECOMMEND, -1, true)
                            SensorsLogReporter.reportClickEvent(
                                UserSession.RATE_RECOMMEND,
                                it,
                                PopAction.CALL,
                                SensorsLogConst.ClickElement.CARD.name,
                                SensorsLogConst.ClickAction.REDIRECT.name,
                                SensorsLogSender.Events.click_recommend_ratingCG
                            )
                        }
                    },{
                        val current: Activity? = ActivityViewManager.currentActivity
                        if (current != null) {
                            activity.toMsg(it, current)
                            SensorsLogReporter.reportClickEvent(
                                UserSession.RATE_RECOMMEND,
                                it,
                                PopAction.CHAT,
                                SensorsLogConst.ClickElement.CARD.name,
                                SensorsLogConst.ClickAction.REDIRECT.name,
                                SensorsLogSender.Events.click_recommend_ratingCG
                            )
                        }
                    })
                    SensorsLogReporter.reportFunctionEvent(
                        innerFunction,
                        SensorsLogSender.Events.recommend_ratingCG_pop
                    )
                }, 1000)

            }, { }, { },
                {
                    activity.compositeDisposable?.add(it)
                })
    }

    /**
     * Opens ChatDetailActivity from the given activity with the girl's id, nickname, first avatar
     * URL, the Girl object and its type; the chatGirl and mock types also get "female".
     */
    private fun toMsg(girl: Girl, activity: Activity) {
        SensorsLogReporter.setFallbackFunction(UserSession.PROFILE)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.CHAT)
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getCurrentPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.PROFILE)
        SensorsLogReporter.setSpecialSourceChannel(UserSession.CHAT)
        val intent = Intent(activity, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
        bundle.putString(ChatDetailActivity.param2Key, girl.nickname)
        bundle.putString(ChatDetailActivity.param3Key, girl.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key, girl)
        bundle.putString(ChatDetailActivity.param11Key, girl.type)
        if ("chatGirl" == girl.type || "mock" == girl.type) {
            bundle.putString(ChatDetailActivity.param12Key, "female")
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Opens the charge rank screen with the girl passed as a serializable extra.
     */
    @Subscribe(tags = [Tag("CHARGE_RANK_JUMP")], thread = EventThread.MAIN_THREAD)
    fun toRank(girl: Girl) {
        val intent = Intent(this, ChargeRankActivity::class.java)
        intent.putExtra(GirlRankTabFragment.GIRL, girl)
        startActivity(intent)
    }

    @Subscribe(tags = [Tag("CLOSE_GIRL_RANK_JUMP")], thread = EventThread.MAIN_THREAD)
    fun toCloseGirl(deviceId: String?) {
        val bundle = Bundle()
        bundle.putString(CloseRankPageFragment.ARG_DEVICE_ID, deviceId)
        val intent = Intent(this, CloseGirlActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @Subscribe(tags = [Tag("EDIT_PROFILE_JUMP")], thread = EventThread.MAIN_THREAD)
    fun toEditProfileActivity(deviceId: String) {
        startActivity(Intent(this, EditProfileActivity::class.java))
    }

    /**
     * Opens the author detail screen. For type "real" the udid moves to the device-id argument and
     * the author udid is set to "": a girl of type real with udid u1 yields argDeviceId u1 and
     * argAuthorUdid "". A null girl still opens the screen with null extras.
     */
    @Subscribe(tags = [Tag("JS_JUMP_GIRL_PROFILE")], thread = EventThread.MAIN_THREAD)
    fun toAuthor(girl: Girl?) {
        SensorsLogReporter.setFallbackFunction(UserSession.HOME)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.PROFILE)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.HOME)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.HOME)
        SensorsLogReporter.setSpecialSourceChannel(UserSession.PROFILE)
        val bundle = Bundle()
        bundle.putString(AuthorFragment.argAuthorUdid, girl?.udid)
        bundle.putString(AuthorFragment.argAuthorAvator, girl?.avatar)
        bundle.putString(AuthorFragment.argAuthorName, girl?.nickname)
        bundle.putString(AuthorFragment.argAuthorType, girl?.type)
        if (girl?.type == "real") {
            bundle.putString(AuthorFragment.argDeviceId, girl?.udid)
            bundle.putString(AuthorFragment.argAuthorUdid, "")
        }
        val detail = Intent(this, AuthorDetailActivity::class.java)
        detail.putExtras(bundle)
        startActivity(detail)
    }

    @Subscribe(tags = [Tag("TO_LIVE_ROOM_WITH_GIRL_INFO")], thread = EventThread.MAIN_THREAD)
    fun toLiveRoom(toLiveData: ToLiveData?) {
        // Does nothing without a girl; a missing inputChannel becomes "".
        val girl = toLiveData?.girl
        if (girl != null) {
            GirlActionHelper.openGirlLive(girl, this, toLiveData.inputChannel ?: "")
        }
    }

    @Subscribe(tags = [Tag("JUMP_MOMENT_DETAIL")], thread = EventThread.MAIN_THREAD)
    fun toMomentDetail(moments: MomentsModelList?) {
        val intent = Intent(this, SquareDetailsActivity::class.java)
        intent.putExtra("SQUARE_ID", moments?.id)
        intent.putExtra(
            "AUTHOR_UDID",
            moments?.user?.udid
        )
        intent.putExtra(
            "AUTHOR_COUNTRY",
            moments?.user?.country
        )
        // The source-channel extra uses the key from SquareDetailsFragment.getSourceChannel() and
        // falls back to DEFAULT_SOURCE_CHANNEL when the moment has none.
        intent.putExtra(
            SquareDetailsFragment.getSourceChannel(),
            moments?.source_channel ?: AppUserStore.DEFAULT_SOURCE_CHANNEL
        )
        startActivity(intent)
    }

    //跳转到个人信息
    @Subscribe(tags = [Tag("JUMP_TO_USER_DETAIL")], thread = EventThread.MAIN_THREAD)
    fun toUser(deviceId: String?) {
        // A null device id is ignored; otherwise the profile opens as a real user identified by
        // device id only.
        if (deviceId != null) {
            val bundle = Bundle()
            bundle.putString(AuthorFragment.argDeviceId, deviceId)
            bundle.putString(AuthorFragment.argAuthorType, "real")
            val detail = Intent(this, AuthorDetailActivity::class.java)
            detail.putExtras(bundle)
            startActivity(detail)
        }
    }

    @Subscribe(tags = [Tag("UPDATE_PACKAGE")], thread = EventThread.MAIN_THREAD)
    fun showUpdateDialog(packageName: String) {
        // Reuses the single update popup, swapping in the new package name.
        initUpdatePopu(packageName)
    }

    @Subscribe(tags = [Tag("TO_SPIN")], thread = EventThread.MAIN_THREAD)
    fun toSpin(event: String?) {
        startActivity(Intent(this, SpinActivity::class.java))
    }

    @Subscribe(tags = [Tag("SHOW_RATE_US")], thread = EventThread.MAIN_THREAD)
    fun showRateUs(event: String) {
        RateDialogUtils.show(this)
    }

    @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun showTab(event: String) {
        // Only the TAG_PERIOD_COINT payload is handled: when the front activity is not a
        // HomePageActivity, it starts this activity from there with FLAG_ACTIVITY_CLEAR_TOP to
        // return to the home screen. Every other payload is ignored here.
        if (TaskTag.TAG_PERIOD_COINT == event) {
            val activity = ActivityViewManager.currentActivity
            if (activity !is HomePageActivity) {
                val intent =
                    Intent(ActivityViewManager.currentActivity, HomePageActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity?.startActivity(intent)
            }
        }
    }

    @Subscribe(tags = [Tag("SHOW_DAYS_REWARD")], thread = EventThread.MAIN_THREAD)
    fun showDaysReward(event: String?) {
        startActivity(Intent(this, SevenDaysTaskActivity::class.java))
    }

    @Subscribe(tags = [Tag("SHOW_LEVEL_HOME")], thread = EventThread.MAIN_THREAD)
    fun showLevelHome(event: String?) {
        startActivity(Intent(this, WealthLevelActivity::class.java))
    }

    @Subscribe(tags = [Tag("SHOW_ALONE_RANK")], thread = EventThread.MAIN_THREAD)
    fun showAloneRank(event: String?) {
        startActivity(Intent(this, AloneRankActivity::class.java))
    }

    @Subscribe(tags = [Tag("TO_PERSONAL_INFO")], thread = EventThread.MAIN_THREAD)
    fun toPersonal(arg: String) {
        val activity = ActivityViewManager.currentActivity
        // The bottom sheet goes on the front activity only when it is a FragmentActivity and
        // shouldRefreshGuest() returns false.
        if (activity is FragmentActivity && !GuestChecker.shouldRefreshGuest()) {
            PersonalInfoBottomSheetDialog.create().show(
                activity.supportFragmentManager,
                "PersonalInfoBottomSheetDialog"
            )
        }
    }
}
