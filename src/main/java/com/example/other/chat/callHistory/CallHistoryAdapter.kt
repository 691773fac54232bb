/*
 * Shows call-history records in a RecyclerView, one row per record, drawing the first girl's
 * avatar, nickname, age and a call summary. Data enters through addData, which appends and
 * announces an inserted range, or replace, which swaps the whole list and refreshes everything;
 * clearAll empties it. After addData or replace, an empty list triggers a toast and the listener's
 * showNoData. Taps on the row, the message icon or the video icon pass that row's girl to the
 * listener.
 */
package com.example.other.chat.callHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.CallRecordLabels
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.clickWithTrigger
import com.example.config.ToastUtils
import com.example.config.model.CallHistory
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import kotlin.random.Random

/**
 * The listener may be null; every callback goes through ?., so a null listener simply means taps
 * and empty states raise no events.
 */
class CallHistoryAdapter(
    private val mListener: CallHistoryListener?
) : RecyclerView.Adapter<CallHistoryAdapter.ViewHolder>() {

    private val TAG = "CallHistoryAdapter"

    interface CallHistoryListener {
        fun onMsgIconClick(girl: Girl)
        fun onVideoCall(girl: Girl)
        fun onItemClick(girl: Girl)
        fun showNoData()
    }

    /**
     * Backing list for all rows; adapter positions index straight into it, and only addData,
     * replace and clearAll change it, each followed by a notify call.
     */
    private val mData = ArrayList<CallHistory>()


    // 添加一组新数据
    fun addData(girls: List<CallHistory>) {
        // 记录插入
        val  oldSize = mData.size
        // Inserted range starts at the old size; for example, 5 existing records plus 3 new ones
        // notify an insert at position 5 with count 3.
        val newSize = girls.size
        mData.addAll(girls)
        notifyItemRangeInserted(oldSize, newSize)
        // The size is zero only when both the old list and the new batch are empty, so appending
        // to a non-empty list never reports no data.
        if(mData.size==0){
            ToastUtils.showIfEnabled("call history no data")
            mListener?.showNoData()
        }
    }

    /**
     * Unlike addData and replace, clearing does not call showNoData.
     */
    fun clearAll() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        return mData.size
    }

    fun replace(callHistorys: List<CallHistory>) {
        // 清空当前数据
        mData.clear()
        // 加入新数据
        mData.addAll(callHistorys)
        // 全局刷新
        notifyDataSetChanged()
        // The empty check runs after the full refresh, so the no-data state follows an already
        // cleared list.
        if(mData.size==0){
            ToastUtils.showIfEnabled("call history replace no data")
            mListener?.showNoData()
        }
    }

    override fun onBindViewHolder(holder: CallHistoryAdapter.ViewHolder, i: Int) {
        // Guards binding when the list has been emptied.
        if (mData.isNotEmpty()) {
            // 防崩溃处理
            var gl: Girl? = null
            // Only the first girl of a record is shown; a record without one leaves gl null and
            // the row's text and click handlers are cleared.
            try {
                gl = mData[i].girls[0]
            } catch (e: Throwable) {}

            if (gl != null) {
                // girl is a val, so the click lambdas below capture this row's non-null girl.
                val girl = gl

                // icon
                AvatarCache.instance.loadAvatarList(
                    girl.avatarList?.getOrNull(0)?.url,
                    girl.authorId,
                    girl.avatarList,
                    holder.icon,
                    requestOptions = RequestOptions()
                        .placeholder(R.drawable.girl_blur_round)
                        .error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext)),
                    transitionOptions = DrawableTransitionOptions.withCrossFade()
                )

                // name
                holder.name.text = girl.nickname

                // msg(time)
                if (mData[i].contentType == CallRecordLabels.freeRandomMatch) {
                    // contentType picks the label and time is shown as seconds, for example a
                    // random match with time 45 reads "Random match, 45s".
                    holder.msg.text = "[Free] Random match, ${mData[i].time}s"
                } else if (mData[i].contentType == CallRecordLabels.randomMatch) {
                    holder.msg.text = "Random match, ${mData[i].time}s"
                } else if (mData[i].contentType == CallRecordLabels.videoCall) {
                    holder.msg.text = "Video Call ${mData[i].time}s"
                } else if (mData[i].contentType == CallRecordLabels.freeVideo) {
                    holder.msg.text = "[Free] Video Call ${mData[i].time}s"
                } else if (mData[i].contentType == CallRecordLabels.missedCall) {
                    holder.msg.text = "Missed call"
                } else {
                    // Every contentType not matched above, including unknown ones, reads "Rejected
                    // call" without a time.
                    holder.msg.text = "Rejected call"
                }

                // status
                holder.status.visibility = View.GONE

                // 行点击
                holder.itemView.clickWithTrigger {
                    // Holders are reused, so each bind registers fresh handlers that capture the
                    // current row's girl.
                    mListener?.onItemClick(girl)
                }
                holder.msg_icon.clickWithTrigger {
                    mListener?.onMsgIconClick(girl)
                }
                holder.videoCall.clickWithTrigger {
                    mListener?.onVideoCall(girl)
                }

                // age
                if (girl.age == 0) {
                    // nextInt excludes its upper bound, so a zero age shows 20 to 32, drawn again
                    // on each bind; the shown age can change when the row is rebound.
                    holder.age.text = Random.nextInt(20, 33).toString()
                } else {
                    holder.age.text = girl.age.toString()
                }
            } else {
                // Clears text left from an earlier row in this reused holder; the avatar and
                // status views are left as they were.
                holder.name.text = ""
                holder.msg.text = ""
                holder.age.text = ""
                // Removes the click listeners on the row and both icons, so an empty row does not
                // act on a previous girl.
                holder.itemView.setOnClickListener(null)
                holder.msg_icon.setOnClickListener(null)
                holder.videoCall.setOnClickListener(null)
            }
        }
    }

    /**
     * The view type is ignored; every row inflates item_lkme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // 布局
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lkme, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; all views are looked up once
     * per holder.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val view: View = view
        val icon: ImageView = view.findViewById(R.id.icon)
        val msg_icon: ImageView = view.findViewById(R.id.msg_icon)
        val videoCall: ImageView = view.findViewById(R.id.video_call_icon)
        val status: ImageView = view.findViewById(R.id.status)
        val name: AppCompatTextView = view.findViewById(R.id.name)
        val msg: AppCompatTextView = view.findViewById(R.id.msg)
        val age: AppCompatTextView = view.findViewById(R.id.age)
        val time: AppCompatTextView = view.findViewById(R.id.time)

    }
}
