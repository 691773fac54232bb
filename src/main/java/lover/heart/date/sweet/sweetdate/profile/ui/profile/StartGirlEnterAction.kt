/*
 * Continue callback that starts GirlEnterActivity through the fragment's startActivity. The given
 * context is used only to build the intent.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.content.Context
import android.content.Intent
import lover.heart.date.sweet.sweetdate.guide.GirlEnterActivity

internal class StartGirlEnterAction(
    private val context: Context,
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(context, GirlEnterActivity::class.java))
    }
}
