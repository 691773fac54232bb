/*
 * Hides the loading view and starts the game controller only when loading succeeded.
 */
package com.brasabex.video.live.live

class LoadResultAction(
    private val activity: LiveActivityMatchX
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        activity.hideLoading()
        if (it) {
            activity.gameController?.start()
        }
    }
}
