package com.example.other.author

import analytics.EventReporter
import analytics.GiftSourceLog
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import android.app.Dialog
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.GiftMenuKeys
import app.constants.LabelKeys
import app.constants.ProductKeys
import app.constants.RewardKeys
import app.constants.SourceChannelKeys
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AuthorFragment : BasePayFragment(), AuthorView {
    private var adChoicesContainer: LinearLayout? = null
    private var adRequestPopu: PopupWindow? = null
    private var adView: View? = null
    private var avatarLoadFailed = false
    private var blocked = false
    private var buyTip: AppCompatTextView? = null
    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    private var cardId: Int? = null
    private var followModule: FollowModule? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var hasAddItemGap = false
    private var hasDestroy = false
    private var index = 0
    private var isFollowBtn = false
    private var isFromSwipe = false
    private var isShowAd = false
    private var liked = false
    private var liveController: LiveController? = null
    private var loading: Dialog? = null
    private var momentsLayout: View? = null
    var otherAdapter: AuthorOtherAdapter? = null
    lateinit var presenter: AuthorPresenter
    private var recommendAdapter: AuthorRecommendAdapter? = null
    private var swipePos = 0
    private var timer: CountDownTimer? = null
    private var unlockPopup: BuyEasyCoinsPopupNew? = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    private var swipeVideoUrl = ""
    private var sourceChannel = SourceChannelKeys.defaultChannel
    private var label = LabelKeys.defaultLabel
    private var showAvatarFirst: Boolean? = true
    private var stayProfileLongRunnable = Runnable { onStayProfileLong() }
    private var followStatus = "Follow"
    private var otherList: List<AuthorOtherBean> = ArrayList()
    var authorId: String = "-1"
    private var authorUdid = ""
    private var whatsappAccount = ""
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId = "0"
    private var argFrom = ""
    private var authorType = ""
    private var authorAge = "0"
    private val data: ArrayList<Video> = ArrayList()
    private val giftData: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean> = ArrayList()
    private var mediaPlayer = MediaPlayer()

    /**
     * Each click runs its action first and reports analytics afterwards. A failure while building
     * or sending the event is only printed, so it never undoes the action.
     */
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        override fun onVideoClick(video: Video, gridPosition: Int) {
            presenter.playVideo(video, gridPosition)
            val json = JSONObject()
            try {
                json.put(LogKeys.nameKey, "author_video")
                json.put(LogKeys.typeKey, "CARD")
                json.put(LogKeys.actionKey, "REDIRECT")
                json.put(LogKeys.authorIdKey, authorId)
                json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
                json.put("video_id", video.id)
                json.put("page_url", pageUrl)
                val array = JSONArray()
                // tag_name is always sent. It is an empty JSON array when tagList is null or
                // empty.
                if (video.tagList != null) {
                    if (video.tagList!!.size > 0) {
                        for (j in video.tagList!!.indices) {
                            array.put(video.tagList!![j].name)
                        }
                    }
                }
                json.put("tag_name", array)
                json.put("card_type", "video_card")
                EventReporter.instance.report(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPictureClick(video: Video, gridPosition: Int) {
            toImageDetail(video, gridPosition)

            SensorsLogReporter.reportClickEvent(
                pageUrl,
                presenter.author,
                PopAction.currentPage,
                SensorsLogConst.ClickElement.CARD.name,
                SensorsLogConst.ClickAction.REDIRECT.name,
                SensorsLogSender.Events.CLICK,
            )
        }

        override fun onUserClick(authorId: String) {
            // If the author's moments can be unlocked with coins, coins are spent directly.
            // Otherwise, a giftCount of exactly 0 shows the not-enough dialog with
            // UnlockPayCallback. Any other count offers a VIP purchase.
            if (presenter.author?.canUnlockMoments == true) {
                presenter.unlockByCoin(authorId)
            } else {
                buyType == "unlockAuthor"
                if (CommonConfig.getInstance().giftCount == 0) {
                    showNotEnough(BUY_TYPE_UNLOCK_AU,
                        4,
                        UnlockPayCallback(this@AuthorFragment, authorId),
                        1)
                } else {
                    val vipSku = PayUtils.findLowPriceVipSku()
                    // With no VIP sku from findLowPriceVipSku, this falls back to the combined
                    // VIP-and-coins dialog for the unlockProfileSecret feature.
                    if (vipSku != null) {
                        ViewUtils.createBuyPopup(
                            requireActivity(),
                            vipSku,
                            PAGE,
                            "-1",
                            UnlockBuyCountDownPopPop(),
                            null,
                            ProductKeys.vip,
                            null,
                            VipBuyDialogAction(this@AuthorFragment, authorId))
                            ?.onShowAtLocation(requireView().findViewById<AppCompatTextView>(R.id.private_tip), Gravity.CENTER, 0, 0)
                    } else {
                        showBuyVipAndCoins(
                            0,
                            0,
                            resources.getString(R.string.author_moments_vip_btn),
                            "",
                            resources.getString(R.string.author_moments_vip_btn),
                            "unlock_the_video",
                            authorId,
                            AvatarCache.instance.checkUrl(authorId, authorAvator ?: "-1"),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                            0,
                            false,
                            presenter.author?.locale ?: "",
                            null,
                            VipFeatureKeys.unlockProfileSecret
                        )
                    }
                }
            }

            // This event is reported whichever branch ran above. It is sent as soon as the offer
            // is shown, before any purchase or unlock completes.
            val json = JSONObject()
            try {
                json.put(LogKeys.typeKey, "CARD")
                json.put(LogKeys.nameKey, "unlock_the_video")
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
                EventReporter.instance.report(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private var mHits = LongArray(10)

    /**
     * Only coin-cost gifts are checked against pageSize; gifts of any other cost type are always
     * sent. For example, with pageSize 50 and a coin gift of 80, the buy popup opens and "fail" is
     * logged. A coin gift of 30 is sent and "sucess" is logged.
     */
    private fun checkAvailableNumSendGift(giftModel: GiftModel) {
        val library: String
        if (CommonConfig.getInstance().pageSize < giftModel.coins && giftModel.costType == RewardKeys.coins) {
            showBuyPop("coinsBuyGift", 1, true, false)
            library = "fail"
        } else {
            presenter.sendGift(authorId, authorType, giftModel)
            FirebaseAnalyticsTracker.logGiftSent(giftModel)
            library = "sucess"
        }
        val json = JSONObject()
        try {
            json.put(LogKeys.nameKey, giftModel.name)
            json.put(LogKeys.typeKey, "CARD")
            json.put(LogKeys.actionKey, "OPEN")
            json.put(LogKeys.authorIdKey, authorId)
            json.put(LogKeys.localeKey, presenter.author?.locale ?: "")
            // page_url is fixed to "live_chat" here, not the companion pageUrl used by the other
            // events.
            json.put("page_url", "live_chat")
            json.put("library", library)
            json.put("project_type", giftModel.id)
            // if_charge is 1 only for coin-cost gifts, the same condition that gates the balance
            // check above.
            json.put("if_charge", if (giftModel.costType == RewardKeys.coins) 1 else 0)
            json.put(LogKeys.giftSourceKey,
                if (giftModel.giftSource == GiftMenuKeys.giftMenu) {
                    GiftSourceLog.fromGiftMenu
                } else {
                    GiftSourceLog.fromOther
                })
            EventReporter.instance.report(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * This does nothing unless the fragment has an activity, presenter.author is loaded and the
     * sku list is non-null and non-empty. Only the first sku is offered.
     */
    private fun clickGuard() {
        activity?.let { fragmentActivity ->
            presenter.author?.let { girl ->
                PayUtils.getSkuListWithSubscriptionState()?.let { list ->
                    if (list.isNotEmpty()) {
                        ViewUtils.createLoveLevelPopup(
                            fragmentActivity,
                            list[0],
                            PAGE,
                            "-1",
                            object : BillingRepository.BuyCallBack {
                                // On success the guard row shows the first sku's num, so num 30
                                // reads "30 days left". The video-call and guard sections are then
                                // hidden.
                                override fun buySuccess(resp: Int) {
                                    otherAdapter?.upDateGuard(AuthorOtherBean(AuthorOtherBean.guardGirl,
                                        R.drawable.profile_guard,
                                        resources.getString(R.string.guard_girl),
                                        "${list[0].num} days left"))
                                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.GONE
                                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                                }

                                // A failed purchase leaves the profile unchanged.
                                override fun buyFailed(reason: String) {
                                }
                            },
                            null,
                            null,
                            girl,
                            authorId,
                            "profile",
                            object : BuyGuardGirlPopup.LoveLevelClickListener {
                                override fun onClick() {
                                    // The hint popup is only built when both the activity and
                                    // presenter.author are present. It is only shown when rootView
                                    // is non-null as well.
                                    val hintPopup = activity?.let { hostActivity ->
                                        presenter.author?.let { author ->
                                            PopuWindowsHint.createPopup(hostActivity, NoOpAction, NoOpAltAction, null, author)
                                        }
                                    }
                                    rootView?.let { hintPopup?.show(it) }
                                }
                            }
                        )?.let { popup -> rootView?.let { popup.onShowAtLocation(it, Gravity.BOTTOM, 0, 0) } }
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_DATA = "arg_data"
        private const val ARG_DATA_FROM = "arg_from"
        private const val ARG_FROM_MATCH = "from_match"
        private const val ARG_FROM_SPIN = "from_spin"
        private const val ARG_AUTHOR_ID = "arg_author_id"
        private const val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"
        private const val ARG_AUTHOR_AVATOR = "arg_author_avator"
        private const val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"
        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        private const val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"
        private const val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"
        private const val ARG_AUTHOR_LIKED = "ARG_AUTHOR_LIKED"
        private const val WHATSAPP = "unLockWhatsappNum"
        private const val ARG_DEVICE_ID = "deviceId"
        private const val SWIPE_VIDEO_URL = "video_url"
        private const val IS_FROM_SWIPE = "is_from_swipe"
        private const val ARG_PARAM_SWIPE_CUR_POS = "swipe_cur_pos"
        private const val SOURCE_CHANNEL = "source_channel"
        private const val ARG_LABEL = "ARG_LABEL"
        /**
         * Page name reported as page_url in this fragment's click events.
         */
        val pageUrl = "author"
    }
}
