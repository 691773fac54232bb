/*
 * Hides the loading view, then starts the game controller when given true and the controller
 * exists.
 */
package com.example.other.play

internal class HideLoadingActionAlt(private val activity: PlayVideoNewActivity) : (Boolean) -> Unit {
    override fun invoke(param: Boolean) {
        activity.hideLoading()
        if (param) {
            activity.gameController?.start()
        }
    }
}
