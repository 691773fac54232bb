/*
 * Shows the girl ranking screen as a ViewPager2 of GirlReceiveRankFragment pages, one per rank
 * type, under a MagicIndicator tab strip. The rank types default to daily and weekly but are
 * replaced by the config's tabNames when that list is non-empty, and titles and fragments are
 * rebuilt in the same loop so index i means the same tab in all three lists. The Girl arrives
 * through the arguments Bundle and is read in initView during onActivityCreated, after the view
 * exists, because initMagicIndicator relies on requireView. Tapping a title moves the pager, the
 * pager's callbacks move the indicator, and the starting page is chosen from the girl's
 * rankUserType.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.example.config.CommonConfig
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.video.omeet.live.meet.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import lover.heart.date.sweet.sweetdate.R.id

import me.jessyan.autosize.utils.AutoSizeUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class GirlRankTabFragment : BaseJavisFragment() {
    /**
     * These are the default rank types, used only when the config's tabNames is empty; otherwise
     * the list's contents are replaced in place.
     */
    val rankList: MutableList<String> = mutableListOf("dailyRank", "weeklyRank")
    /**
     * These starting values are cleared and rebuilt from rankList before any tab is drawn.
     */
    var titles: MutableList<String> = mutableListOf("Daily Rank", "Weekly Rank")
    /**
     * This list is kept parallel to titles and rankList: the page at index i belongs to the title
     * at index i.
     */
    var fragments: MutableList<Fragment> = arrayListOf()
    var girl: Girl? = null

    companion object {
        val GIRL = "girl"
        private const val GIRL_UDID = "girl_udid"
        @JvmStatic
        fun newInstance(girl: Girl?): GirlRankTabFragment {
            return newFragment(girl)
        }

        /**
         * The girl may be null, and it is stored in the Bundle under GIRL for initView to read
         * back.
         */
        fun newFragment(girl: Girl?): GirlRankTabFragment {
            return GirlRankTabFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(GIRL, girl)
                arguments = bundle
            }
        }
    }

    private fun initMagicIndicator() {
        var tabNames = CommonConfig.getInstance().tabNames
        if (tabNames.isNotEmpty()){
            // The list is a val, so its contents are swapped with clear and addAll rather than by
            // reassigning it.
            rankList.clear()
            rankList.addAll(tabNames)
        }
        // Clearing first keeps a repeated call from appending duplicate tabs and pages.
        titles.clear()
        fragments.clear()

        rankList.forEachIndexed { index, type ->
            // Unknown rank types get a page titled with the type itself
            when (type) {
                "dailyRank" -> titles.add(resources.getString(R.string.girlRankTabFragment_title1))
                "weeklyRank" -> titles.add(resources.getString(R.string.girlRankTabFragment_title2))
                "allRank" -> titles.add(resources.getString(R.string.girlRankTabFragment_title3))
                else -> titles.add(type)
            }
            // Every page gets the same girl plus its own rank type.
            fragments.add(GirlReceiveRankFragment.newInstance(girl, type))
        }
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with the
        // default two tabs neither page is torn down while swiping.
        requireView().findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 3
        // Passing childFragmentManager and this fragment's lifecycle nests the pages inside this
        // fragment.
        requireView().findViewById<ViewPager2>(R.id.pager)!!.adapter =
            RankTabPageAdapter(fragments, childFragmentManager, lifecycle)
        requireView().findViewById<MagicIndicator>(R.id.rank_tab)
            .setBackgroundResource(R.drawable.bg_rank_tab)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // This counts titles, and every page has exactly one title, so tabs and pages
                // line up.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleView(context)
                // This adds 20dp of horizontal padding on each side of every title.
                simplePagerTitleView.setPadding(
                    AutoSizeUtils.dp2px(this@GirlRankTabFragment.context, 20f), 0,
                    AutoSizeUtils.dp2px(this@GirlRankTabFragment.context, 20f), 0
                )
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextColor(Color.WHITE)
                simplePagerTitleView.setClipColor(Color.WHITE)
                // A tap only changes the pager's page; the indicator then follows through the
                // page-change callback registered below.
                simplePagerTitleView.clickWithTrigger {
                    requireView().findViewById<ViewPager2>(R.id.pager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // The line is as tall as the 45dp tab, and its radius is half that height, which
                // gives a pill shape; integer division happens before toFloat, so 135px gives a
                // radius of 67f.
                val height = AutoSizeUtils.dp2px(this@GirlRankTabFragment.context, 45f)
                linePagerIndicator.lineHeight = height.toFloat()
                linePagerIndicator.roundRadius = (height / 2).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FF7F35E8"))
                return linePagerIndicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.rank_tab).navigator = commonNavigator

        // All three pager events are forwarded so the indicator tracks both settled pages and
        // in-progress swipes.
        requireView().findViewById<ViewPager2>(R.id.pager)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)?.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)
                    ?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)?.onPageScrollStateChanged(state)
            }

        })

        // A null or empty rankUserType opens the first page; otherwise the page whose type matches
        // is selected, the last match wins if types repeat, and with no match the pager stays on
        // its current page.
        if (girl?.rankUserType.isNullOrEmpty()) {
            requireView().findViewById<ViewPager2>(R.id.pager)?.currentItem = 0
        } else {
            rankList.forEachIndexed { index, s ->
                if (girl?.rankUserType == s) {
                    requireView().findViewById<ViewPager2>(R.id.pager)?.currentItem = index
                }
            }
        }
    }

    fun initView() {
        // The cast to Girl? gives null when the argument is absent.
        girl = arguments?.getSerializable(GIRL) as Girl?
        initMagicIndicator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_girl_rank_tab, container, false)
    }

    /**
     * This callback runs after onCreateView, so the requireView calls in initMagicIndicator find
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }
}
