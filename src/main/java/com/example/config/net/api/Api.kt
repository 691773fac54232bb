/*
 * Declares the Retrofit service contract the app uses to talk to its backend: every abstract
 * method describes one HTTP call, and Retrofit builds the implementation at runtime from the verb,
 * path and parameter annotations. Each method returns an RxJava Observable or Single, so no
 * request is sent until something subscribes, and with the RxJava call adapter each new
 * subscription issues its own request. Relative paths resolve against the base URL given to the
 * Retrofit builder, while methods taking an @Url argument receive their whole address from the
 * caller. The only shared state is the companion's set of strings; the methods keep no state
 * between calls.
 */
package com.example.config.net.api

import com.example.config.model.AllCardList
import com.example.config.model.AssistGirlList
import com.example.config.model.AuthorMsgListModel
import com.example.config.model.BackPackBean
import com.example.config.model.CPRankListModel
import com.example.config.model.CardDetailGirlList
import com.example.config.model.ChatProducts
import com.example.config.model.CoinLog
import com.example.config.model.CoinResponse
import com.example.config.model.CommentModelData
import com.example.config.model.CommentModels
import com.example.config.model.CommonItemList
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.ConfigModel
import com.example.config.model.DeleteAccountData
import com.example.config.model.DetailRequest
import com.example.config.model.FeedbackNodeResponse
import com.example.config.model.FreeCardBean
import com.example.config.model.GameStartResult
import com.example.config.model.GetAliTokenModel
import com.example.config.model.GiftHistoryModel
import com.example.config.model.GiftWallList
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.GirlPickData
import com.example.config.model.GirlTaskBean
import com.example.config.model.HistoryListModel
import com.example.config.model.HotGirlModel
import com.example.config.model.InvisibleBean
import com.example.config.model.LiveGiftRankData
import com.example.config.model.LoginModel
import com.example.config.model.LuckyGiftHistoryList
import com.example.config.model.LuckyGiftList
import com.example.config.model.LuckyGiftPlay
import com.example.config.model.LuckyGiftRuleModel
import com.example.config.model.LuckyRankItem
import com.example.config.model.MatchChatGirl
import com.example.config.model.MomentsModel
import com.example.config.model.MomentsModelList
import com.example.config.model.MsgList
import com.example.config.model.PartyInviteResult
import com.example.config.model.PayListModel
import com.example.config.model.PayOrderModel
import com.example.config.model.PictureScanResult
import com.example.config.model.PrivacySetList
import com.example.config.model.PurchaseDataModel
import com.example.config.model.QuestionListMedel
import com.example.config.model.RankListModel
import com.example.config.model.RealUser
import com.example.config.model.RefreshResponse
import com.example.config.model.RelationList
import com.example.config.model.RoomStatus
import com.example.config.model.SMSStatus
import com.example.config.model.SendModel
import com.example.config.model.SignInDoneModel
import com.example.config.model.SignModel
import com.example.config.model.SubstepDetail
import com.example.config.model.TagData
import com.example.config.model.TagItemListData
import com.example.config.model.TaskListBean
import com.example.config.model.ThreesomeGirlList
import com.example.config.model.TigerHistoryUserItem
import com.example.config.model.TigerRankUserItem
import com.example.config.model.TigerTopDataList
import com.example.config.model.UserRequset
import com.example.config.model.UserWealthLevelBean
import com.example.config.model.VideoCallBean
import com.example.config.model.VideoCallListModel
import com.example.config.model.VideoListModel
import com.example.config.model.VipSuccess
import com.example.config.model.WealthLevelRules
import com.example.config.model.WealthLevelTaskList
import com.example.config.model.WhatsAppResponse
import com.example.config.model.WheelLotteryModel
import com.example.config.model.game.SudShortCode
import com.example.config.model.gift.GiftListModel
import com.example.config.model.gift.WishGiftBean
import com.example.config.model.live.MatchUserRespModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.JoinPartyResult
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommend
import com.example.config.model.liveroom.LiveUserList
import com.example.config.model.liveroom.NextLiveData
import com.example.config.model.liveroom.TryConnResult
import com.example.config.model.square.SquareNotificationList
import com.example.config.model.threesome.ThreesomeInviteGirlData
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.config.model.threesome.ThreesomeRoomStatusData
import com.example.config.model.tiger.TigerRes
import com.example.config.model.translate.TranslateModel

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit sends the annotation's key, not the Kotlin parameter name, so several methods send an
 * argument under a different name than the parameter has. Paths starting with a slash replace the
 * base URL's whole path, while paths without one are appended to it. With a base URL whose path is
 * /x/, "api/v1/a" resolves to /x/api/v1/a but "/api/v1/a" resolves to /api/v1/a.
 */
interface Api {
    /**
     * The companion is named CONFIG, so Kotlin can read these members as Api.translateUrl and Java
     * through Api.CONFIG; because none are const, Java uses generated getters and setters, not
     * fields.
     */
    companion object CONFIG {

        /**
         * It is private to the companion, so only code inside the companion can read it; the
         * relative paths on the methods below never read this value and resolve only against the
         * base URL the Retrofit instance was built with.
         */
        private val baseUrl = "https://api.service.example"
        val translateUrl = "https://translation.googleapis.com/language/translate/v2"
        /**
         * These path strings are private and not const, so they can be read only inside this
         * companion and cannot appear in a Retrofit annotation, which needs a compile-time
         * constant.
         */
        private val settingsPath = "/v1/settings"

        /**
         * Like the settings path, these task and withdrawal paths are relative and lack the "/api"
         * prefix the annotated endpoints use, so they would resolve to a different location if
         * joined to a base URL.
         */
        private val freeCoinsPath = "/v1/task/free_coins"
        private val dailyCheckInPath = "/v1/task/daily_check_in"
        private val dailyCheckInProgressPath = "/v1/task/daily_check_in/progress"
        private val withdrawalHistoryPath = "/v1/withdrawal/history"
        private val withdrawalPath = "/v1/withdrawal"
        private val sharePath = "/v1/task/share"
        private val adPath = "/v1/task/ad"
        /**
         * Declared var, so any code can replace the key at runtime; callers should read it each
         * time they build a request if they need the current value, not keep a copy.
         */
        var apiKey = "DLijuxsfLlvfkF6fFUTD54S5tKAQA-SFbi496bK"
    }

    @GET
    fun getDetail(@Url url: String): Observable<ResponseBody>

    @GET
    @Streaming
    fun fetchVideoInfo(@Url url: String): Observable<ResponseBody>

    /**
     * The three arguments become query parameters in declaration order, e.g. fetchGirls(0, 20,
     * "a") requests ?start=0&num=20&matchType=a on the relative path.
     */
    @GET("/api/v1/chat/girl/list")
    fun fetchGirls(@Query("start") start: Int, @Query("num") num: Int, @Query("matchType") matchType: String): Observable<GirlList>

    /**
     * The Boolean is written with toString, so the server receives accessFromProfile=true or
     * accessFromProfile=false; the two String ids are sent even when empty, because only a null
     * value makes Retrofit leave a query out.
     */
    @GET("/api/v1/girl/info")
    fun fetchVideoList(@Query("start") start: Int, @Query("num") num: Int,
                       @Query("authorId") authorId: String,
                       @Query("videoId") videoId: String,
                       @Query("accessFromProfile") accessFromProfile: Boolean): Observable<VideoListModel>

    /**
     * 通话视频
     */
    @GET("/api/v1/chat/video/list")
    fun fetchCallVideoList(@Query("start") start: Int, @Query("num") num: Int): Observable<VideoCallListModel>

    /**
     * The parameter called start is sent under the key num, so chatGirlInfo("g", 10, false)
     * produces girlUdid=g&num=10&accessFromProfile=false and sends no start parameter.
     */
    @GET("/api/v1/chatGirl/info")
    fun chatGirlInfo(@Query("girlUdid") girlUdid: String, @Query("num") start: Int, @Query("accessFromProfile") accessFromProfile: Boolean): Observable<VideoListModel>

    @POST("/api/v1/comment/add")
    fun commentAdd(@Body body: RequestBody): Observable<CommonResponseT<CommentModelData>>

    /**
     * rootParentId is a required String, so fetching top-level comments still means passing some
     * value; Retrofit sends the key even when the string is empty.
     */
    @GET("/api/v1/comment/comments")
    fun getComments(@Query("momentId") momentId: String, @Query("rootParentId") rootParentId: String, @Query("start") start: Int, @Query("num") num: Int): Observable<CommentModels>

    /**
     * Uses the same start and num paging keys as the other list calls here, but reads from the
     * moment path and parses into SquareNotificationList.
     */
    @GET("/api/v1/moment/actionMessages")
    fun getMomentNotificationMessages(@Query("start") start: Int, @Query("num") num: Int): Observable<SquareNotificationList>

    @FormUrlEncoded
    @POST("/api/v1/comment/report")
    fun commentReport(@Field("id") id: String?, @Field("blockType") blockType: String?, @Field("msg") msg: String?, @Field("scene") scene: String): Observable<CommonResponse>


    /***
     * 翻译接口
     * ***/
    @FormUrlEncoded
    @POST
    fun translate(@Url url: String, @Field("q") content: String, @Field("key") key: String, @Field("target") target: String): Observable<TranslateModel>

    /**
     * This overload differs from the single-string one only by taking a List, and Retrofit repeats
     * the key for each element, so ["hi","yo"] posts q=hi&q=yo along with one key and one target
     * field. An empty list sends no q field. Kotlin picks the overload at compile time from the
     * argument type.
     */
    @FormUrlEncoded
    @POST
    fun translate(@Url url: String, @Field("q") content: List<String>, @Field("key") key: String, @Field("target") target: String): Observable<TranslateModel>

    /**
     * A GET that carries only an action string and returns the plain common envelope.
     */
    @GET("/api/v1/match/matchPage")
    fun matchLive(@Query("action") action: String): Observable<CommonResponse>

    /**
     * The parameter called action is sent as gender, so matchUser("f", "x") produces
     * ?gender=f&area=x.
     */
    @GET("/api/v2/match/matchUser")
    fun matchUser(@Query("gender") action: String, @Query("area") area: String): Observable<MatchUserRespModel>

    /**
     * Reports a status for a push, identified by uniqueId, as two query parameters on a GET.
     */
    @GET("/api/v1/push/calcStatus")
    fun sendPushResult(@Query("uniqueId") uniqueId: String, @Query("status") status: String): Observable<CommonResponse>

    /**
     * Uses v2 of the assist path; the companion call assistGirl posts to the v2 path without the
     * list suffix.
     */
    @GET("/api/v2/chat/assist/girlList")
    fun getAssistGirlList(@Query("start") start: Int, @Query("num") num: Int): Observable<AssistGirlList>

    /**
     * 检查邮箱验证码
     * **/
    @FormUrlEncoded
    @POST("/api/v1/captcha/email/verifyCode")
    fun getVerifyCode(
            @Field("email") account: String,
            @Field("code") countryCode: String,
            @Field("type") type: String): Observable<CommonResponse>

    /**
     * 登录
     * **/
    @FormUrlEncoded
    @POST("/api/v1/login/email/login")
    fun setLogin(
            @Field("email") country: String,
            @Field("password") password: String): Observable<CommonResponseT<LoginModel>>

    /**
     * 注册
     * **/
    @FormUrlEncoded
    @POST("/api/v1/login/email/register")
    fun setRegister(
            @Field("email") account: String,
            @Field("password") countryCode: String): Observable<CommonResponseT<LoginModel>>

    /**
     * 邮件验证码
     * **/
    @FormUrlEncoded
    @POST("/api/v1/captcha/email/requestCode")
    fun getRequestCode(
            @Field("email") email: String,
            @Field("type") type: String): Observable<CommonResponse>

    /**
     * Takes no arguments; what the server returns can still depend on headers or parameters added
     * by interceptors on the client, which this interface does not control.
     */
    @GET("/api/v1/device/chat/load")
    fun fetchConfig(): Observable<ConfigModel>

    /**
     * 创建支付订单
     * **/
    @FormUrlEncoded
    @POST("/api/third/pay/pp/addOrder")
    fun payOrder(@FieldMap map: Map<String, String>): Observable<CommonResponseT<PayOrderModel>>

    /**
     * Like commentAdd, the body is passed as-is, so the caller owns its encoding; the reply is the
     * plain envelope, without the new moment's data.
     */
    @POST("/api/v1/moment/add")
    fun momentAdd(@Body body: RequestBody): Observable<CommonResponse>

    /**
     * Like and dislike post the same single id field to sibling paths and return the plain
     * envelope, so the caller chooses the action only by which method it calls.
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/like")
    fun commentLike(@Field("id") id: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("/api/v1/comment/dislike")
    fun commentDisLike(@Field("id") id: String): Observable<CommonResponse>

    /**
     * Removing a comment needs both its id and its momentId, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/del")
    fun commentDel(@Field("id") id: String, @Field("momentId") momentId: String): Observable<CommonResponse>

    /**
     * type selects which square feed is fetched and start/num page it; the same MomentsModel type
     * is returned by getMyMoments.
     */
    @GET("/api/v1/moment/square/moments")
    fun getMoments(@Query("type") type: String, @Query("start") start: Int, @Query("num") num: Int): Observable<MomentsModel>

    /**
     * Same paging keys as getStrangerMsgList, but on the plain message list path.
     */
    @GET("/api/v1/message/list")
    fun getMsgList(@Query("start") start: Int, @Query("num") num: Int): Observable<MsgList>

    /**
     * Passes both deviceId and userUdid on every call; an empty string is still sent as a key with
     * an empty value.
     */
    @GET("/api/v1/moment/list")
    fun getMyMoments(@Query("deviceId") deviceId: String, @Query("userUdid") userUdid: String, @Query("start") start: Int, @Query("num") num: Int): Observable<MomentsModel>

    /**
     * Returns GirlList, the same model used by several other girl listing calls, so one adapter
     * can show any of them.
     */
    @GET("/api/v1/chat/feedList")
    fun feedList(@Query("clientId") clientId: String, @Query("start") start: Int, @Query("num") num: Int): Observable<GirlList>

    /**
     * 通话历史
     */
    @GET("/api/v2/chat/videoCall/history")
    fun getCallHistory(@Query("start") start: Int, @Query("num") num: Int): Observable<GirlList>

    /**
     * tagIdList is a single String, so Retrofit does not split it; the caller must join several
     * ids into the one value itself.
     */
    @GET("/api/v1/chat/recGirlList")
    fun loadRecGirlList(@Query("type") type: String,
                        @Query("clientId") clientId: String,
                        @Query("start") start: Int,
                        @Query("num") num: Int,
                        @Query("area") area: String, @Query("tagIdList") tagIdList: String): Observable<GirlList>

    /**
     * No paging arguments, unlike loadRecGirlList; the whole list comes from one request.
     */
    @GET("/api/v1/chat/recHotGirl")
    fun loadHotGirlList(): Observable<GirlList>

    /**
     * The Kotlin default of 2 is filled in by the compiler-generated helper before the Retrofit
     * proxy is invoked, so getTagList() sends userType=2; Java callers have no default and must
     * pass it.
     */
    @GET("/api/v1/chat/tagList")
    fun getTagList(@Query("userType") type: Int = 2): Observable<TagItemListData>

    /**
     * This path has no leading slash, so it is appended to the base URL's path; with a base URL
     * path of /x/ it becomes /x/api/v1/chat/game/spin/chooseSpinResult. optionId is a Long and the
     * other five values are Strings.
     */
    @GET("api/v1/chat/game/spin/chooseSpinResult")
    fun lotteryChooseResult(@Query("anotherId") anotherId: String,
                            @Query("optionId") optionId: Long,
                            @Query("result") result: String,
                            @Query("callId") callId: String,
                            @Query("giftId") giftId: String,
                            @Query("option") option: String): Observable<CommonResponse>

    /**
     * Also without a leading slash; returns the start payload inside the common envelope.
     */
    @GET("api/v1/chat/game/spin/start")
    fun lotteryStart(@Query("anotherId") anotherId: String,
                     @Query("callId") callId: String): Observable<CommonResponseT<GameStartResult>>

    /**
     * 图片审核
     */
    @FormUrlEncoded
    @POST("/api/v1/chatAccount/auditInfo")
    fun uploadAuditInfo(@Field("picture") picture: String, @Field("video") video: String): Observable<CommonResponse>


    /**
     * 收藏列表
     */
    @GET("/api/v1/match/like/list")
    fun getILike(@Query("start") start: Int, @Query("num") num: Int): Observable<GirlList>

    /**
     * 喜欢列表
     */
    @GET("/api/v1/match/likeMe/list")
    fun getLikeMe(): Observable<GirlList>

    /**
     * Sends only the girl's id; the reply is the plain common envelope.
     */
    @GET("/api/v2/chat/stayProfileLong")
    fun stayProfileLong(@Query("girlUdid") girlUdid: String): Observable<CommonResponse>

    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("/api/v1/message/user/sendMsg")
    fun sendMsg(@Field("clientId") clientId: String,
                @Field("anotherId") anotherId: String,
                @Field("type") type: String,
                @Field("content") content: String,
                @Field("replyMsgId") replyMsgId: String,
                @Field("replyMsgStr") replyMsgStr: String,
                @Field("feedbackNodeId") feedbackNodeId: String): Observable<SendModel>

    /**
     * Posts to the same path as sendMsg but sends a different set of fields: it adds
     * fromVideoCall, written as true or false, and sourceChannel, and leaves out the reply and
     * feedback fields. Retrofit sends exactly the fields each method declares.
     */
    @FormUrlEncoded
    @POST("/api/v1/message/user/sendMsg")
    fun sendMsgFromVideoCall(@Field("clientId") clientId: String,
                @Field("anotherId") anotherId: String,
                @Field("type") type: String,
                @Field("content") content: String,
                @Field("fromVideoCall") fromVideoCall: Boolean,
                @Field("sourceChannel") sourceChannel: String): Observable<SendModel>

    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/msg/receive")
    fun msgAuthor(@Field("clientId") clientId: String,
                  @Field("authorId") authorId: String,
                  @Field("msg") msg: String): Observable<CommonResponse>

    /**
     * The parameter named funcode is sent as girlUdids; it is one String, so several ids must
     * already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/inviteHotGirl")
    fun pushGirlUdids(@Field("girlUdids") funcode: String): Observable<CommonResponseT<HotGirlModel>>

    /**
     * 开始通话
     */
    @GET("/api/v2/chat/playStart")
    fun playStart(@Query("girlId") girlId: String, @Query("callType") callType: String, @Query("cardId") cardId: Int?): Observable<CommonResponse>


    /**
     * The three social logins all return LoginModel in the common envelope but send different id
     * keys; this one sends facebookId and includes email.
     */
    @FormUrlEncoded
    @POST("/api/v1/login/facebook/login")
    fun facebookLogin(@Field("facebookId") facebookId: String, @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("email") email: String): Observable<CommonResponseT<LoginModel>>

    /**
     * The parameter still named facebookId is sent under the key googleId, e.g. googleLogin("123",
     * "n", "a", "e") posts googleId=123.
     */
    @FormUrlEncoded
    @POST("/api/v1/login/google/login")
    fun googleLogin(@Field("googleId") facebookId: String, @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("email") email: String): Observable<CommonResponseT<LoginModel>>

    /**
     * Sends the id under insId and has no email field, unlike the other two social logins.
     */
    @FormUrlEncoded
    @POST("/api/v1/login/ins/login")
    fun insLogin(@Field("insId") facebookId: String, @Field("nickname") nickname: String, @Field("avatar") avatar: String): Observable<CommonResponseT<LoginModel>>


    /**
     * report feedback error
     */
    @FormUrlEncoded
    @POST("/api/v1/feedback/add")
    fun report(@Field("type") type: String,
               @Field("msg") msg: String,
               @Field("contactType") contactType: String, @Field("contactNumber") contactNumber: String): Observable<CommonResponse>

    /**
     * 获取聊天列表
     */
    @GET("/api/v1/message/list/stranger")
    fun getStrangerMsgList(@Query("start") start: Int, @Query("num") num: Int): Observable<MsgList>

    /**
     * All three values are Strings sent as query parameters, including action.
     */
    @GET("/api/v1/chat/block/Msg")
    fun block(@Query("girlId") girlId: String, @Query("userType") userType: String, @Query("action") action: String): Observable<CommonResponse>

    /**
     * The parameter named start is sent as chatId, so getDeleteChat(42) requests ?chatId=42.
     */
    @GET("/api/v1/message/deleteChat")
    fun getDeleteChat(@Query("chatId") start: Int): Observable<CommonResponse>

    /**
     * 最近聊天
     */
    @GET("/api/v1/message/user/latestMsg")
    fun getLatestMsg(@Query("start") start: Int, @Query("num") num: Int, @Query("chatId") chatId: Int, @Query("lastMsgId") clientId: Long, @Query("anotherId") anotherId: String): Observable<HistoryListModel>

    /**
     * Clearing and deleting a chat both key on an Int chatId sent as a query parameter, but use
     * different paths.
     */
    @GET("/api/v1/message/clear")
    fun clearChatHistory(@Query("chatId") chatId: Int): Observable<CommonResponse>

    /**
     * History Chat List
     */
    @GET("/api/v1/message/user/historyDetail")
    fun getHistoryDetail(): Observable<HistoryListModel>

    /**
     * flag is sent as true or false; the same chatId key as the other chat calls.
     */
    @GET("/api/v1/message/pinChat")
    fun getPinChat(@Query("chatId") chatId: Int, @Query("flag") flag: Boolean): Observable<CommonResponse>

    /**
     * A POST with no body parameter and no form annotation makes Retrofit send an empty request
     * body.
     */
    @POST("/api/v1/device/getBackFreeCoins")
    fun getBackFreeCoins(): Observable<CommonResponse>


    /**
     * 签到列表
     */
    @GET("/api/v1/sign/signList")
    fun getSignList(@Query("ifRFM") ifRFM: Boolean): Observable<SignModel>

    /**
     * Being form-encoded, the Boolean is posted as ifRFM=true or ifRFM=false; getSignList sends
     * the same key as a query parameter.
     */
    @FormUrlEncoded
    @POST("/api/v1/sign/doSign")
    fun doSign(@Field("ifRFM") ifRFM: Boolean): Observable<SignInDoneModel>


    /**
     * The parameter named girlUd is sent as girlUdid.
     */
    @GET("/api/v1/rank/girlReceived")
    fun getGirlReceived(@Query("girlUdid") girlUd: String, @Query("type") type: String): Observable<RankListModel>

    /**
     * Same girlUdid key as getGirlReceived, but the reply is parsed into WishGiftBean.
     */
    @GET("/api/v1/gift/giftMenuList")
    fun giftMenuList(@Query("girlUdid") girlUd: String): Observable<WishGiftBean>

    /**
     * 获取排行榜列表
     */
    @GET("/api/v1/rank/{tabType}")
    fun getRankList(@Path("tabType") tabType: String, @Query("type") type: String): Observable<RankListModel>

    /**
     * 直播结束推荐
     */
    @GET("/api/v1/live/guessULike")
    fun loadLiveEndRecList(@Query("start") start: Int, @Query("num") num: Int): Observable<GirlList>

    /**
     * 获取排行榜列表
     */
    @GET("/api/v1/rank/{tabType}")
    fun getCPRankList(@Path("tabType") tabType: String, @Query("type") type: String): Observable<CPRankListModel>

    /**
     * The payload is typed Any, so its runtime shape depends on the configured converter and
     * callers must cast it before use. No leading slash, so the path is appended to the base URL
     * path.
     */
    @GET("api/v1/multiHosts/stopCoHost")
    fun downJoinLive(@Query("id") id: Int, @Query("index") index: Int): Observable<CommonResponseT<Any>>

    /**
     * No leading slash; takes no arguments and returns the whole gift list in one call.
     */
    @GET("api/v1/gift/list")
    fun getGiftList(): Observable<GiftListModel>

    /**
     * Uses POST with one form field, productId, and returns the pay list in the common envelope.
     */
    @FormUrlEncoded
    @POST("/api/v2/pay/info")
    fun payList(@Field("productId") productId: String): Observable<CommonResponseT<PayListModel>>


    /**
     * The four nullable trailing fields are omitted whenever null, so a purchase without goods
     * data posts only the first eight fields; ifInstallment is always written as true or false.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/purchase")
    fun purchase(@Field("clientId") clientId: String,
                 @Field("content") content: String,
                 @Field("sign") sign: String,
                 @Field("orderId") orderId: String,
                 @Field("chatProductId") chatProductId: String,
                 @Field("chatId") chatId: String,
                 @Field("type") type: String,
                 @Field("ifInstallment") ifInstallment: Boolean,
                 @Field("goodsId") goodsId: String?,
                 @Field("goodsShowPrice") goodsShowPrice: String?,
                 @Field("currencyCode") currencyCode: String?,
                 @Field("subRenewPriceType") subRenewPriceType: String?): Observable<CommonResponseT<PurchaseDataModel>>

    /**
     * Same path and fields as purchase plus an authorId field between type and ifInstallment;
     * field order in the form follows declaration order.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/purchase")
    fun purchaseWithAuthorId(@Field("clientId") clientId: String,
                             @Field("content") content: String,
                             @Field("sign") sign: String,
                             @Field("orderId") orderId: String,
                             @Field("chatProductId") chatProductId: String,
                             @Field("chatId") chatId: String,
                             @Field("type") type: String,
                             @Field("authorId") authorId: String,
                             @Field("ifInstallment") ifInstallment: Boolean,
                             @Field("goodsId") goodsId: String?,
                             @Field("goodsShowPrice") goodsShowPrice: String?,
                             @Field("currencyCode") currencyCode: String?,
                             @Field("subRenewPriceType") subRenewPriceType: String?
    ): Observable<CommonResponseT<PurchaseDataModel>>


    /**
     * Annotation order on a method does not matter to Retrofit; the parameter called content is
     * sent as url.
     */
    @POST("/api/v1/moment/detectPicture")
    @FormUrlEncoded
    fun detectPicture(@Field("url") content: String): Observable<CommonResponse>

    /**
     * The parameter called url is sent under the key avatar.
     */
    @POST("/api/v1/chatAccount/detectAvatar")
    @FormUrlEncoded
    fun detectAvatar(@Field("avatar") url: String): Observable<CommonResponse>

    /**
     * rating is an Int sent as a query value next to the girl's id.
     */
    @GET("/api/v1/chat/girlListAfterRating")
    fun getRecommendGirlAfterRating(@Query("girlId") girlId: String, @Query("rating") rating: Int): Observable<GirlList>

    /**
     * Same GirlList reply as the rating variant, keyed only by girlId.
     */
    @GET("/api/v1/chat/girlListForBusyCall")
    fun getRecommendGirlForBusy(@Query("girlId") girlId: String): Observable<GirlList>

    /**
     * reminderType is passed through as a String query value.
     */
    @GET("/api/v1/chat/smsRemind")
    fun smsRemind(@Query("girlUdid") girlUdid: String, @Query("reminderType") reminderType: String): Observable<CommonResponse>

    /**
     * Another GirlList source, this one on the v2 video call path.
     */
    @GET("/api/v2/chat/videoCall/recList")
    fun videoCallRecList(@Query("girlId") girlId: String): Observable<GirlList>

    /**
     * duration is an Int, so the caller must convert any Long or fractional measure before
     * calling; a value past Int range will not fit.
     */
    @GET("/api/v2/chat/callDuration")
    fun callDuration(@Query("callType") callType: String, @Query("girlId") girlId: String, @Query("duration") duration: Int): Observable<CommonResponse>

    /**
     * Sends only girlUdid on a GET.
     */
    @GET("/api/v2/chat/addBusyCallNotify")
    fun busyCallNotify(@Query("girlUdid") girlUdid: String): Observable<CommonResponse>

    /**
     * Payload typed Any, as with downJoinLive; action is a free String.
     */
    @GET("/api/v2/chat/videoCall/blur")
    fun videoCallblur(@Query("anotherId") anotherId: String, @Query("callId") callId: String, @Query("action") action: String): Observable<CommonResponseT<Any>>

    /**
     * Posts the call pair (anotherId, callId) and the requested videoCallType as three form
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/videoCall/switchMode")
    fun matchSwitchMode(
            @Field("anotherId") anotherId: String,
            @Field("callId") callId: String,
            @Field("videoCallType") videoCallType: String): Observable<CommonResponse>

    /**
     * A null cardId leaves the cardId key out of the query; the other three values are always
     * sent, with alertWindow written as true or false.
     */
    @GET("/api/v2/chat/videoCall")
    fun getVideoCallGirl(
            @Query("authorId") authorId: String,
            @Query("alertWindow") alertWindow: Boolean,
            @Query("cardId") cardId: Int?,
            @Query("fromSource") fromSource: String): Observable<VideoCallBean>

    /**
     * Posts the girl's id as a single form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/match/chatCancel")
    fun cancelChat(@Field("girlUdid") girlUdid: String): Observable<CommonResponse>

    /**
     * Rule and list calls take no arguments; playLuckyGift and the history and rank calls below
     * use the same path prefix.
     */
    @GET("/api/v1/luckyGift/rule")
    fun getLuckyGiftRule(): Observable<LuckyGiftRuleModel>
    /**
     * Takes no arguments; the reply is parsed into LuckyGiftList.
     */
    @GET("/api/v1/luckyGift/list")
    fun getLuckyGiftList(): Observable<LuckyGiftList>
    /**
     * The Kotlin defaults mean callers outside a room can skip the last two arguments, which are
     * then still posted with empty values, because only null fields are omitted. The parameter
     * named rooId is sent as roomId.
     */
    @FormUrlEncoded
    @POST("/api/v1/luckyGift/order")
    fun playLuckyGift(@Field("giftId") giftId: Int, @Field("num") num: Int, @Field("girlUdid") girlUdid: String, @Field("roomId") rooId: String="", @Field("liveType") liveType: String=""): Observable<LuckyGiftPlay>
    /**
     * Same start/num paging keys as the other history lists.
     */
    @GET("/api/v1/luckyGift/orderHistory")
    fun getOrderHistory(@Query("start") start: Int, @Query("num") num: Int): Observable<LuckyGiftHistoryList>
    /**
     * Both rank selectors are free Strings.
     */
    @GET("/api/v1/luckyGift/prayRank")
    fun getPrayRank(@Query("rankType") rankType: String, @Query("rankListType") rankListType: String): Observable<LuckyRankItem>

    /**
     * One of several methods that post to the same update path; each sends only the fields it
     * declares, and this one adds chatId, authorId and a Long msgId to the six common fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun updateNumWithChatId(@Field("clientId") clientId: String,
                            @Field("num") num: Int,
                            @Field("curCoins") curCoins: Int,
                            @Field("action") action: String,
                            @Field("orderId") orderId: String,
                            @Field("coinType") coinType: String,
                            @Field("chatId") chatId: Int,
                            @Field("authorId") authorId: String,
                            @Field("msgId") msgId: Long
    ): Observable<CoinResponse>

    /**
     * The base variant: clientId, num, curCoins, action, orderId and coinType only.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun updateNum(@Field("clientId") clientId: String,
                  @Field("num") num: Int,
                  @Field("curCoins") curCoins: Int,
                  @Field("action") action: String,
                  @Field("orderId") orderId: String,
                  @Field("coinType") coinType: String): Observable<CoinResponse>

    /**
     * The base six fields plus authorId.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun updateNumWithAuthorId(@Field("clientId") clientId: String,
                              @Field("num") num: Int,
                              @Field("curCoins") curCoins: Int,
                              @Field("action") action: String,
                              @Field("orderId") orderId: String,
                              @Field("coinType") coinType: String,
                              @Field("authorId") authorId: String
    ): Observable<CoinResponse>

    /**
     * The base six fields plus reason, authorId, logId, callId and payUserId, all Strings.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun updateNumWithAuthorIdInLive(@Field("clientId") clientId: String,
                                    @Field("num") num: Int,
                                    @Field("curCoins") curCoins: Int,
                                    @Field("action") action: String,
                                    @Field("orderId") orderId: String,
                                    @Field("coinType") coinType: String,
                                    @Field("reason") reason: String,
                                    @Field("authorId") authorId: String,
                                    @Field("logId") logId: String,
                                    @Field("callId") callId: String,
                                    @Field("payUserId") payUserId: String
    ): Observable<CoinResponse>

    /**
     * Its parameter list matches updateNum exactly, so both send the same form body; only the
     * method name tells them apart in the code.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun updateNumByAd(@Field("clientId") clientId: String,
                      @Field("num") num: Int,
                      @Field("curCoins") curCoins: Int,
                      @Field("action") action: String,
                      @Field("orderId") orderId: String,
                      @Field("coinType") coinType: String): Observable<CoinResponse>


    /**
     * The base six fields plus chatProductId.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/num")
    fun addTimesByRate(@Field("clientId") clientId: String,
                       @Field("num") num: Int,
                       @Field("curCoins") curCoins: Int,
                       @Field("action") action: String,
                       @Field("orderId") orderId: String,
                       @Field("coinType") coinType: String,
                       @Field("chatProductId") chatProductId: String
    ): Observable<CoinResponse>

    /**
     * vip 支付
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/vip")
    fun updateVip(@Field("clientId") clientId: String,
                  @Field("orderId") orderId: String,
                  @Field("chatProductId") chatProductId: String): Observable<VipSuccess>

    /**
     * vip 支付
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/vip")
    fun updateVipWithChatId(@Field("clientId") clientId: String,
                            @Field("orderId") orderId: String,
                            @Field("chatProductId") chatProductId: String,
                            @Field("chatId") chatId: Int): Observable<VipSuccess>

    /**
     * vip 支付
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/update/vip")
    fun updateVipWithChatId(@Field("clientId") clientId: String,
                            @Field("content") content: String,
                            @Field("sign") sign: String,
                            @Field("orderId") orderId: String,
                            @Field("chatProductId") chatProductId: String,
                            @Field("chatId") chatId: String): Observable<VipSuccess>


    /**
     * 获取个人数据
     */
    @GET("/api/v1/chatAccount/info")
    fun getProfile(): Observable<UserRequset>

    /**
     * IN LIVE ROOM SEND MSG
     */
    @FormUrlEncoded
    @POST("/api/v1/live/sendMsg")
    fun liveRoomSendMsg(@Field("nickname") nickname: String, @Field("roomId") roomId: String, @Field("type") type: String, @Field("content") content: String): Observable<CommonResponse>

    /**
     * Same four fields as liveRoomSendMsg, but the reply carries the resulting LiveMessage inside
     * the envelope.
     */
    @FormUrlEncoded
    @POST("/api/v1/live/sendGift")
    fun liveRoomSendGift(@Field("nickname") nickname: String, @Field("roomId") roomId: String, @Field("type") type: String, @Field("content") content: String): Observable<CommonResponseT<LiveMessage>>

    /**
     * 直播间 购买管理员
     */
    @FormUrlEncoded
    @POST("/api/v1/live/buyAdm")
    fun liveRoombuyAdm(@Field("nickname") nickname: String, @Field("roomId") roomId: String,
                       @Field("type") type: String, @Field("content") content: String): Observable<CommonResponseT<LiveMessage>>

    /**
     * 直播间 用户列表
     */
    @GET("/api/v1/live/liveUserList")
    fun liveUserList(@Query("roomId") roomId: String, @Query("start") start: Int,
                     @Query("num") num: Int, @Query("type") clientId: String): Observable<LiveUserList>

    /**
     * Enters a room by girl id; enterMultLive uses an Int id on the multi-host path and returns
     * the same EnterLive payload.
     */
    @GET("/api/v1/live/enterLive")
    fun enterLive(@Query("girlUdid") girlUdid: String): Observable<CommonResponseT<EnterLive>>

    /**
     * No leading slash, unlike enterLive, so the two resolve differently if the base URL has a
     * path.
     */
    @GET("api/v1/multiHosts/enter")
    fun enterMultLive(@Query("id") id: Int): Observable<CommonResponseT<EnterLive>>

    /**
     * Takes no arguments; getSevenDaysReward sends a taskName and day for one entry.
     */
    @GET("/api/v1/newcomer/taskList")
    fun getTaskList(): Observable<TaskListBean>


    /**
     * day is an Int sent with the task name as query parameters.
     */
    @GET("/api/v1/newcomer/getReward")
    fun getSevenDaysReward(@Query("taskName") taskName: String, @Query("day") day: Int): Observable<CommonResponse>

    /**
     * 获取免费币
     */
    @FormUrlEncoded
    @POST("/api/v1/device/getFreeCoins")
    fun getFreeCoins(@Field("phone") phone: String, @Field("code") code: String): Single<CommonResponse>

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/api/v1/device/requestCode")
    fun requestCode(@Field("phone") phone: String): Single<CommonResponse>

    /**
     * 喜欢 点赞
     */
    @FormUrlEncoded
    @POST("/api/v1/match/add")
    fun likeGirl(@Field("anotherId") anotherId: String): Observable<CommonResponse>

    /**
     * Mirrors likeGirl with the same anotherId field on the cancel path.
     */
    @FormUrlEncoded
    @POST("/api/v1/match/cancel")
    fun dislikeGirl(@Field("anotherId") anotherId: String): Observable<CommonResponse>


    /**
     * Posts the token together with clientId as two form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/device/token/dateU/refresh")
    fun refreshToken(@Field("token") token: String, @Field("clientId") clientId: String): Observable<CommonResponse>

    /**
     * firstLogin and crash are Ints, not Booleans, so callers pass numbers such as 0 or 1 and they
     * are posted as those digits.
     */
    @FormUrlEncoded
    @POST("/api/v1/device/chat/init")
    fun postInit(
            @Field("clientId") clientId: String,
            @Field("firstLogin") firstLogin: Int,
            @Field("crash") crash: Int,
            @Field("nickname") nickname: String,
            @Field("avatar") avatar: String,
            @Field("gender") gender: String
    ): Observable<CommonResponse>


    /**
     * The parameter named account is sent as clientId.
     */
    @FormUrlEncoded
    @POST("/api/third/video/refreshUrl")
    fun refreshPlayUrl(@Field("clientId") account: String,
                       @Field("url") url: String): Observable<RefreshResponse>


    /**
     * addWhenCallEnd is posted as true or false; the reply uses the same ChatProducts model as
     * refreshProducts.
     */
    @POST("/api/v1/chat/addSpecial")
    @FormUrlEncoded
    fun addSpecial(@Field("clientId") account: String,
                   @Field("addWhenCallEnd") addWhenCallEnd: Boolean): Observable<ChatProducts>

    /**
     * Combines a caller-supplied URL with a query map; each entry is appended as key=value, and a
     * null key or value makes Retrofit throw instead of sending.
     */
    @GET
    fun webGameGet(@Url url: String, @QueryMap query: Map<String, String>): Observable<ResponseBody>

    /**
     * Form variant of the call above; every map entry becomes one form field, and null keys or
     * values make Retrofit throw.
     */
    @FormUrlEncoded
    @POST
    fun webGamePostForm(@Url url: String, @FieldMap fields: Map<String, String>): Observable<ResponseBody>

    /**
     * Raw-body variant: the body is sent unchanged to the given URL and the reply is returned
     * unparsed for the caller to read and close.
     */
    @POST
    fun webGamePostBody(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * The parameter named account is sent as clientId, along with start/num paging.
     */
    @GET("/api/v1/chat/coinLog")
    fun coinLog(@Query("clientId") account: String, @Query("start") start: Int, @Query("num") num: Int): Observable<CoinLog>

    /**
     * The parameter named account is sent as girlId.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/assist/girl")
    fun assistGirl(@Field("girlId") account: String): Observable<CommonResponse>

    /**
     * Five String form fields, all sent even when empty.
     */
    @FormUrlEncoded
    @POST("/api/third/video/failed")
    fun reportError(@Field("clientId") clientId: String,
                    @Field("type") type: String,
                    @Field("videoId") videoId: String,
                    @Field("desc") desc: String,
                    @Field("msg") msg: String): Observable<CommonResponse>


    /**
     * The parameter named videoId is sent as callId.
     */
    @GET("/api/v1/chat/report/call")
    fun reportCall(@Query("anotherId") anotherId: String,
                   @Query("type") type: String,
                   @Query("callId") videoId: String,
                   @Query("callType") callType: String): Observable<CommonResponse>

    /**
     * msg is nullable and left out when null; authorId, blockType and scene are always posted.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/block/author")
    fun reportAuthor(@Field("authorId") authorId: String,
                     @Field("blockType") blockType: String,
                     @Field("msg") msg: String?,
                     @Field("scene") scene: String): Observable<CommonResponse>


    /**
     * Takes no arguments and returns TagData, a different model from getTagList's.
     */
    @GET("/api/v2/chat/showTagList")
    fun showTagList(): Observable<TagData>

    /**
     * The parameter type is an Int sent as score and msg is sent as callType, e.g. girlRate("a",
     * 5, "v", "c", "t") posts anotherId=a&score=5&callType=v&callId=c&tags=t.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/girl/rate")
    fun girlRate(@Field("anotherId") anotherId: String,
                 @Field("score") type: Int,
                 @Field("callType") msg: String,
                 @Field("callId") callId: String,
                 @Field("tags") tags: String
    ): Observable<CommonResponse>

    /**
     * Posts the flag as invisible=true or invisible=false and returns InvisibleBean in the
     * envelope.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/invisible")
    fun invisible(@Field("invisible") invisible: Boolean): Observable<CommonResponseT<InvisibleBean>>

    /**
     * Unlike girlRate on the v2 path, this v1 call sends score as a String, keys the target as
     * girlId, and leaves out remark when it is null.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/girl/rate")
    fun rateAuthor(@Field("girlId") girlId: String,
                   @Field("score") score: String,
                   @Field("action") action: String,
                   @Field("remark") remark: String?,
                   @Field("callType") callType: String,
                   @Field("tags") tags: String
    ): Observable<CommonResponse>

    /**
     * Both values go out as query parameters on a GET.
     */
    @GET("/api/v1/chat/swipe/result")
    fun swipeResult(@Query("girlId") girlId: String, @Query("action") action: String): Observable<CommonResponse>

    /**
     * Overloaded with the next method: same name and path, but this one is a GET with query
     * parameters while the other is a form POST, and Kotlin picks one from the argument types
     * (String, Boolean, Int).
     */
    @GET("/api/v1/match/matchChatGirl")
    fun notifyGirl(@Query("girlUdid") account: String, @Query("mustThisGirl") mustThisGirl: Boolean, @Query("type") type: Int): Observable<MatchChatGirl>

    /**
     * Picked for three String arguments; sends girlUdid, roomId and callId as form fields on the
     * same path as the GET above.
     */
    @FormUrlEncoded
    @POST("/api/v1/match/matchChatGirl")
    fun notifyGirl(@Field("girlUdid") account: String, @Field("roomId") roomId: String, @Field("callId") callId: String): Observable<MatchChatGirl>

    /** Asks the server whether repeated payment cancels earn the user an offer. */
    @GET("/api/v2/chat/purchase/cancel")
    fun judgeCancelPayment(): Observable<CommonResponse>

    /**
     * The parameter named type is sent as payType.
     */
    @GET("/api/v2/chat/purchase/try")
    fun reportPay(@Query("payType") type: String,
                  @Query("chatProductId") chatProductId: String,
                  @Query("authorId") authorId: String
    ): Observable<CommonResponse>

    /**
     * The parameter named msg is sent as channel.
     */
    @GET("/api/third/account/data")
    fun fetchAuthorList(
            @Query("channel") msg: String
    ): Observable<AuthorMsgListModel>

    /***
     * 黑名单
     * **/
    @GET("/api/v1/chat/blocklist")
    fun getBlocklist(@Query("start") start: Int, @Query("num") num: Int): Observable<RelationList>

    /**
     * The reply is a top-level JSON array parsed straight into List<String>, without the common
     * envelope.
     */
    @GET("/api/v2/chat/areaList")
    fun getAreaList(): Observable<List<String>>

    /**
     * All five values are Strings sent as query parameters.
     */
    @GET("/api/v1/threesome/inviteGirl")
    fun inviteGirlThreesome(@Query("inviteGirlUdid") inviteGirlUdid: String,
                            @Query("callingGirlUdid") callingGirlUdid: String,
                            @Query("tcallId") tcallId: String,
                            @Query("girlRole") girlRole: String,
                            @Query("topic") topic: String): Observable<CommonResponseT<ThreesomeInviteGirlData>>

    /**
     * Parameter names differ from keys: callingGirlUdid is sent as tcallId and userType as
     * kickGirlUdid.
     */
    @GET("/api/v1/threesome/kickThreesome")
    fun kickThreesome(@Query("tcallId") callingGirlUdid: String,
                      @Query("kickGirlUdid") userType: String): Observable<CommonResponseT<Any>>

    /**
     * The parameter named userType is sent as tcallId.
     */
    @GET("/api/v1/threesome/roomInfo")
    fun roomInfoThreesome(@Query("tcallId") userType: String): Observable<ThreesomeRoomStatusData>

    /**
     * Single-host live list; multLivingList returns the same LiveRecommend model from the
     * multi-host path.
     */
    @GET("/api/v1/live/livingList")
    fun livingList(@Query("start") start: Int, @Query("num") num: Int): Observable<LiveRecommend>

    /**
     * The parameter named msg is sent as roomId.
     */
    @GET("/api/v1/chatGirl/live/liveGiftList")
    fun loadGirlGiftList(@Query("roomId") msg: String, @Query("start") start: Int, @Query("num") num: Int): Observable<GiftHistoryModel>

    /**
     * This multi-host path has a leading slash while most of its siblings do not, so only they
     * move if the base URL gains a path.
     */
    @GET("/api/v1/multiHosts/blur")
    fun partyBlur(@Query("id") id: Int,
                  @Query("index") index: Int,
                  @Query("action") action: String): Observable<CommonResponseT<Any>>

    /**
     * Takes an Int room id only.
     */
    @GET("api/v1/multiHosts/invite")
    fun partyInviteLive(@Query("id") id: Int): Observable<PartyInviteResult>

    /**
     * Same LiveUserList model as liveUserList, but keyed by an Int id without a type field.
     */
    @GET("api/v1/multiHosts/liveUserList")
    fun multLiveUserList(@Query("id") id: Int,
                         @Query("start") start: Int,
                         @Query("num") num: Int): Observable<LiveUserList>

    /**
     * Adds id and toId to the four fields of liveRoomSendGift.
     */
    @FormUrlEncoded
    @POST("api/v1/multiHosts/sendGift")
    fun liveRoomSendGiftMult(@Field("id") id: Int,
                             @Field("toId") toId: String,
                             @Field("nickname") nickname: String,
                             @Field("roomId") roomId: String,
                             @Field("type") type: String,
                             @Field("content") content: String): Observable<CommonResponseT<LiveMessage>>

    /**
     * Sends forceEnd as true or false and detectCoins and blockMinutes as Ints, all as query
     * parameters.
     */
    @GET("/api/admin/live/operate")
    fun operate(@Query("girlUdid") girlUdid: String,
                @Query("notification") notification: String,
                @Query("forceEnd") forceEnd: Boolean,
                @Query("detectCoins") detectCoins: Int,
                @Query("blockMinutes") blockMinutes: Int): Observable<CommonResponseT<Any>>

    /**
     * Counterpart of downJoinLive with the same id and index keys.
     */
    @GET("api/v1/multiHosts/beCoHost")
    fun upJoinLive(@Query("id") id: Int, @Query("index") index: Int): Observable<JoinPartyResult>

    /**
     * Leaving takes only the Int id; the payload is typed Any.
     */
    @GET("api/v1/multiHosts/leave")
    fun leaveMultLive(@Query("id") id: Int): Observable<CommonResponseT<Any>>

    /**
     * liveRoomSendMsg's four fields plus the Int id.
     */
    @FormUrlEncoded
    @POST("api/v1/multiHosts/sendMsg")
    fun liveRoomSendMsgMult(@Field("id") id: Int,
                            @Field("nickname") nickname: String,
                            @Field("roomId") roomId: String,
                            @Field("type") type: String,
                            @Field("content") content: String): Observable<CommonResponse>

    /**
     * Same start/num paging keys as livingList.
     */
    @GET("api/v1/multiHosts/livingList")
    fun multLivingList(@Query("start") start: Int, @Query("num") num: Int): Observable<LiveRecommend>

    /**
     * Pages the gift wall with start and num.
     */
    @GET("/api/v2/chat/giftWall/list")
    fun getGiftWallList(@Query("start") start: Int,
                        @Query("num") num: Int): Observable<GiftWallList>

    /**
     * Payload typed Any, so callers must cast it before reading it.
     */
    @FormUrlEncoded
    @POST("/api/v1/live/stopLiveConn")
    fun stopLiveConn(@Field("anotherId") anotherId: String): Observable<CommonResponseT<Any>>

    /**
     * Posts the girl's id and returns TryConnResult in the envelope.
     */
    @FormUrlEncoded
    @POST("/api/v1/live/tryConn")
    fun tryConn(@Field("girlUdid") girlUdid: String): Observable<CommonResponseT<TryConnResult>>

    /**
     * The parameter named callId is sent as tcallId.
     */
    @GET("/api/v1/threesome/joinedThreesome")
    fun joinedThreesome(@Query("tcallId") callId: String,
                        @Query("userUdid") userUdid: String): Observable<CommonResponseT<ThreesomeJoinedResult>>
    /**
     * The Long parameter named quitReason is sent as duration, and quitReason2 is sent as
     * quitReason.
     */
    @GET("/api/v1/threesome/quitThreesome")
    fun quitThreesome(@Query("tcallId") callId: String,
                        @Query("userUdid") userUdid: String,
                        @Query("duration") quitReason: Long,
                        @Query("quitReason") quitReason2: String): Observable<CommonResponse>

    /***
     * 女神上传资源
     * **/
    @FormUrlEncoded
    @POST("api/v2/chat/uploadResource")
    fun uploadResource(@Field("type") msg: String,
                       @Field("cover") cover: String,
                       @Field("playUrl") originUrl: String,
                       @Field("duration") duration: Int,
                       @Field("height") height: Int,
                       @Field("width") width: Int
    ): Observable<CommonResponse>


    /**
     * Returns the wheel model unwrapped, while getLuckyWheelOrder returns the same model inside
     * the common envelope.
     */
    @GET("/api/v2/chat/luckyWheel/list")
    fun getLuckyWheel(): Observable<WheelLotteryModel>

    /**
     * Takes no arguments yet is a GET on an order path.
     */
    @GET("/api/v2/chat/luckyWheel/order")
    fun getLuckyWheelOrder(): Observable<CommonResponseT<WheelLotteryModel>>

    /**
     * callWindow is sent as true or false; the reply is a single Girl, not a list.
     */
    @GET("/api/v2/chat/girl/info")
    fun loadVideoCall(@Query("girlId") girlId: String,
                      @Query("userType") userType: String,
                      @Query("callWindow") callWindow: Boolean): Observable<Girl>

    /**
     * Counterpart of enterLive, keyed by roomId rather than girlUdid.
     */
    @GET("/api/v1/live/leaveLive")
    fun leaveLive(@Query("roomId") roomId: String): Observable<CommonResponse>

    /**
     * A bodiless POST, so Retrofit sends an empty body.
     */
    @POST("/api/v1/backpack/getFreeCard")
    fun getFreeCard(): Observable<CommonResponseT<FreeCardBean>>

    /**
     * The parameter named callId is sent as cardId.
     */
    @GET("/api/v1/backpack/cardDetail")
    fun getCardDetail(@Query("cardId") callId: Int,
                      @Query("cardType") cardType: String): Observable<AllCardList>

    /**
     * Same callId-to-cardId mapping; this list pages with page rather than start.
     */
    @GET("/api/v1/backpack/cardDetailGirlList")
    fun getCardDetailGirlList(@Query("cardId") callId: Int,
                              @Query("cardType") cardType: String,
                              @Query("page") page: Int,
                              @Query("num") num: Int): Observable<CardDetailGirlList>

    /**
     * hobbyIds is a single String, so several ids must be joined before the call.
     */
    @GET("api/v2/chat/hobby/add")
    fun getAddHobby(@Query("hobbyIds") hobbyIds: String): Observable<CommonResponse>

    /**
     * No leading slash and no arguments.
     */
    @GET("api/v1/chat/girl/pick")
    fun getGirlPickData() : Observable<GirlPickData>

    /***
     * 财富等级规则接口
     * ***/
    @GET("/api/v2/chat/userLevel/rule")
    fun getWealthLevelRule(@Query("privilegeType") type: String): Observable<WealthLevelRules>

    /***
     * 财富等级详情接口
     * ***/
    @GET("/api/v2/chat/userLevel/detail")
    fun getWealthLevelDetail(): Observable<UserWealthLevelBean>

    /***
     * 财富等级任务界面
     * ***/
    @GET("/api/v2/chat/userLevel/task/detail")
    fun userLevelTask(@Query("fromLive") domain: Boolean): Observable<WealthLevelTaskList>

    /***
     * 财富等级任务领取接口
     * ***/
    @GET("/api/v2/chat/userLevel/task/claim")
    fun getLevelTask(@Query("taskType") type: String, @Query("targetValue") targetValue: Double): Observable<CommonResponse>

    /***
     * 特权领取接口
     * ***/
    @GET("/api/v2/chat/userLevel/claim")
    fun getClaimWealthPrivilege(@Query("privilegeType") type: String): Observable<CommonResponse>

    /***
     * 分期详情
     * ***/
    @GET("/api/v2/chat/recharge/installmentDetail")
    fun installmentDetail(@Query("chatProductId") chatProductId: Int): Observable<CommonResponseT<SubstepDetail>>

    /***
     * 获取分期购买中每期所需金额
     * ***/
    @GET("/api/v2/chat/recharge/getInstallmentCoins")
    fun getInstallmentCoins(@Query("chatProductId") chatProductId: Int,
                            @Query("days") days: Int,
                            @Query("coins") coins: Int): Observable<CommonResponse>


    /***
     * 图片审核相关
     * ***/
    @FormUrlEncoded
    @POST("/api/v2/chat/pictureScan")
    fun pictureScan(@Field("imageUrl") coverUrl: String, @Field("type") type: String): Observable<CommonResponseT<PictureScanResult>>


    /**
     * 屏蔽接口
     */
    @GET("api/v2/chat/privacy/list")
    fun getPrivacyList(): Observable<PrivacySetList>


    /**
     * 屏蔽接口
     */
    @GET("api/v2/chat/privacy/config")
    fun setPrivacyConfig(@Query("blockType") type: String, @Query("action") isBoolean: Boolean): Observable<CommonResponse>

    /**
     * Streaming download: the subscriber gets the body before it is read and must read it off the
     * main thread and then close it.
     */
    @GET
    @Streaming
    fun downloadFile(@Url url: String): Observable<ResponseBody>

    @GET
    fun getInsDetail(@Url url: String): Observable<DetailRequest>

    /**
     * The parameter named sign is sent as phone.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/add/phone")
    fun addPhone(@Field("phone") sign: String): Observable<CommonResponse>

    /**
     * Same four fields and null handling as commentReport, posted to the moment path.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/report")
    fun squareReport(@Field("id") id: String?, @Field("blockType") blockType: String?, @Field("msg") msg: String?, @Field("scene") scene: String): Observable<CommonResponse>

    /**
     * The moment like and dislike calls mirror the comment ones with a single id field.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/dislike")
    fun squareDisLike(@Field("id") id: String): Observable<CommonResponse>

    /**
     * Posts the moment id under the key id.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/like")
    fun squareLike(@Field("id") id: String): Observable<CommonResponse>

    /**
     * 动态删除接口
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/del")
    fun squareDel(@Field("id") id: String): Observable<CommonResponse>

    /**
     * 动态详情接口
     */
    @GET("/api/v1/moment/detail")
    fun getSquareDetail(@Query("id") id: String): Observable<CommonResponseT<MomentsModelList>>

    /**
     * No leading slash; returns the upload token model without the common envelope.
     */
    @GET("api/v1/device/upload/token")
    fun queryAliToken(): Observable<GetAliTokenModel>

    /**
     * A GET with no arguments; getAccountDelete and setAccountDelete below are GETs on the same
     * account path.
     */
    @GET("/api/v2/chat/account/cancelDelete")
    fun cancelAccountDelete(): Observable<CommonResponse>

    /**
     * All four values, including chatId, are posted as Strings.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/cancel/gift")
    fun cancelGift(@Field("messageId") messageId: String,
                   @Field("anotherUdid") anotherUdid: String,
                   @Field("giftStr") giftStr: String,
                   @Field("chatId") chatId: String): Observable<CommonResponse>

    @GET
    @Streaming
    fun downloadPicFromNet(@Url url: String): Observable<ResponseBody>

    /**
     * Takes no arguments and returns the feedback node model.
     */
    @GET("/api/v1/feedback/nodeList")
    fun feedbackNodeList(): Observable<FeedbackNodeResponse>

    /**
     * Sends udid and returns the short code inside the envelope.
     */
    @GET("/api/v1/zego/game/getCode")
    fun gameGetCode(@Query("udid") udid: String): Observable<CommonResponseT<SudShortCode>>

    /**
     * Returns DeleteAccountData in the envelope; setAccountDelete returns a String payload
     * instead.
     */
    @GET("/api/v2/chat/account/tryDelete")
    fun getAccountDelete(): Observable<CommonResponseT<DeleteAccountData>>

    /**
     * Takes no arguments; the reply is parsed into SMSStatus.
     */
    @GET("/api/v1/chatAccount/getConfigInfo")
    fun getConfigInfo(): Observable<SMSStatus>

    /**
     * Uses the same item type as getTigerRankData but a different path.
     */
    @GET("/api/v1/chat/game/rank")
    fun getGameRankData(@Query("userType") userType: String): Observable<CommonItemList<TigerRankUserItem>>

    /**
     * History and current backpack both parse into BackPackBean, so one adapter can show either.
     */
    @GET("/api/v1/backpack/historyBackpack")
    fun getHistoryBackpack(): Observable<BackPackBean>

    /**
     * Both selectors are Strings on a GET.
     */
    @GET("/api/v1/live/giftRank")
    fun getLiveGiftRankData(@Query("type") type: String, @Query("girlUdid") girlUdid: String): Observable<LiveGiftRankData>

    /**
     * Keyed by both roomId and girlId.
     */
    @GET("/api/v1/live/liveTaskList")
    fun getLiveTaskList(@Query("roomId") roomId: String, @Query("girlId") girlId: String): Observable<GirlTaskBean>

    /**
     * Takes no arguments; shares BackPackBean with getHistoryBackpack.
     */
    @GET("/api/v1/backpack/myBackpack")
    fun getMyBackpack(): Observable<BackPackBean>

    /**
     * Sends clientId as the only query parameter.
     */
    @GET("/api/v1/feedback/questionList")
    fun getQuestionList(@Query("clientId") clientId: String): Observable<QuestionListMedel>

    /**
     * userId is an Int here, while userDetail takes a String userId.
     */
    @GET("/api/v2/chat/goodRelationList")
    fun getRelationList(@Query("start") start: Int,
                        @Query("num") num: Int,
                        @Query("userId") userId: Int): Observable<RelationList>

    /**
     * Pages slot machine history with start and num.
     */
    @GET("/api/v1/chat/game/slotMachine/history")
    fun getTigerHistory(@Query("start") start: Int, @Query("num") num: Int): Observable<CommonItemList<TigerHistoryUserItem>>

    /**
     * Same CommonItemList<TigerRankUserItem> reply as getGameRankData.
     */
    @GET("/api/v1/chat/game/slotMachine/rank")
    fun getTigerRankData(@Query("userType") userType: String): Observable<CommonItemList<TigerRankUserItem>>

    /**
     * Sends the token as a query parameter; slotMachineRoll posts a token field as well.
     */
    @GET("/api/v1/chat/game/slotMachine/init")
    fun getTigerTopData(@Query("token") token: String): Observable<CommonResponseT<TigerTopDataList>>

    /**
     * Sends authorId as the only query parameter.
     */
    @GET("/api/v1/girl/getWhatsapp")
    fun getWhatsapp(@Query("authorId") authorId: String): Observable<WhatsAppResponse>

    /**
     * Sends matchUserUdid as the only query parameter.
     */
    @GET("/api/v1/match/hangUp")
    fun hungUp(@Query("matchUserUdid") matchUserUdid: String): Observable<CommonResponse>

    /**
     * Kotlin callers can omit the last two arguments, which then send num=8 and an empty tcallId.
     */
    @GET("/api/v1/threesome/girlList")
    fun loadThreesomeGirlList(@Query("callingGirlId") callingGirlId: String,
                              @Query("num") num: Int = 8,
                              @Query("tcallId") tcallId: String = ""): Observable<ThreesomeGirlList>

    /**
     * Returns Single, which emits exactly one LoginModel or an error, and the model is not wrapped
     * in the envelope; login is posted as true or false.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/account")
    fun loginOrRegister(@Field("accountName") accountName: String,
                        @Field("password") password: String,
                        @Field("oriUdid") oriUdid: String,
                        @Field("login") login: Boolean): Single<LoginModel>

    /**
     * Takes no arguments and returns the next room data inside the envelope.
     */
    @GET("/api/v1/live/nextLive")
    fun nextLive(): Observable<CommonResponseT<NextLiveData>>

    /**
     * The payload is a plain String inside the envelope.
     */
    @GET("/api/v1/live/playStream")
    fun playStream(@Query("roomId") roomId: String, @Query("streamId") streamId: String): Observable<CommonResponseT<String>>

    /**
     * Shares ChatProducts with addSpecial.
     */
    @GET("/api/v2/chat/product/list")
    fun refreshProducts(): Observable<ChatProducts>

    /**
     * Sends girlId on a GET.
     */
    @GET("/api/v2/chat/goodRelationList/remove")
    fun removeRelationById(@Query("girlId") girlId: String): Observable<CommonResponse>

    /**
     * No leading slash; the three Booleans go out as true or false and liveId as a number, e.g.
     * liveId=7 with isLiving=false sends isLiving=false&liveId=7.
     */
    @GET("api/v2/match/roomStatus")
    fun reportRoomId(@Query("roomId") roomId: String,
                     @Query("callingUdid") callingUdid: String,
                     @Query("callId") callId: String,
                     @Query("isLiving") isLiving: Boolean,
                     @Query("liveId") liveId: Int,
                     @Query("isPartying") isPartying: Boolean,
                     @Query("inPartyRoom") inPartyRoom: Boolean): Observable<RoomStatus>

    @GET
    @Streaming
    fun requestUrl(@Url url: String): Observable<ResponseBody>

    /**
     * num is an Int; all four values are posted as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/send")
    fun sendGift(@Field("toId") toId: String,
                 @Field("type") type: String,
                 @Field("giftName") giftName: String,
                 @Field("num") num: Int): Observable<CommonResponse>

    /**
     * Shares the name sendMsg with the message call but posts to a different path, with an Int
     * authorId; Kotlin picks this overload from the argument count and types.
     */
    @FormUrlEncoded
    @POST("/api/third/account/crawlData")
    fun sendMsg(@Field("clientId") clientId: String,
                @Field("authorId") authorId: Int,
                @Field("data") data: String): Observable<CommonResponse>

    /**
     * A GET with no arguments that returns a String payload inside the envelope.
     */
    @GET("/api/v2/chat/account/delete")
    fun setAccountDelete(): Observable<CommonResponseT<String>>

    /**
     * No leading slash; sends id as a query parameter.
     */
    @GET("api/v2/chat/user/offlineResource")
    fun setOfflineResource(@Query("id") id: String): Observable<CommonResponse>

    /**
     * age is a String, so callers convert numbers before the call.
     */
    @FormUrlEncoded
    @POST("/api/v1/chatAccount/refresh")
    fun setProfile(@Field("avatar") avatar: String,
                   @Field("nickname") nickname: String,
                   @Field("gender") gender: String,
                   @Field("age") age: String): Observable<CommonResponse>

    /**
     * Posts action as the only form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/chatAccount/setSms")
    fun setSms(@Field("action") action: String): Observable<CommonResponse>

    /**
     * bet and line are Ints posted with the token and girl id; the reply is TigerRes without the
     * envelope.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/game/slotMachine/roll")
    fun slotMachineRoll(@Field("bet") bet: Int,
                        @Field("line") line: Int,
                        @Field("token") token: String,
                        @Field("girlId") girlId: String): Observable<TigerRes>

    /**
     * duration is an Int; the other four values are Strings.
     */
    @FormUrlEncoded
    @POST("/api/v2/chat/videoCall/stop")
    fun stopVideoCall(@Field("anotherId") anotherId: String,
                      @Field("callId") callId: String,
                      @Field("videoCallType") videoCallType: String,
                      @Field("page") page: String,
                      @Field("duration") duration: Int): Observable<CommonResponse>

    /**
     * Enter and leave take identical fields, with gameId as a Long.
     */
    @FormUrlEncoded
    @POST("/api/v1/zego/game/enter/notification")
    fun sudGameEnter(@Field("anotherId") anotherId: String,
                     @Field("gameId") gameId: Long,
                     @Field("gameName") gameName: String): Observable<CommonResponse>

    /**
     * Same three fields as sudGameEnter, posted to the leave path.
     */
    @FormUrlEncoded
    @POST("/api/v1/zego/game/leave/notification")
    fun sudGameLeave(@Field("anotherId") anotherId: String,
                     @Field("gameId") gameId: Long,
                     @Field("gameName") gameName: String): Observable<CommonResponse>

    /**
     * All six values are posted as String form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/threesome/sendMsg")
    fun threesomeSendMsg(@Field("tcallId") tcallId: String,
                         @Field("roomId") roomId: String,
                         @Field("nickname") nickname: String,
                         @Field("toId") toId: String,
                         @Field("type") type: String,
                         @Field("content") content: String): Observable<CommonResponse>

    /**
     * Posts clientId and authorId as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/girl/unlock")
    fun unlockGirl(@Field("clientId") clientId: String, @Field("authorId") authorId: String): Observable<CommonResponse>

    /**
     * Posts the value under the key ymId.
     */
    @FormUrlEncoded
    @POST("/api/v1/device/upload/ymId")
    fun uploadUmid(@Field("ymId") ymId: String): Observable<CommonResponse>

    /**
     * userId is a String here, while getRelationList sends an Int userId.
     */
    @GET("/api/v2/chat/userDetail")
    fun userDetail(@Query("userId") userId: String): Observable<RealUser>

}
