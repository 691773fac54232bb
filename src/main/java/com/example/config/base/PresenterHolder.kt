package com.example.config.base

/**
 * Implemented by views that take a presenter.
 *
 * @param T The type of the presenter.
 */
interface PresenterHolder<T> {
    /** The presenter of this view. */
    var presenter: T

    /**
     * Sets the presenter of this view.
     * @param presenterToken the presenter to attach to this view.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("attachPresenter")
    fun setPresenter(presenterToken: T) {
        presenter = presenterToken
    }
}
