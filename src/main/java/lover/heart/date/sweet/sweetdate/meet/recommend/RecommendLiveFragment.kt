/*
 * Shows live recommendation items in a two-column grid, filled by a presenter that onCreate builds
 * and that calls back into this fragment through the RecommendLiveView methods. The presenter
 * either swaps in a full list through replaceList, which first drops streamers on the stored block
 * list, or appends a page through updateList. An empty or failed load inflates a ViewStub tip and
 * hides the grid. Loading starts at page 0 on first visibility, refreshes on later visibility and
 * on swipe-to-refresh, and loads more when a downward scroll stops near the end. Methods tagged
 * for RxBus remove blocked or reported streamers from the same adapter that initView creates.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.EventTags
import app.constants.FragmentKeys
import app.constants.PrefKeys
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedGridLayoutManger
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.disposables.CompositeDisposable
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import helper.GirlActionHelper

class RecommendLiveFragment : BasePayFragment(), RecommendLiveView {

    override lateinit var presenter : RecommendLivePresenter

    /**
     * Last completely visible position at the latest scroll-state change, or -1 when the layout
     * manager is missing; it is only ever written.
     */
    var lastLastP = 0

    var lastFirstP = 0

    /**
     * Vertical delta from the latest onScrolled call; the load-more check needs it above zero,
     * meaning the last movement was toward the end of the list.
     */
    var mScrollDy = 0

    /**
     * Kept on the fragment rather than the view: initView builds one only while this is null, so
     * loaded items survive the view being recreated.
     */
    var recommendAdapter: RecommendLiveAdapter? = null

    var recLayoutManager: SpeedGridLayoutManger? = null

    /**
     * Treats a missing adapter and an empty one the same way, as the error state; does nothing
     * when recommend_rv is not in the layout.
     */
    override fun checkError() {
        val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            val adapter = recommendRv.adapter
            if (adapter == null) {
                showError()
            } else {
                if (adapter.itemCount == 0) showError()
            }
        }
    }

    /**
     * Clears the adapter's backing list and redraws only when there is something to remove;
     * empty-state views are left as they are.
     */
    override fun clearData() {
        val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            val adapter = recommendRv.adapter
            if ((adapter as RecommendLiveAdapter).itemCount > 0) {
                adapter.data?.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Removes every item whose streamer udid is in the list, then redraws the whole grid; items
     * with a null udid never match and stay.
     */
    fun fiterBlockData(list: List<String>) {
        recommendAdapter?.data?.removeAll { it.streamerInfo?.udid in list }
        recommendAdapter?.notifyDataSetChanged()
    }

    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    override fun hideRefresh() {
        val recommendRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)
        if (recommendRefresh != null){
            recommendRefresh.isRefreshing = false
        }
    }

    /**
     * The payload string is ignored; replaceList is rerun on the adapter's current items so the
     * block list now in preferences is applied again.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BLOCK_LIST")])
    fun refreshBlockList(list: String) {
        replaceList(recommendAdapter?.data!!)
    }

    /**
     * Keeps items whose streamer udid is not in the stored block list, then hands the result to
     * the adapter. For example, 3 items with one blocked udid leave 2 items, which hides the tip
     * and shows the grid. An empty result shows the tip and hides the grid instead.
     */
    override fun replaceList(data: MutableList<LiveRecommendItem>) {
        val blockList = PreferenceStore.getInstances().getList(PrefKeys.ConfigKeyHolder.holder.blockListKey(), String::class.java)
        val filterList = mutableListOf<LiveRecommendItem>()
        data.forEach {
            if (!blockList!!.contains(it.streamerInfo?.udid)) {
                filterList.add(it)
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recyclerView != null){
            val adapter = recyclerView.adapter
            if (adapter != null) {
                if (filterList.isNotEmpty()) {
                    val tipLayout = requireView().findViewById<LinearLayout>(R.id.empty_tip)
                    if (tipLayout != null){
                        tipLayout.visibility = View.GONE
                    }
                    val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
                    if (recommendRv != null){
                        recommendRv.visibility = View.VISIBLE
                    }
                } else {
                    // Returning here also skips the adapter replace below, so the old items stay
                    // when the activity is going away.
                    if (activity!!.isFinishing) {
                        return
                    }
                    if (activity!!.isDestroyed) return
                    val recommendVs = requireView().findViewById<ViewStub>(R.id.recommend_vs)
                    // A ViewStub leaves its parent once inflated, so a non-null parent means it
                    // has not been inflated yet; the check stops a second inflate() call, which
                    // would throw.
                    if (recommendVs?.parent != null) {
                        val recommendVs = requireView().findViewById<ViewStub>(R.id.recommend_vs)
                        if (recommendVs != null){
                            recommendVs.inflate()
                        }
                    }
                    val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
                    if (recommendRv != null){
                        recommendRv.visibility = View.GONE
                    }
                    val tipLayout = requireView().findViewById<LinearLayout>(R.id.empty_tip)
                    if (tipLayout != null){
                        tipLayout.visibility = View.VISIBLE
                    }
                }
                (adapter as RecommendLiveAdapter).replace(filterList)
            }
        }
    }

    /**
     * A null udid is ignored; otherwise the adapter drops the item with that id.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("REPORT_AUTHOR")])
    fun reportAuthor(authorUdid: String?) {
        if (authorUdid == null) return
        recommendAdapter?.removeById(authorUdid)
    }

    /**
     * Shows the tip with the load_error text and hides the grid. It returns early while the
     * activity is finishing or destroyed.
     */
    override fun showError() {
        if (activity!!.isFinishing) {
            return
        }
        if (activity!!.isDestroyed) return
        val recommendVs = requireView().findViewById<ViewStub>(R.id.recommend_vs)
        if ((recommendVs?.parent) != null) {
            val recommendVs = requireView().findViewById<ViewStub>(R.id.recommend_vs)
            if (recommendVs != null){
                recommendVs.inflate()
            }
        }
        val tipLayout = requireView().findViewById<LinearLayout>(R.id.empty_tip)
        if (tipLayout != null){
            tipLayout.visibility = View.VISIBLE
        }
        val noDataTip = requireView().findViewById<TextView>(R.id.no_data_tip)
        if (noDataTip != null){
            noDataTip.text = resources.getString(com.video.omeet.live.meet.R.string.load_error)
        }
        val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            recommendRv.visibility = View.GONE
        }
        val refreshBtn = requireView().findViewById<TextView>(R.id.refresh_btn)
        if (refreshBtn != null){
            // The click handler is bound again on each call. It posts an event under the
            // SHOW_MSG_LIST tag instead of reloading this list.
            ViewClickUtils.onClick(refreshBtn) {
                RxBus.get().post("SHOW_MSG_LIST", EventTags.messageList())
            }
        }
    }

    override fun showRefresh() {
        val recommendRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)
        if (recommendRefresh != null){
            recommendRefresh.isRefreshing = true
        }
    }

    /**
     * Appends a page. An empty page leaves tip and grid visibility unchanged, so an error state
     * already shown stays visible.
     */
    override fun updateList(data: MutableList<LiveRecommendItem>) {
        val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            val adapter = recommendRv.adapter
            if (adapter != null) {
                if (data.isNotEmpty()) {
                    val tipLayout = requireView().findViewById<LinearLayout>(R.id.empty_tip)
                    if (tipLayout != null){
                        tipLayout.visibility = View.GONE
                    }
                    val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
                    if (recommendRv != null){
                        recommendRv.visibility = View.VISIBLE
                    }
                }
                (adapter as RecommendLiveAdapter).addData(data)
                Logger.d("---","adapter count" + adapter.itemCount)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before any view callback runs, because it is a lateinit
        // property.
        presenter = LiveRecommendPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_recommend_live, container, false)
    }

    /**
     * Uses view? because the view may already be gone here. It removes the child-attach and scroll
     * listeners that initView added.
     */
    override fun onDestroy() {
        super.onDestroy()
        val recommendRv = view?.findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            recommendRv.clearOnChildAttachStateChangeListeners()
        }

        val recommendRv1 = view?.findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv1 != null){
            recommendRv1.clearOnScrollListeners()
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Paging is reset to page 0 before the first load, so the first request always starts from
        // the beginning.
        presenter.setPage(0)
        presenter.loadData()
    }

    /**
     * Later visibility changes refresh only once the grid has an adapter, meaning initView has
     * already run.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
            if (recommendRv != null){
                val adapter = recommendRv.adapter
                if (adapter != null) presenter.refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        val recommendRv = requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        if (recommendRv != null){
            // Two spans, vertical, not reversed. The span lookup below gives every position one
            // span, so each item takes one column.
            recLayoutManager = SpeedGridLayoutManger(context, 2, RecyclerView.VERTICAL, false)
            // Registers an empty listener, so the layout manager's callback does nothing here.
            recLayoutManager!!.setListener { }
            Logger.d("---","recycler init ")
            recLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            })
            //设置布局管理器
            recommendRv.layoutManager = recLayoutManager
            recommendRv.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) { }
                override fun onChildViewDetachedFromWindow(view: View) { }
            })
            // Reuses the existing adapter after a view recreation, so its items reappear without a
            // reload.
            if (recommendAdapter == null) {
                recommendAdapter = RecommendLiveAdapter(object : RecommendLiveAdapter.OnItemClickListener {
                    override fun onItemClick(liveRecommendItem: LiveRecommendItem, view: View, pos: Int) {
                        this@RecommendLiveFragment.context?.let {
                            GirlActionHelper.openLiveRoom(liveRecommendItem, it, FragmentKeys.recommendLiveFragment)
                            SensorsLogReporter.reportClickOnly(PopAction.currentPage(), UserSession.userId())
                        }
                    }

                    // The adapter's no-data signal leads to the same error state as a failed load.
                    override fun showNoData() {
                        showError()
                    }
                })
                recommendRv.adapter = recommendAdapter
            } else {
                recommendRv.adapter = recommendAdapter

            }
            // Adds 3dp and 0dp spacing, converted to pixels with AutoSize; a new decoration is
            // added each time initView runs on a fresh view.
            recommendRv.addItemDecoration(SpaceItemDecoration(me.jessyan.autosize.utils.AutoSizeUtils.dp2px(App.getInstance(), 3f),me.jessyan.autosize.utils.AutoSizeUtils.dp2px(App.getInstance(), 0f)));
            recommendRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val firstVisibleItems: Int? = recLayoutManager?.findFirstCompletelyVisibleItemPosition()
                    Logger.d("---state---", newState.toString() + "")
                    if (firstVisibleItems != null) {
                        // Positions 0 and 1 fill the first row, so a first fully visible position
                        // of 3 or more means at least the second row's right cell is at the top;
                        // the back-to-top button then appears, and a tap smooth-scrolls to
                        // position 0.
                        if (firstVisibleItems > 2) {
                            val backTop = requireView().findViewById<ImageView>(R.id.back_top)
                            if (backTop != null){
                                backTop.setVisibility(View.VISIBLE)
                                ViewClickUtils.onClick(backTop) {
                                    recLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.recommend_rv), null, 0)
                                }
                            }
                        } else {
                            val backTop = requireView().findViewById<ImageView>(R.id.back_top)
                            if (backTop != null) backTop.setVisibility(View.GONE)
                        }
                    }
                    if (firstVisibleItems != lastFirstP) {
                        lastFirstP = firstVisibleItems ?: -1
                    }
                    val lastVisibleItem: Int? = recLayoutManager?.findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItem != lastLastP) {
                        lastLastP = lastVisibleItem ?: -1
                    }
                    recLayoutManager?.findLastVisibleItemPosition()
                    //计算接近底点的阈值
                    val threshold = lastVisibleItem!! + 5

                    // threshold is the last fully visible position plus 5, and it is compared with
                    // the presenter's page value. For example, if the last visible position is 10,
                    // threshold is 15; with getPage() at 8, 15 >= 8 and 8 > 4 both hold, so more
                    // data loads if the last scroll moved down.
                    if (threshold >= presenter.getPage() && presenter.getPage() > 4 && mScrollDy > 0) {
                        presenter.loadData()
                    }
                    // Runs after the custom logic, so the base listener sees the state change
                    // last.
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only the most recent delta is kept, so a small upward move just before
                    // scrolling stops blocks the load-more check.
                    mScrollDy = dy
                    Logger.d("---dy---",dy.toString() + "")
                }
            })
        }

        val recommendRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)
        if (recommendRefresh != null){
            // A pull calls presenter.refresh; the spinner is driven by showRefresh and
            // hideRefresh, which the presenter calls.
            recommendRefresh.setOnRefreshListener {
                presenter.refresh()
            }
        }
    }

    companion object {

        /**
         * Attaches an empty arguments bundle; no values are passed in.
         */
        @JvmStatic
        fun newInstance(): RecommendLiveFragment {
            val fragment = RecommendLiveFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Simple class name, for use as a tag by other code.
         */
        val TAG: String = RecommendLiveFragment::class.java.simpleName
    }

}
