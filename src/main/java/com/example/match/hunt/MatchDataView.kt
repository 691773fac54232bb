package com.example.match.hunt

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse

import java.util.ArrayList

/**
 * setData gets the girl list with a flag. showLikeResult and updateWhatsapp both accept null.
 */
interface MatchDataView<T> : PresenterHolder<MatchView> {
	fun setData(list: ArrayList<Girl>, flag: Boolean)

	fun showLikeResult(result: String?)

	fun updateWhatsapp(response: WhatsAppResponse?)
}
