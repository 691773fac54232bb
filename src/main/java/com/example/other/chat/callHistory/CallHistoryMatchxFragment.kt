/*
 * Shows the paged call history in a RecyclerView inside a pull-to-refresh layout and opens author
 * or chat screens from item taps. onCreate() builds the presenter before onViewCreated() runs
 * initView() and initList(), which create the adapter and request offset 0. Pull-down and the
 * call-history bus event also request offset 0, while load-more passes the adapter's item count.
 * The presenter answers through replaceList, updateList, checkError and finishLoad, which switch
 * between the list and the no_data_tip view.
 */
package com.example.other.chat.callHistory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.SensorsLogReporter
import analytics.UserSession
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.EventTags
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CallHistoryMatchxFragment : BasePayFragment(), CallHistoryMatchView ,
    OnRefreshListener,
    OnLoadMoreListener {
    /**
     * Assigned in onCreate(), which runs before onViewCreated(), so initList() can call it.
     */
    override lateinit var presenter: CallHistoryPresenter
    var callHistoryLayoutManager: LinearLayoutManager? = null
    /**
     * An item offset, not a page number: 0 for first load and refresh, the current item count for
     * load-more.
     */
    var start: Int = 0//默认从第一页开始请求数据

    companion object {
        @JvmStatic
        fun newInstance(param1: Bundle?): CallHistoryMatchxFragment {
            val fragment = CallHistoryMatchxFragment()
            fragment.arguments = param1
            return fragment
        }

        private val ARG_PARAM1: String = "param1"
        private val ARG_PARAM2: String = "param2"
        private val ARG_PARAM3: String = "param3"
        private val ARG_PARAM4: String = "from"
    }

    init {
        PAGE = "callHistory"
    }

    private fun initList() {
        // Needs the fragment's view to exist, so this runs only from initView() or replaceList(),
        // which both follow onCreateView().
        val swipeLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        swipeLayout?.setEnableRefresh(true)//是否启用下拉刷新功能
        swipeLayout?.setEnableLoadMore(true)//是否启用上拉加载功能

        swipeLayout?.setOnRefreshListener(this)
        swipeLayout?.setOnLoadMoreListener(this)

        val list = view!!.findViewById<RecyclerView>(R.id.list)
        list?.let {
            val context = list.context
            callHistoryLayoutManager = LinearLayoutManager(context)
            list.layoutManager = callHistoryLayoutManager
            // Item and video-call taps both open the author page, a message tap opens the chat
            // screen, and showNoData shows the empty tip.
            val controller = CallHistoryMatchxAdapter(object : CallHistoryMatchxAdapter.ItemActionListener {
                override fun onItemClick(girl: Girl) {
                    toAuthor(girl)
                }

                override fun onMessageClick(girl: Girl) {
                    toMsg(girl)
                }

                override fun onVideoCallClick(girl: Girl) {
                    toAuthor(girl)
                }
                override fun showNoData() {
                    showError()
                }
            })

            list.adapter = controller
        }
        // Each call to initList therefore starts a fresh first-page request.
        start = 0
        this.presenter.loadPage(start)
    }

    private fun toAuthor(girl: Girl) {
        val bundle = Bundle()
        // Falls back to udid when authorId is null or blank, e.g. authorId "" and udid "u1" put
        // "u1".
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorId, girl.udid)
        } else {
            bundle.putString(AuthorFragment.argAuthorId, girl.authorId)
        }
        bundle.putString(
            AuthorFragment.argAuthorUdid,
            girl.udid
        )
        bundle.putString(
            AuthorFragment.argAuthorAvator,
            girl.avatarList?.getOrNull(0)?.url
        )
        bundle.putString(AuthorFragment.argAuthorName, girl.nickname)
        // Uses "mock" as the type when it is null or blank.
        if (!girl.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorType, girl.type)
        } else {
            bundle.putString(AuthorFragment.argAuthorType, "mock")
        }
        // Sets the analytics source fields from the session before launching, using currentPage
        // and sourceChannel here; toMsg uses currentFunction and channel instead.
        SensorsLogReporter.setFallbackFunction(UserSession.currentPage)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.sourceChannel)
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toMsg(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.channel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.channel)
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
        bundle.putString(ChatDetailActivity.param2Key, girl.nickname)
        bundle.putString(ChatDetailActivity.param11Key, girl.type)
        // Defaults gender to "female" when it is null.
        bundle.putString(ChatDetailActivity.param12Key, girl.gender ?: "female")
        // For type "chatGirl" this key gets authorId, otherwise udid.
        if ("chatGirl" == girl.type) {
            bundle.putString(ChatDetailActivity.param13Key, girl.authorId)
        } else {
            bundle.putString(ChatDetailActivity.param13Key, girl.udid)
        }
        // Unlike toAuthor, a missing avatar becomes an empty string instead of null.
        bundle.putString(ChatDetailActivity.param3Key, girl.avatarList?.getOrNull(0)?.url ?: "")
        // Passes the whole item to the chat screen as well as the separate fields.
        bundle.putSerializable(ChatDetailActivity.param5Key, girl)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Shows the empty tip only when there is no adapter or it holds zero items, so a failed or
     * empty load-more leaves shown rows in place.
     */
    override fun checkError() {
        if (view!!.findViewById<RecyclerView>(R.id.list) != null) {
            val adapter = view!!.findViewById<RecyclerView>(R.id.list).adapter
            if (adapter == null) {
                showError()
            } else {
                if (adapter.itemCount == 0) {
                    showError()
                }
            }
        }

    }

    /**
     * Replaces all rows after a first-page load, building the adapter through initList() if it is
     * missing, which also issues another offset-0 request.
     */
    override fun replaceList(data: List<Girl>) {
        view!!.findViewById<RecyclerView>(R.id.list)?.let {
            if (it.adapter == null) {
                initList()
            }
            it.adapter?.let { adapter ->
                if (data.isNotEmpty()) {
                    view!!.findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
                }
                (adapter as CallHistoryMatchxAdapter).replace(data)
            }
        }
    }

    /**
     * Appends a later page; with empty data the visibility is left as is, and nothing happens if
     * the adapter is missing.
     */
    override fun updateList(data: List<Girl>) {
        view!!.findViewById<RecyclerView>(R.id.list)?.adapter?.let {
            if (data.isNotEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE
            }
            (it as CallHistoryMatchxAdapter).addData(data)
        }
    }

    override fun showError() {
        view!!.findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
    }

    /**
     * Stops both indicators, since the presenter does not track whether a refresh or a load-more
     * started the request.
     */
    override fun finishLoad() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = CallHistoryMatchPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain refresh_layout, list, no_data_tip and match_btn, which the other
        // methods look up by id.
        return inflater.inflate(
            R.layout.fragment_call_history_pages,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        start = 0
        this.presenter.loadPage(start)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next offset is the number of rows already shown, e.g. 30 rows gives loadPage(30); it
        // falls back to 0 if the list or adapter is missing.
        start = view!!.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0
        this.presenter.loadPage(start)
    }

    fun initView() {
        initList()

        // A debounced tap posts the SHOW_MSG_LIST event and closes the host activity.
        view!!.findViewById<TextView>(R.id.match_btn)?.let { btn ->
            ViewClickUtils.setDebounceClick(
                btn,
                block = {
                    RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListEvent())
                    activity?.finish()
                }
            )
        }
    }



    /**
     * Reloads the call history from the first page when a call history notification arrives.
     */
    @Subscribe(tags = [Tag("CALL_HISTORY_NOTIFICATION")], thread = EventThread.MAIN_THREAD)
    fun setCallData(message: String) {
        // The message payload is not used; offset 0 makes the result replace the whole list.
        start = 0
        this.presenter.loadPage(start)
    }
}
