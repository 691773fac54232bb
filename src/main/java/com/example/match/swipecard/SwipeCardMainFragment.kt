/*
 * Runs a swipe-card screen that always shows data[0] and advances by removing the head of the data
 * list. play() fills the card from data[0], preloads data[1], and then sets up either a looping,
 * muted video player or an auto-scrolling image list. Once the video is ready or fails, or the
 * images start, startTimer() runs the progress bar; when the bar completes it calls
 * switchToNext(), and after two automatic advances in a row a notice popup appears instead.
 * switchToNext() reports a skip unless the card was liked, then either drops the head and plays
 * again or shows the free-end panel when one card or fewer remains. leavePage gates play,
 * startTimer and switchToNext: onPause and hiding set it to true, and it becomes false only in
 * onResume or on a visibility change while resumed. The camera preview runs behind the card while
 * the page is shown.
 */
package com.example.match.swipecard

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.SwipeApi
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.ViewClickUtils
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.DensityUtils
import com.example.config.ThreadUtils
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.TimeFormatter
import com.example.config.ViewAnimator
import com.example.config.ViewUtils
import com.example.config.VipHelper
import com.example.config.ZegoEngineManager
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.ReportPopup
import com.example.config.follow.FollowModule
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.view.AutoScrollRecyclerView
import com.example.match.R
import com.example.match.databinding.FragmentSwipeCardMainBinding
import com.example.match.hunt.GirlRepository
import com.example.match.hunt.HuntPresenter
import com.example.match.hunt.MatchDataView
import com.example.match.hunt.MatchView
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.call.AuthorImagesAdapter
import com.example.other.play.PlayVideoNewActivity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import common.AuthorEntry
import common.BuyFrom
import common.CallSource
import app.constants.PrefKeys
import common.Scene
import app.constants.SwipeActionKeys
import app.constants.TaskResult
import common.VipConfig
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import stat.StatHelper
import stat.StatPage

class SwipeCardMainFragment : BasePayFragment() ,MatchDataView<MatchView> {
    val TAG = "SwipeCardMainFragment" // 标签常量，用于日志输出
    private var fragmentSwipeCardMainBinding: FragmentSwipeCardMainBinding? = null
    /**
     * Duration of the auto-advance progress bar in milliseconds, read from the config offset once
     * when the fragment is constructed; for example, an offset of 15 gives 15000 ms.
     */
    var timeLine = 1000L * CommonConfig.getInstance().offset // 倒计时时长
    var nextTimer: CountDownTimer? = null // 自动切换倒计时
    var freeEndTimer: CountDownTimer? = null // 免费结束倒计时
    /**
     * Has three states: null before the first onResume, false after onPause and true after
     * onResume. onResume uses false to tell a return from a pause apart from a first start.
     */
    private var isResume: Boolean? = null
    /**
     * Counts automatic advances by the progress bar in a row. A skip, like, report or dismissal of
     * the notice resets it to 0.
     */
    var autoPlayCount: Int = 0
    /**
     * Public so FreeEndTimer can write the remaining time. It stays null until showFreeEnd
     * inflates the stub.
     */
    var tv_free_count_down: TextView? = null
    private var tv_buy_vip: TextView? = null
    private var tv_free_reset: TextView? = null
    private var tv_desc: TextView? = null
    /**
     * Holds the inflated free-end stub; null means it is not inflated yet. onDestroyView resets it
     * so a recreated view inflates its own stub.
     */
    private var vsEndView: View? = null //复用
    private var cl_free_end_root: ConstraintLayout? = null //复用
    private var startTime: Long = 0 // 视频播放开始时间
    /**
     * Queue of candidates: index 0 is the card on screen and index 1 is the one being preloaded.
     * setData with refresh replaces this reference with the caller's list.
     */
    private var data = ArrayList<Girl>() // 存储数据
    override lateinit var presenter: MatchView
    val Page_Url = "swipeCard" // 页面URL标识
    /**
     * The card currently shown, taken from data[0] in play(). Click handlers and player callbacks
     * act on whichever card is current when they fire.
     */
    var bean: Girl? = null
    private var followModule: FollowModule? = null // 关注模块
    /**
     * Null until the first visibility change. It is true after the fragment is hidden and false
     * after it becomes visible while resumed; onResume restarts play and the camera only when it
     * is false.
     */
    private var isVisibleChangeStop: Boolean? = null // 是否可见改变时停止
    /**
     * play(), startTimer() and switchToNext() proceed only when this is exactly false, so the
     * initial null blocks them as well.
     */
    private var leavePage: Boolean? = null // 是否离开页面
    /**
     * "-1" means no card has set an author yet, and the report button only works for some other
     * non-empty id. play() compares this value with the card's authorId before it starts playback.
     */
    var currentPlayAuthorId: String = "-1" // 当前播放视频作者id
    private var likeClickCount = 0 // 当前点赞次数
    private val likeRemindShowCount = 3 // 提示显示的总次数
    /**
     * Shows the like reminder while fewer than three likes have been counted. The stored count
     * stops growing at 3, so once it reaches 3 the reminder stays hidden across sessions.
     */
    private fun checkLikeRemindVisibility() {
        if (likeClickCount < likeRemindShowCount) {
            fragmentSwipeCardMainBinding?.tvRemind?.visibility = View.VISIBLE
        } else {
            fragmentSwipeCardMainBinding?.tvRemind?.visibility = View.GONE
        }
    }


    /**
     * Set to false when preparation starts or playback fails, and to true once the video is
     * prepared. The load watchdog reads it when its time runs out.
     */
    var isPlayNormal: Boolean = false //当前视频是否能正常播放
    var loadFailRunnable: Runnable? = null //加载失败后延迟切换
    /**
     * Load watchdog that restarts at each preparation. It cancels any earlier timer, and if the
     * video still has not prepared after about 8 seconds, it marks the card as loading and
     * advances 300 ms later.
     */
    private fun countDownForNext(girl: Girl) {
        nextTimer?.cancel()
        // Runs 8001 ms in total; nothing happens on each tick, and all the work is in onFinish.
        nextTimer = object : CountDownTimer(8000 + 1L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!isPlayNormal) {
                    loadFailRunnable = Runnable {
                        bean?.taskResult = TaskResult.loading()
                        switchToNext()
                        loadFailRunnable = null
                    }
                    // Posts the advance with a 300 ms delay; the runnable clears its own field
                    // when it runs.
                    ThreadUtils.postDelayed(loadFailRunnable!!, 300)
                }
            }
        }.start()
    }

    var currentPlayer: NoLoadWithDoubleUrlVideo? = null // 当前视频播放器

    /**
     * Cancels any running free-end timer before starting the new one, so only one timer writes the
     * countdown text.
     */
    private fun freeEndTimerStart(time: Long) {
        freeEndTimer?.cancel()
        freeEndTimer = FreeEndTimer(time, this).apply {
            start()
        }


    }

    private fun initView() {
        // Restores the saved like count, so the reminder state carries over from earlier sessions.
        likeClickCount = PreferenceStore.getInstance().getInt(PrefKeys.PrefKeyHolder.likeClickCountKey(), 0)
        checkLikeRemindVisibility()

        fragmentSwipeCardMainBinding?.bpLoading?.setPorgressColor("#FF4444")
        currentPlayer = fragmentSwipeCardMainBinding?.authorPlayer
        fragmentSwipeCardMainBinding?.tvSkip?.let { tvSkip ->
            ViewClickUtils.setOnSingleClick(tvSkip) {
                // A manual skip resets the automatic-advance counter, so the notice only follows
                // two automatic advances in a row.
                autoPlayCount = 0
                bean?.let { StatHelper.onSwipeSkip(it, Page_Url) }
                switchToNext()
            }
        }
        fragmentSwipeCardMainBinding?.ivReport?.let { ivReport ->
            ViewClickUtils.setOnSingleClick(ivReport) {
                activity?.let { activity ->
                    if (!currentPlayAuthorId.isNullOrEmpty() && currentPlayAuthorId != "-1") {

                        ReportPopup.show(activity, arrayListOf(currentPlayAuthorId), "0",it,"Match",object :
                            ReportPopup.ReportCallback {
                            // Once the report is made, the reported card is skipped and the next
                            // one plays.
                            override fun onReported() {
                                autoPlayCount = 0
                                switchToNext()
                            }
                        })
                    }
                }
            }
        }

        // Decodes the like-line animation from assets once. If decoding fails, the view is given
        // no animation item.
        SVGAParser(context).decodeFromAssets("swipe_like_line.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                fragmentSwipeCardMainBinding?.svgaIvLine?.let { svgaImageView ->
                    svgaImageView.setVideoItem(videoItem)
                }
                // Plays a single pass each time play() steps it back to frame 0.
                fragmentSwipeCardMainBinding?.svgaIvLine?.loops = 1
            }

            override fun onError() {

            }
        }, null)
        // The width is half the cached dimension minus 52 dp, and the height is half the width.
        // For example, 1080 px with 52 dp equal to 156 px gives a 384 × 192 px view.
        val svgaWPx = CommonConfig.getInstance().getCachedDimension() / 2 - DensityUtils.dp2px(52.toFloat())
        val svgaHPx = svgaWPx / 2
        fragmentSwipeCardMainBinding?.svgaIvLine?.layoutParams?.width = svgaWPx
        fragmentSwipeCardMainBinding?.svgaIvLine?.layoutParams?.height = svgaHPx
        fragmentSwipeCardMainBinding?.ivSwipeLike?.let { ivSwipeLike ->
            ViewClickUtils.setOnSingleClick(ivSwipeLike) {
                // Every like is counted in memory, but the stored value only goes up to 3, the
                // count at which the reminder hides.
                likeClickCount++
                if (likeClickCount <= likeRemindShowCount) {
                    PreferenceStore.getInstance()
                        .putInt(PrefKeys.PrefKeyHolder.likeClickCountKey(), likeClickCount)
                }
                checkLikeRemindVisibility()


                bean?.apply {
                    // Marking the card as liked stops switchToNext from also reporting a skip for
                    // it.
                    liked = true

                }
                bean?.let { it.authorId?.let { it1 -> SwipeApi.reportSwipe(it1, SwipeActionKeys.like) } }
                bean?.let { StatHelper.onSwipeLike(it, Page_Url) }
                autoPlayCount = 0
                // Resets scale and alpha, so tapping during a running animation starts again from
                // the normal state.
                it.clearAnimation()
                it.scaleX = 1f
                it.scaleY = 1f
                it.alpha = 1f
                val animatorSet = ViewAnimator.createExpandFadeAnimatorSet(it)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // The match popup opens only after the animation ends. Its image is the first
                    // avatar URL, or an empty string when there is no avatar list, and its action
                    // calls the card that is current at that moment.
                    override fun onAnimationEnd(animation: Animator) {
                        activity?.let { attachedActivity ->
                            val imgUrl = bean?.avatarList?.get(0)?.url ?: ""
                            PopuWindowsHint.showLikeMatchPop(attachedActivity, imgUrl) {
                                bean?.let { girl ->
                                    toCall(attachedActivity, girl, girl.type, -1) }
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                animatorSet.start()
            }

        }
        // Rounds the corners of the camera preview by 10 dp.
        fragmentSwipeCardMainBinding?.viewFinder?.setRadius(DensityUtils.dp2px(10f))
        fragmentSwipeCardMainBinding?.viewFinder?.applyRadius()
        // Tapping the info area or the cover both open the author page for the current card.
        fragmentSwipeCardMainBinding?.clInfoLayout?.let { clInfoLayout ->
            ViewClickUtils.setOnSingleClick(clInfoLayout) {
                bean?.let { toAuthor(it) }
            }
        }

        fragmentSwipeCardMainBinding?.authorCoverClick?.let { authorCoverClick ->
            ViewClickUtils.setOnSingleClick(authorCoverClick) {
                bean?.let { toAuthor(it) }
            }
        }
    }

    /**
     * Takes the shared candidate list from the config. If it holds cards, they are played at once
     * with refresh; otherwise only the presenter's hideLoading is called.
     */
    private fun loadData() {

        val mData = CommonConfig.getInstance().candidateGirls
        if (mData != null && mData.isNotEmpty()) {
            // With refresh, data becomes the same list object as the config's, so cards removed
            // from the head later are also gone from the shared list.
            setData(mData, true)
        } else {
            CommonConfig.getInstance().candidateGirls?.let { data = it }
            presenter.hideLoading() // 加载数据
        }
    }


    /**
     * Shows data[0]: it preloads data[1], pauses the previous player, fills the info fields, then
     * sets up either the video or the image list. It does nothing while leavePage is not false or
     * when the list is empty.
     */
    private fun play() {
        Logger.e(TAG, "play leavePage:$leavePage")
        GSYVideoType.setShowType(4)

        if (leavePage != false) {
            return
        }
        data.let {
            if (it.size <= 0) {
                return
            }
            bean = it[0]
            if (bean == null) {
                switchToNext()
                return
            }

            // 预加载下一个
            if (it.size > 1) {
                val preload = it[1]
                com.example.cache.VideoCacheManager.preloadImage(preload.avatarList?.get(0)?.url)
                try {
                    if (preload.video) {
                        if (preload.resourceList?.isNotEmpty() == true
                            && preload.resourceList!![0].playUrlList?.isNotEmpty() == true) {
                            // When the cache reports a URL, it is inserted at index 0 of the next
                            // card's play URL list, ahead of the original URLs.
                            com.example.cache.VideoCacheManager.getInstance().preloadVideo(
                                ActivityViewManager.getContext(), preload.resourceList!![0].playUrlList!![0],
                                preload.resourceList!![0].link,
                                null
                            ) { url ->
                                preload.resourceList!![0].playUrlList?.add(0, url!!)
                            }
                        }
                    } else {
                        if (preload.resourceList?.isNotEmpty() == true) {
                            for (res in preload.resourceList!!) {
                                com.example.cache.VideoCacheManager.preloadImage(res.coverList?.get(0))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // 停止前一个视频播放
            currentPlayer?.let {
                // Pauses the old player and drops the reference; onPrepared sets it again for the
                // new video.
                it.onVideoPause(); currentPlayer = null
            }

            // Marks the start of viewing time, which onSwipeView receives when this card is left.
            startTime = System.currentTimeMillis() // 更新开始时间
            val requestOptions = DrawableTransitionOptions.withCrossFade()
            fragmentSwipeCardMainBinding?.thumb?.let {
                com.example.cache.AvatarCache.getInstance().loadAvatarList(
                    bean?.avatarList?.get(0)?.url, bean?.authorId, bean?.avatarList,
                    imageView = it, requestOptions = RequestOptions(), transitionOptions = requestOptions
                )
            }
            fragmentSwipeCardMainBinding?.author?.text = bean?.nickname
            fragmentSwipeCardMainBinding?.tvLocation?.text = bean?.locale
            fragmentSwipeCardMainBinding?.tvAge?.text = bean?.age.toString()
            fragmentSwipeCardMainBinding?.tvDesc?.text = bean?.description
            fragmentSwipeCardMainBinding?.tvPrice?.text = bean?.coinsPerMin.toString()
            // Without the cover view, play() returns here and the card keeps only its text fields.
            val authorPlayerCover = fragmentSwipeCardMainBinding?.authorPlayerCover ?: return
            val authorImg = fragmentSwipeCardMainBinding?.authorImg
            val connect = fragmentSwipeCardMainBinding?.connect
            val authorStatus = fragmentSwipeCardMainBinding?.authorStatus
            val authorPlayer = fragmentSwipeCardMainBinding?.authorPlayer

            // A video card shows the player and the connecting view and hides the image list. An
            // image card does the opposite in the else branch below.
            if (bean?.video == true) {
                authorPlayer?.visibility = View.VISIBLE
                connect?.visibility = View.VISIBLE
                authorImg?.visibility = View.GONE
                if (bean?.resourceList != null && bean?.resourceList?.isNotEmpty() == true) {


                    // Builds a looping player without touch controls for the first resource's
                    // first URL, tagged with its link. Its callbacks drive the watchdog, the
                    // status text and the progress bar.
                    com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()
                        .setIsTouchWiget(false)
                        .setUrl(bean?.resourceList?.get(0)?.playUrlList?.get(0))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag(bean?.resourceList?.get(0)?.link)
                        .setIsTouchWiget(false)
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(false) //  封面播放
                        .setReleaseWhenLossAudio(true)
                        .setVideoAllCallBack(object : GSYSampleCallBack() {
                            // Arms the watchdog at each preparation start and shows the connecting
                            // view until the video is prepared or fails.
                            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                                isPlayNormal = false
                                bean?.taskResult = TaskResult.loading()
                                authorStatus?.visibility = View.GONE
                                connect?.visibility = View.VISIBLE
                                bean?.let {
                                    countDownForNext(it)
                                }

                                super.onStartPrepared(url, *objects)
                            }

                            // Hides the cover and the connecting view, starts the progress bar,
                            // mutes sound and records this player so later steps can pause it.
                            override fun onPrepared(url: String?, vararg objects: Any?) {
                                isPlayNormal = true
                                bean?.taskResult = TaskResult.playing()

                                authorStatus?.visibility = View.GONE
                                authorPlayerCover.visibility = View.GONE
                                connect?.visibility = View.GONE
                                startTimer()
                                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true)
                                currentPlayer = authorPlayer
                                super.onPrepared(url, *objects)
                            }

                            // Shows "She has left" but still starts the progress bar, so the card
                            // advances on its own once the timeline ends.
                            override fun onPlayError(url: String?, vararg objects: Any?) {
                                isPlayNormal = false
                                bean?.taskResult = TaskResult.playError()
                                authorStatus?.text = "She has left"
                                authorStatus?.visibility = View.VISIBLE
                                connect?.visibility = View.GONE
                                startTimer()
                                super.onPlayError(url, *objects)

                            }
                        }).build(authorPlayer)
                    // Gives the player the cover list, the play URL list and the video id, with 0
                    // when there is no id, and loads the first cover.
                    authorPlayer?.let {
                        it.coverUrlList = bean?.resourceList?.get(0)?.coverList ?: ArrayList()
                        it.playUrlList =
                            bean?.resourceList?.get(0)?.playUrlList ?: ArrayList()
                        it.videoId = bean?.resourceList?.get(0)?.id?.toLong() ?: 0L
                        it.loadCover(
                            bean?.resourceList?.get(0)?.coverList?.get(0) ?: "",
                            R.drawable.black_corner, R.drawable.black_corner
                        )
                    }
                    bean?.let {
                        it.authorId?.let { authorId -> currentPlayAuthorId = authorId }
                    }

                    // A card with a null authorId leaves currentPlayAuthorId unchanged, so the
                    // values never match and the video is not started.
                    if (currentPlayAuthorId == bean?.authorId) {
                        fragmentSwipeCardMainBinding?.authorPlayer?.startPlay()
                        fragmentSwipeCardMainBinding?.svgaIvLine?.stepToFrame(0, true)
                        fragmentSwipeCardMainBinding?.ivSwipeLike?.let { ivSwipeLike ->
                            val animatorSet = ViewAnimator.createPulseAnimatorSet(ivSwipeLike)
                            animatorSet.start()
                        }

                    }
                } else {
                    // A video card without resources is shown as offline, and no progress bar or
                    // watchdog is started here.
                    authorStatus?.text = "offline"
                    authorStatus?.visibility = View.VISIBLE
                }

            } else {
                if (bean?.resourceList != null && bean?.resourceList?.isNotEmpty() == true) {

                    authorPlayer?.visibility = View.GONE
                    authorStatus?.visibility = View.GONE
                    connect?.visibility = View.VISIBLE

                    if (bean == null || bean!!.resourceList == null || bean!!.resourceList!!.isEmpty()) {

                        bean?.taskResult = TaskResult.offline()
                    } else {
                        Logger.d("images scrolling")
                        if (authorImg != null) {
                            // Each entry in the card's resource list becomes one item of a
                            // horizontal image list.
                            authorImg.setAdapter(AuthorImagesAdapter(bean?.resourceList!!))
                        }

                        if (authorImg != null) {
                            authorImg.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                        }
                        bean?.taskResult = TaskResult.imagePlaying()

                    }
                    bean?.let {
                        it.authorId?.let { authorId -> currentPlayAuthorId = authorId }
                    }
                    // Starts the image list only when the card set the current author id, in the
                    // same way as the video branch.
                    bean?.let { playImageList(it, connect, authorPlayerCover, authorImg, ) }
                } else {
                    // An image card with no resources is marked offline, and nothing is started.
                    authorStatus?.text = "offline"
                    authorStatus?.visibility = View.VISIBLE
                    bean?.taskResult = TaskResult.offline()
                }
            }
        }
    }

    /**
     * When the author id matches, it hides the connecting view and the cover, shows and starts
     * scrolling the image list, and starts the progress bar; otherwise it changes nothing.
     */
    private fun playImageList(girl: Girl, connectImg: ImageView?, authorPlayerCoverImg: ImageView?, authorImg: AutoScrollRecyclerView?) {
        if (currentPlayAuthorId == girl.authorId) {
            connectImg?.visibility = View.GONE
            authorPlayerCoverImg?.visibility = View.GONE
            authorImg?.visibility = View.VISIBLE
            authorImg?.start()
            startTimer()
        }
    }


    /**
     * Warms the cache for the first card of a new batch: its first video URL, or every resource
     * cover for an image card, plus its avatar. The list must not be empty, because girl[0] is
     * read without a check; setData returns early for an empty batch.
     */
    private fun preloadItem(girl: List<Girl>) {
        if (girl[0].video) {
            if (girl[0].resourceList != null && girl[0].resourceList?.isNotEmpty() == true) {
                if (girl[0].resourceList!![0].playUrlList != null && girl[0].resourceList!![0].playUrlList!!.isNotEmpty()) {
                    com.example.cache.VideoCacheManager.getInstance().preloadVideo(
                        ActivityViewManager.getContext(), girl[0].resourceList!![0].playUrlList!![0],
                        girl[0].resourceList!![0].link,
                        null
                    ) { url ->
                        if (url.isNotEmpty()) {
                            // Empty cache results are ignored. A non-empty one is put first in the
                            // first card's play URL list.
                            girl.firstOrNull()?.resourceList?.firstOrNull()?.playUrlList?.add(0, url)
                        }
                    }
                }
            }

        } else {
            if (girl[0].resourceList != null && girl[0].resourceList?.isNotEmpty() == true) {
                for (res in girl[0].resourceList!!) {
                    com.example.cache.VideoCacheManager.preloadImage(res.coverList?.get(0))
                }
            }
        }
        com.example.cache.VideoCacheManager.preloadImage(girl[0].avatarList?.get(0)?.url)
    }

    /**
     * Starts the camera preview in the viewfinder, filling the view while keeping its aspect
     * ratio.
     */
    private fun previewUserCamera() {
        Logger.e(TAG, "previewUserCamera");
        val videoCanvas = ZegoCanvas(fragmentSwipeCardMainBinding?.viewFinder)
        videoCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        ZegoEngineManager.startPreview(videoCanvas)
    }



    /**
     * The stub is inflated once per view and its views kept in fields; later calls reuse them.
     */
    private fun showFreeEnd() {
        if (vsEndView == null) {
            vsEndView = fragmentSwipeCardMainBinding?.vsEnd?.inflate()
            cl_free_end_root = vsEndView?.findViewById(R.id.cl_free_end_root)
            tv_free_reset = vsEndView?.findViewById(R.id.tv_free_reset)
            tv_desc = vsEndView?.findViewById(R.id.tv_desc)
            tv_free_count_down = vsEndView?.findViewById(R.id.tv_free_count_down)
            tv_buy_vip = vsEndView?.findViewById(R.id.tv_buy_vip)
        }
        val matchConfig = CommonConfig.getInstance()
        // lastTime is compared with System.currentTimeMillis(). Its formatted value fills the
        // reset text, and the time left drives the countdown; for example, a value 90000 ms ahead
        // starts a 90-second timer. A null lastTime leaves both views as they were.
        matchConfig.lastTime?.let {
            if (it > 0) {
                tv_free_reset?.visibility = View.VISIBLE
                tv_free_reset?.text = Html.fromHtml(
                    resources.getString(
                        R.string.fragment_swipe_card_free_end_reset_desc,
                        "<font color='#FF4444'>${TimeFormatter.formatTime(it)}</font>"
                    )
                )
                val time = it - System.currentTimeMillis()
                if (time > 0) {
                    tv_free_count_down?.visibility = View.VISIBLE
                    freeEndTimerStart(time)
                } else {
                    tv_free_count_down?.visibility = View.INVISIBLE
                }
            } else {
                tv_free_reset?.visibility = View.INVISIBLE
                tv_free_count_down?.visibility = View.INVISIBLE
            }
        }

        // The buy button is hidden for users who hold this VIP type and shown to everyone else.
        if (VipHelper.isVip(VipConfig.noTrialVip())) {//如果是vip则隐藏
            tv_buy_vip?.visibility = View.INVISIBLE
        } else {
            tv_buy_vip?.visibility = View.VISIBLE
        }
        matchConfig.roomId?.let {
            tv_desc?.text = it
        }
        cl_free_end_root?.visibility = View.VISIBLE
        tv_buy_vip?.let { tvBuyVip ->
            ViewClickUtils.setOnSingleClick(tvBuyVip) {
                val mSkuModel = VipHelper.getSkuModel()
                if (mSkuModel != null) {

                    // When a SKU is available, a countdown purchase popup opens in the centre. Its
                    // final lambda opens the same VIP and coins purchase that the no-SKU branch
                    // opens.
                    val mViewUtils = ViewUtils.showBuyCountDownPop(
                        activity!!, mSkuModel, PAGE,
                        "-1",
                        object : BillingRepository.BuyCallBack {
                            override fun buyFailed(s: String) {

                            }

                            override fun buySuccess(code: Int) {
                            }
                        }, null,BuyFrom.swipe(),Scene.swipe(),{
                            showBuyVipAndCoins(0, 0, activity?.getString(R.string.fragment_swipe_card_become_vip) ?: "", "", "", "Swipe Become Vip", "0", "", "", "", 0, true, privilegeType = VipConfig.noTrialVip())
                        }
                    )
                    mViewUtils?.showAtLocation(tv_buy_vip, Gravity.CENTER, 0, 0)
                } else {
                    showBuyVipAndCoins(0, 0, activity?.getString(R.string.fragment_swipe_card_become_vip) ?: "", "", "", "Swipe Become Vip", "0", "", "", "", 0, true, privilegeType = VipConfig.noTrialVip())
                }

            }

        }
        // Hides the card area; setData shows it again when new cards arrive.
        fragmentSwipeCardMainBinding?.clSwipeMain?.visibility = View.GONE
    }

    /**
     * Restarts the progress bar for timeLine milliseconds and registers its finish listener. It is
     * skipped while leaving the page or when there are no cards.
     */
    private fun startTimer() {
        if (leavePage != false) {
            return
        }
        if (data.size == 0) {
            return
        }

        fragmentSwipeCardMainBinding?.bpLoading?.stop() // 停止之前的定时器
        fragmentSwipeCardMainBinding?.bpLoading?.visibility = View.VISIBLE
        fragmentSwipeCardMainBinding?.bpLoading?.start(
            timeLine,
            1,
            1
        ) // 启动新的定时器
        fragmentSwipeCardMainBinding?.bpLoading?.setOnBothLineProgressFinishListener { // 完成监听
            if (leavePage != false) {
                return@setOnBothLineProgressFinishListener
            }
            // 连续自动切换两次后弹出提示
            if (++autoPlayCount >= 2) {
                val title = resources.getString(R.string.fragment_swipe_card_notice)
                val content = resources.getString(R.string.fragment_swipe_card_notice_content)
                val ok = resources.getString(R.string.ok)
                context?.let { ctx ->
                    val noticePop = PopuWindowsHint.showNoticePop(ctx, title, content, ok, NoOpAction, true) {
                        autoPlayCount = 0
                        switchToNext()
                    }
                    rootView?.let { root ->
                        noticePop.showAt(root)
                        // The video is paused only when the root view exists to show the notice
                        // on.
                        currentPlayer?.onVideoPause()
                    }
                }
            } else {
                switchToNext()
            }
        }
    }

    /**
     * Swaps in an empty finish listener before stopping, so a finish that arrives late cannot
     * advance the card.
     */
    private fun stopTimer() {
        fragmentSwipeCardMainBinding?.bpLoading?.setOnBothLineProgressFinishListener { }
        fragmentSwipeCardMainBinding?.bpLoading?.stop() // 停止定时器
        fragmentSwipeCardMainBinding?.bpLoading?.visibility = View.GONE
    }

    /**
     * Leaves the current card: it reports a skip unless the card was liked and logs the viewing
     * time. It then either shows the free-end panel or removes data[0] and plays the new head.
     */
    fun switchToNext() {
        if (leavePage != false) {
            return
        }

        bean?.let {
            if (!it.liked) {
                SwipeApi.reportSwipe(it.authorId, SwipeActionKeys.skip)
            }

        }


        // 切换到下一个视频
        fragmentSwipeCardMainBinding?.bpLoading?.stop()
        fragmentSwipeCardMainBinding?.bpLoading?.visibility = View.GONE
        bean?.let { StatHelper.onSwipeView(it, Page_Url, startTime) }

        // The last card is kept rather than removed. For example, with one card left, the free-end
        // panel shows and data still holds that card.
        if (data.size <= 1) {
            showFreeEnd()
            return
        }
        if (data.size > 0) {
            data.removeAt(0) // 移除当前视频
            // For example, 4 cards minus the removed head leaves 3, so the presenter's hideLoading
            // is called before play().
            if (data.size <= 3) { // 检查数据量
                presenter.hideLoading()
            }
            play()
        }
    }

    /**
     * These MatchDataView and view callbacks do nothing on this screen, down to updateWhatsapp.
     */
    override fun showError() {

    }

    override fun showLoadDialog() {
    }

    override fun dismissDialog() {
    }

    override fun initViewData(integer: Int?) {

    }

    /**
     * An empty batch appends nothing; it only shows the free-end panel when one
     * card or fewer is held. A non-empty batch cancels the free-end countdown, preloads its first
     * card and plays data[0].
     */
    override fun setData(girls: ArrayList<Girl>, refresh: Boolean) {


        if (girls.isEmpty()) {
            if (data.size <= 1) {
                showFreeEnd()
            }

            return
        }
        freeEndTimer?.cancel() //  取消计时
        preloadItem(girls) //  自预载
        // With refresh, the batch replaces the list by reference; otherwise it is appended after
        // the cards already held.
        if (refresh) {
            data = girls
        } else {
            if (data == null) {
                data = ArrayList()
            }
            data.addAll(girls)
        }


        // play() starts from data[0]: after a refresh the batch's first card shows, and after an
        // append the current card is shown again.
        if (data.size != 0) {
            fragmentSwipeCardMainBinding?.clSwipeMain?.visibility = View.VISIBLE
            play()
        }
    }

    override fun showList(itemList: List<Girl>) {
    }

    override fun showNoData() {
    }

    override fun showLikeResult(likeStatus: String) {
    }

    override fun hideloading() {}
    override fun showloading() {}
    override fun naviagteToAuthor(girl: Girl) {}
    override fun startReal(time: Long) {}

    override fun updateWhatsapp(bean: WhatsAppResponse) {

    }

    /**
     * Opens the video call screen for the card after setting the stat pages. A blank type is sent
     * as "mock", a blank authorId or udid falls back to the other, and a coins_per_min of -1
     * leaves that extra out.
     */
    fun toCall(activity: Activity, girl: Girl, type: String, coins_per_min: Int) {
        StatHelper.setCurrentPage(StatPage.swipeCard())
        StatHelper.setTargetPage(StatPage.videoCall())
        StatHelper.setSource(StatHelper.getLastSource())
        StatHelper.setPrevPage(StatPage.swipeCard())
        StatHelper.setNextPage(StatPage.videoCall())
        val intent = Intent(
            activity,
            PlayVideoNewActivity::class.java
        )
        intent.putExtra(PlayVideoNewActivity.girlKey(), girl)
        intent.putExtra(PlayVideoNewActivity.indexKey(), -1)
        intent.putExtra(PlayVideoNewActivity.pageUrlKey(),Page_Url)
        intent.putExtra(PlayVideoNewActivity.fromMatchKey(), true)
        intent.putExtra(PlayVideoNewActivity.genderKey(), "female")
        if (girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.typeKey(), "mock")
        } else {
            intent.putExtra(PlayVideoNewActivity.typeKey(), girl.type)
        }
        if (!girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.authorIdKey(), girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.authorIdKey(), girl.udid)
        }
        if (!girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.udidKey(), girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.udidKey(), girl.authorId)
        }

        if (coins_per_min != -1) {
            intent.putExtra(PlayVideoNewActivity.coinsPerMinKey(), coins_per_min)
        }
        val callSource = CallSource.current()
        intent.putExtra(PlayVideoNewActivity.callSourceKey(), callSource)
        activity.startActivity(intent)
    }

    /**
     * Cancels the watchdog, the free-end timer and the progress bar, and pauses the player. It
     * also forgets the inflated stub so the next view inflates its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nextTimer?.cancel()
        freeEndTimer?.cancel()
        stopTimer()
        currentPlayer?.let {
            it.onVideoPause(); currentPlayer = null
        }
        vsEndView = null
    }


    private fun stopCamera() {
        Logger.e(TAG, "stopCamera");
        ZegoEngineManager.stopPreviewWithDelay(false)
    }


    /**
     * Setting leavePage stops pending timers and callbacks from advancing. Setting isResume to
     * false makes the next onResume move on to a new card.
     */
    override fun onPause() {
        super.onPause()
        stopCamera()
        isResume = false
        currentPlayer?.let {
            it.onVideoPause(); currentPlayer = null
        }
        leavePage = true
    }

    /**
     * Unless the page was hidden by a visibility change, it reopens the page and, after a pause,
     * advances past the paused card. Before any visibility change isVisibleChangeStop is null, so
     * this method neither reopens the page nor starts the camera.
     */
    override fun onResume() {
        if (isVisibleChangeStop == false) {
            leavePage = false
            if (isResume == false) {
                switchToNext()

            }
        }
        isResume = true
        if (isVisibleChangeStop == false) {
            previewUserCamera()
        }
        super.onResume()
    }

    /**
     * When this fragment or the match tab is not visible, with a null tab state counted as not
     * visible, it stops the camera and the player and blocks advancing. When it becomes visible
     * while resumed, a card that was hidden is skipped, otherwise the current card plays again,
     * and the camera restarts.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (!isVisible || matchTabFragmentIsVisible != true) {
            stopCamera()
            isVisibleChangeStop = true
            currentPlayer?.let {
                it.onVideoPause(); currentPlayer = null
            }
            leavePage = true
        } else {
            if (isResume == true) {
                leavePage = false
                if (isVisibleChangeStop == true) {
                    switchToNext()

                } else {
                    play()

                }
                previewUserCamera()
                isVisibleChangeStop = false
            }
        }


    }


    /**
     * Loads candidates here, once the binding exists, because play() writes into its views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.activity?.let {
            StatusBarHelper.setTransparent(it, fragmentSwipeCardMainBinding?.clInfoLayout)
        }
        loadData()
    }

    /**
     * The presenter is created here, before loadData or switchToNext can call hideLoading on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HuntPresenter(GirlRepository.create(compositeDisposable), this)
        followModule = FollowModule(Page_Url, Scene.swipe());

    }

    /**
     * Keeps the binding so the other methods can reach the views; all of them access it
     * null-safely.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        fragmentSwipeCardMainBinding = FragmentSwipeCardMainBinding.inflate(inflater)
        return fragmentSwipeCardMainBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Opens the author page with the card serialized along with its id, name, udid, optional type
     * and an avatar URL, and records stat pages before starting it.
     */
    private fun toAuthor(bean: Girl) {
        StatHelper.setCurrentPage(StatPage.swipeCard())
        StatHelper.setTargetPage(StatPage.authorDetail())
        StatHelper.setSource(StatPage.authorInfo())
        StatHelper.setPrevPage(StatPage.swipeCard())
        StatHelper.setNextPage(StatPage.authorDetail())
        val intentToAuthor = Intent(context, AuthorDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(AuthorFragment.ARG_DATA, bean)
        bundle.putString(AuthorFragment.ARG_AUTHOR_ID, bean.authorId)
        bundle.putString(AuthorFragment.ARG_AUTHOR_NAME, bean.nickname)
        if (!bean.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, bean.type)
        }
        // With no avatar list, the single avatar field is used; otherwise the
        // first list entry's URL.
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_AVATOR,
            (if (bean.avatarList == null || bean.avatarList!!.isEmpty()) bean.avatar else bean.avatarList!![0].url)
        )
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, bean.udid)
        bundle.putString(AuthorFragment.ARG_DATA_FROM, AuthorEntry.swipe())
        // The video id is "-1" for non-video cards or cards without resources. An exception while
        // building it leaves the key unset.
        try {
            bundle.putString(
                AuthorFragment.ARG_VIDEO_ID,
                (if (bean.resourceList == null || bean.resourceList!!.isEmpty() ||
                    !bean.video
                ) "-1" else "" + bean.resourceList!![0].id)
            )
        } catch (e: Exception) {
        }
        intentToAuthor.putExtras(bundle)
        startActivity(intentToAuthor)
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): SwipeCardMainFragment {
            val fragment = SwipeCardMainFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Shared by all instances through the companion and set from outside. A null value counts
         * as not visible in onFragmentVisibleChange.
         */
        private var matchTabFragmentIsVisible: Boolean? = null
        fun setMatchTabFragmentIsVisible(matchTabFragmentIsVisible: Boolean?) {
            this.matchTabFragmentIsVisible = matchTabFragmentIsVisible
        }
    }

}
