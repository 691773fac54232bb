/*
 * Builds the ranking screen's tab strip and pager from an entrance type passed in the arguments
 * and the rank types listed in the app config. onActivityCreated calls initView once the view
 * exists. initView sets the back button and top padding for the entrance type, then fills three
 * parallel lists of titles, type keys and child fragments before calling initTab. initTab gives
 * the fragments to a ViewPager2 adapter, builds a MagicIndicator navigator from the titles and
 * type keys, and forwards pager scroll events so the indicator follows swipes.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.video.omeet.live.meet.R
import app.constants.CoupleKeys
import app.constants.HomeAloneKeys
import lover.heart.date.sweet.sweetdate.R as SweetDateR
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.jetbrains.anko.topPadding
import net.lucode.hackware.magicindicator.buildins.UIUtil

class HomeRankTabFragment : BaseJavisFragment() {

    companion object {

        /**
         * Bundle key under which createWithEntranceType stores the entrance type and initView
         * reads it back.
         */
        private const val EntranceType = "EntranceType"
        @JvmStatic
        fun newInstance(param: String): HomeRankTabFragment {
            return createWithEntranceType(param)
        }

        /**
         * With no argument the entrance type defaults to HomeAloneKeys.home, the same default
         * initView applies when the key is missing.
         */
        fun createWithEntranceType(entranceType: String = HomeAloneKeys.home): HomeRankTabFragment {
            val homeRankTabFragment = HomeRankTabFragment()
            homeRankTabFragment.arguments = Bundle()
            homeRankTabFragment.arguments?.putString(getEntranceTypeKey(), entranceType)
            return homeRankTabFragment
        }

        /**
         * Exposes the private key so callers can read or write the same argument.
         */
        fun getEntranceTypeKey(): String {
            return EntranceType
        }
    }

    /**
     * Set by initView from the arguments and compared with HomeAloneKeys.alone to choose between
     * the standalone and embedded layouts.
     */
    var entranceType: String? = null
    /**
     * tabList, tabType and tabFragmentList are parallel: index i of each describes the same tab,
     * and getTitleView reads tabType at the index it uses for tabList, so every change must touch
     * all three together.
     */
    var tabList = ArrayList<String>()
    var tabType = ArrayList<String>()
    var tabFragmentList = ArrayList<Fragment>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs here rather than in onCreateView because initView finds child views through view,
        // which is set only after onCreateView returns.
        initView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_rank_tab, container, false)
    }

    fun initView() {
        entranceType = arguments?.getString(EntranceType, HomeAloneKeys.home)

        activity?.let { StatusBarHelper.setTransparent(it, view!!.findViewById<MagicIndicator>(SweetDateR.id.rank_tab)) }
        // Standalone entrance: show a back button that closes the rank activity
        if (entranceType == HomeAloneKeys.alone) {
            view!!.findViewById<ImageView>(SweetDateR.id.back)?.visibility = View.VISIBLE
            // Standalone mode drops the top padding to 0dp, while the embedded branch below
            // reserves 60dp.
            view!!.findViewById<ConstraintLayout>(SweetDateR.id.cl_fragment_home_tab_layout)?.topPadding = DensityUtils.dp2px(0f)
            view!!.findViewById<ImageView>(SweetDateR.id.back)?.clickWithTrigger {
                // Finishes only when the host is AloneRankActivity, so in any other host the
                // button does nothing.
                if (activity != null && activity is AloneRankActivity) {
                    activity?.finish()
                }
            }
        } else {
            view!!.findViewById<ImageView>(SweetDateR.id.back)?.visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(SweetDateR.id.cl_fragment_home_tab_layout)?.topPadding = DensityUtils.dp2px(60f)
        }
        // Clearing first makes a repeated call rebuild the tabs instead of appending duplicates.
        tabList.clear()
        tabType.clear()
        tabFragmentList.clear()
        CommonConfig.getInstance().getConfigData().let {
            val list = it?.rankTypeList
            list?.forEach {
                // Only the four known keys are kept, and any other entry adds to none of the
                // lists, which keeps them aligned; for example, rankTypeList [girl, cp, other]
                // gives types [girl, cp] with the received and cp titles. Duplicate keys give
                // duplicate tabs.
                if (it == CoupleKeys.girl || it == CoupleKeys.newGirls || it == CoupleKeys.cp || it == CoupleKeys.boy) tabType.add(it)
                if (it == CoupleKeys.girl) {
                    // The girl key maps to the "received" ranking and the boy key to "sent", while
                    // newGirls and cp pass their own key to RankTabFragment.
                    tabList.add(resources.getString(R.string.rank_received))
                    tabFragmentList.add(
                        RankTabFragment.newInstance("received"))
                } else if (it == CoupleKeys.newGirls) {
                    tabList.add(resources.getString(R.string.rank_new_girls))
                    tabFragmentList.add(
                        RankTabFragment.newInstance(
                            CoupleKeys.newGirls))
                } else if (it == CoupleKeys.cp) {
                    tabList.add(resources.getString(R.string.rank_cp))
                    tabFragmentList.add(
                        RankTabFragment.newInstance(CoupleKeys.cp)
                    )
                } else if (it == CoupleKeys.boy) {
                    tabList.add(resources.getString(R.string.rank_sent))
                    tabFragmentList.add(
                        RankTabFragment.newInstance(
                            "sent"
                        )
                    )
                }
            }
        }
        // If the config is null, has no list, or lists no known key, a single received tab is
        // added so the pager is never empty.
        if (tabList.isNullOrEmpty()) {
            tabType.add(CoupleKeys.girl)
            tabList.add(resources.getString(R.string.rank_received))
            tabFragmentList.add(
                RankTabFragment.newInstance("received")
            )
        }
        initTab()
    }

    fun initTab() {
        // Passing childFragmentManager and this fragment's lifecycle makes the rank pages children
        // of this fragment.
        view!!.findViewById<ViewPager2>(SweetDateR.id.rank_pager).adapter =
            RankTabFragmentPagerAdapter(
                tabFragmentList,
                childFragmentManager,
                lifecycle
            )

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            // The cp tab gets a leading icon, and every other tab clears its drawables explicitly.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
                commonPagerTitleView.text = tabList[index]
                if (tabType[index] == CoupleKeys.cp) {
                    commonPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_rank_cp,
                        0,
                        0,
                        0
                    )
                } else {
                    commonPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )

                }
                commonPagerTitleView.normalColor =
                    ContextCompat.getColor(activity!!, R.color.rank_tab_normal)
                commonPagerTitleView.selectedColor =
                    ContextCompat.getColor(activity!!, R.color.rank_tab_selected)
                commonPagerTitleView.textSize = 18f
                // Tapping a title only moves the pager; the indicator then follows through the
                // page-change callback registered below.
                commonPagerTitleView.clickWithTrigger {
                    view!!.findViewById<ViewPager2>(SweetDateR.id.rank_pager).setCurrentItem(index)

                }

                return commonPagerTitleView
            }

            // Draws a fixed 20dp-wide, 5dp-tall rounded line offset by 5dp; the accelerating start
            // and decelerating end make it stretch as it slides between tabs.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(activity!!, R.color.rank_tab_selected))
                return indicator
            }
        }
        view!!.findViewById<MagicIndicator>(SweetDateR.id.rank_tab).navigator = commonNavigator

        // Forwards each pager event to the MagicIndicator, which keeps the tab highlight in step
        // with swipes and programmatic page changes.
        view!!.findViewById<ViewPager2>(SweetDateR.id.rank_pager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                view!!.findViewById<MagicIndicator>(SweetDateR.id.rank_tab)?.onPageScrollStateChanged(state)

            }

            override fun onPageSelected(position: Int) {
                view!!.findViewById<MagicIndicator>(SweetDateR.id.rank_tab)?.onPageSelected(position)


            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                view!!.findViewById<MagicIndicator>(SweetDateR.id.rank_tab)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        // Opens on the second tab when there are at least two; for example, tabs [received, new
        // girls, cp] start on new girls, while the single fallback tab stays at index 0.
        val count = view!!.findViewById<ViewPager2>(SweetDateR.id.rank_pager)?.adapter?.itemCount ?: 0
        if (count > 1) {
            view!!.findViewById<ViewPager2>(SweetDateR.id.rank_pager)?.setCurrentItem(1, false)
        }
    }

}
