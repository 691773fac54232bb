/*
 * Shows a two-column feed of profile cards for one recommend tab, and routes taps on those cards
 * to the live room, the vertical player, the author page, a video call, a follow toggle or an
 * unlock purchase. Subclasses supply the tab type, page names and argument parsing. onCreate
 * builds the follow module and the presenter. onActivityCreated reads the arguments and then wires
 * the RecyclerView in initView. The first time the fragment becomes visible, it asks the presenter
 * for data, and the presenter answers through replaceList, updateList, showError, showRefresh and
 * hideRefresh. Authors stored in the reported list in preferences are removed from every incoming
 * page before it reaches dataGirls and the adapter.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import app.constants.LevelCodes
import app.constants.TagKeys
import app.constants.EventTags
import app.constants.VipFeatureKeys
import app.constants.VideoSourceKeys
import app.constants.DeviceInfo
import app.constants.FragmentKeys
import constants.SpKeys

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import analytics.SensorsLogReporter
import analytics.EventReporter
import analytics.PopAction
import analytics.LogKeys
import analytics.UserSession

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.follow.FollowModule
import com.example.config.PreferenceStore
import com.example.config.model.BannerModel
import com.example.config.model.Girl
import com.example.config.Logger
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedGridLayoutManger
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.newplay.play.vertical.PlayVerticalActivity
import com.example.other.newplay.play.vertical.PlayVerticalFragment
import com.example.other.play.PlayVideoNewActivity
import com.example.config.base.PayClickCallback
import com.hwangjr.rxbus.RxBus

import event.FollowEvent

import io.reactivex.disposables.CompositeDisposable

import helper.GirlActionHelper

import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import com.video.omeet.live.meet.R as MeetR

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

/**
 * Base view for the recommend presenter. Subclasses only decide which tab they are, how they read
 * their arguments and which page strings go into logs and purchase attribution.
 */
abstract class RecommendBaseFragment : BasePayFragment(), RecommendView {
    /**
     * Assigned in onCreate, so scroll, refresh and visibility callbacks that reach it run after
     * that point; touching it earlier throws because it is lateinit.
     */
    override lateinit var presenter: RecommendPresenter

    /**
     * Holds the filtered cards in load order: replaceList clears and refills it, and updateList
     * appends to it. toAuthor hands the whole list to the vertical player, and reportAuthorBase
     * checks its first two entries.
     */
    var dataGirls = arrayListOf<Girl>()

    var followModule: FollowModule? = null

    /**
     * Set on every scroll state change to the first and last completely visible positions, or to
     * -1 when the layout manager cannot report them.
     */
    var lastFirstP = 0
    var lastLastP = 0

    var recLayoutManager: SpeedGridLayoutManger? = null

    /**
     * The dy from the latest onScrolled call. A positive value means the last movement was
     * downward, and only then does reaching the end trigger a further page load.
     */
    var mScrollDy = 0

    /**
     * Chosen by each subclass. It picks whether the charge tip can show and whether card clicks
     * are logged, and it is passed to the adapter and the presenter.
     */
    enum class FragmentType {
        HOT, LIKE, NEW, POPULAR
    }

    /**
     * PAGE is the string that showError compares with getPageType() to decide what the refresh
     * button does.
     */
    enum class PageType(val PAGE: String) {

        HOT("recommend"), LIKE("like"), NEW("new"), POPULAR("popular")
    }

    abstract fun getFragmentType(): FragmentType

    abstract fun getIntentData(bundle: Bundle?)

    /**
     * The value returned here goes into log parameters, becomes KEY_SOURCE_PAGE with "_page"
     * appended, and is matched against PageType.PAGE values.
     */
    abstract fun getPageType(): String

    //消费数据统计的页面类型
    abstract fun getConsumptionStatisticsPageType(): String

    /**
     * Starts with no data and the level-0 layout. initView later installs the multi-type delegate,
     * which picks a layout per item from its recommendAdapterType.
     */
    var recommendAdapter = RecommendAdapter(
        MeetR.layout.item_recommend_level_0,
        null,
        getFragmentType()
    )

    var TAG = "RecommendBaseFragment"

    companion object {
        private const val TAG = "RecommendBaseFragment"
    }

    /**
     * Needs the fragment view to exist, because every lookup goes through requireView(). It runs
     * from onActivityCreated after getIntentData.
     */
    open fun initView() {
        val tv = requireView().findViewById<AppCompatTextView>(R.id.tv_charge_tip)
        // The charge tip is visible only on POPULAR and NEW tabs, and only while CommonConfig
        // reports that isWithinExpiry is false. Every other tab hides it.
        if (getFragmentType() == FragmentType.POPULAR || getFragmentType() == FragmentType.NEW) {
            val isWithinExpiry = CommonConfig.instance.isWithinExpiry()
            if (isWithinExpiry) {
                tv?.visibility = View.GONE
            } else {
                tv?.visibility = View.VISIBLE

            }
        } else {
            tv?.visibility = View.GONE
        }
        // Tapping the tip opens the unlock flow for the first card in the adapter, and does
        // nothing while the list is empty.
        requireView().findViewById<AppCompatTextView>(R.id.tv_charge_tip)?.clickWithTrigger {
            if (recommendAdapter.data.isNotEmpty()) {
                lockVip(recommendAdapter.data.first())
            }

        }

        val recView = requireView().findViewById<RecyclerView>(R.id.recommend_rv)

        recView?.run {
            // Two spans per row. The lookup below gives full-width cells to the level one, two and
            // three types.
            recLayoutManager = SpeedGridLayoutManger(this@RecommendBaseFragment.context, 2, GridLayoutManager.VERTICAL, false)
                .apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Example: items typed [zero, zero, one, zero] lay out as two
                            // half-width cards on row one, the level-one card alone on row two,
                            // and one half-width card on row three.
                            when (recommendAdapter.data[position].recommendAdapterType) {
                                LevelCodes.oneLevel ->
                                    return 2

                                LevelCodes.twoLevel ->
                                    return 2

                                LevelCodes.threeLevel -> return 2
                                else ->
                                    return 1

                            }
                        }

                    }

                }
            layoutManager = recLayoutManager
            // Keeps up to 20 off-screen holders bound, so short scrolls back do not rebind cards.
            setItemViewCacheSize(20)

            recommendAdapter.setMultiTypeDelegate(
                getMultiTypeDelegate()
            )
            // Reads the item from recommendAdapter.data at the clicked position, so the adapter's
            // data must match what is on screen.
            recommendAdapter.setOnItemClickListener { adapter, view, position ->

                val item = recommendAdapter.data[position]
                // Special rows are handled first: level three does nothing, level one posts the
                // OPEN_PARTY_ACTIVITY bus event, and level two does nothing. Only ordinary cards
                // go on to the live or author branch.
                if (item.recommendAdapterType == LevelCodes.threeLevel) {
                    return@setOnItemClickListener
                }

                if (item.recommendAdapterType == LevelCodes.oneLevel) {
                    RxBus.get().post("OPEN_PARTY_ACTIVITY", "")
                    return@setOnItemClickListener
                }
                if (item.recommendAdapterType == LevelCodes.twoLevel) {
                    return@setOnItemClickListener
                }


                if (item.living) {
                    this@RecommendBaseFragment.context?.apply {

                        GirlActionHelper.openGirlLive(
                            item,
                            this,
                            FragmentKeys.recommendFragment
                        )
                    }

                } else {
                    toAuthor(item, position)
                }

                // Only the HOT tab logs card clicks. The id is authorId, or udid when authorId is
                // blank, or an empty string when udid is also null.
                if (getFragmentType() == FragmentType.HOT) {
                    itemClickLog(if (item.authorId.isNullOrBlank()) item.udid?:"" else item.authorId?:"", "hot", item)
                }
            }

            /* 接收部分控件的点击事件*/
            recommendAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (position == -1 || position >= adapter.data.size) {
                    // Positions of -1 or past the end of the data are ignored, so a stale holder
                    // whose adapter position no longer maps to an item cannot index out of range.
                    return@setOnItemChildClickListener
                }
                val item = adapter.data[position] as Girl
                when (view.id) {
                    // Both of these child views start the same unlock purchase flow for the card.
                    MeetR.id.abj,
                    MeetR.id.abi,
                    -> {
                        lockVip(item)
                    }

                    // ViewUtils decides whether the call can start. When it calls back with a
                    // Girl, toCallVideo shows the hint popup or goes straight to the player.
                    MeetR.id.bfi -> {
                        ViewUtils.startVideoCall(
                            activity,
                            item,
                            "feed_video_call"
                        ) {
                            toCallVideo(it)
                        }
                    }

                    // The current liked flag picks unfollow or follow. The target id is udid,
                    // falling back to authorId when udid is null or empty, and missing locale or
                    // nickname become empty strings.
                    MeetR.id.bfg -> {
                        if (item.liked) {
                            followModule?.follow(
                                FollowModule.FollowType.UNFOLLOW,
                                if (item.udid.isNullOrEmpty()) item.authorId else item.udid,
                                item.locale?:"",
                                item.nickname?:""
                            )
                        } else {
                            followModule?.follow(
                                FollowModule.FollowType.FOLLOW,
                                if (item.udid.isNullOrEmpty()) item.authorId else item.udid,
                                item.locale?:"",
                                item.nickname?:""
                            )
                        }
                    }
                }
            }
            adapter = recommendAdapter
            // Spacing of 3 dp on one axis and 0 dp on the other, converted to pixels with
            // AutoSizeUtils.
            addItemDecoration(
                SpaceItemDecoration(
                    AutoSizeUtils.dp2px(
                        App.instance,
                        3F
                    ),
                    AutoSizeUtils.dp2px(App.instance, 0F)
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only the most recent delta is kept, so the load-more check below sees the
                    // direction of the last scroll step before the state changed.
                    mScrollDy = dy
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The back-to-top button appears once the first completely visible position is
                    // above 2, that is from the fourth item onward, and is hidden again at
                    // positions 0 to 2. Its click listener is set again on every state change
                    // while it is shown.
                    val firstCompletelyVisibleItemPosition =
                        recLayoutManager?.findFirstCompletelyVisibleItemPosition()
                    if (firstCompletelyVisibleItemPosition != null) {
                        val backTop = requireView().findViewById<ImageView>(R.id.back_top)
                        if (firstCompletelyVisibleItemPosition > 2) {
                            if (backTop != null) {
                                backTop.visibility = View.VISIBLE
                                backTop.clickWithTrigger {
                                    recLayoutManager?.smoothScrollToPosition(
                                        requireView().findViewById(
                                            R.id.recommend_rv
                                        ),
                                        null,
                                        0
                                    )
                                }
                            }
                        } else {
                            if (backTop != null) {
                                backTop.visibility = View.GONE
                            }
                        }
                    }
                    if (firstCompletelyVisibleItemPosition == null || firstCompletelyVisibleItemPosition != lastFirstP) {
                        lastFirstP = firstCompletelyVisibleItemPosition ?: -1
                    }
                    val findLastCompletelyVisibleItemPosition =
                        recLayoutManager?.findLastCompletelyVisibleItemPosition()
                    if (findLastCompletelyVisibleItemPosition == null || findLastCompletelyVisibleItemPosition != lastLastP) {
                        lastLastP = findLastCompletelyVisibleItemPosition ?: -1
                    }
                    // Loads the next page when the last completely visible item is within five of
                    // the presenter's data size, the list has more than four items, and the last
                    // scroll moved down. Example: size 20 with last position 15 gives 20 >= 20, so
                    // it loads; last position 14 gives 19, so it does not.
                    if (findLastCompletelyVisibleItemPosition?.plus(5)!! >= presenter.getDataSize()
                        && presenter.getDataSize() > 4 && mScrollDy > 0
                    ) {
                        presenter.loadData()
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

        }

        // Pull-to-refresh reloads through the presenter and also posts NOTIFY_SHOW_AREA_TIPS on
        // the bus.
        requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.run {
            setOnRefreshListener {
                presenter.refresh()
                RxBus.get().post("NOTIFY_SHOW_AREA_TIPS", "")
            }
        }
    }

    /**
     * Subclasses can override this to inflate a different layout, but initView and the other
     * methods still look up the same view ids in it.
     */
    open fun getLayoutResId(): Int {
        return MeetR.layout.fragment_recommend
    }

    /**
     * Maps the four level codes to their item layouts. Overriding this changes the layouts, but
     * getSpanSize still gives full width to levels one to three.
     */
    open fun getMultiTypeDelegate(): RecommendMultiTypeDelegate {
        return RecommendMultiTypeDelegate().apply {
            addItemType(
                LevelCodes.zeroLevel,
                MeetR.layout.item_recommend_level_0
            )
            addItemType(
                LevelCodes.oneLevel,
                MeetR.layout.item_recommend_level_1
            )
            addItemType(
                LevelCodes.twoLevel,
                MeetR.layout.item_recommend_level_2
            )
            addItemType(
                LevelCodes.threeLevel,
                MeetR.layout.item_recommend_level_3
            )

        }
    }


    /**
     * getIntentData runs before initView, so subclass state read from the arguments is already set
     * when the views are wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getIntentData(arguments)
        initView()
    }

    /**
     * The follow module and the presenter are created before any view exists. The presenter gets
     * this fragment as its view together with the subclass's fragment type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followModule = FollowModule(
            "Feed",
            VideoSourceKeys.other
        )
        presenter = RecommendPresenterImpl(this, getFragmentType())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * Removes the scroll and child-attach listeners from the list if the view still exists at
     * destroy time.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
            ?.clearOnChildAttachStateChangeListeners()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.clearOnScrollListeners()

    }

    /**
     * The first page is requested only when the fragment first becomes visible, not when it is
     * created.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        presenter.loadData()
    }

    /**
     * When the fragment becomes visible again with an empty adapter, it loads again. Visibility
     * also starts or stops the live-badge animations on the visible cards.
     */
    override fun onFragmentVisibleChange(isVisibleToUser: Boolean) {
        super.onFragmentVisibleChange(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireView().findViewById<RecyclerView>(R.id.recommend_rv) != null && requireView().findViewById<RecyclerView>(
                    R.id.recommend_rv
                ).adapter != null && requireView().findViewById<RecyclerView>(
                    R.id.recommend_rv
                ).adapter?.itemCount == 0
            ) {
                presenter.loadData()
            }
            startlLiveAnimation()
        } else {
            cancelLiveAnimation()
        }

    }

    /**
     * In right-to-left layouts, the whole fragment view is mirrored with a 180 degree rotation
     * around the Y axis.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ViewUtils.isRtlLayout()) {
            view.rotationY = 180f
        } else {
            view.rotationY = 0f
        }
    }

    /**
     * Exposes the base fragment's compositeDisposable through the view interface.
     */
    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    /**
     * The error view appears only when the list exists but has no adapter or no items. A non-empty
     * list keeps its content after a failed load.
     */
    override fun checkError() {
        if (requireView().findViewById<RecyclerView>(R.id.recommend_rv) != null) {
            if (requireView().findViewById<RecyclerView>(R.id.recommend_rv).adapter == null) {
                showError()
            } else if (requireView().findViewById<RecyclerView>(R.id.recommend_rv).adapter?.itemCount == 0) {
                showError()
            }
        }
    }

    override fun hideRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.isRefreshing = false
    }

    /**
     * Used for a first page or a refresh. It hides the back-to-top button, filters out reported
     * authors, resets dataGirls, swaps the adapter data and scrolls to the top.
     */
    override fun replaceList(list: ArrayList<Girl>, isHasNext: Boolean?, banners: ArrayList<BannerModel>?) {
        requireView().findViewById<ImageView>(R.id.back_top)?.visibility = View.GONE
        reportFilter(list)
        dataGirls.clear()
        dataGirls.addAll(list)

        // Nothing else happens without the list view. Note that dataGirls has already been updated
        // by this point.
        val rvRecRecycler = requireView().findViewById<RecyclerView>(R.id.recommend_rv) ?: return
        val adapter = rvRecRecycler.adapter

        // When the new list is empty, the current visibility of the empty tip and the list is left
        // as it is; checkError or showError handles that case.
        if (adapter != null) {
            // 如果有新数据，显示数据视图
            if (list.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recommend_rv)?.visibility = View.VISIBLE
            }

            (adapter as RecommendAdapter).replace(list)
        }
        // Jumps to the top without animation, so a refreshed list never opens mid-scroll.
        rvRecRecycler.scrollToPosition(0)

    }

    /**
     * Has an empty body; lists reach the screen through replaceList and updateList instead.
     */
    override fun showRecList(list: ArrayList<Girl>) {
    }

    /**
     * Returns early when the activity is gone or finishing, so views of a closing screen are not
     * inflated or changed.
     */
    override fun showError() {
        if (activity == null
            || activity?.isFinishing == true
            || this.activity?.isDestroyed == true
        ) {
            return
        }

        // A ViewStub still has a parent only until it is inflated, and inflating it twice throws.
        // The parent check lets showError run again safely.
        val vsRecommend = requireView().findViewById<ViewStub>(R.id.recommend_vs)
        if (vsRecommend?.parent != null) {
            requireView().findViewById<ViewStub>(R.id.recommend_vs)?.inflate()
        }

        requireView().findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.no_data_tip)?.text =
            context?.getString(MeetR.string.recommend_no_data) ?: ""
        requireView().findViewById<RecyclerView>(R.id.recommend_rv)?.visibility = View.GONE
        // Tapping anywhere on the empty tip refreshes, whatever the page type.
        requireView().findViewById<LinearLayout>(R.id.empty_tip)?.clickWithTrigger {
            presenter.refresh()
        }

        // The refresh button reloads on the HOT page, opens the message tab through a bus event on
        // the LIKE page, and does nothing on other pages.
        requireView().findViewById<TextView>(R.id.refresh_btn)?.clickWithTrigger {
                when (getPageType()) {
                    PageType.HOT.PAGE -> {
                        presenter.refresh()
                    }

                    PageType.LIKE.PAGE -> {
                        RxBus.get().post("SHOW_MSG_LIST", EventTags.messageTab())
                    }
                }

            }
    }

    override fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.isRefreshing = true
    }

    /**
     * Appends a further page after filtering it. Unlike replaceList, it keeps the scroll position
     * and returns without touching the adapter when the list has none.
     */
    override fun updateList(list: ArrayList<Girl>, banners: ArrayList<BannerModel>?) {
        reportFilter(list)
        dataGirls.addAll(list)

        val rvRecRecycler = requireView().findViewById<RecyclerView>(R.id.recommend_rv) ?: return
        val adapter = rvRecRecycler.adapter ?: return

        // 如果有新数据，显示数据视图
        if (list.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recommend_rv)?.visibility = View.VISIBLE
        }
        (adapter as RecommendAdapter).addData(list)

    }

    /**
     * Removes reported authors from the incoming list in place, matching either udid or authorId.
     * Example: list [A, B, A] with A reported: at index 0 A is removed, giving [B, A], and the
     * index stays 0; B is kept and the index moves to 1; A is removed, leaving [B].
     */
    private fun reportFilter(list: ArrayList<Girl>) {
        // Filtering happens only while isChatEnabled2 is false; otherwise the stored list is
        // ignored.
        if (!CommonConfig.instance.isChatEnabled2()) {
            val key = SpKeys.reportedAuthorsKey()
            val removeByKeyList = ArrayList(PreferenceStore.getDefault().getList(key, String::class.java))
            removeByKeyList.forEach { girlUdid ->
                var index = 0
                while (index < list.size) {
                    val girl = list[index]
                    // The index advances only when nothing is removed, because removal shifts the
                    // next item into the current slot.
                    if ((girl.udid == girlUdid) || (girl.authorId == girlUdid)) {
                        Logger.e(TAG, "name:$this removeById girlUdid:$girlUdid index:$index")
                        if (index < list.size) {
                            list.removeAt(index)
                        }
                    } else {
                        index++
                    }
                }

            }
        }
    }

    /**
     * A card with recNewCg true always gets the rec-new label. Otherwise it gets its own label, or
     * the default label when that is null.
     */
    private fun getLabel(girl: Girl?): String {
        val label = girl?.label ?: TagKeys.defaultLabel()
        return if (girl?.recNewCg == true) TagKeys.recNewLabel() else label
    }

    /**
     * Logs a video-call redirect event, sets the buy and consume attribution, and opens
     * PlayVideoNewActivity for the card. It does nothing when the fragment has no context.
     */
    private fun toMessage(item: Girl) {
        context?.apply {
            // A failure while building or sending the log event is printed and swallowed, so the
            // player still opens.
            try {
                val meetVideoCallAction = JSONObject().apply {
                    put(LogKeys.elementName(), "video_call")
                    put(LogKeys.elementType(), "BUTTON")
                    put(LogKeys.action(), "REDIRECT")
                    put("page_url_parameter", "title=" + getPageType())
                    put("page_url", "show")
                    put("author_id_str", item.udid)
                    put(LogKeys.locale(), item.locale ?: "")
                }
                EventReporter.instance.reportEvent(meetVideoCallAction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Attribution must be set before the activity starts, so that purchases made from the
            // player are credited to the video-call source and to this page.
            SensorsLogReporter.setBuySource(UserSession.videoCallSource())
            SensorsLogReporter.setBuyPage(getConsumptionStatisticsPageType())
            SensorsLogReporter.setConsumeSource(UserSession.videoCallSource())
            SensorsLogReporter.setConsumePage(getConsumptionStatisticsPageType())
            SensorsLogReporter.setConsumeType(UserSession.feedSource())
            this@RecommendBaseFragment.startActivity(Intent(this, PlayVideoNewActivity::class.java).apply {
                putExtra(PlayVideoNewActivity.KEY_GIRL_DATE, item)
                putExtra(PlayVideoNewActivity.KEY_VIDEO_TYPE, -1)
                putExtra(PlayVideoNewActivity.OPEN_VALUE, "play_vertical")
                putExtra(PlayVideoNewActivity.KEY_IS_SHOW_TIP, true)
                putExtra(PlayVideoNewActivity.KEY_SOURCE_ORIGIN, "female")
                // Cards without a type are sent to the player as "mock".
                if (item.type.isNullOrBlank()) {
                    putExtra(
                        PlayVideoNewActivity.KEY_INTERNAL_ORIGIN,
                        "mock"
                    )
                } else {
                    putExtra(
                        PlayVideoNewActivity.KEY_INTERNAL_ORIGIN,
                        item.type
                    )
                }

                // The source id prefers authorId over udid, while the author id extra prefers udid
                // over authorId; each falls back to the other when it is blank.
                if (item.authorId.isNullOrBlank()) {
                    putExtra(PlayVideoNewActivity.KEY_SOURCE_ID, item.udid)
                } else {
                    putExtra(PlayVideoNewActivity.KEY_SOURCE_ID, item.authorId)
                }

                if (item.udid.isNullOrBlank()) {
                    putExtra(PlayVideoNewActivity.KEY_SOURCE_AUTHOR_ID, item.authorId)
                } else {
                    putExtra(PlayVideoNewActivity.KEY_SOURCE_AUTHOR_ID, item.udid)
                }
                putExtra(
                    PlayVideoNewActivity.KEY_SOURCE_PAGE,
                    getPageType() + "_page"
                )
            })
        }

    }

    /**
     * Stops the living-badge animation on each visible card whose girlOnlineStatus is "Living",
     * using the holders currently attached to the list.
     */
    fun cancelLiveAnimation() {
        recLayoutManager?.apply {
            var firstVisibleItem = findFirstVisibleItemPosition()
            var lastVisibleItem = findLastVisibleItemPosition()
            // A negative first position means nothing is laid out, so there is nothing to stop.
            if (firstVisibleItem < 0) return
            for (i in firstVisibleItem..lastVisibleItem) {
                val holder = requireView().findViewById<RecyclerView>(
                    R.id.recommend_rv
                )?.findViewHolderForAdapterPosition(i)
                // The holder's layoutPosition is checked against the adapter data before indexing,
                // so holders left over from a replaced list are skipped.
                if (holder is BaseViewHolder) {
                    if (holder.layoutPosition >= 0 && holder.layoutPosition < (recommendAdapter?.data?.size
                            ?: 0)
                    ) {
                        if ((recommendAdapter.data[holder.layoutPosition] as Girl).girlOnlineStatus == "Living") {
                            (holder.getViewOrNull<ImageView>(MeetR.id.item_level_3_living)?.drawable as? AnimationDrawable)?.stop()
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors cancelLiveAnimation, but starts the living-badge animation on the visible "Living"
     * cards.
     */
    fun startlLiveAnimation() {
        recLayoutManager?.apply {
            var firstVisibleItem = findFirstVisibleItemPosition()
            var lastVisibleItem = findLastVisibleItemPosition()
            if (firstVisibleItem < 0) return
            for (i in firstVisibleItem..lastVisibleItem) {
                val holder = requireView().findViewById<RecyclerView>(
                    R.id.recommend_rv
                )?.findViewHolderForAdapterPosition(i)
                if (holder is BaseViewHolder) {
                    if (holder.layoutPosition >= 0 && holder.layoutPosition < (recommendAdapter?.data?.size
                            ?: 0)
                    ) {
                        if ((recommendAdapter.data[holder.layoutPosition] as Girl).girlOnlineStatus == "Living") {
                            (holder.getViewOrNull<ImageView>(MeetR.id.item_level_3_living)?.drawable as? AnimationDrawable)?.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the video-call hint popup only when at least videoCallHintInterval milliseconds have
     * passed since lastVideoCallHintTime. Example: with an interval of 60000 and a hint 30 s ago,
     * it skips the popup and calls toMessage directly.
     */
    fun toCallVideo(girl: Girl) {
        if (System.currentTimeMillis() - CommonConfig.instance.lastVideoCallHintTime() >= CommonConfig.instance.videoCallHintInterval()) {
            context?.let {
                // The first callback opens the VIP and coins purchase dialog with the video-call
                // pay config. The second continues to the player through toMessage.
                val popuToPlay = PopuWindowsHint.createVideoCallHint(it, girl, {
                    showBuyVipAndCoins(
                        0,
                        0,
                        resources.getString(MeetR.string.Buy_Vip_And_Coins_tv13),
                        "",
                        resources.getString(MeetR.string.Buy_Vip_And_Coins_tv13),
                        "chat_video_call",
                        girl.authorId?:"",
                        AvatarCache.instance.getCachedImage(
                            girl.authorId?:"",
                            girl.avatarList?.getOrNull(0)?.url ?: ""
                        ),
                        "",
                        resources.getString(MeetR.string.Buy_Vip_And_Coins_tv14),
                        0,
                        false,
                        girl.locale?:"",
                        functionType = VideoSourceKeys.other,
                        VipFeatureKeys.videoCall(),
                        CommonConfig.instance.videoCallPayConfig(),
                        resources.getString(MeetR.string.Buy_Vip_And_Coins_tv59)
                    )
                },{
                    toMessage(girl)
                })
                // The popup is shown only when both the root view and the created popup exist;
                // otherwise nothing happens for this tap.
                val root = rootView
                if (root != null && popuToPlay != null) {
                    popuToPlay.showAt(root)
                }
            }
        } else {
            toMessage(girl)
        }

    }

    /**
     * Updates the liked state of the card with the event's userId in the adapter, if the list and
     * its adapter exist.
     */
    fun showFollowState(followModel: FollowEvent) {
        requireView().findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.let {
            (it as RecommendAdapter).upDataLike(followModel.liked, followModel.userId)
        }
    }

    /**
     * Opens the vertical player when author detail is not configured to come first and the card's
     * first resource has at least one cover. In every other case it opens the author detail page.
     */
    fun toAuthor(girl: Girl, position: Int) {
        if (!CommonConfig.instance.isAuthorDetailFirst() && (
                    (girl.resourceList?.isNotEmpty() == true)
                            && girl.resourceList?.get(0)?.coverList
                        ?.isNotEmpty() == true)
        ) {
            //上报作者卡片行为
            try {
                // The action value is sent exactly as written, and any JSON error is printed and
                // ignored.
                val videoCallAction = JSONObject().apply {
                    put(LogKeys.elementName(), girl.nickname)
                    put(LogKeys.elementType(), "CARD")
                    put(LogKeys.action(), "REIDIRECT")
                    put(
                        "author_id_str",
                        if (girl.authorId.isNullOrBlank()) girl.udid else girl.authorId
                    )
                    put("page_url_parameter", "title=" + getPageType())
                    put("page_url", "Meet")
                }
                EventReporter.instance.reportEvent(videoCallAction)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The player receives the whole loaded list, the tapped card and a start index, so it
            // can page through the same cards.
            val bundle = Bundle().apply {
                putSerializable(
                    PlayVerticalFragment.getGirlListKey(),
                    dataGirls
                )
                putSerializable(
                    PlayVerticalFragment.getCurrentGirlKey(),
                    girl
                )
                // The start index is the first entry whose non-empty authorId equals the card's
                // authorId, or whose non-empty udid equals the card's authorId. When nothing
                // matches, it stays 0.
                var index = 0
                var size = dataGirls.size
                if (size > 0) {
                    for (i in 0 until size) {
                        val it = dataGirls[i]
                        if ((!it.authorId.isNullOrEmpty() && it.authorId == girl.authorId)
                            || (!it.udid.isNullOrEmpty() && it.udid == girl.authorId)
                        ) {
                            index = i
                            break
                        }
                    }
                }
                putInt(
                    PlayVerticalFragment.getCurrentPosKey(),
                    index
                )
            }
            startActivity(Intent(context, PlayVerticalActivity::class.java).apply {
                putExtras(bundle)
            })
        } else {
            // The author id falls back to udid when authorId is blank. A blank type becomes
            // "mock", and SOURCE_CHANNEL carries DeviceInfo.model().
            val bundle = Bundle().apply {
                if (girl.authorId.isNullOrBlank()) {
                    putString(
                        AuthorFragment.ARG_AUTHOR_ID,
                        girl.udid
                    )
                } else {
                    putString(
                        AuthorFragment.ARG_AUTHOR_ID,
                        girl.authorId
                    )
                }
                putString(
                    AuthorFragment.ARG_AUTHOR_UDID,
                    girl.udid
                )
                putString(
                    AuthorFragment.ARG_AUTHOR_AVATOR,
                    girl.avatarList?.getOrNull(0)?.url
                )
                putString(
                    AuthorFragment.ARG_AUTHOR_NAME,
                    girl.nickname
                )
                if (girl.type.isNullOrBlank()) {
                    putString(
                        AuthorFragment.ARG_AUTHOR_TYPE,
                        "mock"
                    )
                } else {
                    putString(
                        AuthorFragment.ARG_AUTHOR_TYPE,
                        girl.type
                    )
                }
                putString(
                    AuthorFragment.SOURCE_CHANNEL,
                    DeviceInfo.model()
                )
                putString(
                    AuthorFragment.ARG_LABEL,
                    getLabel(girl)
                )
            }
            // Sets buy and consume attribution to the author source for this page before the
            // detail screen opens.
            SensorsLogReporter.setBuyPage(getConsumptionStatisticsPageType())
            SensorsLogReporter.setBuySource(UserSession.authorSource())
            SensorsLogReporter.setConsumeType(UserSession.feedSource())
            SensorsLogReporter.setConsumePage(getConsumptionStatisticsPageType())
            SensorsLogReporter.setConsumeSource(UserSession.authorSource())
            startActivity(Intent(context, AuthorDetailActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    /**
     * Opens the not-enough dialog for the unlock type. The coins choice calls showBuyVipAndCoins
     * with 0 as its first argument, and the VIP choice with 1; the rest of the parameters are the
     * same.
     */
    fun lockVip(girl: Girl) {
        showNotEnough(BUY_TYPE_UNLOCK_AU, 6, object : PayClickCallback {

            override fun onBuyCoins() {
                super.onBuyCoins()
                showBuyVipAndCoins(
                    0,
                    0,
                    context?.getString(MeetR.string.unlock_girls_title) ?: "",
                    "",
                    context?.getString(MeetR.string.unlock_girls_title) ?: "",

                    "UnLock beautiful girls now~",
                    girl.authorId ?: "",
                    AvatarCache.instance.getCachedImage(
                        girl.authorId ?: "",
                        girl.avatarList?.getOrNull(0)?.url ?: ""
                    ),
                    "",
                    context?.getString(MeetR.string.unlock_girls_confirm) ?: "",
                    0,
                    false,
                    girl.locale ?: "",
                    functionType = VideoSourceKeys.unlockNewGirl
                )

            }

            override fun onBuyVip() {
                super.onBuyVip()
                showBuyVipAndCoins(
                    1,
                    0,
                    context?.getString(MeetR.string.unlock_girls_title) ?: "",
                    "",
                    context?.getString(MeetR.string.unlock_girls_title) ?: "",
                    "UnLock beautiful girls now~",
                    girl.authorId ?: "",
                    AvatarCache.instance.getCachedImage(
                        girl.authorId ?: "",
                        girl.avatarList?.getOrNull(0)?.url ?: ""
                    ),
                    "",
                    context?.getString(MeetR.string.unlock_girls_confirm) ?: "",
                    0,
                    false,
                    girl.locale ?: "",
                    functionType = VideoSourceKeys.unlockNewGirl
                )

            }

        }, 1)
    }

    /**
     * Adds the author to the stored reported list (only while isChatEnabled2 is false), then
     * removes the author's card from the adapter. A null id does nothing.
     */
    fun reportAuthorBase(authorId: String?) {
        if (authorId == null) {
            return
        }
        if (!CommonConfig.instance.isChatEnabled2()) {
            val listName = SpKeys.reportedAuthorsKey()
            val listSpData =
                ArrayList(PreferenceStore.getDefault().getList(listName, String::class.java))
            // The id is appended without checking for duplicates; reportFilter removes matching
            // cards either way.
            listSpData.add(authorId)
            PreferenceStore.getDefault().putList(listName, listSpData)
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.let {
            (it as RecommendAdapter).removeById(authorId)
            // Refreshes when the removed author was one of the first two loaded cards and more
            // than two cards are loaded. The check compares udid only and reads dataGirls, which
            // removeById does not change.
            if ((dataGirls.size > 2) && (dataGirls[0].udid == authorId || dataGirls[1].udid == authorId)) {
                presenter.refresh()
            }
        }

    }


    /**
     * Sends a card-click event for the meet page with the given tab name, the card's locale and
     * its label from getLabel. Any JSON error is printed and ignored.
     */
    fun itemClickLog(
        authorId: String,
        tabName: String,
        girl: Girl
    ) {
        try {
            val videoCallAction = JSONObject().apply {
                put(LogKeys.elementName(), PopAction.cardElementName())
                put(LogKeys.elementType(), "CARD")
                put(LogKeys.elementId(), "author_card")
                put(LogKeys.authorId(), authorId)
                put(LogKeys.page(), "meet")
                put(LogKeys.tab(), tabName)
                put(LogKeys.locale(), girl.locale?:"")
                put(LogKeys.label(), getLabel(girl))
            }
            EventReporter.instance.reportEvent(videoCallAction)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls itemShowLog for each completely visible card, using authorId or udid as the id.
     * Positions of -1 or outside the data are skipped by the bounds check.
     */
    fun getRangeItemShowLog() {
        recLayoutManager?.apply {
            Logger.e(this@RecommendBaseFragment::class.java.simpleName, "getRangeItemShowLog")
            var firstVisibleItem = findFirstCompletelyVisibleItemPosition()
            var lastVisibleItem = findLastCompletelyVisibleItemPosition()
            for (i in firstVisibleItem..lastVisibleItem) {
                if (i >= 0 && i < recommendAdapter.data.size) {
                    val authorId = (recommendAdapter.data[i] as? Girl)?.let {
                        return@let if (it.authorId.isNullOrBlank()) {
                            it.udid
                        } else {
                            it.authorId
                        }
                    }?:""
                    itemShowLog(authorId,"hot")
                }
            }
        }

    }

    fun itemShowLog(authorId: String, tabName: String) {
    }
}
