/*
 * Shows the purchase popups used by screens that extend this activity. The first is a countdown or
 * limited-offer popup built from the shared CommonConfig SKU model. The second is a VIP-only or
 * VIP-plus-coins purchase popup, chosen by a layout id. The third is a balance-not-enough prompt
 * whose text, buttons and coin row depend on integer codes. The popup fields hold what is on
 * screen now: they stop a duplicate countdown popup, and the dismiss listeners clear them. Popups
 * attach to the window decor view, and show failures are caught so a closing activity does not
 * crash.
 */
package com.example.config.base

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CenteredImageSpan
import com.example.config.view.LimitOfferPopup
import com.example.config.view.StubPopup
import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus
import me.jessyan.autosize.utils.AutoSizeUtils.dp2px
import me.jessyan.autosize.utils.AutoSizeUtils.sp2px
import popup.PopupDialog
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys

open class BasePayActivity : BaseActivity() {
    /**
     * These codes are shared by the tip and type parameters of showNotEnough. BUY_TYPE_BOOST has
     * no case of its own in the tip switch, so it gets the else texts.
     */
    val BUY_TYPE_VIDEOCALL = 1
    val BUY_TYPE_WHATSAPP = 2
    val BUY_TYPE_CHAT = 3
    val BUY_TYPE_UNLOCK_AU = 4
    val BUY_TYPE_BOOST = 5

    /**
     * Passed as the from argument to both popup builders in showBuyVipAndCoins. Subclasses
     * override it to say which screen opened the popup.
     */
    open var PAGE: String = "base"


    fun openBuyCountDown() {
        openBuyCountDown2()
    }

    /**
     * Builds on the activity ActivityViewManager reports as current, which need not be this one.
     * Does nothing when there is no SKU model or no current activity.
     */
    fun openBuyCountDown2(
        listener: PopupWindow.OnDismissListener? = null,
        functionType: String = VideoTypeKeys.other
    ) {
        if (CommonConfig.instance.skuModel == null) {
            return
        }
        val activity = ActivityViewManager.currentAppCompatActivity
        if (activity != null) {
            // A non-null newSpecialBean selects the countdown popup. Otherwise the limited-offer
            // popup is used, and each kind is kept in its own field.
            if (CommonConfig.instance.skuModel!!.newSpecialBean != null) {
                // Using isShowing != true also passes when the field is null, so a popup is built
                // the first time. A popup of the same kind that is already visible is left alone
                // and not stacked.
                if (countDownPopPopTwo?.isShowing != true) {
                    countDownPopPopTwo = ViewUtils.createCountDownPopup(
                        activity = activity,
                        skuModel = CommonConfig.instance.skuModel!!,
                        page = "count_down_pop",
                        author_id = "-1",
                        callBack = object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {

                            }

                            override fun buyFailed(reason: String) {

                            }
                        },
                        listener = listener,
                        functionType = functionType
                    )
                    // The popup is anchored to the decor view with zero offsets. An exception from
                    // showing, for example when the window is gone, is printed and not thrown.
                    try {
                        countDownPopPopTwo?.showAtAnchorView(activity.window.decorView, 0, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Uses the same duplicate guard as the countdown branch, but for the limited-offer
                // popup field.
                if (countDownPopPop2?.isShowing != true) {
                    countDownPopPop2 = ViewUtils.createBuyPopup(
                        activity = activity,
                        skuModel = CommonConfig.instance.skuModel!!,
                        page = "count_down_pop",
                        author_id = "-1",
                        callBack = object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {

                            }

                            override fun buyFailed(reason: String) {

                            }
                        },
                        listener = listener,
                        functionType = functionType
                    ) {}
                    try {
                        countDownPopPop2?.showAtAnchorView(activity.window.decorView, 0, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }


    }

    fun openCoinFinishPop(listener: ViewUtils.PopDismissListener? = null) {
        openCoinFinishPop2(listener)
    }

    fun openCoinFinishPop2(listener: ViewUtils.PopDismissListener? = null) {

    }

    /**
     * Holds the popup from the non-zero payPopLayout path of showBuyVipAndCoins. Its dismiss
     * listener sets it back to null.
     */
    var buyPopup: BuyEasyCoinsPopupNew? = null
    /**
     * Holds the popup from the payPopLayout == 0 path. It is also cleared on dismiss.
     */
    var buyEasyVipPopup: BuyEasyCoinsPopupNew? = null
    /**
     * These two fields are only read and written by openBuyCountDown2, for its duplicate-show
     * check.
     */
    var countDownPopPop2: LimitOfferPopup? = null
    var countDownPopPopTwo: BuyCountDownPopNewTwo? = null
    var coinFinishPop2: StubPopup? = null
        // 赋值被忽略
        set(value) {}


    /**
     * Read when the combined popup is built, so set it before calling showBuyVipAndCoins.
     */
    var buyType = ""

    /**
     * A payPopLayout of 0 selects the VIP-only popup. Any other value is used as the button
     * layout, with payPopBgLayout as the background layout. On dismiss the chosen popup clears its
     * field, then calls listener, then resetWindow(). So the darkening added by darkWindow() when
     * the popup is shown is undone after the caller has been notified.
     */
    fun showBuyVipAndCoins(
        payPopLayout: Int,
        payPopBgLayout: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        index: Int,
        listener: PopupWindow.OnDismissListener,
        author_country: String = "",
        functionType: String = VideoTypeKeys.other,
        privilegeType: String = VipFeatureKeys.empty
    ) {

        // Returning before any popup is built means a finishing activity never gets a popup
        // assigned to its fields.
        if (isFinishing || isDestroyed) {
          return
        }

        // The unnamed empty-string argument stands in the position after functionType. It is
        // passed by position, so moving it would bind it to another parameter.
        if (payPopLayout == 0) {
            buyEasyVipPopup =
                ViewUtils.createBuyEasyVipPopupWithDefaults(
                    page = VideoSourceKeys.vipPopupSource,
                    activity = this,
                    from = PAGE,
                    listener = object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            buyEasyVipPopup = null//界面消失后,弹窗赋值为空
                            listener.onDismiss()
                            resetWindow()
                        }
                    },
                    callBack = object : BillingRepository.BuyCallBack {
                        override fun buySuccess(type: Int) {
                            // A purchase result of type 0 broadcasts CHARGE_VIP on RxBus with an
                            // empty payload. Any other type posts nothing.
                            if (type == 0) {
                                RxBus.get().post("CHARGE_VIP", "")
                            }
                        }

                        override fun buyFailed(reason: String) {

                        }
                    },
                    from_action = buyReason,
                    author_id = author_id,
                    index = index,
                    functionType = functionType,
                    "",
                    author_country = author_country,
                    privilegeType = privilegeType
                )
        } else {

            buyPopup = ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
                activity = this,
                from = PAGE,
                bt_layout = payPopLayout,
                bg_layout = payPopBgLayout,
                buyType = buyType,
                clickCallBack = object : ViewUtils.ClickCallBack {
                    // Only index 0 reaches clickEnough(), which subclasses override to react.
                    override fun enoughClick(index: Int) {
                        if (index == 0) {
                            clickEnough()
                        }
                    }
                },
                listener = object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        buyPopup = null//界面消失后,弹窗赋值为空
                        listener.onDismiss()
                        resetWindow()
                    }
                },
                callBack = object : BillingRepository.BuyCallBack {
                    override fun buySuccess(type: Int) {
                        if (type == 0) {
                            RxBus.get().post("CHARGE_VIP", "")
                        }
                    }

                    override fun buyFailed(reason: String) {

                    }
                },
                btnStr = btnStr,
                notEnoughStr = notEnoughStr,
                notEnoughBtStr = notEnoughBtStr,
                buyReason = buyReason,
                author_id = author_id,
                girlIconUrl = girlIconUrl,
                checkBoxStr = checkBoxStr,
                buyLabelStr = buyLabelStr,
                index = index
            )

        }

        // The finishing and destroyed state is checked again because popup construction may take
        // time. Anything thrown while showing is swallowed.
        try {
            if (isFinishing || isDestroyed || supportFragmentManager == null) {
                return
            }
            if (!isFinishing && !isDestroyed) {
                // The window is darkened before either popup is shown. Only the field set in this
                // call is non-null, unless an earlier popup of the other kind has not been
                // dismissed yet.
                darkWindow()
                // The show offsets 4 and 0 are passed straight to the popup and are the same for
                // both popup kinds.
                buyPopup?.show(
                    this@BasePayActivity.window.decorView,
                    4,
                    0
                )
                if (buyEasyVipPopup != null) {
                    buyEasyVipPopup?.show(
                        this@BasePayActivity.window.decorView,
                        4,
                        0
                    )
                }
            }
        } catch (e: Throwable) {

        }

    }

    /**
     * Does nothing here. It is the hook that the combined popup's enough click calls for index 0.
     */
    open fun clickEnough() {
    }


    // 显示余额不足提示弹窗,引导购买金币或会员
    fun showNotEnough(
        type: Int,
        locationView: View,
        tip: Int,
        popBtnClick: PayClickCallback,
        setUp: Int,
        isCoins: Boolean,
        onDismissListener: PopupWindow.OnDismissListener?
    ) {

        runOnUiThread {
            // The popup width is the screen width minus 60dp. For example, a 1080px screen at
            // density 3 gives 1080 - 180 = 900px. The height wraps its content, and the popup is
            // not focusable.
            val popup =
                PopupDialog.create()
                    .setContentView(
                        this,
                        R.layout.popu_buy_tip,
                        SystemUtil.getScreenWidth(this) - dp2px(this, 60f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .setFocusable(false)
                    .apply()
            val tv_tip = popup?.findViewById<AppCompatTextView>(R.id.tip)
            val tv_title = popup?.findViewById<AppCompatTextView>(R.id.title)
            val buy_coin = popup?.findViewById<LinearLayout>(R.id.buy_coin)
            val buy_vip = popup?.findViewById<LinearLayout>(R.id.buy_vip)

            val coin_layout = popup?.findViewById<LinearLayout>(R.id.coin_layout)
            val coin_icon = popup?.findViewById<ImageView>(R.id.coin_icon)
            val coin_num = popup?.findViewById<TextView>(R.id.coin_num)
            val drawableCoin = resources.getDrawable(R.drawable.coins, null)
            // The coin icon is sized to a 15sp square so it fits text of about that size inside
            // the span.
            drawableCoin.setBounds(
                0,
                0,
                sp2px(ActivityViewManager.appContext, 15f),
                sp2px(ActivityViewManager.appContext, 15f)
            ) // 设置图片大小
            val coinImageSpan = CenteredImageSpan(drawableCoin, ImageSpan.ALIGN_BASELINE)
            // The tip codes map to string resources. Video call and any unlisted code, including
            // BUY_TYPE_BOOST, use the same formatted text with a coin image.
            when (tip) {
                BUY_TYPE_VIDEOCALL -> {
                    val mResStr = resources.getString(R.string.popu_buy_tip_tv11)
                    val changeStr = String.format(mResStr, CommonConfig.instance.lastSyncTime.toString())
                    val spannableString = SpannableString(changeStr)
                    // The icon replaces the five characters from length-56 to length-51. With a
                    // 100-character text, that is indices 44 to 48. The formatted text must be at
                    // least 56 characters long, or setSpan throws.
                    spannableString.setSpan(
                        coinImageSpan,
                        spannableString.length - 56,
                        spannableString.length - 51,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tv_tip?.setText(spannableString)
                    tv_title?.text = resources.getString(R.string.popu_buy_tip_tv4)
                }

                BUY_TYPE_WHATSAPP -> {
                    if (tv_tip != null) {
                        val mResStr = resources.getString(R.string.popu_buy_tip_tv7)
                        // Formats the WhatsApp tip with the string form of expiryTime. No image
                        // span is added here.
                        val changeStr = String.format(mResStr, CommonConfig.instance.expiryTime.toString())
                        tv_tip.text = changeStr
                    }
                    tv_title?.text = resources.getString(R.string.popu_buy_tip_tv8)
                }

                BUY_TYPE_CHAT -> {
                    tv_tip?.setText(resources.getString(R.string.popu_buy_tip_tv9))
                    tv_title?.text = resources.getString(R.string.popu_buy_tip_tv10)
                }

                BUY_TYPE_UNLOCK_AU -> {
                    tv_tip?.setText(resources.getString(R.string.popu_buy_tip_tv5))
                    tv_title?.text = resources.getString(R.string.popu_buy_tip_tv6)
                }
                else -> {

                    val mResStr = resources.getString(R.string.popu_buy_tip_tv11)
                    val changeStr = String.format(mResStr, CommonConfig.instance.lastSyncTime.toString())
                    val spannableString = SpannableString(changeStr)
                    spannableString.setSpan(
                        coinImageSpan,
                        spannableString.length - 56,
                        spannableString.length - 51,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tv_tip?.setText(spannableString)
                    tv_title?.text = resources.getString(R.string.popu_buy_tip_tv4)
                }
            }

            // setUp 1 shows only the VIP button and setUp 2 shows only the coins button. Each gets
            // a fixed 45dp height and 35dp of horizontal padding. Any other value leaves both
            // buttons as the layout defines them.
            when (setUp) {
                1 -> {
                    buy_coin?.visibility = View.GONE
                    buy_vip?.visibility = View.VISIBLE
                    buy_vip?.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dp2px(ActivityViewManager.appContext, 45f)
                    )
                    buy_vip?.setPadding(
                        dp2px(ActivityViewManager.appContext, 35f),
                        0,
                        dp2px(ActivityViewManager.appContext, 35f),
                        0
                    )
                }

                2 -> {
                    buy_coin?.visibility = View.VISIBLE
                    buy_vip?.visibility = View.GONE
                    buy_coin?.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dp2px(ActivityViewManager.appContext, 45f)
                    )
                    buy_coin?.setPadding(
                        dp2px(ActivityViewManager.appContext, 35f),
                        0,
                        dp2px(ActivityViewManager.appContext, 35f),
                        0
                    )
                }
            }

            if (isCoins) {
                coin_layout?.visibility = View.VISIBLE
                coin_icon?.visibility = View.VISIBLE
                coin_num?.visibility = View.VISIBLE
                // Shows the current coinCount as plain text after the coins: prefix.
                coin_num?.text = "coins: " + CommonConfig.instance.coinCount
            } else {
                coin_layout?.visibility = View.GONE
                coin_icon?.visibility = View.GONE
                coin_num?.visibility = View.GONE
            }

            // Every action button dismisses the popup before calling back. The callback therefore
            // runs after the popup's dismiss listener has fired.
            popup?.findViewById<View>(R.id.close)?.let { close ->
                close.clickWithTrigger {
                    popup?.dismiss()
                }
            }

            // The VIP button, its image and its text all lead to onBuyVip(). Each is looked up
            // with a null-safe let, so a layout without them still works.
            popup?.findViewById<View>(R.id.buy_vip)?.let { buy_vip ->
                buy_vip.clickWithTrigger {
                    popup?.dismiss()
                    popBtnClick.onBuyVip()
                }
            }
            popup?.findViewById<View>(R.id.buy_vip_img)?.let { buy_vip_img ->
                buy_vip_img.clickWithTrigger {
                    popup?.dismiss()
                    popBtnClick.onBuyVip()
                }
            }
            popup?.findViewById<View>(R.id.buy_vip_tv)?.let { buy_vip_tv ->
                buy_vip_tv.clickWithTrigger {
                    popup?.dismiss()
                    popBtnClick.onBuyVip()
                }
            }
            // The three coin views are used without a null check, so popu_buy_tip must contain
            // buy_coin, buy_coin_img and buy_coin_tv.
            popup!!.findViewById<View>(R.id.buy_coin).clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onBuyCoins()
            }
            popup!!.findViewById<View>(R.id.buy_coin_img).clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onBuyCoins()
            }
            popup!!.findViewById<View>(R.id.buy_coin_tv).clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onBuyCoins()
            }
            // Forwards every dismissal, from the close button, an action button or anything else,
            // to the caller's optional listener.
            popup.setOnDismissListener {
                onDismissListener?.onDismiss()
            }

            try {
                // Returning here also skips the counter update below, so a popup that never
                // appears is not counted.
                if (isFinishing || isDestroyed) {
                    return@runOnUiThread
                }
                popup.showAtLocation(locationView, Gravity.CENTER, 0, 0)
            } catch (e: Throwable) {
                //not enough 弹窗 show  防止闪退
            }

            // Runs after the show attempt even if showing threw and was swallowed. Only the five
            // known type codes change a counter, and any other value changes nothing.
            when (type) {
                BUY_TYPE_VIDEOCALL -> CommonConfig.instance.roomRank++
                BUY_TYPE_WHATSAPP -> CommonConfig.instance.adSwitch++
                BUY_TYPE_CHAT -> CommonConfig.instance.pageIndex++
                BUY_TYPE_UNLOCK_AU -> CommonConfig.instance.giftCount++
                BUY_TYPE_BOOST -> CommonConfig.instance.mainTabIndex++
            }
        }

    }
}
