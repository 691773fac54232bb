/*
 * Holds a list of Girl rows for a RecyclerView, binding each row's avatar, name, locale and status
 * icon. Row, message-icon and video-call clicks go to an optional ItemActionListener. addData
 * appends and notifies only the inserted range, replace resets the whole list, and both call
 * showNoData when the list ends up empty.
 */
package com.example.other.chat.callHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class CallHistoryMatchxAdapter(private val mListener:ItemActionListener?)  : RecyclerView.Adapter<CallHistoryMatchxAdapter.ViewHolder>() {
    private  val TAG = "CallHistoryMatchxAdapter"
    private val data = ArrayList<Girl>()
    /**
     * Notifies an insert starting at the old size; with 5 existing rows and 3 new ones, that is
     * position 5, count 3. The empty check looks at the total, so appending an empty batch to an
     * empty list still reports no data.
     */
    fun addData(girls:List<Girl>){
        val preNum = data.size
        val size = girls.size
        data.addAll(girls)
        notifyItemRangeInserted(preNum, size)

        if(data.size==0)
        {
            ToastUtils.showIfEnabled("call history no data")
            mListener?.showNoData()
        }

    }

    /**
     * Unlike addData and replace, it never calls showNoData.
     */
    fun clearAll(){
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Clears the list and copies in the new one, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun replace(callHistorys: List<Girl>) {

        data.clear()
        data.addAll(callHistorys)
        notifyDataSetChanged()
        if(data.size==0)
        {
            ToastUtils.showIfEnabled("call history replace no data")
            mListener?.showNoData()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An empty list leaves the holder untouched.
        if(data.isEmpty())
            return
        var girl: Girl? = null
        // a position outside the list leaves the row unbound
        try {
            girl = data[position]
        } catch (e:Throwable){

        }
        girl?.let {
            // Loads the first avatar url as a circle-cropped image, showing a placeholder while it
            // loads and a default icon on error, with every disk cache strategy enabled.
            AvatarCache.instance.loadAvatarList(it.avatarList?.get(0)?.url, it.authorId, it.avatarList, holder.icon, RequestOptions().placeholder(R.drawable.girl_blur_round)
                .error(R.drawable.default_icon_round)
                .skipMemoryCache(false)
                .transform(
                    CircleCropTransformation(
                        ActivityViewManager.getAppContext()
                    )
                )
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                ,DrawableTransitionOptions.withCrossFade())

            holder.name.text = it.nickname
            holder.countryTv.text = it.locale
            // The status view is hidden, and its image is set only for "Living", "Online" or
            // "Offline". Any other value keeps whatever image the recycled holder had.
            holder.status.visibility = View.GONE
            when(it.status)
            {
                "Living"->{
                    holder.status.setImageResource(R.drawable.icon_live_matchx)
                }
                "Online"->{
                    holder.status.setImageResource(R.drawable.icon_avaliable_matchx)
                }
                "Offline"->{
                    holder.status.setImageResource(R.drawable.icon_unavailable_matchx)
                }
            }

            // Listeners are reattached on every bind so a recycled holder reports the Girl it now
            // shows.
            holder.itemView.clickWithTrigger { _ ->
                mListener?.onItemClick(it)
            }
            holder.msg_icon.clickWithTrigger { _ ->
                mListener?.onMessageClick(it)
            }
            holder.videoCall.clickWithTrigger { _ ->
                mListener?.onVideoCallClick(it)
            }
        }

    }

    interface ItemActionListener{
        fun showNoData()
        fun onItemClick(girl: Girl)
        fun onMessageClick(girl: Girl)
        fun onVideoCallClick(girl: Girl)
    }

    /**
     * Looks up the six child views once per holder instead of on every bind.
     */
    inner class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
        val icon: ImageView= view.findViewById<ImageView>(R.id.avatar_iv)
        val msg_icon: ImageView= view.findViewById<ImageView>(R.id.message_iv)
        val videoCall: ImageView= view.findViewById<ImageView>(R.id.video_iv)
        val status: ImageView= view.findViewById<ImageView>(R.id.status_iv)
        val name:AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.user_name)
        val countryTv: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.country_tv)


    }
    /**
     * Inflates with the parent for layout params but does not attach, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_call_history, parent, false))
    }
}
