package lover.heart.date.sweet.sweetdate.square.details

/**
 * Invoking does nothing; one shared instance serves every caller needing a Function0<Unit>.
 */
internal object SquareDetailsNoopBa : Function0<Unit> {
    override fun invoke() { /* no-op */ }
}
