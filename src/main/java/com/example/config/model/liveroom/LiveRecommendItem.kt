/*
 * Serializable card data for one recommended live stream, linking its RoomInfo and streamer
 * UserInfo.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveRecommendItem : Serializable {

	var liveCover: String? = null
	var liveStatus: String? = null
	var liveTitle: String? = null
	var paidLive: Boolean? = null
	/**
	 * Defaults to 0 rather than null when unset.
	 */
	var liveUserNum: Int = 0
	var roomInfo: RoomInfo? = null
	var streamerInfo: UserInfo? = null
	var livingDesc: String? = null
}
