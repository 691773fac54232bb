/*
 * Shows a new-user task screen with a card of tasks for the current day and, when present, a
 * preview card for the next day, both built from one task-list request. The flag passed to
 * newInstance travels in the fragment arguments, is read into buttonType in onCreate, and decides
 * whether taps on task items do anything. Once the view exists, initView fetches the list and
 * appends one inflated card per non-empty list to task_ll. Item taps go to onTaskItemClick, which
 * branches on the task state to claim a reward, show a how-to popup, or show a toast.
 */
package com.example.config.sevendaystask

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import app.constants.ActionEventKeys
import app.constants.EventTags
import app.constants.TabNames
import app.constants.TaskStatuses
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.R
import com.example.config.CommonConfig
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.TaskItemList
import com.example.config.model.TaskListBean
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import popup.PopupDialog

class SevenDaysTaskFragment : BaseJavisFragment() {

    /**
     * When false, every item tap only shows a toast. It is filled from the arguments in onCreate
     * and defaults to false.
     */
    var buttonType: Boolean = false

    private fun initView() {
        // The request runs on the IO scheduler and its result arrives on the main thread. The
        // guard below skips all view work if the fragment is detached or its view is gone by then.
        ApiManager.getApi().getTaskList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean != null && isAdded && view != null) {
                    // Builds the current-day card only when newcomerTaskList is non-empty. A null
                    // or empty list adds no card.
                    if (bean.newcomerTaskList != null && bean.newcomerTaskList?.isNotEmpty() == true) {
                        // The card is inflated without a parent and is attached to task_ll only
                        // after it is fully set up.
                        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_seven_days_task_item, null)
                        val taskDay = view.findViewById<TextView>(R.id.task_day)
                        val taskDesc = view.findViewById<TextView>(R.id.task_desc)
                        // A null effectDay shows as "Day 1".
                        taskDay.text = "Day ${bean.effectDay ?: 1}"
                        if (!bean.effectDayTaskDesc.isNullOrEmpty()) {
                            taskDesc.visibility = View.VISIBLE
                            taskDesc.text = bean.effectDayTaskDesc
                        } else {
                            taskDesc.visibility = View.GONE
                        }
                        val taskList = view.findViewById<RecyclerView>(R.id.task_list)
                        taskList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        // Disabling nested scrolling keeps the inner list from taking scroll
                        // gestures away from the enclosing container.
                        taskList.isNestedScrollingEnabled = false
                        // The !! cannot fail because of the non-empty check above. The adapter
                        // gets its own mutable copy of the list.
                        val adapter = SevenDaysTaskAdapter(R.layout.adapter_seven_days_task, bean.newcomerTaskList!!.toMutableList())

                        // The lambda's adapter parameter shadows the outer one and is cast back to
                        // SevenDaysTaskAdapter. Position indexes into that adapter's data.
                        adapter.setOnItemChildClickListener { adapter, _, position ->
                            if (buttonType) {
                                onTaskItemClick(adapter.data[position] as TaskItemList, adapter as SevenDaysTaskAdapter, position, bean)
                            } else {
                                ToastUtils.getInstance().show("The current situation does not support jumping")
                            }

                        }

                        taskList.adapter = adapter
                        // Cards are appended in order, today first and then the next day. If
                        // task_ll is missing, the card is silently dropped.
                        requireView().findViewById<LinearLayout?>(R.id.task_ll)?.addView(view)
                    }

                    // Builds the next-day card the same way, from predictionList and its own
                    // description.
                    if (bean.predictionList != null && bean.predictionList?.isNotEmpty() == true) {
                        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_seven_days_task_item, null)
                        val taskDay = view.findViewById<TextView>(R.id.task_day)
                        val taskDesc = view.findViewById<TextView>(R.id.task_desc)
                        // For example, effectDay 3 shows "Day 4", and a null effectDay shows "Day
                        // 2".
                        taskDay.text = "Day ${(bean.effectDay ?: 1) + 1}"
                        if (!bean.predictionDayTaskDesc.isNullOrEmpty()) {
                            taskDesc.visibility = View.VISIBLE
                            taskDesc.text = bean.predictionDayTaskDesc
                        } else {
                            taskDesc.visibility = View.GONE
                        }
                        val taskList = view.findViewById<RecyclerView>(R.id.task_list)
                        taskList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        taskList.isNestedScrollingEnabled = false
                        val adapter = SevenDaysTaskAdapter(R.layout.adapter_seven_days_task, bean.predictionList!!.toMutableList())
                        adapter.setOnItemChildClickListener { adapter, _, position ->
                            if (buttonType) {
                                // The whole response is passed on, so a reward claimed from this
                                // card still sends bean.effectDay rather than the displayed day
                                // plus one.
                                onTaskItemClick(adapter.data[position] as TaskItemList, adapter as SevenDaysTaskAdapter, position, bean)
                            } else {
                                ToastUtils.getInstance().show("The current situation does not support jumping")
                            }

                        }
                        taskList.adapter = adapter
                        requireView().findViewById<LinearLayout?>(R.id.task_ll)?.addView(view)
                    }
                }
            }, {

            })
    }

    /**
     * Branches on the tapped item's state. A state other than the three listed does nothing.
     */
    private fun onTaskItemClick(item: TaskItemList, adapter: SevenDaysTaskAdapter, position: Int, bean: TaskListBean) {
        when (item.state) {
            TaskStatuses.unStarted -> {
                ToastUtils.getInstance().show("Task not yet started")

            }

            TaskStatuses.finished -> {
                // The analytics payload is built first. Any exception from it is caught and
                // printed, so the reward request below is still sent.
                val logs = JSONObject()
                try {
                    logs.put(LogKeys.sourceKey(), "7days_task_list")
                    logs.put(LogKeys.dayKey(), bean.effectDay ?: 1)
                    logs.put(LogKeys.taskNameKey(), item.taskName ?: "")
                    logs.put(LogKeys.rewardTypeKey(), item.rewardType)

                    AnalyticsManager.getInstance().reportEvent(SensorsLogSender.Events.click_get_rewards, logs)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A null taskName is sent as an empty string, and a null effectDay is sent as day
                // 1.
                ApiManager.getApi().getSevenDaysReward(item.taskName ?: "", bean.effectDay ?: 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ rewardRes ->
                        if (rewardRes?.code == 0) {
                            CommonConfig.getInstance().refreshProfile()
                            adapter.setBtnState(position)
                            activity?.let {
                                // The dialog is skipped if the fragment has no activity.
                                ViewUtils.createCoinsDialog(it, item.rewardValue ?: "0").showAtLocation(requireView().findViewById<LinearLayout?>(R.id.task_ll), Gravity.CENTER, 0, 0)
                            }
                        } else {
                            rewardRes?.let {
                                it.msg?.let { it1 -> ToastUtils.getInstance().show(it1) }
                            }
                        }
                    }, {
                        // Any error in the request, such as a network failure, shows this generic
                        // toast.
                        ToastUtils.getInstance().show("Failed to claim reward, please try again")
                    })
            }

            TaskStatuses.unFinished -> {
                // With no context, no popup is shown.
                context?.let { it ->
                    var popup: PopupDialog? = null
                    // popup is declared before the call so the callback can refer to the dialog
                    // returned here and dismiss it.
                    popup = PopuWindowsHint.showSevenDaysTaskPopup(it) {
                        // taskType picks which RxBus events to post. An unmatched type posts
                        // nothing but still dismisses the popup and finishes the activity.
                        when (item.taskType) {
                            ActionEventKeys.swipe -> {
                                RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", EventTags.homeTab())
                                RxBus.get().post("SHOW_TAB_SWIPE", "")

                            }

                            ActionEventKeys.profile, ActionEventKeys.call, ActionEventKeys.follow, ActionEventKeys.gift -> {
                                RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNames.mainTab())
                            }

                            ActionEventKeys.chat -> {
                                RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNames.secondTab())
                            }

                            ActionEventKeys.match -> {
                                RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", EventTags.homeTab())
                                RxBus.get().post("SHOW_CHAT_TABssfsf", "")

                            }

                            ActionEventKeys.purchase -> {
                                // Records the current function and source channel as fallbacks
                                // before AddActivity starts.
                                SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
                                SensorsLogReporter.setFallbackSourceChannel(
                                    UserSession.currentSourceChannel()
                                )
                                startActivity(Intent(context, AddActivity::class.java))
                            }

                        }
                        popup?.let { it1 ->
                            it1.dismiss()
                        }
                        // The host activity is finished after the events are posted, so whoever
                        // receives the events does the navigation.
                        activity?.finish()
                    }
                    // The popup is shown anchored to the task container.
                    popup?.showAt(requireView().findViewById<LinearLayout?>(R.id.task_ll))
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        buttonType = arguments?.getBoolean(PARAMS_TYPE) ?: false

    }

    companion object {
        val PARAMS_TYPE = "PARAMS_TYPE"

        @JvmStatic
        fun newInstance(type: Boolean): SevenDaysTaskFragment {
            val fragment = SevenDaysTaskFragment()
            val args = Bundle()
            args.putBoolean(PARAMS_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_seven_days_task, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so the cards are added to the freshly inflated layout.
        initView()
    }
}
