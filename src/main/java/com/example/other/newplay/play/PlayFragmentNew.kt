/*
 * Shows an author's videos and pictures, passed in through the fragment arguments, as a horizontal
 * list that snaps one page at a time. The screen also has buttons to go back, report, start a
 * video call, send a gift and download the current item. onCreate reads the argument bundle into
 * fields, and onViewCreated calls initView, which sets up the adapter, the scroll listener and the
 * click handlers. The scroll listener keeps currentP up to date; checkDownloadVisibility and the
 * download handler read it. While locked, unlocking goes through a VIP privilege, the pay dialogs
 * inherited from BasePayFragment, or ApiManager.unlockGirl, and each successful unlock calls
 * unlockView and posts UNLOCK_GIRL on RxBus.
 */
package com.example.other.newplay.play

import app.constants.GiftSources
import app.constants.MediaTypeKeys
import app.constants.RewardKeys
import constants.StoreKeys
import app.constants.VipFeatureKeys
import analytics.EventReporter
import analytics.GiftEntranceType
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.base.PayClickCallback
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.AnalyticsTracker
import com.example.config.MediaFileManager
import com.example.config.PayUtils
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.dialog.ReportDialog
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.view.SpeedLinearLayoutManger
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

class PlayFragmentNew : BasePayFragment() {
    val TAG = "PlayFragmentNew"
    val pageUrl: String ="video_play"
    /**
     * Set only when ARG_PARAM_LIST is present. While it is null the adapter gets no data and the
     * download button does nothing.
     */
    var videos: PlayVideos? = null
    //是否锁住了
    var locked : Boolean =true
   /**
    * Comes from ARG_PARAM_AUTHORID when that argument is given, otherwise from girl.authorId. It
    * is used for reporting, the video call, gift sending, and unlocking when authorType is
    * "chatGirl".
    */
   var authorId : String =  "0"
   /**
    * When it equals "chatGirl", unlocking uses authorId instead of girl.authorId.
    */
   var authorType : String =  ""
    /**
     * Index of the first page to show. initView scrolls to it, and onCreate copies it into
     * currentP.
     */
    var pos :Int =  0
    /**
     * Index treated as the current page. Each scroll state change sets it from
     * findLastVisibleItemPosition, or to -1 when there is no layout manager.
     */
    var currentP :Int?=null
    /**
     * Created on the first gift-box click and reused for every later click, so its listener is
     * attached only once.
     */
    var giftPanDialog: GiftPanTabDialog ? = null
    var girl:Girl ? = null
    /**
     * Last first and last completely visible positions seen by the scroll listener, so pauseVideo
     * runs only when one of them changes.
     */
    var lastFirstP : Int = 0
    var lastLastP : Int = 0
    var playNewLayoutManager : SpeedLinearLayoutManger?=null
    /**
     * Analytics page values captured in onCreate. onDestroyView and toVideoCall write them back
     * into SensorsLogReporter.
     */
    var consumptionSecondPreviousPageBak = ""
    var consumptionPreviousPageBak = ""
    var consumptionTriggerPageBak = ""

    companion object {

        /**
         * Argument keys. The companion accessors expose them so that callers can build the bundle
         * passed to newInstance.
         */
        private val ARG_DATA = "arg_data"
        private val ARG_PARAM_LIST = "param_list"
        private val ARG_PARAM_POSITION = "param_position"
        private val ARG_PARAM_LOCKED = "param_locked"
        private val ARG_PARAM_AUTHORID = "ARG_PARAM_AUTHORID"
        private val ARG_PARAM_AU_TYPE = "ARG_PARAM_AU_TYPE"

        fun argData(): String = ARG_DATA

        fun argAuthorId(): String = ARG_PARAM_AUTHORID

        fun argAuthorType(): String = ARG_PARAM_AU_TYPE

        fun argList(): String = ARG_PARAM_LIST

        fun argLocked(): String = ARG_PARAM_LOCKED

        fun argPosition(): String = ARG_PARAM_POSITION

        @JvmStatic
        fun newInstance(bundle: Bundle?):PlayFragmentNew{
            var pfn= PlayFragmentNew()
            var args = bundle
            pfn.arguments = args
            return pfn
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before this fragment or anything it opens can change the global page values, so
        // they can be restored later.
        consumptionSecondPreviousPageBak = SensorsLogReporter.getSpecialPreviousPage()
        consumptionPreviousPageBak = SensorsLogReporter.getDefaultPreviousPage()
        consumptionTriggerPageBak = SensorsLogReporter.getDefaultTriggerPage()
        arguments?.let {
            // Each key is checked with get() first, so a missing key leaves the field's default in
            // place.
            if(arguments?.get(ARG_PARAM_LIST)!=null){
                videos = arguments?.getSerializable(ARG_PARAM_LIST) as PlayVideos
            }
            if(arguments?.get(ARG_PARAM_LOCKED)!=null){
                locked = arguments?.getBoolean(ARG_PARAM_LOCKED)!!
            }
            if(arguments?.get(ARG_PARAM_POSITION)!=null){
                pos = arguments?.getInt(ARG_PARAM_POSITION)!!
            }
            // girl must be read before the author id below, because the fallback authorId =
            // girl.authorId depends on it.
            if(arguments?.get(ARG_DATA)!=null){
                girl = arguments?.getSerializable(ARG_DATA) as Girl
            }
            // An explicit author id argument takes priority. Otherwise girl's id is used, and if
            // neither exists the value stays "0".
            if(arguments?.get(ARG_PARAM_AUTHORID)!=null){
                authorId = arguments?.getString(ARG_PARAM_AUTHORID)!!
            }else if(girl!=null){
                authorId = girl!!.authorId
            }
            if(arguments?.get(ARG_PARAM_AU_TYPE)!=null){
                authorType = arguments?.getString(ARG_PARAM_AU_TYPE)!!
            }
            // Overwrites girl.authorId only when a non-blank author id argument was passed.
            if(arguments?.get(ARG_PARAM_AUTHORID)!=null&&!authorId.isNullOrBlank()&&girl!=null){
                girl!!.authorId = authorId
            }
        }
        // Seeds currentP so the first checkDownloadVisibility call in initView sees the starting
        // page before any scroll happens.
        currentP=pos
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_play_new, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts down ThreadUtils, then asks for replay through the SWIPE_CARD2_REPLAY event.
        ThreadUtils.shutdown()
        RxBus.get().post("SWIPE_CARD2_REPLAY","")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        //恢复成原来的埋点字段
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setDefaultTriggerPage(consumptionTriggerPageBak)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared GSYVideoManager player so playback stops when the fragment leaves the
        // foreground.
        GSYVideoManager.instance().pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var activity =activity as? FragmentActivity
        activity?.let {
            // Passes the report icon view, along with the activity, to
            // StatusBarHelper.setTransparent.
            StatusBarHelper.setTransparent(it,requireView().findViewById(R.id.iv_report))
        }

   initView()
    }

    /**
     * Hides the download button while locked once the current page lies past the free preview
     * count. For example, with pollCount 3, pages 0 to 2 keep it visible and page 3 hides it. A
     * null currentP counts as 0.
     */
    fun checkDownloadVisibility(){
        if(locked&&(currentP?:0)>CommonConfig.getInstance().pollCount-1)    {
        // Returns early when the layout has no iv_download view.
        requireView().findViewById<ImageView>(R.id.iv_download)?:return
        requireView().findViewById<ImageView>(R.id.iv_download)?.visibility=View.GONE

            return
        }
        requireView().findViewById<ImageView>(R.id.iv_download)?.visibility=View.VISIBLE
    }
    fun initView(){
        requireView().findViewById<ImageView>(R.id.iv_back)?.let {
            ViewClickUtils.setOnThrottledClick(it){
                activity?.finish()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_report)?.let {
            ViewClickUtils.setOnThrottledClick(it){
                val fa= activity as? FragmentActivity
                fa?.let {
                    val fragmentManager = fa.supportFragmentManager
                    fragmentManager?.let {
                        // Opens the report dialog for this author, with "profile_play" as the
                        // source and the author type.
                        ReportDialog.newInstance(authorId, "profile_play", authorType).show(it,
                            "ReportDialog")
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list).let { view->
            playNewLayoutManager= SpeedLinearLayoutManger(view.context,RecyclerView.HORIZONTAL,false)
            view.layoutManager = playNewLayoutManager
            // The adapter receives the locked flag at creation time; unlockView later updates it
            // through unlockVideo.
            view!!.adapter = PlayNewAdapter(locked,object :PlayNewAdapter.OnItemActionListener{
                override fun onThumbClick(video: Video) {
                }

                // A user with the unlockProfileSecret privilege unlocks directly through the API.
                // Otherwise, when giftCount is 0, showNotEnough offers coins (first argument 1) or
                // VIP (first argument 0 with the privilege type). When giftCount is non-zero, the
                // VIP purchase opens at once.
                override fun onLockedClick(video: Video?, position: Int) {
                    if (PayUtils.hasVipPrivilege(VipFeatureKeys.unlockProfileSecret)) {
                        // A "chatGirl" author unlocks by the authorId field. Otherwise girl's own
                        // id is used, and nothing happens when girl is null.
                        if(!authorType.isNullOrBlank()&&"chatGirl"==authorType){
                            unlockWithVip(authorId)
                        }else{
                            girl?.let {
                                unlockWithVip(it.authorId)
                            }
                        }
                    } else {
                        if (CommonConfig.getInstance().giftCount == 0) {
                            showNotEnough(BUY_TYPE_UNLOCK_AU, 4, object :PayClickCallback{
                            override fun onBuyCoins() {
                               super.onBuyCoins()
                               showBuyVipAndCoins(1, 0, view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" ),
                                 "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""))
                            }

                            override fun onBuyVip() {
                                super.onBuyVip()
                                showBuyVipAndCoins(0, 0, view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" ),
                                    "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""),privilegeType = VipFeatureKeys.unlockProfileSecret)
                            }

                            }, 1)
                        } else {
                            showBuyVipAndCoins(0, 0, view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" )
                                , "", view.resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""),privilegeType = VipFeatureKeys.unlockProfileSecret)
                        }
                    }

                }
            })
          // Adds data only when the list is non-empty, so an empty or absent list leaves the
          // adapter empty.
          if( videos !=null&&!videos?.videos.isNullOrEmpty())  (view!!.adapter as PlayNewAdapter).addData(videos?.videos)

            view!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every state change (drag, settle, idle), not only when scrolling stops.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    // When no item is completely visible mid-swipe, the layout manager reports
                    // RecyclerView.NO_POSITION (-1). For example, swiping from page 0 to 1 sets
                    // lastFirstP to -1 during the drag and to 1 at idle, and each change triggers
                    // pauseVideo.
                    var first_pos: Int? = playNewLayoutManager?.findFirstCompletelyVisibleItemPosition()
                    if (first_pos == null || first_pos !=
                        lastFirstP) {
                        lastFirstP = (first_pos?:-1)
                        pauseVideo(lastFirstP)
                    }
                    var last_pos: Int? = playNewLayoutManager?.findLastCompletelyVisibleItemPosition()
                    if (last_pos == null || last_pos !=
                        lastLastP) {
                        lastLastP = (last_pos?:-1)
                        pauseVideo(lastLastP)
                    }
                    //获取当前轮播页面
                    currentP = playNewLayoutManager?.findLastVisibleItemPosition() ?: -1
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs after currentP is updated, so the download button follows the page the
                    // user just reached.
                    checkDownloadVisibility()
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                }
            })

            //获取选中那个页面
            PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.list))

            // Jumps to the starting page without animation. The snap helper attached just above
            // keeps later swipes aligned to whole pages.
            requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(pos)

        }

        // The video call starts only when girl was supplied; otherwise the click does nothing.
        requireView().findViewById<TextView>(R.id.tv_video_call)?.let {
            ViewClickUtils.setOnThrottledClick(it){
                girl?.let {
                    toVideoCall(it)
                }

            }
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_box)?.let {
            ViewClickUtils.setOnThrottledClick(it){
                initGiftPan()
            }
        }
        // First check, based on currentP = pos, before any scroll has happened.
        checkDownloadVisibility()
        requireView().findViewById<ImageView>(R.id.iv_download)?.let {
            ViewClickUtils.setOnThrottledClick(it){
                // Downloading requires the downloadMedia privilege. Without it, a VIP hint popup
                // is shown instead.
                if (PayUtils.hasVipPrivilege(VipFeatureKeys.downloadMedia)) {

                    videos?.videos?.let {
                        currentP?.let { position ->
                            if (it.size > position && position >= 0) {
                                val bean = it[position]
                                // A picture is saved from the bitmap already shown in that page's
                                // holder. If the holder is not laid out, or its drawable is not a
                                // BitmapDrawable, nothing is saved and no toast appears.
                                if (bean?.type == MediaTypeKeys.picture) {
                                    val imageView = requireView().findViewById<RecyclerView>(R.id.list)
                                        ?.findViewHolderForAdapterPosition(position) as? PlayNewHolder
                                    imageView?.thumb?.drawable?.let {
                                        if (it is BitmapDrawable) {
                                            it.bitmap?.let {bitmap->

                                                ToastUtils.showResource(R.string.saving)
                                                // The save runs on ThreadUtils, and the success
                                                // toast follows once the save call returns.
                                                ThreadUtils.execute{
                                                    context?.let { ctx ->
                                                        MediaFileManager.saveBitmapToGallery(ctx, bitmap)
                                                    }
                                                    ToastUtils.showResource(R.string.save_success)
                                                }
                                            }

                                        }
                                    }

                                } else if (bean?.type == MediaTypeKeys.video) {

                                    ToastUtils.showResource(R.string.saving)
                                    ThreadUtils.execute{

                                        context?.let { ctx ->
                                            val url =
                                                if (bean?.playUrlList.isNullOrEmpty()) null else bean?.playUrlList
                                                    ?.get(0)
                                            url?.let { playUrl ->
                                                MediaFileManager.saveVideoToGallery(ctx, playUrl)
                                            }
                                        }

                                        ToastUtils.showResource(R.string.save_success)
                                    }


                                }
                            }
                        }
                    }

                } else {
                    // The popup shows the first avatar URL, falling back to girl.avatar and then
                    // to "". Its action opens the VIP purchase with the downloadMedia privilege.
                    activity?.let { it1->
                        PopuWindowsHint.showVipHint(it1, girl?.avatarList?.getOrNull(0)?.url?:(girl?.avatar
                            ?: ""), {
                            showBuyVipAndCoins(0, 0, "", "", "", "", girl?.authorId ?: "-1",
                                AvatarCache.getInstance().getAvatarUrl((girl?.authorId ?: "-1"),
                                    girl?.avatarList?.get(0)?.url ?: "-1"),
                                "", "", 0, author_country = (girl?.locale ?: ""),
                                privilegeType = VipFeatureKeys.downloadMedia)
                        })
                    }

                }

            }
        }
    }

    /**
     * Common end point of every successful unlock: it clears the flag, unlocks the adapter's
     * items, and shows the download button again if it was hidden.
     */
    fun unlockView(){
        locked=false
         if(requireView().findViewById<RecyclerView>(R.id.list)!=null&&(requireView().findViewById<RecyclerView>(R.id.list).adapter)!=null){
          (requireView().findViewById<RecyclerView>(R.id.list).adapter as PlayNewAdapter).unlockVideo(false)
         }
        checkDownloadVisibility()
    }

    private fun toVideoCall(girl:Girl) {
        // Restores the values captured in onCreate, then shifts them one step. For example, with
        // stored values A (special), B (previous), C (trigger) and page name P, the result is
        // special B, previous C, trigger P.
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setDefaultTriggerPage(consumptionTriggerPageBak)
        // The fallback source channel becomes the current page name.
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getPageName())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setDefaultTriggerPage(UserSession.getPageName())
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData(), girl)
        // The video extra is -1, and authorId is sent both as the author id and as the chat id.
        intent.putExtra(PlayVideoNewActivity.argVideo(), -1)
        intent.putExtra(PlayVideoNewActivity.argFrom(), "author")
        intent.putExtra(PlayVideoNewActivity.argAuthorId(), authorId)
        intent.putExtra(PlayVideoNewActivity.argChatId(), authorId)
        intent.putExtra(PlayVideoNewActivity.argAuthorType(), authorType)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender(), "female")
        intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel(), "author")
        startActivity(intent)
    }

     override fun showError() {
    }



    /**
     * The subscription is added to compositeDisposable from BasePayFragment. Any onNext response
     * marks girl unlocked, updates the view and announces the author id on RxBus, but only when
     * girl is non-null.
     */
    fun unlockWithVip(authorId:String){
        //VIP角色解锁
        ApiManager.unlockGirl(authorId, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
                    compositeDisposable?.add(d)
            }

            override fun onError(e: Throwable) {
                ToastUtils.show("unlock failed ,please try again")
            }
            override fun onNext(response: CommonResponse) {
                girl?.let {
                    it.locked=false
                    unlockView()
                    RxBus.get().post("UNLOCK_GIRL",it?.authorId)
                }
            }
            override fun onComplete() {}

        })
    }
    /**
     * Called by BasePayFragment's pay flow. Within expiry it unlocks directly, choosing the id by
     * authorType as onLockedClick does. Otherwise it shows the same pay dialogs, except that a
     * non-zero giftCount opens the coin purchase (first argument 1, no privilege type).
     */
    override fun clickEnough() {
       super.clickEnough()
        girl?.let {
            if(CommonConfig.getInstance().isWithinExpiry ){
                if("chatGirl" == authorType){
                    unlockWithVip(authorId)
                }else{
                    unlockWithVip(it.authorId)
                }
            }else{
                if(buyType =="unlockAuthor"){
                }

                if (CommonConfig.getInstance().giftCount == 0) {
                    showNotEnough(BUY_TYPE_UNLOCK_AU, 4, object :PayClickCallback{
                        override fun onBuyCoins() {
                            super.onBuyCoins()
                            showBuyVipAndCoins(1, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" ),
                                "", resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""))
                        }

                        override fun onBuyVip() {
                            super.onBuyVip()
                            showBuyVipAndCoins(0, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" ),
                                "", resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""),privilegeType = VipFeatureKeys.unlockProfileSecret)
                        }

                    }, 1)
                } else {
                    showBuyVipAndCoins(1, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv13), "", resources.getString(R.string.Buy_Vip_And_Coins_tv13), "unlock_the_video", girl?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl((girl?.authorId?:"-1"), girl?.avatarList?.get(0)?.url?:"-1" )
                        , "", resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0, author_country = (girl?.locale?:""))
                }

            }
        }
    }
    /**
     * Unlike unlockWithVip, this path acts only when the response code is 0. It then records a
     * "coinsPerUnLock" consumption, with a null locale or cgLibrary replaced by "", before
     * unlocking the view and posting UNLOCK_GIRL.
     */
    fun unlockWithCoin(authorId:String){
        ToastUtils.show("Unlocking ...")
        ApiManager.unlockGirl(authorId, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                ToastUtils.show("unlock failed ,please try again")
            }
            override fun onNext(response: CommonResponse) {
                if (response.code == 0) {
                    girl?.let {
                        val model = ConsumeLogModel()
                        model.girlUdid = authorId
                        model.girlCountry = if(it.locale==null) "" else it.locale
                        model.cgLibrary = if(it.cgLibrary==null) "" else it.cgLibrary
                        CommonConfig.getInstance().recordConsume("coinsPerUnLock",authorId,model)
                        unlockView()
                        RxBus.get().post("UNLOCK_GIRL",it?.authorId.toString())
                    }

                }

            }
            override fun onComplete() {}

        })
     }

    /**
     * The dialog and its listener are built once. A null gift makes onGiftClick return before
     * dismiss, so the dialog stays open.
     */
    private fun initGiftPan() {
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanTabDialog.newInstance()
            giftPanDialog?.giftClickListener = (object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel?) {
                    sendGift(gift ?: return)
                    giftPanDialog?.dismiss()
                }
            })
        }
        val fragmentManager1 = activity as? FragmentActivity
        if (fragmentManager1 != null) {
            // Calls updateCoins("") before every show.
            giftPanDialog?.updateCoins("")
            val fragmentManager: FragmentManager = fragmentManager1.getSupportFragmentManager()
            giftPanDialog?.show(fragmentManager)
        }
    }


    private fun  pauseVideo(integer:Int?){
        // -1 comes from the scroll listener when no item is completely visible.
        if(integer==-1)
            return
        val holder: RecyclerView.ViewHolder? =  requireView().findViewById<RecyclerView>(R.id.list)
            ?.findViewHolderForAdapterPosition(integer!!)//如果已经有view缓存了用缓存的view

    }
    /**
     * The balance is short when coinBalance is below gift.coins and the gift is not free. For
     * example, a balance of 10 with a 20-coin gift opens AddActivity and reports "fail"; a free
     * gift is always sent.
     */
    private fun sendGift(gift: GiftModel) {
        var gift_name=""
        val noEnough = CommonConfig.getInstance().coinBalance < gift.coins && gift.costType != RewardKeys.FreeGift
        if (noEnough) {
            startActivity(Intent(activity as Context, AddActivity::class.java))
            gift_name="fail"
        } else {
            AnalyticsTracker.logGiftSent(gift)
            val item: ChatItem = ChatItem()
            item.fromId="-1"
            item.msgType = "gift"
            item.sendTime = System.currentTimeMillis()
            // The quantity is fixed at one before the gift is serialized, so the payload always
            // carries one gift.
            gift.giftNum=1
            val s: String? = CommonConfig.getInstance().gson?.toJson(gift)
            item.content=s
            //消耗金币
            ApiManager.sendMsgFromVideoCall(s ?: "", item.msgType, authorId,true).subscribe(
                {
                    // Only a code of 0 counts as success. Coin gifts then deduct the local
                    // balance, post UPDATE_TASK with the new balance and log the spend. Every
                    // successful gift also reduces the dialog's store item.
                    if (it.code == 0) {
                        val data = it.data
                        val chatItemDao: ChatItemDao?=GreenDaoManager.getInstance().getmDaoSession().chatItemDao
                        if (gift.costType == RewardKeys.Coins) {
                            CommonConfig.getInstance().reduceCoins(gift.coins)
                            RxBus.get().post("UPDATE_TASK" ,CommonConfig.getInstance().coinBalance.toString())
                            girl?.let {
                                SensorsLogReporter.reportGiftConsume(it,gift)
                            }
                        }
                        giftPanDialog?.decreaseStoreItem(gift)
                        // Tags the returned chat item with this author before it is stored.
                        data.dbAuthorId=authorId
                        ThreadUtils.execute{ chatItemDao?.insertOrReplace(data) }//发送成功才插入会话列表
                        //更新最近联系人列表
                        val m3 = PreferenceStore.getInstance(
                            StoreKeys.recentChat
                        )
                        // Stores the returned message index under the author id in the recentChat
                        // store.
                        m3.putLong(
                            authorId,
                            data.index.toLong()
                        )
                        (ToastUtils.show("Send gift succeed"))

                    }
                },
                {
                    (ToastUtils.show("Send gift failed"))
                    it.printStackTrace()

                })
            // Set as soon as the request is issued, before the server has answered.
            gift_name="sucess"
        }
        // The event is reported for both branches. Any exception while building or sending it is
        // caught and printed.
        val reportGift = JSONObject()
        try {
            reportGift.put(LogKeys.giftName, gift.name)
            reportGift.put(LogKeys.sourceType, "CARD")
            reportGift.put(LogKeys.actionType, "OPEN")
            reportGift.put(LogKeys.country, if(girl!=null&&girl!!.locale!=null) girl!!.locale else "")
            reportGift.put("author_id_str", girl?.authorId)
            reportGift.put("page_url", pageUrl)
            reportGift.put("library", gift_name)
            reportGift.put("page_url_parameter", authorId)
            reportGift.put("project_type", gift.id)
            // if_charge is 1 for coin gifts and 0 for any other cost type.
            reportGift.put("if_charge", if (gift.costType == RewardKeys.Coins) 1 else 0)
            // Gifts whose source is the store are reported with the store entrance type; all
            // others use the normal type.
            reportGift.put(LogKeys.entranceType, if(gift.giftSource == GiftSources.store) GiftEntranceType.store else GiftEntranceType.normal)
            EventReporter.getInstance().reportEvent(reportGift)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
