/*
 * Shows a paged list of girls that can be assisted, with the user's remaining assist count and a
 * countdown to the assist card's expiry. loadData fetches a page, stores ratio and left, updates
 * the backing list and calls updateView, which refreshes the header, restarts the countdown and
 * fills the adapter. Tapping a row's TextView child runs assistGirl, which opens AssistGirlDialog
 * with an AssistGirlAssistListener; that listener reads ratio and left, updates the adapter and
 * calls sendAssistMsg. Other child clicks open the author's detail screen.
 */
package com.example.other.assistGirl

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.DeviceInfo
import api.ApiManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.config.ThreadUtils
import com.example.config.StatusBarHelper
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.dialog.AssistGirlDialog
import com.example.config.model.AssistGirlList
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.util.GreenDaoManager
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssistGirlFragment : BaseJavisFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Backing copy of the rows shown; click positions and single-item reloads index into it, so it
     * must match the adapter's order.
     */
    private val list: MutableList<Girl> = ArrayList()
    var adapter: AssistGirlAdapter? = null
    /**
     * Extra ratio and remaining assist count from the last list response; the dialog and the
     * assist listener both read them.
     */
    var ratio: Double = 0.0
    private var countDownTimer: CountDownTimer? = null
    var left: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 状态栏处理
        activity?.let {
            StatusBarHelper.setTransparent(
                it,
                requireView().findViewById(R.id.back_btn)
            )
        }

        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assist_girl, container, false)
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.back_btn)?.let {
            it.clickWithTrigger {
                activity?.finish()
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setOnLoadMoreListener(this)

        adapter = AssistGirlAdapter(R.layout.item_assist_girl, ArrayList())
        // A TextView child acts as the assist button; any other clickable child opens the author
        // page. Positions past the end of list are ignored.
        adapter?.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (list.size > position) {
                val item = list[position]
                if (view !is TextView) {
                    toAuthor(item)
                } else {
                    // A missing expiry counts as 0, so the assist is allowed; an expiry one hour
                    // ahead of now makes the tap do nothing.
                    if ((item.assistExpireTime ?: 0L) <= System.currentTimeMillis()) {
                        assistGirl(item, position)
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.girl_list)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.girl_list)?.adapter = adapter

        // The first load asks for page 0 with the default size of 20, which takes the refresh
        // branch of loadData.
        loadData(0)
    }

    /**
     * Posts the assist message and, on code 0, stores the returned chat item locally under girlId;
     * failures are only printed.
     */
    fun sendAssistMsg(item: ChatItem, girlId: String) {
        ApiManager.sendMsg(
            item.content ?: "", item.msgType, girlId, item.replyMsgId,
            item.replyMsgStr, ""
        )
            .subscribe({ sendMsgResponse ->
                if (sendMsgResponse.code == 0) {
                    val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().getChatItemDao()
                    // Tagging the returned row with girlId before insertOrReplace files it under
                    // that conversation; a row with the same key is overwritten.
                    sendMsgResponse.data.dbAuthorId = girlId
                    ThreadUtils.execute { chatItemDao.insertOrReplace(sendMsgResponse.data) }
                }
            }) { t: Throwable -> t.printStackTrace() }
    }

    private fun toAuthor(item: Girl?) {
        val bundle = Bundle().apply {
            putString(AuthorFragment.argAuthorAge, item?.age?.toString())
            putString(AuthorFragment.argAuthorId, item?.authorId)
            putString(
                AuthorFragment.argAuthorUdid,
                if (item?.authorId.isNullOrEmpty())
                    item?.udid
                else
                    item?.authorId
            )
            putString(AuthorFragment.argAuthorAvator, item?.avatar)
            putString(AuthorFragment.argAuthorName, item?.nickname)
            putBoolean(AuthorFragment.argAuthorLiked, item?.liked ?: false)
            putSerializable(AuthorFragment.argData, item)
            if (!item?.type.isNullOrBlank()) {
                putString(AuthorFragment.argAuthorType, item?.type)
            }

            putString(
                AuthorFragment.sourceChannel2,
                DeviceInfo.channel
            )
        }

        val intent = Intent(activity, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Refreshes the header from response, then, unless singleItem, pushes rows to the adapter:
     * page 0 or less replaces everything with list, later pages append only the new itemList and
     * only when isData is true.
     */
    private fun updateView(
        response: AssistGirlList?,
        page: Int,
        singleItem: Boolean = false,
        isData: Boolean
    ) {
        response?.let {
            adapter?.setRatio(response.assistExtraRatio)

            requireView().findViewById<TextView>(R.id.remaining_count)?.text =
                response.assistLeftCount.toString()

            // Milliseconds left until the card expires; an expiry of 1,000,000 with now at 940,000
            // gives 60,000, a one-minute countdown ticking each second.
            val startTime = response.assistCardExpireTime - System.currentTimeMillis()

            if (startTime > 0) {
                // The old timer is cancelled first so two timers never write the same
                // count_down_tv.
                countDownTimer?.cancel()
                countDownTimer = AssistCountDownTimer(startTime, this).apply {
                    start()
                }
            }
        }

        // Single-item reloads change only one row, which loadData has already set.
        if (singleItem) return

        if (page <= 0) {
            adapter?.setList(list)
        } else {
            if (isData) {
                response?.itemList?.let { adapter?.addData(it) }
            }
        }

    }

    fun assistGirl(item: Girl?, position: Int) {
        // With no assists left a toast is shown instead of the dialog; getString needs the
        // fragment attached, hence the isAdded check.
        if (left <= 0) {
            if (isAdded) {
                ToastUtils.show(getString(R.string.assist_user_up_2))
            }
            return
        }

        if (item == null) return

        activity?.let {
            // The dialog goes on childFragmentManager, so it is only shown while the activity is
            // alive and the fragment attached.
            if (it.isFinishing || !isAdded) {
                return
            }
            val dialog = AssistGirlDialog.newInstance(ratio, left)
            dialog.setListener(AssistGirlAssistListener(item, this, item, position))
            dialog.show(childFragmentManager)
        }
    }

    /**
     * page goes straight to the API; onLoadMore passes the current item count as page, and with
     * singleItem it is also used as a list index.
     */
    fun loadData(page: Int, pageSize: Int = 20, singleItem: Boolean = false) {

        ApiManager.getApi().getAssistGirlList(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    ?.finishLoadMore()

                ratio = response.assistExtraRatio
                left = response.assistLeftCount

                when {
                    singleItem -> {
                        // 单个item更新，检查response.itemList是否非空
                        val hasData = !response.itemList.isNullOrEmpty()
                        if (hasData) {
                            // Here page is the row index: it must be below list.size, and only the
                            // first returned item is used.
                            list[page] = response.itemList[0]
                            adapter?.setData(page, response.itemList[0])
                        }

                        updateView(response, page, singleItem, false)
                    }

                    page == 0 -> {
                        // 刷新数据：直接检查响应列表是否为空
                        val hasData = !response.itemList.isNullOrEmpty()

                        if (!hasData) {
                            // 数据为空时显示空布局
                            requireView().findViewById<ConstraintLayout>(R.id.no_data_layout)
                                ?.visibility = View.VISIBLE
                        } else {
                            // 有数据时隐藏空布局
                            requireView().findViewById<ConstraintLayout>(R.id.no_data_layout)
                                ?.visibility = View.GONE

                            // Replacing rather than appending keeps list equal to the first page
                            // after a pull-to-refresh.
                            list.clear()
                            list.addAll(response.itemList)
                        }
                        updateView(response, page, singleItem, false)
                    }

                    else -> {
                        // 加载更多：直接检查响应列表是否为空
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_layout)
                            ?.visibility = View.GONE
                        val hasData = !response.itemList.isNullOrEmpty()
                        if (hasData) {
                            // 将新数据添加到总列表
                            list.addAll(response.itemList)
                        }
                        // hasData tells updateView whether to append this page's items to the
                        // adapter; an empty page appends nothing.
                        updateView(response, page, singleItem, hasData)
                    }
                }
            }, { error ->
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    ?.finishLoadMore()
                error.printStackTrace()
            }, {
            }, { disposable ->
                compositeDisposable?.add(disposable)
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The current item count is sent as the page argument, so 20 loaded rows request from 20;
        // with no rows, load-more does nothing.
        if (list.isNotEmpty()) {
            loadData(list.size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and dropping the header timer stops further onTick calls, which read the
        // fragment's view through requireView.
        countDownTimer?.cancel()
        countDownTimer = null
        adapter?.finishAllTimer()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AssistGirlFragment {
            // Creates the fragment with an empty arguments bundle.
            val fragment = AssistGirlFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
