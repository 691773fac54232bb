/*
 * Shows one page of a CP ranking list, picked by a tab type and a rank type passed in through the
 * fragment arguments. loadData fetches the list on an IO thread and handles it on the main thread,
 * where the response is kept in rankModel, rows go through loadRankInfo into the adapter, and the
 * rules icon is shown or hidden from ruleList. The first onResume starts the load once;
 * pull-to-refresh reloads. Avatar and gift-icon taps open profile screens for certain user types,
 * and videoCall turns a RankItem into a Girl before opening the video screen, sometimes after a
 * price hint.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.model.CPRankItem
import com.example.config.model.CPRankListModel
import com.example.config.model.Girl
import com.example.config.model.RankItem
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.ViewPager2SwipeRefreshLayout
import com.example.config.view.WrapContentLinearLayoutManager
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.list.diffcallback.CPRankItemDiffCallBack
import com.example.other.play.PlayVideoNewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import popup.PopupDialog
import analytics.ActionSource
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession

/**
 * Almost every method reaches the layout through view!!, so they may only run while the fragment's
 * view exists, that is, after onCreateView and before the view is torn down.
 */
class CPRankPageFragment : BaseJavisFragment() {

    /**
     * Both values are only defaults; initView overwrites them from the arguments, and loadData
     * sends them as the two query values of getCPRankList.
     */
    var tabType: String = "received"
    var rankType: String = "dailyRank"

    /**
     * Set by the first onResume so later resumes do not fetch again; after that only
     * pull-to-refresh reloads.
     */
    var isLoad = false
    var mAdatper: CPRankListAdapter? = null
    /**
     * Holds the subscription from the most recent loadData call; onDestroy disposes it.
     */
    var mDisposable: Disposable? = null
    /**
     * Last successful response; showRulesPopupWindow reads its ruleList, so before the first
     * success the popup shows no rule text.
     */
    var rankModel: CPRankListModel? = null
    /**
     * The close button inside the popup dismisses through this field, so it must point at the
     * popup that is currently shown.
     */
    var rulesPopup: PopupDialog? = null

    companion object {
        val FRAGMENT_TYPE = "fragment_type"
        val RANK_TYPE = "rank_type"

        @JvmStatic
        fun newInstance(tabType: String, rankType: String): CPRankPageFragment {
            val fragment = CPRankPageFragment()
            fragment.arguments = Bundle().apply {
                putString(FRAGMENT_TYPE, tabType)
                putString(RANK_TYPE, rankType)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_cp_rank_page, container, false)
    }

    /**
     * initView is called here, after onCreateView has produced the view, because it looks up
     * widgets through view!!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.rank_list).layoutManager =
            WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rank_list)?.addItemDecoration(
            SpaceItemDecoration(
                AutoSizeUtils.dp2px(App.getInstance(), 0f),
                AutoSizeUtils.dp2px(App.getInstance(), 4f)
            )
        )
        // The adapter starts with no rows, so the first non-empty result in loadRankInfo always
        // goes through setList.
        mAdatper = CPRankListAdapter(com.video.omeet.live.meet.R.layout.item_cp_rank_list, null)
        view!!.findViewById<RecyclerView>(R.id.rank_list).adapter = mAdatper
        mAdatper?.setOnItemClickListener { adapter, view, position ->
            // clicks on the row itself are ignored
        }
        // A negative position means the row is no longer bound, so the tap is dropped; both cases
        // cast the row to CPRankItem, so the adapter must hold only that type.
        mAdatper?.setOnItemChildClickListener { adapter, view, position ->
            if (position < 0) return@setOnItemChildClickListener
            when (view.id) {
                com.video.omeet.live.meet.R.id.avatar -> {
                    val itemBean = adapter.data[position] as CPRankItem
                    toUserProfile(itemBean)
                }
                com.video.omeet.live.meet.R.id.gift_icon -> {
                    val itemBean = adapter.data[position] as CPRankItem
                    toGirlProfile(itemBean)
                }
            }
        }
    }

    fun initView() {
        // getString returns the default when the key is missing; if arguments itself is null, the
        // chain yields null and toString() gives the text "null".
        tabType = arguments?.getString(FRAGMENT_TYPE, "received").toString()
        rankType = arguments?.getString(RANK_TYPE, "dailyRank").toString()
        initRecyclerView()
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)
            ?.setColorSchemeResources(com.video.omeet.live.meet.R.color.rank_refresh_color)
        // Each pull calls loadData, which sets the spinner itself and clears it on both success
        // and error.
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.setOnRefreshListener {
            loadData()
        }
        view!!.findViewById<ImageView>(R.id.rules)?.let {
            it.clickWithTrigger {
                showRulesPopupWindow()
            }
        }
    }

    /**
     * On error only the spinner is cleared, so the rows and rules icon from the previous load stay
     * as they were.
     */
    fun loadData() {
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = true
        mDisposable = ApiManager.getApi().getCPRankList(tabType, rankType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = false
                rankModel = t
                // Rows change only when count is above zero; with count 0, loadRankInfo is not
                // called, so the previous rows stay and the empty tip is not shown, even if
                // itemList has entries.
                if (t!!.count!! > 0) {
                    t.itemList?.let { list ->
                        loadRankInfo(list)
                    }
                }
                // A null or empty ruleList hides the rules icon; one or more rules make it
                // visible.
                t.ruleList?.let { list ->
                    view!!.findViewById<ImageView>(R.id.rules)?.visibility =
                        if (list.isEmpty()) View.GONE else View.VISIBLE
                } ?: let {
                    view!!.findViewById<ImageView>(R.id.rules)?.visibility = View.GONE
                }
            }, {
                view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = false
            })
    }


    /**
     * An empty list only shows the empty tip and leaves the adapter's current rows in place; a
     * non-empty list hides the tip and replaces or diffs the rows.
     */
    fun loadRankInfo(list: List<CPRankItem>) {
        if (list.size > 0) {
            view!!.findViewById<TextView>(R.id.empty_tip)?.visibility = View.GONE
            mAdatper?.apply {
                val dataList = data
                // If the adapter has no backing list, nothing is updated.
                if (dataList != null) {
                    // Only a refresh with the same number of rows is diffed; any other size,
                    // including a first load into an empty adapter, goes through setList, which
                    // replaces the rows the adapter holds.
                    if (dataList.isEmpty() || list.isEmpty() || dataList.size != list.size) {
                        setList(list)
                    } else {
                        // same size: compute the diff off the main thread, then swap the items in place
                        val tempList = list
                        ThreadUtils.execute(Runnable {
                            val result =
                                DiffUtil.calculateDiff(CPRankItemDiffCallBack(dataList, tempList))
                            ThreadUtils.runOnUiThread(Runnable {
                                // The backing list is swapped before dispatchUpdatesTo so that,
                                // when the adapter receives the notify calls, its data already
                                // matches the new rows the diff describes.
                                dataList.clear()
                                dataList.addAll(tempList)
                                mAdatper?.let {
                                    result.dispatchUpdatesTo(it)
                                }
                            })
                        })
                    }
                }
            }
        } else {
            view!!.findViewById<TextView>(R.id.empty_tip)?.visibility = View.VISIBLE
        }
    }

    /**
     * Loading waits for the first resume rather than creation, so a page is fetched only once it
     * is first shown.
     */
    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            loadData()
        }
    }

    /**
     * Disposing stops the callbacks, which use view!!, from running after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Builds a new popup on every call: each rule is followed by a newline, so ["a", "b"] becomes
     * "a\nb\n"; with no rules the text view keeps whatever the layout gives it.
     */
    private fun showRulesPopupWindow() {
        val stringBuffer = StringBuffer()
        val listRule = rankModel?.ruleList
        val contentView: View? = LayoutInflater.from(context).inflate(com.video.omeet.live.meet.R.layout.popup_rank_rules, null)
        val rulesPopupClose = contentView?.findViewById<View>(com.video.omeet.live.meet.R.id.rules_popup_close)
        val rulesPopupContet = contentView?.findViewById<TextView>(androidx.transition.R.id.content)
        if (listRule != null && listRule.isNotEmpty()) {
            for (str in listRule) {
                stringBuffer.append(str + "\n")
            }
            rulesPopupContet!!.text = stringBuffer.toString()
        }
        rulesPopupClose?.let {
            it.clickWithTrigger {
                rulesPopup?.dismiss()
            }
        }
        rulesPopup = PopupDialog.create(context, -2, -2)
            .setAnimationStyle(2)
            .setContentView(contentView)
            .setFocusable(true)
            .setDimAmount(0.6f)
            .setClippingEnabled(false)
            .setGravity(3)
            .setOnDismissListener {
                // nothing to do when the rules popup closes
            }
        // The popup is shown only while the host activity is alive, anchored below the rules icon.
        if (!activity!!.isFinishing && !activity!!.isDestroyed) {
            rulesPopup?.showAsDropDown(view!!.findViewById<ImageView>(R.id.rules))
        }
    }

    /**
     * Reports a video_call event, sets the SensorsLogReporter page and source values, then opens
     * PlayVideoNewActivity; nothing happens when the fragment has no context.
     */
    private fun toMessage(girl: Girl) {
        if (context != null) {
            val eventParameters = JSONObject()
            try {
                eventParameters.put(LogKeys.getEventNameKey(), "video_call")
                eventParameters.put(LogKeys.getWidgetTypeKey(), "BUTTON")
                eventParameters.put(LogKeys.getActionKey(), "REDIRECT")
                eventParameters.put("page_url_parameter", "title=rank")
                eventParameters.put("page_url", "show")
                // The elvis falls back to authorId only when udid is null, not when it is blank,
                // unlike the intent extras below.
                eventParameters.put("author_id_str", girl.udid ?: girl.authorId)
                eventParameters.put(LogKeys.getLocaleKey(), girl.locale ?: "")
                EventReporter.getInstance().reportEvent(eventParameters)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoSource())
            SensorsLogReporter.setFallbackFunction(UserSession.getFunctionPage())
            SensorsLogReporter.setDefaultTriggerPage(UserSession.getVideoSource())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getFunctionPage())
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getSpecialPage())
            val intent = Intent(context, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.argGirl, girl)
            intent.putExtra(PlayVideoNewActivity.argVideoPlayposition, -1)
            intent.putExtra(PlayVideoNewActivity.argPageUrl, "rank_page")
            intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
            intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
            // A blank type is sent as "mock"; authorId and udid each fall back to the other when
            // blank, so a Girl with only udid set sends udid for both.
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
                intent.putExtra(PlayVideoNewActivity.argAuthorUduid, girl.authorId)
            } else {
                intent.putExtra(PlayVideoNewActivity.argAuthorUduid, girl.udid)
            }
            intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel, "rank_page")
            startActivity(intent)
        }
    }

    /**
     * Only gift receivers whose userType is "chatGirl" open a profile; a tap on any other type
     * does nothing.
     */
    fun toGirlProfile(item: CPRankItem) {
        if (item.girlInfo.userType == "chatGirl") {
            val bundle = Bundle()
            bundle.putString(AuthorFragment.argAuthorUdid, item.girlInfo.udid)
            bundle.putString(AuthorFragment.argAuthorAvator, item.girlInfo.avatar)
            bundle.putString(AuthorFragment.argAuthorName, item.girlInfo.nickname)
            bundle.putString(AuthorFragment.argAuthorType, item.girlInfo.userType)
            SensorsLogReporter.setFallbackFunction(UserSession.getFunctionPage())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.getProfileSource())
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getSpecialPage())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getFunctionPage())
            SensorsLogReporter.setDefaultTriggerPage(UserSession.getProfileSource())
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Only users whose userType is "real" open a profile; the device id is sent as text through
     * toString().
     */
    fun toUserProfile(item: CPRankItem) {
        if (item.userInfo.userType == "real") {
            val bundle = Bundle()
            bundle.putString(AuthorFragment.argDeviceId, item.userInfo.deviceId.toString())
            bundle.putString(AuthorFragment.argAuthorUdid, item.userInfo.udid)
            bundle.putString(AuthorFragment.argAuthorAvator, item.userInfo.avatar)
            bundle.putString(AuthorFragment.argAuthorName, item.userInfo.nickname)
            bundle.putString(AuthorFragment.argAuthorType, item.userInfo.userType)
            SensorsLogReporter.setFallbackFunction(UserSession.getFunctionPage())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.getProfileSource())
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getSpecialPage())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getFunctionPage())
            SensorsLogReporter.setDefaultTriggerPage(UserSession.getProfileSource())
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


    /**
     * Builds a Girl from the rank row, using item.udid as both udid and authorId and the single
     * avatar as the avatar list, then either shows a price hint or goes straight to toMessage.
     */
    fun videoCall(item: RankItem) {
        val balanceLow = CommonConfig.getInstance().isCoinBalanceLow()
        val girl = Girl(false).run {
            udid = item.udid
            nickname = item.nickname
            age = item.age
            authorId = item.udid
            avatar = item.avatar
            avatarList = arrayListOf(Girl.AvatarBean(item.avatar, 200, 200))
            gender = item.gender
            locale = item.country
            type = item.userType
            this
        }
        // The hint is used only when the coin balance is low and the coinsPerVideoCall page is
        // accessible; low balance without that page access goes straight to the video screen.
        val tag_bottom = balanceLow && CommonConfig.getInstance().canAccessPage("coinsPerVideoCall")
        if (tag_bottom) {
            val price = CallPriceConfig().apply {
                setGirl(girl)
            }

            // With no host activity there is no popup, and toMessage is not reached on this path
            // either.
            val popupWindow = activity?.let {
                PopuWindowsHint.show(it, price, object : CallDialogListener {
                    override fun onCancel() {
                        SensorsLogReporter.reportConnectingCancel(girl.authorId, ActionSource.getSource())
                    }

                    // "Got it" continues to the video screen and then reports; cancel only reports
                    // and stays on the list.
                    override fun onGotIt() {
                        toMessage(girl)
                        SensorsLogReporter.reportConnectingGotIt(girl.authorId, ActionSource.getSource())
                    }
                })
            }
            // The hint is centred over the whole activity window rather than anchored to a row.
            popupWindow?.showAtLocation(activity?.window?.decorView, Gravity.CENTER, 0, 0)
        } else {
            toMessage(girl)
        }
    }


}
