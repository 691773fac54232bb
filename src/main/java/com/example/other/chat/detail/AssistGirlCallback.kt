/*
 * Handles the confirm action of the assist dialog by calling the assistGirl endpoint for one
 * author on an IO thread and handling the reply on the main thread. On success it builds a local
 * assistSuccess chat item and fills its content model with the author, the device id, the message
 * text, the ratio and 24 hours. It serializes that model with the shared Gson and passes the item
 * to the presenter's setMsgRead, then reports the assist event. The subscription joins the
 * fragment's composite disposable, so it is disposed together with the fragment's other work.
 */
package com.example.other.chat.detail

import analytics.SensorsLogReporter
import api.ApiManager
import app.constants.PageNameKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.dialog.AssistGirlDialog
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class AssistGirlCallback(
    private val authorId: String,
    private val fragment: ChatFragment,
    private val assistRatio: Double
) : AssistGirlDialog.OnAssistListener {

    override fun onAssist() {
        ApiManager.getApi().assistGirl(authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    val item = ChatItem()
                    item.msgType = "assistSuccess"
                    item.fromId = "-1"

                    val assistContent = ChatContentModel()
                    assistContent.girlId = authorId
                    assistContent.userId = DeviceIdentity.deviceId

                    val roomConfig = CommonConfig.getInstance().roomStatus
                    val assistMsgText = roomConfig?.assistMsgText
                    // Falls back to the bundled assist_msg string when the room status is missing
                    // or its text is null or empty.
                    assistContent.text = if (assistMsgText.isNullOrEmpty())
                        fragment.getString(R.string.assist_msg) else assistMsgText

                    assistContent.assistRatio = assistRatio
                    assistContent.assistHours = 24

                    // If the shared Gson is null, content stays null while contentModel is still
                    // set.
                    val jsonStr = CommonConfig.getInstance().gson?.toJson(assistContent)
                    item.contentModel = assistContent
                    item.content = jsonStr

                    fragment.presenter?.setMsgRead(item, true)

                    val locale = fragment.girl?.locale ?: ""
                    SensorsLogReporter.reportAssistance(authorId, locale, PageNameKeys.messageDetail)
                }
            }, { e ->
                e.printStackTrace()
            }, {
            }, { disposable ->
                fragment.compositeDisposable?.add(disposable)
            })
    }
}
