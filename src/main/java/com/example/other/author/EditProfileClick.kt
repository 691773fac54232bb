/*
 * Posts an EDIT_PROFILE_JUMP event on RxBus whenever invoked with a view.
 */
package com.example.other.author

import android.widget.ImageView
import com.hwangjr.rxbus.RxBus

object EditProfileClick: Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        RxBus.get().post("EDIT_PROFILE_JUMP", "")
    }
}
