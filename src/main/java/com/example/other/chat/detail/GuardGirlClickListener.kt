/*
 * On a love level click, builds a guard popup for the girl with no-op confirm and cancel actions
 * and shows it over the fragment's root view.
 */
package com.example.other.chat.detail

import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.Girl
import com.example.config.view.BuyGuardGirlPopup

class GuardGirlClickListener(
    private val chatFragment: ChatFragment,
    private val girl: Girl
) : BuyGuardGirlPopup.LoveLevelClickListener {
    override fun onClick() {
        // With no activity, there is no popup and nothing is shown.
        val popup = chatFragment.activity?.let {
            PopuWindowsHint.showGuardPopup(
                it,
                GuardPopupEmptyAction,
                GuardPopupEmptyCancelAction,
                girl = girl
            )
        }
        // Also skipped when rootView is null.
        chatFragment.rootView?.let {
            popup?.showAt(it)
        }
    }
}
