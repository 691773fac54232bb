/*
 * Drives one notice banner view that is reused for several kinds of announcement: a plain text
 * line, a big-award win, a lucky-gift win, a gift-wall notice, a gift broadcast and a jackpot.
 * Each show method makes the root view visible, restyles it and installs a new debounced click
 * handler. Most of them also build a SpannableStringBuilder from small append helpers and set it
 * on notifyText. Avatar and gift images start as placeholder ImageSpans, and replaceImageSpan
 * swaps them when an async load finishes. Two runnables, hideRunnable and dismissRunnable, share
 * the ThreadUtils queue, and most show methods cancel them before posting their own timer.
 */
package app.notify.control

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.constants.GameType
import app.constants.NotifyKeys
import app.constants.SentinelCodes
import app.spannable.SpannableUtils
import analytics.SensorsLogReporter
import analytics.UserSession
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.coin.ui.add.AddFragment
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GameEntryHelper
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.TextHelper
import com.example.config.ThreadUtils
import com.example.config.ViewAnimator
import com.example.config.ViewClickUtils
import com.example.config.coin.AddActivity
import com.example.config.giftwall.GiftWallActivity
import com.example.config.luckygift.LuckyGiftBottomPop
import com.example.config.model.BigAwardNoticeBean
import com.example.config.model.GiftWall
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleCropTransformation
import com.example.config.view.TextColorSizeSpan

/**
 * rootView becomes noticeView and is expected to contain go_btn and tv_notify; if a lookup fails,
 * that field stays null, and uses of it go through safe calls. voiceRoomBottomLayoutWidth sets
 * notifyText's width until showBigAward changes it to 270dp.
 */
class NoticeBanner(rootView: View, voiceRoomBottomLayoutWidth: Int) {
    var noticeView: View? = null
    private var goButton: TextView? = null
    var notifyText: TextView? = null
    /**
     * Milliseconds the gift broadcast stays on screen after its slide-in animation finishes,
     * before dismissRunnable slides it out.
     */
    val giftDelay = 3000L
    /**
     * Auto-hide delay in ms (10 s) for the big-award and jackpot notices.
     */
    private val shortDelay = 10000L
    /**
     * Auto-hide delay in ms (30 s) for the lucky-win and gift-wall notices.
     */
    private val longDelay = 30000L
    /**
     * Hides at once with no animation; the timed show methods post it and cancel it, so an earlier
     * notice's hide does not cut a later one short.
     */
    private val hideRunnable = Runnable {
        hideView()
    }
    /**
     * Captured once at construction; resetPlainStyle restores it after showBigAward or
     * showTigerJackpot has replaced the background with a drawable resource.
     */
    private val defaultBackground: Drawable? = rootView.background

    init {
        noticeView = rootView
        // Starts hidden; only a show method makes the banner visible.
        noticeView!!.visibility = View.GONE
        goButton = noticeView!!.findViewById(R.id.go_btn)
        // Hidden by default; only the big-award and jackpot notices make it visible.
        goButton?.visibility = View.GONE
        notifyText = noticeView!!.findViewById(R.id.tv_notify)
        // Applies the caller's width; requestLayout makes the change take effect on the next
        // layout pass.
        notifyText?.layoutParams?.width = voiceRoomBottomLayoutWidth
        notifyText?.requestLayout()
    }

     /**
      * Immediate hide with no animation, unlike showDismissOverlay; the content stays in place
      * until the next show method overwrites it.
      */
     fun hideView() {
        noticeView?.visibility = View.GONE
    }

    /**
     * Undoes the styling that showBigAward and showTigerJackpot apply, so notices without a go
     * button use the background the root view had at construction.
     */
    private fun resetPlainStyle() {
        goButton?.visibility = View.GONE
        noticeView?.background = defaultBackground
    }

     /**
      * Appends str as its own SpannableString with a 12sp TextColorSizeSpan over its whole length,
      * so the style never extends to text appended later.
      */
     fun appendColoredText(
        builder: SpannableStringBuilder, str: String, colorStr: String
    ) {
        val spannableString = SpannableString(str)
        spannableString.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), colorStr),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannableString)
    }

    /**
     * Appends the 7-character marker "[image]" and covers exactly those characters with a centred
     * ImageSpan, so the marker shows as the drawable at width x height pixels. Example: with
     * builder length 12, the span covers 12..19.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
     fun appendImagePlaceholder(
        builder: SpannableStringBuilder, drawable: Drawable, width: Int, height: Int
    ) {
        val start = builder.length
        builder.append("[image]")
        drawable.setBounds(0, 0, width, height)
        val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(span, start, start + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

     /**
      * Appends str in a fixed 12sp #F145FF appearance. The span is set after appending, over
      * start..start+str.length, so only the new characters get the style. It is used for the lucky
      * winner's nickname and gift counts.
      */
     fun appendStyledText(builder: SpannableStringBuilder, str: String) {
        val span = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            DensityUtils.spToPx(12f),
            ColorStateList.valueOf(Color.parseColor("#F145FF")),
            null
        )
        val start = builder.length
        val end = start + str.length
        builder.append(str)
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Writes "[name]" under a 16dp ImageSpan, then a styled "x<num>" and a space. When
     * GiftImageLoader has no ready drawable, laser_ball stands in and a load starts. The load
     * callback swaps the span in the builder and also in the text notifyText holds at that moment,
     * because the builder may already have been handed to the view. replaceImageSpan leaves
     * unchanged whichever of the two does not contain giftSpan.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun appendGiftItem(builder: SpannableStringBuilder, giftModel: GiftModel) {
        val giftName = "[${giftModel.name}]"
        val giftStart = builder.length
        val giftEnd = giftStart + giftName.length
        builder.append(giftName)
        val drawable = GiftImageLoader.getGiftDrawableOrNull(giftModel)
        val isCached = drawable != null
        val giftDrawable = drawable ?: ActivityViewManager.appContext
            .resources.getDrawable(R.drawable.laser_ball)
        giftDrawable.setBounds(0, 0, DensityUtils.dp2px(16f), DensityUtils.dp2px(16f))
        val giftSpan = ImageSpan(giftDrawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(giftSpan, giftStart, giftEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!isCached) {
            // The placeholder is swapped for the gift image once it has been loaded
            GiftImageLoader.loadGiftDrawable(giftModel){
                // The span edits are posted through ThreadUtils to the UI thread, since the text
                // may already be on screen.
                ThreadUtils.runOnUiThread {
                    replaceImageSpan(it, builder, giftSpan, 16f)
                    replaceImageSpan(it, notifyText?.text as? Spannable, giftSpan, 16f)
                }
            }
        }
        appendStyledText(builder, "x${giftModel.num}")
        builder.append(" ")

    }

    /**
     * Reads textView.text once, before the load starts, so it must be called after the text
     * holding span has been set on the view. After a later setText this reference still points to
     * the old text, and the swap no longer reaches the screen. Each outcome (ready, cleared or
     * failed) replaces span at 20dp, using either the loaded image or the default round icon.
     */
    private fun loadAvatarInto(textView: TextView, url: String, span: ImageSpan) {
        val spannableBuilder = textView.text as? Spannable
        // Placeholder and error both use default_icon_round, so a blank or failing URL still ends
        // in the round default icon.
        ImageLoader.with(textView)
            .load(ImageUrl(url))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .transform(
                CircleCropTransformation(
                    ActivityViewManager.appContext,
                    DensityUtils.dp2px(1f),
                    Color.parseColor("#ffffff")
                )
            ).into(object : CustomTarget<Drawable>() {
                // Replaces the placeholder span with the loaded avatar at 20dp; after this, the
                // old span object is gone from the text.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    replaceImageSpan(resource, spannableBuilder, span, 20f)
                }

                // Uses the default round icon when the placeholder is null. If onResourceReady
                // already ran, span is no longer in the text and this call changes nothing.
                override fun onLoadCleared(placeholder: Drawable?) {
                    val drawable =
                        placeholder ?: ActivityViewManager.appContext
                            .resources.getDrawable(R.drawable.default_icon_round)
                    replaceImageSpan(drawable, spannableBuilder, span, 20f)
                }

                // Falls back to default_icon_round when no error drawable is given.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    val drawable =
                        errorDrawable ?: ActivityViewManager.appContext
                            .resources.getDrawable(R.drawable.default_icon_round)
                    replaceImageSpan(drawable, spannableBuilder, span, 20f)
                }
            })
    }

    /**
     * Puts a new ImageSpan of drawable, sized dp x dp, over the same character range as span.
     * getSpanStart and getSpanEnd return -1 for a span that is not attached, and a null builder
     * also maps to -1, so both cases return unchanged. The old span is removed first so only one
     * image covers those characters. Example: a span on 0..9 over "[avatar1]" is replaced by a
     * 20dp span on 0..9.
     */
    private fun replaceImageSpan(drawable: Drawable, builder: Spannable?, span:ImageSpan, dp:Float) {
        val start = builder?.getSpanStart(span) ?: -1
        val end = builder?.getSpanEnd(span) ?: -1
        if (start == -1 || end == -1) return
        drawable.setBounds(0, 0, DensityUtils.dp2px(dp), DensityUtils.dp2px(dp))
        builder?.removeSpan(span)
        val newSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder?.setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Shows plain text with the default background and no go button, and sets a click that opens
     * AddActivity on the tab given by SentinelCodes.negativeOne. It posts no timer and cancels
     * none, so a hide or dismiss already queued by an earlier notice still runs. The marquee and
     * single-line settings left by an earlier notice also stay on notifyText.
     */
    fun showText(text: String,){
        val notice = noticeView ?: return
        notice.visibility = View.VISIBLE
        resetPlainStyle()
        ViewClickUtils.setOnDebouncedClickListener(notice) {
            val activity = ActivityViewManager.currentAppCompatActivity
            if (activity != null) {
                SensorsLogReporter.setFallbackFunction(UserSession.function)
                SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
                val add = Intent(activity, AddActivity::class.java)
                add.putExtra(AddFragment.mTabIndex, SentinelCodes.negativeOne)
                activity.startActivity(add)
            }
        }
        notifyText?.text = text
        notifyText?.requestFocus()
    }

    /**
     * Returns before touching the view when noticeView or the bean is null. The text starts with
     * an avatar placeholder, the masked nickname and "won N coins ". A gift game then adds a gift
     * image and " x<betNum>"; any other type adds "in <type> game " and the game icon. It hides
     * after shortDelay (10 s).
     */
    fun showBigAward(uiNotifyModel: BigAwardNoticeBean?, onClick: () -> Unit) {
        val notice = noticeView ?: return
        val bean = uiNotifyModel ?: return
        notice.visibility = View.VISIBLE
        goButton?.visibility = View.VISIBLE
        goButton?.setTextColor(Color.parseColor("#FF67E4"))
        goButton?.setBackgroundResource(R.drawable.all_notify_go_btn2)
        notice.setBackgroundResource(R.drawable.bg_all_station_notify2)

        // Replaces any click listener set by an earlier notice; onClick runs on each debounced
        // tap.
        ViewClickUtils.setOnDebouncedClickListener(notice) {
            onClick()
        }

        val builder = SpannableStringBuilder()
        val imgStart = builder.length
        // This 9-character marker shows a 20dp default icon until loadAvatarInto swaps in the
        // user's avatar.
        builder.append("[avatar1]")
        val imgEnd = builder.length
        val drawable =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.default_icon_round)
        drawable.setBounds(0, 0, DensityUtils.dp2px(20f), DensityUtils.dp2px(20f))
        val imgSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(imgSpan, imgStart, imgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Sensitive words are masked before truncation. A name over 10 characters keeps its first
        // 9 plus "...", so an 11-character name becomes 12 characters; a 10-character name is kept
        // whole.
        var name = TextHelper.maskWords(bean.userNickname ?: "", CommonConfig.instance.configData?.liveSensitiveWordList)
        if (name.length > 10) name = "${name.substring(0, 9)}..."
        val spName = SpannableString(name)
        spName.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0,
            spName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName)
        builder.append(SpannableString(" "))

        // A null awardCoins prints as 0.
        val spName1 = SpannableString("won ${bean.awardCoins ?: 0} coins ")
        spName1.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0,
            spName1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName1)

        val gameType = bean.gameType
        // isGift picks both the phrase below and which image branch runs afterwards.
        val isGift = gameType == GameType.giftGameType
        // A null gameType yields "in  game " with two spaces.
        val spName2 = SpannableString(if (isGift) "by sending " else "in ${gameType ?: ""} game ")
        spName2.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0,
            spName2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName2)

        if (!isGift) {
            val iconUrl = GameEntryHelper.getGameIconUrl(gameType)
            val dr = GameEntryHelper.getGameDrawable(gameType)
            // The game icon is added only when GameEntryHelper has a drawable for this type;
            // otherwise the text continues with no image.
            if (dr != null) {
                SpannableUtils.loadImageSpan(builder, iconUrl, dr,false, false, false, notifyText)
            }
        } else {
            val giftId = bean.giftId ?: 0L
            // A null giftId becomes 0. If no gift matches, no image is added, but " x<betNum>"
            // still follows.
            val giftItem = GiftImageLoader.findGiftById(giftId)
            giftItem?.let {
                val drawable1 = GiftImageLoader.getGiftDrawableOrNull(it)
                val dr =
                    drawable1 ?: ActivityViewManager.appContext.resources.getDrawable(
                        R.drawable.laser_ball
                    )
                SpannableUtils.loadImageSpan(builder, it.imageUrl, dr, false, false, true, notifyText)
            }

            val spName2 = SpannableString(" x${bean.betNum}")
            spName2.setSpan(
                TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
                0,
                spName2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(spName2)
        }

        // Overrides the width set in the constructor; no other method in this class sets it back,
        // so later notices keep 270dp.
        notifyText?.layoutParams?.width = DensityUtils.dp2px(270f)
        notifyText?.setText(builder, TextView.BufferType.SPANNABLE)
        // A TextView scrolls a MARQUEE ellipsis only on a single line while selected or focused,
        // so these settings are applied together.
        notifyText?.ellipsize = TextUtils.TruncateAt.MARQUEE
        notifyText?.isSingleLine = true
        notifyText?.isSelected = true
        notifyText?.isFocusable = true
        notifyText?.isFocusableInTouchMode = true
        notifyText?.requestFocus()

        // The avatar load starts after setText, so loadAvatarInto reads the text that contains
        // imgSpan.
        notifyText?.let {
            loadAvatarInto(it, bean.userAvatar ?: "", imgSpan)
        }
        // Cancels both timers left by any earlier notice, including a broadcast's pending
        // slide-out, so only this 10 s hide runs.
        ThreadUtils.removeCallbacks(hideRunnable)
        ThreadUtils.removeCallbacks(dismissRunnable)
        ThreadUtils.postDelayed(hideRunnable, shortDelay)
    }

    /**
     * Builds "<congrats> <nickname> <winning> " followed by one image-and-count item per gift; an
     * empty list leaves only the intro. A click opens LuckyGiftBottomPop at the bottom of the
     * current activity's decor view. It hides after longDelay (30 s).
     */
    fun showLuckyWin(list: ArrayList<GiftModel>, nickName: String) {
        val notice = noticeView ?: return
        notice.visibility = View.VISIBLE
        resetPlainStyle()

        ViewClickUtils.setOnDebouncedClickListener(notice) {
            val activity = ActivityViewManager.currentAppCompatActivity
            if (activity != null) {
                LuckyGiftBottomPop.create(activity, previousPage = UserSession.pageSource()).apply {
                    val parentView = activity.window.decorView
                    showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
                }
            }
        }

        val builder = SpannableStringBuilder()
        val context = ActivityViewManager.appContext

        // Congratulations intro
        val congratsStr = context.resources.getString(R.string.lucky_congratulate)
        builder.append(congratsStr).append(" ")

        // User nickname with special color
        appendStyledText(builder, nickName)
        builder.append(" ")

        // Winning text
        val winningText = context.resources.getString(R.string.lucky_on_winning)
        builder.append(winningText).append(" ")

        // Gift list
        list.forEach { gift ->
            appendGiftItem(builder, gift)
        }

        // Gift images still loading reach this text through appendGiftItem's callback, which edits
        // both the builder and notifyText's current text.
        notifyText?.setText(builder, TextView.BufferType.SPANNABLE)
        notifyText?.requestFocus()

        ThreadUtils.removeCallbacks(hideRunnable)
        ThreadUtils.removeCallbacks(dismissRunnable)
        ThreadUtils.postDelayed(hideRunnable, longDelay)
    }

     /**
      * Slides the banner out with an animation. Only showGiftBroadcast queues it, after its
      * slide-in, and each other timed show method cancels it.
      */
     val dismissRunnable = Runnable {
        showDismissOverlay()
    }

    /**
     * Does nothing when the view or its context is missing. Otherwise the view becomes GONE only
     * when ViewAnimator calls the end callback, not at once.
     */
    fun showDismissOverlay() {
        val notice = noticeView ?: return
        notice.context?.let { context ->
            ViewAnimator.startSlideOut(context, noticeView) {
                noticeView?.visibility = View.GONE
            }
        }
    }

    /**
     * Needs giftInfo, fromUser and toUser; if any of them is null, it returns before changing
     * visibility. It formats big_gift_notice with the sender's nickname, the count, the gift name
     * and the receiver's nickname in white 12sp, then appends a 25dp gift image. A click opens
     * GiftWallActivity with FROM_PAGE set to reminderNotify. It hides after 30 s.
     */
    fun showGiftWall(giftWall: GiftWall) {
        if (noticeView == null) return
        val bean = giftWall
        if (bean.giftInfo == null || bean.fromUser == null || bean.toUser == null) return

        noticeView?.visibility = View.VISIBLE
        resetPlainStyle()

        noticeView?.let { view ->
            ViewClickUtils.setOnDebouncedClickListener(view) {
                val context = ActivityViewManager.currentAppCompatActivity
                if (context != null) {
                    val intent = Intent(context, GiftWallActivity::class.java)
                    intent.putExtra("FROM_PAGE", NotifyKeys.reminderNotify)
                    context.startActivity(intent)
                }
            }
        }

        val content = ActivityViewManager.appContext.resources.getString(
            R.string.big_gift_notice,
            bean.fromUser.nickname,
            bean.giftInfo.num,
            bean.giftInfo.name,
            bean.toUser.nickname
        )
        val builder = SpannableStringBuilder()

        val contentSpan = SpannableString(content)
        contentSpan.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0, contentSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(contentSpan)
        //[GIFT]替换成表情
        val giftTextStart = builder.length
        builder.append(SpannableString("[GIFT]"))
        val giftTextEnd = builder.length
        //替换成drawable
        val drawable = GiftImageLoader.getGiftDrawableOrNull(bean.giftInfo)
        // With no ready drawable, laser_ball is shown at 25dp and a load starts.
        val isCached = drawable != null
        val giftDrawable = drawable ?: ActivityViewManager.appContext
            .resources.getDrawable(R.drawable.laser_ball)

        giftDrawable.setBounds(0, 0, DensityUtils.dp2px(25f), DensityUtils.dp2px(25f))
        val giftSpan = ImageSpan(giftDrawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(giftSpan, giftTextStart, giftTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (!isCached) {
            GiftImageLoader.loadGiftDrawable(bean.giftInfo) {
                ThreadUtils.runOnUiThread {
                    // Unlike appendGiftItem, this edits only the builder and then assigns the
                    // builder to notifyText again, so the view shows the loaded image.
                    replaceImageSpan(it, builder, giftSpan, 25f)
                    notifyText?.text = builder
                }
            }
        }

        notifyText?.text = builder
        notifyText?.ellipsize = TextUtils.TruncateAt.MARQUEE
        notifyText?.isSingleLine = true
        notifyText?.isSelected = true
        notifyText?.isFocusable = true
        notifyText?.isFocusableInTouchMode = true
        notifyText?.requestFocus()
        ThreadUtils.removeCallbacks(hideRunnable)
        ThreadUtils.removeCallbacks(dismissRunnable)
        ThreadUtils.postDelayed(hideRunnable, longDelay)
    }

    /**
     * Needs the same three fields as showGiftWall. The text shows the sender's avatar, their
     * nickname in gold, " send ", the receiver's avatar, their nickname in cyan, " a <gift> ", a
     * 26dp gift image, a 12dp coins icon and the coin value. Unlike the other timed notices it
     * slides in, and dismissRunnable is queued giftDelay (3 s) after the animation ends.
     * hideRunnable is not cancelled here.
     */
    fun showGiftBroadcast(
        giftWall: GiftWall, toOtherLiveRoom: () -> Unit
    ) {
        if (noticeView == null) return
        val bean = giftWall
        if (bean.giftInfo == null || bean.fromUser == null || bean.toUser == null) return

        noticeView?.visibility = View.VISIBLE
        resetPlainStyle()

        noticeView?.let { view ->
            ViewClickUtils.setOnDebouncedClickListener(view) {
                toOtherLiveRoom()
            }
        }

        val builder = SpannableStringBuilder()

        // fromUser avatar
        var imgStart = builder.length
        builder.append("[avatar1]")
        var imgEnd = builder.length
        val drawable =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.default_icon_round)
        drawable.setBounds(0, 0, DensityUtils.dp2px(20f), DensityUtils.dp2px(20f))
        val imgSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(imgSpan, imgStart, imgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // fromUser nickname
        var fromNickname = bean.fromUser.nickname ?: ""
        // A 10-character name becomes its first 8 plus "...", 11 characters in all; names of 9 or
        // fewer characters are kept.
        if (fromNickname.length > 9) fromNickname = "${fromNickname.substring(0, 8)}..."
        appendColoredText(builder, fromNickname, "#FFDC60")

        val spName1 = SpannableString(" send ")
        spName1.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0, spName1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName1)

        // toUser avatar
        imgStart = builder.length
        builder.append("[avatar2]")
        imgEnd = builder.length
        // Shares the placeholder drawable with imgSpan; each span is later replaced by its own
        // loaded avatar.
        val imgSpan2 = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(imgSpan2, imgStart, imgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // toUser nickname
        var toNickname = bean.toUser.nickname ?: ""
        if (toNickname.length > 9) toNickname = "${toNickname.substring(0, 8)}..."
        appendColoredText(builder, toNickname, "#64FAFF")

        val spName = SpannableString(" a ${bean.giftInfo.name} ")
        spName.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0, spName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName)

        // gift image placeholder
        val giftPlaceholderStart = builder.length
        // The gift placeholder is laser_ball at 26dp; the load below replaces it.
        builder.append("[gift]")
        val giftPlaceholderEnd = builder.length
        val giftDrawable =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.laser_ball)
        giftDrawable.setBounds(0, 0, DensityUtils.dp2px(26f), DensityUtils.dp2px(26f))
        val giftImageSpan = ImageSpan(giftDrawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(
            giftImageSpan,
            giftPlaceholderStart,
            giftPlaceholderEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // coins image
        val coinsDrawable =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.coins_xx)
        // Coins icon at 12dp through appendImagePlaceholder, followed by the coin value in
        // #FFDA8E.
        appendImagePlaceholder(builder, coinsDrawable, DensityUtils.dp2px(12f), DensityUtils.dp2px(12f))

        // coins text
        val coinsStr = "${bean.giftInfo.coins}"
        appendColoredText(builder, coinsStr, "#FFDA8E")

        // set text
        notifyText?.setText(builder, TextView.BufferType.SPANNABLE)
        notifyText?.ellipsize = TextUtils.TruncateAt.MARQUEE
        notifyText?.isSingleLine = true
        notifyText?.isSelected = true
        notifyText?.isFocusable = true
        notifyText?.isFocusableInTouchMode = true
        notifyText?.requestFocus()

        // Runs after setText so each lookup finds its span in the text the view now shows. The
        // gift image is always fetched here, even when a cached one exists, and the swap edits
        // the text the view already shows.
        notifyText?.let { textView ->
            loadAvatarInto(textView, bean.fromUser.avatar ?: "", imgSpan)
            loadAvatarInto(textView, bean.toUser.avatar ?: "", imgSpan2)

            GiftImageLoader.loadGiftDrawable(bean.giftInfo){
                ThreadUtils.runOnUiThread {
                    // Reads the view's text when the callback runs, not the builder. If another
                    // notice has replaced the text since, the span is absent and nothing changes.
                    // invalidate redraws the view because the span was edited in place.
                    val builder1 = textView.text as? Spannable
                    replaceImageSpan(it, builder1, giftImageSpan, 26f)
                    textView.invalidate()
                }
            }
        }
        // Only a pending slide-out is cancelled; the new one is queued after the slide-in
        // finishes.
        ThreadUtils.removeCallbacks(dismissRunnable)
        noticeView?.context?.let { context ->
            ViewAnimator.startSlideIn(context, noticeView) {
                ThreadUtils.postDelayed(dismissRunnable, giftDelay)
            }
        }
    }

    /**
     * Shows the go button in white on the jackpot button background. The text is the avatar, a
     * space, the user name in #FFDC60 (over 9 characters it is trimmed to 8 plus "..."), a space,
     * and tiger_jackpot_notice formatted with coins. A click calls openTiger. It hides after
     * shortDelay (10 s).
     */
    fun showTigerJackpot(
        avatar: String?, userName: String?, coins: String, openTiger: () -> Unit
    ) {
        val notice = noticeView ?: return
        notice.visibility = View.VISIBLE
        goButton?.visibility = View.VISIBLE
        goButton?.setTextColor(Color.parseColor("#FFFFFF"))
        goButton?.setBackgroundResource(R.drawable.tiger_jackpot_notice_btn)
        notice.setBackgroundResource(R.drawable.bg_all_station_notify)

        ViewClickUtils.setOnDebouncedClickListener(notice) {
            openTiger()
        }
        val builder = SpannableStringBuilder()
        var imgStart = builder.length
        builder.append("[avatar1]")
        var imgEnd = builder.length
        val drawable =
            ActivityViewManager.appContext.resources.getDrawable(R.drawable.default_icon_round)
        drawable.setBounds(0, 0, DensityUtils.dp2px(20f), DensityUtils.dp2px(20f))
        val imgSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        builder.setSpan(imgSpan, imgStart, imgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The same unstyled single space is appended twice, once on each side of the name.
        val spName1 = SpannableString(" ")
        builder.append(spName1)

        var name = userName ?: ""
        if (name.length > 9) name = "${name.substring(0, 8)}..."
        appendColoredText(builder, name, "#FFDC60")

        builder.append(spName1)

        val spName2 = SpannableString(
            ActivityViewManager.appContext.resources.getString(
                R.string.tiger_jackpot_notice, coins
            )
        )
        spName2.setSpan(
            TextColorSizeSpan(DensityUtils.spToPx(12f), "#FFFFFF"),
            0, spName2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spName2)

        notifyText?.setText(builder, TextView.BufferType.SPANNABLE)
        notifyText?.ellipsize = TextUtils.TruncateAt.MARQUEE
        notifyText?.isSingleLine = true
        notifyText?.isSelected = true
        notifyText?.isFocusable = true
        notifyText?.isFocusableInTouchMode = true
        notifyText?.requestFocus()

        // The avatar load follows setText, so the swap lands in the displayed text.
        notifyText?.let {
            loadAvatarInto(it, avatar ?: "", imgSpan)
        }
        ThreadUtils.removeCallbacks(hideRunnable)
        ThreadUtils.removeCallbacks(dismissRunnable)
        ThreadUtils.postDelayed(hideRunnable, shortDelay)
    }
}
