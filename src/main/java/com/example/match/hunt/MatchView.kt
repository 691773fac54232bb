/*
 * Callbacks for match progress: loading done, match found, ended, WhatsApp value.
 */
package com.example.match.hunt

interface MatchView {
	fun hideLoading()

	fun showMatchFound(first: String, second: String)

	fun onMatchEnded()

	fun getWhatsapp(whatsapp: String)
}
