/*
 * Drives a CircleTextProgressbar countdown: on each tick it shows the remaining seconds with an
 * "s" suffix, and at zero it runs the callback and hides the popup.
 */
package com.example.PopuWindows

import com.example.config.view.CircleTextProgressbar
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

class CountdownTickListener(
    private val tvProgress: CircleTextProgressbar,
    private val doCallBack: () -> Unit,
    private val ppw: Ref.ObjectRef<SwitchPayPopup?>
): CircleTextProgressbar.ProgressListener {

    /**
     * 倒计时进度回调
     * @param  progress  倒记时百分比
     * @param  timeMillis 倒记时总时间
     * @param  text  倒计时时间
     */
    override fun onProgress(progress: Int, timeMillis: Long, text: String) {
        tvProgress?.text = "${text}s"
        // Only the exact text "0" ends the countdown; for example, "00" would not.
        if (text == "0"){
            doCallBack()
            ppw.element?.hide()
        }
    }

}
