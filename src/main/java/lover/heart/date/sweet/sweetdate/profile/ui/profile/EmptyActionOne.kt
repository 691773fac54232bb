package lover.heart.date.sweet.sweetdate.profile.ui.profile

/**
 * No-op cancel action for the girl-entered dialog.
 */
internal object EmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
