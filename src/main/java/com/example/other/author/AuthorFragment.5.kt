package com.example.other.author

import app.constants.AppUserStore
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.example.config.ActivityViewManager
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.AuthorOtherBean
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.example.other.play.PlayVideoNewActivity
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class AuthorFragment : BasePayFragment(), AuthorView {
    // 是否被拉黑
    var blocked = false
    var authorId: String? = null
    var authorUdid: String? = null
    var whatsappAccount: String? = null
    var authorType: String? = null
    var authorAvator: String? = null
    var authorName: String? = null
    var authorAge: String? = null
    val data = ArrayList<Video>()
    val giftData = arrayListOf<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    var giftPanDialog: GiftPanDialog2? = null
    var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    var liveController: AuthorLiveController? = null
    var recommendAdapter: AuthorRecommendAdapter? = null
    var otherAdapter: AuthorOtherAdapter? = null
    var loading: Dialog? = null
    var unlockPopup: BuyEasyCoinsPopupNew? = null

    var avatarLoadFailed = false
    var cardId: Int? = null
    var followModule: FollowModule? = null

    var argFrom: String? = null
    var swipePos = 0

    var momentsLayout: View? = null
    var authorCallback: AuthorAdapter.AuthorCallback? = null

    var hasAddItemGap = false
    var swipeVideoUrl: String? = null
    var sourceChannel: String? = null
    var label: String? = null

    var adView: View? = null
    var adChoicesContainer: LinearLayout? = null
    var adRequestPopu: PopupWindow? = null
    var stayProfileLongRunnable: Runnable? = null
    var followStatus: String? = null
    companion object {
        private val pageUrl: String = "author"
    }
    var liked=false
    var otherList: List<AuthorOtherBean> = ArrayList()
    var videoId: String? = null

    private fun toImageDetail(data: Video?, position: Int) {
        context?.apply{
            val bundle = Bundle()
            // The whole video list goes with the position, so the player starts at the tapped
            // item.
            val videosData=PlayVideos(this@AuthorFragment.data)
            bundle.putSerializable(PlayFragmentNew.argList(), videosData)
            bundle.putSerializable(PlayFragmentNew.argData(), getPresenter().getAuthor())
            // Treated as unlocked when the presenter has no author.
            bundle.putBoolean(PlayFragmentNew.argLocked(), getPresenter().getAuthor()?.locked ?: false)
            bundle.putInt(PlayFragmentNew.argPosition(), position)
            bundle.putString(PlayFragmentNew.argAuthorId(), authorId)
            bundle.putString(PlayFragmentNew.argAuthorType(), authorType)
            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            this@AuthorFragment.startActivity(intent)
        }
    }

    private fun toMsg(girl: Girl) {
        // Restores the page fields saved in the consumption backups before shifting them to the
        // chat page, so the chat screen's previous-page chain starts from this profile's saved
        // state.
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setFallbackFunction(UserSession.chatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.chatTriggerPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.chatPage())
        SensorsLogReporter.setTriggerPage(UserSession.chatTriggerPage())
        val intentMsg = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.argAuthorId(), girl.authorId)
        bundle.putString(ChatDetailActivity.argNickname(), girl.nickname)
        // Null when the avatar list is null or empty.
        bundle.putString(ChatDetailActivity.argAvatar(), girl.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.argGirl(), girl)
        bundle.putString(ChatDetailActivity.argAuthorType(), authorType)
        // Gender is sent only for these two author types.
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.argGender(), "female")
        }
        intentMsg.putExtras(bundle)
        startActivity(intentMsg)
    }

    private fun toVideoCall(girl: Girl, isLike: Boolean = false, location: String? = null) {
        // Like-driven calls skip the click event. Any exception while building or reporting it is
        // only printed, so the call still opens.
        if (!isLike) {
            val log=JSONObject()
            try {
                log.put(LogKeys.elementType() , "BUTTON")
                log.put(LogKeys.elementName() , "video_call")
                log.put(LogKeys.actionType() , "REDIRECT")
                log.put("page_url" , pageUrl)
                log.put("author_id_str" , authorId)
                EventReporter.getInstance().reportEvent(log)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        // A null or empty location falls back to the saved trigger page.
        if (location.isNullOrEmpty()) {
            SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)
        } else {
            SensorsLogReporter.setTriggerPage(location)
        }
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackSourceChannel())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.videoCallTriggerPage())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setTriggerPage(UserSession.videoCallTriggerPage())
        val intent = Intent(ActivityViewManager.getCurrentActivity(), PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData(), girl)
        intent.putExtra(PlayVideoNewActivity.argVideo(), -1)
        val PointConstants = PlayVideoNewActivity
        intent.putExtra(PointConstants.argPageUrl(), "author")
        intent.putExtra(PointConstants.argAuthorId(), authorId)
        intent.putExtra(PointConstants.argAuthorUdid(), authorUdid)
        intent.putExtra(PointConstants.argAuthorType(), authorType)
        intent.putExtra(PointConstants.argAuthorGender(), "female")
        intent.putExtra(PointConstants.argSourceChannel(), "author")
        intent.putExtra(PlayVideoNewActivity.argIsThreesome(), arguments?.getBoolean(PlayVideoNewActivity.argIsThreesome(), false))
        if (sourceChannel == AppUserStore.specialSourceChannel()) {
            intent.putExtra(PointConstants.argSourceChannel(), sourceChannel)
        }
        // The card id is sent only when one is set.
        cardId?.let { intent.putExtra(PointConstants.argCardId(), it) }
        startActivity(intent)
    }

    override fun clickEnough() {
        // Any other buy type does nothing.
        when(getBuyType()){
            "coinsPerWhatsapp" -> getPresenter()?.getWhatsapp(authorId)
            "unlockAuthor" -> getPresenter()?.unlockByCoin(authorId)
        }

    }
    /**
     * A null detail or null authorId yields empty strings, never nulls.
     */
    fun getConsumeLogModel(detail:Girl?): ConsumeLogModel {
        return ConsumeLogModel().apply {
            girlUdid=authorId?:""
            girlCountry= detail?.locale ?:""
            cgLibrary=detail?.cgLibrary ?:""
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    override fun hideLike() {
        showUnLike()
    }
    fun hideSoftInput() {
        // Call only while the fragment has a context. The cast to a non-null InputMethodManager
        // throws when context is null.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    override fun hideLoading() {
        loading?.dismiss()
    }

    var showAvatarFirst: Boolean? = null
    /**
     * Backups read by toMsg and toVideoCall to restore the page fields before they are shifted for
     * the next screen.
     */
    var consumptionSecondPreviousPageBak: String? = null
    var consumptionPreviousPageBak: String? = null
    var consumptionTriggerPageBak: String? = null
}
