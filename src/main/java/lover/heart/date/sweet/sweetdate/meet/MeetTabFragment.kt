/*
 * Runs the Meet tab: a ViewPager whose pages come from the config's current second-level list,
 * plus a recharge button that can show an offer countdown. initView runs from both onViewCreated
 * and onFragmentFirstVisible, so the mList.isEmpty check stops pages being added twice, while
 * initTab runs on every pass and sets a fresh adapter. Header taps and page swipes both go through
 * selected, which records currentSelected for the recharge click's analytics. Rx bus events tagged
 * NEW_EXPIRE_TIME and HAS_BUY_SPECIAL refresh or stop that countdown and dismiss any open offer
 * popup.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.example.other.chat.HomeTabAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchStartFragment
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import org.json.JSONObject

class MeetTabFragment : BaseViewPagerFragment() {

    companion object {
        /**
         * Attaches an empty arguments Bundle so later argument reads find a Bundle rather than
         * null.
         */
        fun create(): MeetTabFragment = MeetTabFragment().apply { arguments = Bundle() }

        @JvmStatic
        fun newInstance() = create()
    }

    init {
        // PAGE is sent as page_url in the recharge analytics event and passed as the source to the
        // buy popup.
        PAGE = "Meet"
    }

    /**
     * Child pages in secondList order, so an index here is the same as a ViewPager position;
     * onFragmentVisibleChange reads it by the pager's current item.
     */
    val mList = ArrayList<Fragment>()
    var mViewPager: ViewPager? = null
    /**
     * Both popups are kept in fields so that updateSpecial can dismiss whichever one is open once
     * the special offer is bought.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    private fun initView() {
        rootView?.let {
            mViewPager = it.findViewById(com.video.omeet.live.meet.R.id.meet_view_pager)
            // secondList needs at least two entries, because indices 0 and 1 label the tabs. An
            // entry other than "VideoMatch" or "Recommend" still labels a tab but adds no page.
            // For example, ["Recommend", "VideoMatch"] makes page 0 a RecommendFragment under
            // meet_tab_1.
            CommonConfig.getInstance().getCurrentSecondList()?.let {secondList->
                if (mList.isEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.meet_tab_1).text = secondList[0]
                    requireView().findViewById<AppCompatTextView>(R.id.meet_tab_2).text = secondList[1]
                    for (gemderStr in secondList) {
                        Logger.d("MeetTabFragment", gemderStr)
                        when (gemderStr) {
                            "VideoMatch" -> {
                                mList.add(MatchStartFragment.newInstance())
                            }
                            "Recommend" -> {
                                mList.add(RecommendFragment.newInstance())
                            }
                        }
                    }
                }
                // Called whenever secondList is present, even when the pages already exist, so the
                // adapter and click listeners are set again.
                initTab()
            }
        }

        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            if (CommonConfig.getInstance().getSkuModel() != null) {
                // The countdown starts only for a positive expireTime. After 300 ms it is given
                // expireTime minus the current epoch millis; an expireTime 60000 ms ahead shows a
                // one-minute countdown.
                if (CommonConfig.getInstance().getSkuModel()?.expireTime != null
                    && CommonConfig.getInstance().getSkuModel()?.expireTime!! > 0) {
                    ThreadUtils.postDelayed({
                        it.setCountDown(CommonConfig.getInstance()
                            .getSkuModel()!!.expireTime - System.currentTimeMillis())
                        if (CommonConfig.getInstance().getSkuModel()!!.newSpecialBean != null) {
                            // The coin label is baseCoins plus extraCoins as text; 100 and 20 give
                            // "120". Both values are force-unwrapped.
                            it.setNewExtraCoins((CommonConfig.getInstance().getSkuModel()!!.newSpecialBean!!.baseCoins!! +
                                    CommonConfig.getInstance().getSkuModel()!!.newSpecialBean!!.extraCoins!!).toString())
                        }
                    }, 300)
                }
            }
            ViewClickUtils.singleClick(it) {
                try {
                    val param = JSONObject()
                    param.put(LogKeys.elementTypeKey(), "BUTTON")
                    param.put(LogKeys.elementNameKey(), "recharge")
                    param.put(LogKeys.actionKey(), "REDIRECT")
                    param.put("page_url", PAGE)
                    // Page 0 is reported as title=recommend and any other page as title=show.
                    if (currentSelected == 0) {
                        param.put("page_url_parameter", "title=recommend")
                    } else {
                        param.put("page_url_parameter", "title=show")
                    }
                    EventReporter.getInstance().reportEvent(param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // While an offer countdown is running show the offer popup, otherwise open the recharge page
                if (requireView().findViewById<RechargeImageButton>(R.id.recharge_coin).isCountDownShowing()
                    && CommonConfig.getInstance().getSkuModel() != null) {
                    // When the offer has a newSpecialBean, the countdown popup is shown; otherwise
                    // the generic buy popup is shown. Both are centred on screen, since gravity 17
                    // is Gravity.CENTER.
                    if (CommonConfig.getInstance().getSkuModel()!!.newSpecialBean != null) {
                        buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(activity!!,
                            CommonConfig.getInstance().getSkuModel()!!, "match", "-1",
                            object : BillingRepository.BuyCallBack {
                                override fun buySuccess(buyType: Int) {

                                }

                                override fun buyFailed(reason: String) {

                                }
                            })
                        buyCountDownPopPopTwo?.showAtLocation(
                            requireView().findViewById<RechargeImageButton>(R.id.recharge_coin), 17, 0, 0
                        )
                    } else {
                        buyCountDownPopPop = ViewUtils.createBuyPopup(activity!!,
                            CommonConfig.getInstance().getSkuModel()!!,
                            PAGE, "-1",
                            object : BillingRepository.BuyCallBack {
                                override fun buySuccess(buyType: Int) {

                                }

                                override fun buyFailed(reason: String) {

                                }

                            }) {

                        }
                        buyCountDownPopPop?.showAtLocation(
                            requireView().findViewById<RechargeImageButton>(R.id.recharge_coin), 17, 0, 0
                        )
                    }
                } else {
                    context?.let {
                        // The analytics fallback function and source channel are copied from the
                        // current session before AddActivity opens, so that the recharge page can
                        // attribute its events.
                        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
                        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSourceChannel())
                        startActivity(Intent(context, AddActivity::class.java))
                    }
                }
            }
        }

    }

    private fun initTab() {
        val adapter = HomeTabAdapter(childFragmentManager, mList)
        mViewPager?.let {
            // ViewPager raises any limit below 1 to 1, so one neighbouring page on each side stays
            // alive.
            it.offscreenPageLimit = 0
            it.adapter = adapter
        }

        // The recommend header selects page 1 and the show header selects page 0.
        requireView().findViewById<ConstraintLayout>(R.id.recommend)?.let {
            ViewClickUtils.singleClick(it) {
                selected(1)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.show)?.let {
            ViewClickUtils.singleClick(it) {
                selected(0)
            }
        }
        // Swiping goes through selected as well, so the header styling and currentSelected follow
        // the visible page.
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                selected(p0)
            }

        })
    }

    /**
     * Index of the selected page. It starts at 0 and is read by the recharge click's analytics.
     */
    var currentSelected = 0
    /**
     * For 0 or 1, this moves the pager, enlarges the active label to 24sp against 19sp for the
     * other, and shows only the active underline. Any other index only updates currentSelected.
     */
    private fun selected(selectedIndex: Int) {
        currentSelected = selectedIndex
        when (selectedIndex) {
            0 -> {
                mViewPager?.currentItem = 0
                requireView().findViewById<TextView>(R.id.meet_tab_2)?.textSize = 19F
                requireView().findViewById<TextView>(R.id.meet_tab_1)?.textSize = 24F

                requireView().findViewById<View>(R.id.meet_line_2)?.let {
                    it.visibility = View.GONE
                }
                requireView().findViewById<View>(R.id.meet_line_1)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            1 -> {
                mViewPager?.currentItem = 1
                requireView().findViewById<TextView>(R.id.meet_tab_2)?.textSize = 24F
                requireView().findViewById<TextView>(R.id.meet_tab_1)?.textSize = 19F
                requireView().findViewById<View>(R.id.meet_line_2)?.let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<View>(R.id.meet_line_1)?.let {
                    it.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Makes the status bar transparent, with the bar layout as the view it is applied to.
            StatusBarHelper.setTransparent(
                it,
                requireView().findViewById<ConstraintLayout>(R.id.bar)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_meet_tab, container, false)
    }

    override fun onDestroy() {
        // Uses view? rather than requireView, because the view can already be gone by onDestroy.
        // The countdown is stopped before the fragment is torn down.
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.run {
            stopCountDown()
        }
        super.onDestroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Repeats initView; the mList.isEmpty check in initView keeps the pages from being
        // duplicated.
        initView()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            // Passes the visibility of this tab on to the current child page. This needs initView
            // to have filled mList at the pager's current position.
            when (val fragment = mList[mViewPager!!.currentItem]) {
                is MatchStartFragment -> {
                    fragment.setUserVisibleHint(true)
                }
                is RecommendFragment -> {
                    fragment.setUserVisibleHint(true)
                }
            }
        } else {
            when (val fragment = mList[mViewPager!!.currentItem]) {
                is MatchStartFragment -> {
                    fragment.setUserVisibleHint(false)
                }
                is RecommendFragment -> {
                    fragment.setUserVisibleHint(false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is set before initView, because initView reads the pager from rootView.
        rootView = view
        initView()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_EXPIRE_TIME")])
    fun updateCountDown(expireTime: String) {
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            ThreadUtils.postDelayed({
                if (CommonConfig.getInstance().getSkuModel() != null) {
                    it.setCountDown(CommonConfig.getInstance()
                        .getSkuModel()!!.expireTime - System.currentTimeMillis())
                    if (CommonConfig.getInstance().getSkuModel()!!.newSpecialBean != null) {
                        it.setNewExtraCoins((CommonConfig.getInstance().getSkuModel()!!.newSpecialBean!!.baseCoins!! +
                                CommonConfig.getInstance().getSkuModel()!!.newSpecialBean!!.extraCoins!!).toString())
                    }
                }
            }, 300)

        }
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.stopCountDown()
            buyCountDownPopPop?.dismiss()
            buyCountDownPopPopTwo?.dismiss()
        }
    }

    override fun showError() {

    }
}
