/*
 * A Serializable wrapper around a non-null list of gift wall entries.
 */
package com.example.config.model

import java.io.Serializable

data class GiftWallList(val itemList: List<GiftWall>): Serializable
