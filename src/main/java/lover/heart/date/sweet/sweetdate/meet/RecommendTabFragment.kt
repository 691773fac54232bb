package lover.heart.date.sweet.sweetdate.meet

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.CommonConfig
import com.example.config.banner.LittleBanner
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLikeFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendNewFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendPopularFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.json.JSONObject

/**
 * The meet tab: the recommend lists (hot, new, popular, liked) in a pager under a title strip,
 * the rank icon and the strip of feature entrances (bannerList).
 */
class RecommendTabFragment : BaseJavisFragment() {
    var rootView: View? = null
    var mViewPager: ViewPager? = null
    private val titles = listOf("Hot", "New", "Popular", "Like")

    /** Feature keys of the entrance strip (GameFeatureKeys values), from the room status. */
    val bannerList = mutableStateListOf<String>()
    private var tigerCoins by mutableStateOf("")
    private var isPageShow by mutableStateOf(false)

    companion object {
        fun newInstance(): RecommendTabFragment = RecommendTabFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        initPager(view)
        view.findViewById<ImageView>(R.id.rank_icon)?.clickWithTrigger(block = RankIconClick)
        view.findViewById<ComposeView>(R.id.composeView)?.setContent {
            LittleBanner(80, 64, bannerList, tigerCoins, isPageShow, BannerTigerCheck(this), BannerClickHandler(this))
        }
        updateBannerEntrance("")
    }

    private fun initPager(view: View) {
        val fragments = mutableListOf<Fragment>(
            RecommendFragment.newInstance(),
            RecommendNewFragment.newInstance(),
            RecommendPopularFragment.newInstance(),
            RecommendLikeFragment.newInstance()
        )
        mViewPager = view.findViewById<ViewPager>(R.id.recommend_tab_pager)?.apply {
            offscreenPageLimit = fragments.size
            adapter = RecommendTabAdapter(childFragmentManager, fragments)
        }
        val indicator = view.findViewById<MagicIndicator>(R.id.recommend_tab_indicator) ?: return
        indicator.navigator = CommonNavigator(context).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val title = ScaleTransitionPagerTitleView(context)
                    title.text = titles[index]
                    title.normalColor = Color.GRAY
                    title.selectedColor = Color.BLACK
                    title.clickWithTrigger(block = TabTitleClick(this@RecommendTabFragment, index))
                    return title
                }

                override fun getIndicator(context: Context): IPagerIndicator =
                    LinePagerIndicator(context).apply { setColors(Color.parseColor("#FF4081")) }
            }
        }
        mViewPager?.let { ViewPagerHelper.bind(indicator, it) }
    }

    /** True while the hot list is the page shown. */
    fun currentHotTab(): Boolean = (mViewPager?.currentItem ?: 0) == 0

    fun selectLog(position: Int) {
        val json = JSONObject()
        try {
            json.put(LogKeys.getPageName(), "meet")
            json.put(LogKeys.getModuleName(), titles.getOrNull(position) ?: "")
            json.put(LogKeys.getAttrName(), "REDIRECT")
            EventReporter.getInstance().reportEvent(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isPageShow = isVisibleToUser
    }

    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(ignore: String) {
        bannerList.clear()
        CommonConfig.instance.roomStatus?.feedEntranceIconList?.let { bannerList.addAll(it) }
        rootView?.findViewById<ComposeView>(R.id.composeView)?.visibility =
            if (bannerList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The slot-game entrance shows the least coins a spin pays: the larger of the configured value
     * and the room status value, 3000 when neither is set. Published only while the tab shows.
     */
    fun updateTigerLapNum() {
        val configured = CommonConfig.instance.getSlotGameMinCoins() ?: 3000
        val fromStatus = CommonConfig.instance.roomStatus?.feedShowSlotGameMinCoins ?: 3000
        if (!isPageShow) return
        tigerCoins = maxOf(configured, fromStatus).toString()
    }
}
