package com.example.config.luckygift.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.tap
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LuckyGiftCustomDialogTest {
    private val chosen = mutableListOf<Int>()

    /** Opens the custom-count dialog of a lamp costing 50 coins a play and types [count]. */
    private fun open(activity: FragmentActivity, count: String): Pair<LuckyGiftCustomDialog, View> {
        val dialog = LuckyGiftCustomDialog.newInstance(50)
        dialog.setListener(object : LuckyGiftCustomDialog.CustomCoinsListener {
            override fun onCoinsSelected(num: Int) { chosen += num }
            override fun onRecharge() {}
        })
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.custom_edit).setText(count)
        return dialog to dialog.requireView()
    }

    @Test
    fun aCustomLampPlayTakesOneToAHundredOpensAndShowsTheirCost() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val (tooMany, tooManyView) = open(activity, "101")
        tap(tooManyView.findViewById(R.id.ok_btn))
        assertTrue(chosen.isEmpty())
        assertTrue(tooMany.isAdded)
        tooMany.dismiss()

        val (three, threeView) = open(activity, "3")
        assertEquals("150", threeView.findViewById<TextView>(R.id.coins_num_tv).text.toString())
        tap(threeView.findViewById(R.id.ok_btn))
        assertEquals(listOf(3), chosen)
        assertFalse(three.isAdded)
    }
}
