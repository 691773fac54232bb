/*
 * Builds a ranking screen with a MagicIndicator tab strip above a ViewPager2 of rank pages. After
 * the view exists, initView reads the tab type from the arguments, and initMagicIndicator turns
 * the rank keys into two parallel lists, titles and fragments. It gives the fragments to
 * RankTabPageAdapter and builds a CommonNavigator whose title views read titles by index. Title
 * clicks move the pager, and pager callbacks are forwarded to the indicator, so the two stay in
 * step.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.constants.CoupleKeys
import com.example.config.CommonConfig
import com.example.config.clickWithTrigger
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.titles.ClipPagerTitleViewNew
import com.video.omeet.live.meet.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import lover.heart.date.sweet.sweetdate.profile.RankActivity
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class RankTabFragment : BaseJavisFragment() {
    /**
     * Default rank keys; they are used only when CommonConfig supplies no tab names.
     */
    val rankList = mutableListOf("dailyRank", "weeklyRank")

    var titles = mutableListOf("Daily Rank", "Weekly Rank")
    var fragments = mutableListOf<Fragment>()

    /**
     * Starts as "received" and is replaced in initView; it picks the page fragment class and
     * whether "allRank" is shown.
     */
    var tabType = "received"

    companion object {

        val FRAGMENT_TYPE = "fragment_type"

        @JvmStatic
        fun newInstance(tabType: String) = RankTabFragment().apply {
            arguments = Bundle().apply {
                putString(FRAGMENT_TYPE, tabType)
            }
        }

    }

    /**
     * Runs after onCreateView, so the requireView calls inside initMagicIndicator find the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.h5, viewGroup, false)
    }



    private fun initMagicIndicator() {
        // A non-empty configured list replaces the defaults entirely; an empty one keeps the
        // current keys.
        val _rankList = CommonConfig.getInstance().tabNames
        if (_rankList.isNotEmpty()) {
            rankList.clear()
            rankList.addAll(_rankList)
        }

        // Cleared first so a repeated call rebuilds the lists rather than appending duplicates.
        titles.clear()
        fragments.clear()
        rankList.forEach {
            when (it) {
                "dailyRank" -> {
                    val title = resources.getString(R.string.z0)
                    titles.add(title)
                }

                "allRank" -> {
                    // For the newGirls type, "allRank" gets no title, and the fragment branch
                    // below skips it too, so index i in titles matches page i.
                    if (tabType != CoupleKeys.newGirls) {
                        val title = resources.getString(R.string.z2)
                        titles.add(title)
                    }

                }

                "weeklyRank" -> {
                    val title = resources.getString(R.string.z1)
                    titles.add(title)
                }

                else -> titles.add(it)

            }

            // The cp type gets a CPRankPageFragment for every key; other types get a
            // RankPageFragment.
            if (tabType == CoupleKeys.cp) {
                fragments.add(CPRankPageFragment.newInstance(tabType, it))
            } else {
                if (it == "allRank" && tabType != CoupleKeys.newGirls) {
                    fragments.add(RankPageFragment.newInstance(tabType, it))
                } else if (it != "allRank") {
                    fragments.add(RankPageFragment.newInstance(tabType, it))
                }

            }
        }

        requireView().findViewById<ViewPager2>(R.id.pager).adapter =
            RankTabPageAdapter(fragments, childFragmentManager, lifecycle)
        // 5dp of padding on all sides of the tab strip, converted to pixels once and reused.
        val y = DensityUtils.dp2px(5f)
        requireView().findViewById<MagicIndicator>(R.id.rank_tab)
            .setBackgroundResource(R.drawable.ak3)
        requireView().findViewById<MagicIndicator>(R.id.rank_tab)
            .setPadding(y, y, y, y)

        // With exactly two tabs the strip is fixed at 207dp wide; other counts keep the layout's
        // width.
        if (titles.count() == 2) {
            requireView().findViewById<MagicIndicator>(R.id.rank_tab).layoutParams.let {
                it.width = DensityUtils.dp2px(207F)
                requireView().findViewById<MagicIndicator>(R.id.rank_tab).layoutParams = it
            }
        }

        val commonNavigator = CommonNavigator(context).apply {
            this.adapter = object : CommonNavigatorAdapter() {
                // Read at call time, so the count follows the titles list as built above.
                override fun getCount() = titles.size

                override fun getIndicator(context: Context): IPagerIndicator =
                    LinePagerIndicator(context).apply {
                        // A 30dp line height with a radius of half that gives a fully rounded
                        // highlight, e.g. 30dp tall with 15dp corners.
                        val width = AutoSizeUtils.dp2px(this@RankTabFragment.context, 30F)
                        this.lineHeight = width.toFloat()
                        this.roundRadius = width / 2f
                        this.setColors(Color.parseColor("#FFFF6B44"))
                    }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    ClipPagerTitleViewNew(context).apply {
                        this.initView(context)
                        this.setPadding(
                            DensityUtils.dp2px(30F),
                            0,
                            DensityUtils.dp2px(30F),
                            0
                        )
                        this.text = titles[index]
                        this.textSize = DensityUtils.sp2px(14F)
                        // Text is white when the current activity is RankActivity; otherwise it
                        // uses a color resource.
                        if (ActivityViewManager.getCurrentActivity() is RankActivity) {
                            this.textColor = Color.WHITE
                        } else {
                            this.textColor =
                                ContextCompat.getColor(activity!!, R.color.l8)
                        }

                        this.clipColor = Color.WHITE
                        // Tapping title index jumps the pager to that same page, which relies on
                        // titles and fragments staying aligned.
                        this.clickWithTrigger {
                            requireView().findViewById<ViewPager2>(R.id.pager).currentItem =
                                index
                        }
                    }
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.rank_tab).navigator =
            commonNavigator
        // Forwards scroll, selection and state changes so the indicator tracks swipes on the
        // pager.
        requireView().findViewById<ViewPager2>(R.id.pager)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)?.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)?.onPageSelected(
                    position
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<MagicIndicator>(R.id.rank_tab)?.onPageScrollStateChanged(state)
            }
        })


    }

    fun initView() {
        // Uses "received" when the bundle lacks the key.
        tabType = arguments?.getString(FRAGMENT_TYPE, "received").toString()
        initMagicIndicator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to the page fragments when this fragment is destroyed.
        fragments.clear()
    }
}
