/*
 * Builds a two-tab ranking screen: a ViewPager2 holds one RankTabFragment per tab, and a
 * MagicIndicator title strip sits above it. onCreate inflates the layout, then sizes a status-bar
 * spacer, wires the back button, builds the tabs and starts an asynchronous background-image load.
 * The pager and the indicator stay in step both ways: tapping a title sets the pager's current
 * item, and the pager's page-change callback forwards every scroll and selection event to the
 * indicator.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ImageLoader
import com.example.config.DensityUtils
import com.example.config.base.BaseActivity
import com.example.config.clickWithTrigger
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.rank.RankTabFragment
import lover.heart.date.sweet.sweetdate.profile.ui.rank.RankTabFragmentPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class RankActivity : BaseActivity() {

    /**
     * Titles matched by index to the fragments in initTab: index 0 labels "received" and index 1
     * labels "sent". The navigator's count comes from this list, so a fragment added without a
     * title here gets no tab.
     */
    val tabList: List<String> = listOf(
        "Charming Girl",
        "Handsome Richer"
    )

    /**
     * Sizes the status_bar view to full width and the system status bar's height. Reassigning
     * layoutParams makes the view lay out again at the new size.
     */
    fun initStatusBar() {
        val lp = findViewById<View>(R.id.status_bar).layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = DensityUtils.getStatusBarHeight()
        findViewById<View>(R.id.status_bar).layoutParams = lp
    }

    fun initTab() {
        val viewPager = findViewById<ViewPager2>(R.id.rank_pager)

        val fragments = listOf<Fragment>(
            RankTabFragment.newInstance("received"),
            RankTabFragment.newInstance("sent"),
        )
        viewPager.adapter = RankTabFragmentPagerAdapter(
            fragments, supportFragmentManager, lifecycle
        )

        val indicator = findViewById<View>(com.video.omeet.live.meet.R.id.b1j) as MagicIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Normal and selected colors are both white, so color does not mark the selected
                // tab.
                val pagerTitleView = ScaleTransitionPagerTitleView(context)
                pagerTitleView.text = tabList[index]

                pagerTitleView.normalColor = Color.WHITE
                pagerTitleView.selectedColor = Color.WHITE
                pagerTitleView.textSize = 20f
                // Tapping a title only moves the pager. For example, tapping "Handsome Richer"
                // sets currentItem 1, and the pager's onPageSelected(1) then moves the indicator
                // through the callback registered below.
                pagerTitleView.clickWithTrigger {
                    findViewById<ViewPager2>(R.id.rank_pager).currentItem = index
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.setLineHeight(UIUtil.dip2px(context, 5.0).toFloat())
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator =
                    AccelerateInterpolator()
                indicator.endInterpolator =
                    DecelerateInterpolator(2.0f)
                indicator.setColors(Color.WHITE)
                return indicator
            }
        }

        indicator.navigator = commonNavigator

        // MagicIndicator is not bound to a ViewPager2, so without this relay the line would not
        // follow swipes. Each callback passes its arguments through unchanged.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                indicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    fun initView() {
        findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            finish()
        }
        initTab()

        // The background is set only when onResourceReady fires, so until then the view keeps
        // whatever the layout gives it.
        ImageLoader.with(this)
            .asBitmap()
            .load(com.video.omeet.live.meet.R.drawable.icon_rank_bg)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(R.id.background)?.setImageBitmap(resource)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initStatusBar and initView, because both look up views by id in
        // this layout.
        setContentView(com.video.omeet.live.meet.R.layout.b2)
        initStatusBar()
        initView()
    }
}
