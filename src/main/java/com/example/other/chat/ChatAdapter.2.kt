package com.example.other.chat

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.ChatMessageHelper
import com.example.config.Checksum
import com.example.config.ThreadUtils
import com.example.config.clickWithDebounce
import com.example.config.Logger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.FeedbackNode
import com.example.config.model.gift.GiftModel
import com.example.config.model.translate.TranslateCacheModel
import com.example.config.model.translate.TranslateCacheModelDao
import com.example.config.net.api.Api
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dao: ChatItemDao?
    val translateDao: TranslateCacheModelDao

    private var isShowTranslated = false

    interface ChatActionListener {
        fun onSendGift(item: ChatItem, gift: GiftModel)
        fun onItemLongClick(view: View?, item: ChatItem)
        fun onRetry()
        fun onTranslate(item: ChatItem)
        fun onResend(item: ChatItem)
        fun onDelete(item: ChatItem)
        fun onCollect(item: ChatItem)
        fun onFeedbackSelected(node: FeedbackNode)
        fun onDismiss()
        fun onReplyClick(messageId: String)
        fun canSendGift(item: ChatItem, gift: GiftModel): Boolean
        fun onAuthorTapped(authorId: String)
        fun onLockedVideoClick(item: ChatItem)
        fun onLocalImageClick(item: ChatItem)
        fun onAvatarClick(item: ChatItem)
        fun onAvatarClick2(item: ChatItem)
        fun onMsgAvatarTapped(item: ChatItem)
        fun onLinkClick(linkType: String?, linkId: String?)
        fun onAssistClick(item: ChatItem)
    }

    @Synchronized
    private suspend fun translateMsg(item: ChatItem, holder: ChatViewHolder, contentModel: ChatContentModel) {
        val translateStr = item.translateStr
        if (!translateStr.isNullOrEmpty()) {
            // A found translation is switched on only while isShowTranslated is false.
            if (!isShowTranslated) {
                item.switchStatus = true
            }
            ThreadUtils.runInBackground {
                if (dao != null) dao?.insertOrReplace(item)
            }
            holder.translate_switch?.text = item.translateStr
            holder.translate_progress?.visibility = View.GONE
            holder.translate_icon?.visibility = View.GONE
            // Replaces any earlier retry handler with a no-op so tapping a finished translation
            // does nothing.
            holder.translate_layout?.clickWithDebounce { }

            return
        }
        // Without text there is nothing to hash or send.
        if (contentModel.text == null) {
            return
        }
        // The cache is keyed by the MD5 of the message text, so identical texts in different items
        // share one cached translation.
        val msgMd5 = Checksum.md5(contentModel.text)
        try {
            // Look for a cached translation of the same text
            val list: List<TranslateCacheModel>? = withContext(Dispatchers.IO) {
                translateDao.queryBuilder().p(TranslateCacheModelDao.Properties.MsgMd5.a(msgMd5))
                    .l()
            }
            // When several cached rows match, the first one is used.
            if (!list.isNullOrEmpty()) {
                if (!isShowTranslated) {
                    item.switchStatus = true
                }
                item.translateStr = list[0].translateStr

                if (item.id != null) {
                    ThreadUtils.runInBackground {
                        if (dao != null) dao?.insertOrReplace(item)
                    }
                }

                holder.translate_switch?.text = item.translateStr
                holder.translate_progress?.visibility = View.GONE
                holder.translate_icon?.visibility = View.GONE
                holder.translate_layout?.clickWithDebounce { }
                return
            }

        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        // No cached translation: ask the translation service
        ThreadUtils.execute {
            ApiManager.api.translate(
                Api.CONFIG.translateUrl,
                contentModel.text, Api.CONFIG.apiKey,
                ChatMessageHelper.instance.translateLanguage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resultList = it?.data?.translations
                    if (resultList.isNullOrEmpty()) {
                        // Nothing returned: let the user tap to try again
                        holder.translate_icon!!.visibility = View.VISIBLE
                        holder.translate_progress!!.visibility = View.GONE
                        holder.translate_switch!!.text = "click to translate"

                        // Tapping shows the progress indicator again and restarts the translation.
                        holder.translate_layout!!.clickWithDebounce {
                            holder.translate_progress!!.visibility = View.VISIBLE
                            holder.translate_icon!!.visibility = View.GONE
                            translateMsgMainLanuch(item, holder, contentModel)
                        }
                    }else {
                        // The returned text goes through Html.fromHtml so markup and entities in
                        // the response are shown as plain text.
                        item.translateStr = Html.fromHtml(resultList[0].translatedText).toString()
                        if (!isShowTranslated) {
                            item.switchStatus = true
                        }
                        holder.translate_switch?.text = item.translateStr
                        holder.translate_progress?.visibility = View.GONE
                        holder.translate_icon?.visibility = View.GONE
                        // Replaces any earlier retry handler with a no-op so tapping a finished
                        // translation does nothing.
                        holder.translate_layout?.clickWithDebounce { }
                        // Only items with an id are written back; the cache row is also stored
                        // only then, on a background thread.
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



                    Logger.log("translate", "success")
                }) {
                    // Request failures are handed to translateMsgError.
                    translateMsgError(holder,this@ChatAdapter,item,contentModel,it)
                }
        }



    }

}
