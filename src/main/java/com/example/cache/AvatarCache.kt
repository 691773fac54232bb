/*
 * Resolves which avatar URL to show for an author and loads avatars into ImageViews, keeping one
 * record per author in the AuthorCache table through the shared authorCacheDao. getAvatarUrl
 * answers from a stored row when one exists. Otherwise it takes the next URL from the list via
 * nextUrl and starts preloadIcon, whose success saves the row. The load methods attach retry
 * listeners. On a failed load, each listener posts a reload of the next list entry after 100 ms,
 * and each reload brings a fresh listener. The chain stops at the first success or at the end of
 * the list. At the end, every listener except SingleUrlRetryListener deletes the author's stored
 * row.
 */
package com.example.cache

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.BaseRequestListener
import com.example.config.ImageLoadListener
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.model.AuthorCache
import com.example.config.model.AuthorCacheDao
import com.example.config.model.Girl
import com.example.config.model.util.GreenDaoManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 头像加载与地址缓存
 */
class AvatarCache{

    private val tag = "IconUtil"
    private val urls: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private val urlLists: ConcurrentHashMap<String, ArrayList<String>> = ConcurrentHashMap()
    /**
     * Author id to URL, filled when a preload started by preloadIcon succeeds, keyed by the same
     * id string.
     */
    private val loadedUrls: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Numeric author id to the position in its avatar list last returned by nextUrl. No entry
     * means nextUrl has not run for that id.
     */
    private var urlIndexes: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    companion object {
        // Volatile, so a thread that reads sInstance outside the lock in getInstance sees a fully
        // built instance.
        @Volatile
        private var sInstance: AvatarCache? = null

        /** The single instance, under the name most callers use. */
        @get:JvmName("instanceValue")
        val instance: AvatarCache get() = getInstance()

        // Taken once from the GreenDao session when the companion is initialized. Every database
        // step in this class reaches it through safe calls. With a null DAO, deletes and writes do
        // nothing, and getAvatarUrl falls through to picking a URL from the list.
        var authorCacheDao: AuthorCacheDao? =
            GreenDaoManager.getInstance().getmDaoSession().authorCacheDao ?: null
            private set

        /**
         * 双重锁单例：
         * 获取[AvatarCache]单实例
         */
        fun getInstance(): AvatarCache = sInstance ?: synchronized(this) {
            // Checked again inside the lock, so two threads that both saw null still create only
            // one instance.
            sInstance ?: AvatarCache().also { sInstance = it }
        }
    }

    /**
     * Deletes at most one stored row for the author: the first one the query returns. Kotlin's
     * toString turns a null id into the text "null", so it only matches a row stored under that
     * text.
     */
    private fun deleteAuthorCache(id: String?){
        val items = authorCacheDao?.queryBuilder()?.where(AuthorCacheDao.Properties.AuthorId.eq(id.toString()))?.build()?.list()
        if(items.isNullOrEmpty()){
            return
        }else{
            authorCacheDao?.delete(items[0])
        }
    }


   /**
    * The instance lock is held only while the request is built and started. The callbacks below
    * run later, outside it.
    */
   @Synchronized
   private fun preloadIcon(id: String, url: String) {
            // 预加载图片
           Logger.d("url,5: ", "$id,$url")
           // DiskCacheStrategy.ALL keeps the fetched image on disk, so a later load of the same
           // URL into a view can come from cache.
           ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // No row is written on failure. The next getAvatarUrl for this id
                        // therefore goes through nextUrl again and moves one place further down
                        // the list.
                        Logger.d(tag,"failed,id:$id,$url")
                        // Returning false leaves the failure to the library's default handling.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The database read and write go to ThreadUtils.execute, apart from
                            // this callback, so loadedUrls below can be updated before the row is
                            // saved.
                            ThreadUtils.execute {
                                authorCacheDao?.let {
                                    val items = authorCacheDao?.queryBuilder()?.where(
                                        AuthorCacheDao.Properties.AuthorId.eq(id)
                                    )?.build()?.list()
                                    // Reusing the existing row for this id makes insertOrReplace
                                    // overwrite it instead of adding a second row.
                                    val authorCache =
                                            if (items.isNullOrEmpty()) AuthorCache() else items[0]
                                    authorCache.apply {
                                        this.authorId = id
                                        this.url = url
                                        this.updateTime = System.currentTimeMillis()
                                    }
                                    authorCacheDao?.insertOrReplace(authorCache)
                                }
                            }
                            loadedUrls.put(id, url)
                        Logger.d(tag,"success,id:$id,$url")
                            // Under Glide's RequestListener contract, true marks the event as
                            // handled, so the target's own onResourceReady is not called. A
                            // preload has nothing to display anyway.
                            return true
                    }

                } )
                .preload()
    }

    /**
     * Steps through avatars one entry per call for the given index and records the position in
     * urlIndexes. Example with three avatars: successive calls return avatars[0].url,
     * avatars[1].url, avatars[2].url, and then "" on every later call, because the position stays
     * at 2 once the end is passed. The first call for an index reads avatars[0], so the list must
     * not be empty at that point.
     */
    private fun nextUrl(index:Int, avatars: ArrayList<Girl.AvatarBean>)
        : String {
        var imgUrl = ""
        if(urlIndexes[index] == null){
            imgUrl = avatars[0].url
            urlIndexes[index] = 0
        }else{
            val idx = urlIndexes[index]?.plus(1)?:0
            if(avatars.size > idx){
                imgUrl = avatars[idx].url
                urlIndexes[index] = idx
            }
        }
        return imgUrl
    }

    @Synchronized
    fun checkUrl(authorId: String?, url: String): String{
        // The url is returned unchanged, and authorId does not affect the result.
        return url
    }

    /** The avatar to show for id given its single URL: the same answer as [checkUrl]. */
    fun getAvatarUrl(id: String?, url: String?): String = checkUrl(id, url ?: "")

    /** The cached image for id and url, under the names other callers use ([checkUrl]). */
    fun getCachedImage(id: String?, url: String): String = checkUrl(id, url)

    /**
     * Operator form, so callers can write cache[id, url]. It gives the same result as checkUrl.
     */
    operator fun get(id: String?, url: String): String = checkUrl(id, url)

    /**
     * The id must parse as an Int of at least 1; anything else gives "". A stored row wins over
     * the list. With no row, the next list URL is returned at once while preloadIcon fetches it,
     * so the row only appears after that preload succeeds. Example: id "12", no row and no
     * urlIndexes entry returns avatars[0].url and starts its preload; a later call advances to
     * avatars[1].url only if that preload failed.
     */
    fun getAvatarUrl(id: String, avatars: ArrayList<Girl.AvatarBean>): String {
        id.toIntOrNull()?.let {
            if(it <= 0){ // 女神id 最小为1
                return ""
            }
            var item = authorCacheDao?.queryBuilder()
                ?.where(AuthorCacheDao.Properties.AuthorId.eq(id.toString()))
                ?.build()
                ?.list()
            return if(!item.isNullOrEmpty()){
                val path = item[0].path
                (if(path.isNullOrBlank() || !File(path).exists())
                         item[0].url
                    else {
                         "file://"+ item[0].path
                     })
            }else{
                val url = nextUrl(id.toIntOrNull()?:0, avatars)
                preloadIcon(id, url)
                url
            }
        }?: kotlin.run {
            // Reached when id is not a number, for example "abc".
            return ""
        }
    }

    fun getUrls(): ConcurrentHashMap<String, String> {
        return urls
    }

    /**
     * A null or empty str shows the round default icon, with no retry. Otherwise str loads with a
     * SingleUrlRetryListener that walks avatars from the position of str. idx serves as both the
     * listener's index and its timestamp.
     */
    fun loadAvatar(str: String?,
                   idx : Int,
                   avatars: ArrayList<String>?,
                   imageView: ImageView,
                   options: RequestOptions,
                   transitionOptions: DrawableTransitionOptions){
            if(str.isNullOrEmpty()) {
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(R.drawable.default_icon_round)
                    .apply(options)
                    .transition(transitionOptions)
                    .into(imageView)
            }else{
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(ImageUrl(str))
                    .listener(SingleUrlRetryListener(
                        url = str,
                        list = avatars,
                        avatarCache = this,
                        index = idx,
                        view = imageView,
                        requestOption = options,
                        timestamp = idx.toLong(),
                        transitionOptions = transitionOptions))
                    .apply(options)
                    .transition(transitionOptions)
                    .into(imageView)
            }
    }

    /**
     * 单个url加载reqqest监听（先加载1个url，如果url加载失败则从url列表中逐个加载）
     */
    class SingleUrlRetryListener(
        url: String?,
        private val  list: ArrayList<String>?,
        private val avatarCache: AvatarCache,
        private val index: Int,
        private val view: ImageView,
        private val requestOption: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        timestamp: Long
    ) : ImageLoadListener(timestamp, url.orEmpty(), null) {
        /**
         * Starts at the position of url in list, so the first failure moves to the entry after it.
         * Example: list [a, b, c] and url b give 1; a failure makes it 2, and c loads next. When
         * url is absent, indexOfFirst gives -1, which is raised to 0, so the first failure jumps
         * to list[1].
         */
        private var retryCount = list?.indexOfFirst { it == url }?.coerceAtLeast(0) ?: 0
        override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            // Each failure moves one step. While an entry remains, a reload is posted after 100
            // ms, and that reload carries its own listener. When none remains, false is returned
            // and no stored row is touched.
            retryCount++
            if(!list.isNullOrEmpty() && list.size > retryCount){

                ThreadUtils.postDelayed({
                    retryLoad(avatarCache, list, this, index, view, requestOption, transitionOptions)
                }, 100)
            }else{
                return false
            }
            return super.onLoadFailed(e, model, target, isFirstResource)
        }

        private fun retryLoad(
            avatarCache: AvatarCache, list: ArrayList<String>,
            listener: SingleUrlRetryListener, index: Int, view: ImageView,
            requestOption: RequestOptions, transitionOptions: DrawableTransitionOptions,
        ) {
            // The URL is chosen by the old listener's retryCount. The new load gets a fresh
            // listener whose count starts at that URL's position in the list.
            avatarCache.loadAvatar(list[listener.retryCount], index, list,
                view, requestOption, transitionOptions)
        }
    }

    // URL列表加载监听
    class UrlListRetryListener(
        private val sourceUrl: String?,
        private val list: ArrayList<String>?,
        private val avatarCache: AvatarCache,
        private val id: String?,
        private val view: ImageView,
        private val options: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        timestamp: Long) : BaseRequestListener(timestamp, sourceUrl, null){

        /**
         * Same start rule as SingleUrlRetryListener: the position of sourceUrl in list, or 0 when
         * it is absent.
         */
        private var retryCount = list?.indexOfFirst { it == sourceUrl }?.coerceAtLeast(0) ?: 0
        override fun onLoadFailed(e: GlideException?, model: Any?,
            target: Target<Drawable>, isFirstResource: Boolean): Boolean {

            Logger.d("url,4-1", sourceUrl.toString())
            retryCount++
            if(!list.isNullOrEmpty() && list.size > retryCount){
                // The next URL is read now, at failure time, and handed to the delayed reload.
                val nextUrl = list[retryCount]
                ThreadUtils.postDelayed({
                    retryNextUrl(avatarCache, nextUrl, id,
                        list, view, options, transitionOptions)
                }, 100)
            }else{
                // The list is exhausted, so the author's stored row is deleted. A later
                // getAvatarUrl then picks from the list again instead of returning the cached URL.
                ThreadUtils.execute {
                    clearCache(avatarCache, id)
                }
                return false
            }
            return super.onLoadFailed(e, model, target, isFirstResource)
        }

        companion object {
            private fun clearCache(
                avatarCache: AvatarCache,
                id: String?
            ) {
                avatarCache.deleteAuthorCache(id)
            }

            private fun retryNextUrl(
                avatarCache: AvatarCache, nextUrl: String,
                id: String?, list: ArrayList<String>,
                view: ImageView, options: RequestOptions,
                transitionOptions: DrawableTransitionOptions,
            ) {
                // A fresh UrlListRetryListener is created for the next URL, and its count starts
                // at that URL's position in the list.
                avatarCache.loadUrlList(nextUrl, id, list, view, options, transitionOptions)
            }
        }
    }

    // 女神头像加载监听
    class AvatarListRetryListener(url: String?,
                                  private val list: ArrayList<Girl.AvatarBean>?,
                                  private val avatarCache: AvatarCache,
                                  private val id: String?,
                                  private val view: ImageView,
                                  private val options: RequestOptions,
                                  private val transitionOptions: DrawableTransitionOptions,
                                  timestamp: Long) : BaseRequestListener(timestamp, url, null){
        /**
         * Position of url among the beans' urls, or 0 when it is absent. A failure at the last
         * bean ends the chain.
         */
        private var retryCount = list?.indexOfFirst { it.url == url }?.coerceAtLeast(0) ?: 0

        override fun onLoadFailed(e: GlideException?, model: Any?,
                                  target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            retryCount++
            if(!list.isNullOrEmpty() && list.size > retryCount){
                        // Same flow as UrlListRetryListener, passing the next bean's url on to
                        // loadAvatarList.
                        val nextUrl = list[retryCount]
                        ThreadUtils.postDelayed({
                            retryNextUrl(avatarCache, nextUrl.url, id, list, view, options, transitionOptions)
                        }, 100)
            }else{
                ThreadUtils.execute {
                    clearCache(avatarCache, id)
                }

                return false
            }
            return super.onLoadFailed(e, model, target, isFirstResource)
        }

        companion object {
            private fun clearCache(
                avatarCache: AvatarCache,
                id: String?
            ) {
                avatarCache.deleteAuthorCache(id)
            }

            private fun retryNextUrl(
                avatarCache: AvatarCache,
                nextUrl: String?,
                id: String?,
                list: ArrayList<Girl.AvatarBean>,
                view: ImageView,
                options: RequestOptions,
                transitionOptions: DrawableTransitionOptions
            ) {
                avatarCache.loadAvatarList(nextUrl, id, list, view, options, transitionOptions)
            }
        }
    }

    // 带回调的头像加载监听
    class CallbackAvatarListRetryListener(
        url: String?,
        private val callback: BaseRequestListener.DotAnimationCallback?,
        private val list: ArrayList<Girl.AvatarBean>?,
        private val avatarCache: AvatarCache,
        private val id: String?,
        private val view: ImageView,
        private val options: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        timestamp: Long) : BaseRequestListener(timestamp, url, null){
        /**
         * Counts from 0 whatever URL the first load used. After the first failure it reloads
         * list[1].url, even when list[1] is the entry that just failed.
         */
        private var retryCount = 0

        override fun onResourceReady(
            b: Drawable, model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The callback hears of success first, then the base listener handles the event.
            callback?.onSuccess()
            return super.onResourceReady(b, model, target, dataSource, isFirstResource)
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // onFailure runs on every failed attempt, including those followed by a retry.
            callback?.onFailure()
            retryCount++
            if (!list.isNullOrEmpty() && list.size > retryCount) {
                ThreadUtils.postDelayed({
                    // The retry goes through loadAvatarList, which attaches an
                    // AvatarListRetryListener. That listener holds no callback and counts from the
                    // position of the retried URL.
                    retryNextUrl(this,
                        list, avatarCache, id, view, options, transitionOptions)
                }, 100)
            } else {
                ThreadUtils.execute {
                    clearCache(avatarCache, id)
                }
                return false
            }
            return super.onLoadFailed(e, model, target, isFirstResource)
        }

        companion object {
            private fun clearCache(
                avatarCache: AvatarCache,
                id: String?
            ) {
                avatarCache.deleteAuthorCache(id)
            }

            private fun retryNextUrl(
                listener: CallbackAvatarListRetryListener,
                list: ArrayList<Girl.AvatarBean>,
                avatarCache: AvatarCache,
                id: String?, view: ImageView, options: RequestOptions,
                transitionOptions: DrawableTransitionOptions
            ) {
                // Checks the bound again when the delayed task runs, using this listener's count.
                if (listener.retryCount < list.size){
                    avatarCache.loadAvatarList(
                        list[listener.retryCount].url,
                        id, list, view, options, transitionOptions
                    )
                }
            }
        }
    }

    /**
     * Loads str into imageView with the placeholder as a thumbnail and an AvatarListRetryListener
     * that walks avatars on failure. A null or empty str shows the placeholder from the options or
     * the round default, with no retry.
     */
    fun loadAvatarList(
                   str: String?,
                   id: String?,
                   avatars: ArrayList<Girl.AvatarBean>?,
                   imageView: ImageView,
                   requestOptions: RequestOptions,
                   transitionOptions: DrawableTransitionOptions){
        if(!str.isNullOrEmpty()){
            val placeholder = requestOptions.placeholderId
            val placeholderReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(placeholder)
                .apply(requestOptions)

            // Stays -1 when avatars is null or no bean's url equals str.
            var index = -1
            avatars?.forEach {
                if(str == it.url){
                    index = avatars?.indexOf(it) ?: -1
                }
            }
            val error = requestOptions.errorId
            // An errorId of 0 means the options carry no error resource, so the round default icon is
            // used.
            val errorId = if(error == 0) R.drawable.default_icon_round else error
            val errorReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(errorId)
                .apply(requestOptions)
            // The error image is attached only when str sits at the end of the list, so earlier
            // failures keep the thumbnail while the retry is posted. Example: with three avatars,
            // index 2 equals 3 − 1 and gets errorReq, while index 0 or 1 gets null. With avatars
            // null, -1 equals 0 − 1, so errorReq is attached as well. The timestamp is id as a
            // Long, or 0 when id is not numeric.
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(str))
                .error(if(index != (avatars?.size?:0) - 1) null else errorReq)
                .thumbnail(placeholderReq)
                .listener(AvatarListRetryListener(
                    url = str,
                    list = avatars,
                    avatarCache = this,
                    id = id,
                    view = imageView,
                    options = requestOptions,
                    transitionOptions = transitionOptions,
                    timestamp = id?.toLongOrNull()?:0L
                    ))
                .apply(requestOptions)
                .into(imageView)
        }else{
            val default = R.drawable.default_icon_round
            // The placeholder from the options is used when it is set. Otherwise the round default
            // icon is used.
            val holder = if(requestOptions.placeholderId > 0) requestOptions.placeholderId else default
            ImageLoader.with(ActivityViewManager.appContext)
                .load(holder)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * Works like loadAvatarList, but its CallbackAvatarListRetryListener reports each outcome to
     * callback. A null or empty str shows the round default icon whatever placeholder the options
     * set, and callback is not called.
     */
    fun loadAvatarListWithCallback(
        str: String?,
        id: String?,
        avatars: ArrayList<Girl.AvatarBean>?,
        imageView: ImageView,
        options: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        callback: BaseRequestListener.DotAnimationCallback
    ){
        if(!str.isNullOrEmpty()){
            val placeholder = options.placeholderId
            val placeholderReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(placeholder)
                .apply(options)

            var index = -1
            avatars?.forEach {
                if(str == it.url){
                    index = avatars?.indexOf(it) ?: -1
                }
            }
            val error = options.errorId
            val errorId = if(error == 0) R.drawable.default_icon_round else error
            val errorReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(errorId)
                .apply(options)
            // The same rule as in loadAvatarList: the error image is attached only when str is the
            // last entry or avatars is null.
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(str))
                .error(if(index != (avatars?.size?:0) - 1) null else errorReq)
                .thumbnail(placeholderReq)
                .listener(CallbackAvatarListRetryListener(
                    url = str,
                    callback = callback,
                    list = avatars,
                    avatarCache = this,
                    id = id,
                    view = imageView,
                    options = options,
                    transitionOptions = transitionOptions,
                    timestamp = id?.toLongOrNull()?:0L
                ))
                .apply(options)
                .into(imageView)
        }else{
            val default = R.drawable.default_icon_round
            ImageLoader.with(ActivityViewManager.appContext)
                .load(default)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Works like loadAvatarList for plain URL strings, with a UrlListRetryListener.
     * transitionOptions applies to the placeholder, error and main requests alike.
     */
    fun loadUrlList(str: String?,
                    id: String?,
                    avatars: ArrayList<String>?,
                    imageView: ImageView,
                    options: RequestOptions,
                    transitionOptions: DrawableTransitionOptions){
        if(!str.isNullOrEmpty()){
            val placeholder = options.placeholderId
            val placeholderReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(placeholder)
                .apply(options)
                .transition(transitionOptions)

            // Stays -1 when avatars is null or does not contain str.
            var index = -1
            avatars?.forEach {
                if(str == it){
                    index = avatars?.indexOf(it) ?: -1
                }
            }
            val error = options.errorId
            val errorId = if(error == 0) R.drawable.default_icon_round else error
            val errorReq = ImageLoader.with(ActivityViewManager.appContext)
                .load(errorId)
                .apply(options)
                .transition(transitionOptions)
            Logger.d("url,4", str.toString())
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(str))
                .error(if(index != (avatars?.size?:0) - 1) null else errorReq)
                .thumbnail(placeholderReq)
                .listener(UrlListRetryListener(
                    sourceUrl = str,
                    list = avatars,
                    avatarCache = this,
                    id = id,
                    view = imageView,
                    options = options,
                    transitionOptions = transitionOptions,
                    timestamp = id?.toLongOrNull()?:0L
                ))
                .apply(options)
                .transition(transitionOptions)
                .into(imageView)
        }else{
            // A null or empty str shows the round default icon with the given transition, and no
            // listener is attached.
            val default = R.drawable.default_icon_round
            ImageLoader.with(ActivityViewManager.appContext)
                .load(default)
                .apply(options)
                .transition(transitionOptions)
                .into(imageView)
        }
    }
}
