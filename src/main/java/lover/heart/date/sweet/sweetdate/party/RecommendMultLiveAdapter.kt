/*
 * Backs a RecyclerView of LiveRecommendItem cards that all use one holder type. Items live in one
 * mutable list: addData appends to it and replace swaps its contents, and each then calls
 * notifyDataSetChanged. replace also reports an empty result through the listener's showNoData.
 * Binding fills the title and viewer count, picks background and people drawables in a cycle by
 * position, and passes taps to onItemClick.
 */
package lover.heart.date.sweet.sweetdate.party

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.ViewClickUtils
import com.example.config.model.liveroom.LiveRecommendItem
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.App
import com.example.config.SystemUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class RecommendMultLiveAdapter(var listener: RecommendItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getAllData returns this same list, so a caller that changes it must notify the adapter
     * itself.
     */
    var data = ArrayList<LiveRecommendItem>()
    var widthGap = AutoSizeUtils.dp2px(App.getContext(), 0f)
    var screenWidth = 0

    fun getAllData(): ArrayList<LiveRecommendItem> {
        return data
    }

    /**
     * Appends one more page of items. Unlike replace, it never calls showNoData, even when the
     * list stays empty.
     */
    fun addData(newData: List<LiveRecommendItem>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (data.isNullOrEmpty()) {
            return 0
        }
        return data.size
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d("recommend", "onBindViewHolder: $holder")
        if (data.isNullOrEmpty()) return
        val item = data[position]
        holder as RecommendMultLiveHolder
        holder.rootView?.let {
            ViewClickUtils.click(it) {
                // The click reports the item and position captured at bind time, not values looked
                // up again when the tap happens.
                listener?.onItemClick(item, it, position)
            }
        }
        holder.titleTextView?.let {
            it.text = item.liveTitle
        }
        holder.peopleNumTextView?.let {
            // Text is the count, a space, then a localized string, so 12 shows as "12 " followed
            // by that string.
            it.text =
                item.liveUserNum.toString() + " " + ActivityViewManager.getAppContext()
                    .getString(R.string.a0w)
        }
        // Cycles through 1 to 5: positions 0 and 5 use card1/people1, and position 7 uses
        // card3/people3. Names are resolved at runtime, and getIdentifier returns 0 if no drawable
        // has that name.
        val index = position % 5 + 1
        holder.bgImageView?.let {
            it.setImageResource(
                ActivityViewManager.getAppContext().resources.getIdentifier(
                    "card${index}",
                    "drawable",
                    ActivityViewManager.getAppContext().packageName
                )
            )
        }
        // The people drawable is set as the view's background, not its image source.
        holder.peopleImaveView?.let {
            it.setBackgroundResource(
                ActivityViewManager.getAppContext().resources.getIdentifier(
                    "people${index}",
                    "drawable",
                    ActivityViewManager.getAppContext().packageName
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        screenWidth = SystemUtil.getScreenWidth(parent.context)
        var inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.l_, parent, false)
        return RecommendMultLiveHolder(inflate)
    }

    /**
     * Every position reports TYPE_NORMAL, so onCreateViewHolder always inflates one layout and the
     * holder cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    /**
     * Finds its four child views once at creation, so binding does no view lookups.
     */
    class RecommendMultLiveHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: View = view
        var bgImageView: ImageView = view.findViewById(R.id.g0)
        var titleTextView: TextView = view.findViewById(R.id.bfc)
        var peopleImaveView: ImageView = view.findViewById(R.id.aue)
        var peopleNumTextView: TextView = view.findViewById(R.id.auf)
    }

    companion object {
        const val TYPE_AD = 0 // 广告条
        const val TYPE_NORMAL = 1
    }

    /**
     * Clears and refills in place, so the reference from getAllData stays valid. showNoData fires
     * after the notify, and only when girls is empty.
     */
    fun replace(girls: List<LiveRecommendItem>) {
        data.clear()
        data.addAll(girls)
        notifyDataSetChanged()
        if (data.size == 0) {
            listener?.showNoData()
        }
    }

    /**
     * showNoData is called only from replace, while onItemClick gets the bound item, the tapped
     * root view and its position.
     */
    interface RecommendItemListener {
        fun showNoData()

        fun onItemClick(item: LiveRecommendItem, view: View, position: Int)
    }
}
