package com.example.config.signin

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.model.SignModel
import com.google.gson.Gson
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testutil.assertReads

@RunWith(RobolectricTestRunner::class)
class SignInDialogNewTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun initApp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
    }

    private fun showCalendar(): Pair<FragmentActivity, SignInDialogNew> {
        val days = (1..7).joinToString(",") { i ->
            val status = if (i <= 2) "CHECKED" else if (i == 3) "CHECKING" else "UNCHECK"
            """{"index":$i,"status":"$status","reward":{"rewardCoins":${i * 10},"rewardType":"coin_type"}}"""
        }
        CommonConfig.instance.emptyHint = Gson().fromJson(
            """{"count":7,"todayStatus":"UNCHECK","nextSignSecsLeft":0,"needVipToUnlock":false,"itemList":[$days]}""",
            SignModel::class.java
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SignInDialogNew.newInstance()
        dialog.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun calendarShowsSevenDaysAndCountsTheSignedOnes() {
        val (activity, dialog) = showCalendar()

        val view = dialog.requireView()
        assertEquals(7, view.findViewById<RecyclerView>(R.id.rv_dialog).adapter!!.itemCount)
        assertEquals(activity.getString(R.string.signin_dialog_tv3, "2"), view.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(activity.getString(R.string.signin_dialog_tv2), view.findViewById<TextView>(R.id.dialog_btn).text.toString())
    }

    @Test
    fun closingBeforeSigningTodayAsksFirstAndLeavesOnlyOnLeave() {
        val (_, dialog) = showCalendar()
        val view = dialog.requireView()

        view.findViewById<View>(R.id.dialog_close).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.pop_cl).visibility)
        assertTrue(dialog.isAdded)

        view.findViewById<View>(R.id.pop_no_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signingTodayTakesTheRewardedBalanceFromTheServer() {
        backend.signUp("+15550005555")
        CommonConfig.instance.emptyHint = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewUtils.checkSignIn(activity)
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<SignInDialogNew>().firstOrNull()?.view }
        backend.waitFor { dialog() != null }
        // Each day's label and reward read on its cell.
        val days = dialog()!!.findViewById<RecyclerView>(R.id.rv_dialog)
        backend.waitFor { days.childCount == 7 }
        assertReads(*(0 until days.childCount).flatMap { i -> listOf(R.id.tv_day, R.id.tv_rewards).map { days.getChildAt(i).findViewById<TextView>(it) } }.toTypedArray())
        dialog()!!.findViewById<View>(R.id.dialog_btn).performClick()

        // The server's balance: 20 coins for a new user, 5 for the first day (the seed's).
        backend.waitFor { CommonConfig.instance.coins == 25 }
        assertEquals(25, CommonConfig.instance.coins)
    }
}
