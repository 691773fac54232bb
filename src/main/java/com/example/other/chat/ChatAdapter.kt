/*
 * Shows one author's chat as RecyclerView rows: getItemViewType turns each ChatItem's msgType, its
 * sender and, for "tips", a parsed subtype into a row number, onCreateViewHolder inflates the
 * layout and holder class for that number, and onBindViewHolder parses the item's JSON content
 * with Gson and fills avatars, bubbles, media, gift, payment and system rows. The public data list
 * is the only row source; insertMsg, insertLatestMsg, updateMsg, updateHistoryMsg, removeMsg,
 * unlockMsg and the other update methods change it and post the matching notify calls. User
 * actions leave through ChatActionListener. translateMsg fills a bubble's translation from the
 * item itself, from a translateDao cache keyed by the md5 of the text, or from the remote
 * translate api, and writes results back to both daos. updateIcon supplies the girl, nickname and
 * avatarList that avatar rows read, and the companion's lastSendGiftTime is shared by all adapter
 * instances.
 */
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
import com.example.config.ImageLoader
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
import android.text.Html
import api.ApiManager
import com.example.config.ChatMessageHelper
import com.example.config.HashUtil
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.Logger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItemDao
import com.example.config.model.translate.TranslateCacheModel
import com.example.config.net.api.Api
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import app.constants.UpgradeKeys
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.hwangjr.rxbus.RxBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventReporter
import analytics.LogKeys
import analytics.PageInfo
import analytics.SensorsLogReporter
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.GreetingKeys
import app.constants.IntOptions
import app.constants.LiveTypeKeys
import app.constants.RewardKeys
import app.spannable.SpannableUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.example.cache.VideoCacheManager
import com.example.config.CountryMapper
import com.example.config.GiftImageLoader
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ChatItemUri
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import kotlin.jvm.internal.Ref
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject
import android.view.LayoutInflater

/**
 * Holds the profile of the one author whose chat is shown. authorId decides sides: rows whose
 * fromId equals it take the left layouts and count as isOwnMsg in onBindViewHolder. authorAvator,
 * authorNickname and girl feed the avatar, name and profile rows. authorAvator, authorNickname,
 * girl and isShowTranslated are var because updateIcon and setTranslateSwitch change them after
 * construction. An authorType of "real" makes avatar rows load authorAvator directly instead of
 * going through AvatarCache.
 */
class ChatAdapter(
    val authorId: String,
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
     * Callbacks the adapter raises for user actions on rows. canSendGift asks to cancel a sent
     * gift and returns false when the cancel could not be made.
     */
    interface ChatActionListener {
        fun onAssistClick(item: ChatItem)
        fun onCollect(item: ChatItem)
        fun onFeedbackSelected(subNode: FeedbackNode)
        fun onResend(item: ChatItem)
        fun onDelete(item: ChatItem)
        fun onAvatarClick(item: ChatItem)
        fun onLinkClick(title: String?, url: String?)
        fun onDismiss()
        fun onItemLongClick(view: View, item: ChatItem)
        fun onReplyClick(toChatItemId: String)
        fun onLockedVideoClick(item: ChatItem)
        fun onMsgAvatarTapped(item: ChatItem)
        fun onLocalImageClick(item: ChatItem)
        fun onSendGift(item: ChatItem, gift: GiftModel)

        fun onRechargeUrl(url: String?)

        fun onLuckyGiftClick()

        fun onLoveUpgradeClick(item: ChatItem)

        fun canSendGift(item: ChatItem, gift: GiftModel?): Boolean

        fun onVideoCallClick(item: ChatItem)

        fun onLockedImageClick(item: ChatItem)
    }

    private val TAG: String = ChatAdapter::class.java.simpleName

    var compositeDisposable: CompositeDisposable? = null
    /**
     * Null until updateIcon copies girlInfo.avatarList. While it is null or empty, the
     * loadAvatarList calls below pass authorAvator as the first url, and the profile row takes its
     * fallback path.
     */
    private var avatarList: java.util.ArrayList<Girl.AvatarBean>? = null
    /**
     * Remembers the feedback wait-tips view last made visible on the newest row of the
     * officialUdid2 chat, so that binding a newer last row can hide it again.
     */
    private var tv_feedback_wait_tipsLastVisibility: TextView? = null
    private var locale: String = SystemUtil.getLanguage()

    /**
     * Both daos are taken from the GreenDao session once, when the adapter is built. dao stores
     * ChatItem rows; translateDao stores translations keyed by the md5 of the source text.
     */
    private val dao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    private val translateDao: TranslateCacheModelDao =
        GreenDaoManager.getInstance().getmDaoSession().translateCacheModelDao

    /**
     * Starts as an empty list and is never reassigned.
     */
    val data: ArrayList<ChatItem> = ArrayList()

    /**
     * Returns a new list, so the caller's list is never changed. The keep-or-drop rule runs per
     * item, and canAccessPage is asked only for "whatsapp" items. Example: [text, whatsapp, image]
     * gives [text, image] when canAccessPage("coinsPerWhatsapp") is true, and all three items when
     * it is false. An empty input gives an empty list.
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

    /**
     * Fallback lookup for unlockMsg when indexOf, which uses ChatItem equality, finds nothing. It
     * compares ids only, so a separately loaded copy of a message still matches. It returns the
     * first matching index scanning from the start, or -1. Two items whose ids are both null also
     * count as a match.
     */
    private fun findMsgPosition(item: ChatItem): Int {
        data!!.forEachIndexed { index, chatItem ->
            if (item.id == data[index].id)
                return index
        }
        return -1
    }


    /**
     * Wraps the request's url, holder and item, together with this adapter, in an
     * AvatarLoadListener. onBindViewHolder uses it for author avatars, video and image covers, the
     * gift sender avatar and the ask-assist avatar.
     */
    private fun getGlideListener(
        url: String?,
        holder: RecyclerView.ViewHolder,
        item: ChatItem
    ): RequestListener<Drawable> {

        return AvatarLoadListener(url, holder, item, this)
    }

    /**
     * Loads the author's avatar into a ChatViewHolder's icon as a 40dp circle. The url goes
     * through AvatarCache.checkUrl keyed by authorId, with authorAvator standing in when url is
     * null. RetryChatAvatarListener receives the resolved url, the avatar list, this adapter, the
     * holder and girl's authorId parsed to Long; that id is null when girl is null or its id is
     * not numeric. holder.icon must be non-null or the !! throws.
     */
    internal fun loadChatAvatar(
        url: String?,
        holder: ChatViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {

        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        // local files are loaded as they are, remote urls go through ImageUrl
        ImageLoader.with(holder.itemView)
            .load(
                if (cUrl.startsWith("file:")) cUrl else {
                    ImageUrl(cUrl)
                }
            )
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                RetryChatAvatarListener(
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
            .into(holder.icon!!.avatarIv)
    }

    /**
     * Same request as loadChatAvatar, for a ChatVideoCallViewHolder whose icon is non-null.
     * RetryVideoCallAvatarListener receives the resolved url, the list, this adapter, the holder
     * and girl's numeric authorId.
     */
    internal fun loadVideoCallAvatar(
        url: String?,
        holder: ChatVideoCallViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {

        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                RetryVideoCallAvatarListener(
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

    /**
     * Loads the author's avatar into a profile row's profileIcon as a 40dp circle. It resolves the
     * url through AvatarCache.checkUrl, with authorAvator as the null fallback, and hands the
     * result to RetryCircleAvatarListener.
     */
    internal fun loadAvatarCircle(
        url: String?,
        holder: MsgProfileViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        // Unlike loadChatAvatar and loadVideoCallAvatar, this one sets no disk cache strategy or cross-fade,
        // so the loader's defaults apply.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                RetryCircleAvatarListener(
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

    /**
     * Loads the author's avatar into a whatsapp row's main icon as a 40dp circle, resolved through
     * AvatarCache.checkUrl like the other loaders. Like loadAvatarCircle, it sets no disk cache
     * strategy or cross-fade; its listener is RetryWhatsAppAvatarListener.
     */
    internal fun loadWhatsAppAvatar(
        url: String?,
        holder: MsgWhatsAppViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        ImageLoader.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                RetryWhatsAppAvatarListener(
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

    internal fun loadWhatsAppCircleAvatar(
        url: String?,
        holder: MsgWhatsAppViewHolder,
        list: java.util.ArrayList<Girl.AvatarBean>
    ) {
        // Same source as loadWhatsAppAvatar but drawn into the WhatsApp icon slot, and with a
        // cross-fade.
        val cUrl = AvatarCache.getInstance().checkUrl(authorId, url ?: authorAvator)
        // RetryWhatsAppCircleAvatarListener gets the same arguments as the other retry listeners:
        // the resolved url, the avatar list, this adapter, the holder, and girl's authorId as a
        // Long or null.
        ImageLoader.with(holder.itemView)
            .load(if (cUrl.startsWith("file:")) cUrl else ImageUrl(cUrl))
            .error(R.drawable.default_icon_round)
            .skipMemoryCache(false)
            .listener(
                RetryWhatsAppCircleAvatarListener(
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

    /**
     * Loads a blurred cover into holder.img for message msgId, and does nothing at all when url or
     * list is null or empty. ChatCoverRetryListener receives msgId, url and list along with this
     * adapter and the holder. Unlike the avatar loaders, it does not pass url through AvatarCache
     * and always wraps it in ImageUrl, so it has no "file:" branch.
     */
    internal fun loadBlurredCover(
        url: String?,
        list: ArrayList<String>?,
        msgId: Long,
        holder: ChatViewHolder
    ) {
        if (url.isNullOrEmpty()) return
        if (list.isNullOrEmpty()) return

        // The request is given the application context rather than the row's view. holder.img must
        // be non-null or the !! throws.
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(url))
            .skipMemoryCache(false)
            .apply(
                RequestOptions.bitmapTransform(
                    ContextBlurTransformation(ActivityViewManager.appContext)
                )
            )
            .listener(ChatCoverRetryListener(msgId, url, list, this, holder))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.img!!)
    }

    /**
     * lastSendGiftTime lives in the companion, so it is shared by every ChatAdapter in the process
     * and outlives any one adapter. onBindViewHolder raises it to the newest sendTime of gift rows
     * not sent by the author, and getLastSendGiftTime is its only reader here. It never goes down,
     * and it stays 0 until such a gift row is bound.
     */
    companion object Companion {
        private var lastSendGiftTime = 0L
        fun getLastSendGiftTime() = lastSendGiftTime
    }


    /**
     * Fills the translate row of a text bubble, trying three sources in order: a translateStr
     * already on the item, a cached entry in translateDao, and the remote translate api. Each
     * success path writes the text into translate_switch, hides the progress and icon, and sets an
     * empty click action on translate_layout. item.switchStatus is set true only while
     * isShowTranslated is false. It touches views between its IO switches, so it runs in a
     * main-dispatcher coroutine, as translateMsgMainLanuch starts it.
     */
    private suspend fun translateMsg(item: ChatItem, holder: ChatViewHolder, contentModel: ChatContentModel) {
        val translateStr = item.translateStr
        if (!translateStr.isNullOrEmpty()) {
            if (!isShowTranslated) {
                item.switchStatus = true
            }
            // Unlike the cache and remote paths, this one writes the item back through dao even
            // when its id is null. The write runs through ThreadUtils, so the database work stays
            // off the calling thread.
            ThreadUtils.execute {
                if (dao != null) dao?.insertOrReplace(item)
            }
            holder.translate_switch?.text = item.translateStr
            holder.translate_progress?.visibility = View.GONE
            holder.translate_icon?.visibility = View.GONE
            holder.translate_layout?.clickWithTrigger { }

            return
        }
        // Without source text there is nothing to hash or send, so the method returns without
        // touching the row's views.
        if (contentModel.text == null) {
            return
        }
        // The md5 of the source text is the cache key, so two messages with the same text share
        // one entry.
        val msgMd5 = HashUtil.md5(contentModel.text)
        try {
            // Look for a cached translation of the same text
            val list: List<TranslateCacheModel>? = withContext(Dispatchers.IO) {
                // withContext(Dispatchers.IO) runs the query off the main thread and then resumes
                // on the main dispatcher, where the view updates below belong.
                translateDao.queryBuilder().where(TranslateCacheModelDao.Properties.MsgMd5.eq(msgMd5))
                    .list()
            }
            // When several entries share the md5, only the first one is used.
            if (!list.isNullOrEmpty()) {
                if (!isShowTranslated) {
                    item.switchStatus = true
                }
                item.translateStr = list[0].translateStr

                // A cached hit is written back to dao only when the item has an id.
                if (item.id != null) {
                    ThreadUtils.execute {
                        if (dao != null) dao?.insertOrReplace(item)
                    }
                }

                holder.translate_switch?.text = item.translateStr
                holder.translate_progress?.visibility = View.GONE
                holder.translate_icon?.visibility = View.GONE
                holder.translate_layout?.clickWithTrigger { }
                return
            }

        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        // No cached translation: ask the translation service
        ThreadUtils.execute {
            // The request sends the text, the api key from Api.CONFIG and ChatMessageHelper's
            // target language to Api.CONFIG.translateUrl. subscribeOn(io) runs the call in the
            // background, and observeOn(mainThread) brings both the result and the error callback
            // back to the main thread, where they change views.
            ApiManager.getApi().translate(
                Api.CONFIG.translateUrl,
                contentModel.text, Api.CONFIG.apiKey,
                ChatMessageHelper.instance.translateLanguage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // resultList is null when the response, its data or its translations are null,
                    // and this branch treats that the same as an empty list.
                    val resultList = it?.data?.translations
                    if (resultList.isNullOrEmpty()) {
                        // Nothing returned: let the user tap to try again
                        holder.translate_icon!!.visibility = View.VISIBLE
                        holder.translate_progress!!.visibility = View.GONE
                        holder.translate_switch!!.text = "click to translate"

                        // Tapping again reruns the whole of translateMsg through
                        // translateMsgMainLanuch. translateStr is still empty, so it checks the
                        // cache before asking the service again.
                        holder.translate_layout!!.clickWithTrigger {
                            holder.translate_progress!!.visibility = View.VISIBLE
                            holder.translate_icon!!.visibility = View.GONE
                            translateMsgMainLanuch(item, holder, contentModel)
                        }
                    }else {
                        // Html.fromHtml turns entities in the service's text into characters, so
                        // "&amp;" becomes "&". The result is kept on the item for later binds.
                        item.translateStr = Html.fromHtml(resultList[0].translatedText).toString()
                        if (!isShowTranslated) {
                            item.switchStatus = true
                        }
                        holder.translate_switch?.text = item.translateStr
                        holder.translate_progress?.visibility = View.GONE
                        holder.translate_icon?.visibility = View.GONE
                        holder.translate_layout?.clickWithTrigger { }
                        // Persisting needs an id. With one, a background task writes the item plus
                        // a new TranslateCacheModel holding the source text, its md5 and the
                        // translated text, so later messages with the same text hit the cache.
                        // Without an id, the translation lives only on the in-memory item.
                        if (item.id != null) {
                            ThreadUtils.execute {
                                dao?.insertOrReplace(item)
                                val translateCacheModel = TranslateCacheModel()
                                translateCacheModel.setMsg(contentModel.text)
                                translateCacheModel.setMsgMd5(msgMd5)
                                translateCacheModel.setTranslateStr(
                                    Html.fromHtml(resultList[0].translatedText).toString()
                                )

                                translateDao.insertOrReplace(translateCacheModel)
                            }
                        }

                    }



                    Logger.d("translate", "success")
                }) {
                    // Request failures are handed to onTranslateError.
                    onTranslateError(holder,this@ChatAdapter,item,contentModel,it)
                }
        }



    }

    /**
     * Every row, including profile, timeline and system rows, is an entry of data; no extra header
     * or footer rows are added.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Shows the translate prompt again after a failed translation
     * and lets the user retry it by a click.
     */

    private fun onTranslateError(
        holder: ChatViewHolder,
        adapter: ChatAdapter,
        item: ChatItem,
        tipsModel: ChatContentModel,
        it: Throwable,
    ) {
        // Logs the error at info level, then resets the row to the "click to translate" prompt.
        // adapter is the calling ChatAdapter, whose translateMsgMainLanuch reruns the full lookup
        // on the next tap.
        Logger.i("translate", "${it.localizedMessage}")
        holder.translate_icon?.visibility = View.VISIBLE
        holder.translate_switch?.text = "click to translate"
        holder.translate_progress?.visibility = View.GONE
        holder.translate_layout?.clickWithTrigger {
            holder.translate_progress?.visibility = View.VISIBLE
            holder.translate_icon?.visibility = View.GONE
            adapter.translateMsgMainLanuch(item, holder, tipsModel)
        }
    }

    /**
     * Launches translation of a message on the main coroutine scope.
     *
     * @param item The chat item to translate.
     * @param holder The view holder for UI updates.
     * @param tipsModel The chat content model with translation info.
     */

    fun translateMsgMainLanuch(item: ChatItem, holder: ChatViewHolder, tipsModel: ChatContentModel) {
        // Each call makes a new scope on the main dispatcher and keeps no Job. translateMsg
        // therefore runs on the main thread between its IO switches, and the adapter has no handle
        // to cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            translateMsg(item, holder, tipsModel)
        }
    }

    /**
     * Adds a highlighted prefix to the message indicating it is a moment record.
     *
     * @param msg The message string to decorate.
     */

    fun addMomentPrefixStyle(builder: SpannableStringBuilder, msg: String) {
        val momentString = ActivityViewManager
            .appContext
            .resources
            .getString(R.string.chat_fragment_moment_record)
        // start and end are taken from the builder's length before the append, so the span covers
        // only the prefix even when the builder already holds text. With 3 characters already
        // there and a prefix of 8, the span runs from 3 to 11. The space and msg are appended
        // after it, outside the span, so they keep the TextView's own style.
        val start = builder.length
        val end = builder.length + momentString.length
        builder.append(momentString)
        // The span gives the prefix a normal typeface, a size of 13sp converted to pixels, and the
        // #FFB200 text colour.
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.NORMAL, DensityUtils.sp2px(13f).toInt(), ColorStateList.valueOf(Color.parseColor("#FFB200")), null)
        builder.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
        builder.append(msg)
    }

    /**
     * Checks the last messages sent to evaluate if certain user actions (like gift hints)
     * should be triggered based on message flow.
     *
     * @param msgList Current list of chat items.
     */

    fun checkLastSend(msgList: ArrayList<ChatItem>) {
        if (msgList.isEmpty()) {
            return
        }
        // Walks the list from the newest item back, skipping "systemType" and "timeline" rows.
        // Text rows from this device (DeviceIdentity.deviceId) or from fromId "-1" are counted;
        // other types from them are passed over. A gift from them, or any row from someone else,
        // ends the walk. Example, oldest first: [author text, my text, my image, my text] counts 2
        // and posts the hint with an empty payload. [my text, my gift, my text] stops at the gift
        // with a count of 1 and posts nothing.
        var count = 0
        for (i in msgList.size - 1 downTo 0) {
            val chatItem = msgList[i]
            if (chatItem.msgType.equals("systemType") || chatItem.msgType.equals("timeline")) {
                continue
            }
            if (chatItem.fromId == DeviceIdentity.deviceId || chatItem.fromId == "-1") {
                if (chatItem.msgType.equals("text")) {
                    count++
                    if (count >= 2) {
                        break
                    }
                } else if (chatItem.msgType.equals("gift")) {
                    break
                }
            } else {
                break
            }
        }
        if (count >= 2) {
            RxBus.get().post("SHOW_GIFT_HINT_CHAT_DETAIL", "")
        }
    }

    /**
     * Touches only the in-memory list and redraws every row; nothing is deleted through dao.
     */
    fun clearChatHistory() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the view type of the chat item at the specified position,
     * determining the appropriate layout to use for rendering.
     *
     * @param position Position of the item in the data list.
     */

    override fun getItemViewType(position: Int): Int {
        // Maps msgType to the numbers onCreateViewHolder inflates. Author rows (fromId ==
        // authorId) take 2, 8 and 11, and other senders take 1, 9 and 10, for plain, "videoCall"
        // and "voice" messages respectively. Text, image, video, icon and like rows therefore all
        // share types 1 and 2.
        return when (data[position].msgType) {
            "gift" -> 6
            "whatsapp" -> 5
            "profile" -> 4
            "timeline" -> 3
            "moment" -> 15
            "activeTime" -> 14
            "recharge" -> 16
            "assistSuccess" -> 18
            "askForAssist" -> 19
            "tips" -> {
                // "tips" rows parse their content here, on every call, to tell a loveUpgrade tip
                // (20) from a plain tip (17). Empty or unparsable content leaves a default
                // ChatContentModel and gives 17. As a side effect, the parse copies the content's
                // translateStr onto the item when the item has none, so this getter can change
                // data.
                var chatContentModel = ChatContentModel()
                val chatItem = data[position]
                if (chatItem.content.isNotEmpty()) {
                    try {
                        val gson = CommonConfig.instance.gson
                        chatContentModel = gson!!.fromJson(chatItem.content, ChatContentModel::class.java)
                        if (chatItem.translateStr.isNullOrEmpty()) {
                            if (!chatContentModel.translateStr.isNullOrEmpty()) {
                                chatItem.translateStr = chatContentModel.translateStr
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e("msg_error", chatItem.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${chatItem.content}"))
                    }
                }
                if (chatContentModel.tipsType == UpgradeKeys.loveUpgrade) {
                    20
                } else {
                    17
                }
            }
            "systemType" -> 12
            "feedbackSelect" -> 13
            "videoCall" -> {
                // A videoCall from the author gives 8, the left call layout, and from anyone else
                // gives 9.
                if (data[position].fromId == authorId) 8 else 9
            }
            "voice" -> {
                // For voice the numbers run the other way: the author gets 11 (the left voice
                // layout) and others get 10 (the right one).
                if (data[position].fromId == authorId) 11 else 10
            }
            else -> if (data[position].fromId == authorId) 2 else 1
        }
    }

    /**
     * Returns the index of the given chat item in the list.
     *
     * @param msg The chat item to look up.
     */

    fun hideProgress(msg: ChatItem): Int {
        // Looks up by ChatItem equality, not by id, and returns -1 when the item is not in data.
        // It changes neither data nor any view.
        return data.indexOf(msg)
    }

    /**
     * Inserts the latest messages received into the data list,
     * ensuring proper order and avoiding duplicates.
     *
     * @param latestList List of new chat items to insert.
     */

    fun insertLatestMsg(latestList: List<ChatItem>) {
        // insertIndex is the old size, which is where appended items start in both append paths.
        // When data is empty, the whole batch is appended as given, even an empty one, and
        // notifyItemRangeInserted gets that size.
        val insertIndex = data.size
        if (insertIndex <= 0) {
            data.addAll(latestList)
            notifyItemRangeInserted(insertIndex, latestList.size)
            return
        }
        if (latestList.isEmpty()) return
        // Fast path: when the batch's first id is above the last id in data, the whole batch is
        // appended in the order given without checking the rest of it. The batch is therefore
        // taken to be sorted by ascending id.
        if (latestList[0].id != null && data[insertIndex - 1].id != null && (latestList[0].id ?: 0L) > (data[insertIndex - 1].id ?: 0L)) {
            data.addAll(latestList)
            notifyItemRangeInserted(insertIndex, latestList.size)
            return
        }
        // Slow path, for each new item: scan from the end for either an equal id, which skips the
        // item as a duplicate, or the first smaller id, after which the item goes in. Example with
        // ids [5, 8, 12] and batch [7, 12, 15]: 7 lands after 5, 12 is skipped, and 15 lands after
        // 12, giving [5, 7, 8, 12, 15]. An item whose id is below every id in data, or is null, is
        // never inserted.
        latestList.forEach { addItem ->
            Logger.d(TAG, "addItem.id:${addItem.id}")
            for (i in data.size - 1 downTo 0) {
                if (data[i].id != null && addItem.id != null && data[i].id == addItem.id) {
                    Logger.d(TAG, "data[i].id:${data[i].id} equal")
                    break
                }
                if (data[i].id != null && addItem.id != null && (data[i].id ?: 0L) < (addItem.id ?: 0L)) {
                    Logger.d(TAG, "data[i].id:${data[i].id} less than ")
                    data.add(i + 1, addItem)
                    break
                }
            }
        }
        // Positions changed in several places, so the whole list is redrawn instead of sending
        // range notifications.
        notifyDataSetChanged()
    }

    /**
     * Inserts a single chat message into the data list.
     *
     * @param msg The chat item to insert.
     * @param isLatestMsg Whether to append the message at the end instead of ordering it by id.
     */

    fun insertMsg(msg: ChatItem, isLatestMsg: Boolean) {
        Logger.i(TAG, "insertMsg")
        var insertIndex = data.size
        // With isLatestMsg, the message is appended without any id check. Otherwise the scan
        // mirrors insertLatestMsg, with two differences: a matching id rejects the message only
        // when that id is positive, and when no smaller id is found the message is appended at the
        // end instead of being dropped. Example with ids [5, 8, 12]: 10 goes to index 2, 3 goes to
        // index 3 (the end), and 8 returns without inserting.
        if (!isLatestMsg) {
            for (i in data.size - 1 downTo 0) {
                if (data[i].id != null && msg.id != null && data[i].id == msg.id) {
                    if ((msg.id ?: 0L) > 0L) return
                }
                if (data[i].id != null && msg.id != null && (data[i].id ?: 0L) < (msg.id ?: 0L)) {
                    insertIndex = i + 1
                    break
                }
            }
        }
        data.add(insertIndex, msg)
        Logger.d(TAG, "insertIndex:$insertIndex data.size:${data.size}")
        notifyItemRangeInserted(insertIndex, 1)
        // Only a message added as the newest is checked for the two-text gift hint, via
        // checkLastSend on the whole list.
        if (isLatestMsg) {
            checkLastSend(data)
        }
    }

    /**
     * Converts milliseconds to a time string formatted for display (e.g., "m:ss").
     *
     * @param millis Milliseconds duration.
     */

    fun millis2FitTimeSpanWith(millis: Int, unit: Int): String {
        // Only whole seconds count, truncated, and minutes are not capped at 59. Examples: 65432
        // gives 65 s, so "1:05"; 3725000 gives 3725 s, so "62:05". Zero or negative input returns
        // "0:00".
        if (millis <= 0) {
            return "0:00"
        }
        val s = millis / 1000 // Convert milliseconds to seconds
        val min = s / 60 // Convert seconds to minutes
        val sec = s % 60 // Calculate remaining seconds

        // Helper function to pad the seconds if less than 10 (adding a leading 0)
        fun padSec(value: Int): String {
            return if (value >= 10) value.toString() else "0$value"
        }
        return "$min:${padSec(sec)}"
    }

    /**
     * Updates the last chat item in the list with new content, alerts, and tips,
     * then triggers adapter update for that item.
     *
     * @param msg The chat item whose data is copied into the last item.
     */

    fun notifyLastItemChange(msg: ChatItem) {
        // Copies only content, showAlert and tips from msg onto the current last item, keeping
        // that item's id and other fields. data.last() throws NoSuchElementException when data is
        // empty.
        data.last().apply {
            content = msg.content
            showAlert = msg.showAlert
            tips = msg.tips
        }
        notifyItemChanged(data.size - 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[holder.adapterPosition]
        // Each branch casts holder with as to the class onCreateViewHolder made for the same
        // number, so a mismatch throws ClassCastException. Holders are recycled: a branch that
        // sets a view's visibility, text or click action in only some cases leaves the previous
        // row's state in the others.
        when (getItemViewType(position)) {

            1, 2 -> {
                val holder = holder as ChatViewHolder
                // isOwnMsg is true when the sender is the author whose chat this is, which is the
                // left-layout side (type 2).
                val isOwnMsg = item.fromId == this.authorId

                // Long presses on the bubble and on the text report the pressed view and the item.
                // Returning false leaves the long press unconsumed.
                holder.msg_layout?.setOnLongClickListener {
                    listener.onItemLongClick(it, item)
                    false
                }
                holder.name?.setOnLongClickListener {
                    listener.onItemLongClick(holder.name!!, item)
                    false
                }

                // onReplyClick receives the text shown in reply_hint, which is item.replyMsgStr
                // set just below, read at click time.
                ViewClickUtils.onSingleClick(holder.reply_hint!!) {
                    listener?.onReplyClick(holder.reply_hint?.text.toString())
                }
                if (item.replyMsgStr.isNullOrEmpty()) {
                    holder.reply_hint?.visibility = View.GONE
                } else {
                    holder.reply_hint?.visibility = View.VISIBLE
                    holder.reply_hint?.text = item.replyMsgStr
                }
                // In the officialUdid2 chat, the wait tip belongs on the newest row only. Binding
                // the last position first hides the view remembered from an earlier bind; the
                // other-sender branch below may then show and remember this row's tip.
                if (this.authorId == CommonConfig.instance.officialUdid2 && position == itemCount - 1) {
                    tv_feedback_wait_tipsLastVisibility?.visibility = View.GONE
                }
                // Only author rows (type 2) touch translate_layout's visibility, hiding it when
                // item.hideTransBtn is set.
                if (getItemViewType(position) == 2) {
                    if (item.hideTransBtn) {
                        holder.translate_layout?.visibility = View.GONE
                    } else {
                        holder.translate_layout?.visibility = View.VISIBLE
                    }
                }

                // Reset first, because the ask-gift card is shown only for author rows whose
                // content carries an askGiftId.
                holder.cl_ask_gift?.visibility = View.GONE
                if (isOwnMsg) {
                    // For a "real" author, the avatar comes straight from authorAvator, or the
                    // default drawable when that is blank, and the avatar tap does nothing.
                    if ("real" == authorType) {
                        if (this.authorAvator.isNullOrBlank()) {
                            ImageLoader.with(holder.itemView)
                                .load(R.drawable.default_icon_round)
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon!!.avatarIv)
                        } else {
                            ImageLoader.with(holder.itemView)
                                .load(ImageUrl(this.authorAvator))
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon!!.avatarIv)
                        }

                        ViewClickUtils.onSingleClick(holder.icon!!) { }
                    } else {

                        // Other authors resolve the avatar through AvatarCache.checkUrl. A blank
                        // result shows the assistant icon when authorId is assistantUdid and the
                        // default icon otherwise. A non-blank result hands the full avatarList to
                        // AvatarCache.loadAvatarList. In both cases avatar taps go to
                        // onAvatarClick.
                        val avatarCloudUrl = AvatarCache.getInstance()
                            .checkUrl(
                                this.authorId,
                                this.authorAvator
                            )

                        if (avatarCloudUrl.isNullOrBlank()) {
                            val defaultRes = if (this.authorId == CommonConfig.instance.assistantUdid) {
                                R.drawable.icon_assistant_circle
                            } else {
                                R.drawable.default_icon_round
                            }
                            ImageLoader.with(holder.itemView)
                                .load(defaultRes)
                                .error(defaultRes)
                                .skipMemoryCache(false)
                                .listener(getGlideListener(avatarCloudUrl, holder, item))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon!!.avatarIv)

                            ViewClickUtils.onSingleClick(holder.icon!!) {
                                listener?.onAvatarClick(item)
                            }
                        } else {
                            AvatarCache.getInstance().loadAvatarList(
                                avatarList?.firstOrNull()?.url ?: authorAvator,
                                this.authorId,
                                avatarList,
                                holder.icon!!.avatarIv,
                                RequestOptions()
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                    )
                                    .error(R.drawable.default_icon_round)
                                    .skipMemoryCache(false)
                                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                                DrawableTransitionOptions.withCrossFade()
                            )

                            ViewClickUtils.onSingleClick(holder.icon!!) {
                                listener?.onAvatarClick(item)
                            }
                        }
                    }
                } else {
                    // Rows from everyone other than the author. The wait tip appears only on the
                    // last row of the officialUdid2 chat while the account is active, and that
                    // view is remembered so the next last row can hide it.
                    if (CommonConfig.instance.isAccountActive && this.authorId == CommonConfig.instance.officialUdid2 && position == itemCount - 1) {
                        holder.tv_feedback_wait_tips?.visibility = View.VISIBLE
                        tv_feedback_wait_tipsLastVisibility = holder.tv_feedback_wait_tips
                    } else {
                        holder.tv_feedback_wait_tips?.visibility = View.GONE
                    }
                    holder.cl_hello?.visibility = View.GONE
                    // The image at CommonConfig.instance.deviceId is used as this side's avatar
                    // when it is set; otherwise the default drawable is shown.
                    val urlCache = CommonConfig.instance.deviceId
                    if (!urlCache.isNullOrBlank()) {
                        ImageLoader.with(holder.itemView)
                            .load(ImageUrl(urlCache))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.default_icon_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon!!.avatarIv)
                    } else {

                        ImageLoader.with(holder.itemView)
                            .load(R.drawable.default_icon_round)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon!!.avatarIv)
                    }

                    // The room status level decides the bubble style. At or above
                    // CommonConfig.instance.pageLimit, the name gets the special frame and dark
                    // text; below it, the dark background and white text. With a pageLimit of 5,
                    // level 5 gets the frame and level 4 does not. A null level counts as 0, and
                    // with no roomStatus the style is left as the recycled holder had it.
                    val status = CommonConfig.instance.roomStatus
                    status?.let {
                        val level = status.level ?: 0
                        holder.icon?.setLevel(level)

                        if (level >= CommonConfig.instance.pageLimit) {
                            holder.name?.setBackgroundResource(R.drawable.chat_speical_frame)
                            holder.name?.setTextColor(Color.parseColor("#27012A"))
                        } else {
                            holder.name?.setBackgroundResource(R.drawable.bg_msg_right_dark)
                            holder.name?.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }

                    ViewClickUtils.onSingleClick(holder.icon!!) { }

                    holder.sendAlert?.visibility = View.GONE
                    // A failed send, shown when isShowAlert is set or sendStatus equals
                    // IntOptions.twoCode, makes the alert icon delete the message and a tap on the
                    // bubble resend it.
                    if (item.isShowAlert || item.sendStatus == IntOptions.twoCode) {
                        holder.sendAlert?.visibility = View.VISIBLE
                        holder.sendAlert?.let {
                            ViewClickUtils.onSingleClick(it) {
                                listener.onDelete(item)
                            }
                        }
                        holder.name?.let {
                            ViewClickUtils.onSingleClick(it) {
                                listener?.onResend(item)
                            }
                        }
                    } else {
                        holder.sendAlert?.visibility = View.GONE
                    }

                    // item.tips, when not blank, is shown under the bubble in hasSendGift.
                    if (item.tips.isNullOrBlank()) {
                        holder.hasSendGift?.visibility = View.GONE
                    } else {
                        holder.hasSendGift?.visibility = View.VISIBLE
                        holder.hasSendGift?.text = item.tips
                    }
                }
                // Content is JSON for ChatContentModel. A parse failure is logged and reported,
                // and the row is drawn from an empty model. A translateStr in the content is
                // copied onto the item when the item has none, so the translate row can show it at
                // once.
                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                        if (item.translateStr.isNullOrEmpty() && !msgRet.getTranslateStr().isNullOrEmpty()) {
                            item.translateStr = msgRet.getTranslateStr()
                        }
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }
                // A thirdPayInfoBean in the content turns the row into the payment card in the
                // else branch; without one, the row shows media or text.
                val payInfo = msgRet.thirdPayInfoBean
                if (payInfo == null) {
                    holder.content?.visibility = View.VISIBLE
                    holder.msg_layout_pay?.visibility = View.GONE
                    // Anything but "text" and "like" is drawn as media. "video", "image" and
                    // "icon" each have a branch; other types leave the views as they were.
                    if (item.msgType != "text" && item.msgType != "like") {
                        if (item.msgType == "video") {
                            holder.msg_layout?.visibility = View.GONE
                            holder.name?.visibility = View.GONE
                            holder.img?.visibility = View.VISIBLE
                            holder.img?.layoutParams?.width = DensityUtils.dp2px(200f)
                            holder.img?.layoutParams?.height = DensityUtils.dp2px(200f)
                            holder.img?.scaleType = ImageView.ScaleType.CENTER_CROP
                            // A locked video from the author shows its cover blurred (CenterCrop,
                            // then BlurTransformation with radius 25 and sampling 4), a price line
                            // built from msgRet.coins, and the tip text; a tap goes to
                            // onLockedVideoClick. Every other video shows its cover at 130dp, and
                            // a tap goes to onMsgAvatarTapped.
                            if (isOwnMsg && msgRet.isLocked) {
                                holder.play?.visibility = View.VISIBLE
                                holder.lockedTip?.visibility = View.VISIBLE
                                holder.unlock_price_tip?.text = "${msgRet.coins} coins to unlock the video"
                                holder.lockedTip?.text = msgRet.getText()
                                holder.lock?.visibility = View.VISIBLE
                                holder.mask?.visibility = View.VISIBLE
                                val imgUrlRet = msgRet.getCover() ?: ""
                                ImageLoader.with(holder.img!!)
                                    .load(ImageUrl(imgUrlRet))
                                    .transform(
                                        CenterCrop(),
                                        BlurTransformation(25, 4),
                                    )
                                    .listener(getGlideListener(imgUrlRet, holder, item))
                                    .into(holder.img!!)
                                ViewClickUtils.onSingleClick(holder.itemView) {
                                    listener?.onLockedVideoClick(item)
                                }
                            } else {
                                holder.play?.visibility = View.VISIBLE
                                holder.lock?.visibility = View.GONE
                                holder.mask?.visibility = View.GONE
                                holder.lockedTip?.visibility = View.GONE
                                val imgUrlRet = msgRet.getCover() ?: ""

                                ImageLoader.with(holder.itemView)
                                    .load(ImageUrl(imgUrlRet))
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 130f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 130f)
                                    )
                                    .listener(getGlideListener(imgUrlRet, holder, item))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.img!!)

                                ViewClickUtils.onSingleClick(holder.itemView) {
                                    listener?.onMsgAvatarTapped(item)
                                }
                            }
                            // The video is preloaded through VideoCacheManager with its play url
                            // and link. A non-empty string from the callback replaces the play url
                            // on this bind's msgRet.
                            VideoCacheManager.getInstance().preload(ActivityViewManager.getAppContext(), msgRet.getPlayUrl(), msgRet.getLink(), null) {
                                if (it.isNotEmpty()) msgRet.setPlayUrl(it)
                            }
                        } else if (item.msgType == "image") {
                            holder.msg_layout?.visibility = View.GONE
                            holder.img?.visibility = View.VISIBLE
                            holder.img?.layoutParams?.width = DensityUtils.dp2px(200f)
                            holder.img?.layoutParams?.height = DensityUtils.dp2px(200f)
                            holder.img?.scaleType = ImageView.ScaleType.CENTER_CROP
                            holder.name?.visibility = View.GONE
                            holder.play?.visibility = View.GONE
                            // Locked photos from the author are blurred with radius 15 and
                            // sampling 5, and taps go to onLockedImageClick.
                            if (isOwnMsg && msgRet.isLocked) {
                                holder.lock?.visibility = View.VISIBLE
                                holder.lockedTip?.visibility = View.VISIBLE
                                holder.unlock_price_tip?.text = "${msgRet.coins} coins to unlock the photo"
                                holder.lockedTip?.text = msgRet.getText()
                                holder.mask?.visibility = View.VISIBLE

                                val imgUrlRet = msgRet.getCover() ?: ""
                                ImageLoader.with(holder.img!!)
                                    .load(ImageUrl(imgUrlRet))
                                    .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 5)))
                                    .listener(getGlideListener(imgUrlRet, holder, item))
                                    .into(holder.img!!)
                                ViewClickUtils.onSingleClick(holder.itemView) {
                                    listener?.onLockedImageClick(item)
                                }
                            } else {
                                holder.lock?.visibility = View.GONE
                                holder.lockedTip?.visibility = View.GONE
                                holder.mask?.visibility = View.GONE
                                // Unlocked photos use getImageUrl rather than the cover. A value
                                // starting with "http" (so "https" as well) is loaded as a remote
                                // ImageUrl, and anything else as a local File path; a tap goes to
                                // onLocalImageClick.
                                val imgUrlRet = msgRet.getImageUrl() ?: ""
                                if (imgUrlRet.startsWith("http")) {
                                    ImageLoader.with(holder.itemView)
                                        .load(
                                            ImageUrl(imgUrlRet)
                                        )
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .listener(getGlideListener(imgUrlRet, holder, item))
                                        .into(holder.img!!)
                                } else {
                                    val file = File(imgUrlRet)
                                    ImageLoader.with(holder.itemView)
                                        .load(file)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .listener(getGlideListener(imgUrlRet, holder, item))
                                        .into(holder.img!!)
                                }
                                ViewClickUtils.onSingleClick(holder.itemView) {
                                    listener?.onLocalImageClick(item)
                                }
                            }
                        } else if (item.msgType == "icon") {
                            holder.msg_layout?.visibility = View.GONE
                            holder.img?.layoutParams?.width = DensityUtils.dp2px(100f)
                            holder.img?.layoutParams?.height = DensityUtils.dp2px(100f)
                            holder.img?.scaleType = ImageView.ScaleType.FIT_CENTER
                            holder.name?.visibility = View.GONE
                            holder.play?.visibility = View.GONE
                            holder.lock?.visibility = View.GONE
                            holder.lockedTip?.visibility = View.GONE
                            holder.mask?.visibility = View.GONE
                            // An icon named GreetingKeys.like shows the bundled love emoji at
                            // 100dp. Any other icon hides img and shows the hello card instead.
                            // Its picture is the CommonConfig.instance.deviceId image, or
                            // default_icon when that is blank, circle-cropped and then given 8dp
                            // rounded corners.
                            if (msgRet?.name == GreetingKeys.like) {
                                val drawable = R.drawable.icon_emoji_loveyou

                                holder.img?.visibility = View.VISIBLE
                                ImageLoader.with(holder.itemView)
                                    .load(drawable)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.img!!)
                            } else {
                                holder.img?.visibility = View.GONE
                                holder.cl_hello?.visibility = View.VISIBLE
                                val urlCache = CommonConfig.instance.deviceId
                                if (!urlCache.isNullOrBlank()) {
                                    ImageLoader.with(holder.itemView)
                                        .load(ImageUrl(urlCache))
                                        .error(R.drawable.default_icon)
                                        .override(DensityUtils.dp2px(130f), DensityUtils.dp2px(130f))
                                        .transform(
                                            CircleCropTransformation(ActivityViewManager.getAppContext()),
                                            RoundedCornersTransformation(DensityUtils.dp2px(8f), 0),
                                        )
                                        .into(holder.iv_hello!!)
                                } else {
                                    ImageLoader.with(holder.itemView)
                                        .load(R.drawable.default_icon)
                                        .override(DensityUtils.dp2px(130f), DensityUtils.dp2px(130f))
                                        .transform(
                                            CircleCropTransformation(ActivityViewManager.getAppContext()),
                                            RoundedCornersTransformation(DensityUtils.dp2px(8f), 0),
                                        )
                                        .into(holder.iv_hello!!)
                                }
                            }
                        }
                    } else {
                        // A "text" or "like" row from the author that carries askGiftId > 0
                        // becomes the ask-gift card. The gift is looked up by id again when the
                        // send button is tapped, so the tap does nothing if GiftImageLoader no
                        // longer finds it.
                        if (msgRet.askGiftId > 0L && isOwnMsg) {
                            holder.msg_layout?.visibility = View.GONE
                            holder.lockedTip?.visibility = View.GONE
                            holder.play?.visibility = View.GONE
                            holder.img?.visibility = View.GONE
                            holder.lock?.visibility = View.GONE
                            holder.mask?.visibility = View.GONE
                            holder.cl_ask_gift?.visibility = View.VISIBLE
                            holder.tv_gift?.text = msgRet.getText()
                            holder.tv_gift_send?.let {
                                ViewClickUtils.onSingleClick(it) {
                                    GiftImageLoader.getGiftById(msgRet.askGiftId)?.let { gift ->
                                        listener?.onSendGift(item, gift)
                                    }
                                }
                            }
                            GiftImageLoader.getGiftById(msgRet.askGiftId)?.let {
                                GiftImageLoader.loadGiftImage(it, holder.iv_gift!!)
                            }
                        } else {
                            holder.msg_layout?.visibility = View.VISIBLE
                            holder.cl_ask_gift?.visibility = View.GONE

                            // A translateStr already on the item forces the switch on, so a
                            // translated message always shows its translation.
                            if (!item.translateStr.isNullOrEmpty()) {
                                item.isSwitchStatus = true
                            }

                            // Switch on with text: show the translation. Switch on without text:
                            // show the trimmed original under a spinner and start translateMsg.
                            // Switch off: show the prompt; a tap then turns the switch on and
                            // starts the translation.
                            if (item.isSwitchStatus) {
                                if (!item.translateStr.isNullOrEmpty()) {
                                    holder.translate_icon?.visibility = View.GONE
                                    holder.translate_progress?.visibility = View.GONE
                                    holder.translate_switch?.text = item.translateStr
                                } else {
                                    holder.translate_icon?.visibility = View.GONE
                                    holder.translate_progress?.visibility = View.VISIBLE
                                    holder.translate_switch?.text = msgRet.getText()?.trim()
                                    translateMsgMainLanuch(item, holder, msgRet)
                                }
                            } else {
                                holder.translate_icon?.visibility = View.VISIBLE
                                holder.translate_switch?.text = "click to translate"
                                holder.translate_layout?.let {
                                    ViewClickUtils.onSingleClick(it) {
                                        item.isSwitchStatus = true
                                        holder.translate_icon?.visibility = View.GONE
                                        holder.translate_progress?.visibility = View.VISIBLE
                                        translateMsgMainLanuch(item, holder, msgRet)
                                    }
                                }
                            }

                            val msgStr = msgRet.getText()
                            if (msgStr != null) {
                                val msgStrRe = msgStr.trim()
                                try {
                                    // a link is wrapped in <sl>...</sl> or <wl>...</wl> as ChatItemUri json
                                    if (msgStrRe.contains("<sl>") || msgStrRe.contains("<wl>")) {
                                        // The tag type is "sl" whenever "<sl>" appears, and "wl"
                                        // only when "<wl>" is the sole tag present.
                                        val type = if (msgStrRe.contains("<sl>") || !msgStrRe.contains("<wl>")) {
                                            "sl"
                                        } else {
                                            "wl"
                                        }

                                        // Only the first tagged link is handled. Example: "Hi
                                        // <sl>{"title":"Top up","uri":"u"}</sl> now" splits into
                                        // sps ["Hi ", rest] and spe [json, " now"], so str is "Hi
                                        // Top up now", start is 3 and the clickable span covers 3
                                        // to 9. indexOf finds the first occurrence, so a title
                                        // that also appears earlier in the text is underlined
                                        // there instead. Without a closing tag, spe has one part
                                        // and str ends at the title.
                                        val sps = msgStrRe.split("<${type}>")
                                        val spe = sps[1].split("</${type}>")
                                        val link = Gson().fromJson(spe[0], ChatItemUri::class.java)
                                        val str = sps[0] + link.title + if (spe.size > 1) spe[1] else ""

                                        val start = str.indexOf(link.title.toString())

                                        val spannableString = SpannableString(str)
                                        val clickableSpan = object : ClickableSpan() {
                                            override fun onClick(widget: View) {
                                                listener.onLinkClick(link.title, link.uri)
                                            }

                                            override fun updateDrawState(ds: TextPaint) {
                                                super.updateDrawState(ds)
                                                ds.isAntiAlias = true      //抗锯齿
                                                ds.flags = Paint.UNDERLINE_TEXT_FLAG//设置画笔的下划线属性
                                                ds.color = Color.parseColor("#FFBD3C")          //设置画笔文字颜色
                                            }
                                        }
                                        // A missing title makes title!! throw. That, like bad JSON
                                        // or a missing part, is caught below and only logged, and
                                        // the text view is not set for this bind.
                                        spannableString.setSpan(clickableSpan, start, start + link.title!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                        holder.name?.apply {
                                            movementMethod = LinkMovementMethod.getInstance()
                                            text = spannableString
                                            // The plain text, with the tags removed, replaces
                                            // msgRet's text, so later reads of this model see the
                                            // title rather than the JSON.
                                            msgRet.setText(str)
                                        }
                                    } else {
                                        // Without tags, the trimmed text is shown as it is.
                                        holder.name?.text = msgStrRe
                                        // The QMUILinkTextView listener's callbacks are empty, so
                                        // phone, mail and web links it detects run no action from
                                        // here.
                                        if (holder.name is QMUILinkTextView) {
                                            (holder.name as QMUILinkTextView).setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
                                                override fun onTelLinkClick(phoneNumber: String?) {}

                                                override fun onMailLinkClick(mailAddress: String?) {}

                                                override fun onWebUrlLinkClick(url: String?) {}
                                            })
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.i(TAG, e.localizedMessage)
                                }
                            }
                            // Text rows reset every media view, since the holder may last have
                            // shown a video or photo.
                            holder.lockedTip?.visibility = View.GONE
                            holder.name?.visibility = View.VISIBLE
                            holder.msg_layout?.visibility = View.VISIBLE
                            holder.play?.visibility = View.GONE
                            holder.img?.visibility = View.GONE
                            holder.lock?.visibility = View.GONE
                            holder.mask?.visibility = View.GONE
                        }
                    }
                } else {
                    // The payment card shows the minimum charge as "min charge $N>" and the bonus
                    // as "+N". A tap passes rechargeUrl to onLinkClick with an empty title.
                    holder.content?.visibility = View.GONE
                    holder.lockedTip?.visibility = View.GONE
                    holder.msg_layout_pay?.visibility = View.VISIBLE
                    holder.min_recharger_money?.text = "min charge \$" + msgRet.thirdPayInfoBean.minRechargeMoney + ">"
                    holder.extra_coins_tv?.text = "+" + msgRet.thirdPayInfoBean.extraCoins
                    holder.msg_layout_pay?.let {
                        ViewClickUtils.onSingleClick(it) {
                            listener?.onLinkClick("", msgRet.thirdPayInfoBean.rechargeUrl)
                        }
                    }

                    /**
                     * Track 事件
                     * */
                    val jsonObject = JSONObject()
                    // The third_party_cardshow event, with source "message_detail", is reported
                    // every time the card is bound, so rebinding the row reports it again.
                    try {
                        jsonObject.put(LogKeys.source, "message_detail")
                        EventReporter.instance.reportEvent(SensorsLogSender.Events.third_party_cardshow, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Same tag parsing as the text bubble, written into msg_pay instead of name.
                    val msgStr = msgRet.getText()
                    if (msgStr != null) {
                        val msgStrRe = msgStr.trim()
                        try {
                            if (msgStrRe.contains("<sl>") || msgStrRe.contains("<wl>")) {
                                val type = if (msgStrRe.contains("<sl>") || !msgStrRe.contains("<wl>")) {
                                    "sl"
                                } else {
                                    "wl"
                                }

                                val sps = msgStrRe.split("<${type}>")
                                val spe = sps[1].split("</${type}>")
                                val link = Gson().fromJson(spe[0], ChatItemUri::class.java)
                                val str = sps[0] + link.title + if (spe.size > 1) spe[1] else ""

                                val start = str.indexOf(link.title.toString())

                                val spannableString = SpannableString(str)
                                val clickableSpan = object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        listener.onLinkClick(link.title, link.uri)
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.isAntiAlias = true
                                        ds.flags = Paint.UNDERLINE_TEXT_FLAG
                                        ds.color = Color.parseColor("#FFBD3C")
                                    }
                                }
                                spannableString.setSpan(clickableSpan, start, start + link.title!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                holder.msg_pay?.apply {
                                    movementMethod = LinkMovementMethod.getInstance()
                                    text = spannableString
                                    msgRet.setText(str)
                                }
                            } else {
                                holder.msg_pay?.text = msgStrRe
                                if (holder.msg_pay is QMUILinkTextView) {
                                    (holder.msg_pay as QMUILinkTextView).setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
                                        override fun onTelLinkClick(phoneNumber: String?) {}

                                        override fun onMailLinkClick(mailAddress: String?) {}

                                        override fun onWebUrlLinkClick(url: String?) {}
                                    })
                                }
                            }
                        } catch (e: Exception) {
                            Logger.i(TAG, e.localizedMessage)
                        }
                    }
                }
            }

            3 -> {
                val holder = holder as GapLineViewHolder
                // item.content holds epoch milliseconds as a string. A non-numeric value makes
                // toLong throw NumberFormatException, which nothing here catches.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val sd = sdf.format(item.content.toLong())
                val date = Calendar.getInstance()
                // Today's midnight is rebuilt from Calendar fields without zero padding, which the
                // "yyyy-MM-dd HH:mm" parser still reads. Timestamps at or after it show only the
                // time: the formatted string is 16 characters long, and from index 11, just past
                // the date and its space, comes "HH:mm". Earlier timestamps show the full date and
                // time.
                val todayStr = "${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH) + 1}-${date.get(Calendar.DAY_OF_MONTH)} 00:00"
                val todayDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(todayStr)
                if (item.content.toLong() >= todayDate.time) {
                    holder.name?.text = sd.subSequence(11, sd.length)
                } else {
                    holder.name?.text = sd
                }
            }

            4 -> {
                val holder = holder as MsgProfileViewHolder
                holder.itemView.visibility = View.VISIBLE
                // The age is written only while girlAge is empty, so a recycled profile holder
                // keeps the age it first got. With girl null, the text becomes "null".
                if (holder.girlAge?.text.isNullOrEmpty()) {
                    holder.girlAge?.text = girl?.age.toString()
                }
                // With a non-empty avatarList, AvatarCache.loadAvatarList draws a 100dp circle.
                // Otherwise authorAvator goes through checkUrl, and "file:" urls are loaded as
                // they are. A blank author avatar or a blank resolved url gives the default icon.
                if (!avatarList.isNullOrEmpty()) {
                    AvatarCache.getInstance().loadAvatarList(
                        avatarList?.get(0)?.url ?: authorAvator,
                        this.authorId,
                        avatarList,
                        holder.profileIcon,
                        RequestOptions()
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 100f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 100f)
                            )
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
                    )
                } else {
                    if (!this.authorAvator.isNullOrBlank()) {
                        val deferred1 = AvatarCache.getInstance().checkUrl(this.authorId, this.authorAvator)
                        if (!deferred1.isNullOrBlank()) {
                            if (deferred1.isNotEmpty()) {
                                ImageLoader.with(ActivityViewManager.getAppContext())
                                    .load(if (!deferred1.startsWith("file:")) ImageUrl(deferred1) else deferred1)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                    .error(R.drawable.default_icon_round)
                                    .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                                    .into(holder.profileIcon)
                            }
                        } else {
                            ImageLoader.with(ActivityViewManager.getAppContext())
                                .load(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .error(R.drawable.default_icon_round)
                                .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                                .into(holder.profileIcon)
                        }
                    } else {
                        ImageLoader.with(holder.itemView)
                            .load(R.drawable.default_icon_round)
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                            .into(holder.profileIcon)
                    }
                }

                // The country name is looked up twice: first from girl's locale with girl's
                // authorId or "0", then that result is fed back in with this.authorId. Only the
                // second call's result is shown. Errors from the second call are ignored and leave
                // the text as it was.
                val country = CountryMapper.getCountryName(girl?.locale, girl?.authorId ?: "0")
                try {
                    val result = CountryMapper.getCountryName(country, this.authorId)
                    holder.profileCountry?.text = result
                } catch (e: Throwable) {
                }
                // The name comes from authorNickname, which updateIcon refreshes. The description
                // prefers girl's description over authorDesc.
                holder.profileName?.text = authorNickname.toString()
                holder.profileDesc?.text = (girl?.description ?: authorDesc).toString()
                // Only "female", compared in lower case, gets the female icon, pink background and
                // red age text. Every other value gets the male style.
                when (authorGender?.lowercase(Locale.getDefault())) {
                    "female" -> {
                        holder.gender.setImageResource(R.drawable.icon_femal)
                        holder.ageLayout.setBackgroundResource(R.drawable.pink_circle_bg)
                        holder.girlAge.setTextColor(Color.parseColor("#ca1d2d"))
                    }
                    else -> {
                        holder.gender.setImageResource(R.drawable.choose_male)
                        holder.ageLayout.setBackgroundResource(R.drawable.light_blue_circle_bg)
                        holder.girlAge.setTextColor(Color.parseColor("#ffffff"))
                    }
                }
                // The icon, the name and the layout around them all open the author.
                holder.profileIcon?.let {
                    // All three views share the same onDismiss action.
                    ViewClickUtils.onSingleClick(it) {
                        listener?.onDismiss()
                    }
                }
                holder.profileName?.let {
                    ViewClickUtils.onSingleClick(it) {
                        listener?.onDismiss()
                    }
                }
                holder.profileIconNameLayout?.let {
                    ViewClickUtils.onSingleClick(it) {
                        listener?.onDismiss()
                    }
                }
            }

            5 -> {
                val holder = holder as MsgWhatsAppViewHolder
                // Empty content hides the whole row. Otherwise the content is parsed, and a parse
                // failure is logged and leaves a default model.
                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    holder.itemView.visibility = View.VISIBLE
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                    // The same avatar list is drawn twice, once into icon and once into
                    // whatsappIcon, each as a 40dp circle.
                    AvatarCache.getInstance().loadAvatarList(
                        avatarList?.firstOrNull()?.url ?: authorAvator,
                        this.authorId,
                        avatarList,
                        holder.icon,
                        RequestOptions()
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.withCrossFade()
                    )
                    val whatsappNum = msgRet.getWhatsappNum()
                    // A locked number is masked as "******" followed by a number from
                    // java.util.Random with a fixed seed, so the masked text is the same on every
                    // bind. Unlocked rows show getWhatsappNum().
                    holder.whatappAccount.setText(if (msgRet.isLocked) "******" + Random(223L).nextInt() / 1000 else whatsappNum)
                    holder.whatsappName.setText(authorNickname)
                    // The lock tip and the unlock view appear only when the number is locked and
                    // the content has text to show.
                    if (msgRet.isLocked) {
                        if (msgRet.getText().isNullOrEmpty()) {
                            holder.lockedTip?.visibility = View.GONE
                            holder.unlock.visibility = View.GONE
                        } else {
                            holder.lockedTip?.visibility = View.VISIBLE
                            holder.lockedTip?.text = msgRet.getText()
                            holder.unlock.visibility = View.VISIBLE
                        }
                    } else {
                        holder.lockedTip?.visibility = View.GONE
                        holder.unlock.visibility = View.GONE
                    }
                    AvatarCache.getInstance().loadAvatarList(
                        avatarList?.firstOrNull()?.url ?: authorAvator,
                        this.authorId,
                        avatarList,
                        holder.whatsappIcon,
                        RequestOptions()
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                        DrawableTransitionOptions.withCrossFade()
                    )
                    // A tap anywhere on the row goes to onCollect.
                    ViewClickUtils.onSingleClick(holder.itemView) { listener?.onCollect(item) }
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }

            6 -> {
                val isOwnMsg = item.fromId == this.authorId
                val holder = holder as ChatViewHolder
                // Gift rows parse content as GiftModel. The whole branch sits inside the try, so a
                // parse failure, or any exception while binding, is reported and leaves the holder
                // as it was.
                var msgRet = GiftModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, GiftModel::class.java)
                        // Author gifts use the left-side views and hide every right-side view. The
                        // avatar goes into icon_left without a circle crop, and the gift image,
                        // looked up by name, goes into img_left.
                        if (isOwnMsg) {
                            val avatarCloudUrl = AvatarCache.getInstance()
                                .checkUrl(
                                    this.authorId,
                                    this.authorAvator
                                )
                            if (avatarCloudUrl.isNullOrBlank()) {
                                ImageLoader.with(holder.itemView)
                                    .load(R.drawable.default_icon_round)
                                    .error(R.drawable.default_icon_round)
                                    .skipMemoryCache(false)
                                    .listener(getGlideListener(avatarCloudUrl, holder, item))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                    )
                                    .into(holder.icon_left!!)
                            } else {
                                ImageLoader.with(holder.itemView)
                                    .load(ImageUrl(avatarCloudUrl))
                                    .error(R.drawable.default_icon_round)
                                    .skipMemoryCache(false)
                                    .listener(getGlideListener(avatarCloudUrl, holder, item))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                    )
                                    .into(holder.icon_left!!)
                            }
                            holder.lock?.visibility = View.GONE
                            holder.lockedTip?.visibility = View.GONE
                            holder.mask?.visibility = View.GONE
                            holder.img?.visibility = View.GONE
                            holder.content?.visibility = View.GONE
                            holder.icon?.visibility = View.GONE

                            holder.icon_left?.visibility = View.VISIBLE
                            holder.img_left?.visibility = View.VISIBLE
                            holder.content_left?.visibility = View.VISIBLE
                            holder.tv_left_gift_content?.visibility = View.VISIBLE

                            holder.play?.visibility = View.GONE
                            holder.msg_layout?.visibility = View.GONE

                            GiftImageLoader.getGiftByName(msgRet.name)?.let {
                                GiftImageLoader.loadGiftImage(it, holder.img_left!!)
                            }

                            ViewClickUtils.onSingleClick(holder.img_left!!) { }

                            holder.tv_live_room_desc?.visibility = View.GONE
                        } else {
                            // Gifts from the other side raise the shared lastSendGiftTime to their
                            // sendTime when it is newer.
                            if (item.sendTime > lastSendGiftTime) {
                                lastSendGiftTime = item.sendTime
                            }
                            // This side's avatar is the CommonConfig.instance.deviceId image or
                            // the default drawable, with the room level set on the icon, as for
                            // text bubbles.
                            val urlCache = CommonConfig.instance.deviceId
                            if (!urlCache.isNullOrBlank()) {
                                ImageLoader.with(holder.itemView)
                                    .load(ImageUrl(urlCache))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .error(R.drawable.default_icon_round)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                    )
                                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                    .into(holder.icon!!.avatarIv)
                            } else {
                                ImageLoader.with(holder.itemView)
                                    .load(R.drawable.default_icon_round)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .override(
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                    )
                                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                    .into(holder.icon!!.avatarIv)
                            }

                            val status = CommonConfig.instance.roomStatus
                            status?.let {
                                val level = status.level ?: 0
                                holder.icon?.setLevel(level)
                            }

                            // The gift image is shown at 90dp with FIT_CENTER, and the author-side
                            // views are hidden.
                            holder.lock?.visibility = View.GONE
                            holder.lockedTip?.visibility = View.GONE
                            holder.mask?.visibility = View.GONE
                            holder.img?.visibility = View.VISIBLE
                            holder.img?.layoutParams?.width = DensityUtils.dp2px(90f)
                            holder.img?.layoutParams?.height = DensityUtils.dp2px(90f)
                            holder.img?.scaleType = ImageView.ScaleType.FIT_CENTER

                            holder.content?.visibility = View.VISIBLE
                            holder.icon?.visibility = View.VISIBLE

                            holder.icon_left?.visibility = View.GONE
                            holder.img_left?.visibility = View.GONE
                            holder.content_left?.visibility = View.GONE
                            holder.tv_left_gift_content?.visibility = View.GONE

                            holder.play?.visibility = View.GONE

                            // Cancel state, where the first match wins. New lucky gifts show
                            // nothing. sendStatus threeCode shows the "Returned" tip. A non-lucky,
                            // non-live, non-free gift with sendStatus zeroCode, sent recently and
                            // costing coins of at least CommonConfig.instance.unreadCountRaw,
                            // shows the cancel button. sendStatus fourCode shows "Applying".
                            // Everything else shows neither. Recently means sendTime is later than
                            // now minus CommonConfig.instance.updateTime: with updateTime 60000, a
                            // gift sent 30000 ms ago qualifies and one sent 90000 ms ago does not.
                            if (msgRet.giftSource == GiftMenuKeys.newLuckyGift) {
                                holder.cancelGift?.visibility = View.GONE
                                holder.cancelGiftTipTv?.visibility = View.GONE
                            } else if (item.sendStatus == IntOptions.threeCode && msgRet.getGiftTypePack() != GiftCategoryKeys.lucky) {
                                holder.cancelGift?.visibility = View.GONE
                                holder.cancelGiftTipTv?.visibility = View.VISIBLE
                                holder.cancelGiftTipTv?.text = ActivityViewManager.getAppContext().getString(R.string.Returned)
                                holder.cancelGiftTipTv?.setTextColor(Color.parseColor("#FF59F7EF"))
                            } else if ((item.sendTime > System.currentTimeMillis() - CommonConfig.instance.updateTime)
                                && msgRet.coins >= CommonConfig.instance.unreadCountRaw
                                && msgRet.getGiftTypePack() != GiftCategoryKeys.lucky
                                && item.sendStatus == IntOptions.zeroCode
                                && msgRet.sendScene != LiveTypeKeys.live
                                && msgRet.costType != RewardKeys.freeGift
                            ) {
                                holder.cancelGift?.visibility = View.VISIBLE
                                holder.cancelGiftTipTv?.visibility = View.GONE

                                holder.cancelGift?.let {
                                    // The cancel tap runs ChatGiftCancelConfirm with the item,
                                    // this adapter and a Ref holding this bind's GiftModel.
                                    ViewClickUtils.onSingleClick(it, block = ChatGiftCancelConfirm(item, this@ChatAdapter, Ref.ObjectRef<GiftModel?>().also { ref -> ref.element = msgRet }))
                                }
                            } else if (item.sendStatus == IntOptions.fourCode && msgRet.getGiftTypePack() != GiftCategoryKeys.lucky) {
                                holder.cancelGift?.visibility = View.GONE
                                holder.cancelGiftTipTv?.visibility = View.VISIBLE
                                holder.cancelGiftTipTv?.text = ActivityViewManager.getAppContext().getString(R.string.Applying)
                                holder.cancelGiftTipTv?.setTextColor(Color.parseColor("#FFFFE14B"))
                            } else if ((item.sendTime >= System.currentTimeMillis() - CommonConfig.instance.updateTime)
                                && msgRet.coins > CommonConfig.instance.unreadCountRaw
                                && msgRet.getGiftTypePack() != GiftCategoryKeys.lucky
                                && msgRet.sendScene != LiveTypeKeys.live
                                && msgRet.costType != RewardKeys.freeGift
                            ) {
                                holder.cancelGift?.visibility = View.GONE
                                holder.cancelGiftTipTv?.visibility = View.GONE
                            } else {
                                holder.cancelGift?.visibility = View.GONE
                                holder.cancelGiftTipTv?.visibility = View.GONE
                            }

                            // Lucky-category gifts are drawn as text from
                            // SpannableUtils.buildLuckyGiftText with the author's nickname. New
                            // lucky gifts get their own layout, with the count and "x" shown only
                            // for more than one gift. All other gifts show the gift image.
                            if (msgRet.getGiftTypePack() == GiftCategoryKeys.lucky) {
                                holder.new_lucky_gift_layout?.visibility = View.GONE
                                holder.msg_layout?.visibility = View.VISIBLE
                                holder.img?.visibility = View.GONE
                                holder.name?.text = SpannableUtils.buildLuckyGiftText("", msgRet, authorNickname)
                                holder.name?.visibility = View.VISIBLE
                            } else if (msgRet.giftSource == GiftMenuKeys.newLuckyGift) {
                                holder.msg_layout?.visibility = View.GONE
                                holder.name?.visibility = View.GONE
                                holder.img?.visibility = View.GONE
                                holder.new_lucky_gift_layout?.visibility = View.VISIBLE
                                if (msgRet.getGiftNum() > 1) {
                                    holder.new_lucky_gift_count?.visibility = View.VISIBLE
                                    holder.new_lucky_gift_count?.text = msgRet.getGiftNum().toString()
                                    holder.new_lucky_gift_x?.visibility = View.VISIBLE
                                } else {
                                    holder.new_lucky_gift_count?.visibility = View.GONE
                                    holder.new_lucky_gift_x?.visibility = View.GONE
                                }
                                GiftImageLoader.getGiftByName(msgRet.name)?.let {
                                    GiftImageLoader.loadGiftImage(it, holder.new_lucky_gift_img!!)
                                }
                            } else {
                                holder.new_lucky_gift_layout?.visibility = View.GONE
                                holder.msg_layout?.visibility = View.GONE
                                holder.name?.visibility = View.GONE
                                holder.img?.visibility = View.VISIBLE
                                GiftImageLoader.getGiftByName(msgRet.name)?.let {
                                    GiftImageLoader.loadGiftImage(it, holder.img!!)
                                }
                            }

                            // The listener is set on every gift bind, but it only matters while
                            // the lucky-gift layout is visible.
                            holder.new_lucky_gift_layout?.let {
                                ViewClickUtils.onSingleClick(it) {
                                    listener?.onLuckyGiftClick()
                                }
                            }
                            ViewClickUtils.onSingleClick(holder.img!!) { }

                            // The line under the gift names the live room for live gifts and the
                            // lucky-gift scene for new lucky gifts; it is hidden otherwise.
                            if (msgRet.sendScene == LiveTypeKeys.live) {
                                holder.tv_live_room_desc?.visibility = View.VISIBLE
                                holder.tv_live_room_desc?.text =
                                    ActivityViewManager.getAppContext().getString(R.string.chat_live_room_gift_desc)
                            } else if (msgRet.giftSource == GiftMenuKeys.newLuckyGift) {
                                holder.tv_live_room_desc?.visibility = View.VISIBLE
                                holder.tv_live_room_desc?.text =
                                    ActivityViewManager.getAppContext().getString(R.string.lucky_gift_msg_send_scene)
                            } else {
                                holder.tv_live_room_desc?.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }
            }

            7 -> {
                val holder = holder as ChatViewHolder
                if (item.fromId == this.authorId) {
                    if ("real" == authorType) {
                        if (this.authorAvator.isNullOrBlank()) {
                            ImageLoader.with(holder.itemView)
                                .load(R.drawable.default_icon_round)
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon!!.avatarIv)
                        } else {
                            ImageLoader.with(holder.itemView)
                                .load(ImageUrl(this.authorAvator))
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon!!.avatarIv)
                        }
                        ViewClickUtils.onSingleClick(holder.icon!!) { }
                    } else {
                        AvatarCache.getInstance().loadAvatarList(
                            avatarList?.firstOrNull()?.url ?: authorAvator,
                            this.authorId,
                            avatarList,
                            holder.icon!!.avatarIv,
                            RequestOptions()
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL),
                            DrawableTransitionOptions.withCrossFade()
                        )
                        ViewClickUtils.onSingleClick(holder.icon!!) {
                            listener?.onAvatarClick(item)
                        }
                    }
                }
                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }
                if (item.msgType == "text" || item.msgType == "like") {
                    holder.msg_layout?.visibility = View.VISIBLE
                    holder.name?.text = msgRet.getText()?.trim()
                    holder.lockedTip?.visibility = View.GONE
                    holder.name?.visibility = View.VISIBLE
                    holder.msg_layout?.visibility = View.VISIBLE
                    holder.play?.visibility = View.GONE
                    holder.img?.visibility = View.GONE
                    holder.lock?.visibility = View.GONE
                    holder.mask?.visibility = View.GONE
                }
            }

            // Video call rows. On the author's side, the avatar is chosen as for text rows, and
            // for non-"real" authors the avatar opens the profile. The other side shows the
            // CommonConfig.instance.deviceId image and styles the call bubble by room level
            // against pageLimit, like the text bubble.
            8, 9 -> {
                val holder = holder as ChatVideoCallViewHolder
                if (item.fromId == this.authorId) {
                    if ("real" == authorType) {
                        if (this.authorAvator.isNullOrBlank()) {
                            ImageLoader.with(holder.itemView)
                                .load(R.drawable.default_icon_round)
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon.avatarIv)
                        } else {
                            ImageLoader.with(holder.itemView)
                                .load(ImageUrl(this.authorAvator))
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .into(holder.icon.avatarIv)
                        }

                        ViewClickUtils.onSingleClick(holder.icon) { }
                    } else {
                        AvatarCache.getInstance().loadAvatarList(
                            avatarList?.firstOrNull()?.url ?: authorAvator,
                            this.authorId,
                            avatarList,
                            holder.icon.avatarIv,
                            RequestOptions()
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL),
                            DrawableTransitionOptions.withCrossFade()
                        )

                        ViewClickUtils.onSingleClick(holder.icon) {
                            listener?.onAvatarClick(item)
                        }
                        // Non-"real" authors also get the call action on phone_icon_layout here;
                        // it is set again for every call row below.
                        holder.phone_icon_layout?.let {
                            ViewClickUtils.onSingleClick(it) {
                                listener?.onVideoCallClick(item)
                            }
                        }
                    }
                } else {
                    val urlCache = CommonConfig.instance.deviceId
                    if (!urlCache.isNullOrBlank()) {
                        ImageLoader.with(holder.itemView)
                            .load(ImageUrl(urlCache))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.default_icon_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon.avatarIv)
                    } else {
                        ImageLoader.with(holder.itemView)
                            .load(R.drawable.default_icon_round)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon.avatarIv)
                    }
                    val status = CommonConfig.instance.roomStatus
                    status?.let {
                        val level = status.level ?: 0
                        holder.icon.setLevel(level)

                        if (level >= CommonConfig.instance.pageLimit) {
                            holder.phone_icon_layout?.setBackgroundResource(R.drawable.chat_speical_frame)
                            holder.video_msg?.setTextColor(Color.parseColor("#27012A"))
                        } else {
                            holder.phone_icon_layout?.setBackgroundResource(R.drawable.bg_msg_right_dark)
                            holder.video_msg?.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }

                    ViewClickUtils.onSingleClick(holder.icon) { }
                }
                // The call layout is always shown, and tapping it starts a video call for both
                // senders.
                holder.phone_icon_layout?.visibility = View.VISIBLE
                holder.phone_icon_layout?.let {
                    ViewClickUtils.onSingleClick(it) {
                        listener?.onVideoCallClick(item)
                    }
                }
                // The text is TimeFormatter's rendering of sendTime followed by " send a video
                // call".
                holder.video_msg?.text = TimeFormatter.formatTime(item.sendTime) + " send a video call"
            }

            10, 11 -> {
                val holder = holder as ChatVoiceHolder
                // Voice rows pick the side by DeviceIdentity.deviceId rather than authorId: any
                // row not sent from this device shows authorAvator. The other side shows the
                // CommonConfig.instance.deviceId image and the room-level styling.
                if ("" + item.fromId != DeviceIdentity.deviceId) {
                    ImageLoader.with(holder.itemView)
                        .load(ImageUrl(this.authorAvator))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.default_icon_round)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(holder.icon.avatarIv)

                    ViewClickUtils.onSingleClick(holder.icon) { }
                } else {
                    val avatarCloudUrl = CommonConfig.instance.deviceId
                    ImageLoader.with(holder.itemView)
                        .load(ImageUrl(avatarCloudUrl))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .skipMemoryCache(false)
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .error(R.drawable.default_icon_round)
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(holder.icon.avatarIv)

                    val status = CommonConfig.instance.roomStatus

                    status?.let {
                        val level = status.level ?: 0
                        holder.icon.setLevel(level)

                        if (level >= CommonConfig.instance.pageLimit) {
                            holder.phone_icon_layout.setBackgroundResource(R.drawable.chat_speical_frame)
                            holder.duration.setTextColor(Color.parseColor("#27012A"))
                        } else {
                            holder.phone_icon_layout.setBackgroundResource(R.drawable.bg_msg_right_dark)
                            holder.duration.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }

                    ViewClickUtils.onSingleClick(holder.icon) { }
                }
                var chatContentModel = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        chatContentModel = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                    }
                }

                // The duration is stored in the content in milliseconds and shown as m:ss.
                holder.duration.text = millis2FitTimeSpanWith(chatContentModel.getDuration(), 0)

                // A new option builder is made on every bind and applied to holder.player. It uses
                // the play url as both source and play tag, caches while playing, and turns off
                // looping, the wifi tip and full-screen locking.
                holder.gsyVideoOptionBuilder = GSYVideoOptionBuilder()
                holder.gsyVideoOptionBuilder?.let {
                    it.setIsTouchWiget(false)
                        .setUrl(chatContentModel.getPlayUrl())
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag(chatContentModel.getPlayUrl())
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(false)
                        .setThumbPlay(false)
                        .build(holder.player)
                }

                // When playback completes, the player is reset, so the row returns to its idle
                // state and a later tap can start it again.
                holder.player.setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        holder.player.onVideoReset()
                    }
                })
                ViewClickUtils.onSingleClick(holder.itemView) {
                    holder.player.startPlayLogic()
                }
                holder.voice_animation.visibility = View.VISIBLE

                // The preload updates this bind's chatContentModel play url when it returns a
                // non-empty string. Any throwable from it is swallowed, so the row still binds.
                try {
                    VideoCacheManager
                        .getInstance()
                        .preload(ActivityViewManager.getAppContext(), chatContentModel.getPlayUrl(), chatContentModel.getLink(), null) {
                            if (it.isNotEmpty()) {
                                chatContentModel.setPlayUrl(it)
                            }
                        }
                } catch (e: Throwable) {
                }
            }

            12 -> {
                // System rows show item.content as plain text, without JSON parsing.
                val holder = holder as SystemLineViewHolder
                holder.name?.text = item.content
            }

            13 -> {
                // Feedback rows show the author's avatar straight from authorAvator, the node's
                // heading, and a nested vertical list of its sub nodes.
                val holder = holder as FeedBackViewHolder
                if (this.authorAvator.isNullOrBlank()) {
                    ImageLoader.with(holder.itemView)
                        .load(R.drawable.default_icon_round)
                        .error(R.drawable.default_icon_round)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(holder.icon)
                } else {
                    ImageLoader.with(holder.itemView)
                        .load(ImageUrl(this.authorAvator))
                        .error(R.drawable.default_icon_round)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into(holder.icon)
                }

                ViewClickUtils.onSingleClick(holder.icon) { }

                holder.feedback_title.text = item.feedbackNode.nodeHeadDescription

                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the chat list. A new FeedBackItemAdapter is built on every bind.
                holder.feedback_item.layoutManager = LinearLayoutManager(ActivityViewManager.getAppContext(), RecyclerView.VERTICAL, false)
                holder.feedback_item.isNestedScrollingEnabled = false

                val recycleAdapter = FeedBackItemAdapter(
                    R.layout.layout_feeb_back_item,
                    item.feedbackNode.subNodeItemList
                )

                holder.feedback_item.adapter = recycleAdapter

                // A tap passes the sub node at the tapped position. subNodeItemList is read again
                // at tap time, and the !! throws if it has become null.
                recycleAdapter.setOnItemClickListener { _, _, itemPosition ->
                    listener?.onFeedbackSelected(item.feedbackNode.subNodeItemList!![itemPosition])
                }
            }

            14 -> {
                // Active-time rows reuse GapLineViewHolder and show item.content as it is.
                val holder = holder as GapLineViewHolder
                holder.name?.text = item.content
            }

            15 -> {
                // Moment rows put the styled moment label before the content, falling back to "Can
                // u call me?" when the content has none.
                val holder = holder as ChatMomentViewHolder
                var msgRet = ChatContentModel()
                if (!item.content.isNullOrEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(
                            item.content,
                            ChatContentModel::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.w(TAG, item.content, e)
                    }
                }

                val span = SpannableStringBuilder()
                addMomentPrefixStyle(span, msgRet.content ?: "Can u call me?")
                holder.msg?.text = span
                // The moment's avatar goes through AvatarCache.loadAvatarList with the author's
                // avatar list, and taps on it go to onAvatarClick.
                AvatarCache.getInstance().loadAvatarList(
                    avatarList?.firstOrNull()?.url ?: authorAvator,
                    this.authorId,
                    avatarList,
                    holder.icon!!,
                    RequestOptions()
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .error(R.drawable.default_icon_round)
                        .skipMemoryCache(false)
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions.withCrossFade()
                )

                // The cover and the "more" views appear only when the moment has a cover. A tap on
                // the bubble opens msgRet's link through onLinkClick with an empty title.
                if (msgRet.getCover().isNullOrEmpty()) {
                    holder.iv_moment?.visibility = View.GONE
                    holder.tv_more?.visibility = View.GONE
                    holder.iv_more?.visibility = View.GONE
                } else {
                    holder.iv_moment?.visibility = View.VISIBLE
                    holder.tv_more?.visibility = View.VISIBLE
                    holder.iv_more?.visibility = View.VISIBLE
                    ImageLoader.with(holder.iv_moment!!)
                        .load(ImageUrl(msgRet.getCover()))
                        .placeholder(R.drawable.square_list_image_bg)
                        .centerCrop()
                        .into(holder.iv_moment!!)
                }

                ViewClickUtils.onSingleClick(holder.msg_layout!!) {
                    listener?.onLinkClick("", msgRet.getLink())
                }

                ViewClickUtils.onSingleClick(holder.icon!!) {
                    listener?.onAvatarClick(item)
                }
                // A moment-show event is reported on every bind, with the author id, girl's locale
                // or an empty string, and the current page.
                SensorsLogReporter.reportMomentMessageShow(this.authorId, girl?.locale ?: "", PageInfo.currentPage)
            }

            16 -> {
                // Recharge rows load authorAvator twice: once as a 35dp circle into icon, and once
                // into iconImage through CircleCropTransformation's extra arguments, with hunt23
                // as placeholder and error image.
                val holder = holder as ChatRechargeViewHolder
                ImageLoader.with(holder.itemView)
                    .load(ImageUrl(this.authorAvator))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.default_icon_round)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(DensityUtils.dp2px(35f), DensityUtils.dp2px(35f))
                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                    .into(holder.icon)

                ImageLoader.with(holder.itemView)
                    .load(ImageUrl(this.authorAvator))
                    .placeholder(R.drawable.hunt23)
                    .error(R.drawable.hunt23)
                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext(), 2, Color.parseColor("#ffffff")))
                    .into(holder.iconImage)

                // content is parsed without an emptiness check; a failure is logged and leaves a
                // default model. A tap on icon_layout passes rechargeUrl to onRechargeUrl.
                var msgRet = ChatContentModel()
                try {
                    msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                } catch (e: Exception) {
                    Logger.e("msg_error", item.content, e)
                }

                msgRet.getText()?.let { text ->
                    holder.item_msg?.text = text
                }
                holder.item_name?.text = authorNickname
                holder.icon_layout?.let {
                    ViewClickUtils.onSingleClick(it) {
                        listener?.onRechargeUrl(msgRet.rechargeUrl)
                    }
                }
            }

            17 -> {
                var msgRet = ChatContentModel()
                if (!item.content.isNullOrEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.w(TAG, item.content, e)
                    }
                }
                val holder = holder as SystemLineViewHolder
                // Tips whose text contains "gems" are collapsed to zero height and hidden. Other
                // tips restore WRAP_CONTENT and visibility, because a recycled holder may have
                // been collapsed by an earlier "gems" tip.
                if (msgRet.getText().contains("gems")) {
                    holder.name?.text = ""
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = 0
                    holder.itemView.layoutParams = layoutParams
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.itemView.layoutParams = layoutParams
                    holder.name?.text = msgRet.getText()
                }
            }

            18 -> {
                val assistHolder = holder as ChatAssistHolder
                // Assist-success rows always draw this side's avatar, the
                // CommonConfig.instance.deviceId image or the default, with the room level set on
                // the icon.
                val urlCache = CommonConfig.instance.deviceId
                if (!urlCache.isNullOrBlank()) {
                    ImageLoader.with(assistHolder.itemView)
                        .load(ImageUrl(urlCache))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_icon_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into((assistHolder).icon.avatarIv)
                } else {
                    ImageLoader.with(assistHolder.itemView)
                        .load(R.drawable.default_icon_round)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                            AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                        .into((assistHolder).icon.avatarIv)
                }

                val status = CommonConfig.instance.roomStatus
                status?.let {
                    val level = status.level ?: 0
                    assistHolder.icon.setLevel(level)
                }

                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(
                            item.content,
                            ChatContentModel::class.java
                        )

                        if (item.translateStr.isNullOrEmpty() && !msgRet.getTranslateStr()
                                .isNullOrEmpty()
                        ) {
                            item.translateStr = msgRet.getTranslateStr()
                        }
                    } catch (e: Exception) {

                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }

                assistHolder.msg.setText(msgRet.getText())

                // assistRatio is a fraction shown as a whole percent, truncated: 0.25 shows "25%",
                // and 0.159 gives 15.9, shown as "15%". assistHours fills the second placeholder
                // of assist_msg_2.
                assistHolder.assist_msg_income.text =
                    ActivityViewManager.getAppContext().getString(
                        R.string.assist_msg_2,
                        "${(msgRet.assistRatio * 100).toInt()}%",
                        msgRet.assistHours
                    )
            }

            19 -> {
                val holder = holder as ChatAskAssistHolder
                // Ask-assist rows choose the author avatar the same way as text rows: "real"
                // authors load it directly from authorAvator, others go through AvatarCache.
                // ask_assist_btn sends the item to onAssistClick.
                if ("real" == authorType) {
                    if (this.authorAvator.isNullOrBlank()) {
                        ImageLoader.with(holder.itemView)
                            .load(R.drawable.default_icon_round)
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon)
                    } else {
                        ImageLoader.with(holder.itemView)
                            .load(ImageUrl(this.authorAvator))
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon)
                    }
                    ViewClickUtils.onSingleClick(holder.icon) { }
                } else {
                    val avatarCloudUrl = AvatarCache.getInstance()
                        .checkUrl(
                            this.authorId,
                            this.authorAvator
                        )

                    if (avatarCloudUrl.isNullOrBlank()) {

                        ImageLoader.with(holder.itemView)
                            .load(R.drawable.default_icon_round)
                            .error(R.drawable.default_icon_round)
                            .skipMemoryCache(false)
                            .listener(getGlideListener(avatarCloudUrl, holder, item))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .override(
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                            )
                            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                            .into(holder.icon)

                        ViewClickUtils.onSingleClick(holder.icon) {
                            listener?.onAvatarClick(item)
                        }
                    } else {
                        AvatarCache.getInstance().loadAvatarList(
                            avatarList?.firstOrNull()?.url ?: authorAvator,
                            this.authorId,
                            avatarList,
                            holder.icon,
                            RequestOptions()
                                .override(
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f),
                                    AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 40f)
                                )
                                .error(R.drawable.default_icon_round)
                                .skipMemoryCache(false)
                                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL),
                            DrawableTransitionOptions.withCrossFade()
                        )

                        ViewClickUtils.onSingleClick(holder.icon) {
                            listener?.onAvatarClick(item)
                        }
                    }
                }

                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(
                            item.content,
                            ChatContentModel::class.java
                        )

                        if (item.translateStr.isNullOrEmpty() && !msgRet.getTranslateStr()
                                .isNullOrEmpty()
                        ) {
                            item.translateStr = msgRet.getTranslateStr()
                        }
                    } catch (e: Exception) {

                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }

                holder.msg.setText(msgRet.getText())

                ViewClickUtils.onSingleClick(holder.ask_assist_btn) {
                    listener?.onAssistClick(item)
                }
            }

            20 -> {
                // Love-upgrade rows are the "tips" items whose tipsType is
                // UpgradeKeys.loveUpgrade. They show the tip text, and taps anywhere on the row go
                // to onLoveUpgradeClick.
                val holder = holder as LoveUpgradeViewHolder
                var msgRet = ChatContentModel()
                if (item.content.isNotEmpty()) {
                    try {
                        msgRet = CommonConfig.instance.gson!!.fromJson(item.content, ChatContentModel::class.java)
                        if (item.translateStr.isNullOrEmpty() && !msgRet.getTranslateStr()
                                .isNullOrEmpty()
                        ) {
                            item.translateStr = msgRet.getTranslateStr()
                        }
                    } catch (e: Exception) {
                        Logger.e("msg_error", item.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${item.content}"))
                    }
                }
                holder.contentTv?.text = msgRet.getText()
                ViewClickUtils.onSingleClick(holder.itemView) {
                    listener?.onLoveUpgradeClick(item)
                }
            }

            else -> {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each number from getItemViewType picks a layout and holder class, and onBindViewHolder
        // casts to the same class, so the two switches must change together. Types 1, 2, 6 and 7
        // and any unknown number share ChatViewHolder; 3 and 14 share GapLineViewHolder with
        // different layouts; 12 and 17 share the system layout.
        return when (viewType) {
            1 -> {
                // Type 1 is every non-author message, in the item_msg layout; type 2 is the
                // author's, in item_msg_left.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg, parent, false)
                ChatViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left, parent, false)
                ChatViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline, parent, false)
                GapLineViewHolder(view)
            }
            4 -> {
                // profile
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_profile, parent, false)
                MsgProfileViewHolder(view)
            }
            5 -> {
                // whatsapp
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_whatsapp, parent, false)
                MsgWhatsAppViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_gift, parent, false)
                ChatViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left_en, parent, false)
                ChatViewHolder(view)
            }
            8 -> {
                //通话布局 左边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_phone_call_left, parent, false)
                ChatVideoCallViewHolder(view)
            }
            9 -> {
                //通话布局 右边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_phone_call_right, parent, false)
                ChatVideoCallViewHolder(view)
            }
            10 -> {
                //语音 右边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_voice_right, parent, false)
                ChatVoiceHolder(view)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_voice_left, parent, false)
                ChatVoiceHolder(view)
            }
            12, 17 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_system_msg, parent, false)
                SystemLineViewHolder(view)
            }
            13 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_back_msg, parent, false)
                FeedBackViewHolder(view)
            }
            14 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_active_time, parent, false)
                GapLineViewHolder(view)
            }
            15 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left_moment, parent, false)
                ChatMomentViewHolder(view)
            }
            16 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_recharge, parent, false)
                ChatRechargeViewHolder(view)
            }
            18 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_assist_msg, parent, false)
                ChatAssistHolder(view)
            }
            19 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ask_assist_msg, parent, false)
                ChatAskAssistHolder(view)
            }
            20 -> {
                //升级爱心
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_love_upgrade_msg, parent, false)
                LoveUpgradeViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg, parent, false)
                ChatViewHolder(view)
            }
        }
    }

    /**
     * Removes by ChatItem equality, not by id, so an item is found only when equals matches an
     * entry. Any throwable is swallowed.
     */
    fun removeMsg(msg: ChatItem) {
        try {
            val indexOf = data.indexOf(msg)
            if (indexOf != -1) {
                data.removeAt(indexOf)
                notifyItemRemoved(indexOf)
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * Only stores the flag for later translateMsg calls. No row is rebound, so bubbles already on
     * screen keep their state until they are bound again.
     */
    fun setTranslateSwitch(translateSwitch: Boolean) {
        isShowTranslated = translateSwitch
    }

    /**
     * Replaces the stored item with msg, so the row is rebound from the new object. The lookup
     * tries equality first and then the id match in findMsgPosition, and does nothing when both
     * miss.
     */
    fun unlockMsg(msg: ChatItem) {
        var findMsgPosition = data.indexOf(msg)
        if (findMsgPosition == -1) {
            findMsgPosition = findMsgPosition(msg)
        }
        if (findMsgPosition != -1) {
            data[findMsgPosition] = msg
            notifyItemChanged(findMsgPosition)
        }
    }

    /**
     * 更新取消礼物的发送状态
     */

    fun updateCancelGiftStatus(msg: ChatItem) {
        // Copies only sendStatus onto the item with the same id. position starts at 0, so when no
        // id matches, row 0 is still refreshed even though nothing changed.
        var position = 0
        if (data.isEmpty()) {
            return
        }
        for (index in data.indices) {
            val item = data[index]
            if (item.id == msg.id) {
                item.sendStatus = msg.sendStatus
                position = index
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Replaces data with the history minus the filtered "whatsapp" rows, sending a removal of all
     * old rows and then an insertion of the new ones. When the input is empty, or everything is
     * filtered out, data is left untouched.
     */
    fun updateHistoryMsg(historyList: ArrayList<ChatItem>) {
        Logger.d("test_chat", "updateHistoryMsg")
        if (!historyList.isNullOrEmpty()) {
            val tempList = checkRemoveWhatsapp(historyList)
            if (tempList.isNotEmpty()) {
                val len = data.size
                data.clear()
                notifyItemRangeRemoved(0, len)
                data.addAll(tempList)
                notifyItemRangeInserted(0, tempList.size)
            }
        }
    }

    /**
     * Stores girlInfo and takes its first avatar url only when authorAvator is empty. It copies
     * the nickname (a null one becomes "null") and stores the avatar list for loadAvatarList.
     * Every row is then redrawn so avatars and names pick up the change.
     */
    fun updateIcon(girlInfo: Girl) {
        this.girl = girlInfo
        Logger.d("test_chat", "updateIcon")
        if (authorAvator.isEmpty()) {
            val url = girlInfo.avatarList?.firstOrNull()?.url ?: ""
            authorAvator = url
        }
        authorNickname = girlInfo.nickname.toString()
        this.avatarList = girlInfo.avatarList
        notifyDataSetChanged()
    }

    /**
     * Like updateHistoryMsg, but the replacement happens even when filtering leaves nothing, so
     * data can end up empty. Only an empty input leaves data as it was.
     */
    fun updateMsg(itemList: List<ChatItem>) {
        Logger.d("test_chat", "updateMsg")
        if (!itemList.isNullOrEmpty()) {
            val tempList = checkRemoveWhatsapp(itemList)
            val len = data.size
            data.clear()
            notifyItemRangeRemoved(0, len)
            data.addAll(tempList)
            notifyItemRangeInserted(0, tempList.size)
        }
    }
}
