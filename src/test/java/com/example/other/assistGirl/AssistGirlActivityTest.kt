package com.example.other.assistGirl

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AssistGirlActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theGirlsShowAndWithoutACardAnAssistIsRefusedAndBackCloses() {
        backend.signUp("+15550007777")
        // As the wealth level privileges page opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AssistGirlActivity::class.java)
        val activity = Robolectric.buildActivity(AssistGirlActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.girl_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The rows span the screen, and a pull on the refresh layout reloads the list they are in.
        assertEquals(activity.window.decorView.width, list.findViewHolderForAdapterPosition(0)!!.itemView.width)
        assertSame(activity.findViewById(R.id.refresh_layout), list.parent)
        assertEquals("0", activity.findViewById<TextView>(R.id.remaining_count).text.toString())

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.assist_button))
        backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.assist_user_up_2), ShadowToast.getTextOfLatestToast())

        tap(activity.findViewById(R.id.back_btn))
        assertTrue(activity.isFinishing)
    }
}
