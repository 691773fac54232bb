/*
 * Shows a list of Girl entries taken from the fragment arguments and opens ChatDetailActivity for
 * the entry that is tapped. onCreate calls initData, which reads the list; onCreateView then
 * builds the adapter from at most the last 15 entries. Every GirlItemListener callback ends in
 * toChatDeital. That method fills the intent extras from the girl, with defaults for a blank type
 * or gender, starts the chat screen and reports a REDIRECT event. showVideoCallNewPopup builds a
 * purchase popup once and reuses it, and its enough-coins choice also leads to toChatDeital.
 */
package com.example.other.call

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.Girl
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import org.json.JSONObject
import java.io.Serializable

class GirlHistoryFragment : BasePayFragment() {

    /**
     * Nothing here changes this from 1, so onCreateView always uses a LinearLayoutManager.
     */
    private var columnCount = 1

    /**
     * All three callbacks go to toChatDeital; onSerializableClick expects a non-null Girl because
     * it casts without a check.
     */
    private var listener: GirlItemListener = object : GirlItemListener {
        override fun onItemClick(item: Girl) {
            toChatDeital(item)
        }

        override fun onSerializableClick(serializable: Serializable?) {
            toChatDeital(serializable as Girl)
        }

        override fun onBeanClick(bean: Girl) {
            toChatDeital(bean)
        }
    }

    /**
     * initData replaces this list, and it stays empty when there are no arguments.
     */
    private var data: ArrayList<Girl> = ArrayList()

    private val PAGE_URL : String = "History"


    private fun initData() {
        if (arguments != null) {
            // The list is read under the same string as ARG_COLUMN_COUNT and must be an ArrayList
            // of Girl, such as the extras the hosting activity passes in.
            data = arguments!!.getSerializable("column-count") as ArrayList<Girl>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_girlhistory_list, container, false)
        // The adapter is set only when the layout's root view is itself a RecyclerView.
        if (rootView!! is RecyclerView) {
            with(rootView as RecyclerView) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = data?.let { data ->
                    if (data.size > 15) {
                        GirlHistoryRecyclerViewAdapter(
                            ArrayList(data.subList(data.size - 15, data.size).toList()), listener
                        )
                    } else GirlHistoryRecyclerViewAdapter(
                        ArrayList(data.toList()), listener
                    )
                }
            }
        }
        return rootView
    }

    override fun showError() {

    }

    var videoCallPopu: BuyEasyCoinsPopupNew? = null

    /**
     * The popup is built on the first call and then reused, so the girl, op and texts from that
     * first call stay in it for later calls.
     */
    private fun showVideoCallNewPopup(girl: Girl?, op: Int) {
        if (videoCallPopu == null) {
            // girl must be non-null and have an authorId here, because of the !! applied to
            // authorId.
            videoCallPopu = ViewUtils.createBuyVipAndCoinsPopup(activity!!, PAGE_URL, op, 0,
                "coinsPerVideoCall", object : ViewUtils.ClickCallBack {
                    override fun enoughClick(entrance: Int) {
                        // Only entrance 0 goes on to toVideoCall; any other value does nothing.
                        when (entrance) {
                            0 -> {
                                girl?.apply {
                                    toVideoCall(this)
                                }
                            }
                        }
                    }
                }, object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                    }
                }, object : BillingRepository.BuyCallBack {
                    override fun buySuccess(remainder: Int) {}
                    override fun buyFailed(errorMessage: String) {}
                }, "Video Call (${CommonConfig.instance.lastSyncTime} coins/min)",
                "", "", "history_video_call",
                girl?.authorId ?: "",
                AvatarCache.getInstance().checkUrl(
                    girl?.authorId!!, girl?.avatarList?.get(0)?.url ?: ""
                ), "", "Buy more coins or vip to video call with her~", 0,
                authorCountry = girl?.locale ?: ""
            )
        }
        // The window is darkened before the popup shows, and the popup's dismiss listener calls
        // resetWindow to undo it.
        darkWindow()
        rootView?.let {
            videoCallPopu?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun toChatDeital(girl: Girl) {
        // Records the current session's function, channel and page with SensorsLogReporter before
        // the chat screen opens; currentFunction and currentChannel each feed two setters.
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction)
        SensorsLogReporter.setFallbackPage(UserSession.currentChannel)

        val intent = Intent(
            context,
            ChatDetailActivity::class.java,
        )

        val bundle = Bundle()
        bundle.run {
            // authorId is put under both param1Key and param13Key.
            putString(
                ChatDetailActivity.param1Key,
                girl.authorId
            )
            putString(
                ChatDetailActivity.param2Key,
                girl.nickname,
            )
            // A null or empty avatarList passes null.
            putString(
                ChatDetailActivity.param3Key,
                girl.avatarList?.firstOrNull()?.url,
            )
            putString(
                ChatDetailActivity.param13Key,
                girl.authorId
            )
            // A null or blank type is sent as "mock", and a null or blank gender is sent as
            // "female".
            putString(
                ChatDetailActivity.param11Key,
                if (girl.type.isNullOrBlank()) "mock" else girl.type
            )
            putString(
                ChatDetailActivity.param12Key,
                if (girl.gender.isNullOrBlank()) "female" else girl.gender
            )
            // The whole Girl is also passed, serialized, next to the single fields.
            putSerializable(
                ChatDetailActivity.param5Key,
                girl,
            )
        }
        intent.putExtras(bundle)
        startActivity(intent)

        // The event is reported only after startActivity, so an exception while building it is
        // printed and the report is skipped, but the navigation has already happened.
        JSONObject().apply {
            try {
                put(LogKeys.typeKey, "CARD")
                put(LogKeys.actionKey, "REDIRECT")
                put("page_url", PAGE_URL)
                put("card_type", "chat_card")
                put("author_id_str", girl.authorId)
                EventReporter.getInstance().reportEvent(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the same chat screen as a normal item click.
     */
    private fun toVideoCall(girl: Girl) {
        toChatDeital(girl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    interface GirlItemListener {
        fun onItemClick(item: Girl)
        fun onSerializableClick(serializable: Serializable?)
        fun onBeanClick(bean: Girl)
    }

    companion object {
        /**
         * Same string as the key initData reads the list from.
         */
        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun createEmpty(): GirlHistoryFragment {
            return GirlHistoryFragment().apply {
                arguments = Bundle()
            }
        }

        @JvmStatic
        fun newInstance(): GirlHistoryFragment = createEmpty()

        @JvmStatic
        fun createWithArgs(bundle: Bundle?): GirlHistoryFragment {
            return GirlHistoryFragment().apply {
                arguments = bundle
            }
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): GirlHistoryFragment {
            return createWithArgs(bundle)
        }
    }
}
