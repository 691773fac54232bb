/*
 * A RecyclerView adapter that shows a feed of Girl items. Each row has an avatar, a name, a
 * relative time, either a looping video player or a cover image, a like button and a preview of
 * the latest chat message. Items enter through replace, which resets the list, or addData, which
 * appends to it. onBindViewHolder fills an IlkeViewHolder and sends every click to the
 * ItemListener. Paging is driven by binding: getItemViewType asks the listener for more items when
 * the last row is laid out, and a failed cover image falls through to the next URL in its cover
 * list.
 */
package com.example.other.chat.ilke

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.BaseRequestListener
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.ImageLoadListener
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.tencent.bugly.crashreport.CrashReport

class IlkeAdapter(
    var listener: ItemListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The backing list that every position indexes into. Only addData and replace change it in
     * this class, and each of them sends the matching notify call.
     */
    var data = ArrayList<Girl>()

    /**
     * Buckets the elapsed time using strict comparisons, so exactly 60 s still reads "just now". A
     * timestamp 90 min old gives a duration of 5,400,000 ms, which is 90 mins and 1 hr, so the
     * result is "1 hr ago". A timestamp in the future gives a negative duration and falls through
     * to "just now".
     */
    private fun calculateTime(timestamp: Long): CharSequence {
        val present = System.currentTimeMillis()
        Logger.d("currentTime:", present.toString())
        val duration: Long = present - timestamp
        val mins = duration / (60 * 1000L)
        val hr = mins / 60
        // The day count is whole-hour integer division, so 50 hr gives "2 days ago".
        return if (duration > 24 * 60 * 60 * 1000L) "${hr / 24} days ago"
        else if (duration > 3600 * 1000L) "$hr hr ago"
        else if (duration > 60 * 1000L) "$mins min ago"
        else "just now"
    }

    /**
     * The callbacks through which rows report clicks, ask for the next page and report an empty
     * list.
     */
    interface ItemListener {
        fun onItemClick(girl: Girl)
        fun onMoreClick(girl: Girl)
        fun onThumbClick(girl: Girl)
        fun onLikeClick(girl: Girl, view: View)
        fun onNearEnd()
        fun onCommentClick(girl: Girl)
        fun showNoData()
    }

    /**
     * Returns without starting a request when either the URL or the list is null or empty. In that
     * case the thumb is left showing whatever a recycled row last loaded into it.
     */
    private fun loadCover(
        cover: String?,
        list: ArrayList<String>?,
        videoId: Long?,
        holder: IlkeViewHolder
    ) {
        if (cover.isNullOrEmpty()) {
            return
        }
        if (list.isNullOrEmpty()) {
            return
        }
        ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(cover))
            .skipMemoryCache(false)
            .listener(object : ImageLoadListener(videoId ?: 0L, cover, null) {
                // Each call creates a fresh listener, so the count starts at 0 for every URL
                // attempt.
                private var retryCount = 0
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Each fallback call gets a sublist that starts at the next URL. With [a, b,
                    // c], a failure on a posts loadCover(b, [b, c]), a failure on b posts
                    // loadCover(c, [c]), and then c fails with size 1 <= 1, which stops the chain.
                    // Each URL is therefore tried once.
                    retryCount++
                    if (list.size <= retryCount) {
                        return false
                    }
                    // Try the next cover URL after a short delay
                    ThreadUtils.postDelayed({
                        loadCover(list[retryCount], ArrayList(list.subList(retryCount, list.size)), videoId, holder)
                    }, 100)
                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            }).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumb)
    }

    private fun loadIcon(
        girl: Girl,
        holder: IlkeViewHolder
    ) {
        // The avatar URL is resolved through AvatarCache using the author id and the first avatar
        // entry.
        val url =
            AvatarCache.instance.checkUrl(girl.authorId, girl.avatarList?.get(0)?.url ?: "")
        ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(url))
            .listener(object : BaseRequestListener(girl.authorId?.toLongOrNull(), url,
                object : BaseRequestListener.DotAnimationCallback {
                    // A retry reruns the whole load, which resolves the URL again through
                    // AvatarCache.
                    override fun onRetry() {
                        if (!url.isNullOrEmpty()) {
                            loadIcon(girl, holder)
                        }
                    }

                    override fun onError() {
                    }
                }) {
            }
            ).transition(DrawableTransitionOptions.withCrossFade())
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .error(R.drawable.error).into(holder.icon)
    }

    /**
     * New rows are notified at the old size. With 10 existing and 5 added, positions 10 to 14 are
     * inserted. showNoData fires only when the list is still empty after the append.
     */
    fun addData(girls: List<Girl>) {
        val lastIndex = data.size
        val count = girls.size
        data.addAll(girls)
        notifyItemRangeInserted(lastIndex, count)
        if (data.size == 0) {
            listener?.showNoData()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * position > size - 2 is true only for the last position; with 20 items it is true only for
     * position 19. It fires every time that row is laid out, so onNearEnd can be called
     * repeatedly. There is a single view type.
     */
    override fun getItemViewType(position: Int): Int {
        // Ask for more items when the list is about to run out
        if (position > data.size - 2) {
            listener?.onNearEnd()
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The guard keeps data[position] from being read while the list is empty.
        if (data.isNotEmpty()) {
            val bean = data[position]
            // The cast holds because onCreateViewHolder only ever creates IlkeViewHolder.
            val ilkeHolder = holder as IlkeViewHolder
            // With no latest message, the current time is used, which reads "just now".
            ilkeHolder.desc.text = calculateTime(bean.latestMsgWithUser?.sendTime ?: System.currentTimeMillis())
            AvatarCache.instance.loadAvatarList(
                bean.avatarList?.get(0)?.url, bean.authorId, bean.avatarList, ilkeHolder.icon,
                RequestOptions()
                .error(R.drawable.error)
                .skipMemoryCache(false)
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL),
                DrawableTransitionOptions.withCrossFade()
            )
            ilkeHolder.name.text = "${bean.nickname}"
            ilkeHolder.headerLayout?.clickWithTrigger {
                listener?.onItemClick(bean)
            }
            // If there is no resource, neither media view nor the thumb click handler is rebound,
            // so a recycled row keeps its previous state.
            bean.resource?.let { resource ->
                if (resource.type == "video") {
                    ilkeHolder.player.visibility = View.VISIBLE
                    ilkeHolder.thumb.visibility = View.GONE
                    ilkeHolder.gsyVideoOptionBuilder!!
                        .setIsTouchWiget(false)
                        .setUrl(bean.resource!!.playUrlList?.get(0))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag("IlkeAdapter")
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(true)
                        .setReleaseWhenLossAudio(true)
                        .setPlayPosition(position)
                        .build(ilkeHolder.player)
                    // The player gets the full cover and play URL lists. A missing id becomes 0.
                    ilkeHolder.player.coverUrlList = bean.resource?.coverList ?: ArrayList()
                    ilkeHolder.player.playUrlList = bean.resource?.playUrlList ?: ArrayList()
                    ilkeHolder.player.videoId = bean.resource?.id?.toLong() ?: 0
                    ilkeHolder.player.loadCover(bean.resource!!.coverList?.get(0) ?: "", R.drawable.black_corner, R.drawable.black_corner)
                    ilkeHolder.player.titleTextView.visibility = View.GONE
                    ilkeHolder.player.backButton.visibility = View.GONE
                    ilkeHolder.player.fullscreenButton.visibility = View.GONE
                    ilkeHolder.player.link = bean.resource!!.link
                } else if (resource.type == "picture") {
                    ilkeHolder.player.visibility = View.GONE
                    ilkeHolder.thumb.visibility = View.VISIBLE
                    loadCover(bean.resourceList?.get(0)?.coverList?.get(0), bean.resourceList?.get(0)?.coverList, bean.resourceList?.get(0)?.id?.toLong(), ilkeHolder)
                } else {
                    ilkeHolder.thumb.visibility = View.VISIBLE
                    ilkeHolder.player.visibility = View.GONE
                    loadCover(bean.resourceList?.get(0)?.coverList?.get(0), bean.resourceList?.get(0)?.coverList, bean.resourceList?.get(0)?.id?.toLong(), ilkeHolder)
                }
                ilkeHolder.thumb.clickWithTrigger {
                    listener?.onThumbClick(bean)
                }
            }
            ilkeHolder.moreAction?.clickWithTrigger {
                listener?.onMoreClick(bean)
            }
            // A non-zero emojiRes means a reaction is already set. An empty click handler then
            // replaces any handler left from a recycled binding, so the like callback cannot fire
            // again.
            if (bean.emojiRes != 0) {
                ilkeHolder.likeBtn.setImageResource(bean.emojiRes)
                ilkeHolder.likeLayout.clickWithTrigger { }
            } else {
                ilkeHolder.likeBtn.setImageResource(R.drawable.like2)
                ilkeHolder.likeLayout?.clickWithTrigger {
                    listener?.onLikeClick(bean, it)
                }
            }
            // The comment preview is shown only when a latest message exists and its content is
            // non-empty. Otherwise the plain message button is shown.
            if (bean.latestMsgWithUser != null && !bean.latestMsgWithUser!!.content.isNullOrEmpty()) {
                ilkeHolder.commentLayout.visibility = View.VISIBLE
                ilkeHolder.msgBtn.visibility = View.GONE
                ilkeHolder.commentLayout?.clickWithTrigger {
                    listener?.onCommentClick(bean)
                }

                // If Gson parsing fails, the default model stays in place and the raw content is
                // reported to Bugly. contentModel is written only after a successful parse.
                var chatContent = ChatContentModel()
                try {
                    chatContent = CommonConfig.instance.gson!!.fromJson(
                        bean.latestMsgWithUser!!.content,
                        ChatContentModel::class.java
                    )
                    bean.latestMsgWithUser!!.contentModel = chatContent
                } catch (t: Exception) {
                    CrashReport.postCatchedException(Throwable("chat msg:${bean.latestMsgWithUser!!.content}"))
                }

                // Video and image messages get placeholders. Text from another author is prefixed
                // with the nickname, and the device's own messages show the bare text.
                if (bean.latestMsgWithUser!!.msgType == "video") {
                    ilkeHolder.commentTxt.text = "@${bean.nickname}: [video]"
                } else if (bean.latestMsgWithUser!!.msgType == "image") {
                    ilkeHolder.commentTxt.text = "@${bean.nickname}: [image]"
                } else if (bean.authorId.toString() != DeviceIdentity.deviceId) {
                    ilkeHolder.commentTxt.text = "@${bean.nickname}: ${chatContent.text}"
                } else {
                    ilkeHolder.commentTxt.text = "${chatContent.text}"
                }
                ilkeHolder.commentTime.text = "Sent ${calculateTime(bean.latestMsgWithUser?.sendTime ?: System.currentTimeMillis())}"
            } else {
                ilkeHolder.msgBtn.visibility = View.VISIBLE
                ilkeHolder.commentLayout.visibility = View.GONE
                ilkeHolder.msgBtn.clickWithTrigger {
                    listener?.onCommentClick(bean)
                }
            }
            // The comment-more control always opens comments, whichever preview branch ran.
            ilkeHolder.commentMore.clickWithTrigger {
                listener?.onCommentClick(bean)
            }
        }
    }

    /**
     * Every row inflates the same layout, and it is not attached to the parent yet because
     * RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ilke, parent, false)
        return IlkeViewHolder(view)
    }

    /**
     * Replaces the whole list with a full refresh. showNoData fires when the new list is empty.
     */
    fun replace(girls: List<Girl>) {
        this.data.clear()
        this.data.addAll(girls)
        notifyDataSetChanged()
        if (this.data.size == 0) {
            listener?.showNoData()
        }
    }
}
