/*
 * Shows the account-deletion screen and decides where the back button goes. onCreate sets the
 * Compose content to DeleteAccountScreen, starts the view model's first load and makes the status
 * bar transparent. Back presses follow one of three paths, chosen by CommonConfig flags: exit the
 * whole app, use the default back handling, or open HomePageActivity and finish this screen.
 */
package lover.heart.date.sweet.sweetdate.deleteaccount

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.base.BaseComponentActivity
import lover.heart.date.sweet.sweetdate.home.HomePageActivity

class DeleteAccountActivity : BaseComponentActivity(){

    val deleteAccountViewModel: DeleteAccountViewModel by viewModels()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The flags are checked in order, so when isSpeaking is true the app exits even if
        // isShowing is also true.
        if (CommonConfig.instance.isSpeaking()) {
            ActivityViewManager.instance.exitApp()
        } else if (CommonConfig.instance.isShowing()) {
            super.onBackPressed()
        } else {
            val intent = Intent( this@DeleteAccountActivity,
                HomePageActivity::class.java
            )
            // Extras and data are forwarded so HomePageActivity receives the same launch arguments
            // this screen got.
            getIntent().extras?.let { bundles ->
                intent.putExtras(bundles)
            }
            intent.data = getIntent().data
            startActivity(intent)
            // Finishing after starting HomePageActivity takes this screen off the back stack.
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // ルートコンポーザブルに引数を渡す
            DeleteAccountScreen(deleteAccountViewModel, intent)
        }

      // initLoad is asynchronous, so the screen first draws the default DeleteAccountData and
      // redraws when the response replaces deleteData.
      deleteAccountViewModel.initLoad()

        StatusBarHelper.instance.setTransparent(this)

    }

}
