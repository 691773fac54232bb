/*
 * Builds the moments screen: a tab strip over a ViewPager2 of SquareItemFragment feeds, a Compose
 * strip of entrance icons, an image banner, and header buttons that open other activities.
 * initView runs once the view exists; it wires the buttons, then initTab builds the tab titles and
 * page fragments in matching order, and littleBannerInit sets up the icon strip. Methods marked
 * @Subscribe react to RxBus tags posted elsewhere and refresh icon visibility, the banner, the
 * notification badge or the icon list. The icon strip reads Compose state fields, so writing
 * littlerBannerList, tigerCoins or isPageShow redraws it without calling setContent again.
 */
package lover.heart.date.sweet.sweetdate.square

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import analytics.AppConfigHolder
import app.constants.FeedTabKeys
import app.constants.GameFeatureKeys
import app.constants.GameType
import app.constants.PaywallKeys
import app.constants.TaskTabKeys
import app.constants.VideoSourceKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.GameEntryHelper
import com.example.config.LinkClickUtils
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.banner.LittleBanner
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.BannerModel
import com.example.config.model.ConsumeLogModel
import com.example.config.model.SlotShowLogNeed
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.Banner
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendAdapter
import lover.heart.date.sweet.sweetdate.square.my.MySquareActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.json.JSONObject

class SquareFragment : BaseJavisFragment() {
    /**
     * Page fragments for the ViewPager2; index i here must match the title at index i in tabList,
     * which initTab keeps true by filling both lists in the same loop.
     */
    val mList = ArrayList<Fragment>()
    /**
     * Current filter key for the feed; starts as FeedTabKeys.all and is replaced by
     * hidePopMenusAndSet, which also posts it with SQUARE_REFRESH.
     */
    var momentsType =
        FeedTabKeys.all
    var tabList: MutableList<String> = ArrayList()

    companion object {
        // Written only inside this class by initTab; after a loop over configured tags it holds
        // the last tag, and with the default tabs it holds FeedTabKeys.all.
        var type = ""
            private set

        fun newInstance(): SquareFragment {
            return SquareFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every findViewById in this class looks up ids inside this inflated layout, so renaming
        // an id there breaks the matching lookup here.
        return inflater.inflate(com.video.omeet.live.meet.R.layout.hf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Feeds the Compose state read by LittleBanner and gates updateTigerLapNum, so the coin
        // text only changes while this flag is true.
        isPageShow = isVisibleToUser
    }

    private fun initView() {
        // Skips the status bar setup when the fragment has no activity, rather than failing on a
        // null context.
        activity?.let {
            StatusBarHelper.setTransparent(
                it,
                requireView().findViewById(R.id.line),
            )
        }
        requireView().findViewById<ImageView?>(R.id.square_edit_image)?.clickWithTrigger {
            // Logs the tap on the edit button before deciding where to go.
            var log = JSONObject()
            log.put(LogKeys.pageKey, "moment_tab")
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_moment_edit_button, log)

            // With isRecording true the post composer opens; otherwise the user is sent to the
            // login choice screen instead.
            if (CommonConfig.instance.isRecording) {
                val intent2 =
                    Intent(context, SquareSendActivity::class.java)
                startActivity(intent2)
            } else {
                val intent = Intent(activity, SelectLoginActivity::class.java)
                startActivity(intent)
            }
        }
        // The edit button is shown only when isBanned is true; showPostStatusBtn applies the same
        // rule again when its tag arrives.
        if (CommonConfig.instance.isBanned) {
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
        }

        requireView().findViewById<ImageView?>(R.id.iv_notification)?.clickWithTrigger {
            val intent = Intent(context, SquareNotificationActivity::class.java)
            startActivity(intent)
            // Opening the notification list hides the unread badge that showNotificationNumber
            // made visible, then clears the flag through setMicOn2(false).
            requireView().findViewById<TextView?>(R.id.notification_num)?.visibility = View.GONE
            CommonConfig.instance.setMicOn2(false)
        }
        requireView().findViewById<ImageView>(R.id.my_moments)?.clickWithTrigger {
            val intent = Intent(context, MySquareActivity::class.java)
            // MySquareActivity receives backupLevel as text under DEVICEID, the device id under
            // USERUDID and an empty TYPE.
            intent.putExtra("DEVICEID", CommonConfig.instance.backupLevel.toString())
            intent.putExtra("USERUDID", DeviceIdentity.deviceId)
            intent.putExtra("TYPE", "")
            startActivity(intent)
        }

        requireView().findViewById<TextView?>(R.id.select_type)?.setOnClickListener {
            // Tapping the type label toggles the filter menu: an open menu is hidden, a closed one
            // is opened and its items are wired by showMenu.
            if (requireView().findViewById<ConstraintLayout?>(R.id.pop_menus)?.visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout?>(R.id.pop_menus)?.visibility =
                    View.GONE
            } else {
                showMenu()
            }
        }
        // Tabs must exist before the icon strip so setViewPagerHeights, called at the end of
        // initTab, measures the final layout.
        initTab()
        updateShowWealthLevelIcon("")
        requireView().findViewById<ImageView>(R.id.wealth_level_iv)?.clickWithTrigger {
            val log = JSONObject()
            try {
                // Logging is wrapped in try/catch because JSONObject.put throws JSONException; a
                // failure only prints the trace and the activity still opens.
                log.put(LogKeys.userKey, PopAction.userId())
                log.put(LogKeys.positionKey, "moment_floating")
                EventReporter.instance.reportEvent(SensorsLogSender.Events.CLICK, log)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            startActivity(Intent(context, WealthLevelActivity::class.java))
        }

        requireView().findViewById<ImageView?>(R.id.iv_rank_monent)?.clickWithTrigger {
            // Asks, over RxBus, for the rank view to be shown, then logs the click with the
            // current session id as the page.
            RxBus.get().post("SHOW_ALONE_RANK", "")

            var requestJsonObject = JSONObject()
            try {
                requestJsonObject.put(LogKeys.pageKey, UserSession.sessionId())

                EventReporter.instance.reportEvent(SensorsLogSender.Events.click_cgTopRankIcon, requestJsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Sets the rank icon's first visibility; later posts of RECOMMEND_RANK_SHOW rerun the same
        // check.
        showRankIcon("")
        littleBannerInit()
    }

    /**
     * Snapshot-state list, so clearing or refilling it in updateLittleBanner recomposes the icon
     * strip.
     */
    val littlerBannerList = mutableStateListOf<String>()
    var tigerCoins by mutableStateOf("")
    var isPageShow by mutableStateOf(false)
    private fun littleBannerInit() {
        val composeView = requireView().findViewById<ComposeView>(R.id.composeView)
        // Hidden until updateLittleBanner finds at least one icon key to show.
        composeView?.visibility = View.GONE
        composeView?.setContent {
            LittleBanner(80, 64, littlerBannerList, tigerCoins, isPageShow, {
                // The first callback's position may run past the list, so it is wrapped with
                // modulo; for example position 7 with 3 icons reads index 1, and a slot game icon
                // there refreshes the coin figure.
                if (littlerBannerList.size > 0 && (it % littlerBannerList.size) < littlerBannerList.size) {
                    if (littlerBannerList[it % littlerBannerList.size] == GameFeatureKeys.slotGame) {
                        updateTigerLapNum()
                    }
                }
            }, {
                // The second callback treats its value as a direct index, so any position at or
                // past the end is ignored before any lookup.
                if (it >= littlerBannerList.size) {
                    return@LittleBanner
                }
                // Each icon key maps to one action: opening an activity, posting an RxBus tag,
                // reporting a consume log or showing a game dialog. A key with no branch does
                // nothing here but is still logged below.
                if (littlerBannerList[it] == GameFeatureKeys.userLevelPrivilege) {
                    val log = JSONObject()
                    try {
                        log.put(LogKeys.userKey, PopAction.userId())
                        log.put(LogKeys.positionKey, "chatList_floating")
                        EventReporter.instance.reportEvent(SensorsLogSender.Events.CLICK, log)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    startActivity(Intent(context, WealthLevelActivity::class.java))
                } else if (littlerBannerList[it] == GameFeatureKeys.backpack) {
                    // Copies the session's fallback page and library into SensorsLogReporter
                    // before the backpack event is built, so the log and the backpack flow read
                    // the current values.
                    SensorsLogReporter.fallbackSourceChannel = UserSession.fallbackPage()
                    SensorsLogReporter.fallbackLibrary = UserSession.fallbackLibraryName()
                    var log = JSONObject()
                    try {
                        log.put(LogKeys.typeKey, "ICON")
                        log.put(LogKeys.actionKey, "REDIRECT")
                        log.put(
                            LogKeys.triggerPageKey,
                            SensorsLogReporter.getSpecialTriggerPage(),
                        )
                        EventReporter.instance.reportEvent(SensorsLogSender.Events.click_backpack, log)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The backpack request is only posted while the fragment is attached to an
                    // activity.
                    if (activity != null) {
                        RxBus.get().post("OPEN_BACK_PACK", PaywallKeys.all)
                    }
                } else if (littlerBannerList[it] == GameFeatureKeys.spinGirl) {
                    RxBus.get().post("TO_SPIN")
                } else if (littlerBannerList[it] == GameFeatureKeys.slotGame) {
                    // Carries the current page and the app key with the request so the slot game
                    // can log where it was opened from.
                    val need = SlotShowLogNeed(UserSession.currentPage(), AppConfigHolder.appKey())
                    RxBus.get().post("HOME_SHOW_TIGER", need)
                } else if (littlerBannerList[it] == GameFeatureKeys.userLevelTask) {
                    var intent = Intent(activity, WealthLevelActivity::class.java)
                    var url = TaskTabKeys.rewardTask
                    // Opens the wealth level screen directly on the reward task tab.
                    intent.putExtra("TAB_TYPE", url)
                    startActivity(intent)
                } else if (littlerBannerList[it] == GameFeatureKeys.luckyWheel) {
                    RxBus.get().post("HOME_SHOW_LOTTERY_GAME", "")
                } else if (littlerBannerList[it] == GameFeatureKeys.carRace) {
                    var bean = ConsumeLogModel()
                    bean.function = VideoSourceKeys.other
                    bean.trigger_page = UserSession.triggerPage()
                    bean.previous_page = UserSession.previousPage()
                    LinkClickUtils.reportConsumeLog("false", bean)
                } else if (littlerBannerList[it] == GameFeatureKeys.greedy) {
                    // Uses GameType.defaultType() both to look up the game URL and as the game
                    // type, with the source page passed twice.
                    LinkClickUtils.showGameDialog(UserSession.previousPage(),UserSession.sourcePage(),UserSession.sourcePage(), GameEntryHelper.getGameUrl(GameType.defaultType()), "false", GameType.defaultType(), true)
                }
                // Every in-range tap is reported with the icon key and session id, whichever
                // branch above ran.
                var requestJsonObject = JSONObject()
                try {
                    requestJsonObject.put(
                        LogKeys.iconListKey,
                        littlerBannerList[it],
                    )
                    requestJsonObject.put(LogKeys.pageKey, UserSession.sessionId())
                    EventReporter.instance.reportEvent(
                        SensorsLogSender.Events.click_entranceIconList,
                        requestJsonObject,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
        // Fills the list and sets the strip's visibility right after setContent, so the first
        // frame already has the configured icons.
        updateLittleBanner()
    }

    private fun initTab() {
        // Both lists are cleared first so calling initTab again does not duplicate tabs or pages.
        tabList.clear()
        mList.clear()
        var typeUrl: String
        // With no configured tags, three fixed tabs map to the recommend, all and follow feeds in
        // that order; otherwise each tag is both the title and the feed key.
        if (CommonConfig.instance.tagList.isNullOrEmpty()) {
            tabList.add("Recommend")
            tabList.add("New")
            tabList.add("Follow")
            var feed = FeedTabKeys
            typeUrl = feed.all
            type = typeUrl
            var url2 = feed.recommend
            mList.add(SquareItemFragment.newInstance(url2))
            var url3 = feed.all
            mList.add(SquareItemFragment.newInstance(url3))
            var url4 = feed.follow
            mList.add(SquareItemFragment.newInstance(url4))
        } else {
            CommonConfig.instance.tagList?.let { tags ->
                for (typeUrl in tags) {
                    type = typeUrl
                    tabList.add(typeUrl)
                    mList.add(SquareItemFragment.newInstance(typeUrl))
                }
            }
        }
        var metricsWidth = DensityUtils.getScreenWidth(context)
        var metricsHeight = DensityUtils.getScreenHeight(activity)
        val pagerParams = requireView().findViewById<ViewGroup>(R.id.viewpager)?.layoutParams
        // First estimate of the pager height: screen height minus 157dp, the status bar and 16% of
        // the width less 16dp. On a 1080x2340 screen at density 3 with a 72px bar this is 2340 -
        // 471 - 72 - 165 = 1632px. setViewPagerHeights later replaces it.
        pagerParams?.height =
            metricsHeight - DensityUtils.dp2px(157f) - DensityUtils.getStatusBarHeight(context) - ((metricsWidth - DensityUtils.dp2px(16f)) * 0.16).toInt()
        requireView().findViewById<ViewGroup>(R.id.viewpager)?.layoutParams = pagerParams
        val vp = requireView().findViewById<ViewPager2>(R.id.viewpager)
        // Keeps up to three pages on each side alive, so with the three default tabs no feed
        // fragment is destroyed when switching tabs.
        vp?.offscreenPageLimit = 3
        // Pages are hosted by childFragmentManager and this fragment's lifecycle, so they live and
        // die with this screen rather than the activity.
        vp?.adapter = SquareTabPageAdapter(mList,childFragmentManager, lifecycle)
        var commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Title count is read from tabList on each call, so it stays equal to the page
                // count only while mList and tabList have the same size.
                return tabList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = DensityUtils.dp2px(7f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(4f).toFloat()
                indicator.lineWidth = DensityUtils.dp2px(10f).toFloat()
                indicator.roundRadius = DensityUtils.dp2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#FFFF4444"))
                return indicator
            }

            // Each title grows from 14 to 16 and changes colour when selected, and tapping it
            // moves the pager to the same index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ScaleTransitionPagerTitleView(context)
                clipPagerTitleView.setNormalColor(Color.parseColor("#99ffffff"))
                clipPagerTitleView.setSelectedColor(Color.parseColor("#FFFF4444"))
                clipPagerTitleView.deselectedTextSize = 14f
                clipPagerTitleView.selectedTextSize = 16f
                clipPagerTitleView.text = tabList[index]
                clipPagerTitleView.clickWithTrigger {
                    requireView().findViewById<ViewPager2>(R.id.viewpager)
                        ?.setCurrentItem(index)
                }
                return clipPagerTitleView
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.square_tab).setNavigator(
            commonNavigator,
        )
        requireView().findViewById<ViewPager2>(R.id.viewpager)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<MagicIndicator?>(R.id.square_tab)
                        ?.onPageSelected(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    requireView().findViewById<MagicIndicator?>(R.id.square_tab)
                        ?.onPageScrolled(
                            position,
                            positionOffset,
                            positionOffsetPixels,
                        )
                }

                override fun onPageScrollStateChanged(state: Int) {
                    requireView().findViewById<MagicIndicator?>(R.id.square_tab)
                        ?.onPageScrollStateChanged(
                            state,
                        )
                }
            })
        // Queues the layout-based height so it replaces the estimate above once the container has
        // been measured.
        setViewPagerHeights()
    }

    /**
     * Sets up the image banner from server items and starts autoplay; does nothing when the layout
     * has no banner view.
     */
    private fun initBanner(list: ArrayList<BannerModel>) {
        val banner = requireView().findViewById<Banner?>(R.id.banner)
        if (banner != null) {
            var banner2 = requireView().findViewById<Banner>(R.id.banner).setImageLoader(RecommendAdapter.BannerImageLoader())
            banner2.setImages(list)
            requireView().findViewById<Banner>(R.id.banner).setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageSelected(p0: Int) {
                }
            })
            requireView().findViewById<Banner>(R.id.banner)
                .setOnBannerListener { position ->
                    val bannerBean = list[position] as BannerModel
                    LinkClickUtils.handleLink(
                        bannerBean.title,
                        bannerBean.clickUrl,
                        true,
                    )
                }
            // Autoplay turns pages every 1800 milliseconds.
            banner2.isAutoPlay(true)
            requireView().findViewById<Banner>(R.id.banner)
                .setDelayTime(1800)
            banner2.setBannerStyle(1)
            requireView().findViewById<Banner>(R.id.banner).start()
        }
    }

    /**
     * Shows the filter menu and sets its three item listeners again on every open; each item picks
     * a label and a feed key.
     */
    private fun showMenu() {
        requireView().findViewById<ConstraintLayout?>(R.id.pop_menus)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.all_square)?.setOnClickListener {
            hidePopMenusAndSet(com.video.omeet.live.meet.R.string.a88, FeedTabKeys.all)
        }
        requireView().findViewById<TextView?>(R.id.girl_square)?.setOnClickListener {
            hidePopMenusAndSet(com.video.omeet.live.meet.R.string.a89, FeedTabKeys.girl)
        }
        requireView().findViewById<TextView?>(R.id.boy_square)?.setOnClickListener {
            hidePopMenusAndSet(com.video.omeet.live.meet.R.string.a8_, FeedTabKeys.user)
        }
    }

    /**
     * Closes the menu, shows the chosen label on the type button, stores the key and broadcasts it
     * with SQUARE_REFRESH.
     */
    private fun hidePopMenusAndSet(stringId: Int, type: String) {
        requireView().findViewById<ConstraintLayout?>(R.id.pop_menus)?.visibility = View.GONE
        requireView().findViewById<TextView?>(R.id.select_type)?.text =
            resources.getString(stringId)
        momentsType = type

        RxBus.get().post("SQUARE_REFRESH",momentsType)
    }

    /**
     * A null or empty list hides the banner and a non-empty one rebuilds it; either way the pager
     * height is measured again because the space above it changed.
     */
    @Subscribe(tags = [Tag("UPDATE_SQUARE_BANNER")], thread = EventThread.MAIN_THREAD)
    fun updateBanner(list: ArrayList<BannerModel>?) {
        if (null != list && list.isNotEmpty()) {
            initBanner(list)
            var lp = requireView().findViewById<ViewGroup>(R.id.viewpager)?.layoutParams
        } else {
            requireView().findViewById<FrameLayout?>(R.id.banner)?.visibility = View.GONE
        }
        setViewPagerHeights()
    }

    /**
     * Registers a listener for the next layout pass that copies the height of moment_all_cl onto
     * the pager, then unregisters itself, so each call sets the height once.
     */
    fun setViewPagerHeights() {
        requireView().findViewById<View>(R.id.moment_all_cl).getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val height = // 获取ConstraintLayout的高度
                        requireView().findViewById<View>(R.id.moment_all_cl).height
                    var lp1 = requireView().findViewById<ViewGroup>(R.id.viewpager)?.layoutParams
                    lp1?.height = height
                    requireView().findViewById<ViewGroup>(R.id.viewpager)?.layoutParams = lp1
                    // 移除监听器以避免重复调用
                    requireView().findViewById<View>(R.id.moment_all_cl).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    /**
     * The string argument is not read; the icon list is rebuilt from the current config.
     */
    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(list: String) {
        updateLittleBanner()
    }

    /**
     * Rebuilds the icon keys from roomStatus.feedEntranceIconList; if roomStatus or that list is
     * null the strip ends up empty and hidden.
     */
    private fun updateLittleBanner() {
        littlerBannerList.clear()
        CommonConfig.instance.roomStatus?.let { roomStatusData ->
            roomStatusData.feedEntranceIconList?.also {
                littlerBannerList.addAll(it)
            }
        }
        if (littlerBannerList.size > 0) {
            requireView().findViewById<ComposeView>(R.id.composeView)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ComposeView>(R.id.composeView)?.visibility =
                View.GONE
        }
    }

    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(_app: String) {
    }

    /**
     * Reapplies the isBanned rule from initView when this tag is posted.
     */
    @Subscribe(tags = [Tag("SQUARE_SHOW_POST_STATUS_BTN")], thread = EventThread.MAIN_THREAD)
    fun showPostStatusBtn(_app: String) {
        if (CommonConfig.instance.isBanned) {
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
        }
    }

    /**
     * Works out the minimum coin figure as the larger of the configured slot minimum and the room
     * status minimum, each falling back to 3000 when null. For example, 2000 and 5000 give 5000,
     * and two nulls give 3000. Only while isPageShow is true is tigerCoins written, which redraws
     * the strip.
     */
    fun updateTigerLapNum() {
        var colsStr =
            CommonConfig.instance.getSlotGameMinCoins()
        var cols = 3000
        if (null != colsStr) {
            cols = colsStr
        }
        var tigerCoinsInit = CommonConfig.instance.roomStatus?.feedShowSlotGameMinCoins ?: 3000
        cols = if (cols > tigerCoinsInit) cols else tigerCoinsInit
        if (!isPageShow) {
            return
        }
        tigerCoins = cols.toString()
    }

    /**
     * Makes the unread badge visible with the posted text as is; opening the notification screen
     * hides it again.
     */
    @Subscribe(tags = [Tag("SQUARE_NOTIFICATION_NUM")], thread = EventThread.MAIN_THREAD)
    fun showNotificationNumber(calls: String) {
        requireView().findViewById<TextView?>(R.id.notification_num)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.notification_num)?.text = calls
    }

    @Subscribe(tags = [Tag("UPDATE_SHOW_WEALTH_LEVEL")], thread = EventThread.MAIN_THREAD)
    fun updateShowWealthLevelIcon(_app: String) {
    }

    /**
     * The rank icon is shown only when muteState is exactly true; false or null hides it.
     */
    @Subscribe(tags = [Tag("RECOMMEND_RANK_SHOW")], thread = EventThread.MAIN_THREAD)
    fun showRankIcon(_app: String) {
        if (CommonConfig.instance.muteState == true) {
            requireView().findViewById<ImageView?>(R.id.iv_rank_monent)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView?>(R.id.iv_rank_monent)?.visibility = View.GONE
        }
    }
}
