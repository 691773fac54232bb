package com.example.other.pkcall

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.bumptech.glide.request.Request
import com.example.config.CLICK_INTERVAL
import com.example.config.CommonConfig
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
// Compose keeps JVM-wide state (its main dispatcher and Choreographer) that an earlier test class leaves stale, so the
// group-call screens got no layout after other classes: instrumenting that package gives this class a sandbox of its own.
@Config(instrumentedPackages = ["androidx.compose.ui.platform"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PkTaskSelectGirlActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun texts(n: SemanticsNode) = nodes(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    private fun texts(v: View): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** A finger's tap at the middle of a Compose node, through its window's decor view (as testutil.tap does for a view). */
    private fun tap(decor: View, node: SemanticsNode) {
        val b = node.boundsInWindow
        assertTrue("${texts(node)} shows no area", b.width > 0 && b.height > 0)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, b.center.x, b.center.y, 0)
            decor.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun server() = backend.server.api
    private fun me(phone: String) = server().users.values.single { it.account == phone }

    /** From the group-call list, Daria's call; its offer taken, the picker's first girl (Bianca) is invited. Returns the call. */
    private fun inviteToDariasCall(): PlayVideoNewActivity {
        val list = Robolectric.buildActivity(PkTaskSelectGirlActivity::class.java).setup().get()
        val root = { composeRoot(list.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode }
        // Her card's call button (the card opens her profile), once laid out.
        val callButton = {
            nodes(root()).lastOrNull { it.config.contains(SemanticsActions.OnClick) && "Daria" in texts(it) }
                ?.let { card -> nodes(card).firstOrNull { it != card && it.config.contains(SemanticsActions.OnClick) } }
        }
        backend.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); callButton()?.boundsInWindow?.isEmpty == false }
        tap(list.window.decorView, callButton()!!)
        val call = Robolectric.buildActivity(PlayVideoNewActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Once the call is up, the offer of a group call shows her and its price; Start opens the picker.
        val offer = call.supportFragmentManager.findFragmentByTag("StartPkDialog") as DialogFragment
        val offerRoot = composeRoot(offer.dialog!!.window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        assertTrue(texts(offerRoot).containsAll(listOf("Daria", "100 coins/min")))
        tap(offer.dialog!!.window!!.decorView, nodes(offerRoot).single { "Start PK" in texts(it) && it.config.contains(SemanticsActions.OnClick) })
        val picker = call.supportFragmentManager.findFragmentByTag("SelectPkGirlBottomSheetDialog") as DialogFragment
        val girls = picker.dialog!!.findViewById<RecyclerView>(R.id.girl_rv)
        backend.waitFor { girls.childCount > 0 }
        assertFalse("Daria" in texts(girls))
        // Bianca's name and country read on her picture, and Switch on its button.
        val cover = girls.getChildAt(0).findViewById<ImageView>(R.id.iv_girl_cover)
        backend.waitFor { (cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request)?.isComplete == true } // her picture
        girls.getChildAt(0).let { assertReads(it.findViewById(R.id.tv_girl_name), it.findViewById(R.id.tv_girl_country), picker.dialog!!.findViewById(R.id.switch_button)) }
        // The first tap stops the sheet sliding up; the next, on Bianca's card, invites her.
        tap(girls.getChildAt(0))
        tap(girls.getChildAt(0))
        backend.waitFor { !picker.isAdded }
        return call
    }

    @Test
    fun dariasGroupCallTakesASecondGirlWhoCanBeRemovedAndLeavingEndsItAndItsCharge() {
        backend.signUp("+15550003701")
        me("+15550003701").coins = 1000
        CommonConfig.getInstance().pageSize = 1000
        CommonConfig.getInstance().loadGiftList() // the gifts home loads
        backend.waitFor { CommonConfig.getInstance().giftList != null }
        val call = inviteToDariasCall()

        // The call screen shows Bianca being called; once she is in, the call moves to the group call with both.
        assertEquals("Bianca", call.findViewById<TextView>(R.id.threesome_calling_tv).text.toString())
        assertTrue(call.isFinishing)
        val group = Robolectric.buildActivity(PKCallActivity::class.java, shadowOf(call).nextStartedActivity).setup().get()
        val name1 = group.findViewById<TextView>(R.id.tv_nickname_girl1)
        val name2 = group.findViewById<TextView>(R.id.tv_nickname_girl2)
        backend.waitFor { name2.isShown }
        assertEquals("Daria" to "Bianca", name1.text.toString() to name2.text.toString())
        val tcall = server().tcalls.values.single()
        assertEquals(mapOf("g1" to "p1004", "g2" to "p1002"), tcall.girls)

        // Their streams come up: a minute of both is charged.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        backend.waitFor { me("+15550003701").coins == 820 }
        assertEquals(820, me("+15550003701").coins)
        // Her coins, the hint and the gift prices read on the call's backdrop (the title is the call's topic, empty here).
        val price = group.findViewById<RecyclerView>(R.id.first_gift_rv).getChildAt(0).findViewById<TextView>(R.id.price)
        assertReads(group.findViewById(R.id.tv_coin_num), group.findViewById(R.id.tv_hint), price)

        // Bianca's menu: Remove, confirmed, takes her out on the server and off the screen.
        tap(group.findViewById(R.id.iv_top_more_girl2))
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        tap((0 until menu.childCount).map { menu.getChildAt(it) as TextView }.single { it.text == "Remove" })
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { !name2.isShown }
        assertNull(tcall.girls["g2"])
        assertFalse(name2.isShown)
        assertReads(group.findViewById(R.id.tv_invite_girl2))
        // The user's camera stays below the tiles: the hang-up and the coin label stay in sight.
        fun area(id: Int) = Rect().also { assertTrue(group.findViewById<View>(id).isShown && group.findViewById<View>(id).getGlobalVisibleRect(it)) }
        assertTrue(listOf(R.id.iv_hang_out, R.id.tv_coin_num).none { Rect.intersects(area(R.id.texture_user), area(it)) })

        // With the keyboard up (a third of the screen), a message typed in the call shows in its chat and is kept for the call.
        group.pkCallFragment!!.onKeyboardHeightChanged(150, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Send with nothing typed sends nothing (the call keeps only the typed message below).
        tap(group.findViewById(R.id.send))
        Thread.sleep(CLICK_INTERVAL)
        group.findViewById<EditText>(R.id.input_msg).setText("Hi Daria")
        tap(group.findViewById(R.id.send))
        val chat = group.findViewById<RecyclerView>(R.id.chat_list)
        backend.waitFor { "Hi Daria" in texts(chat).joinToString() }
        assertTrue(texts(chat).joinToString().contains("Hi Daria"))
        assertTrue(tcall.msgs.single().third.contains("Hi Daria"))

        // Leaving, confirmed, ends the call on the server, and no minute is charged after it.
        group.pkCallFragment!!.onKeyboardHeightChanged(0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        tap(group.findViewById(R.id.iv_hang_out))
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { tcall.ended }
        assertTrue(tcall.ended && group.isFinishing)
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        Thread.sleep(500)
        assertEquals(820, me("+15550003701").coins)
    }

    @Test
    fun anInviteBeyondTheUsersCoinsIsRefusedAndTheCallStaysOneToOne() {
        backend.signUp("+15550003702")
        val call = inviteToDariasCall()
        // 20 coins don't pay Daria's and Bianca's minute: the server's refusal shows and no group call starts.
        assertEquals("", call.findViewById<TextView>(R.id.threesome_calling_tv).text.toString())
        assertNull(shadowOf(call).nextStartedActivity)
        assertTrue(server().tcalls.isEmpty())
        assertEquals("Not enough coins", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
