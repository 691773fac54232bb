/*
 * Shows a list of Girl profiles as full-screen cards in a RecyclerView, each with a large thumb, a
 * round icon, the nickname, the locale and the follow count. onCreateViewHolder inflates
 * item_hunt_girl, and onBindViewHolder resets the like and pass labels, sizes the status-bar gap
 * and the gradient, starts both avatar loads through AvatarCache, and wires debounced clicks that
 * report analytics and pass the Girl to OnHuntListener. A swipe handler outside this class drives
 * the label methods on ViewHolder. loadUserAvatar and loadUserIcon pair with retry listeners that
 * call back into the adapter 100 ms after a failure, using the next avatar URL in the list.
 */
package com.example.match.hunt

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.cache.AvatarCache
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ActivityViewManager
import com.example.config.BaseRequestListener
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.view.AutoScrollRecyclerView
import com.example.config.view.CircleCropTransformation
import com.example.match.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import org.json.JSONObject

/**
 * mList is held by reference, and its indexes are the adapter positions. Within this class it
 * changes only through insertData, which appends to it.
 */
class HuntAdapter(
    private val mList: ArrayList<Girl>,
    var listener: OnHuntListener
) :
    RecyclerView.Adapter<HuntAdapter.ViewHolder>() {

    /**
     * Looks up every child view once for each inflated card. message, stopSpeech and close are
     * nullable, so binding reaches them only through ?.let.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gradient: View = view.findViewById(R.id.gradient)
        val heart: LottieAnimationView = view.findViewById(R.id.heart)
        val thumb: ImageView = view.findViewById(R.id.thumb)
        val connect: ImageView = view.findViewById(R.id.connect)
        val author_cover_click: View = view.findViewById(R.id.author_cover_click)
        val like: AppCompatTextView = view.findViewById(R.id.like)
        val pass: AppCompatTextView = view.findViewById(R.id.pass)
        val icon: ImageView = view.findViewById(R.id.icon)
        val authorImg: AutoScrollRecyclerView = view.findViewById(R.id.author_img)
        val author: AppCompatTextView = view.findViewById(R.id.author)
        val heart_num: AppCompatTextView = view.findViewById(R.id.heart_num)
        val country: AppCompatTextView = view.findViewById(R.id.location)
        val authorLayout: ConstraintLayout = view.findViewById(R.id.author_layout)
        val authorPlayer: NoLoadWithDoubleUrlVideo = view.findViewById(R.id.author_player)
        val authorPlayerCover: ImageView = view.findViewById(R.id.author_player_cover)
        val authorStatus: AppCompatTextView = view.findViewById(R.id.author_status)
        val connecting: LottieAnimationView = view.findViewById(R.id.connecting)
        var likeBtn: ImageView = view.findViewById(R.id.like_btn)
        var whatsapp_info: FrameLayout = view.findViewById(R.id.whatsapp_info)
        var whatapp_need_coin: ImageView = view.findViewById(R.id.whatapp_need_coin)
        var whatapp_account_layout: LinearLayout = view.findViewById(R.id.whatapp_account_layout)
        var whatapp_account: TextView = view.findViewById(R.id.whatapp_account)
        var gap_line1 : View = view.findViewById(R.id.gap_line1)
        var message : ImageView? = view.findViewById(R.id.message)
        var stopSpeech : ImageView? = view.findViewById(R.id.stop_speech)
        var close : ImageView? = view.findViewById(R.id.close)
        var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
        /**
         * Hides both swipe labels at once and does not read maxDx.
         */
        fun hideAction(
            maxDx: Float
        ) {
            like.visibility = View.GONE
            pass.visibility = View.GONE
        }

        /**
         * Shows only the like label, with mx used directly as its alpha, so 0.5 makes it half
         * opaque.
         */
        fun setLikeAlpha(
            mx: Float
        ) {
            pass.visibility = View.GONE
            like.visibility = View.VISIBLE
            like.alpha = mx
        }

        /**
         * Math.abs lets a negative swipe value drive the pass label, so -0.6 gives an alpha of
         * 0.6.
         */
        fun setPassAlpha(mx: Float) {
            like.visibility = View.GONE
            pass.visibility = View.VISIBLE
            pass.alpha = Math.abs(mx)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_hunt_girl, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b = mList.get(position)

        // Holders are recycled, so a label left faded in by an earlier swipe must start
        // transparent again. Its visibility is left as it was.
        holder.like.alpha = 0f
        holder.pass.alpha = 0f
        // When no current activity is available, the gap keeps the height set by the layout.
        val context = ActivityViewManager.currentActivity()
        context?.let {
            holder.gap_line1.layoutParams.height = StatusBarHelper.getStatusBarHeight(it)
        }
        // The gradient covers a quarter of the screen height, so a 2400 px display gives a 600 px
        // gradient.
        holder.gradient.layoutParams.height = holder.itemView.context.resources.displayMetrics.heightPixels / 4

        val transitionOptions = DrawableTransitionOptions.withCrossFade()
        // Both loads start from the first avatar's URL and receive the whole list. The thumb uses
        // plain options, and the icon adds a circle crop and a blurred round placeholder.
        AvatarCache.getInstance().loadAvatarList(
            b.avatarList?.getOrNull(0)?.url,
            b.authorId,
            b.avatarList,
            holder.thumb,
            requestOptions = RequestOptions(),
            transitionOptions = transitionOptions
        )
        AvatarCache.getInstance().loadAvatarList(
            b.avatarList?.getOrNull(0)?.url,
            b.authorId,
            b.avatarList,
            holder.icon,
            requestOptions = RequestOptions()
                .transform(CircleCropTransformation(ActivityViewManager.appContext()))
                .placeholder(R.drawable.girl_blur_round),
            transitionOptions = transitionOptions
        )
        holder.author.text = b.nickname
        holder.country.text = b.locale
        b.age = b.age
        holder.heart_num.text = b.followCount.toString()

        val str = StringBuilder()
        str.append("name:")
        str.append(b.nickname)

        // The status text is hidden on every bind, whatever state the recycled view had before.
        holder.authorStatus.visibility = View.GONE
        holder.close?.let {
            ViewClickUtils.clickWithDebounce(it) {
                listener?.close()
            }
        }
        // Exceptions from building or sending the CARD event are caught and printed, so the
        // listener is still told about the selected Girl.
        ViewClickUtils.clickWithDebounce(holder.author_cover_click) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.keyType(), "CARD")
                jsonObject.put(LogKeys.keyPage(), "video_player")
                jsonObject.put(LogKeys.keyAction(), "REDIRECT")
                jsonObject.put("page_url", "video_call")
                jsonObject.put("author_id_str", b.authorId)

                AnalyticsManagerHolder.get().reportEvent(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener?.onGirlSelected(b)
        }
        // The message and stop-speech buttons only select the Girl and send no analytics event.
        holder.message?.let {
            ViewClickUtils.clickWithDebounce(it) {
                listener?.onGirlSelected(b)
            }
        }
        holder.stopSpeech?.let {
            ViewClickUtils.clickWithDebounce(it) {
                listener?.onGirlSelected(b)
            }
        }
        // Works like the cover click but reports type AVATOR and sets no page key.
        ViewClickUtils.clickWithDebounce(holder.icon) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.keyType(), "AVATOR")
                jsonObject.put(LogKeys.keyAction(), "REDIRECT")
                jsonObject.put("page_url", "video_call")
                jsonObject.put("author_id_str", b.authorId)

                AnalyticsManagerHolder.get().reportEvent(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener?.onGirlSelected(b)
        }
    }

    /**
     * insertPos is taken before addAll, so the notified range starts at the old size. For example,
     * adding 3 items to 5 inserts positions 5 to 7. An empty t notifies a range of zero items.
     */
    fun insertData(t: List<Girl>) {
        val insertPos = mList.size
        mList.addAll(t)
        notifyItemRangeInserted(insertPos, t.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Runs checkUrl with the author id, turning a null url into an empty string. URLs starting
     * with file:/ load as plain strings, and other URLs are wrapped in ImageUrl. Each call makes a
     * new listener from the checked url. If that url is not in the list, indexOfFirst gives -1,
     * which is raised to 0, so the first retry uses list[1].
     */
    private fun loadUserAvatar(url: String?, b: Girl, holder: ViewHolder, list: ArrayList<Girl.AvatarBean>?) {
        val url = AvatarCache.getInstance().checkUrl(b.authorId, url ?: "")
        ImageLoader.with(holder.thumb)
            .load(if (url.startsWith("file:/")) url else ImageUrl(url))
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(AvatarRetryListener(url, list, this, b, holder,
                b.authorId?.toLongOrNull()
            )
            )
            .into(holder.thumb)
    }

    // On failure, retries the thumb with the next avatar of the list
    class AvatarRetryListener(
        url: String,
        private val list: ArrayList<Girl.AvatarBean>?,
        private val adapter: HuntAdapter,
        private val b: Girl,
        private val holder: ViewHolder,
        uid: Long?
    ) : BaseRequestListener(uid, url, null) {

        // Starts from this url's place in the list, as AvatarCache.AvatarListRetryListener does,
        // so each retry moves on to the next avatar.
        private var retryCount = list?.indexOfFirst { it.url == url }?.coerceAtLeast(0) ?: 0

        /**
         * Returning false lets Glide handle the failure through the target once no avatars are
         * left. While a retry is scheduled, the result comes from BaseRequestListener.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The count goes up before the bounds check, so a failure retries with the next entry.
            // For example, with 3 avatars a failed list[0] loads list[1].url 100 ms later.
            retryCount++
            if (list.isNullOrEmpty()) {
                return false
            }
            if (list.size <= retryCount) {
                return false
            }
            // The next load runs 100 ms later on ThreadUtils and goes back through loadUserAvatar,
            // so it gets a fresh listener and checkUrl again.
            ThreadUtils.postDelayed({
                adapter.loadUserAvatar(list[retryCount].url, b, holder, list)
            }, 100)
            return super.onLoadFailed(e, model, target, isFirstResource)
        }
    }

    /**
     * Mirrors loadUserAvatar for the round icon, adding CircleCropTransformation, and pairs each
     * load with an IconRetryListener.
     */
    fun loadUserIcon(
        url: String?,
        b: Girl,
        holder: ViewHolder,
        list: ArrayList<Girl.AvatarBean>?
    ) {
        val url = AvatarCache.getInstance().checkUrl(b.authorId, url ?: "")
        ImageLoader.with(holder.icon)
            .load(if (url.startsWith("file:/")) url else ImageUrl(url))
            .transform(CircleCropTransformation(ActivityViewManager.appContext()))
            .listener(IconRetryListener(url, list, this, b, holder,
                b.authorId?.toLongOrNull()
            ))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.icon)
    }

    // On failure, retries the round icon with the next avatar of the list
    class IconRetryListener(
        url: String,
        private val list: ArrayList<Girl.AvatarBean>?,
        private val adapter: HuntAdapter,
        private val b: Girl,
        private val holder: ViewHolder,
        uid: Long?
    ) : BaseRequestListener(uid, url, null) {

        // Starts from this url's place in the list, as AvatarCache.AvatarListRetryListener does,
        // so each retry moves on to the next avatar.
        private var retryCount = list?.indexOfFirst { it.url == url }?.coerceAtLeast(0) ?: 0

        /**
         * With 2 avatars, a failure on list[1] raises the count to 2. Because size 2 ≤ 2, it
         * returns false and stops retrying.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The count goes up before the bounds check, so a failure retries with the next entry.
            retryCount++
            if (list.isNullOrEmpty()) {
                return false
            }
            if (list.size <= retryCount) {
                return false
            }
            // Retrying through loadUserIcon keeps the circle crop and makes a new
            // IconRetryListener that starts from the new URL's index.
            ThreadUtils.postDelayed({
                adapter.loadUserIcon(list[retryCount].url, b, holder, list)
            }, 100)
            return super.onLoadFailed(e, model, target, isFirstResource)
        }
    }


    /**
     * The host receives selections from the cover, icon, message and stop-speech taps, and close
     * from the optional close button.
     */
    interface OnHuntListener {
        fun onGirlSelected(girl: Girl)

        fun close()
    }


}
