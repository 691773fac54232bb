package lover.heart.date.sweet.sweetdate.deleteaccount

import android.content.Intent
import backend.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theScreenShowsTheServersCodeAndTheConfirmedDeleteReachesIt() {
        backend.signUp("+15550004444")
        // As the settings screen opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity::class.java)
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java, intent).setup().get()
        val model = activity.deleteAccountViewModel
        backend.waitFor { !model.deleteData.secretCode.isNullOrEmpty() }
        assertTrue(model.deleteData.secretCode!!.matches(Regex("\\d{4}")))

        // What the confirmation popup's OK runs.
        model.clickDelete()
        backend.waitFor { model.deleteData.deleteProcess == true }
        assertTrue(model.deleteData.deleteProcess == true)
    }
}
