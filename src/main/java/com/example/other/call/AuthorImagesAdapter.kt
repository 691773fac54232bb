/*
 * Shows video covers in a RecyclerView that loops endlessly over images. Each bind loads the first
 * entry of the item's coverList into the holder's ImageView through ImageLoader. If a load fails,
 * CoverLoadListener moves through the remaining coverList entries one by one. Each retry is posted
 * 100 ms later and reuses the same listener, so its retryIndex keeps counting. Retrying stops once
 * every entry has been tried.
 */
package com.example.other.call

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.ImageLoadListener
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.ThreadUtils
import com.example.config.model.Video
import com.example.other.R

class AuthorImagesAdapter(var images: List<Video>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 根据url获取封面
     * @param url 默认封面
     * @param coverUrls 封面可选列表
     * @param shot 显示封面的holder
     */
    private fun loadCover(
        url: String?,
        coverUrls: ArrayList<String>?,
        index: Long?,
        shot: AuthorImageViewHolder,
    ) {
        // With a missing URL or an empty list nothing is loaded, so the holder keeps whatever
        // image it already showed.
        if (url.isNullOrEmpty()) return
        if (coverUrls.isNullOrEmpty()) return
        // The item id, or 0 when it is null, is passed both as id and as the listener's timeMS.
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(url))
            .listener(
                CoverLoadListener(
                    url,
                    coverUrls,
                    this,
                    index,
                    shot,
                    index ?: 0L,
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(shot.thumb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AuthorImageViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_author_scroll_girl, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AuthorImageViewHolder
        // Wraps the position so the huge item count cycles through images; for example, with 4
        // images, position 9 shows images[1].
        val image = position % images.size
        img@ run {
            val imageModel = images[image]
            imageModel.coverList?.apply {
                // Any exception raised while starting the load is swallowed, and the row is left
                // as it was.
                try {
                    loadCover(
                        url = imageModel.coverList?.get(0),
                        coverUrls = imageModel.coverList,
                        index = imageModel.id?.toLong(),
                        shot = holder,
                    )
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun getItemCount(): Int {
        // 列表循环展示，空列表时不展示任何条目
        return if (images.isEmpty()) 0 else Int.MAX_VALUE
    }

    class CoverLoadListener(
        url: String?,
        private val coverUrls: ArrayList<String>,
        private val adapter: AuthorImagesAdapter,
        private val id: Long?,
        private val holder: AuthorImageViewHolder,
        timeMS: Long,
    ) : ImageLoadListener(timeMS, url ?: "", null) {
        // 重试index 默认从1开始
        private var retryIndex = 0;

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // For example, with 3 URLs: the first failure sets retryIndex to 1 and retries
            // coverUrls[1]; the second sets it to 2 and retries coverUrls[2]; the third sets it to
            // 3, which equals the size, so no retry follows.
            retryIndex++;
            if (coverUrls.size <= retryIndex) {
                // Returning false leaves Glide to pass the failure on to the target in its usual
                // way.
                return false
            }
            // Glide does not allow a new load to be started from inside a request listener
            // callback, so the retry is posted to run afterwards.
            ThreadUtils.postDelayed(
                { retryCover(adapter, coverUrls, this, id, holder) },
                100L,
            )
            return super.onLoadFailed(e, model, target, isFirstResource)
        }

        companion object {
            /**
             * 重试加载封面
             * @param adapter
             * @param url 封面可选列表
             * @param listener
             * @param id
             * @param holder
             */
            private fun retryCover(
                adapter: AuthorImagesAdapter,
                url: ArrayList<String>,
                listener: CoverLoadListener,
                id: Long?,
                holder: AuthorImageViewHolder,
            ) {
                // Loads the entry chosen by listener.retryIndex into the same holder, and
                // the same listener is kept for it.
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(ImageUrl(url[listener.retryIndex]))
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumb)
            }
        }
    }
}
