package com.example.other.call

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GirlHistoryActivityTest {
    @Test
    fun theHistoryListsTheGirlsMetInTheMatch() {
        // As LiveActivityMatchX.toHistory sends it: the girls of the match under "column-count".
        val girls = arrayListOf(Girl("p1004", "", "Daria"), Girl("p1002", "", "Bianca"))
        val intent = Intent(RuntimeEnvironment.getApplication(), GirlHistoryActivity::class.java)
            .putExtra(GirlHistoryFragment.ARG_COLUMN_COUNT, girls)
        val activity = Robolectric.buildActivity(GirlHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Daria", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRowsButtonsOpenTheChatAndBackCloses() {
        val girls = arrayListOf(Girl("p1004", "", "Daria"))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, GirlHistoryActivity::class.java).putExtra(GirlHistoryFragment.ARG_COLUMN_COUNT, girls)
        val activity = Robolectric.buildActivity(GirlHistoryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val row = activity.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)!!.itemView
        // The message button, the video call button and the Chat word each open the chat with her.
        for (id in listOf(R.id.msg_icon, R.id.video_call_icon, R.id.time)) {
            tap(row.findViewById(id))
            val next = shadowOf(app).nextStartedActivity
            assertEquals(ChatDetailActivity::class.java.name, next?.component?.className)
            assertEquals("p1004", next?.getStringExtra(ChatDetailActivity.param1Key))
        }
        tap(activity.findViewById(R.id.iv_back))
        assertTrue(activity.isFinishing)
    }
}
