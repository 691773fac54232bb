package com.example.other.wealthlevel

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.RulesTypeConstants
import backend.TestBackend
import com.example.config.ActivityViewManager
import com.example.other.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WealthLevelRulesActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theWealthRulesListTheServersLevelsAndTiers() {
        backend.signUp("+15550004444")
        // As the privileges page opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), WealthLevelRulesActivity::class.java)
            .putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.wealthLevel())
        val activity = Robolectric.buildActivity(WealthLevelRulesActivity::class.java, intent).setup().get()
        val levels = activity.findViewById<RecyclerView>(R.id.rules_two_rv)
        backend.waitFor { (levels.adapter?.itemCount ?: 0) > 0 }
        val rows = (1 until levels.childCount).map { levels.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.rules_title).text.toString() to it.findViewById<TextView>(R.id.rules_desc).text.toString() }
        assertEquals(listOf("Lv1" to "10", "Lv2" to "100", "Lv3" to "500", "Lv4" to "2000", "Lv5" to "10000", "Lv6" to "50000"), rows)
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rules_three_rv).adapter?.itemCount)
    }

    @Test
    fun theAssistGirlPageShowsTheQuestionItWasOpenedWithAndBackCloses() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), WealthLevelRulesActivity::class.java)
            .putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.assistGirl())
            .putExtra(WealthLevelRulesActivity.PAGE_QUESTION, "How does an assist girl help me?")
        val activity = Robolectric.buildActivity(WealthLevelRulesActivity::class.java, intent).setup().get()

        assertEquals("How does an assist girl help me?", activity.findViewById<TextView>(R.id.rules_one).text.toString())
        tap(activity.findViewById<ImageView>(R.id.back))
        assertTrue(activity.isFinishing)
    }
}
