/*
 * Routes in-app jumps requested through AppJumper, always starting from the activity
 * ActivityViewManager reports as current. shouldJump only lets party routes through while
 * CallNotifyManager reports a live room. openPayWeb and openChat build an Intent with a Bundle of
 * extras and start it from that activity. closeGirlRank and openChat then finish the current
 * activity, unless ActivityViewManager reports home page only.
 */
package com.example.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.RouteKeys
import com.example.config.ActivityViewManager
import com.example.config.UrlParamBuilder
import com.example.config.coin.PayWebActivity
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatFragment
import com.hwangjr.rxbus.RxBus
import java.util.LinkedHashMap
import router.AppJumper

class AppJumpHandler : AppJumper {
    /**
     * Returns true only when both hold: a live room of that type is active, and the route is one
     * of the two party routes. Every other case returns false.
     */
    override fun shouldJump(pushType: String): Boolean {
        if (CallNotifyManager.isInLiveRoomOfType()) {
            val route = pushType
            if (route == RouteKeys.partyRoute || route == RouteKeys.partyDetailRoute)
                return true
        }
        return false
    }

    override fun openPayWeb(title: String?, url: String?) {
        // Returns early when there is no current activity, so the later safe call always has an
        // activity to start from.
        val activity: Activity? = ActivityViewManager.getCurrentActivity() ?: return
        val intent = Intent(activity, PayWebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("TITLE", title)

        // The map stays empty, so the query carries nothing from this map.
        val extraParams: MutableMap<String, String> = LinkedHashMap()
        // The query starts fresh when the URL has no "?" yet
        val params = UrlParamBuilder.buildQuery(
            extraParams,
            withQuestionMark = url == null || !url.contains("?")
        )
        bundle.putString("URL", url + params);
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    override fun closeGirlRank() {
        val currentActivity = ActivityViewManager.getCurrentActivity()
        // The bus event is posted before the activity check, so subscribers get it even when there
        // is no activity to finish.
        RxBus.get().post("CLOSE_GIRL_RANK_JUMP", "")
        if (!ActivityViewManager.isHomePageOnly() && currentActivity !=null) {
            currentActivity.finish()
        }
    }

    override fun openChat(userId: String) {
        val currentActivity = ActivityViewManager.getCurrentActivity()
        // These analytics page and channel values are copied from the session before the activity
        // check. They change even when the method returns without opening chat.
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSourceChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setSpecialTriggerPage(UserSession.currentSourceChannel())
        // Returns here when there is no current activity, so no Intent is built.
        val intent = Intent(currentActivity ?: return, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatFragment.ARG_PARAM1, userId)
        intent.putExtras(bundle)
        currentActivity?.startActivity(intent)
        // The activity is finished after startActivity, so the chat screen it opened stays on top.
        if (!ActivityViewManager.isHomePageOnly() && currentActivity !=null) {
            currentActivity.finish()
        }
    }
}
