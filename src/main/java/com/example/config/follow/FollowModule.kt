/*
 * Sends like and unlike requests for an author, first reporting an analytics event built from the
 * page URL and referrer that the instance holds. follow picks the request by FollowType and keeps
 * its subscription in a shared CompositeDisposable, which dispose later clears and disposes. Each
 * result shows a toast and posts a FOLLOW_EVENT on RxBus. A successful like then sends a chat
 * message to the author; when the server replies with code 0, the message is saved through the DAO
 * on a worker thread, the author's message index is stored in preferences, and
 * UPDATE_MSG_LIST_DATA is posted.
 */
package com.example.config.follow

import analytics.EventReporter
import analytics.LogKeys
import app.constants.GreetingKeys
import app.constants.PrefKeys
import api.ApiManager
import event.FollowEvent
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.SendModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class FollowModule(
    private var pageUrl: String,
    private var referrer: String
){
    /**
     * Holds the subscriptions that follow starts. dispose disposes it but leaves the field set, so
     * a later follow still starts its request, and RxJava's add then disposes that subscription at
     * once.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Fetched once, at construction, from the shared GreenDao session; only saveMessage uses it.
     */
    private val chatItemDao: ChatItemDao? = GreenDaoManager.getInstance().getmDaoSession().chatItemDao

    enum class FollowType { FOLLOW, UNFOLLOW }

    companion object {
        private fun onUnfollowSuccess(authorId: String, response: CommonResponse) {
            ToastUtils.show("Dislike Success!")
            // The flag is false on unlike success and true on unlike failure, the reverse of the
            // like handlers, so listeners get the same flag for a successful like and a failed
            // unlike.
            RxBus.get().post("FOLLOW_EVENT", FollowEvent(false, "Dislike Success!", authorId))
        }


        private fun onUnfollowError(authorId: String, e: Throwable) {
            ToastUtils.show("Dislike Failed!")
            RxBus.get().post("FOLLOW_EVENT", FollowEvent(true, "Dislike Failed!", authorId))
        }
        private fun onFollowSuccess(
            followModule: FollowModule,
            authorName: String,
            authorId: String,
            response: CommonResponse
        ) {
            // The chat message is requested before the toast and event, and its outcome does not
            // affect them.
            followModule.sendLikeMessage(authorName,authorId)
            ToastUtils.show("Like Success!")
            RxBus.get().post("FOLLOW_EVENT", FollowEvent(true, "Like Success!", authorId))

        }

        private fun onFollowError(followModule: String, e: Throwable) {
            ToastUtils.show("Like Failed!")
            RxBus.get().post("FOLLOW_EVENT", FollowEvent(false, "Like Failed!", followModule))

        }

        private fun onLikeMessageSent(authorId: String, followModule: FollowModule, model: SendModel) {
            // Any other code saves nothing, stores no index and posts no list update.
            if (model.code == 0) {
                // Tags the returned message with the author, so the stored row belongs to that
                // author.
                model.data.dbAuthorId = authorId.toString()

                // The insert runs on another thread, and the index write and list-update post
                // below do not wait for it, so a listener may read the list before the row exists.
                ThreadUtils.execute {
                    saveMessage(followModule, model)
                }

                // Remember the latest message index for this author
                PreferenceStore.getInstance(PrefKeys.messageIndexSpName())
                    .putLong2("" + authorId, model.data.index.toLong())
                RxBus.get().post("UPDATE_MSG_LIST_DATA", "")
            }
        }

        private fun saveMessage(followModule: FollowModule, model: SendModel) {
            followModule.chatItemDao?.insertOrReplace(model.data)
        }

        private fun logError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * If building or reporting the analytics event throws, the error is only printed and the
     * request is still sent; the returned Disposable lets the caller cancel the request.
     */
    fun unfollow(authorId: String, authorCountry: String): Disposable {
        val json = JSONObject()
        try {
            json.put(LogKeys.eventNameKey(), "dislike")
            json.put(LogKeys.elementTypeKey(), "BUTTON")
            json.put(LogKeys.elementNameKey(), "DISLIKE")
            json.put("author_id_str", authorId)
            json.put("page_url", pageUrl)
            json.put("page_url_parameter", "author_id=$authorId")
            json.put(LogKeys.authorCountryKey(), authorCountry)
            json.put(LogKeys.referrerKey(), referrer)
            EventReporter.getInstance().reportEvent(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ApiManager.dislikeGirl(authorId)
            .subscribe(
                { response -> onUnfollowSuccess(authorId, response) },
                { e -> onUnfollowError(authorId, e) }
            )
    }
    fun setReferrer(referrer: String) {
        this.referrer = referrer;
    }
    fun follow(
        followType: FollowType,
        authorId: String,
        authorCountry: String,
        authorName: String,
    ) {
        when(followType){
            FollowType.UNFOLLOW -> {
                // Safe call because the composite field is nullable; if it were null, the request
                // would still run but go untracked.
                disposables?.add(unfollow(authorId,authorCountry))
            }
            FollowType.FOLLOW -> {
                disposables?.add(followAuthor(authorId,authorCountry,authorName))
            }
        }
    }

    fun followAuthor(authorId: String, authorCountry: String , authorName: String): Disposable {
        val json = JSONObject()
        try {
            json.put(LogKeys.eventNameKey(), "like")
            json.put(LogKeys.elementTypeKey(), "BUTTON")
            json.put(LogKeys.elementNameKey(), "LIKE")
            json.put("author_id_str", authorId)
            json.put("page_url", pageUrl)
            json.put("page_url_parameter", "author_id=$authorId")
            json.put(LogKeys.authorCountryKey(), authorCountry)
            json.put(LogKeys.referrerKey(), referrer)
            EventReporter.getInstance().reportEvent(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Success passes this instance along so the companion handler can send the follow-up
        // message through it.
        return ApiManager.likeGirlObservable(authorId)
            .subscribe(
                { response -> onFollowSuccess(this, authorName,authorId, response) },
                { e -> onFollowError(authorId, e) }
            )
    }

    private fun sendLikeMessage(authorName: String, authorId: String) {
        val item = ChatItem()
        item.fromId = "-1"
        val model = ChatContentModel()
        item.msgType = "icon"
        model.type = "like"
        model.text = "Hi,$authorName! I liked you! Could u be my girl?"
        model.name = GreetingKeys.like
        val gson = CommonConfig.getInstance().getGson()
        // If the shared Gson is null, s2 is null, the item's content stays null and the request
        // below sends an empty string.
        val s2 = gson?.toJson(model)
        item.setContentModel(model)
        item.content = (s2)

        // This subscription is not added to disposables, so dispose does not cancel it.
        ApiManager.sendMsg(s2 ?: "", item.msgType, authorId, "", "").subscribe(
            { model -> onLikeMessageSent(authorId, this, model) },
            { e -> logError(e) }
        )
    }

    fun dispose() {
        if (disposables != null) {
            disposables?.let {
                // The isDisposed check makes a second call a no-op; clear runs first and disposes
                // each tracked request before the composite itself is disposed.
                if (!it.isDisposed) {
                    it.clear()
                    it.dispose()
                }
            }
        }
    }
}
