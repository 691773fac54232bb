/*
 * Drives a one-to-one chat screen with a matched partner: it shows cached messages from the local
 * ChatItem table, polls the server for newer ones, sends text and gift messages, tracks the
 * remaining free messages, and runs a retrying match loop. The usual order is sayHello or a match
 * result to set authorId, then loadHistory, whose startCache reads the cache on a background
 * thread and then, on the UI thread, shows a recent window, computes the free count and starts
 * polling. Each fetchLatestMsg response schedules the next poll through insertLatestMsg, advances
 * the lastChatId/lastMsgId cursor and passes items to insertLatestMsgs, which stores and displays
 * them. Matching goes through hangUp, whose empty or failed results call checkConstant to schedule
 * hangUp again after a delay. The isAuto, wCount and stopWhatsapp flags stop overlapping attempts,
 * and finishMatch or refreshMatch halts the loop.
 */
package com.brasabex.video.live.live

import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.GreetingKeys
import app.constants.IntOptions
import app.constants.LiveFeatureKeys
import app.constants.OpenKeys
import app.constants.PrefKeys
import app.constants.RewardKeys
import app.constants.VideoChatKeys

import android.annotation.SuppressLint

import analytics.GiftEntranceType
import analytics.SensorsLogReporter
import analytics.UserSession

import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.LuckyGiftPlay
import com.example.config.model.live.MatchUserRespModel
import com.example.config.model.SendModel
import com.example.config.model.VideoCallBean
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
 * 直播/视频通话聊天 Presenter
 * 管理聊天消息列表、匹配流程、礼物、消息分页加载
 */
class LiveChatPresenterImpl(val view: LiveChatView<LiveChatPresenter>) : LiveChatPresenter {
    /**
     * Last successful match result, set in hangUp, returned by getCurrentData and cleared by
     * resetCall.
     */
    private var currGirl: VideoCallBean? = null
    /**
     * True while a matchUser request is in flight; hangUp returns early while it is set, and every
     * response path clears it.
     */
    private var isAuto = false
    /**
     * Counts retry timers against match responses: checkConstant raises it and each matchUser
     * response lowers it. hangUp gives up at 1 or more, and checkConstant gives up above 1.
     */
    private var wCount = 0
    /**
     * While true, hangUp and checkConstant do nothing and late match responses are dropped.
     * finishMatch sets it and startMatch clears it.
     */
    private var stopWhatsapp = false
    /**
     * Pending retry timer from checkConstant; it is disposed before a new one is scheduled and by
     * refreshMatch.
     */
    private var whatsapp_last_time: Disposable? = null
    /**
     * Message currently shown as the conversation summary. When a fetch returns no items it is
     * shown again, and its translation is copied to the latest content.
     */
    private var itemNpc: ChatItem? = null

    // 拉取的消息数量
    private var mCurrPage = 0

    /**
     * Chat id of the newest known message in this conversation; it is sent with every getLatestMsg
     * call and mirrored into CommonConfig.setChatId.
     */
    private var lastChatId = 0

    /**
     * Id of the newest known message. A value of 0 means no cursor and selects the initial-load
     * branch of insertLatestMsgs.
     */
    private var lastMsgId = 0L

    // 定时拉取消息
    private var mDisposable: Disposable? = null

    /**
     * Latest getLatestMsg subscription, kept so cancelLoad can dispose an in-flight request.
     */
    private var mFetchDisposable: Disposable? = null

    /**
     * Set from the server's remaining count or from fe_data in startCache, and lowered by one per
     * successful send while it is positive. At 0, once CommonConfig.isWithinExpiry is false,
     * addMessage commits a consume log.
     */
    private var hasFreeTime = 0    // 免费消息次数

    /**
     * Send time of the last message that received a timeline marker; the next message gets a
     * marker only when it is more than a minute later. resetMessages sets it back to 0.
     */
    private var send_time = 0L

    /**
     * Registers this presenter with the view before any other work.
     */
    init {
        view.setPresenter(this)
    }

    /*匹配的性别筛选*/
    private var matchGender: String = "unlimited"

    /*匹配到的妹子*/
    private var mInvertList = ArrayList<Girl>()
    /**
     * Seconds to wait before a match retry, refreshed from getMatchDelay on every checkConstant
     * call.
     */
    private var delay_time = 3L

    /*匹配的地区筛选*/
    private var matchArea = ""

    /*当前的对话对象id*/
    private var authorId = ""
    private val logTag = "chatDetail"
    /**
     * Rows are grouped per conversation by dbAuthorId, which this presenter sets to the partner's
     * id before every insert.
     */
    private val chatItemDao: ChatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao

    /*从数据库里获取的消息*/
    private val mItems = ArrayList<ChatItem>()

    /*插入时间轴*/
    private val ONE_HOUR = 60 * 60 * 1000L
    /**
     * All three thresholds add the same kind of marker, so in effect any gap longer than one
     * minute gets one; a gap of exactly one minute does not.
     */
    private val ONE_MINUTE = 60 * 1000L
    private val FIVE_MINUTE = 5 * 60 * 1000L

    /**
     * Call type set by updateStatus and returned unchanged by getCallType.
     */
    private var callTypeTag = ""

    /*展示中的聊天列表*/
    private var mListGirls = ArrayList<ChatItem>()

    init {
        // The value read here is not stored by this block.
        if (CommonConfig.instance.userChatInfo == null) {
            CommonConfig.instance.userChatInfo2
        }
    }

    private val needResendItems = ArrayList<ChatItem>()

    private var isFirst = true

    /**
     * Volatile because loadHistory sets it on the calling thread and clears it on the ThreadUtils
     * worker thread.
     */
    @Volatile
    private var isLoading = false

    /**
     * True when the newest id in a fetched batch is lower than the previous cursor; it is passed
     * to the view with each insert.
     */
    private var isLastPage = false

    /**
     * Records whether the last insertLatestMsgs pass kept any items.
     */
    private var hasNewMsg = false // 是否有新消息

    /**
     * Set by cancelLoad and resetMatch and cleared by startCache. While it is true,
     * insertLatestMsg schedules no further polls.
     */
    private var onPause = false     // 是否暂停拉取请求

    /**
     * insertLatestMsg raises it and refuses to schedule once it exceeds 1. Each fetchLatestMsg
     * response lowers it, and cancelLoad resets it to 0.
     */
    private var totalRequestCount = 0


    /*更新当前对话的最后一条消息展示*/
    private fun updateStrategyMsgShow(`object`: ChatItem?, isSayHi: Boolean?) {
        // itemNpc is overwritten even with null, but the view is updated only for a non-null item.
        itemNpc = `object`
        if (`object` != null) {
            view.updateStrategyMsgShow(`object`, isSayHi)
        }
    }

    /**
     * Returns the other party of a message: toId when this device sent it, otherwise fromId, and
     * "" for null. Callers compare the result with authorId to tell whether a message belongs to
     * the open conversation.
     */
    private fun determineMatchFilter(item: ChatItem?): String {
        return if (item != null)  {
            if (item.fromId == DeviceIdentity.getDeviceId()) {
                item.toId
            } else item.fromId

        } else
            ""
    }

    /**
     * Null strings become "". Every match is appended, so getGirlList returns all matches of this
     * presenter.
     */
    private fun createGirl(`object`: VideoCallBean) {
        val newGirl = Girl(`object`.getGirlId(), `object`.getNickname() ?: "")
        newGirl.setAvatarList(`object`.getAvatarList())
        newGirl.avatar = `object`.getAvatar() ?: ""
        newGirl.age = `object`.getAge() ?: 0
        newGirl.locale = `object`.getLocale() ?: ""
        newGirl.type = `object`.getUserType() ?: ""
        newGirl.gender = `object`.getGender() ?: ""
        mInvertList.add(newGirl)
    }

    /**
     * Stores a fetched batch and adds it to the view in one of two modes. Callers set lastMsgId
     * from the batch's first item just before calling, so a non-zero id selects the incremental
     * branch and a zero id selects the full replace with timeline markers. It is synchronized on
     * the presenter, so two batches are never merged at the same time.
     */
    @Synchronized
    private fun insertLatestMsgs(items: ArrayList<ChatItem>) {
        if (lastMsgId != 0L) {
            // 加载接口消息
            val iterator: MutableIterator<ChatItem> = items.iterator()
            while (iterator.hasNext()) {
                val item: ChatItem = iterator.next()

                // Own non-"tips" messages are dropped because addMessage and removeChatItem already
                // inserted them into the view when sending.
                if (item.fromId == DeviceIdentity.getDeviceId() && item.msgType != "tips") {
                    iterator.remove()
                } else {
                    // Tagging with authorId makes the row visible to startCache's per-conversation
                    // query.
                    item.dbAuthorId = authorId
                    chatItemDao.insertOrReplace(item)
                }
            }

            // Drops items that are already displayed, compared with ChatItem.equals.
            items.removeAll(mListGirls)
            // Callers treat element 0 as the newest message, so reversing puts the batch in
            // oldest-first display order.
            items.reverse()
            // Counts every message pulled so far; the total is sent as the first argument of the
            // next getLatestMsg call.
            mCurrPage += items.size
            if (items.size > 0) {
                mListGirls.addAll(items)
                if (isFirst) {
                    isFirst = false
                    view.insertLatestMsg(items, isLastPage)
                } else
                    view.insertLatestMsg(items, isLastPage)
            }
            hasNewMsg = items.size > 0
        } else {
            // 初始化消息+刷新
            items.reverse()
            for (item in items) {
                item.dbAuthorId = authorId
                chatItemDao.insertOrReplace(item)
            }

            mCurrPage += items.size
            if (items.size > 0) {
                val msgs = ArrayList<ChatItem>()
                for (i in items.indices) {
                    // send_time starts at 0, so the first message normally gets a marker. For
                    // example, with send_time at 10:00:00, a message at 10:03:00 is 180000 ms
                    // later, which exceeds ONE_MINUTE, so a marker is added and send_time moves to
                    // 10:03:00. A message at 10:03:30 is only 30000 ms later and gets no marker.
                    if (items.get(i).sendTime - send_time >= ONE_HOUR) {
                        // 超过一小时插入时间轴
                        val tip = ChatItem()
                        tip.msgType = "timeline"
                        // The marker's content is the epoch millisecond value as a string.
                        tip.content = items.get(i).sendTime.toString()
                        msgs.add(tip)
                        send_time = items.get(i).sendTime
                    } else if (items.get(i).sendTime - send_time > FIVE_MINUTE) {
                        // 超过5min插入时间轴
                        val tip = ChatItem()
                        tip.msgType = "timeline"
                        tip.content = items.get(i).sendTime.toString()
                        msgs.add(tip)
                        send_time = items.get(i).sendTime
                    } else if (items.get(i).sendTime - send_time > ONE_MINUTE) {
                        // 超过1min插入时间轴
                        val tip = ChatItem()
                        tip.msgType = "timeline"
                        tip.content = items.get(i).sendTime.toString()
                        msgs.add(tip)
                        send_time = items.get(i).sendTime
                    }
                    msgs.add(items.get(i))
                    // Only real messages are tracked in mListGirls; markers exist only in the list
                    // passed to the view.
                    mListGirls.add(items.get(i))
                }
                // The view's contents are replaced, not appended to, with the marker-interleaved
                // list.
                view.replaceMsg(msgs, isLastPage)
            }
            hasNewMsg = items.size > 0
        }
    }

    // 延时后再次拉取最新消息
    private fun insertLatestMsg() {
        // The polling loop. Each fetchLatestMsg response, success or error, lowers
        // totalRequestCount and calls back here. onPause stops any rescheduling.
        if (totalRequestCount > 1 || onPause) return
        // Interval in seconds; a zero or negative setting falls back to 5.
        var time = CommonConfig.instance.getMsgInterval()
        if (time <= 0) {
            time = 5
        }

        totalRequestCount++
        if (mDisposable != null) {
            mDisposable?.dispose()
        }

        // Emits one value after `time` seconds. fetchLatestMsg is invoked from the timer's thread
        // but only subscribes; its network call runs on io and its result is handled on the main
        // thread.
        mDisposable = Observable.intervalRange(
            0,
            1,
            time * 1L,
            100,
            TimeUnit.SECONDS
        )
            .map { aLong: Long -> fetchLatestMsg() }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { }
    }

    /**
     * Requests up to 20 messages after the current cursor for authorId. On success or error it
     * first lowers totalRequestCount and reschedules polling, then applies the result, so a
     * failing request does not stop the loop.
     */
    fun fetchLatestMsg() {
        mFetchDisposable = ApiManager.getLatestMsg(mCurrPage, 20, lastChatId, lastMsgId, authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ `object`: HistoryListModel ->
                totalRequestCount--
                insertLatestMsg()
                // Stores the server's index for this conversation; startCache and the send paths
                // write the same key.
                PreferenceStore.getInstance(
                    PrefKeys.getLastIndexKey()
                ).putLong(authorId, `object`.getIndex())

                if (`object`.getItemList().size > 0) {
                    // The first, newest item decides which conversation the batch belongs to.
                    // Batches for another partner are stored under that partner and are not
                    // displayed.
                    val f_id = determineMatchFilter(`object`.getItemList().get(0))
                    val targetId = lastMsgId
                    if (f_id == authorId) {
                        lastChatId = `object`.getItemList().get(0).chatId ?: 0
                        CommonConfig.instance.setChatId(lastChatId)
                        lastMsgId = `object`.getItemList().get(0).id
                        // For example, a previous cursor of 120 and a new first id of 118 give
                        // true; a new first id of 125 gives false.
                        isLastPage = lastMsgId < targetId
                        updateStrategyMsgShow(`object`.getItemList().get(0), `object`.sayHello)

                        val items = ArrayList<ChatItem>(`object`.getItemList())
                        insertLatestMsgs(items)
                    } else {
                        val items = ArrayList<ChatItem>(`object`.getItemList());
                        for (item in items) {
                            item.dbAuthorId = f_id
                            // This device's own non-"tips" messages are skipped, as in the
                            // incremental branch of insertLatestMsgs.
                            if (item.fromId == DeviceIdentity.getDeviceId() && item.msgType != "tips")
                                continue
                            chatItemDao.insertOrReplace(item)
                        }
                    }
                    // Saves the newest id per partner under the last-chat-id key, which startCache
                    // reads back as its starting lastMsgId.
                    PreferenceStore.getInstance(
                        PrefKeys.getLastChatIdKey()
                    )
                        .putLong(f_id, `object`.getItemList().get(0).id)
                } else {
                    // An empty batch only refreshes the summary line: the say-hello variant when
                    // nothing is known yet, otherwise the last summary item.
                    if (itemNpc == null) {
                        view.updateSayHelloMsgShow(`object`.sayHello)
                    } else {
                        view.updateStrategyMsgShow(itemNpc!!, `object`.sayHello)
                    }
                }
                // The server's count replaces the locally computed one and is broadcast on the
                // REMAIN_MSG_TIME bus tag.
                hasFreeTime = `object`.getRemainingMsgNum()
                RxBus.get().post(
                    "REMAIN_MSG_TIME",
                    hasFreeTime.toString()
                )

                // When the summary item is text, its translation is filled from its JSON content
                // if the item has none, and is then copied onto latestContent. A parse failure is
                // logged, and whatever translation the item already had is still copied.
                val latestContent = `object`.getLatestContent()
                if (latestContent != null) {
                    itemNpc?.let {
                        if (it.msgType == "text") {
                            var contentsModel = ChatContentModel()
                            val content = it.content
                            if (content != null && !content.isEmpty()) {
                                try {
                                    contentsModel =
                                        CommonConfig.instance.gson!!.fromJson<ChatContentModel>(
                                            it.content,
                                            ChatContentModel::class.java
                                        )
                                    if (it.translateStr == null || it.translateStr.isEmpty()) {
                                        if (contentsModel.getTranslateStr() != null && !contentsModel.getTranslateStr()
                                                .isEmpty()
                                        ) {
                                            it.translateStr = contentsModel.getTranslateStr()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Logger.d(
                                        "msg_error",
                                        it.content,
                                        e
                                    )
                                }
                            }
                            latestContent.setTranslateStr(it.translateStr)
                        }
                    }
                    // Stored even when itemNpc is null or not text, in which case no translation
                    // is copied.
                    CommonConfig.instance.setLatestContent(latestContent, false)
                }
            }, { e: Throwable ->
                totalRequestCount--
                insertLatestMsg()
                e.printStackTrace()
            })
    }

    /**
     * Runs on a worker thread from loadHistory. It loads every cached row for authorId except
     * those with status TwoCode, which onSendFailed assigns, in ascending id order, then moves to
     * the UI thread to restore the cursor, show the recent window, compute the free count and
     * start polling.
     */
    private fun startCache(type: String, hucha: Boolean) {
        val localChatInfo = CommonConfig.instance.userChatInfo2

        // When cached rows exist, both values are overwritten below, so this reset only takes
        // effect for an empty cache.
        if (hucha) {
            lastChatId = 0
            lastMsgId = 0L
        }
        // This is the start of the display window, getLastCount() minutes back; for example, a
        // value of 30 shows only rows sent in the last 30 minutes.
        val earliestTime = System.currentTimeMillis() - CommonConfig.instance
            .getLastCount() * 60 * 1000L

        val query = chatItemDao.queryBuilder()
            .where(
                ChatItemDao.Properties.DbAuthorId.eq(authorId),
                ChatItemDao.Properties.SendStatus.notEq(IntOptions.getTwoCode())
            )
            .orderAsc(ChatItemDao.Properties.Id)
            .build()

        // 本地所有聊天List
        val items = ArrayList(query.list())
        // View updates and the start of polling must happen on the UI thread; the database query
        // above has already run on the worker thread.
        ThreadUtils.runOnUiThread(Runnable {
        mItems.clear()
        mItems.addAll(items)
        if (items.size > 0) {
            val itemSave = items.get(items.size - 1)

            lastChatId = itemSave.chatId ?: 0
            CommonConfig.instance.setChatId(lastChatId)

            // A saved per-partner id wins over the last cached row; 0 means none was saved, and
            // then the row's own id is used.
            lastMsgId = PreferenceStore.getInstance(
                PrefKeys.getLastChatIdKey()
            )
                .getLong(authorId, 0L)

            if (lastMsgId == 0L) {
                lastMsgId = itemSave.id
            }

            updateStrategyMsgShow(itemSave, false)
            PreferenceStore.getInstance(
                PrefKeys.getLastIndexKey()
            )
                .putLong(authorId, itemSave.index ?: 0L)
        }

        // 一定时间之内的聊天历史，用于展示
        mListGirls = ArrayList()
        for (i in mItems.indices) {
            if (mItems.get(i).sendTime >= earliestTime) {
                mListGirls.add(mItems.get(i))
            }
        }
        Logger.i("test_progress", "loadHistory: " + mListGirls.size)
            // An empty window clears the view, so messages from the previous partner do not stay
            // on screen.
            if (!mListGirls.isEmpty()) {
                view.insertList(mListGirls)
            } else {
                view.clearList()
            }

            // 剩余免费消息次数 = 上限 - 当前对话已使用次数
            if (localChatInfo != null) {
                Logger.trace("---", "authorId=$authorId")
                if (localChatInfo.getFe_data() == null) {
                    hasFreeTime = CommonConfig.instance.getMaxCount()
                } else if (!localChatInfo.getFe_data().contains(authorId)) {
                    hasFreeTime = CommonConfig.instance.getMaxCount()
                } else {
                    var n = 0
                    if (localChatInfo.getFe_data() != null && !localChatInfo.getFe_data()
                            .isEmpty()
                    ) {
                        for (s in localChatInfo.getFe_data()) {
                            if (s == authorId) n++
                        }
                    }
                    // The remaining free messages are the limit minus the occurrences of authorId
                    // in fe_data, which isMatching appends to. For example, a limit of 3 with
                    // two entries leaves 1.
                    hasFreeTime = CommonConfig.instance.getMaxCount() - n
                }
            }
            Logger.i(logTag, "loadHistory1: hasFreeTime" + hasFreeTime)
            // Clears the pause before scheduling, because insertLatestMsg returns at once while
            // onPause is set. The direct fetchLatestMsg call loads data immediately instead of
            // waiting for the first interval.
            onPause = false
            insertLatestMsg()
            fetchLatestMsg()
        })
    }

    /**
     * Shows the message at once, then sends it. On a zero response code it stores the server's
     * copy, adopts its id, commits a consume log when needed, spends a free message and, if the
     * message belongs to the open conversation, advances the summary and chat id. A failure marks
     * the message failed through onSendFailed.
     */
    override fun addMessage(msg: ChatItem) {
        msg.dbAuthorId = authorId
        needResendItems.add(msg)
        view.insertMsg(msg, true)

        ApiManager.sendMsgFromVideoCall(
            msg.content ?: "",
            msg.msgType,
            authorId,
            true,
            VideoChatKeys.getVideoChat()
        ).subscribe(
            { wechat: SendModel ->

                if (wechat.code == 0) {
                    val f_id = determineMatchFilter(wechat.data)
                    wechat.data.dbAuthorId = f_id
                    Logger.e(logTag, "send msg id:" + wechat.data.id)
                    msg.id = wechat.data.id
                    // The database write is moved off the callback thread.
                    ThreadUtils.execute(Runnable {
                        chatItemDao.insertOrReplace(wechat.data)
                    })

                    // 没有免费次数时提交消费记录
                    if (!CommonConfig.instance.isWithinExpiry() && hasFreeTime == 0
                    ) {
                        this@LiveChatPresenterImpl.commitConsumeLog()
                    }

                    //刷新消息剩余
                    if (hasFreeTime > 0) {
                        hasFreeTime--
                        RxBus.get().post(
                            "REMAIN_MSG_TIME",
                            hasFreeTime.toString()
                        )
                    }

                    PreferenceStore.getInstance(
                        PrefKeys.getLastIndexKey()
                    )
                        .putLong(f_id, wechat.data.index ?: 0L)
                    if (f_id == authorId) {
                        updateStrategyMsgShow(wechat.data, false)
                        lastChatId = wechat.data.chatId ?: 0
                        CommonConfig.instance.setChatId(lastChatId)
                    }
                }
            }
        ) { obj: Throwable -> onSendFailed(msg, obj) }
    }

    /** The message stays in the list, marked failed, and the user is told it was not sent. */
    private fun onSendFailed(msg: ChatItem, e: Throwable) {
        // Status TwoCode is excluded by startCache's query, so a failed message is not reloaded
        // from the cache.
        msg.sendStatus = IntOptions.getTwoCode()
        ToastUtils.show("Send message failed")
        e.printStackTrace()
    }

    /**
     * For the open conversation or this device, the messages are fetched again here; any other
     * target is passed to CommonConfig.loadLatestMsg.
     */
    override fun setRemainTimes(target: String?, times: Int?, ifLogin: Boolean?) {
        if (target == authorId || target == DeviceIdentity.getDeviceId()) {
            fetchLatestMsg()
        } else {
            CommonConfig.instance.loadLatestMsg(target, times, false, ifLogin)
        }
    }

    /**
     * This mirrors the success handler of fetchLatestMsg but does not reschedule polling, and it
     * also records the newest index.
     */
    override fun showHistory(code: String, index: Int, data: HistoryListModel) {
        if (data.getItemList().size > 0) {
            val f_id = determineMatchFilter(data.getItemList().get(0))

            val targetId = lastMsgId

            if (f_id == authorId) {
                lastChatId = data.getItemList().get(0).chatId ?: 0
                CommonConfig.instance.setChatId(lastChatId)
                lastMsgId = data.getItemList().get(0).id
                isLastPage = lastMsgId < targetId
                updateStrategyMsgShow(data.getItemList().get(0), data.sayHello)

                val items = ArrayList(data.getItemList())
                insertLatestMsgs(items)
            } else {
                // Unlike fetchLatestMsg, this branch also stores this device's own messages for
                // other conversations.
                val items = ArrayList<ChatItem>(data.getItemList())
                for (item in items) {
                    item.dbAuthorId = f_id
                    chatItemDao.insertOrReplace(item)
                }
            }

            PreferenceStore.getInstance(
                PrefKeys.getLastChatIdKey()
            )
                .putLong(f_id, data.getItemList().get(0).id)
            // Also records the newest index per partner, which fetchLatestMsg records only for
            // authorId.
            PreferenceStore.getInstance(
                PrefKeys.getLastIndexKey()
            )
                .putLong(f_id, data.getItemList().get(0).index ?: 0L)
        } else {
            if (itemNpc == null) {
                view.updateSayHelloMsgShow(data.sayHello)
            } else {
                view.updateStrategyMsgShow(itemNpc!!, data.sayHello)
            }
        }
        hasFreeTime = data.getRemainingMsgNum()
        RxBus.get().post(
            "REMAIN_MSG_TIME",
            hasFreeTime.toString()
        )
    }

    /**
     * onPause stops the response callbacks from rescheduling, the dispose calls stop the pending
     * timer and request, and resetting the count lets a later loadHistory schedule again.
     */
    override fun cancelLoad() {
        onPause = true
        mDisposable?.dispose()
        mFetchDisposable?.dispose()
        totalRequestCount = 0
    }

    /**
     * Returns false only when the message id, conversation or gift name is missing. Otherwise it
     * returns true right away, before the server answers, and the view is notified in every
     * outcome. A success marks the message with status FourCode and saves it.
     */
    override fun canCancelGift(msg: ChatItem, gift: GiftModel): Boolean {
        if (msg != null) {
            if (msg.id == null || msg.dbAuthorId == null || gift.getName() == null) {
                view.updateCancelGiftStauts(msg)
                return false
            }
            ApiManager.getApi().cancelGift(
                msg.id.toString(),
                msg.dbAuthorId, gift.getName(), msg.chatId.toString()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wechat ->
                    if (wechat.code == 0) {
                        msg.sendStatus = IntOptions.getFourCode()
                        view.updateCancelGiftStauts(msg)
                        ThreadUtils.execute(Runnable {
                            chatItemDao.insertOrReplace(
                                msg
                            )
                        })
                    } else {
                        view.updateCancelGiftStauts(msg)
                        wechat.msg?.let { ToastUtils.show(it) }
                    }
                }) { throwable: Throwable? ->
                    view.updateCancelGiftStauts(
                        msg
                    )
                }
        }
        return true
    }

    /**
     * Builds a greeting message whose content is the JSON of a text ChatContentModel. It is sent
     * through addMessage, so it is shown, stored and counted against free messages like a typed
     * message.
     */
    override fun requestWhatsapp(page_url: String) {
        val item = ChatItem()
        item.msgType = "icon"
        item.fromId = "-1"
        val model = ChatContentModel()
        model.setType("text")
        model.setText(GreetingKeys.getGreeting())
        model.name = GreetingKeys.getGreeting()
        val content = CommonConfig.instance.gson?.toJson(model)
        item.setContentModel(model)
        item.content = content
        addMessage(item)
    }

    /**
     * Returns whether the free count is non-zero. When the count is positive, authorId is also
     * appended to fe_data and the chat data is reloaded, and startCache later subtracts that
     * entry. For example, with a count of 2 the call returns true and records one entry; with a
     * count of 0 it returns false and records nothing.
     */
    override fun isMatching(): Boolean {
        val has_max = hasFreeTime != 0
        if (has_max && hasFreeTime > 0) {
            val localChatInfo =
                CommonConfig.instance.userChatInfo2
            if (localChatInfo != null) {
                if (localChatInfo.getFe_data() == null) {
                    localChatInfo.setFe_data(ArrayList())
                }
                localChatInfo.getFe_data().add(authorId)
                CommonConfig.instance.reloadChatData()
            }
        }
        return has_max
    }

    override fun isConnecting(): Boolean {
        // pageSize is compared against coin amounts here and in sendGift, and is reduced by
        // deductCoins.
        return CommonConfig.instance.pageSize >= CommonConfig.instance.getMinCoins()
    }

    /**
     * Only a delivered result reaches the view; errors and completion are ignored.
     */
    override fun getWhatsapp(authorId: String) {
        ApiManager.getWhatsapp(
            authorId,
            object : Observer<WhatsAppResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: WhatsAppResponse) {
                    view.updateWhatsapp(data)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun getCallType(): String {
        return callTypeTag
    }

    /**
     * Only clears the stop flag; a match attempt begins with the next hangUp call.
     */
    override fun startMatch() {
        stopWhatsapp = false
    }

    /**
     * Stops the match loop and its retry timer, then stops message polling.
     */
    override fun onExit() {
        refreshMatch()
        cancelLoad()
    }

    /**
     * Stops matching but leaves message polling running.
     */
    override fun onPageStop() {
        refreshMatch()
    }

    override fun resetCall() {
        currGirl = null
    }

    /**
     * Clears the display list and cursors, so the next batch takes the initial-load path with
     * fresh timeline markers. The matched-partner list and cached rows are kept.
     */
    override fun resetMessages() {
        mListGirls.clear()
        mCurrPage = 0
        lastChatId = 0
        lastMsgId = 0L
        itemNpc = null
        send_time = 0L
    }

    override fun updateStatus(callType: String) {
        callTypeTag = callType
    }

    override fun sayHello(auId: String) {
        // Only sets the conversation partner; loading must be started separately with loadHistory.
        authorId = auId
    }

    /**
     * While a load is running, further calls return without queuing anything.
     */
    override fun loadHistory(type: String, hucha: Boolean) {
        if (isLoading) return

        isLoading = true
        ThreadUtils.execute(Runnable {
            startCache(type, hucha)
            isLoading = false
        })
    }

    /**
     * Records a chat consume entry for the current chat id and partner using the view's log model.
     */
    fun commitConsumeLog() {
        CommonConfig.instance.saveConsumeLog(
            lastChatId, authorId,
            LiveFeatureKeys.getChat(), view.consumeLogModel
        )
    }

    /**
     * Reports an "accept" lottery choice to the server. The listener receives true on success and
     * false on error. The subscription is added to the view's composite, so the view can dispose
     * it.
     */
    override fun checkBalance(
        leftTime: Long,
        callId: String,
        listener: ((Boolean) -> Unit)?, giftId: String, option: String
    ) {
        ApiManager.getApi().lotteryChooseResult(
            authorId,
            leftTime,
            "accept",
            callId,
            giftId,
            option
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listener?.invoke(true)
            }, { e: Throwable ->
                listener?.invoke(false)
                e.printStackTrace()
            }, { }, { disposable: Disposable ->
                view.getmCompositeDisposable()?.add(disposable)
            })
    }

    override fun getCurrentData(): VideoCallBean? {
        return currGirl
    }

    override fun sendMessage(id: String) {
        CommonConfig.instance.setTargetName(id)
    }

    /**
     * Sets the stop flag before disposing the retry timer, so a timer that is already firing also
     * finds matching stopped.
     */
    override fun refreshMatch() {
        finishMatch()
        if (whatsapp_last_time != null) {
            whatsapp_last_time?.dispose()
        }
    }

    /**
     * Makes one matchUser attempt with the current gender and area filters. Starting from wCount
     * 0, a failed attempt lowers it to -1, checkConstant raises it to 0, and the timer then calls
     * hangUp again because 0 is below 1.
     */
    @SuppressLint("CheckResult")
    override fun hangUp() {
        Logger.e("test_progress2", "isMatching:" + isAuto + " hasStopMatched:" + stopWhatsapp)
        if (isAuto)
            return
        if (stopWhatsapp)
            return
        isAuto = true

        if (wCount >= 1)
            return
        SensorsLogReporter.reportMatchXOngoing()

        ApiManager
            .matchUser(matchGender, matchArea)
            .subscribe(
                { `object`: MatchUserRespModel ->

                    wCount--
                    if (stopWhatsapp) {
                        isAuto = false
                        return@subscribe
                    }
                    if (`object`.data != null) {
                        val girl = `object`.data
                        if (girl != null) {
                            if (stopWhatsapp) {
                                isAuto = false
                                return@subscribe
                            }
                            // This blocks further matches and retries before the result is
                            // applied; refreshMatch also disposes any pending retry timer.
                            stopWhatsapp = true

                            this.refreshMatch()
                            CommonConfig.instance.promptRateUs()

                            view.addMatchCountedTime()
                            currGirl = girl
                            if (girl.remainTimes > 0) {
                                view.showRemainTimes(girl.remainTimes)
                            } else {
                                view.hideRemainTimes()
                            }
                            // A girl id of "-1" means no match was given: the free-finish tip is
                            // shown and the next free chance time is stored. stopWhatsapp stays
                            // true, so no retry follows until startMatch.
                            if ("-1" == girl.getGirlId()) {
                                view.openFreeFinishTipPop()
                                isAuto = false

                                CommonConfig.instance
                                    .setLastRequestTime(girl.nextVcFreeChanceTime)
                                return@subscribe
                            } else {
                                // The matched girl becomes the conversation partner, and her
                                // details are passed on for display and recorded through
                                // createGirl.
                                authorId = girl.getGirlId()
                                view.setData(girl)
                                sendMessage(girl.getGirlId())
                                view.showMatchConnecting(girl)
                                ToastUtils.showIfEnabled("match:" + girl.getNickname())
                                createGirl(girl)
                                view.showMatchResult(girl)
                            }
                        }
                        isAuto = false
                    } else {
                        isAuto = false
                        // An empty response schedules a retry after the match delay.
                        checkConstant()
                    }
                }
            ) { throwable: Throwable? ->
                wCount--
                isAuto = false
                // A failed request also schedules a retry after the match delay.
                checkConstant()
            }
    }


    /**
     * Returns false only when a coin-priced gift costs more than the balance. For example, 3 gifts
     * at 50 coins give 150, and a balance of 120 shows "No coins" and the purchase screen.
     * Otherwise it returns true right away, before the server answers, and the gift is applied
     * later in buyGift.
     */
    override fun sendGift(
        gift: GiftModel,
        giftNum: Int,
        bangLuckyTime: Long,
        is_get: Boolean,
        callId: String,
        listener: ((Boolean) -> Unit)?,
        giftOrigin: String
    ): Boolean {
        val amount = gift.getCoins() * giftNum

        if (CommonConfig.instance.pageSize < amount && gift.costType == RewardKeys.getCoins()
        ) {
            ToastUtils.show("No coins")
            view.showBuy()
            return false
        }

        // Local placeholder for the gift message; buyGift later gives it the server's id and
        // content before it is shown.
        val localItem = ChatItem()
        localItem.fromId = "-1"
        localItem.msgType = "gift"
        localItem.sendTime = System.currentTimeMillis()
        localItem.dbAuthorId = authorId
        // Set before serialization so the message content carries the count.
        gift.setGiftNum(giftNum)

        localItem.content = CommonConfig.instance.gson?.toJson(gift)

        // Lucky gifts are played through a separate call; all other gifts are sent as a chat
        // message.
        if (gift.giftType == GiftCategoryKeys.getLucky()) {

            // The message returned by the lucky play is applied like a normal gift send. The
            // report uses the lucky order count, or 0 when it is missing.
            ApiManager.getApi().playLuckyGift(
                gift.id.toInt(),
                1,
                authorId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ singlePlay: LuckyGiftPlay ->
                    val itemList = singlePlay.getMessageBean()
                    if (itemList != null) {
                        buyGift(
                            localItem, itemList, gift, amount,
                            bangLuckyTime, is_get, callId, listener, giftOrigin
                        )
                    }
                    SensorsLogReporter.reportTurnOnLamp(
                        OpenKeys.getOpen1(),
                        gift.getName(), singlePlay.getLuckyOrderCount()
                            ?.toInt() ?: 0, gift.getCoins(), UserSession.getSourcePage()
                    )
                }, { obj: Throwable ->
                    ToastUtils.show("Send gift failed")
                    obj.printStackTrace()
                }, { }, { })
        } else {
            // The serialized gift is sent as a chat message of type "gift"; only a zero response
            // code with data applies it.
            ApiManager.sendMsgFromVideoCall(
                localItem.content ?: "",
                localItem.msgType,
                authorId,
                true,
                VideoChatKeys.getVideoChat()
            ).subscribe(
                { wechat: SendModel ->
                    if (wechat.code == 0) {
                        wechat.data?.let {
                            buyGift(
                                localItem, it, gift, amount,
                                bangLuckyTime, is_get, callId, listener, giftOrigin
                            )
                        }

                    }
                }
            ) { obj: Throwable ->
                ToastUtils.show("Send gift failed")
                obj.printStackTrace()
            }
        }
        return true
    }

    /**
     * Applies a gift the server accepted. It copies realLuckyGiftIds from the server message, and
     * for coin gifts it deducts the coins, broadcasts the new balance and logs the spend. It then
     * shows the local item with the server's id and content, stores the server copy, advances the
     * index, summary, chat id and send_time, plays the animation and, when is_get is set, reports
     * the lottery choice.
     */
    private fun buyGift(
        localItem: ChatItem, itemList: ChatItem, gift: GiftModel,
        count: Int, bangLuckyTime: Long, is_get: Boolean, callId: String,
        listener: ((Boolean) -> Unit)?, giftOrigin: String?
    ) {
        val gson = CommonConfig.instance.gson
        gift.realLuckyGiftIds =
            gson!!.fromJson<GiftModel>(itemList.content, GiftModel::class.java)
                .realLuckyGiftIds
        if (gift.costType == RewardKeys.getCoins()) {
            CommonConfig.instance.deductCoins(count)
            RxBus.get().post(
                "UPDATE_TASK",
                CommonConfig.instance.pageSize.toString()
            )

            val logModel: ConsumeLogModel = view.consumeLogModel
            logModel.num = count
            logModel.source_channel = LiveFeatureKeys.getGift()
            // Gifts from the gift menu use the default entrance; any other non-normal gift type is
            // used as its own entrance, and normal gifts leave the field as it was.
            if (gift.giftSource == GiftMenuKeys.getGiftMenu()) {
                logModel.giftSendEntranceType = GiftEntranceType.getDefaultEntrance()
            } else {
                if (gift.giftType != GiftCategoryKeys.getNormal()) {
                    logModel.giftSendEntranceType = gift.giftType
                }
            }
            SensorsLogReporter.reportConsumeLog(logModel)
        }

        localItem.id = itemList.id
        itemList.dbAuthorId = authorId
        localItem.content = itemList.content
        view.insertMsg(localItem, true)

        ThreadUtils.execute(Runnable {
            chatItemDao.insertOrReplace(itemList)
        })

        PreferenceStore.getInstance(
            PrefKeys.getLastIndexKey()
        )
            .putLong(authorId, itemList.index)

        updateStrategyMsgShow(itemList, false)

        lastChatId = itemList.chatId ?: 0
        CommonConfig.instance.setChatId(lastChatId)
        // Advancing send_time keeps the next initial load from adding a timeline marker right
        // before this gift.
        send_time = itemList.sendTime

        view.showGiftAnimation(gift)

        if (is_get) {
            checkBalance(bangLuckyTime, callId, listener, gift.id.toString(), giftOrigin ?: "");
        }
    }


    /**
     * The send flow is the same as in addMessage, except that no consume log is committed.
     */
    override fun removeChatItem(msg: ChatItem) {
        msg.dbAuthorId = authorId
        needResendItems.add(msg)
        view.insertMsg(msg, true)

        ApiManager.sendMsgFromVideoCall(
            msg.content ?: "",
            msg.msgType,
            authorId,
            true,
            VideoChatKeys.getVideoChat()
        ).subscribe(
            { wechat: SendModel ->

                if (wechat.code == 0) {

                    val f_id = determineMatchFilter(wechat.data)
                    wechat.data.dbAuthorId = f_id
                    Logger.e(logTag, "send msg id:" + wechat.data.id)
                    msg.id = wechat.data.id
                    ThreadUtils.execute(Runnable {
                        chatItemDao.insertOrReplace(wechat.data)
                    })

                    // This copy stores the index before updating the summary, and does not commit
                    // a consume log.
                    PreferenceStore.getInstance(
                        PrefKeys.getLastIndexKey()
                    )
                        .putLong(f_id, wechat.data.index ?: 0L)

                    if (f_id == authorId) {
                        updateStrategyMsgShow(wechat.data, false)
                        lastChatId = wechat.data.chatId ?: 0
                        CommonConfig.instance.setChatId(lastChatId)
                    }

                    //刷新消息剩余
                    if (hasFreeTime > 0) {
                        hasFreeTime--
                        RxBus.get().post(
                            "REMAIN_MSG_TIME",
                            hasFreeTime.toString()
                        )
                    }
                }
            }
        ) { obj: Throwable -> onSendFailed(msg, obj) }
    }

    /**
     * Returns the presenter's own list, so changes made by a caller also change the presenter's
     * record of matches.
     */
    override fun getGirlList(): ArrayList<Girl> {
        return mInvertList
    }

    // 延时后重新发起匹配
    fun checkConstant() {
        if (wCount > 1)
            return
        if (isAuto)
            return
        if (stopWhatsapp)
            return
        delay_time = CommonConfig.instance.getMatchDelay() * 1L
        wCount++
        if (whatsapp_last_time != null) {
            whatsapp_last_time?.dispose()
        }

        whatsapp_last_time = Observable.intervalRange(
            0, 1, delay_time, 100,
            TimeUnit.SECONDS
        )
            .map { aLong: Long ->
                if (!stopWhatsapp) {
                    if (wCount < 1) {
                        hangUp()
                    }
                }
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { }
    }

    override fun removeMessage(area: String) {
        // Sets the area filter passed to matchUser on the next attempt.
        matchArea = area
    }

    override fun isGiftAffordable(gift: GiftModel): Boolean {
        return sendGift(gift, 1)
    }

    override fun setWhatsapp(gender: String) {
        // Sets the gender filter passed to matchUser on the next attempt.
        matchGender = gender ?: "unlimited"
    }

    /**
     * Only sets onPause, so polling stops rescheduling after the next response; the pending timer
     * is not disposed.
     */
    override fun resetMatch() {
        onPause = true
    }

    /**
     * In-flight match responses check this flag and drop their result.
     */
    override fun finishMatch() {
        stopWhatsapp = true
    }

    companion object
}
