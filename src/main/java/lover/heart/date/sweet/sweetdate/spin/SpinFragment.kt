/*
 * Runs a three-reel spin screen in which each reel is a RecyclerView over five slots. A spin moves
 * all three reels forward by thirty positions with staggered starts, then reveals the three
 * profiles the presenter loaded earlier. The presenter, created in onCreate, decides whether a
 * spin is free or costs coins and sends profile lists back through updateImages and
 * updateUserInfo. The girl1 to girl3 fields and the play counters carry state from one spin to the
 * next. Scroll listeners nudge each idle reel until an item lines up, and the third reel's settle
 * finishes the spin; a recharge button shows a countdown offer from the shared sku model and opens
 * a popup or the coin purchase screen.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import app.push.MainThreadRunner
import app.push.NotificationHelper
import com.example.cache.NoLoadVideo
import com.example.cache.VideoCacheManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.CornerView
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.example.config.view.SpaceItemDecoration
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedAdapter
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedLinearLayoutManger
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog
import org.json.JSONObject

class SpinFragment : BasePayFragment(), SpinView {
    private val ARG_PARAM1: String = "param1"
    private val ARG_PARAM2: String = "param2"

    /**
     * Number of extra full turns per spin. With five slots per reel, each spin moves a reel by (5
     * + 1) * 5 = 30 positions.
     */
    private var circleNum = 5

    /**
     * Slot lists for the three reels, filled by preparePlayerData at the end of initView. The spin
     * handlers skip the spin while this is null, because startScroll reads the reel sizes from it
     * with non-null assertions.
     */
    private var data : ArrayList<ArrayList<Int>>? = null

    private var spinBtn : TextView? = null
    private var spinLayout : ConstraintLayout? = null
    private var scrollView : LinearLayout? = null

    private var scroll1 : RecyclerView? = null
    private var scroll2 : RecyclerView? = null
    private var scroll3 : RecyclerView? = null
    /**
     * Kept in fields so that onDestroyView can detach the same listener instances that initView
     * attached.
     */
    private var scrollListener1 : RecyclerView.OnScrollListener? = null
    private var scrollListener2 : RecyclerView.OnScrollListener? = null
    private var scrollListener3 : RecyclerView.OnScrollListener? = null

    /**
     * Running target positions of the reels. They only grow, so each spin scrolls further forward
     * from where the last one stopped. The idle listeners align each reel on its value minus two.
     */
    private var play1Adds = 0
    private var play2Adds = 0
    private var play3Adds = 0

    var NUM = 3

    var autoScrollAdapter1 : ScrollSpeedAdapter? = null
    var autoScrollAdapter2 : ScrollSpeedAdapter? = null
    var autoScrollAdapter3 : ScrollSpeedAdapter? = null

    private var player1Layout : CornerView? = null
    var girls1 : List<Bitmap>? = null
    private var player1 : NoLoadVideo? = null
    var girls2 : List<Bitmap>? = null
    private var player1ConnectIcon : ImageView? = null
    private var player1qmask : ImageView? = null
    private var player1Status : AppCompatTextView? = null
    private var player1Name : AppCompatTextView? = null
    private var player1Location : AppCompatTextView? = null
    private var player1Age : AppCompatTextView? = null
    private var player1star : AppCompatImageView? = null

    private var player2Layout : CornerView? = null
    var girls3 : List<Bitmap>? = null
    private var player2 : NoLoadVideo? = null
    /**
     * Profiles from the latest updateImages. setGirls loads their avatars into the reels on the
     * next spin, so a spin shows the profiles loaded before it, not the ones it triggers a load
     * for.
     */
    var girl1 : Girl? = null
    private var player2ConnectIcon : ImageView? = null
    private var player2qmask : ImageView? = null
    private var player2Status : AppCompatTextView? = null
    private var player2Name : AppCompatTextView? = null
    private var player2Location : AppCompatTextView? = null
    private var player2Age : AppCompatTextView? = null
    private var player2star : AppCompatImageView? = null

    private var player3Layout : CornerView? = null
    var girl2 : Girl? = null
    private var player3 : NoLoadVideo? = null
    private var title : AppCompatImageView? = null
    private var player3ConnectIcon : ImageView? = null
    private var player3qmask : ImageView? = null
    private var player3Status : AppCompatTextView? = null
    private var player3Name : AppCompatTextView? = null
    private var player3Location : AppCompatTextView? = null
    private var player3Age : AppCompatTextView? = null
    private var player3star : AppCompatImageView? = null
    var girl3 : Girl? = null

    var start = 0
    init {
        // Page name for the base class. It is used below in analytics events and, with a non-null
        // assertion, in the offer popup calls.
        PAGE = "spin"
    }
    /**
     * Held so that the HAS_BUY_SPECIAL handler can release whichever offer popup was opened from
     * the recharge button.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null

    /**
     * Assigned in onCreate. initView and the view callbacks rely on onCreate having run before
     * they touch it.
     */
    override lateinit var presenter: SpinPresenter

    /**
     * Created on the first showLoadDialog call and reused after that.
     */
    var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onViewCreated, because initView asks it about the free
        // spin and coin state.
        presenter = SpinPresenterImpl(GirlListRepository.getInstance(), this)
    }

    override fun onDestroy() {
        // Looks up the recharge button through the fragment view. When no view is attached, the
        // countdown is not touched.
        val button = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (button != null) {
            button.stopCountDown()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listeners added in initView. The non-null assertions depend on initView
        // having run for this view.
        scroll1?.removeOnScrollListener(scrollListener1!!)
        scroll2?.removeOnScrollListener(scrollListener2!!)
        scroll3?.removeOnScrollListener(scrollListener3!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status bar height so the content starts below the bar. This is
        // skipped when no activity is attached.
        activity?.let {
            rootView?.setPadding(
                0,
                StatusBarHelper.getStatusBarHeight(it), 0, 0
            )

        }

        // initView must run first, since it binds the views and adapters used by everything else.
        // After it, the question masks are shown and the profile info is hidden until a spin
        // settles.
        initView(view)
        showQuestion()
        hideUserInfo()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // First profile load. The results arrive in updateImages and are only shown after a spin.
        presenter.loadImages()

    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    private fun hideThumb() {
    }

    private fun initScrollView(list: ArrayList<ArrayList<Girl>>) {
    }


    /**
     * Bus handler for a new offer expiry. After 300 ms it reads the shared sku model, shows base
     * plus extra coins when a special offer exists, and restarts the countdown from the remaining
     * milliseconds. For example, an expiry 90000 ms ahead gives setCountDown(90000). Nothing
     * happens when the button or the model is missing.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("NEW_EXPIRE_TIME")
    ])
    fun updateCountDown(expireTime: String) {
        val button = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (button != null) {
            // The sku model is read inside the delayed runnable, so the values used are those at
            // run time, not those at the time the event arrived.
            MainThreadRunner.postDelayed({
                val model = CommonConfig.instance.getSkuModel()
                if (model != null) {
                    if (CommonConfig.instance.getSkuModel()!!.newSpecialBean != null){
                        val base = CommonConfig.instance.getSkuModel()!!.newSpecialBean!!.baseCoins!!
                        val extra = CommonConfig.instance.getSkuModel()!!.newSpecialBean!!.extraCoins!!
                        // The shown text is the sum: 100 base and 20 extra coins gives "120".
                        val newExtraText = (base + extra).toString()
                        button.setNewExtraCoins(newExtraText)
                    }
                    button.setCountDown(model.expireTime!! - System.currentTimeMillis())
                }
            }, 300)
        }
    }

    /**
     * Bus handler for when the special offer has been bought. It stops the countdown and releases
     * both offer popups if they were created, but only when the recharge button is found.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("HAS_BUY_SPECIAL")
    ])
    fun updateSpecial(ignore: String) {
        val button = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (button != null) {
            button.stopCountDown()
            if (buyCountDownPopPop != null) {
                buyCountDownPopPop?.release()
            }

            if (buyCountDownPopPopTwo != null) {
                buyCountDownPopPopTwo?.clearBilling()
            }

        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("UPDATE_TASK")
    ])
    fun updateTimes(ignore: String) {
    }

    /**
     * Binds all views and wires the recharge and spin buttons. It then installs the slow layout
     * managers, idle listeners and spacing, and finally builds the reel adapters.
     * preparePlayerData stays last because it needs the reels bound above.
     */
    private fun initView(view: View) {
        spinBtn = view.findViewById(R.id.spin_btn) as TextView
        spinLayout = view.findViewById(R.id.dynamicFlipView) as ConstraintLayout
        scrollView = view.findViewById(R.id.scrollView) as LinearLayout
        scroll1 = view.findViewById(R.id.girl1_scroll) as RecyclerView
        scroll2 = view.findViewById(R.id.girl2_scroll) as RecyclerView
        scroll3 = view.findViewById(R.id.girl3_scroll) as RecyclerView

        player1Layout = view.findViewById(R.id.player1_mask_player) as CornerView
        player1 = view.findViewById(R.id.lt_player1) as NoLoadVideo
        player1ConnectIcon = view.findViewById(R.id.connect_icon_player1) as ImageView
        player1qmask = view.findViewById(R.id.player1_question_mask) as ImageView

        player1Status = view.findViewById(R.id.player1_status) as AppCompatTextView
        player1Name = view.findViewById(R.id.player1_name) as AppCompatTextView
        player1Location = view.findViewById(R.id.player1_loc) as AppCompatTextView
        player1Age = view.findViewById(R.id.player1_age) as AppCompatTextView

        player2Layout = view.findViewById(R.id.player2_mask_player) as CornerView
        player2 = view.findViewById(R.id.lt_player2) as NoLoadVideo
        player2ConnectIcon = view.findViewById(R.id.connect_icon_player2) as ImageView
        player2qmask = view.findViewById(R.id.player2_question_mask) as ImageView

        player2Status = view.findViewById(R.id.player2_status) as AppCompatTextView
        player2Name = view.findViewById(R.id.player2_name) as AppCompatTextView
        player2Location = view.findViewById(R.id.player2_loc) as AppCompatTextView
        player2Age = view.findViewById(R.id.player2_age) as AppCompatTextView

        player3Layout = view.findViewById(R.id.player3_mask_player) as CornerView
        player3 = view.findViewById(R.id.lt_player3) as NoLoadVideo
        player3ConnectIcon = view.findViewById(R.id.connect_icon_player3) as ImageView
        player3qmask = view.findViewById(R.id.player3_question_mask) as ImageView

        player3Status = view.findViewById(R.id.player3_status) as AppCompatTextView
        player3Name = view.findViewById(R.id.player3_name) as AppCompatTextView
        player3Location = view.findViewById(R.id.player3_loc) as AppCompatTextView
        player3Age = view.findViewById(R.id.player3_age) as AppCompatTextView

        player1star = view.findViewById(R.id.star1) as AppCompatImageView
        player2star = view.findViewById(R.id.star2) as AppCompatImageView
        player3star = view.findViewById(R.id.star3) as AppCompatImageView

        // Set up only when the recharge button is present. A positive expiry in the sku model
        // starts the offer countdown after 300 ms, the same way updateCountDown does.
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.also {
            if (CommonConfig.instance.getSkuModel() != null){
                if (CommonConfig.instance.getSkuModel()?.expireTime != null && CommonConfig.instance.getSkuModel()?.expireTime!! > 0) {
                    MainThreadRunner.postDelayed(
                        {
                            if (CommonConfig.instance.getSkuModel()!!!!.newSpecialBean != null){
                                val base = CommonConfig.instance.getSkuModel()!!!!.newSpecialBean!!.baseCoins!!
                                val extra = CommonConfig.instance.getSkuModel()!!!!.newSpecialBean!!.extraCoins!!
                                val newExtraText = (base + extra).toString()
                                it.setNewExtraCoins(newExtraText)
                            }
                            it.setCountDown(
                                CommonConfig.instance.getSkuModel()?.expireTime!! - System.currentTimeMillis()
                            )
                        },
                        300
                    )
                }
            }

            // On click, logs a redirect event and then picks a target by state. While counting
            // down with a special offer, it opens the countdown popup; while counting down without
            // one, the buy popup. In every other case, including when no sku model exists, it
            // opens the coin purchase screen.
            it?.let {
                ViewClickUtils.onSingleClick(it) {
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put(LogKeys.elementKey(), "BUTTON")
                        jsonObject.put(LogKeys.elementTypeKey(), "recharge")
                        jsonObject.put(LogKeys.actionKey(), "REDIRECT")
                        jsonObject.put("page_url", PAGE)
                        jsonObject.put("page_url_parameter", "title=spin")
                        EventReporter.AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (requireView().findViewById<RechargeImageButton>(R.id.recharge_coin).isCountingDown()){
                        if (CommonConfig.instance.getSkuModel() != null && CommonConfig.instance.getSkuModel()!!.newSpecialBean != null) {
                            // Stored in a field so updateSpecial can clear its billing. The buy
                            // callbacks passed here do nothing.
                            buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(
                                requireActivity(), CommonConfig.instance.getSkuModel()!!, PAGE!!, "-1",
                                object : BillingRepository.BuyCallBack {
                                    override fun buySuccess(buyTimes: Int) {

                                    }
                                    override fun buyFailed(reason: String) {

                                    }
                                }
                            )
                            buyCountDownPopPopTwo?.showAtLocation(requireView().findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                        } else if (CommonConfig.instance.getSkuModel() != null && CommonConfig.instance.getSkuModel()!!.newSpecialBean == null) {
                            buyCountDownPopPop = ViewUtils.createBuyPopup(
                                requireActivity(), CommonConfig.instance.getSkuModel()!!, PAGE!!, "-1",
                                object : BillingRepository.BuyCallBack {
                                    override fun buySuccess(buyTimes: Int) {

                                    }
                                    override fun buyFailed(reason: String) {

                                    }
                                }) {

                            }
                            buyCountDownPopPop?.showAtLocation(requireView().findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                        } else {
                            if (context != null) {
                                // Sets the analytics fallback function and the recharge source
                                // channel before opening the purchase screen, as toAddCoin also
                                // does.
                                SensorsLogReporter.setFallbackFunction(UserSession.pageFunction())
                                SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())
                                startActivity(Intent(context, AddActivity::class.java))
                            }
                        }
                    } else {
                        if (context != null) {
                            SensorsLogReporter.setFallbackFunction(UserSession.pageFunction())
                            SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())
                            startActivity(Intent(context, AddActivity::class.java))
                        }
                    }
                }
            }
        }
        // The button's mode is chosen once, when the view is built. It is a free spin if the
        // presenter allows one, or a paid spin if coins suffice. Otherwise the no-coin popup is
        // shown at once and no click handler is attached.
        if (presenter.canSpin()){
            spinBtn?.text = resources.getString(R.string.wu)
            spinBtn?.let {
                ViewClickUtils.onSingleClick(it) {
                    // Hides the connect icons as the spin begins.
                    player1ConnectIcon?.visibility = View.GONE
                    player2ConnectIcon?.visibility = View.GONE
                    player3ConnectIcon?.visibility = View.GONE
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put(LogKeys.elementKey(), "start_spin")
                        jsonObject.put(LogKeys.elementTypeKey(), "BUTTON")
                        jsonObject.put(LogKeys.actionKey(), "SPIN")
                        jsonObject.put("page_url", "Spin")
                        EventReporter.AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Records the spin with the presenter before any reel moves.
                    presenter.recordSpin()

                    if(data != null){
                        // The button stays disabled until the third reel's idle listener
                        // re-enables it. setGirls runs before startScroll so the adapters already
                        // hold the new avatar urls when they are notified.
                        spinBtn?.isEnabled = false
                        setGirls()
                        try {
                            startScroll()
                        } catch (ex: Exception){
                            Logger.e("error", "spin", ex)
                        }
                    }
                }
            }

        } else if (presenter.hasEnoughCoins()){
            // The label shows the spin price from the shared config, followed by the currency
            // string.
            spinBtn?.text = "${CommonConfig.instance.getSpinCoins()} ${resources.getString(R.string.wv)}"
            spinBtn?.let {
                ViewClickUtils.onSingleClick(it) {
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put(LogKeys.elementKey(), "start_spin")
                        jsonObject.put(LogKeys.elementTypeKey(), "BUTTON")
                        jsonObject.put(LogKeys.actionKey(), "SPIN")
                        jsonObject.put("page_url", "Spin")
                        EventReporter.AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Coins are taken through the presenter when the button is clicked. If that
                    // fails, the no-coin popup is shown instead of spinning.
                    if (presenter.trySpendCoins()){
                        if(data != null){
                            spinBtn?.isEnabled = false
                            setGirls()
                            try {
                                startScroll()
                            } catch (ex: Exception){
                                Logger.e("error", "spin", ex)
                            }
                        }
                    } else {
                        showNoCoinPopu()
                    }
                }
            }
        } else {
            showNoCoinPopu()
        }

        // Each reel gets its own slow layout manager. The idle listeners capture these locals to
        // switch canScroll off once their reel has settled.
        val scrollLayoutManager1 = ScrollSpeedLinearLayoutManger(requireContext())
        scrollLayoutManager1.setSpeedSlow()
        val scrollLayoutManager2 = ScrollSpeedLinearLayoutManger(requireContext())
        scrollLayoutManager2.setSpeedSlow()
        val scrollLayoutManager3 = ScrollSpeedLinearLayoutManger(requireContext())
        scrollLayoutManager3.setSpeedSlow()

        scroll1!!.layoutManager = scrollLayoutManager1
        scroll2!!.layoutManager = scrollLayoutManager2
        scroll3!!.layoutManager = scrollLayoutManager3

        scrollListener1 = object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the reel goes idle, it is aligned on play1Adds minus two. If removeToPos
                // starts a correcting scroll, the listener returns early and waits for the next
                // idle. Scrolling is locked only when no correction is needed. Example: on the
                // first spin the target is 30, so position 28 is aligned.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    val newPos = play1Adds - 1
                    if(removeToPos(recyclerView, newPos-1)){
                        return
                    }
                    scrollLayoutManager1.canScroll = false
                }
            }
        }

        scrollListener2 = object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    // Same settling as the first reel, using play2Adds minus two.
                    val newPos = play2Adds - 1

                    if(removeToPos(recyclerView, newPos-1)){
                        return
                    }
                    scrollLayoutManager2.canScroll = false
                }
            }
        }

        scrollListener3 = object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // The third reel's settle finishes the spin for all three reels; the first two
                    // listeners do none of the following steps.
                    val newPos = play3Adds - 1
                    if(removeToPos(recyclerView, newPos-1)){
                        return
                    }
                    scrollLayoutManager3.canScroll = false
                    // Once the third reel is aligned, the profile info is refreshed and revealed,
                    // and the profiles for the following spin are requested.
                    presenter.refreshUserInfo()
                    showUserInfo()
                    presenter.loadImages()
                    // Re-enabled here rather than at click time, so a new spin cannot begin while
                    // this reel is still moving.
                    spinBtn?.isEnabled = true
                    Logger.i("updateImage", "IDLE")
                }
            }
        }

        scroll1?.addOnScrollListener(scrollListener1!!)
        scroll2?.addOnScrollListener(scrollListener2!!)
        scroll3?.addOnScrollListener(scrollListener3!!)
        // The 3.5 dp passed here matches the offset that removeToPos subtracts when aligning an
        // item's top.
        scroll1?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.instance, 3.5f)))
        scroll2?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.instance, 3.5f)))
        scroll3?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.instance, 3.5f)))
        // Builds the adapters last, after the layout managers and listeners are in place.
        preparePlayerData()
    }

    /**
     * For lists of more than two items, stores the first three profiles for the next spin and
     * preloads each one's first avatar url, using an empty url when it is missing. A null or
     * shorter list leaves the previous profiles in place.
     */
    override fun updateImages(t: GirlList) {
        Logger.i("updateImage", "11")
        t.let {
            if(it.itemList!=null){
                if(it.itemList!!.size>2){
                    girl1 = it.itemList?.get(0)
                    var url = it.itemList!![0]?.avatarList?.get(0)?.url ?: ""
                    VideoCacheManager.preloadImage(url)
                    girl2 = it.itemList?.get(1)
                    url = it.itemList!![1]?.avatarList?.get(0)?.url ?: ""
                    VideoCacheManager.preloadImage(url)
                    girl3 = it.itemList?.get(2)
                    url = it.itemList!![2]?.avatarList?.get(0)?.url ?: ""
                    VideoCacheManager.preloadImage(url)
                }
            }
        }

    }

    /**
     * For lists of more than two items, shows the first three nicknames and rebinds each star and
     * info area to open that profile and log the click. Lists of two or fewer change nothing.
     */
    override fun updateUserInfo(t: GirlList) {
        t.let {
            if(it.itemList!=null){
                if(it.itemList!!.size > 2){
                    player1Name?.text = it.itemList!![0]?.nickname
                    player2Name?.text = it.itemList!![1]?.nickname
                    player3Name?.text = it.itemList!![2]?.nickname

                    // The click handlers capture t, so they act on the list passed in this call
                    // until a later call rebinds them.
                    view?.findViewById<AppCompatImageView>(R.id.star1)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            toChat(t.itemList!![0])
                            logMessage(t.itemList!![0])
                        }
                    }

                    view?.findViewById<AppCompatImageView>(R.id.star2)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            toChat(t.itemList!![1])
                            logMessage(t.itemList!![1])
                        }
                    }

                    view?.findViewById<AppCompatImageView>(R.id.star3)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            toChat(t.itemList!![2])
                            logMessage(t.itemList!![2])
                        }
                    }

                    view?.findViewById<ConstraintLayout>(R.id.user1_info)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            navigateToAuthor(t.itemList!![0])
                            logAuthorClick(t.itemList!![0])
                        }
                    }

                    view?.findViewById<ConstraintLayout>(R.id.user2_info)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            navigateToAuthor(t.itemList!![1])
                            logAuthorClick(t.itemList!![1])
                        }
                    }

                    view?.findViewById<ConstraintLayout>(R.id.user3_info)?.also {
                        ViewClickUtils.onSingleClick(it) {
                            navigateToAuthor(t.itemList!![2])
                            logAuthorClick(t.itemList!![2])
                        }
                    }
                }
            }
        }

    }

    override fun showError() {
    }

    /**
     * Gives each reel adapter its profile's first avatar url, or an empty string when the profile
     * or avatar is missing, and logs one exposure event per reel. With a null profile the author
     * id value is null, and org.json removes a key that is put with null.
     */
    fun setGirls() {
        autoScrollAdapter1?.imageUrl = girl1?.avatarList?.get(0)?.url ?: ""

        val jsonObject = JSONObject()
        try {
            jsonObject.put("page_url", "Spin")
            jsonObject.put("author_id_str", girl1?.authorId)
            jsonObject.put("card_type", "author_card")
            EventReporter.AnalyticsManagerHolder.getInstance().logExpose(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        autoScrollAdapter2?.imageUrl = girl2?.avatarList?.get(0)?.url ?: ""

        val jsonObject2 = JSONObject()
        try {
            jsonObject2.put("page_url", "Spin")
            jsonObject2.put("author_id_str", girl2?.authorId)
            jsonObject2.put("card_type", "author_card")
            EventReporter.AnalyticsManagerHolder.getInstance().logExpose(jsonObject2)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        autoScrollAdapter3?.imageUrl = girl3?.avatarList?.get(0)?.url ?: ""

        val jsonObject3 = JSONObject()
        try {
            jsonObject3.put("page_url", "Spin")
            jsonObject3.put("author_id_str", girl3?.authorId)
            jsonObject3.put("card_type", "author_card")
            EventReporter.AnalyticsManagerHolder.getInstance().logExpose(jsonObject3)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds each reel from four fixed images plus a -1 slot, which the existing note marks as the
     * user avatar placeholder. That gives five slots per reel, the size startScroll multiplies.
     * The local lists named girls1 to girls3 are separate from the Bitmap fields of the same
     * names.
     */
    fun preparePlayerData() {
        val data = ArrayList<ArrayList<Int>>()
        val girls1 = ArrayList<Int>()
        val girls2 = ArrayList<Int>()
        val girls3 = ArrayList<Int>()

        girls1.add(R.mipmap.zw_01)
        girls1.add(R.mipmap.zw_02)
        girls1.add(R.mipmap.zw_03)
        girls1.add(R.mipmap.zw_04)
        girls1.add(-1) // 用户头像 ，占位

        girls2.add(R.mipmap.zw_05)
        girls2.add(R.mipmap.zw_06)
        girls2.add(R.mipmap.zw_07)
        girls2.add(R.mipmap.zw_08)
        girls2.add(-1)

        girls3.add(R.mipmap.zw_09)
        girls3.add(R.mipmap.zw_10)
        girls3.add(R.mipmap.zw_11)
        girls3.add(R.mipmap.zw_12)
        girls3.add(-1)

        data.add(girls1)
        data.add(girls2)
        data.add(girls3)

        this.data = data

        // Each adapter wraps one list from data. They are assigned to the reels bound in initView,
        // so that binding must have happened first.
        autoScrollAdapter1 = ScrollSpeedAdapter(this.data!![0])
        autoScrollAdapter2 = ScrollSpeedAdapter(this.data!![1])
        autoScrollAdapter3 = ScrollSpeedAdapter(this.data!![2])

        scroll1!!.adapter = autoScrollAdapter1
        scroll2!!.adapter = autoScrollAdapter2
        scroll3!!.adapter = autoScrollAdapter3

    }


    /**
     * Reveals the three info areas and stars. It is called only from the third reel's idle
     * listener.
     */
    private fun showUserInfo() {
        requireView().findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.VISIBLE
    }

    /**
     * Hides the info areas and stars at view creation and again at the start of each spin.
     */
    private fun hideUserInfo() {
        requireView().findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.GONE
    }

    /**
     * Removes the question masks when a spin starts. showQuestion is called only from
     * onViewCreated, so they do not come back during this view's life.
     */
    private fun hideQuestion() {
        requireView().findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.GONE
    }

    private fun showQuestion() {
        requireView().findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.VISIBLE
    }

    // Moves every reel forward by circleNum full turns plus one more turn, the later reels starting with a delay
    private fun startScroll(){
        (scroll1!!.layoutManager as ScrollSpeedLinearLayoutManger).canScroll = true
        (scroll2!!.layoutManager as ScrollSpeedLinearLayoutManger).canScroll = true
        (scroll3!!.layoutManager as ScrollSpeedLinearLayoutManger).canScroll = true

        // Masks and info are hidden before the reels move, so no profile shows during the spin.
        hideQuestion()
        hideUserInfo()
        hideThumb()

        // Each target grows by (circleNum + 1) * 5 = 30, giving 30 on the first spin and 60 on the
        // second.
        play1Adds += circleNum * data!![0].size + data!![0].size
        play2Adds += circleNum * data!![1].size + data!![1].size
        play3Adds += circleNum * data!![2].size + data!![2].size

        // Each adapter is notified with its new target before any smooth scroll begins.
        autoScrollAdapter1?.notify(play1Adds)
        autoScrollAdapter2?.notify(play2Adds)
        autoScrollAdapter3?.notify(play3Adds)

        scroll1?.smoothScrollToPosition(play1Adds)
        // Reels two and three start 200 ms and 400 ms after reel one.
        scroll2?.postDelayed({
            scroll2?.smoothScrollToPosition(play2Adds)
        },200)
        scroll3?.postDelayed({
            scroll3?.smoothScrollToPosition(play3Adds)
        },400)

    }

    // Scrolls so that the item at pos sits at the top spacing; returns true while a further scroll was started
    private fun removeToPos(view: RecyclerView, pos: Int) : Boolean{
        // Reads the adapter positions of the first and last attached children. Example: children
        // cover 27 to 30 and pos is 28, so child index 1 is used. If its top is at 120 px and 3.5
        // dp is 10 px, the reel scrolls by 110 px and the method returns true.
        val firstVisibleItemPosition = view.getChildLayoutPosition(view.getChildAt(0))
        val lastVisibleItemPosition = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))

        // A target above the visible range is scrolled into view first. The next idle call then
        // fine-tunes its alignment.
        if(pos < firstVisibleItemPosition){
            view.smoothScrollToPosition(pos)
            return true
        } else if (pos <= lastVisibleItemPosition){
            // top is the child index of pos among the attached children.
            val top = pos - firstVisibleItemPosition
            if (top >= 0 && top < view.childCount){
                val topSpacing = view.getChildAt(top).top - AutoSizeUtils.dp2px(App.instance, 3.5f)
                if (topSpacing != 0) {
                    view.smoothScrollBy(0, topSpacing)
                    return true
                }
            }
        }
        // Returns false when the item is already aligned or pos lies past the last visible child,
        // which lets the caller lock the reel.
        return false
    }

    /**
     * Logs a click event for the star button, tagged with the author id and the card type.
     */
    private fun logMessage(girl: Girl) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.elementKey(), "message")
            jsonObject.put(LogKeys.elementTypeKey(), "BUTTON")
            jsonObject.put(LogKeys.actionKey(), "REDIRECT")
            jsonObject.put("page_url", "Spin")
            jsonObject.put("card_type", "author_card")
            jsonObject.put("author_id_str", girl.authorId)
            EventReporter.AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a click event on the avatar area, tagged with the author id.
     */
    private fun logAuthorClick(girl: Girl) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.elementKey(), "AVATOR")
            jsonObject.put(LogKeys.actionKey(), "REDIRECT")
            jsonObject.put("page_url", "Spin")
            jsonObject.put("author_id_str", girl.authorId)
            EventReporter.AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the author detail screen with the profile serialized into the extras. The author id
     * falls back to udid when blank, and the type falls back to "mock" when blank. The analytics
     * function, channel and previous-page values are set before the screen starts.
     */
    private fun navigateToAuthor(girl: Girl){
        val args = Bundle()
        args.putSerializable(AuthorFragment.argData, girl)
        args.putString(AuthorFragment.argAuthorId, if (girl.authorId.isNullOrBlank()) girl.udid else girl.authorId)
        args.putString(AuthorFragment.argAuthorUdid, girl.udid)
        args.putString(AuthorFragment.argDataFrom, AuthorFragment.argFromSpin)
        args.putString(AuthorFragment.argAuthorAvator, girl.avatarList?.get(0)?.url)
        args.putString(AuthorFragment.argAuthorType, if (girl.type.isNullOrBlank()) "mock" else girl.type)

        SensorsLogReporter.setFallbackFunction(UserSession.pageFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.authorChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.pageFunction())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.pageFunction())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.authorChannel())

        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    /**
     * Reuses the same dialog across calls and only creates it when none exists yet.
     */
    fun showLoadDialog() {
        if(loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(requireContext(), "", true)
        }
        loadingDialog?.show()
    }
    
    /**
     * Does nothing when no dialog has been created.
     */
    fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Builds a popup from layout s3 that is not dismissed by touches outside it. as1 only
     * dismisses it, while hj opens the coin purchase screen and then dismisses it. The popup is
     * shown centred, anchored on title_pic.
     */
    private fun showNoCoinPopu() {
        val popu = PopupDialog.create().setContentView(context, R.layout.s3).setOutsideTouchable(false).apply()
        popu?.findViewById<View>(R.id.as1)?.let {
            ViewClickUtils.onSingleClick(it) {
                popu!!.dismiss()
            }
        }
        popu?.findViewById<View>(R.id.hj)?.let {
            ViewClickUtils.onSingleClick(it) {
                toAddCoin()
                popu!!.dismiss()
            }
        }
        popu?.showAtLocation(requireView().findViewById<ImageView>(R.id.title_pic), Gravity.CENTER, 0, 0)
    }


    /**
     * The star button opens the same author screen as the info area.
     */
    private fun toChat(girl: Girl) {
        navigateToAuthor(girl)
    }


    private fun showMsg(msg: String) {
        NotificationHelper.toast(msg)
    }

    /**
     * Sets the analytics fallback function and the recharge channel, then opens the coin purchase
     * screen.
     */
    private fun toAddCoin() {
        SensorsLogReporter.setFallbackFunction(UserSession.pageFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())
        startActivity(Intent(context, AddActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates layout hd without attaching it, so the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.hd, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SpinFragment = SpinFragment().apply {
            arguments = Bundle()
        }
    }
}
