package com.example.other.chat.detail

import analytics.EventReporter
import analytics.SensorsLogReporter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.ActivityKeys
import app.constants.CancelKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ViewAnimator
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftMenuModel
import com.example.config.model.gift.WishGiftBean
import com.example.config.singleClick
import com.example.config.view.DragLayout
import com.example.config.view.SpaceItemDecoration
import com.example.other.R
import com.example.other.author.AuthorLiveController
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import keyboard.KeyboardHeightListener
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    /**
     * Held as Compose MutableState so any composable reading it recomposes when the limit is set
     * or cleared.
     */
    private var callLimitInfo: MutableState<CallLimitInfo?> = mutableStateOf(null)
    private var girl: Girl? = null

    private var liveController: AuthorLiveController? = null
    private val PAGE_URL: String
    private val levelMap: Map<String, Int>

    /**
     * person info
     */
    var authorId = "0"
    /**
     * Stays "mock" until updateAuthor copies the author's type; the SMS icon and WhatsApp entry
     * checks compare against "real".
     */
    var authorType = "mock"
    private var entranceType: String? = null

    /**
     * presenter
     */
    private var presenter: ChatPresenterApi? = null

    private lateinit var animator: AnimatorSet

    private var blocked = false

    lateinit var adapter: ChatTipAdapter
    var girlDatas: Girl? = null
    var momentsImageList: ArrayList<Video>? = null

    companion object {
        fun getARG_PARAM1(): String {
            return ARG_PARAM1
        }

        fun getARG_PARAM10(): String {
            return ARG_PARAM10
        }

        fun getARG_PARAM12(): String {
            return ARG_PARAM12
        }

        fun getARG_PARAM2(): String {
            return ARG_PARAM2
        }

        fun getARG_PARAM3(): String {
            return ARG_PARAM3
        }

        fun getARG_PARAM7(): String {
            return ARG_PARAM7
        }

        fun getARG_PARAM8(): String {
            return ARG_PARAM8
        }

        public fun getSmsSendTimeMap(): HashMap<String, Long> {
            return smsSendTimeMap
        }
        private var giftMenuAdatper: GiftMenuAdapter? = null

        @JvmStatic
        fun newInstance(
            bundle: Bundle?,
            entranceType: String?
        ): ChatFragment {
            // entranceType is kept in a field, not in the arguments bundle; only the bundle is
            // attached as arguments.
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }
    }

    override fun updateAuthor(girlInfo: Girl) {
        this@ChatFragment.girl = girlInfo
        this.authorType = girlInfo.type
        this.blocked = girlInfo.blocked
        this.showGuardGirl(girlInfo)
        // The SMS icon shows only for non-"real" authors whose id matches none of the three
        // configured ids.
        if (girlInfo.showSmsNotifyCgIcon && this.authorType!="real" &&
            this.authorId != CommonConfig.instance.officialUdid2 &&
            this.authorId != CommonConfig.instance.lastMsg &&
            this.authorId != CommonConfig.instance.badgeCounts) {
            requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility =View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility =View.GONE
        }
        this.updateAuthorDetail(girlInfo)
        val roomInfo = girlInfo.roomInfo
        // The liveController null check means the live view is bound once; later updateAuthor
        // calls with room info do not rebind it.
        if (roomInfo != null && roomInfo.playSec > 0 && liveController == null) {
            liveController = AuthorLiveController()
            // With no avatar the portrait is an empty string.
            val portrait = girlInfo.avatarList?.getOrNull(0)?.url ?: ""
            liveController?.bind(
                requireView().findViewById<TextureView>(R.id.live_textureview),
                requireView().findViewById<DragLayout>(R.id.live_draglayout),
                activity,
                roomInfo,
                portrait,
                {
                    // A null activity yields false, so a detached fragment also goes on to the
                    // video call.
                    val fromCallLimit = activity?.let {
                        com.example.PopuWindows.PopuWindowsHint.showCallLimitHint(
                            it,
                            callLimitInfo.value,
                            authorId,
                            { },
                            { }
                        )
                    } ?: false
                    // The call starts only when the hint reports false.
                    if (fromCallLimit == false) {
                        videoCallButtonClick()
                    }
                }
            )
            liveController?.checkAndPullStream()
        }

        // Returning here keeps the else branch below from showing the coin unlock prompt for an
        // account that is already unlocked.
        if (girlInfo.unLockWhatsappNum && (girlInfo.whatsAppNum==null || (girlInfo.whatsAppNum?.isNullOrBlank()== true))) {// unlocked but no number: hide the WhatsApp entry
            requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.GONE
            return
        }
        if (girlInfo.unLockWhatsappNum && girlInfo.whatsAppNum!=null && girlInfo.whatsAppNum?.isNullOrBlank() == false) {// unlocked with a number: show the account
            // Real authors get no change to the WhatsApp views when the number is unlocked.
            if (authorType != "real") {
                requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.singleClick {}
                requireView().findViewById<TextView>(R.id.whatapp_account)?.text = girlInfo.whatsAppNum.toString()
            }
        } else {
           if (authorType=="real"){
               requireView().findViewById<FrameLayout>(R.id.whatsapp_lay).visibility = View.GONE
           }else{
               requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
               requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.GONE
               requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.VISIBLE
               val whatsappFloat = ViewAnimator.createWobbleAnimator(requireView().findViewById<ImageView>(R.id.whatapp_need_coin), 1f)
               // The wobble plays once more after its first run.
               whatsappFloat?.repeatCount  = 1
               whatsappFloat?.start()
               requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.singleClick {
                   // Falls back to the generic buy dialog when the page is accessible, the level
                   // ordinal is non-zero, no pay types are set, or "whatsapp" is not among them;
                   // otherwise the WhatsApp-specific shortfall dialog opens.
                   if (CommonConfig.instance.canAccessPage("coinsPerWhatsapp") || CommonConfig.instance.levelOrdinal != 0 || CommonConfig.instance.supportedPayTypes() == null || !CommonConfig.instance.supportedPayTypes()?.contains("whatsapp")!!) {
                       showBuyVipAndCoins(
                           1,
                           0,
                           resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(CommonConfig.instance.unlockCoinCost().toString()),
                           resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                           resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(CommonConfig.instance.unlockCoinCost().toString()),
                           "unlock_whatsapp",
                           authorId,
                           AvatarCache.instance.checkUrl(authorId, girl?.avatarList?.getOrNull(0)?.url?:""),
                           "",
                           resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                           "coinsPerWhatsapp",
                           { },
                           { },
                           girl?.locale?:""
                       )
                   }else{
                       val activity = activity as? BasePayActivity
                       activity?.showNotEnough(
                           activity.BUY_TYPE_WHATSAPP,
                           requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                           2,
                           { },
                           2,
                           false,
                           null
                       )
                   }
               }
           }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_BLOCKED_STATE")])
    fun updateBlockedState(state: String) {
        // Any state other than CancelKeys.cancel counts as blocked.
        blocked = state != CancelKeys.cancel
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CANCEL_GIFT")])
    fun updateCancelGift(model: CommandModel?) {
        presenter?.handleCommand(model)
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        AsyncRunner.post {
            // The msg argument is not used; the whole list is redrawn.
            requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BUY_PRODUCT_SUCCESS")])
    fun updateCoin(i: String) {
        callLimitInfo.value?.let {
            // Unmapped levels default to -2 for the user and -1 for the requirement, so an unknown
            // user level never meets an unknown requirement.
            if (!it.callLimitVipLevel.isNullOrEmpty() &&
                CommonConfig.instance.isWithinExpiry() &&
                (levelMap[CommonConfig.instance.userLevel] ?: -2) >= (levelMap[it.callLimitVipLevel] ?: -1)
            ) {
                // Passing null clears the limit once the user's level reaches the required one
                // within the expiry window.
                upDateCallLimitInfo(null)
            }
        }
        smsSendBtnUpdateStatus()
    }

    override fun updateGiftMenu(bean: WishGiftBean?) {
        var giftMenuList: List<GiftMenuModel>? = null
        bean?.let {
            giftMenuList = it.itemList
        }
        // A null bean or an empty item list hides the menu entry and wires nothing.
        if (giftMenuList.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE
            return
        }
        // The adapter lives in the companion object, so it is shared by every ChatFragment and
        // replaced on each call.
        giftMenuAdatper = GiftMenuAdapter(R.layout.adapter_gift_menu_item, giftMenuList)
        requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.singleClick {
            SensorsLogReporter.reportSkillGiftClick(
                PAGE_URL,
                authorId,
                girl?.locale ?: ""
            )
            requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_gift_menu_title)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE

            val params = JSONObject()
            try {
                EventReporter.instance.logEvent(SensorsLogSender.Events.click_msg_detail_herWish, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.singleClick {
            requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_gift_menu_title)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.let {
            it.adapter = giftMenuAdatper
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(SpaceItemDecoration(0, DensityUtils.dpToPx(7.5f)))
            giftMenuAdatper?.setOnItemClickListener { adapter, view, position ->
                val giftItem = giftMenuList?.get(position)
                presenter?.startBuyGift(
                    from = "giftMenu",
                    target = authorId,
                    id = giftItem?.itemId.toString(),
                    nDiamond = 0,
                    quantity = 1
                )
                SensorsLogReporter.reportSkillGiftItemClick(
                    PAGE_URL,
                    authorId,
                    giftItem?.moreInfo ?: "",
                    giftItem?.wishItemId.toString(),
                    girl?.locale ?: ""
                )
            }
        }
        // The roomLive entrance hides the menu entry even when items exist.
        if (this@ChatFragment.entranceType == ActivityKeys.roomLive) {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.VISIBLE
        }
    }

    override fun updateInputing(inputting: Boolean) {
        AsyncRunner.post {
        }
    }

    override fun updateLockedMsg(msg: ChatItem) {
        // The message is retried before the adapter marks it unlocked.
        presenter?.retryMessage(msg)
        requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.let {
            (it as ChatAdapter).unlockMsg(msg)
            updataImageList(girlDatas, momentsImageList)
        }
    }

}
