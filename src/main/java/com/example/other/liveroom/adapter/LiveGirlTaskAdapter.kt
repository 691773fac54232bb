/*
 * Renders a host's task list: title, description, a current/target counter, a progress bar and,
 * for gift tasks, an optional rank icon. The counter and progress are derived from nullable fields
 * and clamped. Taps on the rank icon go through BaseQuickAdapter's item-child click handling, so
 * the owner can react to them.
 */
package com.example.other.liveroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.GirlTaskListBean
import com.example.config.clickWithTrigger
import com.example.other.R
import app.constants.GiftTaskKeys

class LiveGirlTaskAdapter(layoutResId: Int, var list: MutableList<GirlTaskListBean>?, var showGiftRank: Boolean) :
    BaseQuickAdapter<GirlTaskListBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, bean: GirlTaskListBean) {
        holder.setText(R.id.live_gift_tv, bean.title)
        holder.setText(R.id.task_desc, bean.desc)

        // Made visible first because a recycled row may have hidden it for a task without values.
        holder.getView<TextView>(R.id.task_num).visibility = View.VISIBLE

        // Overshoot is capped in the text: current 12 with target 10 shows "10+/10", current 7
        // shows "7/10", and if either value is null the counter is hidden.
        if (bean.currentValue != null && bean.targetValue != null && bean.currentValue!! > bean.targetValue!!) {
            holder.setText(R.id.task_num, "${bean.targetValue}+/${bean.targetValue}")
        } else {
            if (bean.currentValue != null && bean.targetValue != null) {
                holder.setText(R.id.task_num, "${bean.currentValue}/${bean.targetValue}")
            } else {
                holder.getView<TextView>(R.id.task_num).visibility = View.GONE
            }
        }

        if (bean.taskType == GiftTaskKeys.giftTask && showGiftRank) {
            holder.getView<ImageView>(R.id.task_rank).visibility = View.VISIBLE
            val imageView = holder.getView<ImageView>(R.id.task_rank)
            imageView.clickWithTrigger {
                // Reports the tap as an item child click on the rank view, at the row's current
                // adapter position.
                setOnItemChildClick(imageView, holder.adapterPosition)
            }
        } else {
            holder.getView<ImageView>(R.id.task_rank).visibility = View.GONE
        }

        // process is a fraction: 1 or more fills the bar to 100, while 0 or less, or null, gives
        // 0. For example, 0.456 becomes 45, because toInt truncates.
        if (bean.process != null) {
            if (bean.process!! >= 1) {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress).setProgress(100)
            } else if (bean.process!! <= 0) {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress).setProgress(0)
            } else {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress)
                    .setProgress((bean.process!! * 100).toInt())
            }
        } else {
            holder.getView<ContentLoadingProgressBar>(R.id.task_progress).setProgress(0)
        }
    }
}
