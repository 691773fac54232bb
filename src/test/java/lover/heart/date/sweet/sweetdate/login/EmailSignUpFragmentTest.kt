package lover.heart.date.sweet.sweetdate.login

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.PreferenceStore
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmailSignUpFragmentTest {

    private fun open(lastSend: Long, left: Int): EmailSignUpFragment {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        PreferenceStore.getDefault().putLong(PrefKeys.sendCodeTimeKey(), lastSend)
        PreferenceStore.getDefault().putInt(PrefKeys.sendCodeCountKey(), left)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EmailSignUpFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun aNewDayRestoresTheQuota() {
        val fragment = open(System.currentTimeMillis() - 2 * 24 * 3600_000L, 0)
        assertEquals(5, PreferenceStore.getDefault().getInt(PrefKeys.sendCodeCountKey(), -1))
        assertTrue(fragment.requireView().findViewById<Button>(R.id.send_code).isClickable)
    }
}
