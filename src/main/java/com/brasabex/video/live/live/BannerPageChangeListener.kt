/*
 * Implements ViewPager's page-change listener with every callback left empty, so registering it
 * reacts to no scroll, offset or selection event.
 */
package com.brasabex.video.live.live

import androidx.viewpager.widget.ViewPager

class BannerPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

}
