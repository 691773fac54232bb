/*
 * Shows a full-height bottom sheet of filter groups, one section per entry of the shared tag data,
 * where the user picks one tag per group. onCreateDialog inflates the view, wires the close and
 * confirm buttons, stretches the sheet and takes its behavior, and onStart then expands it. Picks
 * gather in tagMap, and confirming reports them as an event, saves them to CommonConfig, posts
 * AREA_CHOOSE_ITEM and hides the sheet.
 */
package com.syvotor.bottomsheetdialogdemo

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import analytics.EventReporter

import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ViewClickUtils
import com.example.config.area.AreaListAdapter
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.TagList
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import com.video.omeet.live.meet.R

import org.json.JSONObject

class AreaBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateDialog; onStart and both button handlers use it, so they need that method to
     * have run first.
     */
    lateinit var mBehavior: BottomSheetBehavior<View>
    /**
     * Holds one chosen TagList per group title; entries are added only when an item is clicked.
     */
    var tagMap: MutableMap<String, TagList> = ArrayMap()
    /**
     * Stays null until onCreateDialog finds the container, and updateData does nothing while it is
     * null.
     */
    var tag_ll: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("---", "data pull")
    }

    companion object {
        private val DATA_PARM = "DATA_PARM"

        @JvmStatic
        fun newInstance(): AreaBottomSheetDialogFragment = AreaBottomSheetDialogFragment()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        val dialog = BottomSheetDialog(activity!!, R.style.fk)
        val view: View =
            View.inflate(context, R.layout.cn, null)
        dialog.setContentView(view)
        view.findViewById<ImageView>(R.id.dl)?.let {
            ViewClickUtils.setThrottledClick(it) {
                mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        dialog.setDismissWithAnimation(true)
        view.findViewById<ImageView>(R.id.pg)?.let {
            ViewClickUtils.setThrottledClick(it) {
                val jsonObject = JSONObject()
                try {
                    // Keys are normalized before reporting, e.g. " Sub Area: " becomes "sub_area",
                    // and each value is the tag's showName.
                    tagMap?.let {
                        for ((key, value) in it) {
                            jsonObject.put(
                                key.trim().replace(' ', '_').replace(":", "").lowercase(),
                                value.showName
                            )
                        }
                    }
                    EventReporter.getInstance()
                        .reportEvent(SensorsLogSender.Events.submit_filter, jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                CommonConfig.getInstance().setTagMap(tagMap)
                RxBus.get().post("AREA_CHOOSE_ITEM","")
                mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        tag_ll = view.findViewById(R.id.bbp)
        // 获取对象
        val parent = view.parent
        // After setContentView the view's parent is the sheet container, which is given
        // MATCH_PARENT height and supplies the behavior.
        val bottomSheet = parent as View
        // 设置高度
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 获取Behavior，默认的Behavior
        mBehavior = BottomSheetBehavior.from(bottomSheet)
        // Builds the group sections at once, then asks for a tag list update over the bus.
        updateData("")
        RxBus.get().post("UPDATE_TAG_LIST","")
        return dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStart() {
        super.onStart()
        // 默认全屏展开
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        super.show(manager, tag)
    }

    @SuppressLint("InflateParams")
    @Subscribe(
        thread = EventThread.MAIN_THREAD, tags = [Tag(
            "UPDATE_AREA_LIST"
        )]
    )
    fun updateData(args: String) {
        // Sections are added with addView and never removed, so each call adds another full set.
        tag_ll?.let { tagLayout ->
            CommonConfig.getInstance().tagData?.let {
                it.tagMap?.let { it1 ->
                    for ((key, value) in it1) {
                        // This return leaves the whole method, and any groups not yet built are
                        // skipped.
                        if (context == null) return
                        val all_view: View = LayoutInflater.from(context).inflate(R.layout.m4, null)
                        all_view.findViewById<TextView>(R.id.bbv).text = key
                        val list: RecyclerView = all_view.findViewById(R.id.b2o)
                        val mLayoutManager = FlexboxLayoutManager(context)

                        mLayoutManager.apply {
                            flexDirection = FlexDirection.ROW
                            justifyContent = JustifyContent.FLEX_START
                        }
                        list.isNestedScrollingEnabled = false
                        list.isFocusable = false
                        list.layoutManager = mLayoutManager
                        // The adapter gets its own mutable copy of the group's tags.
                        val mAdapter = AreaListAdapter(R.layout.iu, value.toMutableList())
                        CommonConfig.getInstance().tagLists[key]?.let {
                            // The saved tag for this group is marked as selected; indexOf gives -1
                            // when that tag is not in the list.
                            mAdapter.setLocation(value.indexOf(it))
                        }
                        list.adapter = mAdapter
                        // A click replaces the group's earlier choice in tagMap, moves the mark to
                        // the clicked item and redraws the whole list.
                        mAdapter.setOnItemClickListener { adapter, _, position ->
                            tagMap[key] = adapter.data[position] as TagList
                            mAdapter.setLocation(position)
                            mAdapter.notifyDataSetChanged()
                        }
                        tagLayout.addView(all_view)
                    }
                }
            }
        }
    }
}
