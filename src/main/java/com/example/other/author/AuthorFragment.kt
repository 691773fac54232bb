/*
 * Shows one author's profile screen. The fragment reads the author and display options from its
 * arguments and hands them to an AuthorPresenter. The presenter calls back through the AuthorView
 * methods (showVideos, showMoment, showRecommend, updateAuthorInfo and others), which fill in the
 * avatar, video grid, moments, recommendations, gift strip, info rows and video-call price. The
 * expected order is onCreate (presenter built, then initData), then onViewCreated (layout mode,
 * initView, refreshLoadData, then the delayed stay report); updateAuthorInfo may run again later
 * and rebuilds the info rows from scratch each time. Paid actions open buy popups, and the buyType
 * field remembers which purchase was started so clickEnough can finish it through the presenter.
 * The analytics page trail in SensorsLogReporter is saved in onCreate and written back before
 * moving to chat, a call or another profile, and again in onDestroyView.
 */
package com.example.other.author

import analytics.EventReporter
import analytics.GiftSourceLog
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import android.app.Dialog
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.GiftMenuKeys
import app.constants.LabelKeys
import app.constants.ProductKeys
import app.constants.RewardKeys
import app.constants.SourceChannelKeys
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.PayClickCallback
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.model.Girl
import com.example.other.play.PlayVideoNewActivity
import app.constants.ContentTypeKeys
import app.constants.RoomTypes
import app.constants.TagKeys
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.model.SwipeDetialModel
import com.example.other.swipecard2.SwipeDetailItemFragment
import kotlinx.android.synthetic.main.fragment_author.*
import android.content.Intent
import android.view.ViewStub
import androidx.lifecycle.lifecycleScope
import analytics.LogParamKeys
import api.ApiManager
import app.constants.PaywallKeys
import com.example.config.coin.AddActivity
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.constants.AppUserStore
import analytics.UserSession
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.example.config.ActivityViewManager
import com.example.config.model.ConsumeLogModel
import com.example.config.model.PlayVideos
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import io.reactivex.disposables.CompositeDisposable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.constants.SwipeActionKeys
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.log.umeng.log.SensorsLogConst.ClickAction
import com.example.config.log.umeng.log.SensorsLogConst.ClickElement
import com.hwangjr.rxbus.RxBus
import android.view.ViewGroup
import android.widget.ScrollView
import com.example.config.AdManager
import com.example.config.DeviceIdentity
import com.example.config.StatusBarHelper
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import app.constants.PrefKeys
import app.constants.VideoSourceKeys
import app.constants.DeviceInfoKeys
import event.FollowEvent
import com.example.config.model.MomentsModelList
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.backgroundResource
import app.constants.CancelKeys
import app.constants.LevelTiers
import com.example.config.CountryMapper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlin.random.Random
import org.jetbrains.anko.textResource
import com.example.config.model.ChatItem
import com.example.config.model.WhatsAppResponse
import com.example.config.view.DividerItemDecoration

/**
 * Extends BasePayFragment, so members such as buyType, rootView, compositeDisposable, resetWindow
 * and showNotEnough are used here without being declared in this class. It implements AuthorView
 * so the presenter can push loaded data back into the screen.
 */
class AuthorFragment : BasePayFragment(), AuthorView {
    private var adChoicesContainer: LinearLayout? = null
    private var adRequestPopu: PopupWindow? = null
    private var adView: View? = null
    /**
     * When true, updateAuthorInfo reloads the avatar through loadOptionIcon, which tries the
     * author's avatar list instead of the single avatar URL.
     */
    @set:JvmName("avatarLoadFailedValue")
    var avatarLoadFailed = false
    /**
     * Copied from author.blocked on each updateAuthorInfo and read by setBlockedState. The unblock
     * button sets it back to false without waiting for the server.
     */
    @set:JvmName("blockedValue")
    var blocked = false
    private var buyTip: AppCompatTextView? = null
    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    /**
     * Selected video-call card. It is taken from the arguments only when that value is zero or
     * more. showVideoCallStyle replaces it with the first card's id when no card matches, and
     * toVideoCall forwards it only when it is non-null.
     */
    private var cardId: Int? = null
    @set:JvmName("followModuleValue")
    var followModule: FollowModule? = null
    private var giftPanDialog: GiftPanTabDialog? = null
    /**
     * initGiftPan(data) runs on every updateAuthorInfo, and each addItemDecoration call would add
     * another divider. This flag keeps the divider to a single one.
     */
    private var hasAddItemGap = false
    /**
     * False from onCreate and true once onDestroyView has run. refreshLoadData uses it to choose
     * between a first load and a reload, and showMoment uses it to avoid inflating into a
     * torn-down view.
     */
    private var hasDestroy = false
    /**
     * Index of the next free slot in mHits, between 1 and 10 while taps are being counted.
     */
    private var index = 0
    /**
     * Set to true just before a follow click. When it is true in a live session, showUnLike plays
     * the follow animation instead of switching straight to the guard or call buttons.
     */
    private var isFollowBtn = false
    /**
     * Chooses between the swipe-card layout (paged avatar and video header, transparent status
     * bar) and the normal profile layout, both in onViewCreated and in updateAuthorInfo.
     */
    private var isFromSwipe = false
    /**
     * Limits the interstitial shown from onResume to one per fragment instance.
     */
    private var isShowAd = false
    /**
     * Liked state passed in by the caller. initView applies it first, and the presenter author's
     * own liked flag then overrides it.
     */
    private var liked = false
    /**
     * Created at most once, in updateAuthorInfo, when the author has a live room with playSec
     * above zero. onPause releases it.
     */
    private var liveController: AuthorLiveController? = null
    /**
     * Created lazily by showLoading and reused; hideLoading dismisses it.
     */
    private var loading: Dialog? = null
    /**
     * Stays null until the first non-empty moments list inflates its ViewStub. After that,
     * showMoment only toggles its visibility.
     */
    private var momentsLayout: View? = null
    @set:JvmName("otherAdapterValue")
    var otherAdapter: AuthorOtherAdapter? = null
    override lateinit var presenter: AuthorPresenter
    private var recommendAdapter: AuthorRecommendAdapter? = null
    /**
     * Page of the header pager shown first in swipe mode, and the starting value of the left/right
     * click index.
     */
    private var swipePos = 0
    private var timer: CountDownTimer? = null
    /**
     * Built once by showUnlockPopup and shown again on later calls.
     */
    private var unlockPopup: BuyEasyCoinsPopupNew? = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    /**
     * These three hold the analytics page trail captured in onCreate, before this screen changed
     * it. Navigation methods write them back so the next screen sees the trail as it was when this
     * profile opened.
     */
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    /**
     * Video URL from the caller. setTopVp uses it only when the author has no play URL of its own.
     */
    private var swipeVideoUrl = ""
    private var sourceChannel = SourceChannelKeys.defaultChannel
    private var label = LabelKeys.defaultLabel
    /**
     * Only an explicit false puts the video page before the avatar in setTopVp; true and null both
     * put the avatar first.
     */
    private var showAvatarFirst: Boolean? = true
    /**
     * Posted in onViewCreated with a delay of gridSize seconds and removed in onDestroyView, so
     * the stay report is sent only if the view lives that long.
     */
    private var stayProfileLongRunnable = Runnable { onStayProfileLong() }
    @set:JvmName("followStatusValue")
    var followStatus = "Follow"
    /**
     * Rows for the profile_other_list grid. updateAuthorInfo clears it and refills it in the order
     * love level, guard, rank, WhatsApp, then updateAuthorWhatsapp hands the whole list to
     * otherAdapter.
     */
    private var otherList: ArrayList<AuthorOtherBean> = ArrayList()
    @set:JvmName("authorIdValue")
    var authorId: String = "-1"
    /**
     * Falls back to authorId in initData when it is empty or "-1". refreshLoadData uses its length
     * to choose which request loads the profile.
     */
    private var authorUdid = ""
    private var whatsappAccount = ""
    @set:JvmName("authorAvatorValue")
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId = "0"
    private var argFrom = ""
    private var authorType = ""
    private var authorAge = "0"
    /**
     * Shared with every AuthorAdapter built here and wrapped in PlayVideos for the player screens.
     * Whether it is empty decides between the grid and the empty tip.
     */
    private val data: ArrayList<Video> = ArrayList()
    /**
     * Gifts shown in the gift strip. It is cleared and refilled on each initGiftPan(data) call and
     * passed by reference to AuthorGiftAdapter.
     */
    private val giftData: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean> = ArrayList()
    /**
     * Replaced by a new player on each voice tap, after the previous one is released.
     * onDestroyView releases the current one.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * Handed to each AuthorAdapter when it is built. Adapters built earlier keep the callback they
     * received even if setAuthorCallback replaces this field.
     */
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        override fun onVideoClick(video: Video, gridPosition: Int) {
            // Delegates playback to the presenter, then logs the click. All tag names of the video
            // go into a JSON array; a video with a null or empty tag list logs an empty array.
            presenter.playVideo(video, gridPosition)
            val json = JSONObject()
            try {
                json.put(LogKeys.nameKey, "author_video")
                json.put(LogKeys.typeKey, "CARD")
                json.put(LogKeys.actionKey, "REDIRECT")
                json.put(LogKeys.authorIdKey, authorId)
                json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
                json.put("video_id", video.id)
                json.put("page_url", pageUrl)
                val array = JSONArray()
                if (video.tagList != null) {
                    if (video.tagList!!.size > 0) {
                        for (j in video.tagList!!.indices) {
                            array.put(video.tagList!![j].name)
                        }
                    }
                }
                json.put("tag_name", array)
                json.put("card_type", "video_card")
                EventReporter.instance.reportEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the player screen directly with the whole grid and the tapped position, then logs
        // a redirect click for the card.
        override fun onPictureClick(video: Video, gridPosition: Int) {
            toImageDetail(video, gridPosition)

            SensorsLogReporter.reportClickEvent(
                pageUrl,
                presenter.author,
                PopAction.currentPage,
                SensorsLogConst.ClickElement.CARD.name,
                SensorsLogConst.ClickAction.REDIRECT.name,
                SensorsLogSender.Events.CLICK,
            )
        }

        // There are three ways to unlock, checked in order. Authors with canUnlockMoments unlock
        // by coins at once. Otherwise buyType is set to "unlockAuthor" so clickEnough can call
        // unlockByCoin after a purchase. A giftCount of 0 opens the not-enough prompt; otherwise
        // the cheapest VIP SKU popup is shown, or the generic VIP/coins popup when there is no
        // such SKU.
        override fun onUserClick(authorId: String) {
            if (presenter.author?.canUnlockMoments == true) {
                presenter.unlockByCoin(authorId)
            } else {
                buyType = "unlockAuthor"
                if (CommonConfig.getInstance().giftCount == 0) {
                    showNotEnough(BUY_TYPE_UNLOCK_AU,
                        4,
                        UnlockPayCallback(this@AuthorFragment, authorId),
                        1)
                } else {
                    val vipSku = PayUtils.findLowPriceVipSku()
                    if (vipSku != null) {
                        ViewUtils.createBuyPopup(
                            requireActivity(),
                            vipSku,
                            PAGE,
                            "-1",
                            UnlockBuyCountDownCallback(),
                            null,
                            ProductKeys.vip,
                            null,
                            VipBuyDialogAction(this@AuthorFragment, authorId))
                            ?.showAtLocation(requireView().findViewById<AppCompatTextView>(R.id.private_tip), Gravity.CENTER, 0, 0)
                    } else {
                        showBuyVipAndCoins(
                            0,
                            0,
                            resources.getString(R.string.author_moments_vip_btn),
                            "",
                            resources.getString(R.string.author_moments_vip_btn),
                            "unlock_the_video",
                            authorId,
                            AvatarCache.instance.checkUrl(authorId, authorAvator ?: "-1"),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                            0,
                            false,
                            presenter.author?.locale ?: "",
                            VideoSourceKeys.other,
                            VipFeatureKeys.unlockProfileSecret
                        )
                    }
                }
            }

            // Logged on every unlock tap, whichever purchase path was taken above.
            val json = JSONObject()
            try {
                json.put(LogKeys.typeKey, "CARD")
                json.put(LogKeys.nameKey, "unlock_the_video")
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
                EventReporter.instance.reportEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Timestamps of the consecutive taps counted by onDisplaySettingButton. A zero in slot 0 means
     * no tap has been counted yet.
     */
    private var mHits = LongArray(10)

    /**
     * Sends the gift, or opens a coin purchase when the gift costs coins and CommonConfig's
     * pageSize is below its price. For example, pageSize 50 and a 100-coin gift open the
     * "coinsBuyGift" popup and log "fail". A gift not paid in coins is always sent.
     */
    private fun checkAvailableNumSendGift(giftModel: GiftModel) {
        val library: String
        if (CommonConfig.getInstance().pageSize < giftModel.coins && giftModel.costType == RewardKeys.coins) {
            showBuyPop("coinsBuyGift", 1, true, false)
            library = "fail"
        } else {
            presenter.sendGift(authorId, authorType, giftModel)
            FirebaseAnalyticsTracker.logGiftSent(giftModel)
            library = "sucess"
        }
        val json = JSONObject()
        try {
            json.put(LogKeys.nameKey, giftModel.name)
            json.put(LogKeys.typeKey, "CARD")
            json.put(LogKeys.actionKey, "OPEN")
            json.put(LogKeys.authorIdKey, authorId)
            json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
            json.put("page_url", "live_chat")
            json.put("library", library)
            json.put("project_type", giftModel.id)
            json.put("if_charge", if (giftModel.costType == RewardKeys.coins) 1 else 0)
            json.put(LogKeys.giftSourceKey,
                if (giftModel.giftSource == GiftMenuKeys.giftMenu) {
                    GiftSourceLog.fromGiftMenu
                } else {
                    GiftSourceLog.fromOther
                })
            EventReporter.instance.reportEvent(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Needs a host activity, a loaded author and a non-empty SKU list, and offers only the first
     * SKU. On success the guard row shows that SKU's day count, and the call and guard buttons are
     * hidden. The popup's hint tap opens the love-level explanation.
     */
    private fun clickGuard() {
        activity?.let { fragmentActivity ->
            presenter.author?.let { girl ->
                PayUtils.getSkuListWithSubscriptionState()?.let { list ->
                    if (list.isNotEmpty()) {
                        ViewUtils.createLoveLevelPopup(
                            fragmentActivity,
                            list[0],
                            PAGE,
                            "-1",
                            object : BillingRepository.BuyCallBack {
                                override fun buySuccess(resp: Int) {
                                    otherAdapter?.upDateGuard(AuthorOtherBean(AuthorOtherBean.guardGirl,
                                        R.drawable.profile_guard,
                                        resources.getString(R.string.guard_girl),
                                        "${list[0].num} days left"))
                                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.GONE
                                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                                }

                                override fun buyFailed(reason: String) {
                                }
                            },
                            null,
                            null,
                            girl,
                            authorId,
                            "profile",
                            object : BuyGuardGirlPopup.LoveLevelClickListener {
                                override fun onClick() {
                                    val hintPopup = activity?.let { hostActivity ->
                                        presenter.author?.let { author ->
                                            PopuWindowsHint.createPopup(hostActivity, NoOpAction, NoOpAltAction, null, author)
                                        }
                                    }
                                    // The hint popup is null when the activity or author is gone,
                                    // and showAt is then skipped.
                                    rootView?.let { hintPopup?.showAt(it) }
                                }
                            }
                        )?.let { popup -> rootView?.let { popup.showAtLocation(it, Gravity.BOTTOM, 0, 0) } }
                    }
                }
            }
        }
    }

    companion object {
        const val ARG_DATA = "arg_data"
        const val ARG_DATA_FROM = "arg_from"
        const val ARG_FROM_MATCH = "from_match"
        const val ARG_FROM_SPIN = "from_spin"
        const val ARG_AUTHOR_ID = "arg_author_id"
        const val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"
        const val ARG_AUTHOR_AVATOR = "arg_author_avator"
        const val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"
        const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        const val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"
        const val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"
        const val ARG_AUTHOR_LIKED = "ARG_AUTHOR_LIKED"
        const val WHATSAPP = "unLockWhatsappNum"
        const val ARG_DEVICE_ID = "deviceId"
        const val SWIPE_VIDEO_URL = "video_url"
        const val IS_FROM_SWIPE = "is_from_swipe"
        const val ARG_PARAM_SWIPE_CUR_POS = "swipe_cur_pos"
        const val SOURCE_CHANNEL = "source_channel"
        const val ARG_LABEL = "ARG_LABEL"
        // The argument keys under the names the callers read them by.
        val argData get() = ARG_DATA
        val argDataFrom get() = ARG_DATA_FROM
        val argFromSpin get() = ARG_FROM_SPIN
        val argAuthorId get() = ARG_AUTHOR_ID
        val argAuthorName get() = ARG_AUTHOR_NAME
        val argAuthorAvator get() = ARG_AUTHOR_AVATOR
        val argAuthorType get() = ARG_AUTHOR_TYPE
        val argAuthorUdid get() = ARG_AUTHOR_UDID
        val argAuthorAge get() = ARG_AUTHOR_AGE
        val argAuthorLiked get() = ARG_AUTHOR_LIKED
        val argDeviceId get() = ARG_DEVICE_ID
        val sourceChannel2 get() = SOURCE_CHANNEL
        /**
         * Page name used in analytics events and passed to FollowModule; it matches the PAGE
         * property.
         */
        val pageUrl = "author"

        /**
         * Sets an empty bundle rather than leaving arguments null, so initData still reads its
         * defaults instead of returning at once.
         */
        @JvmStatic
        fun newInstance(): AuthorFragment {
            val fragment = AuthorFragment()
            val fragmentArguments = Bundle()
            fragment.arguments = fragmentArguments
            return fragment
        }

        @JvmStatic
        fun newInstance(bundle: Bundle): AuthorFragment {
            val fragment = AuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

/**
 * The gift panel is created on first use and reused afterwards. A tap sends the chosen gift
 * through checkAvailableNumSendGift and closes the panel; a null gift returns before either step.
 */
private fun initGiftPan() {
        hideSoftInput()

        if (this.giftPanDialog == null) {
            this.giftPanDialog = GiftPanTabDialog.newInstance()
            this.giftPanDialog?.giftClickListener = object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel?) {
                    this@AuthorFragment.checkAvailableNumSendGift(gift ?: return)
                    this@AuthorFragment.giftPanDialog?.dismiss()
                }
            }
        }
        // The panel is shown only while the fragment is attached to an activity.
        val activity = activity
        if (activity != null) {
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(activity.getSupportFragmentManager())
        }
    }

/**
 * Builds a new AuthorAdapter over the shared data list each time it runs. The presenter's author
 * must already be loaded, because getAuthor()!! throws when it is null. updateAuthorInfo calls it
 * only inside its author check.
 */
private fun initList() {
        val root = this.requireView()
        root?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.list)
            recyclerView?.run {
                val adapter =
                    AuthorAdapter(
                        this@AuthorFragment.data,
                        this@AuthorFragment.presenter.getAuthor()!!,
                        authorCallback,
                        ContentTypeKeys.author
                    )
                recyclerView.setAdapter(adapter)
                adapter
            }
        }
    }

    /**
     * Runs at the end of onCreate, after the presenter has received any ARG_DATA author, so each
     * missing argument can fall back to that author. Example: with no ARG_AUTHOR_ID and an author
     * whose authorId is "123", authorId becomes "123"; with neither, it stays "-1".
     */
    private fun initData() {
        if (arguments == null) return

        if (arguments?.get(SOURCE_CHANNEL) != null) sourceChannel = arguments?.getString(SOURCE_CHANNEL) ?: ""
        if (arguments?.get(ARG_LABEL) != null) label = arguments?.getString(ARG_LABEL) ?: TagKeys.other
        if (arguments?.get(IS_FROM_SWIPE) != null) isFromSwipe = arguments?.getBoolean(IS_FROM_SWIPE) ?: false
        if (arguments?.get(SWIPE_VIDEO_URL) != null) swipeVideoUrl = arguments?.getString(SWIPE_VIDEO_URL) ?: ""
        if (arguments?.get(ARG_PARAM_SWIPE_CUR_POS) != null) swipePos = arguments?.getInt(ARG_PARAM_SWIPE_CUR_POS) ?: 0
        if (arguments?.get(ARG_VIDEO_ID) != null) videoId = arguments?.getString(ARG_VIDEO_ID, "-1") ?: "-1"
        authorAvator = arguments?.getString(ARG_AUTHOR_AVATOR) ?: presenter.getAuthor()?.avatarList?.getOrNull(0)?.url ?: ""
        authorName = arguments?.getString(ARG_AUTHOR_NAME) ?: presenter.getAuthor()?.nickname ?: ""
        argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
        authorId = arguments?.getString(ARG_AUTHOR_ID) ?: presenter.getAuthor()?.authorId ?: "-1"
        authorUdid = arguments?.getString(ARG_AUTHOR_UDID) ?: presenter.getAuthor()?.udid ?: "-1"

        // Example: an author passed without a udid gets authorUdid equal to authorId, so later
        // requests and the chat screen still have an identifier.
        authorUdid = if(authorUdid.isNullOrEmpty() || authorUdid == "-1") authorId else authorUdid

        authorAge = arguments?.getString(ARG_AUTHOR_AGE, "0") ?: "0"
        whatsappAccount = arguments?.getString(WHATSAPP, "") ?: ""
        authorType = arguments?.getString(ARG_AUTHOR_TYPE, "") ?: ""
        liked = arguments?.getBoolean(ARG_AUTHOR_LIKED, false) ?: false
        // Chat authors are keyed by the id passed in, so the loaded author is made to carry that
        // id.
        if ("chatGirl" == authorType) presenter.getAuthor()?.authorId = authorId

        // The card id is read with a default of -1, and only values of zero or more are kept.
        val cardIdArg = arguments?.getInt(PlayVideoNewActivity.getCardIdKey(), -1) ?: -1
        if (cardIdArg >= 0) {
            cardId = cardIdArg
        }
    }

/**
 * Hidden settings tap target; every tap counts toward action 2 of onDisplaySettingButton.
 */
private fun onDisplaySettingClick(fragment: AuthorFragment, view: View) {
        fragment.onDisplaySettingButton(2)
    }

/**
 * The URL is passed through AvatarCache.checkUrl first, falling back to authorAvator when
 * avatarUrl is null. AvatarFallbackListener receives the candidate avatar list and this fragment.
 * The id is given as a Long, or null when authorId is not numeric.
 */
fun loadIcon(avatarUrl: String?, avatarList: ArrayList<Girl.AvatarBean>?) {
        val url = AvatarCache.getInstance().checkUrl(authorId, avatarUrl ?: authorAvator ?: "")
        ImageLoader.with(ActivityViewManager.instance.getAppContext()).load(ImageUrl(url))
            .listener(AvatarFallbackListener(url, avatarList, this, authorId?.toLongOrNull()))
            .error(R.drawable.error)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(requireView().findViewById<ImageView>(R.id.thumb))
    }

/**
 * Uses the loaded author's first avatar when there is one, otherwise authorAvator. AvatarCache
 * then tries the author's avatar list into the thumb view, with the error drawable as the last
 * resort.
 */
fun loadOptionIcon() {
        if (requireView().findViewById<ImageView>(R.id.thumb) == null) return
        val avatarCache = AvatarCache.getInstance()
        val girl = presenter.getAuthor()
        var url = girl?.avatarList?.getOrNull(0)?.url
        if (girl == null || girl.avatarList == null || girl.avatarList!!.getOrNull(0) == null || url == null) {
            url = authorAvator
        }

        avatarCache.loadAvatarList(
            url, presenter.getAuthor()?.authorId, presenter.getAuthor()?.avatarList,
            requireView().findViewById<ImageView>(R.id.thumb), RequestOptions().error(R.drawable.error).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA), DrawableTransitionOptions()
        )
    }

/**
 * Releases the current player; the field keeps pointing at the released instance until the next
 * voice tap replaces it.
 */
private fun releaseMediaPlayer(fragment: AuthorFragment) {
        fragment.mediaPlayer?.release()
    }

    /**
     * Blocked authors show the unblock button and hide the like button. In a live session the like
     * button's visibility is left as it is, because showLike and showUnLike manage it there.
     */
    fun setBlockedState() {
        if (blocked) {
            requireView().findViewById<TextView?>(R.id.blocked_btn)?.visibility = View.VISIBLE
            if (CommonConfig.getInstance().sessionId != RoomTypes.live) requireView().findViewById<TextView?>(
                R.id.like)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView?>(R.id.blocked_btn)?.visibility = View.GONE
            if (CommonConfig.getInstance().sessionId != RoomTypes.live) requireView().findViewById<TextView?>(
                R.id.like)?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the swipe-mode header pager once; later calls return at once because the adapter
     * already exists. It holds at most two pages, one for the avatar and one for the video,
     * ordered by showAvatarFirst.
     */
    private fun setTopVp(girl: Girl?) {
        if (cardDetailFragmentAdapter != null) {
            return
        }
        val detailList = ArrayList<SwipeDetialModel>()

        // 优先用作品的第一个播放地址，没有时用传入的视频地址
        fun addVideo() {
            val firstPlayUrl = girl?.resourceList?.get(0)?.playUrlList?.get(0)
            if (!firstPlayUrl.isNullOrEmpty()) {
                detailList.add(SwipeDetialModel(firstPlayUrl, true, girl))
                return
            }
            if (swipeVideoUrl?.isNotEmpty() == true) {
                detailList.add(SwipeDetialModel(swipeVideoUrl, true, girl))
            }
        }

        fun addAvatar() {
            val avatarUrl = girl?.avatarList?.get(0)?.url
            if (!avatarUrl.isNullOrEmpty()) {
                detailList.add(SwipeDetialModel(avatarUrl, false, girl))
            }
        }

        // Example: showAvatarFirst false with both URLs present gives [video, avatar]; with no
        // video URL at all, only the avatar page is added.
        if (showAvatarFirst != false) {
            addAvatar()
            addVideo()
        } else {
            addVideo()
            addAvatar()
        }
        if (detailList.isNotEmpty()) {
            //删除所有的View
            indicator_container?.removeAllViews()
            // One indicator bar is added per page, each with equal weight, so two pages split the
            // container in half.
            val childCount = detailList.size
            if (childCount > 1) {
                // 多于一页时显示指示器
                indicator_container?.visibility = View.VISIBLE;
            } else {
                indicator_container?.visibility = View.GONE;
            }
            val fragmentList = ArrayList<Fragment>()
            val imageViews = ArrayList<View?>()
            for (i in 0 until childCount) {
                val view = View(context)
                indicator_container.addView(view)
                view.setBackgroundResource(R.drawable.small_coner_white_33)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                params.marginEnd = DensityUtils.dp2px(10f)
                view.layoutParams = params
                imageViews.add(view)
                var coverUrl = ""
                // Every page gets the same cover, the first cover of the author's first resource,
                // or "" when there is none.
                if ((girl?.resourceList?.size ?: 0) > 0) {
                    coverUrl = girl?.resourceList?.get(0)?.coverList?.getOrNull(0) ?: ""
                }
                fragmentList.add(SwipeDetailItemFragment.newInstance(detailList[i], 0, true, coverUrl))
            }
            cardDetailFragmentAdapter = CardDetailFragmentAdapter(fragmentList, this)
            // Swiping is disabled, so pages change only through click_left and click_right, which
            // also keep the indicator in step.
            personal_vp?.isUserInputEnabled = false
            personal_vp?.adapter = cardDetailFragmentAdapter
            personal_vp?.registerOnPageChangeCallback(SetTopVpPageChangeCallback(detailList,this))
            // The pager opens on swipePos, and the matching indicator is highlighted only when
            // that index is within the page count.
            personal_vp?.setCurrentItem(swipePos, false)
            if (swipePos < imageViews.size)
                imageViews[swipePos]?.setBackgroundResource(R.drawable.white_20_corner)
            // Shared by both click handlers through the closure, so left and right taps move the
            // same index.
            var selectIndex = swipePos
            // 点击左
            click_left?.setOnClickListener {
                // Example with two pages: at index 0, a left tap gives -1, which is clamped back
                // to 0, and the pager bounces 30 px left for 200 ms instead of changing page.
                selectIndex--
                if (selectIndex < 0) {
                    selectIndex = 0

                    // 关键：使用 ObjectAnimator 来执行动画
                    // 创建一个 ObjectAnimator 来操作 personal_vp 的 translationX
                    var animator = ObjectAnimator.ofFloat(personal_vp, "translationX", 0f, -30f).apply {
                        duration = 200 // 设置动画时长，200毫秒
                    }
                    // 动画结束后将 translation 还原
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            personal_vp?.translationX = 0f
                            animator?.cancel()
                            animator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })

                    // 启动动画
                    animator.start()

                } else {
                    // Resets every indicator to the dim background before highlighting the
                    // selected one, so only one bar is ever highlighted.
                    personal_vp.setCurrentItem(selectIndex)
                    for (j in 0 until imageViews.size) {
                        imageViews[j]?.setBackgroundResource(R.drawable.small_coner_white_33)
                    }
                    if (selectIndex < imageViews.size) {
                        imageViews[selectIndex]?.setBackgroundResource(R.drawable.white_20_corner)
                    }
                }
            }

// 点击右
            click_right?.setOnClickListener {
                // Example with two pages: at index 1, a right tap gives 2, which is clamped to 1,
                // and the pager bounces 30 px right; with one page every right tap bounces.
                selectIndex++
                if (selectIndex >= imageViews.size) {
                    selectIndex = imageViews.size - 1

                    // 关键：使用 ObjectAnimator 来执行动画
                    // 创建一个 ObjectAnimator 来操作 personal_vp 的 translationX
                    var animator = ObjectAnimator.ofFloat(personal_vp, "translationX", 0f, 30f).apply {
                        duration = 200 // 设置动画时长，200毫秒
                    }
                    // 动画结束后将 translation 还原
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            personal_vp?.translationX = 0f
                            animator?.cancel()
                            animator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })

                    // 启动动画
                    animator.start()
                } else {
                    personal_vp.setCurrentItem(selectIndex)
                    for (j in 0 until imageViews.size) {
                        imageViews[j]?.setBackgroundResource(R.drawable.small_coner_white_33)
                    }
                    if (selectIndex < imageViews.size) {
                        imageViews[selectIndex]?.setBackgroundResource(R.drawable.white_20_corner)
                    }
                }
            }
            // The play control gets an empty click handler, so taps on it do nothing.
            play_control?.let {
               it.clickWithTrigger { }
            }
        }
    }

    /**
     * Builds the popup on first call and reuses it. "Watch videos" only logs and closes. "Use
     * coins" follows the author when logged in, otherwise opens AddActivity. Each show is centered
     * over the video list and logs the popup task.
     */
    private fun showAdRequestPopu(authorId: String) {

        if (adRequestPopu == null) {
            // 初始化弹窗
            val view = LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            val width = LinearLayout.LayoutParams.WRAP_CONTENT
            val height = LinearLayout.LayoutParams.WRAP_CONTENT
            adRequestPopu = PopupWindow(view, width, height, true)
            val buyNumberTv = view.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumberTv.text = resources.getString(R.string.fragment_author_tv14)

                view.findViewById<View>(R.id.ok).clickWithTrigger {
                    val params = JSONObject()
                    try {
                        params.put(LogKeys.elementType(), "BUTTON")
                        params.put(LogKeys.elementName(), "Watch_Videos")
                        params.put(LogKeys.actionType(), "REDIRECT")
                        params.put("page_url", pageUrl)
                        params.put("task_name", "unlock_more_works_pop")
                        EventReporter.getInstance()
                            .reportClick(params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adRequestPopu!!.dismiss()
                }

                view.findViewById<View>(R.id.btn_chat).clickWithTrigger {
                    if (presenter.isLoggedIn()) {
                        presenter.followAuthor(authorId)
                    } else {
                        toAdd()
                    }
                    val params = JSONObject()
                    try {
                        params.put(LogKeys.elementType(), "BUTTON")
                        params.put(LogKeys.elementName(), "Use_Coins")
                        params.put(LogKeys.actionType(), "REDIRECT")
                        params.put("page_url", pageUrl)
                        params.put("task_name", "unlock_more_works_pop")
                        EventReporter.getInstance()
                            .reportClick(params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adRequestPopu!!.dismiss()
                }

            // Outside touches do not close the popup, and the transparent background drawable lets
            // the layout draw its own shape.
            adRequestPopu!!.isOutsideTouchable = false
            adRequestPopu!!.setOnDismissListener {
            }
            adRequestPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        adRequestPopu!!.showAtLocation(list, Gravity.CENTER,0,0)
        val params = JSONObject()
        try {
            params.put("page_url", pageUrl)
            EventReporter.getInstance()
                .reportEvent(SensorsLogConst.Tasks.UNLOCK_MORE_WORKS_POP, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With csm true the popup shows the per-minute call rate (the author's coinsPerMin, else
     * defaultCoins) with empty title and description; with false it shows the WhatsApp unlock
     * price from fallbackCoins. A buyNum of 0 requests the unlockProfileSecret privilege.
     */
    fun showBuyPop(buyUnit: String, buyNum: Int, csm: Boolean) {
        buyType = buyUnit
        val ratio = if (csm) {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv18),
                presenter?.author?.coinsPerMin?.toString()?:CommonConfig.instance.defaultCoins.toString())
        } else {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.instance.fallbackCoins.toString())
        }
        val title = if (csm) {
            ""
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv16)
        }
        val desc = if (csm) {
            ""
        } else {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.instance.fallbackCoins.toString())
        }
        showBuyVipAndCoins(
            buyNum,
            0,
            ratio,
            title,
            desc,
            if (csm) "author_video_call" else "unlock_whatsapp",
            authorId?:"-1",
            AvatarCache.instance.checkUrl(authorId, authorAvator ?: ""),
            "",
            if (csm) {
                resources.getString(R.string.Buy_Vip_And_Coins_tv19)
            } else {
                resources.getString(R.string.Buy_Vip_And_Coins_tv17)
            },
            0,
            author_country = presenter?.author?.locale?:"",
            privilegeType = if (buyNum == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.empty,
        )
    }

    /**
     * Shows the call and guard buttons. When the SVGA view exists it hides the static guard icon
     * and plays profile_guard.svga. The callback replays the file 6 s after each finish, and
     * because the callback stays attached, every replay schedules the next one. The coroutine runs
     * in lifecycleScope, so it stops with the fragment.
     */
    fun showGuardBtn() {
        val videoCallBtn = requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)
        videoCallBtn?.visibility = View.VISIBLE
        val guardBtn = requireView().findViewById<ConstraintLayout>(R.id.guard_cl)
        guardBtn?.visibility = View.VISIBLE
        requireView().findViewById<SVGAImageView>(R.id.to_guard)?.apply {
            requireView().findViewById<ImageView>(R.id.guard_iv).visibility = View.INVISIBLE
            callback = object : SVGACallback {
                override fun onFinished() {
                    lifecycleScope.launch {
                        delay(6000)
                        try {
                            SVGAParser(context).decodeFromAssets("profile_guard.svga",
                                object : SVGAParser.ParseCompletion {
                                    override fun onComplete(videoItem: SVGAVideoEntity) {
                                        setVideoItem(videoItem)
                                        clearsAfterStop = true
                                        startAnimation()
                                    }

                                    override fun onError() {
                                    }
                                })
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(p0: Int, p1: Double) {
                }

            }
        }?.run {
            // apply returns the SVGA view itself, so this block starts the first play; the replays
            // above come only from the callback.
            context?.let {
                SVGAParser(it).decodeFromAssets("profile_guard.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            setVideoItem(videoItem)
                            startAnimation()
                        }

                        override fun onError() {
                        }
                    })
            }
        }
    }

    /**
     * Adds the love-level row whenever loveInfo exists, then the guard row. The guard row shows "N
     * days left" for a positive day count and empty text otherwise, for example "3 days left" for
     * guardExpireDays "3".
     */
    private fun showGuardGirl(girl: Girl) {

        girl.loveInfo?.let {
            if (context == null || it == null) {
                return
            }
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.loveLevel,
                    R.drawable.profile_love_level,
                    resources.getString(R.string.love_level),
                    "Lv." + it.loveLevel
                )
            )
            if (it.guardExpireDays?.isNotEmpty() == true && it.guardExpireDays!!.toInt() > 0) {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        it.guardExpireDays + " days left"
                    )
                )
            } else {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        ""
                    )
                )
            }
        }

    }

    /**
     * Adds a rank row only for a non-empty list, and passes the list so the row can show the
     * ranked avatars.
     */
    private fun showRankList(ranks: MutableList<String>?) {
        if (!ranks.isNullOrEmpty()) {
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.girlRank,
                    R.drawable.icon_profile_rank,
                    resources.getString(R.string.girl_rank),
                    "",
                    ranks
                )
            )
        }
    }

    /**
     * With unlockMode 0 the author is followed at once and no popup appears. Otherwise a popup is
     * built once and reused; choosing position 0 in it follows the author, and closing it restores
     * the window through resetWindow.
     */
    private fun showUnlockPopup(girl: Girl) {
        if (CommonConfig.instance.unlockMode == 0) {
            presenter?.followAuthor(authorId)
        } else {
            if (unlockPopup == null) {
                unlockPopup = ViewUtils.createBuyVipAndCoinsPopup(
                    activity!!, "author", 0, 0, "coinsPerUnLock",
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(
                            position: Int,
                        ) {
                            if (position == 0) {
                                presenter?.followAuthor(authorId)
                            }
                        }
                    }, object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    ShowUnlockPopupCallBack(),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv5),
                    "",
                    "",
                    "unlock_the_video",
                    authorId?:"",
                    AvatarCache.instance.checkUrl(authorId, authorAvator ?: ""),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv20),
                    0,
                    authorCountry = presenter?.author?.locale ?: ""
                )
            }
            unlockPopup?.run {
                showAtLocation(requireView().findViewById<AppCompatTextView>(R.id.girl_name), Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * Picks one of three price styles from the card's cardType: discount, free, or the plain
     * per-minute price. The discount style needs the author's price to be below the original
     * price, for example 60 against 100. The ViewStubs are inflated only while they still have a
     * parent, that is, before their first inflate.
     */
    private fun showVideoCallStyle() {

        if (presenter?.cardList?.isEmpty() == true ){
            return
        }
        var card = presenter?.cardList?.get(0)
        var equal = false

        // Falls back to the first card when no card matches the selected card id
        presenter?.cardList?.takeIf { (cardId ?: -1) >= 0 }?.let {
            for (c in it) {
                if (cardId == c.id) {
                    card = c
                    equal = true
                }
            }
        }

        // Example: cards [7, 9] with cardId 5 select card 7 and store 7 in cardId; with cardId 9,
        // card 9 is used and cardId is left as it is.
        if (!equal) {
            cardId = card?.id
        }
        val coinsPerMin = card?.cardType

        // Both prices fall back to defaultCoins when the author or the value is missing; with both
        // missing they are equal, so the discount style cannot be chosen.
        val mCoinsPerMin = presenter?.author?.coinsPerMin ?: CommonConfig.instance.defaultCoins
        val mOriCoinsPerMin = presenter?.author?.oriCoinsPerMin ?: CommonConfig.instance.defaultCoins

        if (coinsPerMin == PaywallKeys.discountCalls && mCoinsPerMin < mOriCoinsPerMin) {
            if (requireView().findViewById<ViewStub>(R.id.vs_discount)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.vs_discount)?.inflate()
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.VISIBLE
            // The discount label is shown only for values IntRange(1,99) accepts. A null or
            // out-of-range discount hides it.
            val range=IntRange(1,99)
            val discount = card?.configDetail?.discount
            if (discount != null && range.contains(discount)){
                requireView().findViewById<TextView>(R.id.tv_discount)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_discount)?.text = resources.getString(
                    R.string.fragment_author_tv18,
                    card?.configDetail?.discount.toString()
                )
            }else{
                requireView().findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_discount_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mCoinsPerMin.toString())
            requireView().findViewById<AppCompatTextView>(R.id.tv_discount_ori_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mOriCoinsPerMin.toString())

            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.GONE

        } else if (coinsPerMin == PaywallKeys.freeCalls) {
            if (requireView().findViewById<ViewStub>(R.id.vs_free)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.vs_free)?.inflate()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_free_ori_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mCoinsPerMin.toString())

            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.GONE

            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the stay report on an IO thread and ignores the result; failures are only printed.
     */
    private fun onStayProfileLong() {
        ApiManager.getApi().stayProfileLong(authorUdid).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
    }

    /**
     * Sets the analytics function and source channel before opening AddActivity, so the screen
     * opened next is attributed to this entry point.
     */
    private fun toAdd() {
        SensorsLogReporter.setPageFunction(LogParamKeys.currentFunction())
        SensorsLogReporter.setSourceChannel(LogParamKeys.currentSourceChannel())
        startActivity(Intent(context, AddActivity::class.java))
    }

    /**
     * Passes the whole grid, the author, its locked flag and the tapped position, so the player
     * can page through every video of this author.
     */
    private fun toImageDetail(data: Video?, position: Int) {
        context?.apply{
            val bundle = Bundle()
            val videosData=PlayVideos(this@AuthorFragment.data)
            bundle.putSerializable(PlayFragmentNew.argList(), videosData)
            bundle.putSerializable(PlayFragmentNew.argData(), presenter.getAuthor())
            bundle.putBoolean(PlayFragmentNew.argLocked(), presenter.getAuthor()?.locked ?: false)
            bundle.putInt(PlayFragmentNew.argPosition(), position)
            bundle.putString(PlayFragmentNew.argAuthorId(), authorId)
            bundle.putString(PlayFragmentNew.argAuthorType(), authorType)
            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            this@AuthorFragment.startActivity(intent)
        }
    }

    /**
     * First writes back the trail saved in onCreate, then shifts it one step: special ← default,
     * default ← chat page, trigger ← chat trigger page. The chat screen gets id, name, first
     * avatar, the author object and authorType, plus "female" for chatGirl and mock authors.
     */
    private fun toMsg(girl: Girl) {
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setFallbackFunction(UserSession.chatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.chatTriggerPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.chatPage())
        SensorsLogReporter.setTriggerPage(UserSession.chatTriggerPage())
        val intentMsg = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
        bundle.putString(ChatDetailActivity.param2Key, girl.nickname)
        bundle.putString(ChatDetailActivity.param3Key, girl.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key, girl)
        bundle.putString(ChatDetailActivity.param11Key, authorType)
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.param12Key, "female")
        }
        intentMsg.putExtras(bundle)
        startActivity(intentMsg)
    }

    /**
     * Logs the call click only when isLike is false. A non-empty location replaces the saved
     * trigger page before the trail is shifted to the video-call page. The source channel extra is
     * "author" unless sourceChannel equals the special channel, and the card id is added only when
     * one is set.
     */
    private fun toVideoCall(girl: Girl, isLike: Boolean = false, location: String? = null) {
        if (!isLike) {
            val log=JSONObject()
            try {
                log.put(LogKeys.elementType() , "BUTTON")
                log.put(LogKeys.elementName() , "video_call")
                log.put(LogKeys.actionType() , "REDIRECT")
                log.put("page_url" , pageUrl)
                log.put("author_id_str" , authorId)
                EventReporter.getInstance().reportEvent(log)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        if (location.isNullOrEmpty()) {
            SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)
        } else {
            SensorsLogReporter.setTriggerPage(location)
        }
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackSourceChannel())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.videoCallTriggerPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setTriggerPage(UserSession.videoCallTriggerPage())
        val intent = Intent(ActivityViewManager.getCurrentActivity(), PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData(), girl)
        intent.putExtra(PlayVideoNewActivity.argVideo(), -1)
        intent.putExtra(PlayVideoNewActivity.ARG_PAGE_URL, "author")
        intent.putExtra(PlayVideoNewActivity.argAuthorId(), authorId)
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, authorUdid)
        intent.putExtra(PlayVideoNewActivity.argAuthorType(), authorType)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender(), "female")
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, "author")
        intent.putExtra(PlayVideoNewActivity.argIsThreesome(), arguments?.getBoolean(PlayVideoNewActivity.argIsThreesome(), false))
        if (sourceChannel == AppUserStore.specialSourceChannel()) {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, sourceChannel)
        }
        cardId?.let { intent.putExtra(PlayVideoNewActivity.ARG_CARD_ID, it) }
        startActivity(intent)
    }

    /**
     * Completes the purchase that started the buy flow: "coinsPerWhatsapp" fetches the WhatsApp
     * number and "unlockAuthor" unlocks by coins; any other buyType does nothing.
     */
    override fun clickEnough() {
        when(buyType){
            "coinsPerWhatsapp" -> presenter.getWhatsapp(authorId)
            "unlockAuthor" -> presenter.unlockByCoin(authorId)
        }

    }

    /**
     * Packs the author id, country and cgLibrary for consumption logging; missing values become
     * "".
     */
    fun getConsumeLogModel(detail:Girl?): ConsumeLogModel {
        return ConsumeLogModel().apply {
            girlUdid=authorId?:""
            girlCountry= detail?.locale ?:""
            cgLibrary=detail?.cgLibrary ?:""
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    /**
     * Shows the followed state through showUnLike, which also sets followStatus to "Followed".
     */
    override fun hideLike() {
        showUnLike()
    }

    /**
     * Hides the soft keyboard using the activity's decor-view window token.
     */
    fun hideSoftInput() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    override fun hideLoading() {
        loading?.dismiss()
    }

    /**
     * Called once from onViewCreated. It wires the recommendation strip, the info-row grid, the
     * buttons and the avatar, and it fills author fields straight away when the presenter already
     * holds an author, for example one passed as ARG_DATA.
     */
    fun initView() {
        // Tapping a recommended author opens that author's profile through toAuthor and logs the
        // similar-author click.
        recommendAdapter = AuthorRecommendAdapter{
            girl: Girl, position: Int ->
            toAuthor(girl)

            SensorsLogReporter.reportClickEvent(
                pageUrl, presenter.author, PopAction.current(), ClickElement.CARD.name, ClickAction.REDIRECT.name, SensorsLogSender.Events.click_recommend_similarCG
            )
        }

        // Info-row taps are dispatched by row type: love level opens its explanation, guard runs
        // the guard purchase, rank posts the author on RxBus as "CHARGE_RANK_JUMP", and WhatsApp
        // starts the unlock purchase.
        otherAdapter = AuthorOtherAdapter(context!!) { authorOtherBean ->
            when (authorOtherBean.type) {
                AuthorOtherBean.loveLevel -> {
                    val dialog = activity?.let {
                        presenter.author?.let { it1 ->
                            PopuWindowsHint.showLoveLevelPopup(it, {},
                                {}, null, it1)
                        }
                    }
                    rootView?.let { dialog?.showAt(it) }

                    try {
                        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                AuthorOtherBean.guardGirl -> {
                    clickGuard()
                    try {
                        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_cgProfile_guard, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                AuthorOtherBean.girlRank -> {
                    presenter.author?.let {
                        RxBus.get().post("CHARGE_RANK_JUMP", it)
                    }
                    try {
                        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_cgProfile_rank, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Nothing happens when the number was passed in as an argument or the author has
                // already unlocked it, whether or not a number is present. Only locked authors
                // reach the purchase steps below.
                AuthorOtherBean.whatsApp -> {
                    if (whatsappAccount.isNullOrBlank()) {
                        if (presenter.author != null && presenter.author!!.unLockWhatsappNum && presenter.author!!.whatsAppNum.isNullOrBlank()) {
                            return@AuthorOtherAdapter
                        }
                        if (presenter.author != null && presenter.author!!.unLockWhatsappNum && !presenter.author!!.whatsAppNum.isNullOrBlank()) {
                            return@AuthorOtherAdapter
                        }
                        // Set before any popup so clickEnough fetches the number once the purchase
                        // succeeds.
                        buyType = "coinsPerWhatsapp"
                        // Shows the not-enough prompt only when this buy type has not been bought,
                        // the feature list includes "whatsapp" and the coin balance is 0; any
                        // other case falls through to the VIP/coins popup.
                        if (!(CommonConfig.getInstance().hasBuyType(buyType))
                            && CommonConfig.getInstance().featureList() != null
                            && CommonConfig.getInstance().featureList()?.contains("whatsapp")!!
                            && CommonConfig.getInstance().coins() == 0) {
                            showNotEnough(BUY_TYPE_WHATSAPP, 2, object : PayClickCallback {}, 2)
                            return@AuthorOtherAdapter
                        }
                        showBuyVipAndCoins(1, 0, String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().whatsappCoins().toString()),
                            resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().whatsappCoins().toString()),
                            "unlock_whatsapp", authorId?:"-1", AvatarCache.getInstance().getAvatarUrl(authorId, authorAvator),"",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv17), 0, author_country = presenter.author?.locale ?: "")
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recommend_list)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_list)?.let {
            it.adapter = recommendAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.profile_other_list)?.let {
            it.layoutManager = GridLayoutManager(context, 2)
        }
        requireView().findViewById<RecyclerView>(R.id.profile_other_list)?.let {
            it.adapter = otherAdapter
        }

        // The analytics page is "profile", with "_countgeneration_N" added when the presenter's
        // list has N > 0 entries, for example "profile_countgeneration_3".
        requireView().findViewById<AppCompatTextView>(R.id.girl_name)?.setOnClickListener {
            val stringBuilder = StringBuilder()
            stringBuilder.append("profile")
            val size = presenter.getAuth2BeanList()?.size?:0
            if (size > 0) {
                stringBuilder.append("_countgeneration_").append(size)
            }

            ValidatorX.a(this@AuthorFragment)
                .buyLevel(VipFeatureKeys.viewPhoto, VipLabelInfo().apply {
                analytics = Analytics().apply {
                    pageUrl = stringBuilder.toString()
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            activity?.onBackPressed()
        }

        // 锁定状态
        requireView().findViewById<AppCompatTextView>(R.id.private_tip)?.clickWithTrigger {
            presenter.author?.let {
                if (it.locked) { // 锁定状态才发起购买
                    if (PayUtils.hasVipPrivilege(VipFeatureKeys.unlockProfileSecret)) { // vip用户用coin购买解锁隐私信息
                        presenter.unlockByCoin(authorId)
                    } else {
                        /*
                         * 第一步：查找到小额商品
                         * 第二步：判断有没有小额商品，有就弹出权益弹窗
                         * 第三步：没有小额商品，直接使用coin购买
                         */
                        // 小额商品
                        val sku = PayUtils.findLowPriceVipSku()
                        if (sku != null) {
                            ViewUtils.createBuyPopup(activity!!, sku, PAGE, "-1", UnlockBuyCountDownCallback(),
                                null, ProductKeys.vip, null, {})?.let { pop ->
                                pop.showAtLocation(requireView().findViewById<AppCompatTextView>(R.id.private_tip), Gravity.CENTER, 0, 0)
                            }
                        } else {
                            // Without a low-price SKU the generic popup opens for the author's
                            // first avatar, using "-1" as both the id and the URL when they are
                            // missing.
                            showBuyVipAndCoins(0, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                                "",
                                resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                                "unlock_the_video", presenter.author?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl(presenter.author?.authorId?:"-1", presenter.author?.avatarList?.getOrNull(0)?.url?:"-1"),
                                "",
                                resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                                0, author_country = presenter.author?.locale ?: "",privilegeType = VipFeatureKeys.unlockProfileSecret)
                        }
                    }
                }
            }
        }

        // 姓名
        if (!authorName.isNullOrEmpty()) {
            // The name from the arguments is shown before loading finishes; updateAuthorInfo later
            // replaces it with the author's nickname.
            requireView().findViewById<AppCompatTextView>(R.id.girl_name)?.text = authorName
        }
        // Match entries always start in the followed state. Only an empty argFrom gets the follow
        // click handlers here; spin entries and other values get neither.
        if (argFrom.equals(ARG_FROM_MATCH)) {
            showUnLike()
            if (presenter.author != null) {
                updateAuthorInfo()
            }
        } else if (!argFrom.equals(ARG_FROM_SPIN) && argFrom.equals("")) {
            Logger.d("fuck", "$liked ~ ${presenter.author?.liked}")
            // This line applies the liked argument, and the next check overrides it with the
            // loaded author's flag, so the author's own state wins.
            if (liked) showUnLike() else showLike()
            if (presenter.author?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }

            // Both follow controls use the same logic: "Followed" sends UNFOLLOW and "Follow"
            // sends FOLLOW. The visible state changes later, when showFollowState receives the
            // FOLLOW_EVENT.
            requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.clickWithTrigger {
                setFollowBtn(true) // 点击关注，禁止连续点击
                if (followStatus.equals("Followed")) {
                    followModule?.follow(FollowModule.FollowType.UNFOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                } else if (followStatus.equals("Follow")) {
                    followModule?.follow(FollowModule.FollowType.FOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                    // The notification prompt runs only on a new follow, never on unfollow.
                    activity?.let {
                        SystemUtil.showNotificationPrompt(it)
                    }
                }
            }

            requireView().findViewById<TextView>(R.id.like)?.clickWithTrigger {
                setFollowBtn(true) // 点击关注，禁止连续点击
                if (followStatus.equals("Followed")) {
                    followModule?.follow(FollowModule.FollowType.UNFOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                } else if (followStatus.equals("Follow")) {
                    followModule?.follow(FollowModule.FollowType.FOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                    activity?.let {
                        SystemUtil.showNotificationPrompt(it)
                    }
                }
            }
        }

        if (presenter.author != null) {
            updateAuthorInfo()
        }

        // Shows authorAvator in the thumb as soon as the view exists. The listener returns false
        // in both cases, which lets Glide handle the target as usual.
        ImageLoader.with(ActivityViewManager.getAppContext()).load(ImageUrl(authorAvator)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).into(requireView().findViewById<ImageView>(R.id.thumb))
        // The video grid scrolls horizontally.
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Opens chat only once the author is loaded, then logs the message click with the author
        // id as page parameter.
        requireView().findViewById<LinearLayout>(R.id.message)?.clickWithTrigger {
            presenter.author?.let {
                toMsg(it)

                try {
                    val obj = JSONObject()
                    obj.put(LogKeys.clickName, "message")
                    obj.put(LogKeys.clickElement,"BUTTON")
                    obj.put(LogKeys.clickAction,"REDIRECT")
                    obj.put("author_id_str", authorId)
                    obj.put("page_url", pageUrl)
                    obj.put("page_url_parameter", "author_id="+authorId)
                    EventReporter.getInstance().reportClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        // guardCl 守护卡片
        requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.clickWithTrigger {
            clickGuard()
        }

        // 视频通话
         requireView().findViewById<ConstraintLayout>(R.id.video_call)?.clickWithTrigger {
             presenter.author?.let {
                if (activity != null) {
                    ViewUtils.startVideoCall(activity, it, "author_video_call", { girl -> toVideoCallPop(girl) })
                }
            }
        }

        // 两个拖动按钮不喜欢
        requireView().findViewById<ImageView>(R.id.dislike2)?.clickWithTrigger {
             // The skip action is posted 500 ms later while the back press runs at once, so the
             // swipe screen receives it after this screen starts closing; like2 below does the
             // same with the like action.
             ThreadUtils.postDelayed({
                 RxBus.get().post("SWIPE_BUTTON", SwipeActionKeys.skip)
             }, 500L)
            activity?.onBackPressed()
        }

        // 两个拖动按钮喜欢
        requireView().findViewById<ImageView>(R.id.like2)?.clickWithTrigger {
            ThreadUtils.postDelayed({
                RxBus.get().post("SWIPE_BUTTON", SwipeActionKeys.like)
            }, 500L)

            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.message2)?.clickWithTrigger {

            presenter.author?.let {
                toMsg(it)

                try {
                    val obj = JSONObject()
                    obj.put(LogKeys.clickName, "message")
                    obj.put(LogKeys.clickElement,"BUTTON")
                    obj.put(LogKeys.clickAction,"REDIRECT")
                    obj.put("author_id_str", authorId)
                    obj.put("page_url", pageUrl)
                    obj.put("page_url_parameter", "author_id="+authorId)
                    EventReporter.getInstance().reportClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 虚拟圆环打开视频通话
        requireView().findViewById<ImageView>(R.id.video2)?.clickWithTrigger {
            presenter.author?.let {
                ViewUtils.startVideoCall(activity = activity, girl = it, position = "author_video_call", videoCallPopAction = { girl -> toVideoCallPop(girl) })
            }
        }

        // Price shown before the author loads, using defaultCoinsPerMin when coinsPerMin is null,
        // followed by a tab character.
        requireView().findViewById<TextView>(R.id.girl_coin_peer_minute)?.let {
            it.text = StringBuilder().append(presenter.author?.coinsPerMin?:CommonConfig.getInstance().defaultCoinsPerMin()).append('\t').toString()
        }
     }

    /**
     * Context is checked first because the presenter may call this after the fragment has been
     * detached; the bundle matches the one built in toImageDetail.
     */
    override fun navigatePlayVideo(video: Video, position: Int) {
        if (context == null) {
            return
        }
        val bundle = Bundle()
        val playVideos = PlayVideos(data)
        bundle.run {
            putSerializable(
                PlayFragmentNew.argList(),
                playVideos
            )
        }
        bundle.run {
            putSerializable(
                PlayFragmentNew.argData(),
                presenter.author
            )
        }
        bundle.run {
            putBoolean(
                PlayFragmentNew.argLocked(),
                presenter.author?.locked ?: false
            )
        }
        bundle.putInt(PlayFragmentNew.argPosition(), position)
        bundle.putString(PlayFragmentNew.argAuthorId(), authorId)
        bundle.putString(PlayFragmentNew.argAuthorType(), authorType)
        val intent = Intent(context, PlayActivityNew::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Captures the page trail before anything can change it, then builds the presenter. The
     * repository shares this fragment's compositeDisposable, so its subscriptions are cleared
     * together with the fragment's. An ARG_DATA author is given to the presenter with roomInfo
     * cleared, and initData runs last so its fallbacks can read that author.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        consumptionSecondPreviousPageBak = SensorsLogReporter.getSpecialPreviousPage()
        consumptionPreviousPageBak = SensorsLogReporter.getDefaultPreviousPage()
        consumptionTriggerPageBak = SensorsLogReporter.getDefaultTriggerPage()

        // The mode counter passed to CommonConfig is bonusCount plus one; bonusCount itself is
        // increased in onStop.
        val incr = CommonConfig.instance.bonusCount + 1
        CommonConfig.instance.setMode(incr)
        hasDestroy = false
        followModule =
            FollowModule(pageUrl, VideoSourceKeys.other)
        if (arguments?.get(ARG_DATA_FROM) != null) argFrom = arguments?.getString(ARG_DATA_FROM) ?: ""
        presenter = AuthorPresenterImpl(
            AuthorVideoRepository.getInstance().apply { this?.disposables = this@AuthorFragment.compositeDisposable },
            this,
            argFrom
        )
        if (arguments?.get(ARG_DATA) != null) {
            val girl: Girl = arguments?.get(ARG_DATA) as Girl
            presenter.unlockGirl(girl)
            presenter.author?.roomInfo = null
            showAvatarFirst = presenter?.author?.showAvatarFirst ?: true
        }
        initData()
    }

    /**
     * The inflated view is kept in rootView and returned again when the view is recreated, so
     * synthetic view references and listeners set earlier stay attached to the same hierarchy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_author, container, false)
        }
        return rootView
    }

    /**
     * The stay runnable is removed first, so a profile left before the delay sends no stay report.
     * followModule is disposed after super.onDestroyView.
     */
    override fun onDestroyView() {
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)
        // restore the pages saved in onCreate, then move each of them back by one
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setDefaultTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setBackPreviousPage(UserSession.currentPage())
        SensorsLogReporter.setBackSourceChannel(UserSession.currentPage())
        SensorsLogReporter.setDefaultTriggerPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getSpecialPreviousPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage())
        hasDestroy = true
        releaseMediaPlayer(this)
        super.onDestroyView()
        followModule?.dispose()
    }

    /**
     * randomKey 1 sets the enabled flag to the opposite of isSilent; randomKey 2 sets the
     * environment flag and copies the device id and the stored info string to the clipboard.
     */
    fun onDisplaySettingButton(randomKey: Int) {
        // ten taps, each within 500 ms of the previous one, trigger the hidden action
        val now = System.currentTimeMillis()
        // Example: taps at 0, 300 and 700 ms count 3. A fourth tap at 1300 ms is 600 ms after the
        // previous one, so the count restarts with that tap in slot 0 and index 1.
        if (mHits[0] == 0L) {
            mHits[0] = now
            index = 1
        } else {
            if (now - mHits[index - 1] > 500) {
                mHits = LongArray(10)
                mHits[0] = now
                index = 1
            } else {
                mHits[index] = now
                index++
                if (index == 10) {
                    ToastUtils.show("success")
                    mHits = LongArray(10)
                    when (randomKey) {
                        1 -> CommonConfig.instance.setEnabledFlag(!CommonConfig.instance.isSilent())
                        2 -> {
                            PreferenceStore.default.putBoolean(PrefKeys.EnvFlag.flagKey(), true)
                            SystemUtil.copyToClipboard(
                                DeviceIdentity.getDeviceId() + "\n" + PreferenceStore.default.getString(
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

    /**
     * Releases the live preview whenever the screen pauses.
     */
    override fun onPause() {
        liveController?.release()
        super.onPause()
    }

    /**
     * Example: giftWall 3 and bonusCount 4 give (4 - 1) % 3 == 0, so one interstitial is shown;
     * bonusCount 1 never qualifies. The isShowAd check keeps it to once per instance.
     */
    override fun onResume() {
        super.onResume()
        if (AdManager.isAdBlocked()) {
            if (CommonConfig.instance.bonusCount > 1 && (CommonConfig.instance.bonusCount - 1) % CommonConfig.instance.giftWall == 0 && !isShowAd) {
                isShowAd = true
                AdManager.showInterstitial()
            }
        }
    }

    /**
     * Increments the bonus counter on a worker thread each time the screen stops; onCreate and
     * onResume read that counter.
     */
    override fun onStop() {
        super.onStop()
        ThreadUtils.execute { CommonConfig.instance.addBonusCount() }
    }

    /**
     * In swipe mode the status bar becomes transparent and its height is added to the scroll
     * padding and the top gap (17 dp plus status bar), with info1 flush at the top. Normal mode
     * keeps the status bar, removes the padding and pushes info1 down 192 dp.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFromSwipe) {
            activity?.let {
                it.let {
                    StatusBarHelper.setTransparent(it)
                    val scroll = requireView().findViewById<ScrollView>(R.id.scroll)
                    scroll?.setPadding(
                        0,
                        StatusBarHelper.getStatusBarHeight(
                            it
                        ), 0, 0
                    )
                    val layoutParams = requireView().findViewById<View>(R.id.gap_line1).layoutParams
                    layoutParams.height = DensityUtils.dp2px(17f) + StatusBarHelper.getStatusBarHeight(
                        it
                    )
                }
            }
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
            params.topMargin = DensityUtils.dp2px(192f)
            requireView().findViewById<ConstraintLayout>(R.id.info1)?.layoutParams = params
        }
        initView()
        refreshLoadData()
        // gridSize is taken as seconds, for example 10 gives a 10000 ms delay before the stay
        // report.
        ThreadUtils.postDelayed(stayProfileLongRunnable, CommonConfig.instance.gridSize * 1000)
    }

    /**
     * Chat authors always load through buyVideo with their udid. A udid that is empty or at most
     * 10 characters long goes through sendComment with the author id, for example "12345". A
     * longer udid goes through buyVideo.
     */
    fun refreshLoadData() {
        when {
            !authorType.isNullOrBlank() && authorType == "chatGirl" -> {
                presenter.buyVideo(authorUdid, 1)
            }
            authorUdid.isNullOrEmpty() || authorUdid.length <= 10 -> {
                if (!hasDestroy) {
                    // An unknown authorId ("-1") falls back to the loaded author's id; with no
                    // author loaded nothing is requested.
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

    /**
     * Plain setters for the fields above. A value set after onViewCreated is only seen by code
     * that reads the field later; already-built views and adapters are not refreshed.
     */
    fun setAdChoicesContainer(adChoicesContainer: LinearLayout?) {
        this.adChoicesContainer = adChoicesContainer
    }

    fun setAdRequestPopu(adRequestPopu: PopupWindow?) {
        this.adRequestPopu = adRequestPopu
    }

    fun setAdView(adView: View?) {
        this.adView = adView
    }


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

    /**
     * updateAuthorInfo overwrites this value from the loaded author each time it runs.
     */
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

    /**
     * Setting true makes the next showUnLike in a live session play the follow animation.
     */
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

    fun setGiftPanDialog(giftPanDialog: GiftPanTabDialog?) {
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

    /**
     * updateAuthorInfo clears and refills whatever list is set here, so the caller's list is
     * modified.
     */
    fun setOtherList(otherList: ArrayList<AuthorOtherBean>) {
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
     * Replace it before onViewCreated: onDestroyView removes the runnable stored here, which has
     * to be the one that was posted.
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

    /**
     * Does nothing once the host activity is finishing or destroyed. Dismissing the popup restores
     * the window through resetWindow, and the popup is anchored to the bottom of the message
     * button. Errors thrown while showing it are swallowed.
     */
    fun showBuyVipAndCoins(
        vipCount: Int,
        coinCount: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        listener: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack
    ){
        if (!activity!!.isFinishing && !activity!!.isDestroyed) {
            val dismissListener = object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            }

            val pop = ViewUtils.createBuyVipAndCoinsPopup(
                activity!!,
                "view_play",
                vipCount,
                coinCount,
                buyType,
                listener,
                dismissListener,
                buyCallBack,
                btnStr = btnStr,
                notEnoughStr = notEnoughStr,
                notEnoughBtStr = notEnoughBtStr,
                buyReason = buyReason,
                author_id = author_id,
                girlIconUrl = girlIconUrl,
                checkBoxStr = checkBoxStr,
                buyLabelStr = buyLabelStr,
                -1,
                authorCountry = presenter.getAuthor()?.locale ?: ""
            )

            try {
                pop?.showAtLocation(requireView().findViewById<LinearLayout>(R.id.message), Gravity.BOTTOM, 0, 0)
            }catch (e:Throwable){

            }
        }
    }

    /**
     * Shows the empty tip only when no video has been loaded; a failed reload keeps any videos
     * already shown.
     */
    override fun showError() {
       if (data.isEmpty()){
           requireView().findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
           requireView().findViewById<TextView>(R.id.empty_tip)?.visibility = View.VISIBLE
       }
    }

    /**
     * 显示关注的状态
     */

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        presenter.getAuthor()?.let { it.liked = followModel.isFollow }
        val isFollow = followModel.isFollow // 关注状态  true:已关注  false:未关注
        if (isFollow) {
            showUnLike()
        } else {
            showLike()
        }
    }

    /**
     * In a live session the follow control replaces the like, call and guard buttons; otherwise
     * the like button reads "Follow" and the call button is shown. followStatus becomes "Follow"
     * in both cases.
     */
    fun showLike() {
        // 关注
        requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
        if (CommonConfig.instance.sessionId == RoomTypes.live) {
            requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility= View.VISIBLE
            requireView().findViewById<ImageView>(R.id.follow_iv)?.visibility= View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility= View.GONE
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.GONE
        } else {
            // 关注按钮
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.like)?.backgroundResource = R.drawable.icon_profile_like_background_new
            requireView().findViewById<TextView>(R.id.like)?.text="Follow"
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.VISIBLE
        }
        followStatus = "Follow"
    }

    override fun showLikeResult(s: String) {
        ToastUtils.instance.show(s)
    }

    /**
     * The dialog is created on the first call and reused; context!! throws if the fragment is
     * detached at that point.
     */
    fun showLoading() {
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(context!!, "", true)
        }
        loading?.show()
    }

    /**
     * An empty list hides the moments block. The first non-empty list inflates it once; later
     * lists only make it visible again and do not replace the adapter set on first inflate.
     */
    override fun showMoment(list: ArrayList<MomentsModelList>?) {
        if (list == null || list.isEmpty()) {
            //隐藏
            momentsLayout?.visibility = View.GONE
        } else {
            if(momentsLayout==null && !hasDestroy){
                momentsLayout = requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.inflate()
                momentsLayout?.visibility=View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isNestedScrollingEnabled =false
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isFocusable =false
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.adapter = AuthorMomentsAdapter(list,object:AuthorMomentsAdapter.OnMomentClickListener{
                    override fun onMomentClick(bean: MomentsModelList) {
                        val bundle = Bundle()
                        // Only "chatGirl" authors use the chat udid. Others use authorId,
                        // unless it is "-1", in which case the loaded author's id is used. With no
                        // loaded author, no udid is put in the bundle.
                        if (!authorType.isNullOrBlank() && authorType == "chatGirl") {
                            //具备回复能力的女郎,只能使用聊天的udid
                            bundle.putString(DeviceInfoKeys.instance.udid, authorUdid)
                        } else {
                            //先要从上一个界面获取，如果没有找上一个界面
                            if(authorId!="-1"){
                                bundle.putString(DeviceInfoKeys.instance.udid, authorId)
                            }else{
                                presenter.getAuthor()?.let { bundle.putString(DeviceInfoKeys.instance.udid, it.authorId) }
                            }
                        }
                        bundle.putString(DeviceInfoKeys.instance.type,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)
                        SensorsLogReporter.reportClickEvent(
                            Companion.pageUrl,
                            presenter.getAuthor(),
                            "",
                            SensorsLogConst.ClickElement.CARD.name,
                            SensorsLogConst.ClickAction.REDIRECT.name,
                            SensorsLogSender.Events.click_author_moment
                        )
                    }
                })
                // Tapping the block itself opens the moments screen with the same udid rules as a
                // single moment, but without logging a click.
                momentsLayout?.let {
                    it.clickWithTrigger {
                        val bundle = Bundle()
                        if (!authorType.isNullOrBlank() && authorType == "chatGirl") {
                            //具备回复能力的女郎,只能使用聊天的udid
                            bundle.putString(DeviceInfoKeys.instance.udid, authorUdid)
                        } else {
                            //先要从上一个界面获取，如果没有找上一个界面
                            if(authorId!="-1"){
                                bundle.putString(DeviceInfoKeys.instance.udid, authorId)
                            }else{
                                presenter.getAuthor()?.let { bundle.putString(DeviceInfoKeys.instance.udid, it.authorId) }
                            }
                        }
                        bundle.putString(DeviceInfoKeys.instance.type,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                    }
                }
            }else{
                momentsLayout?.visibility = View.VISIBLE
            }



        }
    }

    /**
     * A null or empty list hides the recommendation block; otherwise the adapter gets the new
     * list.
     */
    override fun showRecommend(girls: ArrayList<Girl>?, position: Int) {
        if(girls.isNullOrEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.recommend_list_layout)?.visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.recommend_list_layout)?.visibility = View.VISIBLE
            recommendAdapter?.setDate(girls)
        }

    }

    /**
     * Lowers the panel's stock of the gift after the presenter reports a successful send.
     */
    override fun showSendGiftSuccess(giftModel: GiftModel) {
        giftPanDialog?.decreaseStoreItem(giftModel)
    }

    fun showUnLike() {
        if (CommonConfig.instance.sessionId == RoomTypes.live) {
            // 禁用关注
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.GONE

            if (isFollowBtn) {
                requireView().findViewById<SVGAImageView>(R.id.to_follow)?.let {
                    requireView().findViewById<ImageView>(R.id.follow_iv).visibility= View.INVISIBLE
                    it.callback = GuardVisibilityCallback(it, this)
                    it.context?.let { context -> SVGAParser(context).decodeFromAssets(
                        "profile_follow.svga", SvgaVideoCallback(it,this)) }
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility= View.GONE
                val expireDays1: String?= presenter.getAuthor()?.loveInfo?.guardExpireDays
                var expireDays = -1
                if (!expireDays1.isNullOrEmpty()){
                    expireDays = expireDays1.toString().toInt()
                }
                // 没有过期
                if (expireDays > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.GONE
                    // Without a guard block in the layout the method returns early, but it still
                    // records "Followed" first.
                    if (requireView().findViewById<ConstraintLayout>(R.id.guard_cl) == null) {
                        followStatus = "Followed"
                        return
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility= View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.guard_iv)?.visibility= View.VISIBLE
                }
            }
        } else {
            // 我喜欢了
            requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.VISIBLE

            requireView().findViewById<TextView>(R.id.like)?.backgroundResource = R.drawable.icon_profile_like_background_new
            if (context != null) {
                    // 我喜欢了
                    requireView().findViewById<TextView>(R.id.like)?.text = resources.getString(R.string.recommend_tab_ILike)
            }
        }
        followStatus = "Followed"
    }

    /**
     * The grid adapter is created on the first batch. Creation fails when the presenter has no
     * author, and that exception is reported to CrashReport. The new videos go to the adapter, and
     * the shared data list then decides whether the grid or the empty tip is shown.
     */
    override fun showVideos(videos: ArrayList<Video>) {

        if (requireView().findViewById<RecyclerView>(R.id.list) != null) {
            var adapter = requireView().findViewById<RecyclerView>(R.id.list).adapter
            if (adapter == null) {
                // 初始化信息adapter
                try {
                    adapter = AuthorAdapter(
                        data,
                        presenter.getAuthor()!!,
                        authorCallback,
                        ContentTypeKeys.instance.author
                    )
                    requireView().findViewById<RecyclerView>(R.id.list)?.adapter = adapter
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
            if (adapter != null) {
                (adapter as AuthorAdapter).insertVideos(videos)
            }
        }

        if (data.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.empty_tip)?.visibility= View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility= View.GONE
            requireView().findViewById<TextView>(R.id.empty_tip)?.visibility= View.VISIBLE
        }
    }

    /**
     * Opens another author's profile. The page trail is restored and shifted so this page becomes
     * the trigger page. The author type is passed only when it is non-empty, and the first play
     * URL only when it exists, so the next screen's initData keeps its defaults otherwise.
     */
    fun toAuthor(girl: Girl?) {
        // restore the saved page trail, then shift it forward to the current page
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        SensorsLogReporter.fallbackSourceChannel =
            SensorsLogReporter.getFallbackSourceChannel()

        SensorsLogReporter.sourceChannel = UserSession.getCurrentPage()
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setTriggerPage(UserSession.getCurrentPage())

        val bundle = Bundle()
        bundle.putString(ARG_AUTHOR_AGE, girl?.age?.toString())
        bundle.putString(ARG_AUTHOR_ID, girl?.authorId)
        bundle.putString(ARG_AUTHOR_UDID, girl?.udid)
        bundle.putString(ARG_AUTHOR_AVATOR, girl?.avatar)
        bundle.putString(ARG_AUTHOR_NAME, girl?.nickname)
        if (girl?.type?.isNotEmpty() == true) {
            bundle.putString(ARG_AUTHOR_TYPE, girl?.type)
        }
        bundle.putSerializable(ARG_DATA, girl)
        if (!girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0).isNullOrEmpty()) {
            bundle.putString(SWIPE_VIDEO_URL, girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0))
        }
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Example: if the last read was 40 s ago and getUnreadCount() is 30000, 40000 ≥ 30000, so the
     * popup is shown; its buy action opens the call-discount purchase and its other action calls
     * toVideoCall. Below the threshold the call starts at once.
     */
    fun toVideoCallPop(it: Girl) {
        val unreadTime = System.currentTimeMillis() - CommonConfig.instance.getLastReadTime()
        if (unreadTime >= CommonConfig.instance.getUnreadCount()) {
            val context = context ?: return
            val popup = PopuWindowsHint.showVideoCallPopup(context, it, {
                showBuyVipAndCoins(
                    0,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "author_video_call",
                    presenter.getAuthor()?.authorId ?: "-1",
                    AvatarCache.getInstance().checkUrl(presenter.getAuthor()?.authorId ?: "-1", presenter.getAuthor()?.avatarList?.get(0)?.url ?: "-1"),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                    0,
                    author_country = presenter.getAuthor()?.locale ?: "",
                    privilegeType = VipFeatureKeys.getCallDiscount(),
                    outerClickType = CommonConfig.instance.getLastMessage4(),
                    title = resources.getString(R.string.Buy_Vip_And_Coins_tv59)) }, {toVideoCall(it)})
            rootView?.let { view -> popup?.showAt(view) }
        } else {
             toVideoCall(it)
        }
    }

    /**
     * Replays a tap on the video-call button, so ranking screens start the call through the same
     * click handler.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("RANK_TO_VIDEO_CALL")])
    fun toVideoall(s: String) {
        view?.findViewById<ConstraintLayout>(R.id.video_call)?.performClick()
    }

    /**
     * Tells the grid adapter to unlock this author's videos; it does nothing until the adapter
     * exists.
     */
    override fun unlockView(girl: Girl) {
        if (view?.findViewById<RecyclerView>(R.id.list) != null) {
            val adapter = view?.findViewById<RecyclerView>(R.id.list)?.adapter
            if (adapter != null) {
                (adapter as AuthorAdapter).unlockVideo(
                    girl
                )
            }
        }
    }

    /**
     * Renders the loaded author into every section and can run more than once, for example from
     * initView and again from the presenter. Each run rebuilds the info rows and grid adapter, and
     * may rebind click handlers.
     */
    override fun updateAuthorInfo() {
        if (context == null) {
            return
        }
        presenter?.author?.let { author ->
            
            author.roomInfo?.let { roomInfo ->
                if (roomInfo.playSec > 0 && liveController == null) {
                    liveController = AuthorLiveController()
                    val padUrl = author.avatarList?.get(0)?.url ?: ""
                    live_textureview?.clickWithTrigger(block = OpenLiveRoomAction(author, this))
                    liveController?.bind(
                        live_textureview,
                        live_draglayout,
                        activity,
                        roomInfo,
                        padUrl
                    ) {
                        presenter?.author?.let {
                            toVideoCall(it)
                            live_draglayout?.visibility = View.GONE
                        }
                    }
                    liveController?.checkAndPullStream()
                }
            }
            //  是否已经block了
            blocked = author.blocked
            setBlockedState()
            //  Chat girl 没有 authorId
            authorId = if (authorType == "chatGirl") {
                author.udid
            } else {
                author.authorId
            }
            //充值链接弹窗
            if (!author.rechargeLink.isNullOrEmpty()) {
                coins_link?.visibility = View.VISIBLE
            } else {
                coins_link?.visibility = View.GONE
            }
            coins_link?.clickWithTrigger(block = RechargeLinkClick(author, this@AuthorFragment))
            //折扣显示
            if (!author.freeDesc.isNullOrEmpty() && CommonConfig.instance.sessionId != RoomTypes.live) {
                discount_cl?.visibility = View.VISIBLE
                discount_image?.visibility = View.GONE
                discount_tv?.text = author.freeDesc
                vip_grade_tv?.visibility = View.GONE
            } else {
                val discountInfo = author.vipCallDiscountInfo
                if (discountInfo != null && CommonConfig.instance.sessionId != RoomTypes.live) {
                    discount_cl?.visibility = View.VISIBLE
                    discount_image?.visibility = View.VISIBLE
                    discount_tv?.text = discountInfo.vipCallPrice.toString() + "/min"
                    when (discountInfo.vipLevel) {
                        LevelTiers.bronze -> {
                            vip_grade_tv?.text = "BRONZE"
                        }

                        LevelTiers.silver -> {
                            vip_grade_tv?.text = "SILVER"
                        }

                        LevelTiers.golden -> {
                            vip_grade_tv?.text = "GOLD"
                        }
                    }
                    discount_cl?.clickWithTrigger {
                        showBuyVipAndCoins(
                            0,
                            0,
                            resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                            "author_video_call",
                            presenter?.author?.authorId ?: "-1",
                            AvatarCache.instance.checkUrl(authorId = presenter?.author?.authorId ?: "-1", presenter?.author?.avatarList?.get(0)?.url ?: "-1"),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                            0,
                            author_country = presenter?.author?.locale ?: "",
                            privilegeType = VipFeatureKeys.callDiscount,
                            outerClickType = discountInfo.vipLevel,
                            title = resources.getString(R.string.Buy_Vip_And_Coins_tv59))

                    }
                }
            }
            
            //语音
            if (author.voice != null && !author.voice?.voiceUrl.isNullOrBlank()) {
                info3?.visibility = View.VISIBLE
                if ((author.voice?.duration ?: 0L) > 0L)  {
                    duration_tv?.visibility = View.VISIBLE
                    context?.let {
                        duration_tv?.text = resources.getString(R.string.fragment_author_tv11)
                    }
                } else {
                    duration_tv?.visibility = View.GONE
                }
                info3?.clickWithTrigger {
                    voice_animation?.playAnimation()
                    try {
                        releaseMediaPlayer(this@AuthorFragment)
                        mediaPlayer = MediaPlayer()
                        mediaPlayer?.setDataSource(presenter?.author?.voice?.voiceUrl)
                        mediaPlayer?.prepareAsync() // prepare async to not block main thread
                        mediaPlayer?.setOnPreparedListener { player ->
                            try {
                                mediaPlayer!!.start()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                CrashReport.postCatchedException(e)
                            }
                        }
                        mediaPlayer?.setOnCompletionListener {
                            voice_animation?.cancelAnimation()
                            voice_animation?.progress = 1f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                        CrashReport.postCatchedException(Throwable("authorId:$authorId Exception: $e"))
                    }
                }
            } else {
                info3?.visibility = View.INVISIBLE
            }
            
            // Free authors hide the coin price and show the free label in its place.
            if (!author.showFree) {
                girl_coin_peer_minute?.text =  "${author.coinsPerMin ?: CommonConfig.instance.defaultCoinsPerMin}\t"
            } else {
                ll_coin?.visibility = View.GONE
                tv_video_call_price?.text = resources.getString(R.string.fragment_author_tv12)
            }

            // 用户名
            girl_name?.text = author.nickname

            // 简介
            if (!author.description.isNullOrBlank()) {
                author.description?.let {
                    girl_desc?.text = it 
                }
            } else {
                // activeTime values 0 and 1 count as unknown and show the default text; for
                // example, 15 shows "Active 15minutes ago".
                if (author.activeTime != 0L && author.activeTime != 1L) {
                    girl_desc?.text = "Active ${author.activeTime}minutes ago"
                } else {
                    girl_desc?.text = resources.getString(R.string.fragment_author_tv13)
                }
            }

            if (avatarLoadFailed) {
                loadOptionIcon()
            }
            // 所在地
            location?.text = CountryMapper.getCountryName(author.locale,authorId)
            // reply rate
            reply?.text = "${author.replyRate}%"
            // age
            // 21-30
            if (!authorAge.isNullOrEmpty() && "0" != authorAge) {
                age?.text = authorAge
            } else {
                if (author.age == 0) {
                    author.age = Random.nextInt(21, 31)
                    age?.text = author.age.toString()
                } else {
                    age?.text = author.age.toString()
                }
            }
     
            // 标签
            if (!author.showTagList.isNullOrEmpty()) {
                // Tags flow left to right and wrap; nested scrolling and focus are off so the
                // outer ScrollView keeps control.
                user_tag_rv?.let {
                    tv_label?.visibility = View.VISIBLE
                    it.visibility = View.VISIBLE
                    val lm  = FlexboxLayoutManager(context)
                    lm.flexDirection = FlexDirection.ROW
                    lm.justifyContent = JustifyContent.FLEX_START
                    it.isNestedScrollingEnabled = false
                    it.isFocusable = false
                    it.layoutManager = lm
                    val adapter = AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, author.showTagList?.toMutableList())
                    adapter.showNum = true
                    it.adapter = adapter

                }
            } else {
                tv_label?.visibility = View.GONE
                user_tag_rv?.visibility = View.GONE
            }
            
            // giftInfo pan
            initGiftPan(author.giftInfo?.giftInfoList)
            
            // Match and spin entries always render as followed, as long as the follow control
            // exists. An empty argFrom follows author.liked, and any other value leaves the follow
            // state untouched.
            if (argFrom == ARG_FROM_MATCH) {
                showUnLike()
            } else if (argFrom == ARG_FROM_SPIN) {
                follow_cl?.let {
                    showUnLike()
                }
            } else if (argFrom == "") {
                if (author.liked) {
                    follow_cl?.let {
                        showUnLike()
                    }
                } else {
                    follow_cl?.let {
                        showLike()
                    }
                }
            }
            
            // like
            like_num?.text = "${author.likeCount}"
            
            // report
            report?.clickWithTrigger { view ->
                context?.let {
                    PopuWindowsHint.showMorePop(
                        it,
                        authorId,
                        view,
                        authorType,
                        pageUrl,
                        presenter?.author?.locale ?: "",
                        VideoSourceKeys.other,
                        blocked,
                        presenter?.author?.liked,
                        object : FollowToggleAction(this@AuthorFragment) {},
                        BlockStateAction(this@AuthorFragment)
                    )
                }
            }
            // blocked
            blocked_btn?.clickWithTrigger {
                // Unblocks through the API and updates the screen at once, without waiting for the
                // response.
                ApiManager.block(authorId, authorType, CancelKeys.cancel)
                blocked = false
                setBlockedState()
            }

            // message
            message?.clickWithTrigger {
                if (presenter?.author == null) {
                    ToastUtils.show("Load ad failed ,please try again")
                    return@clickWithTrigger
                }
                // Writes the saved page trail back, then shifts it so the chat screen sees this
                // page as its previous page.
                SensorsLogReporter.specialPreviousPage = consumptionSecondPreviousPageBak
                SensorsLogReporter.defaultPreviousPage = consumptionPreviousPageBak
                SensorsLogReporter.triggerPage = consumptionTriggerPageBak

                SensorsLogReporter.fallbackFunction = UserSession.currentPage()
                SensorsLogReporter.fallbackSourceChannel = UserSession.currentTriggerPage()

                SensorsLogReporter.specialPreviousPage = SensorsLogReporter.defaultPreviousPage
                SensorsLogReporter.defaultPreviousPage = UserSession.currentPage()
                SensorsLogReporter.triggerPage = UserSession.currentTriggerPage()
                val i = Intent(context, ChatDetailActivity::class.java)
                val b = Bundle()
                // For chat authors authorId already holds the udid at this point, set earlier in
                // this method.
                b.putString(ChatDetailActivity.param1Key, authorId!!) // authorId
                b.putString(ChatDetailActivity.param2Key, presenter?.author?.nickname)
                b.putString(ChatDetailActivity.param3Key, presenter?.author?.avatarList?.get(0)?.url)
                b.putSerializable(ChatDetailActivity.param5Key, presenter?.author)
                b.putString(ChatDetailActivity.param11Key, authorType)
                if ("chatGirl" == authorType || "mock" == authorType){
                    b.putString(ChatDetailActivity.param12Key, "female")
                }
                i.putExtras(b)
                startActivity(i)
                val map = JSONObject()
                try {
                    map.put(LogKeys.elementName(), "message")
                    map.put(LogKeys.elementType(), "BUTTON")
                    map.put(LogKeys.actionType(), "REDIRECT")
                    map.put("author_id_str", authorId)
                    map.put("page_url", AuthorFragment.pageUrl)
                    map.put("page_url_parameter", "author_id=$authorId")
                    EventReporter.instance.reportEvent(map)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // The rows are rebuilt from empty in a fixed order. updateAuthorWhatsapp runs last
            // because it passes the finished list to otherAdapter.
            initList()
            otherList.clear()

            showGuardGirl(author)
            showRankList(author.rankUserAvatarList?.toMutableList())
            updateAuthorWhatsapp(author)

            showVideoCallStyle()

            //显示活跃时间
            if (author.activePeriod.isNullOrEmpty()) {
                tv_active_time?.visibility = View.GONE
            } else {
                author.activePeriod?.let { activePeriod ->
                    val list = activePeriod.split("-")
                    var startTime: CharSequence = ""
                    var endTime: CharSequence = ""
                    if (!list.isNullOrEmpty() && list.size > 1) {
                        startTime = list[0]
                        if (list.size > 1) {
                            endTime = list[1]
                        }
                    }
                    if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                        tv_active_time?.visibility = View.VISIBLE
                        tv_active_time.text = context?.getString(R.string.fragment_author_active_time, startTime, endTime)
                    } else {
                        tv_active_time?.visibility = View.GONE
                    }
                }
            }


            // Swipe mode shows the paged header and the swipe controls, hides the call, message
            // and thumb, and grows the placeholder to 430 dp. Normal mode reverses this with a 143
            // dp placeholder.
            if (isFromSwipe) {
                personal_vp?.visibility = View.VISIBLE
                indicator_container?.visibility = View.VISIBLE
                click_control_layout?.visibility = View.VISIBLE
                swipe_control_layout?.visibility = View.VISIBLE
                video_call_cl?.visibility = View.GONE
                message?.visibility = View.GONE
                thumb?.visibility = View.GONE
                place_view?.let {
                    it.layoutParams?.let {
                        it.height =  DensityUtils.dp2px(430f)
                    }
                    place_view?.layoutParams = it.layoutParams
                }
                place_view_bottom?.visibility = View.GONE
                setTopVp(author)
            } else {
                personal_vp?.visibility = View.GONE
                indicator_container?.visibility = View.GONE
                click_control_layout?.visibility = View.GONE
                swipe_control_layout?.visibility = View.GONE
                message?.visibility = View.VISIBLE
                thumb?.visibility = View.VISIBLE
                place_view_bottom?.visibility = View.VISIBLE
                place_view?.let {
                    it.layoutParams?.let {
                        it.height =  DensityUtils.dp2px(143f)
                    }
                    place_view?.layoutParams = it.layoutParams
                }
            }

            //打招呼普通笑脸按钮仙奴
            if (author.sayHello == true ) {
                iv_msg?.let {
                    it.layoutParams?.let {
                        it.width =  DensityUtils.dp2px(35f)
                    }
                }
                iv_msg?.let {
                    it.layoutParams?.let {
                        it.height =  DensityUtils.dp2px(35f)
                    }
                }
                iv_msg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
                tv_msg?.textResource = R.string.fragment_author_say_hi
            }

        }
    }

    /**
     * A number passed as an argument is shown directly. Otherwise a locked author gets the
     * purchase prompt row, an unlocked author with a number gets that number, and an unlocked
     * author without one gets no row. Returns before touching the adapter when the fragment is
     * detached.
     */
    override fun updateAuthorWhatsapp(girl: Girl) {
        context ?: return
        if (!whatsappAccount.isNullOrBlank()) {
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.whatsApp,
                    R.drawable.profile_whats_app,
                    resources.getString(R.string.whats_app),
                    whatsappAccount
                )
            )
        } else {
            var whatsApp = girl.whatsAppNum
            // Unlocked but without a number: no WhatsApp row is added
            if (!(girl.unLockWhatsappNum && whatsApp.isNullOrBlank())) {
                if (!(girl.unLockWhatsappNum && !whatsApp.isNullOrBlank())) {
                    otherList.add(
                        AuthorOtherBean(
                            AuthorOtherBean.whatsApp,
                            R.drawable.profile_whats_app,
                            resources.getString(R.string.whats_app),
                            resources.getString(R.string.buy_coin_vip_pop_new_tv7)
                        )
                    )
                } else {
                    otherList.add(
                        AuthorOtherBean(
                            AuthorOtherBean.whatsApp,
                            R.drawable.profile_whats_app,
                            resources.getString(R.string.whats_app),
                            whatsApp.toString()
                        )
                    )
                }
            }

        }
        otherAdapter?.setDate(otherList)
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_CARD_USED")
        ]
    )
    /**
     * Reloads the profile when a card has been used, so prices and unlock state are fetched again.
     */
    fun updateCardUsed(status: Int?) {
        refreshLoadData()
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UNLOCK_GIRL")
        ]
    )
    /**
     * Events for other authors are ignored. A match clears the cached lock flag and unlocks the
     * grid without a reload.
     */
    fun updateUnlock(girlId: String) {
        if (girlId == authorId) {
            presenter.getAuthor()?.let {
                it.locked = false
                unlockView(it)
            }
        }
    }

    /**
     * A code of 0 with a non-blank number logs the coin consumption and puts the number into the
     * WhatsApp row; any other response shows a toast and passes null to the row update.
     */
    override fun updateWhatsapp(data: WhatsAppResponse) {
        if (data.code == 0 && !data.data.isNullOrBlank()) {
            CommonConfig.getInstance().logConsume(
                "coinsPerWhatsapp",
                authorId,
                getConsumeLogModel(presenter?.getAuthor())
            )
            otherAdapter?.upDateWhatsApp(
                AuthorOtherBean(
                    AuthorOtherBean.whatsApp,
                    R.drawable.profile_whats_app,
                    resources.getString(R.string.whats_app),
                    data.data.toString()
                )
            )
        } else {
            ToastUtils.instance.show("The girl hasn't update her whatsapp")
            otherAdapter?.upDateWhatsApp(null)
        }
    }

    /**
     * Re-renders the follow state from the cached author and refreshes the grid's lock state;
     * getAuthor()!! throws if the author is missing while the grid adapter exists.
     */
    override fun updateSpinInfo() {
        presenter.getAuthor()?.let {
            if (it.liked) {
                showUnLike()
            } else {
                showLike()
            }
        }
        if (requireView().findViewById<RecyclerView>(R.id.list) != null) {
            requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.let {
                val adapter = it as AuthorAdapter
                adapter.refreshUnlock(presenter.getAuthor()!!)
            }
        }

    }

    /**
     * Always "author"; assignments are ignored.
     */
    override var PAGE: String
        get() = "author"
        set(nowpage) {}

    override fun insertMsg(msg: ChatItem, fromMe: Boolean) {

    }

    /**
     * With no gift data, the default gift list from CommonConfig is shown, each entry's coins
     * copied into num, and the adapter is told it is showing defaults. Any tap on a gift opens the
     * full gift panel.
     */
    private fun initGiftPan(data: List<GiftInfo.GiftInfoBean.GiftInfoListBean>?) {
        giftData.clear()
        var showDefault = false
        if (data.isNullOrEmpty()) {
            showDefault = true
            CommonConfig.getInstance().getGiftList()?.let {
                it.forEach {
                    var giftInfoListBean = GiftInfo.GiftInfoBean.GiftInfoListBean()
                    giftInfoListBean.name = it.name
                    giftInfoListBean.num = it.coins
                    giftData.add(giftInfoListBean)
                }
            }
        } else {
            giftData.addAll(data)
        }

        context?.let {
            requireView().findViewById<RecyclerView>(R.id.gift_list)?.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.gift_list)?.adapter =
                AuthorGiftAdapter(giftData, object : AuthorGiftAdapter.GiftSelectListener {
                    // A tap on one of her gifts opens the gift panel.
                    override fun onGiftSelected(giftInfo: GiftInfo.GiftInfoBean.GiftInfoListBean) = initGiftPan()
                }, showDefault)
            // Only the first call adds the divider, because the same RecyclerView keeps earlier
            // decorations across calls.
            if (!hasAddItemGap) {
                requireView().findViewById<RecyclerView>(R.id.gift_list)?.addItemDecoration(
                    DividerItemDecoration(it, 0)
                )
                hasAddItemGap = true
            }
        }
    }

    /**
     * "coinsBuyGift" shows gift purchase texts; any other value shows live-video unlock texts with
     * the author's per-minute price. enoughClick types 0 and 2 finish the host activity.
     */
    override fun showBuyPop(
        myBuyType: String,
        buyType: Int,
        girlAlready: Boolean,
        noCoin: Boolean
    ) {
        val videoSource = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv21)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        }
        val title = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv23)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        }
        val unlockPrice = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            String.format(
                resources.getString(R.string.Buy_Vip_And_Coins_tv26),
                (presenter?.getAuthor()?.coinsPerMin ?: CommonConfig.getInstance().getCoinsPerMin()).toString()
            )
        }
        showBuyVipAndCoins(
            buyType,
            0,
            videoSource,
            title,
            unlockPrice,
            if (myBuyType == "coinsBuyGift") {
                "buy_live_gift"
            } else {
                "unlock_live_video"
            },
            authorId ?: "",
            authorAvator ?: "",
            "",
            if (myBuyType == "coinsBuyGift") {
                resources.getString(R.string.Buy_Vip_And_Coins_tv27)
            } else {
                resources.getString(R.string.Buy_Vip_And_Coins_tv28)
            },
            myBuyType,
            object : ViewUtils.ClickCallBack{
                override fun enoughClick(type: Int) {
                    if (type == 0 || type == 2) {
                        activity?.finish()
                    }
                }
            },
            UnlockBuyCountDownCallback()
        )
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_TASK")
        ]
    )
    fun updateTimes(msg: String) {

    }
}
