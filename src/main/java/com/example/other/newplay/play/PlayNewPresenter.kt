/*
 * On creation, the presenter registers itself as the given view's presenter.
 */
package com.example.other.newplay.play

@Suppress("o:LongParameterList", "o:LongMethod", "o:ComplexMethod")
class PlayNewPresenter(
    private val homeHomeRepository: HomeRepository,
    private val view: PlayNewView
) : PlayPresenter {
    init {
        view.presenter = this
    }
}
