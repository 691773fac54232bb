package lover.heart.date.sweet.sweetdate.profile.ui.profile

/**
 * No-op cancel action for the girl-enter dialog. Cancelling runs no extra code.
 */
internal object EmptyActionThree : () -> Unit {
    override fun invoke() = Unit
}
