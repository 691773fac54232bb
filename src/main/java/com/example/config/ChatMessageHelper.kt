/*
 * Finds a translation for a chat message by trying, in turn, the message's stored translation, a
 * translation inside its JSON content, a local cache keyed by the MD5 of the content text, and
 * finally a network translation request. translateMsgMainLaunch runs translateMsg in a
 * main-dispatcher coroutine. Each tier hands the text to the callback, sets switchStatus when
 * isTranslate is false, and saves the message on a worker thread. A network result also writes a
 * cache row, so the same text later resolves from the cache tier.
 */
package com.example.config

import android.text.Html
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.translate.TranslateCacheModel
import com.example.config.model.translate.TranslateCacheModelDao
import com.example.config.model.translate.TranslateModel
import com.example.config.model.util.GreenDaoManager
import com.tencent.bugly.crashreport.CrashReport
import api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ChatMessageHelper {
    private val TAG = "TranslateUtils"

    /**
     * Read once when the object is created, and changed only by refreshLanguage, so a system
     * language change is not seen until that is called.
     */
    private var language: String = SystemUtil.getLanguage()
    private val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    private val translateCacheModelDao =
        GreenDaoManager.getInstance().getmDaoSession().translateCacheModelDao
    val translateCacheModelDao2: TranslateCacheModelDao
        /**
         * Without the JvmName, this property's getter would have the same JVM signature as
         * getTranslateCacheModelDao2() below and clash with it.
         */
        @JvmName("translateCacheModelDao2Value") get() = translateCacheModelDao

    /**
     * These three helpers do the same insertOrReplace; each lookup tier in translateMsg calls a
     * different one.
     */
    private fun insertMsgFirst(msg: ChatItem) {
        chatItemDao?.insertOrReplace(msg)
    }

    private fun insertMsgSecond(msg: ChatItem) {
        chatItemDao?.insertOrReplace(msg)
    }
    private fun insertMsgThird(msg: ChatItem) {
        chatItemDao?.insertOrReplace(msg)
    }

    private fun onTranslateResponse(
        msg: ChatItem,
        callBack: (String) -> Unit,
        isTranslate: Boolean,
        chatContentModel: ChatContentModel,
        finalKey: String,
        it: TranslateModel?
    ) {
        // Only the first translation is used; a null or empty result shows a toast and never
        // invokes the callback.
        if (!it?.data?.translations.isNullOrEmpty()) {
            val translate = it!!.data.translations[0]
            // Html.fromHtml turns HTML entities in the API text into plain characters, so "&amp;"
            // becomes "&".
            val res = Html.fromHtml(translate.translatedText).toString()
            msg.translateStr = res
            callBack.invoke(res)
            if (!isTranslate) {
                msg.switchStatus = true
            }
            // The subscriber observes on the main thread, so database writes are moved to
            // ThreadUtils instead.
            ThreadUtils.execute {
                saveTranslationCache(
                    msg,
                    chatContentModel,
                    finalKey,
                    it.data.translations
                )
            }
            Logger.d("translate", "success")
        } else {
            ToastUtils.instance.show("Translate failed")
        }
    }

    private fun saveTranslationCache(
        msg: ChatItem,
        chatContentModel: ChatContentModel,
        key: String,
        translations: MutableList<TranslateModel.DataBean.TranslationsBean>
    ) {
        chatItemDao?.insertOrReplace(msg)
        val translateCacheModel = TranslateCacheModel()
        translateCacheModel.msg = chatContentModel.text
        translateCacheModel.msgMd5 = key
        // This decodes translations[0] again, giving the same string the callback received.
        translateCacheModel.translateStr =
            Html.fromHtml(translations[0].translatedText).toString()
        translateCacheModelDao.insertOrReplace(translateCacheModel)
    }

    private fun onTranslateError(it: Throwable) {
        Logger.d("translate", "${it.localizedMessage}")
        ToastUtils.instance.show("Translate failed")
    }


    /**
     * Runs the query on Dispatchers.IO and resumes on the caller's dispatcher; every row with a
     * matching key is returned, but callers read only the first.
     */
    suspend fun getHistoryList(key: String): List<TranslateCacheModel> =
        withContext(Dispatchers.IO) {
            getTranslateCacheModelDao2().queryBuilder()
                .where(
                    TranslateCacheModelDao.Properties.MsgMd5.eq(key)
                ).list()
        }

    fun getTranslateCacheModelDao2(): TranslateCacheModelDao {
        return translateCacheModelDao
    }

    fun getTranslateLanguage(): String {
        // Java can report Indonesian with the legacy code "in", so it is mapped to "id" before it
        // goes to the translate API.
        if (language.lowercase(Locale.getDefault()) == "in") {
            return "id"
        }
        return language
    }

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: ChatMessageHelper get() = this
    val translateLanguage: String
        /**
         * The JvmName avoids a clash with the getTranslateLanguage() function, whose JVM signature
         * matches this getter.
         */
        @JvmName("translateLanguageValue") get() = getTranslateLanguage()

    /** Translates the message and hands the text to callBack (see translateMsg). */
    fun translateMessage(msg: ChatItem, callBack: (String) -> Unit) = translateMsgMainLaunch(msg, callBack)

    fun refreshLanguage(){
        language= SystemUtil.getLanguage()
    }

    suspend fun translateMsg(
        msg: ChatItem,
        callBack: (String) -> Unit,
        isTranslate: Boolean
    ) {
        // Lookup order is the message's own translation, then a translation stored in the content
        // JSON, then the local cache, then the network. Each tier ends the call once it delivers.
        if (!msg.translateStr.isNullOrEmpty()) {
            callBack.invoke(msg.translateStr)
            if (!isTranslate) {
                msg.switchStatus = true
            }
            ThreadUtils.execute {
                insertMsgFirst(msg)
            }
            return
        }
        var chatContentModel = ChatContentModel()
        // When content is empty, the default ChatContentModel stays in place and its text is what
        // gets hashed and sent.
        if (msg.content.isNotEmpty()) {
            try {
                // A null gson throws here and is handled by the catch below like a parse failure.
                val gson = CommonConfig.instance.gson!!
                val content = gson.fromJson(msg.content, ChatContentModel::class.java)
                chatContentModel = content
                // This tier returns once it delivers, so the cache and network lookups below are
                // skipped for this message.
                if (msg.translateStr.isNullOrEmpty() && !chatContentModel.translateStr.isNullOrEmpty()) {
                    msg.translateStr = chatContentModel.translateStr
                    callBack.invoke(msg.translateStr)
                    if (!isTranslate) {
                        msg.switchStatus = true
                    }
                    ThreadUtils.execute {
                        insertMsgSecond(msg)
                    }
                    return
                }

            } catch (e: Exception) {
                // After a parse failure, the lookup goes on to the cache and network tiers using
                // the default model.
                Logger.d(TAG, msg.content, e)
                CrashReport.postCatchedException(Throwable("chat msg:${msg.content}"))
            }
        }
        // 在发起翻译请求时计算MD5键
        val key = HashUtil.md5(chatContentModel.text)

        // 使用MD5键从翻译缓存中检索数据
        val list = getHistoryList(key)
        // A cache hit copies the stored text onto the message, so next time the first tier answers
        // without a query.
        if (!list.isNullOrEmpty()) {
            msg.translateStr = list[0].translateStr
            callBack.invoke(list[0].translateStr)
            if (!isTranslate) {
                msg.switchStatus = true
            }
            ThreadUtils.execute {
                insertMsgThird(msg)
            }
            return
        }
        // 发起翻译请求
        ApiManager.getApi().translate(
            com.example.config.net.api.Api.CONFIG.translateUrl,
            chatContentModel.text,
            com.example.config.net.api.Api.CONFIG.apiKey, getTranslateLanguage()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // observeOn puts this on the main thread, so the callback runs there just as
                    // it does for the earlier tiers.
                    onTranslateResponse(
                        msg,
                        callBack,
                        isTranslate,
                        chatContentModel,
                        key,
                        it
                    )
                },
                {
                    // Errors only log and toast; the callback is not called, so callers get no
                    // signal of failure.
                    onTranslateError(it)
                }
            )
    }

    fun translateMsgMainLaunch(msg: ChatItem, callBack: (String) -> Unit, isTranslate: Boolean = true) {
        // Each call builds its own Main scope, so early-tier callbacks also run on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            translateMsg(msg, callBack, isTranslate)
        }
    }


}
