/*
 * Shows a card's list of girls for the free-calls or discount-calls type, fed by a
 * CardDetailPresenter that this fragment drives and that calls back into it as its GirlListView.
 * onCreate reads the arguments set in newInstance. initView then sets the title and, when both a
 * card id and a type are present, builds the adapter, requests page 1, and wires pull-to-refresh,
 * load-more and item clicks. An item tap starts a video call, opens a live room or opens the
 * author page, setting SensorsLogReporter page fields before leaving.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.FragmentKeys
import app.constants.PaywallKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.StatusBarHelper
import com.example.config.adapter.BackPackDialogAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.Girl
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import lover.heart.date.sweet.sweetdate.R
import me.jessyan.autosize.utils.AutoSizeUtils
import helper.GirlActionHelper

class FreeOrDiscountFragment : BasePayFragment(), GirlListView {

    companion object {
        /**
         * Packs the card type, card id and previous page name under the keys below; onCreate reads
         * them back with defaults of an empty string and -1.
         */
        fun newInstance(activityType: String,cardId : Int,previous_page:String): FreeOrDiscountFragment {
            val args = Bundle()
            val fragment = FreeOrDiscountFragment()
            args.putString(FreeOrDiscountFragment.PARAMS_TYPE, activityType)
            args.putInt(FreeOrDiscountFragment.PARAMS_ID, cardId)
            args.putString(FreeOrDiscountFragment.PREVIOUS_PAGE,previous_page)
            fragment.arguments = args
            return fragment
        }

        const val PARAMS_TYPE = "PARAMS_TYPE"
        const val PARAMS_ID = "PARAMS_ID"
        const val PREVIOUS_PAGE = "PREVIOUS_PAGE"
    }

    /**
     * Created in onCreate, so it exists before initView calls refresh on it.
     */
    override lateinit var presenter: GirlListPresenter
    var previous_page = ""
    var type = ""
    /**
     * -1 means no card id was supplied; initView then skips all list setup and loading.
     */
    var cardId = -1
    /**
     * Stays null unless initView finds a card id and a type, so replaceList and updateList do
     * nothing before that.
     */
    var adapter: FreeOrDiscountAdapter? = null


    override fun checkError() {

    }

    override fun showError() {
    }

    override fun replaceList(it: ArrayList<Girl>) {
        adapter?.setData(it)
    }

    /**
     * Called when the first page has no recommendations: it inflates the empty-state stub and, if
     * fallback girls exist, lists them in a three-column grid.
     */
    override fun replaceListEmpty(list: ArrayList<Girl>?, recommendEmptyDesc: String, guessLikeDesc: String) {
        val stub = view?.findViewById<ViewStub>(R.id.empty_vs)
        // A ViewStub is removed from its parent once inflated, so this inflates it only the first
        // time.
        if (stub?.parent != null) {
            view?.findViewById<ViewStub>(R.id.empty_vs)?.inflate()
        }
        // With no fallback girls, the guess label and the grid are hidden, and the empty and guess
        // texts are left unchanged.
        if (list == null || list.isEmpty()) {
            view?.findViewById<TextView>(R.id.guess_tv)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.discount_rl)?.visibility = View.GONE
        }else{
            view?.findViewById<TextView>(R.id.guess_tv)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.discount_rl)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.empty_tv)?.text = recommendEmptyDesc
            view?.findViewById<TextView>(R.id.guess_tv)?.text = guessLikeDesc
            view?.findViewById<RecyclerView>(R.id.discount_rl)?.layoutManager = GridLayoutManager(this.context, 3)

            val adapter = BackPackDialogAdapter(list, "", 0)

            view?.findViewById<RecyclerView>(R.id.discount_rl)?.adapter = adapter
            // Adds the spacing decoration only once, so repeated empty results don't stack extra
            // gaps.
            view?.findViewById<RecyclerView>(R.id.discount_rl)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(this@FreeOrDiscountFragment.context, 2.5f), 0))
            adapter.setOnBackPackDialogItemClickListener(object : BackPackDialogAdapter.OnBackPackItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    activity?.let {
                        // Passes -1 as the card id, whereas the video-call path in the main list
                        // passes cardId.
                        GirlActionHelper.onGirlClick(it, list!!.get(position), type, view,-1)
                    }
                }

            })
        }
    }

    /**
     * Filled in initView from SensorsLogReporter.specialTriggerPage and written back there on each
     * video-call tap.
     */
    var backPackTriggerPage =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = arguments?.getString(PARAMS_TYPE, "") ?: ""
        cardId = arguments?.getInt(PARAMS_ID, -1) ?: -1
        previous_page = arguments?.getString(PREVIOUS_PAGE, "") ?: ""
        presenter = CardDetailPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_free_or_discount, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        activity?.let {
            view?.findViewById<ConstraintLayout>(R.id.bar_cl)?.let { bar_cl ->
                bar_cl.setPadding(0, StatusBarHelper.getStatusBarHeight(it), 0, 0)
            }
        }
        // Any type other than PaywallKeys.freeCalls, including an empty one, gets the discount
        // title.
        if (type== PaywallKeys.freeCalls){
            view?.findViewById<TextView>(R.id.title_tv)?.text = resources.getString(com.video.omeet.live.meet.R.string.free_calls_title)
        }else{
            view?.findViewById<TextView>(R.id.title_tv)?.text = resources.getString(com.video.omeet.live.meet.R.string.discount_calls_title)
        }
        // Without both a card id and a type, nothing is loaded and the back button gets no click
        // handler.
        if (cardId != -1) {
            if (type.isNotEmpty()) {
                backPackTriggerPage = SensorsLogReporter.specialTriggerPage
                adapter = FreeOrDiscountAdapter(type)
                view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.recyclerView?.adapter = adapter
                view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.recyclerView?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(context, 5f)))

                // Loads page 1 right away; later pages come from the load-more callback, which the
                // presenter ignores while a request is running or after the last page.
                presenter.refresh(cardId, type)
                view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.OnPullLoadMoreListener {
                    override fun onLoadMore() {
                        presenter.loadPage(cardId, type)
                    }

                    override fun onRefresh() {
                        presenter.refresh(cardId, type)
                    }

                })
                adapter?.setOnFreeOrDiscountItemClickListener(object : FreeOrDiscountAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, girl: Girl) {
                        // A tap on the video icon starts a call; any other tap opens the live room
                        // if the girl is live, otherwise her author page.
                        if (view.id == com.video.omeet.live.meet.R.id.video_iv) {
                            // Restores the trigger page captured in initView and copies it into
                            // the click name before the call starts, so these log fields name this
                            // screen.
                            SensorsLogReporter.specialTriggerPage =
                                backPackTriggerPage

                            SensorsLogReporter.defaultPreviousPage =
                                previous_page
                            SensorsLogReporter.fallbackClickName =
                                SensorsLogReporter.specialTriggerPage

                            activity?.let {act->
                                ViewUtils.startVideoCall(
                                    activity,
                                    girl,
                                    "backpack_video_call"
                                ) {
                                    // startVideoCall hands a girl to this callback, which treats
                                    // her as a regular girl click carrying this card id.
                                    girl ->
                                    GirlActionHelper.onGirlClick(act, girl, type, view,cardId)
                                }
                            }




                        } else {
                            if (girl.living) {
                                context?.let {
                                    GirlActionHelper.openGirlLive(
                                        girl,
                                        it,
                                        FragmentKeys.recommendFragment
                                    )
                                }
                            } else {
                                toAuthor(girl)
                            }
                        }
                    }

                })

                view?.findViewById<ImageView>(R.id.back)?.let { back ->
                    back.clickWithTrigger { activity?.finish() }
                }
            }
        }

    }

    /**
     * Opens the author detail screen, passing the girl's udid, avatar and nickname, the chatGirl
     * type and this card id.
     */
    private fun toAuthor(girl: Girl) {
        val args = Bundle()
        args.putString(AuthorFragment.argAuthorUdid, girl.udid)
        args.putString(AuthorFragment.argAuthorAvator, girl.avatar)
        args.putString(AuthorFragment.argAuthorName, girl.nickname)
        args.putString(AuthorFragment.argAuthorType, "chatGirl")
        args.putInt(PlayVideoNewActivity.argCardId, cardId)


        // Fills the logging fields from the UserSession page and function names and from
        // previous_page; fallbackLibrary is set before defaultPreviousPage copies it, and
        // specialTriggerPage is set before fallbackClickName copies it.
        SensorsLogReporter.specialTriggerPage =
            UserSession.pageName
        SensorsLogReporter.fallbackLibrary = previous_page
        SensorsLogReporter.fallbackFunction =
            UserSession.functionName

        SensorsLogReporter.fallbackSourceChannel =
            UserSession.pageName
        SensorsLogReporter.specialPreviousPage =
            UserSession.functionName
        SensorsLogReporter.defaultPreviousPage =
            SensorsLogReporter.fallbackLibrary
        SensorsLogReporter.fallbackClickName =
            SensorsLogReporter.specialTriggerPage
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(args)
        context?.startActivity(intent)
    }

    /**
     * The presenter calls this after a non-null result, after an error and when no pages remain,
     * to end the list's pull or load-more indicator.
     */
    override fun hideRefresh() {
        view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.let {
            it.setPullLoadMoreCompleted()
        }
    }

    /**
     * Receives the pages after the first, while replaceList receives page 1.
     */
    override fun updateList(it: ArrayList<Girl>) {
        adapter?.upData(it)
    }

    /**
     * Puts the list's pull-to-refresh indicator into the refreshing state.
     */
    fun showRefresh() {
        view?.findViewById<PullLoadMoreRecyclerView>(R.id.listRv)?.let {
            it.setRefreshing(true)
        }
    }
}
