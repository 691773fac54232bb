/*
 * A single shared avatar tap callback that accepts the tapped frame view and does nothing.
 */
package com.example.other.chat

import com.example.config.view.AvatarFrameView

object ChatAvatarTapNoOp : Function1<AvatarFrameView, Unit> {
    override fun invoke(view: AvatarFrameView) {
    }
}
