package com.example.coin.ui.add

import androidx.viewpager.widget.ViewPager

/**
 * Every callback is empty, so page changes on the banner cause no side effects.
 */
class PopVipPageChangeListener : ViewPager.OnPageChangeListener {
    /**
     * Only code in the same module can create it.
     */
    internal constructor()

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {}

    /*
    *  position	当前所在页面的索引(position)
    *  positionOffset	    当前页面偏移的百分比
    *  positionOffsetPixels	当前页面偏移的像素位置
    *  state	            ViewPager 当前的状态，有三个值：
    *                        0 ( SCROLL_STATE_IDLE)表示开闲状态，
    *                        1(SCROLL_STATE_DRAGGING)表示正在被拖动
    *                        2(SCROLL_STATE_SETTLING) 表示滑动后自然沉淀的那种状态
    *
    *  除此之外，一些视差动画也能用到 positionOffset 等
    */
    override fun onPageScrollStateChanged(state: Int) {

    }
}
