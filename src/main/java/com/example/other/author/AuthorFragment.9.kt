package com.example.other.author

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.Girl
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class AuthorFragment : BasePayFragment(), AuthorView {

    companion object {

        private const val ARG_DATA = "ARG_DATA"

        private const val ARG_AUTHOR_ID = "ARG_AUTHOR_ID"

        private const val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"

        private const val ARG_AUTHOR_AVATOR = "ARG_AUTHOR_AVATOR"

        private const val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"

        private const val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"

        private const val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"

        private const val SWIPE_VIDEO_URL = "SWIPE_VIDEO_URL"
    }

    /**
     * Saved page trail, restored in toAuthor before it is shifted.
     */
    private var consumptionSecondPreviousPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionTriggerPageBak: String? = null

    var authorId: String? = null
        private set

    fun toAuthor(girl: Girl?) {
        // restore the saved page trail, then shift it forward to the current page
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        SensorsLogReporter.fallbackSourceChannel =
            SensorsLogReporter.getFallbackSourceChannel()

        SensorsLogReporter.sourceChannel = UserSession.getCurrentPage()
        // Order matters: each setter reads a value the next line overwrites, so the trail moves
        // one step (special ← default previous ← default trigger ← current page).
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setTriggerPage(UserSession.getCurrentPage())

        val bundle = Bundle()
        bundle.putString(ARG_AUTHOR_AGE, girl?.age?.toString())
        bundle.putString(ARG_AUTHOR_ID, girl?.authorId)
        bundle.putString(ARG_AUTHOR_UDID, girl?.udid)
        bundle.putString(ARG_AUTHOR_AVATOR, girl?.avatar)
        bundle.putString(ARG_AUTHOR_NAME, girl?.nickname)
        // An empty type is left out, so the receiver sees no key rather than "".
        if (girl?.type?.isNotEmpty() == true) {
            bundle.putString(ARG_AUTHOR_TYPE, girl?.type)
        }
        bundle.putSerializable(ARG_DATA, girl)
        // The swipe URL key is set only when the first resource's first play URL is non-empty.
        if (!girl?.resourceList?.get(0)?.playUrlList?.get(0).isNullOrEmpty()) {
            bundle.putString(SWIPE_VIDEO_URL, girl?.resourceList?.get(0)?.playUrlList?.get(0))
        }
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun toVideoCallPop(it: Girl) {
        val unreadTime = System.currentTimeMillis() - CommonConfig.instance.getLastReadTime()
        // The popup appears only once the time since the last read, in milliseconds, reaches
        // getUnreadCount(); otherwise the call starts at once.
        if (unreadTime >= CommonConfig.instance.getUnreadCount()) {
            // A detached fragment has no context, so neither the popup nor the call happens.
            val context = context ?: return
            // A missing author id or avatar falls back to "-1" in the purchase offer.
            val popup = PopuWindowsHint.showVideoCallPopup(context, it, {
                showBuyVipAndCoins(
                    0,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "author_video_call",
                    presenter.getAuthor()?.authorId ?: "-1",
                    AvatarCache.getInstance().checkUrl(presenter.getAuthor()?.authorId ?: "-1", presenter.getAuthor()?.avatarList?.get(0)?.url ?: "-1"),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                    0,
                    filterLocale = presenter.getAuthor()?.locale ?: "",
                    pv = VipFeatureKeys.getCallDiscount(),
                    streamID = CommonConfig.instance.getLastMessage4(),
                    firstPayGuide = resources.getString(R.string.Buy_Vip_And_Coins_tv59)) }, {toVideoCall(it)})
            // With no root view the popup is never shown, and no call is started either.
            rootView?.let { view -> popup?.showAt(view) }
        } else {
             toVideoCall(it)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("RANK_TO_VIDEO_CALL")])
    fun toVideoall(s: String) {
        // Nothing happens if the view or the video_call button does not exist.
        view?.findViewById<ConstraintLayout>(R.id.video_call)?.performClick()
    }

    override fun unlockView(girl: Girl) {
        if (view?.findViewById<RecyclerView>(R.id.list) != null) {
            val adapter = view?.findViewById<RecyclerView>(R.id.list)?.adapter
            // The list adapter must be an AuthorAdapter for this cast to succeed.
            if (adapter != null) {
                (adapter as AuthorAdapter).unlockVideo(
                    girl
                )
            }
        }
    }
}
