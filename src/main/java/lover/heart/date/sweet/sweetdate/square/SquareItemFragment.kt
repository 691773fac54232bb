/*
 * Shows one tab of the moments feed in a pull-to-refresh list and turns taps on its items into
 * server calls, navigation and popups. onCreate builds the presenter. onViewCreated then sets up
 * the two-column grid adapter, calls presenter.onSuccess with the tab key, and wires pull gestures
 * back to the presenter. The SquareView overrides updateList, replaceList and hideRefresh push
 * lists and refresh state into the views. Like, dislike and delete requests run on the io
 * scheduler, report back on the main thread and join the base fragment's compositeDisposable.
 * Methods subscribed to the RxBus tags SQUARE_REFRESH, REPORT_SQUARE, DELETE_SQUARE and
 * FOLLOW_EVENT reload the feed, drop items or clear the follow guard.
 */
package lover.heart.date.sweet.sweetdate.square

import analytics.EventReporter
import analytics.LogKeys
import analytics.PageSourceInfo
import analytics.ProfileSourceLog
import api.ApiManager
import app.constants.AppUserStore
import app.constants.FeedTabKeys
import app.constants.IntCodes
import app.constants.PopupTypeKeys
import app.constants.VideoSourceKeys
import app.constants.VipFeatureKeys
import event.FollowEvent
import helper.GirlActionHelper
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.dialog.SquareReportDialog
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.BannerModel
import com.example.config.model.MomentsModelList
import com.example.config.model.square.MediaResource
import com.example.config.model.MomentsUser
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.WrapContentLinearLayoutManager
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.square.adapter.SquareItemAdapter
import lover.heart.date.sweet.sweetdate.square.adapter.SquareStaggeredGridItemAdapter
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import org.json.JSONObject

/**
 * The fragment is the SquareView handed to MomentsPresenter and also hosts whichever adapter was
 * set up. Methods that touch the list go through both adapter fields with ?. calls, so the one
 * left null is skipped.
 */
class SquareItemFragment : BaseJavisFragment(), SquareView {
    private val TAG = SquareItemFragment::class.java.simpleName
    private val ICON_MARGIN = 8

    private var squareItemAdapter: SquareItemAdapter? = null


    /**
     * Feed tab key passed on every presenter call. It is set from ARG_ROLE_TYPE in onCreate and
     * replaced by a non-empty SQUARE_REFRESH payload. replaceList compares it with
     * SquareFragment.type to decide whether banners are posted.
     */
    var momentsType: String = FeedTabKeys.all
    /**
     * Created in onCreate with the "Moments" label and used for follow and unfollow taps.
     * showFollowState, on FOLLOW_EVENT, is what clears clickFollow afterwards.
     */
    var followModule: FollowModule? = null

    // 标记下，避免点击事件重入
    var clickFollow = false

    /**
     * Adapter for the two-column grid built by initStaggeredGridView, which is the layout initView
     * sets up.
     */
    private var staggeredGridItemAdapter: SquareStaggeredGridItemAdapter? = null

    /**
     * lateinit, so it must be assigned in onCreate before onViewCreated runs initView; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SquareActionCallback

    companion object {
        const val ARG_ROLE_TYPE = "ARG_ROLE_TYPE"

        /**
         * Stores roleType under ARG_ROLE_TYPE in the arguments bundle. The framework keeps that
         * bundle across recreation, and onCreate reads it back as momentsType.
         */
        fun newInstance(roleType: String): SquareItemFragment {
            val fragment = lover.heart.date.sweet.sweetdate.square.SquareItemFragment()
            val bundle = Bundle()
            bundle.putString(ARG_ROLE_TYPE, roleType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sets up the single-column list: a vertical WrapContentLinearLayoutManager, a
     * SquareItemAdapter on the inner RecyclerView, a first presenter.onSuccess call for the
     * current tab, and a click listener. Without a context it returns before touching the view.
     */
    private fun initListLinearLayoutView() {
        val context = context ?: return

        // square_list is looked up again through view?.findViewById each time; with no view the
        // assignment is skipped.
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)?.recyclerView?.layoutManager =
            WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        squareItemAdapter = SquareItemAdapter(context)
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)?.recyclerView?.adapter =
            squareItemAdapter //向View注入adapter
        presenter.onSuccess(momentsType)
        squareItemAdapter?.setSquareOnItemClickListener(object :
            SquareItemAdapter.OnItemClickListener {
            override fun onItemClick(
                v: View,
                position: Int,
                momentsModelList: MomentsModelList
            ) {
                // One callback serves the whole row, and the id of the tapped child view picks the
                // action. Any id not listed falls to the else branch, which opens the details
                // screen.
                when (v.id) {
                    R.id.square_report -> {
                        // This return leaves onItemClick, so a tap while the fragment has no
                        // context does nothing.
                        val context = context ?: return
                        //弹出删除或者举报的弹框
                        // 举报的是自己还是？
                        if (momentsModelList.user.udid == DeviceIdentity.getDeviceId()) {
                            // Only items whose author udid equals this device's id get the delete
                            // confirmation; all others open SquareReportDialog.
                            val title = getResources().getString(R.string.square_pop_delete)
                            val contexts = getResources().getString(R.string.square_pop_delete_content)
                            val yes = getResources().getString(R.string.pop_confirm)
                            val no = getResources().getString(R.string.popu_show_no_coin_tv2)

                            // The lambda runs on confirm. The item is removed through deleteSquare
                            // only when squareDel answers code 0; a thrown error shows a toast
                            // instead.
                            PopuWindowsHint.showDeleteConfirm(
                                context,
                                title,
                                contexts,
                                yes,
                                no,
                                {
                                    // 确认删除
                                    ApiManager.getApi().squareDel(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ data ->
                                            if (data != null && data.code == 0) {
                                                // The item is removed only when the server answers
                                                // code 0. A failed delete leaves the item in place
                                                // and says so. The subscription joins
                                                // compositeDisposable, the same set the presenter
                                                // gets from getmCompositeDisposable.
                                                deleteSquare(momentsModelList)
                                            }
                                        }, { _ ->
                                            ToastUtils.show("Delete failed")
                                        }, { }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                }
                            ).showAt(v)
                        } else {
                            // 弹出举报页面
                            activity?.supportFragmentManager?.let { fg ->
                                SquareReportDialog.newInstance(momentsModelList)
                                    .show(fg, "SquareReportDialog")
                            }

                        }

                    }

                    // Avatar tap: before opening the profile, the current PageSourceInfo values
                    // are copied into ProfileSourceLog, with the function name and the channel
                    // each written into two fields.
                    R.id.f_c_iv -> { // 头像
                        context?.let { context ->
                            ProfileSourceLog.setFunctionName(PageSourceInfo.getFunctionName())
                            ProfileSourceLog.setSourceChannel(PageSourceInfo.getSourceChannel())
                            ProfileSourceLog.setPreviousPage(PageSourceInfo.getPreviousPage())
                            ProfileSourceLog.setProfileFunctionName(PageSourceInfo.getFunctionName())
                            ProfileSourceLog.setProfileSourceChannel(PageSourceInfo.getSourceChannel())
                            // 打开个人主页
                            GirlActionHelper.openProfile(context, momentsModelList.user)
                        }

                    }

                    R.id.f_c_follow -> {  // 关注和取消关注
                        // Re-entry guard: the first tap sets the flag, and later taps are ignored
                        // until showFollowState clears it on a FOLLOW_EVENT. If no such event
                        // arrives, follow taps stay blocked for this fragment instance.
                        if (!clickFollow) {
                            clickFollow = true

                            // The current followed flag picks the call: true sends UNFOLLOW, false
                            // sends FOLLOW, each with the author's udid, country and nickname. The
                            // flag itself is not changed here; showFollowState later passes the
                            // event's state to the adapter.
                            if (momentsModelList.user.followed) {
                                // 已经关注了，取消关注
                                followModule?.follow(
                                    FollowModule.FollowType.UNFOLLOW,
                                    momentsModelList.user.udid,
                                    momentsModelList.user.country,
                                    momentsModelList.user.nickname
                                )
                            } else {
                                // 关注事件
                                followModule?.follow(
                                    FollowModule.FollowType.FOLLOW,
                                    momentsModelList.user.udid,
                                    momentsModelList.user.country,
                                    momentsModelList.user.nickname
                                )
                            }

                        }
                    }

                    R.id.f_c_translate -> {  // 翻译按钮
                        // Translation is only a local toggle on the model; notifying the row at
                        // its position makes the adapter redraw it with the new flag.
                        momentsModelList.isTranslate = !momentsModelList.isTranslate
                        squareItemAdapter?.notifyItemChanged(position)
                    }

                    // Like and dislike change the model only after the server answers code 0. The
                    // error callback does nothing, so a failed request leaves the count and the
                    // liked flag as they were.
                    R.id.like -> {  // 点赞
                        // 如果已经点赞了
                        if (momentsModelList.liked) {
                            // 做取消点赞动作
                            ApiManager.getApi().squareDisLike(momentsModelList.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ data ->
                                    if (data != null && data.code == 0) {
                                        momentsModelList.liked = false
                                        // Example: a liked item with likeCount 5 becomes unliked
                                        // with 4 after a successful squareDisLike.
                                        momentsModelList.likeCount = momentsModelList.likeCount - 1
                                        squareItemAdapter?.notifyItemChanged(position)
                                    }
                                }, { _ ->

                                }, { }, { disposable ->
                                    compositeDisposable?.add(disposable)
                                })

                        } else {
                            // The tap_moment_like event is reported before the request is sent, so
                            // it is logged even if the like later fails. It carries item id,
                            // author udid, source "moment_tab" and author country. Only liking
                            // reports an event; unliking does not.
                            val arg = JSONObject()
                            arg.put(
                                LogKeys.getIdKey(),
                                momentsModelList.id
                            )
                            arg.put(
                                LogKeys.getUdidKey(),
                                momentsModelList.user.udid
                            )
                            arg.put(
                                LogKeys.getSourceKey(),
                                "moment_tab"
                            )
                            arg.put(
                                LogKeys.getCountryKey(),
                                momentsModelList.user.country
                            )
                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(
                                SensorsLogSender.Events.tap_moment_like,
                                arg
                            )
                            //点赞
                            ApiManager.getApi().squareLike(momentsModelList.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ data ->
                                    if (data != null && data.code == 0) {
                                        momentsModelList.liked = true
                                        // Mirror of the dislike path: liked false with likeCount 4
                                        // becomes liked true with 5. position is the one captured
                                        // at tap time.
                                        momentsModelList.likeCount = momentsModelList.likeCount + 1
                                        squareItemAdapter?.notifyItemChanged(position)
                                    }
                                }, { _ ->

                                }, { }, { disposable ->
                                    compositeDisposable?.add(disposable)
                                })
                        }

                    }

                    else -> {
                        // Opens SquareDetailsActivity with the item id, author udid and country
                        // under fixed string keys, and the current user id under
                        // SquareDetailsFragment.USER_ID.
                        val intent: Intent = Intent(
                            context,
                            SquareDetailsActivity::class.java
                        )
                        intent.putExtra("SQUARE_ID", momentsModelList.id)
                        intent.putExtra("AUTHOR_UDID", momentsModelList.user.udid)
                        intent.putExtra(
                            "AUTHOR_COUNTRY",
                            momentsModelList.user.country
                        )
                        intent.putExtra(
                            SquareDetailsFragment.USER_ID,
                            AppUserStore.getUserId()
                        )
                        startActivity(
                            intent
                        )
                    }

                }
            }
        })

    }


    /**
     * Sets up the two-column grid used by initView: a staggered layout with 2 spans, a
     * SquareStaggeredGridItemAdapter, the first presenter.onSuccess call, and a tap listener keyed
     * by view id. It handles avatar, like, report, delete and blurred items, with no follow or
     * translate branch.
     */
    private fun initStaggeredGridView() {
        val context = context ?: return

        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)
            ?.setStaggeredGridLayout(2)
        staggeredGridItemAdapter = SquareStaggeredGridItemAdapter(context)
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)?.recyclerView?.adapter =
            staggeredGridItemAdapter //向View注入adapter
        presenter.onSuccess(momentsType)
        staggeredGridItemAdapter?.setSquareOnItemClickListener(object :
            SquareStaggeredGridItemAdapter.SquareItemClickListener {
            override fun onItemClick(
                v: View,
                position: Int,
                momentsModelList: MomentsModelList
            ) {
                when (v.id) {
                    R.id.f_c_iv -> { // 头像
                        context?.let { context ->
                            ProfileSourceLog.setFunctionName(PageSourceInfo.getFunctionName())
                            ProfileSourceLog.setSourceChannel(PageSourceInfo.getSourceChannel())
                            ProfileSourceLog.setPreviousPage(PageSourceInfo.getPreviousPage())
                            ProfileSourceLog.setProfileFunctionName(PageSourceInfo.getFunctionName())
                            ProfileSourceLog.setProfileSourceChannel(PageSourceInfo.getSourceChannel())
                            // 打开个人主页
                            GirlActionHelper.openProfile(context, momentsModelList.user)
                        }
                    }
                    // Same like and dislike flow as the single-column list, but it refreshes the
                    // grid adapter at the tapped position.
                    R.id.like -> {  // 点赞
                        // 如果已经点赞了
                        if (momentsModelList.liked) {
                            // 做取消点赞动作
                            ApiManager.getApi().squareDisLike(momentsModelList.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ data ->
                                    if (data != null && data.code == 0) {
                                        momentsModelList.liked = false
                                        momentsModelList.likeCount = momentsModelList.likeCount - 1
                                        staggeredGridItemAdapter?.notifyItemChanged(position)
                                    }
                                }, { _ ->

                                }, {}, { disposable ->
                                    compositeDisposable?.add(disposable)
                                })
                        } else {
                            val arg = JSONObject()
                            arg.put(
                                LogKeys.getIdKey(),
                                momentsModelList.id
                            )
                            arg.put(
                                LogKeys.getUdidKey(),
                                momentsModelList.user.udid
                            )
                            arg.put(
                                LogKeys.getSourceKey(),
                                "moment_tab"
                            )
                            arg.put(
                                LogKeys.getCountryKey(),
                                momentsModelList.user.country
                            )
                            // Reported only on the like path and ahead of the request, with the
                            // same four fields as the list version.
                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(
                                SensorsLogSender.Events.tap_moment_like,
                                arg
                            )

                            //点赞
                            ApiManager.getApi().squareLike(momentsModelList.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ data ->
                                    if (data != null && data.code == 0) {
                                        momentsModelList.liked = true
                                        momentsModelList.likeCount = momentsModelList.likeCount + 1
                                        staggeredGridItemAdapter?.notifyItemChanged(position)
                                    }
                                }, { _ ->

                                }, {}, { disposable ->
                                    compositeDisposable?.add(disposable)
                                })
                        }

                    }

                    // Both the report view and the delete view lead here. Which popup appears
                    // depends only on whether the author udid equals this device's id, not on
                    // which of the two views was tapped.
                    R.id.square_report, R.id.square_delete -> {
                        val context = context ?: return
                        //弹出删除或者举报的弹框
                        // 举报的是自己还是？
                        if (momentsModelList.user.udid == DeviceIdentity.getDeviceId()) {
                            val title = getResources().getString(R.string.square_pop_delete)
                            val contexts =
                                getResources().getString(R.string.square_pop_delete_content)
                            val yes = getResources().getString(R.string.pop_confirm)
                            val no = getResources().getString(R.string.popu_show_no_coin_tv2)

                            PopuWindowsHint.showDeleteConfirm(
                                context,
                                title,
                                contexts,
                                yes,
                                no,
                                {
                                    // 确认删除
                                    ApiManager.getApi().squareDel(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ data ->
                                            if (data != null && data.code == 0) {
                                                // Called directly rather than through RxBus; it
                                                // shows the deleted hint and removes the item from
                                                // both adapters.
                                                deleteSquare(momentsModelList)
                                            }
                                        }, { _ ->
                                            ToastUtils.show("Delete failed")
                                        }, { }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                }
                            ).showAt(v)

                        } else {
                            activity?.supportFragmentManager?.let { fg ->
                                SquareReportDialog.newInstance(momentsModelList)
                                    .show(fg, "SquareReportDialog")
                            }
                        }

                    }

                    else -> {
                        // An item with showBlur true opens the unlock popup instead of details
                        // while CommonConfig.isWithinExpiry() returns false. A null or false
                        // showBlur, or a true expiry check, goes straight to details.
                        if (momentsModelList.showBlur == true &&
                            !CommonConfig.getInstance().isWithinExpiry()
                        ) {
                            val it = context ?: return
                            val title = resources.getString(R.string.unlock_moments_title)
                            val message = resources.getString(R.string.unlock_moments)
                            val ok = resources.getString(R.string.swipe_card_become_vip)
                            // Confirming the unlock popup builds the buy popup from ViewUtils with
                            // the moment feature key, the author udid (empty string if null) and
                            // country. It is shown centred on the activity's decor view.
                            val buyVipHint = PopuWindowsHint.showUnlockPopup(
                                it,
                                title,
                                message,
                                ok,
                                {
                                    // 弹出购买VIP的弹窗
                                    activity?.let { activity ->
                                        val udid = momentsModelList.user.udid
                                        val popup: BuyEasyCoinsPopupNew? = ViewUtils.createBuyEasyVipPopup(
                                            VipFeatureKeys.getMoment(),
                                            activity,
                                            "moment",
                                            PopupWindow.OnDismissListener { },
                                            object : BillingRepository.BuyCallBack {
                                                // After a successful purchase only the tapped grid
                                                // position is refreshed; the code argument is not
                                                // checked.
                                                override fun buySuccess(code: Int) {
                                                    staggeredGridItemAdapter?.refreshItem(position)
                                                }

                                                override fun buyFailed(reason: String) {
                                                }
                                            },
                                            "",
                                            udid ?: "",
                                            0,
                                            VideoSourceKeys.other,
                                            "",
                                            momentsModelList.user.country,
                                            PopupTypeKeys.getDefault()
                                        )
                                        popup?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                                    }
                                }
                            )
                            // The unlock hint is anchored on square_list, and the return keeps the
                            // details screen from opening behind it.
                            buyVipHint.showAt(
                                view?.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)
                            )
                            return
                        }

                        val intent = Intent(
                            context,
                            SquareDetailsActivity::class.java
                        )
                        intent.putExtra("SQUARE_ID", momentsModelList.id)
                        intent.putExtra("AUTHOR_UDID", momentsModelList.user.udid)
                        intent.putExtra(
                            "AUTHOR_COUNTRY",
                            momentsModelList.user.country
                        )
                        intent.putExtra(
                            SquareDetailsFragment.USER_ID,
                            AppUserStore.getUserId()
                        )
                        startActivity(
                            intent
                        )
                    }
                }
            }
        })
    }


    /**
     * Runs from onViewCreated, so the view exists when square_list is looked up. Pull down calls
     * presenter.onError and pull up calls presenter.onSuccess, both with the current momentsType.
     */
    private fun initView() {
        // 设置瀑布流
        initStaggeredGridView()
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)
            ?.setLoadUi(false)
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)
            ?.setOnPullLoadMoreListener(object :
                ViewPager2PullLoadMoreRecyclerView.OnPullLoadMoreListener {
                override fun onLoadMore() { //上拉
                    presenter.onSuccess(momentsType)
                }

                override fun onRefresh() { //下拉
                    presenter.onError(momentsType)
                }
            })

    }

    /**
     * Handles SQUARE_REFRESH on the main thread. A null or empty payload keeps the current tab;
     * any other value replaces momentsType for this and all later loads, before the same onError
     * call pull-to-refresh makes.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SQUARE_REFRESH")])
    fun refresh(momentsType: String?) {

        if (!momentsType.isNullOrEmpty()) {
            this.momentsType = momentsType
        }
        presenter.onError(this.momentsType)
    }

    /**
     * Handles REPORT_SQUARE: removes the reported item from whichever adapter exists, then shows
     * square_hint for 2000 ms.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("REPORT_SQUARE")])
    fun reportSquare(args: MomentsModelList) {
        squareItemAdapter?.deleteItem(args)
        staggeredGridItemAdapter?.deleteItem(args)

        val hintView = view?.findViewById<View>(R.id.square_hint)
        hintView?.visibility = View.VISIBLE
        // The delayed task looks the hint up again through view, so if the view is gone after 2000
        // ms the lookup yields null and nothing happens.
        ThreadUtils.postDelayed({
            view?.findViewById<View>(R.id.square_hint)?.visibility = View.GONE
        }, 2000L)
    }

    /**
     * Runs on DELETE_SQUARE and also directly after a successful squareDel. It shows hint_deleted
     * for 2000 ms first and then removes the item, the reverse order of reportSquare.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("DELETE_SQUARE")])
    fun deleteSquare(args: MomentsModelList) {
        val hintView = view?.findViewById<LinearLayout>(R.id.hint_deleted)
        hintView?.visibility = View.VISIBLE
        ThreadUtils.postDelayed({
            view?.findViewById<LinearLayout>(R.id.hint_deleted)?.visibility = View.GONE
        }, 2000L)
        squareItemAdapter?.deleteItem(args)
        staggeredGridItemAdapter?.deleteItem(args)
    }


    // 注册广播监听关注的更改
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        // Clears the follow guard set in the list listener, then passes the event's udid and
        // followed state to upLike. Only squareItemAdapter receives it; the grid adapter is not
        // updated.
        clickFollow = false
        // 刷新关注状态
        squareItemAdapter?.upLike(followModel.udid, followModel.followed)
    }


    override fun checkError() {

    }

    /**
     * Ends the pull-down refresh animation; the ?. lookup makes it a no-op without a view.
     */
    override fun hideRefresh() {
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)?.stopRefresh()
    }

    /**
     * Starts the refresh indicator directly; it does not call the presenter.
     */
    fun showRefresh() {
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)
            ?.setRefreshing(true)
    }

    /**
     * Passes the same list to both adapters' upData; an adapter that was never created is null and
     * skipped.
     */
    override fun updateList(its: ArrayList<MomentsModelList>) {
        squareItemAdapter?.upData(its)
        staggeredGridItemAdapter?.upData(its)
    }

    /**
     * Gives the presenter the base fragment's compositeDisposable, so its subscriptions sit in the
     * same set as the like and delete requests made here.
     */
    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    /**
     * Inserts a placeholder moment carrying the banner list at index 0 of datas, changing it in
     * place. Nothing happens when datas is empty or already holds an item with adapterType
     * IntCodes.twoCode. Example: [A, B] becomes [banner, A, B], and a second call leaves it
     * unchanged.
     */
    fun insertBannerList(
        datas: ArrayList<MomentsModelList>,
        list: ArrayList<BannerModel>?
    ) {

        if (datas.isNotEmpty()) {
            var hasBanner = false
            datas.forEach() { modelList ->
                if (modelList.adapterType == IntCodes.twoCode) hasBanner = true
            }

            if (!hasBanner) {
                // Filler user and moment with an empty media list; the row is marked as a banner
                // by adapterType and carries list as bannerList.
                val user = MomentsUser(
                    "", "", "", "",
                    "", "name", "", "", false,
                    ""
                )

                val images = ArrayList<MediaResource>()

                val bannerMoment = MomentsModelList(
                    "", user, "moment content",
                    "", "", images, 0,
                    "", false, 0, ""
                )
                bannerMoment.adapterType = IntCodes.twoCode
                bannerMoment.bannerList = list
                datas.add(0, bannerMoment)
            }
        }
    }

    /**
     * Replaces the whole list. An empty result shows the empty-state layout, whose button calls
     * presenter.onSuccess; a non-empty one hides it. Both cases end load-more and hand the same
     * list to both adapters' setData.
     */
    override fun replaceList(
        replaceDatas: ArrayList<MomentsModelList>,
        bannerList: ArrayList<BannerModel>?
    ) {
        if (replaceDatas.isEmpty()) {
            val emptyInVS = view?.findViewById<ViewStub>(R.id.square_empty_in)
            // A ViewStub loses its parent once inflated, so the parent check limits inflation to
            // the first empty result; later empty results reuse square_empty_cl.
            if (emptyInVS?.parent != null) {
                view?.findViewById<ViewStub>(R.id.square_empty_in)?.inflate()
            }
            val buyVip = view?.findViewById<ConstraintLayout>(R.id.square_empty_cl)
            buyVip?.visibility = View.VISIBLE
            val buyBtnView = view?.findViewById<TextView>(R.id.square_empty_btn)
            buyBtnView?.clickWithTrigger {
                // 执行刷新动作
                presenter.onSuccess(momentsType)
            }

        } else {
            val buyVip = view?.findViewById<ConstraintLayout>(R.id.square_empty_cl)
            buyVip?.visibility = View.GONE
        }

        // Only the tab whose key equals SquareFragment.type posts UPDATE_SQUARE_BANNER, and the
        // posted banner list may be null.
        if (momentsType == SquareFragment.type) {
            RxBus.get().post("UPDATE_SQUARE_BANNER", bannerList)
        }
        // The !! requires square_list to be found, so this method expects the fragment's view to
        // exist when called.
        view?.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)!!.finishLoadMore()
        squareItemAdapter?.setData(replaceDatas)
        staggeredGridItemAdapter?.setData(replaceDatas)

    }

    /**
     * momentsType, followModule and presenter are set here, before onViewCreated, because initView
     * reads presenter and momentsType. A missing argument falls back to FeedTabKeys.all, and so
     * does a null value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        momentsType =
            arguments?.getString(ARG_ROLE_TYPE, FeedTabKeys.all) ?: FeedTabKeys.all
        followModule = FollowModule("Moments", VideoSourceKeys.other)
        // MomentsPresenter receives this fragment as its view.
        presenter = MomentsPresenter(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_square_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView triggers the first load, so it runs after super.onViewCreated, once the view
        // exists.
        initView()
    }

}
