/*
 * Shows a gift ranking for a live room, chosen by a type and a girl udid that newInstance stores
 * in the fragment arguments and onCreate reads back. Once the view exists, initView sets up the
 * list adapter and the click handlers, and getData then requests the ranking on the io scheduler
 * and delivers it on the main thread. setView switches between the list and an empty state, fills
 * the current user's rank row and loads the entries into the adapter. Taps on a user turn into
 * RxBus events, and onDestroyView disposes the pending request.
 */
package com.example.other.liveroom.giftrank

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.Girl
import com.example.config.model.LiveGiftRankData
import com.example.config.model.RankItem
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import api.ApiManager
import app.constants.WeekKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LiveGiftRankFragment : BaseJavisFragment() {

    companion object {

        val FRAGMENT_TYPE = "FRAGMENT_TYPE"
        val PARAM_GIRL_UDID = "PARAM_GIRL_UDID"

        @JvmStatic
        fun newInstance(type: String, girlUdid: String) : LiveGiftRankFragment {
            // Type and udid travel in the arguments Bundle so they can be read again in onCreate
            // when the fragment is recreated.
            val fragment = LiveGiftRankFragment()

            val bundle = Bundle()
            bundle.putString(FRAGMENT_TYPE, type)
            bundle.putString(PARAM_GIRL_UDID, girlUdid)

            fragment.arguments = bundle
            return fragment
        }

    }

    var type = ""
    var girlUdid = ""

    private var adapter: LiveGiftRankAdapter? = null
    private var mData: LiveGiftRankData? = null
    private var dataDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to empty strings, which are then sent to the API unchanged.
        type = arguments?.getString(FRAGMENT_TYPE) ?: ""
        girlUdid = arguments?.getString(PARAM_GIRL_UDID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_live_gift_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so the adapter is attached before a response reaches setView.
        initView()
        getData()
    }

    override fun onDestroyView() {
        // Disposing here stops a late response from calling requireView(), which throws once the
        // view is gone.
        dataDisposable?.dispose()
        dataDisposable = null
        super.onDestroyView()
    }

    private fun initView() {
        adapter = LiveGiftRankAdapter(R.layout.item_live_gift_rank, mutableListOf())
        // Only items that are RankItem instances open a profile, and other item types are ignored.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position)

            if (data is RankItem) {
                toAuthor(data)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rank_rv)?.run {
            layoutManager = LinearLayoutManager(this@LiveGiftRankFragment.context)
            adapter = this@LiveGiftRankFragment.adapter
        }

        requireView().findViewById<TextView>(R.id.help_her_tv)?.clickWithTrigger {
            RxBus.get().post("SHOW_GIFT_PAN", "")
        }
    }

    private fun setView(data: LiveGiftRankData?) {

        // A null response or a null or empty itemList shows the empty state. The my_rank_layout
        // visibility set here can still be overridden below.
        if (data != null && (data.itemList != null && data.itemList?.isNotEmpty() == true)) {
            hideNoData()
        } else {
            showNoData()
        }

        if (data != null) {
            mData = data

            // This runs after hideNoData, so a missing userInfo hides the rank row that hideNoData
            // just made visible.
            if (data.userInfo == null) {
                requireView().findViewById<ConstraintLayout>(R.id.my_rank_layout)?.visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.my_rank_layout)?.visibility = View.VISIBLE
            }

            data.userInfo?.let {
                val r = R.drawable.default_icon_round

                Glide.with(ActivityViewManager.getAppContext())
                    .load(ImageUrl(it.avatar))
                    .placeholder(r)
                    .error(r)
                    .transform(
                        CircleCropTransformation(
                            requireContext(), 2, Color.parseColor("#669b00ff")
                        )
                    )
                    .into(requireView().findViewById<ImageView>(R.id.my_avatar))

                requireView().findViewById<TextView>(R.id.my_name)?.text = it.nickname

                requireView().findViewById<TextView>(R.id.coins_tv)?.text = "${it.charmValue}"

                // Ranks above 99 are capped: 100 shows "No.99+", while 99 shows "No.99".
                requireView().findViewById<TextView>(R.id.my_rank_tv)?.text =
                    if (it.rank > 99) "No.99+" else "No.${it.rank}"

                requireView().findViewById<ImageView>(R.id.my_avatar)?.clickWithTrigger { _ ->
                    toAuthor(it)
                }

                // Only the current-week tab publishes the user's rank index.
                if (type == WeekKeys.thisWeek) {
                    RxBus.get().post("UPDATE_LIVE_RANK_INDEX", it.rank)
                }
            }

            data.itemList?.let { itemList ->
                if (itemList.isNotEmpty()) {
                    adapter?.setList(itemList)
                }
            }
        }
    }

    private fun getData() {
        // Any earlier request is cancelled, so only the newest result updates the view.
        dataDisposable?.dispose()
        dataDisposable = ApiManager.getApi().getLiveGiftRankData(type, girlUdid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setView(it)
            }, {
                // A failed request shows the same empty state as an empty result.
                showNoData()
            })
    }

    private fun showNoData() {
        requireView().findViewById<RecyclerView>(R.id.rank_rv)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.my_rank_layout)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.no_data_layout)?.visibility = View.VISIBLE
    }

    private fun hideNoData() {
        requireView().findViewById<RecyclerView>(R.id.rank_rv)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.my_rank_layout)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_data_layout)?.visibility = View.GONE
    }

    private fun toAuthor(data: RankItem?) {
        data?.run {
            // Entries without a udid do nothing. Otherwise a Girl is built from udid, avatar and
            // nickname and posted for profile navigation.
            if (udid != null) {
                val girl = Girl(udid, avatar, nickname)
                girl.udid = udid
                RxBus.get().post("JS_JUMP_GIRL_PROFILE", girl)
            }
        }
    }

}
