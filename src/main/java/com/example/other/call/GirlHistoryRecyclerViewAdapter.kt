/*
 * Shows a list of Girl records as rows of the item_history layout, filling in age, country name,
 * nickname, a gender icon and a round avatar. Each bind reads the list passed in by position, and
 * the row count follows that list's size. Taps on the row or time label go to onSerializableClick,
 * the message icon to onItemClick and the video call icon to onBeanClick. With a null listener,
 * these taps do nothing.
 */
package com.example.other.call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.ActivityViewManager
import com.example.config.CountryMapper
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class GirlHistoryRecyclerViewAdapter(
    private val mValues: ArrayList<Girl>, private val mListener: GirlHistoryFragment.GirlItemListener?
) : RecyclerView.Adapter<GirlHistoryRecyclerViewAdapter.ViewHolder>() {
    /**
     * Turns a millisecond span into its largest whole unit, rounded down by integer division. For
     * example, 7,200,000 ms is over an hour, so it gives "2 hr ago". Exactly 86,400,000 ms is not
     * greater than a day, so it gives "24 hr ago".
     */
    private fun calculateTime(time: Long): CharSequence {
       if (time>86400000L){
           return "${time/86400000L} days ago"
       }else if (time>60*60*1000L){
           return "${time/(60*60*1000L)} hr ago"
       }else if (time>60*1000L){
           return "${time/(60*1000L)} min ago"
       }
        // Spans of 60,000 ms or less end here, so 59,999 ms gives "59 sec ago".
        return "${time/1000} sec ago"
    }

    override fun getItemCount(): Int = mValues.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.age.text = item.age.toString()
        holder.country.text=CountryMapper.getCountryName(item.locale,item.authorId)
        // The default round icon is used only when both avatar sources are empty. If either one
        // has data, the remote load below runs instead.
        if (item.avatar.isNullOrBlank() && item.avatarList.isNullOrEmpty()) {
            ImageLoader.with(ActivityViewManager.instance.appContext)
                .load(R.drawable.default_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(CircleCropTransformation(ActivityViewManager.instance.appContext))
                .into(holder.icon)
        } else {
            // The first avatarList entry is loaded; avatar is used when that entry has no URL.
            ImageLoader.with(ActivityViewManager.instance.appContext)
                .load(ImageUrl(item.avatarList?.getOrNull(0)?.url ?: item.avatar))
                .error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(ActivityViewManager.instance.appContext))
                .into(holder.icon)
        }

        holder.name.text = item.nickname
        // The status icon is hidden for every row.
        holder.status.visibility = View.GONE
        // Tapping the time label does the same thing as tapping the whole row.
        ViewClickUtils.setOnClick(holder.time) {
            mListener?.onSerializableClick(item)
        }
        // The match is exact, so a null gender, "Male" or any other value gets the female icon.
        if ("male" == item.gender) {
            holder.icon1.setImageResource(R.drawable.male_blue)
        } else {
            holder.icon1.setImageResource(R.drawable.femeal)
        }
        ViewClickUtils.setOnClick(holder.itemView) {
            mListener?.onSerializableClick(item)
        }
        ViewClickUtils.setOnClick(holder.msg_icon){
            mListener?.onItemClick(item)
        }
        ViewClickUtils.setOnClick(holder.videoCall){
            mListener?.onBeanClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once when the holder is created, so binding can reuse the
     * references.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val icon1: ImageView = view.findViewById(R.id.icon1)
        val icon: ImageView = view.findViewById(R.id.icon)
        val msg_icon: ImageView = view.findViewById(R.id.msg_icon)
        val videoCall: ImageView = view.findViewById(R.id.video_call_icon)
        val status: ImageView = view.findViewById(R.id.status)
        val name: AppCompatTextView = view.findViewById(R.id.name)
        val msg: AppCompatTextView = view.findViewById(R.id.msg)
        val time: AppCompatTextView = view.findViewById(R.id.time)
        val age: TextView = view.findViewById(R.id.age)
        val country: TextView = view.findViewById(R.id.country)
    }

}
