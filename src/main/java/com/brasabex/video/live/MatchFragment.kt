/*
 * Hosts the match tab: it pads its layout below the status bar, embeds a LiveChatStartFragment
 * child and runs a recharge button that counts down to the expiry of CommonConfig's skuModel
 * offer. A click on the button reports an analytics event. It then either shows an offer popup
 * built from skuModel or opens AddActivity when the button has no special offer. Visibility
 * changes from the pager base class are passed to the child fragment. A HAS_BUY_SPECIAL bus event
 * hides the button and releases any popup created so far.
 */
package com.brasabex.video.live

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventReporter
import analytics.LogKeys
import analytics.LogValues
import analytics.UserSession
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONObject

/**
 * Both popup fields stay null until the recharge button is clicked, and they are kept so that
 * updateSpecial can release them after a special purchase.
 */
class MatchFragment : BaseViewPagerFragment() {
    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null

    private var liveChatStartFragment: LiveChatStartFragment? = null

    companion object {
        const val TAG_MATCH_FRAGMENT = "TAG_MATCH_FRAGMENT"

        @JvmStatic
        fun newInstance(): MatchFragment {
            // Gives the fragment an empty arguments Bundle.
            return MatchFragment().apply {
                arguments = Bundle()
            }
        }

    }

    /**
     * Reports a CARD/REDIRECT event for video_chat on the Match page; a failure while building or
     * reporting the JSON is printed and not rethrown.
     */
    fun logClickLive() {
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put(LogKeys.getTypeKey(), "CARD")
            mJsonObject.put(LogKeys.getNameKey(), "video_chat")
            mJsonObject.put(LogKeys.getActionKey(), "REDIRECT")
            mJsonObject.put("page_url", "Match")
            mJsonObject.put("page_url_parameter", "title=video_chat")
            EventReporter.getInstance().reportEvent(mJsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_match, container, false)
        // Top padding equals the status bar height so that content starts below it; no padding is
        // set if the fragment has no activity.
        activity?.let { act ->
            view?.setPadding(
                0,
                StatusBarHelper.getStatusBarHeight(act),
            0, 0
            )
        }
        return view
    }

    override fun onDestroyView() {
        // Stops the button's timer while the view still exists.
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.stopCountDown()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // This lookup finds the button only if the view still exists at this point.
        val mPaint = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        mPaint?.stopCountDown()
        super.onDestroy()
    }


    override fun showError() {
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Lets the embedded child react to pager visibility as if it were paged directly.
        liveChatStartFragment?.setUserVisibleHint(isVisible)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rechargeButton = requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (rechargeButton != null) {
            // The countdown is set up only when skuModel has an expireTime greater than zero.
            if (CommonConfig.getInstance().skuModel != null
                && CommonConfig.getInstance().skuModel?.expireTime != null
                && CommonConfig.getInstance().skuModel?.expireTime!! > 0
            ) {
                // skuModel is read again inside the delayed block, so the values used are the ones
                // present 300 ms later.
                ThreadUtils.postDelayed({
                    val skuModel = CommonConfig.getInstance().skuModel!!
                    if (skuModel.newSpecialBean != null) {
                        // The coin label is the sum of the two bean fields; for example, 100 base
                        // coins and 20 extra coins show "120".
                        var extraCoins =
                            skuModel.newSpecialBean!!.baseCoins!! + skuModel.newSpecialBean!!.extraCoins!!
                        rechargeButton.setNewExtraCoins(extraCoins.toString())
                    }
                    // expireTime is treated as an absolute time in milliseconds; an expiry 60 000
                    // ms from now passes 60000 to setCountDown.
                    val remainingTime: Long = CommonConfig.getInstance().skuModel!!.expireTime!!
                    rechargeButton.setCountDown(
                        remainingTime - System.currentTimeMillis()
                    ) // 设置倒计时
                }, 300)
            }
            // Debouncing keeps rapid taps from opening several popups or activities.
            ViewClickUtils.setDebouncedClick(rechargeButton) {
                val mJsonObject = JSONObject()
                try {
                    mJsonObject.put(LogKeys.getTypeKey(), "BUTTON")
                    mJsonObject.put(LogKeys.getNameKey(), "recharge")
                    mJsonObject.put(LogKeys.getActionKey(), "REDIRECT")
                    mJsonObject.put("page_url", "match")
                    mJsonObject.put("page_url_parameter", "title=video_chat")
                    EventReporter.getInstance().reportEvent(mJsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // view here is the onViewCreated parameter captured by the lambda, not the
                // fragment's view property.
                val mPaintSure = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
                // The offer popup path needs both a special offer reported by the button and a
                // non-null skuModel; any other case opens the recharge screen.
                if (mPaintSure?.hasSpecialOffer() == true&& CommonConfig.getInstance().skuModel != null
                ) {
                // A non-null newSpecialBean picks the countdown popup variant; otherwise the
                // limited-offer popup is built.
                if (CommonConfig.getInstance().skuModel!!.newSpecialBean != null) {
                    buyCountDownPopPopTwo =
                        ViewUtils.createCountDownPopupWithDefaults(
                            activity = activity!!,
                            skuModel = CommonConfig.getInstance().skuModel!!,
                            page = "match_chat_tab",
                            author_id = "-1",
                            callBack = object : BillingRepository.BuyCallBack {
                                override fun buyFailed(reason: String) {}

                                override fun buySuccess(skuPrice: Int) {}
                            },
                        )
                    buyCountDownPopPopTwo?.showAtLocation(
                        view!!.findViewById<RechargeImageButton>(R.id.recharge_coin),
                        Gravity.CENTER, 0, 0
                    )

                } else {
                    buyCountDownPopPop =
                        ViewUtils.createBuyPopupWithDefaults(
                            activity = activity!!,
                            skuModel = CommonConfig.getInstance().skuModel!!,
                            fromPage = "match_chat_tab",
                            positionStay = "-1",
                            payCallBack = object : BillingRepository.BuyCallBack {
                                override fun buyFailed(reason: String) {}

                                override fun buySuccess(skuPrice: Int) {}
                            },
                            onAddMoreSku={
                            }
                        )
                    buyCountDownPopPop?.showAtLocation(
                        view!!.findViewById<RechargeImageButton>(R.id.recharge_coin),
                        Gravity.CENTER, 0, 0
                    )
                }
            }else{
                    // The fallback values are stored before AddActivity starts; nothing happens if
                    // the fragment has no context.
                    context?.let { c ->
                        LogValues.setFallbackFunction(UserSession.getUserToken())
                        LogValues.setFallbackSourceChannel(UserSession.getUserId())
                        val intent = Intent(c, AddActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            
        }

        // The child fragment under TAG_MATCH_FRAGMENT is reused when present; otherwise a new one
        // is created and added to container_match.
        val existing = childFragmentManager.findFragmentByTag(TAG_MATCH_FRAGMENT) as? LiveChatStartFragment
        // After a restore, the fragment manager has already re-created the child under this tag,
        // so reusing it avoids stacking a duplicate.
        liveChatStartFragment = existing ?: LiveChatStartFragment.newInstance()

        // A transaction is committed only for a newly created child.
        liveChatStartFragment?.takeIf { existing == null }?.let {
            childFragmentManager.beginTransaction().add(
                R.id.container_match, it,
                TAG_MATCH_FRAGMENT
            ).commit()
        }
    }

    /**
     * Runs on the main thread when HAS_BUY_SPECIAL is posted; the string payload is not used.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HAS_BUY_SPECIAL")])
    fun updateSpecial(ignore: String) {
        val rechargeButton = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (rechargeButton != null) {
            rechargeButton.stopCountDown()
            // GONE also removes the button from layout, not only from sight.
            rechargeButton.visibility = View.GONE

            // The popups are released only when the button was found, which means only while the
            // view exists.
            buyCountDownPopPop?.release()
            buyCountDownPopPopTwo?.clearBilling()
        }
    }


}
