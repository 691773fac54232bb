/*
 * Shows a paged list of moment notifications, fetched ten at a time from
 * getMomentNotificationMessages and shown in a SquareNotificationAdapter. initView links the
 * pull-to-refresh and load-more gestures to refresh and loadData, installs the adapter and then
 * starts the first load. refresh resets the offset start and the noData flag and disposes any
 * request in flight before calling loadData. A first page replaces the adapter contents, or shows
 * an empty-state layout when it has no items; later pages are appended. The offset grows by each
 * page's size, and an empty page stops further loading until the next refresh.
 */
package lover.heart.date.sweet.sweetdate.square

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.NotificationTypes
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.CommentModelData
import com.example.config.model.MomentsModelList
import com.example.config.model.MomentsUser
import com.example.config.model.square.NotificationItem
import com.example.config.view.SpeedLinearLayoutManger
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.example.config.clickWithTrigger
import com.video.omeet.live.meet.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.databinding.CommonEmptyLayoutBinding
import lover.heart.date.sweet.sweetdate.databinding.FragmentSquareNotificationBinding

class SquareNotificationFragment : BaseJavisFragment() {
    companion object {
        private val TAG = SquareNotificationFragment::class.java.simpleName
        fun newInstance(bundle: Bundle?): SquareNotificationFragment {
            val fragment = SquareNotificationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    var binding: FragmentSquareNotificationBinding? = null
    /**
     * Offset sent with each request, equal to the number of items received since the last refresh;
     * pages of 10 and then 7 items make it 17.
     */
    var start = 0
    /**
     * Blocks overlapping requests; it is set before subscribing and cleared in both the result and
     * the error callbacks.
     */
    var isLoadingData = false
    /**
     * Handle of the current request, kept so refresh can cancel it.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set when a page comes back empty and cleared only by refresh; while set, loadData only stops
     * the indicator.
     */
    var noData = false

    var layoutManager: LinearLayoutManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSquareNotificationBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { StatusBarHelper.setTransparent(it, binding?.barLayout) }
        initView()
    }

    private fun getData(): ArrayList<NotificationItem>{

        val user = MomentsUser("", "", "", "", "http://images.example/avatar.jpg", "name", "", "", false, "")
        val data = MomentsModelList("38", user, "moment content", "", "", arrayListOf(), 0L, "", false, System.currentTimeMillis(), "")
        val types = ArrayList<NotificationItem>()
        val item = NotificationItem()
        item.user = user
        item.type = NotificationTypes.userType
        types.add(item)

        val item3 = NotificationItem()
        item3.createTime = System.currentTimeMillis() - 2 * 60 * 1000
        item3.user = user
        item3.type = NotificationTypes.momentType
        item3.moment = data
        types.add(item3)

        val item2 = NotificationItem()
        item2.createTime = System.currentTimeMillis()
        item2.type = NotificationTypes.commentType
        item2.moment = data
        val comment = CommentModelData("1", user, user, "1", "", "", "comment content", 0, false, System.currentTimeMillis(), 0, 0, false, arrayListOf())
        item2.comment = comment
        item2.user = user
        types.add(item2)
        val item4 = NotificationItem()
        item4.moment = data
        item4.type = NotificationTypes.replyType
        item4.comment = comment
        item4.replyComment = CommentModelData("1", user, user, "1", "", "", "src comment content", 0, false, System.currentTimeMillis(), 0, 0, false, arrayListOf())

        item4.user = user
        types.add(item4)

        return types
    }
    /**
     * 刷新
     */
    private fun refresh(){
        start = 0
        noData = false
        // A disposed request never reaches the callbacks that clear isLoadingData, so the flag is
        // reset afterwards, or loadData would return at once.
        loadDisposable?.dispose()
        isLoadingData = false
        loadData()
    }

    private fun loadData() {
        //没有数据了
        if (noData) {
            // The indicator is still stopped so a load-more gesture does not stay spinning.
            hideRefresh()
            return
        }

        if (isLoadingData) {
            return
        }

        isLoadingData = true
        // Asks for ten items from offset start, runs the call on the io scheduler and delivers
        // results on the main thread.
        ApiManager.getApi().getMomentNotificationMessages(start, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                isLoadingData = false


                val list = result.itemList
                // A null itemList changes neither start nor noData; only the indicator is hidden.
                if (list != null) {
                    val responseSize = list.size

                    // start is 0 only for the first page after a refresh.
                    if (start == 0) {
                        if (list.isNotEmpty()) {
                            binding?.squareMessageEmptyCl?.root?.visibility = View.GONE
                            replaceList(list)
                        } else {
                            // Inflates the empty-state stub and gets its data binding so the text
                            // and button can be set.
                            val emptyLayoutBinding: CommonEmptyLayoutBinding? =
                                binding?.squareMessageEmptyCl?.viewStub?.inflate()
                                    ?.let { it1 ->
                                        DataBindingUtil.getBinding<CommonEmptyLayoutBinding>(
                                            it1
                                        )
                                    }
                            emptyLayoutBinding?.squareEmptyTv?.text = resources.getString(R.string.a44)
                            emptyLayoutBinding?.squareEmptyBtn?.let {
                                // On the empty state, the button closes the hosting activity.
                                it.clickWithTrigger {
                                    activity?.finish()
                                }
                            }
                            binding?.squareMessageEmptyCl?.root?.visibility = View.VISIBLE
                        }
                    } else {
                        if (list.isNotEmpty()) {
                            updateList(list)
                        }
                    }

                    //如果返回的数据 为0 则表示后续没有数据了
                    if (responseSize > 0) {
                        // With 10 items already loaded and 7 returned, the next request starts at
                        // 17.
                        start += responseSize
                    } else {
                        noData = true
                    }
                }

                hideRefresh()
            }, { throwable ->
                isLoadingData = false

                //网络或者服务器端的异常
                hideRefresh()
            }, {

            }, {
                // Runs on subscribe: the handle is kept for refresh and also added to
                // compositeDisposable.
                loadDisposable = it
                compositeDisposable?.add(it)
            })
    }

    // the data setter of BaseQuickAdapter is internal
    @Suppress("INVISIBLE_SETTER")
    private fun replaceList(list: ArrayList<NotificationItem>) {

        // Returns without change if the list has no SquareNotificationAdapter installed.
        val adapter =
            binding?.pullLoadMoreRv?.recyclerView?.adapter as? SquareNotificationAdapter ?: return

        // The adapter takes the response list itself as its data and redraws every row.
        adapter.data = list
        adapter.notifyDataSetChanged()

    }

    private fun updateList(list: ArrayList<NotificationItem>) {
        val adapter =
            binding?.pullLoadMoreRv?.recyclerView?.adapter as? SquareNotificationAdapter ?: return
        // The size before appending is where the new rows begin: 10 existing and 7 new rows give
        // notifyItemRangeInserted(10, 7).
        val sourceSize = adapter.data.size
        adapter.data.addAll(list)
        adapter.notifyItemRangeInserted(sourceSize, list.size)
    }

    fun hideRefresh() {
            binding?.pullLoadMoreRv?.setPullLoadMoreCompleted()
    }
    fun initView(){
        binding?.pullLoadMoreRv?.setOnPullLoadMoreListener(object:
            PullLoadMoreRecyclerView.OnPullLoadMoreListener {
            override fun onLoadMore() {
                loadData()
            }

            override fun onRefresh() {
                refresh()
            }
        })
        val rv = binding?.pullLoadMoreRv?.recyclerView
        rv?.let {
            layoutManager = SpeedLinearLayoutManger(context, RecyclerView.VERTICAL, false)
            rv.layoutManager = layoutManager
            // Starts with null data; rows arrive through replaceList and updateList.
            val adapter = SquareNotificationAdapter(R.layout.c8, null)
            rv.adapter = adapter

        }
        binding?.logBack?.let {
            it.clickWithTrigger {
                activity?.onBackPressed()
            }
        }
        // Triggers the first load as soon as the view is set up.
        refresh()
    }

}
