/*
 * Glide listener for a chat avatar or media image that, when a load fails, either asks the server
 * for a new address or falls back to a default drawable, and reports the failure each time. If the
 * failed url contains "akamai", refreshPlayUrl runs on the io scheduler and its result is handled
 * on the main thread, with the subscription added to the adapter's compositeDisposable. A response
 * with code 0 picks the ImageView that matches the holder and message type, loads the returned
 * address into it and, for some types, stores it in adapter.authorAvator. Both callbacks return
 * false, so Glide finishes each request itself.
 */
package com.example.other.chat

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.ChatItem
import com.example.config.model.RefreshResponse
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * url is the address whose load failed; holder, item and adapter decide which view a refreshed
 * address is drawn into.
 */
class AvatarLoadListener(
    private val url: String?,
    private val holder: RecyclerView.ViewHolder,
    private val item: ChatItem,
    private val adapter: ChatAdapter,
) : RequestListener<Drawable> {

    companion object {
        /**
         * Only response code 0 counts as success; any other code leaves the view as it is.
         */
        private fun loadAvatarOnSuccess(
            holder: RecyclerView.ViewHolder,
            msg: ChatItem,
            adapter: ChatAdapter,
            response: RefreshResponse
        ) {
            // Any throw is swallowed, including the NullPointerException from view!! when img or
            // icon is null, so a missing view makes the refresh a silent no-op.
            try {
                if (response.code == 0) {
                    val view = when (holder) {
                        is ChatViewHolder -> when (msg.msgType) {
                            "image", "video" -> holder.img
                            "like", "text" -> {
                                // Like and text messages store the refreshed address on the
                                // adapter; other ChatViewHolder message types reuse the avatar
                                // view without storing it.
                                adapter.authorAvator = response.data ?: ""
                                holder.icon?.avatarIv
                            }

                            else -> holder.icon?.avatarIv
                        }

                        is ChatVideoCallViewHolder -> {
                            adapter.authorAvator = response.data ?: ""
                            holder.icon.avatarIv
                        }

                        is MsgWhatsAppViewHolder -> {
                            // A WhatsApp holder gets the address twice: into whatsappIcon here,
                            // and into holder.icon through the shared load below.
                            ImageLoader.with(ActivityViewManager.getAppContext())
                                .load(ImageUrl(response.data))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.whatsappIcon)

                            adapter.authorAvator = response.data ?: ""
                            holder.icon
                        }

                        else -> ImageView(ActivityViewManager.getAppContext())
                    }
                    ImageLoader.with(ActivityViewManager.getAppContext())
                        .load(ImageUrl(response.data))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view!!)
                }
            } catch (_: Throwable) {
            }
        }

        /**
         * Only image and video messages in a ChatViewHolder get default_icon_round; every other
         * case keeps whatever Glide already shows.
         */
        private fun showDefaultIcon(
            holder: RecyclerView.ViewHolder,
            msg: ChatItem,
            e: Throwable
        ) {
            try {
                when (holder) {
                    is ChatViewHolder -> when (msg.msgType) {
                        "image", "video" -> {
                            holder.img?.setImageResource(R.drawable.default_icon_round)
                        }
                    }
                }
            } catch (_: Throwable) {
            }
        }

        private fun addDisposable(
            adapter: ChatAdapter,
            disposable: Disposable
        ) {
            // If compositeDisposable is null, the safe call skips add and the subscription is not
            // tracked.
            adapter.compositeDisposable?.add(disposable)
        }

        /**
         * Completion callback of the refresh subscription; nothing is done on completion.
         */
        private fun onRequestComplete() {

        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A null url fails the == true test and takes the default-icon branch.
        if (url?.contains("akamai") == true) {
            // 尝试加载另一个地址试试
            val position = holder.adapterPosition
            // position is captured before the request, and the response is applied only if the
            // holder still sits at that adapter position, so a holder recycled for another row is
            // not overwritten; the error path draws the default icon without this check.
            ApiManager.getApi().refreshPlayUrl(DeviceIdentity.getDeviceId(), url ?: "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (holder.adapterPosition == position) {
                            loadAvatarOnSuccess(holder, item, adapter, response)
                        }
                    },
                    { e_ ->
                        showDefaultIcon(holder, item, e_)
                    },
                    { onRequestComplete() },
                    { disposable -> addDisposable(adapter, disposable) }
                )
        } else {
            // Same fallback as showDefaultIcon, applied at once because no refresh is tried.
            try {
                when (holder) {
                    is ChatViewHolder -> when (item.msgType) {
                        "image", "video" -> {
                            holder.img?.setImageResource(R.drawable.default_icon_round)
                        }
                    }
                }
            } catch (_: Throwable) {
            }
        }
        // Runs after both branches, so every failure is reported; a null item id is sent as 0 and
        // a null url as the text "null".
        ApiManager.reportErrorWithNum(
            "resource",
            item.id ?: 0,
            DeviceIdentity.getDeviceId(),
            "$url",
            ""
        )
        // false lets Glide go on with its own failure handling, such as the target's error
        // drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // false lets Glide set the resource on the target as usual.
        return false
    }
}
