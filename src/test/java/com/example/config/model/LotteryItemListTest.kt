package com.example.config.model

import android.app.Application
import android.graphics.Point
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class LotteryItemListTest {

    @Test
    fun aTapHitsTheItemInsideItsRectRightAndBottomEdgesExcluded() {
        val item = LotteryItemList(id = 1)
        assertNull(item.isClick(Point(5, 5)))
        item.rect = Rect(0, 0, 100, 50)
        assertEquals(true, item.isClick(Point(0, 0)))
        assertEquals(true, item.isClick(Point(99, 49)))
        assertEquals(false, item.isClick(Point(100, 10)))
        assertEquals(false, item.isClick(Point(10, 50)))
    }
}
