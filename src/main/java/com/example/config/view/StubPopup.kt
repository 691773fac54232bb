/*
 * Popup subclass whose configure and bindViews both throw AbstractMethodError whenever they are
 * called.
 */
package com.example.config.view

import android.view.View
import popup.Popup

class StubPopup : Popup<StubPopup>() {
    override fun configure() {
        throw AbstractMethodError()
    }
    override fun bindViews(view: View?, popup: StubPopup?) {
        throw AbstractMethodError()
    }
}
