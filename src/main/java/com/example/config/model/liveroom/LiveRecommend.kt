/*
 * Serializable list of recommended live items, stored alongside a separate count.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveRecommend : Serializable {

	/**
	 * Set on its own and not kept in step with the size of itemList, so the two can disagree.
	 */
	var count: Int = 0
	var itemList: ArrayList<LiveRecommendItem>? = null

}
