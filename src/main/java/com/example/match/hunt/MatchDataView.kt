/*
 * View contract for the match screen, holding a MatchView presenter; presenters push girl lists,
 * like results, WhatsApp data, loading, dialog and empty states, and navigation requests through
 * it.
 */
package com.example.match.hunt

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse

import java.util.ArrayList

/**
 * setData gets the girl list with a flag.
 */
interface MatchDataView<T> : PresenterHolder<MatchView> {
	fun setData(list: ArrayList<Girl>, flag: Boolean)

	fun showLikeResult(result: String)

	fun updateWhatsapp(response: WhatsAppResponse)

	fun initViewData(filter: Int?)

	fun showList(itemList: List<Girl>)

	fun showNoData()

	fun showloading()

	fun showLoadDialog()

	fun hideloading()

	fun dismissDialog()

	fun startReal(position: Long)

	fun naviagteToAuthor(bean: Girl)
}
