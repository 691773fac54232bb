/*
 * Shows one person's moments (square posts) in a pull-to-refresh, two-column staggered grid and
 * handles taps on each card's avatar, like, report/delete and body. onCreate reads the three
 * arguments and creates the presenter, and onViewCreated then sets up the title, post button,
 * notification badge and list; initStaggeredGridView also asks the presenter for the first page.
 * Results come back through the MySquareView callbacks replaceList, updateList and hideRefresh,
 * and replaceList and the removal handlers switch between the list and an empty-state panel.
 * Methods annotated for RxBus tags run on the main thread when other screens post a refresh,
 * deletion, report, post-button or badge event. Every network request made here adds its
 * subscription to the shared compositeDisposable.
 */
package lover.heart.date.sweet.sweetdate.square.my

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.StatusBarHelper
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.dialog.SquareReportDialog
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.MomentsModelList
import com.example.config.runDelayed
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.AppUserStore
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.square.SquareNotificationActivity
import lover.heart.date.sweet.sweetdate.square.SquareSendActivity
import lover.heart.date.sweet.sweetdate.square.adapter.SquareItemAdapter
import lover.heart.date.sweet.sweetdate.square.adapter.SquareStaggeredGridItemAdapter
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment
import helper.GirlActionHelper
import org.json.JSONObject

/**
 * The view side of the moments screen: it keeps the arguments and adapters, and the presenter
 * drives loading through the MySquareView methods.
 */
class MySquareFragment : BaseJavisFragment(), MySquareView {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    companion object {
        const val DEVICEID = "DEVICEID"
        const val TYPE = "TYPE"
        const val USERUDID = "USERUDID"

        /**
         * Creates the fragment with all three values stored as string arguments. onCreate reads
         * them back with "" as the default, so a missing key comes back as "" rather than null.
         */
        fun newInstance(deviceId: String, userUdid: String, type: String): MySquareFragment {
            val args = Bundle()
            val fragment = MySquareFragment()
            args.putString(DEVICEID, deviceId)
            args.putString(USERUDID, userUdid)
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = MySquareFragment::class.java.simpleName
    /**
     * Assigned in onCreate, which the Fragment lifecycle runs before onViewCreated. initView
     * depends on this order, because initStaggeredGridView calls presenter.loadMoments during view
     * setup.
     */
    override lateinit var presenter: MySquarePresenter

    /**
     * Only one of the two adapters is built by a setup method. Every update path reaches the
     * adapters through ?., so calls on the adapter that was never built do nothing.
     */
    private var squareItemAdapter: SquareItemAdapter? = null
    private var staggeredGridItemAdapter: SquareStaggeredGridItemAdapter? = null

    /**
     * The three argument values. They are null only when the fragment has no arguments bundle, and
     * each call to the presenter passes null as "".
     */
    var deviceId: String? = null

    var userUdid: String? = null
    var type: String? = null

    /**
     * View setup has to come after super.onViewCreated, because initView looks everything up
     * through requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this gives the presenter the MySquareView callbacks. The argument values are
        // then copied into fields so that later presenter calls can reuse them.
        presenter = MySquarePresenterImpl(this)
        deviceId = arguments?.getString(DEVICEID, "")
        userUdid = arguments?.getString(USERUDID, "")
        type = arguments?.getString(TYPE, "")

    }

    /**
     * Hands the base fragment's compositeDisposable to the caller. Its subscriptions then share
     * one container with the like, dislike and delete requests made in this class.
     */
    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }


    /**
     * The layout comes from another package's R class. attachToRoot is false because the Fragment
     * attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.gw, container, false)
    }


    /**
     * Runs each setup step once per created view. The list setup comes last, and the refresh
     * listener is attached only after the first loadMoments request has been made.
     */
    private fun initView() {
        activity?.let { activity ->
            StatusBarHelper.setTransparent(activity, requireView().findViewById<ConstraintLayout>(R.id.square_title_cl))
        }

        // Sets the padding of the root layout to zero.
        requireView().findViewById<ConstraintLayout>(R.id.cl_root)?.setPadding(0,0,0,0)

        // Picks one of three titles. The first is used when deviceId is non-empty and equals
        // CommonConfig's backupLevel rendered as text; the second when type is exactly "author";
        // the third otherwise. For example, if backupLevel renders as "7" and deviceId is "7", the
        // first title wins even when type is "author". Interpolating backupLevel into a string
        // makes this a text comparison.
        if (!deviceId.isNullOrEmpty() && "${CommonConfig.getInstance().backupLevel}" == deviceId) {
            requireView().findViewById<TextView>(R.id.tv_title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.ahf))
        } else if(!type.isNullOrEmpty() && type =="author"){
            requireView().findViewById<TextView>(R.id.tv_title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.ahd))
        }else {
            requireView().findViewById<TextView>(R.id.tv_title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.ahc))
        }

        // Reports the edit-button click with source "moment_my" before navigating. The
        // CommonConfig isRecording flag then chooses between SquareSendActivity and
        // SelectLoginActivity.
        requireView().findViewById<ImageView>(R.id.square_edit_image)?.clickWithTrigger {
            SensorsLogReporter.getInstance().reportEvent(
                SensorsLogSender.Events.click_moment_edit_button,JSONObject().apply {
                    put(LogKeys.source,"moment_my")
                })

            if (CommonConfig.getInstance().isRecording) {
                startActivity(Intent(context, SquareSendActivity::class.java))
            } else {
                startActivity(Intent(activity, SelectLoginActivity::class.java))
            }
        }

        // The edit button is visible only when deviceId matches backupLevel as in the title check
        // and isBanned is true. Every other combination hides it. showPostStatusBtn repeats this
        // rule when its bus event arrives. These lookups use no ?., so the layout must contain
        // square_edit_image.
        var needpost = CommonConfig.getInstance().isBanned//是否可发帖
        if(!deviceId.isNullOrEmpty() && "${CommonConfig.getInstance().backupLevel}" == deviceId) {
            if(needpost){
                requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.VISIBLE
            }else{
                requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
            }
        }else{
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
        }

        // Opening the notifications screen hides the badge immediately and sets CommonConfig's
        // isMicOn2 to false.
        requireView().findViewById<ImageView>(R.id.iv_notification)?.clickWithTrigger {
            val intent = Intent(context, SquareNotificationActivity::class.java)
            startActivity(intent)
            requireView().findViewById<TextView>(R.id.notification_num)?.visibility = View.GONE
            CommonConfig.getInstance().isMicOn2 =false
        }

        // The badge is shown at setup only when isNotified is set, and its text is CommonConfig's
        // PAGE_SIZE2 value. Otherwise it keeps its layout visibility until showNotificationNumber
        // runs.
        if(CommonConfig.getInstance().isNotified){
            requireView().findViewById<TextView>(R.id.notification_num)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.notification_num)?.setText("${CommonConfig.getInstance().PAGE_SIZE2}")
        }
        initStaggeredGridView()

        // Pulling down asks the presenter to refresh, and reaching the end asks it for more
        // moments. Both pass the same deviceId and userUdid the screen was opened with.
        requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.setOnPullLoadMoreListener(object : ViewPager2PullLoadMoreRecyclerView.OnPullLoadMoreListener {
            override fun onRefresh() {
                presenter.refresh(deviceId ?: "", userUdid ?: "")
            }

            override fun onLoadMore() {
                presenter.loadMoments( deviceId ?: "", userUdid ?: "")
            }
        })
    }

    // List layout variant of the moments list; the screen uses the staggered grid.
    private fun initListLinearLayoutView() {
        // Does nothing without a context. Otherwise it installs a vertical LinearLayoutManager and
        // a SquareItemAdapter, requests the first page, and registers the click handler.
        context?.let { ctx ->
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.recyclerView?.layoutManager =
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            squareItemAdapter = SquareItemAdapter(ctx)
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.recyclerView?.adapter = squareItemAdapter

            presenter.loadMoments(deviceId ?: "", userUdid ?: "")

            squareItemAdapter?.let {
                it.setSquareOnItemClickListener(object :
                    SquareItemAdapter.SquareItemClickListener {
                    // The adapter reports which child view was tapped, and view.id selects the
                    // action. Any id not listed falls through to opening the post's details.
                    override fun squareItemOnClick(view: View, position: Int, momentsModelList: MomentsModelList) {
                        when (view.id) {
                            // Before the author's profile opens, the EventReporter source and
                            // referer fields are filled from UserSession. The referer channel and
                            // page receive the same values as the source channel and page.
                            com.video.omeet.live.meet.R.id.f_c_iv -> {
                                context?.let {
                                    EventReporter.setSourceChannel(UserSession.channel())
                                    EventReporter.setSourcePage(UserSession.page())
                                    EventReporter.setRefererKey(UserSession.key())
                                    EventReporter.setRefererChannel(UserSession.channel())
                                    EventReporter.setRefererPage(UserSession.page())
                                    GirlActionHelper.openProfile(it, momentsModelList.user)
                                }
                            }
                            // Flips the item's isTranslate flag locally and redraws only that row.
                            // No request is made.
                            com.video.omeet.live.meet.R.id.f_c_translate -> {
                                momentsModelList.isTranslate = !momentsModelList.isTranslate
                                squareItemAdapter?.notifyItemChanged(position)
                            }
                            // Sends dislike when the item is already liked and like otherwise.
                            // Local state changes only when the response is non-null with code 0,
                            // and errors leave the item untouched. For example, liked=true with
                            // likeCount=5 becomes liked=false with likeCount=4 after a successful
                            // dislike. The last subscribe lambda adds the subscription to
                            // compositeDisposable.
                            com.video.omeet.live.meet.R.id.like -> {
                                if (momentsModelList.liked) {
                                    ApiManager.getApi().squareDisLike(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ response ->
                                            if (null != response) {
                                                if (response.code == 0) {
                                                    momentsModelList.liked = false
                                                    momentsModelList.likeCount = momentsModelList.likeCount - 1
                                                    squareItemAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }, {

                                        }, {

                                        }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                } else {
                                    ApiManager.getApi().squareLike(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ response ->
                                            if (null != response) {
                                                if (response.code == 0) {
                                                    momentsModelList.liked = true
                                                    momentsModelList.likeCount = momentsModelList.likeCount + 1
                                                    squareItemAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }, {

                                        }, {

                                        }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                }
                            }
                            // Your own post, where the author udid equals DeviceIdentity.deviceId,
                            // gets a confirm popup anchored at the tapped view. Confirming calls
                            // squareDel: code 0 removes the item through deleteSquare, and an
                            // error shows a "Delete failed" toast. Anyone else's post opens
                            // SquareReportDialog, provided the activity and its fragment manager
                            // are available.
                            com.video.omeet.live.meet.R.id.square_report -> {
                                context?.let {
                                    if (momentsModelList.user.udid == DeviceIdentity.deviceId) {
                                        PopuWindowsHint.showConfirmCancelPop(it,
                                            resources.getString(com.video.omeet.live.meet.R.string.ahg),
                                            resources.getString(com.video.omeet.live.meet.R.string.ahi),
                                            resources.getString(com.video.omeet.live.meet.R.string.a7i),
                                            resources.getString(com.video.omeet.live.meet.R.string.ab1), {
                                                ApiManager.getApi().squareDel(momentsModelList.id)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe({
                                                        if (null != it) {
                                                            if (it.code == 0) {
                                                                deleteSquare(momentsModelList)
                                                            }
                                                        }
                                                    }, {
                                                        ToastUtils.show("Delete failed")
                                                    }, {

                                                    }, { disposable ->
                                                        compositeDisposable?.add(disposable)
                                                    })
                                            }).showAt(view)
                                    } else {
                                        activity?.supportFragmentManager?.let {
                                            SquareReportDialog.newInstance(momentsModelList).show(it, "SquareReportDialog")
                                        }
                                    }
                                }
                            }
                            else -> {
                                // The details screen receives the post id, author udid and author
                                // country under fixed keys. It also receives the source-channel
                                // value under the key that SquareDetailsFragment supplies.
                                val intent = Intent(context, SquareDetailsActivity::class.java)
                                intent.putExtra("SQUARE_ID", momentsModelList.id)
                                intent.putExtra("AUTHOR_UDID", momentsModelList.user.udid)
                                intent.putExtra("AUTHOR_COUNTRY", momentsModelList.user.country)
                                intent.putExtra(SquareDetailsFragment.getSourceChannel(), AppUserStore.squareDetailsExtra())
                                startActivity(intent)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Sets up the grid with 2 columns and requests the first page. Its click handling matches the
     * linear variant, except that it has no translate action and the card body is gated on
     * showBlur.
     */
    private fun initStaggeredGridView() {
        context?.let { ctx ->
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.setStaggeredGridLayout(2)
            staggeredGridItemAdapter = SquareStaggeredGridItemAdapter(ctx)
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.recyclerView?.adapter = staggeredGridItemAdapter

            presenter.loadMoments(deviceId ?: "", userUdid ?: "")

            staggeredGridItemAdapter?.let {
                it.setSquareOnItemClickListener(object :
                    SquareStaggeredGridItemAdapter.SquareItemClickListener {
                    // Dispatches on the tapped child's id, the same way the linear list's handler
                    // does.
                    override fun onItemClick(view: View, position: Int, momentsModelList: MomentsModelList) {
                        when (view.id) {
                            com.video.omeet.live.meet.R.id.f_c_iv -> {
                                context?.let {
                                    EventReporter.setSourceChannel(UserSession.channel())
                                    EventReporter.setSourcePage(UserSession.page())
                                    EventReporter.setRefererKey(UserSession.key())
                                    EventReporter.setRefererChannel(UserSession.channel())
                                    EventReporter.setRefererPage(UserSession.page())
                                    GirlActionHelper.openProfile(it, momentsModelList.user)
                                }
                            }
                            // Same like/dislike toggle as the linear list. Local state changes
                            // only on a code 0 response, and the grid adapter redraws the row at
                            // the tapped position.
                            com.video.omeet.live.meet.R.id.like -> {
                                if (momentsModelList.liked) {
                                    ApiManager.getApi().squareDisLike(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ response ->
                                            if (null != response) {
                                                if (response.code == 0) {
                                                    momentsModelList.liked = false
                                                    momentsModelList.likeCount = momentsModelList.likeCount - 1
                                                    staggeredGridItemAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }, {

                                        }, {

                                        }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                } else {
                                    ApiManager.getApi().squareLike(momentsModelList.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ response ->
                                            if (null != response) {
                                                if (response.code == 0) {
                                                    momentsModelList.liked = true
                                                    momentsModelList.likeCount = momentsModelList.likeCount + 1
                                                    staggeredGridItemAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }, {

                                        }, {

                                        }, { disposable ->
                                            compositeDisposable?.add(disposable)
                                        })
                                }
                            }
                            // Same own-post delete / other-post report split as the linear list. A
                            // successful delete also goes through deleteSquare, which shows the
                            // deleted hint and updates the empty state.
                            com.video.omeet.live.meet.R.id.square_report -> {
                                context?.let {
                                    if (momentsModelList.user.udid == DeviceIdentity.deviceId) {
                                        PopuWindowsHint.showConfirmCancelPop(it,
                                            resources.getString(com.video.omeet.live.meet.R.string.ahg),
                                                resources.getString(com.video.omeet.live.meet.R.string.ahi),
                                        resources.getString(com.video.omeet.live.meet.R.string.a7i),
                                        resources.getString(com.video.omeet.live.meet.R.string.ab1), {
                                            ApiManager.getApi().squareDel(momentsModelList.id)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({
                                                    if (null != it) {
                                                        if (it.code == 0) {
                                                            deleteSquare(momentsModelList)
                                                        }
                                                    }
                                                }, {
                                                    ToastUtils.show("Delete failed")
                                                }, {

                                                }, { disposable ->
                                                    compositeDisposable?.add(disposable)
                                                })
                                        }).showAt(view)
                                    } else {
                                        activity?.supportFragmentManager?.let {
                                            SquareReportDialog.newInstance(momentsModelList).show(it, "SquareReportDialog")
                                        }
                                    }
                                }
                            }
                            else -> {
                                // showBlur is read as (showBlur ?: false) && !isWithinExpiry(),
                                // because the elvis operator binds tighter than &&, so a null
                                // showBlur counts as not blurred. A blurred post outside the
                                // expiry window gets a confirm popup anchored on the list, and
                                // confirming it opens the VIP purchase popup.
                                if (momentsModelList.showBlur ?: false && !CommonConfig.getInstance().isWithinExpiry()) {
                                    context?.let {
                                        PopuWindowsHint.showConfirmPop(it,resources.getString(com.video.omeet.live.meet.R.string.ajw),
                                        resources.getString(com.video.omeet.live.meet.R.string.ajv),
                                        resources.getString(com.video.omeet.live.meet.R.string.xb),
                                        {
                                            activity?.let {
                                                // The empty lambda and the empty buyFailed mean a
                                                // dismissed or failed purchase changes nothing on
                                                // screen. Only buySuccess acts, by refreshing the
                                                // tapped card.
                                                val vipBuyPop = ViewUtils.createBuyVipPopup(VideoTypeKeys.other,
                                                    it,
                                                    "moment",
                                                    {

                                                    },
                                                    object : BillingRepository.BuyCallBack {
                                                        override fun buySuccess(flag: Int) {
                                                            staggeredGridItemAdapter?.refreshItem(position)
                                                        }

                                                        override fun buyFailed(msg: String) {

                                                        }

                                                    },
                                                "",
                                                        momentsModelList.user.udid,
                                                        0,
                                                        VideoSourceKeys.other,
                                                        "",
                                                        momentsModelList.user.country,
                                                VipFeatureKeys.empty)
                                                // vipBuyPop may be null, in which case nothing is
                                                // shown. Otherwise it is centered on the activity
                                                // window's decor view with zero offset.
                                                vipBuyPop?.showAt(it.window.decorView, Gravity.CENTER, 0, 0)

                                            }
                                        }).showAt(requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list))
                                    }

                                } else if(momentsModelList.showBlur == true){
                                    staggeredGridItemAdapter?.refreshItem(position)
                                }else {
                                    val intent = Intent(context, SquareDetailsActivity::class.java)
                                    intent.putExtra("SQUARE_ID", momentsModelList.id)
                                    intent.putExtra("AUTHOR_UDID", momentsModelList.user.udid)
                                    intent.putExtra("AUTHOR_COUNTRY", momentsModelList.user.country)
                                    intent.putExtra(SquareDetailsFragment.getSourceChannel(), AppUserStore.squareDetailsExtra())
                                    startActivity(intent)
                                }
                            }
                        }

                    }
                })
            }

        }
    }



    /**
     * The string payload of a SQUARE_REFRESH event is ignored. Any post of the tag reloads the
     * list with this fragment's own ids.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SQUARE_REFRESH")])
    fun refresh(tag: String) {
        presenter.refresh(deviceId ?: "", userUdid ?: "")
    }

    /**
     * Triggered by a DELETE_SQUARE event or by a successful squareDel from either click handler.
     * It shows the deleted hint for 2000 ms and removes the item from the built adapter. The
     * delayed hide looks the view up through view?, so it does nothing if the view has been
     * destroyed by then.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("DELETE_SQUARE")])
    fun deleteSquare(momentsModelList: MomentsModelList) {
        requireView().findViewById<LinearLayout>(R.id.hint_deleted)?.visibility = View.VISIBLE

        Runnable {
            view?.findViewById<LinearLayout>(R.id.hint_deleted)?.visibility = View.GONE
        }.runDelayed(2000)

        squareItemAdapter?.deleteItem(momentsModelList)
        squareItemAdapter?.deleteItem(momentsModelList)
        staggeredGridItemAdapter?.deleteItem(momentsModelList)
        // Takes the grid's count if it is positive, otherwise the linear list's count if positive,
        // otherwise 0, and shows the empty state only for 0. For example, deleting the last grid
        // item with no linear adapter gives 0, which leads to empty(true).
        val listcount = staggeredGridItemAdapter?.itemCount?:0
        empty(if(listcount>0){staggeredGridItemAdapter?.itemCount!!}else{
            if(squareItemAdapter?.itemCount?:0>0){squareItemAdapter?.itemCount!!}else{0}
        }==0)

    }

    /**
     * The count payload is unused. The event only re-checks isBanned and backupLevel, using the
     * same visibility rule as initView, so the button can change after setup.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SQUARE_SHOW_POST_STATUS_BTN")])
    fun showPostStatusBtn(count:String) {
        var needpost = CommonConfig.getInstance().isBanned//是否可发帖

        if(!deviceId.isNullOrEmpty() && "${CommonConfig.getInstance().backupLevel}" == deviceId) {
            if(needpost){
                requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.VISIBLE
            }else{
                requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
            }
        }else{
            requireView().findViewById<ImageView>(R.id.square_edit_image).visibility = View.GONE
        }

    }

    /**
     * Triggered by a REPORT_SQUARE event. The reported item is removed from both adapters and the
     * empty state is re-evaluated with the same count fallback as deleteSquare. square_hint is
     * then shown for 2000 ms.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("REPORT_SQUARE")])
    fun reportSquare(momentsModelList: MomentsModelList) {

        squareItemAdapter?.deleteItem(momentsModelList)
        staggeredGridItemAdapter?.deleteItem(momentsModelList)

        val listcount = staggeredGridItemAdapter?.itemCount?:0
        empty(if(listcount>0){staggeredGridItemAdapter?.itemCount!!}else{
            if(squareItemAdapter?.itemCount?:0>0){squareItemAdapter?.itemCount!!}else{0}
        }==0)

        requireView().findViewById<View>(R.id.square_hint)?.visibility = View.VISIBLE

        Runnable {
            view?.findViewById<View>(R.id.square_hint)?.visibility = View.GONE
        }.runDelayed(2000)

    }

    /**
     * Shows the badge and sets its text to the posted string exactly as received.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SQUARE_NOTIFICATION_NUM")])
    fun showNotificationNumber(count:String){
        requireView().findViewById<TextView>(R.id.notification_num)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.notification_num)?.setText(count)
    }

    /**
     * Starts the list's refreshing indicator. This is a plain public method, not a MySquareView
     * override.
     */
    fun showRefresh() {
        requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.setRefreshing(true)
    }

    /**
     * Ends both the pull-to-refresh state and the load-more state on the list.
     */
    override fun hideRefresh() {
        requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.setPullLoadMoreCompleted()
    }

    override fun checkError() {

    }

    /**
     * Hands the new page to both adapters without touching the empty state, so an empty page keeps
     * the current items visible.
     */
    override fun updateList(its: java.util.ArrayList<MomentsModelList>) {
        squareItemAdapter?.upData(its)
        staggeredGridItemAdapter?.upData(its)

    }

    /**
     * Adapters are replaced only for a non-empty list. A null or empty result leaves their old
     * items in place but hides the list through empty(true). For example, null gives empty(true),
     * while two items call setData and then empty(false).
     */
    override fun replaceList(its: java.util.ArrayList<MomentsModelList>?) {
        if(its != null && !its.isEmpty()) {
            squareItemAdapter?.setData(its)
            staggeredGridItemAdapter?.setData(its)
        }
        empty(its == null || its.isEmpty())

    }

    /**
     * Switches between the list and the empty panel. The empty branch uses activity!!, so the
     * fragment must be attached when it runs. Inflating only while the ViewStub still has a parent
     * makes the stub inflate once, because inflation removes it from the hierarchy. The panel's
     * button finishes the activity.
     */
    fun empty(isEmpty: Boolean) {
        if(isEmpty){
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.visibility = View.GONE
            if (!activity!!.isFinishing && !activity!!.isDestroyed) {
                if (requireView().findViewById<ViewStub>(R.id.square_empty_in)?.parent != null) {
                    requireView().findViewById<ViewStub>(R.id.square_empty_in)?.inflate()
                }
                requireView().findViewById<ConstraintLayout>(R.id.square_empty_cl)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.square_empty_btn)?.clickWithTrigger {
                    getActivity()?.finish()
                }
                requireView().findViewById<TextView>(R.id.square_empty_tv)?.text = resources.getString(com.video.omeet.live.meet.R.string.a47)
            }
        }else{
            // Restores the list. square_empty_cl is looked up with ?., so this branch works even
            // if the stub was never inflated.
            requireView().findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.square_empty_cl)?.visibility =View.GONE
        }
    }

}
