package com.example.config

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.example.config.config.IEnum
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyPopup
import com.example.config.view.BuyGuardGirlPopup
import com.example.config.view.BuySpecialVipPopup
import com.example.config.view.LimitOfferPopup
import com.example.config.view.LowPricePopup
import com.example.config.view.ReceiveSuccessDialog
import com.example.config.signin.SignInDialogNew
import api.ApiManager
import app.constants.VideoTypeKeys

/** Builds the app's buy popups and holds the listeners they report to. */
object ViewUtils {
    /** A button of a buy popup was pressed; type tells which. */
    fun interface ClickCallBack {
        fun enoughClick(type: Int)
        fun onDismiss() {}
    }

    /** A popup closed, or a purchase made from it ended. */
    fun interface PopDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss()
        fun buySuccess(type: Int) {}
        fun buyFailed(reason: String) {}
    }

    fun interface SkuSelectListener {
        fun onSkuSelected(position: Int, sku: SkuModel)

        /** The page's offer sku (null: none) once its list is known; position 0 is VIP, 1 coins. */
        fun onSkuConfirmed(sku: SkuModel?, position: Int) {}
    }

    /** A buy callback that does nothing unless overridden. */
    interface ShowTopGirlCallBack : BillingRepository.BuyCallBack {
        override fun buyFailed(msg: String) {}
        override fun buySuccess(orderNum: Int) {}
    }

    private const val TAB_VIP = 0

    private fun dismissOf(listener: PopupWindow.OnDismissListener?) = PopupWindow.OnDismissListener { listener?.onDismiss() }

    /** The buy popup opened on its VIP tab. */
    @JvmStatic
    fun createBuyEasyVipPopup(
        msgType: String,
        activity: FragmentActivity,
        from: String,
        listener: PopupWindow.OnDismissListener?,
        callBack: BillingRepository.BuyCallBack,
        from_action: String = "",
        author_id: String = "",
        index: Int = 0,
        functionType: String = "",
        authorUrl: String = "",
        author_country: String = "",
        privilegeType: String = "",
        outerClickType: String? = "",
        title: String = ""
    ): BuyEasyCoinsPopupNew? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val dialog = BuyEasyPopup(
            activity, TAB_VIP, index.coerceAtLeast(0), from, functionType, ClickCallBack { },
            dismissOf(listener), callBack, title, "", "", from_action, author_id, authorUrl, "", "", 0,
            msgType = msgType
        )
        return BuyEasyCoinsPopupNew(activity, dialog)
    }

    @JvmStatic
    fun createBuyEasyVipPopupWithDefaults(
        page: String,
        activity: FragmentActivity,
        from: String,
        listener: PopupWindow.OnDismissListener?,
        callBack: BillingRepository.BuyCallBack,
        from_action: String = "",
        author_id: String = "",
        index: Int = 0,
        functionType: String = "",
        authorUrl: String = "",
        author_country: String = "",
        privilegeType: String = ""
    ): BuyEasyCoinsPopupNew? = createBuyEasyVipPopup(
        page, activity, from, listener, callBack, from_action, author_id, index, functionType, authorUrl,
        author_country, privilegeType
    )

    /** The buy popup of VIP (type 0) and coins (type 1), with item index preselected. */
    @JvmStatic
    fun createBuyVipAndCoinsPopup(
        activity: FragmentActivity,
        pageUrl: String,
        type: Int = 1,
        withVipDiscount: Int = 0,
        buyType: String = "",
        clickCallBack: ClickCallBack,
        popDismissListener: PopupWindow.OnDismissListener?,
        buyCallBack: BillingRepository.BuyCallBack,
        btnStr: String = "",
        notEnoughStr: String = "",
        notEnoughBtStr: String = "",
        buyReason: String = "",
        author_id: String = "",
        girlIconUrl: String = "",
        checkBoxStr: String = "",
        buyLabelStr: String = "",
        linkclickPosition: Int = -1,
        showCoin: Boolean = false,
        videoSource: String = "",
        authorCountry: String = "",
        price: Double = 0.0,
        activityType: Int = -1
    ): BuyEasyCoinsPopupNew? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val dialog = BuyEasyPopup(
            activity, if (showCoin) 1 else type, withVipDiscount.coerceAtLeast(0), pageUrl, buyType, clickCallBack,
            dismissOf(popDismissListener), buyCallBack, btnStr, notEnoughStr, notEnoughBtStr, buyReason,
            author_id, girlIconUrl, checkBoxStr, buyLabelStr, linkclickPosition
        )
        return BuyEasyCoinsPopupNew(activity, dialog)
    }

    @JvmStatic
    fun createBuyVipAndCoinsPopupWithDefaults(
        activity: FragmentActivity,
        from: String,
        bt_layout: Int = 1,
        bg_layout: Int = 0,
        buyType: String = "",
        clickCallBack: ClickCallBack,
        listener: PopupWindow.OnDismissListener?,
        callBack: BillingRepository.BuyCallBack,
        btnStr: String = "",
        notEnoughStr: String = "",
        notEnoughBtStr: String = "",
        buyReason: String = "",
        author_id: String = "",
        girlIconUrl: String = "",
        checkBoxStr: String = "",
        buyLabelStr: String = "",
        index: Int = -1
    ): BuyEasyCoinsPopupNew? = createBuyVipAndCoinsPopup(
        activity, from, bt_layout, bg_layout, buyType, clickCallBack, listener, callBack, btnStr, notEnoughStr,
        notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, index
    )

    /** The countdown offer of the special product. */
    @JvmStatic
    fun createCountDownPopup(
        activity: FragmentActivity,
        skuModel: SkuModel,
        page: String,
        author_id: String,
        callBack: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        functionType: String = ""
    ): BuyCountDownPopNewTwo = BuyCountDownPopNewTwo(activity, skuModel, page, author_id, callBack, listener, functionType)

    @JvmStatic
    fun createCountDownPopupWithDefaults(
        activity: FragmentActivity,
        skuModel: SkuModel,
        page: String,
        author_id: String,
        callBack: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        functionType: String = "",
        onDismiss: () -> Unit = {}
    ): BuyCountDownPopNewTwo = createCountDownPopup(
        activity, skuModel, page, author_id, callBack,
        PopupWindow.OnDismissListener { listener?.onDismiss(); onDismiss() }, functionType
    )

    /** The limited offer of a product; moreOk runs on its "more" button. */
    @JvmStatic
    fun createBuyPopup(
        activity: FragmentActivity,
        skuModel: SkuModel,
        page: String,
        author_id: String,
        callBack: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        popType: String? = null,
        functionType: String? = null,
        moreOk: () -> Unit = {}
    ): LimitOfferPopup? {
        if (activity.isFinishing || activity.isDestroyed) return null
        return LimitOfferPopup.create(
            activity, skuModel, page, author_id, callBack, listener, popType ?: "", moreOk, functionType ?: ""
        )
    }

    /** createBuyPopup under the names its callers give; the product type is the popup type, the more action moreOk. */
    @JvmStatic
    fun createBuyPopupWithDefaults(
        activity: FragmentActivity,
        skuModel: SkuModel,
        fromPage: String,
        positionStay: String,
        payCallBack: BillingRepository.BuyCallBack? = null,
        buyCallBack: BillingRepository.BuyCallBack? = null,
        orderType: String? = null,
        productType: String? = null,
        updateClickButtons2: String? = null,
        onAddMoreSku: () -> Unit = {},
        goAcceptedCall: () -> Unit = {},
        onBuyClick: () -> Unit = {}
    ): LimitOfferPopup? = createBuyPopup(
        activity, skuModel, fromPage, positionStay, payCallBack ?: buyCallBack ?: noBuyCallBack, null,
        orderType ?: productType, updateClickButtons2
    ) { onAddMoreSku(); goAcceptedCall(); onBuyClick() }

    /** The form that reports a successful purchase to buyCallback and the close to onDismiss. */
    @JvmStatic
    fun createBuyPopupWithDefaults(
        activity: FragmentActivity,
        buyEntity: SkuModel,
        PAGE: String,
        from: String,
        buyCallback: ClickCallBack,
        source_channel: String = "",
        onDismiss: () -> Unit = {}
    ): LimitOfferPopup? = createBuyPopup(activity, buyEntity, PAGE, from, object : BillingRepository.BuyCallBack {
        override fun buySuccess(code: Int) = buyCallback.enoughClick(code)
        override fun buyFailed(reason: String) {}
    }, PopupWindow.OnDismissListener { onDismiss() }, null, source_channel)

    @JvmStatic
    fun showBuyCountDownPop(
        activity: FragmentActivity,
        skuModel: SkuModel,
        page: String,
        author_id: String,
        callBack: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        popType: String? = null,
        functionType: String? = null,
        moreOk: () -> Unit = {}
    ): LimitOfferPopup? = createBuyPopup(activity, skuModel, page, author_id, callBack, listener, popType, functionType, moreOk)

    /** The low-price coin offer of skuModel over activity, with the avatars of girls; onDismiss runs when it closes. */
    @JvmStatic
    fun showSharedPopup(
        activity: FragmentActivity, skuModel: SkuModel, functionType: String, callType: String, authorId: String,
        girls: ArrayList<Girl>?, onDismiss: () -> Unit
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        LowPricePopup.create(activity, skuModel, functionType, callType, authorId, girls, PopupWindow.OnDismissListener { onDismiss() })
            .showAt(activity.window.decorView)
    }

    @JvmStatic
    fun createBuySpecialVipPopup(
        msgType: String,
        sku: SkuModel,
        activity: FragmentActivity,
        pageUrl: String,
        dismissListener: PopupWindow.OnDismissListener,
        callBack: BillingRepository.BuyCallBack,
        buyReason: String,
        customId: Int,
        functionType: String
    ): BuySpecialVipPopup? {
        if (activity.isFinishing || activity.isDestroyed) return null
        return BuySpecialVipPopup.create(msgType, sku, activity, pageUrl, dismissListener, callBack, buyReason, customId, functionType)
    }

    /** The popup telling the user the coins of a reward were received. */
    @JvmStatic
    fun createCoinsDialog(activity: FragmentActivity, coins: String): ReceiveSuccessDialog = ReceiveSuccessDialog(activity, coins)

    /** The offer to guard a girl (love level), for the author authorId. */
    @JvmStatic
    fun createLoveLevelPopup(
        activity: FragmentActivity,
        skuModel: SkuModel,
        pageUrl: String,
        chatId: String,
        callBack: BillingRepository.BuyCallBack,
        dismiss: PopupWindow.OnDismissListener? = null,
        functionType: String? = null,
        girl: Girl,
        authorId: String,
        scene: String,
        clickListener: BuyGuardGirlPopup.LoveLevelClickListener
    ): BuyGuardGirlPopup = BuyGuardGirlPopup.create(
        activity, skuModel, pageUrl, chatId, callBack, dismiss, functionType ?: "", girl, authorId, scene, clickListener
    )

    @JvmStatic
    fun createLoveLevelPopupWithDefaults(
        activity: FragmentActivity,
        sku: SkuModel,
        pageUrl: String,
        sensorPremiumType: String,
        levelCallback: BillingRepository.BuyCallBack,
        elseAction: Girl,
        authorId: String,
        customValue: String,
        clickListener: BuyGuardGirlPopup.LoveLevelClickListener
    ): BuyGuardGirlPopup = createLoveLevelPopup(
        activity, sku, pageUrl, sensorPremiumType, levelCallback, girl = elseAction, authorId = authorId,
        scene = customValue, clickListener = clickListener
    )

    @JvmStatic
    fun createBuyGuardGirlPopup(
        activity: FragmentActivity,
        skuModel: SkuModel,
        pageUrl: String,
        chatId: String,
        callBack: BillingRepository.BuyCallBack,
        girl: Girl,
        udid: String,
        from: String,
        clickListener: BuyGuardGirlPopup.LoveLevelClickListener
    ): BuyGuardGirlPopup = createLoveLevelPopup(
        activity, skuModel, pageUrl, chatId, callBack, girl = girl, authorId = udid, scene = from,
        clickListener = clickListener
    )

    @JvmStatic
    fun createBuyVipPopup(
        msgType: String,
        activity: FragmentActivity,
        from: String,
        listener: PopupWindow.OnDismissListener?,
        callBack: BillingRepository.BuyCallBack,
        from_action: String = "",
        author_id: String = "",
        index: Int = 0,
        functionType: String = "",
        authorUrl: String = "",
        author_country: String = "",
        privilegeType: String = "",
        outerClickType: String? = "",
        title: String = ""
    ): BuyEasyCoinsPopupNew? = createBuyEasyVipPopup(
        msgType, activity, from, listener, callBack, from_action, author_id, index, functionType, authorUrl,
        author_country, privilegeType, outerClickType, title
    )

    private val noBuyCallBack = object : BillingRepository.BuyCallBack {
        override fun buySuccess(code: Int) {}
        override fun buyFailed(reason: String) {}
    }

    /** Shows the VIP popup (lifePage 0) or the coin popup (any other lifePage) over activity. */
    @JvmStatic
    fun showBuyVipAndCoins(
        lifePage: Int,
        position: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: Int,
        showCoin: Boolean = false,
        listener: PopupWindow.OnDismissListener? = null,
        activity: FragmentActivity
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (lifePage == 0) {
            createBuyEasyVipPopup(
                VideoTypeKeys.other, activity, buyReason, listener, noBuyCallBack, buyReason, author_id, position,
                title = btnStr
            )?.show()
        } else {
            createBuyVipAndCoinsPopup(
                activity, buyReason, lifePage, position, "", ClickCallBack { }, listener, noBuyCallBack, btnStr,
                notEnoughStr, notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, buyType, showCoin
            )?.show()
        }
    }

    @JvmStatic
    fun showBuyVipAndCoinsWithDefaults(
        lifePage: Int,
        position: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: Int,
        showCoin: Boolean = false,
        listener: PopupWindow.OnDismissListener? = null,
        activity: FragmentActivity
    ) = showBuyVipAndCoins(
        lifePage, position, btnStr, notEnoughStr, notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr,
        buyLabelStr, buyType, showCoin, listener, activity
    )

    /** Shows the VIP popup opened from page, with title on its button and reason as why it was opened. */
    @JvmStatic
    fun showBuyVipPopup(activity: FragmentActivity, page: String, title: String, reason: String) {
        createBuyEasyVipPopup(VideoTypeKeys.other, activity, page, null, noBuyCallBack, reason, title = title)?.show()
    }

    /**
     * Opens the sign-in calendar when today's sign-in is not done yet. Without a sign model the
     * list is fetched first and stored in CommonConfig.
     */
    @JvmStatic
    fun checkSignIn(activity: FragmentActivity) {
        val model = CommonConfig.getInstance().getSignModel()
        if (model == null) {
            ApiManager.getSignList(false).subscribe({
                CommonConfig.getInstance().setSignModel(it)
                checkSignIn(activity)
            }, { it.printStackTrace() })
            return
        }
        if (model.todayStatus == IEnum.SignStatus.CHECKED.status) return
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        SignInDialogNew.newInstance().show(activity.supportFragmentManager)
    }

    /** Hands girl to videoCallPopAction, which opens the call, while activity is still shown. */
    @JvmStatic
    fun startVideoCall(activity: FragmentActivity?, girl: Girl, position: String, videoCallPopAction: (Girl) -> Unit) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        videoCallPopAction(girl)
    }

    /** A modal progress dialog with msg under the spinner. */
    @JvmStatic
    fun createLoadingDialog(context: Context, msg: String?, cancelable: Boolean): Dialog =
        LoadingDialogFactory.create(context, msg, cancelable)

    /** The launcher icon. */
    @JvmStatic
    fun getAppIconResId(): Int = ActivityViewManager.appContext.applicationInfo.icon

    @JvmStatic
    fun isRtlLayout(): Boolean =
        ActivityViewManager.appContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** The text cut to max characters, with "..." when it was longer. */
    @JvmStatic
    fun truncateWithEllipsis(text: String, max: Int): String = if (text.length > max) text.take(max) + "..." else text
}
