/*
 * Shows the games from the shared config list as a three-column grid in a bottom sheet and reports
 * which one the user taps. initView sizes the sheet, builds the adapter from a copy of the list,
 * and wires a child-click handler that dismisses the sheet first and then notifies whichever
 * listeners are set. An event-bus message tagged UPDATE_GAME_CENTER_LIST reloads the adapter from
 * the config list, or dismisses the sheet when that list is null or empty.
 */
package com.example.config.dialog

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.adapter.GameCenterAdapter
import com.example.config.model.GameInfo
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

/**
 * 游戏中心
 */
class GameCenterBottomSheetDialog : BaseBottomSheetDialog() {

    var onClickGameCenter: GameClickListener? = null
        /**
         * The explicit JVM name stops the generated property setter from clashing with the
         * setOnClickGameCenter(GameClickListener) overload below, which has the same JVM
         * signature.
         */
        @JvmName("onClickGameCenterValue") set
    private var onClickListener: OnClickGameCenterListener? = null

    fun setOnClickGameCenter(listener: GameClickListener?) { onClickGameCenter = listener }
    fun setOnClickGameCenter(listener: OnClickGameCenterListener?) { onClickListener = listener }

    override fun getResLayoutId() = R.layout.dialog_game_center

    override fun getIntentData(arguments: Bundle?) {

    }

    /**
     * With three columns, more than three games means a second row, so the peek grows to 360dp;
     * for example, 4 games gives 360dp, and 3 games or a null list (counted as 0) gives 244dp.
     */
    override fun setPeekHeight() = DensityUtils.dp2px(
        if ((CommonConfig.getInstance().gameList?.size ?: 0) > 3) 360f else 244f
    )

    var myAdapter: GameCenterAdapter? = null
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.game_list)?.layoutManager =
            GridLayoutManager(context, 3)
        // The container height follows the same rule as setPeekHeight, so the expanded sheet and
        // its peek stay the same size.
        val height = if ((CommonConfig.getInstance().gameList?.size ?: 0) > 3) 360f else 244f
        val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.game_center_cl)?.layoutParams
        layoutParams?.height = DensityUtils.dp2px(height)
        requireView().findViewById<ConstraintLayout>(R.id.game_center_cl)?.layoutParams = layoutParams
        // toMutableList gives the adapter its own list, so the clear and addData calls in
        // upDateGameCenterList change the adapter's data and not the config list.
        myAdapter = GameCenterAdapter(
            R.layout.adapter_game_center_layout,
            CommonConfig.getInstance().gameList?.toMutableList()
        )
        requireView().findViewById<RecyclerView>(R.id.game_list)?.adapter = myAdapter
        // The sheet is dismissed before the callbacks run; the tapped item is read back from the
        // adapter's data at the click position.
        myAdapter?.setOnItemChildClickListener { adapter, _, position ->
            dismiss()
            onClickGameCenter?.onGameClick(adapter.data[position] as GameInfo)
            onClickListener?.onClick()
        }

    }


    /**
     * An empty or missing list closes the sheet instead of showing an empty grid; otherwise the
     * old items are cleared before the current list is added, so nothing is duplicated.
     */
    @Subscribe(tags = [Tag("UPDATE_GAME_CENTER_LIST")], thread = EventThread.MAIN_THREAD)
    fun upDateGameCenterList(message: String) {
        if (CommonConfig.getInstance().gameList.isNullOrEmpty()) {
            dismiss()
        } else {
            myAdapter?.data?.clear()
            myAdapter?.addData(CommonConfig.getInstance().gameList!!)
        }
    }

    /**
     * Returns true so the base dialog's bus switch is on; upDateGameCenterList is the subscriber
     * in this class.
     */
    override fun setEnableBus(): Boolean = true

    /** Told that a game was tapped, without which one. */
    interface OnClickGameCenterListener {
        fun onClick()
    }

    interface GameClickListener {
        fun onGameClick(item : GameInfo)
    }

    companion object {
        @JvmStatic
        fun newInstance() = GameCenterBottomSheetDialog()

        @JvmStatic
        fun create() = newInstance()
    }
}
