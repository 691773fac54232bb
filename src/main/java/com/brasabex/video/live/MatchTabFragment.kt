/*
 * Runs a match screen that holds up to two child pages in a pager that cannot be swiped, a
 * recharge or VIP button that opens offer popups, backpack and rank icons, and a Compose strip of
 * entrance icons. onViewCreated fills mList and mTitles from CommonConfig.currentList, or uses a
 * two-tab default when that list is empty. It then calls initTab to attach the adapter and page
 * listener. After that, selectTab1 and selectTab2 keep the tab label backgrounds and the pager
 * index in step. RxBus subscribers keyed by event tags call the same helpers to switch tabs and
 * refresh the banner, recharge button, backpack entrance and countdown. Most helpers reach views
 * through view!!, so they throw if called while the fragment has no view.
 */
package com.brasabex.video.live

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import constants.CardTypeKeys
import constants.ConsumeFunctionKeys
import app.constants.GameFeatureKeys
import constants.GameModelKeys
import app.constants.MatchModeKeys
import app.constants.PaywallKeys
import app.constants.PrefKeys
import app.constants.ProductKeys
import app.constants.TaskTabKeys
import analytics.ActionSource
import analytics.AppConfigHolder
import analytics.EventReporter
import app.constants.GameType
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.coin.ui.add.AddFragment
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.GameEntryHelper
import com.example.config.ImageLoader
import com.example.config.LinkClickUtils
import com.example.config.PayUtils
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.banner.LittleBanner
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import com.example.config.model.ConsumeLogModel
import com.example.config.model.SkuModel
import com.example.config.model.SlotShowLogNeed
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.LimitOfferPopup
import com.example.config.view.NoScrollViewPager
import com.example.config.view.RechargeImageButton
import com.example.match.swipecard.SwipeCardFragment2
import com.example.match.swipecard.SwipeCardMainFragment
import com.example.other.chat.HomeTabAdapter
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.loader.ImageLoaderInterface
import org.json.JSONObject
import java.util.Locale

/**
 * Serves as the view side of MatchContract. The presenter is created in onCreate, and the
 * tab-switching calls showLiveInfo, showSwipe and showMatch are overrides of that view interface.
 */
class MatchTabFragment : BaseViewPagerFragment(), MatchView<MatchContract> {
    /**
     * Holds the countdown popup that is built only when skuModel has a newSpecialBean. It is kept
     * so that updateSpecial can call clearBilling on it after a special is bought.
     */
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    /**
     * Holds the offer popup, which is reused by both the VIP button and the coin button when there
     * is no newSpecialBean. updateSpecial calls release on whichever instance was assigned last.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null
    /**
     * Assigned in onCreate, so reading it before onCreate throws an
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MatchContract
    private var viewpagerAdapter: HomeTabAdapter? = null
    val TAG = "MatchTabFragment"
    /**
     * Holds the child pages in pager order, so index n here is pager position n. It is replaced
     * with a new list at each onViewCreated and then handed to HomeTabAdapter in initTab.
     */
    private var mList = ArrayList<Fragment>()
    /**
     * Holds the mode keys that run parallel to the tabs. addFragment checks contains before
     * adding, so each key appears here at most once. logTab, currentSwipeTab and the show* methods
     * look up positions in this list.
     */
    private var mTitles = ArrayList<String>()

    /**
     * Holds the last non-negative position reported by onPageSelected. currentSwipeTab checks it
     * against mTitles before indexing.
     */
    private var currentSelected = 0
    /**
     * Set to true in onStop and back to false in onResume. Otherwise it is only read and written
     * through its accessor pair.
     */
    private var hasStop = false;

    /**
     * A Compose snapshot list that is passed straight into LittleBanner, so clearing or refilling
     * it in updateLittleBanner recomposes the strip without any other call.
     */
    private val bannerList = mutableStateListOf<String>()
    private var listener: ViewPager.OnPageChangeListener? = null

    /**
     * Holds the coin text shown by the banner. It is written only by updateTigerLapNum and
     * setTigerCoins.
     */
    private val tigerCoins = mutableStateOf("")
    /**
     * Mirrors fragment visibility through setPageShow in onFragmentVisibleChange.
     * updateTigerLapNum uses it to skip updates while the page is hidden.
     */
    private val isPageShow = mutableStateOf(false)

    /**
     * This flag and the two fields below it are only read and written through their accessor pairs
     * in this class.
     */
    private var bannerExpiredTimeClose = false
    private var bannerHandClose = false
    private var bannerImageLoader: BannerImageLoader? = null

    /**
     * Only read and written through getHasPermission and setHasPermission.
     */
    private var hasPermission: Boolean = false
    /**
     * Holds the result of PayUtils.findLowPriceVipSku, stored by showRechargeIcon. When it is
     * non-null, the VIP button is shown, and clicking it opens a buy popup for this SKU instead of
     * the store.
     */
    private var lowPriceVip: SkuModel? = null
    /**
     * hideBackpack resets it to false. Otherwise it changes only through setBannerInit.
     */
    private var isBannerInit = false


    /**
     * RxBus delivers this on the main thread. It selects the videoChat tab if that key is among
     * the titles.
     */
    @Subscribe(tags = [Tag("SHOW_CHAT_TABssfsf")], thread = EventThread.MAIN_THREAD)
    fun showVideoChat(i: String) {
        showLiveInfo()
    }

    /**
     * RxBus delivers this on the main thread. The String payload is ignored and the call goes to
     * showSwipe.
     */
    @Subscribe(tags = [Tag("SHOW_TAB_SWIPE")], thread = EventThread.MAIN_THREAD)
    fun showSwipe(i: String) {
        showSwipe()
    }

    /**
     * RxBus delivers this on the main thread. The payload is ignored and the call goes to
     * showMatch, which selects the swipe3 tab if present.
     */
    @Subscribe(tags = [Tag("SHOW_CHAT_TABssfsf")], thread = EventThread.MAIN_THREAD)
    fun showMatch(i: String) {
        showMatch()
    }


    /**
     * Turns one currentList entry into a child page by comparing it, ignoring case, against the
     * four MatchModeKeys values. Entries that match none of them add nothing. The first distinct
     * title fills the tab1 label and any later distinct title fills tab2. For example, the swipe
     * key followed by the videoChat key gives mList [SwipeCardMainFragment, MatchXFragment], tab1
     * showing the tv2 string and tab2 showing the tv1 string. A third distinct key also goes to
     * initTab2 and overwrites that label.
     */
    private fun addFragment(item: String) {
        // Both sides are lowercased with the default locale, so a config value that differs only
        // in letter case still matches.
        if (item.lowercase(Locale.getDefault()) == MatchModeKeys.videoChat.lowercase(Locale.getDefault())) {
            //直播
            mList.add(MatchXFragment.newInstance())
            // The contains check stops a repeated key from adding a second title or relabelling a
            // tab. The page itself is appended before this check.
            if (!mTitles.contains(MatchModeKeys.videoChat)) {
                mTitles.add(MatchModeKeys.videoChat)
                if (mTitles.size == 1) {
                    initTab1(resources.getString(R.string.fragment_match_tab_tv1))
                } else {
                    initTab2(resources.getString(R.string.fragment_match_tab_tv1))
                }
            }
        } else if (item.lowercase(Locale.getDefault()) == MatchModeKeys.swipe3.lowercase(Locale.getDefault())) {
            // The swipe3 key maps to MatchStartFragment and uses the same tv2 label string as the
            // two swipe-card modes below.
            mList.add(MatchStartFragment.newInstance())
            if (!mTitles.contains(MatchModeKeys.swipe3)) {
                mTitles.add(MatchModeKeys.swipe3)
                if (mTitles.size == 1) {
                    initTab1(resources.getString(R.string.fragment_match_tab_tv2))
                } else {
                    initTab2(resources.getString(R.string.fragment_match_tab_tv2))
                }
            }
        } else if(item.lowercase(Locale.getDefault()) == MatchModeKeys.swipe.lowercase(Locale.getDefault())){
            // Here the swipe key maps to SwipeCardMainFragment. currentSwipeTab treats this key,
            // and videoMatch, as swipe-type tabs.
            mList.add(SwipeCardMainFragment.newInstance())
            if (!mTitles.contains(MatchModeKeys.swipe)) {
                mTitles.add(MatchModeKeys.swipe)
                if (mTitles.size == 1) {
                    initTab1(resources.getString(R.string.fragment_match_tab_tv2))
                } else {
                    initTab2(resources.getString(R.string.fragment_match_tab_tv2))
                }
            }
        } else if (item.lowercase(Locale.getDefault()) == MatchModeKeys.videoMatch.lowercase(Locale.getDefault())) {
            // The videoMatch key maps to SwipeCardFragment2 and also counts as a swipe-type tab in
            // currentSwipeTab.
            mList.add(SwipeCardFragment2.newInstance())
            if (!mTitles.contains(MatchModeKeys.videoMatch)) {
                mTitles.add(MatchModeKeys.videoMatch)
                if (mTitles.size == 1) {
                    initTab1(resources.getString(R.string.fragment_match_tab_tv2))
                } else {
                    initTab2(resources.getString(R.string.fragment_match_tab_tv2))
                }
            }
        }
    }


    /**
     * Runs when the low-price VIP SKU may have changed. It re-queries that SKU and swaps between
     * the VIP and coin buttons.
     */
    @Subscribe(tags = [Tag("LOW_PRICE_VIP_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun upRechargeIcon(i: String) {
        showRechargeIcon()
    }

    /**
     * A true payload rebuilds the entrance, which still hides itself unless isPageReady is set. A
     * false or null payload hides the backpack and its red dot.
     */
    @Subscribe(tags = [Tag("UPDATE_BACK_PACK_ENTRANCE")], thread = EventThread.MAIN_THREAD)
    fun updateBackpackEntrance(show: Boolean?) {
        if (show == true) {
            backpackBannerInit()
        } else {
            hideBackpack()
        }
    }

    @Subscribe(
        tags = [Tag("UPDATE_BACK_PACK_ENTRANCE_NEW")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The payload is ignored, and every post rebuilds the backpack entrance.
     */
    fun updateBackpackEntranceNew(show: String?) {
        backpackBannerInit()
    }

    @Subscribe(tags = [Tag("UPDATE_BACK_PACK_RED_DOT")], thread = EventThread.MAIN_THREAD)
    fun updateBackPackRedDot(show: Boolean?) {
        // Visibility follows configData.backpackRedTips, not the show argument. A null config or a
        // null flag counts as not true, so the dot is hidden.
        if (CommonConfig.instance?.configData?.backpackRedTips == true) {
            view!!.findViewById<ImageView>(R.id.iv_red_dot)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_red_dot)?.visibility = View.GONE
        }
    }

    /**
     * Shows the backpack icon only when CommonConfig reports isPageReady. It wires a click that
     * clears the red dot, logs the tap and posts OPEN_BACK_PACK. It also refreshes the rank icon,
     * wires the rank click and syncs the red dot with the config flag.
     */
    private fun backpackBannerInit() {
        CommonConfig.instance.dayCount
        // Returning here also skips the rank icon and its click setup, so those stay as they were
        // whenever the page is not ready.
        if (!CommonConfig.instance.isPageReady) {
            hideBackpack()
            return
        }
        view!!.findViewById<ImageView>(R.id.iv_backpack)?.visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_backpack)?.clickWithTrigger {
            // The dot is hidden and backpackRedTips is set to false before the event is posted.
            // That way, updateBackPackRedDot reads false from the config and keeps the dot hidden.
            view!!.findViewById<ImageView>(R.id.iv_red_dot)?.visibility = View.GONE
            val configData = CommonConfig.instance?.configData
            configData?.backpackRedTips = false
            RxBus.get().post("UPDATE_BACK_PACK_RED_DOT", false)

            // These shared report fields are set before the properties are built, so
            // FALLBACK_CLICK_NAME carries the backpack icon value instead of whatever a previous
            // screen left there.
            SensorsLogReporter.fallbackLibrary = UserSession.matchBackpackIcon
            SensorsLogReporter.fallbackSourceChannel = UserSession.backpackSource
            val properties = JSONObject()
            // JSONObject.put can throw. The catch prints the error, and OPEN_BACK_PACK is still
            // posted afterwards because it sits outside the try.
            try {
                properties.put(LogKeys.FUNCTION, "ICON")
                properties.put(LogKeys.source, "REDIRECT")
                properties.put(
                    LogKeys.FALLBACK_CLICK_NAME, SensorsLogReporter.fallbackLibrary
                )

                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.click_backpack,
                    properties
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The open event is posted only while the fragment is attached to an activity.
            if (activity != null) {
                RxBus.get().post("OPEN_BACK_PACK", CardTypeKeys.backpack)

            }
        }
        // The argument is ignored. This only applies the current muteState to the rank icon.
        showRankIcon("")
        view!!.findViewById<ImageView>(R.id.iv_rank)?.clickWithTrigger {
            RxBus.get().post("SHOW_ALONE_RANK", "")
        }
        // Brings the dot in line with the stored flag each time the entrance is rebuilt.
        updateBackPackRedDot(CommonConfig.instance?.configData?.backpackRedTips)
    }

    /**
     * Returns true when the title at currentSelected equals the swipe or videoMatch key, ignoring
     * case. An empty title list or an out-of-range index gives false. For example, titles
     * [videoChat, swipe] with currentSelected 1 gives true.
     */
    fun currentSwipeTab(): Boolean {
        if (mTitles.isNotEmpty() && currentSelected < mTitles.size) {
            val get = mTitles[currentSelected]
            if (get.lowercase(Locale.getDefault()) == MatchModeKeys.swipe.lowercase(Locale.getDefault()) || get.lowercase(Locale.getDefault()) == MatchModeKeys.videoMatch.lowercase(Locale.getDefault())) {
                return true
            }
        }
        return false
    }

    /**
     * Called from onPageSelected after every page change. It returns early while a swipe-type tab
     * is current.
     */
    private fun checkUpdateBackPackVisibility() {
        if (currentSwipeTab()) {
            return
        }
        CommonConfig.instance.dayCount
    }
    /**
     * The backpack icon becomes INVISIBLE, so it keeps its layout space, while the red dot becomes
     * GONE. isBannerInit is reset at the same time.
     */
    private fun hideBackpack() {
        isBannerInit = false
        view!!.findViewById<ImageView>(R.id.iv_backpack)?.visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.iv_red_dot)?.visibility = View.GONE
    }

    /**
     * Also reachable as an RxBus subscriber. The rank icon is shown only when muteState is exactly
     * true; false or null hides it with GONE.
     */
    @Subscribe(tags = [Tag("RECOMMEND_RANK_SHOW")], thread = EventThread.MAIN_THREAD)
    fun showRankIcon(arg: String) {

        if (CommonConfig.instance.muteState == true) {
            view!!.findViewById<ImageView>(R.id.iv_rank)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_rank)?.visibility = View.GONE
        }

    }

    /**
     * Pushes visibility to three places: the static flag on SwipeCardMainFragment, isPageShow, and
     * the user-visible hint of the current child page only. Other pages keep their own hint.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        SwipeCardMainFragment.setMatchTabFragmentIsVisible(isVisible)
        super.onFragmentVisibleChange(isVisible)
        setPageShow(isVisible)

        val mFragmentList = mList
        // view!! throws if this is called after the view is destroyed. The range check on
        // currentItem covers an empty mList.
        val viewPager = view!!.findViewById<NoScrollViewPager>(R.id.viewpager)
        viewPager?.let {
            // Only children that extend BaseViewPagerFragment get the hint. Other fragment types
            // in mList are left as they are.
            if (it.currentItem < mFragmentList.size && it.currentItem >= 0) {
                val fragment: Fragment = mFragmentList[it.currentItem]
                if (fragment is BaseViewPagerFragment) {
                    fragment.setUserVisibleHint(isVisible)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with attachToRoot false. container supplies layout parameters only, and the
        // fragment manager attaches the view.
        var view = LayoutInflater.from(context).inflate(
            R.layout.fragment_match_tab,
            container,
            false
        )

        return view
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Marks that the fragment passed through onStop. onResume clears the flag.
        hasStop = true
    }


    override fun onDestroy() {
        // Stops the coin button's countdown before super.onDestroy. view?. skips this when the
        // view is already gone.
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.cancelCountDown()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so it exists before onViewCreated or any subscriber that might use
        // it.
        presenter = MatchPresenter(this)
    }

    /**
     * The order matters. The recharge button is chosen first, and the click handlers are wired
     * next. mList and mTitles are then rebuilt and filled before initTab hands them to the
     * adapter. After that come the initial tab selection, the backpack entrance and the banner
     * strip, and finally UPDATE_SHOW_DUOBAO is posted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This stores lowPriceVip, which the VIP click handler below reads when tapped.
        showRechargeIcon()

        // With a low-price VIP SKU, a tap shows a buy popup for that SKU, centred on the VIP icon,
        // whose moreOk action posts PROFILE_VIP_POPU. Without one, a tap opens AddActivity with
        // the All paywall type.
        view.findViewById<ImageView>(R.id.recharge_vip)?.clickWithTrigger {
            if (lowPriceVip != null) {
                lowPriceVip?.let {
                    buyCountDownPopPop =
                        ViewUtils.createBuyPopup(activity!!,
                            it,
                            "match_chat_tab",
                            "-1",
                            object : BillingRepository.BuyCallBack {
                                override fun buySuccess(level: Int) {

                                }

                                override fun buyFailed(error: String) {

                                }

                            },
                            popType = ProductKeys.vip,
                            moreOk = {
                                RxBus.get().post("PROFILE_VIP_POPU", PAGE)
                            })

                    // Anchored to the VIP icon with Gravity.CENTER and zero offsets. The anchor is
                    // used only for its window token and does not set the position.
                    buyCountDownPopPop?.showAtLocation(
                        view.findViewById<ImageView>(R.id.recharge_vip),
                        Gravity.CENTER,
                        0,
                        0
                    )

                }
            } else {
                // The fallback fields are set before starting AddActivity, so that screen's
                // reporting sees the VIP icon as the source.
                SensorsLogReporter.fallbackLibrary =
                    UserSession.matchVipIcon

                SensorsLogReporter.fallbackSourceChannel =
                    UserSession.rechargeSource

                val intent =
                    Intent(context, AddActivity::class.java)
                intent.putExtra(AddFragment.typeKey, PaywallKeys.All)
                startActivity(intent)
            }
        }


        // After a 300 ms delay, the countdown starts only if skuModel has a positive expireTime.
        // The remaining time is expireTime minus now; for example, an expiry 60000 ms away gives a
        // 60000 ms countdown. The extra-coins label is baseCoins plus extraCoins, so 100 and 20
        // show "120". The !! calls throw if either count is null.
        view.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { gemsButton ->
            ThreadUtils.postDelayed({
                if (CommonConfig.instance.skuModel != null) {
                    if (CommonConfig.instance.skuModel?.expireTime != null && CommonConfig.instance.skuModel?.expireTime!! > 0L) {
                        gemsButton.setCountDown(
                            CommonConfig.instance.skuModel?.expireTime!! -
                                    System.currentTimeMillis()
                        )
                        if (CommonConfig.instance.skuModel!!.newSpecialBean != null) {
                            gemsButton.setNewExtraCoins((CommonConfig.instance.skuModel!!.newSpecialBean!!.baseCoins!! + CommonConfig.instance.skuModel!!.newSpecialBean!!.extraCoins!!).toString())
                        }
                    }
                }
            }, 300L)
            // Every tap logs a page event first, and the failure of that log does not block the
            // branch that follows.
            gemsButton.clickWithTrigger {//商城 获取金币

                val properties = JSONObject ()
                try {
                    properties.put(LogKeys.FUNCTION, "BUTTON")
                    properties.put(LogKeys.fallback_function, "recharge")
                    properties.put(LogKeys.source, "REDIRECT")
                    properties.put("page_url", "Call")

                    properties.put("page_url_parameter", "title=video_chat")

                    EventReporter.instance.logPage(properties)
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // The offer popup opens only while the button's countdown is showing and skuModel
                // exists. A newSpecialBean picks the countdown popup; otherwise the offer popup
                // is used. Both popups are kept in fields so updateSpecial can notify them.
                // Without an active offer, the coin store opens instead.
                if (gemsButton.hasSpecialOffer() && CommonConfig.instance.skuModel != null) {
                    // activity!! throws if the tap arrives after the fragment detached. The
                    // countdown popup receives the whole skuModel and not just newSpecialBean.
                    if(CommonConfig.instance.skuModel!!.newSpecialBean != null){
                        buyCountDownPopPopTwo =
                            ViewUtils.createCountDownPopup(
                                activity!!,
                                CommonConfig.instance.skuModel!!,
                                "match_chat_tab",
                                "-1",
                                object : BillingRepository.BuyCallBack {
                                    override fun buySuccess(level: Int) {

                                    }

                                    override fun buyFailed(error: String) {

                                    }

                                }
                            )
                        // Shown centred, using the coin button as the anchor for its window token.
                        buyCountDownPopPopTwo?.showAtLocation(
                            view.findViewById<RechargeImageButton>(R.id.recharge_coin),
                            Gravity.CENTER,
                            0,
                            0
                        )

                    }else{
                        buyCountDownPopPop =
                            ViewUtils.createBuyPopup(
                                activity!!,
                                CommonConfig.instance.skuModel!!,
                                "match_chat_tab",
                                "-1",
                                object : BillingRepository.BuyCallBack {
                                    override fun buySuccess(level: Int) {

                                    }

                                    override fun buyFailed(error: String) {

                                    }

                                },
                                moreOk = {}
                            )
                        buyCountDownPopPop?.showAtLocation(
                            view.findViewById<RechargeImageButton>(R.id.recharge_coin),
                            Gravity.CENTER,
                            0,
                            0
                        )

                    }
                } else {
                    // Here AddActivity is opened without a paywall type extra, unlike the VIP
                    // path, which passes PaywallKeys.All.
                    if (context != null) {
                        SensorsLogReporter.fallbackLibrary = UserSession.matchCoinIcon

                        SensorsLogReporter.fallbackSourceChannel = UserSession.rechargeSource

                        val intent = Intent(context, AddActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }


        // New lists are created on every onViewCreated. A fragment instance whose view is
        // recreated, for example when it returns from the back stack, would otherwise append a
        // second set of pages to the old ones.
        mList = ArrayList()
        mTitles = ArrayList()

        val currentList = CommonConfig.instance.currentList

        // A null or empty config list falls back to two tabs: videoChat at position 0 and swipe3
        // at position 1.
        if (currentList.isNullOrEmpty()) {
            // 处理 currentList 为空的情况
            if (mList.size > 0) {
                mList.clear()
            }
            mList.add(MatchXFragment.newInstance())
            mList.add(MatchStartFragment.newInstance())
            mTitles.add(MatchModeKeys.videoChat)
            mTitles.add(MatchModeKeys.swipe3)
            initTab1(resources.getString(R.string.fragment_match_tab_tv1))
            initTab2(resources.getString(R.string.fragment_match_tab_tv2))
        } else {
            // 处理 currentList 不为空的情况
            CommonConfig.instance.currentList?.forEach {
                addFragment(it)
            }
        }

        // The guide hook is attached only with two or more pages. It posts SHOW_HOME_GUIDE with
        // the tab bar's y value as a string whenever either preference is still 0, its default
        // when absent. For example, liveBroadcast 1 and swipeCard 0 still posts.
        if (mList.size > 1) {
            view.findViewById<LinearLayout>(R.id.mTabSegment)
                .setOnSystemUiVisibilityChangeListener { v ->
                    if (PreferenceStore.getDefault().getInt(
                            PrefKeys.ConfigKeyHolder.liveBroadcast,
                            0
                        ) == 0 || PreferenceStore.getDefault().getInt(
                            PrefKeys.ConfigKeyHolder.swipeCard,
                            0
                        ) == 0
                    ) {
                        RxBus.get().post(
                            "SHOW_HOME_GUIDE",
                            view.findViewById<LinearLayout>(R.id.mTabSegment).y.toString()
                        )

                    }
                }
        }
        // initTab must come before selectTab1, because selectTab1 moves the pager that initTab
        // gives an adapter.
        initTab()
        selectTab1()
        backpackBannerInit()
        littleBannerInit()
        RxBus.get().post("UPDATE_SHOW_DUOBAO", "")
    }


    /**
     * Makes the first label visible, sets its text, and makes a tap call selectTab1. It is also
     * called from addFragment while titles are still being collected.
     */
    private fun initTab1(first: String?) {
        view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.visibility = View.VISIBLE
        view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.text = first
        view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.clickWithTrigger {
            selectTab1()
        }
    }

    /**
     * Same as initTab1 for the second label. A tap selects tab2, and when there are exactly two
     * pages and the second title is swipe3, it also calls CommonConfig.fetchGirls.
     */
    private fun initTab2(second: String?) {
        view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.visibility = View.VISIBLE
        view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.text = second
        view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.clickWithTrigger {
            selectTab2()
            if (mList.size == 2 && mTitles[1] == MatchModeKeys.swipe3) {
                CommonConfig.instance.fetchGirls()
            }
        }
    }

    /**
     * With one page, only tab1 is shown highlighted and the pager is set to 0. With two pages,
     * tab1 gets the highlighted background, tab2 gets translate_circle, and the move to page 0 is
     * posted. Any other page count, zero or more than two, leaves everything unchanged.
     */
    private fun selectTab1() {
        when (mList.size) {
            1 -> {
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background =
                    resources.getDrawable(R.drawable.login_confirm_bg, null)
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.visibility = View.GONE
                view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.setCurrentItem(0)
                // Only the first page is told it is visible here. onFragmentVisibleChange
                // refreshes the hint later.
                mList[0].userVisibleHint = true
            }
            2 -> {
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background =
                    resources.getDrawable(R.drawable.translate_circle)
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background =
                    resources.getDrawable(R.drawable.translate_circle, null)
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background =
                    resources.getDrawable(R.drawable.login_confirm_bg, null)
                // Posted with zero delay, so the page switch runs after the current work on the
                // main thread. view?. there tolerates the view having been destroyed before it
                // runs.
                ThreadUtils.postDelayed(
                    {
                        view?.findViewById<NoScrollViewPager>(R.id.viewpager)?.setCurrentItem(0)
                        mList[0].userVisibleHint = true
                    },
                    0L
                )
            }
        }
    }

    /**
     * With one page, tab2 is shown highlighted, tab1 is hidden and the pager stays at 0, the only
     * page. With two pages, tab2 is highlighted and the pager goes to 1. Unlike selectTab1, it
     * does not set a visibility hint.
     */
    private fun selectTab2() {
        when (mList.size) {
            1 -> {
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background =
                    resources.getDrawable(R.drawable.login_confirm_bg, null)
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.visibility = View.GONE
                view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.setCurrentItem(0)
            }
            2 -> {
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.visibility = View.VISIBLE
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background =
                    resources.getDrawable(R.drawable.translate_circle)
                view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background =
                    resources.getDrawable(R.drawable.login_confirm_bg, null)
                view!!.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background =
                    resources.getDrawable(R.drawable.translate_circle, null)
                view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.setCurrentItem(1)
            }
        }
    }


    /**
     * Builds the adapter over mList with the child fragment manager. offscreenPageLimit is one
     * less than the title count, so two titles give 1 and both pages stay alive. The page listener
     * records the position, logs it, syncs the tab labels, checks the backpack and posts
     * UPDATE_SHOW_DUOBAO.
     */
    private fun initTab() {
        viewpagerAdapter = HomeTabAdapter(getChildFragmentManager(), mList)
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.offscreenPageLimit = mTitles.size - 1
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.adapter = viewpagerAdapter

        listener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    // Negative positions are not stored, but they are still passed on to logTab
                    // and selectTab.
                    if (position >= 0) {
                        currentSelected = position
                    }
                    logTab(position)
                    // This keeps the label highlight in step with the pager. selectTab acts only
                    // on positions 0 and 1.
                    selectTab(position)
                    checkUpdateBackPackVisibility()
                    RxBus.get().post("UPDATE_SHOW_DUOBAO","")
                }


            }
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.addOnPageChangeListener(listener!!)
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)?.setCurrentItem(0)

        // With a single page, the tab bar becomes INVISIBLE, keeping its space. Otherwise it is
        // shown.
        if(mList.isNotEmpty() && mList.size == 1){
            view!!.findViewById<LinearLayout>(R.id.mTabSegment)?.visibility = View.INVISIBLE
        }else{
            view!!.findViewById<LinearLayout>(R.id.mTabSegment)?.visibility = View.VISIBLE

        }
    }

    /**
     * Maps the title at this position to a click log: videoChat goes to logClickLive, and the
     * three other keys go to logClickMatch with their ActionSource. The position must be a valid
     * index into mTitles, and an unknown title logs nothing.
     */
    private fun logTab(position: Int) {
        when (mTitles[position]) {
            MatchModeKeys.videoChat -> {
                logClickLive()
            }
            MatchModeKeys.swipe3 -> {
                logClickMatch(ActionSource.SWIPE3)
            }
            MatchModeKeys.swipe -> {
                logClickMatch(ActionSource.SWIPE)
            }
            MatchModeKeys.videoMatch -> {
                logClickMatch(ActionSource.VIDEO_MATCH)
            }
        }
    }

    /**
     * Logs a page event with CARD, video_chat and the Match page. A failure while building the
     * JSON is printed and nothing is sent.
     */
    fun logClickLive() {
        val properties = JSONObject()
        try {
            properties.put(LogKeys.FUNCTION, "CARD")
            properties.put(LogKeys.fallback_function, "video_chat")
            properties.put(LogKeys.source, "REDIRECT")
            properties.put(
                "page_url",
                "Match"
            )

            properties.put("page_url_parameter", "title=video_chat")

            EventReporter.instance.logPage(properties)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Same as logClickLive, but fallback_function carries clickName and the URL parameter says
     * video_match.
     */
    fun logClickMatch(clickName: String) {

        val properties = JSONObject()
        try {
            properties.put(LogKeys.FUNCTION, "CARD")
            properties.put(LogKeys.fallback_function, clickName)
            properties.put(LogKeys.source, "REDIRECT")
            properties.put(
                "page_url",
                "Match"
            )

            properties.put("page_url_parameter", "title=video_match")

            EventReporter.instance.logPage(properties)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Looks up the videoChat title and selects its tab. An absent key, or an index other than 0 or
     * 1, changes nothing.
     */
    override fun showLiveInfo() {
        if (mTitles.isNotEmpty()) {
            val indexOf = mTitles.indexOf(MatchModeKeys.videoChat)
            if (indexOf != -1) {
                selectTab(indexOf)
            }
        }
    }

    private fun selectTab(position: Int) {

        when (position) {
            0 -> {
                // 选中第一个Tab的逻辑
                selectTab1()
            }
            1 -> {
                // 选中第二个Tab的逻辑
                selectTab2()
            }
        }
    }

    /**
     * Does not look for the swipe key. With two or more titles, it selects whichever of the first
     * two tabs is not swipe3: swipe3 at 0 gives 1, and anything else gives 0. For example, titles
     * [swipe, videoChat] give index −1, so tab 0 is selected.
     */
    override fun showSwipe() {
        if (mTitles.isNotEmpty()) {
            val indexOf = mTitles.indexOf(MatchModeKeys.swipe3)
            if (mTitles.size > 1) {
                selectTab(if (indexOf == 0) 1 else 0)
            }

        }
    }

    /**
     * Selects the tab holding the swipe3 title when one exists. As with the others, selectTab acts
     * only on indices 0 and 1.
     */
    override fun showMatch() {
        if (mTitles.isNotEmpty()) {
            val indexOf = mTitles.indexOf(MatchModeKeys.swipe3)
            if (indexOf != -1) {
                selectTab(indexOf)
            }

        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the status bar transparent and passes the tab bar as the view to offset. view!!
        // requires the view to exist at this point.
        activity?.let {
            StatusBarHelper.setTransparent(
                it,
                view!!.findViewById<LinearLayout>(R.id.mTabSegment)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that onStop set.
        if (hasStop) {
            hasStop = false
        }
    }

    /**
     * Shows a non-cancelable dialog built from popu_success with the given text, and the OK button
     * dismisses it. requireActivity is called outside the try, so it throws if the fragment is
     * detached. Throwables inside the UI-thread block are swallowed.
     */
    fun showSuccessPopu(content: String) {
        requireActivity().runOnUiThread {
            try {
                context?.let {
                    val dialogNoTitleStyle = Dialog(it)
                    val logoutView =
                        LayoutInflater.from(context).inflate(R.layout.popu_success, null)
                    dialogNoTitleStyle.setContentView(logoutView)
                    dialogNoTitleStyle.show()
                    dialogNoTitleStyle.setCancelable(false)
                    logoutView.findViewById<TextView>(R.id.buy_number_et).text = content
                    logoutView.findViewById<TextView>(R.id.ok).clickWithTrigger {
                        dialogNoTitleStyle.dismiss()
                    }
                }
            } catch (e: Throwable) {

            }
        }
    }


    /**
     * Uses the same popu_success layout as showSuccessPopu. Only show() is wrapped, so an error
     * while binding the text or the OK button is not caught.
     */
    fun showBuyFailed(s: String) {
        requireActivity().runOnUiThread {
            context?.let {
                val dialogNoTitleStyle = Dialog(it)
                val logoutView =
                    LayoutInflater.from(context).inflate(R.layout.popu_success, null)
                dialogNoTitleStyle.setContentView(logoutView)
                try {
                    dialogNoTitleStyle.show()
                } catch (e: Throwable) {

                }
                dialogNoTitleStyle.setCancelable(false)
                logoutView.findViewById<TextView>(R.id.buy_number_et).text = s
                logoutView.findViewById<TextView>(R.id.ok).clickWithTrigger {
                    dialogNoTitleStyle.dismiss()
                }
            }
        }
    }


    /**
     * Holds the most recent VIP-and-coins popup, and is also exposed through its accessor pair.
     */
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    /**
     * Builds the combined VIP and coins popup with the "view_play" source. Its dismissal calls
     * resetWindow, and it is shown at the bottom using the tab2 label as the anchor. Nothing is
     * built when the activity is missing, finishing or destroyed, and any Throwable while showing
     * is ignored.
     */
    fun showBuyVipAndCoins(
        title: Int,
        total: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack,
    ) {
        if (activity == null || requireActivity().isFinishing) return
        if (activity == null || requireActivity().isDestroyed) return
        buyVipAndCoinPopup =
            ViewUtils.createBuyVipAndCoinsPopup(
                requireActivity(),
                "view_play",
                title,
                total,
                buyType,
                param,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                    }
                },
                param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl, checkBoxStr, buyLabelStr,
                -1
            )
        // The activity state is checked again right before showing, because building the popup
        // happens in between. fragmentManager must also be non-null.
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed && fragmentManager != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
            ) {
                buyVipAndCoinPopup?.showAtLocation(
                    view!!.findViewById<AppCompatTextView>(R.id.tab2_tip)
                    ,
                    Gravity.BOTTOM,
                    0,
                    0
                )
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Ignores indices past the end of the list. Otherwise it runs the action for the clicked
     * entrance key and then always logs click_entranceIconList with that key, including for keys
     * that have no action branch.
     */
    private fun onBannerItemClicked(i: Int) {
        if (i >= bannerList.size) return
        val it = bannerList[i]
        // The level-task entrance logs a CLICK event and then opens WealthLevelActivity with no
        // tab extra.
        if (it == GameFeatureKeys.USER_LEVEL_TASK) {
            val properties = JSONObject()
            try {
                properties.put(
                    LogKeys.fallback_function,
                    GameType.fallbackFunction
                )
                properties.put(LogKeys.CAR_RACE, "chatList_floating")

                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.CLICK,
                    properties
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            startActivity(Intent(context, WealthLevelActivity::class.java))

        } else if (it == GameFeatureKeys.backpack) {

            // Mirrors the backpack icon click in backpackBannerInit, but sets the entrance value
            // as the fallback source.
            SensorsLogReporter.fallbackLibrary = UserSession.entranceBackpack
            SensorsLogReporter.fallbackSourceChannel = UserSession.backpackSource
            val properties = JSONObject()
            try {
                properties.put(LogKeys.FUNCTION, "ICON")
                properties.put(LogKeys.source, "REDIRECT")
                properties.put(
                    LogKeys.FALLBACK_CLICK_NAME, SensorsLogReporter.fallbackLibrary
                )

                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.click_backpack,
                    properties
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (activity != null) {
                RxBus.get().post("OPEN_BACK_PACK", CardTypeKeys.backpack)

            }

        } else if (it == GameFeatureKeys.SLOT_GAME) {
            // The slot entrance only posts TO_SPIN and leaves opening the game to the subscriber.
            RxBus.get().post(
                "TO_SPIN"
            )
        } else if (it == GameFeatureKeys.SLOT_RANK) {
            // The slot-rank entrance packs the entrance and source values into a SlotShowLogNeed
            // carried by HOME_SHOW_TIGER.
            val stringLogNeed: SlotShowLogNeed =
                SlotShowLogNeed(
                    UserSession.slotEntrance,
                    AppConfigHolder.slotSource
                )
            RxBus.get().post("HOME_SHOW_TIGER", stringLogNeed)
        }else if(it ==GameFeatureKeys.USER_LEVEL_PRIVILEGE){
            // The privilege entrance opens WealthLevelActivity on the privilege tab through the
            // TAB_TYPE extra.
            val intent = Intent(activity, WealthLevelActivity::class.java)

            intent.putExtra("TAB_TYPE",TaskTabKeys.PRIVILEGE)
            startActivity(intent)

        } else if (it == GameFeatureKeys.SPIN_GIRL) {
            RxBus.get().post(
                "HOME_SHOW_LOTTERY_GAME",
                ""
            )
        } else if (it == GameFeatureKeys.GREEDY) {
            // The greedy entrance only sends a consume log, with the function, trigger page and
            // previous page filled from UserSession.
            val consumeLogModel = ConsumeLogModel()
            consumeLogModel.function = ConsumeFunctionKeys.GREEDY
            consumeLogModel.trigger_page = UserSession.greedyTriggerPage
            consumeLogModel.previous_page = UserSession.matchPage
            LinkClickUtils.reportConsumeLog("false", consumeLogModel)
        } else if (it == GameFeatureKeys.CAR_RACE) {
            val currentSource =
                UserSession.matchPage
            val currentAction =
                UserSession.carRaceAction
            val currentObjId =
                UserSession.carRaceAction

            // The car-race entrance asks LinkClickUtils for a game dialog, passing the URL that
            // GameEntryHelper returns for carRace.
            LinkClickUtils.showGameDialog(
                currentSource,
                currentAction,
                currentObjId,
                GameEntryHelper.getGameUrl(GameModelKeys.carRace),
                "false",
                GameModelKeys.carRace,
                true
            )
        }

        // This runs after every branch above, so each valid click is logged once here as well as
        // in any branch-specific event.
        val properties = JSONObject()
        try {
            properties.put(
                LogKeys.entranceIconKey,
                bannerList[i]
            )
            properties.put(
                LogKeys.entrancePage,
                UserSession.entranceIconPage
            )
            EventReporter.instance.reportEvent(
                SensorsLogSender.Events.click_entranceIconList,
                properties
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Hides the ComposeView, gives it LittleBanner content and lets updateLittleBanner decide
     * visibility. onRefreshLeftTime reduces its index modulo the list size; for example, index 7
     * with 3 icons gives 1. When that entry is SLOT_RANK, the coin text is refreshed. tigerCoins
     * and isPageShow are read inside the composable, so changes to them recompose it.
     */
    private fun littleBannerInit() {
        view!!.findViewById<ComposeView>(R.id.composeView)?.visibility = View.GONE
        val composeView = view!!.findViewById<ComposeView>(R.id.composeView)
        composeView?.setContent {
            LittleBanner(
                leftPadding = 80, bottomPadding = 64, onRefreshLeftTime = {
                    if (bannerList.count() > 0 && (it % bannerList.count()) < bannerList.count() && bannerList[it % bannerList.count()] == GameFeatureKeys.SLOT_RANK){
                        updateTigerLapNum()
                    }
                }, bannerList = bannerList, tigerCoins = tigerCoins.value, isPageShow = isPageShow.value, onBannerItemClick = ::onBannerItemClicked,
            )
        }

        updateLittleBanner()
    }


    /**
     * Clears and refills the shared list from tagGroups.feedEntranceIconList. A null tagGroups or
     * null list leaves it empty, and the strip is then GONE.
     */
    private fun updateLittleBanner() {
        bannerList.clear()
        val tagGroups = CommonConfig.instance.tagGroups
        tagGroups?.let { it ->
            it.feedEntranceIconList?.let { bannerList.addAll(it) }
        }
        if (bannerList.size > 0) {
            val composeView = view!!.findViewById<ComposeView>(R.id.composeView)
            composeView?.visibility = View.VISIBLE
        } else {
            val composeView = view!!.findViewById<ComposeView>(R.id.composeView)
            composeView?.visibility = View.GONE
        }
    }

    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(load: String?) {
        updateLittleBanner()
    }

    /**
     * Chooses one of the two header buttons. VIP shows when a low-price VIP SKU exists or goodsId
     * is exactly "vip"; otherwise the coin button shows. findViewById is used without ?, so both
     * views must be in the layout.
     */
    private fun showRechargeIcon() {

        lowPriceVip = PayUtils.findLowPriceVipSku()

        if (lowPriceVip != null) {

            view!!.findViewById<RechargeImageButton>(R.id.recharge_coin).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.recharge_vip).visibility = View.VISIBLE
        } else {

            if (CommonConfig.instance.goodsId != null && CommonConfig.instance.goodsId == "vip") {
                view!!.findViewById<RechargeImageButton>(R.id.recharge_coin).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.recharge_vip).visibility = View.VISIBLE
            } else {
                view!!.findViewById<RechargeImageButton>(R.id.recharge_coin).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.recharge_vip).visibility = View.GONE
            }

        }
    }


    /**
     * The payload is ignored. After 300 ms it re-reads skuModel, refreshes the extra-coins label
     * when a newSpecialBean exists, and restarts the countdown with expireTime minus now. Unlike
     * onViewCreated, it does not first require a positive expireTime.
     */
    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String) {
        ThreadUtils.postDelayed({
            view!!.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { gemsButton ->
                val skuModel = CommonConfig.instance.skuModel
                if (skuModel != null) {
                    if(CommonConfig.instance.skuModel!!.newSpecialBean != null){
                        gemsButton.setNewExtraCoins((CommonConfig.instance.skuModel!!.newSpecialBean!!.baseCoins!! + CommonConfig.instance.skuModel!!.newSpecialBean!!.extraCoins!!).toString())
                    }
                    gemsButton.setCountDown(
                        skuModel.expireTime -
                                System.currentTimeMillis()
                    )
                }

            }
        }, 300L)
    }


    /**
     * Shows the larger of slotGameCoins and feedShowSlotGameMinCoins, and each falls back to 3000
     * when absent. For example, 1200 coins against a minimum of 2000 gives "2000". Nothing is
     * written while the page is hidden.
     */
    fun updateTigerLapNum() {

        var coins = 3000
        CommonConfig.instance.slotGameCoins?.also {
            coins = it
        }
        var minCoins = 3000
        CommonConfig.instance.tagGroups?.let {
            it.feedShowSlotGameMinCoins?.also {
                minCoins = it
            }
        }
        var showCoins = coins;
        if (showCoins < minCoins){
            showCoins = minCoins
        }
        if(!isPageShow()) return
        tigerCoins.value = showCoins.toString()
    }



    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(a: String?) {

    }

    /**
     * Ends the offer countdown and tells whichever offer popups exist that the special was bought.
     */
    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {

        // The popups are notified only if the coin button view is found, because both calls sit
        // inside this let.
        view!!.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { gemsButton ->
            gemsButton.cancelCountDown()

            buyCountDownPopPop?.release()

            buyCountDownPopPopTwo?.clearBilling()
        }
    }


    /**
     * Binds a banner item by AllCardList.cardType: it picks a drawable per type and shows the
     * discount label only for discount cards. Reward cards also record their flag view. Casting o
     * throws if it is not an AllCardList. Any unlisted type uses banner_free.
     */
    open class BannerImageLoader : ImageLoaderInterface<View> {

        /**
         * Collects every reward-card flag view this loader has bound, appending one each time a
         * reward card is displayed.
         */
        var rewardFlagList = ArrayList<View>()

        override fun displayImage(context: Context, o: Any?, imageView: View) {
            val data = o as AllCardList
            if (data.cardType == CardTypeKeys.discount) {
                ImageLoader.with(context).load(R.drawable.banner_discount)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)

                // Only discounts from 1 to 99 show the label. For example, 30 is formatted into
                // fragment_author_tv18 with "30", while 0 or 100 hides the label.
                val discountRange = 1..99
                if (data.configDetail?.discount != null && discountRange.contains(
                        data.configDetail?.discount ?: 0
                    )) {
                    tv_discount?.visibility = View.VISIBLE
                    tv_discount?.text = context.getString(
                        R.string.fragment_author_tv18,
                        data.configDetail?.discount.toString()
                    )
                } else {
                    tv_discount?.visibility = View.GONE
                }
            } else if (data.cardType == CardTypeKeys.extraCoins) {
                ImageLoader.with(context).load(R.drawable.banner_extra_coins)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)
                tv_discount?.visibility = View.GONE
            } else if (data.cardType == CardTypeKeys.extraVip) {
                ImageLoader.with(context).load(R.drawable.banner_extra_vip)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)
                tv_discount?.visibility = View.GONE
            } else if (data.cardType == CardTypeKeys.reward) {
                ImageLoader.with(context).load(R.drawable.icon_home_banner_reward)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)
                tv_discount?.visibility = View.GONE
                val v_flag = imageView.findViewById<View>(com.example.config.R.id.v_flag)
                // The flag is visible only when CommonConfig reports getIsNewUser2 as true. The
                // view is used without ?, so the item layout must contain v_flag.
                if (CommonConfig.instance.getIsNewUser2()) {
                    v_flag.visibility = View.VISIBLE
                } else {
                    v_flag.visibility = View.GONE
                }

                rewardFlagList.add(v_flag)
            } else if (data.cardType == CardTypeKeys.luckyWheel) {
                ImageLoader.with(context).load(R.drawable.lucky_entrance_match_tab)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)
                tv_discount?.visibility = View.GONE
            }
            else {
                ImageLoader.with(context).load(R.drawable.banner_free)
                    .into(imageView.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                val tv_discount =
                    imageView.findViewById<TextView>(com.example.config.R.id.tv_discount)
                tv_discount?.visibility = View.GONE
            }
        }

        /**
         * Inflates the banner item without a parent, so the banner container supplies its layout
         * parameters.
         */
        override fun createImageView(context: Context?): View {
            val rootView =
                LayoutInflater.from(context)
                    .inflate(com.example.config.R.layout.item_banner_child_backpack, null)
            return rootView
        }
    }


    /**
     * Caps the badge text: 100 gives "99+", and 99 gives "99". Zero and negative counts are
     * returned as plain numbers.
     */
    fun getNewTabCountText(count: Int): String {
        return if (count > 99) "99+" else count.toString()
    }

    fun getCurrentSelected(): Int {
        return currentSelected
    }

    fun setCurrentSelected(currentSelected: Int) {
        this.currentSelected = currentSelected
    }

    fun getHasStop(): Boolean {
        return hasStop
    }

    fun setHasStop(hasStop: Boolean) {
        this.hasStop = hasStop
    }

    fun getBannerList(): SnapshotStateList<String> {
        return bannerList
    }

    fun getTigerCoins(): String {
        return tigerCoins.value
    }

    /**
     * Reads the Compose state behind isPageShow, which updateTigerLapNum uses as its visibility
     * gate.
     */
    fun isPageShow(): Boolean {
        return isPageShow.value
    }

    /**
     * Writing this state recomposes LittleBanner, because the composable reads isPageShow.value.
     */
    fun setPageShow(pageShow: Boolean) {
        isPageShow.value = pageShow
    }

    /**
     * Writing through here also recomposes the banner, and it bypasses the minimum and visibility
     * rules of updateTigerLapNum.
     */
    fun setTigerCoins(tigerCoins: String) {
        this.tigerCoins.value = tigerCoins
    }

    fun getBannerExpiredTimeClose(): Boolean {
        return bannerExpiredTimeClose
    }

    fun setBannerExpiredTimeClose(bannerExpiredTimeClose: Boolean) {
        this.bannerExpiredTimeClose = bannerExpiredTimeClose
    }

    fun getBannerHandClose(): Boolean {
        return bannerHandClose
    }

    fun setBannerHandClose(bannerHandClose: Boolean) {
        this.bannerHandClose = bannerHandClose
    }

    fun getBannerImageLoader(): BannerImageLoader? {
        return bannerImageLoader
    }

    fun setBannerImageLoader(bannerImageLoader: BannerImageLoader?) {
        this.bannerImageLoader = bannerImageLoader
    }

    fun getBuyVipAndCoinPopup(): BuyEasyCoinsPopupNew? {
        return buyVipAndCoinPopup
    }

    fun setBuyVipAndCoinPopup(buyVipAndCoinPopup: BuyEasyCoinsPopupNew?) {
        this.buyVipAndCoinPopup = buyVipAndCoinPopup
    }

    fun getHasPermission(): Boolean {
        return hasPermission
    }

    fun setHasPermission(hasPermission: Boolean) {
        this.hasPermission = hasPermission
    }

    fun getLowPriceVip(): SkuModel? {
        return lowPriceVip
    }

    fun setLowPriceVip(lowPriceVip: SkuModel?) {
        this.lowPriceVip = lowPriceVip
    }

    fun isBannerInit(): Boolean {
        return isBannerInit
    }

    fun setBannerInit(bannerInit: Boolean) {
        isBannerInit = bannerInit
    }

    /**
     * The error callback from the contract interface does nothing on this screen.
     */
    override fun showError() {}

    companion object {
        @JvmStatic
        fun newInstance(): MatchTabFragment {
            val fragment = MatchTabFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
