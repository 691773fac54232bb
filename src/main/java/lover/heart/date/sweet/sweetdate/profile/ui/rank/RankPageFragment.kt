/*
 * Shows one ranking board, picked by a tab type and a rank type read from the fragment arguments:
 * the first three entries fill fixed podium views and every later entry goes into a RecyclerView.
 * Data comes from ApiManager.getRankList on the first onResume and on each pull-to-refresh, and
 * the response is kept in rankModel so the rules popup can read its rule text later. Taps on
 * podium views or list rows go to toProfile, which opens the author detail screen, or to
 * videoCall, which passes a Girl built from the entry to ViewUtils.startVideoCall and may show a
 * tip popup before toMessage opens the video screen. initView has to run before loadData, because
 * it creates the adapter that loadRankInfo fills.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.bumptech.glide.Glide
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ImageUrl
import com.example.config.LevelResourceHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.Girl
import com.example.config.model.RankItem
import com.example.config.model.RankListModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.WrapContentLinearLayoutManager
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.list.diffcallback.RankItemDiffCallBack
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.Disposable
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import kotlinx.android.synthetic.main.fragment_rank_page.*
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject
import popup.PopupDialog

/**
 * Declared open and with an open loadData so a subclass can replace how the list is fetched;
 * newInstance in the companion stores the two argument keys that initView reads.
 */
open class RankPageFragment : BaseJavisFragment() {

    /**
     * Holds the popup most recently built by showRulesPopupWindow, so that popup's close button
     * can dismiss it.
     */
    var rulesPopup: PopupDialog? = null
    /**
     * Created in initRecyclerView and null until then, which is why every use goes through a safe
     * call.
     */
    var mAdatper: RankListAdapter? = null


    /**
     * The last successful response; showRulesPopupWindow reads ruleList from it, so before the
     * first load finishes the popup shows no rule text.
     */
    var rankModel: RankListModel? = null

    /**
     * Only the subscription from the latest loadData call is kept, because each call overwrites
     * it, and that one is disposed in onDestroy.
     */
    var mDisposable: Disposable? = null

    /**
     * Makes onResume load only once per fragment instance; after that, reloads come only from
     * pull-to-refresh.
     */
    var isLoad = false

    /**
     * Defaults used before initView overwrites them from the arguments; both are passed unchanged
     * to ApiManager.getRankList.
     */
    var tabType = "received"
    var rankType = "dailyRank"

    /**
     * Set while the buy popup from videoCall is open and cleared again in that popup's dismiss
     * listener.
     */
    var buyEasyVipPopup: BuyEasyCoinsPopupNew? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the synthetic view properties used later resolve against
        // this view once it exists.
        return inflater.inflate(R.layout.fragment_rank_page, container, false)
    }

    fun initRecyclerView() {
        rank_list.setLayoutManager(WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false))
        // Starts with no data; loadRankInfo only ever puts entries from index 3 onward here.
        mAdatper = RankListAdapter(R.layout.item_rank_list, null)
        rank_list.adapter = mAdatper
        // adapter.data holds list.drop(3), so row position 0 is the fourth-ranked entry from the
        // server.
        mAdatper?.setOnItemClickListener { adapter, view, position ->
            toProfile(adapter.data[position] as RankItem)
        }
        // Child clicks are treated as a video-call request; a negative position is ignored before
        // the cast and lookup.
        mAdatper?.setOnItemChildClickListener { adapter, view, position ->
            if (position < 0) return@setOnItemChildClickListener
            videoCall(adapter.data[position] as RankItem)
        }
    }

    fun initView() {
        // getString with a default returns the default when the key is missing from the bundle.
        this.tabType = arguments?.getString(FRAGMENT_TYPE, "received").toString()
        this.rankType = arguments?.getString(RANK_TYPE, "dailyRank").toString()

        initRecyclerView()

        rank_refresh?.setColorSchemeResources(R.color.rank_refresh_color)
        // Each swipe calls loadData again, and loadData turns the spinner on and off itself.
        rank_refresh?.setOnRefreshListener({ loadData() })
        // The rules button starts here and is hidden or shown later by loadData, depending on
        // whether the response has any rules.
        rules?.let {
            ViewClickUtils.clickWithTrigger(it){
                showRulesPopupWindow()
            }
        }
    }


    /**
     * Turns the spinner on, then on success stores the model, draws the entries only when count is
     * above zero and itemList is not null, and toggles the rules button; on error it only stops
     * the spinner. When count is 0 nothing is redrawn, so earlier podium and list content stays on
     * screen.
     */
    open fun loadData() {
        rank_refresh?.isRefreshing = true
        mDisposable = ApiManager.getRankList(tabType, rankType).subscribe({
            rank_refresh?.isRefreshing = false
            this.rankModel = it
            // For example, count 5 with five items fills three podium slots and two list rows.
            if (it.count!! > 0) it.itemList?.let {
                loadRankInfo(it)
            }
            val ruleList = it.ruleList
            // A null or empty rule list hides the rules button; one or more rules shows it.
            rules?.visibility = if (ruleList == null|| ruleList.isEmpty()) View.GONE else View.VISIBLE
        }, {
            rank_refresh?.isRefreshing = false
        })
    }


    /**
     * Entries 0, 1 and 2 go to the first, second and third podium blocks, and everything after
     * goes to the adapter. Podium blocks are only ever made visible here, never hidden, so a
     * shorter list leaves unused slots as they were.
     */
    fun loadRankInfo(list: List<RankItem>) {
        val size = list.size
        // For an empty list the range is 0..-1, so the loop body does not run.
        for (i in 0..size - 1) {
            val temp = list[i]
            when (i) {
                0 -> {
                    top_one?.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(ImageUrl(temp.avatar))
                        .placeholder(R.drawable.hunt1)
                        .error(R.drawable.hunt1)
                        .into(one_header)

                    // The heart counter shows charmValue, while the level badge further down uses
                    // userLevel and level.
                    one_heart_num?.text = temp.charmValue.toString()

                    one_name?.text = temp.nickname
                    one_age?.text = temp.age.toString()
                    one_location?.text = temp.country
                    if (temp.gender == "female") {
                        one_sex?.setImageResource(R.drawable.icon_female)
                    } else {
                        one_sex?.setImageResource(R.drawable.icon_male)
                    }

                    // Listeners are registered again on every load, and each closure captures this
                    // pass's entry, so a tap acts on the latest data.
                    top_one?.let {
                        ViewClickUtils.clickWithTrigger(it){
                            toProfile(temp)
                        }
                    }
                    one_video_call?.let {
                        ViewClickUtils.clickWithTrigger(it) {
                            videoCall(temp)
                        }
                    }

                    // Female entries get the call button and age row and no level badge. Others
                    // lose the call button and get the level badge, with a null level treated as
                    // 0; the age row is INVISIBLE rather than GONE, so it keeps its space in the
                    // layout.
                    if(temp.gender == "female") {
                        one_video_call?.visibility = View.VISIBLE
                        one_age_layout?.visibility = View.VISIBLE
                        charm_ll?.visibility = View.GONE
                    } else {
                        one_video_call?.visibility = View.GONE
                        one_age_layout?.visibility = View.INVISIBLE
                        charm_ll?.visibility = View.VISIBLE
                        charm_num?.text = temp.userLevel
                        charm_num?.setBackgroundResource(LevelResourceHelper.getCharmCornerRes(temp.level?: 0))
                        charm_img?.setImageResource(LevelResourceHelper.getLevelIconRes(temp.level?: 0))
                    }

                    // A null status leaves the status row as it was. "Living" and "Online" show
                    // the status text with their own icon, and any other value hides the row.
                    val onlineStatus = temp.girlOnlineStatus
                    onlineStatus?.let {
                        when(it) {
                            "Living" -> {
                                one_status_layout?.visibility = View.VISIBLE
                                one_status_icon?.setImageResource(R.drawable.icon_status_living)
                                one_status?.text = onlineStatus
                            }
                            "Online" -> {
                                one_status_layout?.visibility = View.VISIBLE
                                one_status?.text = onlineStatus
                                one_status_icon?.setImageResource(R.drawable.icon_status_online)
                            }
                            else -> {
                                one_status_layout?.visibility = View.GONE
                            }
                        }
                    }
                }
                // Same layout rules as the first slot, applied to the second-place views with
                // their own placeholder image.
                1 -> {
                    top_two?.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(ImageUrl(temp.avatar))
                        .placeholder(R.drawable.hunt2)
                        .error(R.drawable.hunt2)
                        .into(two_header)

                    two_heart_num?.text = temp.charmValue.toString()

                    two_name?.text = temp.nickname
                    two_age?.text = temp.age.toString()
                    two_location?.text = temp.country
                    if (temp.gender == "female") {
                        two_sex?.setImageResource(R.drawable.icon_female)
                    } else {
                        two_sex?.setImageResource(R.drawable.icon_male)
                    }

                    top_two?.let {
                        ViewClickUtils.clickWithTrigger(it){
                            toProfile(temp)
                        }
                    }

                    two_video_call?.let {
                        ViewClickUtils.clickWithTrigger(it) {
                            videoCall(temp)
                        }
                    }

                    if(temp.gender == "female") {
                        two_video_call?.visibility = View.VISIBLE
                        two_age_layout?.visibility = View.VISIBLE
                        charm_ll_two?.visibility = View.GONE
                    } else {
                        two_video_call?.visibility = View.GONE
                        two_age_layout?.visibility = View.INVISIBLE
                        charm_ll_two?.visibility = View.VISIBLE
                        charm_num_two?.text = temp.userLevel
                        charm_num_two?.setBackgroundResource(LevelResourceHelper.getCharmCornerRes(temp.level?: 0))
                        charm_img_two?.setImageResource(LevelResourceHelper.getLevelIconRes(temp.level?: 0))
                    }

                    val onlineStatus = temp.girlOnlineStatus
                    onlineStatus?.let {
                        when(it) {
                            "Living" -> {
                                two_status_layout?.visibility = View.VISIBLE
                                two_status_icon?.setImageResource(R.drawable.icon_status_living)
                                two_status?.text = onlineStatus
                            }
                            "Online" -> {
                                two_status_layout?.visibility = View.VISIBLE
                                two_status?.text = onlineStatus
                                two_status_icon?.setImageResource(R.drawable.icon_status_online)
                            }
                            else -> {
                                two_status_layout?.visibility = View.GONE
                            }
                        }
                    }
                }
                // Same layout rules again for the third-place views, with the third placeholder
                // image.
                2 -> {
                    top_three?.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(ImageUrl(temp.avatar))
                        .placeholder(R.drawable.hunt4)
                        .error(R.drawable.hunt4)
                        .into(three_header)

                    three_heart_num?.text = temp.charmValue.toString()

                    three_name?.text = temp.nickname
                    three_age?.text = temp.age.toString()
                    three_location?.text = temp.country

                    if (temp.gender == "female") {
                        three_sex?.setImageResource(R.drawable.icon_female)
                    } else {
                        three_sex?.setImageResource(R.drawable.icon_male)
                    }

                    top_three?.let {
                        ViewClickUtils.clickWithTrigger(it){
                            toProfile(temp)
                        }
                    }

                    three_video_call?.let {
                        ViewClickUtils.clickWithTrigger(it) {
                            videoCall(temp)
                        }
                    }

                    if(temp.gender == "female") {
                        three_video_call?.visibility = View.VISIBLE
                        three_age_layout?.visibility = View.VISIBLE
                        charm_ll_three?.visibility = View.GONE
                    } else {
                        three_video_call?.visibility = View.GONE
                        three_age_layout?.visibility = View.INVISIBLE
                        charm_ll_three?.visibility = View.VISIBLE
                        charm_num_three?.text = temp.userLevel
                        charm_num_three?.setBackgroundResource(LevelResourceHelper.getCharmCornerRes(temp.level?: 0))
                        charm_img_three?.setImageResource(LevelResourceHelper.getLevelIconRes(temp.level?: 0))
                    }

                    val onlineStatus = temp.girlOnlineStatus
                    onlineStatus?.let {
                        when(it) {
                            "Living" -> {
                                three_status_layout?.visibility = View.VISIBLE
                                three_status_icon?.setImageResource(R.drawable.icon_status_living)
                                three_status?.text = onlineStatus
                            }
                            "Online" -> {
                                three_status_layout?.visibility = View.VISIBLE
                                three_status?.text = onlineStatus
                                three_status_icon?.setImageResource(R.drawable.icon_status_online)
                            }
                            else -> {
                                three_status_layout?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        // The list only gets rows when there are more than three entries; with three or fewer, the
        // empty tip is shown instead.
        if (list.size>3) {
            empty_tip?.visibility = View.GONE
            mAdatper?.apply {
                data?.let {
                    // A 10-entry response gives 7 rows here, ranks 4 to 10.
                    val dataNew = list.drop(3)
                    // data为0时不需要计算差异直接添加新数据
                    if (data == null || data.size == 0 || data.size != dataNew.size) {
                        data?.clear()
                        mAdatper?.addData(dataNew)
                    }else {
                        // The diff is computed off the main thread, then the data swap and the
                        // dispatch run together on the UI thread, so the adapter's list and its
                        // notifications change in the same step.
                        ThreadUtils.execute {
                            //calculate() 之后只是计算完差异，没有分发给原adapter
                            val calculate = DiffUtil.calculateDiff(RankItemDiffCallBack(data,dataNew))
                            //dispatchUpdatesTo() 分发给原adapter并自动刷新
                            ThreadUtils.runOnUiThread {
                                data?.clear()
                                data?.addAll(dataNew)
                                this@RankPageFragment.mAdatper?.let { calculate.dispatchUpdatesTo(it) }
                            }
                        }

                    }
                }
            }
        }else {
            // The adapter rows are left untouched here; only the tip becomes visible.
            empty_tip?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the rules popup from rankModel's rule list, with the close view wired to dismiss it,
     * and shows it anchored to the rules button.
     */
    private fun showRulesPopupWindow()  {
        val rules = StringBuffer()
        // 首先从android布局文件中获取布局器对象
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.popup_rank_rules, null)

        val rulesTop = contentView.findViewById<View>(R.id.close)
        val rulesContent = contentView.findViewById<TextView>(R.id.content)
        rankModel?.let {
            val ruleList = it.ruleList
            if (ruleList != null && ruleList.isNotEmpty()) {
               for(temp in ruleList) {
                   // Each rule is followed by a newline, so ["A","B"] becomes "A\nB\n". With no
                   // model or no rules, the content view keeps the text from its layout.
                   rules.append(temp + "\n")
               }
                rulesContent.text= rules.toString()
            }
        }

        rulesTop?.let {
            ViewClickUtils.clickWithTrigger(it){
                rulesPopup?.dismiss()
            }
        }

        // Tapping outside can close it, and the background is dimmed to 0.6 while it is open.
        rulesPopup = PopupDialog.create(context, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            .setAnimationStyle(2)
            .setContentView(contentView)
            .setOutsideTouchable(true)
            .setDimAmount(0.6f)
            .setFocusable(false)
            .setSoftInputMode(3)
            .setOnDismissListener{
            }

        val activity = activity

        // The popup is shown only while the host activity is neither finishing nor destroyed;
        // activity!! throws if the fragment is detached.
        if (!activity!!.isFinishing) {
            val activityNew = getActivity()
            if (!activityNew!!.isDestroyed) {
                rulesPopup?.showAt(requireView().findViewById(R.id.rules))
            }
        }
    }

    /**
     * Chooses extras by userType: "chatGirl" passes udid, avatar, name and type, and "real" passes
     * deviceId as a string plus type. Any other type opens nothing. In both cases the analytics
     * page fields are set before the activity starts.
     */
    fun toProfile(item: RankItem) {
        if (item.userType == "chatGirl") {
            val bundle = Bundle().apply {
                putString(AuthorFragment.argAuthorUdid, item.udid)
                putString(AuthorFragment.argAuthorAvator, item.avatar)
                putString(AuthorFragment.argAuthorName, item.nickname)
                putString(AuthorFragment.argAuthorType, item.userType)
            }
            SensorsLogReporter.setSourcePage(UserSession.rankPage)
            SensorsLogReporter.setCurrentPage(UserSession.profilePage)
            SensorsLogReporter.setSourceModule(UserSession.rankModule)
            SensorsLogReporter.setLastPage(UserSession.rankPage)
            SensorsLogReporter.setTargetPage(UserSession.profilePage)
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (item.userType == "real") {
            val bundle = Bundle().apply {
                putString(AuthorFragment.argDeviceId, item.deviceId.toString())
                putString(AuthorFragment.argAuthorType, item.userType)
            }
            SensorsLogReporter.setSourcePage(UserSession.rankPage)
            SensorsLogReporter.setCurrentPage(UserSession.profilePage)
            SensorsLogReporter.setSourceModule(UserSession.rankModule)
            SensorsLogReporter.setLastPage(UserSession.rankPage)
            SensorsLogReporter.setTargetPage(UserSession.profilePage)
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


    /**
     * Copies the ranked entry into a Girl, using udid as both udid and authorId. The callback
     * given to startVideoCall compares the milliseconds since CommonConfig.lastReadTime with
     * CommonConfig.unreadCount. For example, 1000 ms elapsed against 5000 is below the limit, so
     * toMessage runs directly; at 5000 or more, the call-tip popup appears first.
     */
    fun videoCall(item: RankItem) {
        val girl = Girl(false).apply {
            udid = item.udid
            nickname = item.nickname
            age = item.age
            authorId = item.udid
            avatar = item.avatar
            // The avatar list has one entry, the same avatar URL with size 200 by 200.
            avatarList = arrayListOf(Girl.AvatarBean(item.avatar, 200, 200))
            gender = item.gender
            locale = item.country
            type = item.userType
            callLimitInfos = item.callLimitInfo
        }

        ViewUtils.startVideoCall(activity, girl, "rank_video_call"){
            val curTime = System.currentTimeMillis()
            val difTime = curTime - CommonConfig.instance.lastReadTime
            if (difTime >= CommonConfig.instance.unreadCount) {
                context?.let {
                    val builder: PopupDialog? = PopuWindowsHint.createCallTipPopup(it, girl,
                        {
                            // First action of the tip popup: it builds the buy popup. When that
                            // popup is dismissed the reference is cleared and resetWindow is
                            // called; a purchase result with code 0 posts "CHARGE_VIP" on RxBus,
                            // and failures are ignored.
                            buyEasyVipPopup = ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.other, activity!!,
                                "GirlReceiveRankFragment", object : ViewUtils.PopDismissListener{
                                    override fun onDismiss() {
                                        buyEasyVipPopup = null
                                        resetWindow()
                                    }
                                }, object: BillingRepository.BuyCallBack{
                                    override fun buySuccess(code: Int) {
                                        if(code == 0) {
                                            RxBus.get().post("CHARGE_VIP", "")
                                        }
                                    }

                                    override fun buyFailed(reason: String) {
                                    }
                                }, "rank_video_call",girl.authorId, 0, VideoSourceKeys.other, "",
                                girl.locale ?: "", VipFeatureKeys.callDiscount, CommonConfig.instance.lastMessage4, resources.getString(R.string.Buy_Vip_And_Coins_tv59))
                            // darkWindow runs only when the decor view exists, and it pairs with
                            // the resetWindow call in the dismiss listener above.
                            activity?.window?.decorView?.let {
                                darkWindow()
                                buyEasyVipPopup?.show(it, 4, 0)
                            }
                        }, {
                            // Second action of the tip popup: it goes straight to the video
                            // screen.
                            toMessage(girl)
                        })
                    // If createCallTipPopup returns null, nothing is shown.
                    activity?.window?.decorView?.let { builder?.showAt(it) }
                }

            } else {
                toMessage(girl)
            }
        }
    }

    /**
     * Returns early when detached. Otherwise it reports a redirect event, where any exception
     * while building or sending it is printed and navigation still goes ahead, then sets the page
     * fields and opens PlayVideoNewActivity.
     */
    private fun toMessage(girl: Girl) {
        if (context == null) {
            return
        }
        val params = JSONObject()
        try {
            params.put(LogKeys.elementName, "video_call")
            params.put(LogKeys.elementType, "BUTTON")
            params.put(LogKeys.eventType, "REDIRECT")
            params.put("page_url_parameter", "title=rank")
            params.put("page_url", "show")
            // The author id falls back to authorId when udid is null.
            params.put("author_id_str", girl.udid ?: girl.authorId)
            params.put(LogKeys.authorCountry, girl.locale ?: "")
            EventReporter.AnalyticsManagerHolder.instance.reportEvent(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SensorsLogReporter.setCurrentPage(UserSession.videoPage)
        SensorsLogReporter.setSourcePage(UserSession.rankPage)
        SensorsLogReporter.setTargetPage(UserSession.videoPage)
        SensorsLogReporter.setLastPage(UserSession.rankPage)
        SensorsLogReporter.setSourceModule(UserSession.rankModule)
        var intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argPageUrl,"rank_page")
        intent.putExtra(PlayVideoNewActivity.isFromVertical,true)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
        // Blank fields are filled from each other: a blank type becomes "mock", a blank authorId
        // falls back to udid, and a blank udid falls back to authorId.
        if (girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorType, "mock")
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
        }
        if (girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
        }
        if (girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
        }
        intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel, "rank_page")
        startActivity(intent)
    }

    /**
     * initView runs here because the synthetic views are only available after onCreateView has
     * produced the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the latest load from delivering into this fragment after it is destroyed.
        mDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before loading, so a resume that happens during the first request does
        // not start a second one.
        if(!isLoad) {

            isLoad = true
            loadData()
        }
    }

    companion object {
        /**
         * Shared keys: newInstance writes them and initView reads them back.
         */
        val FRAGMENT_TYPE = "fragment_type"
        val RANK_TYPE = "rank_type"

        @JvmStatic
        fun newInstance(tabType: String, rankType: String): RankPageFragment {
            val fragment = RankPageFragment()
            val args = Bundle()
            args.putString(FRAGMENT_TYPE, tabType)
            args.putString(RANK_TYPE, rankType)
            fragment.arguments = args
            return  fragment
        }
    }
}
