package com.example.config.model

import app.constants.CallRecordLabels
import com.example.config.ActivityViewManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallHistoryDaoUtilsTest {

    private fun girl(id: String) = Girl(id, "", "G$id")

    @Test
    fun callsListNewestFirstWithTheirGirlAndAReportedAuthorsCallsAreDropped() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        CallHistoryDaoUtils.insertDaoUtils(girl("1"), CallRecordLabels.randomMatch, "30")
        Thread.sleep(2)
        CallHistoryDaoUtils.insertDaoUtils(girl("2"), CallRecordLabels.freeRandomMatch, "5")

        val calls = CallHistoryDaoUtils.queryDaoUtils()
        assertEquals(listOf("2", "1"), calls.map { it.authorId })
        assertEquals("G2", calls[0].girls[0].nickname)
        assertEquals("5", calls[0].time)

        CallHistoryDaoUtils.deleteDaoUtils("2")
        assertEquals(listOf("1"), CallHistoryDaoUtils.queryDaoUtils().map { it.authorId })
    }
}
