/*
 * Submits a report chosen from a radio group in a PopupDialog. It clears the selection, posts
 * REPORT_AUTHOR with the uid, dismisses the dialog, and then takes the checked button's tag as the
 * reason. The report call runs on an IO thread, and its message or error is toasted on the main
 * thread.
 */
package com.example.PopuWindows

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import api.ApiManager
import com.example.config.ToastUtils
import com.example.config.Logger
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class SubmitReportClickListener(
    private val clearSelection: () -> Unit,
    private val uid: String,
    private val ppw: Ref.ObjectRef<PopupDialog?>,
    private val rg: RadioGroup?,
    private val reason: Ref.ObjectRef<String?>,
    private val postId: String,
    private val authorId: String
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        clearSelection()
        RxBus.get().post("REPORT_AUTHOR", uid)
        ppw.element?.dismiss()
        // Without a group the id falls back to 0, so no button is found and reason keeps whatever
        // value it already held.
        val rid = rg?.checkedRadioButtonId ?: 0
        rg?.findViewById<RadioButton>(rid)?.let {
            it.tag?.let { tag -> reason.element = tag.toString() }
        }
        Logger.e(PopuWindowsHint.logTag, "reason ${reason.element}")
        val reasonType = reason.element
        // A null or empty reason stops here, after the event was posted and the dialog was
        // dismissed.
        if (reasonType.isNullOrEmpty()) return
        ApiManager.getApi()
            .reportCall(uid, reasonType, postId, authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                res.msg?.let { ToastUtils.instance.show(it) }
            }, { e ->
                Logger.e(PopuWindowsHint.logTag, "report failed ${e.message}")
                e.message?.let { ToastUtils.instance.show(it) }
            })
    }

}
