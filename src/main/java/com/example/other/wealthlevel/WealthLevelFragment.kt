/*
 * Shows wealth levels as a row of tabs over a ViewPager2, with one privileges page per level range
 * fetched from the server. initTab is the only load path. It empties the tab labels and page list
 * and requests the level detail on an IO thread. On the main thread it then fills both lists in
 * step, installs the pager adapter and a MagicIndicator navigator, forwards pager scrolling to the
 * indicator and selects the flagged default tab after a delay. Two RxBus subscribers rerun
 * initTab, and one of them is skipped within five seconds of the last load.
 */
package com.example.other.wealthlevel

import analytics.EventReporter
import analytics.LogKeys
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import api.ApiManager

import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.view.titles.ClipPagerTitleViewNew
import com.example.other.R

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.autosize.utils.AutoSizeUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.json.JSONObject

class WealthLevelFragment : BaseJavisFragment() {

    /**
     * Index of the item flagged defaultSelected in the last response; if no item is flagged it
     * keeps its previous value, which is 0 on the first load.
     */
    var defaultIndex = 0
    /**
     * Wall-clock millis of the latest initTab call, read by updateCoin to skip reloads that follow
     * too soon.
     */
    var updateTime: Long = 0L
    /**
     * Tab labels, kept index-aligned with mList so label i names page i.
     */
    var tabList: MutableList<String> = mutableListOf()
    /**
     * Page fragments given to the pager adapter; each initTab empties and refills this list.
     */
    val mList: ArrayList<Fragment> = ArrayList()

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        // Builds the fragment with the given type stored in its arguments under ARG_TYPE.
        fun newInstance(
            type: String
        ): WealthLevelFragment {
            val fragment = WealthLevelFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reports a page-show analytics event with page name level_privilege; any exception while
     * building or sending it is only printed, so fragment creation continues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var json = JSONObject()
        try {
            json.put(LogKeys.pageName, "level_privilege")
            EventReporter.getInstance().reportEvent(SensorsLogSender.Events.PAGE_SHOW, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wealth_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        initTab()
    }

    fun initTab() {
        // Stamped when the request starts, not when the response arrives, so the five-second
        // window in updateCoin begins at the start of the load.
        updateTime= System.currentTimeMillis()
        // Both lists are emptied before the request so that a reload replaces the tabs instead of
        // appending to the previous set.
        tabList?.clear()
        mList.clear()
        // The request runs on the IO scheduler and its result is delivered on the main thread
        // because the success handler touches views; the fourth subscribe argument gives the
        // Disposable to compositeDisposable.
        ApiManager.getApi().getWealthLevelDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    bean?.itemList?.forEachIndexed { index, wealthLevelList ->
                        tabList?.add("Lv${wealthLevelList.minLevel}-Lv${wealthLevelList.maxLevel}")
                        // Each item yields a label and a page at the same index; minLevel 1 and
                        // maxLevel 10, for example, give the label Lv1-Lv10.
                        mList.add(WealthLevelPrivilegesFragment.newInstance(wealthLevelList))
                        // Only == true matches, so a null flag counts as not selected; if several
                        // items are flagged, the last one wins.
                        if (wealthLevelList.defaultSelected == true) {
                            defaultIndex = index
                        }
                    }
                    // 设置 ViewPager2 适配器
                    bannerSize = bean?.itemList?.size ?: 0
                    // Setting the limit to the item count keeps every page's fragment attached, so
                    // switching tabs does not rebuild pages.
                    requireView().findViewById<ViewPager2>(R.id.viewpager)?.offscreenPageLimit = bean?.itemList?.size?:0
                    // The adapter gets mList itself, plus childFragmentManager and this fragment's
                    // lifecycle, so the page fragments are nested inside this one.
                    requireView().findViewById<ViewPager2>(R.id.viewpager)?.adapter =
                        WealthLevelTabPageAdapter(mList, childFragmentManager, lifecycle)

                    // 创建 CommonNavigator
                    val commonNavigator = CommonNavigator(context).apply {
                        rightPadding = DensityUtils.dp2px(15f)
                        leftPadding = DensityUtils.dp2px(15f)
                        adapter = object : CommonNavigatorAdapter() {
                            override fun getCount(): Int {
                                // The count follows tabList, which is already filled when the
                                // navigator is created in the success handler.
                                return tabList?.size ?: 0
                            }

                            override fun getIndicator(context: Context): IPagerIndicator {
                                val indicator = LinePagerIndicator(context).apply {
                                    val lineHeight =
                                        AutoSizeUtils.dp2px(
                                            this@WealthLevelFragment.context,
                                            30f
                                        )
                                    setLineHeight(lineHeight.toFloat())
                                    roundRadius = (lineHeight / 2).toFloat()
                                    setColors(Color.parseColor("#1AFF4444"))
                                }
                                return indicator
                            }

                            // Title views read tabList by index, so they depend on getCount and
                            // tabList staying in step.
                            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                                val clipPagerTitleView = ClipPagerTitleViewNew(context).apply {
                                    initView(context)
                                    text = tabList?.get(index) ?: ""
                                    setTextColor(Color.parseColor("#66FFFFFF"))
                                    setClipColor(Color.parseColor("#FFFF4444"))
                                    textSize = DensityUtils.sp2px(13f)
                                    // Resources.getFont needs API 26, so older devices fall back
                                    // to sans-serif, normal for the plain typeface and bold for
                                    // the clip typeface.
                                    typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        ActivityViewManager.appContext.resources.getFont(R.font.metropolis_medium)
                                    } else {
                                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                                    }
                                    clipTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        ActivityViewManager.appContext.resources.getFont(R.font.metropolis_semibold)
                                    } else {
                                        Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                                    }
                                    setBackgroundResource(R.drawable.feed_area_list_normal_bg)
                                    // A tap moves the pager to this title's index and copies that
                                    // index into bannerIndex.
                                    ViewClickUtils.singleClick(this) {
                                        requireView().findViewById<ViewPager2>(R.id.viewpager)
                                            .currentItem = index
                                        bannerIndex = index
                                    }
                                }
                                return clipPagerTitleView
                            }
                        }
                    }

                    // CommonNavigator builds its title container when it is attached to the
                    // MagicIndicator, so it must be attached before titleContainer is read below.
                    requireView().findViewById<MagicIndicator>(R.id.wealth_level_tab)
                        ?.navigator = commonNavigator

                    val linearLayout = commonNavigator.titleContainer
                    // SHOW_DIVIDER_MIDDLE draws the divider only between neighbouring titles, not
                    // before the first title or after the last.
                    linearLayout?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    linearLayout?.dividerDrawable = linearLayout?.resources?.getDrawable(
                        R.drawable.tab_line_width_5dp,
                        activity?.theme
                    )

                    // Each pager callback is passed on to the MagicIndicator so its highlight
                    // follows swipes as well as page changes made in code.
                    requireView().findViewById<ViewPager2>(R.id.viewpager)
                        ?.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            override fun onPageScrollStateChanged(state: Int) {
                                requireView().findViewById<MagicIndicator>(R.id.wealth_level_tab)
                                    ?.onPageScrollStateChanged(state)
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                                requireView().findViewById<MagicIndicator>(R.id.wealth_level_tab)
                                    ?.onPageScrolled(
                                        position,
                                        positionOffset,
                                        positionOffsetPixels
                                    )
                            }

                            override fun onPageSelected(position: Int) {
                                requireView().findViewById<MagicIndicator>(R.id.wealth_level_tab)
                                    ?.onPageSelected(
                                        position
                                    )
                            }
                        })

                    // Select the default tab once the pager has been laid out
                    ThreadUtils.postDelayed({
                        // Uses view? rather than requireView, so the delayed action does nothing
                        // if the view is gone by then; defaultIndex is read when the action runs.
                        view?.findViewById<ViewPager2>(R.id.viewpager)
                            ?.currentItem = defaultIndex
                    }, 500)
                },
                { }, { },
                { compositeDisposable?.add(it) })
    }

    /**
     * Reloads the tabs each time this tag is posted, with no time check; the string payload is
     * ignored.
     */
    @Subscribe(tags = [Tag("UPDATE_WEALTH_LEVE_DATA")], thread = EventThread.MAIN_THREAD)
    @Suppress("UNUSED_PARAMETER")
    fun upDateTab(arg: String) {
        initTab()
    }
    /**
     * Compose snapshot state, so any composition that reads bannerSize or bannerIndex recomposes
     * when the success handler or a tab tap changes them.
     */
    var bannerSize by mutableStateOf(0)
    var bannerIndex by mutableStateOf(0)

    /**
     * With updateTime at 10000 and a purchase at 13000, the gap of 3000 ms returns early; a
     * purchase at 15000 gives a gap of 5000 ms and reloads.
     */
    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    @Suppress("UNUSED_PARAMETER")
    fun updateCoin(i: String) {
        // Skip reloading when the data was refreshed within the last five seconds
        if (System.currentTimeMillis() - updateTime < 5 * 1000) {
            return
        }
        initTab()
    }
}
