package com.example.config.base

/**
 * Implemented by views that take a presenter.
 *
 * @param T The type of the presenter.
 */
interface PresenterHolder<T> {
    /**
     * Sets the presenter of this view.
     * @param presenterToken the presenter to attach to this view.
     */
    fun setPresenter(presenterToken: T)
}
