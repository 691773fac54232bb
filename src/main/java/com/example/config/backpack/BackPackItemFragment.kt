/*
 * Shows one tab of backpack cards, read from CommonConfig.instance.backPack. When frType equals
 * PaywallKeys.all, the tab lists allCardList; any other tab lists the cardList of the tabList
 * entry with the same tabType, and an empty list inflates a placeholder stub. Pull-to-refresh only
 * posts a request on RxBus, and the reloaded config comes back through the
 * BACKPACK_REFRESH_SUCCESS subscriber, which re-reads it and pushes the list into
 * BackPackItemAdapter. Depending on card status and type, a card click opens a hint overlay, posts
 * an event to start the author list screen, or shows a coins popup.
 */
package com.example.config.backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import app.constants.CouponStatusKeys
import app.constants.ParamKeys
import app.constants.PaywallKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.ViewPager2SwipeRefreshLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class BackPackItemFragment : BaseJavisFragment() {
    /**
     * Both types come from the arguments in onCreate and default to an empty string when missing.
     */
    var acType:String = ""
    var frType:String = ""
    /**
     * Cards currently shown. It stays null until a non-empty list is found, so an empty tab never
     * sets the adapter's data at startup.
     */
    var allList:ArrayList<AllCardList>? = null
    var backPackItemAdapter:BackPackItemAdapter? = null
    /**
     * Snapshot of SensorsLogReporter.specialTriggerPage taken in initView and reused for every
     * card click report.
     */
    var backPackTriggerPage = ""

    companion object {
        /**
         * Argument keys. newInstance writes through getActivityType and getFragmentType, and
         * onCreate reads these same fields, so both sides agree.
         */
        private var BACK_PACK_ACTIVITY_TYPE = "BACK_PACK_ACTIVITY_TYPE"
        private var BACK_PACK_FRAGMENT_TYPE = "BACK_PACK_FRAGMENT_TYPE"

        //这个fragment的创建有activity type + fragment type
        fun newInstance(acType:String,frType:String): BackPackItemFragment{
            val result = BackPackItemFragment()
            val bundle = Bundle()
            bundle.putString(getActivityType(),acType)
            bundle.putString(getFragmentType(),frType)
            result.arguments = bundle
            return result
        }

        fun getActivityType():String{
            return BACK_PACK_ACTIVITY_TYPE
        }
        fun getFragmentType():String{
            return BACK_PACK_FRAGMENT_TYPE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        acType = arguments?.getString(BACK_PACK_ACTIVITY_TYPE,"") ?: ""
        frType = arguments?.getString(BACK_PACK_FRAGMENT_TYPE,"") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_item_back_pack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs from onViewCreated, so requireView() is available for every lookup below.
     */
    private fun initView(){

        val backPackRefresh = requireView().findViewById<ViewPager2SwipeRefreshLayout>(R.id.backpack_refresh)
        // Refreshing does not reload here: it posts both types on BACKPACK_REFRESH, and the
        // spinner is stopped only by refreshBackPackSuccess.
        backPackRefresh?.setOnRefreshListener {
            val bundle = Bundle()
            bundle.putString(BACK_PACK_ACTIVITY_TYPE, acType)
            bundle.putString(BACK_PACK_FRAGMENT_TYPE, frType)
            RxBus.get().post("BACKPACK_REFRESH",bundle)
        }

        // A null backPack config skips all list selection, leaving allList null and the
        // placeholder stub uninflated.
        val config = CommonConfig.instance.backPack
        if(config != null) {
            if (frType == PaywallKeys.all) {
                if(config.allCardList.isNullOrEmpty()){
                    //这里是空的，用viewstub做content的占位
                    val stub = requireView().findViewById<ViewStub>(R.id.empty_data)
                    // A ViewStub can be inflated once, and after that it is removed from its
                    // parent, so a null parent means the placeholder is already showing.
                    if(stub?.parent != null){
                        requireView().findViewById<ViewStub>(R.id.empty_data)?.inflate()
                    }
                }else{
                    allList = config.allCardList
                }
            } else {
                // Every entry is visited; if several share frType, a later non-empty cardList
                // replaces an earlier one.
                config.tabList.map {
                    if (it.tabType == frType) {
                        if(it.cardList.isNullOrEmpty()){
                            //这里是空的，用viewstub做content的占位
                            val stub = requireView().findViewById<ViewStub>(R.id.empty_data)
                            if(stub?.parent != null){
                                requireView().findViewById<ViewStub>(R.id.empty_data)?.inflate()
                            }
                            // The placeholder text comes from the matching tab, so each tab can
                            // describe its own empty state.
                            requireView().findViewById<TextView>(R.id.empty_desc)?.text = it.tabEmptyDesc
                        }else{
                            allList = it.cardList
                        }
                    }
                }
            }
        }

        backPackTriggerPage = SensorsLogReporter.specialTriggerPage

        val backPackItemList = requireView().findViewById<RecyclerView>(R.id.backpack_item_list)
        backPackItemList?.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.isNestedScrollingEnabled = false
            // 创建 Adapter 实例
            backPackItemAdapter = BackPackItemAdapter(acType).let { listAdapter ->
                // 设置数据
                if (allList != null) {
                    // The adapter is built with acType and only gets data when allList was set
                    // above; otherwise it starts empty.
                    listAdapter.setData(allList!!)
                }
                listAdapter
            }
            it.adapter = backPackItemAdapter
            // Item spacing passes 0 and 5 dp, converted to pixels for this screen's density, to
            // SpaceItemDecoration.
            it.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(context, 5F)))
            backPackItemAdapter?.setOnBackPackItemClickListener(object : BackPackItemAdapter.OnBackPackItemClickListener{
                override fun onItemClick(view: View, data: AllCardList) {
                    // The adapter reports which child view was tapped; only the question icon and
                    // the action button are handled, and other ids do nothing.
                    when(view.id){
                        R.id.item_question -> {
                            // The question icon shows the shared hint overlay filled with that
                            // card's questionDesc.
                            requireView().findViewById<ConstraintLayout>(R.id.item_hint)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.hint_tv)?.text = data.questionDesc
                        }
                        R.id.item_btn -> {
                            // An expired card's button shows the same overlay with a fixed string
                            // instead of acting on the card.
                            if(data.cardStatus == CouponStatusKeys.expired){
                                requireView().findViewById<ConstraintLayout>(R.id.item_hint)?.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.hint_tv)?.text = resources.getString(R.string.backpack_dialog_tv8)
                            }else{
                                if(data.cardType == PaywallKeys.freeCalls || data.cardType == PaywallKeys.discountCalls){
                                    // JSONObject.put can throw JSONException; catching it keeps a
                                    // failed tracking report from blocking the navigation below.
                                    try {
                                        //添加埋点
                                        val obj = JSONObject().apply {
                                            put(LogKeys.clickName, "use")
                                            put(LogKeys.clickArea, "BUTTON")
                                            put(LogKeys.cardType, data.cardType)
                                            put(LogKeys.cardId, data.id)
                                            put(LogKeys.triggerPage, backPackTriggerPage)
                                        }
                                        EventReporter.instance.reportEvent(SensorsLogSender.Events.click_discountcall_card,obj)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Writes the page captured in initView back before navigating,
                                    // so later reports see this backpack page as the trigger even
                                    // if the global value changed since.
                                    SensorsLogReporter.setSpecialTriggerPage(backPackTriggerPage)
                                    val bundle = Bundle()
                                    bundle.putString(ParamKeys.paramsType, data.cardType)
                                    bundle.putInt(ParamKeys.paramsId, data.id)
                                    bundle.putString(ParamKeys.previousPage, backPackTriggerPage)
                                    // Opening the screen goes through RxBus, with card type, card
                                    // id and previous page in the bundle; this fragment does not
                                    // start it itself.
                                    RxBus.get().post("START_BACKPACK_AUTHOR_LIST_ACTIVITY", bundle)
                                }else if(data.cardType == PaywallKeys.extraCoins || data.cardType == PaywallKeys.extraVip){
                                    // Inside onItemClick this return only leaves the click
                                    // handler, so a detached fragment shows no popup.
                                    val context = context ?:return
                                    PopuWindowsHint.showCoinsCardPopup(context,data) {}.showAt(requireView().findViewById<RecyclerView>(R.id.backpack_item_list))
                                }
                            }
                        }
                    }
                }

            })
        }

        val hintLayout = requireView().findViewById<ConstraintLayout>(R.id.item_hint)
        hintLayout?.let {it1 ->
            ViewClickUtils.clickWithInterval(it1, block = fun (it: ConstraintLayout) {
                requireView().findViewById<ConstraintLayout>(R.id.item_hint)?.visibility = View.GONE
            })
        }
    }

    /**
     * Delivered on the main thread because it touches views; it stops this fragment's spinner for
     * any type, then reloads the list only when type equals frType.
     */
    @Subscribe(tags = [Tag("BACKPACK_REFRESH_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun refreshBackPackSuccess(type: String?){
        requireView().findViewById<ViewPager2SwipeRefreshLayout>(R.id.backpack_refresh)?.isRefreshing = false
        val config = CommonConfig.instance.backPack
        if(config != null) {
            // The all-cards branch needs both type and frType to be PaywallKeys.all; any other
            // combination searches tabList instead.
            if (type == PaywallKeys.all && type == frType) {
                if(config.allCardList.isNullOrEmpty()){
                    //这里是空的，用viewstub做content的占位
                    val stub = requireView().findViewById<ViewStub>(R.id.empty_data)
                    if(stub?.parent != null){
                        requireView().findViewById<ViewStub>(R.id.empty_data)?.inflate()
                    }
                    // allList keeps its previous object but is emptied, so the check below hides
                    // the list.
                    allList?.clear()
                }else{
                    allList = config.allCardList
                }

            } else {
                config.tabList.map {
                    if (it.tabType == type) {
                        // A tab match alone is not enough: a reload for another tab leaves this
                        // fragment's allList untouched.
                        if(type == frType){
                            if(it.cardList.isNullOrEmpty()){
                                //这里是空的，用viewstub做content的占位
                                val stub = requireView().findViewById<ViewStub>(R.id.empty_data)
                                if(stub?.parent != null){
                                    requireView().findViewById<ViewStub>(R.id.empty_data)?.inflate()
                                }
                                requireView().findViewById<TextView>(R.id.empty_desc)?.text = it.tabEmptyDesc
                                allList?.clear()
                            }else{
                                allList = it.cardList
                            }
                        }
                    }
                }
            }

            // Runs for every delivered type. For example, with frType A, type B and cards already
            // shown, the list stays visible and the unchanged allList is set on the adapter again.
            if (!allList.isNullOrEmpty()){
                requireView().findViewById<RecyclerView>(R.id.backpack_item_list)?.visibility = View.VISIBLE
                backPackItemAdapter?.setData(allList!!)
            }else{
                requireView().findViewById<RecyclerView>(R.id.backpack_item_list)?.visibility = View.GONE
            }
        }
    }

    //处理删除backpackList里的item
    @Subscribe(tags = [Tag("DELETE_BACKPACK_ITEM")], thread = EventThread.MAIN_THREAD)
    fun deleteBackPackItem(position: Int?){
        // A null position is ignored. The adapter removes the card whose id it is, so every tab
        // holding that card drops it.
        position?.let { backPackItemAdapter?.deleteData(it) }
    }

    /**
     * The adapter's countdowns are released before the fragment is destroyed.
     */
    override fun onDestroy() {
        backPackItemAdapter?.releaseCountDown()
        super.onDestroy()
    }

}
