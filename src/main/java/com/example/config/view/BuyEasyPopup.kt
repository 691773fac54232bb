/*
 * Shows a two-page purchase sheet as a dialog, with VIP subscriptions on pager page 0 and coin
 * packs on page 1, and drives purchases through a BillingRepository. onCreateView builds both
 * child pages in an order set by type, wires their SKU clicks, the tab labels and the pager to
 * selectTab, selectVIP and selectCoin, then creates the repository with callbacks off and opens
 * its connections. onViewCreated styles and labels the buy button from buyType and CommonConfig.
 * Purchase results return through the repository listener into showBuySuccess or
 * showBuyFailedReason. RxBus events refresh the coin count or close the sheet, and onDismiss
 * closes the connections, counts closes and reports analytics.
 */
package com.example.config.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.constants.PrefKeys
import app.constants.VideoTypeKeys

import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys

import api.ApiManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.PopCoinFragment
import com.example.coin.ui.add.PopVipFragment
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.Logger
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.ActivityViewManager
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatProducts
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import me.jessyan.autosize.utils.AutoSizeUtils

import com.zyyoona7.popup.EasyPopup

import org.json.JSONException
import org.json.JSONObject

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.runOnUiThread

class BuyEasyPopup(
    var mContext: FragmentActivity,
    var type: Int,
    var index: Int,
    var pageUrl: String,
    var buyType: String,
    var btnClickListener: ViewUtils.ClickCallBack,
    var dismissListener: PopupWindow.OnDismissListener,
    var buyCallback: BillingRepository.BuyCallBack,
    var buyBtnStr: String,
    var notEnoughStr: String,
    var notEnoughBtStr: String,
    var buyReason: String,
    var author_id: String,
    var girlUrl: String,
    var checkBoxStr: String,
    var buyLabelStr: String,
    var chatId: Int,
    var isShowGirlBlurIcons: Boolean = false,
    var msgType: String = VideoTypeKeys.other,
) : DialogFragment() {

    /**
     * These view references are bound in onCreateView and stay null before it, which is why the
     * helper methods reach them through safe calls.
     */
    var popContent: ConstraintLayout? = null
    var close: ImageView? = null
    var buyBtn: TextView? = null
    var checkBox: AppCompatCheckBox? = null
    var buyLabel: TextView? = null
    var coin_num: TextView? = null
    var coin_icon: ImageView? = null
    var become_vip: TextView? = null
    var viewPager: ViewPager? = null
    /**
     * Filled only when type is 0 or 1, with the VIP page at index 0 and the coin page at index 1.
     * The button click, selectedTabAndP and setGirlIcon index it directly and expect both entries.
     */
    var mFragments = ArrayList<Fragment>()


    var vip_tv: TextView? = null
    var line_left: View? = null

    var coin_tv: TextView? = null
    var line_right: View? = null

    val TAG = "BuyEasyPopup"

    /**
     * Built on the first failure and reused after that. openBuyCountDown dismisses it.
     */
    var buyFailPop: EasyPopup? = null
    /**
     * Created in onCreateView. Every purchase call before then is skipped by the safe calls.
     */
    var buyRepository: BillingRepository? = null

    /**
     * Goods id of the last purchase started, so the retry button in the failure popup can start it
     * again. Cleared in onDismiss, onDestroyView and onDestroy.
     */
    var currentClickGoodId = ""


    /**
     * These tab ids match pager positions: 0 is the VIP page and 1 is the coin page. selectTab,
     * selectedTabAndP and the SKU listener compare against them.
     */
    companion object {
        private const val VIP = 0
        private const val COIN = 1

        fun getVipTabId(): Int {
            return VIP
        }

        fun getCoinTabId(): Int {
            return COIN
        }
    }

    /**
     * Handed to both child pages. pos tells which page raised the click, and that decides between
     * a subscription purchase and a coin purchase.
     */
    interface SkuClickListener {
        fun onSkuSelected(pos: Int, sku: SkuModel)
    }

    /**
     * Any value other than 0 maps to the coin tab, so 5 selects COIN the same as 1.
     */
    fun chooseTab(parPosition: Int) {
        if (parPosition == 0) {
            selectTab(VIP)
        } else {
            selectTab(COIN)
        }
    }

    /**
     * Without a context the error only goes to a toast. Otherwise, on the UI thread, it fills and
     * shows the popup anchored at buyBtn. Feedback reports responseCode and closes, cancel closes,
     * and ok closes and retries currentClickGoodId.
     */
    private fun showBuyFailedReason(
        errorInfo: String,
        responseCode: Int
    ) {
        if (context == null) {
            ToastUtils.show(errorInfo)
            return
        }
        context?.runOnUiThread {
            if (buyFailPop == null) {
                val bd = EasyPopup.create()
                // The popup width is the screen width minus 60dp. For example, a 1080px screen at
                // density 3 gives 1080 - 180 = 900px.
                val screenWith = SystemUtil.getScreenWidth(context!!)

                buyFailPop = (bd.setContentView(
                    context,
                    R.layout.popu_success,
                    screenWith - AutoSizeUtils.dp2px(context, 60f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as EasyPopup).setFocusAndOutsideEnable(false).apply()
            }
            buyFailPop?.findViewById<View>(R.id.ok)?.let {
                it.clickWithTrigger(block = {
                    buyFailPop!!.dismiss()
                })
            }

            buyFailPop?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text =
                errorInfo

            // The title text is set on every call because the layout is shared with the success
            // popup.
            buyFailPop?.findViewById<AppCompatTextView>(R.id.title)?.text =
                resources.getString(R.string.popu_success_tv6)
            val feedback_bt = buyFailPop?.findViewById<Button>(R.id.feedback_bt)
            feedback_bt?.visibility = View.VISIBLE
            feedback_bt?.let {
                it.clickWithTrigger(block = {
                    CommonConfig.instance.reportGooglePayFailure(responseCode.toString())
                    buyFailPop?.dismiss()
                })
            }

            buyFailPop?.findViewById<Button>(R.id.cancel)?.let {
                it.clickWithTrigger(block = {
                    buyFailPop?.dismiss()
                })
            }
            // Retry re-enables the repository callback before buying, as every purchase path here
            // does. An id containing "coins" goes through purchaseById, and any other id is
            // started as a subscription.
            buyFailPop?.findViewById<Button>(R.id.ok)?.let {
                it.clickWithTrigger(block = {
                    buyFailPop?.dismiss()

                    buyRepository?.setCallbackEnabled(true)
                    if (currentClickGoodId.contains("coins")) {
                        buyRepository?.purchaseById(currentClickGoodId, msgType)
                    } else {
                        buyRepository?.startPurchase(currentClickGoodId, BillingClient.ProductType.SUBS, msgType)
                    }
                })
            }
            buyFailPop?.showAtLocation(buyBtn, Gravity.CENTER, 0, 0)
        }

    }

    /**
     * With showDialog and a non-null dataModel, it delegates to
     * PopuWindowsHint.showPurchaseSuccess, whose callback buys the same item again. Otherwise it
     * builds a new popup on each call. In both branches a repeat buy happens only for SKUs that
     * are neither special nor subscriptions.
     */
    private fun showBuySuccess(
        skuModel: SkuModel,
        buySuccessReason: String,
        showDialog: Boolean,
        dataModel: PurchaseDataModel?
    ) {
        if (context == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        context?.runOnUiThread {
            if (showDialog && dataModel != null) {
                PopuWindowsHint.showPurchaseSuccess(
                    this@BuyEasyPopup.activity as FragmentActivity,
                    skuModel, dataModel
                ) {
                    // For example, a non-special, non-subscription SKU with type "Coins" goes
                    // through purchaseById. Any other type of that kind is started as a
                    // subscription.
                    if (!skuModel.ifSpecial && !skuModel.ifSubScribe) {
                        currentClickGoodId = skuModel.goodsId
                        buyRepository?.setCallbackEnabled(true)
                        if ("Coins" == skuModel.type) {
                            buyRepository?.purchaseById(skuModel.goodsId, msgType)
                        } else {
                            buyRepository?.startPurchase(skuModel.goodsId, BillingClient.ProductType.SUBS, msgType)
                        }
                    }
                }
            } else {
                val bd = EasyPopup.create()
                val screenWith = SystemUtil.getScreenWidth(context!!)
                // This local shadows the buyFailPop field, so the popup is never cached, and
                // openBuyCountDown cannot dismiss it.
                val buyFailPop = (bd
                    .setContentView(
                        context,
                        R.layout.popu_success,
                        screenWith - AutoSizeUtils.dp2px(context, 60f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ) as EasyPopup)
                    .setFocusAndOutsideEnable(false).apply()
                buyFailPop?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text =
                    buySuccessReason
                // Special and subscription SKUs get a different ok label, since their ok only
                // closes the popup.
                if (skuModel.ifSpecial || skuModel.ifSubScribe) {
                    buyFailPop?.findViewById<Button>(R.id.ok)?.text =
                        resources.getString(R.string.coupon_bottom_dialog_layout_tv3)
                }
                buyFailPop?.findViewById<View>(R.id.ok)?.let {
                    it.clickWithTrigger(block = {
                        buyFailPop?.dismiss()
                        if (!skuModel.ifSpecial && !skuModel.ifSubScribe) {
                            currentClickGoodId = skuModel.goodsId
                            buyRepository?.setCallbackEnabled(true)
                            if ("Coins" == skuModel.type) {
                                buyRepository?.purchaseById(skuModel.goodsId, msgType)
                            } else {
                                buyRepository?.startPurchase(skuModel.goodsId, BillingClient.ProductType.SUBS, msgType)
                            }
                        }
                    })
                }

                // Cancel closes the popup and posts TO_PERSONAL_INFO with an empty payload.
                buyFailPop.findViewById<Button>(R.id.cancel).clickWithTrigger(block = {
                    buyFailPop?.dismiss()
                    RxBus.get().post("TO_PERSONAL_INFO", "")
                })

                buyFailPop.showAtLocation(buyBtn, Gravity.CENTER, 0, 0)
            }
        }

    }

    /**
     * Sets the host activity window's alpha to 0.5. resetWindow restores alpha on the dialog's own
     * window instead.
     */
    fun darkWindow() {
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = 0.5f
        activity?.window?.attributes = lp
    }

    // type 0 vip  1 coin
    override fun onAttach(context: Context) {
        Logger.d("fuck", "onAttach~")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("fuck", "onCreate~")
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
        CommonConfig.instance.timed = true
    }

    /**
     * The layout is inflated with a null parent, so pop_content's height is forced to 640dp
     * through its layout params afterwards.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Logger.d("fuck", "onCreateView~")
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(
            R.layout.buy_coin_vip_pop,
            null, false
        )
        popContent = view.findViewById<View>(R.id.pop_content) as ConstraintLayout
        close = view.findViewById<View>(R.id.close) as ImageView
        buyBtn = view.findViewById<View>(R.id.buy_btn) as TextView
        checkBox = view.findViewById<View>(R.id.checkbox) as AppCompatCheckBox
        buyLabel = view.findViewById<View>(R.id.buy_label) as TextView
        coin_num = view.findViewById<View>(R.id.coin_num) as TextView
        coin_icon = view.findViewById<View>(R.id.coin_icon) as ImageView
        become_vip = view.findViewById<View>(R.id.become_vip) as TextView
        viewPager = view.findViewById<ViewPager>(R.id.pop_viewpager)
        val btnParams = popContent?.layoutParams
        btnParams?.height = AutoSizeUtils.dp2px(context, 640f)
        mFragments = ArrayList()
        // Every SKU click re-enables callbacks and records the id. pos 0 then starts a
        // subscription and pos 1 a coin purchase, while any other pos only records the id.
        val mBuyCallback = object : SkuClickListener {
            override fun onSkuSelected(
                pos: Int,
                sku: SkuModel
            ) {
                buyRepository?.setCallbackEnabled(true)
                currentClickGoodId = sku.goodsId
                if (pos == getVipTabId()) {
                    buyRepository?.startPurchase(sku.goodsId, BillingClient.ProductType.SUBS, msgType)
                } else if (pos == getCoinTabId()) {
                    buyRepository?.purchaseById(sku.goodsId, msgType)
                }
            }

        }
        // The page that matches type receives index, and the other page receives 0. For type 0 the
        // VIP page gets index, and for type 1 the coin page does.
        when (type) {
            0 -> {
                val popVipFragment = PopVipFragment.newInstance(index)
                popVipFragment.setClickListener(mBuyCallback)

                val fragment = PopCoinFragment.create(
                    0,
                    girlUrl,
                    isShowGirlBlurIcons
                )
                fragment.setClickListener(mBuyCallback)
                mFragments.add(popVipFragment)
                mFragments.add(fragment)
            }

            1 -> {
                val popVipFragment = PopVipFragment.newInstance(0)
                popVipFragment.setClickListener(mBuyCallback)

                val fragment = PopCoinFragment.create(
                    index, girlUrl,isShowGirlBlurIcons
                )
                fragment.setClickListener(mBuyCallback)
                mFragments.add(popVipFragment)
                mFragments.add(fragment)
            }

        }


        //  close click
        close!!.clickWithTrigger(block = {
            btnClickListener.enoughClick(1)
            dismiss()
        })



        //  -------------------------viewPager initialization-------------------------
        viewPager?.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Page count follows mFragments, so a type other than 0 or 1 leaves the pager empty.
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
        }


        //  -------------------Set tab selection listening--------------------------
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab styling in step with swipes. Positions beyond 1 are ignored.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        selectVIP()
                    }

                    1 -> {
                        selectCoin()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        // The custom label is used only while CommonConfig reports isWaiting.
        if (!buyLabelStr.isNullOrBlank() && CommonConfig.instance.isWaiting) {
            buyLabel?.text = buyLabelStr
        }

        // The balance shown comes from CommonConfig.pageSize, and updateCoins refreshes it.
        coin_num?.text = "coins: ${CommonConfig.instance.pageSize}"


        // switch to the VIP tab
        become_vip?.let {
            // The become-VIP link, visible only on the coin page, moves the pager to page 0.
            it.clickWithTrigger(block = {
                selectTab(getVipTabId())
                selectVIP()
            })
        }
        // Tab labels are bound only here, after the pager listener is set. Any styling call made
        // earlier skips them through safe calls, and the selectTab(type) call below runs after
        // binding.
        vip_tv = view.findViewById<View>(R.id.vip_tv) as TextView
        line_left = view.findViewById<View>(R.id.line_left) as View

        coin_tv = view.findViewById<View>(R.id.coin_tv) as TextView
        line_right = view.findViewById<View>(R.id.line_right) as View



        //  top label click
        vip_tv?.let {
            it.clickWithTrigger(block = {
                selectTab(getVipTabId())
                selectVIP()
            })
        }
        coin_tv?.let {
            it.clickWithTrigger(block = {
                selectTab(getCoinTabId())
                selectCoin()
            })
        }
        // Sets the starting page and tab style. A type other than 0 or 1 leaves both untouched.
        selectTab(type)

        // The setFocusable(int) overload exists only from API 26, and 1 is View.FOCUSABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buyBtn?.setFocusable(1)
        }


        // On success it logs the event and forwards responseCode. On failure it forwards the raw
        // error to buyCallback but shows a fixed message. A recorded purchase opens the success
        // popup.
        buyRepository = BillingRepository(object : BillingRepository.BuyListener {
            override fun onPurchaseSuccess(
                purchase: Purchase,
                skuInfo: SkuModel,
                responseCode: Int
            ) {
                FirebaseAnalyticsTracker.logPurchaseEvent(skuInfo, "start_callback")
                buyCallback.buySuccess(responseCode)
            }

            override fun onPurchaseFailed(errorInfo: String, responseCode: Int) {
                buyCallback.buyFailed(errorInfo)
                showBuyFailedReason(
                    "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                    responseCode
                )
            }

            override fun onPurchaseRecorded(
                skuModel: SkuModel,
                showDialog: Boolean,
                dataModel: PurchaseDataModel
            ) {
                showBuySuccess(
                    skuModel,
                    "Congratulations for your purchase success!",
                    showDialog,
                    dataModel
                )
            }
        }, pageUrl)
        // A chatId of 0 or below is sent as "-1".
        if (chatId > 0) {
            buyRepository!!.setChatId(chatId.toString())
        } else {
            buyRepository!!.setChatId("-1")
        }
        buyRepository?.setBuyReason(buyReason)
        buyRepository?.setAuthorId(author_id)
        // Callbacks stay off until a purchase is started, and each purchase path turns them on
        // first.
        buyRepository?.setCallbackEnabled(false)
        // The connections opened here are closed in onDismiss.
        buyRepository?.startDataSourceConnections()
        return view
    }


    /**
     * The destroy event is posted after super.onDestroy, when the fragment is already torn down.
     */
    override fun onDestroy() {
        Logger.d("fuck", "onDestroy~")
        currentClickGoodId = ""
        CommonConfig.instance.timed = false
        super.onDestroy()
        RxBus.get().post("BUY_EASY_POP_DESTROY", "onDestroy")
    }

    override fun onDestroyView() {
        Logger.d("fuck", "onDestroyView~")
        super.onDestroyView()
        RxBus.get().unregister(this)
        currentClickGoodId = ""
    }

    override fun onDetach() {
        Logger.d("fuck", "onDetach~")
        super.onDetach()
    }

    /**
     * In order, this restores the window, notifies dismissListener, detaches the buy callback and
     * closes the billing connections, then counts the close and reports it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        currentClickGoodId = ""
        resetWindow()
        dismissListener.onDismiss()
        buyRepository?.setBuyCallBack(null)
        buyRepository?.endDataSourceConnections()

        // after enough closes refresh the chat products, otherwise count this close
        val sp = PreferenceStore.instance
        val key = PrefKeys.ConfigKeyHolder.closeCountKey
        // For example, a stored count of 2 with bannerCount 3 gives 3 >= 3, so products are
        // refreshed. The counter resets only in onNext, so after an error it stays at 2 and the
        // next close tries again.
        var count = sp.getInt(key, 0) + 1
        if (count >= CommonConfig.instance.bannerCount) {
            ApiManager.refreshProducts(object : Observer<ChatProducts> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ChatProducts) {
                    val sp = PreferenceStore.instance
                    val key = PrefKeys.ConfigKeyHolder.closeCountKey
                    sp.putInt(key, 0)
                    val timeFeeKey = PrefKeys.expiryKey
                    // The expiry is now plus girlsRequestTime seconds in milliseconds, so 600
                    // gives now + 600000.
                    val timeStamp = System.currentTimeMillis() + CommonConfig.instance.girlsRequestTime * 1000
                    sp.putLong(timeFeeKey, timeStamp)
                    CommonConfig.instance.updateChatProducts(t)
                }

                override fun onError(e: Throwable) {
                }
            })
        } else {
            // Below the threshold, only the incremented count is stored.
            sp.putInt(key, count)
        }

        // Reports a CLOSE event with the same source fields as show(). A JSON failure is only
        // printed.
        val defaultData = JSONObject()
        try {
            defaultData.put(LogKeys.eventKey, "CLOSE")
            defaultData.put(LogKeys.actionKey, "CLOSE")
            defaultData.put("source_channel", buyReason)
            defaultData.put("page_url", pageUrl)
            defaultData.put("author_id_str", author_id)
            defaultData.put("page_url_parameter", "author_id=$author_id")
            AnalyticsManagerHolder.instance
                .reportEvent(defaultData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        super.onDismiss(dialog)
    }

    /**
     * Gives the dialog a transparent background and a centred window. A width and height of -1 are
     * MATCH_PARENT, so the sheet fills the screen.
     */
    override fun onStart() {
        Logger.d("fuck", "onStart~")
        super.onStart()
        //设置高度
        val dm = DisplayMetrics()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.width = -1
        dialog?.window?.attributes?.height = -1
        // Assigning the attributes back is what pushes the changed params to the window.
        dialog?.window?.attributes = dialog?.window?.attributes

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("fuck", "onViewCreated~")
        super.onViewCreated(view, savedInstanceState)


        // Computed once here for styling and labelling. The click handler checks again at click
        // time.
        val canAccessPage = CommonConfig.instance.canAccessPage(buyType)

        // The button is restyled only when no chat products are loaded, and updateCoins repeats
        // the same rule.
        if (!CommonConfig.instance.hasChatProducts()) {
            if (canAccessPage) {
                buyBtn?.setTextColor(Color.parseColor("#ffffff"))
                buyBtn?.backgroundDrawable = ActivityViewManager.appContext.resources
                    .getDrawable(R.drawable.gradient_orange)
            } else {
                buyBtn?.backgroundDrawable = ActivityViewManager.appContext.resources
                    .getDrawable(R.drawable.gold_transparent_with_border)
            }
        }

        buyBtn?.let {
            // When the page is accessible, it reports 2 if the checkbox is ticked or 0 if not,
            // then dismisses; the close button reports 1. Otherwise it posts BUY_POP_BUY_BTN_CLICK
            // and buys the selected item of the current page, and does nothing if no item is
            // selected.
            it.clickWithTrigger(block = {
                if (CommonConfig.instance.canAccessPage(buyType)) {
                    checkBox?.let {
                        if (it.isChecked) {
                            btnClickListener.enoughClick(2)
                        } else {
                            btnClickListener.enoughClick(0)
                        }
                    }
                    dismiss()
                } else {
                    RxBus.get().post("BUY_POP_BUY_BTN_CLICK", "s")
                    viewPager?.let {
                        when (it.currentItem) {
                            0 -> {
                                (mFragments[0] as PopVipFragment).selVip?.let {
                                    buyRepository?.setCallbackEnabled(true)
                                    currentClickGoodId = it.goodsId
                                    buyRepository?.startPurchase(it.goodsId, BillingClient.ProductType.SUBS, msgType)
                                }
                            }
                            1 -> {
                                (mFragments[1] as PopCoinFragment).selectedCoin?.let {
                                    buyRepository?.setCallbackEnabled(true)
                                    currentClickGoodId = it.goodsId
                                    buyRepository?.purchaseById(it.goodsId, msgType)
                                }
                            }
                        }
                    }
                }
            })
        }

        // Label priority is notEnoughBtStr when access is denied, then buyBtnStr, then a default
        // per buyType. For example, buyType "vip" with both strings blank gives "Unlock your vip",
        // and an unknown buyType keeps the layout text.
        if (!canAccessPage && !notEnoughBtStr.isNullOrBlank()) {
            buyBtn?.text = notEnoughBtStr
        } else if (!buyBtnStr.isNullOrBlank()) {
            buyBtn?.text = buyBtnStr
        } else {
            when (buyType) {
                "coinsPerVideoCall" ->
                    buyBtn?.text = "Call Now"
                "vip" ->
                    buyBtn?.text = "Unlock your vip"
                "coinsPerUnLock" -> buyBtn?.text = "Unlock"
                "coinsPerChat" ->
                    buyBtn?.text = "Buy Coins Now"
                "coinsPerHistory" ->
                    buyBtn?.text = "Unlock History"
            }
        }

        // The checkbox is shown only when it has text.
        if (!checkBoxStr.isNullOrBlank()) {
            checkBox?.visibility = View.VISIBLE
            checkBox?.text = checkBoxStr
        } else {
            checkBox?.visibility = View.GONE
        }
    }

    /**
     * On SPECIAL_UPDATE it closes the sheet and the cached failure popup. Success popups are local
     * and not reached.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SPECIAL_UPDATE")])
    fun openBuyCountDown(action: String) {
        dismiss()
        if (buyFailPop != null) {
            buyFailPop?.dismiss()
        }
    }

    /**
     * Restores full alpha and turns on dimming behind the dialog window.
     */
    fun resetWindow() {
        val attrs: WindowManager.LayoutParams? = dialog?.window?.attributes
        attrs?.alpha = 1f
        dialog?.window?.attributes = attrs
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * This changes only labels, underlines and coin widgets. selectTab also moves the pager.
     */
    fun selectCoin() {
        vip_tv?.setTextColor(Color.parseColor("#666666"))
        line_left?.visibility = View.INVISIBLE

        coin_tv?.setTextColor(Color.parseColor("#ff4e68"))
        line_right?.visibility = View.VISIBLE

        coin_num?.visibility = View.VISIBLE
        coin_icon?.visibility = View.VISIBLE
        become_vip?.visibility = View.VISIBLE
    }

    fun selectVIP() {
        vip_tv?.setTextColor(Color.parseColor("#ff4e68"))
        line_left?.visibility = View.VISIBLE

        coin_tv?.setTextColor(Color.parseColor("#666666"))
        line_right?.visibility = View.INVISIBLE

        coin_num?.visibility = View.GONE
        coin_icon?.visibility = View.GONE
        become_vip?.visibility = View.GONE
    }

    /**
     * The coin page receives p as text, so 3 becomes "3". Both pages must exist, which holds only
     * after onCreateView.
     */
    fun selectedTabAndP(tab: Int, p: Int) {
        selectTab(tab)
        when (tab) {
            VIP -> {
                mFragments[0].let {
                    if (it is PopVipFragment) {
                        it.setChoose(p)
                    }
                }
            }
            COIN -> {
                mFragments[1].let {
                    if (it is PopCoinFragment) {
                        it.setChoose(p.toString())
                    }
                }
            }
        }
    }

    /**
     * Tab ids other than VIP and COIN are ignored.
     */
    fun selectTab(tab: Int) {
        when (tab) {
            VIP -> {
                selectVIP()
                viewPager?.currentItem = 0
            }
            COIN -> {
                selectCoin()
                viewPager?.currentItem = 1
            }
        }
    }

    var coinSelectedListener: PopCoinFragment.Callback? = null
    fun setCoinItemSelectedListener(callback: PopCoinFragment.Callback) {
        coinSelectedListener = callback
    }


    fun setBtnText(text: String) {
        buyBtn?.text = text
    }

    /**
     * Before the view exists, buyBtn is null and this call does nothing.
     */
    fun setBtnOnclickListener(listener: View.OnClickListener) {
        buyBtn?.setOnClickListener(listener)
    }

    /**
     * Needs the coin page at index 1, which exists only after onCreateView with type 0 or 1.
     */
    fun setGirlIcon(url: String) {
        (mFragments[1] as PopCoinFragment).setGirlIcon(url)
    }

    /**
     * On UPDATE_TASK it refreshes the balance and button style. For unlockAuthor within the expiry
     * window, the accessible style is applied whether or not chat products are loaded.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateCoins(ignore: String) {//coin change
        coin_num?.text = "coins: ${CommonConfig.instance.pageSize}"
        val canAccessPage = CommonConfig.instance.canAccessPage(buyType)

        if (!CommonConfig.instance.hasChatProducts()) {
            if (canAccessPage) {
                buyBtn?.setTextColor(Color.parseColor("#ffffff"))
                buyBtn?.backgroundDrawable = ActivityViewManager.appContext.resources
                    .getDrawable(R.drawable.gradient_orange)
            } else {
                buyBtn?.backgroundDrawable = ActivityViewManager.appContext.resources
                    .getDrawable(R.drawable.gold_transparent_with_border)
            }
        }
        if (buyType == "unlockAuthor" && CommonConfig.instance.isWithinExpiry) {
            buyBtn?.setTextColor(Color.parseColor("#ffffff"))
            buyBtn?.backgroundDrawable = ActivityViewManager.appContext.resources
                .getDrawable(R.drawable.gradient_orange)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentByTag = manager.findFragmentByTag(tag)
        // Skips showing when a fragment with this tag is already added, so repeated calls do not
        // stack copies. Only a real show logs, sets sessionKey and reports the pop-up event.
        if (fragmentByTag == null || !fragmentByTag.isAdded) {
            super.show(manager, tag)
            CommonConfig.instance.appendLog("B-$pageUrl")

            val defaultData = JSONObject()
            try {
                defaultData.put("source_channel", buyReason)
                defaultData.put("page_url", pageUrl)
                defaultData.put("author_id_str", author_id)
                defaultData.put("page_url_parameter", "author_id=$author_id")
                defaultData.put("msg", msgType)
                CommonConfig.instance.sessionKey = msgType
                AnalyticsManagerHolder.instance.reportEvent(SensorsLogConst.Tasks.POP_UP_BUY, defaultData)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

}
