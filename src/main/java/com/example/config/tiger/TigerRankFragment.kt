/*
 * Shows a ranking screen for one of two kinds, chosen by the type string that newInstance stores
 * and onCreate reads back. Once the view exists, initView styles the three podium slots and then
 * getData fetches the ranking from one of two endpoints. handleData switches between the list
 * layout and the no-data layout. setView puts the first three entries in the header slots and the
 * rest in a RecyclerView. Taps on an entry go through toAuthor, which posts a profile-jump event
 * on RxBus unless the type is boy. The request is held in rankDisposable and disposed in
 * onDestroyView.
 */
package com.example.config.tiger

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
import api.ApiManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.model.CommonItemList
import com.example.config.model.Girl
import com.example.config.model.TigerRankUserItem
import com.example.config.view.CircleCropTransformation
import com.hwangjr.rxbus.RxBus
import app.constants.GenderKeys
import app.constants.GenderPreferenceKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TigerRankFragment : BaseJavisFragment() {
    companion object {
        /**
         * Bundle key under which newInstance stores the type and onCreate reads it back.
         */
        private val FRAGMENT_TYPE = "FRAGMENT_TYPE"

        @JvmStatic
        fun newInstance(type: String): TigerRankFragment {
            val fragment = TigerRankFragment()
            val bundle = Bundle()
            bundle.putString(FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns the argument key itself, not this fragment's type value.
         */
        fun getFragmentType():String{
            return FRAGMENT_TYPE
        }
    }

    /**
     * Empty until onCreate runs. Later code compares it with GenderPreferenceKeys.girl and
     * GenderPreferenceKeys.boy, so an empty or other value takes every non-girl branch yet still
     * passes the boy check in toAuthor.
     */
    var type = ""

    /**
     * Holds the pending rank request so onDestroyView can stop it.
     */
    private var rankDisposable: Disposable? = null

    private fun getData() {
        // The request key and the rank endpoint both depend on the fragment type
        val gender = if(type == GenderPreferenceKeys.girl){
            GenderKeys.female
        } else{
            GenderKeys.male
        }

        // The girl type asks getGameRankData with the female key; any other type, including an
        // empty one, asks getTigerRankData with the male key. Both run on the io scheduler and
        // deliver on the main thread, which the view updates in the callbacks need.
        if(type == GenderPreferenceKeys.girl){
            rankDisposable = ApiManager.getApi()
                .getGameRankData(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleData(it)
                }, {
                    // A failed request leaves the same screen as an empty result: the list layout
                    // is hidden and the no-data layout is shown.
                    requireView().findViewById<ConstraintLayout?>(R.id.main_layout)?.visibility = View.GONE
                    requireView().findViewById<View?>(R.id.no_data_layout)?.visibility = View.VISIBLE
                })
        } else{
            rankDisposable = ApiManager.getApi()
                .getTigerRankData(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleData(it)
                }, {
                    requireView().findViewById<ConstraintLayout?>(R.id.main_layout)?.visibility = View.GONE
                    requireView().findViewById<View?>(R.id.no_data_layout)?.visibility = View.VISIBLE
                })
        }
    }

    /**
     * A null result changes nothing, so both layouts keep their inflated visibility.
     */
    private fun handleData(result: CommonItemList<TigerRankUserItem>?) {
        result?.apply {
            // A null or empty itemList shows the no-data layout; otherwise the main layout is
            // shown and the items go to setView.
            if(itemList.isNullOrEmpty()){
                requireView().findViewById<ConstraintLayout?>(R.id.main_layout)?.visibility = View.GONE
                requireView().findViewById<View?>(R.id.no_data_layout)?.visibility = View.VISIBLE
            } else{
                requireView().findViewById<ConstraintLayout?>(R.id.main_layout)?.visibility = View.VISIBLE
                requireView().findViewById<View?>(R.id.no_data_layout)?.visibility = View.GONE
                setView(itemList)
            }
        }
    }

    /**
     * Runs from onViewCreated, so requireView is valid. The three podium slots get the heart icon
     * and its color for the girl type, and the coin icon and its color otherwise, before the
     * request starts.
     */
    private fun initView() {
        if(type == GenderPreferenceKeys.girl){
            requireView().findViewById<ImageView?>(R.id.coins_iv1)?.setImageResource(R.drawable.icon_tiger_rank_heart)
            requireView().findViewById<TextView?>(R.id.coins_tv1)?.setTextColor(Color.parseColor("#FF5EDC"))
            requireView().findViewById<ImageView?>(R.id.coins_iv2)?.setImageResource(R.drawable.icon_tiger_rank_heart)
            requireView().findViewById<TextView?>(R.id.coins_tv2)?.setTextColor(Color.parseColor("#FF5EDC"))
            requireView().findViewById<ImageView?>(R.id.coins_iv3)?.setImageResource(R.drawable.icon_tiger_rank_heart)
            requireView().findViewById<TextView?>(R.id.coins_tv3)?.setTextColor(Color.parseColor("#FF5EDC"))
        } else{
            requireView().findViewById<ImageView?>(R.id.coins_iv1)?.setImageResource(R.drawable.lucky_rank_coins)
            requireView().findViewById<TextView?>(R.id.coins_tv1)?.setTextColor(Color.parseColor("#FFB234"))
            requireView().findViewById<ImageView?>(R.id.coins_iv2)?.setImageResource(R.drawable.lucky_rank_coins)
            requireView().findViewById<TextView?>(R.id.coins_tv2)?.setTextColor(Color.parseColor("#FFB234"))
            requireView().findViewById<ImageView?>(R.id.coins_iv3)?.setImageResource(R.drawable.lucky_rank_coins)
            requireView().findViewById<TextView?>(R.id.coins_tv3)?.setTextColor(Color.parseColor("#FFB234"))
        }
        getData()
    }

    private fun setTopThree(dataList: List<TigerRankUserItem>?) {
        // Indexes 0, 1 and 2 fill the first, second and third slots. The when has no branch for
        // index 3 and above, so those items are left to setView's list; with only two items the
        // third slot keeps its layout defaults. Each slot shows the circle-cropped avatar with a
        // fallback drawable, the nickname and charmValue, and a tap on its avatar calls toAuthor.
        dataList?.forEachIndexed { index, data ->
            when(index){
                0 ->{
                    Glide.with(this)
                        .load(ImageUrl(data.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.one_header))
                    requireView().findViewById<TextView?>(R.id.one_name)?.text = data.nickname
                    requireView().findViewById<TextView?>(R.id.coins_tv1)?.text = data.charmValue.toString()
                    requireView().findViewById<ImageView?>(R.id.one_header)?.clickWithTrigger {
                        toAuthor(data)
                    }
                }
                1 ->{
                    Glide.with(this)
                        .load(ImageUrl(data.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.two_header))
                    requireView().findViewById<TextView?>(R.id.two_name)?.text = data.nickname
                    requireView().findViewById<TextView?>(R.id.coins_tv2)?.text = data.charmValue.toString()
                    requireView().findViewById<ImageView?>(R.id.two_header)?.clickWithTrigger {
                        toAuthor(data)
                    }
                }
                2 ->{
                    Glide.with(this)
                        .load(ImageUrl(data.avatar))
                        .placeholder(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(requireView().findViewById<ImageView>(R.id.three_header))
                    requireView().findViewById<TextView?>(R.id.three_name)?.text = data.nickname
                    requireView().findViewById<TextView?>(R.id.coins_tv3)?.text = data.charmValue.toString()
                    requireView().findViewById<ImageView?>(R.id.three_header)?.clickWithTrigger {
                        toAuthor(data)
                    }
                }
            }
        }
    }

    private fun setView(dataList: List<TigerRankUserItem>?) {
        setTopThree(dataList)

        // The first three entries are shown in the header, the rest in the list
        if(dataList!!.size > 3){
            // Example: 10 ranked items give 7 list rows, and list row 0 is the fourth-ranked user.
            // With three or fewer items the RecyclerView is not set up at all.
            val data = dataList.drop(3) as MutableList<TigerRankUserItem>
            requireView().findViewById<RecyclerView?>(R.id.rank_rv)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView?>(R.id.rank_rv)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView?>(R.id.rank_rv)?.adapter =
                TigerRankAdapter(type, R.layout.adapter_lucky_girl_rank, data)
            // Child taps in list rows open the profile only for the girl type.
            // adapter.getItem(position) reads from the dropped list, so each position is three
            // less than that user's place in the full ranking.
            requireView().findViewById<RecyclerView?>(R.id.rank_rv)?.adapter.let {
                (it as? TigerRankAdapter)?.setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        if(type == GenderPreferenceKeys.girl) {
                            val data = adapter.getItem(position)
                            toAuthor(data as? TigerRankUserItem)
                        }
                    }
                })
            }
        }
    }

    private fun toAuthor(data: TigerRankUserItem?) {
        // The boy type never navigates. For other types, a null item or a null udid also ends
        // here, and a missing avatar or nickname becomes an empty string.
        if(type == GenderPreferenceKeys.boy){
            return
        }
        data?:return
        val girl = data.udid?.let { Girl(it, data.avatar.orEmpty(), data.nickname.orEmpty()) } ?: return
        girl.udid = data.udid
        // The Girl is posted on RxBus under the tag JS_JUMP_GIRL_PROFILE, and only a subscriber
        // registered with that exact tag receives it.
        RxBus.get().post(
            "JS_JUMP_GIRL_PROFILE",
            girl
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty type when the fragment was created without arguments.
        type = arguments?.getString(FRAGMENT_TYPE) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_tiger_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // Disposing before the view is torn down keeps a late response or error from reaching
        // callbacks that call requireView on a destroyed view.
        rankDisposable?.dispose()
        rankDisposable = null
        super.onDestroyView()
    }
}
