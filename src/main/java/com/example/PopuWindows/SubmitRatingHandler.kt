/*
 * Submit handler for the rating popup. It collects the tag ids at the adapter's selected positions
 * into a comma-separated string and sends them with the rating to the rate API on an IO thread. It
 * then shows a toast, reports an analytics event and dismisses the dialog. These last steps run at
 * once, without waiting for the request.
 */
package com.example.PopuWindows

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.adapter.TagAdapter
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class SubmitRatingHandler(
    private val recyclerView: RecyclerView?,
    private val girlId: String,
    private val rating: Ref.IntRef,
    private val channel: String,
    private val remark: String,
    private val pageName: String,
    private val funcName: String,
    private val dialog: Ref.ObjectRef<PopupDialog>
) : (TextView) -> Unit {
    fun submitRating(view: TextView) {
        // A missing recycler view or adapter leaves the id string empty, but the request is still
        // sent.
        val adapter = recyclerView?.adapter as TagAdapter?
        val idBuilder = StringBuilder()
        
        // Each entry is a position string, and a non-numeric entry throws from toInt. Example:
        // selections "2" and "0" over tags with ids 7 at index 0 and 9 at index 2 build "9,7,".
        adapter?.selectedPositionList?.forEach { positionStr ->
                val position = positionStr.toInt()
                // Positions outside the current data are skipped, which covers an empty or null
                // data list.
                if (position >= 0 && position < (adapter.data?.size ?: 0)) {
                    val selectTagName = adapter.data?.get(position)
                    if (selectTagName != null) {
                        // Tags without an id add nothing, and an id that is not numeric throws
                        // from toInt.
                        selectTagName.tagId?.let { tagId ->
                            idBuilder.append("${tagId.toInt()},")
                        }
                }
            }
        }
        
        if (idBuilder.isNotEmpty()) {
            // Drops the trailing comma, so "9,7," becomes "9,7"; with no valid selections the
            // string stays empty and nothing is removed.
            idBuilder.deleteCharAt(idBuilder.length - 1)
        }
        
        // Fire-and-forget: both the result and any error are discarded, so the toast and dismissal
        // follow regardless of the outcome.
        api.ApiManager.getApi().girlRate(
                girlId,
                rating.element,
                channel,
                remark,
                idBuilder.toString()
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response -> 
                    // Response is ignored
                }, { error ->
                    // Errors are ignored
                })
            
        ToastUtils.showResource(R.string.pop_free_match_rating_tv4)
        // Reports the same rating value that was sent to the API.
        analytics.SensorsLogReporter.reportFreecallFeedbackClick(
                girlId,
                pageName,
                funcName,
                channel,
                rating.element
            )
        dialog.element?.dismiss()
    }

    override fun invoke(view: TextView) {
        submitRating(view)
    }
}
