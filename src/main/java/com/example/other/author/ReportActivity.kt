/*
 * Runs a feedback screen where the user picks a topic and a contact channel from two radio groups,
 * types a message and an optional email, and sends them to the report endpoint. Topic choices come
 * from a cached question list first and are replaced by the server's list when it arrives, which
 * is also cached. A successful send records a timestamp that throttles the next one. A hidden tap
 * target counts rapid taps to toggle a stored test-environment flag and rebuild the API client
 * against the matching base URL.
 */
package com.example.other.author

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.get
import app.constants.PrefKeys
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.ToastUtils
import com.example.config.base.BaseActivity
import com.example.config.model.CommonResponse
import com.example.config.clickWithTrigger
import com.example.other.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReportActivity : BaseActivity() {
    /**
     * Timestamps of the current run of quick taps on the hidden target; slot 0 being 0 means no
     * run is in progress.
     */
    private var mHits: LongArray = LongArray(20)
    private var index = 0

    /**
     * 获取被选中的RadioButton的文本
     */
    private fun getCheckedMsg(id: Int): String {
        val text: String
        // Fixed layout ids map to a label: topic buttons in checkGroup1 return their on-screen
        // text, and the three channel ids of checkGroup2 return fixed names.
        text = if (id == R.id.help1 || id == R.id.help2 || id == R.id.help3 || id == R.id.bug
            || id == R.id.suggestions || id == R.id.lost_account
        ) {
            val rbSelection = findViewById<RadioGroup>(R.id.checkGroup1).findViewById<RadioButton>(id)
            rbSelection.text.toString()
        } else if (id == R.id.whatsapp) {
            "whatsapp"
        } else if (id == R.id.email) {
            "email"
        } else if (id == R.id.phone) {
            "phone"
        } else {
            // 如果 id 不在上面的特定列表中，可能是动态添加的 RadioButton
            // 我们可以尝试从 group 中按索引获取
            val group = findViewById<RadioGroup>(R.id.checkGroup1)
            // Buttons added by updateQuestionList use their list index as id, so the id doubles as
            // the child position. No selection (-1) gives an empty label.
            if (id >= 0 && id < group.childCount) {
                // e.g. a server list of three questions gives ids 0, 1 and 2, so choosing the
                // second returns the text of group[1].
                val rb = group[id] as RadioButton
                rb.text.toString()
            } else {
                ""
            }
        }
        return text
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            finish()
        }
        // 隐藏设置功能
        findViewById<View>(R.id.space_view)?.setOnClickListener {
            onDisplaySettingButton()
        }

        // Switches the feedback hint so the lost-account topic asks for a purchase order number;
        // any other choice restores the general prompt.
        findViewById<RadioGroup>(R.id.checkGroup1)?.setOnCheckedChangeListener { _, id ->
            if (id == R.id.lost_account) {
                findViewById<EditText>(R.id.edit_1)?.hint =
                    "Plz tell us your Google Play Order Number starting with GPA (such as GPA.xxxx-xxxx), you may find it in your email of Google Play Account"
            } else {
                findViewById<EditText>(R.id.edit_1)?.hint = "Please write your feedback here"
            }
        }

        // sendDelay holds the time of the last successful send, set in onSubmitSuccess; a new send
        // is refused until timeoutMillis has passed, e.g. with a 60000 ms timeout a tap 30 s after
        // a send only shows the toast.
        findViewById<ImageView>(R.id.send)?.clickWithTrigger {
            //限制发送频率
            if (System.currentTimeMillis() - CommonConfig.getInstance().sendDelay < CommonConfig.getInstance().timeoutMillis) {
                ToastUtils.show("Sending feedback too frequently~")
                return@clickWithTrigger
            }


            val msg = findViewById<EditText>(R.id.edit_1).text?.toString()

            if (msg.isNullOrEmpty()) {
                ToastUtils.show("Please input your feedback~")
                return@clickWithTrigger
            }
            // Length counts every character including spaces, so a 9-character message such as
            // "app crash" is refused.
            if (msg.length < 10) {
                ToastUtils.show("Enter at least 10 characters in feedback")
                return@clickWithTrigger
            }

            val selectId1 = findViewById<RadioGroup>(R.id.checkGroup1).checkedRadioButtonId
            val selectId2 = findViewById<RadioGroup>(R.id.checkGroup2).checkedRadioButtonId

            val msg1 = getCheckedMsg(selectId1)
            val msg2 = getCheckedMsg(selectId2)

            val email = findViewById<EditText>(R.id.edit_2).text.toString()

            //提交反馈信息至服务器
            ApiManager.getApi().report(msg1, msg, msg2, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t -> onSubmitSuccess(t)
                },
                    { throwable ->
                        onSubmitFailure(
                            throwable
                        )
                    })
        }

        //获取反馈问卷调查问题及选项
        ApiManager.getApi().getQuestionList(DeviceIdentity.getDeviceId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ t ->
                val itemList = t.itemList
                // The fresh list is stored before the buttons are rebuilt, so the next visit
                // starts from it even if this screen closes right away.
                PreferenceStore.getDefault().putList(PrefKeys.PrefKeyHolder.QUESTION_KEY, itemList)
                updateQuestionList(itemList)
            },
                { obj: Throwable -> obj.printStackTrace() },
                { },
                { disposable ->
                    compositeDisposable?.add(disposable)
                })

        // Results of the request above are delivered later on the main thread, so this cached list
        // is shown first and is replaced once the server answers.
        val list =
            PreferenceStore.getDefault().getList(PrefKeys.PrefKeyHolder.QUESTION_KEY, String::class.java)
        if (list != null) {
            updateQuestionList(list)
        }
    }

    /**
     * Records the send time that the throttle in the send handler compares against, then closes
     * the screen.
     */
    private fun onSubmitSuccess(t: CommonResponse) {
        CommonConfig.getInstance().setSendDelay(System.currentTimeMillis())
        ToastUtils.show("Thanks!")
        finish()
    }

    private fun onSubmitFailure(throwable: Throwable) {
        ToastUtils.show("Submit feedback failed, please try again")
    }

    /**
     * Hidden tap counter: a tap within 500 ms of the previous one extends the run, a slower tap
     * starts a new run with itself first, and the 20th tap in a run flips the stored
     * test-environment flag and rebuilds the API client.
     */
    private fun onDisplaySettingButton() {
        // 获取当前时间毫秒数
        val currentTime = System.currentTimeMillis()
        if (mHits[0] == 0L) {
            // 赋值
            mHits[0] = currentTime
            // Also reached on the tap after a completed run, because clearing mHits zeroes slot 0;
            // this is what restarts the count from 1.
            index = 1
        } else {
            // 判断与上次点击的间隔是否超过500毫秒
            if (currentTime - mHits[index - 1] > 500) {
                // 清空数组
                mHits = LongArray(20)
                // 将此次点击的时间放入
                mHits[0] = currentTime
                // e.g. taps at 0, 300 and 900 ms: the second extends the run, and the third is 600
                // ms late and starts a new run here.
                index = 1
            } else {
                mHits[index] = currentTime
                index++
                if (index == 20) {
                    // 清空数组
                    mHits = LongArray(20)
                    //连续点击20下，则置反环境变量
                    val isTestEnv = PreferenceStore.getDefault().getBoolean(PrefKeys.EnvFlag.getEnvKey(), false)
                    // The flag is stored before the client is rebuilt; a missing flag reads as
                    // false, so the first toggle turns the test environment on.
                    PreferenceStore.getDefault().putBoolean(PrefKeys.EnvFlag.getEnvKey(), !isTestEnv)
                    if (isTestEnv) {
                        //原先是调试环境，恢复为正式环境并提示
                        ToastUtils.show("Close the test environment")
                        ApiManager.rebuildApi(ApiManager.getBaseUrl() ?: "")
                    } else {
                        //原先是正式环境，切换为调试环境并提示
                        ToastUtils.show("Open the test environment")
                        ApiManager.rebuildApi(ApiManager.getDebugBaseUrl() ?: "")
                    }

                }
            }
        }
    }

    private fun uploadZegoLog() {
        ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
        val zegoExpressEngine = ZegoExpressEngine.createEngine(CommonConfig.getInstance().startTime, CommonConfig.getInstance().userId, false, ZegoScenario.GENERAL, application, null)

        //上传zego日志包
        zegoExpressEngine.uploadLog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up its views by id.
        setContentView(R.layout.activity_report)
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightStatusBar(this)
        initView()
    }

    /**
     * An empty list keeps whatever buttons the group already holds; otherwise all buttons are
     * replaced by one per entry, with the entry index as id and the first one checked.
     */
    public fun updateQuestionList(list: List<String>) {
        if (list.isNotEmpty()) {
            val group = findViewById<RadioGroup>(R.id.checkGroup1)
            group.removeAllViews()
            list.forEachIndexed { index, item ->
                val checkBox = RadioButton(ContextThemeWrapper(this, com.example.config.R.style.CheckBox))
                val layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                checkBox.id = index
                checkBox.layoutParams = layoutParams
                checkBox.text = item
                checkBox?.setTextColor(Color.BLACK)
                checkBox.isChecked = index == 0
                findViewById<RadioGroup>(R.id.checkGroup1)?.addView(checkBox)
            }
        }
    }
}
