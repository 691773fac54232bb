/*
 * Feeds a RecyclerView with live recommendation cards of a single view type, held in a mutable
 * list that callers extend with addData, swap with replace or trim with removeById.
 * onCreateViewHolder records the screen width, which onBindViewHolder then uses to size each card
 * before loading the cover and setting the name, country, live/PK/ended badge and paid lock. When
 * a card is attached to the window, its live animation starts and, if a config flag is on, a
 * card-show event is reported. Detaching the card stops the animation. Clicks and the empty-list
 * case go to the OnItemClickListener given at construction.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.UserSession
import app.constants.LiveEndKeys
import app.constants.PkStateKeys
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.ViewClickUtils
import com.example.config.model.liveroom.LiveRecommendItem
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.App
import com.example.config.SystemUtil
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class RecommendLiveAdapter(
    var listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onItemClick receives the item, the card view and the position captured at bind time;
     * showNoData is called only from replace, when the new list is empty.
     */
    interface OnItemClickListener {
        fun onItemClick(item: LiveRecommendItem, view: View, position: Int)
        fun showNoData()
    }

    private val TAG = "RecommendLiveAdapter"
    /**
     * Stays 0 until the first onCreateViewHolder; binding can rely on it being set because
     * RecyclerView creates a holder before binding it.
     */
    var screenWidth = 0
    var data = ArrayList<LiveRecommendItem>()
    var widthGap = AutoSizeUtils.dp2px(App.instance, 0f)
    /**
     * Returns the adapter's own list rather than a copy, so changes made through it skip the
     * notify calls.
     */
    fun getAllData(): java.util.ArrayList<LiveRecommendItem> {
        return data
    }

    /**
     * Appends to the end and refreshes every row, not just the new range.
     */
    fun addData(newData: MutableList<LiveRecommendItem>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_AD = 0
        const val TYPE_NORMAL = 1
    }


    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) 0 else data.size
    }

    /**
     * Returns early unless printGirlCardShow is exactly true, so a missing config or a null flag
     * means no report. Builds JSON from the author id, the user id and the country (null becomes
     * ""), then sends it; any exception is printed and swallowed.
     */
    fun itemShowLog(authorId: String, country: String?) {

        if (CommonConfig.instance.configData?.printGirlCardShow != true) return

        Logger.e(
            RecommendLiveAdapter::class.java.simpleName,
            "itemShowLog authorId:$authorId"
        )
        val attributes = JSONObject()
        try {
            attributes.put(LogKeys.authorIdKey, authorId)
            attributes.put(
                LogKeys.userIdKey,
                UserSession.instance.userId
            )
            attributes.put(LogKeys.contentKey, country ?: "")
            EventReporter.instance.reportEvent(attributes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d("recommend", "onBindViewHolder: $holder")
        if (data.isNullOrEmpty()) {
            return
        }
        val item = data[position]
        val recHolder = holder as RecommendLiveHolder
        // The 22dp total horizontal gap is subtracted before the width is split in half. For
        // example, a 1080px screen at density 3 gives 22dp = 66px, a width of (1080-66)/2 = 507px
        // and a height of 507*1.3 = 659px.
        val gapWidth = 22

        val imWidth = (screenWidth - DensityUtils.dp2px(gapWidth.toFloat())) / 2
        recHolder.card_layout.layoutParams.width = imWidth
        recHolder.card_layout.layoutParams.height = (imWidth * 1.3).toInt()
        // The click uses the position captured at bind time; removeById re-notifies the shifted
        // range so those cards rebind with their new positions.
        recHolder.card_layout?.let ViewClickUtils@{
            ViewClickUtils.setClickListener(it) {
                listener?.onItemClick(
                    item, recHolder.card_layout,
                    position
                )
            }
        }
        // The same loading icon serves as both placeholder and error image; the cover is loaded
        // through AvatarCache with a cross-fade.
        val options = RequestOptions()
        options.placeholder(R.drawable.icon_recommend_lodaing)
            .error(R.drawable.icon_recommend_lodaing).centerCrop()
        val transitionOptions: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
        AvatarCache.instance.loadAvatarList(
            item.liveCover,
            item.streamerInfo?.udid,
            null,
            recHolder.girl_img,
            options,
            transitionOptions
        )
        recHolder.girl_name.text = item.streamerInfo?.nickname
        recHolder.girl_country.text = item.streamerInfo?.country ?: ""

        // Holders are recycled, so visibility is reset on every bind before the status branch
        // decides what to show.
        recHolder.play_ll.visibility = View.VISIBLE
        recHolder.live_status.visibility = View.GONE


        // Live shows the running animation and the "Live" text; PK hides the play row and shows
        // the status image; any other status stops the animation and shows the ended text.
        if (item.liveStatus == LiveEndKeys.living) {
            recHolder.livingAnimation.visibility = View.VISIBLE
            val drawable = recHolder.livingAnimation.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
            recHolder.play_txt.text = "Live"
        } else if (item.liveStatus == PkStateKeys.pking) {

            recHolder.livingAnimation.visibility = View.GONE
            val drawable = recHolder.livingAnimation.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
            recHolder.play_ll.visibility = View.GONE
            recHolder.live_status?.visibility = View.VISIBLE

        } else {
            recHolder.livingAnimation.visibility = View.GONE
            val drawable = recHolder.livingAnimation.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
            recHolder.play_txt.text = LiveEndKeys.liveEnd
        }
        // The lock is hidden by default and shown only when paidLive is true; null or false keeps
        // it hidden.
        recHolder.lock.visibility = View.GONE
        if (null != item.paidLive) {
            if (item.paidLive!!) {
                recHolder.lock.visibility = View.VISIBLE
            } else {
                recHolder.lock.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Re-read from the parent context each time a holder is created.
        screenWidth = SystemUtil.getScreenWidth(parent.context)
        val layoutId = R.layout.l9
        val view =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return RecommendLiveHolder(view)
    }

    class RecommendLiveHolder(view: View) : RecyclerView.ViewHolder(view) {
        var card_layout: ConstraintLayout = view.findViewById<View>(R.id.jj) as ConstraintLayout
        var girl_img: ImageView = view.findViewById<View>(R.id.a21) as ImageView
        var girl_name: TextView = view.findViewById<View>(R.id.a2_) as TextView
        var girl_country: TextView = view.findViewById<View>(R.id.a1w) as TextView

        var play_ll: LinearLayout = view.findViewById<View>(R.id.b2w) as LinearLayout
        var live_status: ImageView = view.findViewById<View>(R.id.ags) as ImageView
        var play_txt: AppCompatTextView = view.findViewById<View>(R.id.b2x) as AppCompatTextView
        val livingAnimation: ImageView =
            view.findViewById<View>(R.id.agz) as ImageView
        val lock: ImageView = view.findViewById<View>(R.id.aif) as ImageView

    }

    /**
     * Starts the frame animation as a card scrolls in, pairing with the stop in
     * onViewDetachedFromWindow, then logs a show event for the item at its layout position.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val holder1: RecommendLiveHolder = holder as RecommendLiveHolder

        if (holder1.livingAnimation.drawable is AnimationDrawable) {
            val animationDrawable: AnimationDrawable =
                holder1.livingAnimation.drawable as AnimationDrawable
            animationDrawable.start()
        }

        if (data == null) {
            return
        }
        // Skips logging when the layout position is outside the list, for example -1 while the
        // layout is pending or an index left over from a removal.
        if (holder1.layoutPosition < 0 || holder1.layoutPosition >= data.size) {
            return
        }
        val item = data[holder1.layoutPosition] as LiveRecommendItem
        itemShowLog(
            item.streamerInfo?.udid ?: "",
            item.streamerInfo?.country ?: ""
        )

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        var holder11: RecommendLiveHolder = holder as RecommendLiveHolder
        if (holder11.livingAnimation.drawable is AnimationDrawable) {
            val animationDrawable: AnimationDrawable =
                holder11.livingAnimation.drawable as AnimationDrawable
            animationDrawable.stop()
        }
    }

    /**
     * 根据id移除某个女孩
     *
     * @param girlUdid udid
     */
    fun removeById(girlUdid: String) {
        Logger.e(TAG, "name:$this" +" removeById girlUdid:$girlUdid")
        if (data.isNullOrEmpty()) return
        // Scans in order and removes only the first item with a matching udid, then breaks. For
        // example, with 5 items and a match at index 1, itemCount becomes 4 and remainCount is 3,
        // so rows 1 to 3 rebind.
        var index = 0
        for (girl in data) {
            if (girl.streamerInfo?.udid == (girlUdid)) {
                Logger.e(TAG, "name:$this" +" removeById girlUdid:$girlUdid index:$index")
                data.removeAt(index)
                notifyItemRemoved(index)
                val remainCount = itemCount - index
                if (remainCount > 0) {
                    notifyItemRangeChanged(index, remainCount)
                }
                break
            }
            index++
        }
    }

    /**
     * Replaces the whole content, refreshes every row, then calls showNoData if nothing is left.
     */
    fun replace(girls: MutableList<LiveRecommendItem>) {
        data.clear()
        data.addAll(girls)
        notifyDataSetChanged()
        if (data.size == 0) listener?.showNoData()
    }

    /**
     * Every position reports TYPE_NORMAL, so onCreateViewHolder ignores viewType and inflates a
     * single layout.
     */
    override fun getItemViewType(viewType: Int): Int {
        return TYPE_NORMAL
    }
}
