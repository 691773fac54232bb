/*
 * No-argument callback that does nothing, for places that require a continue handler.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

internal object EmptyContinueAction : () -> Unit {
    override fun invoke() = Unit
}
