package app.effect.queue

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.LevelKeys
import com.example.config.view.AvatarFrameView
import com.tencent.qgame.animplayer.AnimView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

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

    @Test
    fun anEntryWithAnEffectShowsOnceTheEffectHasStarted() {
        val app = RuntimeEnvironment.getApplication()
        val entry = ConstraintLayout(app).apply { visibility = View.GONE }
        // The avatar is laid out, as on screen, so its picture loads.
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        val avatar = AvatarFrameView(app).apply { measure(size, size); layout(0, 0, 100, 100) }
        val name = TextView(app)
        val type = TextView(app)
        val effect = AnimView(app)
        HighLevelEffectQueue.enqueue(app, null, "Amy", "VIP", 11, entry, avatar, name, type, effect, 0, true, LevelKeys.level1)
        // The effect file is copied and handed to its player off the main thread; the entry fades in 2.4 s after the effect starts.
        val deadline = System.currentTimeMillis() + 10_000
        while (entry.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertEquals(View.VISIBLE, entry.visibility)
    }

    @Test
    fun anEntryWhoseEffectIsNotBundledShowsWithoutIt() {
        val app = RuntimeEnvironment.getApplication()
        val entry = ConstraintLayout(app).apply { visibility = View.GONE }
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        val avatar = AvatarFrameView(app).apply { measure(size, size); layout(0, 0, 100, 100) }
        // No entry effect type is named, so no bundled file matches and nothing plays.
        HighLevelEffectQueue.enqueue(app, null, "Amy", "VIP", 11, entry, avatar, TextView(app), TextView(app), AnimView(app), 0, true, "")
        val deadline = System.currentTimeMillis() + 10_000
        while (entry.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertEquals(View.VISIBLE, entry.visibility)
    }
}
