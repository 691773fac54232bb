package com.example.other.wealthlevel

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.constants.RulesTypeConstants
import com.example.config.ActivityViewManager
import com.example.other.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WealthLevelRulesActivityTest {
    @Test
    fun theAssistGirlPageShowsTheQuestionItWasOpenedWithAndBackCloses() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), WealthLevelRulesActivity::class.java)
            .putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.assistGirl())
            .putExtra(WealthLevelRulesActivity.PAGE_QUESTION, "How does an assist girl help me?")
        val activity = Robolectric.buildActivity(WealthLevelRulesActivity::class.java, intent).setup().get()

        assertEquals("How does an assist girl help me?", activity.findViewById<TextView>(R.id.rules_one).text.toString())
        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
