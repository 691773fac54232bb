/*
 * Shows a vertical list of Girl entries as full-screen video rows, with an ad-layout row at every
 * sixth index. Both row kinds read from the shared girlList. Binding fills the profile views,
 * wires every button to the listener, configures the holder's GSY video player with the first
 * resource's first play url, and then passes that player to listener.onVideoReady. replace resets
 * the list and reports an empty result through showNoData, addData appends to it, and getAllData
 * hands out the same list object.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.cache.SampleCoverVideo
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.video.omeet.live.meet.R

/**
 * The listener receives every click from both row kinds, each configured player through
 * onVideoReady, and the empty-list signal from replace.
 */
class VideoVerticalAdapter(var listener: VideoVerticalAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_AD = 0
        const val TYPE_NORMAL = 1

    }

    /**
     * Backing data for every row, whatever its view type. It is mutated in place by replace and
     * addData and returned as-is by getAllData.
     */
    var girlList = ArrayList<Girl>()
    override fun getItemCount(): Int {
        // Row count is exactly the list size, so an empty list shows no rows at all, not even ad
        // rows.
        return if (girlList.isNullOrEmpty()) return 0 else girlList.size
    }

    /**
     * Position 5 gives (5+1) % 6 = 0, so indices 5, 11 and 17 are TYPE_AD, while position 0 gives
     * 1 and stays normal. The type depends only on the index, never on the Girl stored there.
     */
    override fun getItemViewType(position: Int): Int {
        // every sixth position uses the ad layout
        return if ((position+1) % 6 == 0) {
            Logger.d("ad_test", "1,ad:$position")
            TYPE_AD
        } else
            TYPE_NORMAL
    }
    /**
     * Any view type other than TYPE_NORMAL falls into the ad branch, so the ad holder is the
     * default.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NORMAL) {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            return VideoVerticalViewHolder(layoutInflater.inflate(R.layout.ly, parent, false))
        } else {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            return VideoVerticalAdViewHolder(layoutInflater.inflate(R.layout.lx, parent, false))
        }
    }

    /**
     * Dispatch is on the holder's class rather than on the view type. Both branches do nothing
     * when the position is past the end of girlList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows still show girlList[position], so the Girl at an ad index is displayed through
        // play() instead of being skipped.
        if (holder is VideoVerticalAdViewHolder) {
            if (girlList.size>position) {
                // to_call and priceLayout are forced visible on every ad bind before play() fills
                // the rest of the row.
                holder.to_call.visibility = View.VISIBLE
                holder.priceLayout.visibility = View.VISIBLE
                ToastUtils.instance.showIfEnabled("ad -> video2")
                play(holder, girlList[position], position)
            }
        } else {
            (holder as VideoVerticalViewHolder).run {
                // 是视频布局，刷新视频
                if(girlList.size>position){
                    val girl = girlList[position]
                    girl?.let {
                        // The avatar url is taken from the first avatarList entry, so a non-null
                        // avatarList must hold at least one item. The full list and authorId are
                        // passed along with it, and the image is cropped to a circle and cached on
                        // disk.
                        AvatarCache.getInstance().loadAvatarList(it.avatarList?.get(0)?.url, it.authorId, it.avatarList, icon, RequestOptions()
                            .transform(CircleCropTransformation(ActivityViewManager.getInstance().appContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL), DrawableTransitionOptions.withCrossFade())
                        // When isActive2 is true the call button always shows a3y; otherwise
                        // showFree picks od and anything else gives a3y.
                        if (CommonConfig.getInstance().isActive2()) to_call?.setImageResource(R.drawable.a3y)else{
                            if(it.showFree)
                            {
                                to_call?.setImageResource(R.drawable.od)
                            }
                            else to_call?.setImageResource(R.drawable.a3y)
                        }
                        Logger.d("icon_3", "${it.authorId},${it.nickname},${it.avatarList?.get(0)}")
                        author.text = it.nickname
                        // The country name is built from locale plus udid when authorId is null or
                        // blank, and from locale plus authorId otherwise.
                        if (it.authorId.isNullOrBlank()) location.text = CountryMapper.getCountryName(it.locale, it.udid)
                        else
                            location.text = CountryMapper.getCountryName(it.locale, it.authorId)

                        // Star rating comes from authorId's hash: remainder 0 gives 5, 1 gives
                        // 4.5, and anything else gives 4. Kotlin's % keeps the sign, so a negative
                        // hash (remainder -1 or -2) shows 4, and a null authorId hashes to 0 and
                        // shows 5.
                        if (girl.authorId.hashCode() % 3 == 0) {
                            rating.rating = 5f
                        } else {
                            if (girl.authorId.hashCode() % 3 == 1)
                                rating.rating = 4.5f
                            else
                                rating.rating = 4f
                        }
                        dot_animation?.playAnimation()
                        likeNum?.text = it.likeCount.toString()
                        age.text = it.age.toString()
                        desc.text = it.description
                        // The price text is callPrice, then a space, then string resource lm. Ad
                        // rows never set this text.
                        price?.text = CommonConfig.getInstance().callPrice() + " " + ActivityViewManager.getInstance().appContext.resources.getString(R.string.lm)
                        // Click handlers are attached on every bind so they capture the Girl bound
                        // now, which matters once a recycled row shows another item. to_call and
                        // priceLayout both report onCallClick, and sb and icon both report
                        // onAvatarClick with itemView.
                        to_call?.clickWithTrigger {
                            listener?.onCallClick(girl)
                        }
                        sb.clickWithTrigger {
                            listener?.onAvatarClick(girl,itemView)
                        }
                        to_chat?.clickWithTrigger {
                            listener?.onChatClick(girl)
                        }
                        send_gift?.clickWithTrigger {
                            listener?.onGiftClick(girl)
                        }
                        priceLayout?.clickWithTrigger {
                            listener?.onCallClick(girl)
                        }
                        icon.clickWithTrigger {
                            listener?.onAvatarClick(girl, itemView)
                        }
                        report?.clickWithTrigger {
                            listener?.onReportClick(girl)
                        }
                        // The show type is set through a static call, so it is not scoped to this
                        // row's player.
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                        // The player's url is the first play url of the first resource. Normal
                        // rows play without caching, while ad rows set caching on. The play tag
                        // together with the adapter position identifies this row to the player.
                        // Playback loops and touch gestures are off.
                        gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setUrl(it.resourceList?.get(0)?.playUrlList?.get(0))
                            .setCacheWithPlay(false)
                            .setRotateViewAuto(false)
                            .setLockLand(false)
                            .setPlayTag("PlayVerticalAdapter")
                            .setPlayPosition(position)
                            .setShowFullAnimation(false)
                            .setNeedShowWifiTip(false)
                            .setNeedLockFull(false)
                            .setLooping(true)
                            .setThumbPlay(false)
                            .setPlayPosition(position)
                            .setVideoAllCallBack(object : GSYSampleCallBack() {
                                // Once a video is prepared, sound is unmuted globally through
                                // GSYVideoManager rather than per player.
                                override fun onPrepared(url: String?, vararg objects: Any?) {
                                    super.onPrepared(url, *objects)
                                    GSYVideoManager.instance().setNeedMute(false)
                                }

                                // The remaining callbacks only delegate to the base class.
                                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                                    super.onAutoComplete(url, *objects)
                                }

                                override fun onPlayError(url: String?, vararg objects: Any?) {
                                    super.onPlayError(url, *objects)
                                }

                                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                                    super.onStartPrepared(url, *objects)
                                }
                            })
                            .build(gsyVideoPlayer)
                        gsyVideoPlayer?.hideLoading(false)
                        // videoId falls back to 0 when there is no resource or the resource has no
                        // id.
                        gsyVideoPlayer.videoId=it.resourceList?.get(0)?.id?.toLong() ?: 0L
                        // coverUrlList receives every avatar url in order, and stays empty when
                        // avatarList is null.
                        val list = ArrayList<String>()
                        it.avatarList?.forEach {
                            list.add(it.url)
                        }
                        gsyVideoPlayer.resetPlayUrlIndex()
                        gsyVideoPlayer.authorId=it.authorId
                        gsyVideoPlayer.coverUrlList = list
                        // playUrlList falls back to an empty list when the first resource or its
                        // url list is missing.
                        gsyVideoPlayer.playUrlList=it.resourceList?.get(0)?.playUrlList?: arrayListOf<String>()
                        // The cover is the first resource's first cover url, or an empty string
                        // when missing. aq8 is passed for both drawable arguments.
                        gsyVideoPlayer.loadCover(it.resourceList?.get(0)?.coverList?.get(0)
                            ?: "", R.drawable.aq8, R.drawable.aq8)
                        // For normal rows the listener gets the player only after its ids, url
                        // lists and cover are assigned.
                        listener?.onVideoReady(video = gsyVideoPlayer)
                    }
                }
            }
        }
    }

    /**
     * The list is cleared and refilled in place rather than replaced, so a list obtained earlier
     * from getAllData sees the new content. showNoData fires only when the new list is empty,
     * after the full refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replace(girls: List<Girl>) {
        this.girlList.clear()
        this.girlList.addAll(girls)
        notifyDataSetChanged()
        if (girlList.size == 0) {
            listener?.showNoData()
        }
    }

    /**
     * Appends newData and notifies a range starting at the old size. With 10 items and 5 new ones,
     * positions 10 to 14 are notified. An empty newData adds nothing and never calls showNoData.
     */
    fun addData(newData: List<Girl>) {
        val size = girlList.size
        girlList.addAll(newData)
        notifyItemRangeChanged(size, newData.size)
    }

    /**
     * Returns the adapter's own ArrayList, not a copy, so changes made through it are not
     * announced to the RecyclerView.
     */
    fun getAllData(): ArrayList<Girl> {
        return girlList
    }

    /**
     * Binds an ad row with the same fields and click routing as a normal row, with these
     * differences: no price text, caching while playing, holder.position as the play position, and
     * ea as the cover drawable.
     */
    private fun play(holder: VideoVerticalAdViewHolder, girl: Girl, position: Int) {
        holder.run {
                        if (CommonConfig.getInstance().isActive2()) to_call?.setImageResource(R.drawable.a3y)else{
                            if(girl.showFree)
                            {
                                to_call?.setImageResource(R.drawable.od)
                            }
                            else to_call?.setImageResource(R.drawable.a3y)
                        }
                        AvatarCache.getInstance().loadAvatarList(girl.avatarList?.get(0)?.url,girl.authorId, girl.avatarList, icon, RequestOptions()
                            .transform(CircleCropTransformation(ActivityViewManager.getInstance().appContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL), DrawableTransitionOptions.withCrossFade())
                            Logger.d("icon_1", "${girl.authorId},${girl.nickname},${girl.avatarList?.get(0)}")
                author.text = girl.nickname
                if (girl.authorId.isNullOrBlank()) location.text = CountryMapper.getCountryName(girl.locale, girl.udid)
                else
                    location.text = CountryMapper.getCountryName(girl.locale, girl.authorId)

                if (girl.authorId.hashCode() % 3 == 0) {
                    rating.rating = 5f
                } else {
                    if (girl.authorId.hashCode() % 3 == 1)
                        rating.rating = 4.5f
                    else
                        rating.rating = 4f
                }
                likeNum?.text = girl.likeCount.toString()
                age.text = girl.age.toString()
                desc.text = girl.description
                to_call?.clickWithTrigger {
                    listener?.onCallClick(girl)
                }
                        sb.clickWithTrigger {
                            listener?.onAvatarClick(girl,itemView)
                        }
                to_chat.clickWithTrigger {
                    listener?.onChatClick(girl)
                }
                send_gift?.clickWithTrigger {
                    listener?.onGiftClick(girl)
                }
                dot_animation?.playAnimation()
                priceLayout?.clickWithTrigger {
                    listener?.onCallClick(girl)
                }
                        icon.clickWithTrigger {
                            listener?.onAvatarClick(girl,itemView)
                        }
                report?.clickWithTrigger {
                    listener?.onReportClick(girl)
                }
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(girl.resourceList?.get(0)?.playUrlList?.get(0))
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setPlayTag("PlayVerticalAdapter")
                    .setPlayPosition(holder.position)
                    .setShowFullAnimation(false)
                    .setNeedShowWifiTip(false)
                    .setNeedLockFull(false)
                    .setLooping(true)
                    .setThumbPlay(false)
                    .setPlayPosition(holder.position)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)
                            GSYVideoManager.instance().setNeedMute(false)
                        }

                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)

                        }

                        override fun onPlayError(url: String?, vararg objects: Any?) {
                            super.onPlayError(url, *objects)
                        }

                        override fun onStartPrepared(url: String?, vararg objects: Any?) {
                            super.onStartPrepared(url, *objects)
                        }
                    })
                    .build(gsyVideoPlayer)
                // Unlike normal rows, the listener here receives the player before its url lists,
                // ids and cover are assigned.
                listener?.onVideoReady(video = gsyVideoPlayer)
                val list = ArrayList<String>()
                girl.avatarList?.forEach {
                    list.add(it.url)
                }
                gsyVideoPlayer.playUrlList = (girl.resourceList?.get(0)?.playUrlList?:ArrayList())
                gsyVideoPlayer.coverUrlList = list
                gsyVideoPlayer.authorId = girl.authorId
                gsyVideoPlayer.videoId=(girl.resourceList?.get(0)?.id?.toLong()?:0)
                gsyVideoPlayer.resetPlayUrlIndex()
                gsyVideoPlayer.loadCover(girl.resourceList?.get(0)?.coverList?.get(0)
                    ?: "", R.drawable.ea, R.drawable.ea)

            }
    }

    /**
     * The contract implemented by whoever hosts the list. Every method is called only from this
     * adapter's binding and replace paths.
     */
    interface VideoVerticalAdapterListener {
        fun onAvatarClick(it: Girl, view: View)
        fun onChatClick(girl: Girl)
        fun onCallClick(girl: Girl)

        /**
         * Called once per bind of either row kind with that row's configured player.
         */
        fun onVideoReady(video: SampleCoverVideo)
        /**
         * Called only by replace, and only when it leaves the list empty.
         */
        fun showNoData()
        fun onReportClick(it: Girl)
        fun onGiftClick(it: Girl)
    }
}
