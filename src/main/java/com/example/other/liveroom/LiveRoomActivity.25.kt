package com.example.other.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.BillingRepository
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CannotInputEditText
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    /**
     * Read by showBuyVipAndCoins to decide whether to delay showing the popup.
     */
    var isKeyboardShow = false
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null

    companion object {
        val LIVE_RECOMMEND_ITEM = "live_recommend_item"
        val LIVE_RECOMMEND_INPUT_CHANNEL = "live_recommend_input_channel"
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3
    }

    /**
     * Runs on the main thread when an "OPEN_LIVE_ROOM_DETAIL_CHAT" event is posted.
     */
    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")], thread = EventThread.MAIN_THREAD)
    fun showPrivateMsgDetailList(item: MsgList.ItemList) {
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.getKEY_authorId(), item.user?.id)
        bundle.putString(ChatDetailActivity.getKEY_authorName(), item.user?.nickname)

        // Uses the first avatarList url when the list has entries, otherwise avatar, otherwise an
        // empty string.
        val avator =
            if (item.user?.avatarList == null || item.user?.avatarList!!.size <= 0)
                item.user?.avatar ?: ""
            else item.user?.avatarList?.get(0)?.url ?: ""
        bundle.putString(ChatDetailActivity.getKEY_authorAvator(), avator)
        bundle.putString(ChatDetailActivity.getKEY_AUTHOR_LOCAL(), item.user?.locale)
        // Falls back to 23 when the user or its age is null.
        bundle.putInt(ChatDetailActivity.getKEY_AUTHOR_AGE(), item.user?.age ?: 23)
        bundle.putString(ChatDetailActivity.getKEY_AUTHOR_INTRODUCE(), item.user?.description)
        bundle.putString(ChatDetailActivity.getKEY_AuthorMeetingId(), "wwssw")
        bundle.putInt(ChatDetailActivity.getKEY_CHAT_ID(), item.chatId)
        bundle.putString(ChatDetailActivity.getKEY_chatType(), item.user?.type)
        bundle.putString(ChatDetailActivity.getKEY_userGender(), item.user?.gender)
        // "chatGirl" users are keyed by id and all others by udid.
        if (item.user?.type == "chatGirl")
            bundle.putString(ChatDetailActivity.getKEY_authorPorn(), item.user?.id)
        else
            bundle.putString(ChatDetailActivity.getKEY_authorPorn(), item.user?.udid)
        showPrivateMsgDetail(bundle)
    }

    fun toLiveRoom(item: LiveRecommendItem, context: Context,
                   inputChanncel:String, isDetail:Boolean, postId:String?) {
        nextLiveRoomInitData(item, context, inputChanncel, isDetail, postId)
    }

    fun showBuyVipAndCoins(
        price: Int,
        count: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack,
        author_country:String
    ) {
        // Checked before building the popup so that no popup is created for an activity that is
        // going away.
        if (isFinishing || isDestroyed) return
        buyVipAndCoinPopup =
            ViewUtils.createBuyVipAndCoinsPopupWithDefaults(this,
                "view_play",
                price,
                count,
                buyType,
                param,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                        // Closing the popup ends the activity only when room entry failed for lack
                        // of balance, so a cancelled purchase leaves the room instead of staying
                        // blocked.
                        if (enterRoomCode == enterErrorRechargeCode) {
                            this@LiveRoomActivity.finish()
                        }
                    }
                },
                param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                -1,
                authorCountry = author_country
            )

        // Any error while showing the popup is swallowed. The popup then stays assigned but is not
        // shown.
        try {
            if (isFinishing ||
                isDestroyed ||
                supportFragmentManager == null ||
                isFinishing ||
                isDestroyed
            ) return
            // While the keyboard is open, wait for it to close before showing the popup
            if (isKeyboardShow) {
                // The 300 ms wait gives the keyboard time to close. The popup is anchored to
                // edit_fake at the bottom.
                ThreadUtils.postDelayed({
                    buyVipAndCoinPopup?.showPopup(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                }, 300)
            } else {
                buyVipAndCoinPopup?.showPopup(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
        }
    }

    private fun toAuthor(girl: Girl) {
        val bundle = Bundle()
        // A null or blank authorId falls back to udid, so the author screen always gets an id key.
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(AuthorFragment.getArgAuthorId(), girl.udid)
        } else {
            bundle.putString(AuthorFragment.getArgAuthorId(), girl.authorId)
        }
        bundle.putString(AuthorFragment.getArgAuthorUdid(), girl.udid)
        bundle.putString(AuthorFragment.getArgAuthorAvator(), girl.avatarList?.firstOrNull()?.url)
        bundle.putString(AuthorFragment.getArgAuthorName(), girl.nickname)
        // A null or blank type is sent as "mock".
        if (girl.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.getArgAuthorType(), "mock")
        } else {
            bundle.putString(AuthorFragment.getArgAuthorType(), girl.type)
        }
        // Records the current function and source channel as the previous-page context before
        // leaving for the author screen.
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSourceChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.currentSourceChannel())
        val intent = Intent(this, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

}
