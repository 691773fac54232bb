/*
 * Shows the stranger conversation list and opens a chosen conversation. The presenter reloads
 * messages on every resume and on swipe-to-refresh. It then calls back updateMsgList, showNoData
 * or hideRefresh, which switch between the list and an empty tip; the list and empty-tip updates
 * are posted through runOnUiThread. Tapping a row packs the user's fields into a Bundle and starts
 * ChatDetailActivity for a result; a result code equal to TO_MSG_DETAIL triggers another load. An
 * RxBus "REPORT_AUTHOR" event removes that author's rows. Several ChatListView callbacks are left
 * empty here.
 */
package com.example.other.chat.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.EventTags
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.disposables.CompositeDisposable

class StrangerChatListFragment : BaseViewPagerFragment(), ChatListView {

    init {

        PAGE  = "stranger_chat_list"
    }
    private var columnCount = 1
    private var entranceType: String? = null
    /**
     * Default heading; onCreate replaces it only with a non-empty TITLE argument.
     */
    private var titleText: String? = "Stranger Message List"
    /**
     * Assigned in onCreate; initView, onResume and the refresh paths use it later, so it must not
     * be touched before onCreate.
     */
    override lateinit var presenter: ChatPresenter

    /**
     * Looks views up through requireView(), so it must run only after the view exists;
     * onViewCreated calls it.
     */
    private fun initView(view : View){

        if(!titleText.isNullOrEmpty()){
            val title = requireView().findViewById<TextView?>(R.id.title)
            title?.text = titleText
        }
        requireView().findViewById<ImageView?>(R.id.back)?.let {
            it.clickWithTrigger {
                activity?.finish()
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).let {

            // The presenter answers through updateMsgList or hideRefresh, and both clear the
            // spinner.
            it.setOnRefreshListener { presenter.loadStrangerMsgs() }
        }
        requireView().findViewById<RecyclerView?>(R.id.list)?.apply {

            layoutManager = LinearLayoutManager(this@StrangerChatListFragment.context, LinearLayoutManager.VERTICAL, false)


            // The trailing apply returns the adapter itself, so setUpdateUnread(false) is applied
            // before it is assigned. Long presses do nothing on this screen.
            adapter = ChatListAdapter(object : ChatListAdapter.OnItemActionListener {
                override fun onItemClick(item: MsgList.ItemList) {
                    navigateToChatDetail(item)
                }

                override fun onItemLongClick(view: View, item: MsgList.ItemList) {

                }
            }).apply { setUpdateUnread(false) }
        }

    }

    private fun navigateToChatDetail(list: MsgList.ItemList) {

        // The current page and source channel are recorded with SensorsLogReporter before leaving
        // this screen.
        SensorsLogReporter.setFallbackFunction(UserSession.currentPage)

        SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.specialPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage)

        SensorsLogReporter.setDefaultTriggerPage(UserSession.sourceChannel)

        var intent = Intent(context,ChatDetailActivity::class.java)
        var bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key,list?.user?.id)


        bundle.putString(ChatDetailActivity.param2Key,list?.user?.nickname)
        // Uses the url of the first avatarList entry when that list is non-empty, otherwise the
        // single avatar field; either one falls back to "".
        if(list?.user?.avatarList!=null && list.user?.avatarList!!.size>0){
            bundle.putString(ChatDetailActivity.param3Key,list?.user?.avatarList?.get(0)?.url ?:"")
        }
        else{
            bundle.putString(ChatDetailActivity.param3Key,list?.user?.avatar ?:"")
        }
        bundle.putString(ChatDetailActivity.param7Key,list?.user?.locale)
        // A null age is sent as 23, and a null chatId below is sent as 0.
        bundle.putInt(ChatDetailActivity.param6Key,list?.user?.age ?:23)
        bundle.putString(ChatDetailActivity.param8Key,list?.user?.description)
        bundle.putString(ChatDetailActivity.param4Key,"wwssw")
        bundle.putInt(ChatDetailActivity.param10Key,list?.chatId ?:0)
        bundle.putString(ChatDetailActivity.param11Key,list?.user?.type)

        bundle.putString(ChatDetailActivity.param12Key,list?.user?.gender)

        // For "chatGirl" users param13 carries the user id; for all others it carries the udid.
        if(list?.user?.type == "chatGirl"){
            bundle.putString(ChatDetailActivity.param13Key,list?.user?.id)
        }else{
            bundle.putString(ChatDetailActivity.param13Key,list?.user?.udid)
        }
        // The vaccount flag is written only when a user is present; otherwise the key is absent
        // from the extras.
        list.user?.let {
            bundle.putBoolean(ChatDetailActivity.vaccountParamKey,it.isvAccount())
        }
        intent.putExtras(bundle)
        // Reuses ChatListFragment's request code, which onActivityResult also compares against the
        // result code.
        startActivityForResult(intent,ChatListFragment.TO_MSG_DETAIL)

    }

    private fun refresh(){
        presenter.loadStrangerMsgs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The chat detail screen reports back with this result code when the list needs reloading
        if(resultCode == ChatListFragment.TO_MSG_DETAIL ) refresh()

    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ChatListPresenter(this,entranceType)
        arguments?.let {
            // The values written by newInstance are read back here; titleText changes only for a
            // non-empty title.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            entranceType = it.getString(ARGEntranceType)
            var argTitle = it.getString(TITLE,"")
            if(!argTitle.isNullOrEmpty()) titleText = argTitle
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { return  inflater.inflate(R.layout.fragment_stranger_chat_list_layout, container, false) }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable!!
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)

    }

    /**
     * Only stops the pull-to-refresh spinner; list contents are untouched.
     */
    override fun hideRefresh() {

        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe)?.isRefreshing = false

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the first display and every return to this screen fetch
        // fresh data.
        presenter.loadStrangerMsgs()

    }

    override fun showError() {

    }

    override fun updateLikeMeIcon(iconUrl: String) {

    }

    override fun deleteChat(chat: MsgList.ItemList) {

    }

    override fun updatePinChat(chat: MsgList.ItemList, isPinned: Boolean) {

    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("REPORT_AUTHOR")]
    )
    fun reportAuthor(author: String?) {
        // A null author is ignored. The adapter is cast to ChatListAdapter, which is what initView
        // installs.
        if(null == author) return
        requireView().findViewById<RecyclerView?>(R.id.list)?.let {

            if(it.adapter != null) (it.adapter as ChatListAdapter).removeById(author)
        }
    }

    /**
     * Reveals the empty tip only when the adapter holds zero rows. If old rows remain, nothing on
     * screen changes.
     */
    override fun showNoData() {

        // Returns early when detached, because the UI work below needs the activity.
        if (activity==null) return

        activity?.runOnUiThread( {

            requireView().findViewById<RecyclerView?>(R.id.list)?.let {

                if(it.adapter != null && (it.adapter as ChatListAdapter).itemCount == 0  ){
                    requireView().findViewById<ConstraintLayout?>(R.id.empty_tip)?.let {
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView?>(R.id.match_btn)?.let {
                        // The match button closes this screen and posts "SHOW_MSG_LIST" on the
                        // message-list tag for another screen to handle.
                        it.clickWithTrigger {
                            activity?.finish()
                            RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListTag())

                        }
                    }
                }

            }
        })
    }
    /**
     * Example: the presenter delivers [] while the adapter holds 3 rows. showNoData then sees
     * itemCount 3, so the tip stays hidden and the old rows stay.
     */
    override fun updateMsgList(itemList: List<MsgList.ItemList>) {

        if (activity==null) return

        activity?.runOnUiThread( {

            requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe)?.isRefreshing = false

            if(itemList.isNotEmpty()) {

                (requireView().findViewById<RecyclerView?>(R.id.list)?.adapter)?.let {

                    (it as ChatListAdapter).apply {

                        updateData(itemList)

                        // Here it is the adapter, checked after updateData, so a count of 0 after
                        // the update also leads to the empty tip.
                        if(it.itemCount == 0){

                            showNoData()

                        }else{

                            // Data is present, so the empty tip is hidden and the refreshable list
                            // is shown.
                            requireView().findViewById<ConstraintLayout?>(R.id.empty_tip)?.let {
                                it.visibility = View.GONE
                            }
                            requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe)?.let {
                                it.visibility = View.VISIBLE
                            }

                        }
                    }
                }

            }
            else{

                showNoData()

            }
        })

    }

    override fun updateLiveList(list: MutableList<Girl>?, l : Boolean?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {

            // The status bar is made transparent around R.id.bar before initView wires the rest of
            // the screen.
            StatusBarHelper.setTransparent(it,
                requireView().findViewById<ConstraintLayout?>(R.id.bar))
        }

        initView(view)

    }

    companion object {

        const val ARGEntranceType = "EntranceType"

        const val ARG_COLUMN_COUNT = "column-count"
        const val TITLE = "TITLE"

        @JvmStatic
        fun newInstance(columnCount: Int, entranceType: String?, title: String) : StrangerChatListFragment=
            StrangerChatListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putString(ARGEntranceType, entranceType)
                    putString(TITLE,title)
                }
            }

    }

}
