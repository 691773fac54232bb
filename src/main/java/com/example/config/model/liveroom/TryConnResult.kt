/*
 * Immutable result record that, unlike most of its siblings, is not Serializable, and whose
 * screenShotIntSec defaults to null when absent.
 */
package com.example.config.model.liveroom

data class TryConnResult (
	val code: Int,
	val streamId: String,
	val desc: String,
	val coinsPerConnMin: Int,
	val screenShotIntSec: Int? = null,
)
