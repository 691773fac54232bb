/*
 * Glide listener that works through an author's avatar list when an avatar fails to load. Each
 * failure raises failCount. While untried entries remain, it asks the fragment, 100 ms later, to
 * load the avatar at index failCount with the same list.
 */
package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.BaseRequestListener
import com.example.config.ThreadUtils
import com.example.config.model.Girl

class AvatarFallbackListener(
    iconName: String,
    private val avatarList: ArrayList<Girl.AvatarBean>?,
    private val fragment: AuthorFragment,
    requestStartTime: Long?
) : BaseRequestListener(requestStartTime, iconName, null) {
    /**
     * Counts the failures reported to this instance and also serves as the index of the next
     * avatar to try.
     */
    private var failCount = 0

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        failCount++
        if (avatarList.isNullOrEmpty()) {
            // Returning false lets Glide handle the failure in its usual way.
            return false
        }
        // With 3 avatars, the first failure loads index 1, the second loads index 2, and the third
        // gives 3 <= 3 and stops.
        if (avatarList.size <= failCount) {
            return false
        }
        // Retry with the next avatar after a short delay
        ThreadUtils.postDelayed(Runnable {
            fragment.loadIcon(avatarList[failCount].url, avatarList)
        }, 100)
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
