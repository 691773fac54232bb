/*
 * Shows a refreshable, paged vertical list of Girl profiles, with a recharge button that can run a
 * countdown offer. A list presenter is created in onCreate and fetches the first page only when
 * the fragment first becomes visible. It then calls back into updateList, replaceList, showError
 * and hideRefresh. Scrolling near the end, pull-to-refresh, tapping the error tip and RxBus events
 * send requests back to the presenter. Item taps and the recharge button report a JSON analytics
 * event, set PageTracker from/to pages, and then start the author, chat, video or recharge
 * screens.
 */
package lover.heart.date.sweet.sweetdate.meet.show

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.EventReporter
import analytics.LogKeys
import analytics.PageNames
import analytics.PageTracker
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedLinearLayoutManger
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.ShowListPresenterImpl
import org.json.JSONObject

class ShowFragment : BasePayFragment(), ShowItemView {

    /**
     * Assigned in onCreate, so it must not be touched earlier: onFragmentFirstVisible and the
     * scroll and refresh callbacks all rely on it having been set.
     */
    override lateinit var presenter: VideoListCallback
    /**
     * Kept as a field so the scroll listener can query visible positions without reading them back
     * from the RecyclerView.
     */
    var showLayoutManager: LinearLayoutManager? = null
    /**
     * Kept so a HAS_BUY_SPECIAL event can release whichever offer popup was last created.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null

    /**
     * Last completely visible first and last item positions, updated on every scroll state change;
     * set to -1 when no layout manager is available.
     */
    var lastFirstP = 0
    var lastLastP = 0

    companion object {

        /**
         * Builds the fragment with an empty arguments bundle; newInstance only delegates here.
         */
        fun create(): ShowFragment {
            val fragment = ShowFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(): ShowFragment {
            return create()
        }

    }

    init {
        // PAGE is sent as page_url in the recharge click event and passed to both offer popups.
        PAGE = "show"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is handed this fragment as its view, which is how the list callbacks below
        // get invoked.
        presenter = ShowListPresenterImpl(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.video.omeet.live.meet.R.layout.ha, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recharge button's countdown, but only if the fragment view still exists at
        // this point.
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.release()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load is deferred from view creation until the fragment is actually shown.
        presenter.onLoadComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Shows the error tip when the list has no adapter or zero items; does nothing if the view is
     * not created.
     */
    override fun checkError() {
        if (view?.findViewById<RecyclerView>(R.id.show_rv) != null) {
            val adapter = view?.findViewById<RecyclerView>(R.id.show_rv)?.adapter
            if (adapter == null) {
                showError()
            } else if (adapter.itemCount == 0) {
                showError()
            }
        }
    }

    /**
     * Runs when the tag's string payload equals "clcik_show" and scrolls the list back to position
     * 0.
     */
    @Subscribe(tags = [Tag("HOME_TAB_CLCIk")], thread = EventThread.MAIN_THREAD)
    fun clickTab(event: String) {
        if ("clcik_show" == event) {
            if (view?.findViewById<RecyclerView>(R.id.show_rv) != null) {
                smoothMoveToPosition(view?.findViewById<RecyclerView>(R.id.show_rv)!!, 0)
            }
        }
    }

    override fun hideRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.show_refresh)?.isRefreshing = false
    }

    fun initView() {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            // The countdown is only started when an offer model exists with a positive expireTime;
            // it is applied 500 ms later on the posted runnable.
            if(CommonConfig.instance.skuModel!=null){
                if (CommonConfig.instance.skuModel?.expireTime!=null&&CommonConfig.instance.skuModel!!.expireTime!! > 0) {
                    ThreadUtils.postDelayed({
                        if(CommonConfig.instance.skuModel!!.newSpecialBean!=null){
                            // The label is the sum of baseCoins and extraCoins, e.g. 100 base plus
                            // 20 extra shows "120".
                            it.setNewExtraCoins(
                                "${(CommonConfig.instance.skuModel!!.newSpecialBean!!.baseCoins!!)+(CommonConfig.instance.skuModel!!.newSpecialBean!!.extraCoins!!)}")
                        }
                        // Remaining time is expireTime minus now, e.g. an expiry 60000 ms ahead
                        // gives about 59500 ms after the 500 ms delay.
                        it.setCountDown(CommonConfig.instance.skuModel?.expireTime!! - System.currentTimeMillis())
                    }, 500)
                }
            }
            // The click first reports the event, then chooses: while the button is counting down
            // and an offer exists, it shows an offer popup; otherwise it opens the recharge
            // activity.
            ViewClickUtils.singleClick(it) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
                    jsonObject.put(LogKeys.getNameKey(), "recharge")
                    jsonObject.put(LogKeys.getActionKey(), "REDIRECT")
                    jsonObject.put("page_url", PAGE)
                    jsonObject.put("page_url_parameter", "title=show")
                    EventReporter.instance.reportEvent(jsonObject)
                } catch (e: Exception) {
                    // A failure while building the event is only printed, so the popup or
                    // navigation below still happens.
                    e.printStackTrace()
                }
                if (view!!.findViewById<RechargeImageButton>(R.id.recharge_coin).isCountingDown()&&CommonConfig.instance.skuModel!=null) {
                    // A newSpecialBean selects the countdown popup; without one, the older buy
                    // popup is used.
                    if(CommonConfig.instance.skuModel!!.newSpecialBean!=null){
                        buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(activity!!, CommonConfig.instance.skuModel!!, this.PAGE, "-1", object : BillingRepository.BuyCallBack{
                            override fun buyFailed(reason: String) {}

                            override fun buySuccess(type: Int) {}
                        })

                        buyCountDownPopPopTwo?.showAtLocation(view!!.findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                    }else{
                        buyCountDownPopPop = ViewUtils.createBuyPopup(activity!!, CommonConfig.instance.skuModel!!, PAGE, "-1", object : BillingRepository.BuyCallBack{
                            override fun buyFailed(reason: String) {}

                            override fun buySuccess(type: Int) {}

                        }) {}

                        buyCountDownPopPop?.showAtLocation(view!!.findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                    }
                } else {
                    // Navigation only happens while the fragment has a context.
                    context?.let {
                        PageTracker.setFromPage(PageNames.meetPage())
                        PageTracker.setToPage(PageNames.rechargePage())
                        startActivity(Intent(it, AddActivity::class.java))
                    }
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.show_rv)?.apply {
            // The same instance is stored in showLayoutManager for the scroll listener.
            showLayoutManager = SpeedLinearLayoutManger(this@ShowFragment.context, RecyclerView.VERTICAL, false)
            layoutManager = showLayoutManager
            // Each adapter callback reports an analytics event and then navigates; the report is
            // wrapped so a JSON error cannot block navigation.
            adapter = ShowAdapter( object : ShowAdapter.ShowListener {
                override fun onMessageClick(girl: Girl, view: View) {
                  try {
                      val jsonObject = JSONObject()
                      jsonObject.put(LogKeys.getNameKey(), "message")
                      jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
                      jsonObject.put(LogKeys.getActionKey(), "REDIRECT")
                      jsonObject.put("author_id_str", girl.authorId)
                      jsonObject.put("page_url_parameter", "title=show")
                      jsonObject.put("page_url", "Meet")
                      EventReporter.instance.reportEvent(jsonObject)
                  } catch (e: java.lang.Exception) {
                      e.printStackTrace()
                  }
                    toMsg(girl)
                }

                override fun onVideoClick(girl: Girl, view: View) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put(LogKeys.getNameKey(), "video_call")
                        jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
                        jsonObject.put(LogKeys.getActionKey(), "REDIRECT")
                        jsonObject.put("author_id_str", girl.authorId)
                        jsonObject.put("page_url_parameter", "title=show")
                        jsonObject.put("page_url", "Meet")
                        jsonObject.put(LogKeys.getLocaleKey(), girl.locale ?: "")
                        EventReporter.instance.reportEvent(jsonObject)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // argVideo is passed as -1 together with the whole Girl object and the "show"
                    // page and "show_page" source channel.
                    val intent = Intent(this@ShowFragment.context, PlayVideoNewActivity::class.java)
                    intent.putExtra(PlayVideoNewActivity.argData, girl)
                    intent.putExtra(PlayVideoNewActivity.argVideo, -1)
                    intent.putExtra(
                        PlayVideoNewActivity.argPageUrl,
                        "show"
                    )
                    intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel,"show_page")
                    startActivity(intent)
                }

                override fun onItemClick(girl: Girl, view: View) {
                    // Unlike the other callbacks, navigation starts before the event is reported.
                    toAuthor(girl)
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put(LogKeys.getNameKey(), girl.nickname)
                        jsonObject.put(LogKeys.getTypeKey(), "AVATOR")
                        jsonObject.put(LogKeys.getActionKey(), "REDIRECT")
                        jsonObject.put("author_id_str", girl.authorId)
                        jsonObject.put("page_url_parameter", "title=show")
                        jsonObject.put("page_url", "Meet")
                        EventReporter.instance.reportEvent(jsonObject)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // The adapter's own empty-data signal is routed to the same error tip.
                override fun showNoData() {
                    showError()
                }
            })

            addItemDecoration(SpaceItemDecoration(0, 0))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {


                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // A null position from a missing layout manager is stored as -1.
                    val firstP = showLayoutManager?.findFirstCompletelyVisibleItemPosition()
                    if (firstP == null || firstP != lastFirstP) {
                        lastFirstP = firstP ?: -1
                    }
                    val lastP = showLayoutManager?.findLastCompletelyVisibleItemPosition()
                    if (lastP == null || lastP != lastLastP) {
                        lastLastP = lastP ?: -1
                    }
                    showLayoutManager?.findLastVisibleItemPosition()

                    // load the next page when the list is close to its end
                    if (lastP?.plus(3)!! >= presenter.pageCount) {
                        // Checked on scroll state changes rather than per scrolled pixel; e.g.
                        // with pageCount 20, a last visible position of 17 gives 20 >= 20 and
                        // requests more, while 16 does not.
                        presenter.onLoadComplete()
                    }

                    super.onScrollStateChanged(recyclerView, newState)
                }

            })
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.show_refresh)?.apply {
            setOnRefreshListener {
                // Pull-to-refresh reloads through the presenter; hideRefresh stops the spinner
                // when data arrives.
                presenter.onRetry()
            }
        }
    }

    /**
     * Builds the bundle AuthorDetailActivity reads: author id, udid, first avatar url and type.
     */
    private fun toAuthor(it: Girl) {
        val bundle = Bundle()
        bundle.putString(
            AuthorFragment.argAuthorId,
            it.authorId
        )
        bundle.putString(
            AuthorFragment.argAuthorUdid,
            it.udid
        )
        // Passes the first avatar's url, or null when avatarList is null or empty.
        bundle.putString(
            AuthorFragment.argAuthorAvator,
            it.avatarList?.getOrNull(
                0
            )?.url
        )
        // A null or empty type is sent as "mock", so the author screen always receives some type
        // string.
        if (it.type.isNullOrEmpty()) {
            bundle.putString(
                AuthorFragment.argAuthorType,
                "mock"
            )
        } else {
            bundle.putString(
                AuthorFragment.argAuthorType,
                it.type
            )
        }
        val intent = Intent(context, AuthorDetailActivity::class.java)
        // Tracker pages are set before startActivity so the author screen sees meet as its origin.
        PageTracker.setFromPage(PageNames.meetPage())
        PageTracker.setToPage(PageNames.authorPage())
        PageTracker.setSpecialFromPage(PageNames.meetPage())
        PageTracker.setDefaultFromPage(PageNames.meetPage())
        PageTracker.setSpecialToPage(PageNames.authorPage())
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the chat screen with id, nickname and first avatar url, plus the whole Girl as a
     * Serializable under param5Key.
     */
    private fun toMsg(it: Girl) {
        PageTracker.setFromPage(PageNames.meetPage())
        PageTracker.setToPage(PageNames.chatPage())
        PageTracker.setSpecialFromPage(PageNames.meetPage())
        PageTracker.setDefaultFromPage(PageNames.meetPage())
        PageTracker.setSpecialToPage(PageNames.chatPage())
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, it.authorId)
        bundle.putString(ChatDetailActivity.param2Key, it.nickname)
        bundle.putString(ChatDetailActivity.param3Key, it.avatarList?.getOrNull(0)?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key,it)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @Subscribe(tags = [Tag("LOAD_SHOW_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(i: String) {
        presenter.onRetry()
    }

    /**
     * Appends a page to the adapter; the list is only made visible again when the page is
     * non-empty, so an empty page leaves an error tip showing.
     */
    override fun updateList(data: MutableList<Girl>) {
        val showRv = view?.findViewById<RecyclerView>(R.id.show_rv)
        if (showRv != null) {
            if (showRv.adapter != null) {
                if (data.isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.no_data_tip)?.apply {
                        visibility = View.GONE
                    }
                    view?.findViewById<RecyclerView>(R.id.show_rv)?.apply {
                        visibility = View.VISIBLE
                    }
                }
                // The cast holds because initView installs a ShowAdapter before any data can
                // arrive.
                val adapter = showRv.adapter as ShowAdapter
                adapter.addData(data)
            }

        }

    }

    /**
     * Same visibility rules as updateList, but the adapter's contents are replaced instead of
     * extended, as on a refresh.
     */
    override fun replaceList(data: MutableList<Girl>) {
        val showRv = view?.findViewById<RecyclerView>(R.id.show_rv)
        if (showRv != null) {
            if (showRv.adapter != null) {
                if (data.isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.no_data_tip)?.apply {
                        visibility = View.GONE
                    }
                    view?.findViewById<RecyclerView>(R.id.show_rv)?.apply {
                        visibility = View.VISIBLE
                    }
                }
                val adapter = showRv.adapter as ShowAdapter
                adapter.replace(data)
            }

        }
    }

    /**
     * Hides the list, shows the tip text and makes the tip retry the load when tapped; each call
     * sets the click handler again.
     */
    override fun showError() {
        view?.findViewById<TextView>(R.id.no_data_tip)?.apply {
            visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.no_data_tip)?.text =
            resources.getString(com.video.omeet.live.meet.R.string.we)
        view?.findViewById<RecyclerView>(R.id.show_rv)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.no_data_tip)?.let {
            ViewClickUtils.singleClick(it) {
                presenter.onRetry()
            }
        }
    }


    /**
     * Picks a scroll strategy based on where the target sits relative to the currently attached
     * children.
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, mToPosition: Int) {
        val firstItem: Int
        val lastItem: Int
        // The first and last attached children give the layout positions of the visible range.
        firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (mToPosition < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(mToPosition)
        } else if (mToPosition <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            val movePosition = mToPosition - firstItem
            // Example: with items 5 through 9 attached and a target of 7, movePosition is 2, and
            // the list scrolls by child 2's top so item 7 reaches the top edge.
            if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(mToPosition)
            // Only this branch stores the target and sets mShouldScroll.
            this.mToPosition = mToPosition
            mShouldScroll = true
        }
    }

    /**
     * Target position stored by smoothMoveToPosition when it lies past the last attached child.
     */
    var mToPosition = 0

    /**
     * Set to true in the same branch that stores mToPosition.
     */
    var mShouldScroll = false

    /**
     * Starts the pull-to-refresh spinner; hideRefresh clears it.
     */
    fun showRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.show_refresh)?.isRefreshing = true
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
         view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.release()
            buyCountDownPopPop?.release()
            buyCountDownPopPopTwo?.clearBilling()
        }
    }


    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String) {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            ThreadUtils.postDelayed({
                CommonConfig.instance.skuModel?.let { it1 ->
                   it.setCountDown(it1.expireTime !!- System.currentTimeMillis())
                    // The coins label is refreshed only when the offer has a newSpecialBean, using
                    // the same base plus extra sum as initView.
                    if(CommonConfig.instance.skuModel!!.newSpecialBean!=null){
                        it.setNewExtraCoins(
                            "${(CommonConfig.instance.skuModel!!.newSpecialBean!!.baseCoins!!)+(CommonConfig.instance.skuModel!!.newSpecialBean!!.extraCoins!!)}")
                    }
                 }

            }, 300)

        }
    }

}
