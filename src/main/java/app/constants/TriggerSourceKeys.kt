/*
 * String keys telling whether an automatic or a user action started something.
 */
package app.constants

object TriggerSourceKeys {
    val auto: String = "auto"
    val user: String = "user"
}
