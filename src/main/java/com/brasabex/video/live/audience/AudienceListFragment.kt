/*
 * Shows a room's viewers in a pull-to-refresh list: it is first filled from the EnterLive snapshot
 * passed in the arguments, then refilled from the server on each swipe. onCreate reads the
 * arguments that create wrote, onActivityCreated calls initView to set up the list, the tap
 * handler and the first data, and onRefresh calls getData, whose response goes through
 * refreshResult. refreshResult stops the spinner, posts the response on RxBus, and either replaces
 * the adapter rows or shows the empty tip. Each request's subscription is added to
 * compositeDisposable.
 */
package com.brasabex.video.live.audience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiManager
import app.constants.LiveRoomKeys
import com.example.config.CommonConfig
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveUserList
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.ViewPager2SwipeRefreshLayout
import com.example.other.R
import com.example.other.audience.AudienceListAdapter
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AudienceListFragment : BaseJavisFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tab kind from SHOW_TYPE: "buy" makes initView read liveBuyUserList, and the value is passed
     * to liveUserList, or "" when null.
     */
    private var type: String? = null
    private var roomId: String? = null
    var item: EnterLive? = null
    /**
     * Compared with LiveRoomKeys.multiRoom in getData to choose which endpoint to call.
     */
    var roomType: String? = null
    /**
     * Created along with the fragment with no data, so it already exists when initView attaches it
     * and when refreshResult fills it.
     */
    var audienceAdapter = AudienceListAdapter(R.layout.item_audience_list_layout, null)

    /**
     * A null response, a null list and an empty list all show the empty tip; only a non-empty list
     * changes the rows.
     */
    private fun refreshResult(liveUserList: LiveUserList?) {
        this.view?.findViewById<ViewPager2SwipeRefreshLayout>(R.id.common_refresh)?.let {
            it.isRefreshing = false
        }

        // Posted before any checks, even when the response is null, so subscribers see every
        // successful result.
        RxBus.get().post("UPDATE_LIVE_USER_LIST", liveUserList)

        liveUserList?.liveUserList?.let {
            if (it.isNotEmpty()) {
                this.view?.findViewById<TextView>(R.id.common_empty_tip)?.let {
                    it.visibility = View.GONE
                }
                // Cleared first so a refresh replaces the previous rows instead of adding to them.
                audienceAdapter?.data?.clear()
                audienceAdapter?.addData(it)

            } else {
                this.view?.findViewById<TextView>(R.id.common_empty_tip)?.let {
                    it.visibility = View.VISIBLE
                }
            }
        } ?: run {
            this.view?.findViewById<TextView>(R.id.common_empty_tip)?.let {
                it.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Multi-rooms are queried by CommonConfig's priority, other rooms by roomId; both requests
     * pass the fixed arguments 0 and 50.
     */
    fun getData() {
        if (roomType == LiveRoomKeys.multiRoom) {
            ApiManager.getApi().multLiveUserList(CommonConfig.getInstance().priority, 0, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshResult(it)
                }, {
                    // On failure only the spinner is stopped; the rows and the empty tip keep
                    // their current state.
                    this.view?.findViewById<ViewPager2SwipeRefreshLayout>(R.id.common_refresh)?.let {
                        it.isRefreshing = false
                    }
                    it.printStackTrace()
                }, {
                }, {
                    // The onSubscribe callback stores the subscription in the base fragment's
                    // compositeDisposable.
                    compositeDisposable?.add(it)
                })
        } else {
            // With no roomId, no request is made.
            roomId?.let {
                ApiManager.getApi().liveUserList(it, 0, 50, type ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshResult(it)
                    }, {
                        this.view?.findViewById<ViewPager2SwipeRefreshLayout>(R.id.common_refresh)?.let {
                            it.isRefreshing = false
                        }
                        it.printStackTrace()
                    }, {
                    }, {
                        compositeDisposable?.add(it)
                    })
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audience_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because the inflated view from onCreateView exists at this point, and
        // findViewById needs it.
        initView()
    }

    fun initView() {
        this.view?.findViewById<ViewPager2SwipeRefreshLayout>(R.id.common_refresh)?.let {
            it.setOnRefreshListener(this)
        }
        this.view?.findViewById<RecyclerView>(R.id.common_list)?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = audienceAdapter
            this.view?.findViewById<ProgressBar>(R.id.common_loading_progress)?.let {
                it.visibility = View.GONE
            }
            // A tap on a row child posts a close event, then opens the profile sheet for that
            // row's UserInfo.
            audienceAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val itemTem = adapter.data[position] as UserInfo

                RxBus.get().post("ClOSE_AUDIENCE_DISALOG", "")
                //个人资料
                val manager = activity?.supportFragmentManager
                // activity is null once the fragment is detached, and then no dialog is shown.
                if (manager != null) {
                    LiveRoomProfileBottomSheetDialog.newInstance(itemTem)
                        .show(manager, "LiveRoomProfileBottomSheetDialog")
                }
            }

            // Initial fill from the snapshot: "buy" reads liveBuyUserList, any other type reads
            // liveUserList. A null item leaves the list empty with the tip hidden.
            if (type == "buy") {
                item?.let { enterLive ->
                    if (!enterLive.liveBuyUserList.isNullOrEmpty()) {
                        audienceAdapter?.data?.clear()
                        audienceAdapter?.addData(enterLive.liveBuyUserList as MutableList<UserInfo>)
                    } else {
                        this.view?.findViewById<TextView>(R.id.common_empty_tip)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                item?.let { enterLive ->
                    if (!enterLive.liveUserList.isNullOrEmpty()) {
                        audienceAdapter?.data?.clear()
                        audienceAdapter?.addData(enterLive.liveUserList as MutableList<UserInfo>)
                    } else {
                        this.view?.findViewById<TextView>(R.id.common_empty_tip)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only create sets these arguments, and it writes all four keys.
        arguments?.let {
            type = it.getString(ARG_PARAM)
            roomId = it.getString(ROOM_ID)
            item = it.getSerializable(ARG_DATA) as EnterLive
            roomType = it.getString(ARG_ROOM_TYPE)
        }
    }

    override fun onRefresh() {
        getData()
    }

    /**
     * These keys are shared by create, which writes them, and onCreate, which reads them.
     */
    companion object {
        const val ARG_PARAM = "SHOW_TYPE"
        const val ARG_DATA = "ARG_DATA"
        const val ARG_ROOM_TYPE = "ARG_ROOM_TYPE"
        const val ROOM_ID = "ROOM_ID"


        /**
         * Kept for Java callers as a static method; it only delegates to create.
         */
        @JvmStatic
        fun newInstance(item: EnterLive, param: String, roomId: String, roomType: String) = create(item, param, roomId, roomType)

        fun create(item: EnterLive, param: String, roomId: String, roomType: String) = AudienceListFragment()
            .apply {
                val bundle = Bundle()
                bundle.putString(ARG_PARAM, param)
                bundle.putString(ROOM_ID, roomId)
                bundle.putSerializable(ARG_DATA, item)
                bundle.putString(ARG_ROOM_TYPE, roomType)
                arguments = bundle
            }
    }


}
