package lover.heart.date.sweet.sweetdate.square.details

/**
 * Does nothing when invoked; one shared instance serves wherever a Function0<Unit> is required.
 */
internal object SquareDetailsNoopDe : Function0<Unit> {
    override fun invoke() { /* no-op */ }
}
