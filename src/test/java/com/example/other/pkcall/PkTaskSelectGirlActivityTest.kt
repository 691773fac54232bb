package com.example.other.pkcall

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PkTaskSelectGirlActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun theThreesomePrivilegeListsTheOnlineGirlsToInvite() {
        backend.signUp("+15550008888")
        // As the wealth level's threesome-call privilege opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), PkTaskSelectGirlActivity::class.java)
        val activity = Robolectric.buildActivity(PkTaskSelectGirlActivity::class.java, intent).setup().get()
        val root = { composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode }
        backend.waitFor { "Daria" in texts(root()) }
        // Online girls, hottest first: busy Chloe and offline Elif are not offered.
        val shown = texts(root())
        assertTrue(shown.toString(), shown.containsAll(listOf("Daria", "RU", "Bianca")) && shown.indexOf("Daria") < shown.indexOf("Bianca"))
        assertTrue(shown.none { it == "Chloe" || it == "Elif" })
    }
}
