/*
 * Shows the purchase and report popups that paging fragments share: a limited-offer countdown
 * popup, a VIP-or-coins purchase popup, an insufficient-balance tip dialog and a report-author
 * dialog. Popup instances are kept in fields, so a popup that is still showing is not stacked
 * again, and dismiss listeners clear those fields and restore the window. Purchase-popup data
 * comes from the CommonConfig singleton, and the tip dialog increments a CommonConfig counter each
 * time it is shown. Buttons in the dialogs dismiss the popup first and then call back through
 * PayClickCallback, the clickEnough hook or RxBus events.
 */
package com.example.config.base.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import api.ApiManager
import app.constants.LevelTiers
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.PayClickCallback
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CenteredImageSpan
import com.example.config.view.LimitOfferPopup
import com.hwangjr.rxbus.RxBus
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog
import org.jetbrains.anko.runOnUiThread

abstract class BasePayFragment : BaseViewPagerFragment() {
    /**
     * Purchase-type codes 0 to 6 that callers pass as buyType to showNotEnough; there, only
     * VIDEOCALL, WHATSAPP, CHAT, UNLOCK_AU and BOOST change a counter, while OTHER and
     * RECOMMEND_VIP change nothing.
     */
    var BUY_TYPE_OTHER=0
        private set
    val BUY_TYPE_VIDEOCALL=1
    val BUY_TYPE_WHATSAPP=2
    val BUY_TYPE_CHAT=3
    val BUY_TYPE_UNLOCK_AU=4
    val BUY_TYPE_BOOST=5
    val BUY_TYPE_RECOMMEND_VIP=6

    /**
     * At most one popup of each countdown kind is referenced at a time; openBuyCountDown reads
     * isShowing on these fields to avoid opening a duplicate.
     */
    private var countDownPopPop: LimitOfferPopup?=null
    private var countDownPopPopTwo: BuyCountDownPopNewTwo? = null
    /**
     * Does nothing when CommonConfig has no skuModel or the fragment has no activity. When the
     * model has a newSpecialBean, the two-variant countdown popup is used, otherwise the
     * limited-offer popup; either one is anchored to the window's decor view at offset 0,0.
     */
    fun openBuyCountDown(){
        if(CommonConfig.instance.skuModel==null){
            return
        }
        activity?.let {
            if(CommonConfig.instance.skuModel!!.newSpecialBean!=null){
                // Returns early when the same kind of popup is already on screen, so repeated
                // triggers do not layer popups.
                if(countDownPopPopTwo?.isShowing==true){
                    return
                }
                // ?.apply means nothing is shown if the factory returns null, and the field then
                // holds null, so a later call may try again.
                countDownPopPopTwo=ViewUtils.createCountDownPopup(it, CommonConfig.instance.skuModel!!,
                    "count_down_pop",
                    "-1",object : BillingRepository.BuyCallBack{
                        override fun buySuccess(purchaseState: Int) {

                        }
                        override fun buyFailed(reason: String) {

                        }
                    })?.apply {
                        this.showAtLocation(it.window.decorView,0,0,0)
                }
            }else{
                if(countDownPopPop?.isShowing==true){
                    return
                }
                countDownPopPop= ViewUtils.createBuyPopup(it,
                    CommonConfig.instance.skuModel!!,"count_down_pop","-1",object :BillingRepository.BuyCallBack{
                        override fun buySuccess(purchaseState: Int) {
                        }
                        override fun buyFailed(reason: String) {
                        }

                    }) {
                }?.apply {
                    this.showAtLocation(it.window.decorView,0,0,0)
                }
            }



        }
    }

    /**
     * Both fields are set in showBuyVipAndCoins and cleared in their dismiss listeners, which also
     * call resetWindow to undo the darkWindow applied before showing.
     */
    var buyEasyVipPopup: BuyEasyCoinsPopupNew? = null
    var buyEasyCoinPopup: BuyEasyCoinsPopupNew? = null
    /**
     * lifePage selects the popup: 0 builds the VIP-only popup, and any other value builds the
     * combined VIP-and-coins popup, which also receives lifePage and position. Both popups post
     * CHARGE_VIP on a purchaseState of 0.
     */
    fun showBuyVipAndCoins(lifePage: Int , position: Int, btnStr: String,
                           notEnoughStr: String, notEnoughBtStr: String, buyReason: String,
                           author_id: String, girlIconUrl: String,checkBoxStr:String,
                           buyLabelStr: String, buyType: Int,showCoin:Boolean = false,
                           author_country: String = "",
                           functionType: String = VideoSourceKeys.other,privilegeType:String=VipFeatureKeys.empty,
                           outerClickType:String?=LevelTiers.empty, title:String="") {
        // Building popups needs a live activity, so the method stops while it is detached,
        // finishing or destroyed.
        if (activity == null ||
            activity!!.isFinishing ||
            activity!!.isDestroyed
        ) {
            return
        }
        if (lifePage==0){
            buyEasyVipPopup=ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.instance.other,activity!!, PAGE, object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    buyEasyVipPopup = null
                    resetWindow()
                }
            }, object : BillingRepository.BuyCallBack{
                override fun buySuccess(purchaseState: Int) {
                   // Only purchaseState 0 announces the VIP charge; other states are not handled
                   // here. The event is posted on RxBus with an empty payload to its subscribers.
                   if(purchaseState==0){
                       RxBus.get().post("CHARGE_VIP","")
                   }
                }
                override fun buyFailed(reason: String) {

                }

            }, buyReason, author_id, buyType, functionType, "", author_country,privilegeType,outerClickType,title)
        }else{
            // This call passes both the fragment's own buyType property and the buyType parameter,
            // in different argument positions.
            buyEasyCoinPopup=ViewUtils.createBuyVipAndCoinsPopup(
                activity!!,
                PAGE,
                lifePage,
                position,
                this.buyType,
                object : ViewUtils.ClickCallBack {
                    override fun enoughClick(i: Int) {
                        // Only index 0 from the popup's enough-click callback reaches the
                        // clickEnough hook.
                        if (i==0){
                           clickEnough()
                        }
                    }
                },
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        buyEasyCoinPopup = null
                        resetWindow()
                    }
                },
                object :BillingRepository.BuyCallBack{
                    override fun buySuccess(purchaseState: Int) {
                       if(purchaseState==0){
                           RxBus.get().post("CHARGE_VIP","")
                       }
                    }
                    override fun buyFailed(reason: String) {

                    }
                },
                btnStr,notEnoughStr,notEnoughBtStr,buyReason,author_id,girlIconUrl,checkBoxStr,buyLabelStr,buyType,showCoin,
                videoSource = functionType,
                authorCountry = author_country
            )
        }
        // The activity state is checked again right before showing, and any Throwable thrown while
        // showing is swallowed, so a failed show leaves no trace.
        try {
            if (activity == null ||
                activity!!.isFinishing ||
                activity!!.isDestroyed
            ) {
                return
            }
            activity?.let {
                if (it == null || it.isFinishing || it.isDestroyed) {
                    return
                }
                // The window is dimmed before showing; resetWindow in the dismiss listener
                // reverses it, so the two must stay paired.
                darkWindow()
                // Both fields are shown through safe calls, so only a non-null popup is displayed.
                buyEasyCoinPopup?.showAtLocation(it.window.decorView, 4, 0)
                buyEasyVipPopup?.showAtLocation((it.window.decorView), 4, 0)
            }
        } catch (e: Throwable) {
        }

    }

    /**
     * Default is a no-op; subclasses override it to react when the combined popup reports
     * enoughClick(0).
     */
    open fun clickEnough(){}

    /**
     * Without a context, only a toast is shown and nothing is counted. Otherwise, on the UI
     * thread, tipType picks the text, layoutType picks which buy button is visible and sized, all
     * buttons are wired, the dialog is shown, and then the CommonConfig counter for buyType is
     * incremented.
     */
    fun showNotEnough(buyType: Int, tipType: Int, popBtnClick: PayClickCallback, layoutType: Int){
        if (context == null){
            ToastUtils.instance.show("Congratulations for your purchase success!")
            return
        }
        context?.let { it ->
            it.runOnUiThread {
                // Width is the screen width minus 60dp; for example, a 1080px screen at density 3
                // gives 1080 - 180 = 900px.
                val popup =  PopupDialog.create()
                    .setContentView(context, R.layout.popu_buy_tip,
                        SystemUtil.getScreenWidth(it)- AutoSizeUtils.dp2px(context,60f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .apply()
                val tip=popup?.findViewById<AppCompatTextView>(R.id.tip)
                val title=popup?.findViewById<AppCompatTextView>(R.id.title)
                val buyCoin=popup?.findViewById<LinearLayout>(R.id.buy_coin)
                val buyVip=popup?.findViewById<LinearLayout>(R.id.buy_vip)

                //  首先定义一个小图片
                val drawable = it.resources.getDrawable(R.drawable.coins, null)
                //设置小图片的宽和高
                drawable.setBounds(
                    0,
                    0,
                    AutoSizeUtils.sp2px(ActivityViewManager.instance.appContext, 15f),
                    AutoSizeUtils.sp2px(ActivityViewManager.instance.appContext, 15f)
                )
                // 自定义的ImageSpan
                val imageSpan = CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)

                // tipType 4, 3 and 6 use fixed strings, 2 formats CommonConfig.expiryTime into the
                // tip, and any other value formats lastSyncTime and adds the coin icon.
                if (tipType==4){
                    tip?.text=it.resources.getString(R.string.Buy_Vip_And_Coins_tv14)
                    title?.text=it.resources.getString(R.string.coin_adn_vip_desc_tv6)
                }else if (tipType==2) {
                    tip?.text=String.format(it.resources.getString(R.string.popu_buy_tip_tv7),
                        CommonConfig.instance.expiryTime.toString())
                    title?.text = it.resources.getString(R.string.popu_buy_tip_tv8)
                }else if (tipType==3) {
                    tip?.text = it.resources.getString(R.string.popu_buy_tip_tv9)
                    title?.text = it.resources.getString(R.string.popu_buy_tip_tv10)
                }else if (tipType==6){
                    tip?.text=it.resources.getString(R.string.fragment_recommend_tv1)
                    title?.text = it.resources.getString(R.string.coin_adn_vip_desc_tv6)
                }else {
                    val info = SpannableString(String.format(it.resources.getString(R.string.popu_buy_tip_tv11),
                        CommonConfig.instance.lastSyncTime.toString()))
                    // The span offsets count back from the end of the formatted text: for a
                    // 100-character string it covers indices 44 to 48. The text must be at least
                    // 56 characters long, or setSpan throws.
                    info.setSpan(imageSpan, info.length - 56, info.length - 51, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    tip?.text = info
                    title?.text = it.resources.getString(R.string.coin_adn_vip_desc_tv4)
                }

                // layoutType 1 shows only the VIP button and 2 shows only the coin button, each
                // 45dp tall with 35dp side padding; any other value keeps the layout's own
                // visibility and sizing.
                if (layoutType==1){
                    buyCoin?.visibility=View.GONE
                    buyVip?.visibility=View.VISIBLE
                    buyVip?.apply {
                        setLayoutParams(LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(
                                ActivityViewManager.instance.appContext,
                                45f
                            )))
                    }
                    buyVip?.setPadding(AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext, 35f),0,
                        AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext, 35f),0)
                }else if (layoutType==2){
                    buyVip?.visibility=View.GONE
                    buyCoin?.visibility=View.VISIBLE
                    buyCoin?.apply {
                        setLayoutParams(LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(
                                ActivityViewManager.instance.appContext,
                                45f
                            )))
                    }
                    buyCoin?.setPadding(AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext, 35f),0,
                        AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext, 35f),0)
                }

                popup?.findViewById<View>(R.id.close)?.also {close->
                    ViewClickUtils.setOnDebouncedClick(close) {
                        popup.dismiss()
                    }
                }

                // The VIP container, its image and its label all do the same thing: dismiss the
                // dialog, then call onBuyVip, so the callback runs after the dialog is gone.
                buyVip?.let {btn->
                    ViewClickUtils.setOnDebouncedClick(btn) {
                        popup?.dismiss()
                        popBtnClick.onBuyVip()
                    }
                }

                popup?.findViewById<View>(R.id.buy_vip_img)?.also { buyVipImg->
                    ViewClickUtils.setOnDebouncedClick(buyVipImg) {
                        popup.dismiss()
                        popBtnClick.onBuyVip()
                    }
                }
                popup?.findViewById<View>(R.id.buy_vip_tv)?.also { buyVipImg->
                    ViewClickUtils.setOnDebouncedClick(buyVipImg) {
                        popup.dismiss()
                        popBtnClick.onBuyVip()
                    }
                }

                buyCoin?.let {btn->
                    ViewClickUtils.setOnDebouncedClick(btn) {
                        popup?.dismiss()
                        popBtnClick.onBuyCoins()
                    }
                }
                // From here popup is asserted non-null with !!, and the coin image and label views
                // are passed without a null check, so the layout must contain buy_coin_img and
                // buy_coin_tv.
                ViewClickUtils.setOnDebouncedClick(popup!!.findViewById<View>(R.id.buy_coin_img)) {
                    popup.dismiss()
                    popBtnClick.onBuyCoins()
                }
                ViewClickUtils.setOnDebouncedClick(popup.findViewById<View>(R.id.buy_coin_tv)) {
                    popup.dismiss()
                    popBtnClick.onBuyCoins()
                }
                // The dialog is centred over the fragment's rootView.
                popup.showAtLocation(rootView, Gravity.CENTER, 0, 0)

                // The counter is incremented when the dialog is shown, whichever button is pressed
                // later; for example, a VIDEOCALL call with roomRank 2 leaves it at 3.
                if(buyType==BUY_TYPE_VIDEOCALL){
                    CommonConfig.instance.roomRank=CommonConfig.instance.roomRank+1
                }else if(buyType==BUY_TYPE_WHATSAPP){
                    CommonConfig.instance.levelOrdinal=CommonConfig.instance.levelOrdinal+1
                }else if(buyType==BUY_TYPE_CHAT){
                    CommonConfig.instance.pageIndex=CommonConfig.instance.pageIndex+1
                }else if(buyType==BUY_TYPE_UNLOCK_AU){
                    CommonConfig.instance.giftCount=CommonConfig.instance.giftCount+1
                }else if(buyType==BUY_TYPE_BOOST){
                    CommonConfig.instance.mainTabIndex=CommonConfig.instance.mainTabIndex+1
                }
            }
        }
    }

    /**
     * Builds and shows the report dialog on the main thread (ThreadUtils.runOnUiThread). Without a
     * context, this only shows an "error" toast.
     */
    fun showReportPopu(authorId: String, location: View) {
        if (context == null){
            ToastUtils.instance.show("error")
            return
        }
        ThreadUtils.runOnUiThread {
            val popup = PopupDialog.create()
                .setContentView(context, R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(false)
                .apply()
            // reason is captured by both the radio listener and the report click, so it stays
            // empty until a radio button is checked, and the report button rejects an empty
            // reason.
            var reason = ""
            popup?.findViewById<RadioGroup>(R.id.group)?.let {
                it.setOnCheckedChangeListener { group, checkedId ->
                    reason = when (checkedId) {
                        R.id.sexy -> {
                            "sexy"
                        }
                        R.id.religion -> {
                            "religion"
                        }
                        R.id.violence -> {
                            "violence"
                        }
                        R.id.fake -> {
                            "fake"
                        }
                        R.id.language -> {
                            "language"
                        }
                        R.id.content_rb -> {
                            "content"
                        }
                        else -> {
                            "other"
                        }
                    }
                }
            }

            val editMag = popup?.findViewById<EditText>(R.id.edit_msg)

            popup?.findViewById<View>(R.id.close)?.also { close->
                ViewClickUtils.setOnDebouncedClick(close) {
                    popup.dismiss()
                }
            }

            popup?.findViewById<View>(R.id.report)?.also { report ->
                ViewClickUtils.setOnDebouncedClick(report) {
                    // An authorId of "-1" is treated as having no author to report, and no request
                    // is sent.
                    if (authorId == "-1") {
                        ToastUtils.instance.show("Wrong author information")
                        return@setOnDebouncedClick
                    }
                    if (reason.isEmpty()) {
                        ToastUtils.instance.show("Please select a reason")
                        return@setOnDebouncedClick
                    }
                    // The free-text message may be null.
                    ApiManager.reportAuthor(
                        authorId,
                        reason,
                        editMag?.text?.toString(),
                        "profile"
                    )
                    // After the request call, REPORT_AUTHOR is broadcast with the author id, the
                    // dialog is dismissed and the host activity is finished, so reporting from
                    // here closes the screen.
                    RxBus.get().post("REPORT_AUTHOR", authorId)
                    popup.dismiss()
                    if (activity != null) {
                        activity?.finish()
                    }
                }
            }

            // The dialog is centred relative to the caller-supplied location view rather than the
            // fragment's rootView.
            popup?.showAtLocation(location, Gravity.CENTER, 0, 0)
        }
    }
}
