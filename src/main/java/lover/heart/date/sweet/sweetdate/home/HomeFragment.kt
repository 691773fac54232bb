/*
 * Runs the app's home screen: a NoScrollViewPager of page fragments paired with a LoveBottomTab
 * bar, plus floating controls such as the recharge countdown button, the tip bar, the treasure,
 * feedback and bind-phone views, and several popups. initView fills mList (pages), mTitles
 * (titles) and tabEntities (bar items), either from a fixed four-tab default or from a server
 * keyword list passed through addFragment, and then initTab wires the adapter and keeps pager and
 * bar in step. selected(index) is the central switch: it moves pager and bar, stores
 * currentPosition and reruns every per-tab visibility check. RxBus subscriber methods feed events
 * into selected, into those checks or into screen launches. The three lists must stay
 * index-aligned, because a position taken from one is used to index the others.
 */
package lover.heart.date.sweet.sweetdate.home

import popup.PopupDialog
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.MediaController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.ApiManager
import bottomtab.TabEntity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.UrlParamBuilder
import com.example.config.ViewUtils
import com.example.config.base.BaseActivity
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.CollectionCoinsDialog
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.clickWithTrigger
import com.example.config.view.BottomTipBar
import com.example.config.BillingRepository
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.LimitOfferPopup
import com.example.config.view.NoScrollViewPager
import com.example.config.view.RechargeImageButton
import com.example.config.web.WebActivity
import com.example.config.web.WebUrls
import com.example.other.chat.HomeTabAdapter
import com.example.other.chat.list.ChatListFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchStartFragment
import com.brasabex.video.live.MatchTabFragment
import com.brasabex.video.live.live.LiveActivityMatchX
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.video.omeet.live.meet.R
import app.constants.DeviceInfoKeys
import app.constants.EventTags
import app.constants.FlagValues
import app.constants.FreeOrDiscountKeys
import app.constants.HomeRoomKeys
import app.constants.ParamKeys
import app.constants.PaywallKeys
import app.constants.PrefKeys
import app.constants.PurchaseKeys
import app.constants.RoomTabKeys
import app.constants.TabNames
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashMap
import lover.heart.date.sweet.sweetdate.R as AppR
import lover.heart.date.sweet.sweetdate.backpack.calls.FreeOrDiscountActivity
import lover.heart.date.sweet.sweetdate.guide.GirlEnterActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.meet.MeetTabFragment
import lover.heart.date.sweet.sweetdate.meet.RecommendTabFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.party.PartyActivity
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.profile.BlockedListActivity
import lover.heart.date.sweet.sweetdate.profile.ui.profile.ProfileFragment
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment
import lover.heart.date.sweet.sweetdate.spin.SpinFragment
import lover.heart.date.sweet.sweetdate.square.SquareFragment
import lover.heart.date.sweet.sweetdate.square.my.MySquareActivity
import lover.heart.date.sweet.sweetdate.view.widget.tab.LoveBottomTab
import helper.GirlActionHelper
import org.json.JSONException
import org.json.JSONObject
import app.push.MainThreadRunner

class HomeFragment : BaseJavisFragment() {
    val TAG: String = HomeFragment::class.java.simpleName

    /**
     * Holds the view inflated from the bind_phone_vs ViewStub. A ViewStub leaves the hierarchy
     * once inflated, so this field makes the stub inflate at most once.
     */
    var bind_phone_vsRootView: View? = null
    /**
     * Page fragments in pager order. Index i here, in mTitles and in tabEntities always describes
     * the same tab, so every add or removal must be mirrored in the other two lists.
     */
    private var mList: ArrayList<Fragment> = ArrayList()
    /**
     * Tab titles as stored by addFragment or the default branch of initView; lookups elsewhere use
     * exact literals such as "Message" and "Call", or lowercase comparison against TabNames
     * values.
     */
    private var mTitles: ArrayList<String> = ArrayList()
    private var listener: ViewPager.OnPageChangeListener? = null
    private var mViewPager: NoScrollViewPager? = null
    private var viewpagerAdapter: HomeTabAdapter? = null
    /**
     * Index of the selected tab, written by selected and reset to 0 by refreshTab. The visibility
     * checks test it against mTitles bounds before indexing.
     */
    private var currentPosition = 0
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Cached across onCreateView calls so a recreated view hierarchy reuses the same inflated
     * layout and the pages built into it.
     */
    private var rootView: View? = null
    var mMediaController: MediaController? = null
    var mDensityDpi = 0
    var mWidthPixels = 0
    var mHeightPixels = 0
    var intents: Intent? = null
    var systemService: MediaProjectionManager? = null
    val REQUEST_CODE = 1
    var isStartScreen: Boolean = false

    var isShowedGirlEnterGuide: Boolean = false
    var girlRunnable: Runnable? = null
    var showGirlEnterGuideLT: Long = 0

    private var authorId: String? = "-1"
    private var tabEntities: ArrayList<TabEntity> = ArrayList()

    /**
     * Last server tab list applied, compared by isCompareSameTabList so refreshTab rebuilds only
     * when the list actually changes.
     */
    private var mIndexTabList: List<String>? = null

    /**
     * Kept so updateSpecial can release the buy popup after a special offer is bought.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null

    /**
     * Kept so updateSpecial can clear the countdown popup's billing state after a purchase.
     */
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    /**
     * Held in a field so onDestroy can remove exactly the instance that initTab posted.
     */
    var updateLimitRunnable: Runnable = Runnable { this.updateViewOffScreenPageLimit() }

    /**
     * Shows the recharge button only on the Meet or Message tab while the SKU offer's expire time
     * is still ahead of now; on any other tab, or once expired, it hides the button and stops its
     * countdown. A position outside mTitles changes nothing. For example, an expire time 60000 ms
     * ahead starts a 60000 ms countdown.
     */
    fun controlRechargeCoinVis(pos: Int) {
        if (pos >= 0 && pos < mTitles.size) {
            if (mTitles[pos].lowercase() == TabNames.meet() || mTitles[pos].lowercase() == TabNames.message()) {
                // The current time is read once so the expiry test and the remaining time shown
                // agree.
                val now = System.currentTimeMillis()
                if (CommonConfig.instance.getSkuModel() != null
                    && CommonConfig.instance.getSkuModel()
                        ?.getExpireTime()!! > now
                ) {
                    requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.visibility = View.VISIBLE
                    if (CommonConfig.instance.getSkuModel()!!
                            .getNewSpecialBean() != null
                    ) {
                        // The button label is the sum of base and extra coins as text; base 100
                        // and extra 20 show "120".
                        requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)
                            ?.setNewExtraCoins(
                                (
                                    CommonConfig.instance.getSkuModel()!!
                                        .getNewSpecialBean()!!
                                        .baseCoins!!
                                        + CommonConfig.instance.getSkuModel()!!
                                        .getNewSpecialBean()!!
                                        .extraCoins!!
                                    ).toString()
                            )
                    }
                    requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)
                        ?.setCountDown(
                            CommonConfig.instance.getSkuModel()
                                ?.getExpireTime()!! - now
                        )
                } else {
                    // Cancelling as well as hiding keeps a countdown from running behind a hidden
                    // button.
                    requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.visibility = View.GONE
                    requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.cancelCountDown()
                }
            } else {
                requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.visibility = View.GONE
                requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.cancelCountDown()
            }
        }
    }

    /**
     * Connects the pager and bar to the already filled mList, mTitles and tabEntities, so callers
     * must fill all three first; initView and refreshTab both call it after building the lists.
     */
    private fun initTab() {
        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList)
        // Ten seconds after setup, updateLimitRunnable raises offscreenPageLimit so every page
        // stays alive; onDestroy removes this post if it has not run.
        MainThreadRunner.postDelayed(updateLimitRunnable, 10000L)
        mViewPager?.setAdapter(viewpagerAdapter)

        // Page changes from swipes or setCurrentItem rerun selected and move the bar, so the bar
        // and every floating control follow the pager.
        listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateViewOffScreenPageLimit()
                this@HomeFragment.selected(position)
                requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)?.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        // Clearing first matters when refreshTab calls initTab again: otherwise the old listener
        // stays attached and each page change would run selected twice.
        mViewPager?.clearOnPageChangeListeners()
        mViewPager?.addOnPageChangeListener(listener!!)
        // Applies the stored position before the bar gets its entities, so the checks run for the
        // restored tab even before any page change.
        selected(currentPosition)
        controlRechargeCoinVis(currentPosition)
        requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)?.setTabEntities(tabEntities)
        // A bar tap stores the gift limit and moves the pager without animation; the move fires
        // onPageSelected only when the position changes, which then runs selected.
        requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)?.setTabSelectListener { position ->
            CommonConfig.instance.setGiftLimit(position)
            mViewPager?.setCurrentItem(position, false)
            // Exact match on the literal title that addFragment and the default branch store for
            // the message tab.
            if (mTitles[position] == "Message") {
                RxBus.get().post("SHOW_MSG_LIST", EventTags.getMsgList())
            }

            controlRechargeCoinVis(position)
            // Each tab tap is reported with the tapped title as page name, module TAB and
            // attribute REDIRECT; a JSON failure is only printed and the tab switch has already
            // happened.
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.getPageName(), mTitles[position])
                jsonObject.put(LogKeys.getModuleName(), ("TAB"))
                jsonObject.put(LogKeys.getAttrName(), ("REDIRECT"))
                EventReporter.getInstance().reportEvent(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Marks the first bar item, which matches currentPosition 0 on first build and after
        // refreshTab resets it.
        requireView().findViewById<LoveBottomTab>(AppR.id.love_bar).setCurrentTab(0)
    }

    /**
     * Builds the pages once and wires all floating controls and their click handlers, then
     * schedules the return-reward popup. It uses requireView, so it must run after onCreateView
     * has returned a view.
     */
    private fun initView() {
        if (CommonConfig.instance.isSignInCheckEnabled()) {
            activity?.let { ViewUtils.checkSignIn(it) }
        }

        // Inside this block findViewById resolves against the cached root view.
        rootView?.run {
            mViewPager = findViewById(R.id.bnk)
            // Pages are built only while mList is empty, so a view recreated around the same
            // cached root does not add a second set of pages.
            if (mList.size == 0) {
                mList = ArrayList()
                val keywords1 = CommonConfig.instance.getKeywords()
                // Config keywords come first; when missing or empty, the list saved under the
                // tab-list preference key is copied into config.
                if (keywords1 == null || keywords1.isEmpty()) {
                    CommonConfig.instance
                        .setKeywords(
                            PreferenceStore.getDefault()
                                .getList(PrefKeys.getTabList(), String::class.java)
                        )
                }
                val keywords2 = CommonConfig.instance.getKeywords()
                // With no keywords from either source the fixed default is Call, Meet, Message and
                // Profile, with titles and pages added in the same order.
                if (keywords2 == null || keywords2.isEmpty()) {
                    if (mList.size > 0) {
                        mList.clear()
                    }
                    mList.add(MatchTabFragment.newInstance())
                    mList.add(RecommendTabFragment.newInstance())
                    mList.add(ChatListFragment.newInstance(1, HomeRoomKeys.home))
                    mList.add(ProfileFragment.newInstance())
                    mTitles.add(TabNames.call())
                    mTitles.add(TabNames.meet())
                    mTitles.add(TabNames.message())
                    mTitles.add(TabNames.profile())

                    for (title in mTitles) {
                        val entity = TabEntity(title)
                        // getTabIcons returns the pair in order selected, unselected.
                        entity.setSelectedIcon(getTabIcons(title)[0])
                        entity.setUnselectedIcon(getTabIcons(title)[1])
                        tabEntities.add(entity)
                    }
                } else {
                    val keywords = CommonConfig.instance.getKeywords()
                    mIndexTabList = keywords
                    if (keywords != null) {
                        if (mList.size > 0) {
                            mList.clear()
                        }
                        // The server's "match" tab is shown as the call tab
                        keywords.forEach {
                            var tab = it
                            if (tab == (("match"))) {
                                tab = "call"
                            }
                            // addFragment adds no page for an unknown name or a title already
                            // present, and then no bar entity is made either, so tabEntities stays
                            // aligned with mList. Example: keywords "match", "meet", "meet" give
                            // two tabs, Call and Meet.
                            val pageCount = mList.size
                            addFragment(tab)
                            if (mList.size == pageCount) return@forEach
                            val entity = TabEntity(tab)
                            entity.setSelectedIcon(getTabIcons(tab)[0])
                            entity.setUnselectedIcon(getTabIcons(tab)[1])
                            tabEntities.add(entity)
                        }
                    }
                }
                // initTab runs only when pages were built here; on a reused root the existing
                // adapter and listeners stay as they are.
                initTab()
            }
        }

        // The recharge button is set up only when the layout contains it; its visibility is
        // decided 300 ms later, and its click handler is always attached.
        requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.let { button ->
            val currentTimeMillis = System.currentTimeMillis()
            if (CommonConfig.instance.getSkuModel() != null
                && CommonConfig.instance.getSkuModel()
                    ?.getExpireTime()!! > currentTimeMillis
            ) {
                // The offer is checked again inside the delay because the SKU model can change
                // meanwhile; the remaining time is still measured from the time read before the
                // delay.
                ThreadUtils.postDelayed({
                    if (CommonConfig.instance.getSkuModel() != null
                        && CommonConfig.instance.getSkuModel()
                            ?.getExpireTime()!! > currentTimeMillis
                    ) {
                        button.visibility = View.VISIBLE
                        if (CommonConfig.instance.getSkuModel()!!
                                .getNewSpecialBean() != null
                        ) {
                            button.setNewExtraCoins(
                                (
                                    CommonConfig.instance.getSkuModel()!!
                                        .getNewSpecialBean()!!
                                        .baseCoins!!
                                        + CommonConfig.instance.getSkuModel()!!
                                        .getNewSpecialBean()!!
                                        .extraCoins!!
                                    ).toString()
                            )
                        }

                        button.setCountDown(
                            CommonConfig.instance
                                .getSkuModel()
                                ?.getExpireTime()!! - currentTimeMillis
                        )
                    } else {
                        button.visibility = View.GONE
                    }
                }, 300)
            } else {
                button.visibility = View.GONE
            }

            // A tap reports the click, tagging Meet or Message page content from the current tab,
            // and then opens an offer popup or the recharge screen.
            button.clickWithTrigger {
                try {
                    val hashMap2 = JSONObject()
                    hashMap2.put(LogKeys.getModuleName(), ("BUTTON"))
                    hashMap2.put(LogKeys.getPageName(), "recharge")
                    hashMap2.put(LogKeys.getAttrName(), ("REDIRECT"))
                    if (mTitles[currentPosition].lowercase() == (TabNames.meet())) {
                        hashMap2.put(LogKeys.getContentName(), UserSession.getMeetPage())
                    } else if (mTitles[currentPosition].lowercase() == (TabNames.message())) {
                        hashMap2.put(LogKeys.getContentName(), UserSession.getMessagePage())
                    }

                    hashMap2.put("page_url_parameter", ("title=video_chat"))
                    EventReporter.getInstance().reportEvent(hashMap2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Any tab other than Message is reported as the meet page to the countdown popup.
                val isR = if (mTitles[currentPosition].lowercase() == (TabNames.message())) UserSession.getMessagePage() else UserSession.getMeetPage()

                // A popup opens only while the button's countdown runs and a SKU model exists.
                // With a new special bean the countdown popup is shown, otherwise the buy popup;
                // both return before the recharge screen would open.
                if (requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)
                        .isCountingDown() && CommonConfig.instance.getSkuModel() != null
                ) {
                    if (CommonConfig.instance.getSkuModel()!!.getNewSpecialBean() != null) {
                        buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(
                            requireActivity(),
                            CommonConfig.instance.getSkuModel()!!,
                            isR,
                            "-1",
                            buyCallBackOne()
                        )
                        buyCountDownPopPopTwo?.showAtLocation(
                            requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin),
                            Gravity.CENTER,
                            0,
                            0
                        )
                        return@clickWithTrigger
                    }

                    buyCountDownPopPop = ViewUtils.createBuyPopup(
                        requireActivity(),
                        CommonConfig.instance.getSkuModel()!!,
                        "match_chat_tab",
                        "-1",
                        buyCallBackTwo(),
                        null,
                        null,
                        null,
                        {}
                    )
                    buyCountDownPopPop?.showAtLocation(
                        requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin),
                        Gravity.CENTER,
                        0,
                        0
                    )
                    return@clickWithTrigger
                }

                // Fallback analytics function and source channel are set before the recharge
                // screen starts, so that screen can report where it came from.
                if (context != null) {
                    SensorsLogReporter.setFallbackFunction(UserSession.getHomePage())
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.getRechargePage())
                    startActivity(Intent(context, AddActivity::class.java))
                }
            }
        }

        // The tip bar needs chat enabled and a non-empty token. The party and rank tokens each
        // pick their own title string, and any other token uses the default one; visibility is
        // then decided per tab.
        if (CommonConfig.instance.isChatEnabled2() && !CommonConfig.instance.getToken().isNullOrEmpty()) {
            if (CommonConfig.instance.getToken() == RoomTabKeys.party) {
                requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                    ?.setTitle(resources.getString(R.string.a19))
            } else if (CommonConfig.instance.getToken() == (RoomTabKeys.rank)) {
                requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                    ?.setTitle(resources.getString(R.string.a1_))
            } else {
                requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                    ?.setTitle(resources.getString(R.string.a17))
            }
            checkUpdateTipBarVisibility()
        } else {
            requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)?.visibility = View.GONE
        }

        // The tap target follows the same token choice: party opens PartyActivity, rank opens
        // AloneRankActivity and anything else starts live matching through toLive. The chosen page
        // name and current tab name are then reported.
        requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)?.clickWithTrigger {
            val page: String = if (CommonConfig.instance.getToken() == RoomTabKeys.party) {
                openPartyActivity("")
                "party"
            } else if (CommonConfig.instance.getToken() == (RoomTabKeys.rank)) {
                startActivity(Intent(context, AloneRankActivity::class.java))
                "rank"
            } else {
                toLive()
                "online_match"
            }

            val tabName = getTabName()
            try {
                val hashMap2 = JSONObject()
                hashMap2.put(LogKeys.getModuleName(), ("BUTTON"))
                hashMap2.put(LogKeys.getPageName(), page)
                hashMap2.put(LogKeys.getAttrName(), ("REDIRECT"))
                hashMap2.put("page_url", tabName)
                // The extra parameter is added only when the current tab is Message.
                if (tabName.lowercase() == (TabNames.message())) {
                    hashMap2.put("page_url_parameter", ("title=message"))
                }

                EventReporter.getInstance().reportEvent(hashMap2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        checkTreasureVisibility()
        (requireView().findViewById<ImageView>(AppR.id.treasure_iv))?.clickWithTrigger {
            // The treasure tap opens WebActivity on the home web URL with a query built from an
            // empty parameter map, then reports an earn-coins click with the current tab name.
            val intent = Intent(activity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("URL", WebUrls.HOME_URL + UrlParamBuilder.buildQuery(LinkedHashMap()))
            intent.putExtras(bundle)
            startActivity(intent)
            val tabName = getTabName()
            try {
                val hashMap2 = JSONObject()
                hashMap2.put(LogKeys.getModuleName(), ("ICON"))
                hashMap2.put(LogKeys.getPageName(), ("earn_coins"))
                hashMap2.put(LogKeys.getAttrName(), ("REDIRECT"))
                hashMap2.put("page_url", tabName)
                EventReporter.getInstance().reportEvent(hashMap2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        context?.let { ctx ->
            if (CommonConfig.instance.getConfigData()?.officialAccount?.avatar.isNullOrEmpty()) {
                ImageLoader.with(ctx).load(R.drawable.icon_feedback).circleCrop().into(requireView().findViewById<ImageView>(AppR.id.feedback_iv))
            } else {
                ImageLoader.with(ctx).load(
                    ImageUrl(
                        CommonConfig.instance
                            .getConfigData()?.officialAccount
                            ?.avatar
                    )
                )
                    .circleCrop().into(requireView().findViewById<ImageView>(AppR.id.feedback_iv))
            }
        }

        (requireView().findViewById<ImageView>(AppR.id.feedback_iv))?.clickWithTrigger {
            // Analytics fallback and default page values are set before the feedback screen opens
            // so that screen reports the home page as its origin.
            activity?.let { act ->
                SensorsLogReporter.setFallbackFunction(UserSession.getFeedbackPage())
                SensorsLogReporter.setFallbackSourceChannel(
                    UserSession.getFeedbackChannel()
                )
                SensorsLogReporter.setSpecialPreviousPage(
                    UserSession.getHomePage()
                )
                SensorsLogReporter.setDefaultPreviousPage(
                    UserSession.getFeedbackPage()
                )
                SensorsLogReporter.setDefaultSourceChannel(
                    UserSession.getFeedbackChannel()
                )
                GirlActionHelper.openFeedback(act)
            }
        }

        // Half a second after setup, a return reward in config shows the claim popup; without one,
        // only the showing flag is set. The flag is set in both cases.
        MainThreadRunner.postDelayed(
            {
                if (CommonConfig.instance.regress != null) {
                    activity?.let { act ->
                        var isData = false

                        var popupDialog: PopupDialog? = null
                        // The lambda runs when the claim is tapped; the popup variable is read
                        // inside it, which is why it is declared before being assigned.
                        popupDialog = PopuWindowsHint.showBackRewardPopup(
                            act,
                            CommonConfig.instance.regress!!.title, CommonConfig.instance.regress!!
                                .desc,
                            CommonConfig.instance.regress!!.freeCoins.toString(), ""
                        ) {

                            // isData blocks a second claim while one request is pending. It is
                            // reset when the request finishes.
                            if (!isData) {
                                isData = true
                                ApiManager.getApi().getBackFreeCoins().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        isData = false
                                        // Code 0 means success: balance becomes getPageSize() plus
                                        // the reward, e.g. 50 + 30 = 80, and UPDATE_TASK carries
                                        // the value read back. Any other code shows the server
                                        // message, or a default text when the response is null.
                                        if (it != null && it.getCode() == 0) {
                                            CommonConfig.instance
                                                .setCoinBalance(
                                                    CommonConfig.instance
                                                        .getPageSize() + CommonConfig.instance
                                                        .regress!!.freeCoins
                                                )
                                            RxBus.get().post(
                                                "UPDATE_TASK",
                                                CommonConfig.instance
                                                    .getPageSize().toString()
                                            )
                                            ToastUtils.show(("Return reward received successfully"))
                                            PopuWindowsHint.showRewardSuccess(
                                                act,
                                                CommonConfig.instance.regress!!.freeCoins.toString()
                                            )
                                        } else {
                                            ToastUtils.show(it?.getMsg() ?: ("Return reward failed"))
                                        }
                                    }) {
                                        isData = false
                                        ToastUtils.show(("Return reward failed"))
                                    }
                                // The claim is reported right after the request is started, not
                                // after it finishes, and only when no request was already pending.
                                try {
                                    val hashMap2 = JSONObject()
                                    hashMap2.put(LogKeys.getPageName(), ("claim"))
                                    hashMap2.put(LogKeys.getAttrName(), ("REDIRECT"))
                                    hashMap2.put(LogKeys.getCoinAmount(), CommonConfig.instance.regress!!.freeCoins)
                                    EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_free_coins_for_back, hashMap2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // The popup closes on every claim tap, whether or not a new request
                            // was started; the result is handled later through the captured
                            // activity.
                            popupDialog?.dismiss()
                        }

                        // The popup is anchored to the root view and the showing flag is set after
                        // it appears, followed by a report of the offered amount.
                        rootView?.let { popupDialog?.showAsDropDown(it) }
                        CommonConfig.instance.setShowing(true)
                        try {
                            val hashMap2 = JSONObject()
                            hashMap2.put(
                                LogKeys.getCoinAmount(),
                                CommonConfig.instance.regress!!.freeCoins
                            )
                            EventReporter.getInstance().reportEvent(SensorsLogSender.Events.free_coins_for_back_pop, hashMap2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    CommonConfig.instance.setShowing(true)
                }
            },
            500
        )
    }

    /**
     * A new callback object is made for each popup created.
     */
    private fun buyCallBackOne(): BillingRepository.BuyCallBack = HomeFragmentBuyCallback1()

    private fun buyCallBackTwo(): BillingRepository.BuyCallBack = HomeFragmentBuyCallback2()

    /**
     * Maps a lowercased tab name to one page fragment and one fixed title. An unknown name adds
     * nothing, and both "meet" and the meetTab name store the title "Meet".
     */
    private fun addFragment(title: String) {
        val pageCount = mList.size
        val titleCount = mTitles.size
        if (title.lowercase() == (TabNames.call())) {
            mList.add(MatchTabFragment.newInstance())
            // showTab, updateUnread and hideLine find tabs by these exact titles ("Call",
            // "Message", "Profile", "Meet"), so renaming a literal here breaks those lookups. A
            // title is added only if absent, and a page whose title is already present is
            // dropped again.
            if (!mTitles.contains("Call")) {
                mTitles.add("Call")
            }
        } else if (title.lowercase() == (TabNames.rank())) {
            mList.add(HomeRankTabFragment.createWithEntranceType())
            if (!mTitles.contains("Rank")) {
                mTitles.add("Rank")
            }
        } else if (title.lowercase() == (TabNames.spin())) {
            mList.add(SpinFragment.newInstance())
            if (!mTitles.contains("Spin")) {
                mTitles.add("Spin")
            }
        } else if (title.lowercase() == (TabNames.meet())) {
            mList.add(RecommendTabFragment.newInstance())
            if (!mTitles.contains("Meet")) {
                mTitles.add("Meet")
            }
        } else if (title.lowercase() == (TabNames.recommend())) {
            mList.add(RecommendFragment.newInstance())
            if (!mTitles.contains("Recommend")) {
                mTitles.add("Recommend")
            }
        } else if (title.lowercase() == (TabNames.meetTab())) {
            mList.add(MeetTabFragment.newInstance())
            if (!mTitles.contains("Meet")) {
                mTitles.add("Meet")
            }
        } else if (title.lowercase() == (TabNames.message())) {
            mList.add(ChatListFragment.newInstance(1, HomeRoomKeys.home))
            if (!mTitles.contains("Message")) {
                mTitles.add("Message")
            }
        } else if (title.lowercase() == (TabNames.profile())) {
            mList.add(ProfileFragment.newInstance())
            if (!mTitles.contains("Profile")) {
                mTitles.add("Profile")
            }
        } else if (title.lowercase() == (TabNames.love())) {
            mList.add(MatchStartFragment.newInstance())
            if (!mTitles.contains("Love")) {
                mTitles.add("Love")
            }
        } else if (title.lowercase() == (TabNames.square())) {
            // The square tab stores TabNames.square() itself as its title, which is why showTab
            // finds it by the event string rather than a literal.
            mList.add(SquareFragment.newInstance())
            if (!mTitles.contains(TabNames.square())) {
                mTitles.add(TabNames.square())
            }
        }
        // Example: "meet" then the meetTab name; the second call adds MeetTabFragment, the title
        // count stays the same, so that page is removed again and mList keeps one page per title.
        if (mTitles.size == titleCount && mList.size > pageCount) {
            mList.removeAt(mList.size - 1)
        }
    }

    /**
     * A negative index, as indexOf returns for a missing title, skips the move but still reruns
     * every check for the current tab.
     */
    private fun selected(index: Int) {
        if (index >= 0) {
            requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)?.setCurrentTab(index)
            // The selected title is posted under MATCH_VISIBLE_CHANGE so pages can react to the
            // change.
            RxBus.get().post("MATCH_VISIBLE_CHANGE", mTitles[index])
            mViewPager?.setCurrentItem(index, false)
            currentPosition = index
            // The gift limit is given the tab index, as in the bar's tap handler.
            CommonConfig.instance.setGiftLimit(index)
            try {
                // Any video playing in the shared GSYVideoManager is paused on a tab change; any
                // error from the player is swallowed so tab switching continues.
                if (GSYVideoManager.instance().isPlaying()) {
                    GSYVideoManager.instance().pause()
                }
            } catch (ignored: Throwable) {
            }
        }

        // Landing on the Message tab lets SystemUtil show its notification prompt.
        if (mTitles[currentPosition].lowercase() == (TabNames.message())) {
            activity?.let {
                SystemUtil.showNotificationPrompt(it)
            }
        }

        // These checks read currentPosition, so they must run after it is updated above.
        checkUpdateTipBarVisibility()
        chackFeedBackVisibility()
        chackBindPhoneNumberVisibility()
        checkTreasureVisibility()
        checkUpdateScreenCapture()
    }

    /**
     * The layout is inflated only once; later calls return the same cached view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.e(TAG, "onCreateView begin")
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.g8, container, false)
        }

        Logger.e(TAG, "onCreateView end")
        return rootView
    }

    /**
     * initView runs here rather than in onCreateView because it calls requireView. Unless the app
     * is in private mode, the installment product is queried and the enabled state set half a
     * second later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (!CommonConfig.instance.isPrivate()) {
            MainThreadRunner.postDelayed(
                {
                    Logger.e(TAG, "showInstallmentPop")
                    CommonConfig.instance.queryInstallmentProduct()
                    CommonConfig.instance.setEnabledState(true)
                },
                500
            )
        }
    }

    /**
     * When saved state holds a fragment list under "product", it replaces mList.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            (savedInstanceState.getSerializable("product") as ArrayList<Fragment>?)?.let {
                mList = it
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Arguments with a non-blank back-start value make config load and start its engine and girl
     * fetch before anything else. Then an init request is sent with first-launch and
     * returning-user flags plus name, avatar and gender from preferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            getString(TERMINATE, "")
            val backStart = getString(BACKSTART, "")
            if (!backStart.isNullOrBlank()) {
                CommonConfig.instance.ensureLoaded()
                CommonConfig.instance.initZegoEngine()
                CommonConfig.instance.fetchGirls()
            }
        }

        val isFirst = PreferenceStore.getDefault().getBoolean(PrefKeys.getWelcome(), true)
        val sessionTime = System.currentTimeMillis() - PreferenceStore.getDefault()
            .getLong(PrefKeys.UserKeys.getLastActiveTime(), 0)
        // Returning means the last active time is under three minutes (180000 ms) ago: two minutes
        // ago gives 120000, so 1. With no stored time the default 0 makes the gap huge, giving 0.
        val isReturningUser = if (sessionTime < 1000 * 60 * 3) {
            1
        } else {
            0
        }
        var strName = PreferenceStore.getDefault().getString(PrefKeys.UserKeys.getNickname(), "") ?: ""
        // A missing nickname is replaced with a generated guest name.
        if (strName.isEmpty()) {
            strName = SystemUtil.generateGuestName()
        }

        var gender = PreferenceStore.getDefault().getString(PrefKeys.UserKeys.getGender(), "male") ?: "male"
        gender = gender.lowercase()
        var avatar = PreferenceStore.getDefault().getString(PrefKeys.UserKeys.getAvatar(), "") ?: ""
        // An avatar stored as a local file URI is sent as empty.
        if (avatar.startsWith("file:/")) {
            avatar = ""
        }
        // The welcome flag is cleared on the first run, so only that run posts 1 as the
        // first-launch flag.
        if (isFirst) {
            PreferenceStore.getDefault().putBoolean2(PrefKeys.getWelcome(), false)
            ApiManager.postInit(1, isReturningUser, strName, avatar, gender)
        } else {
            ApiManager.postInit(0, isReturningUser, strName, avatar, gender)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDetach() {
        // The countdown is stopped while the view may still exist so it does not outlive the
        // fragment.
        view?.findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.cancelCountDown()
        super.onDetach()
    }

    override fun onDestroy() {
        // Besides stopping the countdown, pending girl-guide and offscreen-limit posts are removed
        // so they cannot run after destruction.
        view?.findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.cancelCountDown()
        super.onDestroy()
        girlRunnable?.let { MainThreadRunner.remove(it) }
        MainThreadRunner.remove(updateLimitRunnable)
    }

    @Subscribe(
        tags = [
            Tag("SHOW_MSG_LIST"),
            Tag("PUSH_NOTIFICATION_PROFILE"),
            Tag("PUSH_NOTIFICATION_INDEX_TAB")
        ],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Routes tab events to a tab by title. Message-family events select Message, and chat or
     * system events also open their screens. Call or match events select Call, profile events
     * select Profile; square, meet and message names are guarded by bounds. Any other string
     * selects index 1.
     */
    fun showTab(b: String) {
        if (b == EventTags.getMsgList() || b == EventTags.getMsgNotification() ||
            b == EventTags.getMsgChat() || b == EventTags.getMsgSystem()
        ) {
            selected(mTitles.indexOf("Message"))
            if (b == EventTags.getMsgChat()) {
                activity?.let { GirlActionHelper.openMsgChat(it) }
            } else if (b == EventTags.getMsgSystem()) {
                activity?.let { GirlActionHelper.openMsgSystem(it) }
            }
        } else if (b == EventTags.getCallTab() || b == EventTags.getMatchTab()) {
            // indexOf gives -1 when there is no Call tab, and selected then moves nothing.
            val indexOf = mTitles.indexOf("Call")
            selected(indexOf)
        } else if (b == EventTags.getProfileTab()) {
            val indexOf = mTitles.indexOf("Profile")
            selected(indexOf)
        } else if (b == TabNames.square()) {
            val indexOf = mTitles.indexOf(b)
            if (indexOf >= 0 && indexOf < mTitles.size) {
                selected(indexOf)
            }
        } else if (b == TabNames.meet()) {
            val indexOf = mTitles.indexOf("Meet")
            if (indexOf >= 0 && indexOf < mTitles.size) {
                selected(indexOf)
            }
        } else if (b == TabNames.message()) {
            val indexOf = mTitles.indexOf("Message")
            if (indexOf >= 0 && indexOf < mTitles.size) {
                selected(indexOf)
            }
        } else {
            // Unrecognised strings fall back to the second tab.
            selected(1)
        }
    }

    @Subscribe(tags = [Tag("HIDE_LINE")], thread = EventThread.MAIN_THREAD)
    fun hideLine(i: String) {
        if ("1" == i) {
            requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)
                .showTabLine(mTitles.indexOf("Call"), false)
        } else {
            requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)
                .showTabLine(mTitles.indexOf("Call"), true)
        }
    }

    @Subscribe(tags = [Tag("SWITCH_PAGE")], thread = EventThread.MAIN_THREAD)
    fun switchPage(i: String) {
        if (i == "0") {
            selected(0)
        }
    }

    @Subscribe(tags = [Tag("UPDATE_SHOW_FEED_BACK")], thread = EventThread.MAIN_THREAD)
    fun updateFeedBackIcon(b: String?) {
        chackFeedBackVisibility()
    }

    @Subscribe(tags = [Tag("BIND_PHONE_NUMBER")], thread = EventThread.MAIN_THREAD)
    fun updateShowBindPhoneNumber(it: String?) {
        chackBindPhoneNumberVisibility()
    }

    @Subscribe(tags = [Tag("UPDATE_SHOW_DUOBAO")], thread = EventThread.MAIN_THREAD)
    fun updateShowDuoBao(it: String?) {
        checkTreasureVisibility()
    }

    @Subscribe(tags = [Tag("SHOW_BLOCK_LIST_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun showBlockListActivity(b: String?) {
        startActivity(Intent(activity, BlockedListActivity::class.java))
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(b: String?) {
        b?.let { CallHistoryDaoUtils.deleteDaoUtils(it) }
    }

    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun openLiveRoomActivity(b: OpenLiveRoomBean?) {
        if (b?.liveRecommendItem != null) {
            b.liveRecommendItem?.let {
                GirlActionHelper.openLiveRoom(
                    it,
                    requireActivity(),
                    b.inputChanncel ?: ""
                )
            }
        } else if (b?.girl != null) {
            b.girl?.let { GirlActionHelper.openGirlLive(it, requireActivity(), b.inputChanncel ?: "") }
        }
    }

    @Subscribe(tags = [Tag("OPEN_PLAY_VIDEO")], thread = EventThread.MAIN_THREAD)
    fun openPlayVideo(bundle: Bundle?) {
        activity?.let {
            if (bundle != null) {
                val type = bundle.getString(FreeOrDiscountKeys.freeOrDiscountType) ?: ""
                val girl = bundle.getSerializable(FreeOrDiscountKeys.freeOrDiscountData) as Girl
                val moneyId = bundle.getInt(FreeOrDiscountKeys.freeOrDiscountId, -1)
                GirlActionHelper.playVideo(it, girl, type, mViewPager!!, moneyId)
            }
        }
    }

    @Subscribe(tags = [Tag("PARTY_UPDATE_SIDE_BTN_TYPE_VISIBILITY")], thread = EventThread.MAIN_THREAD)
    fun partySwitchTipBarVisibility(isVisibility: String) {
        if (!CommonConfig.instance.isChatEnabled2()) {
            return
        }

        if (isVisibility == FlagValues.trueFlag) {
            if (!CommonConfig.instance.getToken().isNullOrEmpty()) {
                requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)?.visibility = View.VISIBLE
                return
            }
        }
        requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)?.visibility = View.GONE
    }

    @Subscribe(tags = [Tag("UPDATE_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(b: String) {
        if (mTitles.contains("Message")) {
            if (b.toInt() <= 0) {
                requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)
                    ?.setUnreadText(mTitles.indexOf("Message"), "")
            } else {
                requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)
                    ?.setUnreadText(mTitles.indexOf("Message"), b)
            }
        }
    }

    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String) {
        ThreadUtils.postDelayed({ this.controlRechargeCoinVis(currentPosition) }, 300)
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
        requireView().findViewById<RechargeImageButton>(AppR.id.recharge_coin)?.run {
            cancelCountDown()
            visibility = View.GONE
            buyCountDownPopPop?.release()
            buyCountDownPopPopTwo?.clearBilling()
        }
    }

    @Subscribe(tags = [Tag("UPDATE_SIDE_BTN_TYPE")], thread = EventThread.MAIN_THREAD)
    fun updateSideBtnType(type: String?) {
        if (CommonConfig.instance.getToken() == type) {
            return
        }

        CommonConfig.instance.setLanguage(type ?: RoomTabKeys.videoChat)
        if (CommonConfig.instance.getToken() == RoomTabKeys.party) {
            requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                ?.setTitle(resources.getString(R.string.a19))
        } else if (CommonConfig.instance.getToken() == (RoomTabKeys.rank)) {
            requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                ?.setTitle(resources.getString(R.string.a1_))
        } else {
            requireView().findViewById<BottomTipBar>(AppR.id.tip_bar)
                ?.setTitle(resources.getString(R.string.a17))
        }
        checkUpdateTipBarVisibility()
    }

    @Subscribe(tags = [Tag("START_FREE_OR_DISCOUNT")], thread = EventThread.MAIN_THREAD)
    fun startFreeOrDiscount(bundle: Bundle?) {
        bundle?.let {
            val intent = Intent(activity, FreeOrDiscountActivity::class.java)
            intent.putExtra(
                "PARAMS_TYPE",
                it.getString(FreeOrDiscountKeys.freeOrDiscountType, "")
            )
            intent.putExtra(
                "PARAMS_ID",
                it.getInt(FreeOrDiscountKeys.freeOrDiscountId)
            )
            intent.putExtra("PREVIOUS_PAGE", UserSession.getFreeOrDiscountPage())
            startActivity(intent)
        }
    }

    @Subscribe(tags = [Tag("START_BACKPACK_AUTHOR_LIST_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun startFreeOrDiscountActivity(bundle: Bundle?) {
        bundle?.let {
            val intent = Intent(activity, FreeOrDiscountActivity::class.java)
            intent.putExtra(
                "PARAMS_TYPE",
                it.getString(ParamKeys.paramsType) ?: ""
            )
            intent.putExtra(
                "PARAMS_ID",
                it.getInt(ParamKeys.paramsId)
            )
            intent.putExtra(
                "PREVIOUS_PAGE",
                it.getString(ParamKeys.previousPage) ?: ""
            )
            startActivity(intent)
        }
    }

    @Subscribe(tags = [Tag("OPEN_PARTY_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun openPartyActivity(it: String?) {
        startActivity(Intent(activity, PartyActivity::class.java))
    }

    @Subscribe(tags = [Tag("START_MOMENTS_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun startMomentsActivity(bundle: Bundle?) {
        bundle?.let {
            Intent(context, MySquareActivity::class.java).run {
                putExtra("DEVICEID", it.getString(DeviceInfoKeys.deviceId) ?: "")
                putExtra("USERUDID", it.getString(DeviceInfoKeys.udid) ?: "")
                putExtra("TYPE", it.getString(DeviceInfoKeys.type) ?: "")
                startActivity(this)
            }
        }
    }

    /**
     * Checks only when currentPosition indexes mTitles; otherwise the icon keeps its state.
     */
    private fun checkTreasureVisibility() {
        if (currentPosition < mTitles.size && currentPosition >= 0) {
            // The treasure icon is hidden on call, recommend and meet tabs. On other tabs
            // the config's showNewcomerTask decides.
            when (mTitles[currentPosition].lowercase()) {
                TabNames.call() -> {
                    (requireView().findViewById<ImageView>(AppR.id.treasure_iv))?.visibility = View.GONE
                }

                TabNames.recommend(), TabNames.meet() -> {
                    (requireView().findViewById<ImageView>(AppR.id.treasure_iv))?.visibility = View.GONE
                }

                else -> {
                    treasureVisibilitySet()
                }
            }
        }
    }

    @Subscribe(tags = [Tag("OPEN_BACK_PACK")], thread = EventThread.MAIN_THREAD)
    fun openBackpack(source: String?) {
        activity?.let { GirlActionHelper.openBackpack(it, source ?: PaywallKeys.all) }
    }

    @Subscribe(tags = [Tag("REFRESH_HOME_TAB")], thread = EventThread.MAIN_THREAD)
    fun refreshTab(indexTabList: ArrayList<String>) {
        if (!indexTabList.isEmpty() && !isCompareSameTabList(indexTabList)) {
            mIndexTabList = indexTabList
            if (mList.size > 0) {
                mList.clear()
            }
            mTitles.clear()
            // The bar is emptied before tabEntities is cleared so it never shows entities for
            // pages that are gone.
            requireView().findViewById<LoveBottomTab>(AppR.id.love_bar)?.setTabEntities(null)
            tabEntities.clear()
            currentPosition = 0
            indexTabList.forEach {
                var tab = it
                if (tab == "match") {
                    tab = "call"
                }

                val pageCount = mList.size
                addFragment(tab)
                if (mList.size == pageCount) return@forEach
                val entity = TabEntity(tab)
                entity.setSelectedIcon(getTabIcons(tab)[0])
                entity.setUnselectedIcon(getTabIcons(tab)[1])
                tabEntities.add(entity)
            }
            initTab()
        }
    }

    @Subscribe(tags = [Tag("SHOW_HOME_GUIDE")], thread = EventThread.MAIN_THREAD)
    fun showHomeGuide(y: String) {
        // The guide shows only when the pager's current item is titled exactly "Call". The value
        // is parsed as a float and truncated for top padding, e.g. "123.7" gives 123 px.
        if (mViewPager != null && "Call" == mTitles[mViewPager?.currentItem ?: -1]) {
            requireView().findViewById<ConstraintLayout>(AppR.id.guide_layout)
                ?.setPadding(0, y.toFloat().toInt(), 0, 0)
            requireView().findViewById<ConstraintLayout>(AppR.id.guide_layout)?.visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(AppR.id.guide_animation)?.playAnimation()
            // A repeat count of -1 makes the animation loop until cancelled.
            requireView().findViewById<LottieAnimationView>(AppR.id.guide_animation)?.setRepeatCount(
                -1
            )
            // Any touch on the guide stops the animation, hides it and consumes the touch so it
            // does not reach views underneath.
            requireView().findViewById<ConstraintLayout>(AppR.id.guide_layout)
                ?.setOnTouchListener { view, event ->
                    requireView().findViewById<LottieAnimationView>(AppR.id.guide_animation)
                        ?.cancelAnimation()
                    requireView().findViewById<ConstraintLayout>(AppR.id.guide_layout)?.visibility = View.GONE
                    true
                }
        }
    }

    @Subscribe(tags = [Tag("SHOW_LOGIN_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun showLogin(s: String?) {
        startActivity(Intent(activity, SelectLoginActivity::class.java))
    }

    /**
     * Returns the current title for analytics, empty when out of range, with the profile tab
     * reported as "Account".
     */
    fun getTabName(): String {
        val tab = if (currentPosition < mTitles.size && currentPosition >= 0) {
            mTitles[currentPosition]
        } else {
            ""
        }
        return if (tab.lowercase().equals(TabNames.profile())) {
            "Account"
        } else {
            tab
        }
    }

    /**
     * Shows a full-screen dimmed guide popup; the image is loaded asynchronously and tapping it
     * closes the popup. The popup is shown only while the activity is neither finishing nor
     * destroyed.
     */
    fun showListGuidePopu() {
        var popupDialog: PopupDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.m9, null)
        val image = view.findViewById<View>(R.id.a42)
        context?.let {
            ImageLoader.with(it).asBitmap().load(R.drawable.chat_list_guide_image)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        (image as? ImageView)?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        // The handler reads popupDialog when tapped, after it has been assigned below.
        image.clickWithTrigger {
            popupDialog?.dismiss()
        }

        popupDialog = PopupDialog.create(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setInputMethodMode(2)
            .setContentView(view)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.6f)
            .setFocusAndOutsideEnable(false)
            .setSoftInputMode(3)
            .setOnDismissListener {
            }
        if (!(activity?.isFinishing == true) && !(activity?.isDestroyed == true)) {
            rootView?.let { popupDialog?.showAsDropDown(it) }
        }
    }

    /**
     * Decides the tip bar per tab through partySwitchTipBarVisibility, so chat enabled and a token
     * are still required. Call and Profile hide it; Message shows it only without a message
     * notice; other tabs show it.
     */
    fun checkUpdateTipBarVisibility() {
        if (currentPosition < mTitles.size && currentPosition >= 0) {
            val toLowerCase = mTitles[currentPosition].lowercase()
            when (toLowerCase) {
                TabNames.meet() -> {
                    // On Meet the bar is hidden while a RecommendTabFragment page is on its hot
                    // tab, and shown for any other page type.
                    if (currentPosition < mList.size) {
                        when (val any = mList[currentPosition]) {
                            is RecommendTabFragment -> {
                                if (any.currentHotTab()) {
                                    partySwitchTipBarVisibility(FlagValues.falseFlag)
                                } else {
                                    partySwitchTipBarVisibility(FlagValues.trueFlag)
                                }
                            }

                            else -> {
                                partySwitchTipBarVisibility(FlagValues.trueFlag)
                            }
                        }
                    }
                }

                TabNames.call() -> {
                    partySwitchTipBarVisibility(FlagValues.falseFlag)
                }

                TabNames.profile() -> {
                    partySwitchTipBarVisibility(FlagValues.falseFlag)
                }

                TabNames.message() -> {
                    partySwitchTipBarVisibility(
                        if (CommonConfig.instance.getMessageNotice()
                                .isNullOrEmpty()
                        ) {
                            FlagValues.trueFlag
                        } else {
                            FlagValues.falseFlag
                        }
                    )
                }

                else -> {
                    partySwitchTipBarVisibility(FlagValues.trueFlag)
                }
            }
        }
    }

    /**
     * Shows the bind-phone banner when the cached count is above zero on the rank, profile or meet
     * tab, inflating its stub on first use, and hides it on any other tab.
     */
    fun chackBindPhoneNumberVisibility() {
        if (currentPosition < mTitles.size && currentPosition >= 0) {
            val toLowerCase = mTitles[currentPosition]
            if (CommonConfig.instance.getCachedCount()!! > 0 &&
                (toLowerCase.lowercase() == TabNames.rank() || toLowerCase.lowercase() == TabNames.profile() || toLowerCase.lowercase() == TabNames.meet())
            ) {
                if (bind_phone_vsRootView == null) {
                    bind_phone_vsRootView = requireView().findViewById<ViewStub>(AppR.id.bind_phone_vs)?.inflate()
                }
                requireView().findViewById<ConstraintLayout>(AppR.id.bind_phone_cl)?.visibility = View.VISIBLE
                // Tapping the banner shows a coin collection dialog built from the cached count,
                // hides the banner and resets the new count to 0, so it stays hidden on later
                // checks.
                requireView().findViewById<ConstraintLayout>(AppR.id.bind_phone_cl)?.clickWithTrigger {
                    val count = CommonConfig.instance.getCachedCount()
                    if (count != null) {
                        val countRes = count.toInt()

                        ActivityViewManager.getCurrentAppCompatActivity()?.let { act ->
                            CollectionCoinsDialog.newInstance(
                                CommandModel().apply {
                                    val dataBean = CommandModel.DataBean()
                                    dataBean.setCoins(countRes)
                                    dataBean.setTitle(resources.getString(R.string.m4))
                                    dataBean.setDesc(
                                        String.format(
                                            resources.getString(R.string.m6),
                                            countRes
                                        )
                                    )
                                    data = dataBean
                                }
                            ).show(act.getSupportFragmentManager())

                            requireView().findViewById<ConstraintLayout>(AppR.id.bind_phone_cl)?.visibility = View.GONE
                            CommonConfig.instance.setNewCount(0)
                        }
                    }
                }

                // Closing the banner also resets the new count to 0.
                requireView().findViewById<ImageView>(AppR.id.bind_close)?.clickWithTrigger {
                    requireView().findViewById<ConstraintLayout>(AppR.id.bind_phone_cl)?.visibility = View.GONE
                    CommonConfig.instance.setNewCount(0)
                }
            } else {
                requireView().findViewById<ConstraintLayout>(AppR.id.bind_phone_cl)?.visibility = View.GONE
            }
        }
    }

    /**
     * The feedback icon shows only on the Message tab while config reports matching; every other
     * case hides it.
     */
    fun chackFeedBackVisibility() {
        if (currentPosition < mTitles.size && currentPosition >= 0) {
            val toLowerCase = mTitles[currentPosition].lowercase()
            if (toLowerCase == TabNames.message() && CommonConfig.instance.isMatching()) {
                requireView().findViewById<ImageView>(AppR.id.feedback_iv)?.visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(AppR.id.feedback_iv)?.visibility = View.GONE
            }
        }
    }

    /**
     * The profile tab clears the activity's screen-capture setting and every other tab updates it;
     * this happens only when the host is a BaseActivity.
     */
    fun checkUpdateScreenCapture() {
        if (currentPosition < mTitles.size &&
            currentPosition >= 0
        ) {
            val tab = mTitles[currentPosition].lowercase()
            if (tab == TabNames.profile()) {
                (activity as? BaseActivity)?.clearSetScreenCapture()
            } else {
                (activity as? BaseActivity)?.updateSetScreenCapture()
            }
        }
    }

    /**
     * Stores display density and pixel size from the given context's display metrics.
     */
    fun initData(context: Context) {
        val dm = context.resources.displayMetrics
        mDensityDpi = dm.densityDpi
        mWidthPixels = dm.widthPixels
        mHeightPixels = dm.heightPixels
    }

    /**
     * Posts the girl-enter dialog after 500 ms only for a female user who has not seen the guide,
     * is not forever-male and has no post pending. girlRunnable being non-null blocks a second
     * post until either dialog button clears it.
     */
    fun showGirlEnterGuide() {
        if ("female" == CommonConfig.instance.getGender().lowercase()) {
            isShowedGirlEnterGuide = PreferenceStore.getDefault()
                .getBoolean(PrefKeys.getHasShowGirlEnterGuide(), false)
            if (!isShowedGirlEnterGuide) {
                if (!CommonConfig.instance.isForeverMale()) {
                    if (girlRunnable == null) {
                        girlRunnable = Runnable {
                            // The dialog is shown only if the hosting activity is neither
                            // finishing nor destroyed.
                            val hostActivity = context as Activity
                            if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                                val callPartyStartDialog2 =
                                    context?.let {
                                        PopuWindowsHint.showGirlEnterDialog(
                                            it,
                                            {
                                                girlRunnable = null
                                            },
                                            {
                                                // The second button opens GirlEnterActivity; both
                                                // buttons clear the runnable.
                                                val intent = Intent(context, GirlEnterActivity::class.java)
                                                startActivity(intent)
                                                girlRunnable = null
                                            }
                                        )
                                    }

                                rootView?.let { callPartyStartDialog2?.showAt(it) }
                            }
                        }
                        MainThreadRunner.postDelayed(girlRunnable!!, 500)
                    }
                }
            }
        }
    }

    /**
     * Keeps all pages alive by setting the limit to one less than the tab count: four tabs give 3.
     * ViewPager treats values below 1 as 1.
     */
    private fun updateViewOffScreenPageLimit() {
        if (!(mViewPager?.getOffscreenPageLimit() == mTitles.size - 1)) {
            mViewPager?.offscreenPageLimit = mTitles.size - 1
        }
    }

    /**
     * Returns selected and unselected icon ids for a title, compared lowercased; unknown titles
     * get the same pair as spin and meet.
     */
    private fun getTabIcons(title: String): IntArray {
        return when (title.lowercase()) {
            TabNames.call() -> {
                intArrayOf(R.drawable.t6, R.drawable.t9)
            }

            TabNames.spin() -> {
                intArrayOf(R.drawable.ans, R.drawable.ant)
            }

            TabNames.love() -> {
                intArrayOf(R.drawable.ano, R.drawable.anp)
            }

            TabNames.recommend() -> {
                intArrayOf(R.drawable.ano, R.drawable.anp)
            }

            TabNames.meetTab() -> {
                intArrayOf(R.drawable.anq, R.drawable.anr)
            }

            TabNames.message() -> {
                intArrayOf(R.drawable.ank, R.drawable.anl)
            }

            TabNames.profile() -> {
                intArrayOf(R.drawable.ani, R.drawable.anj)
            }

            TabNames.meet() -> {
                intArrayOf(R.drawable.ans, R.drawable.ant)
            }

            TabNames.square() -> {
                intArrayOf(R.drawable.anm, R.drawable.ann)
            }

            TabNames.rank() -> {
                intArrayOf(R.drawable.anu, R.drawable.anv)
            }

            else -> {
                intArrayOf(R.drawable.ans, R.drawable.ant)
            }
        }
    }

    /**
     * Compares with the last applied list, ignoring case but not order; a null list counts as size
     * 0. Example: "CALL", "meet" matches "call", "Meet", while the same names reversed do not.
     */
    fun isCompareSameTabList(tabList: List<String>): Boolean {
        if (tabList.size != (mIndexTabList?.size ?: 0)) {
            return false
        }
        if (mIndexTabList != null) {
            for ((index, value) in mIndexTabList!!.withIndex()) {
                if (value.uppercase() != (tabList[index].uppercase())) {
                    return false
                }
            }
        }
        return true
    }

    private fun treasureVisibilitySet() {
        // The treasure opens the earn-coins (newcomer task) page, shown when the config says so.
        if (CommonConfig.instance
                .getConfigData()?.showNewcomerTask == true
        ) {
            requireView().findViewById<ImageView>(AppR.id.treasure_iv)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(AppR.id.treasure_iv)?.visibility =
                View.GONE
        }
    }

    /**
     * Closes any picture-in-picture live room, sets analytics fallback and default values for the
     * side-button entry and starts LiveActivityMatchX with the unlimited purchase key.
     */
    fun toLive() {
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getOnlineMatchPage())
        SensorsLogReporter.setFallbackFunction(UserSession.getSideButtonPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.getOnlineMatchPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getSideButtonPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getHomePage())
        Intent(context, LiveActivityMatchX::class.java).run {
            putExtra("data", PurchaseKeys.unlimited)
            startActivity(this)
        }
    }

    /**
     * Argument keys and a factory; onCreate reads the terminate and back-start keys from the same
     * arguments bundle.
     */
    companion object {
        val AUTHOR_ID = "authorId"
        val TERMINATE = "terminatePath"
        val BACKSTART = "backStart"
        val NOTIFICATION = "notification"
        val NOTIFY_CHANNEL_ID = "notifyChannelId"

        @JvmStatic
        fun newInstance(params1: String): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle().apply {
                putString("key_play", params1)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
