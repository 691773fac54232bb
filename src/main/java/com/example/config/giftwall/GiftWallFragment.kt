/*
 * Shows the gift wall as a paged list with pull-to-refresh and load-more. Each request fetches 20
 * records starting at an offset: 0 for the first load and for a refresh, and the current list size
 * for load-more. Results are handled on the main thread. An offset-0 response replaces the rows,
 * later pages are appended, and an empty or failed first page swaps the list for a no-data tip.
 * Requests in flight are kept in a CompositeDisposable and dropped when the view is destroyed.
 */
package com.example.config.giftwall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.GiftWall
import com.example.config.clickWithTrigger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GiftWallFragment : BaseJavisFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance() = GiftWallFragment()
    }

    /**
     * The adapter uses this same list as its data, so its size always equals the number of rows
     * shown and can serve as the next offset.
     */
    private val list = ArrayList<GiftWall>()
    private var adapter: GiftWallAdapter? = null
    /**
     * The callbacks use requireView(), which throws once the view is gone, so every request is
     * tracked here to be disposed in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_wall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            StatusBarHelper.setTransparent(it, view.findViewById(R.id.top_layout))
        }
        initView()
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            activity?.finish()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(this)

        // Avatar taps go to GirlProfileClickListener, which posts the tapped user on RxBus.
        adapter = GiftWallAdapter(R.layout.item_gift_wall, list, GirlProfileClickListener())
        requireView().findViewById<RecyclerView>(R.id.list_rv)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list_rv)?.adapter = adapter

        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, after two full pages list.size is 40, so the next request asks for 20
        // records starting at offset 40.
        loadData(list.size)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(0)
    }

    private fun loadData(offset: Int) {
        // The network call runs on the io scheduler, and the result is delivered on the main
        // thread so the callbacks can touch views.
        disposables.add(ApiManager.getApi().getGiftWallList(offset, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Both the refresh and load-more indicators are stopped, because the response does
                // not say which one started the request.
                finishRefresh()
                if (null == it || it.itemList.isNullOrEmpty()) {
                    // An empty later page leaves the existing rows in place. Only an empty first
                    // page shows the tip.
                    if (offset == 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.VISIBLE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.GONE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.VISIBLE

                    // Offset 0 comes from the first load or a refresh, so all old rows are
                    // replaced rather than kept.
                    if (offset == 0) {
                        list?.clear()
                        list?.addAll(it.itemList!!)

                        adapter?.setList(it.itemList)
                    } else {
                        // The adapter holds list itself as its data, so addData alone grows it.
                        adapter?.addData(it.itemList!!)
                    }
                }

            }, {
                finishRefresh()
                // A failed load-more keeps the rows already shown. Only a failed first page falls
                // back to the tip.
                if (offset == 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility = View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
                }
            }))
    }

    override fun onDestroyView() {
        // clear disposes the pending requests but leaves the container usable, so a recreated view
        // can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    private fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }
}
