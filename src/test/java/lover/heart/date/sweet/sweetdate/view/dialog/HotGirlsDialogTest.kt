package lover.heart.date.sweet.sweetdate.view.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.RoundVideoView
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HotGirlsDialogTest {
    private fun girl(n: Int) = Girl("p$n", "Girl $n").apply {
        resourceList = listOf(Video(id = n, type = "video").apply { playUrlList = arrayListOf("https://media.example/video/$n.mp4") })
    }

    @Test
    fun aRowRecycledWhileItPlaysPlaysItsNewGirlsVideo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = HotGirlsDialog.newInstance(arrayListOf(girl(1), girl(2)))
        dialog.show(activity.supportFragmentManager, HotGirlsDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_hot_girl_list)
        val row = list.findViewHolderForAdapterPosition(0) as BaseViewHolder
        val player = row.getView<RoundVideoView>(R.id.player)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(player.isInPlayingState)
        // The list hands the row to the second girl, as when it scrolls.
        dialog.mAdapter.onBindViewHolder(row, 1)
        assertEquals("https://media.example/video/2.mp4", player.setUpUrl)
    }
}
