package com.brasabex.video.live

import com.example.config.ViewUtils

/**
 * Dismiss listener of MatchXFragment's buy popup: closing the popup leaves the match page as it is.
 */
class MatchXBuyPopDismissListener : ViewUtils.PopDismissListener {
    override fun onDismiss() {
    }
}
