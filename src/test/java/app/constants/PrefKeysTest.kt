package app.constants

import android.app.Application
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class PrefKeysTest {

    // App.onCreate initialises the store the preferences live in.
    @Before
    fun init() = MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError).let { }

    @After
    fun clear() = System.clearProperty(PrefKeys.BACKEND_URL_PROPERTY).let { }

    @Test
    fun debugServerIsTheSettingAndTheDebugSwitchPersistsOverIt() {
        assertNull(PrefKeys.debugBaseUrl())
        assertFalse(PrefKeys.isDebug())

        System.setProperty(PrefKeys.BACKEND_URL_PROPERTY, "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", PrefKeys.debugBaseUrl())
        assertTrue(PrefKeys.isDebug())

        PrefKeys.setDebug(false)
        assertFalse(PrefKeys.isDebug())
    }
}
