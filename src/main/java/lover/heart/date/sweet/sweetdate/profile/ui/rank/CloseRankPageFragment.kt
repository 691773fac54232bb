/*
 * Shows a paged list of Girl rows fetched with ApiManager.getRelationList, with pull-to-refresh,
 * an edit-mode toggle and an optional banner ad. The first onResume calls loadData, which resets
 * the offset and requests page zero. requestData then replaces the rows when the offset is zero
 * and appends them otherwise, advancing start by the rows received. The scroll listener asks for
 * the next page at offset start once the last row is fully visible after a downward scroll.
 * Tapping a row opens the author profile, child view bmx starts the video call flow, and b31
 * removes the relation after confirmation.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.AdManager
import com.example.config.ActivityViewManager
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.Girl
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.SpaceItemDecoration
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import app.constants.EventTags
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import me.jessyan.autosize.utils.AutoSizeUtils
import api.ApiManager
import org.json.JSONObject

class CloseRankPageFragment : BaseJavisFragment() {
    /**
     * Parsed from the ARG_DEVICE_ID argument in onCreate; stays 0 when the argument is missing or
     * not an integer, and is sent with each list request.
     */
    var deviceId = 0
    /**
     * Last vertical delta from onScrolled; a positive value means the most recent scroll moved
     * toward the end of the list, which the paging check requires.
     */
    var mScrollDy = 0
    /**
     * Set on the first onResume so later resumes do not reload the list.
     */
    var isLoad = false
    /**
     * Edit-mode flag toggled by the delete_iv button and copied into the adapter, which then
     * redraws every row.
     */
    var modifyStatus = false
    var mAdapter: CloseRankListAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Offset for the next page: reset to 0 by loadData, raised by each page's row count, and
     * lowered when a row is removed, e.g. 20 rows loaded and one removed makes the next request
     * start at 19.
     */
    var start = 0
    val REQUEST_COUNT = 20
    /**
     * Subscription of the list request in flight; a new request disposes it first, and the scroll
     * listener skips paging while it is still active.
     */
    var mDisposable: Disposable? = null
    /**
     * Holds the purchase popup while it is open; PopDismissListenerImpl sets it back to null.
     */
    var buyEasyVipPopup: BuyEasyCoinsPopupNew? = null
    /**
     * True when page zero returned at least REQUEST_COUNT rows; it gates all further paging.
     */
    private var fullFirstPage = false

    /**
     * Opens AuthorDetailActivity only for items whose type is "chatGirl", so taps on other rows do
     * nothing; SensorsLogReporter channel and page values are set from UserSession before the
     * activity starts.
     */
    fun toProfile(item: Girl) {
        if (item.type == "chatGirl") {
            val bundle = Bundle()
            bundle.putString(AuthorFragment.argAuthorUdid, item.udid)
            bundle.putString(AuthorFragment.argAuthorAvator, item.avatar)
            bundle.putString(AuthorFragment.argAuthorName, item.nickname)
            bundle.putString(AuthorFragment.argAuthorType, item.type)
            SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.profileChannel())
            SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
            SensorsLogReporter.setSourceChannel(UserSession.profileChannel())
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    fun initRecyclerView() {
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rank_list).setLayoutManager(mLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rank_list)?.addItemDecoration(
            SpaceItemDecoration(
                AutoSizeUtils.dp2px(App.instance, 0f),
                AutoSizeUtils.dp2px(App.instance, 4f)
            )
        )
        mAdapter = CloseRankListAdapter(com.video.omeet.live.meet.R.layout.sq, null)
        requireView().findViewById<RecyclerView>(R.id.rank_list).setAdapter(mAdapter)
        // A row tap casts the adapter item to Girl and hands it to toProfile.
        mAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val girl: Girl = adapter.data.get(position) as Girl
            toProfile(item = girl)
        })
        mAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            if (position<0){
                return@OnItemChildClickListener
            }
            val girl: Girl = adapter.data.get(position) as Girl
            when (view.getId()) {
                com.video.omeet.live.meet.R.id.bmx -> videoCall(girl)
                com.video.omeet.live.meet.R.id.b31 -> {
                    // Removal asks for confirmation first; the cancel action is empty and only the
                    // confirm action calls the server.
                    val popuWindowsHint = PopuWindowsHint.createHintPopup(
                        ActivityViewManager.appContext,
                        ActivityViewManager.appContext
                            .getResources().getString(com.video.omeet.live.meet.R.string.a8t),
                        {},
                        {
                            // The row is removed locally only after the server call succeeds; on
                            // error the stack trace is printed and the row stays. The disposable
                            // goes into compositeDisposable.
                            ApiManager.removeRelationById(girl.udid)
                                .subscribe({
                                    adapter.data.removeAt(position)
                                    adapter.notifyItemRemoved(position)
                                    // Keeps the paging offset in step with the server now holding
                                    // one row fewer; the guard stops it from going below zero.
                                    if (start > 0) start--
                                    if (adapter.data.isEmpty()) {
                                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                                            ?.setVisibility(View.VISIBLE)
                                    } else {
                                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                                            ?.setVisibility(View.GONE)
                                    }
                                }, { e ->
                                    e.printStackTrace()
                                }, {
                                }, { disposable ->
                                    compositeDisposable?.add(disposable)
                                })
                        },
                        confirmText = ActivityViewManager.appContext
                            .getResources().getString(com.video.omeet.live.meet.R.string.jz)
                    )
                    // Any exception from showing the popup is caught and printed, so the tap has
                    // no further effect.
                    try {
                        popuWindowsHint.showAt(view)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rank_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Position of the last fully visible row, or -1 from LinearLayoutManager when no
                // row is fully visible.
                val lastVisibleItemPosition = mLayoutManager?.findLastCompletelyVisibleItemPosition()
                // Paging needs a full first page. If the first page had fewer than REQUEST_COUNT
                // rows, the server had no more, so scrolling never asks again.
                if (mAdapter === null || !fullFirstPage) {
                    return
                }
                // An unfinished request blocks a second one, so several scroll state changes in a
                // row fetch a page only once.
                if (mDisposable?.isDisposed == false) {
                    return
                }
                // Asks for the next page when the last row is fully visible and the last scroll
                // went down, e.g. with 20 rows, position 19 + 1 >= 20 requests offset start.
                if (lastVisibleItemPosition!! + 1 >= mAdapter!!.data.size && mScrollDy > 0) {
                    requestData(start)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the latest delta is kept; onScrollStateChanged reads it to tell the scroll
                // direction.
                mScrollDy = dy
            }


        })
    }

    fun initView() {
        initRecyclerView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.rank_refresh)
            ?.setColorSchemeResources(com.video.omeet.live.meet.R.color.em)
        requireView().findViewById<SwipeRefreshLayout>(R.id.rank_refresh)
            ?.setOnRefreshListener { loadData() }
        requireView().findViewById<ImageView>(R.id.delete_iv)?.let { it1 ->
            it1.clickWithTrigger {

                // Toggling flips modifyStatus, swaps the button icon between drawables uo and xj,
                // and redraws all rows with the new flag; nothing happens before the adapter
                // exists.
                mAdapter?.let {  adapter ->
                    if (modifyStatus) {
                        modifyStatus = false
                        requireView().findViewById<ImageView>(R.id.delete_iv)
                            ?.setImageResource(com.video.omeet.live.meet.R.drawable.uo)
                    } else {
                        modifyStatus = true
                        requireView().findViewById<ImageView>(R.id.delete_iv)
                            ?.setImageResource(com.video.omeet.live.meet.R.drawable.xj)
                    }
                    adapter.modifyStatus = modifyStatus
                    adapter.notifyDataSetChanged()
                }

            }
        }

        requireView().findViewById<ImageView>(R.id.back)?.let { it ->
            it.clickWithTrigger {
            activity?.onBackPressed()
        } }
        requireView().findViewById<TextView>(R.id.match_btn)?.let { it1 ->
            it1.clickWithTrigger {
            // Posts SHOW_MSG_LIST with EventTags.msgListTag() on RxBus, then finishes the host
            // activity.
            RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListTag())
            activity?.finish()
        } }

        // Banner handling runs only when AdManager.isAdBlocked is true: a cached banner is shown
        // now, otherwise an OnAdReadyListener shows one when it becomes ready.
        if (AdManager.isAdBlocked){
            AdManager.apply {
                if (hasCachedBanners()) {
                    // A ViewStub has a parent only until it is inflated, so this check keeps it
                    // from being inflated twice.
                    if (requireView()
                            .findViewById<ViewStub>(R.id.add_banner)?.getParent() != null
                    ) {
                        requireView()
                            .findViewById<ViewStub>(R.id.add_banner)?.inflate()
                    }
                    // Bottom padding of bannerHeight keeps the content from sitting under the
                    // banner.
                    requireView().findViewById<ConstraintLayout>(R.id.content_cl)
                        ?.setPadding(0, 0, 0, bannerHeight)
                    val adContainer: RelativeLayout =
                        requireView().findViewById<RelativeLayout>(R.id.banner_ad_container)
                    showBanner(adContainer)
                } else {
                    AdManager.setOnAdListener(object : AdManager.OnAdReadyListener {
                        override fun onReady() {
                            // The ad can become ready after the fragment's view is gone; this
                            // check stops requireView from throwing in that case.
                            if (this@CloseRankPageFragment.view == null) return
                            if (requireView()
                                    .findViewById<ViewStub>(R.id.add_banner)?.getParent() != null
                            ) {
                                requireView()
                                    .findViewById<ViewStub>(R.id.add_banner)?.inflate()
                            }
                            requireView().findViewById<ConstraintLayout>(R.id.content_cl)
                                ?.setPadding(0, 0, 0, bannerHeight)
                            val adContainer: RelativeLayout =
                                requireView().findViewById<RelativeLayout>(R.id.banner_ad_container)
                            showBanner(adContainer)
                        }
                    })
                }
            }
        }
    }

    fun loadData() {
        // Shows the refresh spinner, resets start and requests page zero, whose result replaces
        // the current rows.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.setRefreshing(true)
        start = 0
        requestData(0)
    }

    private fun requestData(i: Int) {
        // Cancelling the previous request means a refresh during paging drops the older page
        // instead of appending it later.
        mDisposable?.dispose()
        mDisposable = ApiManager.getRelationList(i, REQUEST_COUNT, deviceId)
            .subscribe({ list ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.setRefreshing(false)
                if (i == 0) {
                    // Recomputed on every first page, e.g. 20 rows gives true, and 7 rows gives
                    // false and stops paging until a refresh returns a full page.
                    fullFirstPage = (list.itemList?.size ?: 0) >= REQUEST_COUNT
                    if (list.itemList.isNullOrEmpty()) {
                        mAdapter?.data?.clear()
                        mAdapter?.notifyDataSetChanged()
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                            ?.setVisibility(View.VISIBLE)
                        // The empty-state picture is loaded as a bitmap through ImageLoader and
                        // set on empty_img once ready; nothing loads when the fragment has no
                        // context.
                        context?.let {
                            ImageLoader.with(it)
                                .asBitmap()
                                .load(com.video.omeet.live.meet.R.drawable.close_girl_list_empty)
                                .into(object : SimpleTarget<Bitmap?>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap?>?
                                    ) {
                                        this@CloseRankPageFragment.requireView()
                                            .findViewById<ImageView>(R.id.empty_img)
                                            ?.setImageBitmap(resource)
                                    }
                                })
                        }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)
                            ?.setVisibility(View.GONE)
                        // Clearing before addData makes a refresh replace the rows instead of
                        // appending to them.
                        mAdapter?.data?.clear()
                        mAdapter?.addData(list.itemList)
                    }
                } else {
                    // Later pages append; an empty later page adds nothing and leaves start
                    // unchanged, so the next scroll to the end asks for the same offset again.
                    mAdapter?.addData(list.itemList)
                }
                // E.g. a first page of 20 rows makes start 20, and a second page of 12 makes it
                // 32.
                start += list.itemList?.size ?: 0
            }, { throwable ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.setRefreshing(false)
                throwable.printStackTrace()
            })
    }

    /**
     * Reports a video_call redirect event, sets SensorsLogReporter channels from
     * UserSession.videoChannel, then opens PlayVideoNewActivity with the girl and author fields;
     * without a context it does nothing.
     */
    private fun toMessage(girl: Girl) {
        if (context == null) {
            return
        }
        val jsonObject = JSONObject()
        // A failure while building or reporting the event is printed, and navigation still goes
        // ahead.
        try {
            jsonObject.put(LogKeys.functionKey(), "video_call")
            jsonObject.put(
                LogKeys.elementTypeKey(),
                "BUTTON"
            )
            jsonObject.put(
                LogKeys.actionKey(),
                "REDIRECT"
            )
            jsonObject.put("page_url_parameter", "title=rank")
            jsonObject.put("page_url", "show")
            // Prefers udid for author_id_str and falls back to authorId when udid is null.
            jsonObject.put("author_id_str", if (girl.udid != null) girl.udid else girl.authorId)
            jsonObject.put(LogKeys.localeKey(), girl.locale ?: "")
            EventReporter.getInstance().reportEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SensorsLogReporter.setFallbackSourceChannel(UserSession.videoChannel())
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
        SensorsLogReporter.setSourceChannel(UserSession.videoChannel())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage())
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(
            PlayVideoNewActivity.argPageUrl,
            "rank_page"
        )
        intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
        intent.putExtra(
            PlayVideoNewActivity.argAuthorGender,
            "female"
        )
        // A blank type falls back to "mock"; author id and udid each fall back to the other when
        // blank, so both extras get a value when either field is set.
        intent.putExtra(
            PlayVideoNewActivity.argAuthorType,
            if (girl.type.isNullOrBlank()) "mock" else girl.type
        )
        intent.putExtra(
            PlayVideoNewActivity.argAuthorId,
            if (girl.authorId.isNullOrBlank()) girl.udid else girl.authorId
        )
        intent.putExtra(
            PlayVideoNewActivity.argAuthorUdid,
            if (girl.udid.isNullOrBlank()) girl.authorId else girl.udid
        )
        intent.putExtra(
            PlayVideoNewActivity.argAuthorSourceChannel,
            "rank_page"
        )

        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.g2, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Top padding equal to the status bar height keeps the bar view below the status bar.
        activity?.let { requireView().findViewById<ConstraintLayout>(R.id.bar)?.setPadding(0, StatusBarHelper.getStatusBarHeight(it), 0, 0) }
        activity?.let {
            StatusBarHelper.setLightStatusBar(it)
        }
        // initView looks views up through requireView, which by this point returns the view
        // inflated in onCreateView.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A missing argument parses "0"; a non-numeric value throws NumberFormatException,
            // which is printed and leaves deviceId at 0.
            deviceId =
                Integer.parseInt(
                    arguments?.getString(ARG_DEVICE_ID, "0") ?: "0"
                )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the list request in flight so its callbacks are no longer delivered after the
        // fragment is destroyed.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads; later resumes keep the current rows, and only
        // pull-to-refresh reloads them.
        if (isLoad) {

        } else {
            isLoad = true
            loadData()
        }
    }

    companion object {
        val ARG_DEVICE_ID = "deviceId"

        @JvmStatic
        fun newInstance(bundle: Bundle?): CloseRankPageFragment {
            val fragment = CloseRankPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun videoCall(item: Girl) {
        // Hands the item to ViewUtils.startVideoCall with the source "rank_video_call" and
        // toVideoCall as the callback.
        ViewUtils.startVideoCall(
            activity,
            item,
            "rank_video_call"
        ) {
            toVideoCall(item)
        }
    }

    fun toVideoCall(
        girl: Girl
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // Offer the call popup only once the configured interval has passed; otherwise open the chat directly.
        if (currentTimeMillis - CommonConfig.instance.lastVideoCallPopupTime >= CommonConfig.instance.videoCallPopupInterval) {
            // Without a context, toVideoCall returns and shows nothing.
            val ctx = context ?: return
            // The popup's first action builds and shows the VIP purchase popup; the trailing
            // lambda, its other action, goes to toMessage.
            val calPopupWindows = PopuWindowsHint.createVideoCallPopup(
                ctx,
                girl,
                {
                    // The purchase popup reports through BuyCallbackImpl, which posts CHARGE_VIP
                    // on a code 0 success, and through PopDismissListenerImpl, which clears
                    // buyEasyVipPopup and calls resetWindow.
                    buyEasyVipPopup =
                        ViewUtils.createBuyEasyVipPopup(
                            VideoTypeKeys.videoCallType(),
                            activity!!,
                            "GirlReceiveRankFragment",
                            PopDismissListenerImpl(this),
                            BuyCallbackImpl(),
                            "rank_video_call",
                            girl.authorId,
                            0,
                            VideoSourceKeys.popupSource(),
                            "",
                            girl.locale ?: "",
                            VipFeatureKeys.popupFeature(),
                            CommonConfig.instance.lastMessage4,
                            resources.getString(com.video.omeet.live.meet.R.string.`as`)
                        )
                    if (activity != null && activity!!.window != null && activity!!.window.decorView != null) {
                        // darkWindow is called just before the popup is shown; the dismiss
                        // listener calls resetWindow afterwards.
                        darkWindow()
                        buyEasyVipPopup?.show(activity!!.window.decorView, 4, 0)
                    }

                }) {
                toMessage(girl)
            }
            // The call popup is anchored on the activity's decor view and shown only when the
            // activity, window, decor view and popup all exist.
            if (activity != null && activity!!.window != null && activity!!.window.decorView != null && calPopupWindows != null) {
                calPopupWindows.showAt(activity!!.window.decorView)
            }
        } else {
            toMessage(girl)
        }
    }


}
