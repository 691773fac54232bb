/*
 * Names the two authentication flows, signup and password reset, as string keys.
 */
package app.constants

object AuthActions {
    val signup = "signup"
    val resetPassword = "resetPassword"
}
