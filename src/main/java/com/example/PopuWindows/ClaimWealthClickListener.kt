/*
 * Handles a tap on the level-upgrade reward button: it first reports an analytics click, then asks
 * the API for the upgrade award. The request runs on an IO thread and its result is handled on the
 * main thread. There, success marks the button as claimed and posts a refresh event on RxBus,
 * while a failure code or an error shows its message as a toast.
 */
package com.example.PopuWindows

import android.annotation.SuppressLint
import android.widget.TextView
import app.constants.ShopItemKeys
import api.ApiManager
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import com.example.config.log.umeng.log.SensorsLogSender
import org.json.JSONObject

internal object ClaimWealthClickListener: (TextView) -> Unit {

    /**
     * 等级奖励
     */
    @SuppressLint("CheckResult")
    override fun invoke(btn: TextView) {
        val jObj = JSONObject()
        // Any exception while building or sending the analytics event is printed and swallowed, so
        // the claim request below still goes out.
        try {
            val logKeys = LogKeys.instance
            jObj.put(logKeys.actionKey, PopAction.instance.value)
            jObj.put(logKeys.pageKey, "level_upgrade_reward_pop")
            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.CLICK, jObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ApiManager.getApi().getClaimWealthPrivilege(ShopItemKeys.upgradeAward)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (res.code == 0) {
                    // Only code 0 counts as success; any other code shows the server message, if
                    // there is one, and leaves the button unchanged.
                    btn.text = ActivityViewManager.instance.getAppContext().resources.getString(R.string.claimed)
                    btn.setBackgroundResource(R.drawable.corner_15_c6c6c6)

                    RxBus.get().post("UPDATE_WEALTH_LEVE_DATA", "")
                } else {
                    res.msg?.let { ToastUtils.instance.show(it) }
                }
            }, { e ->
                e.printStackTrace()
                e.message?.let { ToastUtils.instance.show(it) }
            })
    }

}
