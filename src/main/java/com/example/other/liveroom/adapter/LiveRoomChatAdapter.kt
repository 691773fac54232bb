/*
 * Shows a live-room chat feed in a RecyclerView, backed by one list of LiveMessage items that
 * callers can append to, remove from, or replace with history. The multi-type delegate picks one
 * of four layouts from each message's type, and convert binds that layout, building styled text
 * through the getFollowStyle, getMessageStyle and getGiftStyle helpers and SpannableUtils. Taps on
 * names and avatars open a profile bottom sheet through the FragmentManager, and the sheet's
 * buttons call the registered listener; other taps go out through setOnItemChildClick with the
 * view and its position. removeMsg saves the ids of removed text messages in preferences, and
 * updateHistoryMsg reads that list to drop the same messages from later history loads. manager and
 * the listener should be set before rows are bound, or the sheet is not shown and its callbacks go
 * nowhere.
 */
package com.example.other.liveroom.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.constants.GameType
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LiveRoomKeys
import app.constants.MessageType
import app.constants.UserTypeKeys
import app.spannable.SpannableUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GameEntryHelper
import com.example.config.GiftImageLoader
import com.example.config.ImageUrl
import com.example.config.ImageLoader
import com.example.config.PreferenceStore
import com.example.config.TextHelper
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog

class LiveRoomChatAdapter(list: MutableList<LiveMessage>?) :
    BaseDelegateMultiAdapter<LiveMessage, BaseViewHolder>(list) {

    /**
     * Used only to show the profile bottom sheet; while it is null, tapping a name or avatar
     * builds the dialog but never shows it.
     */
    var manager: FragmentManager? = null
    val TAG = "LiveRoomChatAdapter"
    /**
     * Receives the profile sheet's button callbacks; null means those taps are dropped.
     */
    private var mListener: OnLiveRoomChatItemClickListener? = null
    /**
     * Read by getGiftStyle: only when it equals LiveRoomKeys.multiRoom does a gift line name the
     * receiver.
     */
    var roomType = LiveRoomKeys.liveRoom

    companion object {
        /**
         * Joined with CommonConfig's priority to form the preference key that holds the removed
         * text-message ids, so each priority value has its own list.
         */
        val RemoveTextKeyPrefix = "text"
    }

    /**
     * Always appends at the end: the index used is the current size, so with 5 items the new
     * message goes to position 5 and only that one row is announced.
     */
    fun insertMsg(msg: LiveMessage, isMySend: Boolean) {
        val firstVisiblePosition = data.size
        data.add(firstVisiblePosition, msg)
        notifyItemRangeInserted(firstVisiblePosition, 1)
    }

    /**
     * Appends the whole batch after the last item and announces one inserted range, e.g. 3
     * messages onto 5 items land at positions 5 to 7.
     */
    fun insertMsgAll(msg: ArrayList<LiveMessage>, isMySend: Boolean) {
        val firstVisiblePosition = data.size
        data.addAll(firstVisiblePosition, msg)
        notifyItemRangeInserted(firstVisiblePosition, msg.size)
    }

    /**
     * Removes the first message equal to msg and, for a text message with a positive id, records
     * that id so history reloads skip it; any Throwable is caught and ignored.
     */
    fun removeMsg(msg: LiveMessage) {
        try {
            val index = data.indexOf(msg)
            if (index != -1) {
                data.removeAt(index)
                notifyItemRemoved(index)
                // Rows after the removed one move up, so they are refreshed to rebind with their
                // new positions; with 10 items and index 3 removed, 9 remain and positions 3 to 8
                // (6 rows) are marked changed.
                val lastIndex = data.size - index
                if (lastIndex > 0) {
                    notifyItemRangeChanged(index, lastIndex)
                }
                msg.textMessage?.let {
                    if (it.id > 0) {
                        val preKey = RemoveTextKeyPrefix + CommonConfig.instance.getPriority()
                        // The stored list is copied into a new ArrayList before the add, and the
                        // whole list is written back under the same key.
                        val list = ArrayList(PreferenceStore.getDefault().getList(preKey, Int::class.java))
                        list.add(it.id)
                        PreferenceStore.getDefault().putList(preKey, list)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Empties the list and redraws everything, without touching the stored removed-id list.
     */
    fun clearAllData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole feed with historyList, minus messages whose ids were stored by removeMsg;
     * an empty historyList leaves the current feed as it is.
     */
    fun updateHistoryMsg(historyList: ArrayList<LiveMessage>) {
        if (historyList.isNotEmpty()) {
            val preKey = RemoveTextKeyPrefix + CommonConfig.instance.getPriority()
            val list = ArrayList(PreferenceStore.getDefault().getList(preKey, Int::class.java))
            // For each stored id, only the first history message with that id is removed, thanks
            // to the break. Stored [7, 9] against history ids [3, 7, 9, 7] leaves [3, 7]. A
            // message without textMessage never matches, because a null id is never equal to an
            // Int.
            for (i in list) {
                for (index in historyList.indices) {
                    if (historyList[index].textMessage?.id == i) {
                        historyList.removeAt(index)
                        break
                    }
                }
            }
            // The old count is kept before clearing so the removal can be announced as a range,
            // followed by one insert range for the filtered history.
            val count = data.size
            data.clear()
            notifyItemRangeRemoved(0, count)
            data.addAll(0, historyList)
            notifyItemRangeInserted(0, historyList.size)
        }
    }

    fun setOnLiveRoomChatItemClickListener(mListener: OnLiveRoomChatItemClickListener) {
        this.mListener = mListener
    }

    /**
     * A null userInfo does nothing. Otherwise a profile sheet is built for that user, and its
     * buttons are forwarded to mListener.
     */
    private fun toUserProfileDialog(userInfo: UserInfo?) {
        userInfo ?: return
        val bottomSheetDialog =
            LiveRoomProfileBottomSheetDialog.newInstance(userInfo)
        bottomSheetDialog.onLiveProfileClick = (object :
            LiveRoomProfileBottomSheetDialog.LiveProfileClickListener {
            // The sheet's video-call button goes to the listener's onNameClick.
            override fun onVideoCallClick(info: Girl) {
                mListener?.onNameClick(info)
            }

            // The sheet's message button goes to the listener's onAvatarClick.
            override fun onMessageClick(info: Girl) {
                mListener?.onAvatarClick(info)
            }

            override fun onAvatarClick(info: Girl) {

            }
        })
        // The sheet is shown only when a FragmentManager has been set, under the tag "nikeName".
        manager?.let {
            bottomSheetDialog.show(it, "nikeName")
        }
    }

    /**
     * Implemented by the host screen to act on a profile chosen in the sheet; both methods receive
     * a Girl.
     */
    interface OnLiveRoomChatItemClickListener {
        fun onAvatarClick(info: Girl)

        fun onNameClick(info: Girl)

    }

    /**
     * The delegate must be set before getMultiTypeDelegate is used below; the safe calls skip the
     * addItemType registrations if none is present.
     */
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<LiveMessage>() {

            // Returns the layout resource id itself as the view type, so each type maps one-to-one
            // to the layout registered below.
            override fun getItemType(data: List<LiveMessage>, position: Int): Int {
                val predataSize: Int = data.size
                // A position past the end of the list falls through to the plain chat layout.
                if (position < predataSize) {
                    val chatType = data[position].messageType
                    return when {
                        // translate, textPlain, gift, follow and any unlisted type all share
                        // liveroom_chat_item, and convert tells them apart by messageType.
                        chatType == MessageType.translate -> {
                            R.layout.liveroom_chat_item
                        }
                        chatType == MessageType.textPlain -> {
                            R.layout.liveroom_chat_item
                        }
                        chatType == MessageType.gift -> {
                            R.layout.liveroom_chat_item
                        }
                        chatType == MessageType.follow -> {
                            R.layout.liveroom_chat_item
                        }
                        chatType == MessageType.followTip -> {
                            R.layout.item_follow_tip_view
                        }
                        chatType == MessageType.giftInvite || chatType == MessageType.giftInviteSend -> {
                            R.layout.item_gift_invite_view
                        }
                        chatType == MessageType.award -> {
                            R.layout.liveroom_chat_award_item
                        }
                        else -> {
                            R.layout.liveroom_chat_item
                        }
                    }
                }
                return R.layout.liveroom_chat_item
            }

        })
        // Each registration uses the same layout id as both the view type and the layout to
        // inflate, matching the values getItemType returns.
        getMultiTypeDelegate()
            ?.addItemType(R.layout.liveroom_chat_item, R.layout.liveroom_chat_item)
            ?.addItemType(R.layout.item_gift_invite_view, R.layout.item_gift_invite_view)
            ?.addItemType(R.layout.item_follow_tip_view, R.layout.item_follow_tip_view)
            ?.addItemType(R.layout.liveroom_chat_award_item, R.layout.liveroom_chat_award_item)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Binds one row by messageType, using the same grouping as getItemType, so each branch finds
     * the views of the layout chosen for that type. Because rows are recycled, each branch resets
     * the visibility, size or drawables that an earlier bind may have changed.
     */
    override fun convert(holder: BaseViewHolder, item: LiveMessage) {
        when {
            item.messageType == MessageType.giftInvite || item.messageType == MessageType.giftInviteSend -> {
                val gift_invite_root = holder.getView<View>(R.id.gift_invite_root)
                val cover_iv = holder.getView<ImageView>(R.id.iv_head)
                val gift_iv = holder.getView<View>(R.id.iv_gift)
                // The gift image is loaded only when the invite has a giftMessage and its id
                // matches a known gift; otherwise the gift view keeps whatever it showed before.
                val giftInfo = item.giftMessage?.let { GiftImageLoader.findGiftById(it.giftId.toLong()) }
                giftInfo?.let {
                    GiftImageLoader.loadGiftImage(it, gift_iv as ImageView)
                }
                gift_invite_root.visibility = View.VISIBLE
                // The send button is optional in the layout; when present, its tap is passed on as
                // a child click with the row's current position.
                holder.getView<ImageView>(R.id.iv_gift_send)?.let { send_iv ->
                    send_iv.clickWithTrigger {
                        this.setOnItemChildClick(
                            it,
                            holder.bindingAdapterPosition
                        )
                    }
                }
                cover_iv.clickWithTrigger {
                    toUserProfileDialog(item.senderInfo)
                }
                // The sender's avatar is cropped to a circle, and a placeholder drawable is used
                // when the load fails.
                ImageLoader.with(cover_iv).load(ImageUrl(item.senderInfo?.avatar))
                    .error(R.drawable.girl_blur_round)
                    .transform(CircleCropTransformation(cover_iv.context))
                    .into(cover_iv)
            }
            item.messageType == MessageType.followTip -> {
                val follow_root = holder.getView<View>(R.id.follow_root)
                val cover_iv = holder.getView<ImageView>(R.id.iv_head)
                val send_iv = holder.getView<View>(R.id.iv_follow_send)
                follow_root.visibility = View.VISIBLE
                // The first bind of this view stores the row's original height and the send icon's
                // original drawable in tags. Later binds restore them, because tapping collapses
                // the row to height 0 and swaps the icon for an animation.
                if (follow_root.getTag(R.id.follow_root) == null) {
                    follow_root.setTag(R.id.follow_root, follow_root.layoutParams.height)
                    send_iv.setTag(R.id.iv_follow_send, (send_iv as ImageView).drawable)
                }
                // Any pending load on the send icon is cancelled first, so an animation started
                // for an earlier item cannot finish on this one and collapse it.
                ImageLoader.with(send_iv).clear(send_iv)
                (send_iv as ImageView).setImageDrawable(send_iv.getTag(R.id.iv_follow_send) as Drawable?)
                val rootParams: ViewGroup.LayoutParams = follow_root.layoutParams
                rootParams.height = follow_root.getTag(R.id.follow_root) as Int
                follow_root.layoutParams = rootParams
                (send_iv as ImageView?)?.clickWithTrigger {
                    this.setOnItemChildClick(
                        it,
                        holder.bindingAdapterPosition
                    )
                    // 动画播放完或加载失败后收起整条提示
                    ImageLoader.with(send_iv).asGif().load(R.drawable.gif_item_room_followed)
                        .listener(object : RequestListener<GifDrawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<GifDrawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // If the animation cannot load, the row is collapsed straight
                                // away.
                                val params: ViewGroup.LayoutParams = follow_root.layoutParams
                                params.height = 0
                                follow_root.layoutParams = params
                                // Returning false lets Glide continue with its normal handling of
                                // the failure.
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: com.bumptech.glide.request.target.Target<GifDrawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Plays the animation only once, so the end callback fires after a
                                // single run.
                                resource?.setLoopCount(1)
                                // The animation-end callback is used from API level M up; below
                                // that, the row collapses after a fixed 2000 ms delay.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    resource?.registerAnimationCallback(object :
                                        Animatable2Compat.AnimationCallback() {
                                        override fun onAnimationEnd(drawable: Drawable?) {
                                            val params: ViewGroup.LayoutParams =
                                                follow_root.layoutParams
                                            params.height = 0
                                            follow_root.layoutParams = params
                                        }
                                    })
                                } else {
                                    ThreadUtils.postDelayed({
                                        val params: ViewGroup.LayoutParams =
                                            follow_root.layoutParams
                                        params.height = 0
                                        follow_root.layoutParams = params
                                    }, 2000)
                                }
                                // false lets Glide put the GIF into the icon as usual, which
                                // starts it playing.
                                return false
                            }
                        }).into(send_iv)
                }
                cover_iv.clickWithTrigger {
                    toUserProfileDialog(item.senderInfo)
                }
                ImageLoader.with(cover_iv).load(ImageUrl(item.senderInfo?.avatar))
                    .error(R.drawable.girl_blur_round)
                    .transform(CircleCropTransformation(cover_iv.context))
                    .into(cover_iv)
            }
            item.messageType == MessageType.award -> {
                val item_tv = holder.getView<TextView>(R.id.live_msg_item)
                // LinkMovementMethod is what makes the clickable spans inside the built text
                // respond to taps.
                item_tv.movementMethod = LinkMovementMethod.getInstance()
                var imageUrl: String? = ""
                var drawable: Drawable? = null
                // A game icon URL and drawable are looked up only when the message names a game;
                // otherwise an empty URL and a null drawable are passed.
                if (item.gameType != GameType.none) {
                    imageUrl = GameEntryHelper.getGameIconUrl(item.gameType)
                    drawable = GameEntryHelper.getGameDrawable(item.gameType)
                } else {
                    imageUrl = ""
                }
                // Missing fields fall back to defaults: empty avatar, nickname and game type, 0
                // coins, gift id 0 and gift count 1.
                item_tv.text = SpannableUtils.buildWinMessage(
                    item.senderInfo?.avatar ?: "",
                    item.senderInfo?.nickname ?: "",
                    item.awardCoins ?: 0,
                    item.gameType ?: "",
                    imageUrl,
                    drawable,
                    (item.giftMessage?.giftId ?: 0).toLong(),
                    item.giftMessage?.giftNum ?: 1,
                    item_tv
                ) {
                    // Called back from the built text's clickable part; it reports the whole text
                    // view as the child that was clicked.
                    this.setOnItemChildClick(
                        item_tv,
                        holder.adapterPosition
                    )
                }
                item_tv.clickWithTrigger {
                    this.setOnItemChildClick(
                        it,
                        holder.adapterPosition
                    )
                }
            }
            else -> {
                // A recycled row may have been collapsed to 0x0 with no margin by the unknown-type
                // branch below, so size, the 2 dp bottom margin and visibility are restored on
                // every bind.
                var params =
                    holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.bottomMargin = DensityUtils.dp2px(2F)
                holder.itemView.layoutParams = params
                holder.itemView.visibility = View.VISIBLE;
                val di_cl = holder.getView<ConstraintLayout>(R.id.cl_item_root)
                val di_title = holder.getView<View>(R.id.tv_live_title)
                val item_tv = holder.getView<TextView>(R.id.live_msg_item)
                val reply_tv = holder.getView<TextView>(R.id.tv_live_reply)
                // The reply line, avatar and title start hidden; only the message types below that
                // use them show them again.
                reply_tv.visibility = View.GONE
                val translate_iv = holder.getView<ImageView>(R.id.translate)
                val cover_iv = holder.getView<ImageView>(R.id.iv_head)
                cover_iv.visibility = View.GONE
                val title_tv = di_title as TextView?
                title_tv?.visibility = View.GONE
                item_tv.maxLines = 5
                item_tv.movementMethod = LinkMovementMethod.getInstance()
                item_tv.textSize = 11f
                // bigUser and host senders both get the highlighted background; everyone else,
                // including senders with no info, gets the plain one.
                if (item.senderInfo?.messageShowType == UserTypeKeys.bigUser) {
                    di_cl.setBackgroundResource(R.drawable.msg_item_biguser_bg)
                } else {
                    if (item.senderInfo?.messageShowType == UserTypeKeys.host) {
                        di_cl.setBackgroundResource(R.drawable.msg_item_biguser_bg)
                    } else {
                        di_cl.setBackgroundResource(R.drawable.msg_item_bg)
                    }
                }
                item_tv.setTextColor(Color.parseColor("#FFFFFF"))
                // The translate icon appears only for host messages whose text is not yet
                // translated; a missing textMessage counts as translated, so the icon stays
                // hidden.
                if (item.senderInfo?.messageShowType == UserTypeKeys.host) {
                    if (item.textMessage?.isTranslate == false) {
                        translate_iv.visibility = View.VISIBLE
                    } else {
                        translate_iv.visibility = View.GONE
                    }
                } else {
                    translate_iv.visibility = View.GONE
                }
                when (item.messageType) {
                    MessageType.translate, MessageType.textPlain, MessageType.textMessage -> {
                        val content = item.textMessage?.text?.trim()
                        // Blank or whitespace-only text hides the row and leaves the previous text
                        // in the view.
                        if (content.isNullOrBlank()) {
                            holder.itemView.visibility = View.GONE;
                        } else {
                            holder.itemView.visibility = View.VISIBLE;
                            item_tv.text = getMessageStyle(item)
                        }

                        val replyContent = item.textMessage?.replyContent?.trim()
                        // The reply shows when its trimmed form is non-empty, but the untrimmed
                        // text is displayed.
                        if (!replyContent.isNullOrEmpty()) {
                            reply_tv.visibility = View.VISIBLE
                            reply_tv.text = item.textMessage?.replyContent
                        } else {
                            reply_tv.visibility = View.GONE
                        }
                        // The translate tap is forwarded with the position, leaving the
                        // translation itself to the click handler.
                        translate_iv.clickWithTrigger {
                            this.setOnItemChildClick(
                                it,
                                holder.adapterPosition
                            )
                        }
                    }
                    MessageType.follow -> {
                        item_tv.text = getFollowStyle(item, holder)
                    }
                    // Title rows show the sender's avatar and, when present, the nickname as a
                    // heading, and a tap anywhere on the row opens the sender's profile.
                    MessageType.title -> {
                        item_tv.textSize = 13f
                        holder.itemView.clickWithTrigger {
                            toUserProfileDialog(item.senderInfo)
                        }
                        cover_iv.visibility = View.VISIBLE
                        ImageLoader.with(cover_iv).load(ImageUrl(item.senderInfo?.avatar))
                            .error(R.drawable.girl_blur_round)
                            .transform(CircleCropTransformation(cover_iv.context))
                            .into(cover_iv)
                        val sender = item.senderInfo
                        if (sender?.nickname?.isNotEmpty() == true) {
                            title_tv?.visibility = View.VISIBLE
                            title_tv?.text = sender.nickname
                        }
                        item_tv.setTextColor(
                            Color.parseColor(
                                "#FFDC60"
                            )
                        )
                        item_tv.text = item.textMessage?.liveTitle
                    }
                    MessageType.highlight -> {
                        item_tv.setTextColor(
                            Color.parseColor(
                                "#FFDC60"
                            )
                        )
                        item_tv.text = item.textMessage?.text
                    }
                    MessageType.gift -> {
                        holder.itemView.visibility = View.VISIBLE;
                        // Lucky-pack gifts use a separate builder; its name tap opens the sender's
                        // profile.
                        if (item.giftMessage?.giftTypePack == GiftCategoryKeys.lucky) {
                            item_tv.text =
                                SpannableUtils.buildLuckyGiftMessage(item, {
                                    toUserProfileDialog(
                                        item.senderInfo
                                    )
                                }, true)
                        } else {
                            // Other gifts use getGiftStyle, whose clickable lucky-gift text
                            // reports the text view as a child click.
                            item_tv.text =
                                getGiftStyle(item, item_tv) {
                                    this.setOnItemChildClick(
                                        item_tv,
                                        holder.adapterPosition
                                    )
                                }
                        }
                    }
                    else -> {
                        // Any other type is shrunk to 0x0 with no margin and hidden, so it takes
                        // no space in the list.
                        params =
                            holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                        params.height = 0
                        params.width = 0
                        params.bottomMargin = 0
                        holder.itemView.layoutParams = params
                        holder.itemView.visibility = View.GONE;
                    }
                }
                // Every row in this branch forwards taps on its optional report icon, whatever its
                // message type.
                holder.getView<ImageView>(R.id.report_iv)?.clickWithTrigger {
                    this.setOnItemChildClick(
                        it,
                        holder.bindingAdapterPosition
                    )
                }
            }
        }
    }

    /**
     * 关注通知
     */
    fun getFollowStyle(
        msg: LiveMessage,
        holder: BaseViewHolder
    ): CharSequence {
        // Builds "[level] sender <followed text> target ": the level badge is left out for host
        // senders, and both names have sensitive words masked and a trailing space added. For
        // example, Ann following Bo gives "Ann <followed text> Bo ".
        val textInToa =
            holder.itemView.resources.getString(R.string.room_chat_recond_followed)
        val builder = SpannableStringBuilder()
        if (msg.senderInfo?.messageShowType != UserTypeKeys.host) {
            SpannableUtils.appendSenderLevel(builder, msg);
        }
        var senderName: String? = null
        // An empty or missing nickname leaves senderName null, so no sender span is added.
        msg.senderInfo?.nickname?.takeIf { it.isNotEmpty() }?.let {
            senderName =
                TextHelper.maskWords(
                    it,
                    CommonConfig.instance.configData?.liveSensitiveWordList
                ) + " "
        }
        senderName?.takeIf { it.isNotEmpty() }?.let {
            SpannableUtils.appendUserName(
                builder,
                it,
                {
                    toUserProfileDialog(msg.senderInfo)
                },
                msg.senderInfo?.messageShowType ?: "",
            )
        }
        builder.append(textInToa + " ");
        val receiverName: String? = msg.followNickname?.takeIf {
            it.isNotEmpty()
        }?.let {
            TextHelper.maskWords(
                it,
                CommonConfig.instance.configData?.liveSensitiveWordList
            ) + " "
        }
        // The follow target is made into a minimal UserInfo (udid and nickname only) so that
        // tapping its name can open a profile sheet.
        val userInfo = UserInfo()
        userInfo.udid = msg.followUdid
        userInfo.nickname = msg.followNickname
        receiverName?.takeIf {
            it.isNotEmpty()
        }?.let {
            SpannableUtils.appendUserName(
                builder,
                it,
                {
                    toUserProfileDialog(userInfo)
                },
                msg.senderInfo?.messageShowType ?: "",
            )
        }
        return builder
    }

    /**
     * 弹幕通知
     */
    fun getMessageStyle(
        msg: LiveMessage
    ): CharSequence {
        // Uses the translated text once a message is marked translated, and the original text
        // otherwise.
        val textMessage = msg.textMessage
        val sourceText = if (textMessage?.isTranslate == true) {
            textMessage.translate
        } else {
            textMessage?.text
        }
        val builder = SpannableStringBuilder()
        // Unlike follow lines, the level badge here depends only on the sender having a non-empty
        // show type.
        if (msg.senderInfo?.messageShowType?.isNotEmpty() == true) {
            SpannableUtils.appendSenderLevel(builder, msg);
        }
        var senderName: String? = null
        msg.senderInfo?.nickname?.takeIf { it.isNotEmpty() }?.let {
            val maskedName =
                TextHelper.maskWords(
                    it,
                    CommonConfig.instance.configData?.liveSensitiveWordList
                )
            // textPlain separates name and body with a space, while other types use a colon; e.g.
            // nickname Ann, reply to Bo and text "hi" as a textMessage gives "Ann: @Bo hi".
            senderName =
                if (msg.messageType == MessageType.textPlain) "$maskedName " else "$maskedName: "
        }

        senderName?.takeIf { it.isNotEmpty() }?.let {
            SpannableUtils.appendUserName(
                builder,
                it,
                {
                    toUserProfileDialog(msg.senderInfo)
                },
                msg.senderInfo?.messageShowType ?: "",
            )
        }

        // A reply target is shown as "@name " in the gold-name style, and its click action does
        // nothing.
        textMessage?.replyNickname?.takeIf { it.isNotEmpty() }?.let {
            SpannableUtils.appendGoldName(
                builder,
                "@$it ",
                {

                },
                msg.senderInfo?.messageShowType ?: "",
            )
        }

        // The body is masked against the configured sensitive-word list; missing text appends an
        // empty string.
        builder.append(TextHelper.maskWords(
            sourceText ?: "",
            CommonConfig.instance.configData?.liveSensitiveWordList
        ).toString())

        return builder
    }

    /**
     * 礼物通知
     */
    fun getGiftStyle(
        msg: LiveMessage,
        textView: TextView?,
        onClickAction: () -> Unit = {}
    ): CharSequence {
        // Builds "[level][vip] sender: send gift [name]xN". The level badge is always added, and
        // the VIP badge only when vip is true.
        val builder = SpannableStringBuilder()
        SpannableUtils.appendSenderLevel(builder, msg);
        if (msg.senderInfo?.vip==true){
            SpannableUtils.appendVipBadge(builder, msg);
        }
        var senderName: String? = null
        msg.senderInfo?.nickname?.takeIf {
            it.isNotEmpty()
        }?.let {
            senderName =
                TextHelper.maskWords(
                    it,
                    CommonConfig.instance.configData?.liveSensitiveWordList
                ) + ": "
        }
        val messageShowType = msg.senderInfo?.messageShowType ?: ""
        senderName?.takeIf {
            it.isNotEmpty()
        }?.let {
            SpannableUtils.appendUserName(
                builder,
                it,
                {
                    toUserProfileDialog(msg.senderInfo)
                },
                messageShowType
            )
        }
        // Bold 14 sp span in a fixed color, applied below to the gift name only.
        val span = TextAppearanceSpan(
            null, Typeface.BOLD,
            DensityUtils.spToPx(14F),
            ColorStateList.valueOf(Color.parseColor("#f9b721")), null
        )
        var isMulti = false
        if (roomType == LiveRoomKeys.multiRoom) {
            isMulti = true
        }
        // The receiver is named only in multi rooms; elsewhere receiverName is null and the plain
        // prefix is used.
        val receiverName = msg.receiverInfo?.nickname.takeIf { isMulti }
        val textStart = if (receiverName != null) {
            "send gift to ${
                TextHelper.maskWords(
                    receiverName,
                    CommonConfig.instance.configData?.liveSensitiveWordList
                )
            } ["
        } else {
            "send gift ["
        }
        // newLuckyGift lines replace the prefix with a clickable "send lucky gift " that runs
        // onClickAction.
        if (msg.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
            SpannableUtils.appendClickableText(builder, "send lucky gift ", {
                onClickAction()
            });
        } else {
            builder.append(textStart);
        }

        // When giftMessage is null, the template prints the text null in place of the count.
        var giftNameEnd = "]x${msg.giftMessage?.giftNum}";
        // For newLuckyGift, the gift's image is placed inline in place of its name, but only if
        // the gift id resolves to a known GiftModel.
        if (msg.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
            val g = msg.giftMessage
            g?.let { giftMessage ->
                giftMessage.giftId.let { gid ->
                    val giftModel: GiftModel? = GiftImageLoader.findGiftById(gid.toLong())
                    if (giftModel != null) {
                        SpannableUtils.loadImageSpan(builder, giftModel.imageUrl,
                            GiftImageLoader.getGiftDrawable(giftModel), false, false, true, textView
                        )
                    }
                }
            }
        }

        if (msg.giftMessage?.giftSource != GiftMenuKeys.newLuckyGift) {
            msg.giftMessage?.giftName?.let { giftName ->
                val countName = giftName
                // The span covers exactly the appended name: with builder length 12 and name
                // "Rose", it spans indices 12 to 16.
                val s = builder.length
                val e = s + countName.length
                builder.append(countName)
                builder.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Lucky lines have no opening bracket, so their suffix drops the "]". E.g. giftNum 3 gives
        // "x3", while the normal form ends "[Rose]x3".
        if (msg.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
            giftNameEnd = "x${msg.giftMessage?.giftNum}";
        }
        builder.append(giftNameEnd);
        return builder;
    }

}
