package com.example.other.author

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.SpUtils
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.R
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import app.constants.PrefKeys
import app.constants.VideoSourceKeys

/**
 * All state comes in through the setters below. The lateinit fields have no default, so each
 * matching setter must run before the lifecycle step that reads it, or that read throws.
 */
class AuthorFragment: BasePayFragment(), AuthorView {

    private var isShowAd: Boolean = false
    private var adView: View? = null
    private var adRequestPopu: PopupWindow? = null
    private var adChoicesContainer: LinearLayout? = null
    private var hasAddItemGap = false
    private var swipePos = 0
    private var showAvatarFirst: Boolean? = true          // 是否先加载头像
    private var avatarLoadFailed: Boolean = false         // 是否头像加载失败
    private var hasDestroy: Boolean = false     // 页面是否被销毁过

    private var isFromSwipe = false

    private lateinit var swipeVideoUrl: String

    private var giftPanDialog: GiftPanDialog2? = null
    private lateinit var followStatus: String
    private var unlockPopup: BuyEasyCoinsPopupNew? = null
    private var loading: Dialog? = null

    private lateinit var stayProfileLongRunnable: Runnable

    private var followModule: FollowModule? = null

    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    private var blocked: Boolean = false
    private var cardId: Int? = null
    private lateinit var argFrom: String
    private lateinit var authorType: String
    private lateinit var authorAge: String
    private var liked = false
    private var momentsLayout: View? = null
    private val data = ArrayList<Video>()
    private lateinit var authorId: String
    private lateinit var videoId: String
    private var recommendAdapter: AuthorRecommendAdapter? = null
    private var otherAdapter: AuthorOtherAdapter? = null
    private lateinit var whatsappAccount: String
    private lateinit var authorName: String
    private lateinit var authorAvator: String
    private lateinit var authorUdid: String
    private lateinit var otherList: List<AuthorOtherBean>
    private lateinit var authorCallback: AuthorAdapter.AuthorCallback
    private lateinit var sourceChannel: String
    private lateinit var label: String
    private var liveController: AuthorLiveController? = null
    private lateinit var consumptionSecondPreviousPageBak: String
    private lateinit var consumptionPreviousPageBak: String
    private lateinit var consumptionTriggerPageBak: String
    private var index = 0
    /**
     * Time of each tap in the current run, indexed by `index`; a zero in slot 0 means no run is in
     * progress.
     */
    private var mHits = LongArray(10)

    private var isFollowBtn: Boolean = false

    fun isFollowBtn(): Boolean {
        return isFollowBtn
    }

    fun isFromSwipe(): Boolean {
        return isFromSwipe
    }

    fun isShowAd(): Boolean {
        return isShowAd
    }

    /**
     * 跳转到视频详情
     */
    override fun navigatePlayVideo(video: Video, position: Int) {
        // The fragment may already be detached when the callback arrives; Intent and startActivity
        // need a context.
        if (context == null) {
            return
        }
        val bundle = Bundle()
        // The whole loaded list goes with the tapped position, so the player can move between this
        // author's videos.
        val playVideos = PlayVideos(data)
        bundle.run {
            putSerializable(
                PlayFragmentNew.argData,
                playVideos
            )
        }
        bundle.run {
            putSerializable(
                PlayFragmentNew.argGirl,
                presenter.author
            )
        }
        bundle.run {
            putBoolean(
                PlayFragmentNew.argLocked,
                presenter.author?.locked ?: false
            )
        }
        bundle.putInt(PlayFragmentNew.argPosition, position)
        bundle.putString(PlayFragmentNew.argAuthorId, authorId)
        bundle.putString(PlayFragmentNew.argAuthorType, authorType)
        val intent = Intent(context, PlayActivityNew::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved before anything on this page changes the report pages; onDestroyView puts them
        // back.
        consumptionSecondPreviousPageBak = SensorsLogReporter.getSpecialPreviousPage()
        consumptionPreviousPageBak = SensorsLogReporter.getDefaultPreviousPage()
        consumptionTriggerPageBak = SensorsLogReporter.getDefaultTriggerPage()

        // Only setMode gets the incremented value here; the stored count itself goes up in onStop.
        val incr = CommonConfig.instance.bonusCount + 1
        CommonConfig.instance.setMode(incr)
        hasDestroy = false
        followModule =
            FollowModule(pageUrl, VideoSourceKeys.other)
        // argFrom is read here, so setArgFrom must be called before onCreate.
        presenter = AuthorPresenterImpl(
            AuthorVideoRepository.instance.apply { this.disposables = this@AuthorFragment.compositeDisposable },
            this,
            argFrom
        )
        // ARG_DATA must be set before this point. A value that is not a Girl fails the cast.
        if (arguments?.get(ARG_DATA) != null) {
            val girl: Girl = arguments?.get(ARG_DATA) as Girl
            presenter.unlockGirl(girl)
            // roomInfo is cleared after unlockGirl has copied the author in.
            presenter.author?.roomInfo = null
            // Falls back to true when there is no author or its flag is null.
            showAvatarFirst = presenter?.author?.showAvatarFirst ?: true
        }
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned again when the view is recreated. hasDestroy then
        // tells refreshLoadData that this is a second pass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_author, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        // Stops the timer posted in onViewCreated so it cannot fire after the view is gone.
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)
        // restore the pages saved in onCreate, then move each of them back by one
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setDefaultTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setBackPreviousPage(UserSession.currentPage())
        SensorsLogReporter.setBackSourceChannel(UserSession.currentPage())
        // Each line reads a value before the next line overwrites it. Example: special A, previous
        // B, trigger C, current X gives trigger B, previous A, special X.
        SensorsLogReporter.setDefaultTriggerPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getSpecialPreviousPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage())
        hasDestroy = true
        super.onDestroyView()
        followModule?.dispose()
    }

    fun onDisplaySettingButton(randomKey: Int) {
        // ten taps, each within 500 ms of the previous one, trigger the hidden action
        val now = System.currentTimeMillis()
        if (mHits[0] == 0L) {
            mHits[0] = now
            index = 1
        } else {
            // A gap of more than 500 ms restarts the run, with this tap as the first.
            if (now - mHits[index - 1] > 500) {
                mHits = LongArray(10)
                mHits[0] = now
                index = 1
            } else {
                mHits[index] = now
                index++
                if (index == 10) {
                    ToastUtils.show2("success")
                    // `index` stays at 10, but slot 0 is now zero, so the next tap starts a new
                    // run.
                    mHits = LongArray(10)
                    when (randomKey) {
                        // Key 1 stores the inverse of isSilent(). Key 2 sets the env flag and
                        // copies the device id and the stored info, joined by a newline. Any other
                        // key only shows the toast.
                        1 -> CommonConfig.instance.setEnabledFlag(!CommonConfig.instance.isSilent())
                        2 -> {
                            SpUtils.default.putBoolean(PrefKeys.EnvFlag.flagKey(), true)
                            SystemUtil.copyText(
                                DeviceIdentity.getDeviceId() + "\n" + SpUtils.default.getString(
                                    PrefKeys.ConfigKeyHolder.infoKey(),
                                    ""
                                ), context!!
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        liveController?.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.isAdBlocked()) {
            // Shown at most once per fragment instance. Example: with giftWall 3, counts 4, 7 and
            // 10 qualify, and count 1 never does.
            if (CommonConfig.instance.bonusCount > 1 && (CommonConfig.instance.bonusCount - 1) % CommonConfig.instance.giftWall == 0 && !isShowAd) {
                isShowAd = true
                AdManager.showInterstitial()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Each stop adds one to the count on a worker thread.
        ThreadUtils.execute { CommonConfig.instance.addBonusCount() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFromSwipe) {
            activity?.let {
                it.let {
                    StatusBarHelper.immerseStatusBar(it)
                    val scroll = requireView().findViewById<ScrollView>(R.id.scroll)
                    scroll?.setPadding(
                        0,
                        StatusBarHelper.getStatusBarHeight(
                            it
                        ), 0, 0
                    )
                    val layoutParams = requireView().findViewById<View>(R.id.gap_line1).layoutParams
                    // In swipe mode the content sits under the status bar, so the gap is 17 dp
                    // plus the bar height.
                    layoutParams.height = DensityUtils.dp2px(17f) + StatusBarHelper.getStatusBarHeight(
                        it
                    )
                }
            }
            // info1 must be in the layout; a missing view makes this cast throw.
            var params = requireView().findViewById<ConstraintLayout>(R.id.info1)?.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            requireView().findViewById<ConstraintLayout>(R.id.info1)?.layoutParams = params
        } else {
            activity?.let {
                it.let {
                    StatusBarHelper.resetStatusBar(it)
                    val layoutParams = requireView().findViewById<View>(R.id.gap_line1).layoutParams
                    layoutParams.height =
                        StatusBarHelper.getStatusBarHeight(it)
                }
            }
            val scroll = requireView().findViewById<ScrollView>(R.id.scroll)
            scroll?.setPadding(0, 0, 0, 0)
            var params = requireView().findViewById<ConstraintLayout>(R.id.info1)?.layoutParams as ConstraintLayout.LayoutParams
            // Outside swipe mode the info block starts 192 dp down, below the header area.
            params.topMargin = DensityUtils.dp2px(192f)
            requireView().findViewById<ConstraintLayout>(R.id.info1)?.layoutParams = params
        }
        initView()
        refreshLoadData()
        // gridSize is in seconds. Example: 5 posts the runnable after 5000 ms.
        ThreadUtils.postDelayed(stayProfileLongRunnable, CommonConfig.instance.gridSize * 1000)
    }

    fun refreshLoadData() {
        when {
            // Chat authors always load through buyVideo, whatever the udid.
            !authorType.isNullOrBlank() && authorType == "chatGirl" -> {
                presenter.buyVideo(authorUdid, 1)
            }
            // A udid of 10 characters or fewer goes through the comment path, and a longer one
            // through buyVideo.
            authorUdid.isNullOrEmpty() || authorUdid.length <= 10 -> {
                if (!hasDestroy) {
                    // An author id of "-1" means the id is taken from the loaded author; with no
                    // author, nothing is requested.
                    if (authorId != "-1") {
                        presenter.sendComment(authorId, videoId)
                    } else {
                        presenter.author?.let {
                            presenter.sendComment(it.authorId, videoId)
                        }
                    }
                } else if (data.size == 0 && presenter.author != null) {
                    // the view was destroyed before: reload only when the list is empty
                    presenter.refreshData()
                    presenter.sendComment(authorId, videoId)
                }
            }
            else -> {
                presenter.buyVideo(authorUdid, 1)
            }
        }
    }

    fun setAdChoicesContainer(adChoicesContainer: LinearLayout?) {
        this.adChoicesContainer = adChoicesContainer
    }

    fun setAdRequestPopu(adRequestPopu: PopupWindow?) {
        this.adRequestPopu = adRequestPopu
    }

    fun setAdView(adView: View?) {
        this.adView = adView
    }

    /**
     * Must be set before onCreate, which passes it to the presenter.
     */
    fun setArgFrom(argFrom: String) {
        this.argFrom = argFrom
    }

    fun setAuthorAge(authorAge: String) {
        this.authorAge = authorAge
    }

    fun setAuthorAvator(authorAvator: String) {
        this.authorAvator = authorAvator
    }

    fun setAuthorCallback(authorCallback: AuthorAdapter.AuthorCallback) {
        this.authorCallback = authorCallback
    }

    fun setAuthorId(authorId: String) {
        this.authorId = authorId
    }

    fun setAuthorName(authorName: String) {
        this.authorName = authorName
    }

    fun setAuthorType(authorType: String) {
        this.authorType = authorType
    }

    fun setAuthorUdid(authorUdid: String) {
        this.authorUdid = authorUdid
    }

    fun setAvatarLoadFailed(avatarLoadFailed: Boolean) {
        this.avatarLoadFailed = avatarLoadFailed
    }

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun setCardDetailFragmentAdapter(cardDetailFragmentAdapter: CardDetailFragmentAdapter?) {
        this.cardDetailFragmentAdapter = cardDetailFragmentAdapter
    }

    fun setCardId(cardId: Int?) {
        this.cardId = cardId
    }

    fun setConsumptionPreviousPageBak(consumptionPreviousPageBak: String) {
        this.consumptionPreviousPageBak = consumptionPreviousPageBak
    }

    fun setConsumptionSecondPreviousPageBak(consumptionSecondPreviousPageBak: String) {
        this.consumptionSecondPreviousPageBak = consumptionSecondPreviousPageBak
    }

    fun setConsumptionTriggerPageBak(consumptionTriggerPageBak: String) {
        this.consumptionTriggerPageBak = consumptionTriggerPageBak
    }

    fun setFollowBtn(followBtn: Boolean) {
        this.isFollowBtn = followBtn
    }

    fun setFollowModule(followModule: FollowModule?) {
        this.followModule = followModule
    }

    fun setFollowStatus(followStatus: String) {
        this.followStatus = followStatus
    }

    fun setFromSwipe(fromSwipe: Boolean) {
        this.isFromSwipe = fromSwipe
    }

    fun setGiftPanDialog(giftPanDialog: GiftPanDialog2?) {
        this.giftPanDialog = giftPanDialog
    }

    fun setHasAddItemGap(hasAddItemGap: Boolean) {
        this.hasAddItemGap = hasAddItemGap
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun setLiked(liked: Boolean) {
        this.liked = liked
    }

    fun setLiveController(liveController: AuthorLiveController?) {
        this.liveController = liveController
    }

    fun setLoading(loading: Dialog?) {
        this.loading = loading
    }

    fun setMomentsLayout(momentsLayout: View?) {
        this.momentsLayout = momentsLayout
    }

    fun setOtherAdapter(otherAdapter: AuthorOtherAdapter?) {
        this.otherAdapter = otherAdapter
    }

    fun setOtherList(otherList: List<AuthorOtherBean>) {
        this.otherList = otherList
    }

    fun setRecommendAdapter(recommendAdapter: AuthorRecommendAdapter?) {
        this.recommendAdapter = recommendAdapter
    }

    fun setShowAd(showAd: Boolean) {
        this.isShowAd = showAd
    }

    fun setShowAvatarFirst(showAvatarFirst: Boolean?) {
        this.showAvatarFirst = showAvatarFirst
    }

    fun setSourceChannel(sourceChannel: String) {
        this.sourceChannel = sourceChannel
    }

    /**
     * Must be set before onViewCreated posts it and before onDestroyView removes it.
     */
    fun setStayProfileLongRunnable(stayProfileLongRunnable: Runnable) {
        this.stayProfileLongRunnable = stayProfileLongRunnable
    }

    fun setSwipePos(swipePos: Int) {
        this.swipePos = swipePos
    }

    fun setSwipeVideoUrl(swipeVideoUrl: String) {
        this.swipeVideoUrl = swipeVideoUrl
    }

    fun setUnlockPopup(unlockPopup: BuyEasyCoinsPopupNew?) {
        this.unlockPopup = unlockPopup
    }

    fun setVideoId(videoId: String) {
        this.videoId = videoId
    }

    fun setWhatsappAccount(whatsappAccount: String) {
        this.whatsappAccount = whatsappAccount
    }

    companion object {
        private lateinit var ARG_DATA: String
        private lateinit var pageUrl: String
    }
}
