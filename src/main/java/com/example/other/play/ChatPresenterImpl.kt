/*
 * Drives one chat detail screen for a single peer, held in authorId. loadHistory reads the locally
 * stored messages on a worker thread, shows the recent ones and works out the free message count.
 * It then starts the polling loop: schedulePoll arms a one-shot timer that calls showEmptyView,
 * and each server response reschedules the timer. Server lists are merged by onRemoteMsgs, which
 * writes them to the greenDAO table and hands only unseen items to the view. chatId, oldestMsgId,
 * sentMsgs, strategyMsg and remainingMsgNum are shared by the load, poll, send and gift paths, so
 * setSessionId has to run before loadHistory.
 */
package com.example.other.play

import com.example.other.chat.detail.ChatInstanceHolder
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.GreetingKeys
import app.constants.IntOptions
import app.constants.LiveFeatureKeys
import app.constants.OpenKeys
import app.constants.PrefKeys
import app.constants.RewardKeys

import analytics.GiftEntranceType
import analytics.SensorsLogReporter
import analytics.UserSession

import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.MsgList
import com.example.config.model.UserChatInfo
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus

import api.ApiManager

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements ChatView and pushes results into the ChatPresenter view. The constructor registers
 * itself on the view, so the view can call back from its first use.
 */
class ChatPresenterImpl(
    private val repository: ChatInstanceHolder,
    private val view: ChatPresenter
) : ChatView {

    fun getView(): ChatPresenter = view

    /**
     * Counts scheduled or in-flight polls. schedulePoll increments it, the success and error
     * handlers of showEmptyView decrement it, and schedulePoll refuses to arm a timer once it
     * exceeds 1.
     */
    private var pendingRequests: Int = 0
    private var girl: Girl? = null
    /**
     * Latest message of the conversation, shown as the summary. It is written only through
     * setStrategyMsg and read by refreshChat and showEmptyView.
     */
    private var strategyMsg: ChatItem? = null
    private val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    /**
     * Sent as the first argument of getLatestMsg. It grows by the size of every server batch that
     * onRemoteMsgs accepts.
     */
    private var totalMsgCount: Int = 0          //  总的消息数
    private var chatId: Int = 0   //当前聊天对话的chatId
    /**
     * Every stored message for the current peer. loadLocalMsgs rebuilds it from the database on
     * each call.
     */
    private val cachedMsgs = ArrayList<ChatItem>()
    /**
     * Set to the id of the first item of each server list, or to the stored last message id for
     * the peer. A value of 0 makes onRemoteMsgs take its replace branch.
     */
    private var oldestMsgId: Long = 0

    private var pollDisposable: Disposable? = null

    /**
     * Free messages left for this peer. The server response or fe_data sets it, successful sends
     * decrement it, and each change is posted on REMAIN_MSG_TIME as a string.
     */
    private var remainingMsgNum = 0                // 剩余消息条数
    /**
     * Send time of the last timeline marker, starting at 0. From 0, the first message of a replace
     * batch always gets a marker, because any epoch time is more than an hour past 0.
     */
    private var lastTimelineTime: Long = 0

    /**
     * 是否正在加载历史记录
     */
    @Volatile
    private var loading = false
    /**
     * True when the newest server id is lower than the previous oldestMsgId. It is passed to the
     * view with every batch.
     */
    private var reversed = false
    private var hasNewMsgs = false
    /**
     * Once cancelLoad sets this, schedulePoll stops arming timers. Nothing in this class sets it
     * back to false.
     */
    private var cancelled = false
    private var firstLoad = true
    private var savedPosition: Int = 0
    /**
     * Peer id. It is the database key for stored messages and a parameter of every request.
     */
    private var authorId: String = ""        //女郎Id
    private val logTag = "chatDetail"

    /**
     * Gaps in milliseconds between timeline markers, used by onRemoteMsgs.
     */
    private val hourGap: Long = 3600000       // 1*3600*1000 一小时间隔时间戳
    private val minuteGap: Long = 60000       //1*60*1000 分钟时间戳
    private val minuteFiveGap: Long = 300000   //分钟时间戳

    companion object {
        const val DEFAULT_LIMIT = 8

        /**
         * Lives in the companion, so all instances share it. Each construction sets it back to
         * false.
         */
        private var initialized = false
    }

    /**
     * Returned by getRoomId. Nothing in this class assigns it.
     */
    private var extraInfo = ""

    /**
     * Messages already given to the view. onRemoteMsgs removes items equal to these from each
     * batch, and loadLocalMsgs replaces the list with the recent local messages.
     */
    private var sentMsgs = arrayListOf<ChatItem>()

    /**
     * Collects each outgoing item passed to markMsgRead, addChatItem and removeChatItem.
     */
    private val pendingMsgs = ArrayList<ChatItem>()

    init {
        view.setPresenter(this)
        initialized = false
        // Reads the saved list position from preferences, with 0 as the default.
        savedPosition = PreferenceStore.getInstances().getInt(PrefKeys.savedPositionKey, 0)
        authorId = ""
        if (CommonConfig.getInstance().userChatInfo == null)
            CommonConfig.getInstance().userChatInfo2
        firstLoad = true

    }


    /**
     * Reloads the current conversation when girlId is the open peer or this device's own id. For
     * any other id it asks CommonConfig to load that chat's latest message instead.
     */
    override fun showTips(girlId: String, chatId: Int?, isFirst: Boolean?) {
        if (girlId == authorId || girlId == DeviceIdentity.getInstance().deviceId) {
            showEmptyView()
        } else {
            CommonConfig.getInstance().loadLatestMsg(girlId, chatId, false, isFirst)
        }

    }

    /**
     * Handles a server history list the same way showEmptyView does, but without the poll
     * bookkeeping. The first item decides which peer the list belongs to. Example: if oldestMsgId
     * was 120 and the new first id is 100, reversed becomes true.
     */
    override fun showHistory(girlId: String, chatId: Int, forward: HistoryListModel) {
        if (forward.itemList.size > 0) {
            val temp = getPeerId(forward.itemList[0] as ChatItem)
            val oldMsgId = oldestMsgId
            if (temp == authorId) {
                this.chatId = (forward.itemList[0] as ChatItem).chatId
                CommonConfig.getInstance().chatId = this.chatId
                oldestMsgId = (forward.itemList[0] as ChatItem).id
                reversed = oldestMsgId < oldMsgId
                setStrategyMsg(forward.itemList[0] as ChatItem, forward.sayHello)
                onRemoteMsgs(ArrayList(forward.itemList))
            } else {
                // Items for another peer are stored under that peer's id without touching the
                // view. Unlike showEmptyView, this branch also stores the user's own messages.
                for (item in ArrayList(forward.itemList)) {
                    item.dbAuthorId = temp
                    chatItemDao.insertOrReplace(item)
                }
            }
            // Saved per peer. loadLocalMsgs later reads the id back as the starting oldestMsgId.
            PreferenceStore.getInstance(PrefKeys.lastMsgIdKey).putLong(temp, forward.itemList[0].id)
            PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(temp, forward.itemList[0].index ?: 0L)

        } else {
            // With an empty list, the say-hello state is shown alone, or together with the current
            // summary message if there is one.
            val strategyMsg = strategyMsg
            if (strategyMsg == null) {
                getView().updateSayHelloMsgShow(forward.sayHello)
            } else {
                getView().updateStrategyMsgShow(strategyMsg, forward.sayHello)
            }
        }
        remainingMsgNum = forward.remainingMsgNum
        RxBus.get().post("REMAIN_MSG_TIME", "$remainingMsgNum")
    }

    override fun getRoomId(): String = extraInfo


    /**
     * Revokes a sent gift. If the item id, its stored author or the gift name is missing, it
     * refreshes the item and returns false. Otherwise it starts cancelGift and returns true at
     * once, before any response arrives. Code 0 marks the item with fourCode and saves it on a
     * worker thread. Any other code refreshes the item and shows the server message. A network
     * error only refreshes the item.
     */
    override fun isGiftAllowed(item: ChatItem, gift: GiftModel): Boolean {
        if (item != null) {
            if (item.id == null || item.dbAuthorId == null || gift.name == null) {
                getView().updateCancelGiftStauts(item)
                return false
            } else {

                fun onCancelGiftResponse(response: CommonResponse) {
                    if (response.code == 0) {
                        // 撤回礼物成功
                        item.sendStatus = IntOptions.fourCode
                        view.updateCancelGiftStauts(item)
                        ThreadUtils.execute { chatItemDao.insertOrReplace(item) }
                    } else {
                        // 撤回礼物失败
                        view.updateCancelGiftStauts(item)
                        response.msg?.let { ToastUtils.getInstance().show(it) }
                    }
                }

                fun onCancelGiftError(it: Throwable) {
                    view.updateCancelGiftStauts(item)
                }

                // The request runs on the io scheduler and both handlers run on the main thread,
                // so the view calls inside them are made from the UI thread.
                ApiManager.getApi()
                    .cancelGift(
                        item.id.toString(),
                        item.dbAuthorId,
                        gift.name,
                        item.chatId.toString()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onCancelGiftResponse, ::onCancelGiftError)

            }

        }
        return true
    }

    override fun getSessionId(): String {
        return authorId
    }

    /**
     * Has to be called before loadHistory, because every query and request is keyed by authorId.
     */
    override fun setSessionId(auId: String) {
        authorId = auId
    }

    /**
     * Builds a local icon message whose text and name are GreetingKeys.hello, serialised with
     * Gson, and sends it through addChatItem. It is therefore shown and posted like any outgoing
     * message.
     */
    override fun showError(page_url: String) {
        val errorMessageModel = ChatItem()
        errorMessageModel.msgType = "icon"
        errorMessageModel.fromId = "-1"
        val contentModel = ChatContentModel()
        contentModel.type = "text"
        contentModel.text = GreetingKeys.hello
        contentModel.name = GreetingKeys.hello
        // If gson is null, content stays null and addChatItem sends an empty string.
        val msg = CommonConfig.getInstance().gson?.toJson(contentModel)
        errorMessageModel.contentModel = contentModel
        errorMessageModel.content = msg
        addChatItem(errorMessageModel)
    }

    /**
     * Returns true whenever remainingMsgNum is non-zero. When the count is positive, each call
     * also appends authorId to fe_data to record one used free message, then reloads the chat
     * data. Example: maxCount 5 with authorId listed twice gives 3 in loadLocalMsgs. A negative
     * count returns true without recording anything.
     */
    override fun isLoading(): Boolean {
        var isLoading = with(remainingMsgNum) { this != 0 }
        if (isLoading && remainingMsgNum > 0) {
            var chatInfo = CommonConfig.getInstance().userChatInfo2

            if (chatInfo == null) {
                chatInfo = CommonConfig.getInstance().userChatInfo2

            }

            if (chatInfo != null) {
                if (chatInfo.fe_data == null) {
                    chatInfo.fe_data = arrayListOf()

                }

                // record one used free message for this author
                chatInfo.fe_data.add(authorId)
                CommonConfig.getInstance().reloadChatData()

            }

        }

        return isLoading
    }

    /**
     * Compares pageSize with freeGiftLimit. sendGift also treats pageSize as the coin balance.
     */
    override fun hasMore(): Boolean {

        return CommonConfig.getInstance().pageSize >= CommonConfig.getInstance().freeGiftLimit

    }

    /**
     * Only onNext forwards the result to the view. Errors and completion are ignored.
     */
    override fun getWhatsapp(authorId: String) {
        ApiManager.getWhatsapp(authorId, object : Observer<WhatsAppResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(it: WhatsAppResponse) {
                getView().updateWhatsapp(it)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {

            }

        })

    }

    /**
     * Turns the summary message into a conversation-list row and posts it on UPDATE_MSG_LIST_ITEM.
     * Text and unknown types use the parsed text, and media types use bracketed placeholders. The
     * row is sent with index and unread set to 0. The gson!! call throws if Gson is not
     * configured.
     */
    override fun refreshChat() {
        val msgItem = strategyMsg
        if (msgItem != null) {
            val model = CommonConfig.getInstance()
                .gson!!.fromJson(msgItem.content, ChatContentModel::class.java)
            val temp = MsgList.ItemList()
            val content: String = when (msgItem.msgType) {
                "text" -> model?.text ?: ""
                "image" -> "[image]"
                "video" -> "[video]"
                "videoCall" -> "[video call]"
                else -> model?.text ?: ""
            }
            temp.content = content
            // A translation is carried over only for text messages.
            if (msgItem.msgType == "text" && msgItem.translateStr != null)
                temp.translateStr = msgItem.translateStr
            temp.index = 0
            temp.msgId = msgItem.id
            temp.chatId = msgItem.chatId
            temp.lastMsgFromUid = msgItem.fromId
            temp.sendTime = msgItem.sendTime
            temp.type = model?.type ?: ""
            temp.unread = 0

            // User fields come from the Girl stored by showGirlInfo. They are null, or age 0, if
            // it was never called.
            temp.user = MsgList.ItemList.User()
            temp.user.nickname = girl?.nickname
            temp.user.avatarList = girl?.avatarList
            temp.user.id = girl?.authorId
            temp.user.type = girl?.type
            temp.user.age = girl?.age ?: 0
            temp.user.locale = girl?.locale
            RxBus.get().post("UPDATE_MSG_LIST_ITEM", temp)
        }

    }

    /**
     * Reports one consumed chat message for the current chatId and peer, using the view's consume
     * log model.
     */
    fun reportMsgConsume() {
        CommonConfig.getInstance().consumeChatMsg(chatId, authorId, LiveFeatureKeys.chatMsg, view.consumeLogModel)
    }


    /**
     * Runs on the worker thread started by loadHistory. The database reads happen here, and every
     * view update is posted to the UI thread. The girlId parameter is not read; the query uses
     * authorId.
     */
    private fun loadLocalMsgs(girlId: String, isFirstLoad: Boolean) {
        var userChatInfo: UserChatInfo? = CommonConfig.getInstance().userChatInfo2
        if (userChatInfo == null) {
            userChatInfo = CommonConfig.getInstance().userChatInfo2
        }
        // A first load clears chatId, oldestMsgId and the summary, so none of them carries over
        // from an earlier peer.
        if (isFirstLoad) {
            this.chatId = 0
            this.oldestMsgId = 0
            strategyMsg = null
        }
        val currentTime = System.currentTimeMillis()
        // Cut-off for recent messages, taken lastCount minutes back. Example: lastCount 60 keeps
        // messages sent in the last 3,600,000 ms.
        val lastHour = currentTime - CommonConfig.getInstance().lastCount * 60 * 1000L
        // Loads every stored message for the peer except those with sendStatus twoCode, in
        // ascending id order, so the last element has the highest id.
        val query =
            chatItemDao.queryBuilder()
                .where(
                    ChatItemDao.Properties.DbAuthorId.eq(authorId), ChatItemDao.Properties.SendStatus.notEq(
                        IntOptions.twoCode
                    )
                )
                .orderAsc(ChatItemDao.Properties.Id)
                .build()
        Logger.d("test_time_", "current${currentTime}," +
                "lastHour:$lastHour")
        cachedMsgs.clear()
        val temp = ArrayList(query.list())
        cachedMsgs.addAll(temp)
        if (temp.size > 0) {
            val msgItem = temp[temp.size - 1]
            this.chatId = msgItem.chatId
            CommonConfig.getInstance().chatId = this.chatId
            // Prefers the last server id saved for the peer and falls back to the newest local id
            // when none was saved.
            oldestMsgId =
                PreferenceStore.getInstance(PrefKeys.lastMsgIdKey).getLong(authorId, 0L)
            if (oldestMsgId == 0L) {
                oldestMsgId = msgItem.id
            }
            // Posted to the UI thread because setStrategyMsg updates the view.
            ThreadUtils.runOnUiThread { setStrategyMsg(msgItem, false) }
            PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(authorId, msgItem.index ?: 0L)
        }
        val recentMsgs = arrayListOf<ChatItem>()
        for (i in 0 until cachedMsgs.size) {
            if (cachedMsgs[i].sendTime >= lastHour) {
                recentMsgs.add(cachedMsgs[i])
            }
        }
        // Replacing sentMsgs here means later server batches skip messages that are already on
        // screen.
        ThreadUtils.runOnUiThread {
            sentMsgs = recentMsgs
            if (sentMsgs.isNotEmpty()) {
                view.insertList(sentMsgs)
            }
            if (userChatInfo != null) {
                Logger.w("---", "authorId=$authorId")
                // Free count is maxCount minus the number of times authorId appears in fe_data.
                // Example: maxCount 10 with three entries gives 7. If userChatInfo is null, the
                // count is left as it was.
                if (userChatInfo.fe_data == null) {
                    remainingMsgNum = CommonConfig.getInstance().maxCount
                } else {
                    if (!userChatInfo.fe_data.contains(authorId)) {
                        remainingMsgNum = CommonConfig.getInstance().maxCount
                    } else {
                        var temp = CommonConfig.getInstance().maxCount
                        var index = 0
                        userChatInfo.fe_data.filter { it == authorId }.forEach { _ ->
                            index++
                        }
                        remainingMsgNum = temp - index
                    }
                }
            }
            // Arms the polling timer and also fetches the latest messages immediately.
            schedulePoll()
            showEmptyView()
        }

    }

    /**
     * The volatile loading flag drops calls made while a local load is running. It is cleared when
     * loadLocalMsgs returns, even if the UI work it posted has not run yet.
     */
    override fun loadHistory(type: String, isFirstLoad: Boolean) {
        if (loading) {
            return
        }

        loading = true
        ThreadUtils.execute {
            loadLocalMsgs(type, isFirstLoad)
            loading = false
        }

    }


    /**
     * Merges a server batch. Both callers set oldestMsgId to the first item's id just before
     * calling, so any non-zero first id takes the merge branch and an id of 0 takes the replace
     * branch. Synchronized on the presenter so overlapping batches do not interleave.
     */
    @Synchronized
    private fun onRemoteMsgs(temp: ArrayList<ChatItem>) {
        val iterator = temp.iterator()
        if (oldestMsgId != 0L) {
            while (iterator.hasNext()) {
                val msgItem = iterator.next()
                // Drops the user's own messages, except tips, and stores every other item under
                // the current peer.
                if (msgItem.fromId == DeviceIdentity.getInstance().deviceId && msgItem.msgType != "tips") {
                    iterator.remove()
                } else {
                    msgItem.dbAuthorId = authorId
                    chatItemDao.insertOrReplace(msgItem)
                }
            }
            // Removes items equal to ones already shown, then reverses the server order before the
            // items are counted and displayed.
            temp.removeAll(sentMsgs)
            temp.reverse()
            totalMsgCount += temp.size
            if (temp.size > 0) {
                sentMsgs.addAll(temp)
                if (firstLoad) {
                    firstLoad = false
                    view.insertLatestMsg(temp, reversed)
                } else {
                    view.insertLatestMsg(temp, reversed)
                }
            }
            hasNewMsgs = temp.size > 0
        } else {
            // Replace branch: stores every item, including the user's own, and rebuilds the list
            // with timeline markers.
            temp.reverse()
            for (msgItem in temp) {
                msgItem.dbAuthorId = authorId
                chatItemDao.insertOrReplace(msgItem)
            }
            totalMsgCount += temp.size
            if (temp.size > 0) {
                val temp2 = ArrayList<ChatItem>()
                // insert a timeline marker before a message when enough time has passed since the last one
                for (i in 0 until temp.size) {
                    // The three branches add identical markers, so in effect a marker is added
                    // whenever the gap exceeds one minute. Example: lastTimelineTime 1,000,000 and
                    // sendTime 1,090,000 give a gap of 90,000 > 60,000, so a marker is added. A
                    // message at 1,120,000 then has a gap of 30,000 and gets none.
                    if (temp[i].sendTime - lastTimelineTime >= hourGap) {
                        val item1 = ChatItem()
                        item1.msgType = "timeline"
                        item1.content = temp[i].sendTime.toString()
                        temp2.add(item1)
                        lastTimelineTime = temp[i].sendTime
                    } else if (temp[i].sendTime - lastTimelineTime > minuteFiveGap) {
                        val item1 = ChatItem()
                        item1.msgType = "timeline"
                        item1.content = temp[i].sendTime.toString()
                        temp2.add(item1)
                        lastTimelineTime = temp[i].sendTime

                    } else if (temp[i].sendTime - lastTimelineTime > minuteGap) {
                        val item1 = ChatItem()
                        item1.msgType = "timeline"
                        item1.content = temp[i].sendTime.toString()
                        temp2.add(item1)
                        lastTimelineTime = temp[i].sendTime
                    }
                    temp2.add(temp[i])
                    sentMsgs.add(temp[i])
                }
                view.replaceMsg(temp2, reversed)

            }
            hasNewMsgs = temp.size > 0
        }

    }

    /**
     * Sends msg and shows it in the view before the request completes. On code 0 it copies the
     * server id into the local item, saves the server copy under its peer, and updates the free
     * count and the summary. On failure only the stack trace is printed, and the shown item stays.
     * With isFirst, it then fetches the latest messages.
     */
    override fun markMsgRead(msg: ChatItem, isFirst: Boolean) {
        msg.dbAuthorId = authorId
        pendingMsgs.add(msg)
        view.insertMsg(msg, true)
        ApiManager.sendMsgFromVideoCall(
            msg.content ?: "",
            msg.msgType,
            authorId, true
        ).subscribe(
            {
                if (it.code == 0) {
                    val peerId = getPeerId(it.data)
                    it.data.dbAuthorId = peerId
                    Logger.i(
                        logTag,
                        "send msg id:${it.data.id}"
                    )
                    msg.id = it.data.id
                    ThreadUtils.execute { chatItemDao.insertOrReplace(it.data) }
                    // The check runs before the decrement. Example: with 1 left, this send reports
                    // nothing and drops the count to 0, so the next non-VIP send reports
                    // consumption.
                    if (!CommonConfig.getInstance().isVip && remainingMsgNum == 0) {
                        reportMsgConsume()
                    }
                    if (remainingMsgNum > 0) {
                        remainingMsgNum--
                        RxBus.get().post("REMAIN_MSG_TIME", "$remainingMsgNum")
                    }
                    PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(peerId, it.data.index ?: 0L)
                    // Summary and chatId change only when the reply belongs to the open
                    // conversation.
                    if (peerId == authorId) {
                        setStrategyMsg(it.data, isCheckMsg = false)
                        chatId = it.data.chatId
                        CommonConfig.getInstance().chatId = chatId
                    }
                    if (isFirst) {
                        showEmptyView()
                    }
                }
            }, Throwable::printStackTrace
        )
    }

    /**
     * Blocks future polls. A timer that is already armed still fires once, and its schedulePoll
     * call then returns early.
     */
    override fun cancelLoad() {
        cancelled = true
    }

    /**
     * toInt throws NumberFormatException if idStr is not a number.
     */
    override fun openWhatsapp(idStr: String) {
        chatId = idStr.toInt()
        CommonConfig.getInstance().chatId = chatId
    }

    override fun showWelcome(id: String) {
        CommonConfig.getInstance().targetName = id
    }

    /**
     * Posts an accept choice for the lottery task. The callback receives true on success, or false
     * plus a toast on error. The subscription is added to the view's composite so the view can
     * dispose it.
     */
    override fun verifyAccount(
        taskId: Long,
        callId: String,
        callback: ((Boolean?) -> Unit)?,
        giftId: String,
        option: String
    ) {
        ApiManager.getApi().lotteryChooseResult(
            authorId, taskId, "accept", callId, giftId, option
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callback?.invoke(true)
                }, {
                    callback?.invoke(false)
                    it.printStackTrace()
                    ToastUtils.getInstance().show("The request failed")
                },
                {

                }, {
                    getView().getmCompositeDisposable()?.add(it)
                }
            )

    }

    /**
     * Same send path as markMsgRead, without the follow-up fetch.
     */
    override fun addChatItem(msg: ChatItem) {
        msg.dbAuthorId = authorId
        pendingMsgs.add(msg)
        view.insertMsg(msg, true)
        ApiManager.sendMsgFromVideoCall(msg.content ?: "", msg.msgType, authorId, true)
            .subscribe(
                {
                    if (it.code == 0) {
                        val peerId = getPeerId(it.data)
                        it.data.dbAuthorId = peerId
                        Logger.i(
                            logTag,
                            "send msg id:${it.data.id}"
                        )
                        msg.id = it.data.id
                        ThreadUtils.execute { chatItemDao.insertOrReplace(it.data) }
                        if (!CommonConfig.getInstance().isVip && remainingMsgNum == 0) {
                            reportMsgConsume()
                        }
                        if (remainingMsgNum > 0) {
                            remainingMsgNum--
                            RxBus.get().post("REMAIN_MSG_TIME", "$remainingMsgNum")
                        }
                        PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(peerId, it.data.index ?: 0L)
                        if (peerId == authorId) {
                            setStrategyMsg(it.data, isCheckMsg = false)
                            chatId = it.data.chatId
                            CommonConfig.getInstance().chatId = chatId
                        }
                    }
                }
                , {
                    it.printStackTrace()
                })
    }

    /**
     * Sends msg through the same path as addChatItem. Unlike it, this method never calls
     * reportMsgConsume, and it updates the summary before decrementing the free count.
     */
    override fun removeChatItem(msg: ChatItem) {
        msg.dbAuthorId = authorId
        pendingMsgs.add(msg)
        view.insertMsg(msg, true)
        ApiManager.sendMsgFromVideoCall(msg.content ?: "", msg.msgType, authorId, true)
            .subscribe(
                {
                    if (it.code == 0) {
                        val peerId = getPeerId(it.data)
                        it.data.dbAuthorId = peerId
                        Logger.i(
                            logTag,
                            "send msg id:${it.data.id}"
                        )
                        msg.id = it.data.id
                        ThreadUtils.execute { chatItemDao.insertOrReplace(it.data) }
                        PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(peerId, it.data.index ?: 0L)
                        if (peerId == authorId) {
                            setStrategyMsg(it.data, isCheckMsg = false)
                            chatId = it.data.chatId
                            CommonConfig.getInstance().chatId = chatId
                        }
                        if (remainingMsgNum > 0) {
                            remainingMsgNum--
                            RxBus.get().post("REMAIN_MSG_TIME", "$remainingMsgNum")
                        }
                    }
                }
                , {
                    it.printStackTrace()
                })
    }

    /**
     * newLucky gifts with a positive giftNum are sent in that quantity; every other gift is sent
     * once.
     */
    override fun showGiftConfirm(authorId: String, authorType: String, gift: GiftModel) {
        sendGift(
            authorId, authorType, gift,
            if (gift.giftType == GiftCategoryKeys.newLucky && gift.giftNum > 0) gift.giftNum else 1
        )
    }


    /**
     * Shared success path of both gift routes. The local placeholder item takes the server id and
     * content, and the server item is saved under authorId and becomes the summary.
     * lastTimelineTime moves to the gift time, so the next timeline marker is measured from it.
     */
    private fun onGiftSent(
        item: ChatItem, item1: ChatItem, giftModel: GiftModel, costCoins: Int,
        taskId: Long, isLottery: Boolean, callId: String, callback: ((Boolean?) -> Unit)?,
        storeId: String?
    ) {
        // The server item's content is parsed as a GiftModel to copy its real lucky gift ids.
        giftModel.realLuckyGiftIds =
            CommonConfig.getInstance().gson!!.fromJson(item1.content, GiftModel::class.java)
                .realLuckyGiftIds
        // Coin gifts update the balance and post UPDATE_TASK, then fill in the view's consume log
        // with the cost, channel and entrance type and report it.
        if (giftModel.costType == RewardKeys.Coins) {
            val g = CommonConfig.getInstance()
            g.coinBalance = costCoins
            RxBus.get().post("UPDATE_TASK", "${g.pageSize}")
            val consumeLogModel = view.consumeLogModel
            consumeLogModel.num = costCoins
            consumeLogModel.source_channel = LiveFeatureKeys.gift
            if (giftModel.giftSource == GiftMenuKeys.newLuckyGift) consumeLogModel.source_channel =
                    LiveFeatureKeys.newLuckyGift

            if (giftModel.giftSource == GiftMenuKeys.giftMenu) consumeLogModel.giftSendEntranceType =
                    GiftEntranceType.defaultEntrance
            else if (giftModel.giftType != GiftCategoryKeys.normal) consumeLogModel.giftSendEntranceType =
                    giftModel.giftType
            SensorsLogReporter.reportConsumeLog(consumeLogModel)
        }

        item.id = item1.id
        item1.dbAuthorId = authorId
        item.content = item1.content
        view.insertMsg(item, true)
        ThreadUtils.execute { chatItemDao.insertOrReplace(item1) }
        PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(authorId, item1.index)
        setStrategyMsg(item1, isCheckMsg = false)
        chatId = item1.chatId
        CommonConfig.getInstance().chatId = chatId
        lastTimelineTime = item1.sendTime
        view.showGiftAnimation(giftModel)

        // The lottery result is confirmed only after the gift itself succeeded.
        if (isLottery)
            verifyAccount(taskId, callId, callback, giftModel.id.toString(), storeId ?: "")

        if (giftModel.giftType == GiftCategoryKeys.newLucky) {
            this.view.sendNewLuckyGiftSuccess(giftModel, item1.awardCoins)
        }

    }

    /**
     * Sends a gift when the balance covers the cost or the gift is not priced in coins. Otherwise
     * it shows a toast and the coin purchase popup. Example: coins 20 and count 5 give costCoins
     * 100, which needs a pageSize of at least 100. Failures toast and report false to the callback
     * only for lottery sends.
     */
    override fun sendGift(
        authorId: String,
        authorType: String,
        gift: GiftModel,
        count: Int,
        taskId: Long,
        isLottery: Boolean,
        callId: String,
        callback: ((Boolean?) -> Unit)?,
        storeId: String
    ) {
        var costCoins = gift.coins * count
        if (CommonConfig.getInstance().pageSize >= costCoins
            || gift.costType != RewardKeys.Coins
        ) {
            val item = ChatItem()
            item.fromId = "-1"
            item.msgType = "gift"
            item.sendTime = System.currentTimeMillis()
            item.dbAuthorId = authorId
            item.chatId = chatId
            // giftNum is set before serialising, so the sent content carries the count.
            gift.giftNum = count
            item.content = CommonConfig.getInstance().gson?.toJson(gift)
            if (gift.giftType == GiftCategoryKeys.lucky) {
                // Lucky gifts use a separate request that always passes 1 as the second argument.
                // onGiftSent runs only when the reply has a messageBean, while the lamp report is
                // sent on every successful reply.
                ApiManager.getApi().playLuckyGift(gift.id.toInt(), 1, authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.messageBean?.let { it1 ->
                            onGiftSent(
                                item, it1, gift, costCoins,
                                taskId, isLottery, callId, callback, storeId
                            )
                        }
                        SensorsLogReporter.reportTurnOnLamp(OpenKeys.open, gift.name, it.luckyOrderCount?.toInt() ?: 0, gift.coins, UserSession.getSessionSource())
                    }, {
                        ToastUtils.getInstance().show("Send gift failed")
                        it.printStackTrace()
                        if (isLottery) callback?.invoke(false)
                    }, {

                    }, {

                    })
            } else {
                // Other gifts are posted as gift messages. onGiftSent runs only when the code is 0
                // and data is present. A null data for a newLucky gift also shows the lucky-gift
                // failure text.
                ApiManager.sendMsgFromVideoCall(
                    item.content ?: "",
                    item.msgType, authorId, true
                )
                    .subscribe(
                        { res2 ->
                            if (res2.data == null && gift.giftType == GiftCategoryKeys.newLucky) {
                                ToastUtils.getInstance().show(ActivityViewManager.getInstance().appContext.getString(R.string.send_lucky_gift_fail));
                            }
                            if (res2.code == 0) {
                                res2.data?.let {
                                    onGiftSent(item, it, gift, costCoins, taskId, isLottery, callId, callback, storeId)
                                }
                            }
                        },
                        {
                            ToastUtils.getInstance().show("Send gift failed")
                            it.printStackTrace()
                            if (isLottery) callback?.invoke(false)
                        }
                    )
            }

        } else {
            ToastUtils.getInstance().show("No coins")
            view.showBuyPop("coinsBuyGift", 1, useCoupon = true,useDouble = false,isConfirm = false)
        }
    }

    /**
     * Finds the stored item with msgId for the current peer on a worker thread, marks it revoked,
     * updates the view on the UI thread and saves it. A null msgId or status does nothing.
     */
    override fun markGiftCancelled(msgId: Long?, status: Int?) {
        if (msgId != null && status != null) {
            ThreadUtils.execute {
                val items = chatItemDao.queryBuilder()
                    .where(
                        ChatItemDao.Properties.DbAuthorId.eq(authorId),
                        ChatItemDao.Properties.SendStatus.notEq(IntOptions.twoCode)
                    )
                    .build()
                    .list()
                for (data in items) {
                    if (data.id == msgId) {
                        data.sendStatus = IntOptions.getRevokedCode()
                        ThreadUtils.runOnUiThread { view.updateCancelGiftStauts(data) }
                        chatItemDao.insertOrReplace(data)
                    }
                }
            }
        }
    }


    /**
     * Passing null clears the summary without updating the view.
     */
    private fun setStrategyMsg(chatItem: ChatItem?, isCheckMsg: Boolean?) {
        strategyMsg = chatItem
        if (chatItem != null) {
            getView().updateStrategyMsgShow(chatItem, isCheckMsg)
        }


    }

    /**
     * Returns the other party of a message: toId when this device sent it, otherwise fromId.
     * Returns an empty string for null.
     */
    private fun getPeerId(item: ChatItem?): String {
        var peerId = ""
        if (item != null) {
            peerId =
                if (item.fromId == DeviceIdentity.getInstance().deviceId) {
                    item.toId
                } else {
                    item.fromId
                }
        }
        return peerId
    }


    /**
     * Fetches the latest messages for the current chat, using totalMsgCount, chatId, oldestMsgId
     * and authorId. This is also what every poll tick calls.
     */
    override fun showEmptyView() {
        fun onHistoryLoaded(model: HistoryListModel) {
            getView().updateAssistInfo(model.assistGirlInfo)
            // The counter is decremented and the next poll armed before the list is processed, so
            // a response keeps the loop going.
            pendingRequests--
            schedulePoll()
            PreferenceStore.getInstance(PrefKeys.lastMsgIndexKey).putLong(authorId, model.index)
            if (model.itemList.size > 0) {
                val temp = getPeerId(model.itemList[0] as ChatItem)
                val oldMsgId = oldestMsgId
                if (temp == authorId) {
                    chatId = (model.itemList[0] as ChatItem).chatId
                    CommonConfig.getInstance().chatId = chatId
                    oldestMsgId = (model.itemList[0] as ChatItem).id
                    reversed = oldestMsgId < oldMsgId
                    setStrategyMsg(model.itemList[0] as ChatItem, model.sayHello)
                    onRemoteMsgs(ArrayList(model.itemList))
                } else {
                    // Items for another peer are stored under that peer, skipping the user's own
                    // messages except tips.
                    for (item in ArrayList(model.itemList)) {
                        item.dbAuthorId = temp
                        if (item.fromId != DeviceIdentity.getInstance().deviceId || item.msgType == "tips") {
                            chatItemDao.insertOrReplace(item)
                        }
                    }
                }
                PreferenceStore.getInstance(PrefKeys.lastMsgIdKey).putLong(temp, model.itemList[0].id)
            } else {
                val strategyMsg = strategyMsg
                if (strategyMsg == null) {
                    getView().updateSayHelloMsgShow(model.sayHello)
                } else {
                    getView().updateStrategyMsgShow(strategyMsg, model.sayHello)
                }
            }
            remainingMsgNum = model.remainingMsgNum
            RxBus.get().post(
                "REMAIN_MSG_TIME",
                "$remainingMsgNum"
            )
            val mLatestContentModel = model.latestContent
            if (mLatestContentModel != null) {
                // By this point strategyMsg may already hold the first item of this response.
                val msgItem = strategyMsg
                if (msgItem != null && msgItem.msgType == "text") {
                    if (msgItem.content != null && msgItem.content.isNotEmpty()) {
                        try {
                            val model: ChatContentModel = CommonConfig.getInstance()
                                .gson!!.fromJson(msgItem.content, ChatContentModel::class.java)
                            // Fills a missing translation on a text summary from its parsed
                            // content, then copies it into the latest content before passing that
                            // to CommonConfig.
                            if (msgItem.translateStr == null || msgItem.translateStr.isEmpty()) {
                                if (model.translateStr != null && model.translateStr.isNotEmpty()) {
                                    msgItem.translateStr = model.translateStr
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.e("msg_error", msgItem.content, e)
                        }
                    }
                    mLatestContentModel.translateStr = msgItem.translateStr
                }
                CommonConfig.getInstance().updateLatestContent(mLatestContentModel, false)
            }

        }

        ApiManager.getLatestMsg(totalMsgCount, 20, chatId, oldestMsgId, authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onHistoryLoaded) {
                // On error the counter is still decremented and a new poll armed, so a failed
                // request does not end polling.
                it.printStackTrace()
                pendingRequests--
                schedulePoll()
            }
    }

    /**
     * Arms a one-shot timer that calls showEmptyView after the statusCode interval in seconds, or
     * after 5 seconds when that value is 0 or less. The previous timer is disposed first.
     * intervalRange without a scheduler ticks on RxJava's computation scheduler, so showEmptyView
     * is called from there inside map.
     */
    private fun schedulePoll() {
        if (pendingRequests > 1) {
            return
        }
        if (cancelled) {
            return
        }
        var interval = CommonConfig.getInstance().statusCode
        if (interval <= 0)
            interval = 5
        pendingRequests++
        if (pollDisposable != null) {
            pollDisposable?.dispose()
        }
        pollDisposable = Observable
            .intervalRange(0, 1, interval * 1L, 100, TimeUnit.SECONDS)
            .map { showEmptyView() }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::onPollNext)
    }

    /**
     * Receives the Unit from map. The fetch already ran inside map, so nothing is left to do here.
     */
    private fun onPollNext(t: Unit) {

    }


    /**
     * Stores the peer profile that refreshChat copies into the list row.
     */
    override fun showGirlInfo(girl: Girl) {
        this.girl = girl
    }
}
