/*
 * Shows a dimmed full-screen tip that fills the tip_task_complete string with a task count and a
 * coin count. It has one button, which closes the popup and then reports the tap through
 * ClickCallback. The context is set in the constructor, and the text is built when the view is
 * created, so the counts have to be passed in before the popup is shown.
 */
package com.example.config.view

import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.example.config.R
import com.example.config.ViewClickUtils
import popup.Popup

@StabilityInferred(parameters = 0)
class TipTaskCompleteDialog(mContext:FragmentActivity, taskCount: String, coinCount: String,
                            clickCallBack: ClickCallback
) : Popup<TipTaskCompleteDialog>() {
    private var taskInfoView: TextView? = null
    private var getButton: TextView? = null
    private val tag = "TipTaskCompletePop"
    private var activity: FragmentActivity = mContext
    private var taskCount:String = taskCount
    private var coinCount:String = coinCount
    var clickCallback: ClickCallback = clickCallBack
        private set


    init {
        setContext(mContext)
    }

    companion object

    /**
     * Implemented by the caller to react to the button tap, which happens after the popup has
     * begun dismissing.
     */
    interface ClickCallback {
        fun onClick();
    }
    override fun initConfig() {
        setContentView(R.layout.pop_tip_task_complete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusAndOutsideEnable(false)
            .setOutsideTouchable(true)
            .setDimAmount(0.4f)
            .setDimColor(Color.BLACK)
    }

    override fun onViewCreated(view: View, dialog: TipTaskCompleteDialog) {//获取布局元素并添加点击、赋值等
        taskInfoView = findViewById(R.id.tip_info)
        getButton = findViewById(R.id.get_btn)
        // Each count goes into a font tag with a fixed suffix. For example, taskCount "3" and
        // coinCount "20" fill the string's two arguments with "3 task" and "20 coins" in the tag's
        // colour.
        taskInfoView?.text = Html.fromHtml(activity.getString(R.string.tip_task_complete, "<font color='#FF4444'>" + taskCount + " task" + "</font>", "<font color='#FF4444'>" + coinCount + " coins" + "</font>"))
        getButton?.let {
            ViewClickUtils.setClickListener(it) {
                // The popup is dismissed before the callback runs, so the callback runs while the
                // popup is already closing.
                dismiss()
                clickCallback?.onClick()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
