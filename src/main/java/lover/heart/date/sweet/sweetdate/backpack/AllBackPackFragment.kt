/*
 * Loads backpack data from the API, stores it in CommonConfig's backPackBean, and builds a
 * ViewPager2 of BackPackItemFragment pages under a MagicIndicator tab strip. onCreate reads the
 * two arguments, and onViewCreated calls initView. initView starts the request and, on success,
 * fills the three tab lists before calling initTab to wire the pager and indicator together. Pager
 * callbacks drive the indicator, and title clicks move the pager and record frType. RxBus events
 * trigger reloads that replace backPackBean and then post BACKPACK_REFRESH_SUCCESS with a tab
 * type.
 */
package lover.heart.date.sweet.sweetdate.backpack

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.constants.PaywallKeys
import app.constants.PropKeys
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.backpack.BackPackItemFragment
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Backpack screen with one tab per item type. The first tab is always the PaywallKeys.all
 * tab. acType picks the title and the endpoint: history when it equals
 * PropKeys.invalidPropsMessage, otherwise the user's own backpack.
 */
class AllBackPackFragment : BaseJavisFragment() {

    /**
     * Tab titles; its size is the navigator count, and getTitleView reads it by page position.
     */
    var tabList: ArrayList<String> = ArrayList()
    /**
     * Tab type keys, matched to pages by position; title clicks and the initial-tab search both
     * read it by index.
     */
    var tabType: ArrayList<String> = ArrayList()
    /**
     * Pages given to the pager adapter, which keeps this same list, so it must be filled before
     * initTab runs.
     */
    var tabFragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * When this equals PropKeys.invalidPropsMessage the screen is in history mode; any other
     * value, empty included, shows the user's own backpack.
     */
    var acType = ""
    /**
     * Selected tab type. It starts from the argument and changes on title clicks. It is passed on
     * when history is opened and in UPDATE_CARD_USED refreshes.
     */
    var frType = PaywallKeys.all

    companion object {
        /**
         * Keys shared by the fragment arguments and the intent extras that AllBackPackActivity
         * reads.
         */
        const val ACTIVITYTYPE = "ACTIVITYTYPE"
        const val FRAGMENTTYPE = "FRAGMENTTYPE"

        /**
         * Both types go into arguments, so onCreate can read them again when the system recreates
         * the fragment.
         */
        fun newInstance(activityType: String, fragmentType: String): AllBackPackFragment {
            val fragment = AllBackPackFragment()
            val bundle = Bundle()
            bundle.putString(ACTIVITYTYPE, activityType)
            bundle.putString(FRAGMENTTYPE, fragmentType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle or key is missing, acType falls back to empty and frType to the all tab
        // type.
        acType = arguments?.getString(ACTIVITYTYPE, "") ?: ""
        frType = arguments?.getString(FRAGMENTTYPE, PaywallKeys.all) ?: PaywallKeys.all
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_all_back_pack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initTab() {
        // The view can be gone by the time a request completes; in that case nothing is wired.
        if (view == null) return
        view?.findViewById<ViewPager2>(R.id.back_pack_pager)?.adapter =
            BackPackFragmentPagerAdapter(tabFragmentList, childFragmentManager, lifecycle)
        // Keeps up to five pages on each side of the current one alive, so nearby tabs are not
        // rebuilt while swiping.
        view?.findViewById<ViewPager2>(R.id.back_pack_pager)?.offscreenPageLimit = 5
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth, here 10dp, not at the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // With an accelerating start and a decelerating end, the line's two ends move at
                // different speeds while it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(activity!!, com.video.omeet.live.meet.R.color.back_pack_tab_selected)
                )
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                scaleTransitionPagerTitleView.text = tabList[index]
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF222222"))
                scaleTransitionPagerTitleView.selectedColor =
                    ContextCompat.getColor(activity!!, com.video.omeet.live.meet.R.color.back_pack_tab_selected)
                scaleTransitionPagerTitleView.textSize = 18f
                scaleTransitionPagerTitleView.setPadding(
                    DensityUtils.dp2px(13f),
                    0,
                    DensityUtils.dp2px(13f),
                    0
                )
                // A click first records the tab type and then moves the pager; the page callback
                // below then updates the indicator.
                scaleTransitionPagerTitleView.clickWithTrigger {
                    frType = tabType[index]
                    view?.findViewById<ViewPager2>(R.id.back_pack_pager)!!.currentItem = index
                }
                return scaleTransitionPagerTitleView
            }
        }
        // Setting the navigator builds one title view per entry in tabList.
        view?.findViewById<MagicIndicator>(R.id.back_pack_tab)!!.navigator = commonNavigator
        // Forwards each pager event to the indicator, so the underline follows swipes as well as
        // clicks.
        view?.findViewById<ViewPager2>(R.id.back_pack_pager)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                view?.findViewById<MagicIndicator>(R.id.back_pack_tab)
                    ?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                view?.findViewById<MagicIndicator>(R.id.back_pack_tab)?.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                view?.findViewById<MagicIndicator>(R.id.back_pack_tab)?.onPageSelected(position)
            }

        })
        // Open the tab whose type matches the requested fragment type
        tabType.forEachIndexed { index, list ->
            if (list == frType) {
                // With no match the pager stays on page 0, the all tab; with several matches, the
                // last one wins.
                view?.findViewById<ViewPager2>(R.id.back_pack_pager)?.currentItem = index
            }
        }
    }

    private fun initView() {
        // History mode hides the invalid entry, so a history screen offers no link to open another
        // history screen.
        if (acType.isNotEmpty() && acType == PropKeys.invalidPropsMessage) {
            view?.findViewById<TextView>(R.id.title_tv)?.text =
                resources.getString(com.video.omeet.live.meet.R.string.history_backpack)
            view?.findViewById<TextView>(R.id.invalid)?.visibility = View.GONE
            ApiManager.getApi().getHistoryBackpack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole response is kept in CommonConfig before tabs are built; the
                    // refresh handlers below replace it in the same way.
                    CommonConfig.getInstance().backPackBean = it
                    // The all tab is added first, so index 0 is always PaywallKeys.all. For
                    // example, two server tabs give three pages.
                    tabList.add(PaywallKeys.all)
                    tabType.add(PaywallKeys.all)
                    tabFragmentList.add(
                        BackPackItemFragment.newInstance(
                            acType, PaywallKeys.all
                        )
                    )
                    // Server tabs follow the all tab. A tab with a null tabType gets no type and
                    // no page, and a tab with a null tabName adds no title.
                    it?.tabList?.forEach {
                        it.tabName?.let { t ->
                            tabList.add(t)
                        }
                        it.tabType?.let {
                            tabType.add(it)
                            tabFragmentList.add(BackPackItemFragment.newInstance(acType, it))
                        }
                    }
                    // initTab runs only after the lists are filled, because the adapter and
                    // navigator take their sizes from them.
                    initTab()
                }, {

                })
        } else {
            // Own-backpack mode keeps the invalid entry visible, so the history screen can be
            // opened from here.
            view?.findViewById<TextView>(R.id.title_tv)?.text =
                resources.getString(com.video.omeet.live.meet.R.string.my_backpack)
            ApiManager.getApi().getMyBackpack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CommonConfig.getInstance().backPackBean = it
                    // Same list building as in the history branch, with the all tab at index 0.
                    tabList.add(PaywallKeys.all)
                    tabType.add(PaywallKeys.all)
                    tabFragmentList.add(
                        BackPackItemFragment.newInstance(
                            acType, PaywallKeys.all
                        )
                    )
                    it?.tabList?.forEach {
                        it.tabName?.let { t ->
                            tabList.add(t)
                        }
                        it.tabType?.let {
                            tabType.add(it)
                            tabFragmentList.add(BackPackItemFragment.newInstance(acType, it))
                        }
                    }
                    initTab()
                }, {

                })
        }
        // The activity makes the status bar transparent, so the title bar is padded down by the
        // status bar height to stay below it.
        activity?.let { act ->
            view?.findViewById<ConstraintLayout>(R.id.bar_cl)?.setPadding(
                0,
                StatusBarHelper.getStatusBarHeight(act),
                0,
                0
            )
        }
        view?.findViewById<TextView>(R.id.invalid)?.let {
            it.clickWithTrigger {
                // Opens a new AllBackPackActivity in history mode and passes the currently
                // selected frType, so the same tab is opened there.
                val intent = Intent(activity, AllBackPackActivity::class.java)
                intent.putExtra(ACTIVITYTYPE, PropKeys.invalidPropsMessage)
                intent.putExtra(FRAGMENTTYPE, frType)
                startActivity(intent)
            }
        }
        view?.findViewById<ImageView>(R.id.back)?.let {
            it.clickWithTrigger {
                // Closes the hosting activity.
                activity?.finish()
            }
        }
    }

    /**
     * Chooses the endpoint from the activity type in the event bundle, not from this fragment's
     * acType; a null bundle is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BACKPACK_REFRESH")])
    fun refreshBackPack(bundle: Bundle?) {
        if (bundle == null) return
        if (bundle.getString(BackPackItemFragment.getActivityType())
                .equals(PropKeys.invalidPropsMessage)
        ) {
            ApiManager.getApi().getHistoryBackpack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CommonConfig.getInstance().backPackBean = it
                    // The fragment type from the incoming bundle is sent back as the payload of
                    // the success event.
                    RxBus.get().post(
                        "BACKPACK_REFRESH_SUCCESS",
                        bundle.getString(BackPackItemFragment.getFragmentType())
                    )
                }, {

                })
        } else {
            ApiManager.getApi().getMyBackpack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CommonConfig.getInstance().backPackBean = it
                    RxBus.get().post(
                        "BACKPACK_REFRESH_SUCCESS",
                        bundle.getString(BackPackItemFragment.getFragmentType())
                    )
                }, {

                })
        }
    }

    /**
     * Reloads the user's own backpack whatever acType is, ignores the Int payload, and posts the
     * currently selected frType.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CARD_USED")])
    fun updateCardUsed(i: Int?) {
        ApiManager.getApi().getMyBackpack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                CommonConfig.getInstance().backPackBean = it
                RxBus.get().post(
                    "BACKPACK_REFRESH_SUCCESS",
                    frType
                )
            }, {

            })
    }
}
