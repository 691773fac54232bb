/*
 * Serializable pairing of a count with a list of NotificationItem entries.
 */
package com.example.config.model.square

import java.io.Serializable

data class SquareNotificationList(var count:Int,var itemList:ArrayList<NotificationItem>):Serializable
