/*
 * Shows a scrollable list of Girl profiles with pull-to-refresh and load-more, and acts as the
 * IlkeView that IlkePresenterImpl drives. The presenter is created in onCreate, and the first
 * refresh waits until the fragment first becomes visible. Results come back through replaceList,
 * updateList, showNoData, showNoMoreData and showError, which switch the visibility of the list
 * and the empty-state tip. RxBus tags can trigger more refreshes or remove a reported author. Item
 * taps open author detail or chat detail; analytics fallback fields are set before each launch. A
 * separate emoji-picker popup uses the shared fields likeBtn, likeCloseBtn, clickView and
 * emojiPopupDimiss to run its show and dismiss animations.
 */
package com.example.other.chat.ilke

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.EventTags
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.lkme.LkmeAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.disposables.CompositeDisposable
import com.example.config.DensityUtils
import popup.PopupBuilder
import popup.PopupDialog

/**
 * Holds no list data itself; the adapter owns the items, and this class reaches the views through
 * findViewById on every call.
 */
class IlkeFragment : BasePayFragment(), IlkeView {
    /**
     * Built lazily on the first showEmojiPopu call and reused for every later show.
     */
    var emojiPopup: PopupDialog? = null
    var emoji1: ImageView? = null
    var emoji2: ImageView? = null
    var emoji3: ImageView? = null
    var emoji4: ImageView? = null
    var emoji5: ImageView? = null
    var emoji6: ImageView? = null
    /**
     * clickView, likeBtn and likeCloseBtn are force-unwrapped by showEmojiPopu and its listeners,
     * so all three must be non-null before the popup is used.
     */
    var clickView: View? = null
    var likeBtn: ImageView? = null
    var likeCloseBtn: ImageView? = null
    /**
     * True while the emoji popup is hidden and false while it is shown; showEmojiPopu reads it to
     * decide whether to open or close.
     */
    var emojiPopupDimiss = true
    var ilkeLayoutManager: LinearLayoutManager? = null

    /**
     * Assigned in onCreate, so any lifecycle callback that touches presenter earlier throws an
     * uninitialized-property error.
     */
    override lateinit var presenter: IlkePresenter

    init {
        PAGE = "Ilike"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = IlkePresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ilke, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Force-unwraps the base class's disposable, so this throws if it is still null when the
     * presenter asks for it.
     */
    override fun getmCompositeDisposable(): CompositeDisposable = compositeDisposable!!

    /**
     * Ends both spinners first so that the refresh and load-more indicators do not stay stuck,
     * then swaps the list for the empty-state tip.
     */
    override fun showNoData() {
        hideRefresh()
        hideLoadMore()
        view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout?>(R.id.no_data_tip)?.visibility = View.VISIBLE

    }

    override fun showNoMoreData() {
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.finishLoadMoreWithNoMoreData()
    }

    /**
     * lastFirstP and lastLastP hold the last fully visible first and last positions, so that
     * pauseVideo runs only when one of them changes; -1 means none.
     */
    var lastFirstP = 0
    var lastLastP = 0

    /**
     * Defers the first network load until the user actually sees the page.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        presenter.refresh()
    }

    /**
     * Returns early if the layout has no list. The layout manager is saved in ilkeLayoutManager so
     * that the scroll listener can query visible positions.
     */
    fun initView() {
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.list) ?: return

        recyclerView.let {
            val layoutManager = LinearLayoutManager(it.context).also {
                this.ilkeLayoutManager = it
            }
            it.layoutManager = layoutManager
            // Item taps and video-call taps both go to toAuthor, message-icon taps go to toMsg,
            // and the adapter's empty callback shows the error tip.
            val adapter = LkmeAdapter(true, object : LkmeAdapter.ItemListener {
                override fun onItemClick(data: Girl) {
                    toAuthor(data)
                }

                override fun onMsgIconClick(data: Girl) {
                    toMsg(data)
                }

                override fun onVideoCallClick(data: Girl) {
                    toAuthor(data)
                }

                override fun showNoData() {
                    showError()
                }
            })
            adapter.isShowStatus = true
            it.adapter = adapter
        }

        view?.findViewById<RecyclerView?>(R.id.list)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: scrolling so that item 1 becomes the first fully visible item changes
                // first from 0 to 1, which stores 1 and calls pauseVideo(1). A null layout manager
                // makes first null, which differs from any stored Int and stores -1.
                val first = ilkeLayoutManager?.findFirstCompletelyVisibleItemPosition()
                if (first != lastFirstP) {
                    lastFirstP = first ?: -1
                    pauseVideo(lastFirstP)
                }

                val last = ilkeLayoutManager?.findLastCompletelyVisibleItemPosition()
                if (last != lastLastP) {
                    lastLastP = last ?: -1
                    pauseVideo(lastLastP)
                }
            }
        })

        // These are shared static texts, so they apply to every ClassicsFooter created after this
        // point, not only to this screen.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "load finished～"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "no more data～"
        ClassicsFooter.REFRESH_FOOTER_LOADING = "loading～"

        // Header and footer are built with the application context rather than the activity's.
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.setRefreshHeader(
            MaterialHeader(
                ActivityViewManager.appContext
            )
        )
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.setRefreshFooter(
            ClassicsFooter(ActivityViewManager.appContext)
        )

        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.setOnLoadMoreListener {
            presenter.loadData()
        }

        // Pauses any playing GSYVideoManager video before reloading. Any throwable is swallowed so
        // that the refresh still reaches the presenter.
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.setOnRefreshListener {
            try {
                if (GSYVideoManager.instance().isPlaying) {
                    GSYVideoManager.instance().pause()
                }
            } catch (ignored: Throwable) {
            }
            presenter.refresh()
        }

        // Tapping the empty-state tip retries with a full refresh.
        view?.findViewById<ConstraintLayout?>(R.id.no_data_tip)?.let {
            ViewClickUtils.singleClick(it) {
                presenter.refresh()
            }
        }

        view?.findViewById<TextView?>(R.id.match_btn)?.let {
            // Posts the message-list event before finishing the host activity, so that the event
            // is sent while this screen still exists.
            ViewClickUtils.singleClick(it) {
                // 打开消息列表页
                RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListArg)
                activity?.finish()
            }
        }
    }

    /**
     * An empty data list makes the list visible but leaves the adapter contents and the tip
     * unchanged; only non-empty data replaces the items and hides the tip.
     */
    override fun replaceList(data: List<Girl>) {
        view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView?>(R.id.list)?.let {
            val adapter = it.adapter
            if (adapter != null) {
                if (data.isNotEmpty()) {
                    view?.findViewById<ConstraintLayout?>(R.id.no_data_tip)?.visibility = View.GONE
                    (adapter as LkmeAdapter).replace(data)
                }
            }
        }
    }

    /**
     * Appends even an empty page and always hides the tip when an adapter exists.
     */
    override fun updateList(data: List<Girl>) {
        view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView?>(R.id.list)?.let {
            val adapter = it.adapter
            if (adapter != null) {
                view?.findViewById<ConstraintLayout?>(R.id.no_data_tip)?.visibility = View.GONE
                (adapter as LkmeAdapter).addData(data)
            }
        }
    }

    /**
     * Stops the load-more spinner without marking the end of data; showNoMoreData does that.
     */
    override fun hideLoadMore() {
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.finishLoadMore()
    }

    override fun hideRefresh() {
        view?.findViewById<SmartRefreshLayout?>(R.id.swipe)?.finishRefresh()
    }

    /**
     * Positions of -1 come from the scroll listener when no item is fully visible and are ignored.
     * A position whose holder is not laid out yields null and also returns.
     */
    private fun pauseVideo(itemPosition: Int?) {
        if (itemPosition == -1) {
            return
        }

        val holder =
            view?.findViewById<RecyclerView?>(R.id.list)?.findViewHolderForAdapterPosition(itemPosition!!) ?: return

        if (holder is IlkeViewHolder) {
        }
    }


    /**
     * Inverse of replaceList's visibility: the tip is shown and the list hidden, with the adapter
     * data left intact.
     */
    override fun showError() {
        view?.findViewById<ConstraintLayout?>(R.id.no_data_tip)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.GONE
    }

    /**
     * Marks the popup as closed at once so that the next showEmojiPopu opens it again. The emojis
     * shrink over 300 ms, and the popup is dismissed after 200 ms so that most of the shrink is
     * visible.
     */
    private fun dismissEmojiPopu(likeBtn: ImageView, likeCloseBtn: ImageView) {
        emojiPopupDimiss = true
        //缩放动画
        reScaleEmoji()
        ThreadUtils.postDelayed({
            emojiPopup?.dismiss()
        }, 200)
    }


    @Subscribe(
        tags = [
            Tag("REFRESH_ILKE_DATA")
        ],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Runs on the main thread for the REFRESH_ILKE_DATA tag; the string payload is ignored.
     */
    fun openBuyCountDown(action: String) {
        presenter.refresh()
    }

    @Subscribe(
        tags = [
            Tag("REFRESH_SGDSGSD")
        ],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Same full refresh as the handler above, under a different tag.
     */
    fun refresh(action: String) {
        presenter.refresh()
    }

    @Subscribe(
        tags = [
            Tag("REPORT_AUTHOR")
        ],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * A null id is ignored; otherwise the adapter drops the matching entry.
     */
    fun reportAuthor(id: String?) {
        id ?: return
        view?.findViewById<RecyclerView?>(R.id.list)?.let {
            val adapter = it.adapter
            if (adapter != null) {
                (adapter as LkmeAdapter).removeById(id)
            }
        }
    }

    /**
     * Hides the keyboard by using the token of the activity's decor view.
     */
    private fun hideSoftInput() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * Acts as a toggle: a second call while the popup is showing closes it instead. Because the
     * popup and its listeners are built only on the first call, they keep that call's data and
     * hasClickEmoji for every later show.
     */
    private fun showEmojiPopu(data: Girl) {
        if (!emojiPopupDimiss) {
            dismissEmojiPopu(likeBtn!!, likeCloseBtn!!)
            return
        }

        if (emojiPopup == null) {
            val emojiLayout: View = LayoutInflater.from(this.context).inflate(R.layout.popu_emoji, null)
            emoji1 = emojiLayout.findViewById(R.id.emoji_1)
            emoji2 = emojiLayout.findViewById(R.id.emoji_2)
            emoji3 = emojiLayout.findViewById(R.id.emoji_3)
            emoji4 = emojiLayout.findViewById(R.id.emoji_4)
            emoji5 = emojiLayout.findViewById(R.id.emoji_5)
            emoji6 = emojiLayout.findViewById(R.id.emoji_6)
            // Becomes true once an emoji is chosen, so that the dismiss listener skips the reverse
            // transition and scaleLikeBtn brings the button back instead.
            var hasClickEmoji = false
            // One listener serves all six emojis. It sets both the button icon and data.emojiRes
            // from the tapped id, then closes the popup and pops the like button.
            val onclick = View.OnClickListener { v ->
                when (v.id) {
                    R.id.emoji_1 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji1)
                        data.emojiRes = R.drawable.emoji1
                    }

                    R.id.emoji_2 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji2)
                        data.emojiRes = R.drawable.emoji2
                    }

                    R.id.emoji_3 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji3)
                        data.emojiRes = R.drawable.emoji3
                    }

                    R.id.emoji_4 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji4)
                        data.emojiRes = R.drawable.emoji4
                    }

                    R.id.emoji_5 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji5)
                        data.emojiRes = R.drawable.emoji5
                    }

                    R.id.emoji_6 -> {
                        likeBtn!!.setImageResource(R.drawable.emoji6)
                        data.emojiRes = R.drawable.emoji6
                    }
                }
                dismissEmojiPopu(likeBtn!!, likeCloseBtn!!)
                hasClickEmoji = true
                scaleLikeBtn(likeBtn!!, likeCloseBtn!!)
                ViewClickUtils.singleClick(clickView!!) {}
            }

            emoji1!!.setOnClickListener(onclick)
            emoji2!!.setOnClickListener(onclick)
            emoji3!!.setOnClickListener(onclick)
            emoji4!!.setOnClickListener(onclick)
            emoji5!!.setOnClickListener(onclick)
            emoji6!!.setOnClickListener(onclick)

            // The popup is 40 dp narrower than the screen. For example, if dp2px gives 120 for 40
            // dp on a 1080 px screen, itemWidth is 960.
            val cardMargin = 40
            val itemWidth = CommonConfig.getInstance().screenWidth - DensityUtils.dp2px(context, cardMargin)
            emojiPopup = PopupBuilder.create(this.context, itemWidth)
                .setGravity(0)
                .setAnchorView(emojiLayout)
                .setMarginStart(DensityUtils.dp2px(context, 20))
                .setMarginEnd(DensityUtils.dp2px(context, 20))
                .setCornerRadius(DensityUtils.dp2px(context, 10))
                .setElevation(DensityUtils.dp2px(context, 5))
                .setFocusable(true)
                .setDimAmount(0.6f)
                .setShowArrow(false)
                .setAnimStyle(4)
                .setOnDismissListener {
                    //转场动画
                    emojiPopupDimiss = true
                    // A dismissal without a chosen emoji (for example, a tap outside the focusable
                    // popup) restores the like button with the reverse fade and rotation.
                    if (!hasClickEmoji) {
                        Logger.d("imageview2", "" + likeBtn!!)
                        reTransitionLikeBtn(likeBtn!!, likeCloseBtn!!)
                    }
                }

        }

        // Cleared before showing so that a quick second call sees the popup as open and closes it.
        emojiPopupDimiss = false
        emojiPopup?.showAt(clickView!!)
        //转场动画
        transitionLikeBtn(likeBtn!!, likeCloseBtn!!)
        //缩放动画
        scaleEmoji()
    }

    /**
     * Grows all six emojis from nothing to full size over 300 ms. The same value holders can be
     * shared because each ObjectAnimator binds them to its own target.
     */
    private fun scaleEmoji() {
        val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        val objectAnimator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji1, scaleX, scaleY)
        val objectAnimator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji2, scaleX, scaleY)
        val objectAnimator3: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji3, scaleX, scaleY)
        val objectAnimator4: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji4, scaleX, scaleY)
        val objectAnimator5: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji5, scaleX, scaleY)
        val objectAnimator6: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji6, scaleX, scaleY)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        // The play().with() chain starts all six animators together, not in sequence.
        animatorSet.play(objectAnimator6).with(objectAnimator5).with(objectAnimator4).with(objectAnimator3)
            .with(objectAnimator2).with(objectAnimator1)
        animatorSet.start()
    }

    /**
     * Mirror of scaleEmoji, shrinking the emojis from full size to zero; dismissEmojiPopu uses it.
     */
    private fun reScaleEmoji() {
        val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val objectAnimator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji1, scaleX, scaleY)
        val objectAnimator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji2, scaleX, scaleY)
        val objectAnimator3: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji3, scaleX, scaleY)
        val objectAnimator4: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji4, scaleX, scaleY)
        val objectAnimator5: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji5, scaleX, scaleY)
        val objectAnimator6: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(emoji6, scaleX, scaleY)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(objectAnimator6).with(objectAnimator5).with(objectAnimator4).with(objectAnimator3)
            .with(objectAnimator2).with(objectAnimator1)
        animatorSet.start()
    }

    /**
     * Undoes the -90 degree rotation left by transitionLikeBtn and hides the close button. The
     * button fades in over 100 ms while pulsing to 1.2x and back over 200 ms.
     */
    private fun scaleLikeBtn(likeBtn: ImageView, likeCloseBtn: ImageView) {
        likeBtn.rotation = 0.0f
        likeCloseBtn.visibility = View.GONE
        val alphaAnim = ObjectAnimator.ofFloat(likeBtn, "alpha", 0.0f, 1.0f)
        alphaAnim.duration = 100
        val scaleAnimX = ObjectAnimator.ofFloat(likeBtn, "scaleX", 1.0f, 1.2f, 1.0f)
        val scaleAnimY = ObjectAnimator.ofFloat(likeBtn, "scaleY", 1.0f, 1.2f, 1.0f)
        scaleAnimX.duration = 200
        scaleAnimY.duration = 200
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnim, scaleAnimX, scaleAnimY)
        animatorSet.start()
    }

    /**
     * The like button fades out as both buttons rotate from 0 to -90 degrees over 300 ms, so that
     * the close button takes its place.
     */
    private fun transitionLikeBtn(likeBtn: ImageView, likeCloseBtn: ImageView) {
        val alpha: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val rotate: PropertyValuesHolder = PropertyValuesHolder.ofFloat("rotation", 0.0f, -90.0f)
        val objectAnimator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(likeBtn, alpha, rotate)
        val objectAnimator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(likeCloseBtn, rotate)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(objectAnimator1).with(objectAnimator2)
        animatorSet.start()
    }

    /**
     * Exact reverse of transitionLikeBtn: fade back in and rotate from -90 to 0 degrees.
     */
    private fun reTransitionLikeBtn(likeBtn: ImageView, likeCloseBtn: ImageView) {
        val alpha: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        val rotate: PropertyValuesHolder = PropertyValuesHolder.ofFloat("rotation", -90.0f, 0.0f)
        val objectAnimator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(likeBtn, alpha, rotate)
        val objectAnimator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(likeCloseBtn, rotate)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(objectAnimator1).with(objectAnimator2)
        animatorSet.start()
    }

    /**
     * Analytics fallbacks are set before the activity starts, so that the next page reads them. A
     * null data still launches chat detail, with null extras except gender, which falls back to
     * "female".
     */
    private fun toMsg(data: Girl?) {
        SensorsLogReporter.setFallbackFunction(UserSession.PAGE_NAME)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.CHANNEL_NAME)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.FUNCTION_NAME)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.PAGE_NAME)
        SensorsLogReporter.setSpecialSourceChannel(UserSession.CHANNEL_NAME)
        val intent = Intent(this@IlkeFragment.context, ChatDetailActivity::class.java)
        val params = Bundle()
        params.putString(ChatDetailActivity.param1Key, data?.authorId)
        params.putString(ChatDetailActivity.param2Key, data?.nickname)
        params.putString(ChatDetailActivity.param3Key, data?.avatarList?.firstOrNull()?.url)
        params.putString(ChatDetailActivity.param11Key, data?.type)
        params.putString(ChatDetailActivity.param12Key, data?.gender ?: "female")

        // Example: when type is "chatGirl", param13 gets authorId; any other type, including null,
        // gets udid.
        if ("chatGirl" == data?.type) {
            params.putString(ChatDetailActivity.param13Key, data.authorId)
        } else {
            params.putString(ChatDetailActivity.param13Key, data?.udid)
        }
        // The whole Girl object is also passed as a Serializable extra, next to the separate
        // string fields.
        params.putSerializable(ChatDetailActivity.param5Key, data)
        intent.putExtras(params)
        startActivity(intent)
    }

    /**
     * A blank or null authorId falls back to udid for the author id, and a blank type becomes
     * "mock". The analytics fields here use SOURCE_CHANNEL, while toMsg uses CHANNEL_NAME.
     */
    private fun toAuthor(data: Girl?) {
        val params = Bundle()
        if (data?.authorId.isNullOrBlank()) {
            params.putString(AuthorFragment.argAuthorId, data?.udid)
        } else {
            params.putString(AuthorFragment.argAuthorId, data?.authorId)
        }
        params.putString(AuthorFragment.argAuthorUdid, data?.udid)
        params.putString(AuthorFragment.argAuthorAvator, data?.avatarList?.firstOrNull()?.url)
        params.putString(AuthorFragment.argAuthorName, data?.nickname)
        if (data?.type.isNullOrBlank()) {
            params.putString(AuthorFragment.argAuthorType, "mock")
        } else {
            params.putString(AuthorFragment.argAuthorType, data?.type)
        }
        SensorsLogReporter.setFallbackFunction(UserSession.PAGE_NAME)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.SOURCE_CHANNEL)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.FUNCTION_NAME)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.PAGE_NAME)
        SensorsLogReporter.setSpecialSourceChannel(UserSession.SOURCE_CHANNEL)
        val intent = Intent(this@IlkeFragment.context, AuthorDetailActivity::class.java)
        intent.putExtras(params)
        startActivity(intent)
    }

    /**
     * Sets two analytics fallbacks, then opens AddActivity with no extras.
     */
    private fun toAddCoin() {
        SensorsLogReporter.setFallbackFunction(UserSession.FUNCTION_NAME)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.CHANNEL_ID)
        startActivity(Intent(this@IlkeFragment.context, AddActivity::class.java))

    }

    /**
     * Does nothing when the layout has no list. Otherwise the error tip is shown when there is no
     * adapter or when the adapter has zero items.
     */
    override fun checkError() {
        view?.findViewById<RecyclerView?>(R.id.list) ?: return
        if (view?.findViewById<RecyclerView?>(R.id.list)?.adapter == null) {
            showError()
        } else if (view?.findViewById<RecyclerView?>(R.id.list)?.adapter?.itemCount == 0) {
            showError()
        }
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "from"

        @JvmStatic
        fun newInstance(args: Bundle?): IlkeFragment {
            val fragment = IlkeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
