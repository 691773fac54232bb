package app.effect.queue

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qgame.animplayer.AnimView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HighLevelEffectQueueTest {

    @After
    fun tearDown() = HighLevelEffectQueue.reset()

    @Test
    fun levelTenShowsTheEntryAtOnceAndHigherLevelsWaitForTheirEffectFile() {
        val app = RuntimeEnvironment.getApplication()
        val plain = ConstraintLayout(app).apply { visibility = View.GONE }
        HighLevelEffectQueue.show(app, plain, AnimView(app), 10)
        assertEquals(View.VISIBLE, plain.visibility)
        assertTrue(HighLevelEffectQueue.isBusy)

        // No effect file is named yet, so nothing plays and the entry stays hidden.
        val effect = ConstraintLayout(app).apply { visibility = View.GONE }
        HighLevelEffectQueue.show(app, effect, AnimView(app), 11)
        assertEquals(View.GONE, effect.visibility)
    }
}
