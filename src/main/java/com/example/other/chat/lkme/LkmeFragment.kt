/*
 * Shows the people in the shared CallNotifyManager.likeMeList in a RecyclerView backed by
 * LkmeAdapter. When CommonConfig's isOfficialAccountSet flag is false, the list is covered by a
 * blurred overlay with purchase prompts. The list is built lazily on first visibility through
 * initView and initList. After that it is refreshed by RxBus events on the main thread: some
 * rebuild from likeMeList directly, others go to the presenter, whose view callbacks are the
 * LkmeView overrides below. Every content change shares four views (list, no_data_tip,
 * no_network_tips and no_vip_view) and ends with the same VIP check, which picks showNormal or
 * showNoVip.
 */
package com.example.other.chat.lkme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.request.RequestOptions
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.PayUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.ActivityViewManager
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.view.ContextBlurTransformation
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.CallNotifyManager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.EventTags
import app.constants.ProductKeys
import app.constants.VipFeatureKeys

/**
 * Pay-enabled fragment acting as the LkmeView for its presenter; all view lookups go through
 * requireView, so these methods must only run while the view exists.
 */
class LkmeFragment : BasePayFragment(), LkmeView {

    /**
     * Sets the inherited page key and purchase type; showNoVip later overwrites buyType with
     * "vip", and nothing in this class sets it back.
     */
    init {
        PAGE = "like_me"
        buyType = "coinsPerVideoCall"
    }

    /**
     * Expected to be supplied by the setPresenter call in onCreate; reading a lateinit property
     * before it is assigned throws.
     */
    override lateinit var presenter: LkmePresenter

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "from"

        /**
         * The given bundle becomes the fragment arguments as is; a null bundle leaves the
         * arguments null.
         */
        @JvmStatic
        fun newInstance(param1: Bundle?): LkmeFragment {
            val fragment = LkmeFragment()
            fragment.arguments = param1
            return fragment
        }
    }

    /**
     * Hides the keyboard for the host window by passing its decor view token with no flags.
     */
    private fun hideSoftInput() {
        val inputMethodManager: InputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity?.window?.decorView?.windowToken,
            0
        )
    }

    /**
     * Replaced with a fresh instance on every initList call, so it always refers to the layout
     * manager most recently attached to the list.
     */
    var ilkeLayoutManager: LinearLayoutManager? = null

    /**
     * Attaches a new layout manager and a new adapter on each call, fills it from the cached
     * likeMeList, and shows the empty tip when that list yields no items.
     */
    private fun initList() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
            ilkeLayoutManager = this
        }
        val adapter = LkmeAdapter(false, object : LkmeAdapter.ItemListener {
            override fun onItemClick(girl: Girl) {
                toAuthor(girl)
            }

            // Users within the CommonConfig expiry window go straight to the author page; everyone
            // else gets the purchase dialog tagged "video_call" with the whoLikeMe privilege.
            override fun onVideoCallClick(girl: Girl) {
                if (CommonConfig.instance().isWithinExpiry()) {
                    toAuthor(girl)
                } else {
                    showBuyVipAndCoins(
                        0,
                        0,
                        recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv1),
                        recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv2),
                        "",
                        "video_call",
                        "0", "", "",
                        recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv3),
                        0,
                        privilegeType = VipFeatureKeys.whoLikeMe
                    )
                }
            }

            override fun onMsgIconClick(girl: Girl) {
                toMsg(girl)
            }

            // Adapter callback that switches to the empty tip and then re-runs the VIP check;
            // showNoVip returns early while the adapter reports zero items, so on an empty list
            // only showNormal changes anything.
            override fun showNoData() {
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
                if (CommonConfig.instance().isOfficialAccountSet) {
                    showNormal()
                } else {
                    showNoVip()
                }
            }
        })
        recyclerView.adapter = adapter
        // Reads the shared cache at build time; later cache changes reach the list only through
        // switchTab or the presenter callbacks.
        val mdata = CallNotifyManager.likeMeList
        adapter.replace(mdata)
        // With no items the VIP overlay is also hidden, so the empty tip is never covered by it.
        if (adapter.itemCount == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.no_vip_view).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.no_data_tip).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
        }
    }

    /**
     * Sets the analytics fallback function and source channel before opening the coin purchase
     * screen, so the report attributes it to the like-me page.
     */
    private fun toAddCoin() {
        SensorsLogReporter.setFallbackFunction(UserSession.likeMePage)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.addCoinPage)
        startActivity(Intent(context, AddActivity::class.java))
    }

    /**
     * Builds the author page extras with fallbacks, e.g. authorId "" and udid "u1" sends "u1" as
     * the author id, and a null or blank type is sent as "mock".
     */
    private fun toAuthor(girl: Girl) {
        val bundle = Bundle().apply {
            putString(
                AuthorFragment.argAuthorId,
                girl.authorId.let { if (it.isNullOrBlank()) girl.udid else girl.authorId })
            putString(AuthorFragment.argAuthorUdid, girl.udid)
            putString(AuthorFragment.argAuthorAvator, girl.avatarList?.getOrNull(0)?.url)
            putString(AuthorFragment.argAuthorName, girl.nickname)
            putString(
                AuthorFragment.argAuthorType,
                girl.type.let { if (it.isNullOrBlank()) "mock" else girl.type })
        }
        // The analytics page context is set before startActivity so it is in place when the author
        // page opens.
        SensorsLogReporter.setFallbackFunction(UserSession.messagePage)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.authorDetailPage)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.likeMePage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.messagePage)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.authorDetailPage)
        startActivity(Intent(context, AuthorDetailActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    /**
     * Re-checks VIP status on every visible transition so the overlay reflects a purchase made
     * elsewhere.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            // 检查是否是vip
            if (CommonConfig.instance().isOfficialAccountSet) {
                showNormal()
            } else {
                showNoVip()
            }
        }
    }

    /**
     * The view is first populated here, not in onViewCreated, so list setup waits until the
     * fragment is actually shown.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    /**
     * Opens the chat screen with the whole Girl serialized as extra param5Key alongside the
     * individual fields.
     */
    private fun toMsg(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.messagePage)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.chatDetailPage)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.likeMePage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.messagePage)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.chatDetailPage)
        val intent = Intent(context, ChatDetailActivity::class.java)

        val bundle = Bundle().apply {
            putString(ChatDetailActivity.param1Key, girl.authorId)
            putString(ChatDetailActivity.param2Key, girl.nickname)
            putString(ChatDetailActivity.param11Key, girl.type)
            // A null gender is sent as "female".
            putString(ChatDetailActivity.param12Key, girl.gender?.let { girl.gender }
                ?: "female")
            // For the "chatGirl" type param13Key carries authorId; for every other type it carries
            // udid.
            if ("chatGirl" == girl.type) {
                putString(ChatDetailActivity.param13Key, girl.authorId)
            } else {
                putString(ChatDetailActivity.param13Key, girl.udid)
            }
            // A missing first avatar becomes an empty string rather than null.
            putString(ChatDetailActivity.param3Key, girl.avatarList?.getOrNull(0)?.url ?: "")
            putSerializable(ChatDetailActivity.param5Key, girl)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the presenter is ready before the first visibility
        // callback and the RxBus handlers that use it.
        setPresenter(LkmePresenterImpl(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lkme, container, false)
    }

    /**
     * The VIP check here runs before initList attaches the adapter, and showNoVip returns early
     * for a list with no adapter; the overlay therefore appears only on a later check, such as the
     * next visibility change or data callback.
     */
    fun initView() {
        if (CommonConfig.instance().isOfficialAccountSet) {
            showNormal()
        } else {
            showNoVip()
        }
        initList()
        // The button posts SHOW_MSG_LIST with msgListTab and finishes the host activity; this
        // fragment's own switchTab ignores that tab value.
        val matchBtn = requireView().findViewById<TextView>(R.id.match_btn)
        if (matchBtn != null) {
            matchBtn.clickWithTrigger {
                RxBus.get()
                    .post(
                        "SHOW_MSG_LIST",
                        EventTags.msgListTab
                    )
                activity?.finish()
            }
        }
        // Pull-to-refresh is disabled; the spinner still responds to showRefresh and hideRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only removes the overlay; the list, empty tip and network tip keep whatever visibility they
     * already had.
     */
    fun showNormal() {
        requireView().findViewById<ConstraintLayout>(R.id.no_vip_view)?.visibility = View.GONE
    }

    /**
     * Shows the VIP overlay, hides both tips, loads the blurred background and wires the upgrade
     * button. Each call reloads the image and reassigns the click handlers.
     */
    fun showNoVip() {
        // only shown over a non-empty list
        val itemCount = requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0
        // Zero covers both a missing adapter and an empty one; in either case nothing changes.
        if (itemCount <= 0)
            return
        requireView().findViewById<ConstraintLayout>(R.id.no_vip_view)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
        ImageLoader.with(ActivityViewManager.getAppContext())
            .load(R.drawable.no_vip_bg)
            .apply(RequestOptions.bitmapTransform(ContextBlurTransformation(ActivityViewManager.getAppContext())))
            .into(requireView().findViewById<ImageView>(R.id.no_vip_bg))
        buyType = "vip"
        val emptyImage = requireView().findViewById<ImageView>(R.id.no_vip_bg)
        if (emptyImage != null) {
            emptyImage.clickWithTrigger {
            }
        }
        val emptyView = requireView().findViewById<ConstraintLayout>(R.id.no_vip_view)
        if (emptyView != null) {
            emptyView.clickWithTrigger {
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.no_vip_btn)?.let {
            it.clickWithTrigger {
                // 获取最低价的vip sku
                val vipSku = PayUtils.findLowPriceVipSku()
                if (vipSku != null) {
                    val limitOfferPopup = ViewUtils.createBuyPopup(
                        activity!!,
                        vipSku,
                        PAGE,
                        "-1",
                        object : BillingRepository.BuyCallBack {
                            // Both purchase callbacks are empty, so the overlay is removed only
                            // when something calls showNormal, such as the CHARGE_VIP handler.
                            override fun buySuccess(virAddCount: Int) {
                            }

                            override fun buyFailed(reason: String) {
                            }
                        },
                        popType = ProductKeys.getVip(),
                        moreOk = {
                            showBuyVipAndCoins(
                                0,
                                0,
                                resources.getString(R.string.Buy_Vip_And_Coins_tv1),
                                resources.getString(R.string.Buy_Vip_And_Coins_tv2),
                                "",
                                "unlock_like_me",
                                "0", "", "",
                                resources.getString(R.string.Buy_Vip_And_Coins_tv4),
                                0,
                                true, privilegeType = VipFeatureKeys.whoLikeMe
                            )
                        })
                    limitOfferPopup?.showAtLocation(
                        requireView().findViewById<AppCompatTextView>(R.id.no_vip_btn),
                        Gravity.CENTER,
                        0,
                        0
                    )
                } else {
                    // 也走老的升级
                    showBuyVipAndCoins(
                        0,
                        0,
                        resources.getString(R.string.Buy_Vip_And_Coins_tv1),
                        resources.getString(R.string.Buy_Vip_And_Coins_tv2),
                        "",
                        "unlock_like_me",
                        "0", "", "",
                        resources.getString(R.string.Buy_Vip_And_Coins_tv4),
                        0,
                        true, privilegeType = VipFeatureKeys.whoLikeMe
                    )
                }
            }
        }
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("REPORT_AUTHOR")
        ]
    )
    /**
     * Removes a reported author from the displayed list by id; a null id is ignored, and the cast
     * assumes the adapter is an LkmeAdapter.
     */
    fun reportAuthor(id: String?) {
        if (id == null) return
        val f = requireView().findViewById<RecyclerView>(R.id.list)
        if (f != null) {
            if (f.adapter != null) {
                val adapter = (f.adapter as LkmeAdapter)
                adapter.removeById(id)
            }
        }
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_UNREAD")
        ]
    )
    fun updateUnread(count: String) {

    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("CHARGE_VIP")
        ]
    )
    /**
     * The event payload is ignored, so any CHARGE_VIP event hides the overlay without re-checking
     * VIP status.
     */
    fun hideNoVip(buyType: String) {
        showNormal()
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("SHOW_MSG_LIST")
        ]
    )
    /**
     * Acts only on the likeMeTab value. It reloads the adapter from the cache, shows either the
     * list or the empty tip, then re-runs the VIP check.
     */
    fun switchTab(msg: String) {
        if (msg == EventTags.likeMeTab) {
            val f = requireView().findViewById<RecyclerView>(R.id.list)
            if (f != null) {
                if (f.adapter != null) {
                    val adapter = (f.adapter as LkmeAdapter)
                    adapter.replace(CallNotifyManager.likeMeList)
                    // Decides on the cache itself rather than the adapter count; a null cache is
                    // treated as empty.
                    if (CallNotifyManager.likeMeList.isNullOrEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                            ?.visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.no_network_tips)?.visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                            View.VISIBLE
                    }
                    // 检查是否是vip
                    if (CommonConfig.instance().isOfficialAccountSet) {
                        showNormal()
                    } else {
                        showNoVip()
                    }
                }
            }
        }
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_LIKEME_LIST")
        ]
    )
    /**
     * Hands the new like-me data to the presenter, which reports back through the view callbacks
     * below.
     */
    fun updateLikeMeList(likeMe: GirlList) {
        presenter.onSuccess(likeMe)
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_LIKEME_LIST_ERROR")
        ]
    )
    /**
     * The payload is not used; only the presenter's error path runs.
     */
    fun updateLikemeListError(likeMe: GirlList) {
        presenter.onLoadError()
    }

    /**
     * Null-safe on the layout, so it does nothing if the swipe container is absent.
     */
    override fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = true
    }

    override fun hideRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
    }

    /**
     * Appends a page, unlike replaceList. The empty tip is shown only when this batch is empty
     * and the adapter holds no items.
     */
    fun updateList(data: List<Girl>) {
        val f = requireView().findViewById<RecyclerView>(R.id.list)
        if (f != null) {
            if (f.adapter != null) {
                val adapter = (f.adapter as LkmeAdapter)
                // The adapter count is read before addData, e.g. an empty batch with 3 items
                // already shown keeps the list visible, while an empty batch on an empty adapter
                // shows the empty tip.
                if (data.isEmpty() && adapter.itemCount == 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                        ?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                        View.GONE
                }
                // The view toggling above runs before the data is appended, and the VIP check
                // after, so showNoVip sees the count that includes this batch.
                adapter.addData(data)
                // 检查是否是vip
                if (CommonConfig.instance().isOfficialAccountSet) {
                    showNormal()
                } else {
                    showNoVip()
                }
            }
        }
    }

    override fun replaceList(data: List<Girl>) {
        val f = requireView().findViewById<RecyclerView>(R.id.list)
        if (f != null) {
            // Builds the adapter if it is missing; initList first loads the cached likeMeList,
            // which the replace below then overwrites with the given data.
            if (f.adapter == null) {
                initList()
            }
            if (f.adapter != null) {
                val adapter = (f.adapter as LkmeAdapter)
                // Unlike updateList, an empty replacement always shows the empty tip, whatever the
                // adapter held before.
                if (data.isEmpty()) {
                    requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                        ?.visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                        View.GONE
                }
                // Replaced after the view toggling so the following VIP check counts the new
                // items; an empty list keeps the overlay unchanged.
                adapter.replace(data)
                // 检查是否是vip
                if (CommonConfig.instance().isOfficialAccountSet) {
                    showNormal()
                } else {
                    showNoVip()
                }
            }
        }
    }

    /**
     * Shows the error state only when nothing is on screen, i.e. no adapter or zero items; a
     * populated list is left as it is.
     */
    override fun checkError() {
        val f = requireView().findViewById<RecyclerView>(R.id.list)
        if (f != null) {
            if (f.adapter == null) {
                showError()
            } else if (f.adapter?.itemCount == 0) {
                showError()
            }
        }
    }

    /**
     * With items present, the list stays visible and the network tip is hidden. Otherwise the
     * empty tip and list give way to the network tip, whose retry button calls presenter.reset.
     */
    override fun showError() {
        val f = requireView().findViewById<RecyclerView>(R.id.list)
        if (f != null) {
            if (f.adapter != null && f.adapter!!.itemCount > 0) {
                requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.no_network_tips)?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.no_network_refresh)?.let {
                    // The retry handler is reassigned on each call, so repeated errors keep a
                    // single reset action on the button.
                    it.clickWithTrigger {
                        presenter.reset()
                    }
                }

            }
        }
    }
}
