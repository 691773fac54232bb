/*
 * Serializable lottery wheel option whose hit area is assigned after construction, so a tap point
 * can be tested against it.
 */
package com.example.config.model

import android.graphics.Point
import android.graphics.Rect
import java.io.Serializable

/**
 *@desc：转盘抽奖选项
 */
data class LotteryItemList(
    var id: Int?=null,
    var rewardType: String?=null,
    var configDetail: ConfigDetail?=null,
    var desc: String?=null
):Serializable{
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it stays null
     * until assigned.
     */
    var rect: Rect ?= null
    /**
     * Returns null when rect is unset; Rect.contains excludes the right and bottom edges, so with
     * rect (0,0,100,100) the point (100,50) gives false.
     */
    fun isClick(point: Point):Boolean?{
        return rect?.contains(point.x,point.y)
    }
}
