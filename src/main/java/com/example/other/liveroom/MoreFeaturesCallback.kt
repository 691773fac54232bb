/*
 * Passes a feature picked in the live room's more-features sheet to the activity: restores a
 * collapsed clear-screen layout, opens private messages, starts a mic link or shows the
 * wealth-level rules sheet; unknown types do nothing.
 */
package com.example.other.liveroom

import app.constants.ConnectStates
import app.constants.MessageTabKeys
import app.constants.RulesTypeConstants
import com.example.config.view.clearscreen.ClearScreenLayout
import com.example.other.R
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.wealthlevel.WealthLevelRulesBottomSheetDialog

class MoreFeaturesCallback(
    private val activity: LiveRoomActivity
) : LiveRoomMoreFeaturesBottomSheetDialog.OnFeatureClickListener {
    override fun onFeatureClick(type: String) {
        if (type == MessageTabKeys.clearScreen) {
            // 处理清屏功能
            val clearScreenLayout = activity.findViewById<ClearScreenLayout>(R.id.clear_screen)
            // Only a collapsed layout is restored; if the view is missing, isExpanded() yields
            // null, which isn't false, so nothing happens.
            if (clearScreenLayout?.isExpanded() == false) {
                // 当前状态为收缩状态，恢复为展开状态
                activity.findViewById<ClearScreenLayout>(R.id.clear_screen)?.restore()
            }
        } else if (type == MessageTabKeys.message) {
            // 私信
            activity.showPrivateMsgList()
        } else if (type == MessageTabKeys.lianMai) {
            // 连麦
            val connectMikeStatus = activity.connectMikeStatus
            // Linking starts only from the idle state, and the state is set to connecting before
            // mikeClick, so repeated taps fail this check.
            if (connectMikeStatus == ConnectStates.none) {
                activity.connectMikeStatus = ConnectStates.connecting
                activity.mikeClick()
            }
        } else if (type == MessageTabKeys.task) {
            WealthLevelRulesBottomSheetDialog.create(RulesTypeConstants.wealthLevel).show(
                activity.supportFragmentManager,
                "WealthLevelRulesBottomSheetDialog"
            )
        }
    }

}
