/*
 * Shows the user's call history in a RecyclerView and switches between the list and a no-data tip
 * view. onCreate creates a CallHistoryDbPresenter, and it must run before onViewCreated, because
 * initView builds the adapter and then asks the presenter to refresh. Results come back through
 * the CallHistoryView callbacks: replaceList swaps the contents and updateList appends to them.
 * Row actions open either the author detail screen or the chat screen, and each first sets the
 * SensorsLogReporter page and source fields. A CALL_HISTORY_NOTIFICATION bus event triggers
 * another refresh.
 */
package com.example.other.chat.callHistory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.EventTags
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.model.CallHistory
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class CallHistoryFragment : BasePayFragment(),CallHistoryView{
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RefreshCallback
    /**
     * Replaced with a new instance every time initList runs.
     */
    var callHistoryLayoutManager:LinearLayoutManager?=null
    init {
        // Sets the inherited PAGE name once per instance, before any lifecycle callback runs.
        PAGE="callHistory"
    }

    /**
     * Creates a fresh layout manager and adapter, so calling it again drops any rows already
     * loaded. Video-call and row clicks both open the author page, the message icon opens the
     * chat, and an empty result shows the no-data tip.
     */
    private fun initList() {
        var callHistoryAdapter: CallHistoryAdapter
        requireView().findViewById<RecyclerView>(R.id.list)?.apply {
            callHistoryLayoutManager = LinearLayoutManager(this.context)
            layoutManager = callHistoryLayoutManager
            callHistoryAdapter = CallHistoryAdapter(object:CallHistoryAdapter.CallHistoryListener{
                override fun onVideoCall(girl: Girl) {
                    toAuthor(girl)
                }

                override fun onMsgIconClick(girl: Girl) {
                    toMsg(girl)
                }

                override fun onItemClick(girl: Girl) {
                    toAuthor(girl)
                }

                override fun showNoData() {
                    showError()
                }

            })
            adapter = callHistoryAdapter
        }

        // Refresh runs after the adapter is attached, so the presenter's replaceList callback
        // finds an adapter to fill.
        presenter.refresh()


    }

    /**
     * Packs the author's id, udid, first avatar url, nickname and type into a bundle and starts
     * AuthorDetailActivity.
     */
    private fun toAuthor(girl:Girl)
    {
        val bundle = Bundle()

        // A blank authorId falls back to udid; for example, authorId "" with udid "u1" sends "u1"
        // as ARG_AUTHOR_ID.
        if(girl.authorId.isNullOrBlank())
        {
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID, girl.udid)
        }
        else{
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID, girl.authorId)
        }

        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, girl.udid)
        // Null when the avatar list is missing or empty.
        bundle.putString(AuthorFragment.ARG_AUTHOR_AVATOR, girl?.avatarList?.firstOrNull()?.url)
        bundle.putString(AuthorFragment.ARG_AUTHOR_NAME, girl.nickname)
        // A null or blank type is sent as "mock".
        if(!girl.type.isNullOrBlank())
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, girl.type)
        else
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, "mock")
        // All five reporter fields are set to the call-history page and source before the activity
        // starts.
        SensorsLogReporter.setFallbackFunction(UserSession.callHistoryPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.callHistorySource())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.callHistoryPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.callHistoryPage())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.callHistorySource())
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)

    }


    /**
     * Opens ChatDetailActivity for the row. Unlike toAuthor, the fallback function and default
     * previous page use the message values, while only the special previous page names call
     * history.
     */
    private fun toMsg(girl: Girl) {

        SensorsLogReporter.setFallbackFunction(UserSession.messageFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.messageSource())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.callHistoryPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.messageFunction())
        SensorsLogReporter.setDefaultSourceChannel(UserSession.messageSource())
        val intent = Intent(
            context,
            ChatDetailActivity::class.java
        )
        val bundle = Bundle()
        with(ChatDetailActivity)
        {
            bundle.putString(param1Key, girl.authorId)
            bundle.putString(param2Key, girl.nickname)
            bundle.putString(param11Key,girl.type)
            // A null gender is sent as "female".
            bundle.putString(param12Key,girl.gender?:"female")

            // The param13 value is authorId only for type "chatGirl"; every other type, including
            // null, sends udid.
            if("chatGirl"== girl.type) {
                bundle.putString(param13Key, girl.authorId)
            }else {
                bundle.putString(param13Key, girl.udid)
            }
            // An empty string replaces a missing avatar url, and the whole Girl object is also
            // passed as a Serializable.
            bundle.putString(param3Key, girl?.avatarList?.firstOrNull()?.url?:"")
            bundle.putSerializable(param5Key,girl)
        }
        intent.putExtras(bundle)
        startActivity(intent)

    }

    /**
     * Presenter callback for a full reload. If no adapter exists yet it first runs initList, which
     * also requests a refresh. It then shows the list for non-empty data or the tip for empty
     * data, and replaces the adapter's contents.
     */
    override fun replaceList(data: List<CallHistory>) {
        val listView = requireView().findViewById<RecyclerView>(R.id.list)
    listView?.apply {
        if (adapter== null)
        {
           initList()

        }

        adapter?.apply {

            if(data.isNotEmpty())
            {
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility=View.GONE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility=View.VISIBLE
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility=View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility=View.GONE
            }

            (this as CallHistoryAdapter).replace(data) }
    }
    }

    /**
     * Shows the tip when the list exists but has no adapter or zero items. It does nothing when
     * the list view is not found.
     */
    override fun checkError() {
        if(null!= requireView().findViewById<RecyclerView>(R.id.list))
        {
            val adapter= requireView().findViewById<RecyclerView>(R.id.list).adapter
            if(adapter==null)
            {
                showError()
            } else{
                if (adapter.itemCount==0) {
                    showError()
                }
            }
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "from"

        /**
         * The given bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            CallHistoryFragment().apply {
                arguments = bundle
            }
    }


    /**
     * Needs the inflated view, so it is called from onViewCreated.
     */
    fun initView() {
        initList()


        requireView().findViewById<TextView>(R.id.match_btn)?.apply {
            this.clickWithTrigger {
                // Posts EventTags.KEY_FROM_CALL_HISTORY under the tag "SHOW_MSG_LIST" and then
                // finishes the host activity, or skips the finish if the fragment is detached.
                RxBus.get().post("SHOW_MSG_LIST", EventTags.KEY_FROM_CALL_HISTORY)
                activity?.finish()
            }
        }




    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the presenter exists before onViewCreated calls refresh.
        presenter= CallHistoryDbPresenter(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_call_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because initView reads views through requireView.
        initView()
    }


    /**
     * Appends a batch rather than replacing the list, and does nothing when no adapter is attached
     * yet. Visibility follows the size of this batch only, not the total number of rows.
     */
    fun updateList(data: List<CallHistory>)
    {
        val listView = requireView().findViewById<RecyclerView>(R.id.list)
        listView?.adapter?.apply {

            if(data.isNotEmpty())
            {
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility=View.GONE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility=View.VISIBLE
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility=View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility=View.GONE
            }

            (this as CallHistoryAdapter).addData(data) }

    }

    /**
     * Same visibility switch as the empty branch of replaceList.
     */
    override fun showError() {
        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility=View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list)?.visibility=View.GONE
    }
    /**
     * Delivered on the main thread; the String payload is ignored, and a full refresh through the
     * presenter follows.
     */
    @Subscribe(
        tags = [Tag("CALL_HISTORY_NOTIFICATION")],
        thread = EventThread.MAIN_THREAD
    )
    fun setCallData(girl: String) {
        presenter.refresh()

    }

}
