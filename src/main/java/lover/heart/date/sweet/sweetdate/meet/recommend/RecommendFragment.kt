/*
 * Drives a recommendation list that mixes fetched Girl items with placeholder Girl rows for a
 * party module, banner carousels and native ads, each marked by recommendAdapterType. replaceList
 * resets the counters, then inserts the party row, a banner and the first ad. updateList places a
 * banner near the old end, then either attaches the area footer on an empty page or counts the new
 * rows and places more ads. The counters adIndex, dataNumber, bannerCount, adListIndex and
 * NativeAdViewIndex are shared by every inserter and must move with each insert or removal so
 * later positions stay right. RxBus subscribers on the main thread handle area choice, ad loads,
 * refresh, follow, report and VIP updates.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.LevelCodes
import app.constants.RoomTabKeys
import analytics.EventReporter
import analytics.LogKeys
import analytics.UserSession
import event.FollowEvent
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.BannerModel
import com.example.config.model.Girl
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.syvotor.bottomsheetdialogdemo.AreaBottomSheetDialogFragment
import com.openmediation.sdk.nativead.AdIconView
import com.openmediation.sdk.nativead.AdInfo
import com.openmediation.sdk.nativead.MediaView
import com.openmediation.sdk.nativead.NativeAd
import com.openmediation.sdk.nativead.NativeAdView
import com.video.omeet.live.meet.R
import org.json.JSONObject
import java.util.ArrayList

class RecommendFragment : RecommendBaseFragment() {
    /**
     * Footer inflated in initView; updateList attaches it only when a page returns no items, and
     * replaceList removes it.
     */
    var footerView: View? = null
    var tvChooseArea: TextView? = null
    /**
     * Position of the most recent native ad, reset to 0 by replaceList; party and banner inserts
     * also raise it, so the first ad lands four rows after them.
     */
    var adIndex = 0
    /**
     * Index into AdManager.nativeAdInfos of the ad last placed; insertNativeAd sets it to 0 for
     * the first ad of a list.
     */
    var adListIndex = -1
    /**
     * Counter returned by getMediaView as the row's mediaIndex; reset to -1 before the first ad of
     * a list so that ad gets 0.
     */
    var NativeAdViewIndex = -1
    var tv_buy_vip: TextView? = null
    /**
     * Number of banner rows added; updateList uses it to choose the parity of the next banner
     * position.
     */
    var bannerCount = 0
    /**
     * Item count including inserted placeholder rows, kept in step by every insert and removal;
     * insertNativeAd needs it above 4.
     */
    var dataNumber = 0


    /**
     * 区域弹窗选择之后回调
     */
    @Subscribe(tags = [Tag("AREA_CHOOSE_ITEM")], thread = EventThread.MAIN_THREAD)
    fun areaRefresh(area: String) {
        // With no area tags chosen the label shows All; otherwise the show names are joined with
        // commas, e.g. tags A and B give A,B, since the last entry is detected by index equalling
        // size and gets no comma.
        if (CommonConfig.instance.tagLists.isNullOrEmpty()) {
            if (tvChooseArea != null) {
                tvChooseArea!!.setText(resources.getString(R.string.choose_area_prefix)+" All")
            }
        } else {
            var tagStr = ""
            var index = 0
            for (mutableEntry in CommonConfig.instance.tagLists.entries) {
                index++
                tagStr += if (CommonConfig.instance.tagLists.size == index) {
                    mutableEntry.value.showName.toString()
                } else {
                    mutableEntry.value.showName.toString() + ","
                }
            }
            if (tvChooseArea != null) {
                tvChooseArea!!.setText(resources.getString(R.string.choose_area_prefix)+" $tagStr")
            }
        }
        // The presenter gets the whole tag map, not the area argument, and then reloads.
        presenter!!.setArea(CommonConfig.instance.tagLists)
        presenter!!.loadData()
    }

    override fun getIntentData(bundle: Bundle?) {}
    override fun initView() {
        super.initView()
        footerView = LayoutInflater.from(context).inflate(R.layout.recommend_area_footer, null)
        tvChooseArea = footerView?.findViewById(R.id.tv_choose_area)
        tv_buy_vip = footerView?.findViewById(R.id.tv_buy_vip)
        // The VIP button is hidden while membership is within expiry; updateVIPSubscriptionStatus
        // applies the same rule on later events.
        if (CommonConfig.instance.isWithinExpiry) {
            tv_buy_vip?.visibility = View.GONE
        } else {
            tv_buy_vip?.visibility = View.VISIBLE
        }

        tv_buy_vip?.clickWithTrigger {
            showBuyVipAndCoins(
                lifePage = 0,
                position = 0,
                btnStr = context?.getString(R.string.buy_vip_title)?:"",
                notEnoughStr = "",
                notEnoughBtStr = context?.getString(R.string.buy_vip_title)?:"",
                buyReason = "UnLock beautiful girls now~",
                author_id = "",
                girlIconUrl = "",
                checkBoxStr = "",
                buyLabelStr = context?.getString(R.string.buy_vip_action)?:"",
                buyType = 0
            )
        }
        /**
         * 底部选择框  点击弹窗
         */
        footerView?.clickWithTrigger {
            // A reporting failure is only printed, so the area sheet still opens.
            try {
                EventReporter.getInstance().reportEvent(
                    SensorsLogSender.Events.click_filter,
                    JSONObject().apply {
                        put(LogKeys.type, "BUTTON")
                        put(LogKeys.value, "REDIRECT")
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var areaDialogFragment = AreaBottomSheetDialogFragment.newInstance()
            // Shown on childFragmentManager so the sheet is tied to this fragment.
            areaDialogFragment.show(childFragmentManager, "areaBottomDialogFragment")
        }

    }

    override fun getPageType(): String {
        return PageType.HOT.PAGE
    }

    override fun getConsumptionStatisticsPageType(): String = UserSession.hotPageType

    override fun getFragmentType(): FragmentType {
        return FragmentType.HOT
    }

    /**
     * 插入派对模块
     */
    fun insertPartyBanner(recommendAdapter: RecommendAdapter) {

        // Nothing is inserted into an empty list, and only one party row (oneLevel) may exist at a
        // time.
        if (recommendAdapter.data.isNullOrEmpty()) {
            return
        }
        var isFindPartItem = false
        for (item in recommendAdapter.data) {
            if (item.recommendAdapterType == LevelCodes.oneLevel) {
                isFindPartItem = true
            }
        }
        if (isFindPartItem) {
            return
        }
        // Placeholder Girl with empty fields; the row type is carried by recommendAdapterType.
        var girl = Girl("", "")
        girl.recommendAdapterType = LevelCodes.oneLevel
        // Goes at bannerIndex (2) when the list is long enough, else it is appended; e.g. with 1
        // item it lands at position 1.
        if (bannerIndex <= recommendAdapter.data.size) {
            recommendAdapter.addData(bannerIndex, girl)
        } else {
            recommendAdapter.addData(recommendAdapter.data.size, girl)
        }
        // Both counters move with the insert, so ad spacing, which starts from adIndex, counts
        // this row.
        adIndex++
        dataNumber++
    }

    /**
     * 插入广告banner
     */
    fun insertBannerList(recommendAdapter: RecommendAdapter, bannerList: ArrayList<BannerModel>, index: Int) {

        // An empty list gets no banner; otherwise a twoLevel row carrying the whole bannerList
        // goes at the caller's index, which is 0 from replaceList and a range-checked position
        // from updateList.
        if (recommendAdapter.data.isNullOrEmpty()) {
            return
        }
        var girl = Girl("", "")
        girl.recommendAdapterType = LevelCodes.twoLevel
        girl.bannerList = bannerList
        recommendAdapter.addData(index, girl)
        adIndex++
        dataNumber++
    }

    /**
     * Builds one native ad view from nativeAdInfos[adListIndex], so adListIndex must be a valid
     * index when called. Title, description and call-to-action text come from the AdInfo; the view
     * is registered with the SDK and kept in AdManager.nativeAdViews. Returns the incremented
     * NativeAdViewIndex for the caller to store as mediaIndex.
     */
    private fun getMediaView(nativeAdInfos: List<AdInfo?>): Int? {
        val broadcastId: Int
        val appContext = ActivityViewManager.getAppContext()
        val view = LayoutInflater.from(appContext).inflate(
            R.layout.item_native_ad,
            null
        )
        val adTitle: TextView = view.findViewById(R.id.adTitle)
        adTitle.text = nativeAdInfos[adListIndex]?.getTitle()
        val adDes: TextView = view.findViewById(R.id.adDes)
        adDes.text = nativeAdInfos[adListIndex]?.getDesc()
        val adCallToAction: Button = view.findViewById(R.id.adCallToAction)
        adCallToAction.text = nativeAdInfos[adListIndex]?.getCallToActionText()
        val adMediaView: MediaView = view.findViewById(R.id.adMediaView)
        val adIcon: AdIconView = view.findViewById(R.id.adIcon)
        val nativeAdView = NativeAdView(appContext)
        nativeAdView.addView(view)
        nativeAdView.setTitleView(adTitle)
        nativeAdView.setDescView(adDes)
        nativeAdView.setMediaView(adMediaView)
        nativeAdView.setCallToActionView(adCallToAction)
        nativeAdView.setAdIconView(adIcon)
        //注册NativeAdView
        NativeAd.registerNativeAdView(AdManager.nativeAdId, nativeAdView, nativeAdInfos[adListIndex])
        AdManager.nativeAdViews.add(nativeAdView)
        NativeAdViewIndex++
        broadcastId = NativeAdViewIndex

        return broadcastId
    }

    /**
     * 插入广告模块
     */
    @Subscribe(tags = [Tag("NATIVE_AD_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun insertNativeAd(args: String) {
        // Runs on NATIVE_AD_SUCCESS and also directly from replaceList and updateList; with native
        // ads disabled nothing is placed.
        if (!AdManager.isNativeEnabled()) {
            return
        }
        val nativeAdInfos =
            AdManager.nativeAdInfos
        // Needs loaded ads and more than 4 items counted in dataNumber.
        if (nativeAdInfos != null && nativeAdInfos.size > 0 && dataNumber > 4) {
            // The list is looked up by id on each call; requireView throws if the fragment has no
            // view.
            val recyclerView: RecyclerView? = requireView().findViewById(lover.heart.date.sweet.sweetdate.R.id.recommend_rv)
            if (recyclerView != null) {
                val adapter = recyclerView.getAdapter()
                if (adapter != null) {
                    val recommendAdapter = adapter as RecommendAdapter
                    // adIndex under 4 means no ad has been placed since replaceList, only party
                    // and banner rows may have raised it. The first ad goes four rows after them:
                    // party plus banner give adIndex 2, so the ad is inserted at 6 if the adapter
                    // holds at least 6 items.
                    if (adIndex < 4) {
                        if (adIndex + 4 > recommendAdapter.data.size) {
                            return
                        }
                        if (nativeAdInfos.size > 0) {
                            adIndex += 4
                        }
                        // A new list starts at the first AdInfo, and the view counter restarts so
                        // getMediaView returns 0.
                        adListIndex = 0
                        NativeAdViewIndex = -1
                        var girl = Girl("", "")
                        girl.recommendAdapterType = LevelCodes.threeLevel
                        girl.mediaIndex = getMediaView(nativeAdInfos)
                        recommendAdapter.addData(adIndex, girl)
                        dataNumber++
                    } else {
                        // Later ads are spaced configKey rows after the previous one; the range is
                        // fixed when the loop starts, so rows added inside do not extend it. E.g.
                        // configKey 6, adIndex 5, dataNumber 20: i=11 sets adIndex 12 and inserts
                        // there, then i=18 sets adIndex 19 while dataNumber is 21.
                        for (i in 1..dataNumber) {
                            if (i - adIndex > 0 && (i - adIndex) % CommonConfig.instance.configKey == 0) {
                                // An ad is placed only before the counted end and only while a
                                // further AdInfo exists, each ad taking the next one.
                                if (i + 1 < dataNumber && nativeAdInfos.size > adListIndex + 1) {
                                    adIndex = i + 1
                                    adListIndex += 1
                                    var girl = Girl("", "")
                                    girl.recommendAdapterType = LevelCodes.threeLevel
                                    girl.mediaIndex = getMediaView(nativeAdInfos)
                                    recommendAdapter.addData(adIndex, girl)
                                    dataNumber++
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 首次刷新数据拼接
     */
    override fun replaceList(
        data: ArrayList<Girl>,
        isPartyState: Boolean?,
        bannerModels: ArrayList<BannerModel>?
    ) {
        // dataNumber restarts at the fetched count; placeholder rows added below raise it.
        super.replaceList(data, isPartyState, bannerModels)
        dataNumber = data.size
        adIndex = 0
        bannerCount = 0
        // When ads are blocked, AdManager releases views and ads using the indices left from the
        // previous list, before insertNativeAd resets them.
        if (AdManager.isAdBlocked()) {
            AdManager.releaseNativeViews(NativeAdViewIndex)
            AdManager.releaseNativeAds(adListIndex)
        }
        // 首次刷新有派对，插入派对模块
        if (isPartyState == true) {
            val recyclerView: RecyclerView? = requireView().findViewById(lover.heart.date.sweet.sweetdate.R.id.recommend_rv)
            if (recyclerView != null) {
                val adapter = recyclerView.getAdapter()
                if (adapter != null) {
                    val recommendAdapter = adapter as RecommendAdapter
                    insertPartyBanner(recommendAdapter)
                }
            }
        }
        // The banner goes to position 0 after the party row, pushing the party from 2 to 3, which
        // is why removePartyBanner searches up to bannerIndex + 1.
        if (bannerModels != null && bannerModels.size > 0) {
            val recyclerView: RecyclerView? = requireView().findViewById(lover.heart.date.sweet.sweetdate.R.id.recommend_rv)
            if (recyclerView != null) {
                val adapter = recyclerView.getAdapter()
                if (adapter != null) {
                    val recommendAdapter = adapter as RecommendAdapter
                    insertBannerList(recommendAdapter, bannerModels, 0)
                    bannerCount = 1
                }
            }
        }
        // The first ad is placed after party and banner so its offset from adIndex counts them.
        insertNativeAd("")
        // This is the base-class recommendAdapter property; the footer stays off until a later
        // empty page.
        recommendAdapter?.removeAllFooterView()
    }

    /**
     * 上拉加载刷新拼接
     */
    override fun updateList(data: ArrayList<Girl>, bannerModels: ArrayList<BannerModel>?) {
        var bannerPosition = 0
        val recyclerView: RecyclerView? = requireView().findViewById(lover.heart.date.sweet.sweetdate.R.id.recommend_rv)
        if (recyclerView != null) {
            val adapter = recyclerView.getAdapter()
            if (adapter != null) {
                // Computed before super.updateList appends the page: itemCount is the old count
                // plus bannerCount, and when that is even the banner goes at the old end, else one
                // past it. E.g. 21 items and 1 banner give 22, position 21; 20 items and 1 banner
                // give 21, position 21.
                val itemCount: Int = adapter.getItemCount() - bannerCount + bannerCount * 2
                bannerPosition =
                    if (itemCount % 2 == 0) adapter.getItemCount() else adapter.getItemCount() + 1
            }
        }
        super.updateList(data, bannerModels)
        if (bannerModels != null && bannerModels.size > 0) {
            val recyclerView: RecyclerView? = requireView().findViewById(lover.heart.date.sweet.sweetdate.R.id.recommend_rv)
            if (recyclerView != null) {
                val adapter = recyclerView.getAdapter()
                // The position must fall inside the new count, so a banner arriving with a short
                // or empty page is not inserted.
                if (adapter != null && bannerPosition >= 0 && bannerPosition < adapter.getItemCount()) {
                    val recommendAdapter = adapter as RecommendAdapter
                    insertBannerList(recommendAdapter, bannerModels, bannerPosition)
                    bannerCount++
                }
            }
        }
        // An empty page attaches the footer; a non-empty page adds its size to dataNumber, places
        // ads over the new rows and asks AdManager to load more ads.
        if (data.isEmpty()) {
            val footer = footerView
            if (footer != null) {
                recommendAdapter?.setFooterView(footer)
            }
        } else {
            dataNumber += data.size
            insertNativeAd("")
            AdManager.loadNativeAds()
        }
    }

    /**
     * 刷新列表
     */
    @Subscribe(tags = [Tag("RECOMMEND_REFRESH_ITEM")], thread = EventThread.MAIN_THREAD)
    fun refresh(arg: String) {
        Logger.e(TAG, "refresh")
        // Logs, then asks the presenter to load data again.
        presenter!!.loadData()
    }

    /**
     * 移除派对item
     */
    fun removePartyBanner(recommendAdapter: RecommendAdapter) {
        // Acts only when the current token equals the party room tab key and the list is longer
        // than bannerIndex.
        if (CommonConfig.instance.token == RoomTabKeys.party) {
            if (recommendAdapter.data.isNullOrEmpty()) {
                return
            }
            if (recommendAdapter.data.size <= bannerIndex) {
                return
            }
            if (bannerIndex < 0) {
                return
            }
            // Only positions up to one past bannerIndex are searched, and only the first party
            // item found is removed.
            for (i in 0..minOf(bannerIndex + 1, recommendAdapter.data.size - 1)) {
                if (recommendAdapter.data[i].recommendAdapterType == LevelCodes.oneLevel) {
                    // Both counters drop by one to undo what insertPartyBanner added, keeping ad
                    // positions in step.
                    recommendAdapter.removeAt(i)
                    adIndex--
                    dataNumber--
                    return
                }
            }
        }
    }

    /**
     * 刷新关注状态
     */
    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowStates(followModel: FollowEvent) {
        // Passes the follow event to the base class to update the follow state shown.
        showFollowState(followModel)
    }

    /**
     * 上报达人
     */
    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(uid: String?) {
        // Delegates to the base class with the reported user id, which may be null.
        reportAuthorBase(uid)
    }

    /**
     * 更新VIP购买按钮
     */
    @Subscribe(tags = [Tag("UPDATE_VIP")], thread = EventThread.MAIN_THREAD)
    fun updateVIPSubscriptionStatus(event: String?) {
        // Same rule as in initView, applied again when VIP status changes.
        if (CommonConfig.instance.isWithinExpiry) {
            tv_buy_vip?.visibility = View.GONE
        } else {
            tv_buy_vip?.visibility = View.VISIBLE
        }
    }


    companion object {
        private val TAG: String = RecommendFragment::class.java.simpleName
        /**
         * Target position for the party row; removePartyBanner searches up to one past it.
         */
        val bannerIndex = 2

        @JvmStatic
        fun newInstance(): RecommendFragment {
            val fragment = RecommendFragment()
            // The fragment gets an empty arguments Bundle; getIntentData ignores it.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
