/*
 * Names three user type strings: host, normal and bigUser.
 */
package app.constants

object UserTypeKeys {
    val host = "host"
    val normal = "normal"
    val bigUser = "bigUser"
}
