package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lover.heart.date.sweet.sweetdate.profile.ui.editprofile.EditProfileFragment

/** The edit-profile page on a screen of its own. */
class EditProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState) { EditProfileFragment.create() }
    }
}
