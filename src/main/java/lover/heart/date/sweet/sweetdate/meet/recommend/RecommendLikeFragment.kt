/*
 * Shows recommendation cards for the like tab, filling in the layout, page type, fragment type and
 * statistics page type that RecommendBaseFragment asks for. Author-report and follow events arrive
 * from the RxBus on the main thread and are passed straight to handlers in the base class. When
 * showRecList gets a non-empty list, it inflates a ViewStub once, shows a tip panel and fills a
 * two-column grid through a LiveEndRecAdapter that is reused across calls. An empty list only
 * hides the tip panel.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.UserSession
import app.constants.FragmentKeys
import event.FollowEvent
import com.example.config.model.Girl
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedGridLayoutManger
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import helper.GirlActionHelper
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import me.jessyan.autosize.utils.AutoSizeUtils

class RecommendLikeFragment : RecommendBaseFragment() {
    companion object {
        private val TAG = RecommendLikeFragment::class.java.simpleName

        /**
         * Attaches an empty Bundle, so arguments is never null; getIntentData reads nothing from
         * it.
         */
        @JvmStatic
        fun newInstance(): RecommendLikeFragment {
            //可以在此接受参数
            val fragment = RecommendLikeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int = com.video.omeet.live.meet.R.layout.h8


    override fun getIntentData(bundle: Bundle?) {

    }

    override fun getPageType(): String = PageType.LIKE.PAGE



    /**
     * Delivery depends only on the tag string matching the sender's, so renaming either side
     * silently stops the event from arriving.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("REPORT_AUTHOR")])
    fun reportAuthor(authorId: String?) {
        reportAuthorBase(authorId)
    }

    /**
     * 关注后
     */

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowStates(followModel: FollowEvent) {
        showFollowState(followModel)
    }

    override fun getFragmentType(): FragmentType = FragmentType.LIKE

    override fun getConsumptionStatisticsPageType(): String {
            return UserSession.instance.statisticsPageType
        }



    /**
     * Created on the first non-empty list and kept afterwards, so later lists only swap its data
     * and the click listener is set up once.
     */
    var emptyRecAdapter: LiveEndRecAdapter? = null
    override fun showRecList(list: ArrayList<Girl>) {

        if (!list.isNullOrEmpty()) {
            if (view == null) {
                return
            }
            // After inflate, a ViewStub is removed from its parent, so on later calls this lookup
            // returns null and the panel is not inflated a second time.
            val viewStub = view!!.findViewById<ViewStub>(R.id.empty_rec_sv)
            if (viewStub != null && viewStub.parent != null) viewStub.inflate()
            val ll = view!!.findViewById<LinearLayout>(R.id.empty_rec_tip)
            ll?.visibility = View.VISIBLE
            val recList = view!!.findViewById<RecyclerView>(R.id.recommend_girl_list)
            if (recList != null) {
                val spanCount = 2
                // A new two-span vertical grid manager replaces the old one on every non-empty
                // call.
                recList.layoutManager =
                    SpeedGridLayoutManger(
                        recList.context,
                        spanCount,
                        RecyclerView.VERTICAL,
                        false
                    )
                if (emptyRecAdapter != null) {
                    emptyRecAdapter?.data?.clear()
                    emptyRecAdapter?.addData(list!!)
                }
                if (emptyRecAdapter == null) {
                    emptyRecAdapter = LiveEndRecAdapter(com.video.omeet.live.meet.R.layout.k9, list)
                    // The item is read from adapter.data at click time, so it always comes from
                    // the latest list. Live girls open the live room under the
                    // recommendLikeFragment key; the others go to toAuthor with their position.
                    emptyRecAdapter?.setOnItemClickListener { adapter, view, position ->
                        val girl = adapter.data[position] as Girl
                        if (girl.living) {
                            recList.context?.let {
                                GirlActionHelper.openGirlLive(
                                    girl, it,
                                    FragmentKeys.recommendLikeFragment
                                )
                            }
                        } else {
                            toAuthor(girl, position)
                        }
                    }
                    recList.adapter = emptyRecAdapter
                }


                // Counts the calls that reach this point, and the 2dp spacing is added only when
                // the count first becomes 1. For example, a third call leaves mSpaceTag at 3 and
                // adds nothing, so the spacing never stacks.
                ++mSpaceTag
                if (mSpaceTag == 1) {
                    recList.addItemDecoration(
                        SpaceItemDecoration(
                            AutoSizeUtils.dp2px(App.instance, 2f), AutoSizeUtils.dp2px(
                                App.instance, 2f
                            )
                        )
                    )
                }
            }
        } else {
            // An empty list only hides the tip; the grid keeps whatever items it showed before.
            val ll = view?.findViewById<LinearLayout>(R.id.empty_rec_tip)
            ll?.visibility = View.GONE
        }
    }
    var mSpaceTag = 0
}
