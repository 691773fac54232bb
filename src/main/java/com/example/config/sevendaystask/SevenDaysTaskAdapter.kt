/*
 * Binds TaskItemList rows for the seven-day task screens. Each row gets an optional group title, a
 * description with progress, a reward, an icon chosen by taskType, and a button styled by state.
 * Titles are grouped by comparing each item with the one before it. This comparison goes through
 * the shared titleText field, which convert reseeds on every bind, so rows bound out of order
 * still show one header per run. setBtnState marks a row received and redraws all rows.
 */
package com.example.config.sevendaystask

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.constants.ActionEventKeys
import app.constants.TaskStatuses
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.TaskItemList

class SevenDaysTaskAdapter(itemLayoutId:Int,data:MutableList<TaskItemList>)
    :BaseQuickAdapter<TaskItemList,BaseViewHolder>(itemLayoutId,data){

    /**
     * Scratch value shared by convert and isShowTitle; it only means something during a single
     * bind.
     */
    var titleText = ""

    // The row's button is what the screens' item-child click listener hears.
    init { addChildClickViewIds(R.id.item_btn) }

    /**
     * True only when the title differs from the previously bound item's, so a run of equal titles
     * shows one header. convert seeds titleText with the previous item's title before calling this,
     * so the result follows list position.
     */
    private fun isShowTitle(titleStr:String?):Boolean{
        if(titleStr==null){
            return false
        }

        if(titleText != titleStr){
            titleText = titleStr
            return true
        }

        return false

    }

    public fun setBtnState(position: Int){
       // Changes only the model; the full redraw below rebinds every row so convert restyles this
       // button. position must be a valid index into data.
       data.get(position).state = TaskStatuses.received
        notifyDataSetChanged()
    }

    override fun convert(holder:BaseViewHolder, item:TaskItemList) {
        val item_btn = holder.getView<TextView>(R.id.item_btn)
        val itemTitle = holder.getView<TextView>(R.id.item_title)
        // 显示标题
        val pos = holder.layoutPosition - headerLayoutCount
        // The first item compares against an empty string, so any non-empty title shows, and a
        // null previous title also counts as empty. For example, titles A, A, B show headers only
        // on rows 0 and 2.
        titleText = if(pos > 0) data[pos - 1].taskTitle ?: "" else ""
        if(isShowTitle(item.taskTitle)){
            itemTitle.visibility = View.VISIBLE
            itemTitle.text = item.taskTitle
        }else{
            itemTitle.visibility = View.GONE
        }
        // The progress suffix appears only for a positive target. For example, name Chat with
        // progress 2 and target 5 gives "Chat (2/5)". A null or zero target shows the name alone.
        if(item.taskTargetValue!=null && item.taskTargetValue!! > 0){
            holder.getView<TextView>(R.id.item_desc).text = item.taskName+" ("+item.taskProgressValue+"/"+item.taskTargetValue+")"
        }else{
            holder.getView<TextView>(R.id.item_desc).text = item.taskName
        }
        // The reward is printed after a plus sign, so 10 becomes +10.
        holder.getView<TextView>(R.id.item_coins_tv).text = "+"+item.rewardValue
        var taskType = item.taskType
        when(taskType){
            ActionEventKeys.swipe -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_swipe_iv)
            }
            ActionEventKeys.match -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_mach_iv)
            }
            ActionEventKeys.purchase -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_purchase_iv)
            }
            ActionEventKeys.profile -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_profile_iv)
            }
            ActionEventKeys.chat -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_chat_iv)
            }
            ActionEventKeys.call -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_call_iv)
            }
            ActionEventKeys.follow -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_follow_iv)
            }
            ActionEventKeys.gift -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_gift_iv)
            }else->{
            holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.task_purchase_iv)
        }
        }
        var taskStates = item.state
        // A state outside these four leaves the button as a recycled view last styled it.
        when(taskStates){
            TaskStatuses.unFinished ->{
                item_btn.setBackgroundResource(R.drawable.btn_25_ff44_ff9e46)
                item_btn.setText(ActivityViewManager.getAppContext().resources.getString(R.string.seven_days_task_item_btn1))
                item_btn.setTextColor(Color.parseColor("#FFFFffff"))
            }
            TaskStatuses.finished ->{
                item_btn.setBackgroundResource(R.drawable.btn_get_ff44_2dp)
                item_btn.setText(ActivityViewManager.getAppContext().resources.getString(R.string.get))
                item_btn.setTextColor(Color.parseColor("#FFFF4444"))
            }
            TaskStatuses.received ->{
                item_btn.setBackgroundResource(R.drawable.btn_25_66ffff44_66ff9e46)
                item_btn.setText(ActivityViewManager.getAppContext().resources.getString(R.string.seven_days_task_item_btn2))
                item_btn.setTextColor(Color.parseColor("#FFFFffff"))
            }
            // Unstarted uses the received styling but the unfinished label.
            TaskStatuses.unStarted ->{
                item_btn.setBackgroundResource(R.drawable.btn_25_66ffff44_66ff9e46)
                item_btn.setText(ActivityViewManager.getAppContext().resources.getString(R.string.seven_days_task_item_btn1))
                item_btn.setTextColor(Color.parseColor("#FFFFffff"))
            }
        }
        // Clicking anywhere on the row is forwarded to the item-child listener. adapterPosition is
        // read at click time, so it follows later moves.
        holder.itemView?.let{
            holder.itemView.clickWithTrigger {
                setOnItemChildClick(it, holder.adapterPosition)
            }
        }

    }
}
