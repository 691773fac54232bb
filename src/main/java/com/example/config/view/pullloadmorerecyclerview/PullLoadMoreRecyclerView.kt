package com.example.config.view.pullloadmorerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list that refreshes when pulled down and asks for more when scrolled to its end. One load at
 * a time: a new load is asked for only after the last one was marked complete.
 */
open class PullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnPullLoadMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    val swipeRefreshLayout = SwipeRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    private var listener: OnPullLoadMoreListener? = null
    private var loading = false
    var pushRefreshEnable = true

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipeRefreshLayout.setOnRefreshListener {
            loading = true
            listener?.onRefresh()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && pushRefreshEnable && !loading && !rv.canScrollVertically(1)) {
                    loading = true
                    listener?.onLoadMore()
                }
            }
        })
    }

    fun setOnPullLoadMoreListener(listener: OnPullLoadMoreListener?) {
        this.listener = listener
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun setLinearLayout() {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setStaggeredGridLayout(spanCount: Int) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }

    fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    fun setPullRefreshEnable(enable: Boolean) {
        swipeRefreshLayout.isEnabled = enable
    }

    /** The load ended: the refresh spinner stops and the next load may be asked for. */
    fun setPullLoadMoreCompleted() {
        loading = false
        swipeRefreshLayout.isRefreshing = false
    }

    fun setLoadMoreCompleted() = setPullLoadMoreCompleted()
    fun finishLoading() = setPullLoadMoreCompleted()
}
