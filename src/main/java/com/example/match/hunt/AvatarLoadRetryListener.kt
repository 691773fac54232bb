/*
 * Glide listener that walks a girl's avatar URLs, asking the fragment to load the next one after
 * each failed load until the list runs out.
 */
package com.example.match.hunt

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.example.config.ThreadUtils
import com.example.config.BaseRequestListener
import com.example.config.model.Girl

class AvatarLoadRetryListener(
	s: String,
	private val list: ArrayList<Girl.AvatarBean>?,
	private val fragment: MatchFragmentNew,
	private val girl: Girl,
	l: Long?
) : BaseRequestListener(l, s, null) {
	private var failCount = 0
	override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
		failCount++
		return if (list.isNullOrEmpty() || list.size <= failCount) {
			false
		} else {
			// Retry with the next avatar of the list
			ThreadUtils.postDelayed(
				{ fragment.loadIcon(list[failCount].url, girl, list) },
				100
			)
			super.onLoadFailed(exception, model, target, isFirstResource)
		}
	}
}
