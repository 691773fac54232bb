/*
 * Claims the free-coin return reward when invoked: it starts a claim request on the IO scheduler,
 * handles the reply on the main thread, logs a click event and dismisses the popup. The
 * BooleanRef, popup reference, config and activity all come from the caller, so the pending flag
 * and popup reference are shared with whoever built this action. On success, the coin balance
 * stored in config is raised and the new total is broadcast on RxBus.
 */
package com.example.config

import androidx.appcompat.app.AppCompatActivity
import analytics.EventReporter
import analytics.LogKeys
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommandModel
import com.example.config.model.CommonResponse
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.PopupDialog

class ClaimFreeCoinsAction(
    private val isData: Ref.BooleanRef,
    private val data: CommandModel.DataBean,
    private val popupRef: Ref.ObjectRef<PopupDialog?>,
    private val config: CommonConfig,
    private val activity: AppCompatActivity
) : () -> Unit {

    override fun invoke() {
        perform()
    }

    private fun perform() {
        // isData blocks a second claim request while one is pending; it is set here and cleared when
        // the request succeeds or fails.
        if (!isData.element) {
            isData.element = true
            ApiManager.getApi().getBackFreeCoins()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onClaimResult(isData, config, data, activity, it) },
                    {
                        isData.element = false
                        onClaimError(it)
                    }
                )
            // The click event is logged only when a request was started, and it carries the free
            // coin amount; a failure while building or sending it is only printed.
            val json = JSONObject()
            try {
                json.put(LogKeys.keyType, "claim")
                json.put(LogKeys.keyAction, "REDIRECT")
                json.put(LogKeys.keyCoins, data.freeCoins)
                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_free_coins_for_back, json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Dismissed on every invoke, even when a claim was already pending and no request was
        // made.
        popupRef.element?.dismiss()
    }

    companion object {
        private fun onClaimResult(
            isData: Ref.BooleanRef,
            config: CommonConfig,
            data: CommandModel.DataBean,
            activity: AppCompatActivity,
            response: CommonResponse?
        ) {
            isData.element = false
            if (response != null && response.code == 0) {
                // Example: a balance of 100 and freeCoins of 20 give 120, which is posted as the
                // string "120" under UPDATE_TASK.
                config.coinBalance = config.coinBalance + data.freeCoins
                RxBus.get().post("UPDATE_TASK", config.coinBalance.toString())
                ToastUtils.show("Return reward received successfully")
                PopuWindowsHint.show(activity, data.freeCoins.toString())
            } else {
                // Reached for a null response or a non-zero code; the server message is shown when
                // present, otherwise the fixed failure text.
                val msg = response?.msg ?: "Return reward failed"
                ToastUtils.show(msg)
            }
        }

        private fun onClaimError(t: Throwable) {
            // Failures are reported to the user with a fixed text.
            ToastUtils.show("Return reward failed")
        }
    }
}
