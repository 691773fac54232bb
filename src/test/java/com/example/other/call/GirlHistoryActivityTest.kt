package com.example.other.call

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.Girl
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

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
}
