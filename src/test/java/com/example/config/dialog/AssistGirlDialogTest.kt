package com.example.config.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AssistGirlDialogTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
    }

    @Test
    fun assistHerAsksTheChatToAssistAndLaterOnlyCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var assisted = 0
        val first = AssistGirlDialog.newInstance(0.5, 3)
        first.setListener(object : AssistGirlDialog.OnAssistListener { override fun onAssist() { assisted++ } })
        first.show(activity.supportFragmentManager, "assist")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.assist_left_times, 3), first.requireView().findViewById<TextView>(R.id.left_tv).text.toString())
        tap(first.requireView().findViewById(R.id.later_btn))
        assertEquals(0, assisted)
        assertNull(activity.supportFragmentManager.findFragmentByTag("assist"))

        val second = AssistGirlDialog.newInstance(0.5, 3)
        second.setListener(object : AssistGirlDialog.OnAssistListener { override fun onAssist() { assisted++ } })
        second.show(activity.supportFragmentManager, "assist")
        shadowOf(Looper.getMainLooper()).idle()
        tap(second.requireView().findViewById(R.id.assist_btn))
        assertEquals(1, assisted)
        assertFalse(second.isAdded)
    }
}
