/*
 * Shows a full-screen, vertically paged feed of Girl cards. Each card's player starts as its page
 * snaps into view and is paused when the page is released. The presenter loads pages and pushes
 * them back through updateList, replaceList and cache, while the layout manager's page callbacks
 * ask for more items at the bottom and preload the next card. currentPlayer holds the last started
 * player; lifecycle and visibility callbacks pause or prepare it, but only while isVisibleToUser
 * holds. Card buttons open the author page, chat, a video call, a report popup, or a reusable gift
 * popup that either sends a gift or opens the buy dialog.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import analytics.EventReporter
import analytics.LogKeys
import analytics.PageNames
import analytics.PageTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.VideoSourceKeys
import app.constants.VipFeatureKeys
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.AvatarCache
import com.example.cache.SampleCoverVideo
import com.example.cache.VideoCacheManager
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.ChatItemDao
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.view.DividerItemDecoration
import com.example.config.view.ViewPagerLayoutManager
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.GiftAdapter
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.disposables.CompositeDisposable
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONException
import org.json.JSONObject
import popup.PopupDialog
import androidx.navigation.ui.R as NavigationR
import com.video.omeet.live.meet.R as MeetR

/**
 * Implements VideoView so the presenter can push list data and cache requests back into this
 * fragment.
 */
class VideoVerticalFragment : BasePayFragment(), VideoView {
    /**
     * Created in onCreate; lateinit, so any use before onCreate throws.
     */
    override lateinit var presenter: VideoPresenter
    /**
     * Kept on the fragment rather than the view, so initList reuses it and the loaded items
     * survive when the view is rebuilt.
     */
    var videoAdapter: VideoVerticalAdapter? = null
    var videoListLayoutManager: ViewPagerLayoutManager? = null
    var userVisible: Boolean = false
    /**
     * Last player started by onPageSelected, playCurrentHolder or onVideoReady; lifecycle
     * callbacks pause or prepare this one player.
     */
    var currentPlayer: SampleCoverVideo? = null
    /**
     * Used only by sendGirlGift to find the chat id for the gift recipient.
     */
    val dao: ChatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    /**
     * Chat id for the current gift recipient; 0 when no stored chat row matches.
     */
    var chatId = 0
    /**
     * Backing list for the GiftAdapter; it is filled from the config gift list only when the gift
     * popup is first built.
     */
    val giftData = arrayListOf<GiftModel>()

    /**
     * Index of the page in view; onPageSelected sets it and switchToNext advances it.
     */
    var currentPosition = 0
    var isFirstIn=true
    /**
     * Set to true by toVideoPlay and back to false by toChatDetail and toAuthor.
     */
    var isToVideoCall: Boolean=false
    init {
        // Assigned at construction, so it already holds "show" before any lifecycle callback runs.
        PAGE="show"
    }

    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because initView may call presenter.loadList right away.
        presenter = VideoPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(MeetR.layout.u_, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    /**
     * Builds the adapter once, with a listener that routes each card action. On later calls it
     * only re-attaches the existing adapter to the current RecyclerView, which is a new instance
     * after the view is recreated.
     */
    private fun initList(){
        if(videoAdapter == null){
            videoAdapter= VideoVerticalAdapter(object :VideoVerticalAdapter.VideoVerticalAdapterListener{
                override fun onAvatarClick(girl: Girl, view: View) {
                    toAuthor(girl)
                }

                override fun showNoData() {

                }

                override fun onGiftClick(girl: Girl) {
                    sendGirlGift(girl)
                }

                override fun onChatClick(girl: Girl) {
                    toChatDetail(girl)
                    val obj = JSONObject()
                    try {
                        obj.put(LogKeys.elementName, "message")
                        obj.put(LogKeys.elementType, "BUTTON")
                        obj.put(LogKeys.actionType, "REDIRECT")
                        // A blank or "0" authorId is replaced by udid in the event, e.g. authorId
                        // "0" and udid "u1" report "u1".
                        if(girl.authorId.isNullOrBlank() || "0" ==girl.authorId){
                            obj.put("author_id_str", girl.udid)
                        }else {
                            obj.put("author_id_str", girl.authorId)
                        }
                        obj.put("library", girl.type)
                        obj.put("page_url", "Meet")
                        obj.put("page_url_parameter", "title=show")
                        EventReporter.getInstance().reportEvent(obj)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }

                override fun onCallClick(girl: Girl) {
                    toVideoPlay(girl)
                }

                override fun onReportClick(girl: Girl) {
                    // udid wins when it is non-blank; otherwise authorId is used, and a null id
                    // becomes "".
                    var id=girl.authorId

                    if(!girl.udid.isNullOrBlank()){
                        id=girl.udid
                    }
                    showReportPopu(id?:"",requireView().findViewById<TextView>(R.id.next))
                }

                override fun onVideoReady(player: SampleCoverVideo) {
                  // Recorded so that pause and resume act on the player the adapter reports as
                  // ready.
                  currentPlayer = player
                }

            })
            requireView().findViewById<RecyclerView>(R.id.video_list)?.adapter=videoAdapter
        }else{
            requireView().findViewById<RecyclerView>(R.id.video_list)?.adapter=videoAdapter
        }
    }

    /**
     * Wires the back, next and scale_down buttons, installs the paging layout manager and its
     * callbacks, attaches the list, then starts a load when few items remain.
     */
    fun initView(){
        val videoList = requireView().findViewById<RecyclerView>(R.id.video_list)
        // Shows the call price per minute, e.g. a callPrice of 60 reads "60/min".
        requireView().findViewById<AppCompatTextView>(R.id.price)?.text="${CommonConfig.getInstance().callPrice}/min"
        requireView().findViewById<ImageView>(R.id.back)?.let {
            btn -> ViewClickUtils.setOnSingleClick(btn) {
                activity?.finish()
            }
        }
        requireView().findViewById<TextView>(R.id.next)?.let {
                btn -> ViewClickUtils.setOnSingleClick(btn) {
            switchToNext()
        }
        }
        requireView().findViewById<LottieAnimationView>(R.id.scale_down)?.let {
                btn -> ViewClickUtils.setOnSingleClick(btn) {
            switchToNext()
        }
        }
        // Stays null if the list has no context, and every later use is null-safe.
        videoListLayoutManager=videoList.context?.let { ViewPagerLayoutManager(it,RecyclerView.VERTICAL,false) }
        videoListLayoutManager?.setOnViewPagerListener(object : ViewPagerLayoutManager.OnViewPagerListener {
            override fun onInitComplete() {
                // Playback is deferred by 400 ms and happens only while the fragment counts as
                // visible.
                if(currentPosition>=0 && isVisibleToUser()) {
                    ThreadUtils.postDelayed({
                       playCurrentHolder()
                    }, 400)
                }else {
                    videoAdapter?.getAllData()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                currentPosition=position
                // Reaching the last page asks the presenter for the next batch.
                if(isBottom){
                    presenter.loadList()
                }

                //获取recyclerView中index位置的viewholder
                requireView().findViewById<RecyclerView>(R.id.video_list)?.let { list ->
                    val current = list.findViewHolderForLayoutPosition(position)
                    // If the selected page has no laid-out holder yet, the shared GSY player is
                    // paused instead. Any error from it is swallowed.
                    if(current!=null){
                        if(current is VideoVerticalViewHolder){
                            requireView().findViewById<TextView>(R.id.next)?.visibility= View.VISIBLE
                            current.gsyVideoPlayer.startPlayLogic()
                            currentPlayer = current.gsyVideoPlayer

                        }else if(current is VideoVerticalAdViewHolder){
                            requireView().findViewById<TextView>(R.id.next)?.visibility= View.VISIBLE
                            current.gsyVideoPlayer.startPlayLogic()
                            currentPlayer = current.gsyVideoPlayer
                        }
                    }else {
                        try {
                            if(GSYVideoManager.instance().isPlaying){
                                GSYVideoManager.instance().pause()
                            }

                        }catch (e: Throwable){

                        }

                    }
                }

                val list=videoAdapter?.getAllData()
                if (list != null) {
                    // Preloads only the following card, e.g. size 5 at position 3 caches index 4;
                    // at position 4, the last one, nothing is cached.
                    if(list.size>1&&position<list.size-1){
                        toCache(list[position+1])

                    }
                }


            }

            // Pauses the player of the page being left, for either holder type; a holder that is
            // already recycled is ignored.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                //停止播放
                val current =  requireView().findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(position)
                if(current!=null&&current is VideoVerticalViewHolder){
                    current.gsyVideoPlayer.onVideoPause()
                }

                if(current!=null&&current is VideoVerticalAdViewHolder){
                    current.gsyVideoPlayer.onVideoPause()
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.video_list)?.layoutManager = videoListLayoutManager
        initList()
        // need is the count of items at and after the current page, e.g. 10 items at position 8
        // gives 2, so more are loaded. No adapter gives 0, which also loads.
        val need=videoAdapter?.getAllData()?.let { it.size - currentPosition } ?: 0
        if(need<3){
            presenter.loadList()
        }
    }

    /**
     * Starts the player of the holder at currentPosition, using the same steps as onPageSelected.
     * Does nothing if that holder is not laid out.
     */
    private fun playCurrentHolder(){
        //获取recyclerView中index位置的viewholder
        val current =  requireView().findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(currentPosition)
        if(current!=null&&current is VideoVerticalViewHolder){
            requireView().findViewById<TextView>(R.id.next)?.visibility= View.VISIBLE
            current.gsyVideoPlayer.startPlayLogic()
            currentPlayer = current.gsyVideoPlayer
        }else if(current!=null&&current is VideoVerticalAdViewHolder){
            requireView().findViewById<TextView>(R.id.next)?.visibility= View.VISIBLE
            current.gsyVideoPlayer.startPlayLogic()
            currentPlayer = current.gsyVideoPlayer
        }

    }

    /**
     * Presenter callback that forwards to toCache.
     */
    override fun cache(girl: Girl) {
        toCache(girl)
    }

    /**
     * Appends a page of items. It acts only when the list and its adapter exist, and the list is
     * made visible only for non-empty data.
     */
    override fun updateList(data: MutableList<Girl>) {
        if(requireView().findViewById<RecyclerView>(R.id.video_list)!=null&&requireView().findViewById<RecyclerView>(R.id.video_list).adapter!=null){
            if(data.isNotEmpty()){
                requireView().findViewById<RecyclerView>(R.id.video_list)?.visibility=View.VISIBLE
            }
            (requireView().findViewById<RecyclerView>(R.id.video_list).adapter as VideoVerticalAdapter).addData(data)
        }
    }

    /**
     * Same guards as updateList, but replaces every item instead of appending.
     */
    override fun replaceList(data: MutableList<Girl>) {
        if(requireView().findViewById<RecyclerView>(R.id.video_list)!=null&&requireView().findViewById<RecyclerView>(R.id.video_list).adapter!=null){
            if(data.isNotEmpty()){
                requireView().findViewById<RecyclerView>(R.id.video_list)?.visibility=View.VISIBLE
            }
            (requireView().findViewById<RecyclerView>(R.id.video_list).adapter as VideoVerticalAdapter).replace(data)
        }
    }

    override fun checkError() {

    }


    override fun showError() {

    }

    /**
     * RxBus subscriber on the main thread; the message text is ignored and any post on this tag
     * refreshes the list.
     */
    @Subscribe(tags = [Tag("LOAD_SHOW_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(message: String) {
        presenter.refresh()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears the first-launch flag that onFragmentVisibleChange sets while visible, then
        // pauses the last player.
        CommonConfig.getInstance().setFirstLaunch(false)
        currentPlayer?.onVideoPause()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first time the fragment becomes visible it always triggers a load, even if initView
        // already loaded.
        presenter.loadList()
    }

    override fun onPause() {
        super.onPause()
        //不可见在onVisible时重新播放
        currentPlayer?.let {
            ThreadUtils.postDelayed({
                it.onVideoPause()
            }, 500)}
    }

    override fun onResume() {
        super.onResume()
            // Re-prepares the player only when the fragment is both shown and on the selected tab.
            if(isVisibleToUser()) {
                currentPlayer?.prepare()
            }
    }

    /**
     * Stores visibility first, because isVisibleToUser reads userVisible. When visible, it reloads
     * an empty list, sets first launch to true and prepares the player; otherwise it clears the
     * flag and pauses after 500 ms.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        userVisible = isVisible
        val visible=isVisibleToUser()

        if ( visible) {
            //重新加载数据
            if(videoAdapter!=null){
                if(videoAdapter?.itemCount==0){
                    presenter.loadList()
                }
            }
            CommonConfig.getInstance().setFirstLaunch(true)
            currentPlayer?.prepare()
        } else {
            CommonConfig.getInstance().setFirstLaunch(false)
            currentPlayer?.let {
                ThreadUtils.postDelayed({
                    it.onVideoPause()
                }, 500)
            }
        }
    }

    private fun isVisibleToUser(): Boolean {
        // Both must hold: the fragment reports itself visible and tab 1 is selected.
        return userVisible && CommonConfig.getInstance().selectedTab == 1
    }

    /**
     * Replaces a blank or "0" authorId with udid on the Girl itself, then finds the chat id and
     * shows the gift popup. The popup is built once, and giftGirl is set on every call, so the
     * listener made on the first build always targets the latest Girl.
     */
    private fun sendGirlGift(b:Girl){
        if(b.authorId.isNullOrBlank() || "0" ==b.authorId){
            b.authorId=b.udid
        }

        //读取聊天室messageid
        val chatItems = dao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq(b.authorId)).orderAsc(ChatItemDao.Properties.Id).build()
            .list()
        // Rows are sorted by Id ascending, so the last row is the newest; e.g. three rows give the
        // third row's chatId, and a null chatId becomes 0.
        if (chatItems.size> 0) {
            chatId = chatItems[chatItems.size - 1].chatId ?: 0

        } else {
            chatId = 0

        }
        // Building happens only when giftPopu is null; later calls reuse the same view and
        // adapter.
        if(giftPopu==null){
            //弹出窗口
            val view = LayoutInflater.from(context)
                .inflate(MeetR.layout.ri, null)
            val giftList : RecyclerView?= view.findViewById(MeetR.id.a17)
            val close : View?=view.findViewById(NavigationR.id.container)
            giftCoinNum=view.findViewById(MeetR.id.nu)
            val book : AppCompatTextView?=view.findViewById(MeetR.id.b24)
            giftData.clear()
            val list=CommonConfig.getInstance().giftList
            if (list != null) {
                giftData.addAll(list)
            }
            giftList?.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            giftList?.adapter = GiftAdapter(giftData, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    // Prefers giftGirl because this listener is created once, while b is the Girl
                    // from the first call only.
                    val b = giftGirl ?: b
                    // Too few coins opens the buy dialog with pay type 1, VIP shown and coins
                    // hidden; the gift is not sent.
                    if (CommonConfig.getInstance().coins<gift.coins) {
                        showBuyPop(1, true, false,b,chatId)
                    }else {
                        //付款金币

                        if ("mock" == b.type) {
                            b.authorId?.let {
                                presenter.sendGift(it,b.type,gift,chatId,b)
                            }
                        } else {
                            b.udid?.let {
                                presenter.sendGift(it,b.type,gift,chatId,b)
                            }
                        }
                    }

                    giftPopu?.dismiss()
                }

            })
            giftList?.addItemDecoration(
                DividerItemDecoration(
                    context,
                    2
                )
            )
            book?.let {
                ViewClickUtils.setOnSingleClick(it ) {
                    PageTracker.fromPage = PageNames.show
                    PageTracker.fromPageSource = PageNames.giftPopup
                    startActivity(Intent(context, AddActivity::class.java))
                }
            }
            // Created once and kept in giftPopu, with the background dimmed to 0.6.
            giftPopu= PopupDialog
                .create(
                    context, -1, -1
                ).setInputMethodMode(0)
                .setContentView(view)
                .setBackgroundDimEnable(true)
                .setDimAmount(0.6f)
                .setFocusAndOutsideEnable(false)
                .setAnimationStyle(3).setOnDismissListener {  }
            close?.let {
                ViewClickUtils.setOnSingleClick(it ) {
                    giftPopu?.dismiss()
                }
            }

            view.findViewById<View>(MeetR.id.n2)?.let {
                ViewClickUtils.setOnSingleClick(it) { giftPopu?.dismiss() }
            }
        }

        // The coin count is refreshed on every show, since the popup view is reused.
        giftCoinNum?.setText(CommonConfig.getInstance().coins.toString())
        giftGirl = b
        giftPopu?.showAt(requireView().findViewById<RecyclerView>(R.id.video_list))
    }
    /**
     * Popup state shared across sendGirlGift calls and the gift listener.
     */
    var giftCoinNum : AppCompatTextView?= null
    private var giftGirl : Girl? = null
    var giftPopu  : PopupDialog?   = null
    /**
     * Replaces a blank or "0" authorId with udid, resolves the dialog strings and the avatar
     * value, then calls showBuyVipAndCoins with the fixed "buy_recommend_gift" source. A missing
     * avatar URL is passed as "-1".
     */
    fun showBuyPop(payType: Int, showVip: Boolean, showCoins: Boolean, girl: Girl, chatIdArg: Int=0) {
        if(girl.authorId.isNullOrBlank() || "0" ==girl.authorId){
            girl.authorId=girl.udid
        }
        //弹出应付款对话框
        val string = this.resources.getString(MeetR.string.av)
        val string2 = this.resources.getString(MeetR.string.aw)
        val string3 = this.resources.getString(MeetR.string.ax)
        val str = girl.authorId
        val identification = AvatarCache.getInstance()
            .checkUrl(girl.authorId ?:"",girl.avatarList?.get(0)?.url ?: "-1")
        val string4 = this.resources.getString(MeetR.string.c)
        showBuyVipAndCoins(
            payType,
            0,
            string,
            string2,
            string3,
            "buy_recommend_gift",
            str,
            identification,
            "",
            string4,
            chatIdArg,
            false,
            girl.locale?:"",
            VideoSourceKeys.other,
            VipFeatureKeys.empty
        )
    }

    /**
     * The pre-increment makes the scroll target the next index; onPageSelected then sets
     * currentPosition to the page actually reached.
     */
    private fun switchToNext() {
        videoListLayoutManager?.let {
            it.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.video_list), null, ++currentPosition)
        }
    }

    /**
     * Reports the call event, then opens the player activity. A blank type defaults to "mock", and
     * authorId and udid each fall back to the other when blank. Nothing starts without a context.
     */
    private fun toVideoPlay(girl: Girl) {
        isToVideoCall=true
        if (context != null) {
            val obj = JSONObject()
            try {
                obj.put(LogKeys.elementName, "video_call")
                obj.put(LogKeys.elementType, "BUTTON")
                obj.put(LogKeys.actionType, "REDIRECT")
                obj.put(LogKeys.locale,girl.locale?:"")
                obj.put("author_id_str", girl.authorId)
                obj.put("page_url", "recommend_video_play")
                EventReporter.getInstance().reportEvent(obj)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            val intent = Intent(context, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.ARG_DATA, girl)
            intent.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
            intent.putExtra(PlayVideoNewActivity.ARG_PAGE_URL, "play_vertical")
            intent.putExtra(PlayVideoNewActivity.IS_FROM_VERTICAL, true)
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, "female")
            if (girl.type.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, "mock")
            }else {
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, girl.type)
            }
            if(girl.authorId.isNullOrBlank()){
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, girl.udid)
            }else {
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, girl.authorId)
            }
            if(girl.udid.isNullOrBlank()){
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, girl.authorId)
            }else {
                intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, girl.udid)
            }
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, "show_page")
            startActivity(intent)

        }
    }

    /**
     * Sets the page tracker to show/chat and opens chat detail. The id falls back to udid when
     * authorId is blank, and param13 uses udid for "chatGirl" and authorId otherwise.
     */
    private fun toChatDetail(girl: Girl) {
        isToVideoCall=false
        PageTracker.fromPage = PageNames.show
        PageTracker.fromPageSource = PageNames.chat
        PageTracker.page = PageNames.show
        PageTracker.pageTitle = PageNames.show
        PageTracker.pageSource = PageNames.chat
        var intent= Intent(context, ChatDetailActivity::class.java)
        val bundle=Bundle()
        if(girl.authorId.isNullOrBlank()){
            bundle.putString(ChatDetailActivity.param1Key,girl.udid)
        }else {
            bundle.putString(ChatDetailActivity.param1Key,girl.authorId)
        }
        bundle.putString(ChatDetailActivity.param2Key,girl.nickname)
        bundle.putString(ChatDetailActivity.param3Key,girl.avatarList?.get(0)?.url?:"")
        bundle.putSerializable(ChatDetailActivity.param5Key,girl)
        bundle.putString(ChatDetailActivity.param11Key,girl.type)
        bundle.putString(ChatDetailActivity.param4Key,"video_vertical_1")
        bundle.putString(ChatDetailActivity.param12Key,"female")
        if("chatGirl"==girl.type){
            bundle.putString(ChatDetailActivity.param13Key,girl.udid)
        }else {
            bundle.putString(ChatDetailActivity.param13Key,girl.authorId)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the author detail page. The id falls back to udid, the type defaults to "mock", and
     * the tracker is set before the activity starts.
     */
    private fun toAuthor(girl: Girl) {
        isToVideoCall=false
        val bundle=Bundle()
        if(girl.authorId.isNullOrBlank()){
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID,girl.udid)
        }else {
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID,girl.authorId)
        }
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID,girl.udid)
        bundle.putString(AuthorFragment.ARG_AUTHOR_AVATOR,girl.avatarList?.get(0)?.url)
        bundle.putString(AuthorFragment.ARG_AUTHOR_NAME,girl.nickname)
        if(!girl.type.isNullOrBlank()){
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE,girl.type)
        }else {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE,"mock")
        }
        PageTracker.fromPage = PageNames.show
        PageTracker.fromPageSource = PageNames.authorDetail
        PageTracker.page = PageNames.show
        PageTracker.pageTitle = PageNames.show
        PageTracker.pageSource = PageNames.authorDetail
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
    /**
     * Always preloads the first cover of the first resource, passing "" when it is missing. Video
     * items then preload the first play URL with its link, and the returned key is inserted at the
     * front of playUrlList. Other items preload the cover image. Failures are printed and do not
     * stop the caller.
     */
    fun toCache(girl: Girl) {
        VideoCacheManager.preloadImage(girl.resourceList?.getOrNull(0)?.coverList?.getOrNull(0) ?: "")
        if (girl.video) {
            try {
                if (girl.resourceList?.isNotEmpty() == true) {
                    VideoCacheManager.getInstance().preload(
                        ActivityViewManager.getAppContext(),
                        girl.resourceList!![0].playUrlList?.get(0),
                        girl.resourceList!![0].link,
                        null
                    ) { urlKey ->
                        girl.resourceList!![0].playUrlList?.add(0, urlKey!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (girl.resourceList?.isNotEmpty()==true) {
                    VideoCacheManager.preloadImage(
                        girl.resourceList?.get(0)!!.coverList?.get(0)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Plain factory with no arguments; the fragment needs no extras.
         */
        @JvmStatic
        fun newInstance(): VideoVerticalFragment {
            return VideoVerticalFragment()
        }
    }
}
