/*
 * Runs a swipe-card match screen. Once camera and microphone permissions are in place, toCall
 * shows a counting intro animation; hideAnimation then builds a RecyclerView card stack from
 * `data`, where index 0 is always the card on screen. play binds that card's buttons and starts
 * its looping muted video or its auto-scrolling images. The bottom progress bar
 * (startTimer/stopTimer) advances through switchToNext, which moves index 0 into historyData,
 * removes it and plays the new head. The shared flag hasToMsg is set whenever the user leaves the
 * screen, and it makes play and startTimer return early. onResume and onFragmentVisibleChange
 * clear hasToMsg and advance to a fresh card. Separately, a Zego camera preview of the user is
 * started 2000 ms after the screen becomes visible.
 */
package com.example.match.hunt

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.SwipeApi
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.cache.AvatarCache
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.cache.VideoCacheManager
import com.example.config.ActivityViewManager
import com.example.config.AdManager
import com.example.config.ToastUtils
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.ReportPopup
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.view.AutoScrollRecyclerView
import com.example.config.view.BothLineProgress
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CircleCropTransformation
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.example.config.view.RoundTextureView
import com.example.config.view.RunTextView
import com.example.config.view.swipecard.ItemTouchHelperCallback
import com.example.config.view.swipecard.OnSlideListener
import com.example.config.view.swipecard.SlideLayoutManager
import com.example.match.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.call.AuthorImagesAdapter
import com.example.other.call.GirlHistoryActivity
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zyyoona7.popup.EasyPopup
import app.constants.AppUserStore
import app.constants.DeviceInfo
import app.constants.EventTags
import app.constants.PrefKeys
import app.constants.SwipeActionKeys
import app.constants.TaskResult
import app.constants.VideoSourceKeys
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import java.util.ArrayList
import java.util.Timer
import kotlin.random.Random
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject
import popup.PopupDialog

/**
 * Implements MatchDataView, so the HuntPresenter built in onCreate reports back through setData,
 * updateWhatsapp, showLikeResult and the loading-dialog methods.
 */
class MatchFragmentNew : BasePayFragment(), MatchDataView<MatchView> {

    /**
     * Assigned in onCreate before any view exists; touching it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    override lateinit var presenter: MatchView

    companion object {

        private val TAG = MatchFragmentNew::class.java.simpleName

        /**
         * Attaches an empty arguments Bundle, so getArguments() is non-null even though no keys
         * are read.
         */
        @JvmStatic
        fun newInstance(): MatchFragmentNew {
            return MatchFragmentNew().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Created in onCreate; its tag is read only by stopScroll.
     */
    lateinit var ankoLogger: AnkoLogger

    /**
     * initList stores the same ItemTouchHelperCallback instance here and in
     * touchItemTouchHelperCallback; the ItemTouchHelper is built from this field.
     */
    var mItemTouchHelperCallback: ItemTouchHelperCallback<Girl>? = null

    var mSlideLayoutManager: SlideLayoutManager? = null

    var mItemTouchHelper: ItemTouchHelper? = null

    var startTime = 0L

    var touchItemTouchHelperCallback: ItemTouchHelperCallback<Girl>? = null

    /**
     * Read once when the fragment object is constructed, defaulting to "" when no token is stored,
     * so a token saved later is not seen by this instance.
     */
    val token = PreferenceStore.default.getString(
        PrefKeys.PrefKeyHolder.TOKEN,
        ""
    )

    var historyPopu: BuyEasyCoinsPopupNew? = null

    private var buyCountDownPopPop: LimitOfferPopup? = null

    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null

    /**
     * Fixed at construction; isRequiredPermissionsGranted walks this array and the tip3 button
     * requests exactly these permissions.
     */
    private val REQUIRED_PERMISSIONS = SystemUtil.getRequiredPermissions()

    /**
     * Card queue: index 0 is the card being shown. setData replaces it (refresh) or appends to it,
     * toCall may adopt CommonConfig's match list, and switchToNext, switchToNextFor and
     * onDestroyView shrink it from the front.
     */
    private var data: ArrayList<Girl>? = ArrayList()

    /**
     * Cards already passed, kept in the order they left the screen. The contains check skips
     * entries equal to one already stored. The whole list is handed to GirlHistoryActivity, and
     * its last entry supplies the avatar and author for the history purchase.
     */
    private var historyData: ArrayList<Girl>? = ArrayList()

    var exitPopup: PopupDialog? = null
    /**
     * Started in onFragmentFirstVisible and cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null

    var requestPermissionPopu: EasyPopup? = null

    /**
     * Sent as page_url in the expose, like and next events and passed to the purchase popups; it
     * has the same value assigned to PAGE in init.
     */
    val PAGE_URL = "video_match"

    /**
     * Set to false by the loading popup's dismiss listener.
     */
    var isLoadingPopu = false
    var loadingPopu: EasyPopup? = null
    var loadingIcon: ImageView? = null
    var loadingName: TextView? = null
    var loadingPAnimation: LottieAnimationView? = null

    var loadingAnimation: LottieAnimationView? = null

    /**
     * Builds the intro: animation_layout becomes a square half the screen wide (a 1080 px screen
     * gives 540 x 540). It shows `start`, hides the `play` group and puts a freshly created
     * looping Lottie view in it. Any exception, such as requireView() without a view, is
     * swallowed, so the intro is skipped instead of crashing.
     */
    private fun showMatchLoadingView() {
        try {
            requireView().findViewById<FrameLayout>(R.id.animation_layout).layoutParams.width =
                SystemUtil.getScreenWidth(ActivityViewManager.getAppContext()) / 2
            requireView().findViewById<FrameLayout>(R.id.animation_layout).layoutParams.height =
                requireView().findViewById<FrameLayout>(R.id.animation_layout).layoutParams.width

            // `start` holds the intro while the `play` group holds the card UI; initList reverses
            // these two visibilities.
            requireView().findViewById<ConstraintLayout>(R.id.start)?.visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.play)?.visibility = View.GONE

            // A new LottieAnimationView is made on every call, and removeAllViews just below keeps
            // only this one inside animation_layout.
            loadingAnimation = LottieAnimationView(context)
            loadingAnimation?.setAnimation("start_video_match.json")
            // Int.MAX_VALUE repeats make the intro loop until hideAnimation's fade ends and
            // cancels it.
            loadingAnimation?.repeatCount = Int.MAX_VALUE
            loadingAnimation?.visibility = View.VISIBLE

            requireView().findViewById<FrameLayout>(R.id.animation_layout).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.animation_layout).addView(loadingAnimation)
            requireView().findViewById<FrameLayout>(R.id.animation_layout).visibility = View.VISIBLE
            loadingAnimation?.removeAllAnimatorListeners()
            loadingAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                // The counter is started here on animation start and again right after
                // playAnimation below; each call installs a fresh listener and a fresh random
                // target on the RunTextView.
                override fun onAnimationStart(animation: Animator) {
                    startMatchNumAnimation()
                }
            })

            loadingAnimation?.playAnimation()
            startMatchNumAnimation()
        } catch (e: Exception) {
        }
    }

    var currentRealNum = 0
    /**
     * Drives the number counter on the intro. When the RunTextView's animator ends, hideAnimation
     * is posted through ThreadUtils, which is the only link from the intro to the card list in the
     * shown code.
     */
    private fun startMatchNumAnimation() {
        // nextInt(300, 1500) excludes the upper bound, so the target is 300..1499.
        val finalNum = Random.nextInt(300, 1500)
        requireView().findViewById<RunTextView>(R.id.number)?.animateListener =
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // Posting keeps hideAnimation out of the animator's own callback; a Throwable
                // there, for example from requireView() after the view is gone, is dropped.
                override fun onAnimationEnd(animation: Animator) {
                    ThreadUtils.post {
                        try {
                            hideAnimation()
                        } catch (e: Throwable) {
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            }

        // The RunTextView is asked to animate toward finalNum with 1400 as its second argument.
        requireView().findViewById<RunTextView>(R.id.number)?.runWithAnimation(finalNum, 1400)
    }

    /**
     * Shows the connecting popup when the heart is tapped. The popup and its three child views are
     * created only on the first call and reused afterwards. Content is then refreshed on the UI
     * thread for the given card.
     */
    private fun showLoadingPopu(bean: Girl, content: String) {
        if (loadingPopu == null) {
            // Sized to 250 x 320 dp converted with AutoSizeUtils, and it cannot be dismissed by
            // touching outside.
            loadingPopu = EasyPopup.create()
                .setContentView(
                    context, R.layout.popu_loading_video_call,
                    AutoSizeUtils.dp2px(context, 250f), AutoSizeUtils.dp2px(context, 320f)
                )
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener {
                    // Dismissing clears the flag and pauses the dot animation so it does not keep
                    // running behind a hidden popup.
                    isLoadingPopu = false
                    loadingPAnimation?.pauseAnimation()
                }.apply()

            loadingIcon = loadingPopu?.findViewById<ImageView>(R.id.icon)

            loadingName = loadingPopu?.findViewById<TextView>(R.id.name)

            loadingPAnimation = loadingPopu?.findViewById<LottieAnimationView>(R.id.animation_dot)

        }
        // Checked first because requireActivity() throws when the fragment is detached.
        if (activity != null) {
            requireActivity().runOnUiThread {
                try {
                    // avatarList?.get(0) throws on an empty list; the catch below then swallows
                    // it, and the popup is not shown for that call.
                    loadIcon(bean.avatarList?.get(0)?.url, bean, bean.avatarList ?: ArrayList())
                    loadingName?.text = bean.nickname
                    loadingPopu?.showAtLocation(
                        requireView().findViewById<ConstraintLayout>(R.id.container),
                        Gravity.CENTER, 0, 0
                    )
                    loadingPAnimation?.visibility = View.VISIBLE

                    loadingPAnimation?.playAnimation()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Loads the card's avatar into the popup's loadingIcon as a circle. loadingIcon!! means this
     * must run after showLoadingPopu has created the popup.
     */
    fun loadIcon(url: String?, bean: Girl, avatarList: ArrayList<Girl.AvatarBean>) {
        // AvatarCache.checkUrl maps the author and URL to a path. A result starting with "file:/"
        // is passed to the loader as a plain string, and anything else is wrapped in ImageUrl.
        val path = AvatarCache.getInstance().checkUrl(bean.authorId, url ?: "")
        ImageLoader.with(ActivityViewManager.getAppContext())
            .load(if (path.startsWith("file:/")) path else ImageUrl(path))
            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
            .listener(object : RequestListener<Drawable> {
                // Returning false tells Glide the listener did not handle the failure, so Glide
                // applies its normal error handling to the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                // Returning false lets Glide set the drawable on loadingIcon itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(loadingIcon!!)
    }

    override fun initViewData(filter: Int?) {

    }

    override fun showList(itemList: List<Girl>) {

    }

    override fun showNoData() {

    }

    /**
     * Builds the loading dialog once with context!!, which throws if the fragment is detached, and
     * then shows it; showLoadDialog below does the same on the same field.
     */
    override fun showloading() {
        if (null == loadingDialog) {
            loadingDialog = ViewUtils.createLoadingDialog(
                context!!,
                "", true
            )
        }
        loadingDialog?.show()
    }

    override fun showLoadDialog() {
        if (null == loadingDialog) {
            loadingDialog = ViewUtils.createLoadingDialog(
                context!!,
                "", true
            )
        }
        loadingDialog?.show()
    }

    /**
     * hideloading and dismissDialog both dismiss the shared loadingDialog; a null dialog makes
     * them no-ops.
     */
    override fun hideloading() {
        loadingDialog?.dismiss()
    }

    /**
     * Shared by showloading, showLoadDialog, hideloading and dismissDialog, so any of them acts on
     * the one dialog.
     */
    var loadingDialog: Dialog? = null

    override fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Builds the permission popup once. Its dismiss listener is the single exit check: if
     * permissions are still missing when it closes, the match is torn down and the activity
     * finished.
     */
    fun showRequestPermission() {
        if (null == requestPermissionPopu) {
            requestPermissionPopu = EasyPopup.create()
                .setContentView(context, R.layout.request_permission_layout, -1, -1)
                .setOnDismissListener {
                    // Re-checked on every dismiss, whether tip3 or tip4 closed the popup.
                    if (!isRequiredPermissionsGranted()) {
                        finishMatch()
                        activity?.finish()
                    }
                }
                .setFocusAndOutsideEnable(false).apply()
            if (requestPermissionPopu != null) {
                val tip3 = requestPermissionPopu?.findViewById<View>(R.id.tip3)
                if (tip3 != null) {
                    ViewClickUtils.singleClick(tip3) {
                        // RxPermissions emits the grant result, but the lambda ignores it.
                        // toVideoCall runs either way, and the dismiss that follows is what ends
                        // the screen when the user denied.
                        RxPermissions(activity!!).request(*REQUIRED_PERMISSIONS)
                            .subscribe {
                                // toVideoCall runs before dismiss, so the intro and camera setup
                                // start before the permission re-check in the dismiss listener.
                                toVideoCall()
                                requestPermissionPopu?.dismiss()
                            }
                    }
                }
            }

            // tip4 declines: it dismisses, which already finishes the activity if permissions are
            // missing, and then calls finishMatch and finish again directly.
            if (requestPermissionPopu != null) {
                val tip4 = requestPermissionPopu?.findViewById<View>(R.id.tip4)
                if (tip4 != null) {
                    ViewClickUtils.singleClick(tip4) {
                        requestPermissionPopu?.dismiss()
                        finishMatch()
                        activity?.finish()
                    }
                }
            }
        }
        // Posted to the container so the popup is shown after the view is attached and has a
        // window token.
        requireView().findViewById<ConstraintLayout>(R.id.container)?.post {
            requestPermissionPopu?.showAtLocation(
                requireView().findViewById<ConstraintLayout>(R.id.container),
                Gravity.CENTER, 0, 0
            )
        }
    }

    /**
     * Cleared in clickEnough.
     */
    var isFreeTimesPop: Boolean = false

    /**
     * Top card's view from SlideLayoutManager, refreshed at the start of every play;
     * updateWhatsapp writes into it.
     */
    private var currentView: View? = null
    /**
     * Current card, set to data[0] by play. The button lambdas created in play read this field
     * when tapped, so they act on whatever card is current at that moment.
     */
    var bean: Girl = Girl(false)

    /**
     * "-1" means no card has been shown yet; the report button does nothing while it holds that
     * value or is empty.
     */
    var authorId = "-1"
    var authorCountry = ""
    var authorAvator = ""

    /**
     * Read once at construction: getOffset() times 1000, so an offset of 8 gives 8000, the value
     * passed to every bp_loading.start call.
     */
    var timeLine = CommonConfig.instance.getOffset() * 1000L
    /**
     * Counts startTimer calls that got past its early returns; it drives the interstitial interval
     * check.
     */
    var isAdmobShow = 0

    /**
     * Reports whether the previous call was less than FAST_CLICK_DELAY_TIME ago, and records the
     * current time on every call. With calls at 0, 600 and 1700 ms, the second returns true (600 <
     * 1000) and the third false (1700 - 600 = 1100).
     */
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        val fast = time - lastClickTime < FAST_CLICK_DELAY_TIME
        lastClickTime = time

        return fast
    }

    var lastClickTime = 0L
    val FAST_CLICK_DELAY_TIME = 1 * 1000
    var currentAuthorId = ""

    /**
     * Sets the inherited PAGE before any lifecycle method runs; showGetWhatsAppPop assigns the
     * same value again.
     */
    init {
        PAGE = "video_match"
    }

    override fun showError() {
    }

    /**
     * Tears the match down without leaving the fragment: it hides the intro and card UI and drops
     * the adapter, so showGirl or setData can rebuild the list. It then stops the progress bar,
     * pauses the shared video player and stops the intro Lottie. It calls requireView(), so it
     * must run while the view exists.
     */
    fun finishMatch() {
        requireView().findViewById<ConstraintLayout>(R.id.start)?.visibility = View.GONE
        requireView().findViewById<Group>(R.id.play)?.visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.bg_view)?.alpha = 0f
        requireView().findViewById<ImageView>(R.id.report)?.visibility = View.GONE


        // With mAdapter null, the next setData after the intro or the next showGirl runs initList
        // again.
        mAdapter = null
        stopTimer()
        try {
            // GSYVideoManager is a process-wide player, so this pauses whichever card video is
            // playing; errors from the player are ignored.
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }

        } catch (e: Throwable) {
        }

        scrollTimer?.cancel()
        scrollTimer = null

        // Both pause and cancel are called and the reference is dropped, so showMatchLoadingView
        // will create a new animation next time.
        loadingAnimation?.pauseAnimation()
        loadingAnimation?.cancelAnimation()
        loadingAnimation?.visibility = View.INVISIBLE
        loadingAnimation = null

        scrollTimer?.cancel()
        scrollTimer = null
    }

    override fun showLikeResult(result: String) {
        ToastUtils.show(result)
    }

    /**
     * RxBus handler on the main thread. The string "Match" while the match view is visible
     * prepares the camera preview; any other value while visible pauses playback once.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("MATCH_VISIBLE_CHANGE")])
    fun onMatchVisibleChange(s: String) {

        if ("Match" == s && requireView().findViewById<View>(R.id.fragment_match_new) != null
            && requireView().findViewById<View>(R.id.fragment_match_new).visibility == View.VISIBLE
        ) {
            requireView().findViewById<ConstraintLayout>(R.id.user_layout)?.visibility = View.VISIBLE
            // The engine is created at most once per fragment; onResume and toCall use the same
            // null check, so whichever runs first creates it.
            if (null == engine) {
                // Room mode is set before createEngine because the engine is built with that mode
                // in effect.
                ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
                engine = ZegoExpressEngine.createEngine(
                    CommonConfig.instance.getZegoAppId(),
                    CommonConfig.instance.getZegoAppSign(), false,
                    ZegoScenario.GENERAL,
                    activity?.application,
                    null
                )
            }
            // Below API 23 permissions are granted at install time, so the preview proceeds
            // without a runtime check.
            if (!isRequiredPermissionsGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return
            }

            // The 2000 ms delay runs the corner rounding and previewUserCamera after the
            // view_finder is laid out; the same delayed block appears in onResume and toCall.
            ThreadUtils.postDelayed({

                requireView().findViewById<RoundTextureView>(R.id.view_finder)?.apply {
                    setRadius(AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10f))
                    applyRadius()
                }
                previewUserCamera()

            }, 2000)
        } else {
            // hasToMsg acts as a latch here: the first non-"Match" event sets it and stops
            // playback, and later events skip the block until something clears it.
            if (requireView().findViewById<View>(R.id.fragment_match_new) != null
                && requireView().findViewById<View>(R.id.fragment_match_new).visibility == View.VISIBLE
                && hasToMsg == false
            ) {
                hasToMsg = true
                stopTimer()
                try {
                    if (GSYVideoManager.instance().isPlaying) {
                        GSYVideoManager.instance().pause()
                    }
                } catch (e: Throwable) {
                }
            }
        }

    }

    /**
     * Builds the card list only when no adapter exists, so calling it again while cards are
     * showing changes nothing.
     */
    private fun showGirl(list: ArrayList<Girl>) {
        if (mAdapter == null) {
            if (requireView().findViewById<RecyclerView>(R.id.list) == null) {
                return
            }
            initList(list)
        }

    }

    /**
     * Ends the match and finishes the activity. SHOW_FREE_TIMES_FINISH is posted at most once per
     * fragment instance because freeNotificationSended latches after the first post.
     */
    fun showFreeLimit() {
        finishMatch()
        activity?.finish()
        if (!freeNotificationSended) {
            RxBus.get().post("SHOW_FREE_TIMES_FINISH", "")

            freeNotificationSended = true
        }

    }

    /**
     * Applies a WhatsApp lookup only when currentAuthorId, fixed when the request was sent, still
     * equals authorId. A response arriving after the user moved to another card is ignored.
     */
    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
        if (currentAuthorId == authorId) {

            // Coins are charged only on code 0 with a non-blank account, and before the account is
            // shown; every other response hides the panel and shows a toast without charging.
            if (whatsAppResponse.code == 0 && !whatsAppResponse.data.isNullOrBlank()) {

                val consumeLogModel = getConsumeLogModel(
                    "coinsPerWhatsapp",
                    bean
                )
                // Consumption is logged with the current bean's country and library, built by
                // getConsumeLogModel.
                CommonConfig.instance.consumeCoins(
                    "coinsPerWhatsapp",
                    currentAuthorId, consumeLogModel
                )
                currentView?.let {
                    val whatsapp_info = it.findViewById<FrameLayout>(R.id.whatsapp_info)

                    whatsapp_info.visibility = View.VISIBLE
                    val whatapp_account_layout =
                        it.findViewById<LinearLayout>(R.id.whatapp_account_layout)

                    whatapp_account_layout.visibility = View.VISIBLE

                    it.findViewById<TextView>(R.id.whatapp_account).text =
                        whatsAppResponse.data
                }
            } else {
                // currentView may be null before the first play, in which case only the toast
                // appears.
                currentView?.let {
                    val whatsapp_info = it.findViewById<FrameLayout>(R.id.whatsapp_info)
                    whatsapp_info.visibility = View.GONE
                }
                ToastUtils.show("The girl hasn't update her whatsapp")
            }
        }
    }

    /**
     * Called back by the pay flow. When buyType is "coinsPerWhatsapp", set by showGetWhatsAppPop,
     * it pins currentAuthorId so updateWhatsapp can match the reply.
     */
    override fun clickEnough() {
        if (buyType == "coinsPerWhatsapp") {
            currentAuthorId = authorId
            presenter.getWhatsapp(authorId)
        }

        if (isFreeTimesPop) {
            isFreeTimesPop = false
        }
    }

    /**
     * Builds the consumption record for a purchase. A null bean yields empty strings for id,
     * country and library, and the function is always the video-match source.
     */
    fun getConsumeLogModel(buyType: String, bean: Girl?): ConsumeLogModel {

        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.setGirlUdid(
            bean?.authorId ?: ""
        )
        consumeLogModel.setGirlCountry(
            bean?.locale ?: ""
        )
        consumeLogModel.setFunction(VideoSourceKeys.getVideoMatch())
        consumeLogModel.setSource_channel(buyType)
        consumeLogModel.setCgLibrary(bean?.cgLibrary ?: "")
        return consumeLogModel
    }

    /**
     * Degrees to rotate the camera preview to match the display. A null activity or rotation
     * leaves degrees at 0, and info!! throws on null.
     */
    private fun getCameraDisplayOrientation(info: Camera.CameraInfo?): Int {
        val rotation = activity?.windowManager?.defaultDisplay?.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        // Front camera: orientation 270 at display rotation 90 gives (270 + 90) % 360 = 0, then
        // (360 - 0) % 360 = 0; subtracting from 360 accounts for the front camera's mirroring.
        if (info!!.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            // Back camera: orientation 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90; adding
            // 360 keeps the result non-negative before the modulo.
            result = (info.orientation - degrees + 360) % 360
        }
        return result
    }

    /**
     * Becomes true once the intro background fade ends and stays true. setData builds the list
     * only after that, so cards that arrive during the intro wait for hideAnimation's delayed
     * block.
     */
    var hasEndAnimation = false

    /**
     * Closes the intro and hands over to the card list. AnimatorSet order, all relative to
     * alphaAnim0: anim0 (450 ms fade of animation_layout) and anim3 (1300 ms fade-in of bg_view)
     * start together. anim1 and anim2 start when anim0 ends, at 450 ms.
     */
    private fun hideAnimation() {
        var alphaAnim0 = ObjectAnimator.ofFloat(
            requireView().findViewById<FrameLayout>(R.id.animation_layout), "alpha", 1f, 0f
        )
        // After the fade, the intro Lottie is cancelled and hidden and scrollTimer is cancelled,
        // posted so it runs after the animator callback.
        alphaAnim0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.post(Runnable {
                    loadingAnimation?.cancelAnimation()
                    loadingAnimation?.visibility = View.INVISIBLE

                    scrollTimer?.cancel()
                    scrollTimer = null
                })
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        alphaAnim0.setDuration(450)

        // tip_layout is found without a null check; a missing view throws here, inside the
        // caller's catch.
        val tip_layout = requireView().findViewById<ConstraintLayout>(R.id.tip_layout)
        // Animates View.setTop directly, raising the tip's top edge by 120 dp converted to px,
        // without touching its layout params.
        var alpahaAnim1 = ObjectAnimator.ofInt(
            tip_layout, "top",
            tip_layout.top, tip_layout.top - AutoSizeUtils.dp2px(
                ActivityViewManager.getAppContext(), 120f
            )
        )
        alpahaAnim1.setDuration(700)

        // sec_tip rises from 100 px below its top to 100 px above it while fading in from 0 to 1,
        // over 600 ms.
        val sec_tip = requireView().findViewById<AppCompatTextView>(R.id.sec_tip)
        var alpahaAnim2 = ObjectAnimator.ofPropertyValuesHolder(
            sec_tip, PropertyValuesHolder.ofInt(
                "top", *intArrayOf(
                    sec_tip.top + 100, sec_tip.top - 100
                )
            ), PropertyValuesHolder.ofFloat(
                "alpha", *floatArrayOf(
                    0f,
                    1f
                )
            )
        )
        // The hint text is filled in when the rise begins, so it is never visible before the
        // fade-in.
        alpahaAnim2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
                requireView().findViewById<AppCompatTextView>(R.id.sec_tip)?.text =
                    "Your dream girl will be hidden in 10 seconds.\nDon’t miss her !"
            }

        })
        alpahaAnim2.setDuration(600)

        // bg_view fades from 0 to 1 over 1300 ms; finishMatch resets its alpha to 0.
        var alpahaAnim3 = ObjectAnimator.ofFloat(
            requireView().findViewById<FrameLayout>(R.id.bg_view), "alpha", 0f, 1f
        )
        alpahaAnim3.interpolator = AccelerateDecelerateInterpolator()
        alpahaAnim3.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The end of the background fade is where the card list starts: hasEndAnimation opens
            // setData's initList path. After 500 ms the recharge button is bound, the intro is
            // hidden, and either cards are shown or the screen closes.
            override fun onAnimationEnd(animation: Animator) {
                hasEndAnimation = true
                ThreadUtils.postDelayed({
                    // Binds a recharge handler that logs the click and opens AddActivity; the
                    // handler from initView also checks for a special offer.
                    requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
                        ViewClickUtils.singleClick(it) {
                            val object1 = JSONObject()
                            try {
                                object1.put(
                                    LogKeys.ELEMENT_TYPE,
                                    "BUTTON"
                                )
                                object1.put(
                                    LogKeys.ELEMENT_NAME,
                                    "recharge"
                                )
                                object1.put(
                                    LogKeys.ACTION,
                                    "REDIRECT"
                                )
                                object1.put("page_url", PAGE)
                                object1.put("page_url_parameter", "title=match")

                                EventReporter.getInstance().reportClick(object1)
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                            if (context != null) {
                                SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
                                SensorsLogReporter.setFallbackSourceChannel(UserSession.ADD_COINS)
                                startActivity(
                                    Intent(
                                        context,
                                        AddActivity::class.java
                                    )
                                )
                            }
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.start)?.visibility = View.GONE
                    }
                    // An empty or null queue when the intro ends goes to showFreeLimit, which
                    // finishes the activity.
                    if (data != null && data!!.size > 0) {
                        showGirl(data!!)
                    } else {
                        showFreeLimit()
                    }
                }, 500)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        alpahaAnim3.setDuration(1300)

        var alpahaAnimatorSet = AnimatorSet()
        // play(anim0) anchors the builder, so both before() calls start after anim0 and with()
        // runs alongside anim0.
        alpahaAnimatorSet.play(alphaAnim0).before(alpahaAnim1).with(alpahaAnim3).before(alpahaAnim2)
        alpahaAnimatorSet.start()

    }

    var isPlayNormal: Boolean = false

    /**
     * Builds the swipe stack over `list`, which is the same ArrayList as `data`. It bails out
     * without a RecyclerView or with a finishing or destroyed activity. It wires adapter callbacks
     * and swipe handling, switches from intro to card UI, and plays the first card after layout.
     */
    private fun initList(list: ArrayList<Girl>) {
        if (requireView().findViewById<RecyclerView>(R.id.list) == null) {
            return
        }
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        requireView().findViewById<ImageView>(R.id.report)?.visibility = View.VISIBLE
        // Tapping a card opens its author page; the adapter's close callback shows the exit
        // confirmation.
        mAdapter = HuntAdapter(
            list, object : HuntAdapter.OnHuntListener {
                override fun onGirlSelected(bean: Girl) {
                    toAuthor(bean)
                }

                override fun close() {
                    showExitPopu()
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.list)?.adapter = mAdapter

        // The callback gets both the adapter and the queue list, so swipe handling works on the
        // same data the rest of the fragment reads.
        val callback = ItemTouchHelperCallback<Girl>(
            requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!, list
        )
        touchItemTouchHelperCallback = callback
        mItemTouchHelperCallback = callback
        callback.setOnSlideListener(
            object : OnSlideListener<Girl> {
                // Positive ratio shows the like overlay and negative shows the pass overlay, both
                // scaled by the ratio; exactly 0 hides them.
                override fun onSliding(viewHolder: RecyclerView.ViewHolder?, ratio: Float, direction: Int) {
                    when {
                        ratio > 0.toFloat() -> {
                            (viewHolder as HuntAdapter.ViewHolder).setLikeAlpha(ratio)
                        }
                        ratio < 0.toFloat() -> {
                            (viewHolder as HuntAdapter.ViewHolder).setPassAlpha(ratio)
                        }
                        ratio == 0.toFloat() -> {
                            (viewHolder as HuntAdapter.ViewHolder).hideAction(ratio)
                        }
                    }
                }

                override fun onClear() {
                }

                // After a card is swiped off, the match count rises and the swipe is reported
                // (RIGHT is like, any other direction skip). Watch time is logged, the card is
                // added to history and its media is stopped; then the next card is played, or
                // history opens.
                override fun onSlided(
                    direction: Int, viewHolder: RecyclerView.ViewHolder,
                    girl: Girl, position: Int
                ) {
                    CommonConfig.instance.increaseMatchCount()
                    SwipeApi.reportSwipe(girl.authorId, if (direction == ItemTouchHelper.RIGHT) SwipeActionKeys.like else SwipeActionKeys.skip)
                    val viewHolder = viewHolder as HuntAdapter.ViewHolder
                    logTimeNew(girl)
                    // Same dedup rule as switchToNext, so a card already recorded there is not
                    // added twice.
                    if (null != historyData && !historyData!!.contains(girl)) {
                        historyData?.add(girl)
                    }

                    // Video cards pause their player; image cards stop the auto-scroll list.
                    if (girl.video) {
                        viewHolder.authorPlayer.onVideoPause()
                        if (!girl.resourceList.isNullOrEmpty() && girl.resourceList?.get(0) != null) {
                            girl.resourceList?.get(0)?.id
                        }
                    } else {
                        viewHolder.authorImg.stop()
                    }
                    // Adapter position 4, the fifth card, opens the history screen instead of
                    // advancing, and hasToMsg keeps play and startTimer blocked until something
                    // clears it.
                    if (position == 4) {
                        toHistory()
                        hasToMsg = true
                        return
                    }
                    // At three or fewer cards left, a toast is shown and presenter.hideLoading()
                    // is called, the same threshold switchToNext uses.
                    if (data!!.size <= 3) {
                        ToastUtils.show("load new girl")
                        presenter.hideLoading()
                    }

                    // play draws the new top card and stopTimer then halts the bar; for a video
                    // card, onPrepared restarts it.
                    play(currentPosition)

                    stopTimer()
                }
            }
        )
        // The helper and layout manager are created in order because SlideLayoutManager needs the
        // helper instance.
        mItemTouchHelper = ItemTouchHelper(mItemTouchHelperCallback!!)
        mSlideLayoutManager =
            SlideLayoutManager(requireView().findViewById<RecyclerView>(R.id.list)!!, mItemTouchHelper!!)

        // SlideLayoutManager's listener also calls presenter.hideLoading().
        mSlideLayoutManager!!.setListener {
            presenter.hideLoading()
        }

        // Attaching the touch helper before setting the layout manager gives the layout manager a
        // helper already bound to this RecyclerView.
        mItemTouchHelper!!.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.list))
        requireView().findViewById<RecyclerView>(R.id.list)?.layoutManager = mSlideLayoutManager

        requireView().findViewById<ConstraintLayout>(R.id.start)?.visibility = View.GONE
        requireView().findViewById<Group>(R.id.play)?.visibility = View.VISIBLE

        // Posted so layout has run and mSlideLayoutManager.currentView exists when play reads it.
        requireView().findViewById<RecyclerView>(R.id.list)?.post {
            play(currentPosition)
        }

    }

    /**
     * Non-null exactly while a card list is built; finishMatch nulls it and showGirl and setData
     * test it.
     */
    var mAdapter: HuntAdapter? = null

    /**
     * Created lazily by onMatchVisibleChange, onResume or toCall; previewUserCamera uses
     * ZegoEngineManager, not this field.
     */
    var engine: ZegoExpressEngine? = null

    var stopReal = false

    // Only checks whether verbose logging is enabled for this logger's tag.
    private fun stopScroll() {
        Log.isLoggable(ankoLogger.loggerTag, Log.VERBOSE)
    }

    /**
     * Grows currentRealNum by a random step that shrinks as the total rises. Up to 1000 the step
     * is 300..999; above 1000 it is 0..99, above 2000 0..49, above 3000 0..19, above 4000 0..9 and
     * above 5000 0..4. From 950, a step of 500 gives 1450, and the next step is at most 99.
     */
    override fun startReal(position: Long) {

        // Returns without changing the count once the fragment is no longer added.
        if (!isAdded) {
            return
        }

        var nextInt: Int = kotlin.random.Random.nextInt(300, 1000)
        if (currentRealNum > 5000) {
            nextInt = kotlin.random.Random.nextInt(0, 5)
        } else if (currentRealNum > 4000) {
            nextInt = kotlin.random.Random.nextInt(0, 10)

        } else if (currentRealNum > 3000) {
            nextInt = kotlin.random.Random.nextInt(0, 20)

        } else if (currentRealNum > 2000) {
            nextInt = kotlin.random.Random.nextInt(0, 50)

        } else if (currentRealNum > 1000) {
            nextInt = kotlin.random.Random.nextInt(0, 100)
        }
        currentRealNum += nextInt

    }

    private fun stopReal() {

        stopReal = true
    }

    /**
     * Wraps view_finder in a ZegoCanvas with ASPECT_FILL, so the preview fills the rounded view
     * and crops overflow, and starts the preview through ZegoEngineManager.
     */
    fun previewUserCamera() {
        val previewCanvas = ZegoCanvas(requireView().findViewById<RoundTextureView>(R.id.view_finder))
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        ZegoEngineManager.startPreview(previewCanvas)
    }

    /**
     * Gate shared by the whole screen: true while the user is away or the match is paused. play
     * and startTimer return early while it is set. onResume, onFragmentVisibleChange, toCall and
     * the history popup's dismiss clear it and advance or replay.
     */
    var hasToMsg = false

    /**
     * Last visibility reported to onFragmentVisibleChange; initView shows the permission popup
     * only while it is true.
     */
    var isVisibleGlobal = false

    /**
     * Player of the card that reached onPrepared; the next play pauses it before binding a new
     * card.
     */
    var currentPlayer: NoLoadWithDoubleUrlVideo? = null
    /**
     * authorId of the card whose media was last set up; playImageList starts scrolling only when
     * it still matches.
     */
    var currentPlay = "-1"

    /**
     * Renders data[0] into the top card view: it preloads the next card, logs an exposure, stamps
     * startTime and binds the heart, history, buy, like and next buttons. It then starts the video
     * or image slideshow. The position argument is not read.
     */
    private fun play(position: Int) {

        // Read before the hasToMsg check, so currentView tracks the top card even when playback is
        // blocked.
        currentView = mSlideLayoutManager?.currentView

        GSYVideoType.setShowType(4)

        // Returning here leaves bean, startTime and the buttons from the previous card untouched.
        if (hasToMsg) {
            return
        }
        // The local copy keeps the null and size checks consistent for the rest of the method.
        val data = this.data
        if (data != null) {
            if (data.size <= 0) {
                return
            }
            bean = data[0]
            if (bean == null) {
                switchToNext()
                return
            }
            showListNew()
            // Preloads the second card so it starts fast: its first avatar, then the first play
            // URL of a video or the first cover of every image resource. Any exception, such as an
            // empty coverList, is swallowed.
            if (data.size > 1) {
                val secBean = data[1]
                VideoCacheManager.preloadImage(secBean.avatarList?.get(0)?.url)
                try {
                    if (secBean.video) {
                        if (secBean.resourceList != null && secBean.resourceList!!.isNotEmpty()) {
                            val thisPreLoadUrl = secBean.resourceList!![0].playUrlList
                            if (!thisPreLoadUrl.isNullOrEmpty()) {
                                // The preload callback puts the cached URL at index 0 of
                                // playUrlList, and play later starts playUrlList[0], so the next
                                // card can play from cache.
                                VideoCacheManager.getInstance()
                                    .preloadVideo(
                                        ActivityViewManager.getAppContext(),
                                        secBean.resourceList!![0].playUrlList!![0],
                                        secBean.resourceList!![0].link, null
                                    ) { url ->
                                        if (!url.isNullOrEmpty()) {
                                            secBean.resourceList!![0].playUrlList?.add(0, url)
                                        }
                                    }
                            }
                        }
                    } else if (secBean.resourceList != null && secBean.resourceList!!.isNotEmpty()) {
                        for (dataB in secBean.resourceList!!) {
                            var coverUrlList = dataB.coverList
                            VideoCacheManager.preloadImage(if (coverUrlList != null) coverUrlList[0] else null)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            val thiBean = bean
            // The previous card's player is paused and forgotten before the new one is built, so
            // two card videos do not play at once.
            if (currentPlayer != null) {
                currentPlayer?.onVideoPause()
                currentPlayer = null
            }

            try {
                // Exposure event: video_id is "0" for a video card with no resources, the first
                // resource id for a video card that has one, and "-1" for an image card.
                val object1 = JSONObject()
                object1.put("page_url", PAGE_URL)
                object1.put("author_id_str", thiBean.authorId)
                if (thiBean.video) {
                    if (thiBean.resourceList == null || thiBean.resourceList!!.isEmpty()) {
                        object1.put("video_id", "0")
                    } else {
                        object1.put(
                            "video_id",
                            thiBean.resourceList!![0].id.toString()
                        )
                    }
                } else {
                    object1.put("video_id", "-1")
                }

                EventReporter.getInstance()
                    .reportEvent(analytics.AnalyticsManager.EXPOSE, object1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Start of this card's viewing time; logTimeNew reports the duration from here when
            // the card leaves.
            startTime = System.currentTimeMillis()

            authorId = bean.authorId
            authorCountry = bean.locale ?: ""
            // Without a laid-out top view nothing is bound; initList posts play after layout to
            // cover the first card.
            if (currentView == null) {
                return
            }

            // The cover stays visible until onPrepared or playImageList hides it; a layout without
            // it stops play here.
            val author_player_cover = currentView!!.findViewById<AppCompatImageView>(R.id.author_player_cover)
                ?: return
            author_player_cover.visibility = View.VISIBLE
            val loadingAnimation: LottieAnimationView =
                currentView!!.findViewById(R.id.connecting)
            val auth_heart = currentView!!.findViewById<LottieAnimationView>(R.id.heart)
            // The heart animation is started twice around becoming visible, while the connecting
            // animation is hidden and paused.
            auth_heart.playAnimation()

            loadingAnimation.visibility = View.GONE
            auth_heart.visibility = View.VISIBLE
            auth_heart.playAnimation()
            loadingAnimation.pauseAnimation()

            // Heart tap: ignored within 1000 ms of the previous heart tap. Otherwise it swaps the
            // heart for the connecting animation, opens the loading popup, asks the presenter for
            // a match and logs a LIKE icon click.
            ViewClickUtils.singleClick(auth_heart) {
                if (isFastClick()) {
                    return@singleClick
                }
                auth_heart.visibility = View.INVISIBLE
                auth_heart.pauseAnimation()
                loadingAnimation.visibility = View.VISIBLE
                loadingAnimation.playAnimation()
                // The two-argument toMsg shows the popup and calls the presenter; the one-argument
                // toMsg below opens the chat screen instead.
                toMsg(bean, currentPlay)

                try {
                    val object1 = JSONObject()
                    object1.put(
                        LogKeys.ELEMENT_TYPE,
                        "ICON"
                    )
                    object1.put(
                        LogKeys.ELEMENT_NAME,
                        "LIKE"
                    )
                    object1.put(LogKeys.ACTION, "LIKE")
                    object1.put("page_url", PAGE_URL)
                    object1.put("author_id_str", bean.authorId)
                    object1.put(LogKeys.COUNTRY, bean?.locale ?: "")

                    EventReporter.getInstance().reportClick(object1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            val auth_img: AutoScrollRecyclerView = currentView!!.findViewById(R.id.author_img)
            val connect: ImageView = currentView!!.findViewById(R.id.connect)

            val next_btn: ImageView? =
                currentView!!.findViewById(R.id.next_btn)

            // The history icon goes through toHistory, which may show the paid history popup
            // first.
            ViewClickUtils.singleClick(currentView!!.findViewById<ImageView>(R.id.history_icon)) {
                toHistory()
            }

            val like_btn: ImageView? =
                currentView!!.findViewById(R.id.like_btn)

            val buy_btn: ImageView? =
                currentView!!.findViewById(R.id.buy_btn)
            // buy_btn opens the chat screen with the current card via the one-argument toMsg.
            buy_btn?.let {
                ViewClickUtils.singleClick(buy_btn) {
                    toMsg(bean)
                }
            }

            val author_status: TextView =
                currentView!!.findViewById(R.id.author_status)
            val author_player: NoLoadWithDoubleUrlVideo =
                currentView!!.findViewById(R.id.author_player)
            // like_btn opens the video-call screen through toMessage and logs a LIKE button click.
            if (like_btn != null) {
                ViewClickUtils.singleClick(like_btn) {
                    toMessage(bean)
                    try {
                        val object1 = JSONObject()
                        object1.put(
                            LogKeys.ELEMENT_TYPE,
                            "BUTTON"
                        )
                        object1.put(
                            LogKeys.ELEMENT_NAME,
                            "LIKE"
                        )
                        object1.put(
                            LogKeys.ACTION,
                            "LIKE"
                        )
                        object1.put("page_url", PAGE_URL)
                        object1.put("author_id_str", bean.authorId)
                        object1.put(LogKeys.COUNTRY, bean?.locale ?: "")
                        EventReporter.getInstance().reportClick(object1)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            // next_btn advances immediately, which also records the current card in history.
            if (next_btn != null) {
                ViewClickUtils.singleClick(next_btn) {
                    switchToNext()
                    try {
                        val object1 = JSONObject()
                        object1.put(
                            LogKeys.ELEMENT_TYPE,
                            "BUTTON"
                        )
                        object1.put(
                            LogKeys.ELEMENT_NAME,
                            "next"
                        )
                        object1.put(LogKeys.ACTION, "NEXT")
                        object1.put("page_url", PAGE_URL)
                        object1.put("author_id_str", bean.authorId)
                        EventReporter.getInstance().reportClick(object1)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }

            // Video card: the player and connect icon are shown and the image list hidden. With no
            // resources the card is labelled "offline" and play returns before any timer starts.
            if (bean.video) {
                author_player.visibility = View.VISIBLE
                connect.visibility = View.VISIBLE
                auth_img.visibility = View.GONE
                if (bean.resourceList == null || bean.resourceList!!.isEmpty()) {
                    author_status.text = "offline"
                    author_status.visibility = View.VISIBLE
                    return
                } else {
                    // Player options: the URL is resource 0's first play URL, possibly the cached
                    // one put there earlier, with resource 0's link as play tag. The video loops,
                    // plays with caching, has touch and full-screen handling off, and is released
                    // when audio focus is lost.
                    GSYVideoOptionBuilder()
                        .setIsTouchWiget(false)
                        .setUrl(bean.resourceList?.get(0)?.playUrlList?.get(0))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag(bean.resourceList?.get(0)?.link)
                        .setIsTouchWiget(false)
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(false).setReleaseWhenLossAudio(true)
                        .setVideoAllCallBack(object : GSYSampleCallBack() {

                            // On error the card is marked ERROR and labelled as gone. startTimer
                            // still runs so the bar moves the user off the failed card.
                            override fun onPlayError(url: String?, vararg objects: Any?) {
                                isPlayNormal = false
                                bean.taskResult = TaskResult.ERROR
                                author_status.text = "She has left"

                                author_status.visibility = View.VISIBLE
                                connect.visibility = View.GONE
                                // startTimer still respects hasToMsg, so an error while the user
                                // is away does not restart the bar.
                                startTimer()
                                super.onPlayError(url, *objects)
                            }

                            // Preparation start marks the card LOADING and shows the connect icon
                            // while the watchdog is armed.
                            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                                isPlayNormal = false
                                bean.taskResult = TaskResult.LOADING

                                author_status.visibility = View.GONE
                                connect.visibility = View.VISIBLE
                                // countDownForNext skips the card if onPrepared has not set
                                // isPlayNormal within its 8001 ms countdown.
                                countDownForNext(bean)

                                super.onStartPrepared(url, *objects)
                            }

                            // Ready to play: the card is marked PLAYING and the cover and connect
                            // icon are hidden. The bar starts and the shared player is muted.
                            override fun onPrepared(url: String?, vararg objects: Any?) {
                                isPlayNormal = true

                                bean.taskResult = TaskResult.PLAYING

                                author_status.visibility = View.GONE
                                author_player_cover.visibility = View.GONE
                                connect.visibility = View.GONE
                                startTimer()
                                GSYVideoManager.instance().setNeedMute(true)

                                // Kept so the next play can pause this player.
                                currentPlayer = author_player
                                super.onPrepared(url, *objects)
                            }


                        }).build(author_player)

                    // Missing resource data becomes an empty list or id 0 instead of null on the
                    // player.
                    author_player.coverUrlList =
                        bean.resourceList?.get(0)?.coverList
                            ?: ArrayList()
                    author_player.playUrlList =
                        bean.resourceList?.get(0)?.playUrlList
                            ?: ArrayList()
                    author_player.videoId =
                        bean.resourceList?.get(0)?.id?.toLong()
                            ?: 0L
                    // An empty string is passed when there is no cover, with black_corner for both
                    // of loadCover's drawable arguments.
                    author_player.loadCover(
                        bean.resourceList?.get(0)?.coverList?.get(0)
                            ?: "", R.drawable.black_corner, R.drawable.black_corner
                    )

                    currentPlay = bean.authorId
                    if (currentPlay == bean.authorId) {
                        author_player.startPlay()
                    }
                }
            } else {
                // Image card: with no resources it is labelled offline and marked OFFLINE, and no
                // bar starts. Otherwise the images are shown in a horizontal list and scrolling
                // begins.
                if (bean.resourceList == null || bean.resourceList!!.isEmpty()
                ) {

                    author_status.text = "offline"
                    author_status.visibility = View.VISIBLE
                    bean.taskResult = TaskResult.OFFLINE

                } else {
                    author_player.visibility = View.GONE
                    author_status.visibility = View.GONE
                    connect.visibility = View.VISIBLE
                    if (bean.resourceList != null && bean.resourceList!!.isNotEmpty()) {
                        ToastUtils.show("images scrolling")
                        // The resource list feeds AuthorImagesAdapter in a horizontal
                        // LinearLayoutManager, and the card is marked IMAGES.
                        auth_img.adapter = AuthorImagesAdapter(bean.resourceList!!)
                        auth_img.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        bean.taskResult = TaskResult.IMAGES
                    } else {
                        bean.taskResult = TaskResult.OFFLINE
                    }
                    currentPlay = bean.authorId

                    // Called after currentPlay is set to this card, so playImageList's check
                    // passes for the card just bound.
                    playImageList(bean, connect, author_player_cover, auth_img)
                }
            }
        }

    }

    /**
     * Starts an image card once it is confirmed current: it hides the connect icon and cover,
     * shows the list, starts auto-scrolling and starts the bar.
     */
    private fun playImageList(
        bean: Girl,
        connect: ImageView,
        author_player_cover: AppCompatImageView,
        auth_img: AutoScrollRecyclerView
    ) {
        if (currentPlay == bean.authorId) {
            connect.visibility = View.GONE
            author_player_cover.visibility = View.GONE

            auth_img.visibility = View.VISIBLE
            auth_img.start()

            startTimer()

        }
    }

    /**
     * Warms caches for the first card of an incoming page, the same way play does for the second
     * card: a video's first play URL or each image resource's first cover, then the first avatar.
     * list[0] requires a non-empty list; setData returns on empty lists before calling this.
     */
    private fun preloadItem(list: List<Girl>) {

        if (list[0].video) {
            if (list[0].resourceList == null) {
            } else {
                if (list[0].resourceList!!.isNotEmpty()) {
                    val thisPreloadUrl = list[0].resourceList!![0].playUrlList
                    if (!thisPreloadUrl.isNullOrEmpty()) {
                        // As in play, a non-empty cached URL is put at index 0 of the first
                        // resource's playUrlList so playback uses it.
                        VideoCacheManager.getInstance()
                            .preloadVideo(
                                ActivityViewManager.getAppContext(),
                                list[0].resourceList!![0].playUrlList!![0],
                                list[0].resourceList!![0].link, null
                            ) { url ->
                                if (url.isNotEmpty()) {
                                    list.firstOrNull()?.resourceList?.firstOrNull()?.playUrlList?.add(0, url)
                                }
                            }
                    }

                }
            }

        } else {
            if (list[0].resourceList == null) {

            } else {
                // Every image resource gets its first cover preloaded; a resource with an empty
                // coverList throws on coverList[0].
                val thisPreloadeUrl = list[0].resourceList
                if (thisPreloadeUrl != null && thisPreloadeUrl.isNotEmpty()) {
                    for (dataB in thisPreloadeUrl) {
                        var coverUrlList = dataB.coverList
                        VideoCacheManager.preloadImage(if (coverUrlList != null) coverUrlList[0] else null)
                    }

                }
            }
        }
        var avatarPath = list[0].avatarList?.get(0)?.url

        VideoCacheManager.preloadImage(avatarPath)
    }

    /**
     * Whenever the match view is visible on resume: shows the user layout and ensures the engine
     * exists. The preview restarts after 2000 ms when permissions allow. If the user had left
     * (hasToMsg), it moves to a fresh card instead of resuming the old one.
     */
    override fun onResume() {
        super.onResume()

        if (requireView().findViewById<View>(R.id.fragment_match_new) != null
            && requireView().findViewById<View>(R.id.fragment_match_new).visibility == View.VISIBLE
        ) {
            requireView().findViewById<ConstraintLayout>(R.id.user_layout).visibility = View.VISIBLE
            if (null == engine) {
                ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
                engine = ZegoExpressEngine.createEngine(
                    CommonConfig.instance.getZegoAppId(),
                    CommonConfig.instance.getZegoAppSign(), false,
                    ZegoScenario.GENERAL,
                    activity?.application,
                    null
                )
            }
            if (isRequiredPermissionsGranted() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                ThreadUtils.postDelayed({

                    requireView().findViewById<RoundTextureView>(R.id.view_finder)?.apply {
                        setRadius(AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10f))
                        applyRadius()
                    }
                    previewUserCamera()

                }, 2000)
            }

            // switchToNext records the old card and plays the next; hasToMsg is cleared first
            // because play returns early while it is set.
            if (hasToMsg) {
                hasToMsg = false
                switchToNext()
            }

            // Clears the flag set when an interstitial was shown, so the next onPause marks the
            // user as away again.
            isPause = false
        }

    }

    var isPause: Boolean = false

    /**
     * initView runs before presenter.onMatchEnded(), so the click handlers and permission branch
     * are set up first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.onMatchEnded()
    }

    /**
     * Clears the in-match flag in CommonConfig whenever the fragment stops; onDestroyView clears
     * it too.
     */
    override fun onStop() {
        super.onStop()

        CommonConfig.instance.setInMatch(false)
    }

    /**
     * Bumps FIRST_SHOW_EDIT only while it is below 1, so it goes from 0 to 1 and then stays.
     * Creates the presenter over a GirlRepository bound to compositeDisposable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val first_show_edit = PreferenceStore.default.getInt(PrefKeys.PrefKeyHolder.FIRST_SHOW_EDIT, 0)
        if (first_show_edit < 1) {
            PreferenceStore.default.putInt(
                PrefKeys.PrefKeyHolder.FIRST_SHOW_EDIT, (first_show_edit + 1)
            )
        }
        ankoLogger = AnkoLogger(MatchFragmentNew::class.java)

        hasDestory = false
        presenter = HuntPresenter(GirlRepository.create(compositeDisposable), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hunt_new, container, false)
    }

    /**
     * Marks the user as away unless the pause came from an interstitial (isPause); in that case
     * onResume does not skip the card and CLOSE_INTERSTITIAL_AD restarts the bar. Progress and
     * video are stopped either way.
     */
    override fun onPause() {
        super.onPause()

        if (!isPause) {
            hasToMsg = true
        }

        stopScroll()
        stopTimer()
        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()

            }
        } catch (e: Throwable) {
        }
    }

    var nextTimer: CountDownTimer? = null
    /**
     * Watchdog for a video card that never prepares. Any earlier countdown is cancelled. When the
     * 8001 ms countdown ends and isPlayNormal is still false, switchToNextFor(LOADING) is posted
     * after 300 ms.
     */
    private fun countDownForNext(bean: Girl) {
        nextTimer?.cancel()
        nextTimer = object : CountDownTimer(8001, 1000) {
            override fun onFinish() {
                // isPlayNormal is one field for the whole fragment, set by whichever player last
                // reached onPrepared or reset it.
                if (!isPlayNormal) {
                    loadFailRunnable = Runnable {
                        switchToNextFor(TaskResult.LOADING)
                        loadFailRunnable = null
                    }

                    // The runnable is kept in loadFailRunnable so onDestroyView can remove it
                    // before it fires.
                    ThreadUtils.postDelayed(loadFailRunnable!!, 300)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }
            .start()
    }

    var loadFailRunnable: Runnable? = null


    /**
     * Cancels the timer started in onFragmentFirstVisible.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Opens the author page for a card. hasToMsg is set so onResume moves to a new card on return,
     * and the session reporter gets the match context before the activity starts.
     */
    private fun toAuthor(bean: Girl) {
        hasToMsg = true
        SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.AUTHOR_DETAIL)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.SPECIAL_PREVIOUS)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.MATCH)
        SensorsLogReporter.setPreviousSourceChannel(UserSession.AUTHOR_DETAIL)
        val intent = Intent(context, AuthorDetailActivity::class.java)

        val bundle = Bundle()
        bundle.putSerializable(
            AuthorFragment.ARG_DATA,
            bean
        )
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_ID,
            bean.authorId
        )

        bundle.putString(
            AuthorFragment.ARG_AUTHOR_NAME,
            bean.nickname
        )

        if (null != bean.type && !bean.type.isBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, bean.type)
        }

        // A null or empty avatar list falls back to the authorAvator field; otherwise the first
        // AvatarBean's toString() is sent.
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_AVATOR,
            if (bean.avatarList?.isEmpty() ?: true) authorAvator else bean.avatarList?.get(
                0
            ).toString()
        )

        bundle.putString(
            AuthorFragment.ARG_AUTHOR_UDID,
            bean.udid
        )
        bundle.putString(AuthorFragment.ARG_DEVICE_ID, DeviceInfo.deviceId)

        // The video id is "-1" for image cards and for videos without resources, else resource 0's
        // id; errors leave the key unset.
        try {
            bundle.putString(
                AuthorFragment.ARG_VIDEO_ID,
                if (bean.video) (if (bean.resourceList == null || bean.resourceList!!.isEmpty())
                    "-1" else bean.resourceList?.get(0)?.let { it.id.toString() } ?: "-1") else "-1"
            )
        } catch (ex: java.lang.Exception) {

        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Like toAuthor but also marks the data as coming from match. hasToMsg is set before the
     * context check, so playback stays blocked even when no activity opens.
     */
    private fun toVideoPlay(bean: Girl, videoId: String) {
        hasToMsg = true
        if (context == null) {
            return
        }
        SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.AUTHOR_DETAIL)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.SPECIAL_PREVIOUS)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.MATCH)
        SensorsLogReporter.setPreviousSourceChannel(UserSession.AUTHOR_DETAIL)
        val intent = Intent(context, AuthorDetailActivity::class.java)

        val bundle = Bundle()
        bundle.putSerializable(AuthorFragment.ARG_DATA, bean)
        bundle.putString(AuthorFragment.ARG_AUTHOR_ID, bean.authorId)
        bundle.putString(AuthorFragment.ARG_DATA_FROM, AuthorFragment.ARG_FROM_MATCH)

        if (null != bean.type && !bean.type.isBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, bean.type)
        }

        bundle.putString(
            AuthorFragment.ARG_AUTHOR_AVATOR,
            if (bean.avatarList?.isEmpty()!!) authorAvator else bean.avatarList?.get(0).toString()
        )
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, bean.udid)

        try {
            bundle.putString(
                AuthorFragment.ARG_VIDEO_ID,
                if (bean.video) (if (bean.resourceList == null || bean.resourceList!!.isEmpty())
                    "-1" else bean.resourceList?.get(0)?.let { it.id.toString() } ?: "-1") else "-1"
            )
        } catch (ex: java.lang.Exception) {

        }
        // This later putString replaces the computed ARG_VIDEO_ID, so the caller's videoId is the
        // value sent.
        bundle.putString(AuthorFragment.ARG_VIDEO_ID, videoId)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Blocks playback and stops the bar, then either asks the user to pay for history or opens it
     * directly.
     */
    private fun toHistory() {
        hasToMsg = true
        stopTimer()

        // Payment is asked only when history costs coins (non-zero) and the user is not VIP.
        if (CommonConfig.instance.getHistoryCoins() != 0 && !CommonConfig.instance.isVip()) {

            showHistoryBuyPop()
        } else {
            val intent = Intent(
                context,
                GirlHistoryActivity::class.java
            )
            val bundle = Bundle()

            // The whole historyData list travels under the "column-count" key, with HISTORY_RESULT
            // as the request code.
            bundle.putSerializable("column-count", historyData)
            intent.putExtras(bundle)
            startActivityForResult(intent, HISTORY_RESULT)
        }
    }

    var HISTORY_RESULT = 22223

    /**
     * Pay-for-history popup. Its avatar comes from the most recent history entry, or "" with no
     * history. A tap on position 0 pays and opens history. Dismissal resumes playback if the user
     * was still blocked, then restores the window.
     */
    private fun showHistoryBuyPop() {

        // historyData's last entry must have a non-null authorId because of the !!; an empty
        // history takes the "" branch.
        val specialAvatar =
            if (historyData == null || historyData!!.isEmpty()) "" else AvatarCache.getInstance()
                .getAvatarUrl(
                    historyData?.lastOrNull()?.authorId!!,
                    historyData?.lastOrNull()?.avatarList ?: ArrayList()
                )
        historyPopu = ViewUtils.createBuyVipAndCoinsPopup(
            activity!!, PAGE_URL, 1, 0, "coinsPerHistory",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(position: Int) {
                    if (position == 0) {
                        toHistoryAfterPay()
                    }
                }
            },
            object : ViewUtils.PopDismissListener {
                // Dismissal clears hasToMsg, replays the current card and restarts the bar, then
                // resetWindow undoes the dimming from darkWindow.
                override fun onDismiss() {
                    if (hasToMsg) {
                        hasToMsg = false

                        play(currentPosition)

                        startTimer()
                    }
                    resetWindow()

                }
            },
            object : ViewUtils.ShowTopGirlCallBack {},
            resources.getString(R.string.Buy_Vip_And_Coins_tv41),
            resources.getString(R.string.Buy_Vip_And_Coins_tv42),
            "",
            "unlock_history",
            authorId ?: "",
            specialAvatar,
            "",
            resources.getString(R.string.Buy_Vip_And_Coins_tv43),
            0,
            authorCountry = authorCountry
        )
        try {
            historyPopu?.showAtLocation(
                requireView().findViewById<ConstraintLayout>(R.id.container),
                Gravity.BOTTOM, 0, 0
            )
            // Set after showing, so the dismiss listener sees the user as away and resumes
            // playback.
            hasToMsg = true
        } catch (e: Throwable) {
        }

        darkWindow()
    }

    /**
     * Sets up the static parts of the screen: unread badge, message shortcut, report, back,
     * recharge offer and button, and the match view. It ends by either asking for permissions or
     * starting the match through toVideoCall.
     */
    fun initView() {
        // The unread count is stored as a string; "0" by default, and a count above 0 shows the
        // badge.
        val hasNumStr = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.UNREAD_NUM, "0")
        val hasNum = if (hasNumStr != null) Integer.parseInt(hasNumStr) else 0
        if (hasNum > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.message_layout)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.num_tv)?.text = hasNum.toString()

            val avaStr = PreferenceStore.default.getList(
                PrefKeys.PrefKeyHolder.RECENT_AVATARS,
                Girl.AvatarBean::class.java
            ) as ArrayList<Girl.AvatarBean>

            val recentUdid =
                PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.RECENT_UDID, "0")
            // The badge avatar is the first stored recent avatar, keyed by RECENT_UDID, with girl3
            // as the error image.
            if (avaStr.isNotEmpty()) {
                AvatarCache.getInstance()
                    .loadAvatarList(
                        avaStr[0]?.url, recentUdid, avaStr,
                        requireView().findViewById<ImageView>(R.id.girl_icon),
                        RequestOptions()
                            .error(R.drawable.girl3)
                            .transform(
                                CircleCropTransformation(
                                    ActivityViewManager.getAppContext()
                                )
                            ).diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.withCrossFade()
                    )
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.message_layout)?.visibility = View.GONE
        }
        // Tapping the badge finishes the activity, tears down the match and asks for the message
        // list.
        val message_layout = requireView().findViewById<ConstraintLayout>(R.id.message_layout)
        if (null != message_layout) {
            ViewClickUtils.singleClick(message_layout) {

                activity?.finish()
                finishMatch()

                if (!CommonConfig.instance.isVip()) {
                    val unreadNum = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.UNREAD_NUM, "0")
                    val baseNum = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.UNREAD_BASE_NUM, "0")
                    // Non-VIP users whose unread count equals the base count (for example both 3)
                    // get MOST_FREE; other non-VIP counts and all VIP users get DEFAULT.
                    if ((if (unreadNum != null) Integer.parseInt(unreadNum) else 0) ==
                        (if (baseNum != null) Integer.parseInt(baseNum) else 0)
                    ) {
                        RxBus.get().post("SHOW_MSG_LIST", EventTags.MOST_FREE)
                    } else {
                        RxBus.get().post("SHOW_MSG_LIST", EventTags.DEFAULT)
                    }
                } else {
                    RxBus.get().post("SHOW_MSG_LIST", EventTags.DEFAULT)
                }
            }
        }

        val report = requireView().findViewById<ImageView>(R.id.report)
        if (report != null) {
            ViewClickUtils.singleClick(report) {
                activity?.run {
                    // Reporting needs a real shown card; after a report the callback skips to the
                    // next card.
                    if (!authorId.isNullOrEmpty() && "-1" != authorId) {
                        ReportPopup.show(
                            this,
                            mutableListOf(authorId), "0",
                            requireView().findViewById<ImageView>(R.id.report), "Match",
                            object : ReportPopup.ReportCallback { override fun onReported() { switchToNext() } }
                        )
                    }
                }
            }
        }
        val back_btn = requireView().findViewById<ImageView>(R.id.back_btn)
        if (back_btn != null)
            ViewClickUtils.singleClick(back_btn) {
                showExitPopu()
            }

        // Making fragment_match_new visible here is what the visibility checks in onResume,
        // onMatchVisibleChange and onFragmentVisibleChange test.
        requireView().findViewById<View>(R.id.fragment_match_new).visibility = View.VISIBLE

        val recharge_coin = requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (recharge_coin != null) {
            // After 300 ms the button shows the special offer when the SKU has a positive
            // expireTime: extra coins are baseCoins + extraCoins (100 + 20 shows "120"). The
            // countdown is expireTime minus now, so an expiry 60000 ms ahead passes 60000.
            ThreadUtils.postDelayed({
                if (CommonConfig.instance.getSpecialSku() != null) {
                    if (CommonConfig.instance.getSpecialSku()?.expireTime != null
                        && CommonConfig.instance.getSpecialSku()?.expireTime!! > 0L
                    ) {
                        if (CommonConfig.instance.getSpecialSku()!!.newSpecialBean != null) {
                            recharge_coin.setNewExtraCoins(
                                (CommonConfig.instance.getSpecialSku()!!.newSpecialBean!!.baseCoins!!
                                        + CommonConfig.instance.getSpecialSku()!!.newSpecialBean!!.extraCoins!!).toString()
                            )
                        }

                        recharge_coin.setCountDown(
                            CommonConfig.instance.getSpecialSku()?.expireTime!! - System.currentTimeMillis()
                        )
                    }
                }
            }, 300)

            // Recharge tap: logs the click. With a special offer, a SKU carrying newSpecialBean
            // opens the countdown popup and any other SKU opens the buy popup. Without an offer it
            // opens AddActivity.
            ViewClickUtils.singleClick(recharge_coin) {
                val object1 = JSONObject()
                try {
                    object1.put(
                        LogKeys.ELEMENT_TYPE,
                        "BUTTON"
                    )
                    object1.put(
                        LogKeys.ELEMENT_NAME,
                        "recharge"
                    )
                    object1.put(
                        LogKeys.ACTION,
                        "REDIRECT"
                    )
                    object1.put("page_url", PAGE)
                    object1.put("page_url_parameter", "title=match")

                    EventReporter.getInstance().reportClick(object1)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                // Both popup branches return from the click, so AddActivity opens only when no
                // offer popup was shown.
                if (requireView().findViewById<RechargeImageButton>(R.id.recharge_coin).hasSpecialOffer()) {

                    if (CommonConfig.instance.getSpecialSku() != null && activity != null) {
                        if (CommonConfig.instance.getSpecialSku()!!.newSpecialBean != null) {

                            buyCountDownPopPopTwo = ViewUtils.createCountDownPopupWithDefaults(
                                activity = activity!!,
                                skuModel = CommonConfig.instance.getSpecialSku()!!,
                                page = PAGE,
                                author_id = "-1",
                                callBack = object : BillingRepository.BuyCallBack {
                                    override fun buySuccess(position: Int) {

                                    }

                                    override fun buyFailed(msg: String) {}
                                },
                                functionType = VideoSourceKeys.getVideoMatch()
                            )

                            buyCountDownPopPopTwo?.showAtLocation(
                                requireView().findViewById<ConstraintLayout>(R.id.container),
                                Gravity.CENTER, 0, 0
                            )
                            return@singleClick
                        }

                        buyCountDownPopPop = ViewUtils.createBuyPopupWithDefaults(
                            activity = activity!!,
                            buyEntity = CommonConfig.instance.getSpecialSku()!!,
                            PAGE = PAGE,
                            from = "-1",
                            buyCallback = object : ViewUtils.ClickCallBack {
                                override fun enoughClick(position: Int) {

                                }
                            },
                            source_channel = VideoSourceKeys.getVideoMatch(),
                            onDismiss = {}
                        )
                        buyCountDownPopPop?.showAtLocation(
                            requireView().findViewById<ConstraintLayout>(R.id.container),
                            Gravity.CENTER, 0, 0
                        )
                        return@singleClick
                    }
                }
                if (context != null) {

                    SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.ADD_COINS)
                    startActivity(Intent(context, AddActivity::class.java))
                }

            }
        }

        // On API 23+ with permissions missing, the popup appears only when the fragment is
        // visible, and the match is not started; otherwise the match starts immediately.
        if (!isRequiredPermissionsGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isVisibleGlobal) {
                showRequestPermission()
            }
            return
        } else {
            toVideoCall()
        }
    }

    /**
     * Starts a match: it colours the bar, shows the intro and loads cards from CommonConfig's
     * match list, or asks the presenter when that list is empty. It then ensures the engine,
     * schedules the camera preview and resumes a blocked session.
     */
    private fun toCall() {
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.setPorgressColor("#ff4e68")
        initInfo()

        showMatchLoadingView()

        // A non-empty cached list replaces `data` through setData(refresh = true); while the intro
        // is still running, hasEndAnimation holds back initList until hideAnimation's delayed
        // block.
        if (!CommonConfig.instance.getMatchGirls()
                .isNullOrEmpty()
        ) {
            setData(CommonConfig.instance.getMatchGirls()!!, true)

        } else {
            // A non-null but empty cached list is still adopted as `data`, and
            // presenter.hideLoading() is called.
            if (CommonConfig.instance.getMatchGirls() != null) {
                data = CommonConfig.instance.getMatchGirls()
            }
            presenter.hideLoading()
        }
        requireView().findViewById<ConstraintLayout>(R.id.user_layout).visibility = View.VISIBLE
        if (null == engine) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.instance.getZegoAppId(),
                CommonConfig.instance.getZegoAppSign(), false,
                ZegoScenario.GENERAL,
                activity?.application,
                null
            )

        }

        if (isRequiredPermissionsGranted() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            ThreadUtils.postDelayed({

                requireView().findViewById<RoundTextureView>(R.id.view_finder)?.apply {
                    setRadius(AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10f))
                    applyRadius()
                }

                previewUserCamera()

            }, 2000)

        }

        // Resuming here replays the current card instead of skipping, unlike onResume.
        if (hasToMsg) {
            hasToMsg = false
            play(currentPosition)

            startTimer()
        }

    }

    /**
     * hasClick records that the match was started; stopScroll and stopReal run before toCall.
     */
    private fun toVideoCall() {
        hasClick = true

        stopScroll()
        stopReal()
        toCall()
    }

    var hasClick = false

    /**
     * Opens the loading popup for the card and tells the presenter a match was found, passing an
     * empty nickname when it is null.
     */
    private fun toMsg(bean: Girl, content: String) {


        showLoadingPopu(bean, content)
        presenter.showMatchFound(
            bean.authorId,
            bean.nickname ?: ""
        )
    }

    /**
     * Opens the video-call screen for a card, only with a context. hasToMsg is not set here;
     * onPause sets it when the new activity covers this one.
     */
    private fun toMessage(bean: Girl) {
        if (context != null) {
            val object1 = JSONObject()
            try {
                object1.put(LogKeys.ELEMENT_NAME, "video_call")
                object1.put(LogKeys.ELEMENT_TYPE, "BUTTON")
                object1.put(LogKeys.ACTION, "REDIRECT")
                object1.put("page_url_parameter", "title=videomatch")
                object1.put("page_url", PAGE_URL)
                object1.put("author_id_str", bean.udid)
                object1.put(LogKeys.COUNTRY, bean.locale ?: "")
                EventReporter.getInstance().reportClick(object1)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            SensorsLogReporter.setFallbackSourceChannel(UserSession.PLAY_VIDEO)
            SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
            SensorsLogReporter.setPreviousSourceChannel(UserSession.PLAY_VIDEO)
            SensorsLogReporter.setDefaultPreviousPage(UserSession.MATCH)
            SensorsLogReporter.setSpecialPreviousPage(UserSession.SPECIAL_PREVIOUS)
            val intent = Intent(context, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.GIRL, bean)
            intent.putExtra(PlayVideoNewActivity.POSITION, -1)
            intent.putExtra(PlayVideoNewActivity.PLAY_TYPE, "play_vertical")
            intent.putExtra(PlayVideoNewActivity.FROM_MATCH, true)
            intent.putExtra(PlayVideoNewActivity.GENDER, "female")
            // A blank type is sent as "mock".
            if (bean.type.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.AUTHOR_TYPE, "mock")
            } else {
                intent.putExtra(PlayVideoNewActivity.AUTHOR_TYPE, bean.type)
            }
            // AUTHOR_ID falls back to udid and UDID falls back to authorId, so each key gets
            // whichever id is present.
            if (bean.authorId.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.AUTHOR_ID, bean.udid)
            } else {
                intent.putExtra(PlayVideoNewActivity.AUTHOR_ID, bean.authorId)
            }
            if (bean.udid.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.UDID, bean.authorId)
            } else {
                intent.putExtra(PlayVideoNewActivity.UDID, bean.udid)
            }
            intent.putExtra(PlayVideoNewActivity.USER_UDID, AppUserStore.udid)
            startActivity(intent)
        }
    }

    /**
     * Opens the chat screen with the card's ids, nickname, first avatar URL and the card itself,
     * and may attach a greeting. hasToMsg is set so onResume moves on to a new card.
     */
    private fun toMsg(bean: Girl) {

        hasToMsg = true

        SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.CHAT_DETAIL)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.SPECIAL_PREVIOUS)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.MATCH)
        SensorsLogReporter.setPreviousSourceChannel(UserSession.CHAT_DETAIL)
        val intent = Intent(
            context,
            ChatDetailActivity::class.java
        )
        val bundle = Bundle()
        bundle.putString(
            ChatDetailActivity.param1Key,
            bean.authorId
        )
        bundle.putString(
            ChatDetailActivity.param2Key,
            bean.nickname
        )
        bundle.putString(
            ChatDetailActivity.param11Key,
            bean.type
        )
        bundle.putString(
            ChatDetailActivity.param13Key,
            bean.udid
        )
        bundle.putString(
            ChatDetailActivity.param3Key,
            bean.avatarList?.get(
                0
            )
                ?.url
        )
        bundle.putSerializable(
            ChatDetailActivity.param5Key,
            bean
        )
        val helloCount = PreferenceStore.default.getInt(
            PrefKeys.PrefKeyHolder.HELLO_COUNT,
            0
        )
        // A greeting is attached for the first chat of a new day, or while today's count is below
        // getMaxHelloTimes(). A new day restarts HELLO_COUNT at one, otherwise one is added to it,
        // and both branches record the current time.
        if (TimeFormatter.isNewDay(
                PreferenceStore.default.getLong(
                    PrefKeys.PrefKeyHolder.LAST_HELLO,
                    0L
                )
            )
        ) {
            bundle.putString(
                ChatDetailActivity.HELLO_type, "hello"
            )
            PreferenceStore.default.putInt(
                PrefKeys.PrefKeyHolder.HELLO_COUNT, 1
            )
            PreferenceStore.default.putLong(
                PrefKeys.PrefKeyHolder.LAST_HELLO,
                System.currentTimeMillis()
            )
        } else if (helloCount < CommonConfig.instance.getMaxHelloTimes()) {
            // With getMaxHelloTimes() at 3 on the same day: a stored count of 2 sends a greeting
            // and stores 3, and the next chat sends none because 3 is not below 3.
            bundle.putString(
                ChatDetailActivity.HELLO_type, "hello"
            )
            PreferenceStore.default.putInt(
                PrefKeys.PrefKeyHolder.HELLO_COUNT, (helloCount + 1)
            )
            PreferenceStore.default.putLong(
                PrefKeys.PrefKeyHolder.LAST_HELLO,
                System.currentTimeMillis()
            )
        }
        intent.putExtras(bundle)
        startActivity(intent)

    }

    /**
     * Runs after the history purchase: it charges coinsPerHistory against the most recent history
     * author, blocks playback and opens the history screen.
     */
    private fun toHistoryAfterPay() {

        hasPayHistory = true
        // The consumption log uses the last history entry; with no history, getConsumeLogModel
        // fills in empty strings.
        val consumeLogModel = getConsumeLogModel("coinsPerHistory", historyData?.lastOrNull())
        CommonConfig.instance.consumeCoins(
            "coinsPerHistory",
            historyData?.lastOrNull()?.authorId.toString(),
            consumeLogModel
        )
        hasToMsg = true

        val intent = Intent(
            context,
            GirlHistoryActivity::class.java
        )
        val bundle = Bundle()
        bundle.putSerializable("column-count", historyData)
        intent.putExtras(bundle)
        startActivityForResult(intent, HISTORY_RESULT)

    }

    /**
     * Exit confirmation, built once with a context and reused. Exit ends the match and the
     * activity; ok only closes the dialog. Errors while showing are ignored.
     */
    fun showExitPopu() {

        if (null == exitPopup && context != null) {
            val popuView =
                LayoutInflater.from(context).inflate(
                    R.layout.match_popu_exit_live, null
                )

            val exitBtn = popuView.findViewById<TextView>(R.id.exit)

            val okBtn = popuView.findViewById<TextView>(R.id.ok)
            if (exitBtn != null) {
                ViewClickUtils.singleClick(exitBtn) {
                    finishMatch()
                    activity?.finish()
                    exitPopup?.dismiss()
                }
            }

            if (okBtn != null) {
                ViewClickUtils.singleClick(okBtn) {

                    exitPopup?.dismiss()
                }
            }

            // Both sizes are -2 with a 0.6 dim.
            exitPopup = PopupDialog.create(
                context, -2, -2
            ).setGravity(2).setContentView(popuView).setBackgroundDimEnable(true).setDimAmount(0.6f).shadowEnabled(
                false
            ).setAnimationStyle(3).setOnDismissListener { }
        }
        try {
            exitPopup?.showAt(requireView().findViewById<ConstraintLayout>(R.id.container))
        } catch (e: Throwable) {
        }
    }


    /**
     * Marks the fragment destroyed and cancels the watchdog, its pending runnable and scrollTimer.
     * The card on screen is dropped from the queue before the base class clears the view.
     */
    public override fun onDestroyView() {
        hasDestory = true
        nextTimer?.cancel()
        loadFailRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            loadFailRunnable = null
        }
        scrollTimer?.cancel()
        scrollTimer = null
        val data = this.data
        if (data != null && data.size > 0) {
            // Removing index 0 treats the card that was showing as used, so a rebuilt view starts
            // at the following card.
            data.removeAt(0)
        }

        CommonConfig.instance.setInMatch(false)
        super.onDestroyView()
    }

    /**
     * Starts a countdown of Long.MAX_VALUE with 1000 ms ticks whose callbacks do nothing;
     * onDestroy cancels it.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
            }
        }
        timer!!.start()

    }

    /**
     * Keeps isVisibleGlobal current. Becoming visible with the match view shown clears hasToMsg
     * and advances to a fresh card. Becoming hidden blocks playback and hides the user layout.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        isVisibleGlobal = isVisible

        if (isVisible) {
            val fragment_match_new = requireView().findViewById<View>(R.id.fragment_match_new)
            if (null != fragment_match_new && fragment_match_new.visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.user_layout)?.visibility = View.VISIBLE
                hasToMsg = false

                // switchToNext records and drops the card left on screen before playing the next,
                // or closes the screen when at most one remains.
                switchToNext()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.user_layout)?.visibility = View.GONE
            }
        } else {
            hasToMsg = true
            stopScroll()

            requireView().findViewById<ConstraintLayout>(R.id.user_layout)?.visibility = View.GONE
        }


    }

    /**
     * Passed to play and incremented afterwards by switchToNext and switchToNextFor
     * (post-increment, so play receives the old value).
     */
    var currentPosition = 0

    /**
     * false from onCreate, true from onDestroyView.
     */
    var hasDestory = false

    /**
     * RxBus handler for the unread count. Zero or less hides the badge; otherwise it shows the
     * number and binds the same badge click as initView.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_UNREAD")])
    fun updateUnread(unreadCount: String) {
        var num = unreadCount.toInt()
        if (num <= 0) {
            requireView().findViewById<ConstraintLayout>(R.id.message_layout)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.num_tv)?.text = num.toString()

            requireView().findViewById<ConstraintLayout>(R.id.message_layout)?.visibility = View.VISIBLE
            val message_layout = requireView().findViewById<ConstraintLayout>(R.id.message_layout)
            if (message_layout != null) {
                ViewClickUtils.singleClick(message_layout) {

                    activity?.finish()
                    finishMatch()

                    if (!CommonConfig.instance.isVip()) {
                        val unreadNum = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.UNREAD_NUM, "0")
                        val baseNum = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.UNREAD_BASE_NUM, "0")
                        if ((if (unreadNum != null) Integer.parseInt(unreadNum) else 0) ==
                            (if (baseNum != null) Integer.parseInt(baseNum) else 0)
                        ) {
                            RxBus.get().post("SHOW_MSG_LIST", EventTags.MOST_FREE)
                        } else {
                            RxBus.get().post("SHOW_MSG_LIST", EventTags.DEFAULT)
                        }
                    } else {
                        RxBus.get().post("SHOW_MSG_LIST", EventTags.DEFAULT)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the recharge countdown 300 ms after a new expiry event, reading expireTime from
     * CommonConfig's special SKU instead of the event string.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_EXPIRE_TIME")])
    fun updateCountDown(expireTime: String) {
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { rechareIt ->
            ThreadUtils.postDelayed({
                val skuModel = CommonConfig.instance.getSpecialSku()
                if (skuModel != null) {
                    rechareIt.setCountDown(
                        skuModel.expireTime - System.currentTimeMillis()
                    )
                    if (CommonConfig.instance.getSpecialSku()!!.newSpecialBean != null) {
                        val newSpecialBean = CommonConfig.instance.getSpecialSku()!!.newSpecialBean
                        rechareIt.setNewExtraCoins((newSpecialBean?.baseCoins!! + newSpecialBean?.extraCoins!!).toString())

                    }
                }
            }, 300)

        }
    }

    /**
     * RxBus entry for MATCH_SWITCH_NEXT; the payload is not read and the private switchToNext does
     * the work.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("MATCH_SWITCH_NEXT")])
    fun switchToNext(any: String) {

        switchToNext()


    }

    /**
     * After a special offer is bought, the button countdown stops and any offer popups this
     * fragment created release their resources.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HAS_BUY_SPECIAL")])
    fun updateSpecial(any: String) {
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.cancelCountDown()
            buyCountDownPopPop?.release()

            buyCountDownPopPopTwo?.clearBilling()
        }
    }

    /**
     * Updates the badge avatar for a new girl, keyed by authorId unless it is "0" or blank, in
     * which case udid is used.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_GIRL_INFO")])
    fun updateMsgIcon(newGirl: Girl) {
        val authorId = newGirl.authorId
        val avatarStr = if ("0" == authorId || authorId.isNullOrBlank()) newGirl.udid else authorId

        AvatarCache.getInstance()
            .loadAvatarList(
                newGirl.avatarList?.get(0)?.url,
                avatarStr, newGirl.avatarList,
                requireView().findViewById<ImageView>(R.id.girl_icon),
                RequestOptions()
                    .error(R.drawable.girl3)
                    .transform(
                        CircleCropTransformation(
                            ActivityViewManager.getAppContext()
                        )
                    ).diskCacheStrategy(DiskCacheStrategy.ALL),
                DrawableTransitionOptions.withCrossFade()
            )
    }

    /**
     * RxBus CLOSE_MATCH: blocks play and startTimer, stops the bar and pauses the shared player
     * without tearing down the view.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("CLOSE_MATCH")])
    fun closeMatch(any: String) {
        hasToMsg = true
        stopTimer()

        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()

            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Runs when the interstitial shown by startTimer closes: it restarts the bar for timeLine,
     * resumes the shared player if paused, and lets the bar's end advance the card.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("CLOSE_INTERSTITIAL_AD")])
    fun closeInterstitialAd(any: String) {

        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.stop()

        requireView().findViewById<LinearLayout>(R.id.bp_loading)?.visibility = View.VISIBLE

        try {
            if (!GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().start()
            }

        } catch (e: Throwable) {
        }
        // This restart does not check hasToMsg, unlike startTimer.
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.start(timeLine, 1, 1)
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)
            ?.setOnBothLineProgressFinishListener(
                object : BothLineProgress.OnBothLineProgressFinishListener {
                    override fun onSingleLineProgressFinished() {
                        switchToNext()
                    }

                }
            )
    }

    var hasPayHistory = false
    /**
     * Asks for the message list and tears the match down without finishing the activity.
     */
    private fun toMsgList() {

        RxBus.get().post("SHOW_MSG_LIST", EventTags.DEFAULT)
        finishMatch()

    }

    var freeNotificationSended: Boolean = false

    /**
     * Returns false at the first denied permission and true when all are granted, including for an
     * empty array; context!! requires an attached fragment.
     */
    private fun isRequiredPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    context!!, permission
                ) == PackageManager.PERMISSION_DENIED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * A null supported-format list counts as unsupported.
     */
    private fun isPreviewFormatSupported(
        params: Camera.Parameters, format: Int
    ): Boolean {
        val list = params.supportedPreviewFormats
        return list?.contains(format) == true
    }

    /**
     * Installs a no-op finish listener in place of the one that calls switchToNext, so the bar
     * cannot advance the card until startTimer installs a new one. Then it stops and hides the
     * bar.
     */
    private fun stopTimer() {
        val bp = requireView().findViewById<BothLineProgress>(R.id.bp_loading)
        bp?.setOnBothLineProgressFinishListener(object :
            BothLineProgress.OnBothLineProgressFinishListener {
            override fun onSingleLineProgressFinished() {
            }
        })

        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.stop()

        requireView().findViewById<LinearLayout>(R.id.bp_loading)?.visibility = View.GONE
    }

    /**
     * Skip used by the load watchdog. It tags the outgoing card with `result` before logging and
     * recording it. With one card or fewer it only hides the bar and returns, where switchToNext
     * would close the screen.
     */
    private fun switchToNextFor(result: String) {
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.stop()

        requireView().findViewById<LinearLayout>(R.id.bp_loading)?.visibility = View.GONE
        if ((data?.size ?: 0) <= 1) {
            return
        }
        if ((data?.size ?: 0) > 0) {
            val bean: Girl? = data?.get(0)
            if (bean != null) {
                bean.taskResult = result
                logTimeNew(bean)

                if (null != historyData && !historyData!!.contains(bean)) {
                    historyData?.add(bean)
                }
            }
            data?.removeAt(0)
            // Five cards become four with no reload call; four become three, which calls
            // presenter.hideLoading().
            if (data!!.size <= 3) {
                presenter.hideLoading()
            }
            if (activity != null) {
                requireActivity().runOnUiThread {
                    mAdapter?.notifyDataSetChanged()
                }
            }

            CommonConfig.instance.increaseMatchCount()
            // The match count rises once per skip, and play receives currentPosition before it is
            // incremented.
            play(currentPosition++)
        }

    }

    /**
     * Advances to the next card: stops the bar, records the current card in history and drops it
     * from the front. It tells the adapter, counts a match and plays the new head. With at most
     * one card it calls showFreeLimit, which finishes the activity.
     */
    private fun switchToNext() {
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.stop()

        requireView().findViewById<LinearLayout>(R.id.bp_loading)?.visibility = View.GONE

        // Two cards go on to play the second; one card, or none, ends the screen.
        if ((data?.size ?: 0) <= 1) {
            showFreeLimit()
            return
        }
        if ((data?.size ?: 0) > 0) {
            val bean: Girl? = data?.get(0)
            if (bean != null) {
                logTimeNew(bean)

                if (null != historyData && !historyData!!.contains(bean)) {
                    historyData?.add(bean)
                }
            }
            data?.removeAt(0)
            // Three or fewer remaining call presenter.hideLoading(), matching onSlided's
            // threshold.
            if (data!!.size <= 3) {
                presenter.hideLoading()
            }
            if (activity != null) {
                requireActivity().runOnUiThread {
                    mAdapter?.notifyDataSetChanged()
                }
            }

            CommonConfig.instance.increaseMatchCount()
            play(currentPosition++)
        }
    }

    /**
     * Cancelled in finishMatch, hideAnimation and onDestroyView.
     */
    var scrollTimer: Timer? = null

    /**
     * Opens the base purchase popup for a girl's WhatsApp. buyType is set first so clickEnough
     * knows to request the account once the user can pay.
     */
    private fun showGetWhatsAppPop(bean: Girl) {
        buyType = "coinsPerWhatsapp"
        PAGE = "video_match"

        // content1 and buyCoins are built from the same string resource and coin price, so both
        // carry the same text.
        val content1 = java.lang.String.format(
            resources.getString(R.string.Buy_Vip_And_Coins_tv15),
            CommonConfig.instance.getWhatsappCoins().toString()
        )
        val content2 = resources.getString(R.string.Buy_Vip_And_Coins_tv16)

        val buyCoins =
            java.lang.String.format(
                resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                CommonConfig.instance.getWhatsappCoins().toString()
            )
        showBuyVipAndCoins(
            1,
            0,
            content1,
            content2,
            buyCoins,
            "unlock_whatsapp",
            bean.authorId ?: "-1",
            AvatarCache
                .getInstance()
                .checkUrl(
                    bean.authorId, bean.avatarList?.get(0)?.url ?: ""
                ),
            "",
            resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv17),
            0,
            author_country = bean.locale ?: ""
        )
    }

    /**
     * Shows the card RecyclerView if it is GONE; other states are left as they are.
     */
    fun showListNew() {
        val list = requireView().findViewById<RecyclerView>(R.id.list)
        if (list == null) {
            return
        }
        if ((list.visibility == View.GONE)) {
            (requireView().findViewById<RecyclerView>(R.id.list))?.visibility = View.VISIBLE
        }
    }

    /**
     * Collects age, purpose, body type and hopes from preferences into a local list, each with a
     * stored default.
     */
    private fun initInfo() {

        val infos = ArrayList<String>()
        val age = PreferenceStore.default.getString(PrefKeys.PrefKeyHolder.AGE, "Age：18-30").toString()

        infos.add(age)

        val purpose = PreferenceStore.default.getString(
            PrefKeys.PrefKeyHolder.PURPOSE,
            "Short-term relationship"
        ).toString()
        infos.add(purpose)

        val type = PreferenceStore.default.getString(
            PrefKeys.PrefKeyHolder.BODY_TYPE,
            "BODY YTPE：Fit"
        ).toString()
        infos.add(type)

        val hopes = PreferenceStore.default.getString(
            PrefKeys.PrefKeyHolder.HOPES,
            "Want to try new things"
        ).toString()
        infos.add(hopes)

    }

    /**
     * Starts the bar that moves to the next card when it fills, unless the user is away or the
     * queue is empty. A null `data` does not stop it.
     */
    private fun startTimer() {
        if (hasToMsg) {
            return
        }
        if (data != null && data!!.size == 0) {
            return
        }
        requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.stop()

        requireView().findViewById<LinearLayout>(R.id.bp_loading)?.visibility = View.VISIBLE
        // While AdManager.isAdBlocked() is true, every interval-th counted call shows an
        // interstitial instead of the bar. With an interval of 3, isAdmobShow values 1, 4, 7 (the
        // 2nd, 5th and 8th calls) satisfy (isAdmobShow - 1) % 3 == 0.
        if (AdManager.isAdBlocked()) {
            if (isAdmobShow > 0
                && (isAdmobShow - 1) % CommonConfig.instance.getInterstitialInterval() == 0
            ) {
                // The ad path stops the bar and sets isPause, so the onPause caused by the ad does
                // not mark the user as away; CLOSE_INTERSTITIAL_AD restarts the bar.
                stopTimer()
                isPause = true

                AdManager.showInterstitial()
            } else {
                requireView().findViewById<BothLineProgress>(R.id.bp_loading)?.start(timeLine, 1, 1)
                requireView().findViewById<BothLineProgress>(R.id.bp_loading)
                    ?.setOnBothLineProgressFinishListener(
                        object :
                            BothLineProgress.OnBothLineProgressFinishListener {
                            override fun onSingleLineProgressFinished() {
                                switchToNext()
                            }

                        }
                    )
            }

        } else {
            requireView().findViewById<BothLineProgress>(R.id.bp_loading)
                ?.start(timeLine, 1, 1)
            requireView().findViewById<BothLineProgress>(R.id.bp_loading)
                ?.setOnBothLineProgressFinishListener(
                    object : BothLineProgress.OnBothLineProgressFinishListener {
                        override fun onSingleLineProgressFinished() {
                            switchToNext()
                        }

                    }
                )

        }
        // Counted on both the ad and bar paths, but not when an early return fired.
        isAdmobShow++
    }

    /**
     * Reports time spent on the card since startTime, which play set when the card appeared.
     */
    fun logTimeNew(girl: Girl) {
        SensorsLogReporter.reportVideoWatchDuration(girl, PAGE_URL, startTime)
    }

    /**
     * Presenter callback with a page of cards. An empty page returns early; if the page was not a
     * refresh and only one card remains, the screen closes. Otherwise the first new card is
     * preloaded and the page replaces or extends `data`.
     */
    override fun setData(list: ArrayList<Girl>, refresh: Boolean) {
        if (list.isEmpty()) {
            if ((data?.size ?: 0) == 1 && !refresh) {
                showFreeLimit()
            }
            return
        }
        preloadItem(list)
        if (refresh) {
            data = list
        } else {
            data?.addAll(list)
        }
        // The list is built here only when no adapter exists and the intro has ended; for example,
        // a refresh that arrives after finishMatch with hasEndAnimation true rebuilds the stack at
        // once.
        if (data!!.size != 0 && mAdapter == null && hasEndAnimation) {
            initList(data!!)
        }
    }

    /**
     * Stops the recharge countdown; view may already be null here, hence the safe call.
     */
    override fun onDetach() {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.cancelCountDown()
        super.onDetach()
    }

    /**
     * Presenter-driven author page. A blank authorId falls back to udid and a blank type to
     * "mock". Unlike toAuthor it does not set hasToMsg, so playback is not blocked by this call.
     */
    override fun naviagteToAuthor(bean: Girl) {
        val bundle = Bundle()
        bundle.putSerializable(
            AuthorFragment.ARG_DATA,
            bean
        )
        if (null != bean.authorId && !bean.authorId.isBlank()) {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_ID,
                bean.authorId
            )
        } else {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_ID,
                bean.udid
            )
        }
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_UDID,
            bean.udid
        )
        if (null != bean.type && !bean.type.isBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, bean.type)
        } else {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_TYPE,
                "mock"
            )

        }
        bundle.putString(AuthorFragment.ARG_DEVICE_ID, DeviceInfo.deviceId)

        SensorsLogReporter.setFallbackFunction(UserSession.MATCH)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.AUTHOR_DETAIL)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.SPECIAL_PREVIOUS)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.MATCH)
        SensorsLogReporter.setPreviousSourceChannel(UserSession.AUTHOR_DETAIL)
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
