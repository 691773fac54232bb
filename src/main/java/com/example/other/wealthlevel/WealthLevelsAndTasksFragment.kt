/*
 * Hosts a two-page screen, privileges and tasks, in a ViewPager2 driven by a MagicIndicator tab
 * strip. newInstance stores the starting tab key in the arguments, onCreate reads it into tabType,
 * and onViewCreated then wires the header buttons and builds the tabs. The pager and the indicator
 * are kept in step by hand: a title click sets the pager's current item, and a page-change
 * callback forwards scroll and selection events back to the indicator. The same callback shows the
 * rules icon only on the first page.
 */
package com.example.other.wealthlevel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.constants.RulesTypeConstants
import app.constants.TaskTabKeys
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.example.other.R
import com.example.other.wealthlevel.leveltask.WealthLevelTaskFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class WealthLevelsAndTasksFragment : BaseJavisFragment() {
    
    /**
     * Tab titles, appended in initTab in the same order as mList, so tabList[i] labels page
     * mList[i].
     */
    var tabList: MutableList<String> = ArrayList()
    /**
     * Pages handed to WealthLevelTabPageAdapter: index 0 is the privileges page, index 1 the task
     * page.
     */
    val mList: ArrayList<Fragment> = ArrayList()
    /**
     * Only TaskTabKeys.rewardTask changes the starting tab. Any other value, or none, opens on
     * the privileges page.
     */
    var tabType: String = TaskTabKeys.wealthLevel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the value is set before initTab checks it; missing arguments or a
        // null string fall back to the privileges key.
        tabType = arguments?.getString(TAB_TYPE) ?: TaskTabKeys.wealthLevel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wealth_level_and_tasks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Sets status-bar padding on the header, makes back finish the hosting activity and makes the
     * rules icon open WealthLevelRulesActivity before the tabs are built.
     */
    private fun initView() {
        // 为沉浸式状态栏添加顶部padding
        activity?.let {
            StatusBarHelper.setTransparent(it, view?.findViewById<ConstraintLayout>(R.id.top_cl))
        }
        
        view?.findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            activity?.finish()
        }
        view?.findViewById<ImageView>(R.id.wealth_level_rules)?.clickWithTrigger {
            val intent = Intent(context, WealthLevelRulesActivity::class.java)
            intent.putExtra("PAGE_TYPE", RulesTypeConstants.getPageType())
            startActivity(intent)
        }
        initTab()
    }

    private fun initTab() {
        tabList.add(getString(R.string.privileges))
        tabList.add(getString(R.string.task))
        mList.add(WealthLevelFragment.newInstance(""))
        mList.add(WealthLevelTaskFragment.newInstance(false))
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        view?.findViewById<ViewPager2>(R.id.viewpager)?.offscreenPageLimit = 2
        // Using childFragmentManager and this fragment's lifecycle nests the page fragments under
        // this fragment.
        view?.findViewById<ViewPager2>(R.id.viewpager)?.adapter = WealthLevelTabPageAdapter(mList, childFragmentManager, lifecycle)

        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the two titles across the full strip width instead of letting it
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // Draws a fixed 10dp by 4dp rounded bar, 7dp up from the bottom, under the
                // selected title. The accelerating start and decelerating end let the bar stretch
                // between tabs while swiping.
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = DensityUtils.dp2px(7f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(4f).toFloat()
                indicator.lineWidth = DensityUtils.dp2px(10f).toFloat()
                indicator.roundRadius = DensityUtils.dp2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#FFFF4444"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.normalColor = Color.parseColor("#99ffffff")
                titleView.selectedColor = Color.parseColor("#FFFF4444")
                titleView.deselectedTextSize = 18f
                titleView.selectedTextSize = 20f
                // Resources.getFont needs API 26 (O); older devices fall back to bold sans-serif.
                // The selected state below uses the same choice, so the two states differ only in
                // color (60% white vs red) and size (18 vs 20).
                val normalTypeface = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    ActivityViewManager.appContext.resources.getFont(
                        com.example.config.R.font.metropolis_extrabold
                    )
                } else {
                    Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                }
                titleView.setNormalTypeface(normalTypeface)
                val selectedTypeface = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    ActivityViewManager.appContext.resources.getFont(
                        com.example.config.R.font.metropolis_extrabold
                    )
                } else {
                    Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                }
                titleView.setSelectedTypeface(selectedTypeface)
                titleView.text = tabList[index]
                // Only moves the pager; the indicator follows through the page-change callback
                // registered below.
                titleView.clickWithTrigger {
                    view?.findViewById<ViewPager2>(R.id.viewpager)?.currentItem = index
                }
                return titleView
            }
        }
        // The navigator must be set before the callback below starts forwarding events to this
        // indicator.
        view!!.findViewById<MagicIndicator>(R.id.wealth_level_task_tab).navigator = commonNavigator

        // Nothing else links the pager to the indicator, so every scroll-state, offset and
        // selection event is passed on here.
        view?.findViewById<ViewPager2>(R.id.viewpager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                view?.findViewById<MagicIndicator>(R.id.wealth_level_task_tab)?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                view?.findViewById<MagicIndicator>(R.id.wealth_level_task_tab)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // The rules icon belongs to the privileges page only; selecting page 1 removes it
                // from the layout.
                if (position == 0) {
                    view?.findViewById<ImageView>(R.id.wealth_level_rules)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.wealth_level_rules)?.visibility = View.GONE
                }
                view?.findViewById<MagicIndicator>(R.id.wealth_level_task_tab)?.onPageSelected(position)
            }
        })
        
        // 根据tabType参数来决定显示哪个Tab
        if (tabType == TaskTabKeys.rewardTask) {
            // Runs after the callback is registered, so this selection also moves the indicator
            // and hides the rules icon.
            view!!.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1 // Task Tab
        }
    }

    companion object {
        const val TAB_TYPE = "TAB_TYPE"
        
        /**
         * Keeps the tab key in the arguments Bundle, so it is read back in onCreate even when the
         * fragment is recreated by the system.
         */
        fun newInstance(tabType: String): WealthLevelsAndTasksFragment {
            val fragment = WealthLevelsAndTasksFragment()
            val bundle = Bundle()
            bundle.putString(TAB_TYPE, tabType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
