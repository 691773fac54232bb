/*
 * Wraps a Retrofit-built Api interface in one singleton that issues the app's network calls, each
 * subscribed on the io scheduler and, for nearly every call, delivered on the Android main thread.
 * Callers either get back a cold Observable to subscribe to, pass in their own Observer, or let
 * one of the private observer classes here handle the reply; on a zero response code those
 * observers update shared CommonConfig state and post RxBus events such as UPDATE_TASK, UPDATE_VIP
 * or LIKE_GIRL. Some calls keep state inside the object: a three-minute cache for installment
 * detail, a tag list cached after the first success, a timestamp that throttles pay reports, and
 * video lists stored per id in a preference file. rebuildApi replaces the client and base URL, and
 * every call made after it goes through the new api instance.
 */
package api

import analytics.SensorsLogReporter

import app.constants.CancelKeys
import app.constants.LevelTiers
import app.constants.LiveFeatureKeys
import app.constants.PrefKeys

import com.example.config.AnalyticsTracker
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.CommonConfig.LogUrl
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.RxSchedulers
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.model.ChatProducts
import com.example.config.model.CoinLog
import com.example.config.model.CoinResponse
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.ConfigModel
import com.example.config.model.ConsumeLogModel
import com.example.config.model.GiftHistoryModel
import com.example.config.model.GirlList
import com.example.config.model.HistoryListModel
import com.example.config.model.LoginModel
import com.example.config.model.MatchChatGirl
import com.example.config.model.PayOrderModel
import com.example.config.model.PurchaseDataModel
import com.example.config.model.RankListModel
import com.example.config.model.RelationList
import com.example.config.model.SendModel
import com.example.config.model.SignInDoneModel
import com.example.config.model.SignModel
import com.example.config.model.SkuModel
import com.example.config.model.SubstepDetail
import com.example.config.model.TagData
import com.example.config.model.TagList
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.live.MatchUserRespModel
import com.example.config.model.square.SquareSendBean
import com.example.config.model.square.SquareSendComment
import com.example.config.net.api.Api
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiManager {
    /**
     * Connect, write and read timeout in milliseconds, used when rebuildApi builds a client; the
     * initial client passes the same 5000 ms as literals.
     */
    private val TIMEOUT_MS = 5000L
    /**
     * Minimum gap in milliseconds between two pay reports sent by reportPay; calls inside the gap
     * are dropped, not queued.
     */
    private val REPORT_INTERVAL_MS = 3000L
    /**
     * For this object, javaClass.simpleName gives "ApiManager"; it is used as the Logger tag and
     * returned by getTag.
     */
    private val TAG = javaClass.simpleName
    /**
     * Created on first access. dispose() calls clear(), which drops held subscriptions but leaves
     * the container usable, unlike dispose() on the container itself.
     */
    val disposables by lazy {
        CompositeDisposable()
    }
    /**
     * Default base URL, also the fallback for debugBaseUrl; getBaseUrl returns it and rebuildApi
     * never changes it.
     */
    private var baseUrl = "https://api.service.example"
    // The debug server (e.g. the stubs/backend stand-in) is a setting: PrefKeys.debugBaseUrl().
    private var debugBaseUrl = PrefKeys.debugBaseUrl() ?: "https://api.service.example"
    /** The base URL the api client was last built with. */
    var apiBaseUrl = if (PrefKeys.isDebug()) debugBaseUrl else baseUrl
        /**
         * Chosen once when the object loads: debugBaseUrl if PrefKeys.isDebug() is true, otherwise
         * baseUrl. Only rebuildApi reassigns it afterwards, so outside code can read it but not
         * set it.
         */
        private set

    /**
     * Header interceptor added to every client built here. It starts as the shared getInstance()
     * value and rebuildApi swaps in a new instance; the builders use !!, so a null here makes the
     * build throw.
     */
    @JvmField var interceptor: RequestHeaderInterceptor? = RequestHeaderInterceptor.getInstance()
    /**
     * Built during object initialization, which is why interceptor and apiBaseUrl are declared
     * above it. Retrofit asks converter factories in the order they are added, so the Gson factory
     * is consulted before ResponseConverterFactory.
     */
    private var api = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(interceptor!!)
                .eventListenerFactory(EventListeners.factory)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
        .addConverterFactory(ResponseConverterFactory())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(Api::class.java)

    // 缓存上一次成功的数据
    private var cachedSubstepDetail: SubstepDetail? = null

    // 记录上一次成功拉取数据的时间
    private var lastSubstepFetchTime: Long = 0

    // 获取分期详情，带三分钟缓存
    fun getInstallmentDetail(interval: Int, resultCallback: (SubstepDetail) -> Unit) {
        // Serves the last good SubstepDetail while it is no more than 180 s older than
        // lastSubstepFetchTime, otherwise fetches with the given interval and passes it on. The
        // timestamp only moves when no day can be claimed within the next three minutes, so a
        // claim that is coming soon keeps later calls going to the network.
        val currentTime = System.currentTimeMillis()

        // 定义有效时长为3分钟 (180秒 * 1000)
        val cacheValidTime = 180 * 1000
        // Before the first timed fetch lastSubstepFetchTime is 0, so timeDiff is the whole epoch
        // time and the cache counts as stale.
        val timeDiff = currentTime - lastSubstepFetchTime

        // 检查缓存是否在180秒内且有数据
        val cached = cachedSubstepDetail
        // A cache hit invokes the callback at once on the caller's thread; the network path
        // invokes it later on the main thread.
        if (cached != null && timeDiff <= cacheValidTime) cached.let { resultCallback.invoke(it) }
        else {
            api.installmentDetail(interval).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only code 0 with non-null data updates the cache and calls back. Another
                    // code shows the server message as a toast if there is one, and neither that
                    // path nor a failed request invokes the callback.
                    if (it.code == 0) {
                        it.data?.let { substepDetail ->
                            var noClaimSoon = true
                            substepDetail.dayList?.forEach { day ->
                                val remain = (day.canClaimTime ?: 0L) - System.currentTimeMillis()
                                if (remain <= cacheValidTime && remain > 0L) noClaimSoon = false
                            }
                            // 三分钟内没有可领取的日期时才记录拉取时间，使缓存生效
                            if (noClaimSoon) lastSubstepFetchTime = System.currentTimeMillis()
                            cachedSubstepDetail = substepDetail
                            resultCallback.invoke(substepDetail)
                        }
                    } else {
                        it.msg?.let { msg ->
                            ToastUtils.show(msg)
                        }
                    }
                }, { e ->
                })
        }
    }


    private var cachedTagList: ArrayList<TagList>? = null
    /**
     * Returns the tag list from memory once a fetch has stored one; until then every call goes to
     * the server.
     */
    fun getTagList(returnDataAction: (ArrayList<TagList>?) -> Unit) {

        // When cachedTagList is null the ?.let yields null and the elvis starts the request. A
        // server reply with a null itemList leaves the cache null, so the next call fetches again,
        // and a failed request hands back whatever is cached, which is null at that point.
        cachedTagList?.let { returnDataAction.invoke(it) } ?:
            api.getTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cachedTagList = it.itemList
                    returnDataAction.invoke(cachedTagList)

                }, {
                    returnDataAction.invoke(cachedTagList)
                })
    }

    /**
     * Time of the last pay report actually sent; it starts at 0, so the first report always passes
     * the throttle.
     */
    private var lastPayReportTime: Long = 0L
    fun reportPay(payType: String, authorId: String,chatProductId:String) {
        // Example: a report sent at t=10000 sets the timestamp; a call at 12500 differs by 2500,
        // not more than 3000, and is dropped, while one at 13001 is sent. The timestamp is set
        // before the request, so a failed report also blocks the next 3 s.
        if (System.currentTimeMillis() - lastPayReportTime > REPORT_INTERVAL_MS){
            lastPayReportTime = System.currentTimeMillis()

            // The arguments go in the order payType, chatProductId, authorId, which differs from
            // this method's parameter order. The success handler is empty and errors are only
            // printed.
            api.reportPay(payType,chatProductId,authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { e ->
                    printError(e)
                })
        }

    }

    /** Reports that the user cancelled payments past the limit; [result] gets the server's answer, null on failure. */
    fun judgeCancelPayment(result: (CommonResponse?) -> Unit) {
        api.judgeCancelPayment()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result(it) }, { e ->
                printError(e)
                result(null)
            })
    }

    /**
     * Only prints the stack trace; reportPay and judgeCancelPayment use it as their error path.
     */
    private fun printError(e:Throwable){
        e.printStackTrace()
    }

    /**
     * Empty handlers, so the outcome of a stop-call request is not acted on.
     */
    private fun onStopCallSuccess(result: Any?) {

    }
    private fun onStopCallError(e: Throwable) { }
    /**
     * Uses RxSchedulers.ioToMainTransformer for threading instead of the explicit
     * subscribeOn/observeOn pair used elsewhere.
     */
    fun stopVideoCall(anotherId: String, callId: String, videoCallType: String, page: String, stageSource: Int)  {
        api.stopVideoCall(anotherId, callId, videoCallType, page, stageSource)
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(
            { result -> onStopCallSuccess(result) },
            { throwable -> onStopCallError(throwable) }
        )
    }
    /**
     * Sends a purchase for the given author, with an empty sku id when model is null, and
     * resubscribes through RetryWithDelay on errors. The reply goes to PurchaseWithAuthorObserver,
     * which applies balance and VIP changes and calls action.
     */
    fun purchaseWithAuthorId(
        content: String,
        sign: String,
        orderId: String,
        chatId: String,
        type: String,
        model: SkuModel?,
        authorId: String,
        action: (Boolean, PurchaseDataModel?) -> Unit,
        isUseNewGetOrderId: Boolean,
        goodsId: String,
        goodsShowPrice: String,
        goodsShowPriceCurrencyCode: String,
        subRenewPriceType: String
    ) {
        // model.id is turned into text with toString(); a null model yields "" rather than the
        // text "null".
        val skuId = if (model != null) model.id.toString() else ""
        api.purchaseWithAuthorId(
            DeviceIdentity.getUdid(),
            content,
            sign,
            orderId,
            skuId,
            chatId,
            type,
            authorId,
            isUseNewGetOrderId,
            goodsId,
            goodsShowPrice,
            goodsShowPriceCurrencyCode,
            subRenewPriceType
        )
            .retryWhen(RetryWithDelay(360, 10000))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PurchaseWithAuthorObserver(action, model, type))
    }
    /**
     * Returns a cold Observable; no request is made until the caller subscribes. dateType defaults
     * to 0.
     */
    fun getRelationList(
        startDate: Int,
        endDate: Int,
        dateType: Int = 0
    ): Observable<RelationList> {
        return api.getRelationList(startDate , endDate, dateType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Same purchase flow as purchaseWithAuthorId without an author id. Its PurchaseObserver
     * differs only in turning on autoSend and the loading state just when orderNum is 1.
     */
    fun purchase(
        content: String,
        sign: String,
        orderId: String,
        chatId: String,
        type: String,
        model: SkuModel?,
        action: (Boolean, PurchaseDataModel?) -> Unit,
        isUseNewGetOrderId: Boolean,
        goodsId: String,
        goodsShowPrice: String,
        goodsShowPriceCurrencyCode: String,
        subRenewPriceType: String
    ) {
        val skuId = if (model != null) model.id.toString() else ""
        api.purchase(
            DeviceIdentity.getUdid(),
            content,
            sign,
            orderId,
            skuId,
            chatId,
            type,
            isUseNewGetOrderId,
            goodsId,
            goodsShowPrice,
            goodsShowPriceCurrencyCode,
            subRenewPriceType
        )
            .retryWhen(RetryWithDelay(360, 10000))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PurchaseObserver(action, model, type))
    }

    /**
     * observeOn comes before subscribeOn here; subscribeOn applies wherever it sits, so the
     * request still runs on io and the callback still gets results on the main thread.
     */
    fun requestCode(phone: String, callback: CallbackObserver<CommonResponse>) {
        api.requestCode(phone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback)
    }
    /**
     * Fire-and-forget like: on code 0 LikeGirlObserver posts LIKE_GIRL with the author id.
     */
    fun likeGirl(authorId: String) {
        api.likeGirl(authorId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LikeGirlObserver(authorId))
    }

    /**
     * Cold Observable for sending a chat message; feedbackNodeId defaults to "". On code 0 the
     * whole SendModel is posted as UPDATE_MSG_LIST_ITEM from doOnNext, which sits before
     * observeOn, so the post happens on the io thread before the subscriber's onNext.
     */
    fun sendMsg(
        content: String,
        type: String,
        authorId: String,
        replyMsgId: String,
        replyMsgStr: String,
        feedbackNodeId: String = ""
    ): Observable<SendModel> {
        return api.sendMsg(DeviceIdentity.getUdid(), authorId, type, content, replyMsgId, replyMsgStr, feedbackNodeId)
            .doOnNext {
                // Only successful sends are posted; other codes reach the subscriber without a bus
                // event.
                if (it.code == 0) {
                    RxBus.get().post("UPDATE_MSG_LIST_ITEM", it)
                }
            }
            .doOnError {
                // Failures are logged under URL5 and then still passed on to the subscriber.
                CommonConfig.instance.logRequestFailure(LogUrl.URL5, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Video-call variant of sendMsg; it posts no bus event and logs failures under the same URL5
     * as sendMsg. sourceChannel defaults to "".
     */
    fun sendMsgFromVideoCall(content: String, type: String, authorId: String, reduceNum: Boolean, sourceChannel: String = ""): Observable<SendModel> {
        return api.sendMsgFromVideoCall(DeviceIdentity.getUdid(), authorId, type, content, reduceNum, sourceChannel).doOnError {
            CommonConfig.instance.logRequestFailure(LogUrl.URL5, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * doOnError sits after subscribeOn and before observeOn, so failures are logged under URL4 on
     * the io thread before the subscriber sees them.
     */
    fun getLatestMsg(start: Int, size: Int, first: Int, timeSettings: Long, anotherId: String): Observable<HistoryListModel> {
        return api.getLatestMsg(start, size, first, timeSettings, anotherId)
            .subscribeOn(Schedulers.io())
            .doOnError { CommonConfig.instance.logRequestFailure(LogUrl.URL4, it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Decrease request with a fixed "decrease" action and an empty string argument, sending
     * CommonConfig pageSize along; ConsumeLogObserver reports the consume log and updates the
     * balance only on code 0.
     */
    fun updateNum(num: Int, type: String, consumeLogModel: ConsumeLogModel) {
        api.updateNum(DeviceIdentity.getUdid(), num, CommonConfig.instance.pageSize, "decrease", "", type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumeLogObserver(consumeLogModel,num,type))

    }

    /**
     * Cold Observable; failures are logged under URL12 before they reach the subscriber.
     */
    fun notifyGirl(
        girlUdid: String,
        penetrateInfo: Boolean,
        igPostId: Int
    ): Observable<MatchChatGirl> {
        return api.notifyGirl(girlUdid, penetrateInfo, igPostId)
            .subscribeOn(Schedulers.io())
            .doOnError { e -> CommonConfig.instance.logRequestFailure(LogUrl.URL12, e) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun rateAuthor(
        girlId: String,
        retVal: Float,
        action: String,
        chatProductId: String?,
        videoCallType: String,
        tags: ArrayList<Int>
    ) {
        // Joins the tag ids with commas. Example: [3, 7, 9] builds "3,7,9," and the last comma is
        // deleted, giving "3,7,9"; an empty list leaves "".
        val builder = StringBuilder()
        for (i in tags) {
            builder.append("$i,")
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        // The score goes as Float text, e.g. 4.5f becomes "4.5"; RateAuthorObserver only shows a
        // toast on code 0.
        api.rateAuthor(girlId, retVal.toString(), action, chatProductId, videoCallType,builder.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RateAuthorObserver())

    }

    /**
     * Same decrease request as updateNum plus the author id; ConsumeLogAuthorObserver also stores
     * the author id in the consume log as girlUdid.
     */
    fun updateNumWithAuthorId(num: Int, type: String,authorId:String, consumeLogModel: ConsumeLogModel) {
        api.updateNumWithAuthorId(DeviceIdentity.getUdid(), num, CommonConfig.instance.pageSize, "decrease", "", type,authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumeLogAuthorObserver(consumeLogModel,num,type,authorId))

    }
    /**
     * ReportAuthorObserver shows a toast on code 0; errors are ignored.
     */
    fun reportAuthor(
        authorId: String,
        reason: String,
        fileStr: String?,
        scene: String,
    ) {
         api.reportAuthor(authorId,reason,fileStr,scene)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread()).subscribe(
             ReportAuthorObserver()
        )
    }

    /**
     * Decrease request made from a live session, carrying reason, callId and payUserId along with
     * an apply token.
     */
    fun updateNumWithAuthorIdInLive(num: Int, type: String,authorId:String, reason:String,callId:String,
                                    consumeLogModel: ConsumeLogModel, payUserId: String) {

        // Device id, an underscore and the current millis, e.g. "abc_12345". It is built once per
        // call, so any retry from retryWhen resends the same token.
        val apply = "${DeviceIdentity.getUdid()}${'_'}${System.currentTimeMillis()}"

        var apiResult =api.updateNumWithAuthorIdInLive(DeviceIdentity.getUdid(), num, CommonConfig.instance.pageSize, "decrease", "", type,reason,authorId, apply,callId, payUserId)
        // Only the liveChatGirl type gets RetryWithDelay; every other type is a single attempt
        // whose failure is ignored by ConsumeLogLiveObserver.
        if (LiveFeatureKeys.liveChatGirl == type) {
            apiResult = apiResult.retryWhen(RetryWithDelay(60, 60 * 1000))
        }
        apiResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumeLogLiveObserver(consumeLogModel,num,type,authorId))

    }

    /**
     * Empty handlers, so swipe results are not acted on.
     */
    private fun onSwipeSuccess(result: CommonResponse) { }
    private fun onSwipeError(e: Throwable) { }
    fun swipeResult(girlId: String, action: String)  {
        api.swipeResult(girlId, action)
            // 【核心引擎】将任务安排在 子线程 中执行 (耗时操作，比如访问网络)
            .subscribeOn(Schedulers.io())
            // 【画面显示】当网络请求结束后，回到 主线程 执行
            .observeOn(AndroidSchedulers.mainThread())
            // 【动作定义】订阅成功与失败回调
            .subscribe(
            { result -> onSwipeSuccess(result)} ,
            { throwable -> onSwipeError(throwable) }
        )
    }


    /**
     * Decrease request tied to a chat; invite defaults to -1 and is passed as given.
     * ConsumeLogChatObserver records authorId as girlUdid.
     */
    fun updateNumWithChatId(
        num: Int,
        type: String,
        chatId: Int,
        authorId: String,
        invite: Long = -1L,
        consumeLogModel: ConsumeLogModel
    ) {
        api.updateNumWithChatId(DeviceIdentity.getUdid(), num, CommonConfig.instance.pageSize, "decrease", "", type, chatId,authorId, invite)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumeLogChatObserver(consumeLogModel,num,type,authorId))

    }

    /**
     * action is passed both to the server and to BlockAuthorObserver, which uses it to choose the
     * bus events and toast.
     */
    fun block(authorId: String,authorType: String,action:String) {
        api.block(authorId,authorType,action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BlockAuthorObserver(action,authorId))
    }
    /**
     * Threading is applied here; the caller's observer receives the products on the main thread.
     */
    fun refreshProducts(param: Observer<ChatProducts>) {
        api.refreshProducts().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(param)
    }
    /**
     * Clears only while the container is not disposed; it stays reusable after this call.
     */
    fun dispose() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }
    /**
     * Cold Observable; failures are logged under URL10 before they reach the subscriber.
     */
    fun matchUser(s: String, chosenArea: String): Observable<MatchUserRespModel> {
        return api.matchUser(s, chosenArea)
            .subscribeOn(Schedulers.io())
            .doOnError {
                CommonConfig.instance.logRequestFailure(LogUrl.URL10, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
   /**
    * isMarketAeria defaults to false and is sent with the device id.
    */
   fun addSpecial(param: Observer<ChatProducts>,isMarketAeria: Boolean=false) {
       api.addSpecial(DeviceIdentity.getUdid(),isMarketAeria)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(param)
    }

    /**
     * Results and errors go to empty handlers; subscribeOn still moves the request to io although
     * it is written after observeOn.
     */
    fun playStart(girlId: String, callType: String, callEntryId: Int?)  {
        api.playStart(girlId, callType, callEntryId)
            // 【画面显示】在“主线程”接收结果
            .observeOn(AndroidSchedulers.mainThread())
            // 【核心引擎】任务在“子线程”执行 (防卡顿)
            .subscribeOn(Schedulers.io())
            // 【动作定义】订阅成功与失败回调
            .subscribe(
            { result ->
                onPlaySuccess(result)
            } ,
            { throwable -> onPlayError(throwable) }
        )
    }

    // 请求成功时的回调
    private fun onPlaySuccess(result: CommonResponse) {

    }

    // 请求出错时的回调
    private fun onPlayError(e: Throwable) {

    }

    /**
     * Cold Observable; nothing is sent until the caller subscribes.
     */
    fun doSign(ifRFM: Boolean): Observable<SignInDoneModel> {
        return api.doSign(ifRFM)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }


    /**
     * Paged coin history for this device, delivered to the caller's observer on the main thread.
     */
    fun coinLog(page: Int, pageSize: Int, observer: Observer<CoinLog>) {
        api.coinLog(DeviceIdentity.getUdid(),page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Cold Observable carrying the same ifRFM flag that doSign sends.
     */
    fun getSignList(ifRFM: Boolean): Observable<SignModel> {
        return api.getSignList(ifRFM)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Credits coins with a fixed "increase" action. retry(5) resubscribes on error, so the request
     * is tried up to six times in total; after that the error reaches CoinUpdateObserver, whose
     * onError does nothing.
     */
    fun addTimesByRate(num: Int, orderId: String, type: String, chatProductId: String) {
        // 失败时最多重试5次
        api.addTimesByRate(DeviceIdentity.getUdid(), num, CommonConfig.instance.pageSize, "increase", orderId, type,chatProductId)
            .retry(5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CoinUpdateObserver(type))

    }


    /**
     * Same like request as likeGirl, but the caller's observer gets the reply, so no LIKE_GIRL
     * event is posted here.
     */
    fun likeGirlWithObserver(authorId: String, observer: Observer<CommonResponse>) {
        api.likeGirl(authorId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Cold Observable; unlike the like path, no bus event is posted on success.
     */
    fun dislikeGirl(authorId: String): Observable<CommonResponse> {
        return api.dislikeGirl(authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cold Observable; the caller handles success and failure.
     */
    fun removeRelationById(girlUdid: String): Observable<CommonResponse> {
        return api.removeRelationById(girlUdid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the device id with the author id; the caller's observer gets the reply.
     */
    fun unlockGirl(authorId: String, observer: Observer<CommonResponse>) {
        api.unlockGirl(DeviceIdentity.getUdid(), authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Shows cached videos first, then fresh ones. The cache is read through ThreadUtils.execute
     * while the request runs; a cached model reaches observer only if no network result has
     * arrived yet, so observer can get onNext twice, cached then fresh. When useCache is false or
     * nothing is stored, only the network result comes.
     */
    fun chatGirlInfo(girlUdid: String, start: Int, isBeta: Boolean, useCache: Boolean, observer: Observer<VideoListModel>) {
        // Local flag shared by the cache wrapper and the network chain; it becomes true once a
        // fresh list has been emitted.
        var freshArrived = false
        ThreadUtils.execute {
            // 先读取缓存
            loadCachedVideoList(girlUdid,useCache,object : Observer<VideoListModel> {
                override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)
                // loadCachedVideoList only ever calls onNext on this wrapper, so the other three
                // forwarders are not reached from there.
                override fun onNext(t: VideoListModel) { if (!freshArrived) observer.onNext(t) }
                override fun onError(e: Throwable) = observer.onError(e)
                override fun onComplete() = observer.onComplete()
            })
        }
        // Failures are logged under URL8 and passed to VideoListCacheObserver, which forwards them
        // to observer.
        api.chatGirlInfo(girlUdid, start, isBeta)
            .subscribeOn(Schedulers.io())
            .doOnError { CommonConfig.instance.logRequestFailure(LogUrl.URL8, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { freshArrived = true }
            .subscribe(VideoListCacheObserver(observer,girlUdid))
    }



    /**
     * Paged list of liked entries, delivered to the caller's observer on the main thread.
     */
    fun getILike(start: Int, size: Int, observer: Observer<GirlList>) {
        api.getILike(start, size).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Takes no paging arguments; the caller's observer gets the whole reply.
     */
    fun getLikeMe(observer: Observer<GirlList>) {
        api.getLikeMe().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Failures are logged under URL6, the same key loadHotGirlList uses.
     */
    fun loadRecGirlList(type: String, start: Int, size: Int, area: String, tagCommon: String, observer: Observer<GirlList>) {
        api.loadRecGirlList(type, DeviceIdentity.getUdid(), start, size,area,tagCommon)
            .subscribeOn(Schedulers.io())
            .doOnError { CommonConfig.instance.logRequestFailure(LogUrl.URL6, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * PostInitObserver refreshes the profile on any reply, whatever its code, and logs failures
     * under URL2.
     */
    fun postInit(registerTime: Int, reCharge: Int, nickname: String, avatar: String, gender: String) {
        api.postInit(DeviceIdentity.getUdid(), registerTime, reCharge, nickname, avatar, gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostInitObserver())
    }

    /**
     * Both handlers are empty, so the result of adding a phone is not acted on.
     */
    fun addPhone(phone: String) {
        api.addPhone(phone).compose(RxSchedulers.ioToMainTransformer())
            .subscribe(::onPhoneAdded, ::onPhoneError)
    }

    // 处理添加成功的回调
    private fun onPhoneAdded(result: Any?) {
    }

    // 处理添加失败的回调
    private fun onPhoneError(e: Throwable) {
    }
    /**
     * Shows "rate success ~" only on code 0; other codes and errors are silent.
     */
    private class RateAuthorObserver : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: CommonResponse) {
            if (result.code == 0) ToastUtils.show("rate success ~")
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }
    /**
     * 观察者回调处理
     */
    private class ReportAuthorObserver : Observer<CommonResponse> {

        // 1. 订阅开始时的动作
        override fun onSubscribe(d: Disposable) {
        }

        // 2. 收到后台返回的结果
        override fun onNext(result: CommonResponse) {
            // 显示反馈成功弹窗
            if (result.code == 0) ToastUtils.show("Report Success ~")
        }

        // 3. 发生错误
        override fun onError(e: Throwable) {
        }

        // 4. 请求完成
        override fun onComplete() {
        }
    }
    /**
     * Cold Observable form of the like request; no LIKE_GIRL event is posted.
     */
    fun likeGirlObservable(authorId: String): Observable<CommonResponse> {
        return api.likeGirl(authorId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Serializes the comment with CommonConfig's gson into a JSON request body; when gson is null
     * the body is the empty string.
     */
    fun addComment(squareSendComment: SquareSendComment, observer: Observer<CommonResponseT<CommentModelData>>){
        api.commentAdd(
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                CommonConfig.instance.gson?.toJson(squareSendComment) ?:""
            )
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            observer
        )

    }
    /**
     * Same inverted observeOn/subscribeOn order as requestCode, with the same io-then-main result.
     */
    fun getFreeCoins(phone: String, code: String, callback: CallbackObserver<CommonResponse>) {
        api.getFreeCoins(phone, code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(callback)
    }

    /**
     * Cold Observable; the caller subscribes to get the ranking data.
     */
    fun getGirlReceived(girlUdid: String, type: String): Observable<RankListModel> {
            return api.getGirlReceived(girlUdid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 获取地区列表
     */
    fun getAreaList(observer: Observer<List<String>>) {
        // The caller's observer receives the list of area strings on the main thread.
        api.getAreaList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * The map is sent as given; nothing is added or checked here.
     */
    fun payOrder(
        map: Map<String, String>,
    ): Observable<CommonResponseT<PayOrderModel>> {
        return api.payOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the device id with page and version to the caller's observer.
     */
    fun feedList(page: Int, version: Int, observer: Observer<GirlList>) {
        api.feedList(DeviceIdentity.getUdid(), page, version).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * Failures are logged under URL9 before they reach the caller's observer.
     */
    fun fetchVideoList(page: Int, pageSize: Int, authorId: String, observer: Observer<VideoListModel>, videoId: String,isBeta: Boolean) {
        api.fetchVideoList(page, pageSize, authorId,videoId,isBeta)
            .subscribeOn(Schedulers.io())
            .doOnError {
                CommonConfig.instance.logRequestFailure(LogUrl.URL9, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * Page size is fixed at 4 with mode "match"; failures are logged under URL7.
     */
    fun fetchGirls(page: Int, observer: Observer<GirlList>) {
        api.fetchGirls(page, 4, "match").subscribeOn(Schedulers.io())
            .doOnError {
                CommonConfig.instance.logRequestFailure(LogUrl.URL7, it)
            }

            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * Same endpoint as fetchGirls with mode "spin" and the caller's page size; failures are logged
     * under the same URL7.
     */
    fun fetchSpinGirls(page: Int, pageSize: Int, observer: Observer<GirlList>) {
        api.fetchGirls(page, pageSize, "spin").subscribeOn(Schedulers.io())
            .doOnError {
                CommonConfig.instance.logRequestFailure(LogUrl.URL7, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Builds the JSON body the same way as addComment; a null gson sends an empty body.
     */
    fun momentAdd(
        squareSendBean: SquareSendBean,
        observer: Observer<CommonResponse>
    ) {

                api.momentAdd(
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        CommonConfig.instance.gson?.toJson(squareSendBean) ?: ""
                    )
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer)

    }
    /**
     * Reports an error to the server unless CommonConfig isEnabled is false. Both subscribe and
     * observe use io, and both result handlers are empty.
     */
    fun reportError(
        s: String,
        paramStr: String?,
        udid: String,
        desc: String,
        msg: String
    ) {
        // Returns before any request is built when reporting is turned off.
        if (!CommonConfig.instance.isEnabled) return
        // "$paramStr" turns a null paramStr into the text "null", not an empty string.
        api.reportError(
            udid,
            s,
            "$paramStr",
            desc,
            msg
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(::onReportSuccess, ::onReportError)
    }

    /**
     * Empty, so the outcome of an error report is not acted on.
     */
    private fun onReportSuccess(result: CommonResponse?) { }
    private fun onReportError(e: Throwable) { }


    /**
     * The caller's observer receives the WhatsAppResponse on the main thread.
     */
    fun getWhatsapp(authorId: String, observer: Observer<WhatsAppResponse>) {
        api.getWhatsapp(authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取排行榜列表
     * @param tabType 榜单分类
     * @param rankType 排行类型
     */
    fun getRankList(tabType: String, rankType: String): Observable<RankListModel> {
        // Cold Observable; the tab and rank types are sent as given.
        return api.getRankList(tabType, rankType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Failures are logged under URL6, the same key loadRecGirlList uses.
     */
    fun loadHotGirlList(observer: Observer<GirlList>) {
        api.loadHotGirlList().subscribeOn(Schedulers.io())
            .doOnError {
                CommonConfig.instance.logRequestFailure(LogUrl.URL6, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * Paged gift history for a room, delivered to the caller's observer.
     */
    fun loadGirlGiftList(roomId: String, page: Int, pageSize: Int, observer: Observer<GiftHistoryModel>) {
        api.loadGirlGiftList(roomId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The caller's observer receives ConfigModel on the main thread.
     */
    fun fetchConfig(observer: Observer<ConfigModel>) {
        api.fetchConfig().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The caller's observer receives TagData; unlike getTagList, nothing is cached.
     */
    fun showTagList(observer: Observer<TagData>) {
        api.showTagList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    // 以新的地址重建拦截器与接口实例
    fun rebuildApi(url: String) {
        // Creates a fresh interceptor with the constructor rather than getInstance(). interceptor
        // and apiBaseUrl change before Retrofit builds, so if the build throws on a malformed URL
        // both already hold the new values while api keeps the old instance.
        interceptor = RequestHeaderInterceptor()
        // Only apiBaseUrl follows the new URL; baseUrl and debugBaseUrl, and therefore getBaseUrl
        // and getDebugBaseUrl, keep their old values.
        apiBaseUrl = url
        // Requests already subscribed stay on the old client; each call made after this
        // assignment, and each later getApi(), uses the new one.
        api = Retrofit.Builder()
            .baseUrl(url)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(interceptor!!)
                    .eventListenerFactory(EventListeners.factory)
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
            .addConverterFactory(ResponseConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Api::class.java)
    }

    /**
     * Empty handlers, so the outcome of a counted error report is not acted on.
     */
    private fun onReportWithNumSuccess(result: CommonResponse?) { }
    private fun onReportWithNumError(e: Throwable) { }

    /**
     * Same report endpoint as reportError, with a count in place of the parameter text; skipped
     * when reporting is turned off.
     */
    fun reportErrorWithNum(
        s: String,
        paramNumTimes: Long?,
        udid: String,
        desc: String,
        msg: String
    ) {
        if (!CommonConfig.instance.isEnabled) {
            return
        }
        // The count becomes text through the template: 3 becomes "3" and null becomes "null".
        api.reportError(
            udid,
            s,
            "$paramNumTimes",
            desc,
            msg
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(::onReportWithNumSuccess, ::onReportWithNumError)
    }


    /**
     * Returns the instance current at the time of the call; a caller that keeps it past rebuildApi
     * goes on using the old base URL.
     */
    fun getApi(): Api {
        return api
    }

    /**
     * Posts LIKE_GIRL with the author id on code 0; other codes and errors are ignored.
     */
    private class LikeGirlObserver(val authorId: String) : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: CommonResponse) {
            if (result.code == 0) {
                RxBus.get().post("LIKE_GIRL", authorId)
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Applies a purchase reply. On code 0 it updates the order count, level, coin balance and VIP
     * state in CommonConfig, posts refresh events and calls purchaseResultCall(true, data); any
     * other code calls purchaseResultCall(false, null). onError is empty, so a request that still
     * fails after its retries never calls the callback.
     */
    private class PurchaseWithAuthorObserver(
        val purchaseResultCall: (Boolean, PurchaseDataModel?) -> Unit,
        private val sku: SkuModel?,
        private val type: String,
    ) : Observer<CommonResponseT<PurchaseDataModel>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: CommonResponseT<PurchaseDataModel>) {
            if (result.code == 0) {
                result.data?.let {
                    // For this observer any non-null orderNum turns on autoSend and the loading
                    // state; PurchaseObserver does so only when orderNum is 1.
                    it.orderNum?.let { num ->
                        var viewCount = num
                        CommonConfig.instance.viewCount = viewCount
                        CommonConfig.instance.autoSend = true
                        CommonConfig.instance.setLoadingState()
                    }
                }
                // A non-null current level becomes pendingCount; without levelInfo the old value
                // stays.
                result.data?.levelInfo?.curLevel?.let { level ->
                    CommonConfig.instance.pendingCount = level
                }
                // The recommend list is refreshed only while pageSize is below 80, a check made
                // before the balance updates below.
                if (CommonConfig.instance.pageSize < 80) {
                    RxBus.get().post("RECOMMEND_REFRESH_ITEM", "")
                }
                // The callback runs before the coin and VIP updates, so code inside it still reads
                // the old CommonConfig values.
                purchaseResultCall.invoke(true, result.data)
                AnalyticsTracker.reportSkuEvent(sku, "callback_success")
                // Kotlin's equals on a null String? is false against "Coins", so a null sku takes
                // the else branch.
                if (sku?.type.equals("Coins")) {
                    // Example: pageSize 120 and sku num 30 set coinBalance to 150; a null num adds
                    // 0.
                    CommonConfig.instance.coinBalance = CommonConfig.instance.pageSize + (sku?.num ?: 0)
                    RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                } else {
                    // Non-coin skus change the balance only when extraCoins is above 0; e.g.
                    // pageSize 120 and extraCoins 20 give 150... wait, 140; a missing sku or
                    // extraCoins leaves it unchanged.
                    if ((sku?.extraCoins ?: 0) > 0) {
                        CommonConfig.instance.coinBalance = CommonConfig.instance.pageSize + (sku?.extraCoins ?: 0)
                    }
                    result.data?.let { newData ->
                        var vipUnchanged = CommonConfig.instance.lastPingTime == newData.vipExpireTime
                        if (CommonConfig.instance.subVipType != newData.subVipType) {
                            // A changed sub-VIP type is stored, with a null type falling back to
                            // LevelTiers.levelIdOne, and forces the UPDATE_VIP post.
                            CommonConfig.instance.maxCountLimit = newData.subVipType ?: LevelTiers.levelIdOne
                            vipUnchanged = false
                        }
                        // A null expire time is passed as 0.
                        CommonConfig.instance.updateVipExpireTime(newData.vipExpireTime ?: 0L)
                        // UPDATE_VIP goes out only when the expire time or sub-VIP type changed;
                        // UPDATE_TASK is posted either way.
                        if (!vipUnchanged) RxBus.get().post("UPDATE_VIP", CommonConfig.instance.lastPingTime.toString())
                        RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                    }
                }

                // Purchases of type "rate" also post SHOW_SUCCESS.
                if (type == "rate") {
                    RxBus.get().post("SHOW_SUCCESS", "s")
                }
            } else {
                purchaseResultCall.invoke(false, null)
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

    }

    /**
     * Applies a purchase reply the same way as PurchaseWithAuthorObserver: balance, VIP and level
     * updates plus bus events on code 0, and purchaseResultCall(false, null) otherwise. Errors are
     * ignored.
     */
    private class PurchaseObserver(val purchaseResultCall: (Boolean, PurchaseDataModel?) -> Unit,val sku:SkuModel?, val type:String) : Observer<CommonResponseT<PurchaseDataModel>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: CommonResponseT<PurchaseDataModel>) {
            if (result.code == 0) {
                result.data?.let {
                    it.orderNum?.let { num ->
                        var viewCount = num
                        CommonConfig.instance.viewCount = viewCount
                        // viewCount is stored for any orderNum, but autoSend and the loading state
                        // change only when it equals 1.
                        if (num == 1) {
                            CommonConfig.instance.autoSend = true
                            CommonConfig.instance.setLoadingState()
                        }
                    }
                }
                result.data?.levelInfo?.curLevel?.let { level ->
                    CommonConfig.instance.pendingCount = level
                }
                if (CommonConfig.instance.pageSize < 80) {
                    RxBus.get().post("RECOMMEND_REFRESH_ITEM", "")
                }
                purchaseResultCall.invoke(true, result.data)
                AnalyticsTracker.reportSkuEvent(sku, "callback_success")

                // A null sku fails this check and falls through to the extraCoins and VIP branch.
                if (sku?.type.equals("Coins")) {
                    CommonConfig.instance.coinBalance = CommonConfig.instance.pageSize + (sku?.num?:0)
                    RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                }else{
                    if ((sku?.extraCoins ?:0) >0){
                        CommonConfig.instance.coinBalance = CommonConfig.instance.pageSize + (sku?.extraCoins ?:0)
                    }
                    result.data?.let { data ->
                        var vipUnchanged = CommonConfig.instance.lastPingTime == data.vipExpireTime
                        if (CommonConfig.instance.subVipType != data.subVipType) {
                            CommonConfig.instance.maxCountLimit = data.subVipType ?: LevelTiers.levelIdOne
                            vipUnchanged = false
                        }
                        CommonConfig.instance.updateVipExpireTime(data.vipExpireTime ?: 0L)
                        if (!vipUnchanged) RxBus.get().post("UPDATE_VIP", CommonConfig.instance.lastPingTime.toString())
                        RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                    }
                }

                if (type == "rate") {
                    RxBus.get().post("SHOW_SUCCESS", "s")
                }
            } else {
                purchaseResultCall.invoke(false, null)
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Handles the coin credit reply: on code 0 it sets coinBalance from data converted with
     * toInt(), posts UPDATE_TASK, and also posts SHOW_SUCCESS when the source is "rate". Other
     * codes and errors change nothing.
     */
    private class CoinUpdateObserver(val sourceChannel:String) : Observer<CoinResponse> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(result: CoinResponse) {
            if (result.code == 0) {
                // Null data leaves the balance as it was, but UPDATE_TASK is still posted.
                result.data?.let {
                    CommonConfig.instance.coinBalance = it.toInt()
                }
                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())

                if (sourceChannel == "rate") {
                    RxBus.get().post("SHOW_SUCCESS", "s")
                }
            }
        }

        override fun onError(e: Throwable) { }
        override fun onComplete() { }
    }

    /**
     * Calls refreshProfile on every reply, whatever its code, and logs request failures under
     * URL2.
     */
    private class PostInitObserver : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) { }
        // The user is in (signed in, or home started): the balance is taken from the server.
        override fun onNext(result: CommonResponse) { CommonConfig.instance.refreshProfile() }
        override fun onError(e: Throwable) {
            CommonConfig.instance.logRequestFailure(LogUrl.URL2, e)
        }

        override fun onComplete() {

        }
    }

    /**
     * On code 0 it posts UPDATE_BLOCKED_STATE with the action. The cancel action shows "Success";
     * any other action also posts REPORT_AUTHOR with the id and shows "Block her success".
     */
    private class BlockAuthorObserver(val blockStatus:String,private val authorId: String) : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) { }
        override fun onNext(result: CommonResponse) {
            if (result.code == 0) {
                RxBus.get().post("UPDATE_BLOCKED_STATE", blockStatus)
                if (blockStatus == CancelKeys.cancel) {
                    ToastUtils.show("Success")
                } else {
                    RxBus.get().post("REPORT_AUTHOR",authorId)
                    ToastUtils.show("Block her success")
                }

            }
        }
        override fun onError(e: Throwable) {
        }
        override fun onComplete() { }
    }
    
    /**
     * On code 0 it fills the caller's ConsumeLogModel in place with count, source and author id,
     * reports it, stores the returned balance and posts UPDATE_TASK. Other codes and errors leave
     * the model and balance untouched.
     */
    private class ConsumeLogAuthorObserver(val consumeLogModel: ConsumeLogModel, private val orgNum:Int, private val sourceChannel:String, private val girlUdid:String) : Observer<CoinResponse> {
        override fun onSubscribe(d: Disposable) { }
        override fun onNext(result: CoinResponse) {
            if (result.code == 0) {
                // The model is changed in place, so the caller's own instance carries these values
                // afterwards.
                consumeLogModel.num = orgNum
                consumeLogModel.source_channel = sourceChannel
                consumeLogModel.girlUdid = girlUdid
                SensorsLogReporter.reportConsumeLog(consumeLogModel)

                result.data?.let {
                    CommonConfig.instance.coinBalance = it.toInt()
                }

                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
            }
        }
        override fun onError(e: Throwable) { }
        override fun onComplete() { }
    }


    /**
     * Same handling as ConsumeLogAuthorObserver for live-session decreases; with liveChatGirl
     * retries it runs only once a reply finally arrives.
     */
    private class ConsumeLogLiveObserver(private val consumeLogModel: ConsumeLogModel, private val orgNum:Int, private val sourceChannel:String, private val udid:String) : Observer<CoinResponse> {
        override fun onSubscribe(d: Disposable) { }
        override fun onNext(result: CoinResponse) {
            if (result.code == 0) {
                consumeLogModel.num = orgNum
                consumeLogModel.source_channel = sourceChannel // 直接赋值，无需判空
                consumeLogModel.girlUdid = udid
                SensorsLogReporter.reportConsumeLog(consumeLogModel)
                result.data?.let {
                    CommonConfig.instance.coinBalance = it.toInt()
                }
                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() { }
    }
    
    /**
     * Same handling as ConsumeLogAuthorObserver for chat decreases.
     */
    private class ConsumeLogChatObserver(private val consumeLogModel: ConsumeLogModel, private val orgNum:Int, private val sourceChannel:String, private val udid:String) : Observer<CoinResponse> {
        override fun onSubscribe(d: Disposable) { }
        override fun onNext(result: CoinResponse) {
            if (result.code == 0) {
                consumeLogModel.num = orgNum
                consumeLogModel.source_channel = sourceChannel
                consumeLogModel.girlUdid = udid
                SensorsLogReporter.reportConsumeLog(consumeLogModel)
                result.data?.let {
                    CommonConfig.instance.coinBalance = it.toInt()
                }
                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Like the other consume observers but it leaves girlUdid unset, since updateNum has no
     * author.
     */
    private class ConsumeLogObserver(val consumeLogModel: ConsumeLogModel, val orgNum:Int, val sourceChannel:String) : Observer<CoinResponse> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: CoinResponse) {
            if (result.code == 0) {
                consumeLogModel.num = orgNum
                consumeLogModel.source_channel = sourceChannel
                SensorsLogReporter.reportConsumeLog(consumeLogModel)
                result.data?.let {
                    CommonConfig.instance.coinBalance = it.toInt()
                }
                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

    }
    /**
     * Forwards every event to the wrapped observer and, for each list, also saves it as JSON under
     * the given id in the preference file named by PrefKeys.getSpName(). That file is where
     * loadCachedVideoList reads the cache on the next chatGirlInfo call.
     */
    private class VideoListCacheObserver(private val observer:Observer<VideoListModel>,private val udid:String) : Observer<VideoListModel> {
        override fun onSubscribe(d: Disposable) {
            observer.onSubscribe(d)
        }
        /**
         * The list is handed on before it is serialized, so the cache write does not delay the
         * caller; the write happens on the thread onNext runs on.
         */
        override fun onNext(t: VideoListModel) {
            // 1. 正常分发给原来的 Observer 处理
            observer.onNext(t)

            // 2. 序列化为 JSON
            val stringValue = ActivityViewManager.gson.toJson(t)
            val cacheJson = stringValue

            val energeStorage = PreferenceStore.getInstance(PrefKeys.getSpName())
            energeStorage.putString2(udid, cacheJson)
            // Logs the full JSON at error level on every fresh list.
            Logger.e(TAG, "networkJson:$cacheJson")
        }
        override fun onComplete() {
            observer.onComplete()
        }
        override fun onError(e: Throwable) {
            observer.onError(e)
        }
    }
    /**
     * Reads the JSON stored for the id and, when useCache is true and the value is non-empty,
     * parses it and emits it through ThreadUtils.runOnUiThread. If nothing is stored nothing is
     * emitted, and a parse failure throws here instead of reaching the observer.
     */
    private fun loadCachedVideoList(udid:String,useCache: Boolean,observer:Observer<VideoListModel>){
        Logger.e(TAG,"start cacheJson")
        // 1. 读取 SP 数据
        val energeStorage = PreferenceStore.getInstance(PrefKeys.getSpName())
        // The preference is read even when useCache is false; only the emit depends on the flag.
        val cacheJson = energeStorage.getString(udid)
        if (useCache && !cacheJson.isNullOrEmpty()) {
            Logger.e(TAG,"cacheJson:$cacheJson")
            // 2. 反序列化恢复对象
            val videoListModel = ActivityViewManager.gson.fromJson(cacheJson, VideoListModel::class.java)
            ThreadUtils.runOnUiThread {
                observer.onNext(videoListModel)
            }
        }
    }

    /**
     * The callback observer gets the LoginModel on the main thread; oriUdid and isPcTemp are sent
     * as given.
     */
    fun loginOrRegister(
        user_name: String,
        password: String,
        oriUdid: String,
        isPcTemp: Boolean,
        callback: CallbackObserver<LoginModel>,
    ): Unit {
        api.loginOrRegister(user_name, password, oriUdid, isPcTemp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(callback)
    }

    /**
     * Returns the default URL; after rebuildApi, apiBaseUrl holds the URL actually in use.
     */
    fun getBaseUrl(): String? {
        return baseUrl
    }
    /**
     * The value chosen at load time, either the preference or the default.
     */
    fun getDebugBaseUrl(): String? {
        return debugBaseUrl
    }
    /**
     * Same value as the public interceptor field, including the instance replaced by rebuildApi.
     */
    fun getInterceptor(): RequestHeaderInterceptor? {
        return interceptor
    }
    /**
     * Returns "ApiManager", the name this object logs under.
     */
    fun getTag() = TAG
}
