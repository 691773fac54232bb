/*
 * Shows a bottom sheet with a weekly task list, a gift list (or an empty-state image and text when
 * there are no gifts) and a host avatar and name. Taps on the help button and on a task's rank
 * view are passed to a listener. newInstance and buildInstance put the showGiftRank flag in the
 * fragment arguments, and getIntentData reads it back. setData stores the task bean and user info
 * and reruns initView. initView fills only the sections whose data is non-null at that moment, and
 * it calls requireView, so it needs the view to exist.
 */
package com.example.other.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.GirlTaskBean
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.liveroom.adapter.LiveGirlTaskAdapter
import com.example.other.liveroom.adapter.LiveGirlTaskGiftAdapter

class LiveRoomWeeklyTaskBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Receives help and task-rank clicks; when it is null those clicks do nothing beyond
     * dismissing for help.
     */
    var mListener: TaskRankListener? = null

    var girlTask: GirlTaskBean? = null

    var girlData: UserInfo? = null

    /**
     * Passed to LiveGirlTaskAdapter when the task list is built; false unless the arguments say
     * otherwise.
     */
    var showGiftRank = false

    override fun getIntentData(bundle: Bundle?) {
        // A null bundle or a missing key both give false.
        showGiftRank = bundle?.getBoolean(ARG_DATA, false) ?: false
    }

    override fun setEnableBus(): Boolean {
        return true
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_live_room_weekly_task
    }

    override fun initView() {
        // With no task bean, both lists and the empty-state views are left as they already were.
        girlTask?.let { task ->
            if (!task.taskList.isNullOrEmpty()) {
                // The task list is bound only when it has entries; an empty or null list leaves
                // task_rl unchanged.
                val taskRV = requireView().findViewById<RecyclerView>(R.id.task_rl)
                taskRV?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                taskRV?.isNestedScrollingEnabled = false
                val liveGirlTaskAdapter =
                    LiveGirlTaskAdapter(R.layout.adapter_live_girl_task, task.taskList, showGiftRank)
                taskRV?.adapter = liveGirlTaskAdapter
                // Only clicks on the child view with id task_rank reach the listener; the adapter
                // and position are ignored.
                liveGirlTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.task_rank) {
                        mListener?.onTaskRankClick()
                    }
                }
            }

            // Both branches set all three visibilities, so a later setData with different data
            // switches cleanly between the gift list and the empty state.
            if (!task.liveGiftList.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.no_data_image)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.no_data_tv)?.visibility = View.GONE
                requireView().findViewById<ViewGroup>(R.id.task_gift_list)?.visibility = View.VISIBLE
                // The same id is shown or hidden as a ViewGroup above and is bound as a
                // RecyclerView here.
                val taskRV = requireView().findViewById<RecyclerView>(R.id.task_gift_list)
                taskRV?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                taskRV?.isNestedScrollingEnabled = false
                taskRV?.adapter =
                    LiveGirlTaskGiftAdapter(R.layout.adapter_live_girl_task_gift, task.liveGiftList)
            } else {
                requireView().findViewById<ViewGroup>(R.id.task_gift_list)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.no_data_image)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.no_data_tv)?.visibility = View.VISIBLE
            }
        }

        girlData?.let {
            val playIconIV = requireView().findViewById<ImageView>(R.id.play_icon)
            // Loads the avatar into play_icon, cropped to a circle with a cross-fade, with
            // girl_blur_round shown until it arrives; skipped if the view is missing.
            playIconIV?.let { iv ->
                AvatarCache.getInstance().loadAvatarList(
                    it.avatar,
                    it.udid,
                    null,
                    iv,
                    RequestOptions()
                        .transform(CircleCropTransformation(requireContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.girl_blur_round),
                    DrawableTransitionOptions.withCrossFade()
                )
            }


            val liveGirlNameTV =
                requireView().findViewById<TextView>(R.id.live_girl_name)
            liveGirlNameTV?.text = it.nickname
        }

        // Dismisses the sheet first and only then notifies the listener.
        val dialogHelpClick= requireView().findViewById<TextView>(R.id.dialog_help)
        dialogHelpClick?.clickWithTrigger {
            dismiss()
            mListener?.onHelpClick()
        }
    }

    fun setData(girlTaskBean: GirlTaskBean, girlData: UserInfo?) {
        girlTask = girlTaskBean
        this.girlData = girlData
        initView()
    }

    override fun setPeekHeight(): Int {
        // Peek height is 390 dp converted to pixels.
        return DensityUtils.dp2px(390F)
    }

    companion object {
        val ARG_DATA = "ARG_DATA"

        @JvmStatic
        fun newInstance(showGiftRank: Boolean): LiveRoomWeeklyTaskBottomSheetDialog {
            return buildInstance(showGiftRank)
        }

        /**
         * Stores showGiftRank under ARG_DATA so it is restored through getIntentData when the
         * fragment is recreated.
         */
        fun buildInstance(showGiftRank: Boolean): LiveRoomWeeklyTaskBottomSheetDialog {
            val fragment = LiveRoomWeeklyTaskBottomSheetDialog()
            val args = Bundle()
            args.putBoolean(ARG_DATA, showGiftRank)
            fragment.arguments = args
            return fragment
        }
    }


    interface TaskRankListener {
        fun onHelpClick()
        fun onTaskRankClick()
    }
}
