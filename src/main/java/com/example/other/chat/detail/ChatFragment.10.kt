package com.example.other.chat.detail

import analytics.AnalyticsKeys
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.EventNames
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.AdManager
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.EventLogger
import com.example.config.GlideUrlKey
import com.example.config.ImageLoader2
import com.example.config.KeyboardUtils
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.SpUtils
import com.example.config.TextHelper
import com.example.config.ThreadUtils
import com.example.config.TimeConstants
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.click
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponse
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleTransform
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.FAQListAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.bugly.crashreport.CrashReport
import app.constants.ActivityKeys
import constants.BuyVipSources
import constants.SmsRemindConfig
import constants.SpKeys
import constants.VipPrivileges
import feedback.FeedbackTreeCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale
import keyboard.KeyboardHeightListener
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import popup.AlertDialogPopup

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {

    /**
     * These lateinit values must be assigned before being read, and only this class can assign
     * them.
     */
    companion object {
        lateinit var ARG_PARAM1: String
            private set
        lateinit var ARG_PARAM10: String
            private set
        lateinit var ARG_PARAM12: String
            private set
        lateinit var ARG_PARAM2: String
            private set
        lateinit var ARG_PARAM3: String
            private set
        lateinit var ARG_PARAM7: String
            private set
        lateinit var ARG_PARAM8: String
            private set
        lateinit var smsSendTimeMap: HashMap<String, Long>
            private set

        /**
         * Creates a new instance of [ChatFragment] with arguments passed in via [Bundle].
         *
         * @return A new instance of fragment ChatFragment.
         */
        fun newInstance5(param1: Bundle?, entranceType: String?): ChatFragment {
            // The bundle is used as given and may be null. entranceType is set on the instance,
            // not in the arguments.
            val fragment = ChatFragment()
            fragment.arguments = param1
            fragment.entranceType = entranceType
            return fragment
        }
    }

    lateinit var adapter: ChatTipAdapter
    var assistGirlInfo: AssistGirlInfo? = null
    private var authorAge: Int = 0
    private var entranceType: String? = null
    private var giftHintRightEdge: Int = 0
    var girl: Girl? = null
    var isSendTips: Boolean = false
    private var isVAccount: Boolean = false
    var presenter: ChatPresenterApi? = null
    var authorId: String = "0"
    private var authorNickName: String = ""
    var authorAvator: String = ""
    private var authorDesc: String = ""
    var authorType: String = "mock"
    private var authorGender: String = "female"
    var authorUdid: String = ""
    private var authorlocale: String = ""
    @JvmField
    val PAGE_URL: String
    private val onBannerAdListener: AdManager.BannerAdListener

    /**
     * Must run after the view exists, since requireView throws otherwise. The author fields should
     * already be set, because the branches below read them once.
     */
    fun initView() {
        if (AdManager.isAdBlocked()) {
            if (AdManager.hasCachedBanners()) {
                // A ViewStub can be inflated only once and leaves its parent when inflated. The
                // parent check keeps a second initView from inflating again.
                if (requireView().findViewById<ViewStub?>(R.id.banner_ad_container)?.parent != null) {
                    requireView().findViewById<ViewStub?>(R.id.banner_ad_container)?.inflate()
                }
                // The cast throws if the view found under this id is not a RelativeLayout.
                AdManager.loadBanner(rootView?.findViewById<View>(R.id.banner_ad_container) as RelativeLayout)
            } else {
                // Without cached banners the listener is registered so the banner can be loaded
                // once ads arrive.
                AdManager.setOnAdListener(onBannerAdListener)
            }
        }
        // Nothing is drawn while the keyboard is shown or while no call limit info exists.
        requireView().findViewById<ComposeView?>(R.id.chat_call_tips_comp)?.setContent {
            if (isKeyboardShow) return@setContent
            val limitInfo = callLimitInfo.value

            if (limitInfo != null) {
                ChatCallTipsScreen(
                    limitInfo,
                    ChatFragmentCallLimitVipAction(limitInfo, this@ChatFragment),
                    ChatFragmentCallLimitGiftAction(limitInfo, this@ChatFragment)
                )
            }
        }

        // Official and assistant accounts get neither calls, SMS, gifts nor the report menu
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2()) || authorId == (CommonConfig.getInstance().getAssistantUdid())) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.gift)?.visibility = View.GONE
            // giftHintRightEdge is set to 66 when the call and SMS buttons are hidden and to 0 for
            // chatGirl. The final branch keeps its current value, 0 at first.
            giftHintRightEdge = 66

            requireView().findViewById<ImageView?>(R.id.report)?.visibility = View.GONE
        } else if (authorType == (("real"))) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.GONE
            giftHintRightEdge = 66
        } else if (authorType == (("chatGirl"))) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.VISIBLE
            // In revise mode the SMS button stays hidden for chat girls and mock authors alike.
            if (CommonConfig.getInstance().isRevise) {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.VISIBLE
            giftHintRightEdge = 0
        } else {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.VISIBLE
            if (CommonConfig.getInstance().isRevise) {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.VISIBLE
        }

        // Only display the FAQ list for the service account
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2())) {
            // Initialize and display the FAQ list
            val feedbackNode = FeedbackTreeCache.getFeedbackNode()
            // Without a cached feedback tree, the FAQ list and its toggle keep their layout
            // defaults.
            if (feedbackNode != null) {
                requireView().findViewById<RecyclerView?>(R.id.faq_tip_recycler_view)?.let {
                    it.visibility = View.VISIBLE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)?.visibility =
                        View.VISIBLE
                    it.isNestedScrollingEnabled = false

                    // Use FlexboxLayoutManager to support multi-line display
                    val layoutManager = FlexboxLayoutManager(context).apply {
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.FLEX_START
                    }
                    it.layoutManager = layoutManager

                    // Create Adapter and set data
                    val faqAdapter = FAQListAdapter(R.layout.adapter_faq_list, feedbackNode.subNodeItemList)
                    it.adapter = faqAdapter

                    // Set click listener
                    faqAdapter.setOnItemClickListener { adapter, view, position ->
                        selectFeedBackNode(faqAdapter.data[position] as FeedbackNode)
                    }
                }
            }
            // Hide the gift button for the customer service account
            requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
        }
        // The notification account shows neither the FAQ list nor the gift button
        else if (authorId == (CommonConfig.getInstance().getOfficialUdid2Alt())) {
            // These non-null lookups need faq_tip_recycler_view to exist in the layout; without it
            // they fail.
            requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
        } else {
            // authorId is non-null, so this only distinguishes empty from non-empty. An empty id
            // loads no author data and hides the gift menu.
            if (!authorId.isNullOrEmpty()) {
                presenter?.loadAuthorData(authorId)
                requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                    View.GONE
            }
        }

        requireView().findViewById<ImageView>(R.id.faq_hide_show)?.let { faqHideShowIV ->
            faqHideShowIV.click {
                if (requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility == View.VISIBLE) {
                    requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                        View.GONE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)
                        ?.setImageResource(R.drawable.icon_faq_show)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)
                        ?.setImageResource(R.drawable.icon_faq_hide)
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.back)?.let { toolbar_back ->
            toolbar_back.click {
                // The result code is set only when the screen was opened with a non-empty from.
                if (from.isNotEmpty()) {
                    activity?.setResult(4939)
                }
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<ImageView>(R.id.report)?.let { toolbar_menu ->
            toolbar_menu.click {
                // The menu targets the udid when present and falls back to authorId.
                if (!authorUdid.isNullOrEmpty()) {
                    showMenuPop(authorUdid, requireView().findViewById<ImageView>(R.id.back))
                } else {
                    showMenuPop(authorId, requireView().findViewById<ImageView>(R.id.back))
                }

                val des = JSONObject()
                try {
                    AnalyticsManagerHolder.getInstance().also {
                        it.track(
                            SensorsLogSender.Events.click_msg_detail_setting, des
                        )

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (isVAccount) {
            // The check is case-sensitive. Only nicknames containing "Feedback" keep the tip with
            // their own text; other V accounts hide the whole get layout.
            if (authorNickName.contains("Feedback")) {
                requireView().findViewById<TextView?>(R.id.get_coin)?.visibility = View.GONE
                requireView().findViewById<TextView?>(R.id.get_vip)?.visibility = View.GONE
                requireView().findViewById<AppCompatTextView?>(R.id.tip)?.text =
                    resources.getString(R.string.fragment_chat_tv8)
            } else {
                requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            }

        } else {
            // The tip string is formatted with two arguments: the chat cost for this author type
            // and the message price.
            val chatCost = CommonConfig.getInstance().getChatCost(this.authorType)
            requireView()
                .findViewById<AppCompatTextView?>(R.id.tip)
                ?.text = resources.getString(R.string.fragment_chat_tv9)
                .format(chatCost, (CommonConfig.getInstance().getMsgPrice()))
        }

        // The notification account gets no input area, so it cannot be replied to.
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2Alt())) {
            setChatLayoutVisibility(View.GONE)
        }

        if (entranceType == (ActivityKeys.aloneActivity())) {
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout?>(R.id.chat_layout)?.setBackgroundColor(
                Color.parseColor("#FF260125")
            )
        }

        // The flag is persisted, and the check further down hides the layout again on later
        // screens.
        requireView().findViewById<ImageView?>(R.id.close_tip)?.click {
            SpUtils.getInstance().putBoolean(SpKeys.closeChatTip, true)
            requireView().findViewById<AppCompatTextView?>(R.id.tip)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.close_tip)?.visibility = View.GONE

        }

        // A View key listener only receives keys while that view has focus. Back closes the bottom
        // sheet and is consumed. Keys other than KEYCODE_SETTINGS and 176 pass through.
        view?.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeBottomSheet()
                return@setOnKeyListener true
            } else if (keyCode != KeyEvent.KEYCODE_SETTINGS && keyCode != 176
            ) {
                return@setOnKeyListener false
            } else {
                didPressSettingButton()
                return@setOnKeyListener true
            }
        }

        requireView().findViewById<TextView?>(R.id.title_top)?.let {
            it.text = authorNickName
        }

        requireView().findViewById<TextView?>(R.id.title_top)?.click {
            onDisplaySettingButton()
        }

        // The first lookup's result is passed through getCountryName a second time. Any error from
        // that step is swallowed, leaving the location text as it was.
        val desLocal = CountryMapper.getCountryName(girl?.locale, girl?.authorId ?: "0")
        try {
            val location = CountryMapper.getCountryName(desLocal, girl?.authorId ?: "0")
            requireView().findViewById<AppCompatTextView?>(R.id.location)?.text = location
        } catch (e: Throwable) {

        }
        // With girl null this shows the text "null".
        requireView().findViewById<AppCompatTextView?>(R.id.age)?.text = (girl?.age).toString()

        // Any non-empty gender other than "female", compared case-insensitively, shows the male
        // icon. An empty or null gender keeps the layout's icon.
        if (girl?.gender?.isNotEmpty() == true) {
            if ("female" == girl?.gender?.lowercase(Locale.getDefault())) {
                requireView().findViewById<ImageView?>(R.id.gender_iv)
                    ?.setImageResource(R.drawable.profile_icon_female)
            } else {
                requireView().findViewById<ImageView?>(R.id.gender_iv)
                    ?.setImageResource(R.drawable.profile_icon_male)
            }
        }

        requireView().findViewById<ImageView?>(R.id.iv_translate_switch)?.click {
            if (PayUtils.hasPrivilege(VipPrivileges.translateSwitch)) {

                val mDesJson = JSONObject()
                try {
                    mDesJson.put(AnalyticsKeys.elementName, "translate")
                    mDesJson.put(AnalyticsKeys.elementType, "SWITCH")
                    mDesJson.put(
                        AnalyticsKeys.elementAction,
                        if (presenter?.isTranslateOn() == true) "OFF" else "ON"
                    )
                    mDesJson.put("page_url", "Dialogue")
                    mDesJson.put(
                        "author_id_str",
                        authorId
                    )
                    mDesJson.put("page_url_parameter", authorId)
                    AnalyticsManagerHolder.getInstance().trackClick(
                        mDesJson
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter?.switchTranslate()
            } else {
                // non-Vip enter
                showVipBuyPop(VipPrivileges.translateSwitch)
            }
        }

        // Avatar order for real users: their own avatar, else the default. Other authors try the
        // first list avatar through AvatarCache, then their own avatar, then the assistant or
        // default icon.
        if (girl != null && girl?.avatarList?.isNotEmpty() == true) {
            if ("real" == authorType) {
                if (authorAvator.isNullOrBlank()) {
                    ImageLoader2.with(AppContextHolder.getContext())
                        .load(R.drawable.default_icon).error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleTransform(AppContextHolder.getContext()))
                        .into(requireView().findViewById<ImageView?>(R.id.icon))
                } else {
                    ImageLoader2.with(AppContextHolder.getContext())
                        .load(GlideUrlKey(authorAvator))
                        .error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleTransform(AppContextHolder.getContext()))
                        .into(requireView().findViewById<ImageView?>(R.id.icon))
                }
            } else if (girl?.avatarList?.isNotEmpty() == true && girl?.avatarList?.get(0)?.url?.isNotEmpty() == true) {
                AvatarCache.getInstance()
                    .loadAvatar(
                        girl?.avatarList?.get(0)?.url ?: authorAvator,
                        authorId,
                        girl?.avatarList,
                        requireView().findViewById<ImageView>(R.id.icon),
                        RequestOptions()
                            .error(R.drawable.error)
                            .skipMemoryCache(false)
                            .transform(CircleTransform(AppContextHolder.getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL) as RequestOptions,
                        DrawableTransitionOptions.withCrossFade()
                    )
            } else {
                if (!authorAvator.isNullOrBlank()) {
                    ImageLoader2.with(
                        AppContextHolder.getContext()
                    ).load(GlideUrlKey(authorAvator))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleTransform(AppContextHolder.getContext())).into(
                            requireView().findViewById<ImageView?>(R.id.icon)
                        )
                } else {
                    if (authorId == (CommonConfig.getInstance().getAssistantUdid())) {
                        ImageLoader2.with(
                            AppContextHolder.getContext()
                        ).load(R.drawable.icon_assistant_circle).skipMemoryCache(false)
                            .diskCacheStrategy(
                                DiskCacheStrategy.DATA
                            )
                            .transform(CircleTransform(AppContextHolder.getContext()))
                            .error(R.drawable.icon_assistant_circle)

                            .into(requireView().findViewById<ImageView?>(R.id.icon))
                    } else {
                        ImageLoader2.with(
                            AppContextHolder.getContext()
                        ).load(R.drawable.default_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .transform(CircleTransform(AppContextHolder.getContext())).into(
                                requireView().findViewById<ImageView?>(R.id.icon)
                            )
                    }
                }
            }

        } else {
            ImageLoader2.with(
                AppContextHolder.getContext()
            ).load(R.drawable.default_icon).skipMemoryCache(false)
                .diskCacheStrategy(
                    DiskCacheStrategy.DATA
                )
                .transform(CircleTransform(AppContextHolder.getContext()))
                .error(R.drawable.default_icon)

                .into(requireView().findViewById<ImageView?>(R.id.icon))
        }

        requireView().findViewById<ConstraintLayout?>(R.id.info_layout)?.click {
            toAuthor()
        }

        requireView().findViewById<TextView?>(R.id.get_vip)?.let {
            it.click {
                toAddCoin()
            }
        }

        requireView().findViewById<TextView?>(R.id.get_coin)?.let {
            it.click {
                toAddCoin()
            }
        }


        if (SpUtils.getInstance().getBoolean(SpKeys.closeChatTip, false)) {
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
        }

        requireView().findViewById<RecyclerView?>(R.id.list)?.let { recyclerListView ->
            recyclerListView.layoutManager = LinearLayoutManager(recyclerListView.context)

            // The author fields are passed as values now. Reassigning the fragment's fields later
            // does not change what the adapter shows.
            ChatAdapter(
                authorId.toString(),
                authorAvator,
                authorNickName,
                authorAge,
                authorlocale,
                authorDesc,
                girl,

                object : ChatAdapter.ChatActionListener {
                    override fun onAvatarClick(msg: ChatItem) {
                        toAuthor()
                    }

                    override fun onOpenGiftPanel() {
                        openGiftPan()
                    }

                    override fun onUnlockVideoClick(msg: ChatItem) {
                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(AnalyticsKeys.elementType, "CARD")
                            mDesJson.put(AnalyticsKeys.elementName, "unlock_video")
                            mDesJson.put(AnalyticsKeys.elementAction, "UNLOCK")
                            mDesJson.put("page_url", "Dialogue")
                            mDesJson.put("page_url_parameter", "author_id=$authorId")
                            mDesJson.put(AnalyticsKeys.authorId, authorId)
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale ?: "")
                            AnalyticsManagerHolder.getInstance().trackClick(mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onResendClick(item: ChatItem?) {
                        // Resend only prompts for coins when short outside revise mode. Otherwise
                        // this click does nothing here.
                        if (presenter?.hasEnoughCoins() == false && !CommonConfig.getInstance().isRevise) {
                            showNoCoinPopu()
                        }
                    }

                    override fun onResendGift(item: ChatItem?, giftModel: GiftModel): Boolean {
                        showLoading("")
                        return presenter?.resendGift(item, giftModel) ?: false
                    }

                    override fun onRechargeLinkClick(url: String?) {
                        // Set before the analytics call, which reads the pay source back.
                        CommonConfig.getInstance().setPaySource("cg_recharge_link")
                        // The channel is appended with "&", so the URL is expected to already
                        // carry a query string. An input ending in "?a=1" becomes
                        // "?a=1&sourceChannel=cg_recharge_link". authorId is then appended to
                        // every URL, even an empty one.
                        val urlFinal = if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                            "$url&sourceChannel=cg_recharge_link"
                        } else {
                            url ?: ""
                        }

                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale ?: "")
                            mDesJson.put(AnalyticsKeys.authorId, authorId)
                            mDesJson.put(AnalyticsKeys.paySource, CommonConfig.getInstance().getPaySource())
                            AnalyticsManagerHolder.getInstance()
                                .track(SensorsLogSender.Events.extra_coin_pay_pageshow, mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LinkClickUtils.openLink("", "$urlFinal&authorId=$authorId")
                    }

                    override fun onGirlCardClick(msg: ChatItem) {
                        // The popup is shown only when both an activity and a girl are present.
                        var popupWindow: AlertDialogPopup? = null
                        activity?.let { activity ->
                            girl?.let {
                                popupWindow =
                                    PopuWindowsHint.showGirlPop(
                                        activity,
                                        Empty3(),
                                        Empty4(),
                                        girl = it
                                    )
                            }
                        }
                        recyclerListView.rootView?.let {
                            popupWindow?.show(it)
                        }
                    }

                    override fun unlockImage(msg: ChatItem) {
                        // Kept in a Ref so that UnlockImageAction sees the parsed model. It falls
                        // back to an empty ChatContentModel when parsing fails.
                        val txt = Ref.ObjectRef<ChatContentModel?>()
                        txt.element = ChatContentModel()
                        try {
                            txt.element = CommonConfig.getInstance().getGson()!!
                                .fromJson(msg.content, ChatContentModel::class.java)
                        } catch (e: Exception) {
                            Logger.error("msg_error", msg.content, e)
                            CrashReport.postCatchedException(
                                Throwable("chat msg:${msg.content}")
                            )
                        }
                        // Gson yields null for empty content, so the price then falls back to 40
                        // coins. The same value is stored globally before the popup opens.
                        CommonConfig.getInstance().setUnlockCoins(txt.element?.coins ?: 40)
                        activity?.let { activity ->
                            PopuWindowsHint.showUnlockPop(
                                activity,
                                girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                                girl?.nickname ?: "",
                                txt.element?.coins ?: 40,
                                "image",
                                UnlockImageAction(
                                    msg,
                                    this@ChatFragment,
                                    recyclerListView,
                                    txt
                                )
                            )
                        }
                    }

                    override fun onAssistClick(msg: ChatItem) {
                        var txt = ChatContentModel()

                        // Content is parsed only when present. A translation from the content is
                        // copied only if the message has none yet.
                        if (msg.content.isNotEmpty()) {
                            try {
                                txt = CommonConfig.getInstance().getGson()!!
                                    .fromJson(msg.content, ChatContentModel::class.java)
                                if (msg.translateStr.isNullOrEmpty()) {
                                    if (!txt.translateStr.isNullOrEmpty()) {
                                        msg.translateStr = txt.translateStr
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.error(
                                    "msg_error",
                                    msg.content,
                                    e
                                )
                                CrashReport.postCatchedException(
                                    Throwable("chat msg:${msg.content}")
                                )
                            }
                        }

                        // The remaining count is checked before the expiry. The assist call
                        // happens only once the previous assist has expired (expire time earlier
                        // than now); while it is still running, only a toast is shown. This path
                        // passes the card's girlId, while the header button passes authorId.
                        if ((assistGirlInfo?.assistLeftCount ?: 0) <= 0) {
                            ToastUtils.showToast(getString(R.string.assist_use_up))
                            return
                        }

                        if ((assistGirlInfo?.assistExpireTime ?: 0L) < System.currentTimeMillis()) {
                            assistGirl(
                                txt.girlId,
                                txt.assistRatio,
                                assistGirlInfo?.assistLeftCount ?: 0
                            )
                        } else {
                            ToastUtils.showToast(getString(R.string.assist_msg))
                        }
                    }

                    override fun onReplyClick(msg: String) {
                        showReplyHint(msg)
                    }

                    override fun onClickWhatsApp(msg: ChatItem) {
                        var txt = ChatContentModel()
                        try {
                            txt = CommonConfig.getInstance().getGson()!!
                                .fromJson(msg.content, ChatContentModel::class.java)
                        } catch (e: Exception) {
                            Logger.error(
                                "msg_error",
                                msg.content,
                                e
                            )
                            CrashReport.postCatchedException(
                                Throwable("chat msg:${msg.content}")
                            )
                        }

                        // The buy dialog opens when any of these holds: a coinsPerWhatsapp config
                        // exists, the balance is non-zero, buy types are missing, or they lack
                        // "whatsapp". The pay activity's not-enough sheet opens only with no such
                        // config, a zero balance and "whatsapp" among the buy types. If the host
                        // is not a BasePayActivity, nothing opens.
                        if (CommonConfig.getInstance().containsConfig("coinsPerWhatsapp") || CommonConfig.getInstance().getCoinBalance() != 0 || CommonConfig.getInstance().getBuyTypes() == null || CommonConfig.getInstance().getBuyTypes()?.contains("whatsapp") != true) {
                            showBuyVipAndCoins(
                                1,
                                0,
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                                    txt.coins.toString()
                                ),
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                                    txt.coins.toString()
                                ),
                                "unlock_msg_whatsapp",
                                authorId ?: "",
                                AvatarCache.getInstance()
                                    .getAvatarUrl(authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""),
                                "",
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                                "coinsPerWhatsapp",
                                WhatsappClickCallback(this@ChatFragment, msg),
                                WhatsappBuyCallback(),
                                girl?.locale ?: ""

                            )

                        } else {
                            (activity as? BasePayActivity)?.let { payActivity ->
                                payActivity.showNotEnough(
                                    payActivity.BUY_TYPE_WHATSAPP,
                                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                                    2,
                                    WhatsappPurchaseCallback(this@ChatFragment),
                                    2,
                                    false,
                                    null
                                )
                            }
                        }
                    }

                    override fun onMessageLongClick(view: View, msg: ChatItem) {
                        // The long-press menu is disabled for the official, assistant and
                        // notification accounts.
                        if (authorId != CommonConfig.getInstance()
                                .getOfficialUdid2() && authorId != CommonConfig.getInstance()
                                .getAssistantUdid() && authorId != CommonConfig.getInstance()
                                .getOfficialUdid2Alt()
                        ) {
                            initializeListPopupMenu(view, msg)
                        }
                    }

                    override fun onFeedbackNodeClick(feedbackNode: FeedbackNode) {
                        selectFeedBackNode(feedbackNode)
                    }

                    override fun onSendGift(item: ChatItem?, giftModel: GiftModel) {
                        sendGift(giftModel)
                    }

                    override fun onImageClick(msg: ChatItem) {
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onLinkClick(
                        title: String?,
                        url: String?
                    ) {
                        Logger.info(TAG, "title-->$title,url-->$url")
                        // Only the official account and the notification account rewrite new-pay
                        // links and set a pay source. Links from other authors are opened
                        // unchanged, and the event then reports whatever pay source was set last.
                        val urlFinal = if (authorId == (CommonConfig.getInstance()
                                .getOfficialUdid2())
                        ) {
                            CommonConfig.getInstance().setPaySource("feed_back_service")
                            if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                                "$url&sourceChannel=feed_back_service"
                            } else {
                                url ?: ""
                            }
                        } else if (authorId != CommonConfig.getInstance().getOfficialUdid2Alt()) {
                            url ?: ""
                        } else {
                            CommonConfig.getInstance().setPaySource("notification")
                            if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                                "$url&sourceChannel=notification"
                            } else {
                                url ?: ""
                            }
                        }

                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(
                                AnalyticsKeys.authorLocale,
                                if (authorId == (CommonConfig.getInstance()
                                        .getOfficialUdid2())
                                ) {
                                    ""
                                } else if (authorId != CommonConfig.getInstance()
                                        .getOfficialUdid2Alt()
                                ) {
                                    girl?.locale ?: ""
                                } else {
                                    ""
                                }
                            )
                            mDesJson.put(
                                AnalyticsKeys.authorId,
                                authorId
                            )
                            mDesJson.put(
                                AnalyticsKeys.paySource,
                                CommonConfig.getInstance().getPaySource()
                            )
                            AnalyticsManagerHolder.getInstance()
                                .track(
                                    SensorsLogSender.Events.extra_coin_pay_pageshow,
                                    mDesJson
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LinkClickUtils.openLink(title, urlFinal)
                    }

                    override fun onVideoCallClick(msg: ChatItem) {
                        // showCallLimitPop returns true when it showed the limit popup; the call
                        // starts only otherwise. The call also starts when there is no activity,
                        // because null is not true.
                        val success =
                            activity?.let { activity ->
                                PopuWindowsHint.showCallLimitPop(
                                    activity,
                                    callLimitInfo.value,
                                    authorId,
                                    ChatFragmentDialog1(this@ChatFragment),
                                    ChatFragmentDialog2(this@ChatFragment)
                                )
                            } == true

                        if (!success) {
                            videoCallButtonClick()
                        }
                    }

                    override fun onVideoClick(msg: ChatItem) {
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onAuthorClick() {
                        toAuthor()
                    }
                },
                presenter?.isTranslateOn() ?: false,
                authorType,
                authorGender
            ).also {
                it.setCompositeDisposable(it.compositeDisposable)
            }.also {
                recyclerListView.adapter = it
            }

            // While translation is on, every touch on the list is consumed after the tips close,
            // so the list gets no touch handling. Otherwise the return value of hideSoftInput
            // decides whether the touch is consumed.
            recyclerListView.setOnTouchListener { view, motionEvent ->
                if (presenter?.isTranslateOn() == true) {
                    closeTranslateTips()
                    return@setOnTouchListener true
                }
                return@setOnTouchListener hideSoftInput()
            }


            // Listens for any bounds change, not only a keyboard resize. top - bottom is negative
            // for any view with positive height, so in practice only the soft-input mode gates the
            // action. Without a window the mode reads -1, which never matches. The 100 ms delay
            // lets the resized layout settle before scrolling.
            recyclerListView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) return@addOnLayoutChangeListener

                if (top - bottom < 0 && activity?.window?.attributes?.softInputMode ?: -1 == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                    recyclerListView.postDelayed({
                        closeBottomSheet()
                        scrollList()

                    }, 100)
                }
            }

        }

        //礼物
        requireView().findViewById<ImageView>(R.id.gift)?.let { imageViewGift ->
            imageViewGift.click {
                hideAnimation()
                openGiftPan()
            }
        }
        requireView().findViewById<ImageView?>(R.id.whatapp_need_coin)?.click {
            // Same branching as the WhatsApp card in the list. The difference is that the price
            // comes from CommonConfig rather than from the message content.
            if (CommonConfig.getInstance().containsConfig("coinsPerWhatsapp") || CommonConfig.getInstance().getCoinBalance() != 0 ||
                CommonConfig.getInstance().getBuyTypes() == null || CommonConfig.getInstance()
                    .getBuyTypes()?.contains("whatsapp") != true
            ) {

                showBuyVipAndCoins(
                    1,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                        CommonConfig.getInstance().getWhatsappCoins().toString()
                    ),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                        CommonConfig.getInstance().getWhatsappCoins().toString()
                    ),
                    "unlock_whatsapp",
                    authorId ?: "",
                    AvatarCache.getInstance()
                        .getAvatarUrl(
                            authorId,
                            girl?.avatarList?.getOrNull(0)?.url ?: ""
                        ),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                    "coinsPerWhatsapp",
                    WhatsappRequestCallback(this@ChatFragment),
                    WhatsappRequestBuyCallback(),
                    girl?.locale ?: ""

                )
            } else {
                (activity as? BasePayActivity)?.let { payActivity ->
                    payActivity.showNotEnough(
                        payActivity.BUY_TYPE_WHATSAPP,
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                        2,
                        WhatsappCoinsBuyCallback(this@ChatFragment),
                        2,
                        false,
                        null
                    )
                }
            }
        }

        requireView().findViewById<ImageView?>(R.id.video)?.click {
            // The call proceeds unless the limit popup was shown; a null activity also lets it
            // proceed.
            if (activity?.let { activity ->
                    PopuWindowsHint.showCallLimitPop(
                        activity,
                        callLimitInfo.value,
                        authorId,
                        CallLimitGiftSender(this@ChatFragment),
                        CallLimitVipBuyAction(this@ChatFragment)
                    )
                } != true) {
                videoCallButtonClick()
            }
        }

        //照片
        requireView().findViewById<ImageView>(R.id.photo)?.let {
            it.click {
                if (PayUtils.hasPrivilege(VipPrivileges.uploadChatPhoto)) {
                    presenter?.fetchPhoto()
                } else {
                    //show VIP pop
                    showVipBuyPop(VipPrivileges.uploadChatPhoto)
                }
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.let {
            it.setOnTouchListener { view, motionEvent ->
                if (from == ("COUPON_GIFT") || from == ("COUPON_PHOTO")) {
                    snackBarLis?.onShowSnackBar()
                    return@setOnTouchListener true
                }
                closeTranslateTips()
                return@setOnTouchListener hideSoftInput()

            }
        }

        // send
        requireView().findViewById<TextView?>(R.id.send)?.click {
            // The same lowercase check as the text watcher runs here. Blocked text shows the fail
            // tip and stays in the input.
            if (requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text != null &&
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text.toString().isNotEmpty()
            ) {
                if (!TextHelper.isTextAllowed(
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text.toString()
                            .lowercase(Locale.getDefault())
                    )
                ) {
                    requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.visibility = View.VISIBLE
                    return@click
                }
                val item = ChatItem()
                item.msgType = "text"
                item.fromId = "-1"
                val model = ChatContentModel()
                model.setType("text")
                model.setText(requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.text?.toString())
                // The content is the JSON of the model; if no Gson is available it stays null.
                val content = CommonConfig.getInstance().getGson()?.toJson(model)
                item.setContentModel(model)
                item.setReplyMsgId(replyMsgId)
                item.setReplyMsgStr(replyMsgStr)
                item.content = content
                // When feedbackReply accepts the item, the coin, tips and analytics path below is
                // skipped entirely.
                if (feedbackReply(item)) {
                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg).setText("")
                    requireView().findViewById<TextView?>(R.id.send)
                        ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                    scrollList()
                } else {
                    // Held in a Ref so that SendMsgConfirmAction reads the same flag that was
                    // computed here.
                    val freeMsg = Ref.BooleanRef()
                    freeMsg.element = presenter?.hasFreeMessage() ?: false
                    if ("real" != authorType) "chatGirl" == authorType

                    var intercepted = false
                    // A free message without coins is sent directly; otherwise check coins and the tips interval
                    if (!(freeMsg.element && presenter?.hasEnoughCoins() == false)
                        && (presenter?.hasEnoughCoins() != true ||
                                !isSendTips && System.currentTimeMillis() - CommonConfig.getInstance().getLastSendTipsTime() >= 180000L)
                        && !CommonConfig.getInstance().isRevise
                    ) {
                        val guardExpireDays = girl?.loveInfo?.guardExpireDays
                        // An active guard lets the message through
                        if (guardExpireDays.isNullOrEmpty() || guardExpireDays.toInt() <= 0) {
                            intercepted = true
                            // With enough coins the tips popup is shown at most once per fragment
                            // through isSendTips. The time is stored in CommonConfig, so every
                            // chat waits out the same 3-minute window. SendMsgConfirmAction gets
                            // the item and the shared free-message flag, so it can send later.
                            if (presenter?.hasEnoughCoins() == true) {
                                isSendTips = true
                                CommonConfig.getInstance().setLastSendTipsTime(System.currentTimeMillis())
                                activity?.let { KeyboardUtils.hideKeyboard(it) }
                                context?.let { context ->
                                    PopuWindowsHint.showSendMsgPop(
                                        context,
                                        resources.getString(R.string.chat_send_msg_pop_tv1),
                                        resources.getString(R.string.chat_send_msg_pop_tv2),
                                        resources.getString(R.string.chat_send_msg_pop_tv3),
                                        resources.getString(R.string.chat_send_msg_pop_tv4),
                                        SendMsgVipAction(this@ChatFragment),
                                        true,
                                        SendMsgConfirmAction(this@ChatFragment, item, freeMsg)
                                    ).show(requireView().findViewById<TextView>(R.id.send))
                                }
                            } else {
                                // Without coins the item is queued as unsent rather than sent, and
                                // the input text is kept. The popup waits 500 ms so it opens after
                                // the keyboard is hidden. The reply target is cleared here just as
                                // on a real send.
                                activity?.let { KeyboardUtils.hideKeyboard(it) }
                                presenter?.addUnsentMessage(item)
                                var iconUrl = authorAvator
                                if (girl?.avatarList?.isNotEmpty() == true) {
                                    if (!girl?.avatarList?.get(0)?.url.isNullOrEmpty()) {
                                        iconUrl = girl?.avatarList?.get(0)?.url ?: ""
                                    }
                                }
                                ThreadUtils.postDelayed({
                                    activity?.let { activity ->
                                        PopuWindowsHint.showNoCoinsTipPop(
                                            activity,
                                            iconUrl,
                                            authorId,
                                            girl?.nickname ?: "",
                                            girl?.locale ?: "",
                                            { showNoCoinPopu() }
                                        )
                                    }
                                }, 500L)
                                replyMsgId = ""
                                replyMsgStr = ""
                            }
                        }
                    }
                    // Reached when nothing held the message back, including every revise-mode
                    // send. Only this path clears the input and logs the chat task.
                    if (!intercepted) {
                        presenter?.sendMessage(item)
                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put("author_id_str", authorId)
                            mDesJson.put("page_url", PAGE_URL)
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale)
                            AnalyticsManagerHolder.getInstance()
                                .trackTask(SensorsLogConst.Tasks.CHAT, mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg).setText("")
                        requireView().findViewById<TextView?>(R.id.send)
                            ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                        scrollList()
                        // Exactly one counter is logged, in this order of priority: free, revise,
                        // paid. A send that fits none of the three logs nothing.
                        if (freeMsg.element) {
                            EventLogger.logEvent(EventNames.freeMessage)
                        } else if (CommonConfig.getInstance().isRevise) {
                            EventLogger.logEvent(EventNames.reviseMessage)
                        } else if (presenter?.hasEnoughCoins() == true) {
                            EventLogger.logEvent(
                                EventNames.coinMessage,
                                CommonConfig.getInstance().getMsgPrice().toString()
                            )
                        }
                        replyMsgId = ""
                        replyMsgStr = ""
                    }
                }
                // Runs after every non-empty, allowed send, whether the message was sent, held or
                // handled as a feedback reply.
                requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility = View.GONE
                requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                    View.GONE
                return@click
            }
            // Reached only for empty input.
            ToastUtils.showToast("empty msg")
        }

        requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.let {
            // This listener is set before adapter is assigned further down, hence the
            // isInitialized guards. Both branches end in the same visibility; focus only reloads
            // the tips.
            it.setOnFocusChangeListener { v, hasFocus ->
                scrollList()
                if (hasFocus) {
                    if (this::adapter.isInitialized) {
                        adapter.setNewData(CommonConfig.getInstance().getChatTips())
                        adapter.notifyDataSetChanged()
                        requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                            View.GONE
                    }
                } else {
                    if (this::adapter.isInitialized) {
                        requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                            View.GONE
                    }
                }
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.discount_cl)?.click {
            showVipBuyPop(VipPrivileges.freeVipEntrance)
            val mDesJson = JSONObject()
            try {
                AnalyticsManagerHolder.getInstance().track(
                    SensorsLogSender.Events.click_msg_detail_msgFreeVip,
                    mDesJson
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    Logger.debug("edit_msg", "beforeTextChanged:${s?.toString()}")
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    Logger.debug("edit_msg", "onTextChanged:${s?.toString()}")
                    if (s != null) {
                        val str = s.toString()
                        // Mirrors the send check, so the button looks enabled only for non-empty,
                        // allowed text.
                        if (TextHelper.isTextAllowed(str.lowercase(Locale.getDefault()))) {
                            if (str.isNotEmpty()) {
                                requireView().findViewById<TextView?>(R.id.send)
                                    ?.setBackgroundResource(R.drawable.chat_send_ok_bg)
                                requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.let { failView ->
                                    failView.visibility = View.GONE
                                }
                            } else {
                                requireView().findViewById<TextView?>(R.id.send)
                                    ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                            }
                        } else {
                            requireView().findViewById<TextView?>(R.id.send)
                                ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                            requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.let { failTipView ->
                                failTipView.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        msgTipShow()

        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.let { recyclerListView ->
            recyclerListView.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Assigned only here, and only when the tip list exists in the layout. Earlier
            // listeners reach it through the isInitialized check.
            adapter = ChatTipAdapter(R.layout.item_chat_tip_layout_new, null)
            recyclerListView.adapter = adapter
            adapter.addData(CommonConfig.getInstance().getChatTips())
            adapter.setOnItemClickListener { adapter, view, position ->
                val str = this@ChatFragment.adapter.data[position]
                requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.let {
                    it.setText(str)
                    // Places the cursor after the inserted tip.
                    it.setSelection(str.length)
                }
                requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)
                    ?.requestFocus()
            }
        }

        // Handling Click on msg_tip
        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.click {
            // INVISIBLE keeps the tip bar's space, so the layout does not jump when the list
            // appears.
            requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                View.VISIBLE
        }

        // 点击回复内容关闭按钮
        requireView().findViewById<ImageView?>(R.id.reply_hint_close)?.click {
            replyMsgId = ""
            replyMsgStr = ""
            requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility =
                View.GONE
        }

        if (authorId == (CommonConfig.getInstance().getOfficialUdid2())) {
            requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.let { editMsg ->
                editMsg.hint = getString(R.string.item_msg_feedback_edit_hint)
            }
        }


        requireView().findViewById<ImageView>(R.id.iv_sms)?.let { iv_sms ->
            iv_sms.click {
                // The button state is refreshed each time the panel opens, since the count and
                // interval may have changed.
                requireView().findViewById<ConstraintLayout?>(R.id.cl_sms)?.visibility = View.VISIBLE
                smsSendBtnUpdateStatus()
                val mDesJson = JSONObject()
                try {
                    AnalyticsManagerHolder.getInstance().track(
                        SensorsLogSender.Events.click_msg_detail_smsNotify,
                        mDesJson
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.let { svga_clap ->
            svga_clap.callback = object : SVGACallback {
                override fun onFinished() {
                    hideSMSAnim()
                }

                override fun onStep(frame: Int, percentage: Double) {}

                override fun onRepeat() {}

                override fun onPause() {}
            }

        }

        requireView().findViewById<ImageView>(R.id.iv_sms_close)?.click {
            requireView().findViewById<ConstraintLayout?>(R.id.cl_sms)?.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.tv_sms_send)?.click {
            if (PayUtils.hasPrivilege(VipPrivileges.smsRemind)) {
                var smsRemindNum = CommonConfig.getInstance().getSmsRemindNum() ?: 0
                // smsSendTimeMap lives in the companion, so the last send time per udid is shared
                // by all instances of this fragment. It must be assigned before this click runs.
                // The send is skipped silently when no reminders are left or the interval has not
                // passed.
                val lastSendTime = smsSendTimeMap[authorUdidValue] ?: 0L
                val interval = System.currentTimeMillis() - lastSendTime
                if (smsRemindNum > 0 && interval > TimeConstants.smsRemindInterval()) {
                    ApiManager.service()
                        .smsRemind(authorUdidValue, SmsRemindConfig.source)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: CommonResponse ->
                            if (response.code == 0 && smsRemindNum > 0) {
                                // Success is stamped and counted from the values captured at click
                                // time, so the stored count becomes the captured count minus one.
                                // Network errors reach an empty handler, and the button state is
                                // then not refreshed.
                                smsSendTimeMap[authorUdidValue] = System.currentTimeMillis()
                                CommonConfig.getInstance().setSmsRemindNum(smsRemindNum - 1)
                            }
                            if (response.code != 0 && !response.msg.isNullOrEmpty()) {
                                ToastUtils.showToast(response.msg!!)
                            }
                            smsSendBtnUpdateStatus()
                        }, { })
                }
            } else {
                showVipBuyPop(
                    VipPrivileges.smsRemind,
                    BuyVipSources.chatSms,
                    authorId,
                    girl?.locale ?: ""
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_sms_question)?.click {
            activity?.let { activity ->
                PopuWindowsHint.showTipPop(
                    activity,
                    activity.getString(R.string.fragment_chat_sms_question_title),
                    activity.getString(R.string.fragment_chat_sms_question_desc),
                    activity.getString(R.string.ok),
                    ChatFragmentEmptyAction()
                ).apply {
                    activity.window?.let {
                        it.decorView?.let { decorView ->
                            show(decorView)
                        }
                    }
                }
            }
        }

        smsSendBtnUpdateStatus()
        // The lucky gift entry shows only when enabled and the screen is not the alone activity.
        if (CommonConfig.getInstance().isLuckyGiftEnabled() && entranceType != (ActivityKeys.aloneActivity())) {
            requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.click {
            ChatFragmentLuckyGiftAction().invoke(it)
        }

        initNotifyView()

        // If assistGirlInfo is null, the click only sends analytics. The use-up return leaves the
        // whole click handler, so no analytics is sent in that case.
        requireView().findViewById<ConstraintLayout?>(R.id.assist_layout)?.click {
            assistGirlInfo?.let { info ->
                if (info.assistLeftCount <= 0) {
                    ToastUtils.showToast(getString(R.string.assist_use_up))
                    return@click
                }

                if (info.assistExpireTime < System.currentTimeMillis()) {
                    assistGirl(
                        authorId,
                        info.assistRatio,
                        info.assistLeftCount
                    )
                } else {
                    ToastUtils.showToast(getString(R.string.assist_msg))
                }
            }

            val mDesJson1 = JSONObject()
            try {
                AnalyticsManagerHolder.getInstance().track(
                    SensorsLogSender.Events.click_msg_detail_assistGodCard,
                    mDesJson1
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
