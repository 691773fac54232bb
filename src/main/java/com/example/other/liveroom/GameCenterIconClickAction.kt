/*
 * Click action for the game-center icon that only hides the soft keyboard.
 */
package com.example.other.liveroom

import android.widget.ImageView
import com.example.config.KeyboardUtils

internal object GameCenterIconClickAction : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        KeyboardUtils.instance.hideKeyboard()
    }
}
