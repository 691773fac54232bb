/*
 * No-argument callback that does nothing when invoked, usable as a default action.
 */
package lover.heart.date.sweet.sweetdate.home

private object EmptyAction: () -> Unit {
    override fun invoke() {

    }
}
