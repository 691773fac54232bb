package com.example.config.view.pullloadmorerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.config.view.ViewPager2SwipeRefreshLayout

/**
 * The pull-to-refresh, load-more list for pages inside a ViewPager2: its refresh layout leaves
 * side swipes to the pager. One load at a time; while more is loading a spinner shows at the
 * bottom unless [setLoadUi] turned it off.
 */
class ViewPager2PullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnPullLoadMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    val swipeRefreshLayout = ViewPager2SwipeRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    private val loadMoreView = ProgressBar(context).apply { visibility = View.GONE }
    private var listener: OnPullLoadMoreListener? = null
    private var loading = false
    private var loadUi = true

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadMoreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        swipeRefreshLayout.setOnRefreshListener {
            loading = true
            listener?.onRefresh()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !loading && !rv.canScrollVertically(1)) {
                    loading = true
                    if (loadUi) loadMoreView.visibility = View.VISIBLE
                    listener?.onLoadMore()
                }
            }
        })
    }

    fun setOnPullLoadMoreListener(listener: OnPullLoadMoreListener?) {
        this.listener = listener
    }

    /** Whether the bottom spinner shows while more is loading. */
    fun setLoadUi(show: Boolean) {
        loadUi = show
        if (!show) loadMoreView.visibility = View.GONE
    }

    fun setStaggeredGridLayout(spanCount: Int) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }

    fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    fun stopRefresh() {
        loading = false
        swipeRefreshLayout.isRefreshing = false
    }

    fun finishLoadMore() {
        loading = false
        loadMoreView.visibility = View.GONE
    }

    /** The load ended, whichever it was: spinners stop and the next load may be asked for. */
    fun setPullLoadMoreCompleted() {
        stopRefresh()
        finishLoadMore()
    }
}
