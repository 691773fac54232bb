/*
 * Shows the paged coin log list and acts as the view side of the wallet presenter. onViewCreated
 * wires up the pull-to-refresh list, its adapter and the buttons, then starts a refresh. The
 * presenter answers through replaceList for the first page, updateList for later pages and
 * hideRefresh when a request ends. Pulling down maps to presenter.refresh and loading more maps to
 * loadNextPage. An empty first page swaps the list for the no-data tip, and a non-empty result
 * swaps it back.
 */
package com.example.config.coin.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.CoinItem
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedLinearLayoutManger
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import io.reactivex.disposables.CompositeDisposable
import me.jessyan.autosize.utils.AutoSizeUtils

class WalletFragment : BasePayFragment(), WalletView {

    init {
        PAGE = "CoinLog"
    }

    /**
     * Created in onCreate, so it exists before onViewCreated calls refresh.
     */
    override lateinit var presenter: WalletPresenter
    var lastFirstP = 0
    var lastLastP = 0
    var layoutManager: LinearLayoutManager? = null

    /**
     * Ends the pull widget's loading state; the presenter calls it after each response or error,
     * and also when it refuses to load because the end was reached.
     */
    override fun hideRefresh() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)?.finishLoading()
    }

    fun initView() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
            ?.setOnPullLoadMoreListener(object :
                PullLoadMoreRecyclerView.OnPullLoadMoreListener {
                override fun onLoadMore() {
                    presenter.loadNextPage()
                }

                override fun onRefresh() {
                    presenter.refresh()
                }
            })

        requireView().findViewById<TextView>(R.id.match_btn)?.run {
            ViewClickUtils.singleClick(this) {
                // The match button closes the whole hosting activity rather than just this
                // fragment.
                activity?.finish()
            }
        }
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
            ?.recyclerView?.run {
                this@WalletFragment.layoutManager = SpeedLinearLayoutManger(
                    this@WalletFragment.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                this.layoutManager = this@WalletFragment.layoutManager
                // replaceList and updateList cast this adapter back to WalletAdapter, so it must
                // stay a WalletAdapter.
                adapter = WalletAdapter(object : WalletAdapter.OnItemClickListener {
                    override fun onItemClick(coinItem: CoinItem, view: View) {
                        //消耗金币的弹框提示
                        if (coinItem.coinType == "VIP")
                            // Non-VIP rows ignore clicks, while VIP rows show a one-button hint
                            // anchored to the list, with an empty title and a confirm action that
                            // does nothing.
                            this@WalletFragment.context?.let { context ->
                                PopuWindowsHint.createHint(
                                    context,
                                    "",
                                    this@WalletFragment.resources.getString(R.string.coins_log_tips),
                                    this@WalletFragment.resources.getString(R.string.ok),
                                    {},
                                    false
                                ).showAt(
                                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
                                )
                            }

                    }
                })
                // Converts 1 dp to pixels through the app context for the item decoration.
                addItemDecoration(
                    SpaceItemDecoration(
                        0,
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 1F)
                    )
                )
            }
        requireView().findViewById<ImageView>(R.id.log_back)?.run {
            ViewClickUtils.singleClick(this) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Gives the presenter the base class's disposable container, to which it adds each request's
     * subscription.
     */
    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = WalletPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before the first refresh, since replaceList and updateList do nothing
        // while the RecyclerView has no adapter.
        initView()
        // Shows the spinner by hand because the first load is not started by a pull gesture.
        showRefresh()
        presenter.refresh()
    }

    override fun replaceList(data: List<CoinItem>) {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
            ?.recyclerView?.adapter?.run {
                // Called for page 0; an empty result shows the no-data tip through showError, yet
                // the adapter is still cleared so stale rows do not remain.
                if (data.isNotEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                        View.GONE
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
                        ?.visibility = View.VISIBLE
                } else {
                    showError()
                }
                (this as WalletAdapter).replace(data)
            }
    }

    /**
     * Also used for an empty first page, not only for failures; it hides the list and shows the
     * no-data tip.
     */
    override fun showError() {
        requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
            View.VISIBLE
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)?.visibility =
            View.GONE
    }

    fun showRefresh() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
            ?.setRefreshing(
                true
            )
    }

    /**
     * Appends a later page; an empty list leaves visibility as it is, and the presenter skips this
     * call for empty pages anyway.
     */
    override fun updateList(data: List<CoinItem>) {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
            ?.recyclerView?.adapter?.run {
                if (data.isNotEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_tip)?.visibility =
                        View.GONE
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
                        ?.visibility = View.VISIBLE
                }
                (this as WalletAdapter).addData(data)
            }
    }

    companion object {
        fun newInstance() = WalletFragment()
    }

}
