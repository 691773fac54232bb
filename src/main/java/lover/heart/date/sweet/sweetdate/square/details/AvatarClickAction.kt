/*
 * Handles a tap on a moment author's avatar by copying the session's current function, source
 * channel and previous page into the analytics reporter's fallback and trigger fields, then
 * opening the author's profile. invoke and onAvatarClick run the same path, so the object can be
 * passed as a click lambda.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.content.Context
import android.widget.ImageView
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.model.MomentsModelList
import helper.GirlActionHelper

internal class AvatarClickAction(
    private val context: Context,
    private val moments: MomentsModelList
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        onAvatarClick(view)
    }

    fun onAvatarClick(view: ImageView) {
        // All reporter fields are set before openProfile, so they are already in place when the
        // profile opens.
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setSpecialTriggerPage(UserSession.sourceChannel())
        GirlActionHelper.openProfile(context, moments.user)
    }
}
