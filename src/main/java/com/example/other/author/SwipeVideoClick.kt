/*
 * Click handler that posts a play-container click event on RxBus with "0" as the payload.
 */
package com.example.other.author

import android.view.View
import com.hwangjr.rxbus.RxBus

internal class SwipeVideoClick : (View) -> Unit {
    override fun invoke(it: View) {
        RxBus.get().post("SWIPE_VIDEO_PLAY_CONTAINER_CLICK", "0")
    }

    companion object {
        /**
         * One stateless instance that can serve every view.
         */
        val instance: SwipeVideoClick = SwipeVideoClick()
    }
}
