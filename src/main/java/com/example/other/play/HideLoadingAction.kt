/*
 * Hides the activity's loading view and, when passed true, starts its game controller if there is
 * one.
 */
package com.example.other.play

internal class HideLoadingAction(private val activity: PlayVideoNewActivity) : (Boolean) -> Unit {
    override fun invoke(param: Boolean) {
        activity.hideLoading()
        if (param) {
            activity.gameController?.start()
        }
    }
}
