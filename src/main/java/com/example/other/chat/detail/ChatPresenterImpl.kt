package com.example.other.chat.detail

import api.ApiManager
import app.constants.IntOptions
import app.constants.LiveFeatureKeys
import com.example.config.ChatMessageHelper
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.SendModel
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * ChatFragment's presenter: keeps the conversation with one author in the local ChatItem table and
 * in step with the server (history, sends, gifts, blocking, WhatsApp, translation).
 */
internal class ChatPresenterImpl(
    private val holder: ChatInstanceHolder?,
    private val view: ChatView,
    override val authorId: String,
    private val nickname: String,
    private val avatar: String,
    private var chatId: Int
) : ChatPresenterApi {

    private val dao: ChatItemDao? get() = GreenDaoManager.getInstance().getmDaoSession()?.chatItemDao
    private var girl: Girl? = null
    private var oldestMsgId = 0L
    private var unread = 0
    private var onScreenCount = 0
    private var translateOn = ChatMessageHelper.getTranslateLanguage().isNotEmpty() && CommonConfig.getInstance().isVip
    private var blocked = false
    private val unsent = ArrayList<ChatItem>()
    private var poll: Disposable? = null

    override val isBlocked: Boolean get() = blocked
    override val isTranslating: Boolean get() = translateOn
    override val isVip: Boolean get() = CommonConfig.getInstance().isVip
    override val unreadCount: Int get() = unread

    private fun <T : Any> Observable<T>.call(onNext: (T) -> Unit, onError: (Throwable) -> Unit = {}) {
        view.getmCompositeDisposable().add(
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
        )
    }

    override fun bindGirl(girl: Girl) {
        this.girl = girl
        blocked = girl.blocked
    }

    /**
     * Shows the bound author and what the table holds for them, then asks the server for what came
     * after it. Runs once the view exists (from onResume), not from bindGirl, which comes before it.
     */
    override fun refreshChat() {
        girl?.let { view.updateAuthor(it) }
        val items = dao?.queryBuilder()?.where(ChatItemDao.Properties.DbAuthorId.eq(authorId))
            ?.orderAsc(ChatItemDao.Properties.Id)?.list().orEmpty()
        if (items.isNotEmpty()) {
            oldestMsgId = items.last().id ?: 0L
            items.last().chatId?.let { chatId = it }
            view.insertLatestMsg(items, false)
        }
        reconnect()
    }

    override fun reconnect() {
        ApiManager.getLatestMsg(0, 20, chatId, oldestMsgId, authorId).call({ loadHistory("latest", 0, it) }, {})
    }

    override fun loadMoreMessages() {
        ApiManager.getApi().getLatestMsg(0, 20, chatId, 0L, authorId).call({ loadHistory("more", 0, it) })
    }

    /** Stores the server's items under this author and shows those newer than what is shown. */
    override fun loadHistory(reason: String, code: Int, msg: HistoryListModel?) {
        if (code != 0 || msg == null) return
        msg.chatId?.toIntOrNull()?.let { chatId = it }
        val fresh = msg.itemList.filter { (it.id ?: 0L) > oldestMsgId || reason == "more" }
        fresh.forEach { it.dbAuthorId = authorId }
        if (fresh.isEmpty()) return
        dao?.insertOrReplaceInTx(fresh)
        if (reason != "more") unread += fresh.count { it.fromId != DeviceIdentity.getUdid() }
        oldestMsgId = maxOf(oldestMsgId, fresh.maxOf { it.id ?: 0L })
        if (reason == "more") view.insertMoreMsg(fresh, false) else view.insertLatestMsg(fresh, false)
    }

    override fun sync() {
        poll?.dispose()
        poll = Observable.interval(0, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (onScreenCount > 0) reconnect() }
        view.getmCompositeDisposable().add(poll!!)
    }

    override fun pauserChat() {
        poll?.dispose()
    }

    override fun getOnScreenCount(): Int = onScreenCount

    override fun setOnScreenCount(count: Int) {
        onScreenCount = maxOf(count, 0)
    }

    override fun clearUnread() {
        unread = 0
    }

    override fun setMsgRead(reason: ChatItem?, code: Boolean) {
        if (reason != null && code) {
            unread = maxOf(unread - 1, 0)
            saveMessage(reason)
        }
    }

    override fun fetchPhoto() = view.fetchPhoto()

    override fun sendLike() {
        ApiManager.likeGirl(authorId)
        view.sendLike()
    }

    /** The screen asks for its list again (content is the author type): rebuilt from the table. */
    override fun sendSystemMsg(content: String) {
        val items = dao?.queryBuilder()?.where(ChatItemDao.Properties.DbAuthorId.eq(authorId))
            ?.orderAsc(ChatItemDao.Properties.Id)?.list().orEmpty()
        view.replaceMsg(items, false, false)
    }

    /** A message only the user sees (system text, a picked photo before upload): stored and shown. */
    override fun sendChatItem(reason: ChatItem) {
        reason.dbAuthorId = authorId
        reason.chatId = chatId
        if (reason.sendTime == 0L) reason.sendTime = System.currentTimeMillis()
        saveMessage(reason)
        view.insertMsg(reason, false)
    }

    override fun saveMessage(reason: ChatItem) {
        reason.dbAuthorId = authorId
        dao?.insertOrReplace(reason)
    }

    override fun updateMessage(reason: String, code: ChatItem?) {
        if (code == null) return
        code.content = reason
        saveMessage(code)
        view.notifyLastItemChange(code)
    }

    override fun deleteMsg(reason: ChatItem) {
        reason.id?.let { dao?.deleteByKey(it) }
        view.deleteMsg(reason)
    }

    override fun hasEnoughCoins(): Boolean =
        CommonConfig.getInstance().pageSize >= CommonConfig.getInstance().getChatCost(girl?.type ?: "")

    /** Free messages left to this author: maxCount less the ones already sent free (fe_data). */
    override fun hasFreeMessage(): Boolean {
        val used = CommonConfig.getInstance().userChatInfo2?.fe_data?.count { it == authorId } ?: 0
        return CommonConfig.getInstance().maxCount - used > 0
    }

    override fun canSendGift(reason: ChatItem, code: GiftModel?): Boolean =
        code != null && CommonConfig.getInstance().pageSize >= code.coins

    override fun sendMessage(item: ChatItem) {
        item.fromId = DeviceIdentity.getUdid()
        item.sendStatus = IntOptions.zeroCode
        sendChatItem(item)
        uploadMsg(item)
    }

    override fun sendMessageText(msg: String) {
        val item = ChatItem()
        val model = ChatContentModel()
        model.type = "text"
        model.text = msg
        item.msgType = "text"
        item.contentModel = model
        item.content = CommonConfig.getInstance().gson?.toJson(model)
        sendMessage(item)
    }

    override fun sendTextMessage(reason: String?, code: Int?, msg: Boolean?) {
        if (!reason.isNullOrEmpty()) sendMessageText(reason)
    }

    /** Kept aside until the user has coins; sent by the next uploadMsg/retry. */
    override fun addUnsentMessage(item: ChatItem) {
        unsent.add(item)
    }

    /** Sends the item to the server; the stored row takes the server's id, a failure marks it failed. */
    override fun uploadMsg(reason: ChatItem) {
        ApiManager.sendMsg(reason.content ?: "", reason.msgType ?: "text", authorId, reason.replyMsgId ?: "", reason.replyMsgStr ?: "")
            .subscribe(object : Observer<SendModel> {
                override fun onSubscribe(d: Disposable) { view.getmCompositeDisposable().add(d) }
                override fun onNext(t: SendModel) {
                    if (t.code == 0) {
                        reason.id?.let { dao?.deleteByKey(it) }
                        t.data?.id?.let { reason.id = it }
                        reason.sendStatus = IntOptions.zeroCode
                        saveMessage(reason)
                        CommonConfig.getInstance().consumeChatMsg(chatId, authorId, LiveFeatureKeys.chatMsg, view.consumeLogModel)
                        view.hideProgress(reason)
                        view.updateCoin()
                    } else onError(IllegalStateException(t.msg))
                }
                override fun onError(e: Throwable) {
                    reason.sendStatus = IntOptions.twoCode
                    saveMessage(reason)
                    view.showSendFailed(reason)
                }
                override fun onComplete() {}
            })
    }

    override fun retryMessage(reason: ChatItem) {
        unsent.remove(reason)
        uploadMsg(reason)
    }

    override fun resendMessage(reason: ChatItem) = retryMessage(reason)

    override fun resendVideoAndImage(item: ChatItem, videoPath: String, contentUri: String) {
        item.localPath = videoPath
        item.localContentUri = contentUri
        saveMessage(item)
        uploadMsg(item)
    }

    override fun resendCover(item: ChatItem, path: String, contentUri: String) {
        item.localCoverPath = path
        item.localCoverContentUri = contentUri
        saveMessage(item)
        uploadMsg(item)
    }

    override fun sendGiftMessage(reason: GiftModel, code: Int?) {
        if (CommonConfig.getInstance().pageSize < (code ?: reason.coins)) {
            view.showNoCoinPopu()
            return
        }
        reason.giftNum = 1
        view.getmCompositeDisposable().add(ApiManager.sendMsgFromVideoCall(CommonConfig.getInstance().gson?.toJson(reason) ?: "", "gift", authorId, true)
            .subscribe({
                if (it.code == 0) {
                    it.data?.let { item -> sendChatItem(item) }
                    view.showSendGiftSuccess(reason)
                    view.updateCoin()
                }
            }, { view.showNoCoinPopu() }))
    }

    override fun startBuyGift(from: String, target: String, id: String, nDiamond: Int, quantity: Int) {
        ApiManager.getApi().sendGift(target, from, id, quantity).call({
            if (it.code == 0) view.updateCoin() else view.showNoCoinPopu()
        })
    }

    override fun setBlocked(reason: Boolean) {
        blocked = reason
        girl?.blocked = reason
        ApiManager.block(authorId, girl?.type ?: "", if (reason) "block" else "unblock")
    }

    override fun moveToBlock(authorId: String, authorType: String, action: String) {
        blocked = true
        girl?.blocked = true
        ApiManager.block(authorId, authorType, action)
    }

    override fun realUnBlock(author: String?) {
        blocked = false
        girl?.blocked = false
        ApiManager.block(author ?: authorId, girl?.type ?: "", "unblock")
    }

    override fun sendBuyMessage(reason: String, code: String?, msg: String?) {
        if (msg == null) realUnBlock(reason) else sendSystemMsg(code ?: reason)
    }

    override fun isTranslateOn(): Boolean = translateOn

    override fun switchTranslate() {
        translateOn = !translateOn
        if (translateOn) view.showSwitchOn() else view.showSwitchOff()
        view.setTranslateSwitchStatus(translateOn)
    }

    override fun translateMessage(item: ChatItem) {
        ChatMessageHelper.translateMsgMainLaunch(item, { text ->
            item.translateStr = text
            saveMessage(item)
            view.refreshTranslatedMsg()
        })
    }

    override fun markTranslated(reason: String) = view.refreshTranslatedMsg()

    override fun loadAuthorData(authorId: String) {
        ApiManager.chatGirlInfo(authorId, 0, false, true, object : Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) { view.getmCompositeDisposable().add(d) }
            override fun onNext(t: VideoListModel) { bindGirl(t.girlInfo) }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        ApiManager.getApi().giftMenuList(authorId).call({ view.updateGiftMenu(it) })
    }

    override fun getWhatsapp(authorId: String) {
        ApiManager.getWhatsapp(authorId, object : Observer<WhatsAppResponse> {
            override fun onSubscribe(d: Disposable) { view.getmCompositeDisposable().add(d) }
            override fun onNext(t: WhatsAppResponse) { if (t.code == 0) view.updateWhatsapp(t) else view.showNoCoinPopu() }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    override fun showWhatsapp(code: String) = getWhatsapp(authorId)

    override fun updateWhatsapp(reason: String) {
        girl?.unLockWhatsappNum = reason.isNotEmpty()
    }

    override fun handleCommand(reason: CommandModel) {
        val data = reason.data ?: return
        if (data.anotherId != null && data.anotherId != authorId) return
        data.chatId?.let { chatId = it }
        (data.msg ?: data.message)?.let { sendSystemMsg(it) }
    }

    override fun clearChatHistory2() {
        ApiManager.getApi().clearChatHistory(chatId).call({
            if (it.code == 0) {
                dao?.queryBuilder()?.where(ChatItemDao.Properties.DbAuthorId.eq(authorId))?.buildDelete()
                    ?.executeDeleteWithoutDetachingEntities()
                view.updataChatHistory()
            }
        })
    }

    override fun closeChat() = pauserChat()

    override fun cancelLoad() {
        view.getmCompositeDisposable().clear()
    }

    override fun onPause() = pauserChat()

    override fun clear() {
        pauserChat()
        unsent.clear()
    }

    override fun onDestroy() {
        clear()
        cancelLoad()
    }
}
