/*
 * Shows one chat message's media full screen: a zoomable image or a video, depending on the
 * message type, with a save-to-gallery button that requires a VIP privilege. onCreate reads the
 * ChatItem, Girl and source extras and then calls loadMedia. loadMedia parses the message content
 * into the content field, which the image listener, the player callbacks and the save handlers
 * read later. For a locked video, a progress listener pauses playback past a threshold and calls
 * buy. buy shows an unlock popup and, when coins are short, a purchase popup through
 * showBuyVipAndCoins. needUnlock and videoUnlock decide in finish whether the message is handed
 * back to the caller as a result.
 */
package com.example.other

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import api.ApiManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.CoverCache
import com.example.cache.SampleCoverVideo
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.PayUtils
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.DetailModel
import com.example.config.model.DetailRequest
import com.example.config.model.Girl
import com.example.config.model.VideoDetailModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.github.chrisbanes.photoview.PhotoView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYVideoADManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.crashreport.CrashReport
import app.constants.LiveFeatureKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class ChatImageActivity  : BasePayActivity() {

    private var buyTip: AppCompatTextView?=null

    /**
     * Created on the first call to showVideoCallNewPopup and reused after that, so later calls
     * only show the same popup again.
     */
    var videoCallPopu: BuyEasyCoinsPopupNew? = null
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    /**
     * True when the parsed content reports itself locked. It stays false if parsing failed. Only
     * finish reads it.
     */
    var needUnlock=false
    /**
     * Starts true only when content parsed and is not locked, and becomes true after a charge in
     * buy. For videos it controls the download button and whether the progress listener pauses
     * playback.
     */
    var videoUnlock=false

    /**
     * Passed as the cname argument to showVideoCallNewPopup from both VIP hints.
     */
    val page_url = "ChatImage"
    var girl: Girl? = null

    /**
     * Empty when the SOURCE extra is missing. Only "chat" leads to error reports; "feed" and any
     * other value do nothing.
     */
    var source=""
    var data:ChatItem?=null
    var content:ChatContentModel?=null

    /**
     * The ChatItem extra is required, while girl may stay null; every use of girl falls back to an
     * empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        val opt = supportActionBar
        opt?.hide()
        source = intent.getStringExtra(SOURCE).orEmpty()
        // as? gives null both for a missing extra and for one of another type, and either case
        // ends the activity below.
        data=intent.getSerializableExtra("data") as? ChatItem
        girl = intent.getSerializableExtra(GIRL_ARG) as? Girl
        if(data==null){
            ToastUtils.show("wrong data")
            finish()
            // Without this return, loadMedia would still run after finish and dereference the
            // missing data.
            return
        }
        loadMedia()

    }
    /**
     * The popup is built with empty purchase callbacks, so a purchase made in it changes nothing
     * on this screen. Dismissing it only calls resetWindow. It is shown at the bottom of the
     * window that holds the download button.
     */
    private fun showVideoCallNewPopup(cname: String) {
        if (videoCallPopu == null) {
            videoCallPopu = ViewUtils.createBuyEasyVipPopupWithDefaults(
                VideoTypeKeys.instance.other, this, cname, object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                    }

                }, object : BillingRepository.BuyCallBack {
                    override fun buySuccess(coin: Int) {}

                    override fun buyFailed(reason: String) {
                    }

                }, "", "",
                -1, VideoSourceKeys.instance.other, "", "", VipFeatureKeys.instance.savePhotos
            )
        }
        videoCallPopu?.let {

            it.showAtLocation(findViewById(R.id.iv_download), Gravity.BOTTOM, 0, 0)
        }
    }
    /**
     * Shared by both image branches of loadMedia. Returning true from onResourceReady tells Glide
     * the result is handled, so the drawable is set here rather than by the target.
     */
    var loadImagerListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onResourceReady(
                p0: Drawable,
                p1: Any, target: Target<Drawable>,
                p3: DataSource, p4: Boolean
            ): Boolean {
                findViewById<PhotoView>(R.id.img).setImageDrawable(p0)
                return true
            }

            // Returning false after setting the error drawable still lets Glide pass the failure
            // on to the target.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                when (source) {
                    "feed" -> {
                    }

                    "chat" -> {
                        // The image URL is joined to an empty string, so a null content or URL is
                        // reported as the text "null".
                        ApiManager.reportErrorWithNum(
                            "message",
                            data?.id,
                            DeviceIdentity.deviceId,
                            "" + content?.imageUrl,
                            ""
                        )
                    }
                }
                findViewById<PhotoView>(R.id.img).setImageResource(R.drawable.error)
                return false
            }

        }



    /**
     * If parsing throws, content is set to null. An image message then loads File(""). A video
     * message never builds the player, because playUrl is null.
     */
    private fun loadMedia() {
        content=try {
            CommonConfig.getInstance().gson.fromJson<ChatContentModel>(data?.content,ChatContentModel::class.java)
        } catch (e: Exception) {
            null
        }
        // Example: a locked content gives videoUnlock false and needUnlock true. An unlocked
        // content gives true and false. A null content gives false and false.
        videoUnlock=!(content?.isLocked()?:true)
        needUnlock=content?.isLocked()?:false
        // "text" and any unknown type leave the inflated layout as it is.
        when(data?.msgType){
            "image"->{
                Logger.d("test", "${content?.imageUrl}")

                findViewById<SampleCoverVideo>(R.id.player).visibility=View.GONE
                findViewById<PhotoView>(R.id.img).visibility=View.VISIBLE
                // The button is visible for every image, but only the http branch below attaches a
                // click handler to it.
                findViewById<ImageView>(R.id.iv_download)?.visibility=View.VISIBLE
                // Any value starting with "http" (including "https") is loaded as a remote
                // ImageUrl. Anything else, including an empty string, is treated as a local file
                // path.
                if ((content?.imageUrl?:"").startsWith("http")) {
                    ImageLoader.with(ActivityViewManager.appContext).load(
                        ImageUrl(
                            content?.imageUrl
                        )
                    ).listener(loadImagerListener).into(findViewById(R.id.img))
                    findViewById<ImageView>(R.id.iv_download)?.let {
                        ViewClickUtils.onSingleClick(
                            it
                        ) { _ ->
                            if (PayUtils.hasVipPrivilege(VipFeatureKeys.instance.savePhotos) ) {
                                // The save reads the drawable currently on screen. Before the
                                // image has loaded, or when the drawable is not a BitmapDrawable,
                                // the click does nothing.
                                val imgDrawable = findViewById<PhotoView?>(R.id.img)?.drawable as? BitmapDrawable
                                val bitmap = imgDrawable?.bitmap
                                bitmap?.let {
                                    ToastUtils.showResource(R.string.saving)
                                    // The gallery write runs through ThreadUtils.execute. The
                                    // success toast is shown from that same task after
                                    // saveBitmapToGallery returns.
                                    ThreadUtils.execute{
                                        MediaFileManager.saveBitmapToGallery(this@ChatImageActivity,it)
                                        ToastUtils.showResource(R.string.save_success)
                                    }
                                }
                            } else {
                                // The hint's picture is the first avatarList URL, then avatar,
                                // then an empty string. Its callback opens the buy popup.
                                PopuWindowsHint.showVipHint(this, girl?.avatarList?.firstOrNull()?.url ?: girl?.avatar ?: "") {
                                    showVideoCallNewPopup(page_url)
                                }
                            }
                        }
                    }
                } else {
                    val file = File(content?.imageUrl?:"")

                    ImageLoader.with(ActivityViewManager.appContext).load(
                        file
                    ).listener(loadImagerListener).into(findViewById(R.id.img))
                }                    }
            "text"->{

            }
            "video"->{                if (videoUnlock) {
                findViewById<ImageView>(R.id.iv_download)?.visibility=View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_download)?.visibility=View.GONE
            }

                // GSYVideoType.setShowType is a static setting of the player library, so it
                // applies to every player in the process, not only this one.
                GSYVideoType.setShowType(4)
                findViewById<SampleCoverVideo>(R.id.player).visibility=View.VISIBLE
                findViewById<PhotoView>(R.id.img).visibility=View.GONE
                val gsyVideoOptionBuilder = GSYVideoOptionBuilder()
                // The player is configured inside runOnUiThread. The download handler is only attached
                // when a playUrl exists.
                ThreadUtils.runOnUiThread{
                    // playUrl only holds what build returns and serves as a null check. It is null
                    // exactly when content has no playUrl.
                    val playUrl =
                        if(content?.playUrl!=null) {
                            findViewById<ImageView>(R.id.iv_download)?.let {
                                ViewClickUtils.onSingleClick(
                                    it
                                ) { _ ->
                                    if (PayUtils.hasVipPrivilege(VipFeatureKeys.instance.savePhotos)) {
                                        ToastUtils.showResource(R.string.saving)
                                        ThreadUtils.execute{
                                                            // content.playUrl is read when the save runs, so a
                                                            // URL replaced later by the detail lookup in
                                                            // onPlayError is the one saved.
                                                            MediaFileManager.saveVideoToGallery(this@ChatImageActivity,content?.playUrl!!)
                                                            ToastUtils.showResource(R.string.save_success)
                                        }
                                    } else {
                                        PopuWindowsHint.showVipHint(this, girl?.avatarList?.firstOrNull()?.url ?: girl?.avatar ?: "") {
                                            showVideoCallNewPopup(page_url)
                                        }
                                    }
                                }
                            }
                        // Touch gestures, auto rotation, the full-screen animation, the Wi-Fi tip
                        // and looping are turned off. setCacheWithPlay caches the stream while it
                        // plays.
                        gsyVideoOptionBuilder
                                .setIsTouchWiget(false)
                                .setUrl(content?.playUrl)
                                .setCacheWithPlay(true)
                                .setRotateViewAuto(false)
                                .setLockLand(false)
                                .setPlayTag("test")
                                .setShowFullAnimation(false)
                                .setNeedShowWifiTip(false)
                                .setNeedLockFull(false)
                                .setLooping(false)
                                .setThumbPlay(true)
                                .setReleaseWhenLossAudio(true)
                                .build(findViewById(R.id.player))
                        }
                        else null
                    // Returning here leaves the player with no link, no listeners and no call to
                    // startPlayLogic.
                    if(playUrl==null){
                        return@runOnUiThread
                    }
                // content.link is also passed to getInsDetail and markVisited in the error
                // callback below.
                findViewById<SampleCoverVideo>(R.id.player).setLink(content?.link)

                // While the video is locked, every progress update with currentPosition at or past
                // nextRefresh pauses the player and calls buy, so both values must use the same
                // unit. Once buy sets videoUnlock to true, the check is skipped.
                findViewById<SampleCoverVideo>(R.id.player).setGSYVideoProgressListener { progress: Long, secProgress: Long, currentPosition: Long, duration: Long ->
                    if(!videoUnlock) {
                        if (currentPosition >= CommonConfig.getInstance().nextRefresh) {
                            findViewById<SampleCoverVideo>(R.id.player).onVideoPause()
                            // data is non-null here, because onCreate finishes the activity before
                            // loadMedia when it is null.
                            buy(data!!)                        }
                    }
                }
                findViewById<SampleCoverVideo>(R.id.player).setVideoAllCallBack(object : GSYSampleCallBack() {
                    // There are three outcomes. A link containing the fixed substring checked
                    // below shows a toast and reports the error. An unvisited link gets one retry
                    // through a detail lookup. An already visited link only reports the error.
                    override fun onPlayError(url: String?, vararg objects: Any) {
                        super.onPlayError(url, *objects)
                        if((content?.getLink())!=null&&content?.getLink()?.contains("akamai")==true){
                            ToastUtils.show("Play failed")
                            when (source) {
                                "feed" -> {
                                }

                                "chat" -> {
                                    ApiManager.reportErrorWithNum(
                                        "message",
                                        data?.id,
                                        DeviceIdentity.deviceId,
                                        "" + url,
                                        ""
                                    )
                                }
                            }
                        }
                        else {
                            // Both onNext and onError mark the link as visited, so a second play
                            // error on the same link takes the else branch and only reports.
                            if (!findViewById<SampleCoverVideo>(R.id.player).isVisited()) {
                                ApiManager.getApi().getInsDetail(content?.link?:"")
                                    .subscribeOn(Schedulers.io()) //子线程访问网络
                                    .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                                    .subscribe(object : Observer<DetailRequest> {
                                        override fun onSubscribe(d: Disposable) {
                                            // The subscription is added to compositeDisposable so
                                            // it is kept with the activity's other subscriptions.
                                            // The ?. skips this step when the container is null.
                                            compositeDisposable?.add(d)
                                        }

                                        override fun onNext(model: DetailRequest) {
                                            try {
                                                // Only a VideoDetailModel whose isIs_video is true
                                                // replaces content.playUrl and starts playback of
                                                // the new URL. Any other result is just marked
                                                // visited, with no toast and no report.
                                                if (model.getGraphql().getShortcode_media() != null) {
                                                    val d: DetailModel = model.getGraphql().getShortcode_media()
                                                    val temp: VideoDetailModel? = d as? VideoDetailModel
                                                    if (temp?.isIs_video() == true) {
                                                        content?.playUrl=temp.getVideo_url()
                                                        findViewById<SampleCoverVideo>(R.id.player).playUrl(
                                                            temp.getVideo_url()
                                                        )
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // Parsing errors are routed through onError so they
                                                // show a toast, report and mark the link visited.
                                                // The return skips the second markVisited below.
                                                onError(e)
                                                return
                                            }
                                            findViewById<SampleCoverVideo>(R.id.player).markVisited(content?.getLink())
                                        }

                                        override fun onError(e: Throwable) {
                                            ToastUtils.show("Play failed")
                                            when (source) {
                                                "feed" -> {
                                                }

                                                "chat" -> {
                                                    ApiManager.reportErrorWithNum(
                                                        "message",
                                                        data?.id,
                                                        DeviceIdentity.deviceId,
                                                        "" + url,
                                                        ""
                                                    )
                                                }
                                            }
                                            findViewById<SampleCoverVideo>(R.id.player).markVisited(
                                                content?.getLink()
                                            )
                                        }

                                        override fun onComplete() {}
                                    })
                            } else {
                                // In this branch the retry has already happened, so no toast is
                                // shown; only chat messages are reported.
                                when (source) {
                                    "feed" -> {
                                    }

                                    "chat" -> {
                                        ApiManager.reportErrorWithNum(
                                            "message",
                                            data?.id,
                                            DeviceIdentity.deviceId,
                                            "" + url,
                                            ""
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
                // Playback starts right away. A locked video plays until the progress listener
                // reaches nextRefresh.
                findViewById<SampleCoverVideo>(R.id.player).startPlayLogic()
            }        }
    }
    }
    /**
     * msg.content is parsed again here instead of reusing the content field. On a parse error, the
     * method logs, posts a caught exception to Bugly and continues with an empty ChatContentModel.
     */
    fun buy(msg: ChatItem) {
        var data = ChatContentModel()
        try {
            data = CommonConfig.getInstance().gson.fromJson(
                msg.content,
                ChatContentModel::class.java
            )
        } catch (e: Exception) {
            Logger.e("msg_error", msg.content, e)
            CrashReport.postCatchedException(Throwable("chat msg:" + msg.content))
        }
        // The price falls back to 40 when coins is null; for example, coins 25 gives 25 and a
        // missing value gives 40. The value is stored in viewerCount, which both charge paths
        // below send as the amount.
        CommonConfig.getInstance().viewerCount = data?.coins?:40
        PopuWindowsHint.showUnlockPopup(this, girl?.avatarList?.firstOrNull()?.url ?: girl?.avatar ?: "",
            girl?.nickname ?: "", data?.coins?:40,"video", {
                // The feature flag chooses between charging right away and opening the purchase
                // popup.
                if (CommonConfig.getInstance().isFeatureUnlocked("coinsPerUnlockVideo")) {

                    // The consume log carries the author id, the locale (or an empty string) and
                    // cgLibrary (or an empty string), next to the chat and message ids passed to
                    // updateNumWithChatId.
                    val cLog = ConsumeLogModel()
                    cLog.girlUdid = "" + msg.dbAuthorId
                    cLog.girlCountry = msg.locale?:""
                    cLog.cgLibrary = "" + (girl?.cgLibrary?:"")
                    ApiManager.updateNumWithChatId(
                        CommonConfig.getInstance().viewerCount,
                        LiveFeatureKeys.instance.unlockMsgVideo,
                        msg.chatId.toInt(),
                        "" + msg.dbAuthorId,
                        msg.id.toLong(),
                        cLog
                    )
                    updateLockedMsg(msg)
                    // Setting videoUnlock stops the progress listener from pausing again, shows
                    // the download button and lets finish return the message. The player then
                    // resumes from the paused position.
                    videoUnlock=true
                    if (videoUnlock) {
                        findViewById<ImageView>(R.id.iv_download)?.visibility=View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_download)?.visibility=View.GONE
                    }
                    findViewById<SampleCoverVideo>(R.id.player)?.onVideoResume()
                }
                else {
                    // type 1 and pos 0 are passed through unchanged. The tv46 text is formatted
                    // with the coin count, and the cover is looked up in CoverCache by fromId.
                    showBuyVipAndCoins(
                        1, 0,
                        resources.getString(R.string.Buy_Vip_And_Coins_tv44),
                        resources.getString(R.string.Buy_Vip_And_Coins_tv45),
                        java.lang.String.format(
                            resources.getString(R.string.Buy_Vip_And_Coins_tv46),
                            data.coins.toString()
                        ),
                        "unlock_msg_video",
                        msg.fromId,
                        CoverCache.getInstance().getCoverPath(msg.fromId, data.cover ?: ""),
                        "",
                        resources.getString(R.string.Buy_Vip_And_Coins_tv47),
                        "coinsPerUnlockVideo",  object :
                            ViewUtils.ClickCallBack {
                            // Position 0 repeats the same direct charge path used above. Other
                            // positions do nothing here.
                            override fun enoughClick(position: Int) {
                                if (position == 0) {
                                        val cLog = ConsumeLogModel()
                                        cLog.girlUdid = "" + msg.dbAuthorId
                                        cLog.girlCountry = msg.locale?:""
                                        cLog.cgLibrary = "" + (girl?.cgLibrary?:"")
                                        ApiManager.updateNumWithChatId(
                                            CommonConfig.getInstance().viewerCount,
                                            LiveFeatureKeys.instance.unlockMsgVideo,
                                            msg.chatId.toInt(),
                                            "" + msg.dbAuthorId,
                                            msg.id.toLong(),
                                            cLog
                                        )
                                        updateLockedMsg(msg)
                                        videoUnlock=true
                                        if (videoUnlock) {
                                            findViewById<ImageView>(R.id.iv_download)?.visibility=View.VISIBLE
                                        } else {
                                            findViewById<ImageView>(R.id.iv_download)?.visibility=View.GONE
                                        }
                                        findViewById<SampleCoverVideo>(R.id.player)?.onVideoResume()
                                }
                            }

                        }, object : BillingRepository.BuyCallBack {
                            // After a purchase, coin 0 posts CHARGE_VIP on RxBus. Any other value
                            // calls buy again, so the unlock popup appears once more.
                            override fun buySuccess(coin: Int) {
                                ThreadUtils.runOnUiThread {
                                    if (coin == 0) {
                                        RxBus.get().post("CHARGE_VIP", "")
                                    } else {
                                        buy(msg)
                                    }
                                }

                            }

                            override fun buyFailed(reason: String) {
                            }
                        }, msg.locale
                    )
                }
            }
        ) {
            // When the unlock popup reports true, resetWindow runs, all players are released and
            // the activity finishes. False leaves the screen open and paused.
            if (it) {
                resetWindow()
                GSYVideoManager.releaseAllVideos()
                GSYVideoADManager.releaseAllVideos()
                finish()
            }
        }

    }
    /**
     * Runs on the main thread for COIN_OUT_POP posts, but only acts while isFront is true. The
     * action string is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("COIN_OUT_POP")])
    fun openCoinFinishPop(action: String) {
        if (isFront) {
            openCoinFinishPop()
        }
    }

    /**
     * The ChatItem is returned with result code 232 only when the message started locked and was
     * unlocked on this screen. setResult has to come before super.finish to reach the caller.
     */
    override fun finish() {
        if(needUnlock &&videoUnlock)
            setResult(232,Intent().putExtra("result",data))
        super.finish()
    }
    fun updateLockedMsg(msg: ChatItem) {

    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Pausing before super.onPause stops playback while the view is still attached.
     */
    override fun onPause() {
        findViewById<SampleCoverVideo>(R.id.player)?. onVideoPause()
        super.onPause()

    }
    override fun onDestroy() {
        super.onDestroy()
        // SWIPE_CARD2_REPLAY is posted after teardown, on every destroy, whether or not anything
        // was unlocked.
        RxBus.get().post("SWIPE_CARD2_REPLAY", "")
    }
    /**
     * getGirlArg and getSourceKey expose the extra keys so callers can build the intent. The
     * ChatItem uses the literal key "data".
     */
    companion object {
        private const val GIRL_ARG = "GIRL_ARG"
        private const val SOURCE = "arg_source"
        private const val AUTO_HIDE = true
        private const val AUTO_HIDE_DELAY_MILLIS = 3000
        private const val UI_ANIMATION_DELAY = 300



        /**
         * get params
         */
        fun getGirlArg()= GIRL_ARG
          fun getSourceKey()= SOURCE

    }

    /**
     * Returns silently when the activity is finishing or destroyed. Each call builds a new popup
     * and overwrites buyVipAndCoinPopup. Dismissing the popup releases all players and finishes,
     * so closing it ends this screen as well.
     */
    fun showBuyVipAndCoins(
        type: Int,
        pos: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack,
        author_country: String ="",
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        // The popup is never built without a message that has a chatId.
        if(data == null ||data!!.chatId == null){

            return
        }


        buyVipAndCoinPopup =
            ViewUtils.createBuyVipAndCoinsPopup(
                this,
                "view_play",
                type,
                pos,
                buyType,
                param,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                        GSYVideoManager.releaseAllVideos()
                        GSYVideoADManager.releaseAllVideos()
                        finish()
                    }
                },
                param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                authorCountry=author_country
            )
        // Any error while showing the popup is swallowed, so a failed show leaves the video paused
        // with no popup.
        try {
            if ( !isFinishing && !isDestroyed && supportFragmentManager != null&& !isFinishing && !isDestroyed) {
                buyVipAndCoinPopup?.showAtLocation(
                    findViewById(R.id.player),
                    Gravity.BOTTOM,
                    0,
                    0
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The work is posted with runOnUiThread, so a billing callback may call this from any thread.
     * It shows the text in a non-cancelable popu_success dialog that the ok button dismisses. Any
     * exception during setup is ignored.
     */
    fun showSuccessPopu(content: String) {
        runOnUiThread {
            try {
                val builder = Dialog(this@ChatImageActivity)
                val popupView = LayoutInflater.from(this@ChatImageActivity)
                    .inflate(R.layout.popu_success, null)
                builder.setContentView(popupView)
                builder.show()
                builder.setCancelable(false)
                val buy_number_et = popupView.findViewById<TextView>(R.id.buy_number_et)
                buy_number_et.setText(content)
                ViewClickUtils.onSingleClick(popupView.findViewById(R.id.ok)) { _ ->
                    builder.dismiss()
                }
            } catch (e: Throwable) {
            }
        }
    }
    /**
     * Uses the same layout and behavior as showSuccessPopu, but only builder.show is guarded.
     * Errors in the later setup steps are not caught.
     */
    fun showBuyFailed(s: String) {
        runOnUiThread {
            val builder = Dialog(this@ChatImageActivity)
            val popupView = LayoutInflater.from(this@ChatImageActivity)
                .inflate(R.layout.popu_success, null)
            builder.setContentView(popupView)
            try {
                builder.show()
            } catch (ignored: Throwable) {
            }
            builder.setCancelable(false)
            val buy_number_et = popupView.findViewById<TextView>(R.id.buy_number_et)
            buy_number_et.text = s
            ViewClickUtils.onSingleClick(popupView.findViewById<View>(R.id.ok)) { builder.dismiss() }
        }
    }
}
