/*
 * Hosts a web page in a fixed-size, half-screen dialog by embedding a WebFragment for the URL
 * passed to newInstance. onCreateDialog builds a CancelableDialog whose cancel behaviour depends
 * on setOnKeyEnable, either blocking every cancel path or asking the web fragment whether back may
 * close it. initView attaches the fragment, and a JS_CLOSE_WEB_PAGE bus event dismisses the dialog
 * only when its page id matches this fragment.
 */
package com.example.config.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.web.WebFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.disposables.CompositeDisposable

class HalfScreenWebDialog : BaseDialogFragment() {

    /**
     * Stays empty until getIntentData copies the URL argument; initView then reads it to build the
     * fragment.
     */
    var url = ""
    var dialog: CancelableDialog? = null
    var webFragment: WebFragment? = null

    companion object {
        @JvmStatic
        fun newInstance(url: String): HalfScreenWebDialog {
            return HalfScreenWebDialog().apply {
                arguments = Bundle().apply {
                    // Stored with putSerializable but read back with getString, which works
                    // because the value is a String.
                    putSerializable("URL", url)
                }
            }
        }
    }

    override fun getDialogAlpha(): Float {
        return 0f
    }

    override fun getLayoutResId() = R.layout.pop_half_screen_web

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        compositeDisposable = CompositeDisposable()
        dialog = CancelableDialog(requireContext(), theme)
        // When key handling is off, touches outside are ignored, the dialog cannot be cancelled,
        // and the key listener returns true for BACK, consuming it so back never closes the
        // dialog.
        if (!setOnKeyEnable()) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        } else {
            // When key handling is on, the dialog asks the web fragment on cancel and may cancel
            // only when onBackPressed returns true; with no fragment yet, the answer is false.
            dialog?.setCancelCheck(object :CancelCheck{
                override fun canCancel(): Boolean {
                    return webFragment?.onBackPressed() == true
                }
            })
        }
        return dialog!!
    }

    override fun getIntentData(arguments: Bundle) {
        // A missing argument makes getString return null, and toString then turns it into the text
        // "null", not an empty string.
        url = arguments?.getString("URL").toString()
    }

    override fun getDialogHeight(): Int {
        return CommonConfig.getInstance().getHalfScreenDialogHeight()
    }

    override fun getDialogWidth(): Int {
        return CommonConfig.getInstance().cachedDimension
    }

    override fun initView() {
        // commitNow attaches the fragment synchronously, so it is in the container and webFragment
        // is usable as soon as initView returns.
        webFragment = WebFragment.newInstance(url, "",true)
        webFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.fl_container_web, it)
                .commitNow()
        }

    }

    override fun setEnableBus(): Boolean {
        return true
    }

    @Subscribe(tags = [Tag("JS_CLOSE_WEB_PAGE")], thread = EventThread.MAIN_THREAD)
    fun closePage(pageId: String) {
        // Each open web dialog receives this event, but only the one whose fragment matches pageId
        // closes.
        if (webFragment?.isEqualCustomJsObject(pageId) == true) {
            dismiss()
        }
    }
}
