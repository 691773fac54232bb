/*
 * Binds notification rows for a BaseQuickAdapter list. Each row gets the sender's circular avatar,
 * a formatted time and click handlers, and its views are shown, hidden and filled according to
 * item.type. The five handled types are moment, follow, like, reply and comment, and an unmatched
 * type leaves those views as the recycled holder last had them. The span helpers append coloured
 * text to a SpannableStringBuilder for the follow and reply messages. toMoments opens
 * SquareDetailsActivity with the moment's id, its author and an optional comment as extras.
 */
package lover.heart.date.sweet.sweetdate.square

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.TimeFormatter
import com.example.config.model.CommentModelData
import com.example.config.model.MomentsModelList
import com.example.config.model.square.NotificationItem
import com.example.config.clickWithTrigger
import com.video.omeet.live.meet.R
import app.constants.NotificationTypes
import constants.SourcePages
import analytics.SensorsLogReporter
import analytics.UserSession
import helper.GirlActionHelper
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment

class SquareNotificationAdapter(layoutResId: Int, data: MutableList<NotificationItem>?) :
    BaseQuickAdapter<NotificationItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Appends follow in red at textSize sp, and the span covers exactly the appended range. For
     * example, a builder of length 6 and a 4-character follow give a span from 6 to 10.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from picking up the colour.
     */
    fun addFollowStyle(builder: SpannableStringBuilder, follow: String, textSize: Float) {
        val span =
            TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                DensityUtils.spToPx(textSize),
                ColorStateList.valueOf(Color.parseColor("#FF4444")),
                null
            )
        // Both indexes must be taken before the append, or the span would start after the new
        // text.
        val startIndex = builder.length
        val endIndex = startIndex + follow.length
        builder.append(follow)
        builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Same as addFollowStyle, but the appended nickname is coloured orange.
     */
    fun addNikeNameStyle(builder: SpannableStringBuilder, nikeName: String, textSize: Float) {
        val span =
            TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                DensityUtils.spToPx(textSize),
                ColorStateList.valueOf(Color.parseColor("#FF8445")),
                null
            )
        val startIndex = builder.length
        val endIndex = startIndex + nikeName.length
        builder.append(nikeName)
        builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Produces "<nickname> <red wy text><wz text>". A null user turns into the literal "null "
     * because Kotlin's String?.plus prints null.
     */
    fun getFollowMessageStyle(item: NotificationItem): CharSequence {
        val style = SpannableStringBuilder()
        val text = item.user?.nickname + " "
        style.append(text)
        addFollowStyle(style, context.resources.getString(R.string.wy), 15F)
        style.append(context.resources.getString(R.string.wz))
        return style
    }

    /**
     * Produces "<wx text> <orange nickname> : <content>". A null or empty nickname is skipped, but
     * the " : " separator is still appended, and a null content shows as "null" through the string
     * template.
     */
    fun getReplyCommentMessageStyle(item: NotificationItem?): CharSequence {
        val style = SpannableStringBuilder()
        style.append(context.resources.getString(R.string.wx))
        style.append(" ")
        val nikeName = item?.comment?.fromUser?.nickname
        nikeName?.let {
            if (nikeName.isNotEmpty()) addNikeNameStyle(style, nikeName, 15F)
        }
        style.append(" : ")
        style.append("${item?.comment?.content}")
        return style
    }

    /**
     * Same layout as the reply line but built from replyComment, with a 13sp nickname and no
     * leading prefix.
     */
    fun getReplySrcCommentMessageStyle(item: NotificationItem?): CharSequence {
        val style = SpannableStringBuilder()
        val nikeName = item?.replyComment?.fromUser?.nickname
        nikeName?.let {
            if (nikeName.isNotEmpty()) addNikeNameStyle(style, nikeName, 13F)
        }
        style.append(" : ")
        style.append("${item?.replyComment?.content}")
        return style
    }

    /**
     * Starts SquareDetailsActivity from the adapter's context. A null moment leaves the id and
     * author extras null, and commentModelList is null when the caller opens the moment alone. The
     * source-channel extra records the notification page as the origin.
     */
    fun toMoments(momentsModelList: MomentsModelList?, commentModelList: CommentModelData?) {
        Intent(this@SquareNotificationAdapter.context, SquareDetailsActivity::class.java).apply {
            this.putExtra("SQUARE_ID", momentsModelList?.id)
            this.putExtra("AUTHOR_UDID", momentsModelList?.user?.udid)
            this.putExtra("AUTHOR_COUNTRY", momentsModelList?.user?.country)
            this.putExtra("COMMENT_MODEL_DATA", commentModelList)
            this.putExtra(
                SquareDetailsFragment.getSourceChannel(),
                SourcePages.notification()
            )
            this@SquareNotificationAdapter.context.startActivity(this)
        }
    }

    /**
     * Runs on every bind, so listeners and texts are set again for the current item on each
     * recycled holder.
     */
    override fun convert(holder: BaseViewHolder, item: NotificationItem) {
        // A click on the whole row goes to the adapter's item-click dispatch with the holder's
        // current adapterPosition.
        holder.itemView
            .clickWithTrigger { setOnItemClick(it, holder.adapterPosition) }
        // The sender's avatar is decoded at 40dp square and cropped to a circle, with s2 shown if
        // loading fails.
        ImageLoader.with(CommonConfig.getContext())
            .load(ImageUrl(item.user?.avatar))
            .error(R.drawable.s2)
            .override(DensityUtils.dp2px(40F), DensityUtils.dp2px(40F))
            .circleCrop()
            .into(holder.getView<ImageView>(R.id.aad))

        holder.getView<TextView>(R.id.bkq).text = TimeFormatter.formatTime(item.createTime)
        // This view opens the moment together with the notification's comment and calls toMoments
        // even when moment is null, whereas the mf click below does nothing without a moment.
        holder.getView<TextView>(R.id.bk1).clickWithTrigger {
            toMoments(item.moment, item.comment)
        }
        holder.getView<View>(R.id.mf).clickWithTrigger {
            item.moment?.let { moments ->
                toMoments(moments, null)
            }
        }
        // Does nothing when the notification has no sender.
        holder.getView<ImageView>(R.id.aad).clickWithTrigger {
            item.user?.let {
                // Record the page context before opening the user's profile
                SensorsLogReporter.setFallbackFunction(UserSession.currentPage())
                SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel())
                SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage())
                SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage())
                SensorsLogReporter.setFallbackClickName(UserSession.sourceChannel())
                GirlActionHelper.openProfile(this@SquareNotificationAdapter.context, it)
            }
        }

        when {
            (item.type == NotificationTypes.moment()) -> {
                // moment: mf, m9 and bkf are shown, while bk1 and ahf are hidden, because
                // setGone(id, true) makes a view GONE.
                holder.setGone(R.id.mf, false)

                holder.setGone(R.id.m9, false)
                holder.setGone(R.id.bk1, true)
                holder.setGone(R.id.bkf, false)
                holder.setGone(R.id.ahf, true)
                // The 70dp thumbnail is the moment author's avatar, not the sender's,
                // centre-cropped with 5dp rounded corners and with dd3 shown on error.
                ImageLoader.with(CommonConfig.getContext())
                    .load(ImageUrl(item.moment?.user?.avatar))
                    .error(R.drawable.dd3)
                    .override(DensityUtils.dp2px(70F), DensityUtils.dp2px(70F))
                    .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(5F)))
                    .into(holder.getView<ImageView>(R.id.ac2))

                // bjf gets the sender's plain nickname here, but the follow branch writes a styled
                // sentence into the same view.
                holder.getView<TextView>(R.id.bjf).text = item.user?.nickname

                // For this type, bk2 shows the fixed x0 string instead of any comment text.
                holder.getView<TextView>(R.id.bk2).text =
                    context.resources.getString(R.string.x0)

                holder.getView<TextView>(R.id.bkg).text = item.moment?.user?.nickname

                holder.getView<TextView>(R.id.bke).text = item.moment?.content
            }
            (item.type == NotificationTypes.follow()) -> {
                // follow: mf, m9, bk1 and bkf are hidden. ahf is not touched, so it keeps whatever
                // visibility the recycled holder had.
                holder.setGone(R.id.mf, true)
                holder.setGone(R.id.m9, true)
                holder.setGone(R.id.bk1, true)
                holder.setGone(R.id.bkf, true)
                holder.getView<TextView>(R.id.bjf).text = getFollowMessageStyle(item)
            }
            (item.type == NotificationTypes.like()) -> {
                // like: bk1 is shown and bkf is hidden, the reverse of the moment branch, and ahf
                // is hidden.
                holder.setGone(R.id.mf, false)

                holder.setGone(R.id.m9, false)
                holder.setGone(R.id.bk1, false)
                holder.setGone(R.id.bkf, true)
                holder.setGone(R.id.ahf, true)
                ImageLoader.with(CommonConfig.getContext())
                    .load(ImageUrl(item.moment?.user?.avatar))
                    .error(R.drawable.dd3)
                    .override(DensityUtils.dp2px(70F), DensityUtils.dp2px(70F))
                    .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(5F)))
                    .into(holder.getView<ImageView>(R.id.ac2))

                holder.getView<TextView>(R.id.bjf).text = item.user?.nickname

                // bk2 shows the notification comment's raw content, which is empty when comment is
                // null.
                holder.getView<TextView>(R.id.bk2).text = item.comment?.content

                holder.getView<TextView>(R.id.bkg).text = item.moment?.user?.nickname

                holder.getView<TextView>(R.id.bke).text = item.moment?.content
            }
            (item.type == NotificationTypes.reply()) -> {
                // reply: this is the only branch that shows both bk1 and ahf.
                holder.setGone(R.id.mf, false)

                holder.setGone(R.id.m9, false)
                holder.setGone(R.id.bk1, false)
                holder.setGone(R.id.bkf, true)
                holder.setGone(R.id.ahf, false)
                ImageLoader.with(CommonConfig.getContext())
                    .load(ImageUrl(item.moment?.user?.avatar))
                    .error(R.drawable.dd3)
                    .override(DensityUtils.dp2px(70F), DensityUtils.dp2px(70F))
                    .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(5F)))
                    .into(holder.getView<ImageView>(R.id.ac2))

                holder.getView<TextView>(R.id.bjf).text = item.user?.nickname

                // bk2 holds the reply itself with the replier's nickname, and bkd holds the
                // replied-to comment from replyComment.
                holder.getView<TextView>(R.id.bk2).text = getReplyCommentMessageStyle(item)

                holder.getView<TextView>(R.id.bkd).text = getReplySrcCommentMessageStyle(item)

                holder.getView<TextView>(R.id.bkg).text = item.moment?.user?.nickname

                holder.getView<TextView>(R.id.bke).text = item.moment?.content
            }
            (item.type == NotificationTypes.comment()) -> {
                // comment: the same visibility as moment, except that ahf is shown as well.
                holder.setGone(R.id.mf, false)

                holder.setGone(R.id.m9, false)
                holder.setGone(R.id.bk1, true)
                holder.setGone(R.id.bkf, false)
                holder.setGone(R.id.ahf, false)
                ImageLoader.with(CommonConfig.getContext())
                    .load(ImageUrl(item.moment?.user?.avatar))
                    .error(R.drawable.dd3)
                    .override(DensityUtils.dp2px(70F), DensityUtils.dp2px(70F))
                    .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(5F)))
                    .into(holder.getView<ImageView>(R.id.ac2))

                holder.getView<TextView>(R.id.bjf).text = item.user?.nickname

                // bk2 shows the fixed x1 string, while bkd shows the replyComment line built by
                // getReplySrcCommentMessageStyle.
                holder.getView<TextView>(R.id.bk2).text =
                    context.resources.getString(R.string.x1)

                holder.getView<TextView>(R.id.bkd).text = getReplySrcCommentMessageStyle(item)

                holder.getView<TextView>(R.id.bkg).text = item.moment?.user?.nickname

                holder.getView<TextView>(R.id.bke).text = item.moment?.content
            }
        }
    }
}
