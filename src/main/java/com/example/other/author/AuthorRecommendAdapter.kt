/*
 * Shows recommended Girl profiles as cards with nickname, age, per-minute coin price, an optional
 * description, the first avatar and an online marker. Taps go to OnGirlClickListener with the girl
 * and her position. The adapter holds the data in its own list, and setDate replaces it wholesale
 * but ignores an empty list.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.view.RoundImageView
import com.example.other.R

class AuthorRecommendAdapter(val callback: OnGirlClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val data: ArrayList<Girl> = arrayListOf()

    override fun getItemCount(): Int {

        return this.data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position comes from holder.adapterPosition, not the position argument, and the same
        // value is captured for the click callback, so the reported index is the one at bind time.
        val currentPosition = holder.adapterPosition
        val item = data[currentPosition]
        val viewHolder = holder as RecommendViewHolder
        viewHolder.girlNameTV.text =  item.nickname
        // age and coinsPerMin are shown through toString with no formatting.
        viewHolder.girlAgeTV.text =  item.age.toString()
        viewHolder.girlCoinPer.text =  item.coinsPerMin.toString()
        // Visibility is set in both branches because a recycled holder keeps the state from the
        // previous girl it showed.
        if(item.description.isNullOrEmpty()){
            viewHolder.descTV.visibility = View.GONE
        } else {
            viewHolder.descTV.visibility = View.VISIBLE
            viewHolder.descTV.text =  item.description
        }
        // Only the first avatar's url is used; a null list, an empty list or a null url gives an
        // empty string, with guide_3_1 as both placeholder and error image.
        val url = item.avatarList?.firstOrNull()?.url?:""
        ImageLoader.with(ActivityViewManager.instance.getAppContext())
            .load(ImageUrl(url))
            .placeholder(R.drawable.guide_3_1)
            .error(R.drawable.guide_3_1)
            .into(viewHolder.girlImageView)

        // Only the exact strings "Living" and "Online" show the marker; any other value, including
        // null, hides it.
        if (item.girlOnlineStatus == "Living" || item.girlOnlineStatus == "Online") {
            viewHolder.onlineStatus.visibility = View.VISIBLE
        } else {
            viewHolder.onlineStatus.visibility = View.GONE
        }



        ViewClickUtils.setClickListener(holder.itemView) {
            callback.onGirlClick(item,currentPosition)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_recommend_author_page, viewGroup, false)
        return RecommendViewHolder(view)
    }

    inner class RecommendViewHolder : RecyclerView.ViewHolder {

        val onlineStatus: TextView
        val girlImageView: RoundImageView
        val videoCall : ImageView
        val girlNameTV : TextView
        val girlAgeTV : TextView
        val girlCoinPer : TextView
        val descTV : TextView

        /**
         * Every view is resolved once per holder here, so binding does no lookups.
         */
        constructor(itemView: View) : super(itemView) {
            girlImageView = itemView.findViewById(R.id.girl_background)
            onlineStatus = itemView.findViewById(R.id.online_status)
            videoCall = itemView.findViewById(R.id.video_call)
            girlNameTV = itemView.findViewById(R.id.girl_name)
            girlAgeTV = itemView.findViewById(R.id.girl_age)
            girlCoinPer = itemView.findViewById(R.id.girl_coin_peer_minute)
            descTV = itemView.findViewById(R.id.desc_tv)
        }



    }


    /**
     * An empty newData returns early, so setDate(emptyList()) leaves the previous girls on screen
     * rather than clearing them.
     */
    fun setDate(newData: List<Girl>) {
        if (newData.isEmpty())
            return
        if(this.data == null)
            return
            data.clear()
            data.addAll(newData)
            notifyDataSetChanged()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnGirlClickListener{
        fun onGirlClick(girl: Girl, index: Int)
    }
}
