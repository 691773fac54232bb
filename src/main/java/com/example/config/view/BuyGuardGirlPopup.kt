/*
 * Sells a guard privilege for one girl from a popup. onBindViews fills the title, privilege list,
 * avatar and love level, and builds a BillingRepository with callbacks turned off; the buy button
 * turns them on and calls purchaseById with the sku's goodsId. Results come back through
 * billingListener, which notifies buyCallBack and then shows either a failure popup that can retry
 * the same goodsId, or a success popup or dialog before this popup is dismissed. onStart registers
 * with RxBus; onStop dismisses, detaches the buy callback, ends billing connections and
 * unregisters.
 */
package com.example.config.view

import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.GuardPrivilegeType
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.adapter.BuyEasyGuardAdapter
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import popup.Popup

/**
 * The host activity is used for the billing connection, the hint popups and the success dialog.
 * skuModel supplies the button price and the goodsId to buy. functionType is passed to the
 * repository as the user token. sourceChannel goes into the shown event. dismissListener is
 * forwarded from onDismiss, and loveLevelClickListener runs after a title click.
 */
class BuyGuardGirlPopup(
    val activity: FragmentActivity,
    val skuModel: SkuModel,
    private val pageUrl: String,
    private val chatId: String,
    val buyCallBack: BillingRepository.BuyCallBack,
    private val dismissListener: PopupWindow.OnDismissListener?,
    private val functionType: String,
    val girl: Girl,
    val authorId: String,
    private val sourceChannel: String,
    val loveLevelClickListener: LoveLevelClickListener,
) : Popup<BuyGuardGirlPopup>() {

    private val TAG: String = "BuyCountDownPopNew"
    private var buyTv: TextView? = null
    /**
     * Stays null until onBindViews creates it, so every ?. call on it before binding does nothing.
     */
    var billingRepository: BillingRepository? = null
        private set
    private var girlIcon: ImageView? = null
    private var loveLevel: TextView? = null
    private var titleCl: LinearLayout? = null
    private var guardRl: RecyclerView? = null
    private var popTitle: TextView? = null
    private var popDesc: TextView? = null

    // Hint popup shown when a payment fails
    private var popupWindow: PopupWindow? = null

    /**
     * Gives the Popup base the activity as its context at construction time.
     */
    init {
        setContext(activity)
    }

    /**
     * Set to false by onBindViews while a guard still has days left; the buy click then returns
     * without starting a purchase.
     */
    var canBuy: Boolean = true
        private set

    /**
     * This single listener is passed to the repository constructor and attached again through
     * setBuyCallBack on each buy click and each retry.
     */
    private val billingListener =
        object : BillingRepository.BuyListener {

            override fun onPurchaseSuccess(
                purchase: Purchase,
                skuModel: SkuModel,
                productCode: Int
            ) {

               // The girl's locale is reported, or an empty string when she has none.
               SensorsLogReporter.reportConsumeWithoutGift(authorId, girl.locale?:"")

                     // The contains check keeps a repeated success from adding the same authorId
                     // to isBlocked twice.
                     if (!CommonConfig.getInstance().isBlocked.contains(authorId)){
                         CommonConfig.getInstance().isBlocked.add(authorId)
                     }

                if (buyCallBack != null) buyCallBack.buySuccess(productCode)

            }

            // The caller hears of the failure first, then the retry popup is scheduled; the built
            // text is used only in the toast branch of showFailureHint.
            override fun onPurchaseFailed(reason: String, productCode: Int) {
                if (buyCallBack != null) buyCallBack.buyFailed(reason)
                val builer = StringBuilder()
                builer.append("You have cancelled the payment or network error occurred, payment is not completed. Please check!")
                showFailureHint(builer.toString(),productCode)
            }

            // hasGift and purchaseDataModel decide, in showSuccessPopup, whether the gift popup or
            // the plain dialog is shown.
            override fun onPurchaseRecorded(
                skuModel: SkuModel,
                hasGift: Boolean,
                purchaseDataModel: PurchaseDataModel
            ) {
                val builer = StringBuilder()
                builer.append("Congratulations for your purchase success!")
                showSuccessHint(skuModel,builer.toString(), hasGift,purchaseDataModel )
            }
        }

    /**
     * Holds the last id sent to purchaseById from the buy button. The retry action in the failure
     * popup buys it again. It stays empty until the first buy click.
     */
    var goodsId: String = ""

    /**
     * Starts empty, so onDismiss takes its isNullOrEmpty branch while the value is unchanged.
     */
    private var message: String? = ""

    /**
     * Puts the source channel under the LogKeys key and reports the guard_girl_pop event. Any
     * exception from building or sending the event is printed rather than thrown, so showing the
     * popup carries on.
     */
    private fun logPopupShown() {
        val data = JSONObject()
        try {
            data.put(
                LogKeys.sourceChannelKey(),
                sourceChannel
            )

            val serviceManager = SensorsLogSender.Events.guard_girl_pop

            EventReporter.getInstance().reportEvent(serviceManager, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.d(TAG, "showLog")
    }

    private fun logMessage(message1: String) {
        Logger.d(TAG, "showLog")
    }

    /**
     * Passes every argument through in the same order; dismiss becomes dismissListener.
     */
    companion object Factory {
        fun create(
            activity: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallBack: BillingRepository.BuyCallBack,
            dismiss: PopupWindow.OnDismissListener?,
            functionType: String,
            girl: Girl,
            authorId: String,
            sourceChannel: String,
            loveLevelClickListener: LoveLevelClickListener
        ):BuyGuardGirlPopup{
            return BuyGuardGirlPopup(
                activity,
                skuModel,
                pageUrl,
                chatId,
                buyCallBack,
                dismiss,
                functionType,
                girl,
                authorId,
                sourceChannel,loveLevelClickListener
            )
        }
    }

    protected override fun onConfigure() {

        // The size arguments are -1 and 450dp converted to pixels.
        setContentView(R.layout.buy_guard_girl_pop, -1, DensityUtils.dp2px(450F))

        setBlur(true).setOutsideTouchable(true).setDimAmount(0.4f).setDimColor(Color.BLACK)
    }

    protected override fun onStart() {
        super.onStart()
        // Registration lets the @Subscribe method receive bus events while the popup is started;
        // onStop undoes it.
        RxBus.get().register(this)
    }

    protected override fun onStop() {
        super.onStop()
        // Teardown order: dismiss, drop the buy callback, close the billing connections, then
        // leave the bus. The unregister is wrapped so an exception from it does not escape onStop.
        dismiss()
        billingRepository?.setBuyCallBack(null)
        billingRepository?.endDataSourceConnections()
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onShowAnchored(
        anchor: View,
        gravity: Int,
        layoutDirectionInfo: Int,
        x: Int,
        y: Int
    ) {
        super.onShowAnchored(anchor, gravity, layoutDirectionInfo, x, y)
        logPopupShown()
    }

    override fun onShowAtLocation(view: View?, gravity: Int, x: Int, y: Int) {
        super.onShowAtLocation(view, gravity, x, y)
        logPopupShown()
    }

    /**
     * Receives posts tagged GP_COINS_PRICE_UPDATE on the main thread and only writes a debug line.
     */
    @Subscribe(tags = [Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.d(TAG, "coinsPriceUpdate")
    }

    /**
     * Invoked when the love level title is clicked.
     */
    fun interface LoveLevelClickListener {
        fun onClick()
    }

    /** Told how a love-level (guard) purchase made from this popup ended. */
    interface LoveLevelCallback : BillingRepository.BuyCallBack

    /**
     * Logs the dismiss action when message is empty, then forwards the event to the caller's
     * listener if one was given.
     */
    override fun onDismiss() {
        super.onDismiss()

        if (message.isNullOrEmpty()) {
            this.logMessage( PopAction.dismissMessage() )
        }

        dismissListener?.onDismiss()
    }

    /**
     * The failure popup is built inside ThreadUtils.runOnUiThread; only the toast branch uses the
     * message text.
     */
    private fun showFailureHint(message: String,productCode : Int) {
        if (activity == null) {
            ToastUtils.show(message)
        } else {
            ThreadUtils.runOnUiThread(Runnable {
                showFailurePopup(productCode)
            })
        }
    }

    private fun showFailurePopup(productCode : Int) {
        try {
            // Only one failure popup exists at a time. The reference is cleared by the fourth
            // lambda or by the catch block, and only then can a later failure build a new one.
            if (popupWindow == null) {
                popupWindow =
                    PopuWindowsHint.showPayFailPopup(activity, {
                        CommonConfig.getInstance().reportGooglePayFailure(productCode.toString())
                        popupWindow?.dismiss()


                        if(!CommonConfig.getInstance().isRecording){
                            RxBus.get().post("SHOW_LOGIN_ACTIVITY","")
                        }
                    }, {
                        popupWindow?.dismiss()
                        billingRepository?.setCallbackEnabled(true)
                        billingRepository?.setBuyCallBack(billingListener)
                        billingRepository?.purchaseById(goodsId)
                    }, {}, {
                        popupWindow = null
                        LoadingDialogFactory.dismiss(activity)
                    }, skuModel, {
                        popupWindow?.dismiss()
                        dismiss()
                    })
                // The hint is centered over the activity's decor view, and a loading dialog is
                // shown with it; the fourth lambda hides that dialog again.
                val decorView = activity.window.decorView
                if (decorView != null) {
                    popupWindow?.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                    LoadingDialogFactory.show(activity)
                }
            }
        } catch (ignored: Throwable) {
            // Clearing the reference after any throwable lets the next failure try to build the
            // popup again.
            popupWindow = null
        }
    }

    private fun showSuccessHint(skuModel: SkuModel, message: String, hasGift: Boolean,purchaseDataModel: PurchaseDataModel? ) {
        if (activity == null) {
            ToastUtils.show("Congratulations for your purchase success!")
        } else {
            ThreadUtils.runOnUiThread(Runnable {
                showSuccessPopup(hasGift,purchaseDataModel, skuModel, message)
            })
        }
    }

    private fun showSuccessPopup(hasGift: Boolean,purchaseDataModel: PurchaseDataModel? , skuModel: SkuModel, message: String) {

        // With a gift and recorded purchase data, the gift popup is shown; otherwise a plain
        // dialog carries the message.
        if (hasGift && purchaseDataModel != null) {
            PopuWindowsHint.showPaySuccess(activity, skuModel, purchaseDataModel) {}
            dismiss()
        } else {
            try {
                var dialog: Dialog? = null
                // The dialog gets 20dp padding on each side, a transparent background and full
                // width. It cannot be cancelled, so its cancel button is the way to close it. The
                // ok view is hidden, and message fills buy_number_et.
                dialog = Dialog(activity)
                val window = dialog.window
                window?.decorView?.setPadding(
                    AutoSizeUtils.dp2px(ActivityViewManager.appContext, 20F),
                    AutoSizeUtils.dp2px(ActivityViewManager.appContext, 20F),
                    AutoSizeUtils.dp2px(ActivityViewManager.appContext, 20F),
                    AutoSizeUtils.dp2px(ActivityViewManager.appContext, 20F)
                )
                window?.decorView?.setBackgroundColor(0)
                val attributes = window?.attributes
                attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window?.attributes = attributes
                val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
                dialog?.setContentView(
                    view,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                dialog?.setCancelable(false)
                view.findViewById<TextView>(R.id.buy_number_et).text = message
                view.findViewById<Button>(R.id.cancel).clickWithTrigger {
                    dialog?.dismiss()
                }
                view.findViewById<View>(R.id.ok)?.visibility = View.GONE
                dialog?.show()
            } catch (ignored: Throwable) {
            }
            // This popup is dismissed even when building the dialog threw, because the catch
            // swallows the error.
            dismiss()
        }
    }


    protected override fun onBindViews(view: View?, content: BuyGuardGirlPopup?) {
        buyTv = findViewById(R.id.buy_tv) as TextView
        girlIcon = findViewById(R.id.girlIcon) as ImageView
        guardRl = findViewById(R.id.guard_rl) as RecyclerView
        popTitle = findViewById(R.id.pop_title) as TextView
        popDesc = findViewById(R.id.pop_desc) as TextView
        loveLevel = findViewById(R.id.love_level) as TextView
        titleCl = findViewById(R.id.title_cl) as LinearLayout

        // Billing callbacks start turned off; only the buy click or a retry turns them on.
        this.billingRepository =  if (activity != null) BillingRepository(billingListener, pageUrl) else null

        billingRepository?.setUserToken(functionType)
        billingRepository?.setChatId(chatId)
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()
        billingRepository?.setAuthorId(authorId)
        billingRepository?.setAuthorCountry(girl?.locale ?: "")
        billingRepository?.setBuyReason("guard_girl")

        // popTitle and popDesc come from the entry whose type equals
        // GuardPrivilegeType.typeValue(); when several match, the last one wins. The adapter gets
        // a copy of the whole list. When the list is null, the title, description and list are
        // left as they are.
        val guardBuyList = CommonConfig.getInstance().guardPrivilegeList
        if (guardBuyList != null) {
            for (index in guardBuyList) {
                if (index.type == GuardPrivilegeType.typeValue()) {
                    popTitle?.text = index.title
                    popDesc?.text = index.desc
                }
            }
            guardRl?.layoutManager = LinearLayoutManager(ActivityViewManager.appContext, RecyclerView.VERTICAL, false)

            guardRl?.adapter = BuyEasyGuardAdapter(R.layout.adapter_buy_easy_guard, ArrayList(guardBuyList))
        }

        if (girl != null) {
            // When avatarList is not empty, its first url overwrites girl.avatar on the shared
            // Girl object before loading. The image falls back to hunt23 on error and is cropped
            // to a circle.
            var avatarPic = if(girl.avatarList.isNullOrEmpty()) null else girl.avatarList?.get(0)?.url
            if (!girl.avatarList.isNullOrEmpty()){
                girl.avatar = avatarPic
            }
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(girl.avatar))
                .error(R.drawable.hunt23)
                .transform(CircleCropTransformation(ActivityViewManager.appContext, 3, Color.parseColor("#ffffff")))
                .into(girlIcon!!)

            val loveInfo = girl.loveInfo
            if (loveInfo != null) {
                loveLevel?.text = ": Lv${loveInfo.loveLevel}"
                // Example: guardExpireDays "5" gives 5 > 0, so canBuy becomes false and the grey
                // button shows guard_activated with 5. Empty or "0" sets canBuy to true and shows
                // guard_her with the sku's price. With no loveInfo, canBuy stays true and the
                // button text is not set.
                if (!loveInfo.guardExpireDays.isNullOrEmpty() && loveInfo.guardExpireDays!!.toInt() > 0) {
                    canBuy = false
                    buyTv?.text = ActivityViewManager.appContext.resources.getString(R.string.guard_activated, loveInfo.guardExpireDays)
                    buyTv?.setBackgroundResource(R.drawable.guard_girl_btn_no_bg)
                    buyTv?.setTextColor(Color.parseColor("#FFB8B8B8"))
                }else{
                    canBuy = true
                    skuModel?.let { bugSkuModel ->
                        buyTv?.text = ActivityViewManager.appContext.resources.getString(R.string.guard_her, PayUtils.getDisplayPriceText(bugSkuModel))
                        buyTv?.setBackgroundResource(R.drawable.guard_girl_btn_bg)
                        buyTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                    }
                }
            }
        }

        // Nothing happens while canBuy is false. Otherwise the click turns callbacks on, attaches
        // billingListener, buys the sku's goodsId and stores it for the retry action. A null
        // goodsId starts no purchase.
        buyTv?.clickWithTrigger {
            if (!canBuy) return@clickWithTrigger

            this.logMessage( PopAction.buyClickMessage() )

            billingRepository?.setCallbackEnabled(true)
            billingRepository?.setBuyCallBack(billingListener)
            skuModel?.goodsId?.apply {
                billingRepository?.purchaseById(this)
                goodsId = this
            }
        }
        // The popup is dismissed before the caller's listener runs.
        titleCl?.clickWithTrigger {
            dismiss()
            loveLevelClickListener.onClick()
        }
    }

}
