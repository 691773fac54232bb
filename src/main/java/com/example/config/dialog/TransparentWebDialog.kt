/*
 * Hosts a web page in a transparent dialog fragment whose size, animation and web behaviour come
 * from arguments packed by newInstance and unpacked in getIntentData. initView embeds a
 * WebFragment built from those arguments and passes the page URL to the analytics reporters, and
 * onDismiss clears the fallback click name again. Bus events drive the rest: a load-complete event
 * marks the page loaded, a no-network event or a network drop before loading shows a toast and
 * dismisses, and a close request from page script dismisses when it matches the embedded fragment.
 */
package com.example.config.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import analytics.EventReporter
import analytics.SensorsLogReporter
import app.constants.AvailabilityKeys
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.model.ConsumeLogModel
import com.example.config.web.WebFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class TransparentWebDialog : BaseDialogFragment() {

    var url: String = ""
    var needMatchParent = false
    var needClearCache = false
    var needDialogAnim = true
    private var needCallScreen = false
    var pageUrl: String = ""
    var webFragment: WebFragment? = null
    private var webNoNet = false
    private var loadComplete = false
    private var consumeLogModel: ConsumeLogModel? = null
    private var hideSecurity: Boolean = false
    private var changeSecurity: Boolean = false

    override fun setEnableBus(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.pop_transparent_web
    }

    override fun getIntentData(bundle: Bundle) {
        url = bundle?.getString("URL").toString()
        // Each default here matches the default of the same parameter in newInstance.
        needMatchParent = bundle?.getBoolean(PARAMS_NEED_MATCH_PARENT) ?: false
        needClearCache = bundle?.getBoolean("NEED_CLEAR_CACHE") ?: false
        needDialogAnim = bundle?.getBoolean(PARAMS_NEED_DIALOG_ANIM) ?: true
        needCallScreen = bundle?.getBoolean("NEED_CALL_SCREEN") ?: false
        pageUrl = bundle?.getString(PARAMS_PAGE_URL) ?: ""
        consumeLogModel = bundle?.getSerializable("CONSUME_MODEL") as? ConsumeLogModel
        hideSecurity = bundle?.getBoolean("HIDE_SECURITY") ?: false
        changeSecurity = bundle?.getBoolean("CHANGE_SECURITY") ?: false

        // Runs needRefreshWindow only when a flag differs from its default, meaning full height or
        // no animation.
        if(needMatchParent || !needDialogAnim){
            needRefreshWindow()
        }
    }

    override fun getDialogWidth(): Int {
        return CommonConfig.getInstance().getCachedDimension()
    }


    override fun getWindowAnim(): Int {
        return if(needDialogAnim){
            R.style.dialogWindowAnim
        }else{
            // 0 gives no window animation resource.
            0
        }
    }

    override fun getDialogHeight(): Int {
        // Width always comes from the cached config dimension; only height switches to
        // MATCH_PARENT.
        if(needMatchParent){
            return WindowManager.LayoutParams.MATCH_PARENT
        }
        return CommonConfig.getInstance().getCachedHeight()
    }

    override fun initView() {
        webFragment = WebFragment.newInstance(
            url,
            "",
            true,
            needClearCache,
            needCallScreen,
            consumeLogModel,
            hideSecurity,
            changeSecurity
        )
        webFragment?.let {
            // commitNow attaches the fragment synchronously, before the analytics calls below run.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.container_pop_transparent_web,
                    it
                )
                .commitNow()
        }

        if(pageUrl.isNotEmpty()){
            EventReporter.getInstance().recordPageUrl(pageUrl)
        }
        // Set even when pageUrl is empty, and reset to an empty name in onDismiss.
        SensorsLogReporter.setFallbackClickName(pageUrl)
    }


    override fun getDialogAlpha(): Float {
        return 0.0f
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("WEB_LOAD_COMPLETE")])
    fun webComplete(arg: String) {
        // Once set, a later NETWORK_CHANGE to unavailable no longer closes the dialog.
        loadComplete = true
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("WEB_NOT_NET")])
    fun webNoNet(arg: String) {
        webNoNet = true
        ToastUtils.show(getString(R.string.net_unavailable))
        // dismissAllowingStateLoss lets this close run even after the host has saved its state,
        // since the event can arrive at any time.
        dismissAllowingStateLoss()
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NETWORK_CHANGE")])
    fun networkChange(state: String) {
        // Only a change to AvailabilityKeys.unavailable triggers the fallback, and only while the
        // page has not finished loading and no failure was handled yet.
        if (state == AvailabilityKeys.unavailable) {
            if (!loadComplete && !webNoNet) {
                // Reuses the no-network handler, which sets webNoNet so repeated drops do not
                // toast twice.
                webNoNet("")
            }
        }
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("JS_CLOSE_WEB_PAGE")])
    fun closePage(arg: String) {
        // A null webFragment makes the comparison false, so the dialog stays open.
        if (webFragment?.isEqualCustomJsObject(arg) == true) {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SensorsLogReporter.setFallbackClickName("")
    }


    companion object {

        const val PARAMS_NEED_MATCH_PARENT = "PARAMS_NEED_MATCH_PARENT"
        const val PARAMS_NEED_DIALOG_ANIM = "PARAMS_NEED_DIALOG_ANIM"
        const val PARAMS_PAGE_URL = "PARAMS_PAGE_URL"

        @JvmStatic
        fun newInstance(
            url: String,
            pageUrl: String = "",
            needMatchParent: Boolean = false,
            needClearCache: Boolean = false,
            needDialogAnim: Boolean = true,
            needCallScreen: Boolean = false,
            consumeLogModel: ConsumeLogModel? = null,
            hideSecurity: Boolean = false,
            changeSecurity: Boolean = false
        ): TransparentWebDialog {
            val fragment = TransparentWebDialog()
            val bundle = Bundle()
            // Stored with putSerializable but read back with getString; both see the same String
            // under the "URL" key.
            bundle.putSerializable("URL", url)
            bundle.putBoolean(PARAMS_NEED_MATCH_PARENT, needMatchParent)
            bundle.putBoolean("NEED_CLEAR_CACHE", needClearCache)
            bundle.putBoolean(PARAMS_NEED_DIALOG_ANIM, needDialogAnim)
            bundle.putBoolean("NEED_CALL_SCREEN", needCallScreen)
            bundle.putString(PARAMS_PAGE_URL, pageUrl)
            bundle.putSerializable("CONSUME_MODEL", consumeLogModel)
            bundle.putBoolean("HIDE_SECURITY", hideSecurity)
            bundle.putBoolean("CHANGE_SECURITY", changeSecurity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
