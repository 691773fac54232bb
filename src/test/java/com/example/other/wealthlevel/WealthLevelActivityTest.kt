package com.example.other.wealthlevel

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.constants.RepeatTypes
import app.constants.RulesTypeConstants
import app.constants.TaskTabKeys
import backend.TestBackend
import com.example.config.model.TaskItem
import com.example.config.model.WealthLevelTaskItem
import com.example.config.model.WealthLevelTaskList
import com.example.other.R
import com.example.other.wealthlevel.leveltask.WealthLevelTaskFragment
import com.example.other.wealthlevel.leveltask.WealthLevelTaskViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testutil.assertReads
import testutil.tap
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WealthLevelActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun open(tab: String?): FragmentActivity {
        backend.signUp("+15550009999")
        // A Heart (20 coins) spent: wealth level 1 of the seeded levels (10, 100, ...) and today's gift task done.
        backend.post("api/v1/gift/send", mapOf("toId" to "p1002", "giftName" to "Heart"))
        val intent = Intent(RuntimeEnvironment.getApplication(), WealthLevelActivity::class.java)
        tab?.let { intent.putExtra("TAB_TYPE", it) }
        return Robolectric.buildActivity(WealthLevelActivity::class.java, intent).setup().get()
    }

    /** The tab title at [index] of the page's top tab strip (Privileges, Task). */
    private fun title(activity: FragmentActivity, index: Int): View =
        (activity.findViewById<MagicIndicator>(R.id.wealth_level_task_tab).navigator as CommonNavigator).titleContainer.getChildAt(index)

    /** The view with [id] on the page that shows, not one on a page kept off screen. */
    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id && view.getGlobalVisibleRect(android.graphics.Rect()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    @Test
    fun theRewardTaskEntryOpensOnTheTaskTabWithTodaysTasks() {
        // As the profile's reward task entry opens it.
        val activity = open(TaskTabKeys.rewardTask)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(2, pager.adapter?.itemCount)
        assertEquals(1, pager.currentItem)
        val tasks = fragments(activity.supportFragmentManager.fragments).filterIsInstance<WealthLevelTaskFragment>().first()
        val model = ViewModelProvider(tasks)[WealthLevelTaskViewModel::class.java]
        backend.waitFor { model.taskList.itemList.isNotEmpty() }
        val today = model.taskList.itemList.single().taskList!!
        assertEquals(listOf("Send a gift", "Spend 50 coins"), today.map { it.taskTitle })
        assertEquals(listOf("waitClaim", "activited"), today.map { it.status })
    }

    @Test
    fun theLevelTabShowsTheUsersLevelAndTheCoinsToTheNext() {
        val activity = open(null)
        backend.waitFor { activity.findViewById<TextView>(R.id.wealth_level_tv)?.text?.toString() == "Lv1" }
        assertEquals("Lv1", activity.findViewById<TextView>(R.id.wealth_level_tv).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.wealth_level_value).text.endsWith(" 20/100 >>"))
        val page = activity.window.decorView
        assertReads(shown(page, R.id.wealth_level_tv) as TextView, shown(page, R.id.wealth_level_value) as TextView)
        // The tier Lv5-Lv6, beyond the user's: its Group call privilege reads too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the tiers settle on the user's
        tap((activity.findViewById<MagicIndicator>(R.id.wealth_level_tab).navigator as CommonNavigator).titleContainer.getChildAt(2))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pager slides to it
        assertEquals("Group call", (shown(page, R.id.privileges_title) as TextView).text.toString())
        assertReads(shown(page, R.id.privileges_title) as TextView, shown(page, R.id.privileges_desc) as TextView)
    }

    @Test
    fun leavingJustAfterTheLevelsLoadIsSafe() {
        backend.signUp("+15550009999")
        val controller = Robolectric.buildActivity(WealthLevelActivity::class.java).setup()
        backend.waitFor { controller.get().findViewById<MagicIndicator>(R.id.wealth_level_tab)?.navigator != null }
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // when the level tab would have been picked
    }

    @Test
    fun theTabTitlesSwitchBetweenPrivilegesAndTasks() {
        val activity = open(TaskTabKeys.rewardTask)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        tap(title(activity, 0))
        assertEquals(0, pager.currentItem)
        tap(title(activity, 1))
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theRulesButtonsOpenTheRulesAndBackCloses() {
        val activity = open(null)
        tap(activity.findViewById(R.id.wealth_level_rules))
        assertEquals(WealthLevelRulesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The avatar frame privilege's own rules.
        backend.waitFor { shown(activity.window.decorView, R.id.privileges_rules) != null }
        tap(shown(activity.window.decorView, R.id.privileges_rules)!!)
        val rules = shadowOf(activity).nextStartedActivity
        assertEquals(WealthLevelRulesActivity::class.java.name, rules.component?.className)
        assertEquals(RulesTypeConstants.avatar(), rules.getStringExtra(WealthLevelRulesActivity.PAGE_TYPE))

        tap(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
    }

    private fun coins() = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
        .execute().use { Regex("\"coins\":(\\d+)").find(it.body!!.string())!!.groupValues[1].toInt() }

    /** The button of the privilege row titled [title] on the tier page that shows. */
    private fun privilegeButton(activity: FragmentActivity, title: String): TextView? =
        (shown(activity.window.decorView, R.id.privileges_rv) as RecyclerView?)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.privileges_title).text.toString() == title }?.findViewById(R.id.privileges_btn)
        }

    @Test
    fun theWeeklyCoinsOfTheUsersTierAreClaimedOnceForTheirCoins() {
        val activity = open(null)
        backend.waitFor { privilegeButton(activity, "Weekly coins") != null }
        assertReads(privilegeButton(activity, "Weekly coins")!!)
        tap(privilegeButton(activity, "Weekly coins")!!)
        backend.waitFor { privilegeButton(activity, "Weekly coins")?.text?.toString() == "Claimed" }
        assertEquals("Claimed", privilegeButton(activity, "Weekly coins")!!.text.toString())
        assertEquals(10, coins())

        // Opened again, the page shows it claimed; asked again, the server refuses and pays nothing.
        val again = Robolectric.buildActivity(WealthLevelActivity::class.java).setup().get()
        backend.waitFor { privilegeButton(again, "Weekly coins") != null }
        assertEquals("Claimed", privilegeButton(again, "Weekly coins")!!.text.toString())
        assertEquals("Already claimed", ApiManager.getApi().getClaimWealthPrivilege("weekFreeCoins").blockingFirst().msg)
        assertEquals(10, coins())
    }

    @Test
    fun clearingTheDailyTasksLeavesTheWeeklyTasks() {
        val model = WealthLevelTaskViewModel()
        model.taskList = WealthLevelTaskList(listOf(
            WealthLevelTaskItem(RepeatTypes.daily, taskList = listOf(TaskItem(taskTitle = "Send a gift"))),
            WealthLevelTaskItem(RepeatTypes.weekly, taskList = listOf(TaskItem(taskTitle = "Spend 500 coins")))))
        model.unDate(RepeatTypes.daily)
        assertEquals(listOf(emptyList(), listOf("Spend 500 coins")), model.taskList.itemList.map { item -> item.taskList!!.map { it.taskTitle } })
    }
}
