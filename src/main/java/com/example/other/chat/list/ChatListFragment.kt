/*
 * Shows the user's chat conversations in a vertical list, with a horizontal strip of live entries,
 * entrance buttons, an assistant icon and a notice banner above it. The fragment acts as the view
 * half of a presenter pair: onCreate builds ChatListPresenter with the entrance type, and onResume
 * and pull-to-refresh call loadMsgList(0). The presenter answers through the ChatListView
 * callbacks (updateMsgList, deleteChat, updatePinChat, updateLiveList, hideRefresh). RxBus
 * subscribers feed the same callbacks from elsewhere in the app. The entrance type decides whether
 * live and game-center parts are hidden and whether opening a chat leaves this screen.
 */
package com.example.other.chat.list

import app.constants.PrefKeys
import app.constants.ChatTypeKeys
import app.constants.LikePageKeys
import app.constants.BooleanFlags
import app.constants.HomeRoomKeys
import app.constants.NotifyKeys
import app.constants.LiveArgKeys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsManager
import analytics.SensorsLogReporter
import analytics.LogKeys
import analytics.UserSession

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.ViewUtils
import com.example.config.AdManager
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.giftwall.GiftWallActivity
import com.example.config.ImageLoader
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.PreferenceStore
import com.example.config.model.GiftWall
import com.example.config.model.Girl
import com.example.config.model.MsgList.ItemList
import com.example.config.StatusBarHelper
import com.example.config.ImageUrl
import com.example.config.ThreadUtils
import com.example.config.DensityUtils
import popup.PopupDialog
import com.example.config.Logger
import com.example.config.clickWithTrigger
import com.example.config.view.BuyCountDownPop
import com.example.config.view.WrapContentLinearLayoutManager
import com.example.config.view.CircleCropTransformation
import com.example.other.CallHistoryActivity
import com.example.other.LikeActivity
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.R
import com.example.other.chat.LiveGirlAdapter
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_chat_list_layout.*

import org.json.JSONObject

import app.notify.control.NoticeBanner

class ChatListFragment : BaseViewPagerFragment(), ChatListView {
    private val TAG = "ChatListFragment"
    /**
     * Assigned in onCreate; any presenter call made before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ChatPresenter

    /**
     * Built lazily by initNotifyView and left null if the notice stub could not be inflated;
     * bigGiftNotifyUpdate then shows nothing.
     */
    var allStationNotifyController: NoticeBanner? = null
    var notifyRootView: View? = null
    private var buyCountDownPopPop: BuyCountDownPop? = null
    /**
     * Compose snapshot state: writes to these two values recompose any composable that reads them;
     * updateTigerLapNum is the writer of tigerCoins.
     */
    val bannerList = mutableStateListOf<String>()
    var tigerCoins by mutableStateOf("")

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARGEntranceType = "EntranceType"
        // Request code passed to startActivityForResult in navigateToChatDetail and compared in
        // onActivityResult.
        const val TO_MSG_DETAIL = 4939

        @JvmStatic
        fun newInstance(columnCount: Int, entranceType: String?): ChatListFragment {
            val fragment = ChatListFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARGEntranceType, entranceType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts at 1 but is overwritten in onCreate whenever arguments exist; Bundle.getInt yields 0
     * if the key is absent.
     */
    private var columnCount = 1
    var xy = IntArray(2)
    /**
     * One list instance reused across updateLiveList calls: it is cleared and refilled, then
     * handed to the adapter again.
     */
    var liveList: MutableList<Girl> = ArrayList()
    private var entranceType: String? = null

    init {
        // Runs at construction, so the inherited PAGE value is already set before any lifecycle
        // callback.
        PAGE = "chat_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // entranceType must be read before the presenter is created, because the presenter
        // receives it as a constructor argument.
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            entranceType = it.getString(ARGEntranceType)
        }
        presenter = ChatListPresenter(this, entranceType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_list_layout, container, false)
    }

    var adView: View? = null
    var adChoicesContainer: LinearLayout? = null

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The synthetic view references used by initView resolve only once the view returned by
        // onCreateView exists.
        super.onViewCreated(view, savedInstanceState)
        activity?.let { StatusBarHelper.setTransparent(it, bar) }
        initView(view)
    }

    /**
     * Wires every click target and both lists once per view creation; the order at the end matters
     * because updateAdminShow and initNotifyView read views that must already be inflated.
     */
    private fun initView(view: View) {
        composeView?.visibility = View.GONE
        updateBannerEntrance("")

        initPrivacyBtn()
        swipe.setOnRefreshListener {
            // Offset 0 asks the presenter for the list from its start; the spinner stops in
            // updateMsgList, hideRefresh or the REFRESHING_CANCEL subscriber.
            presenter.loadMsgList(0)
        }
        // live list
        live_list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        live_list?.itemAnimator = null
        live_list?.adapter = LiveGirlAdapter(object : LiveGirlAdapter.OnLiveGirlActionListener {
            override fun onItemClicked(girl: Girl) {
            }

            override fun onMoreClicked() {
            }
        })
        // chat list
        list?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list?.itemAnimator = null
        list?.adapter = ChatListAdapter(object : ChatListAdapter.OnItemActionListener {
            // Routes by row type: a game-center row with no uri opens the game bottom sheet, and
            // with a uri it goes through LinkClickUtils. A stranger row opens the stranger list,
            // and every other row opens the chat detail.
            override fun onItemClick(itemList: ItemList) {
                if (itemList.type == ChatTypeKeys.gameCenter) {
                    if (itemList.uri.isNullOrEmpty()) {
                        showGameCenterPop()
                    } else {
                        LinkClickUtils.handleLink("", itemList.uri)
                    }
                } else if (itemList.type == ChatTypeKeys.stranger) {
                    toStrangerChatList(itemList)
                } else {
                    navigateToChatDetail(itemList)
                }
            }

            override fun onItemLongClick(arg: View, itemList: ItemList) {
                // Without config data no menu is shown at all, because the official account id
                // below cannot be checked.
                val data = CommonConfig.instance.configData ?: return
                if (itemList.type == ChatTypeKeys.gameCenter) {
                    if (context != null) {
                        showMenu(context!!, arg, R.menu.popup_menu_chat2, itemList)
                    }
                } else {
                    // The official account's own row and stranger rows get no menu. Other rows get
                    // the unpin menu when already pinned (needTop) and the pin menu otherwise.
                    if (data.officialAccount.udid != itemList.user.id && itemList.type != ChatTypeKeys.stranger) {
                        if (context != null) {
                            if (itemList.needTop) {
                                showMenu(context!!, arg, R.menu.popup_menu_chat1, itemList)
                            } else {
                                showMenu(context!!, arg, R.menu.popup_menu_chat, itemList)
                            }
                        }
                    }
                }
            }
        })
        coins.clickWithTrigger {
            // The fallback function and source channel are set on SensorsLogReporter before
            // AddActivity starts. The click is then reported; JSONObject.put may throw
            // JSONException, which is caught and printed.
            SensorsLogReporter.setFallbackFunction(UserSession.chatListPage)
            SensorsLogReporter.setFallbackSourceChannel(UserSession.coinsSourceChannel)

            val intentAdd = Intent(context, AddActivity::class.java)
            startActivity(intentAdd)
            val `object` = JSONObject()
            try {
                `object`.put(LogKeys.clickType, "ICON")
                `object`.put(LogKeys.clickName, "coins")
                `object`.put(LogKeys.clickAction, "POP_UP")
                `object`.put("page_url", "Message")
                AnalyticsManager.instance.reportClick(`object`)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The follow and like-me entrances both open LikeActivity and differ only in the page-type
        // extra.
        follow_ll?.clickWithTrigger {
            val intent = Intent(context, LikeActivity::class.java)
            val bundle = Bundle()
            bundle.putString(LikeActivity.getPageType(), LikePageKeys.iLikePage)
            intent.putExtras(bundle)
            startActivity(intent)
            val `object` = JSONObject()
            try {
                AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.click_msg_follow, `object`)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        like_me_ll?.clickWithTrigger {
            val intent = Intent(context, LikeActivity::class.java)
            val bundle = Bundle()
            bundle.putString(LikeActivity.getPageType(), LikePageKeys.likeMePage)
            intent.putExtras(bundle)
            startActivity(intent)
            val `object` = JSONObject()
            try {
                AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.click_msg_likeMe, `object`)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        call_history?.clickWithTrigger {
            val intent = Intent(activity, CallHistoryActivity::class.java)
            startActivity(intent)
            val `object` = JSONObject()
            try {
                AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.click_msg_callHistory, `object`)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        gift_wall?.clickWithTrigger {
            val intent = Intent(context, GiftWallActivity::class.java)
            intent.putExtra("FROM_PAGE", NotifyKeys.banner)
            startActivity(intent)
            val `object` = JSONObject()
            try {
                AnalyticsManager.instance
                    .reportEvent(SensorsLogSender.Events.click_msg_giftWall, `object`)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        close_girl_ll?.clickWithTrigger { }
        iv_assistant?.clickWithTrigger {
            // Stops the guide animation if it is playing. It then posts SHOW_ADMIN_CHAT_DETILA,
            // which showAdminChatDetail below uses to hide the red dot.
            if (svga_assistant?.isAnimating == true) {
                svga_assistant?.stopAnimation()
                svga_assistant?.clear()
                svga_assistant?.visibility = View.GONE
            }
            RxBus.get().post("SHOW_ADMIN_CHAT_DETILA", "")
            val s = CommonConfig.instance.adminUdid
            if (s != null) {
                // Remember the latest notice time as read for this admin account
                PreferenceStore.of(PrefKeys.adminNotifySp)
                    .putLong2(s, CommonConfig.Companion.instance.vipExpireTime ?: 0L, true)
            }
        }

        CommonConfig.instance.setLastCode(0)
        // Sets the initial assistant icon, red dot and guide animation state; the same handler
        // also runs on ADMIN_NOTIFY_UDID_CHANGE.
        updateAdminShow("")

        initNotifyView()

        // home chat
        if (entranceType == HomeRoomKeys.home) {
            live_list?.visibility = View.GONE
            button_layout?.visibility = View.GONE
            bar_line?.visibility = View.GONE
            line?.visibility = View.GONE
        }
    }

    /**
     * Also re-run by refreshClocking, which sets the listeners again. tipShown is a local captured
     * by both click lambdas, so whichever of the two is clicked first persists the flag, and the
     * other then skips the write.
     */
    private fun initPrivacyBtn() {
        if (CommonConfig.instance.isShowPrivacySetting) {
            call_setting?.visibility = View.VISIBLE
            var tipShown = PreferenceStore.instance.getBoolean(PrefKeys.privacySettingTipShown, false)
            if (!tipShown) {
                tip_setting?.visibility = View.VISIBLE
            }
            tip_setting?.clickWithTrigger {
                tip_setting?.visibility = View.GONE
                PreferenceStore.instance.putBoolean(PrefKeys.privacySettingTipShown, true)
                tipShown = true
            }
            call_setting?.clickWithTrigger {
                val intent = Intent(activity, PrivacySettingActivity::class.java)
                startActivity(intent)
                tip_setting?.visibility = View.GONE
                if (!tipShown) {
                    PreferenceStore.instance.putBoolean(PrefKeys.privacySettingTipShown, true)
                    tipShown = true
                }
                val `object` = JSONObject()
                try {
                    AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.click_msg_msgSetting, `object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            call_setting?.visibility = View.GONE
        }
        // Runs in both branches, so the backpack entrance is refreshed whether or not the privacy
        // button is shown.
        backpackBannerInit()
    }

    @SuppressLint("RestrictedApi")
    private fun showMenu(context: Context, arg: View, @MenuRes menuId: Int, item: ItemList) {
        // A popup needs a live window, so nothing is shown once the host activity is finishing or
        // destroyed.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyleChat)
        val popup = PopupMenu(wrapper, arg)
        popup.menuInflater.inflate(menuId, popup.menu)
        // Force the popup menu to show its icons
        val mPopup = PopupMenu::class.java.getDeclaredField("mPopup")
        mPopup.setAccessible(true)
        val mMenuPopupHelper = mPopup.get(popup) as MenuPopupHelper

        mMenuPopupHelper.setForceShowIcon(true)
        val display = activity!!.windowManager.defaultDisplay
        val point = Point()
        // getRealSize exists from API 17 and counts system bars; older devices fall back to
        // getSize. minSize is the smaller side in pixels, e.g. 1080 for a 1080×2340 screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point)
        } else {
            display.getSize(point)
        }
        val minSize = Math.min(point.x, point.y)
        val minSW: Int = getResources().getDimensionPixelSize(
            androidx.appcompat.R.dimen.abc_cascading_menus_min_smallest_width
        )
        // On small screens the standard popup is used; give it a fixed content width
        if (minSize < minSW) {
            val builderCls = Class.forName("androidx.appcompat.view.menu.StandardMenuPopup")
            val flagField = builderCls.getDeclaredField("mHasContentWidth")
            flagField.isAccessible = true
            flagField.setBoolean(mMenuPopupHelper.getPopup(), true)
            val widthField = builderCls.getDeclaredField("mContentWidth")
            widthField.setAccessible(true)
            widthField.setInt(
                mMenuPopupHelper.getPopup(),
                DensityUtils.dp2px(
                    if (ViewUtils.isRtlLayout()) 190.0f else 160.0f
                )
            )
        }

        // Open the menu below the touch point, or above it near the bottom of the list
        if (list.height - DensityUtils.dp2px(90.0f) < list.touchY) {
            mMenuPopupHelper.show(list.touchX, DensityUtils.dp2px(30.0f))
        } else {
            mMenuPopupHelper.show(list.touchX, -DensityUtils.dp2px(30.0f))
        }
        // Each branch logs the author as user.id, else udid, else "", before acting. Returning
        // true marks every click as consumed.
        popup.setOnMenuItemClickListener { it ->
            if (it.itemId == R.id.unpin_chat) {
                val `object` = JSONObject()
                try {
                    `object`.put(LogKeys.fromPage, "Dialogue")

                    `object`.put(
                        LogKeys.authorId,
                        item.user.id ?: item.user.udid ?: ""
                    )
                    `object`.put(LogKeys.authorLocale, if (item.user.locale != null) item.user.locale else "")
                    `object`.put(LogKeys.operation, "cancel_pin")
                    AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.pin_chat, `object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The pin or unpin result comes back through updatePinChat, which updates the
                // adapter.
                presenter.pinChat(item, BooleanFlags.isDisabledFlag)

            } else if (it.itemId == R.id.pin_chat) {
                val `object` = JSONObject()
                try {
                    `object`.put(LogKeys.fromPage, "Dialogue")

                    `object`.put(
                        LogKeys.authorId,
                        item.user.id ?: item.user.udid ?: ""
                    )
                    `object`.put(LogKeys.authorLocale, if (item.user.locale != null) item.user.locale else "")
                    `object`.put(LogKeys.operation, "pin")
                    AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.pin_chat, `object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter.pinChat(item, BooleanFlags.isEnabledFlag)

            } else if (it.itemId == R.id.delete_chat) {
                val `object` = JSONObject()
                try {
                    `object`.put(LogKeys.fromPage, "Dialogue")

                    `object`.put(
                        LogKeys.authorId,
                        item.user.id ?: item.user.udid ?: ""
                    )
                    `object`.put(LogKeys.authorLocale, if (item.user.locale != null) item.user.locale else "")
                    AnalyticsManager.instance.reportEvent(SensorsLogSender.Events.delete_chat, `object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The delete event is logged when the menu item is picked, before the user
                // confirms in the dialog; the actual removal goes through showDeleteChatPopu.
                showDeleteChatPopu(item)
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Opens one conversation. Inside the live room the row is posted to the room instead, so no
     * activity is started and no result comes back.
     */
    private fun navigateToChatDetail(itemList: ItemList) {
        // In the live room's entrance the row is handed over through RxBus, to open the chat inside
        // the room, instead of starting ChatDetailActivity.
        if (entranceType == HomeRoomKeys.roomLive) {
            RxBus.get().post("OPEN_LIVE_ROOM_DETAIL_CHAT", itemList)
        } else {
            SensorsLogReporter.setFallbackFunction(UserSession.chatListPage)
            SensorsLogReporter.setFallbackSourceChannel(UserSession.chatSourceChannel)
            SensorsLogReporter.setSpecialPreviousPage(UserSession.specialPreviousPage)
            SensorsLogReporter.setDefaultPreviousPage(UserSession.chatListPage)
            SensorsLogReporter.setDefaultSourceChannel(UserSession.chatSourceChannel)
            val intent = Intent(getContext(), ChatDetailActivity::class.java)
            val bundle = Bundle()

            bundle.putString(ChatDetailActivity.param1Key, itemList.user?.id)
            bundle.putString(ChatDetailActivity.param2Key, itemList.user?.nickname)
            // The avatar is the first avatarList entry when that list is non-empty, then
            // user.avatar, then "". The age falls back to 23 when it is null.
            val img = if (itemList.user?.avatarList != null && itemList.user?.avatarList!!.size > 0)
                itemList.user?.avatarList?.get(0)?.url ?: ""
            else
                itemList.user?.avatar ?: ""
            bundle.putString(ChatDetailActivity.param3Key, img)
            bundle.putString(ChatDetailActivity.param7Key, itemList.user?.locale)
            bundle.putInt(ChatDetailActivity.param6Key, itemList.user?.age ?: 23)
            bundle.putString(ChatDetailActivity.param8Key, itemList.user?.description)
            bundle.putString(ChatDetailActivity.param4Key, "wwssw")
            bundle.putInt(ChatDetailActivity.param10Key, itemList.chatId)
            bundle.putString(ChatDetailActivity.param11Key, itemList.user?.type)
            bundle.putString(ChatDetailActivity.param12Key, itemList.user?.gender)
            // For users of type "chatGirl" param13 carries the id; for all other types it carries
            // the udid.
            if (itemList.user?.type == "chatGirl") {
                bundle.putString(ChatDetailActivity.param13Key, itemList.user?.id)
            } else {
                bundle.putString(ChatDetailActivity.param13Key, itemList.user?.udid)
            }
            itemList.user?.let {
                bundle.putBoolean(ChatDetailActivity.vaccountParamKey, it.isvAccount())
            }
            intent.putExtras(bundle)
            // Started for a result so that onActivityResult can run after the detail screen
            // closes.
            startActivityForResult(intent, TO_MSG_DETAIL)
        }
    }

    /**
     * Every assistant-animation helper first checks that the SVGA view is visible, so hidden views
     * are never started, paused or cleared.
     */
    private fun hideAssitantAnim() {
        if (svga_assistant?.visibility == View.VISIBLE) {
            if (svga_assistant?.isAnimating == true) {
                svga_assistant?.stopAnimation()
                svga_assistant?.clear()
            }
            svga_assistant?.visibility = View.GONE
        }
    }

    private fun pauseAssitantAnim() {
        if (svga_assistant?.visibility == View.VISIBLE) {
            if (svga_assistant?.isAnimating == true) {
                svga_assistant?.pauseAnimation()
            }
        }
    }

    private fun startAssitantAnim() {
        if (svga_assistant?.visibility == View.VISIBLE) {
            if (svga_assistant?.isAnimating == false) {
                svga_assistant?.startAnimation()
            }
        }
    }

    /**
     * Returns early if the view is already visible, so repeated guide updates do not decode the
     * asset again. Decoding is asynchronous, and on error the view simply stays hidden.
     */
    private fun showAssitantAnim() {
        if (svga_assistant?.visibility == View.VISIBLE) {
            return
        }
        val context = context
        if (context != null) {
            SVGAParser(context).decodeFromAssets("assistant.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svga_assistant?.visibility = View.VISIBLE
                    svga_assistant?.loops = 0
                    svga_assistant?.setVideoItem(videoItem)
                    // Moves to frame 0 and plays from there; the view only becomes visible once
                    // decoding has finished.
                    svga_assistant?.stepToFrame(0, true)
                }

                override fun onError() {}
            })
        }
    }

    /**
     * Called when the fragment's visibility changes.
     *
     * @param isVisibleToUser Whether the fragment is now visible or not.
     */
    override fun onFragmentVisibleChangeNew(isVisibleToUser: Boolean) {
        super.onFragmentVisibleChangeNew(isVisibleToUser)
        // When hidden, the ad container and listener are released and the assistant animation
        // pauses. When shown, the animation resumes and, if AdManager.isAdBlocked is true, the
        // banner is shown immediately from cache or once onReady fires.
        if (!isVisibleToUser) {
            AdManager.setContainerLayout(null)
            AdManager.setOnAdListener(null)
            pauseAssitantAnim()
        } else {
            startAssitantAnim()
            if (AdManager.isAdBlocked) {
                if (AdManager.hasCachedBanners()) {
                    // The banner stub is inflated only once
                    if (admob_banner?.parent != null) {
                        admob_banner?.inflate()
                    }
                    swipe?.setPadding(0, 0, 0, AdManager.getBannerHeight())
                    AdManager.showBanner(banner_ad_container)
                } else {
                    // Show the banner once it has been loaded
                    AdManager.setOnAdListener(object : AdManager.OnAdReadyListener {
                        override fun onReady() {
                            if (admob_banner?.parent != null) {
                                admob_banner?.inflate()
                            }
                            swipe?.setPadding(0, 0, 0, AdManager.getBannerHeight())
                            AdManager.showBanner(banner_ad_container)
                        }
                    })
                }
            }
        }
        // Runs for both states so that live-status animations in visible rows start or stop with
        // the fragment.
        liveAnimation(isVisibleToUser)
    }

    /**
     * Walks the visible adapter positions from first to last inclusive, e.g. first 2 and last 5
     * visits 2, 3, 4 and 5. Only rows whose user status is "Living" have their play_img
     * AnimationDrawable started or stopped.
     */
    fun liveAnimation(isVisibleToUser: Boolean) {
        val linearLayoutManager = list?.layoutManager
        if (linearLayoutManager != null && linearLayoutManager is LinearLayoutManager) {
            val firstVisiblePosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition: Int = linearLayoutManager.findLastVisibleItemPosition()
            // When nothing is laid out, findFirstVisibleItemPosition returns −1 (NO_POSITION),
            // which fails this range check, so the loop never runs.
            if (firstVisiblePosition in 0..lastVisiblePosition) {
                var i = firstVisiblePosition
                while (true) {
                    val holder = list?.findViewHolderForAdapterPosition(i)
                    if (holder is ChatListViewHolder) {
                        val viewHolder = holder
                        val itemCount = if (list?.adapter is ChatListAdapter) {
                            (list?.adapter as ChatListAdapter).data?.size ?: 0
                        } else {
                            0
                        }
                        // The layout position is checked against the adapter's data size before
                        // indexing, because a holder's position can run ahead of the data during
                        // updates.
                        if (viewHolder.layoutPosition >= 0 && viewHolder.layoutPosition < itemCount) {
                            val currentData =
                                (list?.adapter as ChatListAdapter).data?.get(
                                    viewHolder.layoutPosition
                                )
                            if (currentData?.user?.girlOnlineStatus == "Living") {
                                val playImg = viewHolder.play_img?.drawable
                                val drawable = if (playImg is AnimationDrawable) {
                                    playImg
                                } else {
                                    null
                                }
                                if (isVisibleToUser) {
                                    drawable?.start()
                                } else {
                                    drawable?.stop()
                                }
                            }
                        }
                    }
                    if (i == lastVisiblePosition) {
                        break
                    }
                    i++
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Calls refresh when the returned code equals TO_MSG_DETAIL.
        if (resultCode == TO_MSG_DETAIL) {
            refresh()
        }
    }

    override fun onDestroy() {
        // The SVGA animation is stopped and cleared before super.onDestroy, while the view
        // reference is still reachable.
        if (svga_assistant?.visibility == View.VISIBLE && svga_assistant?.isAnimating == true) {
            svga_assistant?.stopAnimation()
            svga_assistant?.clear()
        }
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        coin_num?.text = "" + CommonConfig.instance.pageSize
        // The list reloads from offset 0 on every resume, including when returning from the chat
        // detail screen.
        presenter.loadMsgList(0)
    }

    fun showDeleteChatPopu(b: ItemList) {
        // The dialog is declared before the click lambdas so they can dismiss it once it is
        // assigned below. Confirming calls presenter.deleteChat, whose result reaches
        // deleteChat(chat) and removes the row.
        var popupDialog: PopupDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.layout_delete_chat, null)
        val cancelView = view.findViewById<TextView>(R.id.delete_chat_cancel)

        view.findViewById<TextView>(R.id.delete_chat_delete).clickWithTrigger {
            presenter.deleteChat(b)
            popupDialog?.dismiss()
        }
        cancelView.clickWithTrigger {
            popupDialog?.dismiss()
        }

        val builder = PopupDialog.create(context, -1, -1).setInputMethodMode(2).setContentView(view)
        popupDialog = builder.setBackgroundDimEnable(true).setDimAmount(0.6f).setFocusAndOutsideEnable(false).setSoftInputMode(3).setOnDismissListener {
            popupDialog?.dismiss()
        }
        // The dialog is fully built first; it is shown only if the activity is still alive,
        // anchored to the chat list.
        if (activity != null && (activity!!.isFinishing || activity!!.isDestroyed)) {
            return
        }
        popupDialog?.showAsDropDown(list)
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        // The base class's compositeDisposable must already be set when the presenter asks for it;
        // the !! throws NullPointerException otherwise.
        return compositeDisposable!!
    }

    override fun hideRefresh() {
        swipe?.setRefreshing(false)
    }

    fun initNotifyView() {
        // Both steps are guarded by null checks, so repeated calls inflate the stub and build the
        // controller at most once. The button row is constrained below cl_notify_rootview, which
        // the inflated stub provides.
        if (notifyRootView == null) {
            notifyRootView = vs_all_station_notify?.inflate()
            // Place the button row below the all-station notice bar
            val layoutParams = button_layout?.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.cl_notify_rootview
            button_layout?.requestLayout()
        }
        if (allStationNotifyController == null) {
            val rootView = notifyRootView
            allStationNotifyController = if (rootView != null) {
                // The banner width is the screen width minus 42.4dp, e.g. 1080 px minus about 127
                // px at density 3.
                NoticeBanner(rootView, CommonConfig.instance.screenWidth - DensityUtils.dp2px(42.4f))
            } else {
                null
            }
        }
    }

    override fun updateLikeMeIcon(iconUrl: String) {
        // Posted to the UI thread so the presenter can call this from any thread. The request uses
        // the application context rather than the fragment.
        ThreadUtils.runOnUiThread {
            val iconView = like_me_iv
            if (iconView != null) {
                iconView.visibility = View.VISIBLE
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(ImageUrl(iconUrl))
                    .placeholder(R.drawable.icon_like_me_entrance)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable?>, isFirstResource: Boolean
                        ): Boolean {
                            // A failed load hides the icon. Returning false in both callbacks
                            // leaves Glide's normal handling of the target in place.
                            iconView.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable?>?,
                            dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .transform(CircleCropTransformation(ActivityViewManager.appContext, 2, Color.parseColor("#4dffffff")))
                    .into(iconView)
            }
        }
    }

    private fun toStrangerChatList(itemList: ItemList) {
        val intent = Intent(context, StrangerChatListActivity::class.java)
        // The stranger list screen takes the row's nickname as its title.
        intent.putExtra("TITLE", itemList.user.nickname)
        startActivity(intent)
    }

    private fun showGameCenterPop() {
        // The bottom sheet is shown only while the fragment is attached, because it needs the
        // activity's supportFragmentManager.
        activity?.let {
            val bottomSheet = GameCenterBottomSheetDialog.newInstance()
            bottomSheet.setOnClickGameCenter(object : GameCenterBottomSheetDialog.OnClickGameCenterListener {
                override fun onClick() {
                }
            })
            bottomSheet.show(it.supportFragmentManager, "GameCenterBottomSheetDialog")
        }
    }

    var todayTime: Long = -1
    val format = SimpleDateFormat("MM-dd")
    val timeFormat = SimpleDateFormat("HH:mm")
    private var gap = 0L

    /**
     * Formats a timestamp as "HH:mm" when it is at or after today's midnight and as "MM-dd" when
     * earlier. For example, today 09:15 gives "09:15" and yesterday 22:00 gives its month and day.
     */
    private fun calculateTime(time: Long): String {
        // Midnight is computed only on the first call and then cached in todayTime, which every
        // later call reuses.
        if (todayTime == -1L) {
            val calendar = Calendar.getInstance()
            val todayTimeStr = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
                calendar.get(
                    Calendar.DATE
                )
            }-00:00:00"
            val format = SimpleDateFormat("yyyy-MM-dd-hh:mm:ss").parse(todayTimeStr)
            todayTime = format.time
        }
        gap = time - todayTime

        if (gap < 0) {
            return format.format(time)
        } else {
            return timeFormat.format(time)
        }
    }

    /**
     * Publishes the larger of the pool size and the minimum coin count, each falling back to 3000.
     * For example, a pool of 1200 with a room minimum of 2000 sets tigerCoins to "2000".
     */
    private fun updateTigerLapNum() {
        val tigerLapNum = CommonConfig.instance.tigerLapNum ?: 3000
        var minCoins = 3000
        val data = CommonConfig.instance.roomStatusData
        if (data != null) {
            val feedShowSlotGameMinCoins = data.feedShowSlotGameMinCoins
            if (feedShowSlotGameMinCoins != null) {
                minCoins = feedShowSlotGameMinCoins
            }
        }
        tigerCoins = (if (tigerLapNum < minCoins) minCoins else tigerLapNum).toString()
    }


    override fun updateMsgList(itemList: List<ItemList>) {
        Logger.e(TAG, "updateMsgList MsgList.ItemList")
        // Returns when detached, because there is no activity to post the update to; the adapter
        // work runs on the UI thread.
        if (activity == null) {
            return
        }
        activity?.runOnUiThread {
            swipe?.setRefreshing(false)

            var itemListPopup = itemList

            if (itemListPopup.isNotEmpty()) {
                // The game center entry is not shown in the home room chat list
                if (entranceType == HomeRoomKeys.home) {
                    val tmp = ArrayList<ItemList>()
                    for (item in itemListPopup) {
                        if (item.type != ChatTypeKeys.gameCenter) {
                            tmp.add(item)
                        }
                    }
                    itemListPopup = tmp
                }

                (list?.adapter as ChatListAdapter?)?.also {
                    it.updateData(itemListPopup)
                    // Checking itemCount after updateData catches a list that becomes empty
                    // through filtering, e.g. a home list holding only a game-center row.
                    if (it.itemCount == 0) {
                        showNoData()
                    } else {
                        empty_tip?.visibility = View.GONE
                        swipe?.visibility = View.VISIBLE
                    }
                }

            } else {
                showNoData()
            }
        }
    }

    /**
     * Same flow as updateMsgList for a single row, which the adapter inserts or replaces. The
     * empty or visible state is then recomputed from the adapter's count.
     */
    fun updateMsgItem(item: ItemList) {
        Logger.e(TAG, "updateMsgItem MsgList.ItemList")
        if (activity == null) {
            return
        }
        activity?.runOnUiThread {
            swipe?.setRefreshing(false)
            (list?.adapter as ChatListAdapter?)?.also {
                it.updateItem(item)
                if (it.itemCount == 0) {
                    showNoData()
                } else {
                    empty_tip?.visibility = View.GONE
                    swipe?.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun deleteChat(chat: ItemList) {
        ThreadUtils.runOnUiThread {
            val rv = list
            if (rv != null) {
                val adapter = rv.adapter
                if (adapter != null) {
                    (adapter as ChatListAdapter).also {
                        // Game-center rows are removed as a whole. Other rows are removed by user
                        // id, or by udid when the id is null or empty; a row with neither is left
                        // in place.
                        if (chat.type == ChatTypeKeys.gameCenter) {
                            it.removeGameCenter()
                        } else if (!chat.user.id.isNullOrEmpty()) {
                            it.removeById(chat.user.id)
                        } else if (!chat.user.udid.isNullOrEmpty()) {
                            it.removeById(chat.user.udid)
                        }
                    }
                }
            }
        }
    }

    override fun updateLiveList(itemList: MutableList<Girl>?, hasMore: Boolean?) {

        // The home entrance never shows live entries, whatever data arrives.
        if (entranceType == HomeRoomKeys.home) {
            live_list?.visibility = View.GONE
            return
        }
        liveList.clear()
        // Null and empty input both hide the strip and give the adapter a new empty list.
        if (itemList == null || itemList.isEmpty()) {
            live_list?.visibility = View.GONE
            (live_list?.adapter as LiveGirlAdapter?)?.setLiveData(ArrayList())
        } else {
            activity?.runOnUiThread {
                live_list?.visibility = View.VISIBLE
                if (hasMore == true) {
                    liveList.addAll(itemList)
                    // Trailing entry for loading more
                    liveList.add(Girl(true))
                } else {
                    liveList.addAll(itemList)
                }
                (live_list?.adapter as LiveGirlAdapter).setLiveData(liveList)
            }
        }
    }

    /**
     * Sets needTop on the row before handing it to the adapter, so the adapter sees the new pin
     * state. A flag matching neither constant changes nothing.
     */
    override fun updatePinChat(chat: ItemList, opt: Boolean) {
        ThreadUtils.runOnUiThread {
            if (opt == BooleanFlags.isEnabledFlag) {
                // pin to top
                chat.needTop = true
                val adapter = list?.adapter
                if (adapter != null) {
                    (adapter as ChatListAdapter).updateTop(chat)
                }
            } else if (opt == BooleanFlags.isDisabledFlag) {
                // cancel pin
                chat.needTop = false
                val adapter = list?.adapter
                if (adapter != null) {
                    (adapter as ChatListAdapter).updateItem(chat, BooleanFlags.isDisabledFlag)
                }
            }
        }
    }

    override fun showError() {}
    override fun showNoData() {
        if (activity == null) {
            return
        }
        activity?.runOnUiThread {
            // The empty state appears only when the adapter really has zero rows; its stub is
            // inflated on the first such call.
            if (list?.adapter != null && (list.adapter as ChatListAdapter).itemCount == 0) {
                if (empty_tip_vs?.parent != null) {
                    empty_tip_vs?.inflate()
                }
                empty_tip?.visibility = View.VISIBLE
                match_btn?.clickWithTrigger { }
            }
        }
    }

    @Subscribe(tags = [Tag("BIG_GIFT_NOTIFY")], thread = EventThread.MAIN_THREAD)
    fun bigGiftNotifyUpdate(wall: GiftWall?) {
        // A null wall is ignored, and nothing shows while the notice controller has not been
        // built.
        if (wall != null) {
            allStationNotifyController?.showGiftWall(wall)
        }
    }

    @Subscribe(tags = [Tag("REFRESHING_CANCEL")], thread = EventThread.MAIN_THREAD)
    fun cancelRefreshAnimate(arg: String) {
        swipe?.setRefreshing(false)
        showNoData()
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_DATA")], thread = EventThread.MAIN_THREAD)
    fun updateItem(arg: String?) {
        presenter.loadMsgList(0)
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM")], thread = EventThread.MAIN_THREAD)
    fun updateItem(updateItem: ItemList) {
        Logger.e(TAG, "MsgList.ItemList")
        updateMsgItem(updateItem)
        updateUnread("")
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM_FROM_COMMON")], thread = EventThread.MAIN_THREAD)
    fun updateMsgItemFromCommon(updateItem: ItemList) {
        Logger.e(TAG, "updateMsgItemFromCommon MsgList.ItemList")
        updateMsgItem(updateItem)
        updateUnread("")
    }

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(bu: String) {
        // Keeps the coin label in step with the value written in onResume.
        coin_num?.text = "" + CommonConfig.instance.pageSize
    }

    @Subscribe(tags = [Tag("UPDATE_UNREAD_MSG_COUNT")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(arg: String) {
        val adapter = list?.adapter
        if (adapter != null) {
            (adapter as ChatListAdapter).updateUnRead()
        }
    }

    @Subscribe(tags = [Tag("UPDATE_LKME_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateLikeMeUnread(arg: String) {
        if (arg.isEmpty()) {
            unread_num.visibility = View.GONE
            return
        }
        val count = arg.toInt()
        // A positive count is saved to likeMeUnreadNum and shown unless isHideLikeMeUnread is set;
        // zero or a negative count resets the stored value to 0. For example, "5" shows 5 and "0"
        // hides the badge.
        if (count > 0) {
            CommonConfig.instance.likeMeUnreadNum = count
            if (CommonConfig.instance.isHideLikeMeUnread) {
                unread_num.visibility = View.GONE
            } else {
                unread_num.visibility = View.VISIBLE
                unread_num.text = arg
            }
        } else {
            CommonConfig.instance.likeMeUnreadNum = 0
            unread_num.visibility = View.GONE
        }
    }

    @Subscribe(tags = [Tag("MATCH_VISIBLE_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun onMatchVisibleChange(action: String) {
        "Message" == action
    }

    @Subscribe(tags = [Tag("REFRESH_PROFILE_ADAPTER")], thread = EventThread.MAIN_THREAD)
    fun refreshClocking(arg: String) {
        initPrivacyBtn()
    }


    private fun refresh() {
    }

    @Subscribe(tags = [Tag("REFRESH_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun refreshMsg(arg: String) {
    }

    @Subscribe(tags = [Tag("LOAD_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(arg: String) {
    }

    @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun switchTab(arg: String) {
    }

    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(arg: String?) {
    }


    @Subscribe(tags = [Tag("UPDATE_BACK_PACK_ENTRANCE_NEW")], thread = EventThread.MAIN_THREAD)
    fun updateBackpackEntrance(arg: String?) {
        backpackBannerInit()
    }

    @Subscribe(tags = [Tag("UPDATE_SHOW_FEED_BACK")], thread = EventThread.MAIN_THREAD)
    fun updateBackPackIcon(arg: String?) {
        backpackBannerInit()
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(reportId: String?) {
        if (reportId == null) {
            return
        }
        val adapter = list?.adapter
        if (adapter != null) {
            (adapter as ChatListAdapter).removeById(reportId)
        }
    }

    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(arg: String?) {
    }

    @Subscribe(tags = [Tag("CHAT_LIST_SHOW_NO_DATA")], thread = EventThread.MAIN_THREAD)
    fun showNoDataRx(arg: String) {
        showNoData()
    }

    @Subscribe(tags = [Tag("SHOW_ADMIN_CHAT_DETILA")], thread = EventThread.MAIN_THREAD)
    fun showAdminChatDetail(args: String?) {
        iv_red_dot?.visibility = View.GONE
    }

    @Subscribe(tags = [Tag("ADMIN_NOTIFY_UDID_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun updateAdminShow(args: String?) {
        // A null or empty admin udid hides both the icon and the dot. Otherwise the icon is shown,
        // and the dot and guide animation are recomputed from stored state.
        if (CommonConfig.instance.adminUdid
                .isNullOrEmpty()
        ) {
            iv_assistant?.visibility = View.GONE
            iv_red_dot?.visibility = View.GONE
        } else {
            iv_assistant?.visibility = View.VISIBLE
            updateAdminNotifyIndex("")
            updateAdminCoinsGuideShow("")
        }
    }

    @Subscribe(tags = [Tag("ADMIN_NOTIFY_MSG_INDEX")], thread = EventThread.MAIN_THREAD)
    fun updateAdminNotifyIndex(args: String?) {
        if (CommonConfig.instance.adminUdid == null) {
            iv_assistant?.visibility = View.GONE
            iv_red_dot?.visibility = View.GONE
            return
        }
        // Show the red dot when the latest notice is newer than the last one read
        val s = CommonConfig.instance.adminUdid
        if (s != null) {
            // Both values default to 0, e.g. nothing stored and a live value of 1000 gives a
            // positive difference, so the dot shows.
            val getTime = PreferenceStore.of(PrefKeys.adminNotifySp).getLong(s, 0L)
            val diff = (CommonConfig.Companion.instance.vipExpireTime ?: 0L)
            val superiorTag = (diff - getTime) > 0

            if (superiorTag) {
                iv_red_dot?.visibility = View.VISIBLE
            } else {
                iv_red_dot?.visibility = View.GONE
            }
        }
    }

    @Subscribe(tags = [Tag("UPDATE_ADMIN_COINS_GUIDE_SHOW")], thread = EventThread.MAIN_THREAD)
    fun updateAdminCoinsGuideShow(args: String?) {
        // A null count counts as 0, which hides the animation; any positive count starts it.
        val count = CommonConfig.instance.adminCoinsGuideCount
        if ((count ?: 0) > 0) {
            showAssitantAnim()
        } else {
            hideAssitantAnim()
        }
    }

    private fun backpackBannerInit() {
    }

    @Subscribe(tags = [Tag("CHAT_LIST_UPDATE_LIVE_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateLiveListRx(bundle: Bundle) {
        Logger.e(TAG, "updateLiveListRx LiveList")
        // The as? cast gives null when the extra is missing or not a list. updateLiveList then
        // hides the strip, and hasMore defaults to false.
        val girls2 = bundle.getSerializable(LiveArgKeys.argLiveData) as? MutableList<Girl>
        updateLiveList(
            girls2,
            bundle.getBoolean(LiveArgKeys.argLiveMore, false)
        )
    }

    @Subscribe(tags = [Tag("CHAT_LIST_UPDATE_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateMsgListRx(streamListData: ArrayList<ItemList>) {
        Logger.e(TAG, "updateMsgListRx MsgList.ItemList")
        updateMsgList(streamListData)
    }
}
