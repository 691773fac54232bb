/*
 * Builds a tabbed ranking screen: after the activity is created it reads a user id from the
 * arguments, picks the rank types, and creates one LiveUserRankFragment page per type inside a
 * ViewPager2. A MagicIndicator with a CommonNavigator shows one clickable title per page over a
 * rounded highlight. Tapping a title moves the pager, and the pager's page-change callback sends
 * scroll and selection events back to the indicator, so the two stay in step. The layout must be
 * inflated before setup runs, because every view lookup goes through view!!.
 */
package com.example.other.rank

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.constants.RankTypeKeys

import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.titles.ClipPagerTitleViewNew
import com.example.other.R
import com.brasabex.video.live.audience.AudienceListTabFragmentPagerAdapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import me.jessyan.autosize.utils.AutoSizeUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class LiveUserRankTabFragment : BaseJavisFragment() {

    //默认数据
    val rankList: MutableList<String> = mutableListOf("dailyRank", "weeklyRank",)

    /**
     * Rebuilt in initMagicIndicator so that titles[i] always labels fragments[i]. The initial
     * values are overwritten there.
     */
    var titles: MutableList<String> = mutableListOf("Daily Rank", "Weekly Rank")
    var fragments: MutableList<Fragment> = mutableListOf()

    /**
     * User id handed to every page. It is set from the arguments in initView and is empty if none
     * was passed.
     */
    var girlUdid: String = ""

    companion object {
        const val ARG_GIRL_UDID = "ARG_GIRL_UDID"

        @JvmStatic
        fun newInstance(udid: String): LiveUserRankTabFragment {
            // Delegates to create and exists so Java callers can call it statically.
            return create(udid)
        }

        /**
         * The id goes into the arguments bundle so that it survives fragment re-creation; initView
         * reads it back.
         */
        fun create(udid: String): LiveUserRankTabFragment {
            val f = LiveUserRankTabFragment()
            val args = Bundle()
            args.putString(ARG_GIRL_UDID, udid)
            f.arguments = args
            return f
        }
    }

    private fun initMagicIndicator() {
        //设置 rankList
        val tabNames = CommonConfig.instance.tabNames
        // An empty config keeps the default daily and weekly keys.
        if(tabNames.isNotEmpty()){
            rankList.clear()
            rankList.addAll(tabNames)
        }

        // Clearing both lists keeps titles and fragments index-aligned, without duplicates, if
        // setup runs again on the same instance.
        titles.clear()
        fragments.clear()
        rankList.forEach {
            // Known keys get localized titles. Any other key is shown as its raw text, so a
            // configured key "monthlyRank" would appear as "monthlyRank".
            when (it) {
                RankTypeKeys.dailyRank -> {
                    titles.add(resources.getString(R.string.girlRankTabFragment_title1))
                }

                RankTypeKeys.weeklyRank -> {
                    titles.add(resources.getString(R.string.girlRankTabFragment_title2))
                }

                RankTypeKeys.allRank -> {
                    titles.add(resources.getString(R.string.girlRankTabFragment_title3))
                }

                else -> titles.add(it)
            }

            // Every key gets a page, whether or not its title was recognised.
            fragments.add(LiveUserRankFragment.newInstance(girlUdid, it))
        }

        val viewPager2: ViewPager2 = view!!.findViewById(R.id.pager)
        viewPager2.adapter =
            AudienceListTabFragmentPagerAdapter(fragments, childFragmentManager, lifecycle)


        val magicIndicator: MagicIndicator =
            view!!.findViewById<MagicIndicator>(R.id.rank_tab)
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles evenly across the indicator's full width.
        commonNavigator.isAdjustMode = true
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleViewNew(context)
                simplePagerTitleView.initView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextColor(Color.parseColor("#66FFFFFF"));
                simplePagerTitleView.setClipColor(Color.parseColor("#FFFF4444"));
                simplePagerTitleView.textSize = DensityUtils.spToPx(12f).toFloat()
                // Resource fonts need API 26 (O). Older devices fall back to the system sans
                // serif: normal for the plain text and bold for the clipped text.
                simplePagerTitleView.typeface =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ActivityViewManager.getAppContext()
                            .getResources().getFont(R.font.metropolis_medium)
                    } else {
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                simplePagerTitleView.setClipTypeface(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ActivityViewManager.getAppContext()
                            .getResources().getFont(R.font.metropolis_semibold)
                    } else {
                        Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    }
                )
                simplePagerTitleView.setBackgroundResource(R.drawable.feed_area_list_normal_bg)
                //闭包
                simplePagerTitleView.clickWithTrigger {
                    view!!.findViewById<ViewPager2>(R.id.pager)
                        .setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // The line height is 30dp and the radius is half of that, so the indicator is
                // drawn as a pill-shaped block behind the selected title rather than a thin
                // underline.
                val indicatorHeight =
                    AutoSizeUtils.dp2px(this@LiveUserRankTabFragment.context, 30f)
                linePagerIndicator.run {
                    lineHeight = indicatorHeight.toFloat()
                    roundRadius = (indicatorHeight / 2).toFloat()
                    setColors(Color.parseColor("#33ff4444"))
                }
                return linePagerIndicator
            }
        })
        magicIndicator.navigator = commonNavigator

        // This runs after the navigator is assigned to the indicator, and the safe call skips
        // styling if there is no title container. SHOW_DIVIDER_MIDDLE draws the divider only
        // between titles, not at either end.
        commonNavigator.titleContainer?.run {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = resources.getDrawable(
                R.drawable.live_user_rank_tab_line,
                activity?.theme
            )
        }

        val viewPager = view!!.findViewById<ViewPager2>(R.id.pager)
        // Without this callback the indicator would not follow swipes. Each event is forwarded
        // unchanged to the indicator.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                view!!.findViewById<MagicIndicator>(R.id.rank_tab)
                    ?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                view!!.findViewById<MagicIndicator>(R.id.rank_tab)?.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                view!!.findViewById<MagicIndicator>(R.id.rank_tab)?.onPageSelected(position)
            }
        })
    }

    private fun initView() {
        girlUdid = arguments?.getString(ARG_GIRL_UDID, "") ?: ""

        initMagicIndicator()
    }

    /**
     * onActivityCreated runs after onCreateView, so view is already inflated when initView looks
     * up the pager and the indicator.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_user_rank_tab, container, false)
    }
}
