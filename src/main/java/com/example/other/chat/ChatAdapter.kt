package com.example.other.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.SystemUtil
import com.example.config.model.ChatItem
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.translate.TranslateCacheModelDao
import com.example.config.model.util.GreenDaoManager
import com.example.config.view.CircleCropTransformation
import com.example.config.view.ContextBlurTransformation
import com.example.other.R
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import me.jessyan.autosize.utils.AutoSizeUtils

class ChatAdapter(
    private val authorId: String,
    var authorAvator: String,
    var authorNickname: String,
    val authorAge: Int,
    val authorlocale: String,
    val authorDesc: String,
    var girl: Girl?,
    val listener: ChatActionListener,
    var isShowTranslated: Boolean,
    var authorType: String,
    var authorGender: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the adapter raises for user actions on rows. canSendGift is a query whose answer
     * the adapter acts on, not an event.
     */
    interface ChatActionListener {
        fun onRetry()
        fun onAssistClick(item: ChatItem)
        fun onCollect(item: ChatItem)
        fun onFeedbackSelected(subNode: FeedbackNode)
        fun onResend(item: ChatItem)
        fun onDelete(item: ChatItem)
        fun onAvatarClick(item: ChatItem)
        fun onAvatarClick2(item: ChatItem)
        fun onLinkClick(url: String, text: String)
        fun onDismiss()
        fun onItemLongClick(view: View, item: ChatItem)
        fun onReplyClick(toChatItemId: String)
        fun onLockedVideoClick(item: ChatItem)
        fun onAuthorTapped(authorId: String)
        fun onMsgAvatarTapped(item: ChatItem)
        fun onLocalImageClick(item: ChatItem)
        fun onSendGift(item: ChatItem, gift: GiftModel)
        fun onTranslate(item: ChatItem)
        fun canSendGift(item: ChatItem, gift: GiftModel): Boolean
    }

    private val TAG: String = ChatAdapter::class.java.simpleName

    private var compositeDisposable: CompositeDisposable? = null
    private var avatarList: java.util.ArrayList<Girl.AvatarBean>? = null
    private var tv_feedback_wait_tipsLastVisibility: TextView? = null
    /**
     * The language is read once, when the adapter is built. A later change to the system language
     * does not reach an existing adapter.
     */
    private var locale: String = SystemUtil.getLanguage()

    private val dao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    private val translateDao: TranslateCacheModelDao =
        GreenDaoManager.getInstance().getmDaoSession().translateCacheModelDao

    /**
     * Starts as an empty list and is never reassigned, so the !! checks on it cannot throw.
     */
    private val data: ArrayList<ChatItem>? = ArrayList()

    /**
     * Returns a new list and leaves the input unchanged. WhatsApp items are dropped only while the
     * "coinsPerWhatsapp" page is accessible; otherwise every item is kept in order, and an empty
     * input gives an empty list.
     */
    private fun checkRemoveWhatsapp(list: List<ChatItem>): java.util.ArrayList<ChatItem> {
        val data2 = java.util.ArrayList<ChatItem>()
        for (item in list) {
            // 移除 WhatsApp 消息
            if (item.msgType == "whatsapp" && CommonConfig.instance.canAccessPage("coinsPerWhatsapp"))
            {
                continue
            }
            data2.add(item)

        }
        return data2
    }

    private fun findMsgPosition(item: ChatItem): Int {
        // Matches by id, not by reference, so a fresh copy of a stored message still finds its
        // row. The first match wins, and -1 means the id is not in the list.
        data!!.forEachIndexed { index, chatItem ->
            if (item.id == data[index].id)
                return index
        }
        return -1
    }


    private fun getGlideListener(
        url: String?,
        holder: RecyclerView.ViewHolder,
        item: ChatItem
    ): RequestListener<Drawable> {

        // A new listener is built for each request, bound to this holder and item.
        return GlideAvatarListener(url, holder, item, this)
    }

    internal fun loadAvatar1(
        url: String?,
        holder: ChatAdapter.ChatViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {

        // A null url falls back to the author's own avatar. The cache lookup is keyed by authorId,
        // so the result may differ from the url that was passed in.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        // local files are loaded as they are, remote urls go through ImageUrl
        ImageLoader2.with(holder.itemView)
            .load(
                if (cUrl.startsWith("file:")) cUrl else {
                    ImageUrl(cUrl)
                }
            )
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                ChatViewHolderAvatarListener(
                    cUrl,
                    list,
                    this,
                    holder,
                    girl?.authorId?.toLongOrNull()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f),
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f)
            )
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext
                )
            )
            .into(holder.icon.avatarIv)
    }

    internal fun loadAvatar2(
        url: String?,
        holder: ChatAdapter.ChatVideoCallViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {

        // Same pipeline as the chat-bubble avatar, but the target view and listener belong to the
        // video-call row.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader2.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                VideoCallAvatarListener(
                    cUrl,
                    list,
                    this,
                    holder,
                    girl?.authorId?.toLongOrNull()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f),
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f)
            )
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext
                )
            )
            .into(holder.icon.avatarIv)
    }

    internal fun loadAvatarCircle(
        url: String?,
        holder: ChatAdapter.MsgProfileViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        // Unlike loadAvatar1 and loadAvatar2, this one sets no disk cache strategy or cross-fade,
        // so the loader's defaults apply.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader2.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                CircleAvatarListener(
                    cUrl,
                    list,
                    this,
                    holder,
                    girl?.authorId?.toLongOrNull()
                )
            )
            .override(
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f),
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f)
            )
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext
                )
            )
            .into(holder.profileIcon)
    }

    internal fun loadAvatarCircle2(
        url: String?,
        holder: ChatAdapter.MsgWhatsAppViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader2.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                WhatsAppAvatarListener(
                    cUrl,
                    list,
                    this,
                    holder,
                    girl?.authorId?.toLongOrNull()
                )
            )
            .override(
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f),
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f)
            )
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext
                )
            )
            .into(holder.icon)
    }

    internal fun loadAvatarCircle3(
        url: String?,
        holder: ChatAdapter.MsgWhatsAppViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        // Same source as loadAvatarCircle2 but drawn into the WhatsApp icon slot, and with a
        // cross-fade.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader2.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                WhatsAppCircleAvatarListener(
                    cUrl,
                    list,
                    this,
                    holder,
                    girl?.authorId?.toLongOrNull()
                )
            )
            .override(
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f),
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 40f)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext
                )
            )
            .into(holder.whatsappIcon)
    }

    internal fun loadCover2(
        url: String?,
        list: ArrayList<String>?,
        msgId: Long,
        holder: ChatAdapter.ChatViewHolder
    ) {
        // With no url or an empty list, nothing is requested, and holder.img keeps whatever it
        // showed before.
        if (url.isNullOrEmpty()) return
        if (list.isNullOrEmpty()) return

        // The request uses the application context rather than the holder's view, so it follows
        // the application lifecycle, not the row's. The url is always wrapped in ImageUrl, even
        // when it starts with "file:".
        ImageLoader2.with(ActivityViewManager.appContext)
            .load(ImageUrl(url))
            .skipMemoryCache(false)
            .apply(
                RequestOptions.bitmapTransform(
                    ContextBlurTransformation(ActivityViewManager.appContext)
                )
            )
            .listener(ChatCoverRetryListener(msgId, url, list, this, holder))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.img)
    }

    companion object Companion {
        /**
         * Kept in the companion object, so every ChatAdapter instance shares one value. It starts
         * at 0 and is read through getLastSendGiftTime.
         */
        private var lastSendGiftTime = 0L
        fun getLastSendGiftTime() = lastSendGiftTime
    }

}
