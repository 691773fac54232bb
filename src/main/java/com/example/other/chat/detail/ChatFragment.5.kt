package com.example.other.chat.detail

import app.constants.ActivityKeys
import app.constants.PrefKeys
import app.constants.VipFeatureKeys
import analytics.EventReporter
import analytics.LogKeys
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.SpUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.KeyboardUtils
import com.example.config.ThreadUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.other.ChatImageActivity
import com.example.other.R
import org.json.JSONObject
import keyboard.KeyboardHeightListener

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    var authorId: String? = "0"
    private var from:String=""
    private var entranceType:String? = null

    var callLimitInfo= mutableStateOf<CallLimitInfo?>(null)

    private var buyVipAndCoinEasyPopupNew: BuyEasyCoinsPopupNew?=null
    private var buyEasyVipPopup:BuyEasyVipPopup?=null
    /**
     * Bails out while the activity is finishing or destroyed, since a popup cannot be attached to
     * a window that is going away.
     */
    private fun showBuyVipAndCoinsLater(chatFragment: ChatFragment) {
        if (activity != null && activity!!.isFinishing) {
            return
        }
        if (activity != null && activity!!.isDestroyed) {
            return
        }
        // Both buy popups anchor to the bottom of the message list. Whichever one is still null is
        // skipped.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        if(recyclerView!=null){

            buyVipAndCoinEasyPopupNew?.showAtLocation(recyclerView, Gravity.BOTTOM,0,0)

            buyEasyVipPopup?.showAtLocation(recyclerView, Gravity.BOTTOM,0,0)
        }
    }
    companion object {
        /**
         * The second argument goes into entranceType, not into the from field. The bundle becomes
         * the fragment's arguments unchanged.
         */
        fun newInstance5(bundle: Bundle?,from:String): ChatFragment =
            ChatFragment().apply {
                arguments = bundle
                entranceType = from
            }
    }

    private var mGiftPopup: PopupWindow? = null

    private var animator: android.animation.AnimatorSet? = null
    private val TAG = ChatFragment::class.java.simpleName
    var presenter: ChatPresenterApi? = null
    private var emojiPopup: za.a_2? = null
    private var iconTranslate: ImageView? = null
    private var iconPhoto: ImageView? = null
    private var iconVideo: ImageView? = null
    private var iconGifg: ImageView? = null
    /**
     * Toggle flag for the emoji popup. The popup's dismiss callback sets it to true, and each show
     * sets it back to false.
     */
    private var emojiPopupDimiss=false
    var girl: Girl? = null


    /**
     * 点击更多按钮弹出的表情框
     */
    private fun showEmojiPopu() {

        // While the flag is false, this call only dismisses and returns. A second tap therefore
        // closes the popup instead of showing it again.
        if(!emojiPopupDimiss){
            dismissEmojiPopu()
            return
        }
        // The popup and its icon listeners are built once and reused on later calls.
        if(emojiPopup==null){
            val view =
                LayoutInflater.from(activity).inflate(R.layout.popu_emoji_chat, null)
            iconTranslate = view.findViewById(R.id.emoji_1) as ImageView?
            iconPhoto = view.findViewById(R.id.emoji_3) as ImageView?
            iconVideo = view.findViewById(R.id.emoji_4) as ImageView?
            iconGifg = view.findViewById(R.id.emoji_5) as ImageView?
            val viewClick = View.OnClickListener { v ->
                val mAnalyticsGirl = JSONObject()
                when (v.id) {
                    R.id.emoji_1 -> {
                        presenter?.loadMoreMessages()
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "translate"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            // The action is read from isTranslating() after the presenter call
                            // above, so it records the state at that moment.
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                if (presenter?.isTranslating()==true)"OFF" else "ON"
                            )
                            mAnalyticsGirl.put("author_id_str", authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);
                            EventReporter.AnalyticsManagerHolder.getInstance().logEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    R.id.emoji_3 -> {

                        fetchPhoto()
                    }
                    R.id.emoji_4 -> {
                        // A true result means the call-limit popup took the tap. Only a false
                        // result goes on to start the video call.
                        if (activity != null&&PopuWindowsHint.showCallLimitPop(activity!!,callLimitInfo.value,authorId,{
                            val coins = callLimitInfo.value!!.callLimitGiftCoins
                            // Gift coins are sent only when the limit info carries a coin amount.
                            // A null amount sends nothing.
                            if(coins != null)  sendGiftsWorthCoins(coins.toInt())
                        },{
                            // The VIP popup opens only when the limit info has a VIP level.
                            callLimitInfo.value!!.callLimitVipLevel?.let { vipLevel ->
                                showVipBuyPop(
                                    VipFeatureKeys.getPrivateCall(), vipLevel = vipLevel)
                            }
                        })
                        ){

                        }else{
                            videoCallButtonClick()
                        }
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "video"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                "REDIRECT"
                            )
                            mAnalyticsGirl.put("author_id_str", girl?.authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);

                            EventReporter.AnalyticsManagerHolder.getInstance().logEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    R.id.emoji_5 -> {
                        activity?.let { KeyboardUtils.hideKeyboard(it) }
                        // The keyboard is hidden now and again after 300 ms, so the gift panel
                        // opens once the keyboard is gone.
                        ThreadUtils.postDelayed({
                            activity?.let { KeyboardUtils.hideKeyboard(it) }
                            openGiftPan()

                        }, 300)
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "gift"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                "OPEN"
                            )
                            mAnalyticsGirl.put("author_id_str", girl?.authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);

                            EventReporter.AnalyticsManagerHolder.getInstance().logEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                    }
                }
                // Any tap on an icon closes the popup after it has been handled.
                dismissEmojiPopu()
            }

            iconTranslate!!.setOnClickListener(viewClick)
            iconPhoto!!.setOnClickListener(viewClick)
            iconVideo!!.setOnClickListener(viewClick)
            iconGifg!!.setOnClickListener(viewClick)

            emojiPopup = za.b_2.c(
                activity,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).O(0).V(view).N(
                ya.e_2.a(activity, 10)
            ).M(ya.e_2.a(activity, 5)).d(true).b(0.6f).F(false).E(4)
                .h {
                    // Re-arms the toggle and restores the more-button icon whenever the popup
                    // closes, however it was closed.
                    emojiPopupDimiss=true
                    val ivPhoto = requireView().findViewById<ImageView>(R.id.photo)
                    ivPhoto?.setImageResource(R.drawable.btn_open_more);
                }
        }
        // Refreshed on every show because the translation state can change between shows.
        if(presenter?.isTranslating()==true){
            iconTranslate?.setImageResource(R.drawable.translateon)
        }else{
            iconTranslate?.setImageResource(R.drawable.translateoff)
        }
        emojiPopupDimiss = false
        emojiPopup?.W(requireView().findViewById<AppCompatEditText>(R.id.edit_msg))
        scaleEmoji()
    }
    /**
     * vip 弹窗
     */
    fun showBuyPop(vipFormatText:String?,i: Int,isCoins:Boolean){
       if(isCoins){
           // The coins variant formats its text with lastSyncTime. The other branch uses
           // expiryTime.
           val vipAvailableText = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv18), CommonConfig.getInstance().lastSyncTime.toString())

           // The avatar is looked up by authorId together with the first avatar URL, or an empty
           // string when there is none.
           val avatarCache = AvatarCache.getInstance()[authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""]

           val tv17 = resources.getString(R.string.Buy_Vip_And_Coins_tv17)


           showBuyVipAndCoins(
               i,  0,
               vipAvailableText,
               "","","chat_video_call",
               authorId ?: "",
               avatarCache,
               "",
               tv17,
               vipFormatText,
               object : ViewUtils.ClickCallBack {
                   override fun enoughClick(type: Int) {
                       // Only type 0 asks the presenter for the contact, and only when a girl is
                       // loaded.
                       if(type == 0){
                           if(girl!=null){
                               presenter?.getWhatsapp(girl!!.authorId.toString())
                           }
                       }
                   }

               },
               showBuyPopCallBack2(),
               girl?.locale ?: "",
               CommonConfig.getInstance().lastMessage4,
               resources.getString(R.string.Buy_Vip_And_Coins_tv59),

           )
       }else{
           val vipAvailableText = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().expiryTime.toString())

           val avatarCache = AvatarCache.getInstance()[authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""]

           val tv16 = resources.getString(R.string.Buy_Vip_And_Coins_tv16)
           val unlockWhatsappTv3 = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().expiryTime.toString());

           val tv17 = resources.getString(R.string.Buy_Vip_And_Coins_tv17)

           showBuyVipAndCoins(
               i,
               0,
               vipAvailableText,
               tv16,
               unlockWhatsappTv3,
               "unlock_whatsapp",
               authorId ?: "",
               avatarCache,
               "",
               tv17,
               vipFormatText,
               object : ViewUtils.ClickCallBack {
                   override fun enoughClick(type: Int) {
                       if(type == 0){
                           if(girl!=null){
                               presenter?.getWhatsapp(girl!!.authorId.toString())
                           }
                       }

                   }

               },
               showBuyPopCallBack4(),
               girl?.locale ?: "",

           )
       }
    }

    /**
     * 展示守护等级信息
     */
    fun showGuardGirl(girl: Girl){
        // The level strip stays hidden when there is no love info or when the author matches one
        // of the configured ids.
        if(girl.loveInfo == null || authorId == CommonConfig.getInstance().officialUdid2 || authorId == CommonConfig.getInstance().lastMsg || authorId == CommonConfig.getInstance().badgeCounts){
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.GONE
            return
        }
        // Copies loveInfo into a local, so the rest of the method works on one non-null value.
        val loveInfoData = girl.loveInfo ?: return
        // The room-live entrance hides the strip but still fills in its texts and click listener
        // below.
        if(entranceType == ActivityKeys.getRoomLive()){
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.GONE

        }else{
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.VISIBLE

        }
        // An empty value or one of 0 or less shows only the plain level. For example "3" shows the
        // group with "3 days left". A non-numeric value throws from toInt().
        if(loveInfoData?.guardExpireDays.isNullOrEmpty()|| loveInfoData.guardExpireDays!!.toInt() <= 0 ){
            val levelTv = requireView().findViewById<TextView>(R.id.level_tv)
            levelTv?.visibility = View.VISIBLE

            val levelGroup = requireView().findViewById<Group>(R.id.level_group)
            levelGroup?.visibility = View.GONE

            levelTv?.setText("Lv." + loveInfoData?.loveLevel)
        }else{

            val levelTv = requireView().findViewById<TextView>(R.id.level_tv)
            levelTv?.visibility = View.GONE

            val levelGroup = requireView().findViewById<Group>(R.id.level_group)
            levelGroup?.visibility = View.VISIBLE
            val levelLl1 = requireView().findViewById<TextView>(R.id.level_iv_one)
            levelLl1?.setText("Lv." + loveInfoData?.loveLevel)


            val doubleLoveDays = requireView().findViewById<TextView>(R.id.double_love_days)
            doubleLoveDays?.setText(loveInfoData?.guardExpireDays+" days left")


        }

        val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
        if (levelLl != null) {
            // Sets a single-click listener on every call, replacing the previous one.
            ViewClickUtils.setSingleClickListener(levelLl, block = showGuardGirlClick(loveInfoData, this,girl))
        }
    }

    //展示礼物的动画---消失
    private fun showGiftAnimationDismiss(giftLayoutController: ChatFragment) {
        Logger.e(TAG, "onDismiss")
        // 停止动画
        animator?.cancel()
        animator=null
        mGiftPopup = null

    }

    fun showImageDetail(item: ChatItem){
        val i = Intent(activity, ChatImageActivity::class.java)
        i.putExtra(ChatImageActivity.getSourceKey(), "chat")
        i.putExtra("data", item)
        i.putExtra(ChatImageActivity.getGirlArg(), girl)
        // Results come back under playRequestCode, which is 0.
        startActivityForResult(i,playRequestCode)
    }
    private fun showListGuidePopuAction(){
        // Marks the list guide as shown in preferences, so the flag persists across launches.
        SpUtils.getInstances().putBoolean(PrefKeys.listGuideShownKey(),true)
    }


    private fun showMenuPop(from:String,view: View){
        // Posted rather than run inline, so the menu is shown on a later pass of ThreadUtils'
        // queue.
        ThreadUtils.post(Runnable {
            showMenuPopAction(this,from,view)
        })
    }

    private var playRequestCode :Int = 0
}
