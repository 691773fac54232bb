/*
 * Drives the hunt screen. It loads the girl list through GirlRepository into the view, sends likes
 * and fetches WhatsApp details. A like calls the like API and, within a per-day counter kept in
 * preferences, also sends an automatic chat message. A successful reply to that message is saved
 * to the GreenDao chat table, indexed in a preferences file and announced on RxBus. The isLoading
 * flag is shared between hideLoading and its callback, so only one fetch runs at a time.
 */
package com.example.match.hunt

import android.annotation.SuppressLint
import api.ApiManager
import app.constants.GreetingKeys
import app.constants.PrefKeys
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.SendModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HuntPresenter(
        private val repository: GirlRepository,
        private val view: MatchDataView<MatchView>
) : MatchView {
    private  val chatItemDao: ChatItemDao
    private var storedCount = 0
    private var isLoading = false
    private var lastFetchTime: Long = 0

    init {
        chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
        storedCount = PreferenceStore.getDefault().getInt(PrefKeys.storedCountKey(), 0)
        view.setPresenter(this)
        init = false
    }

    fun getView(): MatchDataView<MatchView> = view

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }


    /**
     * Starts a list fetch despite its name, and returns at once while a previous fetch is pending.
     * isLoading is cleared by whichever callback arrives: onComplete on a result (before
     * onSuccess), or onFailure on an error.
     */
    override fun hideLoading() {
        if (isLoading) return
        isLoading = true
        lastFetchTime = System.currentTimeMillis()

        repository.fetchGirls(object : GirlRepository.Callback {
            override fun onSuccess(response: GirlList?) {
                isLoading = false

                // A null response or a missing item list still pushes an empty list to the view;
                // otherwise a copy of the items is passed.
                if (response?.itemList == null) {
                    view.setData(ArrayList<Girl>(), false)
                } else {
                    response?.itemList?.let { list ->
                        ToastUtils.showIfEnabled("fetch list data")
                        view.setData(ArrayList<Girl>(list), false)
                    }
                }
            }

            override fun onFailure() {
                isLoading = false
            }

            override fun onComplete() {
                isLoading = false
            }
        })
    }

    /**
     * The like request and tryLike run independently. The chat message does not wait for the like
     * request to succeed, and only the like request's outcome is reported to the view.
     */
    override fun showMatchFound(authorId: String, authorName: String) {
        val observer = object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: CommonResponse) {
                view.showLikeResult("Like her success")
            }

            override fun onError(e: Throwable) {
                view.showLikeResult("Like her failed")
            }

            override fun onComplete() {
            }
        }

        ApiManager.likeGirlWithObserver(authorId, observer)
        tryLike(authorName, authorId)
    }

    override fun onMatchEnded() {

    }

    /**
     * Only a successful reply reaches the view; errors are ignored.
     */
    override fun getWhatsapp(authorId: String) {
        ApiManager.getWhatsapp(authorId, object: Observer<WhatsAppResponse>{
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: WhatsAppResponse) {
                view.updateWhatsapp(t)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}

        })
    }

    /**
     * Sends the automatic like message at most N times per day, where N is
     * CommonConfig.getWaitTime(). With N = 3: on a new day the message is sent and the count is
     * set to 1. Later likes that day send again and raise it to 2, then 3. At 3 nothing is sent
     * until isNewDay reports a new day. The count and time are written when the request is issued,
     * not when it succeeds.
     */
    @SuppressLint("CheckResult")
    private fun tryLike(nickName: String, otherId: String) {
        val sp = PreferenceStore.getDefault()
        val count = sp.getInt(
            PrefKeys.PrefKeyHolder.likeCountKey(),
            0
        )
        val todayZero = sp.getLong(
            PrefKeys.PrefKeyHolder.lastLikeTimeKey(),
            0L
        )

        if (TimeFormatter.isNewDay(todayZero)) {
            sendLikeStr(nickName, otherId)
            sp.putInt(
                PrefKeys.PrefKeyHolder.likeCountKey(),
                1
            )
            sp.putLong(
                PrefKeys.PrefKeyHolder.lastLikeTimeKey(),
                System.currentTimeMillis()
            )
        } else if (count < CommonConfig.getInstance().getWaitTime()) {
            sendLikeStr(nickName, otherId)
            sp.putInt(
                PrefKeys.PrefKeyHolder.likeCountKey(),
                count + 1
            )
            sp.putLong(
                PrefKeys.PrefKeyHolder.lastLikeTimeKey(),
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Builds a like-type chat item, serializes its content with the shared Gson and sends it to
     * receiverId; if Gson is null, an empty string is sent. The reply goes to onSendSuccess
     * together with this presenter, so the companion can reach the DAO.
     */
    private fun sendLikeStr(nickName: String, receiverId: String) {
        // Create and configure chat info
        val chatInfo = ChatItem()
        chatInfo.fromId = "-1"
        chatInfo.msgType = "icon"

        // Create chat content model
        val chatContentModel = ChatContentModel().apply {
            type = "like"
            text = "Hi,$nickName! I liked you! Could u be my girl?"
            name = GreetingKeys.getLike()
        }

        // Convert model to JSON
        val jsonContentParser = CommonConfig.getInstance().gson
        val content = jsonContentParser?.toJson(chatContentModel)
        chatInfo.contentModel = chatContentModel
        chatInfo.content = content

        // Send message through API
        ApiManager.sendMsg(
            content ?: "",
            chatInfo.msgType,
            receiverId,
            "",
            ""
        ).subscribe(
            { data ->
                onSendSuccess(
                    receiverId, this, data
                )
            },
            { HuntPresenter.logError(it) }
        )
    }

    companion object {
        private var init = false

        private fun onSendSuccess(authorId: String, presenter: HuntPresenter, sendModel: SendModel) {
            // Only a reply with code 0 is stored. The receiver id is written into the returned
            // item so the saved row belongs to that conversation. The insert runs through
            // ThreadUtils, and the message index is kept per author in its own preferences file
            // before the refresh event is posted.
            if (sendModel.code == 0) {
                // Update database ID
                sendModel.data.dbAuthorId = authorId

                // Save message to database
                ThreadUtils.execute { saveSendModel(presenter, sendModel) }

                // Save message index to SharedPreferences
                PreferenceStore.getInstance(PrefKeys.messageIndexPrefsName()).putLong(
                    authorId,
                    sendModel.data.index.toLong()
                )

                // Trigger UI refresh
                RxBus.get().post("UPDATE_MSG_LIST_DATA", "")
            }
        }

        private fun saveSendModel(presenter: HuntPresenter, sendModel: SendModel) {
            // insertOrReplace overwrites an existing row with the same key instead of failing.
            presenter.chatItemDao?.insertOrReplace(sendModel.data)
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
