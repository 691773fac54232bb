/*
 * Binds a list of Girl profiles to full-height RecyclerView cards, each with a looping GSY video
 * player, profile text, a rating and debounced action buttons. onBindViewHolder fills each card
 * from girlList and hands every user action back through PlayVerticalListener. The adapter and its
 * callers share one ArrayList by reference, so edits made through getGirlList or getAllData show
 * up on the next bind. addData and replace change that list and then call notifyDataSetChanged.
 * Only the item at position 0 starts playing on bind; each configured player is passed to
 * onPlayerReady.
 */
package com.example.other.newplay.play.vertical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.cache.DoubleUrlVideoFull
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * 竖屏播放页面适配器
 */
class PlayVerticalAdapter(
    private var girlList: ArrayList<Girl>,
    private var listener: PlayVerticalListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the values getItemViewType can return and onCreateViewHolder switches on to choose
     * a layout and holder class.
     */
    companion object {
        const val TYPE_AD = 0      // 广告视图类型
        const val TYPE_NORMAL = 1  // 普通视图类型
    }

    // 重写getItemViewType方法来确定每个位置应该使用什么类型的视图
    override fun getItemViewType(position: Int): Int {
        // Every position reports TYPE_NORMAL, so each row inflates item_play_vertical and is bound
        // through the else branch of onBindViewHolder.
        return TYPE_NORMAL
    }

    // 根据不同的viewType创建不同的ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than TYPE_NORMAL falls to the item_landing_ad layout with
        // PlayVerticalAdViewHolder.
        if(viewType == TYPE_NORMAL) {
            // 创建普通视频卡片的视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_play_vertical, parent, false)
            return PlayVerticalViewHolder(view)
        } else {
            // 创建广告卡片的视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_landing_ad, parent, false)
            return PlayVerticalAdViewHolder(view)
        }
    }



    /**
     * Returns the current size of the shared list, which is 0 when it is empty.
     */
    override fun getItemCount() =
        if (girlList.isNullOrEmpty()) 0 else girlList.size

    // 在方法参数中使用RecyclerView.ViewHolder基类型
    override fun onBindViewHolder(base: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by the holder's runtime class, not by viewType, so it must agree
        // with the holder that onCreateViewHolder built.
        when(base) {
            is PlayVerticalAdViewHolder -> {
                val holder = base
                // If position is not inside the list, nothing is bound and a recycled holder keeps
                // the previous item's content.
                if (girlList.size > position) {
                    val value = girlList[position] ?: return
                    AvatarCache.getInstance().loadAvatarList(
                        value.avatarList?.get(0)?.url,
                        value.authorId,
                        value.avatarList,
                        holder.icon,
                        RequestOptions()
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .placeholder(R.drawable.girl_blur_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.withCrossFade()
                    )

                    holder.author.text = value.nickname

                    // The to_call icon shows free_video_call when showFree is true and
                    // likeme_video_call otherwise; it is set on every bind so a recycled card
                    // never keeps the last item's icon.
                    if (value.showFree) holder.to_call?.setImageResource(R.drawable.free_video_call)
                    else holder.to_call?.setImageResource(R.drawable.likeme_video_call)

                    // A null or blank authorId makes CountryMapper use udid as its second argument
                    // instead. For example, authorId "" with udid "x1" passes (locale, "x1").
                    if (value.authorId.isNullOrBlank())
                        holder.location.text =CountryMapper.getCountryName(value.locale, value.udid)
                    else
                        holder.location.text = CountryMapper.getCountryName(value.locale, value.authorId)


// mock 数据： 选取一些固定的评分【5，4.5，4】
                    if (value.authorId.hashCode() % 3 == 0) holder.rating.rating = 5f
                    else if (value.authorId.hashCode() % 3 == 1) holder.rating.rating = 4.5f
                    else holder.rating.rating = 4f
                    // likeCount and age are shown through toString, so a null value would appear
                    // as the text "null".
                    holder.likeNum?.text = value.likeCount.toString()
                    holder.age.text = value.age.toString()
                    holder.desc.text = value.description

                    // Every card shows the same price, because it comes from the global
                    // CommonConfig and not from the Girl. Whatever string getPricePerMinute
                    // returns gets "/min" appended.
                    holder.price?.text = (CommonConfig.instance.getPricePerMinute() + "/min")

                    // 点击事件
                    holder.to_video?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            // The handlers are registered again on every bind, so each closure
                            // captures the Girl now at this position. to_video and to_call both
                            // lead to onVideoCallClick.
                            listener.onVideoCallClick(value)
                        }
                    }
                    holder.to_chat?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onChatClick(value)
                        }
                    }
                    holder.report?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onReportClick(value)
                        }
                    }
                    holder.send_gift?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onSendGiftClick(value)
                        }
                    }
                    holder.to_call?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onVideoCallClick(value)
                        }
                    }
                    // The avatar click also passes holder.itemView, so the listener gets the whole
                    // card along with the data.
                    ViewClickUtils.clickWithDebounce(holder.icon) {
                        listener.onAvatarClick(value, holder.itemView)
                    }

                    // play() binds the same profile fields again and the same click handlers, then
                    // sets up the video player for this ad-type card.
                    play(holder, value, position)
                }
            }
            // 普通用户逻辑
            else -> {
                // This cast works only because every holder that is not a PlayVerticalAdViewHolder
                // is built as a PlayVerticalViewHolder in onCreateViewHolder.
                val holder = base as PlayVerticalViewHolder
                if (girlList.size > position) {
                    val value = girlList[position] ?: return
                    AvatarCache.getInstance().loadAvatarList(
                        value.avatarList?.get(0)?.url,
                        value.authorId,
                        value.avatarList,
                        holder.icon,
                        RequestOptions()
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .placeholder(R.drawable.girl_blur_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.withCrossFade()
                    )

                    // The to_call icon depends on showFree, as in the ad branch.
                    if (value.showFree) holder.to_call?.setImageResource(R.drawable.free_video_call)
                    else holder.to_call?.setImageResource(R.drawable.likeme_video_call)
                    holder.author.text = value.nickname

                    if (value.authorId.isNullOrBlank())
                        holder.location.text =
                            CountryMapper.getCountryName(value.locale, value.udid)
                    else
                        holder.location.text = CountryMapper
                            .getCountryName(value.locale, value.authorId)


// mock 数据： 选取一些固定的评分【5，4.5，4】
                    if (value.authorId.hashCode() % 3 == 0) holder.rating.rating = 5f
                    else if (value.authorId.hashCode() % 3 == 1) holder.rating.rating = 4.5f
                    else holder.rating.rating = 4f
                    // The optional views (likeNum, price and the buttons) are reached with ?.
                    // because they may be missing from a layout, while author, age, desc, location
                    // and rating are used directly.
                    holder.likeNum?.text = value.likeCount.toString()
                    holder.age.text = value.age.toString()
                    holder.desc.text = value.description

                    holder.price?.text = (CommonConfig.instance.getPricePerMinute() + "/min")

                    // 点击事件
                    holder.to_video?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onVideoCallClick(value)
                        }
                    }
                    holder.to_chat?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onChatClick(value)
                        }
                    }

                    holder.report?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onReportClick(value)
                        }
                    }
                    holder.send_gift?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onSendGiftClick(value)
                        }
                    }
                    holder.to_call?.let { button ->
                        ViewClickUtils.clickWithDebounce(button) {
                            listener.onVideoCallClick(value)
                        }
                    }
                    // The listener property is read when the click happens, so a later setListener
                    // call also changes where already-bound cards send their clicks.
                    ViewClickUtils.clickWithDebounce(holder.icon) {
                        listener.onAvatarClick(value, holder.itemView)
                    }

                    // The display type is a static setting in GSYVideoType, so this call affects
                    // every GSY player in the process, not only this card.
                    GSYVideoType.setShowType(4)

                    // The builder plays the first playUrlList entry of the first resource. It
                    // loops, caches while playing, keeps rotation and fullscreen locking off, and
                    // releases playback when audio focus is lost. The shared play tag groups all
                    // players made by this adapter.
                    holder.gsyVideoOptionBuilder.setIsTouchWiget(false)
                        .setUrl(value.resourceList?.get(0)?.playUrlList?.get(0))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag("PlayVerticalAdapter")
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(false)
                        .setReleaseWhenLossAudio(true)
                        .setVideoAllCallBack(object : GSYSampleCallBack() {
                            override fun onStartPrepared(url: String?, vararg objects: Any) {
                                super.onStartPrepared(url, *objects)
                            }

                            override fun onPrepared(url: String?, vararg objects: Any) {
                                super.onPrepared(url, *objects)
                                // GSYVideoManager.instance() is shared, so each card that finishes
                                // preparing turns muting off for the single manager.
                                GSYVideoManager.instance().setNeedMute(false)

                            }

                            override fun onAutoComplete(url: String?, vararg objects: Any) {
                                super.onAutoComplete(url, *objects)
                            }

                            override fun onPlayError(url: String?, vararg objects: Any) {
                                super.onPlayError(url, *objects)
                            }
                        })
                        .build(holder.gsyVideoPlayer)

                    // build() has already applied the options. After that, the player's URL index
                    // is reset and its id, cover list and play list are replaced with this item's
                    // values.
                    holder.gsyVideoPlayer.resetPlayUrlIndex()

                    // When resourceList or its first id is null, the id falls back to 0L.
                    holder.gsyVideoPlayer.videoId = (value.resourceList?.get(0)?.id?.toLong() ?: 0L)

                    holder.gsyVideoPlayer.coverUrlList =
                        value.resourceList?.get(0)?.coverList ?: arrayListOf()

                    holder.gsyVideoPlayer.playUrlList =
                        value.resourceList?.get(0)?.playUrlList ?: arrayListOf()

                    // With no first cover URL, an empty string is passed; R.drawable.black_corner
                    // is used for both drawable arguments.
                    holder.gsyVideoPlayer.loadCover(
                        value.resourceList?.get(0)?.coverList?.getOrNull(0) ?: "",
                        R.drawable.black_corner,
                        R.drawable.black_corner
                    )

                    // Here the listener gets the player only after its id, URL lists and cover are
                    // set for this item.
                    listener.onPlayerReady(holder.gsyVideoPlayer)


                    // 第一项自动播放
                    if (position == 0) {
                        // Only position 0 starts playback while binding. A notifyDataSetChanged
                        // that rebinds a visible first card runs startPlayLogic again.
                        holder.gsyVideoPlayer.startPlayLogic();
                    }
                }
            }
        }
    }

    /**
     * 播放视频逻辑
     */
    private fun play(holder: PlayVerticalAdViewHolder, value: Girl, position: Int) {
        // This binds the same avatar, text, rating and icon fields that the ad branch in
        // onBindViewHolder has just set, so both must be kept in step when fields change.
        AvatarCache.getInstance().loadAvatarList(
            value.avatarList?.get(0)?.url,
            value.authorId,
            value.avatarList,
            holder.icon,
            RequestOptions()
                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                .placeholder(R.drawable.girl_blur_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )
        holder.author.text = value.nickname

        if (value.authorId.isNullOrBlank())
            holder.location.text = CountryMapper
                .getCountryName(value.locale, value.udid)
        else
            holder.location.text = CountryMapper
                .getCountryName(value.locale, value.authorId)

        if (value.showFree)
            holder.to_call?.setImageResource(R.drawable.free_video_call)
        else
            holder.to_call?.setImageResource(R.drawable.likeme_video_call)


// mock 数据： 选取一些固定的评分【5，4.5，4】
        if (value.authorId.hashCode() % 3 == 0) holder.rating.rating = 5f
        else if (value.authorId.hashCode() % 3 == 1) holder.rating.rating = 4.5f
        else holder.rating.rating = 4f

        holder.likeNum?.text = value.likeCount.toString()
        holder.age.text = value.age.toString()
        holder.desc.text = value.description

        // 点击事件
        ViewClickUtils.clickWithDebounce(holder.icon) {
            listener.onAvatarClick(value, holder.itemView)
        }
        holder.to_video?.let { button ->
            ViewClickUtils.clickWithDebounce(button) {
                listener.onVideoCallClick(value)
            }
        }
        // to_chat is passed to clickWithDebounce directly, without ?.let, so this layout must
        // contain it.
        ViewClickUtils.clickWithDebounce(holder.to_chat) {
            listener.onChatClick(value)
        }
        holder.report?.let { button ->
            ViewClickUtils.clickWithDebounce(button) {
                listener.onReportClick(value)
            }
        }
        holder.send_gift?.let { button ->
            ViewClickUtils.clickWithDebounce(button) {
                listener.onSendGiftClick(value)
            }
        }
        holder.to_call?.let { button ->
            ViewClickUtils.clickWithDebounce(button) {
                listener.onVideoCallClick(value)
            }
        }

        GSYVideoType.setShowType(4)

        // Unlike the normal branch, this builder also calls setPlayPosition with holder.position.
        // Together with the play tag, that identifies the card's position to the GSY player.
        holder.gsyVideoOptionBuilder.setIsTouchWiget(false)
            .setUrl(value.resourceList?.get(0)?.playUrlList?.get(0))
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
            .setReleaseWhenLossAudio(true)
            .setPlayPosition(holder.position)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any) {
                    super.onStartPrepared(url, *objects)
                }

                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    // The shared manager is unmuted here as well, each time this card's video is
                    // prepared.
                    GSYVideoManager.instance().setNeedMute(false)
                }

                override fun onAutoComplete(url: String?, vararg objects: Any) {
                    super.onAutoComplete(url, *objects)
                }

                override fun onPlayError(url: String?, vararg objects: Any) {
                    super.onPlayError(url, *objects)
                }
            })
            .build(holder.gsyVideoPlayer)
        // In this path the listener gets the player before resetPlayUrlIndex and before the URL
        // lists, cover list and videoId are assigned, so it sees the values left from an earlier
        // bind.
        listener.onPlayerReady(holder.gsyVideoPlayer)

        holder.gsyVideoPlayer.resetPlayUrlIndex()

        holder.gsyVideoPlayer.playUrlList = value.resourceList?.get(0)?.playUrlList ?: arrayListOf()
        holder.gsyVideoPlayer.coverUrlList = value.resourceList?.get(0)?.coverList ?: arrayListOf()
        holder.gsyVideoPlayer.videoId = (value.resourceList?.get(0)?.id?.toLong() ?: 0L)

        // As in the normal branch, an empty string stands in when there is no first cover.
        holder.gsyVideoPlayer.loadCover(
            value.resourceList?.get(0)?.coverList?.getOrNull(0) ?: "",
            R.drawable.black_corner, R.drawable.black_corner
        )

        // 第一项自动播放
        if (position == 0) {
            // Here, too, only the card at position 0 starts playing during bind.
            holder.gsyVideoPlayer.startPlayLogic()
        }
    }


    /**
     * 添加推荐的用户
     */
    fun addData(newData: List<Girl>) {
        // newData is appended to the shared list and every row is redrawn. showNoData is never
        // called from here, even when the list is empty.
        girlList.addAll(newData)
        notifyDataSetChanged()
    }

    fun replace(girls: List<Girl>) {
        // clear and addAll keep the same ArrayList object, so references returned earlier by
        // getGirlList or getAllData stay live and see the new items.
        girlList.clear()
        girlList.addAll(girls)
        notifyDataSetChanged()
        // The empty check runs after notifyDataSetChanged, so the list is already cleared on
        // screen when showNoData is called.
        if (girlList.size == 0) {
            listener.showNoData()
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the screen only after a
     * notify call.
     */
    fun getAllData(): ArrayList<Girl> {
        return girlList
    }

    /**
     * Returns the same object as getAllData.
     */
    fun getGirlList(): ArrayList<Girl> {
        return girlList
    }

    fun setGirlList(girlList: ArrayList<Girl>) {
        // Only the reference is swapped here, with no notify call. The caller must call a notify
        // method for the RecyclerView to show the new list.
        this.girlList = girlList
    }

    fun getListener(): PlayVerticalListener {
        return listener
    }

    fun setListener(listener: PlayVerticalListener) {
        // The new listener takes effect for clicks on cards that are already bound, since their
        // handlers read this property when they run.
        this.listener = listener
    }

    /**
     * These are the callbacks the adapter uses to send user actions and player setup back to its
     * host.
     */
    interface PlayVerticalListener {
        fun onAvatarClick(data: Girl, view: View)

        fun onSendGiftClick(data: Girl)
        fun onChatClick(data: Girl)
        fun onVideoCallClick(data: Girl)
        fun onReportClick(data: Girl)
        /**
         * Called once per bound card with that card's configured player.
         */
        fun onPlayerReady(videoPlayer: DoubleUrlVideoFull)
        /**
         * Called only from replace, and only when the list it leaves behind is empty.
         */
        fun showNoData()
    }
}
