/*
 * Shows one ranking list for a given girl and rank type inside a pull-to-refresh layout.
 * newInstance stores both values as arguments. Once the activity is created, initView reads them
 * back, wires the refresh gesture and calls loadData. loadData requests the ranking from
 * ApiManager and either builds a fresh adapter for the returned items or shows the empty-state
 * views, which also appear on error. Tapping a row opens a profile bottom sheet for that user.
 */
package com.example.other.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.RankItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.ViewPager2SwipeRefreshLayout
import com.example.other.R
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import com.hwangjr.rxbus.RxBus

class LiveUserRankFragment : BaseJavisFragment() {
    var girlUdid: String = ""
    var rankType: String = ""

    private fun initView() {
        // Missing arguments fall back to empty strings, so girlUdid and rankType are never null.
        girlUdid = arguments?.getString(ARG_GIRL_UDID, "") ?: ""
        rankType = arguments?.getString(ARG_RANK_TYPE, "") ?: ""
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.setColorSchemeResources(R.color.gnt_red)
        // Pulling to refresh reruns loadData, which rebuilds the list from a new request.
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.setOnRefreshListener {
            loadData()
        }

        loadData()
    }

    fun loadData() {

        // The spinner is switched on before every request, including the first one from initView,
        // and is cleared in both the success and error handlers.
        view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = true

        // The four lambdas are onNext, onError, onComplete and onSubscribe; completion does
        // nothing here.
        ApiManager.getGirlReceived(girlUdid, rankType).subscribe(
                { t ->
                    view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = false

                    val itemList = t?.itemList
                    // A null response and an empty item list are both treated as no data.
                    if (!itemList.isNullOrEmpty()) {
                        view!!.findViewById<ImageView>(R.id.no_data_image)?.visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.no_data_tv)?.visibility = View.GONE

                        view!!.findViewById<RecyclerView>(R.id.rank_list)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val data: MutableList<RankItem> = itemList.toMutableList()
                        // Each successful load creates a new adapter and layout manager instead of
                        // updating the existing ones.
                        var adapter = LiveUserRankAdapter(R.layout.item_rank_list_layout, data)
                        view!!.findViewById<RecyclerView>(R.id.rank_list)?.adapter = adapter

                        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                                val dataItem = baseQuickAdapter.data[i] as RankItem
                                val userInfo = UserInfo()
                                userInfo.apply {
                                    deviceId = dataItem.deviceId
                                    user = true
                                    nickname = dataItem.nickname
                                    country = dataItem.country
                                    userLevel = dataItem.userLevel
                                    age = dataItem.age
                                    avatar = dataItem.avatar
                                }

                                activity?.supportFragmentManager?.apply {
                                    // The RxBus event is posted before the profile sheet is shown.
                                    RxBus.get().post("ClOSE_AUDIENCE_DISALOG", "")
                                    LiveRoomProfileBottomSheetDialog.newInstance(userInfo).show(this, "LiveRoomProfileBottomSheetDialog")

                                }
                            }

                    } else {
                        view!!.findViewById<ImageView>(R.id.no_data_image)?.visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.no_data_tv)?.visibility = View.VISIBLE

                    }
                },
                { e ->
                    e.printStackTrace()
                    // On failure the stack trace is printed, the spinner stops and the empty-state
                    // views are shown.
                    view!!.findViewById<ViewPager2SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = false
                    view!!.findViewById<ImageView>(R.id.no_data_image)?.visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.no_data_tv)?.visibility = View.VISIBLE

                },
                {

                },
                { disposable ->
                    compositeDisposable?.apply {
                        // Registering the disposable lets it be disposed together with the other
                        // subscriptions held in compositeDisposable.
                        add(disposable)
                    }
                }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs here, after onCreateView has returned the inflated layout, because it
        // looks up views through view!!.
        initView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_live_user_rank, container, false)
        return view
    }

    companion object {
        const val ARG_GIRL_UDID = "ARG_GIRL_UDID"
        const val ARG_RANK_TYPE = "ARG_RANK_TYPE"

        @JvmStatic
        fun newInstance(girlUdid: String, type: String): LiveUserRankFragment {
            val ldf = LiveUserRankFragment()
            val args = Bundle()
            args.putString(ARG_GIRL_UDID, girlUdid)
            args.putString(ARG_RANK_TYPE, type)

            ldf.arguments = args
            return ldf
        }
    }
}
