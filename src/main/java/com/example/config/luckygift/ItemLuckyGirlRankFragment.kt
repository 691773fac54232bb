/*
 * Shows one page of the lucky rank: the arguments give a type and time, which are sent to the rank
 * API once the view exists. The first three entries fill fixed header views, and any later entries
 * go into a vertical list. When the page's type and time equal the configured ones, the user's own
 * rank and score are stored in CommonConfig and an event is posted, and the list length can also
 * change a stored count and post another event. The request is disposed with the view.
 */
package com.example.config.luckygift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.LuckyRankTypes
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.luckygift.adapter.LuckyGirlRankAdapter
import com.example.config.model.RankUserItem
import com.example.config.view.CircleCropTransformation
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ItemLuckyGirlRankFragment : BaseJavisFragment() {

    /**
     * Both fields come from the arguments in onCreate and become empty strings when the key is
     * missing.
     */
    var type: String=""
    var time: String = ""
    /**
     * Held so onDestroyView can cancel the request; a result arriving after that would call
     * requireView, which throws once the view is gone.
     */
    private var rankDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = arguments?.getString(FRAGMENT_TYPE) ?: ""
        time = arguments?.getString(FRAGMENT_TIME) ?: ""

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_lucky_girl_rank_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        rankDisposable?.dispose()
        rankDisposable = null
        super.onDestroyView()
    }

    private fun initView() {

        rankDisposable = ApiManager.getApi().getPrayRank(type, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Local copies are taken for the comparison and the posted event.
                    val type = type
                    val time = time
                    // Only the page whose type and time equal the LuckyRankTypes values stores the
                    // user's own numbers.
                    if (type == LuckyRankTypes.getRankType() && time == LuckyRankTypes.getRankTime()) {
                        val rankStr = it.rank
                        // A non-numeric rank or score makes toInt throw; RxJava then passes it to
                        // the empty error handler and the rest of this callback is skipped.
                        rankStr?.toInt()?.let { it1 ->
                            CommonConfig.getInstance().setErrorCount(it1)
                        }
                        
                        val scoreStr = it.score
                        scoreStr?.toInt()?.let { it1 ->
                            CommonConfig.getInstance().setDayCount(it1)
                        }
                        
                        RxBus.get().post("UI_LUCKY_MY_RANK", type)
                    }
                    
                    // With no items the header views keep their layout defaults and the list gets
                    // no adapter.
                    if (it.itemList.isNullOrEmpty()) return@subscribe

                    setTopThree(it.itemList)

                    if (it.itemList!!.size > 3) {
                        // Ranks after the top three go into the list
                        val list = it.itemList!!.drop(3) as MutableList<RankUserItem>

                        // For example, 5 entries after the top three give 250 + 5 * 65 = 575.
                        val financialAdjustment = 250 + list.size * 65
                        // setMaxGiftCount runs, and the event is posted, only when getFreeCount is
                        // below the computed number.
                        if (CommonConfig.getInstance().getFreeCount() < financialAdjustment) {
                            CommonConfig.getInstance().setMaxGiftCount(financialAdjustment)
                            RxBus.get().post("UI_LUCKY_GIRL_RANK", "")
                        }

                        // The list is only set up when there are more than three entries, so pages
                        // with three or fewer leave the RecyclerView without a layout manager or
                        // adapter.
                        requireView().findViewById<RecyclerView>(R.id.rank_rv)
                            ?.layoutManager = LinearLayoutManager(context,
                            LinearLayoutManager.VERTICAL, false)

                        requireView().findViewById<RecyclerView>(R.id.rank_rv)?.isNestedScrollingEnabled = false

                        requireView().findViewById<RecyclerView>(R.id.rank_rv)?.adapter =
                            LuckyGirlRankAdapter(
                                R.layout.adapter_lucky_girl_rank,
                                list
                            )
                    }
                },
                {

                }
            )
    }

    /**
     * Index 0, 1 and 2 fill the first, second and third place views; entries past index 2 are
     * ignored, and fewer than three entries leave the missing places unchanged.
     */
    private fun setTopThree(list: List<RankUserItem>?) {
        list ?: return
        list.forEachIndexed { i, rankUserItem ->
                if (i == 0) {
                    // The avatar load is bound to this fragment's lifecycle and cropped to a
                    // circle, with the default round icon shown while loading and on failure.
                    Glide.with(this)
                        .load(ImageUrl(rankUserItem.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(
                            ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.one_header))

                    requireView().findViewById<TextView>(R.id.one_name)
                        ?.text = rankUserItem.nickname
                    requireView().findViewById<TextView>(R.id.coins_tv1)?.text = rankUserItem.score
                } else if (i == 1) {
                    Glide.with(this)
                        .load(ImageUrl(rankUserItem.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(
                            ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.two_header))
                    requireView().findViewById<TextView>(R.id.two_name)
                        ?.text = rankUserItem.nickname
                    requireView().findViewById<TextView>(R.id.coins_tv2)?.text = rankUserItem.score
                } else if (i == 2) {
                    Glide.with(this)
                        .load(ImageUrl(rankUserItem.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(
                            ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.three_header))
                    requireView().findViewById<TextView>(R.id.three_name)
                        ?.text = rankUserItem.nickname
                    requireView().findViewById<TextView>(R.id.coins_tv3)?.text = rankUserItem.score
                }
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        val FRAGMENT_TYPE = "FRAGMENT_TYPE"
        val FRAGMENT_TIME = "FRAGMENT_TIME"

        /**
         * Factory that stores type and time in the arguments, so onCreate can read them back
         * whenever the fragment is created.
         */
        @JvmStatic
        fun newInstance(type: String, time: String) = ItemLuckyGirlRankFragment().apply {
            arguments = Bundle().apply {
                putString(FRAGMENT_TYPE, type)
                putString(FRAGMENT_TIME, time)
            }
        }
    }
}
