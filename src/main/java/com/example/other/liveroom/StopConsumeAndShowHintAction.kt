/*
 * Cancels the activity's consume timer and stops the multi-join adapter's push. When the shared
 * flag is set, it then shows a confirm popup with the pop_tips8 text. That popup's callbacks are
 * NoOpDismissAction and ShowBuyPopAction.
 */
package com.example.other.liveroom

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.other.R
import com.example.other.liveroom.adapter.MultJoinAdapter
import kotlin.jvm.internal.Ref

class StopConsumeAndShowHintAction(
    private val activity: LiveRoomActivity,
    private val recyclerView: RecyclerView,
    private val ref: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        activity.consumeTimer?.cancel()
        // findViewById searches this RecyclerView and its children; with no match, or with an
        // adapter of another type, the push is not stopped.
        val adapter = recyclerView.findViewById<RecyclerView>(R.id.mult_join_rv)?.adapter
        (adapter as? MultJoinAdapter)?.stopPush()

        if (ref.element) {
            val dialog = PopuWindowsHint.ShowConfirmPopup(
                activity,
                recyclerView.resources.getString(R.string.pop_tips8),
                NoOpDismissAction,
                ShowBuyPopAction(activity),
                false,
                false
            )
            // The container is looked up inside the RecyclerView's own tree; if it is absent, or
            // showing the popup throws, no popup appears.
            try {
                recyclerView.findViewById<ConstraintLayout>(R.id.container_play_new)?.let { rootView ->
                    dialog.showAt(rootView)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
