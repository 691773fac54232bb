/*
 * Bottom sheet listing live-room extra features in a three-column grid; a tap dismisses it and
 * passes the feature key to myListener. newInstance stores the EnterLive in the arguments for
 * getIntentData to read, initView builds the list and sets both badges, and bus events keep the
 * task badge and the unread count current.
 */
package com.example.other.dialog

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.MessageTabKeys
import app.constants.ScopeKeys
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.liveroom.EnterLive
import com.example.other.R
import com.example.other.liveroom.adapter.MoreFeaturesAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class LiveRoomMoreFeaturesBottomSheetDialog : BaseBottomSheetDialog() {
    var enterLive: com.example.config.model.liveroom.EnterLive? = null
    var adapter: MoreFeaturesAdapter? = null
    var feature = mutableListOf<String>()


    override fun setPeekHeight(): Int {
        return DensityUtils.dp2px(130f)
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"

        @JvmStatic
        fun newInstance(live: com.example.config.model.liveroom.EnterLive?): LiveRoomMoreFeaturesBottomSheetDialog {
            return LiveRoomMoreFeaturesBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA, live)
                }
            }
        }

        fun getArgKey(): String = ARG_DATA
    }

    /**
     * enterLive stays null when the arguments are missing or hold another type, and then the
     * connect feature is left out.
     */
    override fun getIntentData(intent: Bundle?) {
        enterLive = intent?.getSerializable(ARG_DATA) as? EnterLive
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_live_room_more
    }

    override fun setEnableBus(): Boolean {
        return true
    }

    override fun initView() {
        feature.add(MessageTabKeys.clearScreen)
        feature.add(MessageTabKeys.message)
        if (enterLive?.connectIconShowType == ScopeKeys.inner) {
            feature.add(MessageTabKeys.lianMai)
        }
        feature.add(MessageTabKeys.task)
        view!!.findViewById<RecyclerView>(R.id.more_features_list)?.layoutManager =
            GridLayoutManager(context, 3)
        adapter = MoreFeaturesAdapter(R.layout.adapter_more_features, feature)
        view!!.findViewById<RecyclerView>(R.id.more_features_list)?.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            dismiss()
            // Dismiss has already run; a negative position means no item, so the list is not
            // indexed.
            if (position < 0) {
                return@setOnItemClickListener
            }
            myListener?.onFeatureClick(feature[position])
        }

        // Inside the expiry window the badge shows index alone. Otherwise it shows boxCount +
        // index, or 0 when both are zero or below; for example index 2 and boxCount 3 give 5.
        if (CommonConfig.instance.isWithinExpiry()) {
            adapter?.setMassageNum(CommonConfig.instance.index)
        } else {
            if (CommonConfig.instance.index <= 0 && CommonConfig.instance.boxCount <= 0) {
                adapter?.setMassageNum(0)
            } else {
                adapter?.setMassageNum(CommonConfig.instance.boxCount + CommonConfig.instance.index)
            }
        }
        // Calls the bus handler directly so the task badge is set at creation; the argument is not
        // used.
        taskNum("")
    }

    /**
     * The task badge is 1 when any reward is unclaimed and 0 otherwise; the posted string is
     * ignored.
     */
    @Subscribe(tags = [Tag("REFRESH_REWARD_TASK_RED_DOT")], thread = EventThread.MAIN_THREAD)
    fun taskNum(num: String) {
        if(CommonConfig.instance.hasUnclaimedReward()){
            adapter?.setTaskNum(1)
        }else{
            adapter?.setTaskNum(0)
        }
    }
    interface OnFeatureClickListener {
        fun onFeatureClick(feature: String)
    }

    var myListener: OnFeatureClickListener? = null

    /**
     * The posted string must parse as an integer, or toInt throws on the main thread.
     */
    @Subscribe(tags = [Tag("UPDATE_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(unread: String) {
        adapter?.setMassageNum(unread.toInt())
    }
}
