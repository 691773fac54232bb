/*
 * A load-more contract driven by the record list's scroll.
 */
package com.example.config.luckygift

interface LuckyRecordPresenter {
    fun loadMore()
}
