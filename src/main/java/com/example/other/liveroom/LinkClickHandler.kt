/*
 * Opens a clicked link string through LinkClickUtils with the activity's page URL and channel,
 * sending game-type callbacks to SlotTypeClickHandler.
 */
package com.example.other.liveroom

import analytics.AppConfigHolder
import com.example.config.LinkClickUtils

internal class LinkClickHandler(
    private val activity: LiveRoomActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        LinkClickUtils.openGameUrl(
            it, "true", activity.pageUrl, AppConfigHolder.getChannel(),
            activity.pageUrl, true, SlotTypeClickHandler(activity)
        )
    }

}
