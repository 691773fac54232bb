/*
 * Shows a paged history list in a bottom sheet. initView builds the adapter, the list and the
 * refresh layout, then loads the first page. Pull-to-refresh reloads from offset 0, and load-more
 * asks for rows from the current row count; both go through getData, which fetches on an IO thread
 * and applies the result on the main thread. Each request is held in a composite disposable that
 * onDestroyView clears, so late results never reach a destroyed view. Tapping a row posts that
 * row's device id on the event bus.
 */
package com.example.config.tiger

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.TigerHistoryUserItem
import com.example.config.clickWithTrigger
import com.example.config.view.DividerItemDecoration
import com.hwangjr.rxbus.RxBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TigerHistoryBottomSheetDialog : BaseBottomSheetDialog(), OnRefreshListener,
    OnLoadMoreListener {
    override fun getResLayoutId() = R.layout.dialog_tiger_history
    /**
     * Page size sent with every request; offsets count rows, not pages.
     */
    private val REQUEST_NUM = 20
    private var adapter: TigerHistoryAdapter? = null
    /**
     * Holds every pending request so they can all be cancelled together when the view goes away.
     */
    private val disposables = CompositeDisposable()

    companion object {
        @JvmStatic
        fun newInstance(): TigerHistoryBottomSheetDialog {
            return TigerHistoryBottomSheetDialog()
        }
    }

    override fun initView() {
        notUseStateSettling()
        view?.findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            // Allows dismissal even after the host state is saved, avoiding the exception a plain
            // dismiss would throw then.
            dismissAllowingStateLoss()
        }
        adapter = TigerHistoryAdapter(R.layout.item_tiger_history, mutableListOf())
        // The lambda's adapter parameter shadows the field; the safe cast means a row that is not
        // a history item posts nothing.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? TigerHistoryUserItem
            if (item != null) {
                RxBus.get().post("JUMP_TO_USER_DETAIL", item.deviceId)
            }
        }
        view?.findViewById<RecyclerView>(R.id.rv_history)?.layoutManager =
            LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rv_history)?.addItemDecoration(
            DividerItemDecoration(
                context,
                0,
                DensityUtils.dp2px(2f),
                Color.parseColor("#4E2159")
            )
        )
        view?.findViewById<RecyclerView>(R.id.rv_history)?.adapter = adapter
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(this)
        // Loads the first page at once so the sheet is filled without a pull gesture.
        getData(0)
    }

    private fun getData(offset: Int) {
        disposables.add(ApiManager.getApi().getTigerHistory(offset, REQUEST_NUM)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both are called because the same callback serves refresh and load-more, so
                // whichever spinner is running stops.
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

                if (!it.itemList.isNullOrEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.rv_history)?.visibility = View.VISIBLE
                    view?.findViewById<View>(R.id.no_data_layout)?.visibility = View.GONE
                    // Offset 0 (first load or refresh) replaces the list; otherwise rows are
                    // appended, e.g. with 20 rows shown the next request uses offset 20 and adds
                    // its rows.
                    if (offset == 0) {
                        adapter?.setList(it.itemList)
                    } else {
                        adapter?.addData(it.itemList!!)
                    }
                } else {
                    // An empty later page means no more rows, so the rows already shown stay.
                    if (offset > 0) {
                        return@subscribe
                    }
                    view?.findViewById<RecyclerView>(R.id.rv_history)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.no_data_layout)?.visibility = View.VISIBLE
                }
            }, {
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

                // A failure on a later page keeps the loaded rows; a failed first page shows the
                // empty view.
                if (offset > 0) {
                    return@subscribe
                }
                view?.findViewById<RecyclerView>(R.id.rv_history)?.visibility = View.GONE
                view?.findViewById<View>(R.id.no_data_layout)?.visibility = View.VISIBLE
            }))
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down so no callback runs against it; clear leaves the
        // container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun getIntentData(bundle: Bundle?) {

    }

    override fun setPeekHeight(): Int {
        return 0
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next offset is the number of rows already shown; with no adapter it falls back to 0.
        getData(adapter?.data?.size ?: 0)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData(0)
    }


}
