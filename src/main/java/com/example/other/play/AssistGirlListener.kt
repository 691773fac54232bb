/*
 * Handles the assist action from AssistGirlDialog by calling the assist API for one author and,
 * when the response code is 0, adding a local "assistSuccess" chat message to the play activity
 * and reporting an analytics event. onAssist builds the Rx chain, and the companion's private
 * functions act as its callbacks. They hold no state, so the author id, activity and ratio are
 * passed to them explicitly. The subscription is handed to the activity's compositeDisposable in
 * the onSubscribe callback, but only when that container is non-null.
 */
package com.example.other.play

import analytics.SensorsLogReporter
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.dialog.AssistGirlDialog
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponse
import com.example.other.R
import app.constants.PageNameKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AssistGirlListener(
    private val authorId: String,
    private val activity: PlayVideoNewActivity,
    private val assistRatio: Double,
) : AssistGirlDialog.OnAssistListener {

    companion object {
        private fun onAssistSuccess(
            authorId: String, activity: PlayVideoNewActivity,
            assistRatio: Double, it: CommonResponse,
        ) {
            // Only code 0 produces the message and the report. Other codes are ignored here, and
            // thrown errors go to logError instead.
            if (it.code == 0) {
                val item = ChatItem()
                item.msgType = "assistSuccess"
                item.fromId = "-1"

                val p = ChatContentModel()
                p.girlId = authorId
                p.userId = DeviceIdentity.deviceId
                // Falls back to the bundled text when the room status has no assist message
                val assistMsgText = CommonConfig.getInstance().roomStatus?.assistMsgText
                // The message uses the room status text when it has one and otherwise falls back
                // to the bundled assist_msg string.
                p.text =
                    if (assistMsgText.isNullOrEmpty()) activity.getString(R.string.assist_msg)
                    else assistMsgText
                p.assistRatio = assistRatio
                // The assist duration is fixed at 24 hours whatever the response contains.
                p.assistHours = 24
                // The model is attached to the item and also serialized as its content. If gson is
                // null, content ends up null.
                val content = CommonConfig.getInstance().gson?.toJson(p)
                item.setContentModel(p)
                item.content = content
                // With no presenter the message is dropped, but the analytics report below still
                // runs.
                activity.presenter?.markMsgRead(item, true)

                SensorsLogReporter.reportAssistance(
                    authorId, activity.girl?.locale ?: "",
                    PageNameKeys.assistList
                )
            }
        }

        private fun logError(it: Throwable) {
            it.printStackTrace()
        }

        private fun addDisposable(activity: PlayVideoNewActivity, disposable: Disposable) {
            activity.compositeDisposable?.add(disposable)
        }

        private fun onAssistComplete() {
        }
    }

    override fun onAssist() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the activity.
        ApiManager.getApi().assistGirl(authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onAssistSuccess(authorId, activity, assistRatio, it) },
                { logError(it) },
                { onAssistComplete() },
                { addDisposable(activity, it) }
            )
    }
}
