package com.example.other.chat.lkme

import com.example.config.model.GirlList

/**
 * Paging contract; onSuccess and onError2 report each load result.
 */
interface LkmePresenter {
    fun reset()

    fun onError2()
    fun onSuccess(t: GirlList)
}
