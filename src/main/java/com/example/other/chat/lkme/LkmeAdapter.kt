/*
 * Shows a list of Girl entries in a RecyclerView, each with a round avatar, a nickname, a
 * per-minute price line, an age and an optional online badge, and passes item, message-icon and
 * video-call clicks to an optional ItemListener. The entries sit in one private list that only
 * addData, replace, clearAll and removeById change, and each change is followed by the matching
 * notify call so the positions stay in step with the list. When addData or replace leaves the list
 * empty, a toast is shown and showNoData is called.
 */
package com.example.other.chat.lkme

import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import kotlin.random.Random

/**
 * isIlike decides whether nicknames are drawn unblurred; mListener may be null, so every callback
 * goes through a null check or a safe call.
 */
class LkmeAdapter(private val isIlike: Boolean, private val mListener: ItemListener?) : RecyclerView.Adapter<LkmeAdapter.ViewHolder>() {

    private val TAG = "LkmeAdapter"

    /**
     * Set this before binding; only when it is true does onBindViewHolder touch the status badge
     * row (play_ll).
     */
    public var isShowStatus = false

    /**
     * Click callbacks get the Girl that was bound to the clicked row; showNoData runs after
     * addData or replace leaves the list empty.
     */
    interface ItemListener {
        fun onItemClick(girl: Girl)
        fun onMsgIconClick(girl: Girl)

        fun onVideoCallClick(girl: Girl)

        fun showNoData()
    }

    /**
     * Index i here is adapter position i, which is why every change below is paired with a notify
     * call.
     */
    private val data: ArrayList<Girl> = ArrayList()


    /**
     * Items are appended at the end: with 3 items already held and 2 new ones, this calls
     * notifyItemRangeInserted(3, 2). The empty check runs after the append, so it fires only when
     * both the old list and the new list were empty.
     */
    fun addData(girls: List<Girl>) {
        val start = data.size
        val count = girls.size
        data.addAll(girls)
        notifyItemRangeInserted(start, count)
        if (data.size == 0) {
            ToastUtils.showIfEnabled("ilke no data")
            if (null != mListener) {
                mListener.showNoData()
            }
        }
    }

    /**
     * Every position goes away at once, so the whole set is invalidated.
     */
    fun clearAll() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * An entry matches on either udid or authorId, and only the first match is removed; the loop
     * breaks right after removeAt, so the shifted indices are never read.
     */
    fun removeById(girlUdid: String) {
        Logger.e(TAG, "name:$this removeById girlUdid:$girlUdid")
        if (data.isEmpty()) {
            return
        }
        val size = data.size

        for (i in 0 until size) {
            val girl = data[i]
            if (girl.udid == girlUdid || girl.authorId == girlUdid) {
                data.removeAt(i)
                Logger.e(TAG, "name:$this removeById girlUdid:$girlUdid index:$i")
                notifyItemRemoved(i)
                // itemCount already counts the removal: with 5 items, removing index 1 leaves 4,
                // so remainCount is 3 and positions 1 to 3 are rebound.
                val remainCount = itemCount - i
                if (remainCount > 0) {
                    notifyItemRangeChanged(i, remainCount)
                }
                break
            }
        }

    }

    /**
     * The old entries are dropped and the new list is copied in, then all positions are
     * invalidated.
     */
    fun replace(girls: List<Girl>) {
        data.clear()
        data.addAll(girls)
        notifyDataSetChanged()
        if (data.size == 0) {
            ToastUtils.showIfEnabled("ilke replace no data")
            if (null != mListener) {
                mListener.showNoData()
            }
        }
    }

    override fun onBindViewHolder(holder: LkmeAdapter.ViewHolder, position: Int) {
        if (data.isEmpty()) {
            return
        }
        // runCatching turns an out-of-range position into null, and the holder is then left
        // unbound.
        val girl = runCatching { data[position] }.getOrNull() ?: return

        // Loads the first avatar URL through AvatarCache with a placeholder, an error image, a
        // circle crop and full disk caching.
        AvatarCache.getInstance()
            .loadAvatarList(
                girl.avatarList?.firstOrNull()?.url,
                girl.authorId,
                girl.avatarList,
                holder.icon,
                RequestOptions().placeholder(R.drawable.girl_blur_round).error(R.drawable.default_icon).skipMemoryCache(false).transform(
                    CircleCropTransformation(ActivityViewManager.appContext)
                ).diskCacheStrategy(
                    DiskCacheStrategy.ALL
                ),
                DrawableTransitionOptions.withCrossFade()
            )
        holder.name.text = girl.nickname


        // The nickname is blurred unless the account is official or the list is "I like"
        if (CommonConfig.getInstance().isOfficialAccountSet || isIlike){
            // Both branches set the software layer, because hardware-accelerated drawing ignores
            // BlurMaskFilter on older API levels.
            holder.name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The filter is cleared here because a recycled holder may still carry the blur from a
            // previous row.
            holder.name.getPaint().setMaskFilter(null);
        }else{
            holder.name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The blur radius is a fifth of the text size, so 40px text gets an 8px blur.
            holder.name.getPaint().setMaskFilter(
                BlurMaskFilter(holder.name.getTextSize() / 5, BlurMaskFilter.Blur.NORMAL)
            );
        }


        // When coinsPerMin is null, the value shown falls back to CommonConfig's lastSyncTime.
        holder.msg.text = "Video chat: " + (girl.coinsPerMin ?: CommonConfig.getInstance().lastSyncTime) + "/min"
        holder.status.visibility = View.GONE

        // Listeners are set again on every bind, so they capture this row's girl and not the one
        // the holder showed before.
        holder.itemView.clickWithTrigger {
            mListener?.onItemClick(girl)
        }
        holder.msg_icon.clickWithTrigger {
            mListener?.onMsgIconClick(girl)
        }
        holder.videoCall.clickWithTrigger {
            mListener?.onVideoCallClick(girl)
        }
        // Without a known age a random one is shown
        if (girl.age == 0) {
            // nextInt(20, 33) yields 20 to 32, and a new value is drawn on each rebind, so the age
            // shown can change as rows scroll.
            holder.age.text = Random.nextInt(20, 33).toString()
        } else {
            holder.age.text = girl.age.toString()
        }
        if (isShowStatus) {
            // Only the exact strings "Living" and "Online" show the badge; any other status hides
            // it.
            if (girl.girlOnlineStatus == "Living") {
                holder.play_img.setImageResource(R.drawable.living_image)
                holder.play_ll.visibility = View.VISIBLE
                holder.play_txt.text = girl.girlOnlineStatus
            } else if (girl.girlOnlineStatus == "Online") {
                holder.play_img.setImageResource(R.drawable.online)
                holder.play_ll.visibility = View.VISIBLE
                holder.play_txt.text = girl.girlOnlineStatus
            } else {
                holder.play_ll.visibility = View.GONE
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LkmeAdapter.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lkme, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every view is looked up once, when the row is inflated, and then reused on each bind.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val msg_icon: ImageView = view.findViewById(R.id.msg_icon)

        val videoCall: ImageView = view.findViewById(R.id.video_call_icon)

        val status: ImageView
        val name: AppCompatTextView
        val msg: AppCompatTextView
        val age: AppCompatTextView
        val time: AppCompatTextView
        var play_ll: LinearLayout
        var play_img: AppCompatImageView
        var play_txt: AppCompatTextView

        init {
            status = view.findViewById(R.id.status)

            name = view.findViewById(R.id.name)
            msg = view.findViewById(R.id.msg)
            age = view.findViewById(R.id.age)
            time = view.findViewById(R.id.time)
            play_ll = view.findViewById(R.id.chat_play_ll)
            play_img = view.findViewById(R.id.chat_play_img)
            play_txt = view.findViewById(R.id.chat_play_txt)
        }
    }
}
