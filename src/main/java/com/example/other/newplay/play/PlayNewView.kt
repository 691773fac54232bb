/*
 * View contract whose only requirement is holding a PlayPresenter.
 */
package com.example.other.newplay.play

import com.example.config.base.PresenterHolder

@Suppress("ComplexInterface")
interface PlayNewView : PresenterHolder<PlayPresenter> {

}
