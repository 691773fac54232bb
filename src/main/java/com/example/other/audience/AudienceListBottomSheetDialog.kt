/*
 * Shows a bottom sheet whose pages list a live room's audience, each page paired with a title in a
 * tab strip. getIntentData reads the room data, room type and starting tab from the arguments that
 * newInstance packs. initView then builds two parallel lists, titles and fragments, and initTab
 * wires the ViewPager2 and the MagicIndicator to each other and picks the first page. onStart
 * opens the sheet fully and adds a callback that keeps it from being dragged down, and onStop
 * removes that callback. A string posted on the bus tag below closes the dialog.
 */
package com.example.other.audience

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.constants.LiveRoomKeys
import app.constants.RankAudienceKeys
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.liveroom.EnterLive
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.example.other.R
import com.example.other.rank.LiveUserRankTabFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.audience.AudienceListFragment
import com.brasabex.video.live.audience.AudienceListTabFragmentPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class AudienceListBottomSheetDialog : BaseBottomSheetDialog() {
    /**
     * When this is null, initView adds no tabs, so the pager and the tab strip stay empty.
     */
    var item: EnterLive? = null
    /**
     * This list and `list` run in step: the title at index i belongs to the fragment at index i.
     * The tab strip takes its count from this list.
     */
    val tabList = mutableListOf<String>()
    var roomType = LiveRoomKeys.liveRoom
    var tabType = RankAudienceKeys.audience
    var list = mutableListOf<Fragment>()
    /**
     * Kept so that onStop removes exactly the callback onStart added. Without it, every restart
     * would stack one more callback.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Only delivered because setEnableBus returns true. The string payload is ignored, and any
     * post on this tag dismisses the dialog.
     */
    @Subscribe(tags = [Tag("ClOSE_AUDIENCE_DISALOG")], thread = EventThread.MAIN_THREAD)
    fun close(command: String) {
        dismiss()
    }

    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            // Requires an EnterLive under ARG_PARAMS whenever a bundle is present, as newInstance
            // supplies.
            item = bundle.getSerializable(ARG_PARAMS) as EnterLive
            // Missing strings fall back to the single-room type and the audience tab.
            roomType = bundle.getString(ARG_ROOM_TYPE) ?: LiveRoomKeys.liveRoom
            tabType = bundle.getString(ARG_TAB_TYPE) ?: RankAudienceKeys.audience
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.audience_list_dialog_layout
    }

    override fun initView() {
        val tmpItem = item
        if (tmpItem != null) {
            // Both lists are cleared first, so running initView again rebuilds the tabs instead of
            // adding duplicates.
            tabList.clear()
            list.clear()
            // A multi room gets one "all users" page. Any other room type gets two pages: viewers
            // at index 0 and the fans rank at index 1.
            val isMultiRoom = roomType == LiveRoomKeys.multiRoom
            if (isMultiRoom) {
                tabList.add(resources.getString(R.string.all_users))
                list.add(AudienceListFragment.create(tmpItem, "", tmpItem.roomInfo?.roomId.toString(), roomType))
            } else {
                tabList.add(resources.getString(R.string.viewers))
                tabList.add(resources.getString(R.string.fans_rank))
                list.add(AudienceListFragment.create(tmpItem, "", tmpItem.roomInfo?.roomId.toString(), roomType))
                // The rank page is keyed by the streamer's udid, or by an empty string when there
                // is no streamer info.
                list.add(LiveUserRankTabFragment.create(tmpItem.streamerInfo?.udid ?: ""))
            }
        }
        initTab()
    }

    fun initTab() {
        requireView().findViewById<ViewPager2>(R.id.audience_pager)?.adapter = AudienceListTabFragmentPagerAdapter(list, childFragmentManager, lifecycle)
        // A limit of 2 keeps both pages of the two-tab layout alive while switching between them.
        requireView().findViewById<ViewPager2>(R.id.audience_pager)?.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(context)
        commonNavigator.rightPadding = DensityUtils.dp2px(40f)
        val padding = DensityUtils.dp2px(5f)
        requireView().findViewById<MagicIndicator>(R.id.audience_indicator).setPadding(padding, padding, padding, padding)
        // Each title view taps straight to its page. The pager callback registered below then
        // drives the indicator, so a tap and a swipe both move the highlight.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ScaleTransitionPagerTitleView(context)
                title.setText(tabList[index])
                title.setNormalColor(Color.parseColor("#FF999999"))
                title.setSelectedColor(Color.WHITE)
                title.setTextSize(18f)
                title.clickWithTrigger {
                    requireView().findViewById<ViewPager2>(R.id.audience_pager)?.currentItem = index
                }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // MODE_EXACTLY draws the fixed 20dp by 3dp line set here, with rounded ends, under
                // the selected title.
                indicator.lineHeight = (UIUtil.dip2px(context, 3.0)).toFloat()
                indicator.lineWidth = (UIUtil.dip2px(context, 20.0)).toFloat()
                indicator.roundRadius = (UIUtil.dip2px(context, 3.0)).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(activity!!, R.color.ranking_tab_selected_text))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.audience_indicator)?.navigator = commonNavigator
        // The MagicIndicator is not bound to the ViewPager2 by itself. Every page selection,
        // scroll offset and scroll state is therefore passed on by hand to keep the strip in step.
        requireView().findViewById<ViewPager2>(R.id.audience_pager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requireView().findViewById<MagicIndicator>(R.id.audience_indicator)?.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                requireView().findViewById<MagicIndicator>(R.id.audience_indicator)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                requireView().findViewById<MagicIndicator>(R.id.audience_indicator)?.onPageScrollStateChanged(state)
            }
        })
        // The rank tab maps to index 1. In a multi room there is only one page, and ViewPager2
        // clamps the index, so the dialog opens on page 0.
        if (tabType == RankAudienceKeys.rank) {
            requireView().findViewById<ViewPager2>(R.id.audience_pager)?.currentItem = 1
        } else {
            requireView().findViewById<ViewPager2>(R.id.audience_pager)?.currentItem = 0
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens at full height instead of peeking.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Keep the sheet expanded when the user starts dragging it
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // A drag is snapped back to expanded, so the sheet cannot be pulled down
                        // or hidden by dragging.
                        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }
        sheetCallback = callback
        mBehavior.addBottomSheetCallback(callback)
    }

    override fun onStop() {
        // The callback is removed before super.onStop and the field is cleared, so a later onStart
        // adds one fresh callback.
        sheetCallback?.let { mBehavior.removeBottomSheetCallback(it) }
        sheetCallback = null
        super.onStop()
    }

    /**
     * Turns on bus registration for this dialog, which is what lets close receive its event.
     */
    override fun setEnableBus(): Boolean {
        return true
    }

    companion object {
        const val ARG_PARAMS = "ARG_PARAMS"
        const val ARG_ROOM_TYPE = "ARG_ROOM_TYPE"
        const val ARG_TAB_TYPE = "ARG_TAB_TYPE"

        @JvmStatic
        fun newInstance(item: EnterLive, roomType: String, tabType: String): AudienceListBottomSheetDialog {
            val d = AudienceListBottomSheetDialog()
            val bundle = Bundle()
            bundle.putSerializable(ARG_PARAMS, item)
            bundle.putString(ARG_ROOM_TYPE, roomType)
            bundle.putString(ARG_TAB_TYPE, tabType)
            d.arguments = bundle
            return d
        }
    }
}
