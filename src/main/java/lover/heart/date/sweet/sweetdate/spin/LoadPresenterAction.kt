package lover.heart.date.sweet.sweetdate.spin

/**
 * Callable wrapper that reloads the fragment presenter's girl pick data when invoked.
 */
class LoadPresenterAction(private val fragment: SpinFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.presenter.loadGirlPickData()
    }
}
