/*
 * Shows a scrolling list of profile cards, each with a horizontal strip of media, an avatar, a
 * name, an age, a rating, an optional description and an optional location. The host fills the
 * list through addData or replace and gets user actions back through ShowListener. Each bind wires
 * the nested media adapter so that a tap on a locked item is reported and passed to the host,
 * while a tap on a video or picture is reported and then opens PlayActivityNew with the whole
 * media list and the tapped index. Holders are recycled, so every bind sets each view's content
 * and visibility again.
 */
package lover.heart.date.sweet.sweetdate.meet.show

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CountryMapper
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.view.CircleCropTransformation
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.video.omeet.live.meet.R
import com.willy.ratingbar.ScaleRatingBar
import lover.heart.date.sweet.sweetdate.App
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

/**
 * The listener is held for the adapter's lifetime and receives every card action, plus the
 * empty-list signal from replace.
 */
class ShowAdapter(var listener: ShowListener) : RecyclerView.Adapter<ShowAdapter.ShowViewHolder>() {

    /**
     * Backing list shared by addData, replace and binding; getItemCount and onBindViewHolder index
     * into it directly.
     */
    var data = ArrayList<Girl>()
    var widthGap: Int = AutoSizeUtils.dp2px(App.instance, 0f)
    /**
     * Appends after the current items and redraws the whole list; unlike replace, it never calls
     * showNoData, even when newData is empty.
     */
    fun addData(newData: List<Girl>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else data.size
    }

    /**
     * Swaps in a new list, redraws it, and asks the host to show its empty state only when the new
     * list has no items, for example after an empty result.
     */
    fun replace(girls: List<Girl>) {
        data.clear()
        data.addAll(girls)
        notifyDataSetChanged()
        if (data.size == 0) listener.showNoData()
    }

    override fun onBindViewHolder(holder: ShowViewHolder, position: Int) {
        // With an empty list getItemCount returns 0, so this branch only guards against a bind
        // arriving while data is empty.
        if (data.isNotEmpty()) {
            val girl = data[position]

            val resourceList = girl.resourceList
            resourceList?.let {
                // A new horizontal layout manager and a new ShowItemAdapter are made on every
                // bind, so the nested strip always reflects the current profile's resourceList and
                // locked flag.
                holder.girl_img_rv.setHasFixedSize(true)
                holder.girl_img_rv.layoutManager = LinearLayoutManager(holder.girl_img_rv.context, LinearLayoutManager.HORIZONTAL, false)
                // The anonymous listener captures girl, holder and the resource list it, so each
                // callback acts on the profile that was bound most recently.
                holder.girl_img_rv.adapter = ShowItemAdapter(it, girl.locked, object : ShowItemAdapter.ShowItemListener {
                    // Reports the tap on a locked item as an avatar redirect, then treats it as a
                    // tap on the whole card by passing the holder's root view.
                    override fun onLockedClick() {
                        val extra = JSONObject()
                        try {
                            extra.put(LogKeys.nicknameKey(), girl.nickname)
                            extra.put(LogKeys.clickTargetKey(), "AVATOR")
                            extra.put(LogKeys.clickActionKey(), "REDIRECT")
                            extra.put("author_id_str", girl.authorId)
                            // The template evaluates to the fixed text title=show.
                            extra.put("page_url_parameter", "title=${"show"}")
                            extra.put("page_url", "Meet")
                            EventReporter.getInstance().reportEvent(extra)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        listener.onItemClick(girl, holder.itemView)
                    }

                    // e is the index of the tapped item; the player receives the full list wrapped
                    // in PlayVideos together with that index, so it can start at the tapped entry.
                    override fun onVideoClick(video: Video, e: Int) {
                        val extra = JSONObject()
                        try {
                            extra.put(LogKeys.clickTargetKey(), "CARD")
                            extra.put(LogKeys.clickActionKey(), "OPEN")
                            extra.put("author_id_str", girl.authorId)
                            extra.put("page_url_parameter", "title=${"show"}")
                            extra.put("page_url", "Meet")
                            EventReporter.getInstance().reportEvent(extra)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val bundle = Bundle()
                        val videos = PlayVideos(it)
                        bundle.putSerializable(PlayFragmentNew.argList(), videos)
                        bundle.putSerializable(PlayFragmentNew.argData(), girl)
                        bundle.putBoolean(PlayFragmentNew.argLocked(), girl.locked)
                        bundle.putInt(PlayFragmentNew.argPosition(), e)
                        // Uses the nested list's context to start the player; the bundle carries
                        // the list, the profile, the locked flag and the position.
                        val intent = Intent(holder.girl_img_rv.context, PlayActivityNew::class.java)
                        intent.putExtras(bundle)
                        holder.girl_img_rv.context.startActivity(intent)
                    }

                    // Follows the same path as onVideoClick, with the same event fields and the
                    // same player launch, for picture items.
                    override fun onPictureClick(video: Video, e: Int) {
                        val extra = JSONObject()
                        try {
                            extra.put(LogKeys.clickTargetKey(), "CARD")
                            extra.put(LogKeys.clickActionKey(), "OPEN")
                            extra.put("author_id_str", girl.authorId)
                            extra.put("page_url_parameter", "title=${"show"}")
                            extra.put("page_url", "Meet")
                            EventReporter.getInstance().reportEvent(extra)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val bundle = Bundle()
                        val videos = PlayVideos(it)
                        bundle.putSerializable(PlayFragmentNew.argList(), videos)
                        bundle.putSerializable(PlayFragmentNew.argData(), girl)
                        bundle.putBoolean(PlayFragmentNew.argLocked(), girl.locked)
                        bundle.putInt(PlayFragmentNew.argPosition(), e)
                        val intent = Intent(holder.girl_img_rv.context, PlayActivityNew::class.java)
                        intent.putExtras(bundle)
                        holder.girl_img_rv.context.startActivity(intent)
                    }
                })
            }
            // Clears the previous profile's media adapter from a recycled holder when this profile
            // has no resource list.
            if (resourceList == null) holder.girl_img_rv.adapter = null
            // Loads the first avatar URL, or null when the list is empty or missing, with a circle
            // crop and full disk caching.
            AvatarCache.getInstance().loadAvatarList(girl.avatarList?.getOrNull(0)?.url, girl.authorId, girl.avatarList, holder.girl_img, RequestOptions().transform(CircleCropTransformation(ActivityViewManager.appContext)).diskCacheStrategy(DiskCacheStrategy.ALL), DrawableTransitionOptions())
            holder.girl_name.text = girl.nickname
            holder.girl_age.text = girl.age.toString()
            // The rating is derived from the author id so it stays the same for each profile
            if (girl.authorId.hashCode() % 3 == 0) {
                holder.rating.rating = 5F
            } else if (girl.authorId.hashCode() % 3 == 1) {
                holder.rating.rating = 4.5F
            } else {
                holder.rating.rating = 4F
            }
            // Both branches set visibility because a recycled holder may still hold the previous
            // profile's hidden or shown state.
            if (girl.description.isNullOrBlank()) {
                holder.girl_desc.visibility = View.GONE
            } else {
                holder.girl_desc.visibility = View.VISIBLE
                holder.girl_desc.text = girl.description
            }
            if (girl.locale.isNullOrBlank()) {
                holder.location_tv.visibility = View.GONE
            } else {
                holder.location_tv.visibility = View.VISIBLE
                // The country name is computed from both the locale and the author id.
                holder.location_tv.text = CountryMapper.getCountryName(girl.locale, girl.authorId)
            }

            // Handlers are set again on each bind, so a recycled holder's click always refers to
            // the profile bound last.
            ViewClickUtils.clickWithTrigger(holder.to_message) {
                listener.onMessageClick(girl, holder.to_message)
            }

            ViewClickUtils.clickWithTrigger(holder.to_video) {
                listener.onVideoClick(girl, holder.to_video)
            }

            ViewClickUtils.clickWithTrigger(holder.girl_item_view) {
                listener.onItemClick(girl, holder.girl_item_view)
            }

            // Taps on the media strip's own view are sent to the same item-click path as the card,
            // and they pass the card view rather than the strip.
            ViewClickUtils.clickWithTrigger(holder.girl_img_rv) {
                listener.onItemClick(girl, holder.girl_item_view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ShowViewHolder {
        return ShowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tc, parent, false))
    }

    /**
     * Looks up all child views once, when the holder is created, so binding only assigns content
     * to them.
     */
    class ShowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var girl_item_view: ConstraintLayout = view.findViewById(R.id.a24)
        var girl_img_rv: RecyclerView = view.findViewById(R.id.a22)
        var girl_img: ImageView = view.findViewById(R.id.a21)
        var girl_name: TextView = view.findViewById(R.id.a2_)
        var girl_age: TextView = view.findViewById(R.id.a1p)
        var girl_desc: TextView = view.findViewById(R.id.a1y)
        var location_tv: TextView = view.findViewById(R.id.aie)
        var rating: ScaleRatingBar = view.findViewById(R.id.b1y)

        var to_message: FrameLayout = view.findViewById(R.id.bfi)
        var to_video: FrameLayout = view.findViewById(R.id.bfj)
    }


    /**
     * Callbacks the host implements: the empty state after replace, and card, message and video
     * actions, each with the profile and the view that was tapped.
     */
    interface ShowListener {
        fun showNoData()
        fun onItemClick(girl: Girl, view: View)
        fun onMessageClick(girl: Girl, view: View)
        fun onVideoClick(girl: Girl, view: View)
    }
}
