/*
 * Stateless singleton callback that does nothing when invoked.
 */
package lover.heart.date.sweet.sweetdate.square.details

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // No action
    }
}
