/*
 * Builds the outer lucky-gift ranking screen: a two-page ViewPager2 holding
 * ChildLuckyGirlRankFragment instances for LuckyRankTypes.girlKey and boyKey, driven by a
 * MagicIndicator tab strip. title, tabType and mFragments are parallel lists filled in the same
 * order, so one index picks the tab label, the type key and the page. Tab clicks move the pager,
 * and a page-change callback feeds scroll and selection events back to the indicator so both stay
 * in step. After the first selection, each page change posts that page's type key on the RxBus tag
 * UI_LUCKY_MY_RANK, and a subscriber to UI_LUCKY_GIRL_RANK resizes the pager.
 */
package com.example.config.luckygift

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.DensityUtils
import com.example.config.view.CommonPagerIndicator
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.LuckyRankTypes
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 幸运礼物排行榜 - 外层TAB
 */
class AllLuckyGirlRankFragment : BaseJavisFragment() {
    var mFragments: MutableList<Fragment> = ArrayList()

    val title: MutableList<String> = ArrayList()
    val tabType: MutableList<String> = ArrayList()
    /**
     * Stays false until the first onPageSelected call, so that first selection only reaches the
     * indicator and is not posted on the RxBus; every later selection is posted.
     */
    var isTab = false

    companion object {
        /**
         * Arguments are set to an empty Bundle; this screen reads nothing from them.
         */
        fun create(): AllLuckyGirlRankFragment {
            val fragment = AllLuckyGirlRankFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance() = create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lucky_girl_rank_all, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared maxGiftCount on the CommonConfig singleton, so the next reader sees 0
        // rather than a count left from this screen.
        CommonConfig.instance.maxGiftCount = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Clearing first keeps each of the three lists at exactly two entries if onViewCreated
        // runs again on the same fragment instance.
        title.clear()
        tabType.clear()
        mFragments.clear()
        title.add(resources.getString(R.string.lucky_rank_girl_tab))
        title.add(resources.getString(R.string.lucky_rank_boy_tab))

        tabType.add(LuckyRankTypes.girlKey)
        tabType.add(LuckyRankTypes.boyKey)

        mFragments.add(ChildLuckyGirlRankFragment.create(LuckyRankTypes.girlKey))
        mFragments.add(ChildLuckyGirlRankFragment.create(LuckyRankTypes.boyKey))

        view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)?.let {
            // A limit of 2 keeps both pages built, so switching tabs does not recreate a child
            // fragment.
            it.offscreenPageLimit = 2
            it.adapter = AllLuckyGirlPagerAdapter(
                childFragmentManager,
                mFragments,
                lifecycle
            )
        }

        val navigator = CommonNavigator(context)
        // Adjust mode makes the title views share the navigator's width instead of scrolling.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return title.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                return SimplePagerTitleView(context).apply {
                    text = title[index]
                    normalColor = Color.parseColor("#FFA47A8D")
                    selectedColor = Color.parseColor("#FFDA3E8B")
                    textSize = 16f
                    typeface = ResourcesCompat.getFont(context, R.font.lora_bold)

                    // A click only moves the pager; the indicator then follows through the
                    // page-change callback registered below.
                    clickWithTrigger {
                        view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)
                            ?.setCurrentItem(index)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return CommonPagerIndicator(context).apply {
                    mode = 2
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    // The selection drawable is 140 by 35 dp, converted to pixels.
                    drawableHeight = DensityUtils.dp2px(35f)
                    drawableWidth = DensityUtils.dp2px(140f)
                    indicatorDrawable =
                        ContextCompat.getDrawable(context, R.drawable.lucky_girl_rank_tab_btn)
                }
            }
        }
        view?.findViewById<MagicIndicator>(R.id.tab_layout)?.navigator = navigator
        // The indicator is kept in sync by forwarding each pager event by hand; the view is looked
        // up on every event, so nothing happens once the view is gone.
        view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                view?.findViewById<MagicIndicator>(R.id.tab_layout)?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                view?.findViewById<MagicIndicator>(R.id.tab_layout)
                    ?.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
            }

            override fun onPageSelected(position: Int) {
                if (isTab) {
                    // tabType[position] is the key of the page now shown, e.g. position 1 posts
                    // LuckyRankTypes.boyKey.
                    RxBus.get().post("UI_LUCKY_MY_RANK", tabType[position])
                }
                isTab = true
                view?.findViewById<MagicIndicator>(R.id.tab_layout)?.onPageSelected(position)
            }

        })

        view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)?.apply {
            // Opens on index 1, the boyKey page; this runs after the callback is registered, so
            // the selection reaches the indicator.
            currentItem = 1
        }
    }

    @Subscribe(tags = [Tag("UI_LUCKY_GIRL_RANK")], thread = EventThread.MAIN_THREAD)
    fun setViewPagerHeight(height: String) {
        view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)?.apply {
            layoutParams = view?.findViewById<ViewPager2>(R.id.lucky_rank_vp)?.layoutParams?.apply {
                this.height =
                    DensityUtils.dp2px(CommonConfig.instance.freeCount.toFloat())
            }
        }
    }
}
