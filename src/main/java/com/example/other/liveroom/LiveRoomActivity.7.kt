/*
 * Sets up three tap handlers for the live room. The more-tools icon opens a bottom sheet, and its
 * callback sends the beauty and share choices to ViewUtils popups. A tap on a nickname in an
 * adapter row opens a live room from a search result. The game center icon opens a game sheet, and
 * picking a game disconnects the mic. Each handler reads enterLive and the adapter when it runs,
 * not when it is set up.
 */
package com.example.other.liveroom

import android.widget.ImageView
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.throttleClick
import com.example.other.R
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    private fun initView() {
        // Three taps differ from LiveRoomActivity.kt: more tools, a tip row's nickname and picking
        // a game. The rest of this method stands there.

        findViewById<ImageView>(R.id.iv_more_tool)?.throttleClick {
            // newInstance can return null; the safe calls then make the tap do nothing.
            val dialog = LiveRoomMoreFeaturesBottomSheetDialog.newInstance(enterLive)
            dialog?.setMyListener(object : LiveRoomActivity.MoreFeaturesCallback {
                override fun userBeautyClick() {
                    // The beauty popup opens only when the streamer's udid is known; otherwise the
                    // choice is silently dropped.
                    enterLive?.streamerInfo?.udid?.let {
                        ViewUtils.showSurprisePopus(
                            this@LiveRoomActivity,
                            it,
                            authorType,
                            pageUrl,
                            "LiveRoom",
                            SurpriseGirlCallBack(::callGirl),
                            ::showBuyPop,
                            findViewById<ImageView>(R.id.play_icon)
                        )
                    }
                }

                override fun userShareTo() {
                    // Unlike the beauty popup, sharing needs no streamer id, so it always opens.
                    ViewUtils.showShareToPopus(
                        this@LiveRoomActivity,
                        findViewById<ImageView>(R.id.play_icon),
                        SurpriseGirlCallBack(::callGirl),
                        ::showBuyPop,
                        PopupHintClickListener(::callGirl)
                    )
                }
            })
            dialog?.show(supportFragmentManager, "LiveRoomMoreFeaturesBottomSheetDialog")
        }

        adapter.setOnItemClickListener { _, view, position ->
            val currentItem = adapter.getItem(position) ?: return@setOnItemClickListener
            // Only taps on the nickname view act; other child views of the row fall through.
            if (view.id == R.id.user_nickname_tv) {
                // Both the gift target's udid and the sender info must be present; the country may
                // still be null.
                getCurrentToGiftUserInfo()?.udid?.let { udid ->
                    currentItem.senderInfo?.let { senderInfo ->
                        ViewUtils.toLiveBySearchResult(
                            this,
                            udid, senderInfo,
                            currentItem.senderInfo?.country
                        )
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.game_center_iv)?.throttleClick {
            val tigerBottomSheetDialog =
                GameCenterBottomSheetDialog.create()
            tigerBottomSheetDialog.setOnClickGameCenter(object : GameSelectListener {
                // The selected url is ignored; picking any game only runs
                // disconnectMikeClick(false).
                override fun onSelectGame(url: String?) {
                    disconnectMikeClick(false)
                }
            })

            tigerBottomSheetDialog.show(supportFragmentManager, "GameCenterBottomSheetDialog")
        }
    }
}
