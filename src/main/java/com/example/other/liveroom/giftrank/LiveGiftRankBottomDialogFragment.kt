/*
 * Shows a bottom-sheet gift ranking for one host, identified by girlUdid from the arguments, with
 * one tab for this week and one for last week. newInstance stores the id and getIntentData reads
 * it back. initView builds matching title, tab-type and fragment lists, hands the fragments to a
 * ViewPager2 and gives the titles to a MagicIndicator navigator. The two widgets are kept in step
 * both ways: tapping a title sets the pager page, and pager callbacks are forwarded to the
 * indicator. A SHOW_GIFT_PAN bus event closes the sheet.
 */
package com.example.other.liveroom.giftrank

import app.constants.WeekKeys

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.example.config.DensityUtils
import com.example.config.R.drawable
import com.example.config.R.font
import com.example.config.R.string
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.luckygift.AllLuckyGirlPagerAdapter
import com.example.config.clickWithTrigger
import com.example.config.view.CommonPagerIndicator
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class LiveGiftRankBottomDialogFragment : BaseBottomSheetDialog() {

    override fun getResLayoutId(): Int = R.layout.liveroom_gift_rank

    companion object {
        @JvmStatic
        fun newInstance(girlUdid: String): LiveGiftRankBottomDialogFragment {
            val dialog = LiveGiftRankBottomDialogFragment()
            val bundle = Bundle()
            bundle.putString(LiveGiftRankFragment.PARAM_GIRL_UDID, girlUdid)
            dialog.setArguments(bundle)
            return dialog
        }
    }

    /**
     * The indexes of mFragments, title and tabType line up: index 0 is this week and index 1 is
     * last week.
     */
    var mFragments = mutableListOf<Fragment>()
    val title = mutableListOf<String>()
    val tabType = mutableListOf<String>()
    var girlUdid: String = ""

    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            // With a null bundle or no stored id, girlUdid keeps its empty default and is still
            // passed to both child fragments.
            girlUdid = it.getString(LiveGiftRankFragment.PARAM_GIRL_UDID, "")
        }
    }

    /**
     * Returns true so this dialog takes part in the event bus; showGiftPanAction is the subscriber
     * method in this class.
     */
    override fun setEnableBus(): Boolean {
        return true
    }

    override fun setPeekHeight(): Int {
        return 0
    }

    override fun initView() {
        notUseStateSettling()
        view?.findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            // dismissAllowingStateLoss lets the sheet close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }

        title.add(resources.getString(string.live_gift_rank_tab1))
        title.add(resources.getString(string.live_gift_rank_tab2))
        tabType.add(WeekKeys.thisWeek)
        tabType.add(WeekKeys.lastWeek)
        // girlUdid must already be read at this point, because each page fragment receives it
        // through newInstance when it is created.
        mFragments.add(LiveGiftRankFragment.newInstance(WeekKeys.thisWeek, girlUdid))
        mFragments.add(LiveGiftRankFragment.newInstance(WeekKeys.lastWeek, girlUdid))

        view?.findViewById<ViewPager2>(R.id.gift_rank_vp)?.let { vp->
            vp.offscreenPageLimit = 2
            vp.adapter = AllLuckyGirlPagerAdapter(childFragmentManager, mFragments, lifecycle)
        }

        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the two titles evenly across the full indicator width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return title.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = CommonPagerIndicator(context)
                indicator.mode = 2
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.drawableHeight = DensityUtils.dp2px(35f)
                indicator.drawableWidth = DensityUtils.dp2px(140f)
                indicator.indicatorDrawable = ContextCompat.getDrawable(context, drawable.tiger_rank_tab_btn)
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = title[index]
                simplePagerTitleView.normalColor = Color.parseColor("#9E7AA4")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.typeface = ResourcesCompat.getFont(context, font.super_corn)
                // Tapping title index i sets the pager's current item to i, which relies on titles
                // and fragments sharing indexes.
                simplePagerTitleView.clickWithTrigger {
                    view?.findViewById<ViewPager2>(R.id.gift_rank_vp)?.let { vp->
                        vp.currentItem = index
                    }
                }
                return simplePagerTitleView
            }
        }
        view?.findViewById<MagicIndicator>(R.id.tab_layout)?.setNavigator(commonNavigator)

        view?.findViewById<ViewPager2>(R.id.gift_rank_vp)?.let { vp->
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    view?.findViewById<MagicIndicator>(R.id.tab_layout)?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int,
                                            positionOffset: Float,
                                            positionOffsetPixels: Int) {
                    view?.findViewById<MagicIndicator>(R.id.tab_layout)?.onPageScrolled(position,
                                                                                        positionOffset,
                                                                                        positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    view?.findViewById<MagicIndicator>(R.id.tab_layout)?.let{
                        it.onPageSelected(position)
                    }
                }
            })
        }
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("SHOW_GIFT_PAN")]
    )
    /**
     * Any SHOW_GIFT_PAN event closes the sheet on the main thread; the type value is ignored.
     */
    fun showGiftPanAction(type: String) {
        dismissAllowingStateLoss()
    }
}
