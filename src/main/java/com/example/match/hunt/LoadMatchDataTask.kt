/*
 * Starts the loading screen for one matched girl. It loads her avatars into the loading icon with
 * a circular crop, shows her nickname, plays the animation and opens the popup over the container.
 * It then flags the popup as showing and schedules ShowMatchDialogTask for 2000 ms later.
 */
package com.example.match.hunt

import android.view.Gravity
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.match.R
import com.zyyoona7.popup.EasyPopup

class LoadMatchDataTask(private val girl: Girl, private val fragment: MatchFragmentNew) : Runnable {
	override fun run() {
		// Starts from the first avatar URL, which is null when avatarList is null or empty. loadingIcon
		// must be non-null or this throws.
		AvatarCache.getInstance().loadAvatarList(girl.avatarList?.getOrNull(0)?.url, girl.authorId, girl.avatarList, fragment.loadingIcon!!, RequestOptions().transform(
			CircleCropTransformation(
				ActivityViewManager.getAppContext()
			)
		), DrawableTransitionOptions())
		val view1: TextView? = fragment.loadingName
		view1?.text = girl.nickname
		val lottieAnimationView: LottieAnimationView? = fragment.loadingPAnimation
		lottieAnimationView?.playAnimation()
		try {
			val popu: EasyPopup? = fragment.loadingPopu
			// fragment.view!! throws when the fragment has no view; the catch absorbs this so the
			// flag and the delayed task still run.
			if (popu != null) {
				popu.showAtLocation(fragment.view!!.findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0, 0)
			}
		} catch (ignored: Throwable) {
		}
		// ShowMatchDialogTask acts only if this is still true when it runs, so clearing it before
		// then suppresses the dialog.
		fragment.isLoadingPopu = true
		ThreadUtils.postDelayed(
			ShowMatchDialogTask(
				fragment, girl
			), 2000
		)
	}
}
