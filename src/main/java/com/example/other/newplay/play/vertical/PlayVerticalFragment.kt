/*
 * Shows a vertically paged feed of author videos, one RecyclerView page per author, each with its
 * own player. onCreate reads the starting list, item and position from the arguments and creates
 * the presenter. Once the view exists, the paging layout manager's callbacks do the per-page work:
 * they start the selected page's player, release the player of the page being left, preload the
 * next item after a delay and ask the presenter for more items near the end. The presenter sends
 * results back through replaceList and updateList. Item buttons open the author page, chat or
 * video call, show a report popup, or open a gift popup that first looks up the local chat id.
 */
package com.example.other.newplay.play.vertical

import popup.PopupDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.AvatarCache
import com.example.cache.DoubleUrlVideoFull
import com.example.cache.VideoCacheManager
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.ChatItemDao
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.view.DividerItemDecoration
import com.example.config.view.ViewPagerLayoutManager
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.GiftAdapter
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implements PlayVerticalView so the presenter can push list data and errors back into this
 * fragment; paging, playback and navigation all live here.
 */
class PlayVerticalFragment : BasePayFragment(), PlayVerticalView {
    companion object {
        private const val TAG = "PlayVerticalFragment"
        private const val GIRL_LIST = "GIRL_LIST"
        private const val CURRENT_GIRL = "CURRENT_GIRL"
        private const val CURRENT_POS = "CURRENT_POS"
        /**
         * These getters expose the private argument keys so callers can fill the Bundle that
         * newInstance passes through unchanged.
         */
        fun getCurrentGirlKey(): String {
            return CURRENT_GIRL
        }

        fun getCurrentPosKey(): String {
            return CURRENT_POS
        }

        fun getGirlListKey(): String {
            return GIRL_LIST
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): PlayVerticalFragment {
            // The bundle is set as the arguments as given; a null bundle leaves every field in
            // onCreate at its default.
            val fragment = PlayVerticalFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starting items read from GIRL_LIST in onCreate; the adapter is built from this list, and
     * addCache reads it when a preload runs.
     */
    var girlList: ArrayList<Girl>? = null
    var currentGirl:Girl?=null
    /**
     * Index of the page in view; switchToNext advances it, onPageSelected overwrites it with the
     * real page, and initList scrolls to it.
     */
    var currentPosition = 0
    var playVerticalAdapter:PlayVerticalAdapter?=null
    var playListLayoutManager: ViewPagerLayoutManager?=null
    /**
     * Player that onPause, onDestroy and the resume runnable act on; it comes from the adapter's
     * onPlayerReady or from the holder of the selected page.
     */
    var currentPlayer: DoubleUrlVideoFull? = null
    /**
     * The one pending next-item preload; addCache replaces it and onDestroy cancels it.
     */
    var cacheRunnable:Runnable?=null
    /**
     * Pending delayed resume; it exists only between onResume and the run or an onPause.
     */
    var resumeRunnable:Runnable?=null
    var gsyVideoOptionBuilder = GSYVideoOptionBuilder()
    val dao: ChatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    /**
     * The first resume runnable that finds a player only clears this flag; later runs call
     * resumeOrPrepare instead.
     */
    var isFirstIn: Boolean = true
    var giftPopu: PopupDialog? = null
    var giftCoinNum: AppCompatTextView? = null
    val giftData = ArrayList<GiftModel>()
    /**
     * Set by sendGirlGift before the gift popup opens, and read by the gift click listener when a
     * gift is tapped.
     */
    var chatId = 0
    /**
     * Set to true when leaving for a video call, and to false when leaving for the author page or
     * chat.
     */
    var isToVideoCall = false
    /**
     * Created in onCreate, so it must not be used before that callback.
     */
    override lateinit var presenter: PlayVerticalPresenter
    /**
     * Debounces preloading: each call cancels the previous pending task and schedules a new one 2
     * seconds later. If pages 3 and then 4 are selected within 2 seconds, only item 5 is
     * preloaded. The bound check skips the last item: with 10 items, position 8 preloads 9 and
     * position 9 preloads nothing.
     */
    fun addCache(position: Int) {
        cacheRunnable?.let {
            Logger.e(TAG, "cacheRunnable removeOnUiThread")
            ThreadUtils.removeCallbacks(it)
        }
        cacheRunnable = Runnable {
            Logger.e(TAG, "cacheRunnable run")

            girlList?.let {
                if (it.size > 1  && position < it.size - 1) {
                    toCache(it[position + 1])
                }
            }
            // The task clears its own reference, so a later addCache or onDestroy has nothing
            // finished left to remove.
            cacheRunnable = null
        }
        cacheRunnable?.let {

            ThreadUtils.postDelayed(it, 2000L)
        }
    }
    /**
     * Bus handler on the main thread: the flag "1" hides the video-call card and the next button,
     * and any other value shows them again.
     */
    @Subscribe(tags = [Tag("VERTICAL_FULL_AD")], thread = EventThread.MAIN_THREAD)
    fun hideLine(flag:String){
        if("1" == flag){
            requireActivity().runOnUiThread {
                view!!.findViewById<CardView>(R.id.to_video).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.next).visibility = View.GONE
            }
        }else{
            requireActivity().runOnUiThread {
                view!!.findViewById<CardView>(R.id.to_video).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.next).visibility = View.VISIBLE
            }
        }
    }
    /**
     * Builds the adapter only once, and only when there is a non-empty starting list. Otherwise it
     * attaches whatever adapter already exists. With no adapter attached, replaceList and
     * updateList skip their data.
     */
    private fun initList(){
        if(playVerticalAdapter == null){
            if (girlList != null &&girlList!!.isNotEmpty()) {
                playVerticalAdapter = PlayVerticalAdapter(
                    girlList!!,
                    object : PlayVerticalAdapter.PlayVerticalListener{
                        override fun onAvatarClick(girl: Girl, view: View) {
                            toAuthor(girl)
                        }

                        override fun onSendGiftClick(girl: Girl) {
                            sendGirlGiftMainLaunch(girl)
                        }

                        override fun onChatClick(girl: Girl) {
                            toChatDetail(girl)
                        }

                        override fun onVideoCallClick(girl: Girl) {
                            toVideoPlay(girl)
                        }

                        override fun onReportClick(girl: Girl) {
                            // prefer udid over authorId when it is present
                            var authorId = girl.authorId
                            val udid = girl.udid
                            if (!udid.isNullOrBlank()) {
                                authorId = girl.udid
                            }
                            // The report popup opens only if an id was resolved, and it is
                            // anchored on the next button.
                            authorId?.let { it ->
                                val nextView =view!!.findViewById<TextView>(R.id.next)
                                showReportPopu(it, nextView)
                            }
                        }

                        // The adapter hands up its ready player, and that player becomes the one
                        // paused and resumed by the lifecycle callbacks.
                        override fun onPlayerReady(gsyVideoPlayer: DoubleUrlVideoFull) {
                            currentPlayer = gsyVideoPlayer
                        }

                        override fun showNoData() {
                        }
                    })

                view!!.findViewById<RecyclerView>(R.id.video_list)?.adapter =
                    playVerticalAdapter
            }
        }else{
            view!!.findViewById<RecyclerView>(R.id.video_list)?.adapter = playVerticalAdapter
        }
        // Moves the list to currentPosition, so the feed opens on the item passed in CURRENT_POS
        // rather than the first one.
        requireActivity().runOnUiThread {
            playListLayoutManager?.scrollToPosition(currentPosition)
        }
    }
    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }
    /**
     * Prepares and shows the gift popup. An authorId that is null, empty or "0" is replaced by
     * udid on the Girl object itself. The local chat table is then queried off the main thread for
     * this author, and the popup is built only on the first call.
     */
    suspend fun sendGirlGift(girl: Girl){
        if (girl.authorId == null || girl.authorId.isEmpty() || "0" == girl.authorId) {
            girl.authorId = girl.udid
        }
        val data = withContext(Dispatchers.IO) {
            dao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq(girl.authorId))
                .orderAsc(ChatItemDao.Properties.Id).build().list()
        }
        // Rows come sorted by ascending Id, so the last row's chatId is used; rows with chatIds 11
        // then 15 give 15. With no rows, chatId is 0.
        if (data.size > 0) {
            chatId = data[data.size - 1].chatId
        } else {
            chatId = 0
        }
        // Later calls skip this block; they only refresh the coin count and show the existing
        // popup again.
        if (giftPopu == null) {

            val inflate = LayoutInflater.from(getContext()).inflate(R.layout.popu_gift_pan, null)
            val giftList = inflate.findViewById<RecyclerView>(R.id.gift_list)
            val container = inflate.findViewById<View>(R.id.container)
            val backCover = inflate.findViewById<View>(R.id.close)
            this.giftCoinNum = inflate.findViewById<AppCompatTextView>(R.id.coin_num)
            val recharge = inflate.findViewById<AppCompatTextView>(R.id.recharge)

            // The shared gift list is copied into giftData; a null config list leaves the grid
            // empty.
            this.giftData.clear()

            val giftModels = CommonConfig.instance.giftList
            if (giftModels != null) {
                this.giftData.addAll(giftModels)
            }
            // Four gifts per row, scrolling vertically.
            giftList?.setLayoutManager(GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false))
            giftList?.setAdapter(GiftAdapter(this.giftData, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {

                        // A gift costing more than the coin balance opens the buy prompt with the
                        // looked-up chatId instead of sending. With enough coins, "mock" authors
                        // are addressed by authorId and all other types by udid. The popup is
                        // dismissed in both cases.
                        if (CommonConfig.instance.coinNum < gift.getCoins()) {
                            showBuyPop(1, true, false, girl, chatId)
                        } else {
                            if ("mock" == girl.type) {
                                presenter.sendGift(
                                    girl.authorId,
                                    girl.type,
                                    gift,
                                    chatId,
                                    girl
                                )
                            } else {
                                presenter.sendGift(
                                    girl!!.udid,
                                    girl.type,
                                    gift,
                                    chatId,
                                    girl
                                )
                            }
                        }
                        giftPopu?.dismiss()

                }
            }))

            giftList?.addItemDecoration(
                DividerItemDecoration(
                    getContext(),
                    2
                )
            )

            // The recharge button opens the coin purchase screen.
            recharge?.let {
                ViewClickUtils.clickWithTrigger(it) {
                    val intent = Intent(getContext(), AddActivity::class.java)
                    startActivity(intent)
                }
            }

            // Dim amount 0.6, with outside focus turned off; the popup is closed through the
            // container and close views wired up below.
            this.giftPopu = PopupDialog.create(
                getContext(), -1, -1)
                .setInputMethodMode(0)
                .setContentView(inflate)
                .setBackgroundDimEnable(true)
                .setDimAmount(0.6f)
                .setFocusAndOutsideEnable(false).setSoftInputMode(3).setOnDismissListener {

                }

            container?.let {
                ViewClickUtils.clickWithTrigger(it) { this.giftPopu?.dismiss() }
            }
            backCover?.let {
                ViewClickUtils.clickWithTrigger(it) { this.giftPopu?.dismiss() }
            }
        }
        // The balance is re-read on every show, so the count reflects any purchase made since the
        // popup was built.
        giftCoinNum?.setText(CommonConfig.instance.coinNum.toString() + "")
        giftPopu?.showAt(view!!.findViewById<RecyclerView>(R.id.video_list))
    }
    fun showSendGiftSuccess(gift: GiftModel) {
    }
    /**
     * Bridges the adapter's plain callback into the suspend function. It starts on the main
     * dispatcher, so the popup work stays on the UI thread while the database read switches to IO.
     */
    fun sendGirlGiftMainLaunch(girl: Girl){
        CoroutineScope(Dispatchers.Main).launch {
            sendGirlGift(girl)
        }
    }

    /**
     * Opens the base class's buy dialog for a gift. authorId falls back to udid here when it is
     * blank, not only when empty. The avatar is the first avatar URL, or "-1" when there is none,
     * passed through AvatarCache.checkUrl.
     */
    fun showBuyPop(payType: Int, isGift: Boolean, isVip: Boolean, girl: Girl, chatId: Int = 0) {
        if (girl.authorId == null || girl.authorId.isBlank() || "0" == girl.authorId) {
            girl.authorId = girl.udid
        }
        val s1 = this.resources.getString(R.string.Buy_Vip_And_Coins_tv21)
        val s2 = this.resources.getString(R.string.Buy_Vip_And_Coins_tv23)
        val s3 = this.resources.getString(R.string.Buy_Vip_And_Coins_tv25)

        showBuyVipAndCoins(
            payType,
            0,
            s1,
            s2,
            s3,
            "buy_recommend_gift",
            girl.authorId ?: girl.udid,
            AvatarCache.instance.checkUrl(girl.authorId?:"",girl.avatarList?.get(0)?.url?:"-1"),
            "",
            this.resources.getString(R.string.Buy_Vip_And_Coins_tv27),
            chatId,
            author_country = girl.locale?:""
        )
    }

    /**
     * The pre-increment updates currentPosition before scrolling; from 3 it targets 4.
     * onPageSelected then stores the page that is actually reached.
     */
    fun switchToNext(){
        playListLayoutManager?.smoothScrollToPosition(view!!.findViewById<RecyclerView>(R.id.video_list),null,++currentPosition)
    }

    /**
     * Opens the author detail page. The author id falls back to udid when authorId is null or
     * blank, and the type is added only when it is non-blank. Before starting the activity, the
     * analytics previous-page and channel fields are set from UserSession.
     */
    fun toAuthor(girl: Girl) {
        isToVideoCall = false
        val bundle = Bundle()

        if (girl.authorId == null || girl.authorId.isBlank()) {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_ID,
                girl.udid
            )
        } else {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_ID,
                girl.authorId
            )
        }
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_UDID,
            girl.udid
        )
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_AVATOR,
            girl.avatarList?.get(0)?.url
        )
        bundle.putString(
            AuthorFragment.ARG_AUTHOR_NAME,
            girl.nickname
        )
        if (!girl.type.isNullOrBlank()) {
            bundle.putString(
                AuthorFragment.ARG_AUTHOR_TYPE,
                girl.type
            )
        }
        SensorsLogReporter.setFallbackFunction(UserSession.getCurrentPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAuthorChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setSourceChannel(UserSession.getAuthorChannel())

        val intent = Intent(getContext(), AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Warms the caches for one item by first preloading its first cover image. Video items then
     * also preload their first play URL under a key made of link plus id, or the id alone when
     * link is null or empty; link "a" with id 7 gives "a7". Other items preload the first cover.
     * Errors inside the try blocks are printed and ignored.
     */
    private fun toCache(girl: Girl) {
        val coverList: List<String>? = girl.resourceList?.get(0)?.coverList
        val coverUrl = coverList?.get(0) ?: ""
        VideoCacheManager.preloadImage(coverUrl)

        if (girl.video) {
            try {
                val urls = girl.resourceList
                if (urls != null && urls.isNotEmpty()) {
                    val link: String? = urls[0].link
                    val id: String =
                        if (link == null || link.isEmpty()) urls[0].id.toString() else urls[0].link + urls[0].id
                    val manager = VideoCacheManager.getInstance()
                    manager.preloadVideo(
                        ActivityViewManager.getAppContext(),
                        urls[0].playUrlList?.get(0),
                        id, null
                    ) { }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val urls = girl.resourceList
                if (urls != null && urls.isNotEmpty()) {
                    VideoCacheManager.preloadImage(urls[0].coverList?.get(0))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens chat with the author, passing the id (authorId, or udid when authorId is blank),
     * nickname, avatar, the whole Girl object, type and fixed gender and source values.
     */
    fun toChatDetail(girl: Girl) {
        isToVideoCall = false
        SensorsLogReporter.setFallbackFunction(UserSession.getCurrentPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getChatChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setSourceChannel(UserSession.getChatChannel())

        val intent = Intent(getContext(), ChatDetailActivity::class.java)
        val bundle = Bundle()
        if (girl.authorId== null || girl.authorId.isBlank()) {
            bundle.putString(
                ChatDetailActivity.param1Key,
                girl.udid
            )
        } else {
            bundle.putString(
                ChatDetailActivity.param1Key,
                girl.authorId
            )
        }
        bundle.putString(
            ChatDetailActivity.param2Key,
            girl.nickname
        )
        bundle.putString(
            ChatDetailActivity.param3Key,
            girl.avatarList?.get(0)?.url ?: ""
        )
        bundle.putSerializable(
            ChatDetailActivity.param5Key,
            girl
        )
        bundle.putString(
            ChatDetailActivity.param11Key,
            girl.type
        )
        bundle.putString(
            ChatDetailActivity.param12Key,
            "female"
        )
        bundle.putString(
            ChatDetailActivity.param4Key,
            "video_vertical_2"
        )
        // For "chatGirl" authors param13 carries udid; for every other type it carries authorId.
        if ("chatGirl" == girl.type) {
            bundle.putString(
                ChatDetailActivity.param13Key,
                girl.udid
            )
        } else {
            bundle.putString(
                ChatDetailActivity.param13Key,
                girl.authorId
            )
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }
    /**
     * Starts a video call only while attached to a context. It first reports a "video_call" event
     * and sets the analytics channel fields. A failure while building the event is printed, and
     * the activity still starts.
     */
    fun toVideoPlay(girl: Girl){
        isToVideoCall = true
        if (getContext() != null) {
            val eventParams = JSONObject()
            try {

                eventParams.put(
                    LogKeys.getEventNameKey(),
                    "video_call"
                )
                eventParams.put(LogKeys.getElementTypeKey(), "BUTTON")
                eventParams.put(LogKeys.getActionTypeKey(), "REDIRECT")

                eventParams.put(
                    LogKeys.getLocaleKey(),
                    girl.locale?:""
                )

                eventParams.put("author_id_str", girl.authorId)
                eventParams.put("page_url", "recommend_video_play")

                EventReporter.instance.reportEvent(eventParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            SensorsLogReporter.setFallbackFunction(UserSession.getCurrentPage())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoCallChannel())
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getCurrentPage())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getCurrentPage())
            SensorsLogReporter.setSourceChannel(UserSession.getVideoCallChannel())

            val intent = Intent(getContext(), PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.argData, girl)
            intent.putExtra(PlayVideoNewActivity.argVideo, -1)
            intent.putExtra(PlayVideoNewActivity.argPageUrl, "play_vertical")
            intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
            intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
            // A blank type is sent as "mock".
            if (girl.type.isNullOrBlank()) {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorType,
                    "mock"
                )
            } else {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorType,
                    girl.type
                )
            }
            // authorId and udid each fall back to the other; with authorId null and udid "u1",
            // both extras carry "u1".
            if (girl.authorId.isNullOrBlank()) {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorId,
                    girl.udid
                )
            } else {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorId,
                    girl.authorId
                )
            }
            if (girl.udid.isNullOrBlank()) {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorUdid,
                    girl.authorId
                )
            } else {
                intent.putExtra(
                    PlayVideoNewActivity.argAuthorUdid,
                    girl.udid
                )
            }

            intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel, "recommend_page")
            startActivity(intent)
        }
    }
    /**
     * Replaces the adapter's data only when an adapter is attached. The list is made visible for
     * non-empty data, but empty data is still passed to replace.
     */
    override fun replaceList(data: List<Girl>) {
        val adapter = view!!.findViewById<RecyclerView>(R.id.video_list)?.adapter
        adapter?.let {
            if(data.isNotEmpty()){
                view!!.findViewById<RecyclerView>(R.id.video_list)?.visibility = View.VISIBLE
            }
            (it as PlayVerticalAdapter).replace(data!!)
        }
    }

    /**
     * Appends a loaded page of items to the attached adapter; non-empty data makes the list
     * visible.
     */
    override fun updateList(data: List<Girl>) {
       val adapter = view!!.findViewById<RecyclerView>(R.id.video_list)?.adapter
        adapter?.let {
            if(data.isNotEmpty()){
                view!!.findViewById<RecyclerView>(R.id.video_list)?.visibility = View.VISIBLE
            }
            (it as PlayVerticalAdapter).addData(data!!)
        }
    }

    override fun checkError() {
    }

    override fun showError() {
    }



    /**
     * Wires the price label, the back and next controls and the paging layout manager. It then
     * attaches the adapter and requests more items if few remain.
     */
    fun initView(){
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.video_list)
        view!!.findViewById<AppCompatTextView>(R.id.price)?.setText("${CommonConfig.instance.callPrice}/min")
        view!!.findViewById<ImageView>(R.id.back)?.let {
            ViewClickUtils.clickWithTrigger(it) {
                getActivity()?.finish()
            }
        }

        view!!.findViewById<TextView>(R.id.next)?.let {
            ViewClickUtils.clickWithTrigger(it) {
                switchToNext()
            }
        }

        view!!.findViewById<LottieAnimationView>(R.id.scale_down)?.let {
            ViewClickUtils.clickWithTrigger(it) {
                switchToNext()
            }
        }
        playListLayoutManager = recyclerView.context?.let { ViewPagerLayoutManager(it, 1,false) }

        playListLayoutManager?.run {
            setOnViewPagerListener(object : ViewPagerLayoutManager.OnViewPagerListener {
                // Reaching the bottom asks the presenter for more items. The holder of the
                // selected page, of either holder type, starts playing and becomes currentPlayer.
                // When no holder is laid out yet, any global playback is paused instead. The next
                // item is then queued for preload and the position recorded.
                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    if(isBottom){
                        presenter.loadGirls()
                    }
                    val videoList = view!!.findViewById<RecyclerView>(R.id.video_list)
                    if (videoList != null) {
                        val girlHolder = videoList.findViewHolderForLayoutPosition(position)

                        if (girlHolder != null) {
                            if(girlHolder is PlayVerticalViewHolder){
                                view!!.findViewById<TextView>(R.id.next)?.run{
                                    visibility = View.VISIBLE
                                }
                                girlHolder.gsyVideoPlayer.startPlayLogic()
                                currentPlayer = girlHolder.gsyVideoPlayer
                            }else if(girlHolder is PlayVerticalAdViewHolder){
                                view!!.findViewById<TextView>(R.id.next)?.run{
                                    visibility = View.VISIBLE
                                }
                                girlHolder.gsyVideoPlayer.startPlayLogic()
                                currentPlayer = girlHolder.gsyVideoPlayer
                            }
                        } else {
                            try {
                                if (GSYVideoManager.instance().isPlaying) {
                                    GSYVideoManager.instance().pause()
                                }
                            } catch (e: Throwable) {

                            }
                        }
                    }
                    addCache(position)
                    currentPosition = position
                }
                // Starts playback only when the feed opened past the first item: the holder at
                // currentPosition starts playing and the next item is queued for preload. At
                // position 0 nothing is started here.
                override fun onInitComplete() {
                    val girl = playVerticalAdapter?.getAllData()?.get(0)

                    if(currentPosition>0){
                        val girlHolder = view!!.findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(currentPosition)
                        girlHolder?.let {
                            if(girlHolder is PlayVerticalViewHolder){
                                view!!.findViewById<TextView>(R.id.next)?.run{
                                    visibility = View.VISIBLE
                                }
                                girlHolder.gsyVideoPlayer.startPlayLogic()
                                currentPlayer = girlHolder.gsyVideoPlayer
                            }else if(girlHolder is PlayVerticalAdViewHolder){
                                view!!.findViewById<TextView>(R.id.next)?.run{
                                    visibility = View.VISIBLE
                                }
                                girlHolder.gsyVideoPlayer.startPlayLogic()
                                currentPlayer = girlHolder.gsyVideoPlayer
                            }
                        }
                        addCache(currentPosition)
                    }
                }

                // Pauses and releases the player of the page being left, whichever of the two
                // holder types it is.
                override fun onPageRelease(isNext:Boolean,position: Int) {
                    val girlHolder = view!!.findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(position)

                    girlHolder?.run {
                        if(girlHolder is PlayVerticalViewHolder){
                            girlHolder.gsyVideoPlayer.onVideoPause()
                            girlHolder.gsyVideoPlayer.release()
                        }
                        if(girlHolder is PlayVerticalAdViewHolder){
                            girlHolder.gsyVideoPlayer.onVideoPause()
                            girlHolder.gsyVideoPlayer.release()
                        }
                    }
                }
            })
        }
        // The layout manager is attached before initList, because initList's scroll goes through
        // playListLayoutManager.
        view!!.findViewById<RecyclerView>(R.id.video_list)?.setLayoutManager(playListLayoutManager)
        initList()

        val size = this.girlList?.size

        // Prefetches when fewer than 5 items remain from the current position: size 6 at position
        // 2 leaves 4 and loads more. A null list counts as 0 and also loads.
        if(size?.minus(currentPosition)?:0 < 5){
            presenter.loadGirls()
        }
    }

    /**
     * Reads the starting list, item and position from the arguments, then creates the presenter.
     * The presenter's page is seeded with the number of items already held; 20 items give page 20.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments?.get(GIRL_LIST) != null) {
            girlList = arguments?.getSerializable(GIRL_LIST) as ArrayList<Girl>
        }
        if(arguments?.get(CURRENT_GIRL) != null){
            currentGirl = arguments?.getSerializable(CURRENT_GIRL) as Girl
        }
        if(arguments?.get(CURRENT_POS) != null){
            currentPosition = arguments?.getInt(CURRENT_POS) ?: 0
        }

        presenter = PlayVerticalPresenterImpl(this)
        girlList?.let {
            (presenter as PlayVerticalPresenter).page = it.size
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.play_vertical, container, false)
    }
    /**
     * Cancels any pending preload, clears the first-launch flag and pauses the current player
     * before tearing down.
     */
    override fun onDestroy() {
        cacheRunnable?.let{
            ThreadUtils.removeCallbacks(it)
        }
        cacheRunnable = null
        CommonConfig.instance.setFirstLaunch(false)
        currentPlayer?.onVideoPause()
        super.onDestroy()
    }
    /**
     * Pauses the current player and cancels a resume that has not run yet. It also pauses the
     * global video manager if it is still playing, ignoring any error from it.
     */
    override fun onPause() {
        super.onPause()
        if (currentPlayer != null) {
            currentPlayer?.onVideoPause()
        }
        resumeRunnable?.let {
            ThreadUtils.removeCallbacks(it)
        }
        resumeRunnable = null

        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }

        } catch (e: Throwable) {

        }
    }
    /**
     * Sets the first-launch flag and schedules one resume 1 second later, unless one is already
     * pending. The first run that finds a player only clears isFirstIn; later runs call
     * resumeOrPrepare. If no player exists yet, isFirstIn stays true.
     */
    override fun onResume() {
        super.onResume()
        CommonConfig.instance.setFirstLaunch(true)
        if (resumeRunnable == null) {
            resumeRunnable = Runnable {
                if (currentPlayer != null) {
                    if (isFirstIn) {
                        isFirstIn = false
                    } else {
                        currentPlayer?.resumeOrPrepare()
                    }

                }
                resumeRunnable = null
            }
            resumeRunnable?.let {
                ThreadUtils.postDelayed(it, 1000L)
            }
        }
    }
    /**
     * initView runs here because every step in it looks up views through view!!, which is only set
     * once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
