/*
 * Shows a bottom sheet with two rule pages in a ViewPager2. Pages can be switched by two text
 * tabs, two arrow images or a swipe. Every path ends in selected, which restyles the tabs and
 * arrows for the current page. Clicks apply the style first and then move the pager, while swipes
 * restyle through onPageSelected. The sheet peeks at 420dp and reads no arguments.
 */
package com.example.config.dialog

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.adapter.TigerRulesPagerAdapter
import com.example.config.tiger.TigerRulesOneFragment
import com.example.config.tiger.TigerRulesTwoFragment
import kotlinx.android.synthetic.main.dialog_tiger_rules.*

class TigerRulesBottomSheetDialog : BaseBottomSheetDialog() {

    // Holds the page fragments in display order, so index 0 is the first tab and index 1 the
    // second, matching the indices given to selected.
    val mList = ArrayList<Fragment>()

    companion object {
        @JvmStatic
        fun newInstance(): TigerRulesBottomSheetDialog {
            return TigerRulesBottomSheetDialog()
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_tiger_rules
    }

    override fun initView() {
        mList.add(TigerRulesOneFragment.create())
        mList.add(TigerRulesTwoFragment.newInstance())

        // With only two pages, a limit of 2 keeps both pages created while either one is shown.
        viewpager?.offscreenPageLimit = 2
        viewpager?.adapter =
            TigerRulesPagerAdapter(mList, childFragmentManager, lifecycle)

        viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tabs and arrows matched to the page when the user swipes instead of
            // tapping.
            override fun onPageSelected(position: Int) {
                selected(position)
            }
        })

        // Styles the first page directly, so the indicator is correct without waiting for a page
        // callback.
        selected(0)
        viewpager?.currentItem = 0

        tab_one?.clickWithTrigger {
            selected(0)
            viewpager?.currentItem = 0
        }

        tab_two?.clickWithTrigger {
            selected(1)
            viewpager?.currentItem = 1
        }

        // The arrows jump straight to a fixed page rather than stepping: the left one always goes
        // to page 0 and the right one to page 1.
        tiger_rules_left?.clickWithTrigger {
            selected(0)
            viewpager?.currentItem = 0
        }

        tiger_rules_right?.clickWithTrigger {
            selected(1)
            viewpager?.currentItem = 1
        }
    }

    // Any index other than 0 or 1 leaves the current styling untouched.
    private fun selected(i: Int) {


        when (i) {
            0 -> {
                // The selected tab gets the first color string and the other tab the second. On
                // page 0 the left arrow gets its "_no" drawable and the right its "_ok", and page
                // 1 swaps them.
                tab_one?.setTextColor(Color.parseColor("#fffff042"))
                tab_two?.setTextColor(Color.parseColor("#4Dffffff"))

                tiger_rules_left?.setImageResource(R.drawable.tiger_rules_left_no)
                tiger_rules_right?.setImageResource(R.drawable.tiger_rules_right_ok)
            }

            1 -> {
                tab_one?.setTextColor(Color.parseColor("#4Dffffff"))
                tab_two?.setTextColor(Color.parseColor("#fffff042"))

                tiger_rules_left?.setImageResource(R.drawable.tiger_rules_left_ok)
                tiger_rules_right?.setImageResource(R.drawable.tiger_rules_right_no)
            }
        }
    }

    override fun setPeekHeight(): Int {
        // dp2px converts 420dp to pixels for the current screen density.
        return DensityUtils.dp2px(420f)
    }

    // Left empty because the sheet is built without arguments.
    override fun getIntentData(bundle: Bundle?) {

    }
}
