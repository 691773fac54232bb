/*
 * Shows a paged list of related profiles loaded through ApiManager.getRelationList.
 * Pull-to-refresh restarts from offset 0, and a scroll listener asks for the next page when the
 * last row is fully visible after a downward drag. The shared `start` field is both the offset of
 * the next request and a guard: a response whose offset no longer equals `start` is dropped.
 * Tapping a row opens the author page. The row buttons remove the relation after a confirmation,
 * open a chat, or start a video call, which may first show a price dialog. Each navigation sets
 * SensorsLogReporter page and channel values before starting the next activity.
 */
package com.example.other.relation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.ActionSource
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.json.JSONObject

class RelationListActivity : BaseActivity(), OnItemChildClickListener, OnItemClickListener {

    /**
     * Page size sent as the count of every request; the load-more check below compares against the
     * literal 20, which matches this value.
     */
    val REQUEST_COUNT = 20
    lateinit var mLayoutManager: LinearLayoutManager
    val mAdapter: RelationListAdapter by lazy {
        RelationListAdapter(R.layout.item_relation_list, null)
    }
    /**
     * Offset of the next request. It is reset to 0 on refresh and advanced by the size of each
     * accepted page, e.g. 0 -> 20 -> 40.
     */
    var start = 0
    /**
     * Holds the dy of the latest onScrolled call; a positive value means the list moved toward its
     * end, so more rows are loaded only on downward scrolls.
     */
    var mScrollDy: Int = 0  //如果拖动了Rv列表上下滑动的值

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation_list)
        StatusBarHelper.setStatusBarColor(
            this, Color.WHITE,
            Color.TRANSPARENT
        )
        StatusBarHelper.setLightStatusBar(this)
        initView()
        // Shows the spinner for the first load; requestData hides it again on both success and
        // error.
        findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = true
        requestData(start)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back)?.run {
            clickWithTrigger(block = {
                finish()
            })
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh)?.setOnRefreshListener {
            // Resetting to 0 makes any in-flight page request stale, because its offset no longer
            // equals start when it returns.
            start = 0
            requestData(start)
        }
        findViewById<RecyclerView>(R.id.rv_relation_list)?.run {
            // mLayoutManager is lateinit and is read by the scroll listener, so it must be
            // assigned here before any scroll event.
            mLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            layoutManager = mLayoutManager
            mAdapter.setOnItemChildClickListener(this@RelationListActivity)
            mAdapter.setOnItemClickListener(this@RelationListActivity)
            adapter = mAdapter
            //RV滑到底部后自动加载更多
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Returns -1 when no row is fully visible; the ?: 0 fallback does not apply to
                    // a non-null layout manager.
                    val lastVisibleItem: Int = mLayoutManager?.findLastCompletelyVisibleItemPosition()
                    ?: 0
                // Loads more only once at least one full page is shown and the last fully visible
                // row is the final item, e.g. 40 rows with row 39 visible gives 39 + 1 >= 40; with
                // fewer than 20 rows no further page is requested.
                if (mAdapter.data.size >= 20 && lastVisibleItem + 1 >= mAdapter.data.size) {
                    if (mScrollDy > 0) {
                        // Several state changes can request the same offset; the first reply
                        // advances start, so a later reply for that offset fails the offset check
                        // and is ignored.
                        requestData(start)
                    }
                }
            }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mScrollDy = dy
                }
            })
        }
    }

    private fun requestData(offset: Int) {
        // The four lambdas handle the next value, an error, completion and the subscription, which
        // is kept in compositeDisposable.
        ApiManager.getRelationList(offset, REQUEST_COUNT)
            .subscribe({
                findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
                // A stale reply still stops the spinner above but changes neither the list nor
                // start.
                if (offset != start) return@subscribe
                // Offset 0 replaces the whole list, and the empty tip is toggled depending on
                // whether this first page has items.
                if (offset == 0) {
                    if(it.itemList.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.emtip_data_tips)?.run {
                            visibility = View.VISIBLE
                        }
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }else {
                        findViewById<TextView>(R.id.emtip_data_tips)?.run {
                            visibility = View.GONE
                        }
                        mAdapter.data.clear()
                        mAdapter.addData(it.itemList)
                    }
                }else {
                    // Later pages are appended; an empty page adds nothing and leaves start
                    // unchanged, so the next scroll asks for the same offset again.
                    mAdapter.addData(it.itemList)
                }
                // For example, with start at 20 and 20 items returned, the next request uses
                // offset 40.
                start += it.itemList.size
            }, {
                findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
                it.printStackTrace()
            }, {

            }, {
                compositeDisposable?.add(it)
            })
    }

    /**
     * Opens the author page. A blank authorId falls back to udid, a blank type falls back to
     * "mock", and the avatar is the first entry of the avatar list or null.
     */
    private fun toAuthor(girl: Girl) {
        val bundle = Bundle()
        var authorId: String = girl.authorId ?: ""
        if (authorId.isBlank()) {
            bundle.putString(AuthorFragment.argAuthorId, girl.udid)
        }else {
            bundle.putString(AuthorFragment.argAuthorId, girl.authorId)
        }
        bundle.putString(AuthorFragment.argAuthorUdid, girl.udid)
        bundle.putString(
            AuthorFragment.argAuthorAvator,
            girl.getAvatarList()?.getOrNull(0)?.url
        )
        bundle.putString(AuthorFragment.argAuthorName, girl.nickname)

        var type: String = girl.type ?: ""
        if (type.isBlank()) {
            bundle.putString(AuthorFragment.argAuthorType, "mock")
        }else {
            bundle.putString(AuthorFragment.argAuthorType, girl.type)
        }

        // The reporter values are set before startActivity so that the next page reads the author
        // channel.
        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.authorChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.userId)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.authorChannel)

        val intent = Intent(
            this,
            AuthorDetailActivity::class.java
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the chat page with the udid, the nickname, the first avatar, the whole Girl as a
     * Serializable, her type and a fixed "female" gender.
     */
    private fun toChat(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.chatChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.userId)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.chatChannel)
        val intent = Intent(
            this,
            ChatDetailActivity::class.java)
        val b = Bundle()
        b.putString(
            ChatDetailActivity.param1Key,
            girl.udid
        )
        b.putString(ChatDetailActivity.param2Key, girl.nickname)
        b.putString(
            ChatDetailActivity.param3Key,
            girl.getAvatarList()?.getOrNull(0)?.url
        )
        b.putSerializable(ChatDetailActivity.param5Key, girl)
        b.putString(ChatDetailActivity.param11Key, girl.type)
        b.putString(ChatDetailActivity.param12Key, "female")
        intent.putExtras(b)
        this.startActivity(intent)
    }

    private fun toMessage(girl: Girl) {
        // Reports a video_call click event; a JSONObject or reporting exception is only logged, so
        // the video page still opens.
        try {
            val logAttributes = JSONObject()
            logAttributes.put(LogKeys.eventTypeKey, "video_call")
            logAttributes.put(LogKeys.clickTypeKey, "BUTTON")
            logAttributes.put(LogKeys.jumpTypeKey, "REDIRECT")
            logAttributes.put("page_url_parameter", "title=rank")
            logAttributes.put("page_url", "show")
            logAttributes.put("author_id_str", girl.udid)
            logAttributes.put(LogKeys.localeKey, girl.locale ?: "")
            EventReporter.instance.reportEvent(logAttributes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.rankChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.userId)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.rankChannel)
        val intent = Intent(
            this,
            PlayVideoNewActivity::class.java
        )
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        // Passing -1 as argVideo names no particular video.
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argPageUrl, "rank_page")
        intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
        var type: String = girl.type ?: ""
        if (type.isBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorType, "mock")
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
        }
        // The author id falls back to udid, and below the udid falls back to authorId, so each
        // extra gets a value when at least one of the two is set.
        var authorId = girl.authorId ?: ""
        if (authorId.isBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
        }

        var udid = girl.udid ?: ""
        if (udid.isBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
        }
        intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel, "rank_page")
        startActivity(intent)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position comes from the holder's adapter position at click time, as sent by
        // RelationListAdapter.
        val girl = adapter.data[position] as Girl
        when(view.id) {
            R.id.iv_remove -> {
                // The first callback is empty; the second sends the removal request to the server.
                val popup = PopuWindowsHint.showConfirmDialog(ActivityViewManager.appContext, resources.getString(R.string.pop_tips20),
                    {

                    },
                    {
                        ApiManager.removeRelationById(girl.udid)
                            .subscribe(
                                {
                                    // The row is removed at its current position once the server
                                    // call succeeds. A failed
                                    // call leaves the row in place.
                                    val index = mAdapter.data.indexOf(girl)
                                    // The row is looked up again by equality because rows may have
                                    // shifted while the request was running, and the click
                                    // position could then point at another row.
                                    if (index >= 0) {
                                        adapter.data.removeAt(index)
                                        adapter.notifyItemRemoved(index)
                                    }
                                    // The empty tip appears when the last row is removed.
                                    if(adapter.data.isNullOrEmpty()) {
                                        findViewById<TextView>(R.id.emtip_data_tips)?.run {
                                            visibility = View.VISIBLE
                                        }
                                    } else {
                                        findViewById<TextView>(R.id.emtip_data_tips)?.run {
                                            visibility = View.GONE
                                        }
                                    }
                                }, {
                                    it.printStackTrace()
                                }, {

                                }, {
                                    compositeDisposable?.add(it)
                                })
                    }, cancelText = resources.getString(R.string.cancel))
                // Errors thrown while showing the popup are logged so the click does not crash the
                // screen.
                try {
                    popup.showAsDropDown(view)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.iv_message -> {
                toChat(girl)
            }
            R.id.video_call -> {
                videoCall(girl)
            }
        }
    }

    /**
     * A tap anywhere else on a row opens the author page.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val girl = adapter.data[position] as Girl
        toAuthor(girl)
    }

    /**
     * The price dialog is shown only when the coin balance is low and the coinsPerVideoCall page
     * is accessible. "Got it" continues to toMessage and reports the choice; cancel only reports.
     * In every other case the call page opens directly.
     */
    fun videoCall(girl: Girl) {
        if(CommonConfig.instance.isCoinBalanceLow && CommonConfig.instance.canAccessPage("coinsPerVideoCall")) {
            val config = CallPriceConfig()
            config.setGirl(girl)
            val popup = PopuWindowsHint.showCallPriceDialog(this, config,
                object : CallDialogListener{
                    override fun onCancel() {
                        SensorsLogReporter.reportConnectingCancel(girl.authorId, ActionSource.callSource)
                    }

                    override fun onGotIt() {
                        toMessage(girl)
                        SensorsLogReporter.reportConnectingGotIt(girl.authorId, ActionSource.callSource)
                    }
                })
            popup.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
        } else {
            toMessage(girl)
        }
    }
}
