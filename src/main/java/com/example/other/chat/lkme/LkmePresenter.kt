package com.example.other.chat.lkme

import com.example.config.model.GirlList

/**
 * Paging contract; onSuccess and onLoadError report each load result.
 */
interface LkmePresenter {
    fun reset()

    fun onLoadError()
    fun onSuccess(t: GirlList)
}
