/*
 * Drives a live-room chat list whose three row layouts are chosen by ChatItemTypeDelegate: the
 * plain chat row, gift invites and follow tips. convert binds each row by messageType and builds
 * the styled text through SpannableUtils. Tapping a name or avatar opens a profile bottom sheet,
 * whose video-call and message taps go to the listener set through
 * setOnPKCallChatItemClickListener. The sheet is shown only after manager is set. removeMsg stores
 * the ids of removed text messages in PreferenceStore under a key per CommonConfig priority, and
 * updateHistoryMsg drops those ids whenever the list is reloaded from history.
 */
package com.example.other.pkcall.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.constants.GiftCategoryKeys
import app.constants.LiveRoomKeys
import app.constants.MessageType
import app.constants.UserTypeKeys
import app.spannable.SpannableUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import org.jetbrains.anko.textColor

class PKCallChatAdapter(
    list: MutableList<LiveMessage>?
) : BaseDelegateMultiAdapter<LiveMessage, BaseViewHolder>(list) {

    /**
     * Used to show the profile sheet; while it is null, taps on names and avatars build the dialog
     * but never show it.
     */
    var manager: FragmentManager? = null
    /**
     * Receives the video-call and message taps made in the profile sheet; it stays null until
     * setOnPKCallChatItemClickListener is called.
     */
    private var mListener: OnPKCallChatItemClickListener? = null

    val TAG = "LiveRoomChatAdapter"
    var roomType: String = LiveRoomKeys.liveRoom

    /**
     * Each layout id is registered as both the type key and the layout to inflate, matching the
     * ids that getItemType returns.
     */
    init {
        val delegate = ChatItemTypeDelegate()
        delegate.addItemType(R.layout.liveroom_chat_item, R.layout.liveroom_chat_item)
        delegate.addItemType(R.layout.item_gift_invite_view, R.layout.item_gift_invite_view)
        delegate.addItemType(R.layout.item_follow_tip_view, R.layout.item_follow_tip_view)

        setMultiTypeDelegate(delegate)
    }

    /**
     * These callbacks are forwarded from the profile sheet opened by toUserProfileDialog.
     */
    interface OnPKCallChatItemClickListener {
        fun onVideoCallClick(girl: Girl)
        fun onMessageClick(girl: Girl)
    }

    /**
     * Opens a profile bottom sheet for userInfo and does nothing when it is null. Avatar taps
     * inside the sheet are ignored. Video-call and message taps are passed to mListener, if one is
     * set.
     */
    private fun toUserProfileDialog(
        userInfo: UserInfo?
    ){
        userInfo?.let {
            val dialog = LiveRoomProfileBottomSheetDialog.newInstance(userInfo)
            dialog.onLiveProfileClick = object :
                LiveRoomProfileBottomSheetDialog.LiveProfileClickListener{
                override fun onAvatarClick(girl: Girl) {

                }

                override fun onVideoCallClick(girl: Girl) {
                    mListener?.onVideoCallClick(girl)
                }

                override fun onMessageClick(girl: Girl) {
                    mListener?.onMessageClick(girl)
                }
            }
            manager?.let {
                dialog.show(it, "nikeName")
            }
        }
    }

    /**
     * Empties the backing list in place and redraws every row at once.
     */
    fun clearAllData() {
        this.data.clear()
        notifyDataSetChanged()
    }


    /**
     * Builds a follow line in this order: the sender level (not shown for hosts), the clickable
     * sender name, the localized followed text, then the clickable name of the followed user. Both
     * names are styled with the sender's messageShowType.
     */
    fun getFollowStyle(msg: LiveMessage, holder: BaseViewHolder): CharSequence {
        val templateText = holder.itemView.resources.getString(R.string.room_chat_recond_followed)
        val builder = SpannableStringBuilder()

        if (msg.senderInfo?.messageShowType != UserTypeKeys.host) {
            SpannableUtils.appendSenderLevel(builder, msg)
        }

        // The trailing space separates the name from the template text. A null or empty nickname
        // leaves out both the name and its click target.
        val userName = if (!msg.senderInfo?.nickname.isNullOrEmpty()) "${msg.senderInfo?.nickname} " else null
        if (!userName.isNullOrEmpty()) {
            SpannableUtils.appendUserName(builder, userName, onClick = {
                toUserProfileDialog(msg.senderInfo)
            }, msg.senderInfo?.messageShowType ?: "")
        }

        builder.append("$templateText ")

        // The followed user's profile sheet gets a fresh UserInfo holding only the udid and
        // nickname carried by the message.
        val followUser = if (!msg.followNickname.isNullOrEmpty()) "${msg.followNickname} " else null
        val followUser_info = UserInfo().apply {
            this.udid = msg.followUdid
            this.nickname = msg.followNickname
        }
        if (!followUser.isNullOrEmpty()) {
            SpannableUtils.appendUserName(builder, followUser, onClick = {
                toUserProfileDialog(followUser_info)
            }, msg.senderInfo?.messageShowType ?: "")
        }

        return builder
    }


    /**
     * Builds the line "level, optional VIP badge, sender: send a <gift icon> to receiver", with
     * each name clickable to open its profile. messageTextView is handed to appendGiftIcon along
     * with the gift name.
     */
    fun getGiftStyle(msg: LiveMessage, messageTextView: TextView?): CharSequence {
        val builder = SpannableStringBuilder()

        SpannableUtils.appendSenderLevel(builder, msg)

        if (msg.senderInfo?.vip == true) {
            SpannableUtils.appendVipBadge(builder,msg)
        }

        val userName = if (!msg.senderInfo?.nickname.isNullOrEmpty()) "${msg.senderInfo?.nickname}: " else null

        // The name colour comes from roleType: g1 gives #FF3EF5, g2 gives #64FAFF, and anything
        // else, null included, keeps #FFDC60.
        var giftUserColor = "#FFDC60"
        when {
            msg.senderInfo?.roleType == "g1" -> {
                giftUserColor = "#FF3EF5"
            }

            msg.senderInfo?.roleType == "g2" -> {
                giftUserColor = "#64FAFF"
            }
        }

        if (!userName.isNullOrEmpty()) {
            SpannableUtils.appendColoredName(builder, userName, onClick = {
                toUserProfileDialog(msg.senderInfo)
            }, giftUserColor)
        }

        builder.append("send a ")

        // Without a gift name no icon is added, but the words around it are still appended.
        msg.giftMessage?.giftName?.let { SpannableUtils.appendGiftIcon(builder, it,messageTextView) }

        builder.append(" to ")

        val forUserName =
            if (!msg.receiverInfo?.nickname.isNullOrEmpty()) msg.receiverInfo?.nickname else null

        // The colour is reset before the receiver check so the sender's colour does not carry
        // over. For example, a g1 sender with a plain receiver gives #FF3EF5 and then #FFDC60.
        giftUserColor = "#FFDC60"
        when {
            msg.receiverInfo?.roleType == "g1" -> {
                giftUserColor = "#FF3EF5"
            }

            msg.receiverInfo?.roleType == "g2" -> {
                giftUserColor = "#64FAFF"
            }
        }


        if (!forUserName.isNullOrEmpty()) {
            SpannableUtils.appendColoredName(builder, forUserName, onClick = {
                toUserProfileDialog(msg.receiverInfo)
            }, giftUserColor)
        }


        return builder
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun getMessageStyle(msg: LiveMessage): CharSequence {
        // The body is the translation when isTranslate is true and the original text otherwise.
        val originalText = if (msg.textMessage?.isTranslate == true) {
            msg.textMessage?.translate
        } else {
            msg.textMessage?.text
        }
        val builder = SpannableStringBuilder()

        SpannableUtils.appendSenderLevel(builder, msg)

        var userName =
            if (!msg.senderInfo?.nickname.isNullOrEmpty()) "${msg.senderInfo?.nickname}: " else null

        var userNameColor = "#FFDC60"
        when {
            msg.senderInfo?.roleType == "g1" -> {
                userNameColor = "#FF3EF5"

            }

            msg.senderInfo?.roleType == "g2" -> {
                userNameColor = "#64FAFF"

            }
        }

        if (!userName.isNullOrEmpty()) {
            SpannableUtils.appendColoredName(builder, userName, onClick = {
                toUserProfileDialog(msg.senderInfo)
            }, userNameColor)
        }


        // The variables are reused for the mentioned user, and the colour is reset before its
        // roleType is checked.
        userName =
            if (!msg.atUserInfo?.nickname.isNullOrEmpty()) "@${msg.atUserInfo?.nickname} " else null



        userNameColor = "#FFDC60"
        when {
            msg.atUserInfo?.roleType == "g1" -> {
                userNameColor = "#FF3EF5"
            }

            msg.atUserInfo?.roleType == "g2" -> {
                userNameColor = "#64FAFF"
            }
        }

        if (!userName.isNullOrEmpty()) {
            SpannableUtils.appendColoredName(builder, userName, onClick = {
                toUserProfileDialog(msg.atUserInfo)
            }, userNameColor)
        }


        builder.append(originalText.toString())

        return builder
    }

    /**
     * Appends at the end of the list and announces one inserted row there. For example, with 5
     * rows the message lands at index 5.
     */
    fun insertMsg(msg: LiveMessage, isAddAtFirst: Boolean) {
        val insertPosition = data.size
        data.add(insertPosition, msg)
        notifyItemRangeInserted(insertPosition, 1)
    }

    /**
     * Removes the first entry equal to msg. Then, for a text message with a positive id, appends
     * that id to the stored list that updateHistoryMsg filters against. Any exception along the
     * way is caught and ignored.
     */
    fun removeMsg(msg: LiveMessage) {
        try {
            val oldPosition = data.indexOf(msg)
            if (oldPosition == -1) {
                return
            }
            data.removeAt(oldPosition)
            notifyItemRemoved(oldPosition)
            // The rows after the removed one shift up and are rebound. For example, removing index
            // 2 of 6 rows leaves 5, so the 3 rows from index 2 are refreshed.
            val restItemCount = data.size - oldPosition
            if (restItemCount > 0) {
                notifyItemRangeChanged(oldPosition, restItemCount)
            }
            val textMessage = msg.textMessage
            if (textMessage != null) {
                val id = textMessage.id
                if (id > 0) {
                    // Prefix plus the current priority gives each priority its own list of removed
                    // ids.
                    val key = RemoveTextKeyPrefix + CommonConfig.instance.priority
                    // The stored list is copied into an ArrayList so the id can be appended before
                    // the whole list is written back.
                    val list = ArrayList(
                        PreferenceStore.default.getList(key, Int::class.java)
                    )
                    list.add(id)

                    PreferenceStore.default.putList(key, list)
                }
            }
        } catch (th: Throwable) {
        }
    }


    fun setOnPKCallChatItemClickListener(mListener: OnPKCallChatItemClickListener) {
        this.mListener = mListener
    }

    /**
     * Replaces every row with historyList after removing the messages whose text id was stored by
     * removeMsg; historyList itself is modified. An empty history leaves the current rows as they
     * are.
     */
    fun updateHistoryMsg(historyList: ArrayList<LiveMessage>) {
        if (!historyList.isEmpty()) {
            //恢复不需要添加到列表的消息
            val key = RemoveTextKeyPrefix + CommonConfig.instance.priority
            val removeList = ArrayList(
                PreferenceStore.default.getList(key, Int::class.java)
            )
            // Each stored id removes at most the first matching message. Breaking right after
            // removeAt also keeps the fixed index range from reading past the shortened list.
            for (id in removeList) {
                for (position in historyList.indices) {
                    val listNewMsg = historyList.get(position)
                    if (listNewMsg.textMessage?.id == id) {
                        historyList.removeAt(position)
                        break
                    }
                }
            }
            // The old count is read before clearing so the removal covers every previous row, and
            // the new rows are then announced from index 0.
            val itemCount = data.size
            data.clear()
            notifyItemRangeRemoved(0, itemCount)
            data.addAll(0, historyList)
            notifyItemRangeInserted(0, historyList.size)
        }
    }

    /**
     * Binds a row by messageType, following the same split as ChatItemTypeDelegate. Gift-invite
     * and follow-tip messages fill their own layouts, and every other type uses the chat row. On
     * the chat row, types without a branch are shrunk to nothing and hidden.
     */
    override fun convert(holder: BaseViewHolder, item: LiveMessage) {
        val messageType: String? = item.messageType

        if (messageType == MessageType.giftInvite || messageType == MessageType.giftInviteAlt) {
            val giftInviteRoot: View = holder.getView(R.id.gift_invite_root)
            val avatarImageView: ImageView = holder.getView(R.id.iv_head)

            val ivGift = holder.getView<ImageView>(R.id.iv_gift)
            // The gift image loads only when giftId is set and GiftImageLoader finds a gift with
            // that id.
            item.giftMessage?.giftId?.let { giftId ->
                val giftModel = GiftImageLoader.findGiftById(giftId.toLong())
                giftModel?.let {
                    GiftImageLoader.loadGiftImage(it, ivGift)
                }
            }
            giftInviteRoot.visibility = View.VISIBLE
            val btnSendInviteGift: ImageView? = holder.getView(R.id.iv_gift_send)
            if (btnSendInviteGift != null) {
                // The tap is reported through the adapter's item-child click with the holder's
                // current binding position.
                btnSendInviteGift.clickWithTrigger{
                    this.setOnItemChildClick(it,holder.bindingAdapterPosition)
                }
            }

            avatarImageView.clickWithTrigger {
                toUserProfileDialog(item.senderInfo)
            }

            ImageLoader.with(avatarImageView)
                .load(ImageUrl(item.senderInfo?.avatar))
                .error(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(avatarImageView.context))
                .into(avatarImageView)
        } else if (messageType == MessageType.followTip) {
            val followRoot: View = holder.getView(R.id.follow_root)
            val avatarImageView: ImageView = holder.getView(R.id.iv_head)

            val followSendButton: ImageView? = holder.getView(R.id.iv_follow_send)
            followRoot.visibility = View.VISIBLE
            // A recycled row may hold an earlier tip that was followed and folded away, so its
            // height and button image are put back.
            if (followRoot.getTag(R.id.follow_root) == null) {
                // The first bind of a view saves its starting height and button drawable as tags.
                // Every later bind restores those values rather than a collapsed state.
                followRoot.setTag(R.id.follow_root, followRoot.layoutParams.height)
                followSendButton?.setTag(R.id.iv_follow_send, followSendButton.drawable)
            }
            val rootParams: ViewGroup.LayoutParams = followRoot.layoutParams
            rootParams.height = followRoot.getTag(R.id.follow_root) as Int
            followRoot.layoutParams = rootParams
            if (followSendButton != null) {
                // Clearing the Glide request stops a GIF left over from an earlier bind before the
                // saved drawable is put back.
                ImageLoader.with(followSendButton).clear(followSendButton)
                followSendButton.setImageDrawable(followSendButton.getTag(R.id.iv_follow_send) as Drawable?)
                // A tap reports the click and then plays the one-shot followed GIF, and
                // GifLoadListener folds followRoot to zero height when it ends or fails.
                followSendButton.clickWithTrigger{
                    this.setOnItemChildClick(it,holder.bindingAdapterPosition)
                    ImageLoader.with(followSendButton)
                        .asGif()
                        .load(R.drawable.gif_item_room_followed)
                        .listener(GifLoadListener(followRoot))
                        .into(followSendButton)
                }
            }
            avatarImageView.clickWithTrigger {
                toUserProfileDialog(item.senderInfo)
            }

            ImageLoader.with(avatarImageView).load(ImageUrl(item.senderInfo?.avatar))
                .error(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(avatarImageView.context))
                .into(avatarImageView)


        } else {
            // Size and the 2dp bottom margin are restored on every bind, because the branch for
            // unhandled types may have shrunk this recycled view to zero.
            val layoutParams =
                holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.bottomMargin = DensityUtils.dp2px(2f)
            holder.itemView.layoutParams = layoutParams
            holder.itemView.visibility = View.VISIBLE

            var itemRoot: View = holder.getView(R.id.cl_item_root)
            var txtTitle: TextView? = holder.getView(R.id.tv_live_title)
            var txtContent: TextView = holder.getView(R.id.live_msg_item)
            val translateIcon: ImageView = holder.getView(R.id.translate)

            val avatarImageView: ImageView = holder.getView(R.id.iv_head)
            // The avatar, title and row click are reset first; only the live-title branch turns
            // them back on.
            avatarImageView.visibility = View.GONE
            txtTitle?.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            txtContent.maxLines = 5
            txtContent.movementMethod =
                LinkMovementMethod.getInstance()

            txtContent.textSize = 11.0f

            // Big users and hosts get the big-user background, and everyone else gets the normal
            // one.
            if (item.senderInfo?.messageShowType == UserTypeKeys.bigUser) {
                (itemRoot as ConstraintLayout).setBackgroundResource(
                    R.drawable.msg_item_biguser_bg
                )
            } else {
                if (item.senderInfo?.messageShowType != UserTypeKeys.host) {
                    (itemRoot as ConstraintLayout).setBackgroundResource(
                        R.drawable.msg_item_bg
                    )
                } else {
                    (itemRoot as ConstraintLayout).setBackgroundResource(
                        R.drawable.msg_item_biguser_bg
                    )
                }

            }

            txtContent.textColor = Color.parseColor("#FFFFFF")

            // The translate icon shows only for a host message whose isTranslate is false. A
            // missing textMessage hides it.
            if (item.senderInfo?.messageShowType == UserTypeKeys.host && item.textMessage?.isTranslate == false) {
                translateIcon.visibility = View.VISIBLE
            } else {
                translateIcon.visibility = View.GONE
            }


            if (messageType == MessageType.text || messageType == MessageType.textTranslate) {
                // A blank or missing original text hides the row but keeps its size. Otherwise
                // getMessageStyle builds the line, which may show the translation.
                val text = item.textMessage?.text?.trim()
                if (text.isNullOrBlank()) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    txtContent.text = getMessageStyle(item)
                }

                translateIcon.clickWithTrigger{
                    this.setOnItemChildClick(it,holder.adapterPosition)
                }

            } else if (messageType == MessageType.liveTitle) {
                // A live-title row uses larger text, a clickable row opening the sender's profile,
                // the avatar, a nickname title when one exists, and the title text in yellow.
                txtContent.textSize = 13.0f
                holder.itemView.clickWithTrigger{
                    toUserProfileDialog(item.senderInfo)
                }

                avatarImageView.visibility = View.VISIBLE

                ImageLoader.with(avatarImageView)
                    .load(ImageUrl(item.senderInfo?.avatar))
                    .error(R.drawable.girl_blur_round)
                    .transform(CircleCropTransformation(avatarImageView.context))
                    .into(avatarImageView)

                val itemNickName: String? = item.senderInfo?.nickname

                if (!itemNickName.isNullOrEmpty()) {
                    txtTitle?.visibility = View.VISIBLE
                    txtTitle?.text = itemNickName
                }

                txtContent.textColor = Color.parseColor("#FFDC60")
                txtContent.text = item.textMessage?.liveTitle
            } else if (messageType == MessageType.notice) {
                txtContent.textColor = Color.parseColor("#FFDC60")
                txtContent.text = item.textMessage?.text
            } else if (messageType == MessageType.gift) {
                holder.itemView.visibility = View.VISIBLE
                // Lucky gifts use SpannableUtils' own layout, and tapping in it opens the sender's
                // profile.
                if (item.giftMessage?.giftTypePack == GiftCategoryKeys.lucky) {
                    txtContent.text = SpannableUtils.buildLuckyGiftMessage(item, clickUser = {
                        toUserProfileDialog(item.senderInfo)
                    })
                } else {
                    txtContent.text = getGiftStyle(item, txtContent)
                }
            } else if (messageType == MessageType.follow) {
                txtContent.text = getFollowStyle(item,holder)
            } else {
                // Types without a branch collapse to zero width, height and margin so the row
                // takes no space in the list.
                val layoutParams =
                    holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = 0
                layoutParams.width = 0
                layoutParams.bottomMargin = 0
                holder.itemView.layoutParams = layoutParams
                holder.itemView.visibility = View.GONE
            }

            // This runs after every branch, hidden rows included, whenever the layout holds
            // report_iv.
            val translateView: ImageView? = holder.getView(R.id.report_iv)
            if (translateView != null) {
                translateView.clickWithTrigger{
                    this.setOnItemChildClick(it,holder.bindingAdapterPosition)
                }
            }

        }


    }

    companion object {
        /**
         * Joined with CommonConfig's priority to form the PreferenceStore key for the ids of
         * removed text messages.
         */
        private const val RemoveTextKeyPrefix = "text"
    }


}
