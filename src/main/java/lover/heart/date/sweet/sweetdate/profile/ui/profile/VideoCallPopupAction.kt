/*
 * No-argument callback that calls the fragment's showVideoCallNewPopup with the argument
 * "profile".
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

internal class VideoCallPopupAction(
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showVideoCallNewPopup("profile")
    }
}
