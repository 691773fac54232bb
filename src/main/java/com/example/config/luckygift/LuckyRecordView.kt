/*
 * Lets the presenter close the load-more indicator and append records.
 */
package com.example.config.luckygift

import com.example.config.base.PresenterHolder
import com.example.config.model.LuckyGiftHistory

interface LuckyRecordView : PresenterHolder<LuckyRecordPresenter> {
    fun hideLoadData()
    fun updateList(it: List<LuckyGiftHistory?>)
}
