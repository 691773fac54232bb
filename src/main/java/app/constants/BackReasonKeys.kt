/*
 * Names the string reasons for going back, compared by exact spelling.
 */
package app.constants

object BackReasonKeys {
    val manually = "manually"
    val back1v1 = "back1v1"
    val appBackground = "appBackground"
}
