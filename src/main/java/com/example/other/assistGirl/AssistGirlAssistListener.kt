/*
 * Handles the confirm action of the assist dialog for one list row: it calls the assist API on the
 * io scheduler and applies the result on the main thread. On success it lowers the fragment's
 * remaining count, sends an "assistSuccess" chat message through the fragment, marks the girl as
 * assisted in the adapter and reports the event; errors are only printed. The fragment must still
 * have its view when the response arrives, since the handler reads it through requireView.
 */
package com.example.other.assistGirl

import android.widget.TextView
import analytics.SensorsLogReporter
import api.ApiManager
import app.constants.PageNameKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.dialog.AssistGirlDialog
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AssistGirlAssistListener(
    private val girl: Girl,
    private val fragment: AssistGirlFragment,
    private val assistedGirl: Girl,
    private val position: Int
) : AssistGirlDialog.OnAssistListener {
    override fun onAssist() {
        // The request uses girl.authorId while the success handler updates assistedGirl; the
        // fragment passes the same item for both.
        ApiManager.getApi().assistGirl(girl.authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ assistResponse ->
                handleAssistResponse(fragment, assistedGirl, position, assistResponse)
            }, { error ->
                handleAssistError(error)
            }, { doNothing() }
            ) { disposable ->
                handleAssistSubscribe(fragment, disposable)
            }
    }

    private fun handleAssistResponse(
        fragment: AssistGirlFragment,
        girl: Girl,
        position: Int,
        assistResponse: CommonResponse
    ) {
        // Only code 0 counts as success; any other code leaves the count, the row and the chat
        // untouched.
        if (assistResponse.code == 0) {
            fragment.left--
            fragment.requireView().findViewById<TextView>(R.id.remaining_count)?.text =
                fragment.left.toString()

            val chatItem = ChatItem()
            chatItem.msgType = "assistSuccess"
            chatItem.fromId = "-1"

            val chatContentModel = ChatContentModel()
            chatContentModel.girlId = girl.authorId
            chatContentModel.userId = DeviceIdentity.getDeviceId()
            val assistMsg = CommonConfig.getInstance().roomStatus?.assistMsgText
            // Server-provided text wins; a null or empty value falls back to the local assist_msg
            // string.
            chatContentModel.text = if (assistMsg.isNullOrEmpty())
                fragment.getString(R.string.assist_msg)
            else
                assistMsg
            chatContentModel.assistRatio = fragment.ratio
            chatContentModel.assistHours = 24

            // The model is kept both as an object and as its JSON, and the JSON string is what
            // sendAssistMsg posts as the message content.
            val json = CommonConfig.getInstance().gson?.toJson(chatContentModel)
            chatItem.contentModel = chatContentModel
            chatItem.content = json

            // No message is sent when authorId is null, but the row is still marked assisted
            // below.
            girl.authorId?.let { authorId ->
                fragment.sendAssistMsg(chatItem, authorId)
            }

            girl.isAssisted = true
            fragment.adapter?.setData(position, girl)

            val girlId = girl?.authorId ?: ""
            val locale = girl?.locale ?: ""
            SensorsLogReporter.reportAssistance(
                girlId,
                locale,
                PageNameKeys.assistList
            )
        }
    }

    private fun handleAssistError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * The subscription is added to the fragment's composite, so it is held alongside the
     * fragment's other requests.
     */
    private fun handleAssistSubscribe(fragment: AssistGirlFragment, disposable: Disposable) {
        fragment.compositeDisposable?.add(disposable)
    }

    private fun doNothing() {
        // 空实现
    }
}
