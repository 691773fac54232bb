package com.example.config

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    data class Gift(val id: Int, val name: String)

    @Test
    fun blankNamesShareTheDefaultStoreAndListsSurviveAsJson() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, com.tencent.mmkv.MMKVLogLevel.LevelError)
        assertSame(PreferenceStore.getDefault(), PreferenceStore.getInstance("  "))

        val store = PreferenceStore.getInstance("gift_store_test")
        store.putList("gifts", listOf(Gift(1, "rose"), Gift(2, "car")), commit = true)
        assertEquals(listOf(Gift(1, "rose"), Gift(2, "car")), store.getList("gifts", Gift::class.java))
        assertTrue(app.getSharedPreferences("gift_store_test", 0).getString("gifts", "")!!.startsWith("["))

        store.putList<Gift>("gifts", emptyList(), commit = true)
        assertEquals("", app.getSharedPreferences("gift_store_test", 0).getString("gifts", null))
        assertTrue(store.getList("gifts", Gift::class.java).isEmpty())
        assertTrue(store.getList("never_written", Gift::class.java).isEmpty())

        store.put("coins", 120L)
        assertEquals(120L, store.getLong("coins"))
        store.put("coins", null)
        assertEquals(-1L, store.getLong("coins"))
    }
}
