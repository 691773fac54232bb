/*
 * Shows a vertical list of recommended live rooms and acts as the view side of a presenter, which
 * it creates in onCreate. The presenter pushes results back through replaceList, updateList,
 * clearData, showError and the refresh-indicator methods. The fragment asks for data in four
 * cases: on first visibility, on every later change to visible, on pull-to-refresh, and when a
 * downward scroll nears the end of the list. Full replacements drop streamers whose udid is stored
 * in preferences, and an empty result inflates a ViewStub and swaps the list for an empty tip. The
 * isAlone argument from newInstance only controls root padding, and a scroll listener toggles a
 * back-to-top button.
 */
package lover.heart.date.sweet.sweetdate.party

import app.constants.EventTags
import app.constants.FragmentKeys
import app.constants.PrefKeys
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.clickWithTrigger
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedLinearLayoutManger
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.LiveRecommendPresenterImpl
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLivePresenter
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLiveView
import me.jessyan.autosize.utils.AutoSizeUtils
import helper.GirlActionHelper

class RecommendMultLiveFragment : BasePayFragment(), RecommendLiveView {
    /**
     * Read from the arguments in onCreate; when true, initView zeroes the root layout's padding.
     */
    var isAlone: Boolean = false
    /**
     * Kept in a field so that initView reuses the existing adapter, and its items, when the view
     * is created again.
     */
    var recommendAdapter: RecommendMultLiveAdapter? = null
    override lateinit var presenter: RecommendLivePresenter
    /**
     * Vertical delta of the most recent onScrolled call; a positive value means the last scroll
     * moved down, which gates paging.
     */
    var mScrollDy = 0
    /**
     * Last completely visible first and last positions seen on a scroll-state change, or -1 when
     * the layout manager reports none.
     */
    var lastFirstP = 0
    var lastLastP = 0
    var recLayoutManager: SpeedLinearLayoutManger? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments or the key is absent.
        isAlone = arguments?.getBoolean(IsAloneARG) ?: false
        // Callbacks from this presenter dereference view with !!, so they must only arrive while
        // the fragment's view exists.
        presenter = LiveRecommendPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from a different module's R class.
        return inflater.inflate(com.video.omeet.live.meet.R.layout.h7, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView looks everything up through view, so it can only run once onCreateView has
        // returned the view.
        initView()
    }

    override fun replaceList(data: MutableList<LiveRecommendItem>) {
        // Udids stored under the streamer-udid preference key; items whose streamer matches one of
        // them are dropped below.
        val mutableListOf: List<String>? = PreferenceStore.getInstances().getList(
            PrefKeys.Keys.getStreamerUdidKey(), String::class.java
        )
        val dataListTarget: MutableList<LiveRecommendItem> = mutableListOf<LiveRecommendItem>()
        for (item in data) {
            // For example, a page of 5 items where 2 streamer udids appear in the stored list
            // leaves 3 items in dataListTarget.
            if (!mutableListOf?.contains(item.streamerInfo?.udid)!!) {
                dataListTarget.add(item)
            }
        }
        // The labelled run lets return@recNoNull skip both the visibility swap and the replacement
        // while no adapter is attached.
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run recNoNull@{
            (this.adapter ?: return@recNoNull).run {
                if (dataListTarget.isNotEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.empty_tip)?.visibility =
                        View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.visibility =
                        View.VISIBLE
                } else {
                    // These returns leave replaceList entirely, so with a finishing or destroyed
                    // activity the adapter keeps its old items.
                    if (activity?.isFinishing!!) return
                    if (activity?.isDestroyed!!) return

                    // A ViewStub has a parent only until its first inflate, after which it is
                    // removed from the hierarchy, so this check keeps inflate from running a
                    // second time and throwing.
                    if (view!!.findViewById<ViewStub>(R.id.recommend_vs)?.parent != null) {
                        view!!.findViewById<ViewStub>(R.id.recommend_vs)?.inflate()
                    }

                    view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.visibility =
                        View.GONE
                    view!!.findViewById<LinearLayout>(R.id.empty_tip)?.visibility =
                        View.VISIBLE
                }
                (this as RecommendMultLiveAdapter).replace(dataListTarget)
            }
        }
    }

    /**
     * Removes from the adapter's in-memory data every item whose streamer udid is in the given
     * list, then redraws everything; it does nothing when no adapter exists yet.
     */
    fun fiterBlockData(streamerUdidList: MutableList<String>) {
        val recommendDataHolder = recommendAdapter
        recommendDataHolder?.data?.run {
            removeAll { ldListItem ->
                streamerUdidList.contains(ldListItem.streamerInfo?.udid)
            }
        }
        recommendDataHolder?.notifyDataSetChanged()
    }

    /**
     * Appends a page with no preference filtering, and an empty page leaves the current visibility
     * unchanged instead of showing the empty tip.
     */
    override fun updateList(data: MutableList<LiveRecommendItem>) {
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run recNoNull@{
            (this.adapter ?: return@recNoNull).run {
                if (data.isNotEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.empty_tip)?.visibility =
                        View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.visibility =
                        View.VISIBLE
                }
                (this as RecommendMultLiveAdapter).addData(data)
                Logger.d("---", "adapter count" + this.itemCount)

            }
        }
    }

    /**
     * The error state appears only when the list has no adapter or the adapter holds zero items,
     * so existing content stays on screen.
     */
    override fun checkError() {
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run lrvNoNull@{
            //无数据，进行数据错误提示
            if (this.adapter == null) {
                showError()
                return
            }
            this.adapter?.run {
                if (this.itemCount == 0) {
                    showError()
                    return

                }
            }
        }

    }

    /**
     * Clears the adapter's data in place and notifies it only if it held items.
     */
    override fun clearData() {
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run recNoNull@{
            this.adapter.run {
                this as RecommendMultLiveAdapter
                val itemCount = this.itemCount
                if (itemCount > 0) {
                    this.data?.clear()
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun showRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.isRefreshing = true
    }


    /**
     * The activity checks come first because the steps below inflate a stub and read resources.
     */
    override fun showError() {
        if (activity?.isFinishing!!) return
        if (activity?.isDestroyed!!) return

        if (view!!.findViewById<ViewStub>(R.id.recommend_vs)?.parent != null) {
            view!!.findViewById<ViewStub>(R.id.recommend_vs)?.inflate()
        }

        view!!.findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.no_data_tip)?.text =
            resources.getString(com.video.omeet.live.meet.R.string.wb)
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.visibility = View.GONE

        // The refresh button posts the SHOW_MSG_LIST event on RxBus instead of reloading, and each
        // showError call sets this click handler again.
        view!!.findViewById<TextView>(R.id.refresh_btn)?.run {
            clickWithTrigger {
                RxBus.get().post("SHOW_MSG_LIST", EventTags.showMsgList)
            }
        }

    }

    override fun hideRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.isRefreshing = false
    }

    fun initView() {
        if (isAlone) {
            view!!.findViewById<ConstraintLayout>(R.id.root_view_cl)?.run {
                setPadding(0, 0, 0, 0)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run lrvNoNull@{
            // Stored in a field so that the scroll listener can query visible positions and
            // smooth-scroll through the same manager.
            recLayoutManager = SpeedLinearLayoutManger(
                this@RecommendMultLiveFragment.context,
                RecyclerView.VERTICAL,
                false
            )
            Logger.d("---", "recycler init ")
            this.layoutManager = recLayoutManager
            this.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }

            })
            val adapter =
                recommendAdapter
            // The first initView builds the adapter: its showNoData callback routes to showError,
            // and an item click opens that live room with this fragment's key as the source.
            if (adapter == null) {
                recommendAdapter = RecommendMultLiveAdapter(object :
                    RecommendMultLiveAdapter.RecommendItemListener {
                    override fun showNoData() {
                        showError()
                    }

                    override fun onItemClick(
                        data: LiveRecommendItem,
                        v: View,
                        position: Int
                    ) {
                        this@RecommendMultLiveFragment.context?.let {
                            GirlActionHelper.openLiveRoom(
                                data,
                                it,
                                FragmentKeys.recommendMultLiveFragment
                            )
                        }
                    }


                })
                this.adapter = recommendAdapter
            } else {
                this.adapter = adapter
            }
            // initView adds a new decoration of 3dp spacing each time it runs.
            addItemDecoration(
                SpaceItemDecoration(
                    AutoSizeUtils.dp2px(App.instance, 3f),
                    AutoSizeUtils.dp2px(App.instance, 0f)
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mScrollDy = dy
                    Logger.d("---dy---", dy.toString())
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Recomputed on every scroll-state change; when the first fully visible index
                    // is beyond 2, back_top is shown, and tapping it smooth-scrolls to position 0.
                    val firstPos = recLayoutManager?.findFirstCompletelyVisibleItemPosition()
                    Logger.d("---state---", newState.toString())
                    firstPos?.run {
                        if (firstPos > 2) {
                            view!!.findViewById<ImageView>(R.id.back_top)?.run {
                                visibility = View.VISIBLE
                                clickWithTrigger {
                                    recLayoutManager?.smoothScrollToPosition(
                                        view!!.findViewById<RecyclerView>(
                                            R.id.recommend_rv
                                        ),
                                        null,
                                        0
                                    )
                                }
                            }
                        } else {
                            view!!.findViewById<ImageView>(R.id.back_top)?.visibility =
                                View.GONE
                        }
                    }
                    // A missing position is stored as -1
                    lastFirstP.run {
                        if (firstPos != lastFirstP) {
                            lastFirstP = firstPos ?: -1
                        }
                    }
                    val lastPos = recLayoutManager?.findLastCompletelyVisibleItemPosition()
                    lastLastP.run {
                        if (lastPos != lastLastP) {
                            lastLastP = lastPos ?: -1
                        }

                    }

                    recLayoutManager?.findLastVisibleItemPosition()
                    // Load the next page when scrolling down close to the end of the list
                    if (lastPos?.plus(5)!! >= presenter.getPage()
                        && presenter.getPage() > 4 && mScrollDy > 0
                    ) {
                        // Reached only when the last fully visible position plus 5 is at least
                        // getPage(), getPage() is above 4, and the last dy was downward. For
                        // example, lastPos 10 with getPage() 12 gives 15 >= 12, so loadData runs,
                        // while getPage() of 4 or less never triggers loading from here.
                        presenter.loadData()
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)
            ?.run swipeRefNoNull@{
                setOnRefreshListener {

                    // Pull-to-refresh only delegates to the presenter; the indicator is turned off
                    // later through hideRefresh.
                    presenter.refresh()
                }
            }

    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first page is requested only when the fragment first becomes visible, not when its
        // view is created.
        presenter.loadData()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            view!!.findViewById<RecyclerView>(R.id.recommend_rv)?.run rvNoNull@{
                (adapter ?: return@rvNoNull).run {
                    // Refreshes on every change to visible, but only once an adapter is attached
                    // to the list.
                    presenter.refresh()
                }
            }

        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable? {
        // Returns the compositeDisposable inherited from the base fragment.
        return compositeDisposable
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls are used because the view may already be gone by onDestroy.
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
            ?.clearOnChildAttachStateChangeListeners()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.clearOnScrollListeners()
    }

    companion object {
        private val TAG = RecommendMultLiveFragment::class.java.simpleName
        /**
         * Argument key that newInstance writes and onCreate reads; getIsAloneARG exposes it to
         * other classes.
         */
        private const val IsAloneARG = "IsAloneARG"

        fun getIsAloneARG() = IsAloneARG

        /**
         * @param isAlone 是否单独一页显示，是否需要多余的padding
         */
        @JvmStatic
        fun newInstance(isAlone: Boolean): RecommendMultLiveFragment {
            // Puts isAlone into a fresh arguments bundle, so the flag survives fragment recreation
            // and is read back in onCreate.
            val fragment = RecommendMultLiveFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.let {
                it.putBoolean(IsAloneARG, isAlone)
            }
            return fragment
        }
    }
}
