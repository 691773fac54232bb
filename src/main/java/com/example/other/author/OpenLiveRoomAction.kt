/*
 * Action taking a TextureView that ignores the view. It posts an OPEN_LIVE_ROOM_ACTIVITY event on
 * RxBus carrying the stored girl with the profile entry channel, then hides the fragment's live
 * drag layout.
 */
package com.example.other.author

import android.view.TextureView
import android.view.View
import app.constants.FragmentKeys
import com.example.config.model.Girl
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.view.DragLayout
import com.example.other.R
import com.hwangjr.rxbus.RxBus

class OpenLiveRoomAction(
    private val girl: Girl,
    private val fragment: AuthorFragment
) : (TextureView) -> Unit {

    override fun invoke(it: TextureView) {
        openLiveRoom(it)
    }

    fun openLiveRoom(it: TextureView) {
        val openLiveRoomBean = OpenLiveRoomBean(
            null,
            inputChanncel = FragmentKeys.profile,
            girl = girl
        )
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoomBean)
        // The fragment view must exist when this runs.
        fragment.view!!.findViewById<DragLayout>(R.id.live_draglayout)?.visibility = View.GONE
    }
}
