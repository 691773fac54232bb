/*
 * Shows a bottom sheet with two ranking pages, one per gender key, held in a ViewPager2 that is
 * linked to a MagicIndicator tab strip. The caller passes a type string in the arguments bundle,
 * and getIntentData reads it before initView builds the tabs, the pages and the intro text. The
 * title and tabType lists are filled in the same order, so the same index names the same page in
 * the navigator adapter, in the pager and in the start position. Tab clicks move the pager, and
 * pager callbacks move the indicator, which keeps the two in step.
 */
package com.example.config.tiger

import android.graphics.Color
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.constants.GenderPreferenceKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.luckygift.AllLuckyGirlPagerAdapter
import com.example.config.view.CommonPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TigerRankBottomSheetDialog : BaseBottomSheetDialog() {
    companion object {
        const val PARAM_TYPE = "PARAM_TYPE"
        /**
         * Stores type under PARAM_TYPE in the fragment arguments, so the value survives fragment
         * recreation and reaches getIntentData.
         */
        fun createInstance(type: String): TigerRankBottomSheetDialog {
            val fragment = TigerRankBottomSheetDialog()
            val args = Bundle()
            args.putString(PARAM_TYPE, type)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(type: String): TigerRankBottomSheetDialog {
            return createInstance(type)
        }
    }


    /**
     * Null until getIntentData runs, and it stays null if the bundle or the key is absent.
     */
    private var type: String? = null
    /**
     * The three lists share indices once initView fills them: index 0 is the boy tab and index 1
     * is the girl tab.
     */
    var mFragments: MutableList<Fragment> = ArrayList()
    val title: MutableList<String> = ArrayList()
    val tabType: MutableList<String> = ArrayList()

    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            type = it.getString(PARAM_TYPE)
        }
    }

    override fun getResLayoutId(): Int = R.layout.dialog_tiger_rank

    override fun setPeekHeight(): Int = 0

    override fun initView() {
        notUseStateSettling()

        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            dismissAllowingStateLoss()
        }

        title.add(resources.getString(R.string.tiger_rank_boy_tab))
        title.add(resources.getString(R.string.tiger_rank_girl_tab))
        tabType.add(GenderPreferenceKeys.instance.boy)
        tabType.add(GenderPreferenceKeys.instance.girl)
        // The pager holds one page per tab and opens on the passed type; a missing type falls
        // back to the boy key.
        tabType.forEach { mFragments.add(TigerRankFragment.newInstance(it)) }

        val vp = requireView().findViewById<ViewPager2>(R.id.lucky_rank_vp)
        vp?.run {
            // With two pages, a limit of 2 keeps both ranking fragments alive, so switching tabs
            // does not rebuild either one.
            offscreenPageLimit = 2
            // The adapter gets the child fragment manager and this dialog's lifecycle, so the
            // dialog owns the pages.
            adapter = AllLuckyGirlPagerAdapter(
                childFragmentManager,
                mFragments,
                lifecycle
            )
        }

        val commonNavigator = CommonNavigator(context)
        commonNavigator.run {
            // Adjust mode spreads the two titles evenly across the width of the strip.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return title.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return CommonPagerIndicator(context).apply {
                        mode = 2
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                        // The indicator drawable is sized at 140 by 35 dp, converted to pixels.
                        drawableHeight = DensityUtils.dp2px(35.0f)
                        drawableWidth = DensityUtils.dp2px(140.0f)
                        indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.tiger_rank_tab_btn)
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        text = title[index]
                        normalColor = Color.parseColor("#9E7AA4")
                        selectedColor = Color.parseColor("#FFFFFF")
                        textSize = 18f
                        typeface = ResourcesCompat.getFont(context, R.font.super_corn)
                        // A title click only sets the pager position; the page callback registered
                        // below then moves the indicator.
                        clickWithTrigger {
                            requireView().findViewById<ViewPager2>(R.id.lucky_rank_vp)?.run {
                                currentItem = index
                            }
                        }
                    }
                }

            }
        }
        requireView().findViewById<MagicIndicator>(R.id.tab_layout)?.run {
            navigator = commonNavigator
        }

        // Forwards all three pager events to the tab strip; without this the indicator would not
        // follow swipes.
        vp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<MagicIndicator>(R.id.tab_layout)?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                requireView().findViewById<MagicIndicator>(R.id.tab_layout)?.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<MagicIndicator>(R.id.tab_layout)?.onPageSelected(position)
            }

        })
        // For example, the girl key gives indexOf 1, so the pager opens on page 1 without
        // animation. An unknown non-null type gives -1, which coerceAtLeast turns into 0. The
        // callback is already registered by this point, so the indicator receives this selection.
        vp?.setCurrentItem(tabType.indexOf(type ?: GenderPreferenceKeys.instance.boy).coerceAtLeast(0), false)

        // Only an exact match with the boy key takes this branch, so a null type shows the girl
        // intro here, even though the pager started on the boy page. The intro follows the passed
        // type, not the current tab, and does not change on swipe.
        if (type == GenderPreferenceKeys.instance.boy) {
            requireView().findViewById<TextView>(R.id.intro_tv)?.run {
                text = getString(R.string.tiger_rank_boy)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            requireView().findViewById<ImageView>(R.id.rank_girl_explain)
                ?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.intro_tv)?.run {
                text = getString(R.string.tiger_rank_girl)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_tiger_rank_heart, 0)
            }
            requireView().findViewById<ImageView>(R.id.rank_girl_explain)
                ?.visibility = View.VISIBLE
        }

        // Opens the rules popup anchored to title_iv. The check below stops it from showing on an
        // activity that is finishing or destroyed.
        requireView().findViewById<ImageView>(R.id.rank_girl_explain)?.clickWithTrigger {
            activity?.let { act ->
                val popup = PopuWindowsHint.buildHintPopup(
                    act,
                    getString(R.string.rules_str),
                    getString(R.string.tiger_rank_girl_rules),
                    getString(R.string.ok),
                    {

                    }
                )
                if (!act.isFinishing && !act.isDestroyed){
                    popup.showAt(requireView().findViewById<ImageView>(R.id.title_iv))
                }
            }
        }

    }
}
