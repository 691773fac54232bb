/*
 * Runs a swipe-card screen that shows a stack of profiles the user swipes left to skip or right to
 * like, and shows a "free swipes used up" panel with a reset countdown and a buy-VIP button when
 * the cards run out. Cards first come from a cache in CommonConfig; otherwise the HuntPresenter is
 * asked, and its results come back through setData, which replaces or appends to both the local
 * data list and the adapter depending on isLoadMore. CardStackView callbacks drive everything
 * else: onCardAppeared tracks the current card, logs it and asks for more near the end,
 * onCardSwiped sends the like or skip result, and onCardDisappeared opens the free-end panel after
 * the last card. Button taps and RxBus "SWIPE_BUTTON" posts go through onSwipe, which animates the
 * top card off so the same swipe callbacks run. Chat, video call, call and profile taps each set
 * SensorsLogReporter page and channel values before starting their activity.
 */
package com.example.match.swipecard

import app.constants.PrefKeys
import app.constants.AppUserStore
import app.constants.DeviceInfo
import app.constants.ProductKeys
import app.constants.SwipeActionKeys
import app.constants.VideoSourceKeys
import app.constants.VipFeatureKeys
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import analytics.EventReporter
import api.ApiManager
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.PayUtils
import com.example.config.SharedCounter
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.view.CircleCropTransformation
import com.example.match.R
import com.example.match.hunt.CardStackAdapter
import com.example.match.hunt.GirlRepository
import com.example.match.hunt.HuntPresenter
import com.example.match.hunt.MatchDataView
import com.example.match.hunt.MatchView
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import org.json.JSONObject
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.ArrayList

/**
 * Acts as the presenter's view (MatchDataView) and as the card stack's listener, so presenter
 * results and swipe events both land in this class.
 */
class SwipeCardFragment2 : BasePayFragment(), MatchDataView<MatchView> ,
    CardStackListener {
    /**
     * Assigned in onCreate, so no method that uses it may run before then.
     */
    override lateinit var presenter: MatchView
    private var manager: CardStackLayoutManager? = null
    private var adapter: CardStackAdapter? = null

    /**
     * Holds the running free-end countdown; cancelled when new cards arrive, when a new countdown
     * starts and in onDestroy, and cleared when it finishes.
     */
    var freeEndTimer: CountDownTimer? = null
    /**
     * False for the first fetch and true once the user nears the end of the stack; setData reads
     * it to choose between replacing and appending, and to decide whether an empty result means
     * the free swipes are used up.
     */
    private var isLoadMore = false

    /**
     * Page name sent with every log event and passed to the chat, call and video screens.
     */
    val pageUrl = "swipe_new"
    /**
     * Lets the first-visible setup in onFragmentVisibleChangeNew run only once per fragment
     * instance.
     */
    private var isFristLoad = true
    /**
     * True until the first cards arrive; while true and the list is empty, visibility changes
     * pause or resume the loading animation.
     */
    private var isLoading = true
    /**
     * Profile of the card most recently shown on top; submitSwipe reads it, because the swipe
     * callback gives only a direction.
     */
    private var currentGirl:Girl? = null

    /**
     * Mirrors the adapter's list so that card positions from the stack callbacks can index it;
     * every change to the adapter here is made to this list too.
     */
    private var data: ArrayList<Girl>? = arrayListOf()

    override fun naviagteToAuthor(girl: Girl) {

    }

    override fun showList(itemList: List<Girl>) {
    }

    override fun showLoadDialog() {
    }

    override fun dismissDialog() {
    }

    override fun showError() {
    }

    override fun showNoData() {
    }

    override fun initViewData(gender: Int?) {
    }

    override fun hideloading() {
    }

    override fun showloading() {
    }

    override fun startReal(authorId: Long) {
    }

    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
    }

    /**
     * Receives cards from the presenter: first stops and hides the loading view, then either shows
     * the free-end panel for an empty first page or puts the cards on screen. An empty load-more
     * page does nothing, so the user keeps swiping the cards already loaded.
     */
    override fun setData(t: ArrayList<Girl>, isLoadMore: Boolean) {
        isLoading = false
        val svgaImageView:SVGAImageView? = requireView().findViewById(R.id.svga_loading)
        svgaImageView?.pauseAnimation()


        val loading:ViewGroup? = requireView().findViewById(R.id.loading_layout)
        loading?.visibility = View.GONE

        // Example: a first fetch that returns no cards opens the free-end panel at once, while an
        // empty page after prefetching returns with nothing changed.
        if(t.isEmpty()){
            if(!this.isLoadMore){
                showFreeEnd()
            }
            return
        }

        if (t.isNotEmpty()) {
            // New cards end the free-end state: the countdown stops and the panel is hidden before
            // the stack is shown again.
            freeEndTimer?.cancel()
            cl_free_end_root?.visibility = View.GONE
            val cardStackView:ViewGroup? = requireView().findViewById(R.id.card_stack_view)
            cardStackView?.visibility = View.VISIBLE
            // A first page replaces the old cards and a load-more page appends, keeping data and
            // the adapter the same length so onCardAppeared positions stay valid.
            if(!this.isLoadMore){
                data?.clear()
                data?.addAll(t)
                adapter?.setData(t)
            }else{
                data?.addAll(t)
                adapter?.addData(t)
            }
        } else if (!this.isLoadMore) {
            showFreeEnd()
        }
    }
    private var tv_free_reset:TextView? = null
    private var tv_desc:TextView? = null
    private var tv_buy_vip:TextView? = null
    var tv_free_count_down:TextView? = null
    var cl_free_end_root: ConstraintLayout? = null

    /**
     * Root of the free-end layout inflated from the ViewStub on the first showFreeEnd; staying
     * null until then is what stops the stub being inflated twice.
     */
    private var vsEndView:View?=null
    override fun showLikeResult(s: String) {
    }

    /**
     * Starts a countdown of time milliseconds that ticks once a second, cancelling any earlier one
     * so only one timer updates the label.
     */
    private fun freeEndTimerStart(time: Long) {
        freeEndTimer?.cancel()
        freeEndTimer = object : CountDownTimer(time, 1000L) {
            // When the reset time is reached the panel is hidden on the UI thread and the
            // presenter is called again so cards can load.
            override fun onFinish() {
                ThreadUtils.runOnUiThread {
                    cl_free_end_root?.visibility = View.GONE
                }
                presenter.hideLoading()
                freeEndTimer = null
            }

            // millisUntilFinished is the time left; for example 90500 ms is passed to
            // formatCountdown for the label.
            override fun onTick(millisUntilFinished: Long) {
                tv_free_count_down?.text = TimeFormatter.formatCountdown(millisUntilFinished)
            }

        }

        freeEndTimer?.start()
    }

    /**
     * Sets up the stack: three cards visible, each lower card offset by 8 and scaled by 0.9, and
     * cards rotate up to 20 degrees while dragged.
     */
    private fun initCardStackView(){
        manager?.apply {
            setStackFrom(StackFrom.Top)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.9f)
            // A card is swiped once dragged past 0.3 of the threshold distance; a shorter drag
            // snaps back and onCardCanceled runs.
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            // Only horizontal directions are set, so onCardSwiped gets Left or Right, the two
            // cases submitSwipe handles.
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }
        requireView().findViewById<CardStackView>(R.id.card_stack_view)?.layoutManager = manager
        requireView().findViewById<CardStackView>(R.id.card_stack_view)?.adapter = adapter
        val itemAnimator: RecyclerView.ItemAnimator? =
            requireView().findViewById<CardStackView>(R.id.card_stack_view)?.itemAnimator
        // Turning off change animations stops a card from cross-fading when its item is notified
        // as changed.
        if (itemAnimator is DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }

    /**
     * Makes the status bar transparent, using filter_iv as the view that StatusBarHelper adjusts
     * for it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            StatusBarHelper.setTransparent(this,requireView().findViewById<ImageView>(R.id.filter_iv))
        }
    }

    override fun onCardDragging(direction: Direction?, ratio: Float) {
    }

    /**
     * Fires after a card leaves the stack, whether it was dragged or sent off by onSwipe, so
     * results are sent from here only.
     */
    override fun onCardSwiped(direction: Direction?) {
    submitSwipe(direction)
    }

    /**
     * Turns a swipe direction into a result for currentGirl; other directions send nothing.
     */
    private fun submitSwipe(direction: Direction?){
        when(direction){
            Direction.Left ->{
                currentGirl?.let {
                    // A left swipe is sent as a skip only if the profile is not already liked.
                    if (!it.liked) {
                        ApiManager.swipeResult(it.authorId,
                            SwipeActionKeys.getSkip()
                        )
                    }
                }
            }
            Direction.Right -> {
                currentGirl?.let {
                    // The like is sent only when the profile has an authorId; the call hint below
                    // is decided independently of it.
                    it.authorId?.let { authorId ->
                        ApiManager.swipeResult(authorId,
                            SwipeActionKeys.getLike()
                        )
                    }
                    // With no call limit info, a video call hint is shown using the first avatar
                    // URL or an empty string, and accepting it opens a call with card id -1 (no
                    // card).
                    if(it.callLimitInfos == null){
                        activity?.let { activityIt ->
                            PopuWindowsHint.showVideoCallHint(activityIt,it.avatarList?.get(0)?.url?:""){
                                toCall(activityIt,it,it.type,-1)
                            }
                        }
                    }

                }

            }
            else -> {}
        }
    }
    override fun onCardRewound() {

    }

    override fun onCardCanceled() {
    }

    /**
     * Runs each time a card reaches the top: it records the current profile, logs an impression,
     * may show the one-time guide, shares the position and asks for more cards near the end.
     */
    override fun onCardAppeared(view: View?, position: Int) {
        // position is an adapter position, which indexes data because setData and loadData keep
        // both lists the same.
        currentGirl = data?.get(position)


        val obj = JSONObject()
        // The impression log holds the page name, author id and locale (empty if missing); a JSON
        // error is printed and does not stop the rest of the method.
        try {
            obj.put(LogKeys.PART_KEY_PAGE_URL, pageUrl)
            obj.put(LogKeys.PART_AUTHOR_ID, currentGirl?.authorId)
            obj.put(LogKeys.PART_KEY_LOCALE, currentGirl?.locale?:"")
            EventReporter.instance.submitVertical(obj)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The swipe guide shows only for the first card and only while the MAIN_SWIPE_GUIDE
        // preference is still true; it is set false before showing, so the guide appears once, and
        // tapping it hides it.
        if (position == 0) {
            if (PreferenceStore.instance.getBoolean(
                    PrefKeys.MAIN_SWIPE_GUIDE,
                    true
                )
            ) {
                PreferenceStore.instance.putBoolean(
                    PrefKeys.MAIN_SWIPE_GUIDE,
                    false
                )
                requireView().findViewById<ConstraintLayout>(R.id.click_guide)?.visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.click_guide)?.clickWithTrigger{

                    requireView().findViewById<ConstraintLayout>(R.id.click_guide)?.visibility = View.GONE
                }
            }
        }
        // Other screens read the current position from SharedCounter and the RxBus post;
        // onCardDisappeared sets it to -1 after the last card.
        SharedCounter.value = position
        RxBus.get().post("SWIPE_APPEARD_POSITION", position.toString())

        data?.let {
            // Prefetch starts when three or fewer cards remain: with 10 cards, position 7 gives 10
            // - 7 = 3 and triggers it, position 6 gives 4 and does not.
            if (it.size - position <= 3) {
                isLoadMore = true
                presenter.hideLoading()
            }
        }
    }

    /**
     * Posts every card that leaves; when it is the last card of data, the free-end panel is shown.
     */
    override fun onCardDisappeared(view: View?, position: Int) {
        RxBus.get().post("SWIPE_DISAPPEARD_POSITION", position.toString())

        // Example: with 10 cards, the card at position 9 leaving opens the free-end panel; with no
        // data the size is read as 0, so the target is -1.
        if(position == (data?.size?:0) - 1 ){
            showFreeEnd()
            SharedCounter.value = -1
        }
    }

    /**
     * Starts a first load, resetting isLoadMore so that presenter results replace rather than
     * append.
     */
    private fun loadData(){
        isLoadMore = false

        // Cached swipe profiles are shown at once without the presenter, and the loading animation
        // is stopped and the loading layout hidden.
        if(!CommonConfig.instance.getSwipeGirls().isNullOrEmpty()){
            data?.clear()
            data?.addAll(CommonConfig.instance.getSwipeGirls()!!)
            adapter?.setData(CommonConfig.instance.getSwipeGirls())
            isLoading = false
            val loading:ViewGroup? = requireView().findViewById(R.id.loading_anim_layout)
            loading?.clearAnimation()
            requireView().findViewById<SVGAImageView>(R.id.svga_loading).pauseAnimation()
            requireView().findViewById<ConstraintLayout>(R.id.loading_layout).visibility = View.GONE
            val cardStackView:ViewGroup? = requireView().findViewById(R.id.card_stack_view)
            cardStackView?.visibility = View.VISIBLE
        }else{
            // Without cached profiles the presenter is called; its cards arrive through setData.
            presenter.hideLoading()
        }

    }
    /**
     * Shows the panel for used-up free swipes: it hides the stack, inflates the panel once, fills
     * the reset time, countdown, VIP button and description, and wires the buy button.
     */
    private fun showFreeEnd(){
        // 免费次数用完
        val cardStackView:ViewGroup? = requireView().findViewById(R.id.card_stack_view)
        cardStackView?.visibility = View.GONE
        if(vsEndView == null){
            val stub: ViewStub? = requireView().findViewById(R.id.vs_end)
            vsEndView = stub?.inflate()
            cl_free_end_root = vsEndView?.findViewById(R.id.cl_free_end_root)
            tv_free_reset = vsEndView?.findViewById(R.id.tv_free_reset)
            tv_desc = vsEndView?.findViewById(R.id.tv_desc)
            tv_free_count_down = vsEndView?.findViewById(R.id.tv_free_count_down)
            tv_buy_vip = vsEndView?.findViewById(R.id.tv_buy_vip)
        }

        // A null reset time leaves the reset and countdown labels as they were; a value of 0 or
        // less hides both.
        val endTime = CommonConfig.instance.getSwipeFreeResetTime()
        if (endTime != null) {
            if(endTime > 0){
                tv_free_reset?.visibility = View.VISIBLE
                // The reset time is shown formatted and wrapped in red font markup inside the
                // string resource.
                tv_free_reset?.text = Html.fromHtml(resources.getString(R.string.fragment_swipe_card_free_end_reset_desc, "<font color='#FF4444'>${TimeFormatter.formatDateTime(endTime)}</font>"))
                val time = endTime - System.currentTimeMillis()
                // Example: a reset time 90 seconds ahead starts a 90000 ms countdown; a reset time
                // already past hides the countdown, while the reset label stays visible.
                if(time > 0){
                    tv_free_count_down?.visibility = View.VISIBLE
                    freeEndTimerStart(time)
                }else{
                    //时间过了就是0
                    tv_free_count_down?.visibility = View.INVISIBLE
                }

            }else{
                tv_free_reset?.visibility = View.INVISIBLE
                tv_free_count_down?.visibility = View.INVISIBLE
            }
        }

        // Users who already have the unlimited match privilege do not see the buy button.
        if(PayUtils.hasVipPrivilege(VipFeatureKeys.unlimitedMatch)){
            tv_buy_vip?.visibility = View.INVISIBLE
        }else{
            tv_buy_vip?.visibility = View.VISIBLE
        }

        CommonConfig.instance.getSwipeFreeEndDesc()?.apply {
            tv_desc?.text = this
        }

        cl_free_end_root?.visibility = View.VISIBLE

        // The click handler is set each time the panel is shown, replacing the handler from the
        // last time.
        tv_buy_vip?.clickWithTrigger{
            val realSkuModel = PayUtils.getRealSkuModel()
            // With a SKU model a buy popup is shown centred on the button, and its own buy action
            // opens the same VIP and coins dialog; without one, that dialog opens directly.
            if(realSkuModel != null) {
                val popup = ViewUtils.createBuyPopupWithDefaults(
                    this@SwipeCardFragment2.activity!!,
                    realSkuModel,
                    PAGE,
                    "-1",
                    buyCallBack = object : BillingRepository.BuyCallBack {
                        override fun buyFailed(reason: String) {

                        }
                        override fun buySuccess(model: Int) {

                        }
                    },
                    productType = ProductKeys.vip,
                    updateClickButtons2 = VideoSourceKeys.swipeNew,
                    onBuyClick = {
                        val desc = activity?.getString(R.string.fragment_swipe_card_become_vip)
                            ?: ""
                        showBuyVipAndCoins(
                            lifePage = 0,
                            position = 0,
                            btnStr = desc,
                            notEnoughStr = "",
                            notEnoughBtStr = "",
                            buyReason = "Swipe Become Vip",
                            author_id = "0",
                            girlIconUrl = "",
                            checkBoxStr = "",
                            buyLabelStr = "",
                            buyType = 0,
                            showCoin = true,
                            functionType = VideoSourceKeys.swipeNew,
                            privilegeType = VipFeatureKeys.unlimitedMatch
                            )


                    }
                )
                popup?.showAtLocation(
                    tv_buy_vip, Gravity.CENTER,
                        0, 0
                )
            }else{
                val desc = activity?.getString(R.string.fragment_swipe_card_become_vip)
                    ?: ""
                showBuyVipAndCoins(
                    lifePage = 0,
                    position = 0,
                    btnStr = desc,
                    notEnoughStr = "",
                    notEnoughBtStr = "",
                    buyReason = "Swipe Become Vip",
                    author_id = "0",
                    girlIconUrl = "",
                    checkBoxStr = "",
                    buyLabelStr = "",
                    buyType = 0,
                    showCoin = true,
                    functionType = VideoSourceKeys.swipeNew,
                    privilegeType = VipFeatureKeys.unlimitedMatch
                )
            }

        }


    }

    /**
     * Builds the presenter with the base fragment's compositeDisposable, so its requests are tied
     * to that fragment's disposables.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HuntPresenter(GirlRepository.create(compositeDisposable), this)
    }

    override fun onDestroy() {
        // Cancel the timer so onFinish cannot call presenter.hideLoading (the fetch) after the fragment is
        // destroyed.
        freeEndTimer?.cancel()
        super.onDestroy()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_swipe_card_2, container, false)
    }

    /**
     * The first time the fragment becomes visible it loads data and plays the avatar intro; on
     * every change it posts visibility on RxBus and pauses or resumes the loading animation.
     */
    override fun onFragmentVisibleChangeNew(visible: Boolean) {
        super.onFragmentVisibleChangeNew(visible)
        if (isFristLoad && visible) {
            isFristLoad = false
            // loadData may already have hidden the loading layout when cached cards exist; the
            // next line shows it again, and the animation end hides it once more if data is not
            // empty.
            loadData()
            requireView().findViewById<ConstraintLayout>(R.id.loading_layout).visibility = View.VISIBLE
            // Loads the actor image into the avatar at 125 dp, cropped to a circle, with the
            // default round icon as placeholder and on error.
            ImageLoader.with(this).load(ImageUrl(CommonConfig.instance.getActorImageUrl())).override(
                DensityUtils.dp2px(125f)).placeholder(R.drawable.default_icon_round).error(R.drawable.default_icon_round)
                    .transform(CircleCropTransformation(ActivityViewManager.appContext))
                    .into(requireView().findViewById<ImageView>(R.id.avatar))
            // Grows the loading group from 0 to full size around its centre over 300 ms.
            val scaleAnimation = ScaleAnimation(
                0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 300L
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {

                    // If cards are already loaded the intro simply ends; otherwise the SVGA
                    // loading animation is decoded from assets and started.
                    if(!data.isNullOrEmpty()){
                        requireView().findViewById<ConstraintLayout>(R.id.loading_layout)?.visibility = View.GONE
                        return
                    }

                    SVGAParser(context).decodeFromAssets("swipe_loading.svga",
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                requireView().findViewById<SVGAImageView?>(R.id.svga_loading)
                                    ?.setVideoItem(videoItem)
                                requireView().findViewById<SVGAImageView?>(R.id.svga_loading)
                                    ?.setLoops(0)
                                // Loops are set to 0 and the animation starts from frame 0; decode
                                // errors are ignored and leave the loading view static.
                                requireView().findViewById<SVGAImageView?>(R.id.svga_loading)?.stepToFrame(0, true)



                            }

                            override fun onError() {

                            }


                        })
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
            requireView().findViewById<ConstraintLayout>(R.id.loading_anim_layout).startAnimation(scaleAnimation)
        }
        RxBus.get().post("SWIPE_CARD_FRAGMENT_VISIABLE_CHANGE", visible.toString())
        // The loading animation is paused or resumed only while the first load is still pending
        // and no cards are in the list.
        if(data == null || data?.isEmpty() == true){
            if(isLoading){
                val svgaImageView: SVGAImageView? = requireView().findViewById(R.id.svga_loading)
                if(!visible){
                    svgaImageView?.pauseAnimation()
                }else{
                    svgaImageView?.startAnimation()
                }
            }
        }
    }

    /**
     * The manager and adapter are created before initCardStackView attaches them to the stack
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        manager = CardStackLayoutManager(context, this)
        adapter = CardStackAdapter(this)
        adapter?.setClickListener(object :
            CardStackAdapter.CardActionListener {
            override fun onReportClick(item: Girl, view: View) {
                context?.let {
                    // Both callbacks from the more popup swipe the card left, which sends a skip
                    // through submitSwipe.
                    PopuWindowsHint.showMorePopup(it, item.authorId, view, item.type, pageUrl, item.locale?:"",VideoSourceKeys.swipeNew,{
                        onSwipe(SwipeActionKeys.getSkip())
                    }
                    ) {
                        onSwipe(SwipeActionKeys.getSkip())
                    }
                }
            }
            // Opens the profile with a shared-element transition from the tapped view.
            override fun onItemClick(view: View, item: Girl, position: Int) {
                toAuthor(view, item, position)
            }

            override fun onMessageClick(item: Girl) {
                this@SwipeCardFragment2.toMsg(item)
                SensorsLogReporter.reportClickRedirect(pageUrl,item.authorId,item.locale?:"", "", SensorsLogSender.Events.click_swipe_message)

            }

            // Like and dislike buttons animate the card off rather than calling the API here;
            // onCardSwiped then sends the result.
            override fun onLikeClick(item: Girl) {
                onSwipe(SwipeActionKeys.getLike())
                SensorsLogReporter.reportClickRedirect(pageUrl,item.authorId,item.locale?:"", PopAction.getLike(), SensorsLogSender.Events.CLICK)
            }

            override fun onDislikeClick(item: Girl) {
                onSwipe(SwipeActionKeys.getSkip())
                SensorsLogReporter.reportClickRedirect(pageUrl,item.authorId,item.locale?:"", "", SensorsLogSender.Events.click_swipe_dislike)
            }

            override fun onVideoClick(item: Girl) {
                val curTime = System.currentTimeMillis()
                // If at least the configured interval has passed since the last video call, a tip
                // popup offers buying or calling; otherwise the call starts at once. Example:
                // interval 60000 ms and last call 30000 ms ago gives 30000 < 60000, so the call
                // starts directly.
                if (curTime - CommonConfig.instance.getLastVideoCallTime()
                    >= CommonConfig.instance.getVideoCallInterval()
                ) {


                    context?.let {context ->
                        val mTipPopup  = PopuWindowsHint.showVideoCallTip(context, item, {
                                        showBuyVipAndCoins(
                                            lifePage = 0,
                                            position = 0,
                                            btnStr = resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv13),
                                            notEnoughStr = "",
                                            notEnoughBtStr = resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv13),
                                            buyReason = "swipe_video_call",
                                            author_id = item.authorId ?: "-1",
                                            girlIconUrl = AvatarCache.instance.checkUrl(item.authorId ?:"-1",item.avatarList?.get(0)?.url?:"-1"),
                                            checkBoxStr = "",
                                            buyLabelStr = resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv14),
                                            buyType = 0,
                                            author_country = item.locale?:"",
                                            privilegeType = VipFeatureKeys.callDiscount,
                                            title = resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv59))
                        }, {
                            toVideoCall(item)
                                        })
                        // The popup is shown only if the fragment has a root view.
                        rootView?.let { view ->  mTipPopup?.showAt(view) }
                    }



                } else {
                    toVideoCall(item)
                }
                SensorsLogReporter.reportClickRedirect(pageUrl,item.authorId,item.locale?:"", "", SensorsLogSender.Events.click_swipe_videocall)
            }
        })
        initCardStackView()
        // Last, so the first visible call (which shows cached cards at once) finds the stack set up.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Also receives "SWIPE_BUTTON" posts from RxBus on the main thread; args other than the skip
     * or like keys are ignored.
     */
    @Subscribe(tags = [Tag("SWIPE_BUTTON")], thread = EventThread.MAIN_THREAD)
    fun onSwipe(arg:String) {
        if(arg == SwipeActionKeys.getSkip()){
            // Left
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(
                    Duration.Slow.duration
                )
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager?.setSwipeAnimationSetting(setting)
            // swipe() animates the top card off in the chosen direction, which in turn calls
            // onCardSwiped.
            requireView().findViewById<CardStackView>(R.id.card_stack_view)?.swipe()
        }else if(arg == SwipeActionKeys.getLike()){
            // Right
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(
                    Duration.Slow.duration
                )
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager?.setSwipeAnimationSetting(setting)

            requireView().findViewById<CardStackView>(R.id.card_stack_view)?.swipe()
        }
    }

    /**
     * Opens a chat with the profile, passing its id, name, first avatar URL, full object and type.
     */
    private fun toMsg(item: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.getChatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAuthorPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getSwipePage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getChatPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.getAuthorPage())


        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, item.authorId)
        bundle.putString(ChatDetailActivity.param2Key, item.nickname)
        bundle.putString(ChatDetailActivity.param3Key, item.avatarList?.get(0)?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key, item)
        bundle.putString(ChatDetailActivity.param11Key, item.type)

        // Gender "female" is added only for the chatGirl and mock types.
        if("chatGirl" == item.type || "mock" == item.type){
            bundle.putString(ChatDetailActivity.param12Key, "female")
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens a video call for the profile from the current activity, passing its id, udid, type and
     * the user's source channel.
     */
    private fun toVideoCall(item: Girl){
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getVideoCallFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoChannel())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getSwipePage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getVideoCallPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.getVideoChannel())
        val youtube = Intent(ActivityViewManager.currentActivity, PlayVideoNewActivity::class.java)
        youtube.putExtra(PlayVideoNewActivity.ARG_DATA, item)
        youtube.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
        youtube.putExtra(
            PlayVideoNewActivity.ARG_PAGE_URL,
            pageUrl
        )
        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, item.authorId)
        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, item.udid)
        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, item.type)
        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, "female")
        youtube.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL,
            AppUserStore.sourceChannel
        )

        startActivity(youtube)

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
    /**
     * Opens a call for the given profile from the given activity, used by the right-swipe hint;
     * the type parameter is not read, girl.type is used instead.
     */
    fun toCall(activity: Activity, girl: Girl, type: String, cardId : Int) {

        SensorsLogReporter.setFallbackFunction(UserSession.getCallPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoChannel())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getSwipePage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getCallPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.getVideoChannel())
        val youtube = Intent(activity, PlayVideoNewActivity::class.java)
        youtube.putExtra(PlayVideoNewActivity.ARG_DATA, girl)
        youtube.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
        youtube.putExtra(
            PlayVideoNewActivity.ARG_PAGE_URL,
            pageUrl
        )
        youtube.putExtra(PlayVideoNewActivity.IS_FROM_VERTICAL, true)
        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, "female")
        // Missing values are swapped in: a blank type becomes "mock", and a blank authorId and
        // udid are each replaced by the other.
        if (girl.type.isNullOrBlank()) {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, "mock")
        } else {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, girl.type)
        }

        if (girl.authorId.isNullOrBlank()) {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, girl.udid)
        } else {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, girl.authorId)
        }

        if (girl.udid.isNullOrBlank()) {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, girl.authorId)
        } else {
            youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, girl.udid)
        }

        // A card id of -1 means no card, so the extra is left out.
        if(cardId != -1){
            youtube.putExtra(PlayVideoNewActivity.CARD_ID, cardId)
        }


        youtube.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, AppUserStore.sourceChannel)
        activity.startActivity(youtube)


    }
    /**
     * Opens the profile screen with the profile's details, its position in the stack and a flag
     * that it came from swipe.
     */
    private fun toAuthor(view: View, item: Girl?, position: Int) {

        val bundle = Bundle()
        bundle.putString(AuthorFragment.ARG_AUTHOR_AGE, item?.age?.toString())
        bundle.putString(AuthorFragment.ARG_AUTHOR_ID, item?.authorId)
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, item?.udid)
        bundle.putString(AuthorFragment.ARG_AUTHOR_AVATOR, item?.avatar)
        bundle.putString(AuthorFragment.ARG_AUTHOR_NAME, item?.nickname)
        bundle.putInt(AuthorFragment.ARG_PARAM_SWIPE_CUR_POS, position)
        bundle.putSerializable(AuthorFragment.ARG_DATA, item)
        bundle.putBoolean(AuthorFragment.IS_FROM_SWIPE, true)
        bundle.putString(
            AuthorFragment.SOURCE_CHANNEL,
            DeviceInfo.sourceChannel
        )
        // The first play URL of the first resource is passed as the swipe video only when it is
        // not null or empty.
        val itemMoviceAuthor =
            item?.resourceList?.get(0)?.playUrlList?.get(0)
        if (!itemMoviceAuthor.isNullOrEmpty()
        ) {
            val itemMoviceAuthor =
                item?.resourceList?.get(0)?.playUrlList?.get(0)
            bundle.putString(
                AuthorFragment.SWIPE_VIDEO_URL,
                itemMoviceAuthor
            )
        }
        bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, item?.type)

        SensorsLogReporter.setFallbackFunction(UserSession.getAuthorPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getChatPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getSwipePage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getAuthorPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.getChatPage())


        // The shared element is named "view", which the profile screen has to use to match the
        // transition.
        val options = ActivityOptions
            .makeSceneTransitionAnimation(activity, view, "view")
        val intent = Intent(activity, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent, options.toBundle())

    }



    /**
     * Creates a fragment with no arguments; all state is set up in the lifecycle methods.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SwipeCardFragment2 = SwipeCardFragment2()
    }
}
