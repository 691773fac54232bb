/*
 * Toggles following of a moment's author. It reads the user's followed flag and asks the
 * fragment's follow module to unfollow if the flag is set, or to follow otherwise, passing udid,
 * country and nickname. The flag itself is not changed here, and nothing happens if followModule
 * is null.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.widget.LinearLayout
import com.example.config.follow.FollowModule
import com.example.config.model.MomentsModelList

internal class FollowClickAction(
    private val moments: MomentsModelList,
    private val fragment: SquareDetailsFragment
) : (LinearLayout) -> Unit {
    override fun invoke(view: LinearLayout) {
        onFollowClick(view)
    }

    fun onFollowClick(view: LinearLayout) {
        if (moments.user.followed) {
            fragment.followModule?.follow(
                FollowModule.FollowType.UNFOLLOW,
                moments.user.udid,
                moments.user.country,
                moments.user.nickname
            )
        } else {
            fragment.followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                moments.user.udid,
                moments.user.country,
                moments.user.nickname
            )
        }
    }
}
