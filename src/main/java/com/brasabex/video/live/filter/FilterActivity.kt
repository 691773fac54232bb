/*
 * Shows a screen for choosing a gender filter (female, male or both) and a match area, and opens
 * coin or VIP purchase popups when a choice is not allowed yet. onCreate may set up a banner, then
 * wires the buttons in initView, sets up the area list in initRecyclerView and fills it in
 * getAreaList. Choices are written into shared CommonConfig.instance fields such as
 * chatProductIdRaw and backupUrl, and charges go through CommonConfig.instance.consumeCoins. Both
 * purchase paths go through showBuyVipAndCoins, which builds one of two popups and shows it after
 * 300 ms if the activity is still alive.
 */
package com.brasabex.video.live.filter

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import api.ApiManager
import app.constants.BannerAdKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.AdManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.area.AreaNameListAdapter
import com.example.config.base.BasePayActivity
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.view.BuyEasyCoinsPopupNew
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_filter.*
import org.json.JSONException
import org.json.JSONObject

class FilterActivity : BasePayActivity() {
    /**
     * The popups are kept in fields so the delayed runnable in showBuyVipAndCoins can show
     * whichever one was built; each popup's dismiss listener sets its field back to null.
     */
    var buyCoinPopup: BuyEasyCoinsPopupNew? = null
    var buyVipPopup: BuyEasyCoinsPopupNew? = null

    /**
     * Holds the latest gender tapped, starting at "both". The female and male handlers set it
     * before their balance check, so it changes even when only the coin popup opens.
     */
    var currentChoseType: String = "both"


    /**
     * Runs only from buyCoins' enoughClick callback. It charges the filter price under the key
     * "coinsFilterVideoCall", then stores the gender here and in chatProductIdRaw. Button
     * backgrounds are not updated here.
     */
    private fun consumeFilter(currentChoseType: String){
        CommonConfig.instance.consumeCoins(CommonConfig.instance.channelId, "coinsFilterVideoCall")
        this.currentChoseType = currentChoseType
        CommonConfig.instance.chatProductIdRaw = this.currentChoseType
    }

    /**
     * Charges nothing when CommonConfig.instance.displayMode is true. Otherwise it charges under
     * "coinsFilterVideoCall" and sets micOn to true.
     */
    private fun consumeGenderFilter() {
        if (!CommonConfig.instance.displayMode) {
            CommonConfig.instance.consumeCoins(CommonConfig.instance.channelId, "coinsFilterVideoCall")
            CommonConfig.instance.micOn = true
        }
    }

    /**
     * Passes type 1 and money 0 to showBuyVipAndCoins, so the coin popup branch is taken. The
     * gender is captured by both callbacks so the purchase can be applied or retried later.
     */
    fun buyCoins(gender: String) {
        val btnStr = resources.getString(
            R.string.Buy_Vip_And_Coins_tv34
        )
        val notEnoughStr = resources.getString(
            R.string.Buy_Vip_And_Coins_tv35
        )
        var notEnoughBtStr = resources.getString(
            R.string.Buy_Vip_And_Coins_tv36
        )
        val buyReason = "unlock_filter"
        val buyLabelStr = resources.getString(
            R.string.Buy_Vip_And_Coins_tv37
        )
        showBuyVipAndCoins(
            false,
            1,
            0,
            btnStr,
            notEnoughStr,
            notEnoughBtStr,
            buyReason,
            "",
            "",
            "",
            buyLabelStr,
            "coinsFilterVideoCall",object : ViewUtils.ClickCallBack{
                override fun enoughClick(enoughCoins: Int) {
                    // Only a reported value of 0 applies the filter. Any other value does nothing
                    // here.
                    if (enoughCoins == 0 ){
                        consumeFilter(gender)
                    }
                }
            },  object : BillingRepository.BuyCallBack {
            override fun buySuccess(type: Int) {
                // A type 0 purchase posts "CHARGE_VIP" on RxBus with an empty payload. Any other
                // type reopens this coin popup so the new coins can be spent on the same gender.
                if (type == 0) {
                 RxBus.get().post("CHARGE_VIP", "")
                } else {
                    // The popup is rebuilt through ThreadUtils.runOnUiThread because it creates
                    // views.
                    ThreadUtils.runOnUiThread{   buyCoins(gender)}
                }
            }

            // A failed purchase is ignored, so no filter is applied.
            override fun buyFailed(reason: String) {

            }


        })

    }

    /**
     * Created with no data. getAreaList adds the items, and setLocation marks the selected index.
     */
    var mAdapter: AreaNameListAdapter = AreaNameListAdapter(R.layout.item_area_list_layout, null)
    /**
     * Loads the area names from ApiManager. A non-empty result is used directly. An empty result
     * or an error falls back to CommonConfig.instance.bitRate. The selected index is the position
     * of lastMessage in the list, so ["A","B","C"] with "B" gives 1, and a missing name gives -1.
     * If bitRate is null, setLocation receives null and no items are added.
     */
    fun getAreaList() {
        ApiManager.getAreaList(object : Observer<List<String>> {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                mAdapter.setLocation(CommonConfig.instance.bitRate?.indexOf(CommonConfig.instance.lastMessage))
                CommonConfig.instance.bitRate?.let { mAdapter.addData(it) }
            }

            override fun onNext(t: List<String>) {
                val areaList = t
                if (areaList != null && areaList.isNotEmpty()) {
                    mAdapter.setLocation(areaList.indexOf(CommonConfig.instance.lastMessage))
                    mAdapter.addData(areaList)
                } else {
                    mAdapter.setLocation(CommonConfig.instance.bitRate?.indexOf(CommonConfig.instance.lastMessage))
                    CommonConfig.instance.bitRate?.let { mAdapter.addData(it) }
                }
            }

            override fun onSubscribe(d: Disposable) {
                // Adds the subscription to compositeDisposable, if one is present, so it can be
                // disposed together with the activity's other subscriptions.
                compositeDisposable?.add(d)
            }


        })


    }

    fun initRecyclerView() {
        // Uses row direction and left-aligned justification, so the area items flow left to right
        // and wrap onto new lines.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        /*设置主轴的方向，即项目的排列方向*/
        flexboxLayoutManager!!.flexDirection = FlexDirection.ROW
        /*设置主轴的对齐方式*/
        flexboxLayoutManager!!.justifyContent = JustifyContent.FLEX_START
        area_recyclerView.setLayoutManager(flexboxLayoutManager)
        area_recyclerView!!.adapter = mAdapter
        // Only users with the unlimitedMatch VIP privilege can change the area. The chosen item's
        // string goes to backupUrl, and a full refresh redraws every item, not just the new one,
        // so the highlight moves. The logged value comes from lastMessage.
        mAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            if (PayUtils.hasVipPrivilege(VipFeatureKeys.unlimitedMatch)) {
                CommonConfig.instance.backupUrl = baseQuickAdapter.data?.get(position).toString()
                mAdapter?.setLocation(position)
                    mAdapter?.notifyDataSetChanged()

                val jsonObject = JSONObject()
                try {
                    LogKeys.apply {
                        jsonObject.put(
                            valueKey(),
                            CommonConfig.instance.lastMessage.toString()
                        )
                        jsonObject.put(typeKey(), "BUTTON")
                        jsonObject.put(actionKey(), "SELECT")
                        jsonObject.put("page_url", "connecting")
                        EventReporter.get()
                            .reportEvent(SensorsLogConst.Tasks.AREA_POP, jsonObject)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // Users without the privilege get the VIP popup (type 0), and the tapped area is
                // not stored. enoughClick stays empty because this popup never spends coins.
                val btnStr = resources.getString(
                    R.string.Buy_Vip_And_Coins_tv30
                )
                val notEnoughStr = resources.getString(
                    R.string.Buy_Vip_And_Coins_tv32
                )
                var notEnoughBtStr = resources.getString(
                    R.string.Buy_Vip_And_Coins_tv33
                )
                val buyReason = "unlock_area"
                val buyLabelStr = resources.getString(
                    R.string.Buy_Vip_And_Coins_tv32
                )
                showBuyVipAndCoins(
                    false,
                    0,
                    0,
                    btnStr,
                    notEnoughStr,
                    notEnoughBtStr,
                    buyReason,
                    "",
                    "",
                    "",
                    buyLabelStr,
                    "vip", object : ViewUtils.ClickCallBack{
                        override fun enoughClick(enoughCoins: Int) {
                        }
                    },  object : BillingRepository.BuyCallBack {

                        override fun buySuccess(type: Int) {
                            // Only a VIP purchase (type 0) posts "CHARGE_VIP". Other purchase
                            // types do nothing here.
                            if (type == 0) {
                                RxBus.get().post("CHARGE_VIP", "")

                            }
                        }

                        override fun buyFailed(reason: String) {}


                    })
            }

        }
    }

    fun initView() {
        // Both price labels show CommonConfig.instance.channelId, the same amount that
        // consumeCoins charges, prefixed with two spaces.
        male_price.setText("  " + CommonConfig.instance.channelId)
        female_price.setText("  " + CommonConfig.instance.channelId)
        // Highlights the saved gender from giftTip. Any other value leaves all three backgrounds
        // as the layout set them.
        when (CommonConfig.instance.giftTip) {
            "female" -> {
                female_layout.setBackgroundResource(R.drawable.filter_sex_select_bg)
                male_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                both_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)

            }
            "male" -> {
                female_layout.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                male_layout?.setBackgroundResource(R.drawable.filter_sex_select_bg)
                both_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
            }
            "both" -> {
                female_layout.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                male_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                both_layout?.setBackgroundResource(R.drawable.filter_sex_select_bg)
            }
        }


        // Closes without setting a result.
        iv_close?.let {
            ViewClickUtils.setOnSingleClick(it) {
                finish()

            }
        }

        // Sets RESULT_CODE before finishing so the caller can tell a confirm apart from a close.
        iv_confirm?.let {
            ViewClickUtils.setOnSingleClick(it) {
                setResult(RESULT_CODE)
                finish()
            }
        }

        purchase?.let {
            ViewClickUtils.setOnSingleClick(it) {
                // Sets the fallback function and source channel on SensorsLogReporter before
                // AddActivity opens, so its purchase events carry them.
                SensorsLogReporter.setFallbackFunction(UserSession.purchaseFunction())
                SensorsLogReporter.setFallbackSourceChannel(UserSession.purchaseSourceChannel())
                startActivity(Intent(this, AddActivity::class.java))
            }
        }



        // Offers coins when the gender is already the saved giftTip or when pageSize is below
        // channelId. For example, a pageSize of 5 against a price of 10 opens the coin popup.
        // Otherwise it highlights female, stores the choice and charges through
        // consumeGenderFilter.
        female_layout?.let {
            ViewClickUtils.setOnSingleClick(it) {
                currentChoseType = "female"
                // Already chosen, or the balance is below the filter price: offer coins
                if (CommonConfig.instance.giftTip == currentChoseType || CommonConfig.instance.pageSize < CommonConfig.instance.channelId) {
                    buyCoins("female")
               } else {
                    female_layout.setBackgroundResource(R.drawable.filter_sex_select_bg)
                    male_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    both_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)

                    CommonConfig.instance.chatProductIdRaw = currentChoseType
                    consumeGenderFilter()

                   var json = JSONObject();
                    try {
                        json.put(LogKeys.typeKey(), "BUTTON");
                        // The logged value is giftTip, not currentChoseType.
                        json.put(LogKeys.valueKey(), CommonConfig.instance.giftTip);
                        json.put(LogKeys.actionKey(), "SELECT");
                        json.put("task_name", "gender_perderences");
                        json.put("page_url", "Match");
                        json.put("page_url_parameter", "title=video_chat");
                        EventReporter.get().reportEvent(json);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Uses the same rule as the female handler, but the logged value is currentChoseType.
        male_layout?.let {
            ViewClickUtils.setOnSingleClick(it) {
                currentChoseType = "male"
                // Already chosen, or the balance is below the filter price: offer coins
                if (CommonConfig.instance.giftTip == currentChoseType || CommonConfig.instance.pageSize < CommonConfig.instance.channelId) {
                    buyCoins("male")
                } else {
                    female_layout.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    male_layout?.setBackgroundResource(R.drawable.filter_sex_select_bg)
                    both_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)

                    CommonConfig.instance.chatProductIdRaw = currentChoseType
                    consumeGenderFilter()

                var json = JSONObject();
                    try {
                        json.put(LogKeys.typeKey(), "BUTTON");
                        json.put(LogKeys.valueKey(), currentChoseType);
                        json.put(LogKeys.actionKey(), "SELECT");
                        json.put("task_name", "gender_perderences");
                        json.put("page_url", "Match");
                        json.put("page_url_parameter", "title=video_chat");
                        EventReporter.get().reportEvent(json);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                    }


            }
        }
        // "both" skips the balance check and the charge. It always highlights itself and stores
        // "both" in chatProductIdRaw.
        both_layout?.let {
            ViewClickUtils.setOnSingleClick(it) {
                female_layout.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                male_layout?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                both_layout?.setBackgroundResource(R.drawable.filter_sex_select_bg)

                currentChoseType = "both"
                CommonConfig.instance.chatProductIdRaw = currentChoseType

             var   json = JSONObject();
                try {
                    json.put(LogKeys.typeKey(), "BUTTON");
                    json.put(LogKeys.valueKey(), CommonConfig.instance.giftTip);
                    json.put(LogKeys.actionKey(), "SELECT");
                    json.put("task_name", "gender_perderences");
                    json.put("page_url", "Match");
                    json.put("page_url_parameter", "title=video_chat");
                    EventReporter.get().reportEvent(json);
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            }
        }






    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run first so the synthetic view references used below resolve.
        setContentView(R.layout.activity_filter)
        // The banner is loaded and shown only when AdManager.isAdBlocked() returns true. onDestroy
        // tears it down under the same condition.
        if (AdManager.isAdBlocked()) {
            AdManager.loadBanner(BannerAdKeys.highBannerAd)
            add_banner?.let {
                // add_banner is inflated only while it still has a parent, which avoids inflating
                // it a second time.
                if (it.parent != null) {
                    add_banner?.inflate()
                }
            }

            AdManager.showBanner(banner_ad_container, BannerAdKeys.highBannerAd)
        }
        // Sets a white status bar with dark (light-mode) icons.
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightStatusBar(this)
        // The adapter is attached in initRecyclerView before getAreaList starts, so the loaded
        // items land in a list that is already displayed.
        initView();
        initRecyclerView()
        getAreaList()


    }



    /**
     * Both checkFinish branches run the same check, so the method returns early whenever the
     * activity is finishing or destroyed. type 0 builds the VIP popup for unlimitedMatch and
     * ignores the button and label strings. Any other type builds the coin popup with all the
     * strings, type, money and buyType. Each dismiss listener clears its field and calls
     * resetWindow.
     */
    fun showBuyVipAndCoins(
        checkFinish: Boolean,
        type: Int,
        money: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack
    ) {
        if (checkFinish) {
            if (isFinishing || isDestroyed) {
                return
            }

        } else {
            if (isFinishing || isDestroyed) {
                return
            }

        }

        if (type == 0) {
            buyVipPopup = ViewUtils.createBuyEasyVipPopup(
                VideoTypeKeys.other,
                this,
                "view_play",
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        buyVipPopup = null
                        resetWindow()
                    }
                }, param1,
                buyReason,
                author_id,
                -1,
                 VideoSourceKeys.other,
                "",
                "",
                VipFeatureKeys.unlimitedMatch
            )



        } else {
            buyCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(
                this,
                "view_play",
                type,
                money,
                buyType,
                param,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        buyCoinPopup = null
                        resetWindow()
                    }
                }, param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                -1
            )

        }
        try {
            if (isFinishing || isDestroyed) {
                return
            }
            if (this.supportFragmentManager != null) {
                if (isFinishing || isDestroyed) {
                    return
                }
                // The popups are shown 300 ms later at the bottom of the decor view. The lifecycle
                // is checked again because the activity can finish during the delay.
                ThreadUtils.postDelayed(Runnable {
                    if (isFinishing || isDestroyed) {
                        return@Runnable
                    }
                    // Every popup field that is not null gets shown. A field is cleared only by
                    // its own dismiss listener.
                    if (buyCoinPopup != null) {
                        buyCoinPopup!!.showAtLocation(
                            window?.decorView,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                    if (buyVipPopup != null) {
                        buyVipPopup!!.showAtLocation(
                            window?.decorView,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                }, 300)
            }
        } catch (throwable: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance from pageSize on every resume, so the new amount shows after
        // returning from AddActivity.
        coin_num?.text = CommonConfig.instance.pageSize.toString()
    }


    override fun onDestroy() {
         if (AdManager.isAdBlocked()) {
             AdManager.destroyBanner(BannerAdKeys.highBannerAd)
         }
         super.onDestroy()
     }

    companion object {
        /**
         * REUQEST_CODE is available for callers that start this screen for a result, and
         * RESULT_CODE is what the confirm button returns.
         */
        const val REUQEST_CODE: Int = 10001
        const val RESULT_CODE: Int = 10002
    }
}
