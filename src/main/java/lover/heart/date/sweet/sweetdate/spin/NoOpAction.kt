/*
 * A shared do-nothing function object for places that require a callback.
 */
package lover.heart.date.sweet.sweetdate.spin

class NoOpAction private constructor() : () -> Unit {
  override fun invoke() {
    // No operation
  }

  companion object {
    val instance: NoOpAction = NoOpAction()
  }
}
