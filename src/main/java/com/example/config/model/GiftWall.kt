/*
 * One gift from fromUser to toUser at createTime; the users and the gift may all be null.
 */
package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

data class GiftWall(val fromUser : GiftWallUser?, val toUser: GiftWallUser?, val giftInfo :GiftModel?,val createTime : Long): Serializable
