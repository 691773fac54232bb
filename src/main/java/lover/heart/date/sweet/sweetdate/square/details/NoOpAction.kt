/*
 * Singleton no-argument callback whose invoke has no effect.
 */
package lover.heart.date.sweet.sweetdate.square.details

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
