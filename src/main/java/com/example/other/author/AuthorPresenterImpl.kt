/*
 * Presenter for the author page. It moves author, video and gift data between the network layer
 * and AuthorView. Loads through ApiManager.chatGirlInfo or the video repository set the current
 * Girl and the card list, which the view reads back through getters. Unlock calls mark that Girl
 * unlocked and tell the view. Gift sending checks the coin value first, then sends the gift as a
 * chat message. On success it reports a consume log, stores the returned chat item in the database
 * and keeps its index in preferences.
 */
package com.example.other.author

import analytics.GiftEntranceType
import analytics.SensorsLogReporter
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.model.AllCardList
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LiveFeatureKeys
import app.constants.PrefKeys
import app.constants.RewardKeys
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AuthorPresenterImpl(
    repository: AuthorVideoRepository,
    view: AuthorView,
    argFrom: String
) : AuthorPresenter {

    private val mAuthorVideoRepository: AuthorVideoRepository = repository
    private val mAuthorView: AuthorView = view
    /**
     * Compared with AuthorFragment.ARG_FROM_SPIN to decide whether spin info is refreshed along
     * with author info.
     */
    private var from: String = argFrom
    private val pageSize = 10
    /**
     * Sent with pageSize (10) as the paging arguments on each sendComment load.
     */
    private var pageIndex = 0
    private var girlUdid: String = ""
    /**
     * Replaced by unlockGirl. The unlock callbacks dereference it with !!, so a Girl must be
     * loaded before an unlock succeeds.
     */
    private var currentGirl: Girl? = null
    private var availableCards: ArrayList<AllCardList>? = null
    /**
     * The three last* fields record the chat item returned by the most recent successful gift
     * send.
     */
    private var lastSendTime: Long = 0
    private var lastChatId = 0
    private var lastChatItem: ChatItem? = null
    /**
     * Taken from the GreenDao session; gift chat items are written through it on a posted task.
     */
    private val chatItemDao: ChatItemDao?

    init {
        chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
        // Hands the view this presenter so view actions can call back into it.
        mAuthorView.presenter = this
    }

    override fun onVideoLoaded(video: Video) {

    }

    /**
     * On a response with girlInfo, it stores the cards, shows moments, replaces currentGirl and
     * refreshes author info. Spin info is also refreshed only when a Girl was already loaded, that
     * Girl's gift list is null or non-empty, and from is the spin value. Example: a previous Girl
     * with an empty gift list refreshes only author info, even from spin.
     */
    override fun buyVideo(girlUdid: String, index: Int) {
        ApiManager.chatGirlInfo(
            girlUdid,
            index,
            true,
            true,
            object : Observer<VideoListModel> {
                override fun onSubscribe(d: Disposable) {
                    // Added to the view's composite so the request is tied to the view's lifetime.
                    mAuthorView.getmCompositeDisposable()?.add(d)
                }

                override fun onNext(videoListModel: VideoListModel) {
                    if (videoListModel.girlInfo != null) {
                        setAvailableCards(videoListModel.availableCardList)
                        mAuthorView.showMoment(videoListModel.girlInfo?.momentList)
                        if (currentGirl != null) {
                            if(currentGirl?.giftInfo?.giftInfoList == null || currentGirl?.giftInfo?.giftInfoList!!.isNotEmpty()){
                                unlockGirl(videoListModel.girlInfo)
                                mAuthorView.updateAuthorInfo()
                                if(from==AuthorFragment.ARG_FROM_SPIN){
                                    unlockGirl(videoListModel.girlInfo)
                                    mAuthorView.updateSpinInfo()
                                }

                            }else{
                                unlockGirl(videoListModel.girlInfo)
                                mAuthorView.updateAuthorInfo()
                            }
                        } else {
                            unlockGirl(videoListModel.girlInfo)
                            mAuthorView.updateAuthorInfo()
                        }

                    } else {
                        // A missing girlInfo shows an error, but the video list and
                        // recommendations below are still handled.
                        mAuthorView.showError()
                    }
                    if (null != videoListModel.itemList) {
                        // The list is cast to ArrayList before it is passed to the view.
                        mAuthorView.showVideos(videoListModel.itemList as ArrayList<Video>)
                        if (videoListModel.itemList!!.isNotEmpty()) {
                            val first: Video = videoListModel.itemList!!.first()
                            // Only the first video of a non-empty list is passed on.
                            onVideoLoaded(first)
                        }
                    }
                    // Recommendations are shown whether or not girlInfo was present.
                    mAuthorView.showRecommend(
                        videoListModel.similarGirls,
                        videoListModel.similarGirlsCount
                    )
                }

                override fun onError(e: Throwable) {
                    mAuthorView.showError()
                }

                override fun onComplete() {}
            }
        )
    }

    override fun playVideo(video: Video, index: Int) {
        mAuthorView.navigatePlayVideo(video, index)
    }

    override fun refreshData() {
        // Only cancels the repository's pending load; nothing is reloaded here.
        mAuthorVideoRepository.cancel()
    }

    /**
     * Loads a page of videos for authorId and videoid through the repository. The author callback
     * branches the same way as buyVideo, then shows moments.
     */
    override fun sendComment(authorId: String, videoid: String) {
        mAuthorVideoRepository.loadVideos(
            pageIndex,
            pageSize,
            authorId,
            videoid,
            object : AuthorVideoRepository.VideoListCallback {
                override fun updateAuthor(t: Girl) {
                    if (currentGirl != null) {
                        if(currentGirl?.giftInfo?.giftInfoList == null || currentGirl?.giftInfo?.giftInfoList!!.isNotEmpty()){
                            unlockGirl(t)
                            mAuthorView.updateAuthorInfo()
                            if(from==AuthorFragment.ARG_FROM_SPIN){
                                unlockGirl(t)
                                mAuthorView.updateSpinInfo()
                            }

                        }else{
                            unlockGirl(t)
                            mAuthorView.updateAuthorInfo()
                        }
                    } else {
                        unlockGirl(t)
                        mAuthorView.updateAuthorInfo()
                    }
                    mAuthorView.showMoment(t.momentList)
                }

                override fun onVideosLoaded(videos: ArrayList<Video>) {
                    mAuthorView.showVideos(videos)
                    if (videos.size > 0) {
                        for (video:Video in videos) {
                            // Logs the first play URL of each video, or null when it has none.
                            Logger.d("cache video", "${video.playUrlList?.firstOrNull()}")
                        }
                        val v: Video = videos[0]
                        onVideoLoaded(v)
                    }
                }

                override fun onError() {
                    mAuthorView.showError()
                }
            }
        )
    }

    override fun unlockGirl(girl: Girl?) {
        // Stores the Girl as given, including null; it sends no request.
        currentGirl = girl
    }

    /**
     * On success it flips locked on currentGirl and notifies the view. On failure it shows a retry
     * toast.
     */
    override fun unlockByCoin(authorId:String) {
        ApiManager.unlockGirl(authorId, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
                mAuthorView.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(value: CommonResponse) {
                currentGirl!!.locked = false
                onGirlUnlocked(currentGirl!!)
            }

            override fun onError(e: Throwable) {
                ToastUtils.show("unlock failed ,please try again")
            }

            override fun onComplete() {}
        })
    }

    override fun setAvailableCards(availableCards2: ArrayList<AllCardList>?) {
        availableCards = availableCards2
    }

    override fun getAuthor(): Girl? {
        return currentGirl
    }

    override fun getAuth2BeanList(): List<Girl.AvatarBean>? = currentGirl?.avatarList

    override fun getCardList(): ArrayList<AllCardList>? {
        return availableCards
    }

    override fun isLoggedIn(): Boolean {
        // True when CommonConfig's pageSize is at least requiredCoins. For example, 50 against 30
        // gives true. sendGift compares the same pageSize with a gift's coin cost.
        return CommonConfig.getInstance().pageSize >= CommonConfig.getInstance().requiredCoins
    }

    /**
     * Same unlock request as unlockByCoin. On success it also records the unlock under
     * "coinsPerUnLock" with a consume log for currentGirl. Its disposable is not added to the
     * view's composite.
     */
    override fun followAuthor(authorId:String) {
        ToastUtils.show("Unlocking ...")
        ApiManager.unlockGirl(authorId, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(value: CommonResponse) {
                currentGirl!!.locked = false
                CommonConfig.getInstance().recordUnlock(
                    "coinsPerUnLock",
                    authorId,
                    buildConsumeLog(
                        currentGirl
                    )
                )
                onGirlUnlocked(currentGirl!!)
            }

            override fun onError(e: Throwable) {
                ToastUtils.show("unlock failed ,please try again")
            }

            override fun onComplete() {
            }
        })
    }

    fun onGirlUnlocked(girl: Girl) {
        mAuthorView.unlockView(girl)
    }

    override fun sendGift(authorId: String,authorType:String, gift: GiftModel) {
        val config = CommonConfig.getInstance()
        // The balance check applies only to coin-priced gifts. Example: pageSize 20 and a 50-coin
        // gift show "No coins", open the buy popup and return without sending.
        if (config.pageSize < gift.coins && gift.costType==RewardKeys.coins) {
            ToastUtils.show("No coins")
            mAuthorView.showBuyPop("coinsBuyGift", 1, true, false)
            return
        }
        val m = ChatItem()
        m.fromId = "-1"
        m.msgType = "gift"
        m.sendTime = System.currentTimeMillis()
        // The count is set to 1 before serialization, so the JSON always carries a single gift.
        gift.giftNum = 1
        var content = config.gson?.toJson(gift)
        m.content = content
        var sendMessage = ApiManager.sendMsgFromVideoCall(
            content ?: "",
            m.msgType,
            authorId,
            true
        )
        sendMessage.subscribe(
            {
                // Responses with a nonzero code are dropped without any message.
                if (it.code == 0) {
                    mAuthorView.insertMsg(m, true)
                    val item = it.data
                    if (gift.costType==RewardKeys.coins) {
                        // Balance update, consume report and entrance type apply only to
                        // coin-priced gifts.
                        CommonConfig.getInstance().updateCoinBalance(gift.coins)
                        val consumeLogModel = buildConsumeLog(currentGirl)
                        consumeLogModel.num = gift.coins
                        consumeLogModel.source_channel = LiveFeatureKeys.gift
                        // Gift-menu sends use the shared entrance constant. Other sources use
                        // giftType unless it is normal, which leaves the field unset.
                        if (gift.giftSource==GiftMenuKeys.giftMenu) {
                            consumeLogModel.giftSendEntranceType =
                                GiftEntranceType.giftSendEntranceType
                        } else if (gift.giftType!=GiftCategoryKeys.normal) {
                            consumeLogModel.giftSendEntranceType = gift.giftType
                        }
                        SensorsLogReporter.reportConsumeLog(consumeLogModel)
                    }
                    // Posts the current pageSize value as a string under UPDATE_TASK.
                    RxBus.get().post("UPDATE_TASK", config.pageSize.toString())
                    // The returned item is tagged with the author before the posted database write
                    // and the preference update.
                    item.dbAuthorId = authorId
                    ThreadUtils.post { chatItemDao!!.insertOrReplace(item) }
                    // Keeps the item's index per author in the authorIndex preference store.
                    PreferenceStore.getInstance(PrefKeys.authorIndex).putLong2(
                        authorId,
                        item.index.toLong()
                    )
                    lastChatItem = item
                    lastChatId = item.chatId
                    lastSendTime = item.sendTime
                    mAuthorView.showSendGiftSuccess(gift)
                    ToastUtils.show("Send gift succeed")
                }

            },{
                ToastUtils.show("Send gift failed")
                it.printStackTrace()
            }
        )
    }

    /**
     * girlUdid is taken from authorId when that is non-empty, otherwise from udid, and is empty
     * for a null Girl. Example: authorId "" and udid "u1" give "u1".
     */
    private fun buildConsumeLog(girl: Girl?): ConsumeLogModel {
        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.girlUdid = girlUdid
        if (!girl?.authorId.isNullOrEmpty()) {
            consumeLogModel.girlUdid = girl?.authorId ?: ""
        } else {
            consumeLogModel.girlUdid = girl?.udid ?: ""
        }

        consumeLogModel.girlCountry = girl?.locale ?: ""
        consumeLogModel.cgLibrary = girl?.cgLibrary ?: ""
        consumeLogModel.cgLibrary = girl?.cgLibrary ?: ""
        return consumeLogModel
    }

    fun getView(): AuthorView {
        return mAuthorView
    }

    override fun getWhatsapp(authorId: String) {
        // Only a successful response reaches the view; errors and the disposable are not handled.
        ApiManager.getWhatsapp(authorId,object :Observer<WhatsAppResponse>{
            override fun onNext(t: WhatsAppResponse) {
                mAuthorView.updateWhatsapp(t)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

        })
    }

    fun getFrom():String{
        return from
    }
}
