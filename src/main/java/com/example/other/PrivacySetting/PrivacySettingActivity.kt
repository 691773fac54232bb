/*
 * Shows five server-backed privacy switches and keeps them in step with the server. initLoad
 * fetches the option list and, for each option, sets its switch from the status, records whether
 * it needs VIP, starts an expiry countdown and labels VIP options with an icon. initView wires
 * each switch either straight to setPrivacy or, for VIP options, to openPrerequisites, which may
 * ask for login or show a purchase popup instead. Three maps keyed by privacy type hold the shared
 * state: VIP flags, in-flight request flags and running timers. A successful change and a finished
 * countdown both call initLoad again, and onDestroy cancels every timer.
 */
package com.example.other.PrivacySetting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics.EventReporter
import analytics.LogKeys
import api.ApiManager
import app.constants.PrivacyType
import app.constants.ProductKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.PayUtils
import com.example.config.StatusBarHelper
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CenteredImageSpan
import com.example.config.web.WebActivity
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.json.JSONObject

class PrivacySettingActivity : BasePayActivity() {

    /**
     * Created on first use by showVideoCallNewPopup and reused afterwards, so later calls keep the
     * listeners and source given the first time.
     */
    var videoCallPopu : BuyEasyCoinsPopupNew? = null
    /**
     * Per privacy type, true while a setPrivacy request for it is pending, so a second tap in that
     * window is dropped; initLoad resets every entry to false.
     */
    var isSwitchMap = ArrayMap<String,Boolean>()
    /**
     * Per privacy type, the needVip flag from the last initLoad; a missing entry means the list
     * has not arrived or lacked that type, and taps on that switch are undone.
     */
    var isVipMap = ArrayMap<String,Boolean>()
    /**
     * Per privacy type, the running expiry countdown, or null once stopTime has cancelled it.
     */
    var isTimeMap = ArrayMap<String,CountDownTimer?>()

    /**
     * Formats a remaining time in milliseconds for the countdown labels. The zone is fixed to GMT
     * so the value is read as a span from the epoch and not shifted by the device offset; with an
     * HH:mm:ss pattern, 3,723,000 ms shows as 01:02:03.
     */
    fun getTime(time:Long):String{
        val processTimeFormat = SimpleDateFormat(TimeFormatter.toPattern("HH:mm:ss"))
        processTimeFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return processTimeFormat.format(time)
    }
    /**
     * Refreshes every switch from the server. It is called by initView, after each successful
     * setPrivacy and when an ExpireCountDownTimer finishes, and it first clears all in-flight
     * flags so taps are accepted again.
     */
    fun initLoad(){
        isSwitchMap[PrivacyType.strangers] = false
        isSwitchMap[PrivacyType.unfollowed] = false
        isSwitchMap[PrivacyType.anyone] = false
        isSwitchMap[PrivacyType.invisibleEveryone] = false
        isSwitchMap[PrivacyType.invisibleUnfollowed] = false
        // Fetched on the io scheduler and delivered on the main thread, since the callback touches
        // views. The error handler is empty, so a failed fetch leaves the switches and maps as
        // they were.
        ApiManager.getApi().getPrivacyList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { it ->
                val listBean = it.itemList
                // A null itemList changes nothing, and types absent from the list get no isVipMap
                // entry.
                if (listBean != null) {
                    // Each item is matched to its row by type. A status other than on, off or
                    // disabled leaves the switch alone, while disabled hides the row's label, its
                    // switch and a divider. The countdown and label are refreshed after that, and
                    // setTextSpannableString relies on the isVipMap entry written just before.
                    listBean.forEach{bean->
                            isVipMap[bean.type] = bean.needVip
                        if (bean.type == PrivacyType.strangers){
                            if (bean.status == "on"){
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.strangers_switch)?.isChecked = true
                            } else if (bean.status == "off") {
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.strangers_switch)?.isChecked = false
                            } else if (bean.status == "disabled") {
                                this@PrivacySettingActivity.findViewById<TextView>(R.id.strangers_tv)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<View>(R.id.strangers_line)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.strangers_switch)?.visibility = View.GONE
                            }
                            // For example, an expireTime 90,000 ms ahead shows the label and
                            // starts a countdown from 00:01:30, while a null or past time hides
                            // it.
                            setTime(bean.expireTime,PrivacyType.strangers,this@PrivacySettingActivity.findViewById(R.id.strangers_time))
                            setTextSpannableString(this@PrivacySettingActivity.findViewById(R.id.strangers_tv),this.resources.getString(R.string.activity_privacy_setting_tv3),PrivacyType.strangers)
                        } else if (bean.type == PrivacyType.unfollowed){
                            if (bean.status == "on"){
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.unfollowed_switch)?.isChecked = true
                            } else if (bean.status == "off") {
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.unfollowed_switch)?.isChecked = false
                            } else if (bean.status == "disabled") {
                                this@PrivacySettingActivity.findViewById<TextView>(R.id.unfollowed_tv)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<View>(R.id.unfollowed_line)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.unfollowed_switch)?.visibility = View.GONE
                            }
                            setTime(bean.expireTime,PrivacyType.unfollowed,this@PrivacySettingActivity.findViewById(R.id.unfollowed_time))
                            setTextSpannableString(this@PrivacySettingActivity.findViewById(R.id.unfollowed_tv),this.resources.getString(R.string.activity_privacy_setting_tv4),PrivacyType.unfollowed)
                        } else if (bean.type == PrivacyType.anyone){
                            if (bean.status == "on"){
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.anyone_switch)?.isChecked = true
                            } else if (bean.status == "off") {
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.anyone_switch)?.isChecked = false
                            } else if (bean.status == "disabled") {
                                this@PrivacySettingActivity.findViewById<TextView>(R.id.anyone_tv)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.anyone_switch)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<View>(R.id.unfollowed_line)?.visibility = View.GONE
                            }
                            setTime(bean.expireTime,PrivacyType.anyone,this@PrivacySettingActivity.findViewById(R.id.anyone_time))
                            setTextSpannableString(this@PrivacySettingActivity.findViewById(R.id.anyone_tv),this.resources.getString(R.string.activity_privacy_setting_tv5),PrivacyType.anyone)
                        }
                        else if (bean.type == PrivacyType.invisibleEveryone) {
                            if (bean.status == "on"){
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_everyone_switch)?.isChecked = true
                            } else if (bean.status == "off") {
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_everyone_switch)?.isChecked = false
                            } else if (bean.status == "disabled") {
                                this@PrivacySettingActivity.findViewById<TextView>(R.id.invisible_everyone_tv)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<View>(R.id.invisible_everyone_line)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_everyone_switch)?.visibility = View.GONE
                            }
                            setTime(bean.expireTime,PrivacyType.invisibleEveryone,this@PrivacySettingActivity.findViewById(R.id.invisible_everyone_time))
                            setTextSpannableString(this@PrivacySettingActivity.findViewById(R.id.invisible_everyone_tv),this.resources.getString(R.string.activity_privacy_setting_tv8),PrivacyType.invisibleEveryone)
                        }
                        else if (bean.type == PrivacyType.invisibleUnfollowed) {
                            if (bean.status == "on"){
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_unfollowed_switch)?.isChecked = true
                            } else if (bean.status == "off") {
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_unfollowed_switch)?.isChecked = false
                            } else if (bean.status == "disabled") {
                                this@PrivacySettingActivity.findViewById<TextView>(R.id.invisible_unfollowed_tv)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<Switch>(R.id.invisible_unfollowed_switch)?.visibility = View.GONE
                                this@PrivacySettingActivity.findViewById<View>(R.id.invisible_everyone_line)?.visibility = View.GONE
                            }
                            setTime(bean.expireTime,PrivacyType.invisibleUnfollowed,this@PrivacySettingActivity.findViewById(R.id.invisible_unfollowed_time))
                            setTextSpannableString(this@PrivacySettingActivity.findViewById(R.id.invisible_unfollowed_tv),this.resources.getString(R.string.activity_privacy_setting_tv9),PrivacyType.invisibleUnfollowed)
                        }
                    }

                }

            }, {
            })
    }

    /**
     * Wires the back button and starts the first load. It then gives all five switches the same
     * handler, which differs only in view id, privacy type and analytics name.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            finish()
        }
        initLoad()
        val strangersSwitch = findViewById<Switch>(R.id.strangers_switch)
        strangersSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // No VIP flag yet means the server list has not been applied, so the tap is undone.
            // CompoundButton does not notify again while it is already broadcasting, so this
            // revert does not loop back into the listener.
            if (isVipMap[PrivacyType.strangers] == null) {
                strangersSwitch.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // The tap itself is reported with an empty library value; setPrivacy reports on or off
            // once the server accepts the change.
            clickBuriedPoint("","message_stranger")
            // VIP options go through openPrerequisites, which does its own in-flight check. Other
            // options are marked in flight here, and a tap while a request is pending returns
            // without undoing the flip.
            if (isVipMap[PrivacyType.strangers] == true) {
                openPrerequisites(strangersSwitch, PrivacyType.strangers, isChecked)
            } else {
                if (isSwitchMap[PrivacyType.strangers] == true) return@setOnCheckedChangeListener
                isSwitchMap[PrivacyType.strangers] = true
                setPrivacy(strangersSwitch, PrivacyType.strangers, isChecked)
            }
        }

        val unfollowedSwitch = findViewById<Switch>(R.id.unfollowed_switch)
        unfollowedSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isVipMap[PrivacyType.unfollowed] == null) {
                unfollowedSwitch.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            clickBuriedPoint("","message_unfollow")
            if (isVipMap[PrivacyType.unfollowed] == true) {
                openPrerequisites(unfollowedSwitch, PrivacyType.unfollowed, isChecked)
            } else {
                if (isSwitchMap[PrivacyType.unfollowed] == true) return@setOnCheckedChangeListener
                isSwitchMap[PrivacyType.unfollowed] = true
                setPrivacy(unfollowedSwitch, PrivacyType.unfollowed, isChecked)
            }
        }

        val anyoneSwitch = findViewById<Switch>(R.id.anyone_switch)
        anyoneSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isVipMap[PrivacyType.anyone] == null) {
                anyoneSwitch.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            clickBuriedPoint("","message_anyone")
            if (isVipMap[PrivacyType.anyone] == true) {
                openPrerequisites(anyoneSwitch, PrivacyType.anyone, isChecked)
            } else {
                if (isSwitchMap[PrivacyType.anyone] == true) return@setOnCheckedChangeListener
                isSwitchMap[PrivacyType.anyone] = true
                setPrivacy(anyoneSwitch, PrivacyType.anyone, isChecked)
            }
        }

        val invisibleEveryoneSwitch = findViewById<Switch>(R.id.invisible_everyone_switch)
        invisibleEveryoneSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isVipMap[PrivacyType.invisibleEveryone] == null) {
                invisibleEveryoneSwitch.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            clickBuriedPoint("","invisible_everyone")
            if (isVipMap[PrivacyType.invisibleEveryone] == true) {
                openPrerequisites(invisibleEveryoneSwitch, PrivacyType.invisibleEveryone, isChecked)
            } else {
                if (isSwitchMap[PrivacyType.invisibleEveryone] == true) return@setOnCheckedChangeListener
                isSwitchMap[PrivacyType.invisibleEveryone] = true
                setPrivacy(invisibleEveryoneSwitch, PrivacyType.invisibleEveryone, isChecked)
            }
        }

        val invisibleUnfollowedSwitch = findViewById<Switch>(R.id.invisible_unfollowed_switch)
        invisibleUnfollowedSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isVipMap[PrivacyType.invisibleUnfollowed] == null) {
                invisibleUnfollowedSwitch.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            clickBuriedPoint("","invisible_unfollow")
            if (isVipMap[PrivacyType.invisibleUnfollowed] == true) {
                openPrerequisites(invisibleUnfollowedSwitch, PrivacyType.invisibleUnfollowed, isChecked)
            } else {
                if (isSwitchMap[PrivacyType.invisibleUnfollowed] == true) return@setOnCheckedChangeListener
                isSwitchMap[PrivacyType.invisibleUnfollowed] = true
                setPrivacy(invisibleUnfollowedSwitch, PrivacyType.invisibleUnfollowed, isChecked)
            }
        }

        // The block list is opened by posting an event on RxBus, and whatever subscribes to that
        // event starts the screen.
        findViewById<TextView>(R.id.block_list)?.clickWithTrigger {
            RxBus.get().post("SHOW_BLOCK_LIST_ACTIVITY","")
        }

        // The terms link takes its URL from CommonConfig's tokenC and the policy link from
        // sourcePage.
        findViewById<TextView>(R.id.user_terms)?.clickWithTrigger {
            toTermsUrl(CommonConfig.instance.tokenC)
        }

        findViewById<TextView>(R.id.privacy_policy)?.clickWithTrigger {
            toTermsUrl(CommonConfig.instance.sourcePage)
        }
    }

    /**
     * Gate for options that need VIP, and the same invisibleStatus privilege is checked for every
     * type. With that privilege and isRecording set, the change goes to setPrivacy, which later
     * clears the in-flight flag. Otherwise the flip is undone, the flag is cleared, and either a
     * login screen is requested over RxBus or a purchase popup is shown.
     */
    private fun openPrerequisites(switch: Switch, type: String, isChecked: Boolean) {
        // A pending request for this type undoes the tap instead of sending another.
        if (isSwitchMap[type] == true) {
            switch.isChecked = !isChecked
            return
        }
        isSwitchMap[type] = true
        if (PayUtils.hasVipPrivilege(VipFeatureKeys.invisibleStatus)) {//有权限
            if(CommonConfig.instance.isRecording){
                setPrivacy(switch, type, isChecked)
            }else{
                switch.isChecked = !isChecked
                isSwitchMap[type] = false
                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
            }
        } else {//弹出付费弹窗
            switch.isChecked = !isChecked
            isSwitchMap[type] = false

            // If a lowest-priced VIP product exists, a buy popup is shown whose accepted callback
            // opens the VIP popup. Without one, the VIP popup opens directly.
            val vipModel = PayUtils.findLowPriceVipSku()
            if (vipModel != null) {
                ViewUtils.createBuyPopupWithDefaults(this, vipModel, "profile", "-1",
                    object : BillingRepository.BuyCallBack {
                        override fun buyFailed(reason: String) {
                        }

                        override fun buySuccess(code: Int) {
                        }
                    },
                    orderType = ProductKeys.vip,
                    goAcceptedCall = { showVideoCallNewPopup("privacy_setting") })?.showAtLocation(this@PrivacySettingActivity.findViewById<Switch>(R.id.strangers_switch),Gravity.CENTER,0,0)
            } else {
                showVideoCallNewPopup("privacy_setting")
            }
        }
    }


    /**
     * Sends one switch change and brings the view in line with the reply. A non-zero code undoes
     * the flip and shows the server message if there is one. Code 0 reports on or off under the
     * type's analytics name and reloads everything through initLoad. A network error only undoes
     * the flip.
     */
    private fun setPrivacy(switch: Switch, type: String, isChecked: Boolean) {
        ApiManager.getApi().setPrivacyConfig(type,isChecked).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    switch.isChecked = !isChecked
                    it.msg?.let { msg ->
                        ToastUtils.show(msg)
                    }
                }else{
                    // Maps the type back to the names used when the tap was reported; an unknown
                    // type reports an empty name.
                    val desc = when(type){
                        PrivacyType.strangers-> "message_stranger"
                        PrivacyType.unfollowed-> "message_unfollow"
                        PrivacyType.anyone-> "message_anyone"
                        PrivacyType.invisibleEveryone-> "invisible_everyone"
                        PrivacyType.invisibleUnfollowed-> "invisible_unfollow"
                        else -> ""
                    }
                    if (isChecked){
                        clickBuriedPoint("on",desc)
                    }else{
                        clickBuriedPoint("off",desc)
                    }
                    initLoad()
                }
                // Clears the in-flight flag on both the failure and the success branch; on
                // success, initLoad has already reset every flag before starting its request.
                isSwitchMap[type] = false
            }, {
                switch.isChecked = !isChecked
                isSwitchMap[type] = false
            })
    }

    /**
     * Shows or hides the type's countdown label from an absolute expiry time in epoch
     * milliseconds. Any existing timer is cancelled first, so each reload restarts the countdown
     * from the fresh remaining time instead of stacking timers.
     */
    private fun setTime(expireTime:Long?,type: String,view:TextView?) {
        if (expireTime == null || expireTime - System.currentTimeMillis() <= 0){
            stopTime(type)
            view?.visibility = View.GONE
        }else{
            view?.visibility = View.VISIBLE
            stopTime(type)
            // stopTime has just set this entry to null, so the check always passes here.
            if (isTimeMap[type] == null) {
                // The remaining time is computed again at this point; an expiry 5,000 ms ahead
                // gives a timer of about 5,000 ms that ticks once per second.
                isTimeMap[type] = ExpireCountDownTimer(view, this, expireTime - System.currentTimeMillis())
                isTimeMap[type]?.start()
            }
        }
    }

    /**
     * Shows the VIP purchase popup for the invisibleStatus feature at the bottom of the window.
     * darkWindow dims the screen before it appears, and the dismiss listener calls resetWindow to
     * undo that. Because the popup is cached, source takes effect only on the first call.
     */
    private fun showVideoCallNewPopup(source:String) {
        if (videoCallPopu == null)
            videoCallPopu = ViewUtils.createBuyEasyVipPopupWithDefaults(VideoTypeKeys.other,this,source,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                    }
                },
                object : BillingRepository.BuyCallBack {
                    override fun buyFailed(reason: String) {
                    }
                    override fun buySuccess(code: Int) {

                    }
                },"","",-1,VideoSourceKeys.privacySetting,"","",VipFeatureKeys.invisibleStatus)
        darkWindow()
        videoCallPopu?.showAtLocation(this@PrivacySettingActivity.findViewById<Switch>(R.id.strangers_switch),Gravity.BOTTOM,0,0)
    }

    /**
     * Opens a URL through a browser chooser when any app can handle ACTION_VIEW for it. Otherwise
     * it opens the in-app WebActivity with the URL under the "URL" extra.
     */
    private fun toTermsUrl(url: String?) {
        val uri = Uri.parse(url)
        var intent: Intent? = null
        if (uri != null) {
            intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed app can view the URI, and that
            // selects the WebActivity fallback.
            if (intent.resolveActivity(packageManager) != null) {
                val chooserIntent = Intent.createChooser(intent, getString(R.string.choose_browser))
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(chooserIntent)
            } else {
                intent = Intent(this, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url.toString())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }
    /**
     * Sends one analytics event for the PrivacySwitch page. library is empty for a raw tap and on
     * or off after a confirmed change, and function is the option's name. Exceptions from the JSON
     * building or the report are printed and ignored.
     */
    fun clickBuriedPoint(library:String, function: String) {
        val obj = JSONObject()
        try {
            obj.put(LogKeys.libraryKey, library)
            obj.put(LogKeys.pageKey, "PrivacySwitch")
            obj.put(LogKeys.functionKey, function)
            EventReporter.instance.reportEvent(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)

        // The top padding equals the status bar height because setTransparent lets the layout draw
        // under the status bar, and the bar's content would otherwise sit behind it.
        findViewById<ConstraintLayout>(R.id.bar)?.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        StatusBarHelper.setTransparent(this)
        // initView needs the content view set above, since it looks up every control by id.
        initView()
    }

    override fun onDestroy() {
        // Cancels every expiry timer. A timer left running would keep ticking into the views of a
        // closed screen and call initLoad when it finishes.
        isTimeMap?.forEach {entry ->
            entry?.let {
                it.value?.cancel()
            }
        }
        super.onDestroy()
    }
    /**
     * Sets an option's label and adds a VIP icon after the text when isVipMap marks the type as
     * needing VIP. idRes is the label text itself, not a resource id.
     */
    fun setTextSpannableString(textView:TextView?,idRes:String,type:String){
        if (isVipMap[type] == true){
            val drawableLeft = ContextCompat.getDrawable(this, R.drawable.privacy_setting_vip)
            // The icon is drawn at 34 by 15 dp, whatever its own size.
            drawableLeft?.setBounds(0, 0, DensityUtils.dp2px(34f), DensityUtils.dp2px(15f))
            val spannable = SpannableStringBuilder()
            spannable.append(SpannableString(idRes))
            // start skips the leading space of the placeholder, so only [GIFT] is replaced. For a
            // 4-character label, start is 5, the 7 appended characters bring the length to 11, and
            // the image covers 5 to 11.
            val start: Int = spannable.length + 1
            spannable.append(SpannableString(" [GIFT]"))
            val end: Int = spannable.length

            val centeredImageSpan = CenteredImageSpan(drawableLeft!!, DynamicDrawableSpan.ALIGN_CENTER)
            spannable.setSpan(centeredImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView?.text = spannable
        }else{
            textView?.text = idRes
        }
    }
    /**
     * Cancels the type's countdown and clears its entry; it does nothing when the type has no
     * timer.
     */
    fun stopTime(type: String){
        isTimeMap[type]?.cancel()
        isTimeMap[type] = null
    }
}
