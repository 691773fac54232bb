/*
 * A ViewPager page-change listener whose scroll, selection and scroll-state callbacks have empty
 * bodies, so page changes trigger nothing.
 */
package com.example.other.play

import androidx.viewpager.widget.ViewPager

class PlayVideoNewActivityBannerPageListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
