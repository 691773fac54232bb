/*
 * Handles GSY video player events for PlayVideoNewActivity, holding no state of its own and
 * working only through the activity's fields and views. When a clip ends, onAutoComplete picks the
 * next step by call type, logs the call end and restores the blur overlay. When a clip is
 * prepared, onPrepared flags the call as in progress in CommonConfig and shows the play layout.
 */
package com.example.other.play

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.clickWithTrigger
import com.example.config.view.CannotInputEditText
import com.example.other.R
import com.example.other.pkcall.dialog.StartPkDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import analytics.CallEndReasonCode

class AutoCompleteListener(
    private val activity: PlayVideoNewActivity
) : GSYSampleCallBack() {

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        Logger.e(PlayVideoNewActivity.tag, "onAutoComplete")
        CommonConfig.instance.isFirstLaunch = false
        val newCallType = activity.videoCallType
        // Any call type other than the two literals, including null, closes the activity.
        when (newCallType) {
            "freeVideo" -> {
                activity.showFreeMatchRankingPop(false)
                activity.showFreeFinishTipPop()
                activity.showSpecialPop()
            }
            "payVideo" -> {
                val list = activity.currentBean?.payVideoList
                // A null bean, or a null or empty payVideoList, goes straight to the rating dialog
                // because there is nothing more to play.
                if (list.isNullOrEmpty()) {
                    activity.showRateGirlDialog(activity.udid, false)
                } else {
                    // Play the next paid clip until the last one is reached
                    if (activity.payVideoListItemIndex + 1 == (activity.currentBean?.payVideoList?.size ?: 0)) {
                        // Reached when index + 1 equals the list size: with 3 clips, index 2 gives
                        // 3 and shows the rating dialog, while index 0 or 1 takes the else branch
                        // and plays on.
                        activity.showRateGirlDialog(activity.udid, false)
                    } else {
                        activity.nodeShowBlur()
                        activity.nodePlay()
                    }
                }
            }
            else -> {
                activity.finish()
            }
        }
        activity.logVideoCallEnd(CallEndReasonCode.autoComplete())
        activity.findViewById<ImageView>(R.id.live_blur)?.alpha = 1f
        super.onAutoComplete(url, *objects)
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
        activity.soundPause()
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
        Logger.e(PlayVideoNewActivity.tag, "onPrepared")
        val authorType = activity.authorType
        // History loads at most once per activity, because hasLoadHistory is set right after and a
        // later onPrepared for the next clip skips this block; a null authorType is matched
        // against labelList as an empty string.
        if (CommonConfig.instance.labelList?.contains(authorType ?: "") == true && !activity.hasLoadHistory) {
            activity.findViewById<CannotInputEditText>(R.id.edit_fake)?.clickWithTrigger {
                activity.hideSoftInput()
            }
            activity.presenter2?.loadHistory(activity.authorType)
            activity.hasLoadHistory = true
        }
        CommonConfig.instance.sessionName = activity.udid
        activity.soundPause()
        CommonConfig.instance.isFirstLaunch = true
        CommonConfig.instance.setInCall(true)
        // Audio stays on only when authorType is exactly "chatGirl"; every other value, including
        // null, mutes the player.
        GSYVideoManager.instance().setNeedMute("chatGirl" != activity.authorType)
        CommonConfig.instance.updateChatStatus(activity.girl?.authorId?.toString() ?: "null", PlayVideoNewActivity.unlockType3)
        activity.findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
        // A group call's offer comes once the call is up; its pick goes to the second girl's picker.
        if (activity.checkThreesomeIsUse()) StartPkDialog.newInstance(activity.udid, activity.roomId, "g2", activity.girl?.avatar,
            activity.girl?.nickname, CommonConfig.instance.nickname, CommonConfig.instance.avatarUrl, activity.girl?.coinsPerMin ?: 0)
            .also { it.selectGirlClick = SelectPkGirlDialogLauncher(activity) }.show(activity.supportFragmentManager)
    }
}
