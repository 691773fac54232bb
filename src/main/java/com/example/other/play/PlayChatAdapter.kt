/*
 * Shows chat messages in a RecyclerView for a play screen. Each ChatItem's msgType, and for gifts
 * and tips its JSON content, selects one of ten view types. getItemViewType makes that choice,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder parses the
 * content again to fill the views. All list changes go through the shared data list and are
 * followed by a notify call, so RecyclerView positions stay in step with it. Taps are passed to
 * the ChatActionListener supplied at construction.
 */
package com.example.other.play

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.GameType
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.GreetingKeys
import app.constants.IntOptions
import app.constants.LiveTypeKeys
import app.constants.MessageKeys
import app.constants.RewardKeys
import app.constants.UpgradeKeys
import app.spannable.SpannableUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.GameEntryHelper
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.Logger
import com.example.config.ImageUrl
import com.example.config.TextHelper
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.chat.LiveChatVoiceHolder
import com.example.other.chat.LoveUpgradeViewHolder
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tencent.bugly.crashreport.CrashReport
import me.jessyan.autosize.utils.AutoSizeUtils
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.jetbrains.anko.textColor
import java.util.ArrayList

/**
 * gender picks the peer label ("her", "he", "Girl"). authorId is compared with fromId to choose
 * the gift avatar. authorAvator and authorNickname fill the recharge row and lucky-gift text.
 * listener receives every click set up during binding.
 */
class PlayChatAdapter(
    var gender: String,
    var authorType: String,
    var authorId: String,
    var authorAvator: String,
    var authorNickname: String,
    var listener: ChatActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. The values must stay distinct, because onBindViewHolder casts the holder
     * according to the id.
     */
    val TYPE_IMG = 1
    val TYPE_VOICE = 2
    val TYPE_GIFT = 3
    val TYPE_RECHARGE = 4
    val TYPE_LUCKY_GIFT = 5
    val TYPE_ASSIST = 6
    val TYPE_ASK_ASSIST = 7
    val TYPE_LOVE_UPGRADE = 8
    val TYPE_LUCKY_GIFT_AWARD = 9
    /**
     * 0 is the plain text type, and it is also the fallback for any msgType not matched in
     * getItemViewType or onCreateViewHolder. The setter is private, so only this class could
     * change it.
     */
    var TYPE_TEXT = 0
        private set
    val TAG = "PlayChatAdapter"
    /**
     * Backing list in display order. Every method here that changes it calls a matching notify
     * method right after, so RecyclerView sees consistent positions.
     */
    val data: ArrayList<ChatItem> = ArrayList()


    /**
     * Linear scan from the start that returns the index of the first item with an equal id, or -1
     * when no item matches or the list is empty.
     */
    private fun findMsgPosition(item: ChatItem): Int {
        var position = -1
        for (i in data.indices) {
            if (item.id == data[i].id) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * Builds the peer label: SpannableUtils adds its user-level styling around the given name,
     * then ": " follows it. For example, "Girl" gives the styled "Girl" followed by ": ".
     */
    private fun getNikeNameStyle(nikeStr: String): CharSequence? {
        val spannableStringBuilder = SpannableStringBuilder()
        SpannableUtils.appendUserLevel(spannableStringBuilder, nikeStr)
        spannableStringBuilder.append(": ")
        return spannableStringBuilder
    }

    /**
     * Callbacks fired from click handlers set in onBindViewHolder. cancelGift returns whether the
     * cancel request was accepted; on false the adapter shows a failure toast.
     */
    interface ChatActionListener {
        fun onTranslateClick(view: TextView, item: ChatItem?)
        fun onMessageClick(view: ChatItem)
        fun onGiftClick()
        fun openRechargeUrl(url: String)
        fun onAssistClick(view: ChatItem)
        fun cancelGift(view: ChatItem, model: GiftModel): Boolean
        fun onLoveUpgradeClick(view: ChatItem)
    }

    /**
     * Drops every message and redraws the whole list, because the full-set notify is used instead
     * of a range removal.
     */
    fun clearAllData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Item count always equals the size of data.
     */
    override fun getItemCount(): Int {
        //个数
        return data.size
    }

    /**
     * Chooses the layout from msgType. The award type is tested first, then recharge, text, voice,
     * gift, assist, ask-for-assist and tips, and anything else becomes TYPE_TEXT. Gift and tips
     * items have their JSON parsed here, and onBindViewHolder parses it again, so this runs the
     * parser on each call.
     */
    override fun getItemViewType(position: Int): Int {
        val msgItem = data[position]
        return if (msgItem.msgType == MessageKeys.luckyGiftAwardMsg) {
            TYPE_LUCKY_GIFT_AWARD
        } else if (msgItem.msgType == "recharge") {
            TYPE_RECHARGE
        } else if (msgItem.msgType == "text") {
            TYPE_TEXT
        } else if (msgItem.msgType == "voice") {
            TYPE_VOICE
        } else if (msgItem.msgType == "gift") {
            // Empty or malformed content leaves a default GiftModel, so a gift whose JSON fails to
            // parse is shown as an ordinary TYPE_GIFT unless the default pack type happens to
            // equal the lucky key.
            var giftItem = GiftModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    giftItem = CommonConfig.instance.gson!!.fromJson<GiftModel>(
                        msgItem.content,
                        GiftModel::class.java
                    )
                } catch (e: Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                }
            }
            // The split between the two gift layouts depends only on giftTypePack in the content,
            // not on msgType.
            if (giftItem.giftTypePack == GiftCategoryKeys.lucky) {
                TYPE_LUCKY_GIFT
            } else {
                TYPE_GIFT
            }
        } else if (msgItem.msgType == "assistSuccess") {
            TYPE_ASSIST
        } else if (msgItem.msgType == "askForAssist") {
            TYPE_ASK_ASSIST
        } else if (msgItem.msgType == "tips") {
            // Tips content is parsed as ChatContentModel. A failed parse is logged and also
            // reported to Bugly, then falls through to TYPE_TEXT.
            var model = ChatContentModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    model = CommonConfig.instance.gson!!.fromJson<ChatContentModel>(
                        msgItem.content,
                        ChatContentModel::class.java
                    )
                    // Side effect during type lookup: a translation carried inside the content is
                    // copied onto the ChatItem, but only when the item has none yet and the
                    // content has one. An existing translation is never overwritten.
                    if (msgItem.translateStr.isNullOrEmpty() && model.translateStr.isNullOrEmpty()
                            .not()
                    ) {
                        msgItem.translateStr = model.translateStr
                    }
                } catch (e: Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                    CrashReport.postCatchedException(Throwable("chat msg:${msgItem.content}"))
                }
            }
            // Only tips whose tipsType is the love-upgrade key get their own card. All other tips
            // are drawn by the text branch, which then collapses them because "tips" is not one of
            // its handled msgTypes.
            if (model.tipsType == UpgradeKeys.loveUpgrade) {
                TYPE_LOVE_UPGRADE
            } else {
                TYPE_TEXT
            }
        } else {
            TYPE_TEXT
        }
    }

    /**
     * Appends the batch at the end in the order given, with no duplicate check and no sorting,
     * then notifies that range. For example, with 4 items and a batch of 3, positions 4 to 6 are
     * inserted.
     */
    fun insertLatestMsg(latestList: List<ChatItem>) {
        val insertIndex = data.size
        data.addAll(latestList)
        notifyItemRangeInserted(insertIndex, latestList.size)
    }

    /**
     * Own messages are always appended. Incoming messages are placed after the last item whose id
     * is smaller, scanning from the end. With ids [3, 5, 9], an incoming 7 fails at 9, matches at
     * 5 (index 1) and goes to index 2, giving [3, 5, 7, 9]. If no smaller id is found, or ids are
     * null, it is appended.
     */
    fun insertMsg(msg: ChatItem, isMineMsg: Boolean) {
        Logger.d(TAG, "isSend->${isMineMsg},msg->${msg.content}")
        var insertIndex = data.size
        if (!isMineMsg) {
            for (i in (data.size - 1) downTo 0) {
                // Duplicate guard: an incoming id already seen during the backward scan is
                // dropped, but only when it is positive. Items before the first smaller id are not
                // checked, and ids of 0 or below are never treated as duplicates.
                if (data[i].id != null && msg.id != null && data[i].id == msg.id && msg.id!! > 0) {
                    return
                }
                if (data[i].id != null && msg.id != null && data[i].id!! < msg.id!!) {
                    insertIndex = i + 1
                    break
                }
            }
        }

        // Single insert followed by a one-item range notify, so only the new row animates in.
        data.add(insertIndex, msg)
        Logger.i("LiveChatAdapter", "insertIndex:" + insertIndex + " data.size:" + data.size + "")
        notifyItemRangeInserted(insertIndex, 1)
        Logger.d(TAG, "isSend->${isMineMsg},hasInserted->${data.size}")
    }

    /**
     * Parses content as ChatContentModel once up front for the branches that use text fields. The
     * gift, award and voice branches parse the same JSON again into their own models. A parse
     * failure is printed, logged and reported to Bugly, and binding continues with an empty model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The message is read through holder.adapterPosition, while the view type below is
        // computed from the position argument.
        val msgItem = data[holder.adapterPosition]
        var item = ChatContentModel()
        if (msgItem.content.isNotEmpty()) {
            try {
                item = CommonConfig.instance.gson!!.fromJson<ChatContentModel>(
                    msgItem.content, ChatContentModel::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("msg_error", msgItem.content, e)
                CrashReport.postCatchedException(Throwable("chat msg:${msgItem.content}"))
            }
        }

        // Recomputing the type repeats the JSON parsing and the translateStr copy done in
        // getItemViewType. The cast in each branch depends on onCreateViewHolder having built the
        // holder class for this same id.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_LUCKY_GIFT_AWARD) {
            // 恭喜
            val viewHolder = (holder as PlayChatLuckyAwardViewHolder)
            var gameDrawable: Drawable? = null
            var gameIcon = ""
            // For GameType.none the icon URL stays empty and the drawable stays null, so
            // buildWinMessage receives no game artwork.
            if (msgItem.gameType != GameType.none) {
                gameIcon = GameEntryHelper.getGameIconUrl(msgItem.gameType)
                gameDrawable = GameEntryHelper.getGameDrawable(msgItem.gameType)
            }

            // This local shadows the outer ChatContentModel item. Only its id and giftNum are
            // passed on.
            var item = GiftModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    item = CommonConfig.instance.gson!!.fromJson<GiftModel>(
                        msgItem.content, GiftModel::class.java
                    )
                } catch (e: java.lang.Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                }
            }

            // LinkMovementMethod lets clickable spans produced by buildWinMessage react to taps.
            viewHolder.live_msg_item?.movementMethod = LinkMovementMethod.getInstance()
            viewHolder.live_msg_item?.text = SpannableUtils.buildWinMessage(
                CommonConfig.instance.userAvatar(),
                CommonConfig.instance.userNickname(),
                msgItem.awardCoins,
                msgItem.gameType ?: "",
                gameIcon,
                gameDrawable,
                item.id,
                item.giftNum,
                viewHolder.live_msg_item
            ) {
            }

            // A tap anywhere on the award text opens the gift panel through onGiftClick.
            viewHolder.live_msg_item?.clickWithTrigger {
                listener.onGiftClick()
            }
        } else if (viewType == TYPE_LOVE_UPGRADE) {
            val viewHolder = (holder as LoveUpgradeViewHolder)
            viewHolder.contentTv?.text = item.text
            viewHolder.itemView.clickWithTrigger {
                listener.onLoveUpgradeClick(msgItem)
            }
        } else if (viewType == TYPE_RECHARGE) {
            // Recharge card: the fixed "her :" label, the author's avatar loaded with hunt23 as
            // placeholder and error image through CircleCropTransformation, and the author's
            // nickname.
            val viewHolder = (holder as PlayChatRechargeViewHolder)
            viewHolder.nick_name.text = "her :"
            ImageLoader.with(holder.itemView)
                .load(ImageUrl(authorAvator)).placeholder(R.drawable.hunt23)
                .error(R.drawable.hunt23)
                .transform(
                    CircleCropTransformation(
                        ActivityViewManager.appContext,
                        2,
                        Color.parseColor("#ffffff")
                    )
                )
                .into(viewHolder.iconImage)
            // The message text is set only when the content has a non-null text. Otherwise the
            // TextView keeps whatever it showed last.
            item?.text?.let {
                viewHolder.item_msg?.text = it
            }
            viewHolder.item_name.text = authorNickname
            // The avatar area opens the rechargeUrl taken from the parsed content.
            viewHolder.icon_layout?.clickWithTrigger {
                listener.openRechargeUrl(item.rechargeUrl)
            }
        } else if (viewType == TYPE_TEXT) {
            // Text row covering text, image, video, icon, whatsapp, non-upgrade tips and unknown
            // types. Holders are reused across these, so every visual change made by one subtype
            // is reset or overwritten here.
            val viewHolder = (holder as PlayChatMsgViewHolder)
            // Clears only the underline bit that the image subtype sets, leaving the other paint
            // flags as they are.
            viewHolder.msgItem.paint.flags = viewHolder.msgItem.paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()
            // Peer messages get a pink name. The user's own messages, and fromId "-1", get a cyan
            // name. The body text is white in both cases.
            if (msgItem.fromId != DeviceIdentity.deviceId && msgItem.fromId != "-1") {
                viewHolder.nick_name.textColor = Color.parseColor("#FFAAF6")
                viewHolder.msgItem.textColor = Color.parseColor("#FFFFFF")
            } else {
                viewHolder.nick_name.textColor = Color.parseColor("#84FFFE")
                viewHolder.msgItem.textColor = Color.parseColor("#FFFFFF")
            }

            // Restores wrap_content size and a 3dp bottom margin, because the fallback branch
            // below shrinks reused rows to 0x0 with no margin.
            var layoutParams: ViewGroup.MarginLayoutParams =
                holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.bottomMargin = DensityUtils.dp2px(3f)
            holder.itemView.layoutParams = layoutParams
            when (msgItem.msgType) {
                "text" -> {
                    // Empty or whitespace-only text hides the row, but it still keeps its
                    // wrap_content size and margin.
                    if (item?.text.isNullOrEmpty() || item.text?.trim().isNullOrBlank()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        holder.itemView.visibility = View.VISIBLE
                        // Own messages are labelled "Me: " with no translate button. Peer messages
                        // show the translate button, and the label depends on gender: the styled
                        // "Girl" for "female", otherwise "he : ".
                        if (msgItem.fromId == DeviceIdentity.deviceId) {
                            viewHolder.translate.visibility = View.GONE
                            viewHolder.nick_name.text = "Me: "
                            viewHolder.msgItem.text = "" + item.text?.trim()
                            Logger.d(TAG, "text=${item.text?.trim()}")
                        } else {
                            viewHolder.translate.visibility = View.VISIBLE
                            if (gender == "female") {
                                viewHolder.nick_name.text = getNikeNameStyle("Girl")
                                viewHolder.msgItem.text = "" + item.text?.trim()
                            } else {
                                viewHolder.nick_name.text = "he : "
                                viewHolder.msgItem.text = "" + item.text?.trim()
                            }
                        }
                    }
                    // The translate listener is set for every text subtype, even when the button
                    // is hidden. It passes the body TextView so the caller can write the
                    // translation into it.
                    viewHolder.translate.clickWithTrigger {
                        listener.onTranslateClick(viewHolder.msgItem, msgItem)
                    }
                }

                "image" -> {
                    holder.itemView.visibility = View.VISIBLE
                    viewHolder.translate.visibility = View.GONE
                    // Replaces all paint flags with just the underline flag, then turns
                    // anti-aliasing back on, so image placeholders look like links. The reset
                    // above undoes the underline on the next text bind.
                    viewHolder.msgItem.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    viewHolder.msgItem.paint.isAntiAlias = true
                    if (msgItem.fromId != DeviceIdentity.deviceId) {
                        if (gender == "female") {
                            viewHolder.nick_name.text = "her : "
                            viewHolder.msgItem.text = "[image]"
                        } else {
                            viewHolder.nick_name.text = "he : "
                            viewHolder.msgItem.text = "[image]"
                        }
                    } else {
                        viewHolder.nick_name.text = "Me: "
                        viewHolder.msgItem.text = "[image]"
                    }
                }
                "video" -> {
                    holder.itemView.visibility = View.VISIBLE
                    viewHolder.translate.visibility = View.GONE
                    if (msgItem.fromId != DeviceIdentity.deviceId) {
                        if (gender == "female") {
                            viewHolder.nick_name.text = "her : "
                            viewHolder.msgItem.text = "[video]"
                        } else {
                            viewHolder.nick_name.text = "he : "
                            viewHolder.msgItem.text = "[video]"
                        }
                    } else {
                        viewHolder.nick_name.text = "Me: "
                        viewHolder.msgItem.text = "[video]"
                    }
                }
                "icon" -> {
                    // Only the like and hello keys map to a greeting. Any other icon name shows an
                    // empty body next to the label.
                    var greetingStr = ""
                    if (item.name == GreetingKeys.like) {
                        greetingStr = "I like u~"
                    } else if (item.name == GreetingKeys.hello) {
                        greetingStr = "Hello~"
                    }

                    holder.itemView.visibility = View.VISIBLE
                    viewHolder.translate.visibility = View.GONE
                    if (msgItem.fromId != DeviceIdentity.deviceId) {
                        if (gender == "female") {
                            viewHolder.nick_name.text = getNikeNameStyle("Girl")
                            viewHolder.msgItem.text = greetingStr
                        } else {
                            viewHolder.nick_name.text = "he : "
                            viewHolder.msgItem.text = greetingStr
                        }
                    } else {
                        viewHolder.nick_name.text = "Me: "
                        viewHolder.msgItem.text = greetingStr

                    }
                }
                "whatsapp" -> {
                    holder.itemView.visibility = View.VISIBLE
                    viewHolder.translate.visibility = View.GONE
                    if (msgItem.fromId != DeviceIdentity.deviceId) {
                        if (gender == "female") {
                            viewHolder.nick_name.text = "her : "
                            viewHolder.msgItem.text = "[whatsapp]"
                        } else {
                            viewHolder.nick_name.text = "he : "
                            viewHolder.msgItem.text = "[whatsapp]"
                        }
                    } else {
                        viewHolder.nick_name.text = "Me: "
                        viewHolder.msgItem.text = "[whatsapp]"
                    }
                }
                else -> {
                    // Unsupported subtypes are collapsed to zero size and zero margin and hidden,
                    // so they take no space in the list.
                    var layoutParams: ViewGroup.MarginLayoutParams =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = 0
                    layoutParams.width = 0
                    layoutParams.bottomMargin = 0
                    holder.itemView.layoutParams = layoutParams
                    holder.itemView.visibility = View.GONE
                }
            }
            // Every text-type row forwards a tap on the whole item to onMessageClick, whatever its
            // subtype.
            holder.itemView?.clickWithTrigger {
                listener.onMessageClick(msgItem)
            }

        } else if (viewType == TYPE_VOICE) {
            // Voice row: the label and its color depend on sender and gender, then the content is
            // parsed again for duration and playUrl.
            val viewHolder = (holder as LiveChatVoiceHolder)
            if (msgItem.fromId != DeviceIdentity.deviceId) {
                if (gender == "female") {
                    viewHolder.name.text = "her:"

                } else {
                    viewHolder.name.text = "he:"
                }
                viewHolder.name.textColor = Color.WHITE
            } else {
                viewHolder.name.text = "Me:"
                viewHolder.name.textColor = Color.parseColor("#f9b721")
            }

            var source = ChatContentModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    source = CommonConfig.instance.gson!!.fromJson<ChatContentModel>(
                        msgItem.content,
                        ChatContentModel::class.java
                    )
                } catch (e: Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                }
            }
            // The duration from the content is formatted by TextHelper, with 0 as its second
            // argument.
            viewHolder.duration.text =
                TextHelper.formatDuration(source.duration, 0)

            // A new option builder is made on each bind, so a reused holder's player is
            // reconfigured for this item's URL. The URL also serves as the play tag, touch
            // gestures are off, the player caches while playing and does not loop, and build
            // applies all of this to the holder's player view.
            viewHolder.gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            viewHolder.gsyVideoOptionBuilder?.apply {
                setIsTouchWiget(false)
                setUrl(source.playUrl)
                setCacheWithPlay(true)
                setRotateViewAuto(false)
                setLockLand(false)
                setPlayTag(source.playUrl)
                setShowFullAnimation(false)
                setNeedShowWifiTip(false)
                setNeedLockFull(false)
                setLooping(false)
                setThumbPlay(false)
            }?.build(viewHolder.player)

            // When playback ends on its own, the waveform animation stops, so its state keeps
            // matching the player.
            viewHolder.player.setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    (holder as LiveChatVoiceHolder).voice_animation.pauseAnimation()
                }
            })
            // The tap toggles playback. A running animation is taken to mean audio is playing, so
            // it pauses both; otherwise it resumes the player and restarts the animation with 100
            // restart-mode repeats.
            holder.itemView.clickWithTrigger {
                (holder as LiveChatVoiceHolder).let {
                    if (it.voice_animation.isAnimating) {
                        it.player.onVideoPause()
                        it.voice_animation.pauseAnimation()
                    } else {
                        it.player.onVideoResume()
                        it.voice_animation.playAnimation()
                        it.voice_animation.repeatCount = 100
                        it.voice_animation.repeatMode = ValueAnimator.RESTART
                    }
                }
            }
            viewHolder.voice_animation.visibility = View.VISIBLE
        } else if (viewType == TYPE_GIFT) {
            // Gift row. The avatar is the author's when the sender is the author. Otherwise it is
            // the current user's avatar, or the default round icon when that avatar is blank. All
            // avatars are circle-cropped at 30dp and cached on disk.
            val viewHolder = (holder as PlayChatGiftViewHolder)
            // 用户头像
            if (msgItem.fromId == authorId) {
                ImageLoader.with(holder.itemView).load(
                    ImageUrl(authorAvator)
                )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.girl_blur_round)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .override(
                        AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f),
                        AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f)
                    )
                    .transform(
                        CircleCropTransformation(
                            ActivityViewManager.appContext
                        )
                    )
                    .into(viewHolder.iv_head)
            } else {
                val head = CommonConfig.instance.userAvatar()
                if (head.isNullOrBlank().not()) {
                    ImageLoader.with(holder.itemView).load(
                        ImageUrl(
                            head
                        )
                    )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_icon_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f),
                            AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f)
                        )
                        .transform(
                            CircleCropTransformation(
                                ActivityViewManager.appContext
                            )
                        )
                        .into(viewHolder.iv_head)
                } else {
                    ImageLoader.with(holder.itemView).load(
                        R.drawable.default_icon_round
                    )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f),
                            AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f)
                        )
                        .transform(
                            CircleCropTransformation(
                                ActivityViewManager.appContext
                            )
                        )
                        .into(viewHolder.iv_head)
                }
            }


            // 数据处理
            var giftModel = GiftModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    giftModel = CommonConfig.instance.gson!!.fromJson<GiftModel>(
                        msgItem.content,
                        GiftModel::class.java
                    )
                } catch (e: Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                }
            }

            // 装配礼物数据
            val showGift = GiftImageLoader.findGiftByName(giftModel.name)
            if (showGift != null) {
                GiftImageLoader.loadGiftImage(
                    showGift,
                    viewHolder.gift_iv
                )
            } else {
                ImageLoader.with(holder.itemView).clear(viewHolder.gift_iv)
                viewHolder.gift_iv.setImageDrawable(null)
            }
            // Shows the count with an "x " prefix: giftNum 3 gives "x 3".
            viewHolder.tv_num?.text = "x " + giftModel.giftNum

            // Taps only do something for gifts from the new lucky-gift source, which open the gift
            // panel.
            viewHolder.itemView?.clickWithTrigger {
                if (giftModel.giftSource == GiftMenuKeys.newLuckyGift) {
                    listener.onGiftClick()
                }
            }
            // The state branches are tested in order and only the first match applies. A
            // lucky-source gift hides both views. threeCode shows "Returned". zeroCode, sent
            // within cancelGiftDuration milliseconds, worth at least the minimum coins, not sent
            // from live and not free, shows the cancel button. fourCode shows "Applying". An
            // expired, cheap, live or free gift hides both. When none of these match, the views
            // keep their previous visibility.
            if (giftModel.giftSource == GiftMenuKeys.newLuckyGift) {
                viewHolder.cancelGift?.visibility = View.GONE
                viewHolder.tv_gift_state?.visibility = View.GONE
            } else if(msgItem.sendStatus == IntOptions.threeCode){
                viewHolder.cancelGift?.visibility = View.GONE
                viewHolder.tv_gift_state?.visibility = View.VISIBLE
                viewHolder.tv_gift_state?.text = ActivityViewManager.appContext.getString(R.string.Returned)
                viewHolder.tv_gift_state?.setTextColor(Color.parseColor("#FF59F7EF"))
            }else if(msgItem.sendStatus == IntOptions.zeroCode && msgItem.sendTime > System.currentTimeMillis() - CommonConfig.instance.cancelGiftDuration()
                && giftModel.coins >= CommonConfig.instance.cancelGiftMinCoins()
                && giftModel.sendScene != LiveTypeKeys.live
                && (giftModel.costType != RewardKeys.freeGift)){
                viewHolder.cancelGift?.visibility = View.VISIBLE
                viewHolder.tv_gift_state?.visibility = View.GONE
            } else if(msgItem.sendStatus == IntOptions.fourCode){
                viewHolder.cancelGift?.visibility = View.GONE
                viewHolder.tv_gift_state?.visibility = View.VISIBLE
                viewHolder.tv_gift_state?.text = ActivityViewManager.appContext.getString(R.string.Applying)
                viewHolder.tv_gift_state?.setTextColor(Color.parseColor("#FFFFE14B"))
            }else if(msgItem.sendTime < System.currentTimeMillis() - CommonConfig.instance.cancelGiftDuration()
                || giftModel.coins <= CommonConfig.instance.cancelGiftMinCoins()
                || giftModel.sendScene == LiveTypeKeys.live
                || (giftModel.costType == RewardKeys.freeGift)) {
                viewHolder.cancelGift?.visibility = View.GONE
                viewHolder.tv_gift_state?.visibility = View.GONE
            }

            // Shows a confirmation popup anchored at the button, unless the gift is already in the
            // threeCode state. The second callback asks the listener to cancel and shows a failure
            // toast when it returns false.
            viewHolder.cancelGift?.clickWithTrigger {
                if (msgItem.sendStatus != IntOptions.threeCode) {
                    PopuWindowsHint.show(
                        it.context,
                        it.resources.getString(R.string.cancel_gift_confirm_pop),
                        {
                        },
                        {
                            // 取消礼物
                            if (!listener.cancelGift(msgItem, giftModel)) {
                                ToastUtils.showResource(R.string.cancel_gift_fail_toast)
                            }
                        },
                        true, false,
                        it.resources.getString(R.string.cancel_gift_pop_title),
                        it.resources.getString(R.string.cancel_gift_pop_cancel_button)
                    ).showAt(it)
                }
            }
        } else if (viewType == TYPE_LUCKY_GIFT) {
            // Lucky-gift line: "Her: " in pink for peers, and "Me: " in cyan for the user or
            // fromId "-1", always with white body text.
            val viewHolder = (holder as PlayChatLuckyGiftViewHolder)
            if (msgItem.fromId != DeviceIdentity.deviceId && msgItem.fromId != "-1") {
                viewHolder.nick_name.text = "Her: "
                viewHolder.nick_name.textColor = Color.parseColor("#FFAAF6")
                viewHolder.msgItem.textColor = Color.parseColor("#FFFFFF")
            } else {
                viewHolder.nick_name.text = "Me: "
                viewHolder.nick_name.textColor = Color.parseColor("#84FFFE")
                viewHolder.msgItem.textColor = Color.parseColor("#FFFFFF")
            }

            // Same reset as the text row, because this layout can receive reused params changed
            // elsewhere.
            var layoutParams: ViewGroup.MarginLayoutParams =
                holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.bottomMargin = DensityUtils.dp2px(3f)
            holder.itemView.layoutParams = layoutParams

            var giftModel = GiftModel()
            if (msgItem.content.isNotEmpty()) {
                try {
                    giftModel = CommonConfig.instance.gson!!.fromJson<GiftModel>(
                        msgItem.content,
                        GiftModel::class.java
                    )
                } catch (e: Exception) {
                    Logger.e("msg_error", msgItem.content, e)
                }
            }
            holder.itemView.visibility = View.VISIBLE
            if (msgItem.fromId == DeviceIdentity.deviceId || msgItem.fromId == "-1") {
            } else {
                if (gender == "female") {}
            }
            // Lucky packs use the lucky-gift text, which includes the author's nickname. Other
            // gifts use the sent-gift text and try to load their artwork by name.
            if (giftModel.giftTypePack == GiftCategoryKeys.lucky) {
                viewHolder.msgItem.text =
                    SpannableUtils.buildLuckyGiftText("", giftModel, authorNickname)
                viewHolder.gift_iv?.visibility = View.GONE
            } else {
                viewHolder.msgItem.text = ""
                viewHolder.msgItem?.text = SpannableUtils.buildGiftSendMessage(giftModel)
                viewHolder.gift_iv?.visibility = View.GONE
                val showGift = GiftImageLoader.findGiftByName(giftModel.name)
                if (showGift != null) {
                    GiftImageLoader.loadGiftImage(
                        showGift,
                        viewHolder.gift_iv
                    )
                }
            }
            // For peer senders, the text built above is replaced by the received-gift wording.
            if (msgItem.fromId != DeviceIdentity.deviceId && msgItem.fromId != "-1") {
                viewHolder.msgItem.text = SpannableUtils.buildGiftGotMessage(giftModel)
            }
            // threeCode on a non-lucky gift shows the withdraw4 icon together with its tip text.
            // No click handler is attached in this branch.
            if(msgItem.sendStatus == IntOptions.threeCode && (giftModel.giftTypePack != GiftCategoryKeys.lucky)) {
                viewHolder.cancelGift?.visibility = View.VISIBLE
                viewHolder.cancelGift?.setImageResource(R.drawable.icon_gift_withdraw4)
                viewHolder.cancelGiftTipTv?.visibility = View.VISIBLE
            }else if (msgItem.sendTime > System.currentTimeMillis() - CommonConfig.instance.cancelGiftDuration() &&
                giftModel.coins >= CommonConfig.instance.cancelGiftMinCoins() &&
                giftModel.giftTypePack != GiftCategoryKeys.lucky
            ) {
                // A non-lucky gift still inside the cancel window and at or above the minimum
                // coins shows the withdraw3 icon. Only here does the button get the
                // confirm-and-cancel handler, which works the same way as in the gift row.
                viewHolder.cancelGift?.visibility = View.VISIBLE
                viewHolder.cancelGift?.setImageResource(R.drawable.icon_gift_withdraw3)
                viewHolder.cancelGiftTipTv?.visibility = View.GONE
                viewHolder.cancelGift?.clickWithTrigger {
                    if (msgItem.sendStatus != IntOptions.threeCode) {
                        PopuWindowsHint.show(
                            it.context,
                            it.resources.getString(R.string.cancel_gift_confirm_pop),
                            {
                            },
                            {
                                // 取消礼物
                                if (!listener.cancelGift(msgItem, giftModel)) {
                                    ToastUtils.showResource(R.string.cancel_gift_fail_toast)
                                }
                            },
                            true, false,
                            it.resources.getString(R.string.cancel_gift_pop_title),
                            it.resources.getString(R.string.cancel_gift_pop_cancel_button)
                        ).showAt(it)
                    }
                }
            } else {
                // All other cases hide the cancel button and its tip.
                viewHolder.cancelGift?.visibility = View.GONE
                viewHolder.cancelGiftTipTv?.visibility = View.GONE
            }

        } else if (viewType == TYPE_ASSIST) {
            // Assist result: the content text, plus a profit line built from the ratio as a whole
            // percent and the assist hours. A ratio of 0.15 gives "15%", and toInt drops the
            // fraction, so 0.125 gives "12%".
            val viewHolder = (holder as PlayChatAssistViewHolder)
            viewHolder.msg.text = item.text
            viewHolder.profit_tv.text = ActivityViewManager.appContext.getString(
                R.string.assist_msg_2,
                "" + (item.assistRatio * 100).toInt() + "%",
                item.assistHours
            )
        } else if (viewType == TYPE_ASK_ASSIST) {
            // Ask-for-assist card: the content text, with a button that passes the message to
            // onAssistClick.
            val viewHolder = (holder as PlayChatAskAssistViewHolder)
            viewHolder.msg.text = item.text
            viewHolder.assist_btn.clickWithTrigger {
                listener.onAssistClick(msgItem)
            }
        }
    }

    /**
     * Inflates one layout per view type without attaching it to the parent. Unknown ids fall back
     * to the plain text layout and holder, matching the TYPE_TEXT fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LUCKY_GIFT_AWARD -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.liveroom_chat_award_item, parent, false)
                PlayChatLuckyAwardViewHolder(view)
            }

            TYPE_RECHARGE -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_chat_recharge_item, parent, false)
                PlayChatRechargeViewHolder(view)
            }

            TYPE_TEXT -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_chat_item, parent, false)
                PlayChatMsgViewHolder(view)
            }

            TYPE_VOICE -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_live_chat_vocie, parent, false)
                LiveChatVoiceHolder(view)
            }

            TYPE_GIFT -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_send_gift_view, parent, false)
                PlayChatGiftViewHolder(view)
            }

            TYPE_LUCKY_GIFT -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_gift_item_new, parent, false)
                PlayChatLuckyGiftViewHolder(view)
            }

            TYPE_ASSIST -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_chat_item_assist, parent, false)
                PlayChatAssistViewHolder(view)
            }

            TYPE_ASK_ASSIST -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_chat_item_ask_assist, parent, false)
                PlayChatAskAssistViewHolder(view)
            }

            TYPE_LOVE_UPGRADE -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_love_upgrade_msg_small, parent, false)
                LoveUpgradeViewHolder(view)
            }

            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.play_chat_item, parent, false)
                PlayChatMsgViewHolder(view)
            }
        }
    }

    /**
     * Only changes later binds. Rows already drawn keep the old author until they are rebound.
     */
    fun setAuId(auId: String) {
        authorId = auId
    }

    /**
     * Used by later binds of the recharge and lucky-gift rows; there is no notify, so visible rows
     * are not redrawn.
     */
    fun setName(name: String) {
        authorNickname = name
    }

    /**
     * Copies sendStatus from msg onto the first item with the same id, then redraws that row. An
     * empty list returns early. If no id matches, position stays 0 and only the first row is
     * redrawn.
     */
    fun updateCancelGiftStatus(msg: ChatItem) {
        if (data.isEmpty()) {
            return
        }
        var position = 0
        for (i in 0 until data.size) {
            val item = data[i]
            if (item.id == msg.id) {
                item.sendStatus = msg.sendStatus
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Replaces the whole list with the history: it notifies removal of the old range, then
     * insertion of the new one. An empty history is ignored and the current messages stay.
     */
    fun updateHistoryMsg(historyList: ArrayList<ChatItem>) {
        if (historyList.isNotEmpty()) {
            val size = data.size
            data.clear()
            notifyItemRangeRemoved(0, size)
            data.addAll(0, historyList)
            notifyItemRangeInserted(0, historyList.size)
        }
    }

    /**
     * Same replacement as updateHistoryMsg but accepts any List. An empty list leaves the data
     * unchanged.
     */
    fun updateMsg(itemList: List<ChatItem>) {
        if (itemList.isNotEmpty()) {
            val size = data.size
            data.clear()
            notifyItemRangeRemoved(0, size)
            data.addAll(itemList)
            notifyItemRangeInserted(0, itemList.size)
        }
    }

    /**
     * Looks up the text-row views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class PlayChatMsgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msgItem: TextView // 消息内容
        var translate: ImageView // 翻译
        var nick_name: TextView
        var cancelGift:ImageView
        var cancelGiftTipTv:TextView

        init {
            msgItem = view.findViewById(R.id.live_msg_item)
            nick_name = view.findViewById(R.id.nick_name)
            translate = view.findViewById(R.id.translate)
            cancelGift = view.findViewById(R.id.cancel_gift_iv)
            cancelGiftTipTv = view.findViewById(R.id.cancel_gift_tip_tv)
        }
    }

    /**
     * Gift-row views, including the avatar, the gift image, the count, the state label and the
     * withdraw button driven by the status chain in onBindViewHolder.
     */
    class PlayChatGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msgItem: ConstraintLayout
        var iv_head: ImageView
        var gift_iv: ImageView
        var desc_tv: TextView
        var tv_num: TextView
        var tv_gift_state: TextView
        var cancelGift: ImageView

        init {
            msgItem = view.findViewById(R.id.send_gift_root)

            iv_head = view.findViewById(R.id.iv_head)
            gift_iv = view.findViewById(R.id.iv_gift)
            cancelGift = view.findViewById(R.id.iv_gift_withdraw)
            desc_tv = view.findViewById(R.id.desc_tv)
            tv_num = view.findViewById(R.id.tv_num)
            tv_gift_state = view.findViewById(R.id.tv_gift_state)
        }
    }

    /**
     * Lucky-gift line views. The withdraw icon and its tip are switched on and off by sendStatus
     * in onBindViewHolder.
     */
    class PlayChatLuckyGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msgItem: TextView // 消息内容
        var nick_name: TextView
        var gift_iv: ImageView
        var cancelGift: ImageView
        var cancelGiftTipTv:TextView

        init {
            msgItem = view.findViewById(R.id.live_msg_item)
            nick_name = view.findViewById(R.id.nick_name)
            gift_iv = view.findViewById(R.id.gift_iv)
            cancelGift = view.findViewById(R.id.cancel_gift_iv)
            cancelGiftTipTv = view.findViewById(R.id.cancel_gift_tip_tv)
        }
    }

    /**
     * icon_layout and item_msg are nullable, and binding reaches them through safe calls.
     */
    class PlayChatRechargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nick_name: TextView
        var icon_layout: ConstraintLayout? = null
        var item_msg: AppCompatTextView? = null
        var iconImage: ImageView
        var item_name: TextView

        init {
            nick_name = view.findViewById(R.id.nick_name)
            icon_layout = view.findViewById(R.id.icon_layout)
            item_msg = view.findViewById(R.id.item_msg)
            item_name = view.findViewById(R.id.item_name)
            iconImage = view.findViewById(R.id.icon_img)
        }
    }

    /**
     * Assist-result views: the message and the profit line filled from assistRatio and
     * assistHours.
     */
    class PlayChatAssistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msg: TextView // 消息内容
        var profit_tv: TextView

        init {
            msg = view.findViewById(R.id.msg)
            profit_tv = view.findViewById(R.id.profit_tv)
        }
    }

    /**
     * Ask-for-assist views. assist_btn carries the click that reaches onAssistClick.
     */
    class PlayChatAskAssistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msg: TextView // 消息内容
        var assist_btn: TextView

        init {
            msg = view.findViewById(R.id.msg)
            assist_btn = view.findViewById(R.id.assist_btn)
        }
    }

    /**
     * Award line holder. Its single TextView receives the spannable win message and the tap that
     * opens the gift panel.
     */
    class PlayChatLuckyAwardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var live_msg_item: TextView

        init {
            live_msg_item = view.findViewById(R.id.live_msg_item)
        }
    }
}
