/*
 * Shows winning records in a pull-to-load-more list that is fed by LuckyRecordPresenterImpl.
 * Scrolling to the end calls presenter.loadMore. The presenter answers through updateList, which
 * appends records, and hideLoadData, which ends the loading state.
 */
package com.example.config.luckygift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.luckygift.adapter.LuckyWinningRecordAdapter
import com.example.config.model.LuckyGiftHistory
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class LuckyWinningRecordFragment : BaseJavisFragment(), LuckyRecordView {

    private var luckyWinningRecordAdapter: LuckyWinningRecordAdapter? = null
    override lateinit var presenter: LuckyRecordPresenter

    companion object {
        @JvmStatic
        fun newInstance(): LuckyWinningRecordFragment {
            return LuckyWinningRecordFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LuckyRecordPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_lucky_winning_record,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning the presenter here replaces the one built in onCreate. Each new view therefore
        // pages from offset 0 with fresh flags.
        presenter = LuckyRecordPresenterImpl(this)
        initView()
    }

    private fun initView() {
        // Pull-to-refresh is turned off, so only load-more drives paging. The adapter starts with
        // no data.
        requireView().findViewById<PullLoadMoreRecyclerView>(com.example.config.R.id.lamp_rv)
            ?.setLinearLayout()
        luckyWinningRecordAdapter = LuckyWinningRecordAdapter(
            R.layout.adapter_lucky_winning_record,
            null
        )
        requireView().findViewById<PullLoadMoreRecyclerView>(com.example.config.R.id.lamp_rv)
            ?.setAdapter(luckyWinningRecordAdapter)

        requireView().findViewById<PullLoadMoreRecyclerView>(com.example.config.R.id.lamp_rv)
            ?.setPullRefreshEnable(false)

        requireView().findViewById<PullLoadMoreRecyclerView>(com.example.config.R.id.lamp_rv)
            ?.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.OnPullLoadMoreListener {
                override fun onLoadMore() {
                    presenter.loadMore()
                }

                // This is left empty because refresh is disabled above.
                override fun onRefresh() {
                }
            })
        // This requests the first page as soon as the list is ready.
        presenter.loadMore()
    }

    override fun hideLoadData() {
        // The nullable view makes a callback that arrives after the view is destroyed do nothing.
        view?.findViewById<PullLoadMoreRecyclerView>(com.example.config.R.id.lamp_rv)
            ?.setLoadMoreCompleted()
    }

    /**
     * Empty pages add nothing, and null entries are dropped before appending.
     */
    override fun updateList(it: List<LuckyGiftHistory?>) {
        if (it.isNotEmpty()) {
            luckyWinningRecordAdapter?.addData(it.filterNotNull())
        }
    }

}
