/*
 * Glide listener for the author avatar: a failed load sets the fragment's avatarLoadFailed flag
 * and, once the presenter holds an author, reloads the option icon 100 ms later before deferring
 * to the base listener.
 */
package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.BaseRequestListener
import com.example.config.ThreadUtils
import kotlin.jvm.internal.Ref

/**
 * failUrl.element is read once here, so later changes to the ref are not seen.
 */
class AvatarLoadListener(
    failUrl: Ref.ObjectRef<String>,
    private val fragment: AuthorFragment,
    girlId: Long?
) : BaseRequestListener(girlId, failUrl.element, null) {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        fragment.avatarLoadFailed = true
        // The presenter must be non-null; with no author loaded yet, the reload is skipped.
        if (fragment.presenter!!.author != null) {
            ThreadUtils.postDelayed({ reloadOptionIcon(fragment) }, 100)
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

    private fun reloadOptionIcon(target: AuthorFragment) {
        target.loadOptionIcon()
    }
}
