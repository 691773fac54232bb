package lover.heart.date.sweet.sweetdate.profile.ui.profile

/**
 * No-op cancel action for the girl-enter and girl-entered dialogs. Cancelling runs no extra code.
 */
internal object EmptyCancelAction : () -> Unit {
    override fun invoke() = Unit
}
