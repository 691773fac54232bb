/*
 * A standalone chat screen that hosts one ChatFragment and forwards window focus changes, back
 * presses, message updates and fetch results to it. The companion object exposes the keys callers
 * use for the intent extras, which onCreate hands unchanged to ChatFragment.newInstance.
 */
package com.example.other.chat.detail

import android.os.Bundle
import app.constants.ActivityKeys
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.model.HistoryListModel
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

/*
* 单独的聊天房间
*
* */
class ChatDetailActivity: BasePayActivity() {
    val TAG = ChatDetailActivity::class.java.simpleName
    /**
     * Assigned only in onCreate on a fresh launch; while it is null every forwarding method below
     * does nothing and back presses use the default behaviour.
     */
    var chatFragment: ChatFragment? = null

    /**
     * The keys are private constants that callers reach only through the read-only getters below.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM10 = "param10"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "from" // 从哪个页面跳转过来的
        private const val ARG_PARAM5 = "data"
        private const val ARG_PARAM6 = "age"//年龄
        private const val ARG_PARAM7 = "locale"//地区码
        private const val ARG_PARAM8 = "desc"
        private const val ARG_PARAM11 = "type"
        private const val ARG_PARAM12 = "gender"
        private const val ARG_PARAM13 = "udid"
        private const val ARG_VACCOUNT_PARAM = "vaccount"

        private const val HELLO = "like"
        private const val WHATSAPP = "unLockWhatsappNum"
        private const val SYSMSG = "SYSMSG" //系统信息
        val SYSMSG_type: String
            get() = SYSMSG
        val param1Key: String
            get() = ARG_PARAM1
        val param10Key: String
            get() = ARG_PARAM10
        val param2Key: String
            get() = ARG_PARAM2
        val param3Key: String
            get() = ARG_PARAM3
        val param4Key: String
            get() = ARG_PARAM4
        val param5Key: String
            get() = ARG_PARAM5
        val param6Key: String
            get() = ARG_PARAM6
        val param7Key: String
            get() = ARG_PARAM7
        val param8Key: String
            get() = ARG_PARAM8
        val param11Key: String
            get() = ARG_PARAM11
        val param12Key: String
            get() = ARG_PARAM12
        val param13Key: String
            get() = ARG_PARAM13
        val vaccountParamKey: String
            get() = ARG_VACCOUNT_PARAM
        val HELLO_type: String
            get() = HELLO

    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (null != chatFragment) {
            chatFragment!!.onWindowFocusChanged(hasFocus)
        }
    }

    override fun isDarkStatusBarModel(): Boolean {
        return true
    }

    /**
     * Handled on the main thread for the RxBus tag COIN_OUT_POP; the action string is not used,
     * and the popup opens only while isFront is true.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("COIN_OUT_POP")])
    fun openCoinFinishPop(action: String) {
        if (isFront) {
            openCoinFinishPop2()
        }
    }

    /**
     * The fragment gets the back press first; only when its onBackPressed returns false does the
     * activity run the default back handling.
     */
    override fun onBackPressed() {
        if (chatFragment != null) {
            if (null != chatFragment && !chatFragment!!.onBackPressed()) {//确保自己的退出按钮在前,
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Passes message updates straight to the fragment; they are dropped while no fragment exists.
     */
    override fun updateMsgView(func: String?, msgId: Int, data: HistoryListModel) {
        if (null != chatFragment) {
            chatFragment!!.updateMsgView(func, msgId, data)
        }
    }

    override fun fetchMsg(msg: String?, status: Int?, isShow: Boolean?) {
        if (null != chatFragment) {
            chatFragment!!.fetchMsg(msg, status, isShow)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads the shared config before the layout and fragment are created.
        CommonConfig.getInstance().ensureLoaded()
        CommonConfig.getInstance().loadIfNeeded()

        Logger.e(TAG, "onCreate")
        setContentView(R.layout.chat_detail_activity)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            chatFragment = ChatFragment.newInstance(intent.extras, ActivityKeys.getAloneActivity())
            // commitNow attaches the fragment synchronously, so it is in place before onCreate
            // returns.
            if (chatFragment != null) supportFragmentManager.beginTransaction()
                .replace(R.id.container, chatFragment!!).commitNow()
        }
    }

}
