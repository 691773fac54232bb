/*
 * Builds styled live-room chat text by appending placeholder strings to a SpannableStringBuilder
 * and covering each with a span: ImageSpan for icons, UserLevelSpan for level badges, and
 * TextAppearanceSpan plus ClickableSpan for tappable names. Each append helper records the builder
 * length before appending, so its spans cover exactly the text it adds; the build methods call the
 * helpers in display order and return the builder itself. Images that load asynchronously first
 * get a placeholder ImageSpan. When the image arrives on the UI thread, replaceImageSpan finds the
 * placeholder's current range, swaps in a new ImageSpan and can reassign a TextView's text, so the
 * returned builder keeps changing after it is handed out.
 */
package app.spannable

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import app.constants.GameType
import app.constants.LuckyGiftNames
import app.constants.UserTypeKeys
import app.span.UserLevelSpan

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.R
import com.example.config.TextHelper
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.example.config.view.CircleCropTransformation
import com.example.config.view.TextColorSizeSpan

import java.util.Locale

import kotlin.jvm.internal.Ref

object SpannableUtils {
    /**
     * Tag written to the log by every ClickableSpan click handler in this object.
     */
    private val TAG = "SpannableUtils"

    fun getTag(): String {
        return TAG
    }

    /**
     * Appends "[image]" covered at once by a 16dp placeholder ImageSpan, so the text is usable
     * before any network load. If a URL is given, it starts a load whose callbacks swap the
     * placeholder for the loaded drawable.
     */
    fun loadImageSpan(
        sb: SpannableStringBuilder,
        url: String?,
        placeHolderResId: Drawable,
        withBorder: Boolean,
        useCircleCrop: Boolean,
        isLuckyGift: Boolean,
        textView: TextView?
    ) {
        // The span is held in an ObjectRef so the anonymous target below can reach the same
        // placeholder instance; replaceImageSpan locates the range by that exact object.
        val objectRef = Ref.ObjectRef<ImageSpan>()
        val context = ActivityViewManager.getAppContext()
        objectRef.element = ImageSpan(placeHolderResId, ImageSpan.ALIGN_BOTTOM)
        // For example, after "Congratulations " the length is 16, so the placeholder span covers
        // 16 to 23.
        val start = sb.length
        sb.append("[image]")
        // ImageSpan draws with the drawable's own bounds, so the placeholder gets a 16dp square
        // here.
        placeHolderResId.setBounds(0, 0, DensityUtils.dp2px( 16f), DensityUtils.dp2px( 16f))
        sb.setSpan(
            objectRef.element,
            start,
            start + "[image]".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A null or empty URL leaves the placeholder in place for good and starts no load.
        if (url.isNullOrEmpty()) return
        val builder = ImageLoader.with(context).load(ImageUrl(url))
        // The two flags are checked independently, so each true flag adds its own
        // CircleCropTransformation to the same builder.
        if (withBorder) builder.transform(
            CircleCropTransformation(
                context,
                DensityUtils.dp2px( 1f),
                Color.parseColor("#ffffff")
            )
        )
        if (useCircleCrop) builder.transform(CircleCropTransformation(context))
        val targetDrawable = object : CustomTarget<Drawable>() {
            // This always passes the original placeholder span. After the first successful swap
            // that span is no longer attached, so a later onLoadCleared or onLoadFailed finds -1
            // and changes nothing. Alignment 0 is ImageSpan.ALIGN_BOTTOM.
            fun replaceImageSpan(drawable: Drawable) {
                SpannableUtils.replaceImageSpan(
                    drawable,
                    sb,
                    objectRef.element!!,
                    16.0f,
                    16.0f,
                    0
                )
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The swap runs on the UI thread because the spans back a TextView. Reassigning
                // the text lets the view show the new drawable.
                ThreadUtils.runOnUiThread {
                    this.replaceImageSpan(resource)
                    textView?.text = sb
                }
            }

            // On clear or failure, the placeholder drawable is put back over the same range. This
            // only has an effect while the original span is still attached.
            override fun onLoadCleared(placeholder: Drawable?) {
                ThreadUtils.runOnUiThread {
                    replaceImageSpan(placeHolderResId)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                ThreadUtils.runOnUiThread {
                    replaceImageSpan(placeHolderResId)
                }
            }
        }

        // Starts the request and returns at once; the caller already holds sb with the placeholder
        // in place.
        builder.into(targetDrawable)
    }

    /**
     * Appends white 11sp clickable text. As with any ClickableSpan, taps only reach onClick when
     * the TextView has a movement method such as LinkMovementMethod.
     */
    fun appendClickableText(
        sb: SpannableStringBuilder,
        text: String,
        onClick: () -> Unit
    ) {
        // The color is parsed once and captured so that the appearance span and updateDrawState
        // use the same value.
        val targetColor = Color.parseColor("#FFFFFF")
        val color = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DensityUtils.spToPx( 11f),
            ColorStateList.valueOf(targetColor),
            null
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
                Logger.d(TAG, "onClick")
            }

            // ClickableSpan's default draw state applies link styling and an underline. This
            // override resets the paint to white, 11sp and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(targetColor)
                ds.setTextSize(DensityUtils.spToPx( 11f).toFloat())
                ds.isUnderlineText = false
            }
        }
        val start = sb.length
        // End offset is exclusive: "abc" appended at length 10 gives the range 10 to 13.
        val len = text.length + start
        sb.append(text)
        sb.setSpan(color, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(clickableSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends "[giftName]" covered by a 14x11dp gift icon. A cached gift drawable is used
     * directly; otherwise the laser_ball placeholder is shown and the real image is loaded and
     * swapped in later.
     */
    fun appendGiftIcon(
        sb: SpannableStringBuilder,
        giftName: String,
        textView: TextView? = null
    ) {
        val giftDes = "[$giftName]"
        // True when the placeholder drawable was used and an asynchronous load must follow.
        var imageSpan = false
        val start = sb.length
        val len = start + giftDes.length
        sb.append(giftDes)
        var giftModel = GiftImageLoader.findGiftByName(giftName)
        // An unknown gift name falls back to a GiftModel with id 1, the default lucky gift name
        // and 100, so an icon is always drawn.
        if (giftModel == null) {
            giftModel = GiftModel(1L, LuckyGiftNames.getDefaultGiftName(), 100)
        }
        var drawable = GiftImageLoader.getGiftDrawableOrNull(
            giftModel
        )
        if (drawable == null) {
            val context = ActivityViewManager.getAppContext()
            drawable = context.resources.getDrawable(R.drawable.laser_ball)
            imageSpan = true
        }
        // The drawable is non-null here after the fallback; both cases are sized to 14x11dp.
        drawable!!.setBounds(
            0,
            0,
            DensityUtils.dp2px( 14f),
            DensityUtils.dp2px( 11f)
        )
        val objectRef = Ref.ObjectRef<ImageSpan>()
        objectRef.element = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        sb.setSpan(objectRef.element, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (imageSpan) {
            // The placeholder stays until the gift image has been loaded
            GiftImageLoader.loadGiftDrawable(giftModel) {
                ThreadUtils.runOnUiThread {
                    // Passing textView makes replaceImageSpan reassign its text; when it is null,
                    // only sb is updated.
                    replaceImageSpan(
                        it,
                        sb,
                        objectRef.element!!,
                        14.0f,
                        11.0f,
                        0,
                        textView
                    )
                }
            }
        }
    }

    /**
     * Appends "[giftName]" covered by a 25dp square icon taken synchronously from a resource id,
     * with no asynchronous load.
     */
    fun appendSmallGiftIcon(
        sb: SpannableStringBuilder,
        giftName: String
    ) {
        val giftDes = "[$giftName]"
        val context = ActivityViewManager.getAppContext()
        // Here len holds the start offset and start holds the end offset; the setSpan call below
        // uses them in that order.
        val len = sb.length
        val start = giftDes.length + len
        sb.append(giftDes)
        val drawable = context.resources.getDrawable(GiftImageLoader.getGiftResId(giftName))
        drawable.setBounds(0, 0, DensityUtils.dp2px(25f), DensityUtils.dp2px(25f))
        sb.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), len, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends "[image]" covered by the given drawable as it is. The caller must set its bounds
     * first, as buildWinMessage does for the coin icon.
     */
    fun appendDrawable(sb: SpannableStringBuilder,drawable: Drawable){
        val placeholder = "[image]"
        sb.append(placeholder)
        // The start is computed after appending by subtracting the placeholder length, which gives
        // the same range as reading the length beforehand.
        val start = sb.length - placeholder.length
        sb.setSpan(
            ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
            start,
            start + placeholder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Appends a UserLevelSpan badge for the sender. When the show type equals UserTypeKeys.host,
     * the badge text is the show type with a capital first letter ("abc" becomes "Abc"); otherwise
     * it is the user level.
     */
    fun appendSenderLevel(sb: SpannableStringBuilder, msg: LiveMessage) {
        val showType = msg.senderInfo?.messageShowType == UserTypeKeys.host
        // orEmpty turns a missing senderInfo or field into "", which reaches the early return
        // below, so nothing is appended.
        var type = (if (showType) msg.senderInfo?.messageShowType else msg.senderInfo?.userLevel).orEmpty()
        if (showType && type.isNotEmpty()) {
            // Capitalize the first letter of the show type
            type = type.substring(0, 1).uppercase(Locale.ROOT) + type.substring(1)
        }
        if(type.isEmpty()){
            return
        }
        // The placeholder length depends on the label; for example, a level of "12" gives
        // "[userLevel] 12", which is 14 characters covered by the span.
        val userLabel = "[userLevel]" + " " + type
        val start = sb.length
        val len = start + userLabel.length
        sb.append(userLabel)
        val context = ActivityViewManager.getAppContext()
        // Big users and hosts get the highlighted background and level icon; every other show type
        // gets the normal pair.
        val drawableResId = if (msg.senderInfo?.messageShowType == UserTypeKeys.bigUser || msg.senderInfo?.messageShowType  == UserTypeKeys.host) R.drawable.live_room_user_type_bg else R.drawable.live_room_user_type_normal_bg
        val levelIconResId = if (msg.senderInfo?.messageShowType == UserTypeKeys.bigUser || msg.senderInfo?.messageShowType  == UserTypeKeys.host) R.drawable.live_user_level else R.drawable.live_user_level_normal
        val span = UserLevelSpan(context,  type, context.resources.getColor(R.color.white), drawableResId, 0, levelIconResId)
        sb.setSpan(span, start,len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Always uses the highlighted background and icon, and does not check for an empty level; the
     * span covers the 3-character "[l]".
     */
    fun appendUserLevel(
        sb: SpannableStringBuilder,
        userLevel: String
    ) {
        val levelDes = "[l]"
        val context = ActivityViewManager.getAppContext()
        val start = sb.length
        val len = start + levelDes.length
        sb.append(levelDes)
        val span = UserLevelSpan(context, userLevel, context.resources.getColor(R.color.white), R.drawable.live_room_user_type_bg, 0, R.drawable.live_user_level)

        sb.setSpan(span,start,len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * Appends a clickable 11sp nickname. The appearance span always uses one color, while
     * updateDrawState switches to a different color when userType equals UserTypeKeys.host.
     */
    fun appendUserName(
        sb: SpannableStringBuilder,
        nikeName: String,
        onClick: () -> Unit,
        userType: String
    ) {
        val user = nikeName
        val color = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DensityUtils.spToPx( 11f),
            ColorStateList.valueOf(Color.parseColor("#FFDC60")),
            null
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
                Logger.d(TAG, "onClick")
            }

            // Both spans cover the same range and both set the paint color, so the drawn color
            // depends on both of them.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (userType == UserTypeKeys.host) {
                    ds.setColor(Color.parseColor("#64FAFF"))
                } else {
                    ds.setColor(Color.parseColor("#FFDC60"))
                }
                ds.setTextSize(DensityUtils.spToPx( 11f).toFloat())
                ds.isUnderlineText = false
            }
        }
        // The end offset is exclusive, as in appendClickableText.
        val start = sb.length
        val len = start + user.length
        sb.append(user)
        sb.setSpan(color, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(clickableSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Same layout as appendUserName, but both spans use a single fixed gold color for every user.
     */
    fun appendGoldName(
        sb: SpannableStringBuilder,
        nikeName: String,
        onClick: () -> Unit,
        userType: String
    ) {
        val color = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DensityUtils.spToPx( 11f),
            ColorStateList.valueOf(Color.parseColor("#FFF9B721")),
            null
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
                Logger.d(TAG, "onClick")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.parseColor("#FFF9B721"))
                ds.setTextSize(DensityUtils.spToPx( 11f).toFloat())
                ds.isUnderlineText = false
            }
        }
        val start = sb.length
        val len = start + nikeName.length
        sb.append(nikeName)
        sb.setSpan(color, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(clickableSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The color string goes through Color.parseColor when the span is built and again on every
     * draw-state update. That method throws IllegalArgumentException for strings it cannot parse.
     */
    fun appendColoredName(
        sb: SpannableStringBuilder,
        nikeName: String,
        onClick: () -> Unit,
        colorString: String
    ) {
        val color = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DensityUtils.spToPx( 11f),
            ColorStateList.valueOf(Color.parseColor(colorString)),
            null
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
                Logger.d(TAG, "onClick")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.parseColor(colorString))
                ds.setTextSize(DensityUtils.spToPx( 11f).toFloat())
                ds.isUnderlineText = false
            }
        }
        val start = sb.length
        val len = start + nikeName.length
        sb.append(nikeName)
        sb.setSpan(color, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(clickableSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends an ALIGN_CENTER badge of 22.5x18dp over "[vip]". The trailing space is added outside
     * the span, so the next segment does not touch the badge.
     */
    fun appendVipBadge(sb: SpannableStringBuilder, msg: LiveMessage) {
        val placeholder = "[vip]"
        val start = sb.length
        sb.append(placeholder)
        val context = ActivityViewManager.getAppContext()
        val drawable = context.resources.getDrawable(R.drawable.icon_room_vip).also {
            it.setBounds(0, 0, DensityUtils.dp2px( 22.5f), DensityUtils.dp2px( 18f))
        }
        sb.setSpan(
            ImageSpan(drawable, ImageSpan.ALIGN_CENTER),
            start,
            start + placeholder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.append(" ")
    }

    /**
     * Builds "Congratulations", avatar, name, " win N ", coin icon, then either the lucky-gift
     * branch or a clickable game link with an optional gift image. Images load asynchronously into
     * the returned builder.
     */
    fun buildWinMessage(
        avatarUrl: String?,
        winnerName: String?,
        winAmount: Int,
        gameType: String,
        imageUrl: String?,
        giftDrawable: Drawable?,
        realLuckyGiftIds: Long,
        realLuckyGiftCount: Int,
        callback: TextView?,
        onJump: (String) -> Unit
    ): CharSequence {
        val sb = SpannableStringBuilder()
        val honor = "Congratulations "
        sb.append(honor)
        val context = ActivityViewManager.getAppContext()
        val placeholder = context.resources.getDrawable(R.drawable.default_icon_round)
        // A null avatar URL becomes "", so the round default placeholder stays and no load starts.
        loadImageSpan(sb, avatarUrl ?: "", placeholder, false, true, false, callback)
        val maskedName =
            TextHelper.maskWords(
                winnerName ?: "",
                CommonConfig.instance.getConfigData()?.liveSensitiveWordList
            )
        // Names longer than 10 characters keep their first 9 and gain "...". An 11-character name
        // becomes 12 characters, while a name of exactly 10 is kept whole.
        val displayName = if (maskedName.length > 10) {
            maskedName.substring(0, 9) + "..."
        } else {
            maskedName
        }
        val nameSegment = " $displayName "
        sb.append(nameSegment)
        val segment2 = " win $winAmount "
        sb.append(segment2)
        val context2 = ActivityViewManager.getAppContext()
        val coinDrawable = context2.resources.getDrawable(R.drawable.coins_xx).also {
            it.setBounds(0, 0, DensityUtils.dp2px( 16f), DensityUtils.dp2px( 16f))
        }
        appendDrawable(sb, coinDrawable)
        // The lucky-type check is repeated in three places. Lucky messages get " by sending
        // lucky", a gift icon and " x count"; all others get " in " and a game link.
        if (gameType == GameType.luckyType) {
            sb.append(" by sending lucky")
        } else {
            sb.append(" in ")
        }
        if (gameType != GameType.luckyType) {
            val gameSegment = "$gameType game "
            val textColor = Color.parseColor("#68C5FF")
            val color = TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                DensityUtils.spToPx( 11f),
                ColorStateList.valueOf(textColor),
                null
            )
            // Tapping the game segment passes the raw gameType string to onJump.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onJump(gameType)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(Color.parseColor("#68C5FF"))
                    ds.setTextSize(DensityUtils.spToPx( 11f).toFloat())
                    ds.isUnderlineText = false
                }
            }
            val start2 = sb.length
            val len = start2 + gameSegment.length
            sb.append(gameSegment)
            sb.setSpan(color, start2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(clickableSpan, start2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (gameType == GameType.luckyType) {
            // An unknown gift id adds no icon, but " x count" is still appended below.
            val giftModel = GiftImageLoader.findGiftById(realLuckyGiftIds)
            if (giftModel != null) {
                val drawableP = GiftImageLoader.getGiftDrawableOrNull(giftModel)
                    ?: context.resources.getDrawable(R.drawable.laser_ball)
                drawableP?.let {
                    // The cached gift drawable, or laser_ball, is only a placeholder;
                    // loadImageSpan still reloads from the gift's imageUrl.
                    loadImageSpan(
                        sb,
                        giftModel.imageUrl,
                        it,
                        false,
                        false,
                        true,
                        callback
                    )
                }
            }
        } else if (giftDrawable != null) {
            // A null imageUrl leaves giftDrawable shown as a permanent placeholder.
            loadImageSpan(sb, imageUrl, giftDrawable, false, false, false, callback)
        }
        if (gameType == GameType.luckyType) {
            sb.append(" x ${realLuckyGiftCount}")
        }
        // The builder itself is returned, so later image swaps change the object the caller
        // already holds.
        return sb
    }

    /**
     * Builds the sender badge, name, "send a lucky gift ", gift icon, the receiver part, then one
     * icon and count for each gift the lucky gift produced.
     */
    fun buildLuckyGiftMessage(
        msg: LiveMessage,
        clickUser: () -> Unit,
        useFilter: Boolean = false
    ): CharSequence {
        val sb = SpannableStringBuilder()
        // The badge is appended only when the show type is non-empty, although appendSenderLevel
        // would fall back to the user level.
        if (msg.senderInfo?.messageShowType?.isNotEmpty() == true) {
            appendSenderLevel(sb, msg)
        }
        var nickName: String? = null
        // With no nickname, the name segment is skipped entirely and the text starts with "send a
        // lucky gift ".
        if (msg.senderInfo?.nickname.isNullOrEmpty()) {
            nickName = null
        } else {
            // 拼接聊天的用户名称
            nickName = if (useFilter) {
                TextHelper.maskWords(
                    msg.senderInfo?.nickname ?: "",
                    CommonConfig.instance.getConfigData()?.liveSensitiveWordList
                ) + ": "
            } else {
                (msg.senderInfo?.nickname + ": ")
            }
        }
        // Masking, when useFilter is on, runs before ": " is added, so the separator is never
        // masked.
        if (!nickName.isNullOrEmpty()) {
            appendUserName(
                sb,
                nickName ?: "",
                { clickUser() },
                msg.senderInfo?.messageShowType ?: ""
            )
        }
        sb.append("send a lucky gift ")
        msg.giftMessage?.giftName?.let { appendGiftIcon(sb, it) }
        val receiverName = msg.receiverInfo?.nickname
        // A null receiver nickname reads as ", you get ". An empty one is not null and gives ", "
        // followed directly by " get ".
        val rightTxt: String = if (receiverName == null) {
            ", you get "
        } else {
            if (useFilter) {
                ", " + TextHelper.maskWords(
                    receiverName,
                    CommonConfig.instance.getConfigData()?.liveSensitiveWordList
                ) + " get "
            } else {
                ", $receiverName get "
            }
        }
        sb.append(rightTxt)

        // When there is no list of real gifts, the text ends after the receiver part and no counts
        // are added.
        val nameList =
            GiftModel.getRealLuckyGiftList(msg.giftMessage?.realLuckyGiftIds) ?: return sb
        nameList.forEach { gift ->
            gift?.name?.let { appendGiftIcon(sb, it) }
            // A count of zero, a negative count or a null count shows as "x1", while 3 shows as
            // "x3". A null list entry adds no icon but still appends "x1".
            val count = if ((gift?.giftNum ?: 0) > 0) {
                gift?.giftNum
            } else {
                1
            }
            sb.append("x${count}")
        }
        return sb
    }

    /**
     * Same sequence as buildLuckyGiftMessage without a badge or masking. sendUser is joined
     * directly to "send", so the caller supplies any spacing.
     */
    fun buildLuckyGiftText(
        sendUser: String,
        gift: GiftModel,
        authorNickname: String
    ): CharSequence {
        val sb = SpannableStringBuilder()
        sb.append("${sendUser}send a lucky gift ")
        gift.name?.let { appendGiftIcon(sb, it) }
        val rightText = ", $authorNickname get "
        sb.append(rightText)

        val nameList =
            GiftModel.getRealLuckyGiftList(gift.realLuckyGiftIds) ?: return sb
        // The lambda parameter shadows the gift argument; inside the loop, gift means the list
        // entry.
        nameList.forEach { gift ->
            gift?.name?.let { appendGiftIcon(sb, it) }
            val count = if ((gift?.giftNum ?: 0) > 0) {
                gift?.giftNum
            } else {
                1
            }
            sb.append("x${count}")
        }
        return sb
    }

    /**
     * Builds "You got a ", the gift name, a 25dp gift icon and " from girl". Each text segment
     * carries its own TextColorSizeSpan with a fixed color.
     */
    fun buildGiftGotMessage(gift: GiftModel): CharSequence {
        val sb = SpannableStringBuilder()
        val color1 = TextColorSizeSpan(DensityUtils.spToPx( -1f), "#FFFFFF")
        val text1 = SpannableString("You got a ").apply {
            setSpan(
                color1,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(text1)

        val color2 = TextColorSizeSpan(DensityUtils.spToPx( -1f), "#FFAAF6")
        val text2 = SpannableString(gift.name).apply {
            setSpan(
                color2,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(text2)
        // The icon is added only when the name is non-null, and it sits between the name and "
        // from girl".
        gift.name?.let { appendSmallGiftIcon(sb, it) }

        val color3 = TextColorSizeSpan(DensityUtils.spToPx( -1f), "#FFFFFF")
        val text3 = SpannableString(" from girl").apply {
            setSpan(
                color3,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(text3)
        return sb
    }

    /**
     * Builds "Send a " followed by the gift name in its own color and the small gift icon.
     */
    fun buildGiftSendMessage(gift: GiftModel): CharSequence {
        val sb = SpannableStringBuilder()
        val color1 = TextColorSizeSpan(DensityUtils.spToPx(-1f), "#FFFFFF")
        val text1 = SpannableString("Send a ").apply {
            setSpan(
                color1,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(text1)

        val color2 = TextColorSizeSpan(DensityUtils.spToPx(-1f), "#84FFFE")
        val text2 = SpannableString(gift.name).apply {
            setSpan(
                color2,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(text2)
        gift.name?.let { appendSmallGiftIcon(sb, it) }
        return sb
    }

    // Replaces the placeholder span with one showing the given drawable
    fun replaceImageSpan(
        drawable: Drawable,
        spannable: Spannable?,
        placeSpan: ImageSpan,
        width: Float,
        height: Float,
        verticalAlignment: Int = 2,
        textView: TextView? = null
    ) {
        // Positions are read at call time rather than captured when the placeholder was added, so
        // text inserted earlier in the builder does not shift the swap. A null spannable or a
        // detached span gives -1, and nothing changes.
        val spanStart = spannable?.getSpanStart(placeSpan) ?: -1
        val spanEnd = spannable?.getSpanEnd(placeSpan) ?: -1
        if (spanStart != -1 && spanEnd != -1) {
            // Width and height are in dp; for example, 16f becomes dp2px(16f) pixels on each side
            // of the new drawable.
            drawable.setBounds(0, 0, DensityUtils.dp2px(width), DensityUtils.dp2px(height))
            // The old span is removed before the new one is set on the same range, so only one
            // ImageSpan draws there. The default alignment 2 is ImageSpan.ALIGN_CENTER.
            spannable?.removeSpan(placeSpan)
            spannable?.setSpan(
                ImageSpan(drawable, verticalAlignment),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The text is reassigned only after a successful swap, so a failed lookup never
            // touches the view.
            textView?.text = spannable
        }
    }
}
