package helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.constants.FreeOrDiscountKeys
import app.constants.PropKeys
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.config.model.MomentsUser
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.list.StrangerChatListActivity
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackActivity
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackFragment

/**
 * Opens the screens a tap on a girl, a post author or a notice leads to: her live room, a video
 * call with her, her profile, the chats with the service accounts and the backpack.
 */
object GirlActionHelper {

    /** The live room of [item]; [inputChannel] is where the user came from. */
    @JvmStatic
    fun openLiveRoom(item: LiveRecommendItem, context: Context, inputChannel: String) {
        val intent = Intent(context, LiveRoomActivity::class.java)
        intent.putExtra(LiveRoomActivity.LIVE_RECOMMEND_ITEM, item)
        intent.putExtra(LiveRoomActivity.LIVE_RECOMMEND_INPUT_CHANNEL, inputChannel)
        start(context, intent)
    }

    /** The live room of a girl who is live: her udid (else authorId), name, avatar, gender, age. */
    @JvmStatic
    fun openGirlLive(girl: Girl, context: Context, inputChannel: String) {
        val item = LiveRecommendItem()
        item.streamerInfo = UserInfo().apply {
            udid = girl.udid.ifEmpty { girl.authorId }
            nickname = girl.nickname
            avatar = if (girl.avatar.isNullOrEmpty()) girl.avatarList?.getOrNull(0)?.url else girl.avatar
            gender = girl.gender
            age = girl.age
        }
        openLiveRoom(item, context, inputChannel)
    }

    /** A video call with [girl], paid with card [cardId] (-1: none), credited to [channel]. */
    @JvmStatic
    fun openCall(activity: Activity, girl: Girl, channel: String, cardId: Int, isShowTip: Boolean) {
        val intent = Intent(activity, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.ARG_DATA, girl)
        intent.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, girl.type.ifBlank { "mock" })
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, girl.gender)
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, girl.authorId.ifBlank { girl.udid })
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, girl.udid.ifBlank { girl.authorId })
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, channel)
        intent.putExtra(PlayVideoNewActivity.IS_FROM_VERTICAL, isShowTip)
        intent.putExtra(PlayVideoNewActivity.ARG_CARD_ID, cardId)
        activity.startActivity(intent)
    }

    /**
     * A girl picked from a free or discount card list: the call is started by the home screen,
     * which handles OPEN_PLAY_VIDEO, as for the backpack dialog.
     */
    @JvmStatic
    fun onGirlClick(activity: Activity, girl: Girl, type: String, view: View?, cardId: Int) {
        val bundle = Bundle()
        bundle.putSerializable(FreeOrDiscountKeys.FreeOrDiscountData, girl)
        bundle.putString(FreeOrDiscountKeys.FreeOrDiscountType, type)
        bundle.putInt(FreeOrDiscountKeys.FreeOrDiscountId, cardId)
        RxBus.get().post("OPEN_PLAY_VIDEO", bundle)
    }

    /** The call a free or discount card ([type], card [moneyId]) was used for. */
    @JvmStatic
    fun playVideo(activity: Activity, girl: Girl, type: String, anchor: View, moneyId: Int) {
        openCall(activity, girl, type, moneyId, true)
    }

    /** The profile of a post's or comment's author; real users open by device id. */
    @JvmStatic
    fun openProfile(context: Context, user: MomentsUser) {
        val bundle = Bundle()
        bundle.putString(AuthorFragment.argAuthorId, user.authorId)
        bundle.putString(AuthorFragment.argAuthorUdid, user.udid.ifEmpty { user.authorId })
        bundle.putString(AuthorFragment.argAuthorAvator, user.avatar)
        bundle.putString(AuthorFragment.argAuthorName, user.nickname.ifEmpty { user.nickName })
        bundle.putString(AuthorFragment.argAuthorType, user.userType)
        if (user.userType == "real") {
            bundle.putString(AuthorFragment.argDeviceId, user.udid)
            bundle.putString(AuthorFragment.argAuthorUdid, "")
        }
        start(context, Intent(context, AuthorDetailActivity::class.java).putExtras(bundle))
    }

    /** The chat with the feedback account. */
    @JvmStatic
    fun openFeedback(activity: Activity) = openChat(activity, CommonConfig.getInstance().officialUdid2)

    /** The chat with the admin account; without one, the feedback chat. */
    @JvmStatic
    fun openAdminChat(activity: Activity) {
        val admin = CommonConfig.getInstance().adminUdid
        if (admin.isNullOrEmpty()) openFeedback(activity) else openChat(activity, admin)
    }

    /** The list of chats. */
    @JvmStatic
    fun openMsgChat(activity: Activity) {
        activity.startActivity(Intent(activity, StrangerChatListActivity::class.java))
    }

    /** The chat with the system notices account. */
    @JvmStatic
    fun openMsgSystem(activity: Activity) = openChat(activity, CommonConfig.getInstance().systemUdid)

    /** The backpack, on the tab [source] names. */
    @JvmStatic
    fun openBackpack(activity: Activity, source: String) {
        val intent = Intent(activity, AllBackPackActivity::class.java)
        intent.putExtra(AllBackPackFragment.ACTIVITYTYPE, PropKeys.backPack)
        intent.putExtra(AllBackPackFragment.FRAGMENTTYPE, source)
        activity.startActivity(intent)
    }

    private fun openChat(activity: Activity, authorId: String) {
        val intent = Intent(activity, ChatDetailActivity::class.java)
        intent.putExtra(ChatDetailActivity.param1Key, authorId)
        activity.startActivity(intent)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
