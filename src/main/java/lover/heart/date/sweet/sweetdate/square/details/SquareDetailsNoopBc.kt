package lover.heart.date.sweet.sweetdate.square.details

/**
 * Does nothing when invoked; a single object is shared wherever this callback is passed.
 */
internal object SquareDetailsNoopBc : Function0<Unit> {
    override fun invoke() { /* no-op */ }
}
